package com.zenridor;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the next match, keeps it in the session and refreshes the card. */
public class AsyncTaskTest extends AsyncTask<String, Void, JSONObject> {

	private final MainActivity activity;

	public AsyncTaskTest(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... url) {
		// Runs off the main thread; the parser's null passes on to onPostExecute.
		return activity.jParser.getJSONFromUrl(url[0]);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		// Feed down or a bad body: the card keeps what it had.
		if (json == null) return;
		try {
			// Throws before activity.json is set, so a partial match changes nothing.
			SessionManagement.setValues(json);
			activity.json = json;
			activity.updateText();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
