/*
 * Loads the free apps page, because the constructor overwrites TwitterActivity's page before
 * onCreate reads it.
 */
package com.zenridor;

import com.zenridor.orixbuffaloesfree.R;

public class FreeAppsActivity extends TwitterActivity {

	public FreeAppsActivity() {
		page = R.string.free_apps_url;
	}
}
