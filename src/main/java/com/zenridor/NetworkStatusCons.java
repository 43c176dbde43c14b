/*
 * Holds the two connectivity states that NetworkAction records.
 */
package com.zenridor;

public enum NetworkStatusCons {
	ONLINE, OFFLINE
}
