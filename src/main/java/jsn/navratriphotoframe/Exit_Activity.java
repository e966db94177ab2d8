/*
 * Exit screen that lists other apps by name from Splash.overflowItems, with buttons for more apps,
 * yes and no. Each button gets its own listener class holding this activity. isOnline reports
 * whether any network is connected or connecting.
 */
package jsn.navratriphotoframe;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ch.rist.ui.ExitAffinityClickListener;
import ch.rist.ui.ExitBroadcastClickListener;
import ch.rist.ui.InternetLinkClickListener;
import ch.rist.ui.LinkItemClickListener;

public class Exit_Activity extends Activity {
	ListView appList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		// The names keep the order of Splash.overflowItems, which LinkItemClickListener indexes.
		List<String> names = new ArrayList<String>();
		// An item without KEY_APP_NAME adds a null name at its position, which keeps indexes
		// aligned with overflowItems.
		for (HashMap<String, String> item : Splash.overflowItems) {
			names.add(item.get(Splash.KEY_APP_NAME));
		}
		appList = (ListView) findViewById(R.id.exit_list);
		appList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		// The tapped position is handed to LinkItemClickListener unchanged, so it must index
		// overflowItems directly.
		appList.setOnItemClickListener(new LinkItemClickListener(this));
		findViewById(R.id.more_apps).setOnClickListener(new InternetLinkClickListener(this));
		findViewById(R.id.yes).setOnClickListener(new ExitAffinityClickListener(this));
		findViewById(R.id.no).setOnClickListener(new ExitBroadcastClickListener(this));
	}

	/**
	 * Returns false when there is no active network.
	 */
	public boolean isOnline() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting already counts as online.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
