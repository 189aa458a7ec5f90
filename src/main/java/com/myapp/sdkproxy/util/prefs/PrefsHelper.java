/*
 * Each getInstance call wraps the app-private SharedPreferences of that name in a new helper. The
 * getters read straight through, and each put writes a single key.
 */
package com.myapp.sdkproxy.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences by name. */
public class PrefsHelper {
	private final SharedPreferences prefs;

	private PrefsHelper(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static PrefsHelper getInstance(Context context, String name) {
		return new PrefsHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		// apply updates memory at once and disk in the background, so a following get already sees
		// the value.
		prefs.edit().putLong(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
