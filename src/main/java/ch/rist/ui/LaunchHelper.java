/*
 * Sets up Splash's interstitial when the app is launched again.
 */
package ch.rist.ui;

import com.facebook.ads.InterstitialAd;

import jsn.navratriphotoframe.Splash;

public class LaunchHelper {

	/**
	 * On every connected launch after the first, an interstitial is loaded with Splash as its
	 * listener; Splash shows it once it has loaded.
	 */
	public static void onRepeatLaunch(Splash activity) {
		// Each call replaces Splash's previous interstitial. The listener is set before loadAd so
		// that the loaded callback reaches Splash.
		Splash.setInterstitialAd(activity, new InterstitialAd(activity, AppConfig.fbPlacementId3));
		Splash.getInterstitialAd(activity).setAdListener(activity);
		Splash.getInterstitialAd(activity).loadAd();
	}
}
