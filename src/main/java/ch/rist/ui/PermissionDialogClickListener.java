/*
 * Button handler for a dialog owned by Splash. The boolean that Splash.checkPermissions returns is
 * ignored here, so this click never opens a screen, even when the permissions are already held.
 */
package ch.rist.ui;

import android.content.DialogInterface;

import jsn.navratriphotoframe.Splash;

public class PermissionDialogClickListener implements DialogInterface.OnClickListener {

	final Splash activity;

	public PermissionDialogClickListener(Splash activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// OK asks for the permissions again; Cancel only closes the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Splash.checkPermissions(activity);
		}
	}
}
