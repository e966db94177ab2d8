/*
 * Shows the bitmap that the opening screen put in AppConfig.shareBitmap and wires the share
 * button. The static must be set before this screen is launched.
 */
package jsn.navratriphotoframe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import ch.rist.ui.AppConfig;
import ch.rist.ui.ShareClickListener;

public class Share_activity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		((ImageView) findViewById(R.id.share_image)).setImageBitmap(AppConfig.shareBitmap);
		findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
	}
}
