/*
 * Blocking HTTP helper that sends a GET or POST and returns the response body as a string. The
 * two-argument form sends no parameters. Given parameters, POST sends them form-encoded in the
 * body and GET appends them as a UTF-8 query string.
 */
package ch.rist.ui;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * lastResponse is static and shared by all instances. A failed request returns null.
 */
public class HttpHelper {
	static String lastResponse = null;

	public String request(final String url, final int method)
	{
		return request(url, method, null);
	}

	// method: 2 = POST, 1 = GET
	public String request(final String url, final int method, List<NameValuePair> params)
	{
		// Cleared first so that the body from an earlier call never becomes this call's result.
		lastResponse = null;
		try
		{
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = null;

			if(method == 2)
			{
				HttpPost postRequest = new HttpPost(url);

				if(params != null)
				{
					postRequest.setEntity(new UrlEncodedFormEntity(params));
				}

				response = httpclient.execute(postRequest);
			}
			else if(method == 1)
			{
				String getUrl = url;

				if(params != null)
				{
					// For a url U and a pair name = "a b", the request goes to U?name=a+b.
					getUrl = url + "?" + URLEncodedUtils.format(params, "utf-8");
				}

				HttpGet getRequest = new HttpGet(getUrl);
				response = httpclient.execute(getRequest);
			}

			// The whole body is read into memory, using the entity's declared charset, or
			// ISO-8859-1 when none is declared.
			lastResponse = EntityUtils.toString(response.getEntity());

		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return lastResponse;
	}
}
