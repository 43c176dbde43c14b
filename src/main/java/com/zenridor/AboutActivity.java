/*
 * Shows the about text resource as the whole screen, through one TextView built in code instead of
 * a layout.
 */
package com.zenridor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenridor.orixbuffaloesfree.R;

public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setText(R.string.about_text);
		setContentView(about);
	}
}
