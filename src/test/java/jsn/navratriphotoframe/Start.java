/*
 * Nothing is asserted here, unlike in the tests: the waitFor result is ignored, so a slow feed
 * still goes on to print and draw whatever is shown.
 */
package jsn.navratriphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): serves the stubs/ feed, grants the permissions as a user would,
 * launches Splash as the launcher does, prints the screen's texts and writes target/splash.png.
 * Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		AppTestSupport.startServer("stubs/server/feed.json");
		AppTestSupport.grantPermissions();
		Splash splash = AppTestSupport.launchSplash();
		GridView grid = (GridView) splash.findViewById(R.id.gridView1);
		// Six children plus the sixth icon mean the whole grid has been filled.
		AppTestSupport.waitFor(() -> grid.getChildCount() == 6
				&& ((ImageView) grid.getChildAt(5).findViewById(R.id.appicon)).getDrawable() != null);
		// Picasso fades the icons in on the main looper's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View window = splash.getWindow().getDecorView();
		print(window);
		// Sized to the decor view so the capture covers the whole window; ARGB_8888 keeps
		// transparency.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/splash.png");
	}

	/**
	 * Walks the tree depth first; a view that is not visible is skipped with all its children, and
	 * Buttons print too, being TextViews.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
