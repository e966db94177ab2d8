/*
 * Tests the splash screen against a local FeedServer that serves the stubbed feed: the online
 * grid, native and interstitial ads and the once-only name post, the offline image and permission
 * requests, parsing of a broken feed entry, link buttons, back handling and the storage rationale,
 * plus HttpHelper's POST. loadedGrid is shared with ExitTest, which needs the same loaded state.
 * Permissions and network state are set through AppTestSupport before each launch, and
 * Robolectric's shadows record activity starts, toasts and dialogs for the asserts.
 */
package jsn.navratriphotoframe;

import static jsn.navratriphotoframe.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ch.rist.ui.AppConfig;
import ch.rist.ui.HttpHelper;
import server.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	FeedServer server;

	@Before
	public void setUp() throws Exception {
		// A new server per test; tearDown stops whatever is in this field, so a test that replaces
		// the server must store the new one here.
		server = startServer("stubs/server/feed.json");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static GridView loadedGrid(Splash splash) throws Exception {
		GridView grid = (GridView) splash.findViewById(R.id.gridView1);
		// The adapter is set only once the feed has arrived, so the test polls; asserting
		// waitFor's result makes a timeout fail here.
		assertTrue(waitFor(() -> grid.getAdapter() != null));
		// Lets the grid lay out its cells before callers read its children.
		shadowOf(Looper.getMainLooper()).idle();
		return grid;
	}

	@Test
	public void onlineLaunchFillsGridShowsAdAndPostsNameOnlyOnFirstLaunch() throws Exception {
		grantPermissions();
		Splash splash = launchSplash();
		GridView grid = loadedGrid(splash);
		// Waits until the sixth cell's icon has loaded from the server, so all six cells are
		// built.
		assertTrue(waitFor(() -> ((ImageView) grid.getChildAt(5).findViewById(R.id.appicon)).getDrawable() != null));
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText().toString());
		}
		// A set, since the test does not fix the order of the cells.
		assertEquals(Set.of("Snow Frames", "Tree Collage", "Santa Stickers", "Gift Cards", "Star Wallpapers", "Bell Ringtones"), names);
		// The native ad view sits inside native_ad_container and shows the stub's fixed title.
		assertSame(splash.findViewById(R.id.native_ad_container), Splash.getSharedLayout().getParent());
		assertEquals("Sponsored (ad stand-in)", ((TextView) Splash.getSharedLayout().getChildAt(0)).getText());
		assertEquals(View.GONE, splash.findViewById(R.id.app_name).getVisibility());
		// The first launch posts the app name exactly once.
		assertEquals(List.of("Christmas Photo Frame #"), server.names);
		// No interstitial is made on the first launch.
		assertNull(Splash.getInterstitialAd(splash));

		Splash again = launchSplash();
		loadedGrid(again);
		// A second launch loads an interstitial and posts nothing more, so names keeps one entry.
		assertTrue(Splash.getInterstitialAd(again).isAdLoaded());
		assertEquals(1, server.names.size());
	}

	@Test
	public void offlineLaunchShowsSplashImageAndNameAndAsksPermissions() {
		goOffline();
		Splash splash = launchSplash();
		// Offline, the splash image and app name show instead of the grid, and the name gets a
		// custom typeface.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.iv).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.gridView1).getVisibility());
		TextView name = (TextView) splash.findViewById(R.id.app_name);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertNotEquals(Typeface.DEFAULT, name.getTypeface());
		// All three permissions are asked for in one request; they are compared as sets because
		// their order is not checked.
		assertEquals(Set.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
				Set.of(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
		// Nothing is posted while offline.
		assertTrue(server.names.isEmpty());
	}

	@Test
	public void feedEntryMissingAKeyKeepsTheEntriesBeforeIt() throws Exception {
		File feed = File.createTempFile("feed", ".json");
		// An entry with all seven keys; the third entry of the feed has only app_name.
		String entry = "{\"app_name\":\"%s\",\"app_link\":\"l\",\"account_link\":\"a\",\"app_icon\":\"i\",\"item_color\":\"c\",\"item_install\":\"n\",\"star_icon\":\"s\"}";
		Files.writeString(feed.toPath(), "{\"data\":[" + String.format(entry, "One") + "," + String.format(entry, "Two")
				+ ",{\"app_name\":\"Broken\"}," + String.format(entry, "Four") + "]}");
		server.stop();
		// The old server is stopped first, and the new one serves this feed instead.
		server = startServer(feed.getPath());
		loadedGrid(launchSplash());
		// Parsing keeps One and Two, stops at the broken entry and never reads Four, so two items
		// fill the grid and none overflow.
		assertEquals(2, Splash.gridItems.size());
		assertTrue(Splash.overflowItems.isEmpty());
	}

	@Test
	public void gridCellAndRateOpenTheirLinks() throws Exception {
		Splash splash = launchSplash();
		GridView grid = loadedGrid(splash);
		// Cell 2 opens its own app_link in a VIEW intent, and Rate opens AppConfig.storeUrl.
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		Intent open = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Splash.gridItems.get(2).get(Splash.KEY_APP_LINK), open.getDataString());
		splash.findViewById(R.id.rate).performClick();
		assertEquals(AppConfig.storeUrl, shadowOf(splash).getNextStartedActivity().getDataString());
	}

	@Test
	public void startAndAlbumOpenTheirScreensOnlyWithPermissions() {
		goOffline();
		Splash splash = launchSplash();
		for (int id : new int[] { R.id.ivstart, R.id.ivalbum }) {
			// the user answers the last request, then taps
			shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
			splash.findViewById(id).performClick();
			// Peeking leaves the request queued, so the next round's receiveResult answers it.
			assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).peekNextStartedActivity().getAction());
		}
		// With read and camera granted, start asks only for the missing write permission.
		shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		splash.findViewById(R.id.ivstart).performClick();
		assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE),
				List.of(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
		grantPermissions();
		splash.findViewById(R.id.ivstart).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		splash.findViewById(R.id.ivalbum).performClick();
		assertEquals(MyCreationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensExitOnlineAndClosesOnASecondPressWithinTwoSecondsOffline() {
		Splash online = launchSplash();
		online.onBackPressed();
		assertEquals(Exit_Activity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());

		goOffline();
		Splash splash = launchSplash();
		splash.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		// Two seconds pass, so the next back counts as a first press again and does not finish; a
		// third press straight after it does.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void deniedStorageShowsTheRationaleDialogOrTheSettingsToast() {
		goOffline();
		Splash splash = launchSplash();
		String[] storage = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
		int[] denied = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED };
		// A rationale is wanted for read storage, so a denied result shows a dialog, and its
		// negative button only closes it.
		shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
		splash.onRequestPermissionsResult(1, storage, denied);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		splash.onRequestPermissionsResult(1, storage, denied);
		// Read is granted before the positive button, so the new request holds only write and
		// camera, the ones still missing.
		shadowOf(app()).grantPermissions(storage[0]);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
				List.of(shadowOf(splash).getLastRequestedPermission().requestedPermissions));

		shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
		// Without a rationale, a denial points the user to settings by toast.
		splash.onRequestPermissionsResult(1, storage, denied);
		assertEquals("Go to settings and enable permissions !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void httpHelperPostsItsFormFields() throws Exception {
		// HttpHelper posts the list as form fields and returns the reply body; the server records
		// the name field.
		String reply = new HttpHelper().request(server.url("/insert"), 2, List.of(new BasicNameValuePair("name", "Posted")));
		assertEquals("{\"success\":1}", reply);
		assertEquals(List.of("Posted"), server.names);
		// The stopped server's URL is kept and a new server goes in the field for tearDown; a
		// request to the dead address gives null instead of throwing.
		String stopped = server.url("/insert");
		server.stop();
		server = startServer("stubs/server/feed.json");
		assertNull(new HttpHelper().request(stopped, 2, null));
	}
}
