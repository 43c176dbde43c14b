package com.zenridor;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.zenridor.orixbuffaloesfree.R;

/** Plays the stadium chant in a loop while the session's sound flag is on. */
public class StadiumAtmosphere extends AsyncTask<String, Void, String> {

	/**
	 * Static: every task plays with the context given last.
	 */
	private static Context context;
	static MediaPlayer player;

	@Override
	protected String doInBackground(String... action) {
		// Passes the action through so that playback starts on the main thread, in onPostExecute.
		return action[0];
	}

	// Runs on the main thread after onStart, once setStadiumAtmosphere has given the context.
	@Override
	protected void onPostExecute(String action) {
		if ("play".equals(action) && SessionManagement.getValueToggleSound()) playChant(context);
	}

	public static void setStadiumAtmosphere(Context new_context) {
		context = new_context;
	}

	public static void playChant(Context context) {
		// Releases any earlier player first, so two calls don't leave two chants looping.
		stopChant();
		player = MediaPlayer.create(context, R.raw.chant);
		player.setLooping(true);
		player.start();
	}

	public static void stopChant() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
