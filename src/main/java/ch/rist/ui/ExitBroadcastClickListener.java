/*
 * Exit button that sends the same custom "ACTION_CLOSE" broadcast as the creations close button
 * and then finishes the exit activity; exceptions are only logged.
 */
package ch.rist.ui;

import android.content.Intent;
import android.view.View;

import jsn.navratriphotoframe.Exit_Activity;

public class ExitBroadcastClickListener implements View.OnClickListener { 
	
	final Exit_Activity activity;
	
	public ExitBroadcastClickListener(Exit_Activity activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.sendBroadcast(new Intent("ACTION_CLOSE"));
			activity.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
