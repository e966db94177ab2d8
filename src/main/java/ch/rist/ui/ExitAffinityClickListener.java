/*
 * Exit button that calls finishAffinity, which finishes this activity and those below it in the
 * task that share its affinity. The NewApi suppression covers older API levels that lack the
 * method, and exceptions are only logged.
 */
package ch.rist.ui;

import android.annotation.SuppressLint;
import android.view.View;

import jsn.navratriphotoframe.Exit_Activity;

public class ExitAffinityClickListener implements View.OnClickListener { 
	
	final Exit_Activity activity;
	
	public ExitAffinityClickListener(Exit_Activity activity) {
	     this.activity = activity;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) { 
		try {
			activity.finishAffinity();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
