/*
 * Receives the native-ad callbacks for Splash. Errors and clicks are ignored, so whatever the ad
 * area already holds stays on screen.
 */
package ch.rist.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import jsn.navratriphotoframe.R;
import jsn.navratriphotoframe.Splash;

public class SplashNativeAdListener implements AdListener {

	final Splash activity;

	public SplashNativeAdListener(Splash activity) {
	     this.activity = activity;
	}

	/**
	 * After a failed load the area is left as it was.
	 */
	@Override
	public void onError(Ad ad, AdError adError) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The loaded ad is shown with its title in Splash's ad area, where offline the app name is.
		LinearLayout container = Splash.setAdContainer(activity, (LinearLayout) activity.findViewById(R.id.native_ad_container));
		// Splash.setAdContainer and setSharedLayout store their argument and return it. That lets
		// the container and the new layout be kept in Splash and used here in one step.
		LinearLayout adView = Splash.setSharedLayout(new LinearLayout(activity));
		TextView title = new TextView(activity);
		// Splash.getNativeAd must return the ad that has just loaded; only its title is shown.
		title.setText(Splash.getNativeAd(activity).getAdTitle());
		adView.addView(title);
		// The area is cleared before adding, so a second load replaces the first ad instead of
		// stacking beneath it.
		container.removeAllViews();
		container.addView(adView);
	}

	@Override
	public void onAdClicked(Ad ad) {
	}
}
