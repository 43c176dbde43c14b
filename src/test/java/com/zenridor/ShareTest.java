/*
 * Exercises MainActivity's outward actions: sharing the screen image with a post, the two answers
 * of the upgrade dialog, Appirater's rating prompt, and the start and stop that EasyTracker logs.
 * The shared helper reads the chooser MainActivity last started and unwraps the send intent inside
 * it. InterstitialAd and EasyTracker report through ShadowLog, so those tests count or join log
 * messages by tag.
 */
package com.zenridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenridor.orixbuffaloesfree.R;

import feed.MatchFeed;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends Phone {

	private static Intent shared(MainActivity main) {
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals("Share here", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareImageAndMenuItemSendTheScreenWithAPost() throws Exception {
		// This test starts its own feed, because it has no @After that would stop one.
		HttpServer feed = MatchFeed.start("Pacific League", "Buffaloes vs Hawks", "2030-04-01 18:00");
		MainActivity main = startMain().get();
		// The feed stops once setup has fetched, which frees the port for the next test.
		feed.stop(0);
		main.getWindow().getDecorView().findViewById(R.id.menu_share).performClick();
		Intent send = shared(main);
		String hashtags = main.getString(R.string.twitter_zenridor);
		// The post may be any one of the three, each followed by the hashtags.
		assertTrue(List.of(main.getString(R.string.post_1) + hashtags, main.getString(R.string.post_2) + hashtags, main.getString(R.string.post_3) + hashtags)
			.contains(send.getStringExtra(Intent.EXTRA_TEXT)));
		// The image file is named after the fetched match, so it depends on the feed's match text.
		File png = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name) + "/Buffaloes vs Hawks.png");
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNotNull(ImageIO.read(png));

		// The menu item route shares the same file as the action-bar button.
		shadowOf(main).clickMenuItem(R.id.menu_share);
		assertEquals(Uri.fromFile(png), shared(main).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void upgradeOpensTheProPageOrShowsTheLoadedInterstitial() {
		MainActivity main = startMain().get();
		shadowOf(main).clickMenuItem(R.id.menu_upgrade);
		// Answering no opens the pro page by its address.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse(main.getString(R.string.pro_url)), shadowOf(main).getNextStartedActivity().getData());

		// Other shows may already be logged, so the test compares against the count before the
		// click.
		int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
		shadowOf(main).clickMenuItem(R.id.menu_upgrade);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Answering yes calls show on the loaded ad, which logs one shown line and closes the
		// dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(shown + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void thirdLaunchAsksForARatingOnTheStore() {
		// Each launch counts up in Appirater's own preferences; launches 1 and 2 are below
		// LAUNCHES_UNTIL_PROMPT, which is 3, so they return early.
		startMain();
		startMain();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MainActivity main = startMain().get();
		// Rate sets dontshow and opens the store page built from the package name.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=com.zenridor.orixbuffaloesfree"), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void analyticsSeesTheStartAndStop() {
		ActivityController<MainActivity> controller = startMain();
		controller.pause().stop();
		// getLocalClassName keeps the full class name because it does not start with the app
		// package com.zenridor.orixbuffaloesfree; the messages are joined with single spaces in
		// log order.
		assertEquals("activityStart com.zenridor.MainActivity activityStop com.zenridor.MainActivity",
			ShadowLog.getLogsForTag("EasyTracker").stream().map(log -> log.msg).reduce((a, b) -> a + " " + b).get());
	}
}
