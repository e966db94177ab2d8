/*
 * Click handler that finishes MainActivity on each tap, with no broadcast and no confirmation.
 */
package ch.rist.ui;

import android.view.View;

import jsn.navratriphotoframe.MainActivity;

public class MainFinishClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	public MainFinishClickListener(MainActivity activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
