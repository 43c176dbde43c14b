/*
 * Checks MainActivity's first-run hand-off to the email form, its menu entries and menu button,
 * each web and about screen's content, the chant that follows the sound flag, and the screenshot
 * file. The menu helper reaches the action bar's menu through the share item's parent view. The
 * content helper takes the first child of the content frame, which is the view each screen gave to
 * setContentView. Most tests launch through Phone.startMain, which ends the first run first; the
 * first test builds MainActivity itself so the first run is kept.
 */
package com.zenridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ActionMenuView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenridor.orixbuffaloesfree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends Phone {

	/** The options menu that MainActivity put in its action bar. */
	private static Menu menu(Activity activity) {
		// The cast holds only while the share item sits directly inside an ActionMenuView.
		return ((ActionMenuView) activity.getWindow().getDecorView().findViewById(R.id.menu_share).getParent()).getMenu();
	}

	private static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void firstRunAsksForTheEmailOnce() {
		// Built without startMain, so firstrun still has its true default and MainActivity opens
		// EmailActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(EmailActivity.class.getName(), next.getComponent().getClassName());
		EmailActivity form = Robolectric.buildActivity(EmailActivity.class, next).setup().get();
		// The save button is taken as the second child of the form's root, so reordering the
		// layout changes which view this clicks.
		View save = ((ViewGroup) content(form)).getChildAt(1);
		save.performClick();
		// A blank address only shows a toast, and the form stays open.
		assertEquals(form.getString(R.string.error_email), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		((EditText) form.findViewById(R.id.email)).setText("fan@example.com");
		// setValueEmail stores the address and sets firstrun to false in one commit, so the next
		// MainActivity starts nothing.
		save.performClick();
		assertTrue(form.isFinishing());
		assertEquals("fan@example.com", form.getSharedPreferences("session", 0).getString("email", null));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void menuOpensEachScreen() {
		MainActivity main = startMain().get();
		// The two arrays pair up by index and must keep the same length and order.
		int[] items = { R.id.menu_twitter, R.id.menu_blogs, R.id.menu_standings, R.id.menu_free_apps, R.id.menu_about };
		Class<?>[] screens = { TwitterActivity.class, NewsActivity.class, StandingsActivity.class, FreeAppsActivity.class, AboutActivity.class };
		for (int i = 0; i < items.length; i++) {
			menu(main).performIdentifierAction(items[i], 0);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// screen its own item opened.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// The layout's menu button opens the options menu in a window of its own.
		ArrayList<View> found = new ArrayList<>();
		main.findViewById(R.id.relativeLayout).findViewsWithText(found, "Menu", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The newest window is last in the list, which here is the menu window the button opened.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
		windows.get(windows.size() - 1).findViewsWithText(found, "About", View.FIND_VIEWS_WITH_TEXT);
		// found is never cleared, so the two hits are the Menu button from the first search plus
		// one About entry.
		assertEquals(2, found.size());
	}

	@Test
	public void webScreensLoadTheirPagesAndAboutShowsItsText() {
		Class<?>[] screens = { TwitterActivity.class, NewsActivity.class, StandingsActivity.class, FreeAppsActivity.class };
		// Each page pairs by index with its screen, and each subclass sets page in its constructor
		// after the field initializer has run.
		int[] pages = { R.string.twitter_url, R.string.news_url, R.string.standings_url, R.string.free_apps_url };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			assertEquals(screen.getString(pages[i]), shadowOf((WebView) content(screen)).getLastLoadedUrl());
		}
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(about.getString(R.string.about_text), ((TextView) content(about)).getText().toString());
	}

	@Test
	public void chantPlaysWhileTheSoundIsOn() {
		ActivityController<MainActivity> controller = startMain();
		// The sound flag defaults to true, so the first launch plays the chant.
		assertTrue(StadiumAtmosphere.player.isPlaying());
		menu(controller.get()).performIdentifierAction(R.id.menu_sound, 0);
		assertEquals(controller.get().getString(R.string.audio_off), ShadowToast.getTextOfLatestToast());
		// Turning the sound off releases the player and sets it to null.
		assertNull(StadiumAtmosphere.player);
		controller.pause().stop();

		// The off flag persists in the preferences, so this launch plays nothing until the item
		// turns the sound back on.
		controller = startMain();
		assertNull(StadiumAtmosphere.player);
		menu(controller.get()).performIdentifierAction(R.id.menu_sound, 0);
		assertEquals(controller.get().getString(R.string.audio_on), ShadowToast.getTextOfLatestToast());
		assertTrue(StadiumAtmosphere.player.isPlaying());
		controller.pause().stop();
		// Stopping the activity releases the player while the sound is on.
		assertNull(StadiumAtmosphere.player);
	}

	@Test
	public void screenshotIsSavedAsPng() throws Exception {
		MainActivity main = startMain().get();
		menu(main).performIdentifierAction(R.id.menu_screenshot, 0);
		// Phone marks external storage as mounted, so the image can be written under the app
		// name's folder.
		File png = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name) + "/match.png");
		// A width equal to the decor view's shows that the image covers the whole window.
		assertEquals(main.getWindow().getDecorView().getWidth(), ImageIO.read(png).getWidth());
		assertEquals(main.getString(R.string.screenshot_saved), ShadowToast.getTextOfLatestToast());
	}
}
