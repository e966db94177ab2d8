/*
 * Runs a launch screen that checks connectivity, asks for storage and camera permissions, stores a
 * first-launch flag in shared preferences and, when online, loads a native ad and a JSON list of
 * apps into a grid. onCreate drives the flow: offline it shows a static image, online it starts a
 * background task whose parsed entries feed a BaseAdapter bound to the grid. Parsed apps land in
 * public static lists, and private fields are exposed through static getters and setters that take
 * the activity, so code outside the class can reach them. Back presses and permission results take
 * different paths depending on network state and on which permissions were denied.
 */
package jsn.navratriphotoframe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.rist.ui.LaunchHelper;
import ch.rist.ui.AppConfig;
import ch.rist.ui.GcmInsertTask;
import ch.rist.ui.HttpHelper;
import ch.rist.ui.GridItemClickListener;
import ch.rist.ui.AlbumClickListener;
import ch.rist.ui.StartClickListener;
import ch.rist.ui.RateClickListener;
import ch.rist.ui.ResetBackPressRunnable;
import ch.rist.ui.PermissionDialogClickListener;
import ch.rist.ui.SplashNativeAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the interstitial ad callbacks; only onAdLoaded has a body, the others are empty.
 */
public class Splash extends Activity  implements InterstitialAdListener {
	/**
	 * Static, so one layout is shared by every instance of the activity rather than held per
	 * instance.
	 */
	private static LinearLayout sharedLayout;
	private LinearLayout adContainer;
	private com.facebook.ads.InterstitialAd interstitialAd;
	private boolean backPressedOnce = false;
	private NativeAd nativeAd;
	
	public static LinearLayout setSharedLayout(LinearLayout sharedLayout) { 
		Splash.sharedLayout = sharedLayout;	
		return sharedLayout; 
	}
	/**
	 * Each setter stores the value on the given activity and returns that same value, so a caller
	 * can assign and use it in one expression.
	 */
	public static LinearLayout setAdContainer(Splash context,LinearLayout adContainer) {
		context.adContainer = adContainer;
		return adContainer;
	}
	public static boolean setBackPressedOnce(Splash context, boolean backPressedOnce){
		context.backPressedOnce = backPressedOnce;
		return backPressedOnce;
	}
	public static InterstitialAd setInterstitialAd(Splash context, InterstitialAd interstitialAd) {
		context.interstitialAd = interstitialAd;
		return interstitialAd;
	}
	public static InterstitialAd getInterstitialAd(Splash context) {
		return context.interstitialAd;
	}
	public static LinearLayout getSharedLayout() {
		return sharedLayout;
	}
	/**
	 * Delegates to the private check, which also fires the system request when anything is
	 * missing, so calling it can bring up a permission dialog.
	 */
	public static boolean checkPermissions(Splash context) {
		return context.ensurePermissions();
	}
	public static LinearLayout getAdContainer(Splash context) {
		return context.adContainer;
	}
	public static NativeAd getNativeAd(Splash context) {
		return context.nativeAd;
	}
	CardView startCard;
	CardView albumCard;
	private Typeface typeface;
	ImageView splashImage;
	GridView gridView;
	/**
	 * Replaced with fresh empty lists on every onCreate; gridItems gets the first six parsed apps
	 * and overflowItems the rest.
	 */
	public static ArrayList<HashMap<String, String>> gridItems, extraItems,overflowItems;
	static SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;
	/**
	 * These strings are both the JSON field names read from the feed and the keys of each app's
	 * HashMap, so changing one changes both the parse and the lookup.
	 */
	static String KEY_DATA = "data";
	static String KEY_APP_NAME = "app_name";
	public static String KEY_APP_LINK = "app_link";
	static String KEY_APP_ICON = "app_icon";
	static String KEY_ITEM_COLOR = "item_color";
	static String KEY_STAR_ICON = "star_icon";
	static String KEY_ITEM_INSTALL = "item_install";
	public static String KEY_ACCOUNT_LINK = "account_link";
	private ProgressDialog progressDialog;
	private RelativeLayout rateLayout;
	TextView appNameView;

	private int writePermissionState;
	String permissionMessage = "Storage Permission required for this app";
	/**
	 * Fetched by LoadAppsTask; the reply must be a JSON object holding a "data" array.
	 */
	public static String apiUrl = "https://www.appfeed.example/json_data/jsn_11.php";

