/*
 * Reports whether the active network is connected, and keeps that result in one static status that
 * every later getStatus call reads.
 */
package com.zenridor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Checks for a connected network and keeps the answer for getStatus. */
public class NetworkAction {

	/**
	 * Stays OFFLINE until isNetworkAvailable first runs, and getStatus gives only the last check's
	 * answer.
	 */
	private static NetworkStatusCons status = NetworkStatusCons.OFFLINE;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		status = (info != null && info.isConnected()) ? NetworkStatusCons.ONLINE : NetworkStatusCons.OFFLINE;
		return status == NetworkStatusCons.ONLINE;
	}

	public static NetworkStatusCons getStatus() {
		return status;
	}
}
