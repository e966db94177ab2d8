// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only what the app calls.
// loadAd reports onAdLoaded on the main thread after it returns; show() reports onInterstitialDisplayed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads with no network fetch and never reports onError, and show displays nothing, unlike the
 * SDK.
 */
public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			listener.onAdLoaded(this);
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		listener.onInterstitialDisplayed(this);
	}
}
