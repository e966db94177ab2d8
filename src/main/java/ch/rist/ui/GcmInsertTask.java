/*
 * Background task that posts one name as the form field "name" to insertUrl, records the HTTP
 * status and parses the body into resultJson. execute runs doInBackground on a worker thread,
 * which forwards to postName. The result is always null, and onPostExecute passes it to
 * handleResult on the main thread.
 */
package ch.rist.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GcmInsertTask extends AsyncTask { 
	
	JSONObject resultJson;
	public static String insertUrl = "http://server.example/gcm/insert.php";
	InputStream responseStream;
	int statusCode;
	Context context;
	
	public GcmInsertTask(Context context) {
		this.context=context;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// execute on the raw type hands in an Object[], so the names are copied into a String[].
		return postName(Arrays.copyOf(params, params.length, String[].class));
	} 

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Void) result);
	}
	
	protected Void postName(String... names) {
		// Only the first argument is sent; calling execute with no arguments throws here on the
		// empty array.
		String name = names[0];
		
		Log.i("Name", name);

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(insertUrl);
		HttpResponse response;
		try {
			// add data to post
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("name", name));
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = client.execute(post);
			// get status and content of result
			statusCode = response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			// If building or sending the request fails, the method returns early and leaves
			// statusCode and resultJson as they were.
			Log.e("Fail 1", e.toString());
			return null;
		}

		try {
			// get result content
			responseStream = response.getEntity().getContent();
			// The body is decoded as ISO-8859-1 and joined line by line with the line breaks
			// dropped.
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
			StringBuilder s = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				s.append(line);
				System.out.println(s);
			}
			// A body that is not valid JSON throws here and is ignored, so resultJson keeps its
			// previous value.
			resultJson = new JSONObject(s.toString());

		} catch (Exception e) {
		} finally {
			try {
				responseStream.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
	}

}
