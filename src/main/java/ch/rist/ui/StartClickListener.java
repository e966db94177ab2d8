/*
 * Opens the frame screen, MainActivity, from Splash. It does so only when Splash.checkPermissions
 * reports the permissions as held; otherwise it asks again and stays put.
 */
package ch.rist.ui;

import android.content.Intent;
import android.view.View;

import jsn.navratriphotoframe.MainActivity;
import jsn.navratriphotoframe.Splash;

public class StartClickListener implements View.OnClickListener {

	final Splash activity;

	public StartClickListener(Splash activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without the permissions, checkPermissions asks for them again and nothing opens.
		if (Splash.checkPermissions(activity)) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
	}
}
