/*
 * Album screen: lists the JPEG and PNG files in the shared creation folder in a grid. Deleting,
 * opening and going home or closing are all handled by listener classes, which reach this screen's
 * private ad and bitmap fields through the static accessors. As an interstitial listener, the
 * screen shows an interstitial as soon as it reports loaded. shouldShowAd decides by network state
 * whether one is wanted.
 */
package jsn.navratriphotoframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ch.rist.ui.AppConfig;
import ch.rist.ui.CreationAdapter;
import ch.rist.ui.CreationCloseClickListener;
import ch.rist.ui.CreationHomeClickListener;
import ch.rist.ui.CreationItemClickListener;

public class MyCreationActivity extends Activity implements InterstitialAdListener {
	private InterstitialAd interstitialAd;
	private Bitmap previewBitmap;

	/**
	 * Static accessors let the listener classes read and write this activity's private fields;
	 * each setter returns the value it was given.
	 */
	public static InterstitialAd setInterstitialAd(MyCreationActivity context, InterstitialAd interstitialAd) {
		context.interstitialAd = interstitialAd;
		return interstitialAd;
	}
	public static InterstitialAd getInterstitialAd(MyCreationActivity context) {
		return context.interstitialAd;
	}
	public static Bitmap setPreviewBitmap(MyCreationActivity context, Bitmap previewBitmap) {
		context.previewBitmap = previewBitmap;
		return previewBitmap;
	}
	public static Bitmap getPreviewBitmap(MyCreationActivity context) {
		return context.previewBitmap;
	}

	/** The folder EditActivity saves the creations into and this screen lists. */
	public static File getCreationFolder() {
		// This is the app-named folder under the public Pictures directory. SaveClickListener
		// writes into the same folder that is listed here.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConfig.appName);
	}

	/**
	 * CreationAdapter is given this same list, and its removals show up here.
	 */
	public List<String> imagePaths = new ArrayList<String>();
	GridView gridView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycreation);
		// listFiles returns null when the folder is missing or unreadable, and the grid then stays
		// empty.
		File[] files = getCreationFolder().listFiles();
		if (files != null) {
			// Files sort by their path names, so a.jpg comes before b.jpg.
			Arrays.sort(files);
			for (File file : files) {
				// The name is matched lower-cased and in full. "IMG_1.JPG" and "x.jpeg" are kept,
				// while "note.txt" and "x.jpg.tmp" are skipped.
				if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
					imagePaths.add(file.getPath());
				}
			}
		}
		gridView = (GridView) findViewById(R.id.grid);
		gridView.setAdapter(new CreationAdapter(this, R.layout.grid_mycreation_gridadpater, imagePaths));
		gridView.setOnItemClickListener(new CreationItemClickListener(this));
		findViewById(R.id.home).setOnClickListener(new CreationHomeClickListener(this));
		findViewById(R.id.close).setOnClickListener(new CreationCloseClickListener(this));
	}

	/** An interstitial is shown only when the device is online. */
	public boolean shouldShowAd() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network gives false; a connecting one counts as online.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * After a failed load nothing is shown, and the interstitial field keeps the failed ad.
	 */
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

	@Override
	public void onAdLoaded(Ad ad) {
		// Only the ad held in the field is shown, and only once it reports loaded. The field stays
		// null when no ad was created, as AlbumTest checks offline.
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
	}
}
