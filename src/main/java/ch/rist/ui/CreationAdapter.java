/*
 * Grid adapter over image file paths that shows each file's name and decoded image, with a delete
 * button in each cell. Delete hands this adapter and the cell's position to DeleteClickListener,
 * whose confirm path calls deleteFromMediaStore and removes the entry from paths. paths is the
 * list given to the ArrayAdapter constructor, so removing from it changes what the grid counts.
 */
package ch.rist.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jsn.navratriphotoframe.R;

public class CreationAdapter extends ArrayAdapter {
	List<String> paths;
	LayoutInflater inflater;
	private SparseBooleanArray selectedItems = new SparseBooleanArray();
	private String currentPath;
	Context context;

	public CreationAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);

		this.context=context;
		this.paths = objects;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void remove(Object object) {
		// remove goes through deleteFile, so the path is dropped from the list and the file is
		// deleted from disk, not only the row.
		deleteFile((String) object);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;

		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(R.layout.grid_mycreation_gridadpater, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.myImage);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
			holder.titleText = (TextView) convertView.findViewById(R.id.textview);

			convertView.setTag(holder);

		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// bind title and delete action for every position, recycled views included
		currentPath = paths.get(position);
		// The title is the text after the last '/', so "/sdcard/Frames/a.jpg" gives "a.jpg"; a
		// path with no slash is shown whole because lastIndexOf returns -1.
		String name = currentPath.substring(currentPath.lastIndexOf("/") + 1);
		holder.titleText.setText(name);

		holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));

		// The full file is decoded on the UI thread on every bind; decodeFile returns null for an
		// unreadable file, which leaves the cell blank.
		holder.imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
		return convertView;
	}

	class GridViewHolder {
		ImageView imageView;
		public ImageView deleteButton;
		public TextView titleText;

		private GridViewHolder() {
		}
	}
	
	public void deleteFromMediaStore(ContentResolver resolver, File file) {
	    String path;
	    try {
	        path = file.getCanonicalPath();
	    } catch (IOException ex) {
	        // fallback
	        path = file.getAbsolutePath();
	    }
	    // Rows are matched where the DATA column equals the canonical path; if none match and the
	    // absolute path differs, for example through a symlinked folder, the delete is retried
	    // with the absolute path.
	    Uri uri = MediaStore.Files.getContentUri("external");
	    int deleted = resolver.delete(uri,
	        MediaStore.Files.FileColumns.DATA + "=?",
	        new String[] { path });
	    if (deleted == 0) {
	        String absPath = file.getAbsolutePath();
	        if (!absPath.equals(path)) {
	        	resolver.delete(uri,
	            		MediaStore.Files.FileColumns.DATA + "=?",
	                    new String[] { absPath });
	        	this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	        }
	    }
	}

	public void deleteFile(String path) {
		// Removes the first equal path string, deletes the file without checking the result, then
		// notifies the grid to redraw.
		paths.remove(path);
		File f = new File(path);
		f.delete();
		notifyDataSetChanged();
	}
}
