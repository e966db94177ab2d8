/*
 * List adapter that previews font assets: each row shows the word "Text" in the typeface loaded
 * from the asset path at that position. Rows are reused through a FontViewHolder kept in the view
 * tag.
 */
package ch.rist.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jsn.navratriphotoframe.EditActivity;
import jsn.navratriphotoframe.R;

public class FontAdapter extends BaseAdapter { 
	
	 String[] fonts;
	 LayoutInflater inflater;
	 Activity activity;
	 
	 public FontAdapter(EditActivity activity,String[] fonts)
	 {
		 this.fonts = fonts;
		 this.activity=activity;
		 inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 }
	
	@Override
	public int getCount() {
		return fonts.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself as an Integer, not the font path.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FontViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.text_raw_item, null);
			holder = new FontViewHolder();
			
			holder.label = (TextView) convertView.findViewById(R.id.txtFont);			
			convertView.setTag(holder);
		} else {
			holder = (FontViewHolder) convertView.getTag();
		} 
		
		// The asset is loaded again on every bind, recycled rows included, so scrolling repeats
		// the load.
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(),fonts[position]);		 
		holder.label.setTypeface(typeface);
		holder.label.setText("Text");
		return convertView;
	}
	
	public static class FontViewHolder {
		public TextView label;
	}

}
