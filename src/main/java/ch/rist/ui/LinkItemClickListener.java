/*
 * Opens the app link of the tapped row: the URL is read under KEY_APP_LINK from
 * Splash.overflowItems at the same position and opened with ACTION_VIEW. Any exception, such as an
 * out-of-range index or no handler for the URI, is dropped silently.
 */
package ch.rist.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import jsn.navratriphotoframe.Exit_Activity;
import jsn.navratriphotoframe.Splash;

public class LinkItemClickListener implements AdapterView.OnItemClickListener { 
	
	final Exit_Activity activity;
	
	public LinkItemClickListener(Exit_Activity activity) {
	     this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Uri uri = Uri.parse(Splash.overflowItems.get(position).get(Splash.KEY_APP_LINK).toString());
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(myAppLinkToMarket);
		} catch (Exception e) {
		}
	}

}
