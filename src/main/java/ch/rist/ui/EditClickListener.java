/*
 * Click handler that calls EditActivity's static refreshPreview on each tap.
 */
package ch.rist.ui;

import android.view.View;

import jsn.navratriphotoframe.EditActivity;

public class EditClickListener implements View.OnClickListener {
 	
	final EditActivity activity;
	
	public EditClickListener(EditActivity activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditActivity.refreshPreview();
	}
 

}
