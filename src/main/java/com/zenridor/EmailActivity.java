package com.zenridor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenridor.orixbuffaloesfree.R;

/** First run form: keeps the user's email in the session and ends the first run. */
public class EmailActivity extends Activity {

	private EditText email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email);
		email = (EditText) findViewById(R.id.email);
	}

	/**
	 * A blank or all-space address only shows a toast and keeps the form open; otherwise the first
	 * run ends.
	 */
	public void save(View v) {
		String address = email.getText().toString().trim();
		if (address.isEmpty()) {
			Toast.makeText(this, getString(R.string.error_email), Toast.LENGTH_SHORT).show();
			return;
		}
		SessionManagement.setValueEmail(address);
		finish();
	}
}
