/*
 * Clears Splash's back-pressed-once flag through its static setter whenever this runnable is run.
 */
package ch.rist.ui;

import jsn.navratriphotoframe.Splash;

public class ResetBackPressRunnable implements Runnable {

	final Splash activity;

	public ResetBackPressRunnable(Splash activity) {
	     this.activity = activity;
	}

	@Override
	public void run() {
		// After this a single back press only shows the toast again.
		Splash.setBackPressedOnce(activity, false);
	}
}
