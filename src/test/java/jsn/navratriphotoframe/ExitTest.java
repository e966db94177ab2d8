/*
 * Checks the exit screen that a back press on a loaded, online splash opens: the overflow app list
 * and its links, the More Apps button online and offline, and the yes and no buttons. Each test
 * serves the stubbed feed from a local FeedServer and stops it afterwards.
 */
package jsn.navratriphotoframe;

import static jsn.navratriphotoframe.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	FeedServer server;
	Exit_Activity exit;

	@Before
	public void setUp() throws Exception {
		server = startServer("stubs/server/feed.json");
		grantPermissions();
		exit = openExit();
	}

	static Exit_Activity openExit() throws Exception {
		Splash splash = launchSplash();
		// The grid must be loaded so the overflow list is filled before back is pressed; online,
		// back opens Exit_Activity.
		SplashTest.loadedGrid(splash);
		splash.onBackPressed();
		return next(splash, Exit_Activity.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void listShowsOverflowAppsInTheirOrderAndATapOpensThatApp() {
		ListView list = (ListView) exit.findViewById(R.id.exit_list);
		// Sorted, this checks which two names appear; the loop below checks that the rows follow
		// Splash.overflowItems in its own order.
		assertEquals(List.of("Candle Light", "Winter Greetings"), List.of(list.getItemAtPosition(0), list.getItemAtPosition(1)).stream().sorted().toList());
		for (int i = 0; i < list.getCount(); i++) {
			assertEquals(Splash.overflowItems.get(i).get(Splash.KEY_APP_NAME), list.getItemAtPosition(i));
		}
		// Row 1 must open its own app_link in a VIEW intent; a null view is enough for the click.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Splash.overflowItems.get(1).get(Splash.KEY_APP_LINK), open.getDataString());
	}

	@Test
	public void moreAppsOpensTheAccountLinkOnlineAndToastsOffline() {
		exit.findViewById(R.id.more_apps).performClick();
		assertEquals("https://apps.example/developer", shadowOf(exit).getNextStartedActivity().getDataString());
		// Offline, the button only toasts and starts nothing.
		goOffline();
		exit.findViewById(R.id.more_apps).performClick();
		assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(exit).getNextStartedActivity());
	}

	@Test
	public void yesClosesTheAppAndNoClosesTheExitScreen() throws Exception {
		// No finishes the screen and the last broadcast carries ACTION_CLOSE; yes is pressed on a
		// second exit screen, which also finishes.
		exit.findViewById(R.id.no).performClick();
		assertTrue(exit.isFinishing());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertEquals("ACTION_CLOSE", sent.get(sent.size() - 1).getAction());
		Exit_Activity again = openExit();
		again.findViewById(R.id.yes).performClick();
		assertTrue(again.isFinishing());
	}
}
