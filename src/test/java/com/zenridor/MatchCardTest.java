/*
 * Drives MainActivity's match card against a local feed, which serve restarts with a kickoff set
 * relative to now. The tests check the fetched texts, the countdown, the kickoff panels, the
 * offline and failed-fetch paths, and the share prompt on notification launches. The feed lives in
 * one field, so stopFeed can shut whichever server is current, and serve stops the old server
 * first because every feed binds MatchFeed.PORT. Launches go through Phone.startMain, whose inline
 * AsyncTasks make each fetch finish inside setup.
 */
package com.zenridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zenridor.orixbuffaloesfree.R;

import feed.MatchFeed;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchCardTest extends Phone {

	private HttpServer feed;

	@After
	public void stopFeed() {
		if (feed != null) feed.stop(0);
	}

	/** Serves a match kicking off this long from now (to the minute), and returns the kickoff. */
	private LocalDateTime serve(Duration fromNow) throws Exception {
		if (feed != null) feed.stop(0);
		LocalDateTime kickoff = LocalDateTime.now().plus(fromNow);
		// The pattern drops seconds, so the served kickoff can be up to a minute earlier than the
		// kickoff this method returns.
		feed = MatchFeed.start("Pacific League", "Buffaloes vs Hawks", kickoff.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		return kickoff;
	}

	private static boolean visible(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void fetchedMatchCountsDownToKickoff() throws Exception {
		LocalDateTime kickoff = serve(Duration.ofDays(2).plusHours(5).plusMinutes(30));
		MainActivity activity = startMain().get();
		assertEquals("Pacific League", text(activity, R.id.competition));
		assertEquals("Buffaloes vs Hawks", text(activity, R.id.match));
		assertEquals(kickoff.format(DateTimeFormatter.ofPattern("HH:mm")), text(activity, R.id.time));
		// The truncated kickoff takes the minute count one below 30. For example, at 10:00:20 the
		// feed serves 15:30 two days on, which leaves 2 days 5 hours 29 minutes 40 seconds.
		assertEquals("2 5 29", text(activity, R.id.counterDay) + " " + text(activity, R.id.counterHour) + " " + text(activity, R.id.counterMin));
		assertTrue(visible(activity, R.id.tableCounter));
		String second = text(activity, R.id.counterSec);
		// The real clock moves as well as the paused looper's, so the seconds field changes
		// whichever clock the countdown reads.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotEquals(second, text(activity, R.id.counterSec));
	}

	@Test
	public void panelsFollowKickoffAndOpenTheirScreens() throws Exception {
		// Thirty minutes after kickoff only the started panel shows, and clicking it opens
		// TwitterActivity.
		serve(Duration.ofMinutes(-30));
		MainActivity activity = startMain().get();
		assertEquals("true false false", visible(activity, R.id.matchStarted) + " " + visible(activity, R.id.matchOver) + " " + visible(activity, R.id.tableCounter));
		activity.findViewById(R.id.matchStarted).performClick();
		assertEquals(TwitterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// serve has swapped the feed, so this new launch fetches a kickoff three hours ago, and
		// only the over panel shows.
		serve(Duration.ofHours(-3));
		activity = startMain().get();
		assertEquals("false true false", visible(activity, R.id.matchStarted) + " " + visible(activity, R.id.matchOver) + " " + visible(activity, R.id.tableCounter));
		activity.findViewById(R.id.matchOver).performClick();
		assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineSkipsTheFetchAndShowsZeros() throws Exception {
		serve(Duration.ofDays(2));
		Context context = RuntimeEnvironment.getApplication();
		// With no active network, isNetworkAvailable reports OFFLINE, so the fetch is skipped.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = startMain().get();
		assertEquals(context.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
		// Nothing was stored earlier in this test, so the card shows SessionManagement's defaults:
		// an empty string and zeros.
		assertEquals("", text(activity, R.id.match));
		assertEquals("0 0 0 0", text(activity, R.id.counterDay) + " " + text(activity, R.id.counterHour) + " " + text(activity, R.id.counterMin) + " " + text(activity, R.id.counterSec));
	}

	@Test
	public void feedDownOrBadBodyKeepsTheCard() throws Exception {
		serve(Duration.ofDays(2));
		// This first launch stores the match in the session before the feed goes down.
		startMain();
		feed.stop(0);
		// JSONParser returns null for the dead address, so onPostExecute returns early and the
		// card keeps the stored match.
		assertEquals("Buffaloes vs Hawks", text(startMain().get(), R.id.match));

		// A body without competition makes setValues throw on its first getString, before commit,
		// so nothing stored changes.
		feed = HttpServer.create(new InetSocketAddress("localhost", MatchFeed.PORT), 0);
		feed.createContext("/", exchange -> {
			byte[] body = "{\"match\":\"Hawks vs Lions\"}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		feed.start();
		assertEquals("Buffaloes vs Hawks", text(startMain().get(), R.id.match));
	}

	@Test
	public void notificationLaunchPromptsToShareUnlessTheMatchStarted() throws Exception {
		serve(Duration.ofMinutes(-30));
		Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mode", "notification");
		// While the activity is stopped, three seconds of looper time pass without any dialog
		// appearing.
		ActivityController<MainActivity> left = startMain(notification).pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MainActivity activity = left.restart().get();
		assertEquals("", text(activity, R.id.match));
		// The share prompt appears only after a delay on the looper, so the test idles three
		// seconds before reading it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		String message = activity.getString(R.string.share_now_msg, activity.getString(R.string.team_name));
		assertEquals(message, shadowOf(prompt).getMessage().toString());
		// Clicking the positive button starts a chooser instead of sending anything directly.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		startMain();
		startMain(notification);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The last dialog shown here must be a different one from the share prompt.
		assertNotEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Buffaloes vs Hawks", text(startMain(new Intent().putExtra("source", "widget")).get(), R.id.match));
	}
}
