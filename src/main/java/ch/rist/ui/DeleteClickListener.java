/*
 * Delete handler for one cell: it keeps the adapter and the position bound in getView and shows a
 * cancelable confirmation dialog. The positive button runs DeleteConfirmListener and the negative
 * button runs CancelClickListener; both get this listener, from which they read the adapter and
 * position.
 */
package ch.rist.ui;

import android.app.AlertDialog;
import android.view.View;

import jsn.navratriphotoframe.R;

class DeleteClickListener implements View.OnClickListener {
	final int position;
	final CreationAdapter adapter;

	DeleteClickListener(CreationAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(adapter.context);
		alertdialog.setTitle("Are you Sure to Delete ?");
		alertdialog.setCancelable(true);
		alertdialog.setPositiveButton(adapter.context.getString(R.string.some_dialog_title_btn_positive), new DeleteConfirmListener(this));
		alertdialog.setNegativeButton(adapter.context.getString(R.string.some_dialog_title_btn_negative),  new CancelClickListener(this));
		alertdialog.create();
		alertdialog.show();
		
	}	
}
