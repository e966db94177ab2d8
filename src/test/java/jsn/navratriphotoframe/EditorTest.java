/*
 * Drives the editor flow end to end under Robolectric with native graphics, so views draw real
 * pixels into bitmaps. Setup starts from the splash screen with permissions granted and the
 * network off, taps start and keeps the MainActivity that opens. pickFrameAndNext then answers the
 * gallery pick, chooses a frame and presses Next to reach EditActivity. touch and tap feed raw
 * MotionEvents, so HorizontalListView and ColorPicker go through their own gesture handling.
 * Screens pass results to each other through static AppConfig fields, which the tests read
 * directly.
 */
package jsn.navratriphotoframe;

import static jsn.navratriphotoframe.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ch.rist.ui.AppConfig;
import ch.rist.ui.ColorPicker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	/**
	 * The editor screen opened in setup; every test starts from it.
	 */
	MainActivity main;

	@Before
	public void openEditorFromSplashStart() {
		// The static pick could be left over from an earlier test, and the first test needs Next
		// hidden before any pick.
		AppConfig.selectedUri = null;
		grantPermissions();
		// No feed server runs in this class, so the splash is put offline rather than left waiting
		// on a grid.
		goOffline();
		Splash splash = launchSplash();
		splash.findViewById(R.id.ivstart).performClick();
		main = next(splash, MainActivity.class);
		// Runs the work MainActivity posted, so its views have sizes before a test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float x) {
		// Coordinates are the view's own, with y fixed at half its height, so the touch lands
		// inside a single-row view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
	}

	static void tap(HorizontalListView list, int position) {
		// position is a child index, so it names an adapter position only while the list is
		// scrolled to its start; DOWN and UP one pixel inside the child's left edge, with no move
		// between, read as a tap rather than a drag.
		View child = list.getChildAt(position);
		touch(list, MotionEvent.ACTION_DOWN, child.getLeft() + 1);
		touch(list, MotionEvent.ACTION_UP, child.getLeft() + 1);
	}

	/** Picks a photo as the gallery returns it, chooses the second frame and presses Next. */
	EditActivity pickFrameAndNext() throws Exception {
		main.findViewById(R.id.gallery).performClick();
		// The gallery button starts an activity for result; taking its intent lets the test answer
		// it as the gallery would.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = File.createTempFile("photo", ".png");
		// A real PNG, so the returned URI can be decoded; REPLACE_EXISTING is needed because
		// createTempFile has already made the file.
		Files.copy(Path.of("src/main/res/drawable-nodpi/splash.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		shadowOf(Looper.getMainLooper()).idle();
		// The pick is kept in the static AppConfig.selectedUri for the later screens.
		assertEquals(Uri.fromFile(photo), AppConfig.selectedUri);
		tap((HorizontalListView) main.findViewById(R.id.frames), 1);
		// Child 1 is the second frame, which loads the frame2 drawable.
		assertEquals(R.drawable.frame2, shadowOf(main.frameView.getDrawable()).getCreatedFromResId());
		Menu menu = shadowOf(main).getOptionsMenu();
		// Item 0 is Next; it is called directly, as a menu tap would call it.
		assertTrue(menu.getItem(0).isVisible());
		main.onOptionsItemSelected(menu.getItem(0));
		return next(main, EditActivity.class);
	}

	@Test
	public void nextShowsAfterThePickAndOpensTheTextScreenWithTheFramedPicture() throws Exception {
		assertFalse(shadowOf(main).getOptionsMenu().getItem(0).isVisible());
		EditActivity edit = pickFrameAndNext();
		View framed = main.findViewById(R.id.frame_layout);
		// The preview bitmap matches the framed layout's measured size, and EditActivity shows
		// that same bitmap object, not a copy.
		assertEquals(framed.getWidth(), AppConfig.previewBitmap.getWidth());
		assertEquals(framed.getHeight(), AppConfig.previewBitmap.getHeight());
		assertSame(AppConfig.previewBitmap, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.preview_image)).getDrawable()).getBitmap());
	}

	@Test
	public void backFinishesTheEditor() {
		main.findViewById(R.id.back).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void textFontAndColourApplyAndSaveGoesToShareAndTheAlbum() throws Exception {
		EditActivity edit = pickFrameAndNext();
		((EditText) edit.findViewById(R.id.edit_text)).setText("Merry");
		// Child 2 of the font strip; only a non-null typeface is checked, not which font it is.
		tap((HorizontalListView) edit.findViewById(R.id.fonts), 2);
		ColorPicker picker = (ColorPicker) edit.findViewById(R.id.color_picker);
		touch(picker, MotionEvent.ACTION_DOWN, 0);
		// Touching the left edge gives opaque red and moving to half the width gives cyan, hue 180
		// of 360, consistent with hue rising from left to right.
		assertEquals(0xFFFF0000, edit.selectedColor);
		touch(picker, MotionEvent.ACTION_MOVE, picker.getWidth() / 2f);
		assertEquals(0xFF00FFFF, edit.selectedColor);
		assertEquals(0xFF00FFFF, edit.colorPreview.getCurrentTextColor());
		// The chosen colour shows at once, but the text reaches the preview only on Apply.
		assertEquals("", edit.colorPreview.getText().toString());
		edit.findViewById(R.id.apply).performClick();
		assertEquals("Merry", edit.colorPreview.getText().toString());
		assertSame(edit.typeface, edit.colorPreview.getTypeface());
		assertNotNull(edit.typeface);

		// Save writes the image to the path in AppConfig.selectedImagePath and stores the text and
		// a bitmap for the share screen.
		edit.findViewById(R.id.save).performClick();
		File saved = new File(AppConfig.selectedImagePath);
		assertTrue(saved.length() > 0);
		assertEquals("Merry", AppConfig.lastText);
		assertNotNull(AppConfig.shareBitmap);
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// The newest broadcast names the saved file.
		assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());
		assertEquals(Share_activity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		// A fresh album screen lists exactly this one saved file.
		assertEquals(List.of(saved.getPath()), Robolectric.setupActivity(MyCreationActivity.class).imagePaths);
	}

	@Test
	public void horizontalListScrollsWithinItsItemsAndReportsTaps() {
		HorizontalListView list = (HorizontalListView) main.findViewById(R.id.frames);
		// Twelve items give the strip more content than its width, so it can scroll.
		list.setAdapter(new ArrayAdapter<String>(main, android.R.layout.simple_list_item_1, Collections.nCopies(12, "Frame")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		touch(list, MotionEvent.ACTION_DOWN, 200);
		// A drag from x 200 to x 100 scrolls the content 100 pixels left, so the first child's
		// left edge moves to -100.
		touch(list, MotionEvent.ACTION_MOVE, 100);
		touch(list, MotionEvent.ACTION_UP, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(-100, list.getChildAt(0).getLeft());
		List<Integer> clicked = new ArrayList<Integer>();
		list.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
		// The listener gets the adapter position of the tapped child.
		tap(list, 3);
		assertEquals(List.of(3), clicked);
		touch(list, MotionEvent.ACTION_DOWN, 0);
		// A 1000-pixel drag to the right would pass the start, and the list stops at offset 0; the
		// move applies without an UP.
		touch(list, MotionEvent.ACTION_MOVE, 1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0, list.getChildAt(0).getLeft());
	}
}
