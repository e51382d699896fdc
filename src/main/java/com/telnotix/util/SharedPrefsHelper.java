/*
 * Each call opens the named file again in private mode and does one read or one single-key edit;
 * the numbered and put/set variants forward unchanged.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a named SharedPreferences file; a missing string reads "".
 */
public class SharedPrefsHelper {

	private static SharedPreferences file(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String name, String key) {
		// A key stored with another type makes getString throw ClassCastException.
		return file(context, name).getString(key, "");
	}

	public static String getString2(Context context, String name, String key) {
		return getString(context, name, key);
	}

	public static void setString(Context context, String name, String key, String value) {
		// apply updates the in-memory values at once and writes the file in the background, so a
		// read right after sees the new value before it reaches the disk.
		file(context, name).edit().putString(key, value).apply();
	}

	public static void putString(Context context, String name, String key, String value) {
		setString(context, name, key, value);
	}

	public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
		// defaultValue comes back only when the key is absent.
		return file(context, name).getBoolean(key, defaultValue);
	}

	public static boolean getBoolean2(Context context, String name, String key, boolean defaultValue) {
		return getBoolean(context, name, key, defaultValue);
	}

	public static void setBoolean(Context context, String name, String key, boolean value) {
		file(context, name).edit().putBoolean(key, value).apply();
	}

	public static void setLong(Context context, String name, String key, long value) {
		file(context, name).edit().putLong(key, value).apply();
	}
}
