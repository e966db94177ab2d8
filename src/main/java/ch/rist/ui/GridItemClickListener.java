/*
 * Opens the link stored under Splash.KEY_APP_LINK in the tapped row of Splash.gridItems with
 * ACTION_VIEW.
 */
package ch.rist.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import jsn.navratriphotoframe.Splash;

public class GridItemClickListener implements AdapterView.OnItemClickListener {

	final Splash activity;

	public GridItemClickListener(Splash activity) {
	     this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A blank cell (fewer than six apps) or a bad link ends in the empty catch.
		try {
			// Any exception is swallowed, including the ActivityNotFoundException thrown when no
			// installed app handles the Uri, so a failed tap simply does nothing.
			Uri uri = Uri.parse(Splash.gridItems.get(position).get(Splash.KEY_APP_LINK).toString());
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
		}
	}
}