	JSONArray apps = null;
	/**
	 * launchCount is never changed in this class, so the first-launch check in onCreate depends
	 * only on the stored "gm" value.
	 */
	int state = 0;
	int launchCount = 0;
	String launchState;
	String insertName;
	/**
	 * Order matters: prefs must be loaded before the "gm" lookup, and the lists must exist before
	 * LoadAppsTask starts, since its background thread adds to them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		prefs = getSharedPreferences(AppConfig.appPackage, MODE_PRIVATE);

		startCard = (CardView) findViewById(R.id.ivstart);
		albumCard = (CardView) findViewById(R.id.ivalbum);
		rateLayout = (RelativeLayout) findViewById(R.id.rate);
		splashImage = (ImageView) findViewById(R.id.iv);
		appNameView = (TextView) findViewById(R.id.app_name);
		typeface = Typeface.createFromAsset(getAssets(), "font18.ttf");
		// Online, the native ad is requested; offline, the app name label is shown in the asset
		// font instead.
		if (isNetworkAvailable() == true) {
			loadNativeAd();
		}
		else{
			appNameView.setVisibility(View.VISIBLE);
			appNameView.setTypeface(typeface);
		}
		// Checked only above Lollipop; the toast appears as soon as a request is sent, while the
		// system dialog is still pending, not after a denial.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
			if (!ensurePermissions()) {
				Toast.makeText(this.getApplicationContext(), "Set Permssion First !", Toast.LENGTH_SHORT).show();
			}
		}
		gridView = (GridView) findViewById(R.id.gridView1);
		// Replacing the static lists drops entries from an earlier run, so a relaunch does not
		// duplicate apps in the grid.
		gridItems = new ArrayList<>();
		extraItems = new ArrayList<>();
		overflowItems = new ArrayList<>();
		// An empty string means the key was never written, which is the very first launch on this
		// install.
		launchState=prefs.getString("gm","");
		// "gm" is "0" until the first online launch has been handled, then "1"
		if(launchCount==0 && launchState.equals("")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("gm", "0");
			editor.commit();
			launchState=prefs.getString("gm","");
		}

		// Offline, the grid stays hidden and no feed task runs, so the grid never gets an adapter
		// in that case.
		if (isNetworkAvailable() == true) {
			splashImage.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			try {
				// Only the first connected launch runs GcmInsertTask. The flag flips to "1"
				// right after the task is started, not after it finishes, so a failed task is not
				// retried. Offline launches leave it at "0".
				if (launchState.equals("0")) {
					insertName = getResources().getString(R.string.app_name) + " #";
					new GcmInsertTask(Splash.this).execute(insertName);
					prefsEditor = prefs.edit();
					prefsEditor.putString("gm", "1");
					prefsEditor.commit();
				}
				else{
					LaunchHelper.onRepeatLaunch(Splash.this);
				}
				// Runs on every online launch after the first-launch branch; an exception thrown
				// while starting either task is caught and ignored.
				new LoadAppsTask().execute();
			} catch (Exception e) {
			}
		} else {
			splashImage.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
		// Listeners are attached in both branches, so the cards and rate layout respond offline
		// too.
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		albumCard.setOnClickListener(new AlbumClickListener(this));
		startCard.setOnClickListener(new StartClickListener(this));
		rateLayout.setOnClickListener(new RateClickListener(this));
	}
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as available; a null active network means
		// offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
	    if (isNetworkAvailable() == true) {
	    	Intent i = new Intent(Splash.this, Exit_Activity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} 
	    else {
	    	// A second press while the flag is still true closes this activity and those below it
	    	// in the task through finishAffinity.
	    	if (backPressedOnce == true) {
	    		finishAffinity();
	    	} else {
	    		backPressedOnce = true;
	    		Toast.makeText(getApplicationContext(), "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
	    		// The runnable is given this activity and runs on the main looper 2000 ms after
	    		// the first press.
	    		new Handler().postDelayed(new ResetBackPressRunnable(this), 2000);
	    	}
	    }
	}

	/**
	 * Gathers each missing permission among write storage, camera and read storage into one
	 * request with code 1, which onRequestPermissionsResult matches; returns true only when all
	 * three are already granted, and caches the write state in writePermissionState.
	 */
	private boolean ensurePermissions() {
	    int readPermissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
	    writePermissionState= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
	    int cameraPermissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
	    List<String> permissions = new ArrayList<String>();
	    if (writePermissionState != PackageManager.PERMISSION_GRANTED) {
	        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	    }
	    if (cameraPermissionState != PackageManager.PERMISSION_GRANTED) {
	        permissions.add(Manifest.permission.CAMERA);
	    }
	    if (readPermissionState != PackageManager.PERMISSION_GRANTED) {
	        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
	    }
	    if (!permissions.isEmpty()) {
	        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
	        return false;
	    }
	    return true;
	}
	@Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Read and write start as granted so that a permission absent from this result,
                // for example one granted before the request, does not count as denied.
                Map<String, Integer> perms = new HashMap<String, Integer>();

                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // An empty result array, as when the request is interrupted, skips all handling.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    // Reacts only when both read and write are denied; read denied with write
                    // granted shows nothing, and a camera denial alone is ignored.
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            // The rationale dialog appears when the system says the user can still
                            // be asked; otherwise a toast points the user to settings.
                            showPermissionDialog(permissionMessage,new PermissionDialogClickListener(this));
                        }
                        else
                        {
                            Toast.makeText(this,"Go to settings and enable permissions !",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
	/**
	 * Both buttons share one listener, so it must tell them apart by the button argument if they
	 * are to behave differently.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(Splash.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

	@Override
	public void onError(Ad ad, AdError adError) {
		
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	/**
	 * The Ad argument is not checked, so this shows the stored interstitial whenever that field is
	 * set and reports loaded.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
	}
	/**
	 * The listener receives this activity and handles the load result; MediaCacheFlag.ALL caches
	 * every media type of the ad.
	 */
	private void loadNativeAd() {
		nativeAd = new NativeAd(this, AppConfig.fbPlacementId1);

		nativeAd.setAdListener(new SplashNativeAdListener(this));
		nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}
	/**
	 * Binds app entries to grid cells, each with a name and an icon Picasso loads from the entry's
	 * icon URL.
	 */
	public class SplashAppAdapter extends BaseAdapter {

		Context context;
		ArrayList<HashMap<String, String>> items;
		LayoutInflater inflater;
		HashMap<String, String> currentItem = new HashMap<String, String>();

		public SplashAppAdapter(Context c, ArrayList<HashMap<String, String>> appItems) {
			context = c;
			items = appItems;
		}

		/**
		 * Fixed at six cells to match the six entries LoadAppsTask puts in gridItems; with fewer
		 * entries the extra cells come back empty from getView.
		 */
		public int getCount() {
			return 6;
		}

		public Object getItem(int pos) {
			return null;
		}

		public long getItemId(int pos) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		public View getView(int pos, View convertView, ViewGroup parent) {
			View cell;
			// A new cell is inflated on every call and convertView is not reused, so nothing from
			// a recycled cell carries over.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			cell = inflater.inflate(R.layout.splash_adview_listitem, parent, false);
			// If the position is past the end of the list or the name is missing, the exception is
			// swallowed and the bare inflated cell is returned.
			try {
				currentItem = items.get(pos);
				String url = currentItem.get(KEY_APP_ICON);
				TextView appName = (TextView) cell.findViewById(R.id.appname);
				ImageView appIcon = (ImageView) cell.findViewById(R.id.appicon);
				appName.setText(currentItem.get(KEY_APP_NAME).toString());
				Picasso.with(getApplicationContext()).load(url).into(appIcon);

			} catch (Exception e) {
			}
			return cell;
		}
	}

	/**
	 * Fetches the app feed off the main thread, splits entries between the static lists, then
	 * binds the grid on the main thread.
	 */
	class LoadAppsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Splash.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpHelper serviceHandler = new HttpHelper();
			// A null reply skips parsing, and the grid is then bound to whatever gridItems holds,
			// which is empty after onCreate.
			String jsonStr = serviceHandler.request(apiUrl, 1);
			Log.d("Response: ", "> " + jsonStr);
			if (jsonStr != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					apps = jsonObject.getJSONArray(KEY_DATA);
					// looping through all listed apps
					for (int i = 0; i < apps.length(); i++) {
						// getString throws if any of the seven keys is missing, which ends the
						// loop; apps added before that stay in the lists.
						JSONObject c = apps.getJSONObject(i);
						String app_name = c.getString(KEY_APP_NAME);
						String app_link = c.getString(KEY_APP_LINK);
						String account_link = c.getString(KEY_ACCOUNT_LINK);
						String app_icon = c.getString(KEY_APP_ICON);
						String item_color = c.getString(KEY_ITEM_COLOR);
						String item_install = c.getString(KEY_ITEM_INSTALL);
						String star_icon=c.getString(KEY_STAR_ICON);
						// tmp hashmap for a single app
						HashMap<String, String> app = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						app.put(KEY_APP_NAME, app_name);
						app.put(KEY_APP_LINK, app_link);
						app.put(KEY_ACCOUNT_LINK, account_link);
						app.put(KEY_APP_ICON, app_icon);
						app.put(KEY_ITEM_COLOR, item_color);
						app.put(KEY_ITEM_INSTALL, item_install);
						app.put(KEY_STAR_ICON,star_icon);
						Log.i("App Name :", "" + c.getString(KEY_APP_NAME));
						// The index picks the list: with nine apps, indexes 0 to 5 go to gridItems
						// and 6 to 8 to overflowItems. Each list is reshuffled after every add, so
						// the grid order is random rather than feed order.
						if (i < 6){
							// first six apps fill the grid
							gridItems.add(app);
							Collections.shuffle(gridItems);
						}
						else if(i>5){

							overflowItems.add(app);
							Collections.shuffle(overflowItems);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		@SuppressWarnings("ResourceType")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();
			 {
				try {					
					// Runs after the background loop has finished, so gridItems is complete before
					// the adapter reads it.
					adapter = new SplashAppAdapter(Splash.this, gridItems);
					gridView.setAdapter(adapter);					
				} catch (Exception e) {
					}
			}
		}
	}
	/**
	 * Assigned in onPostExecute each time the feed task finishes.
	 */
	SplashAppAdapter adapter;

}
