/*
 * Opens AppConfig.storeUrl in whatever app handles ACTION_VIEW for it. Exceptions, such as having
 * no such app, are swallowed, so the tap then does nothing.
 */
package ch.rist.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jsn.navratriphotoframe.Splash;

public class RateClickListener implements View.OnClickListener {

	final Splash activity;

	public RateClickListener(Splash activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeUrl)));
		} catch (Exception e) {
		}
	}
}
