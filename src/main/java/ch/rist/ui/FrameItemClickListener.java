/*
 * Shows the frame drawable at the tapped position over MainActivity's photo. The frame list is
 * built from MainActivity.frames in order, so positions index that array directly.
 */
package ch.rist.ui;

import android.view.View;
import android.widget.AdapterView;

import jsn.navratriphotoframe.MainActivity;

public class FrameItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	public FrameItemClickListener(MainActivity activity) {
	     this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.frameView.setImageResource(MainActivity.frames[position]);
	}
}
