/*
 * Collects window feature ids as bits in pendingFlags and posts one FlagRunnable through a Handler
 * bound to the calling thread's looper. While isPending is true, further calls only add bits and
 * post nothing more.
 */
package ch.rist.ui;

import android.app.Activity;
import android.os.Handler;

/**
 * This owns the pending feature flags that FlagRunnable applies; one runnable is posted at a time.
 */
public class ActionBarHost {
	final Activity activity;
	int pendingFlags;
	boolean isPending;

	public ActionBarHost(Activity activity) {
	     this.activity = activity;
	}

	/**
	 * Marks the feature id as bit (1 << featureId) and posts a FlagRunnable unless one is pending.
	 */
	public void invalidatePanelMenu(int featureId) {
		// Window.FEATURE_OPTIONS_PANEL is 0, so MainActivity's call sets bit 1 << 0 = 1.
		pendingFlags |= 1 << featureId;
		if (!isPending) {
			isPending = true;
			new Handler().post(new FlagRunnable(this));
		}
	}

	/**
	 * featureId is not used here: the whole options menu is rebuilt.
	 */
	void applyFlag(int featureId) {
		activity.invalidateOptionsMenu();
	}
}
