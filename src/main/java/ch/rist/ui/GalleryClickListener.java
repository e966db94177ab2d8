/*
 * Opens the system picker for images in the external media store, using request code 1.
 * MainActivity.onActivityResult then takes the picked Uri, checking only the result code.
 */
package ch.rist.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import jsn.navratriphotoframe.MainActivity;

public class GalleryClickListener implements View.OnClickListener {

	final MainActivity activity;

	public GalleryClickListener(MainActivity activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picked photo comes back in MainActivity.onActivityResult.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
	}
}
