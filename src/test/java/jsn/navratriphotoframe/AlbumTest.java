/*
 * Robolectric tests for the album screen. Each test starts the stub feed server, grants
 * permissions, writes a.jpg and b.jpg into the creation folder, and registers a fake MediaStore
 * provider holding both files' rows. The screen is reached as a user would reach it: launch
 * Splash, tap the album button, then build the activity that was started. The tests cover the grid
 * names, opening a picture for sharing, confirmed deletion, home with and without network, close,
 * and the adapter's remove.
 */
package jsn.navratriphotoframe;

import static jsn.navratriphotoframe.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import ch.rist.ui.AppConfig;
import ch.rist.ui.CreationAdapter;
import server.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	FeedServer server;
	File first, second;
	/**
	 * The provider instance whose paths the tests inspect after a deletion.
	 */
	MediaRows media = new MediaRows();

	/** MediaStore's rows by their DATA path: a delete by DATA=? removes the matching row. */
	static class MediaRows extends ContentProvider {
		Set<String> paths = new HashSet<String>();

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			// selectionArgs[0] carries the path. The return value counts deleted rows, 1 or 0, as
			// a real provider would.
			return paths.remove(selectionArgs[0]) ? 1 : 0;
		}

		public boolean onCreate() { return true; }
		/**
		 * The other operations are never expected and return neutral values.
		 */
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		// Launching Splash reads the feed, so the server must be running before any test opens the
		// album.
		server = startServer("stubs/server/feed.json");
		// Without these, checkPermissions would fail and the album button would open nothing.
		grantPermissions();
		File folder = MyCreationActivity.getCreationFolder();
		folder.mkdirs();
		first = new File(folder, "a.jpg");
		second = new File(folder, "b.jpg");
		// One-byte contents: the tests check names and paths, never pixels.
		Files.write(first.toPath(), new byte[] { 1 });
		Files.write(second.toPath(), new byte[] { 2 });
		// the media scanner has added both creations
		media.paths.add(first.getCanonicalPath());
		media.paths.add(second.getCanonicalPath());
		// "media" is the MediaStore authority, so the app's resolver calls on MediaStore Uris
		// reach MediaRows.
		ShadowContentResolver.registerProviderInternal("media", media);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static MyCreationActivity openAlbum() {
		Splash splash = launchSplash();
		splash.findViewById(R.id.ivalbum).performClick();
		return next(splash, MyCreationActivity.class);
	}

	/**
	 * The row view is built fresh from the adapter rather than taken from the grid. Its delete
	 * button raises a dialog, the given button of that dialog is clicked, and the looper is idled
	 * so that work posted by the click runs.
	 */
	static void delete(GridView grid, int position, int button) {
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gridShowsEachFileByNameAndATapSharesIt() {
		MyCreationActivity album = openAlbum();
		GridView grid = (GridView) album.findViewById(R.id.grid);
		// Grid children follow the sorted paths: a.jpg at 0, b.jpg at 1.
		assertEquals("a.jpg", ((TextView) grid.getChildAt(0).findViewById(R.id.textview)).getText());
		assertEquals("b.jpg", ((TextView) grid.getChildAt(1).findViewById(R.id.textview)).getText());
		// This taps position 1, which is b.jpg; the id argument plays no part here.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Share_activity share = next(album, Share_activity.class);
		assertEquals(second.getPath(), AppConfig.selectedImagePath);
		// The share screen shows the very Bitmap object held in AppConfig, not a copy.
		assertSame(AppConfig.shareBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap());
		share.findViewById(R.id.share).performClick();
		// The share button starts a chooser that wraps the ACTION_SEND intent.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteAsksFirstAndYesRemovesAnExistingFilesRow() throws Exception {
		MyCreationActivity album = openAlbum();
		GridView grid = (GridView) album.findViewById(R.id.grid);
		// The negative button leaves both entries in place.
		delete(grid, 0, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, grid.getCount());
		// Yes on position 0 drops a.jpg from the list and from MediaRows, while the file itself
		// stays on disk.
		delete(grid, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of(second.getPath()), album.imagePaths);
		assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Set.of(second.getCanonicalPath()), media.paths);
		assertTrue(first.exists());
		// With b.jpg gone from disk, a confirmed delete of position 0 leaves the grid count at 1.
		second.delete();
		delete(grid, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, grid.getCount());
	}

	@Test
	public void homeOpensTheEditorWithAnInterstitialOnlyOnline() {
		MyCreationActivity album = openAlbum();
		album.findViewById(R.id.home).performClick();
		// The home button starts MainActivity whether or not the device is online.
		assertEquals(MainActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
		// Idling lets the ad load complete before its state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MyCreationActivity.getInterstitialAd(album).isAdLoaded());
		// Clearing the active network makes shouldShowAd false for the next album.
		goOffline();
		MyCreationActivity offline = openAlbum();
		offline.findViewById(R.id.home).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
		// No interstitial is created when offline.
		assertNull(MyCreationActivity.getInterstitialAd(offline));
	}

	@Test
	public void closeSendsActionCloseAndFinishes() {
		MyCreationActivity album = openAlbum();
		album.findViewById(R.id.close).performClick();
		assertTrue(album.isFinishing());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// The action of the last broadcast sent is checked, so earlier broadcasts do not matter.
		assertEquals("ACTION_CLOSE", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void adapterRemoveDeletesTheFileAndItsRow() {
		MyCreationActivity album = openAlbum();
		((CreationAdapter) ((GridView) album.findViewById(R.id.grid)).getAdapter()).remove(first.getPath());
		assertFalse(first.exists());
		assertEquals(List.of(second.getPath()), album.imagePaths);
	}
}
