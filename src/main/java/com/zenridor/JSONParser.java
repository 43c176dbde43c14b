package com.zenridor;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/** Reads the JSON object served at an address. */
public class JSONParser {

	/** @return the object, or null when the address can't be read or its body is no JSON object */
	public JSONObject getJSONFromUrl(String url) {
		try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// \A makes next() read the whole body; an empty body throws and gives null.
			return new JSONObject(body.useDelimiter("\\A").next());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
