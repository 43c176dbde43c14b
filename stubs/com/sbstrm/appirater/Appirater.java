// Replacement for the rating prompt library (not served by any registry here): counts launches
// and, from the LAUNCHES_UNTIL_PROMPT-th on, asks the user to rate the app until they rate it or
// say no thanks.
package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {

	static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void appLaunched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("appirater", Context.MODE_PRIVATE);
		int launches = prefs.getInt("launches", 0) + 1;
		prefs.edit().putInt("launches", launches).commit();
		if (prefs.getBoolean("dontshow", false) || launches < LAUNCHES_UNTIL_PROMPT) return;
		new AlertDialog.Builder(context)
			.setTitle("Rate this app")
			.setMessage("If you enjoy this app, please take a moment to rate it.")
			.setPositiveButton("Rate", (dialog, id) -> {
				prefs.edit().putBoolean("dontshow", true).commit();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
			})
			.setNegativeButton("No, thanks", (dialog, id) -> prefs.edit().putBoolean("dontshow", true).commit())
			.show();
	}
}
