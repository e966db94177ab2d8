/*
 * Negative-button handler for the delete confirmation dialog: it dismisses the dialog and leaves
 * the file and the grid list unchanged.
 */
package ch.rist.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final DeleteClickListener owner;
	
	CancelClickListener(DeleteClickListener owner) {
	     this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
