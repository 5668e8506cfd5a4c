package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;

/**
 * Stand-in for the channel SDK's parameter list: named values, in the order they were added.
 */
public class SsjjFNParams extends LinkedHashMap<String, String> {

	public void add(String key, String value) {
		put(key, value);
	}
}
