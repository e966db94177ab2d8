/*
 * Close button for the creations screen: it sends a broadcast with the custom action
 * "ACTION_CLOSE" and then finishes the creations activity.
 */
package ch.rist.ui;

import android.content.Intent;
import android.view.View;

import jsn.navratriphotoframe.MyCreationActivity;

public class CreationCloseClickListener implements View.OnClickListener { 
	
	final MyCreationActivity activity;
	
	public CreationCloseClickListener(MyCreationActivity activity) {
	     this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	activity.sendBroadcast(new Intent("ACTION_CLOSE"));
		activity.finish();
	}
}
