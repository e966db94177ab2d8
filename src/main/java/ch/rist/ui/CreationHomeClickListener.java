/*
 * Home button for the creations screen. It starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so if
 * an instance is already in the task, the activities above it are cleared. MainActivity is started
 * whether or not an ad is shown.
 */
package ch.rist.ui;

import android.content.Intent;
import android.view.View;

import com.facebook.ads.InterstitialAd;

import jsn.navratriphotoframe.MainActivity;
import jsn.navratriphotoframe.MyCreationActivity;

public class CreationHomeClickListener implements View.OnClickListener {  
   
	final MyCreationActivity activity;
	
	public CreationHomeClickListener(MyCreationActivity activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent in = new Intent(activity.getApplicationContext(), MainActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (activity.shouldShowAd()) {

	    	// When the activity allows an ad, a new interstitial for the second placement id is
	    	// stored on the activity, with the activity as its listener.
	    	MyCreationActivity.setInterstitialAd(activity, new InterstitialAd(activity, AppConfig.fbPlacementId2));
			MyCreationActivity.getInterstitialAd(activity).setAdListener(activity);
			MyCreationActivity.getInterstitialAd(activity).loadAd();

			if (MyCreationActivity.getInterstitialAd(activity) != null && MyCreationActivity.getInterstitialAd(activity).isAdLoaded()) {
				MyCreationActivity.getInterstitialAd(activity).show();
			}
		}
		activity.startActivity(in);
	}

}
