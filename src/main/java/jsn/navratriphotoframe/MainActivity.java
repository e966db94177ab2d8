/*
 * Frame screen: shows the photo in AppConfig.selectedUri with the chosen frame drawn over it, and
 * a horizontal list of frames. The gallery button picks a new photo, whose result rebuilds the
 * menu so that "Next" appears. Next draws frame_layout into AppConfig.previewBitmap and opens
 * EditActivity, which reads that static.
 */
package jsn.navratriphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ch.rist.ui.ActionBarHost;
import ch.rist.ui.AppConfig;
import ch.rist.ui.FrameItemClickListener;
import ch.rist.ui.GalleryClickListener;
import ch.rist.ui.MainFinishClickListener;

public class MainActivity extends Activity {
	/**
	 * The order gives list positions; FrameItemClickListener indexes this array.
	 */
	public static final int[] frames = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };
	public ImageView photoView, frameView;
	ActionBarHost actionBarHost;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		actionBarHost = new ActionBarHost(this);
		photoView = (ImageView) findViewById(R.id.photo);
		frameView = (ImageView) findViewById(R.id.frame);
		// The Uri is static, so a photo picked on an earlier visit shows again.
		photoView.setImageURI(AppConfig.selectedUri);
		List<HashMap<String, Integer>> frameItems = new ArrayList<HashMap<String, Integer>>();
		for (int frame : frames) {
			HashMap<String, Integer> item = new HashMap<String, Integer>();
			// The key "frame" must match the from array below. SimpleAdapter then puts each
			// Integer resource id into frame_thumb as an image resource.
			item.put("frame", frame);
			frameItems.add(item);
		}
		HorizontalListView frameList = (HorizontalListView) findViewById(R.id.frames);
		frameList.setAdapter(new SimpleAdapter(this, frameItems, R.layout.frame_item, new String[] { "frame" }, new int[] { R.id.frame_thumb }));
		frameList.setOnItemClickListener(new FrameItemClickListener(this));
		findViewById(R.id.gallery).setOnClickListener(new GalleryClickListener(this));
		findViewById(R.id.back).setOnClickListener(new MainFinishClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked. A cancelled pick, or one with no data, keeps the current
		// photo.
		if (resultCode == RESULT_OK && data != null) {
			AppConfig.selectedUri = data.getData();
			photoView.setImageURI(AppConfig.selectedUri);
			// "Next" shows once the menu is rebuilt.
			actionBarHost.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Before any photo is picked the item exists but stays hidden.
		menu.add("Next").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setVisible(AppConfig.selectedUri != null);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The photo is drawn with its frame over it, as the screen shows them.
		View framed = findViewById(R.id.frame_layout);
		// Every menu selection is taken as Next, since the menu holds only that item. framed must
		// already be laid out, because createBitmap rejects a zero size.
		AppConfig.previewBitmap = Bitmap.createBitmap(framed.getWidth(), framed.getHeight(), Bitmap.Config.ARGB_8888);
		// The bitmap must be stored before startActivity, because EditActivity reads it in its
		// onCreate.
		framed.draw(new Canvas(AppConfig.previewBitmap));
		startActivity(new Intent(this, EditActivity.class));
		return true;
	}
}
