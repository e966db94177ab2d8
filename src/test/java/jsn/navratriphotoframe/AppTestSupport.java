/*
 * Static helpers for the Robolectric tests. startServer must run before launchSplash, because it
 * points the static Splash.apiUrl and GcmInsertTask.insertUrl at the stub. next turns the last
 * intent an activity started into a running activity, and waitFor drives the looper until
 * background work is done.
 */
package jsn.navratriphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ch.rist.ui.GcmInsertTask;
import server.FeedServer;

/** Starts the stubs/ feed server, points the app at it and launches Splash as the launcher does. */
public class AppTestSupport {
	public static FeedServer startServer(String feedFile) throws Exception {
		FeedServer server = new FeedServer(Path.of(feedFile));
		// These statics stay set for later launches in the same test.
		Splash.apiUrl = server.url("/feed");
		GcmInsertTask.insertUrl = server.url("/insert");
		return server;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void grantPermissions() {
		// These are the three permissions that the app's permission check can require.
		shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
	}

	public static void goOffline() {
		// A null active network makes isOnline and shouldShowAd return false.
		shadowOf((ConnectivityManager) app().getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	public static Splash launchSplash() {
		// Splash must be the launcher activity, since this intent comes from the package manager.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(Splash.class, launcher).setup().get();
	}

	/** Runs the main looper while background tasks (AsyncTask, Picasso) finish, for 10 s at most. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// Each of up to 500 rounds sleeps 20 ms of real time and runs 50 ms of looper time, so the
		// wait ends after about 10 s.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// The final check is returned so that the caller can assert on it.
		return done.getAsBoolean();
	}

	/** The activity that the given one started last, created as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so a second call sees the next one.
		Intent started = shadowOf(from).getNextStartedActivity();
		// setup runs create, start and resume, as the system would.
		return Robolectric.buildActivity(type, started).setup().get();
	}
}
