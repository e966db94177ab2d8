/*
 * Shares the image whose path is held in AppConfig.selectedImagePath through a system chooser,
 * started from the Share_activity given at construction.
 */
package ch.rist.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import jsn.navratriphotoframe.Share_activity;

public class ShareClickListener implements View.OnClickListener {

	final Share_activity activity;

	public ShareClickListener(Share_activity activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The file is handed on by its path, as a file Uri.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// The path is read on every click, so it must already be set; a null path makes new File
		// throw NullPointerException.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppConfig.selectedImagePath)));
		activity.startActivity(Intent.createChooser(share, "Share Image"));
	}
}
