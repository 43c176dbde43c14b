package com.zenridor;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the next match, the first run, the email and the sound flag in the app's preferences. */
public class SessionManagement {

	private static final String[] TEXT_TAGS = { MainActivity.TAG_COMPETITION, MainActivity.TAG_MATCH, MainActivity.TAG_DATE, MainActivity.TAG_TIME };
	private static final String[] NUMBER_TAGS = { MainActivity.TAG_YEAR, MainActivity.TAG_MONTH, MainActivity.TAG_DAY, MainActivity.TAG_HOUR, MainActivity.TAG_MIN };

	/**
	 * Set by the constructor: one instance must be made before any static method is used, and the
	 * context given last wins.
	 */
	private static SharedPreferences pref;

	public SessionManagement(Context context) {
		pref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	/** Stores every TAG_* value of the match at once, or none when one of them is missing. */
	public static void setValues(JSONObject json) throws JSONException {
		SharedPreferences.Editor editor = pref.edit();
		for (String tag : TEXT_TAGS) editor.putString(tag, json.getString(tag));
		// Also throws when a value can't be read as an int.
		for (String tag : NUMBER_TAGS) editor.putInt(tag, json.getInt(tag));
		editor.commit();
	}

	/**
	 * Before any match is stored these give an empty string and the number getters 0.
	 */
	public static String getValuePitcher() { return pref.getString(MainActivity.TAG_COMPETITION, ""); }
	public static String getValueMatch() { return pref.getString(MainActivity.TAG_MATCH, ""); }
	public static String getValueDate() { return pref.getString(MainActivity.TAG_DATE, ""); }
	public static String getValueTime() { return pref.getString(MainActivity.TAG_TIME, ""); }

	public static Integer getValueYear() { return pref.getInt(MainActivity.TAG_YEAR, 0); }
	public static Integer getValueMonth() { return pref.getInt(MainActivity.TAG_MONTH, 0); }
	public static Integer getValueDay() { return pref.getInt(MainActivity.TAG_DAY, 0); }
	public static Integer getValueHour() { return pref.getInt(MainActivity.TAG_HOUR, 0); }
	public static Integer getValueMin() { return pref.getInt(MainActivity.TAG_MIN, 0); }

	/**
	 * True until setValueEmail has run.
	 */
	public static Boolean getValueFirstrun() { return pref.getBoolean("firstrun", true); }

	/** Keeps the user's email and ends the first run. */
	public static void setValueEmail(String email) {
		// Both keys go in one commit, so a stored email always comes with firstrun false.
		pref.edit().putString("email", email).putBoolean("firstrun", false).commit();
	}

	/**
	 * Sound is on until first toggled.
	 */
	public static Boolean getValueToggleSound() { return pref.getBoolean("sound", true); }

	/** Flips the sound flag. */
	public static void setValueToggleSound() {
		// commit returns after writing, so the next read sees the flipped value.
		pref.edit().putBoolean("sound", !getValueToggleSound()).commit();
	}
}
