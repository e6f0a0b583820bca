package com.zenririo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences.
 */
public class PreferencesUtils {

	private static final String PREFERENCE_NAME = "zenririo";

	public static boolean putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
}
