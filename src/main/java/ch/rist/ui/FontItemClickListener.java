/*
 * Loads the font file at the tapped position of EditActivity.fonts from the app's assets. The font
 * list's adapter is built from the same array, so list position and file line up.
 */
package ch.rist.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import jsn.navratriphotoframe.EditActivity;

public class FontItemClickListener implements AdapterView.OnItemClickListener {

	final EditActivity activity;

	public FontItemClickListener(EditActivity activity) {
	     this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The picked font reaches the preview on the next apply.
		activity.typeface = Typeface.createFromAsset(activity.getAssets(), EditActivity.fonts[position]);
	}
}
