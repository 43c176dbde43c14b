/*
 * Loads the standings page, because the constructor overwrites TwitterActivity's page before
 * onCreate reads it.
 */
package com.zenridor;

import com.zenridor.orixbuffaloesfree.R;

public class StandingsActivity extends TwitterActivity {

	public StandingsActivity() {
		page = R.string.standings_url;
	}
}
