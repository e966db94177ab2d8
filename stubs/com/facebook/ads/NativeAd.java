// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only what the app calls.
// loadAd reports onAdLoaded on the main thread after it returns.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
	public enum MediaCacheFlag { ALL }

	private AdListener listener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(MediaCacheFlag flag) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
	}

	/**
	 * A fixed title, unlike the SDK, which returns the served ad's title.
	 */
	public String getAdTitle() {
		return "Sponsored (ad stand-in)";
	}
}
