/*
 * Stores boolean flags in the shared preferences file named guide under feature#key names. A
 * static cache is consulted first, so each key is read from storage at most once until it is
 * written again.
 */
package com.obrinex.module.more_list_v1.guide;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

import java.util.HashMap;

public class GuidePrefs {

	private static final String PREFS_NAME = "guide";
	
	public static final String KEY_MORE = "key_sp_more";	
	
	/**
	 * Shared by every caller for the process lifetime and filled only with Boolean values.
	 */
	private static HashMap<String, Object> cache = new HashMap<String, Object>();
	
	public static String buildKey(String feature, String key) {
		// For example, feature more with KEY_MORE gives more#key_sp_more.
		return feature + "#" + key;
	}
	
	public static boolean getFlag(Context context, String feature, String key) {
		String formatKey = buildKey(feature, key);
		Object value = cache.get(formatKey);
		if (value != null && value instanceof Boolean) {
			return (Boolean)value;
		} else {
			// Cache miss: read storage using the helper's own default for an absent key, then
			// cache it.
			boolean v = SharedPrefsHelper.getInstance(context,
					PREFS_NAME).getBoolean(formatKey);
			cache.put(formatKey, v);
			return v;			
		}
	}
	
	public static boolean getFlagWithDefault(Context context, String feature, String key, boolean defaultf) {
		String formatKey = buildKey(feature, key);
		Object value = cache.get(formatKey);
		if (value != null && value instanceof Boolean) {
			return (Boolean)value;
		} else {
			boolean v = SharedPrefsHelper.getInstance(context,
					PREFS_NAME).getBoolean(formatKey, defaultf);
			cache.put(formatKey, v);
			return v;			
		}
	}
	
	public static void setFlag(Context context, String feature, String key, boolean value) {
		String formatKey = buildKey(feature, key);
		SharedPrefsHelper.getInstance(context, PREFS_NAME)
				.putBoolean(formatKey, value);
		// Updating the cache after the write lets later reads return the new value without
		// touching storage.
		cache.put(formatKey, value);
	}
	
}
