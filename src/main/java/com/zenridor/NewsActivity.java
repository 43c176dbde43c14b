/*
 * Loads the news page, because the constructor overwrites TwitterActivity's page before onCreate
 * reads it.
 */
package com.zenridor;

import com.zenridor.orixbuffaloesfree.R;

public class NewsActivity extends TwitterActivity {

	public NewsActivity() {
		page = R.string.news_url;
	}
}
