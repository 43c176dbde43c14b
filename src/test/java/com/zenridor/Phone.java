package com.zenridor;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The phone's part under Robolectric: a player for the chant, mounted storage, and AsyncTasks
 * that end before onStart does; and the tests' ways in. */
public abstract class Phone {

	@Before
	public void phone() {
		// Each source plays as 1000 ms long with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Screenshots and shared images are written to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runs each AsyncTask's work inline, so the fetch finishes within setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts MainActivity past its first run. */
	static ActivityController<MainActivity> startMain(Intent intent) {
		// Writes to the same "session" file SessionManagement reads, so the email form is skipped.
		RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putBoolean("firstrun", false).commit();
		// setup runs create, start, post-create and resume.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	static ActivityController<MainActivity> startMain() {
		return startMain(null);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
