/*
 * Saves the editor's preview as a JPEG and moves on to sharing it. The preview layout is drawn
 * into a bitmap and written at quality 100 into MyCreationActivity's creation folder. The media
 * scanner is then asked to index the file, and the bitmap, path and caption are put in AppConfig
 * statics for Share_activity.
 */
package ch.rist.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jsn.navratriphotoframe.EditActivity;
import jsn.navratriphotoframe.MyCreationActivity;
import jsn.navratriphotoframe.R;
import jsn.navratriphotoframe.Share_activity;

public class SaveClickListener implements View.OnClickListener {

	final EditActivity activity;

	public SaveClickListener(EditActivity activity) {
	     this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picture is saved as the preview shows it, text included.
		View preview = activity.findViewById(R.id.preview_layout);
		// createBitmap rejects a zero width or height, so the preview must already be laid out
		// when Save is tapped.
		Bitmap picture = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
		preview.draw(new Canvas(picture));
		File folder = MyCreationActivity.getCreationFolder();
		// The result of mkdirs is ignored. When the folder already exists it returns false, and
		// the write below still succeeds.
		folder.mkdirs();
		// The millisecond clock gives each save its own name unless two saves fall in the same
		// millisecond.
		File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			// When the write fails, nothing is broadcast and the user stays in the editor.
			return;
		}
		// The scan request makes the new file visible to galleries and to MediaStore queries.
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		// Share_activity reads these statics in its onCreate, so they must be set before the
		// startActivity call.
		AppConfig.shareBitmap = picture;
		AppConfig.selectedImagePath = file.getPath();
		AppConfig.lastText = activity.colorPreview.getText().toString();
		activity.startActivity(new Intent(activity, Share_activity.class));
	}
}
