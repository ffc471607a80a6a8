/*
 * Wraps a SharedPreferences instance; clear() removes every stored entry, written asynchronously
 * by apply().
 */
package com.cydelix.ui.cache;

import android.content.SharedPreferences;

/**
 * SharePreferences缓存
 *
 */
public class PrefsCache {

	private SharedPreferences prefs;

	public PrefsCache(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public void clear() {
		prefs.edit().clear().apply();
	}
}
