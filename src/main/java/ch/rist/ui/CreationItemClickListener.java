/*
 * Opens the share screen for a tapped creation. It decodes the file at that position in
 * imagePaths, stores the bitmap on the activity and in AppConfig.shareBitmap, and records the path
 * in AppConfig.selectedImagePath before starting Share_activity. The intent carries no extras, so
 * the image travels only through these statics.
 */
package ch.rist.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import jsn.navratriphotoframe.MyCreationActivity;
import jsn.navratriphotoframe.Share_activity;

public class CreationItemClickListener implements AdapterView.OnItemClickListener { 

	final MyCreationActivity activity;
	
	public CreationItemClickListener(MyCreationActivity activity) {
	     this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    Intent i = new Intent(activity.getApplicationContext(), Share_activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MyCreationActivity.setPreviewBitmap(activity, BitmapFactory.decodeFile(activity.imagePaths.get(position)));
		AppConfig.shareBitmap = MyCreationActivity.getPreviewBitmap(activity);
		AppConfig.selectedImagePath = activity.imagePaths.get(position);	
		activity.startActivity(i);
		  
	}
}
