package com.zenridor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenridor.orixbuffaloesfree.R;

/** Shows the web page whose address is the string resource page; the other web screens set their own. */
public class TwitterActivity extends Activity {

	/**
	 * Subclasses overwrite this in their constructors, before onCreate reads it.
	 */
	int page = R.string.twitter_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		// page is a resource id, resolved to the address only here.
		web.loadUrl(getString(page));
	}
}
