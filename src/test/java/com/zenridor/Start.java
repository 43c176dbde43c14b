/*
 * Turns one Robolectric test into a command-line program. main starts the feed from its three
 * arguments, runs show through JUnitCore, prints any failure traces, and exits with 1 on failure
 * and 0 otherwise. show prints the screen twice, with a second of real time and looper time
 * between, so the countdown seconds move.
 */
package com.zenridor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zenridor.orixbuffaloesfree.R;

import feed.MatchFeed;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: serves the match given as arguments (competition, match, kickoff yyyy-MM-dd HH:mm),
 * opens MainActivity under Robolectric and prints what its screen shows, then a second later. */
@RunWith(RobolectricTestRunner.class)
public class Start extends Phone {

	/**
	 * Each inner array is one printed line, with its views' texts joined by spaces; hidden views
	 * are skipped, and a line with no shown views is left out.
	 */
	private static final int[][] SCREEN = { { R.id.competition }, { R.id.match }, { R.id.date, R.id.time }, { R.id.matchlabel },
		{ R.id.counterDay, R.id.counterHour, R.id.counterMin, R.id.counterSec }, { R.id.matchStatusStarted }, { R.id.matchStatusOver } };

	public static void main(String[] args) throws Exception {
		// The property is set before JUnitCore creates the Robolectric runner.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The feed starts before the run so that show's fetch reaches it; nothing stops it, and
		// System.exit ends the process.
		MatchFeed.start(args[0], args[1], args[2]);
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void show() throws Exception {
		// Built directly rather than through Phone.startMain, so the stored firstrun flag is left
		// as it is.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(activity);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print(activity);
	}

	private static void print(MainActivity activity) {
		for (int[] line : SCREEN) {
			StringBuilder shown = new StringBuilder();
			for (int id : line) {
				TextView view = activity.findViewById(id);
				if (view.isShown()) shown.append(view.getText()).append(' ');
			}
			if (shown.length() > 0) System.out.println(shown);
		}
		System.out.println();
	}
}
