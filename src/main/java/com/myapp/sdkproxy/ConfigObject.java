/*
 * Gives string get and put over a caller-supplied map, kept by reference so writes land in that
 * map.
 */
package com.myapp.sdkproxy;

import java.util.Map;

/** A named scope of string values. */
public class ConfigObject {
	private final Map<Object, Object> values;

	public ConfigObject(Map<Object, Object> values) {
		this.values = values;
	}

	public String get(String key) {
		// A stored value that is not a String throws ClassCastException.
		return (String) values.get(key);
	}

	public void put(String key, String value) {
		values.put(key, value);
	}
}
