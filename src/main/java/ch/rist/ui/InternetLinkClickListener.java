/*
 * When the device is online, it opens the link stored under KEY_ACCOUNT_LINK in the first entry of
 * Splash.gridItems with an ACTION_VIEW intent. Any failure, such as an empty list or a missing
 * key, is swallowed. When offline, it shows a short toast instead.
 */
package ch.rist.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import jsn.navratriphotoframe.Exit_Activity;
import jsn.navratriphotoframe.Splash;

public class InternetLinkClickListener implements View.OnClickListener {
   final Exit_Activity activity;

	public InternetLinkClickListener(Exit_Activity activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isOnline()) {
			try {
				Uri uri = Uri.parse(Splash.gridItems.get(0).get(Splash.KEY_ACCOUNT_LINK).toString());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(myAppLinkToMarket);

			} catch (Exception e) {
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();

		}

	}

}
