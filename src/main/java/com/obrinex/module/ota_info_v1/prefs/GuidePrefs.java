/*
 * Per-device boolean flags kept in the guide preferences file, with a static in-memory cache in
 * front of it. Each stored key joins the device sn and a flag name with '#', built by key, which
 * OtaPrefs also uses for its own file. A read fills the cache on first use, and a write goes to
 * the file and the cache together, so later reads for that key skip the file.
 */
package com.obrinex.module.ota_info_v1.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

import java.util.HashMap;

public class GuidePrefs {
    /**
     * Static, so entries last for the whole process and are shared by all devices, kept apart only
     * by the sn prefix in each key.
     */
    private static HashMap<String, Object> cache = new HashMap<>();
    private static final String SP_FILE = "guide";
    public static final String KEY_WATER = "key_sp_water";
    public static final String KEY_WATER_TOAST = "key_sp_water_toast";
    public static final String KEY_SPOT = "key_sp_spot";
    public static final String KEY_CONTROLLER = "key_sp_controller";
    public static final String KEY_CONTROL = "key_sp_control";
    public static final String KEY_PAUSE = "key_sp_pause";
    public static final String KEY_UPDATE_TIP = "key_sp_update_tip";
    public static final String KEY_VWALL = "key_sp_vwall";
    public static final String KEY_MOPFORBID = "KEY_SP_MOPFORBID";
    public static final String KEY_BUILD_MAP = "key_sp_build_map";
    public static final String KEY_AI_RECOG = "key_sp_ai_recog";
    public static final String KEY_SILENCE_UPDATE = "key_sp_silence_update";
    public static final String KEY_CUSTOM_GUIDE = "key_sp_custom_guide";
    public static final String KEY_AREA_GUIDE = "key_sp_Area_guide";
    public static final String KEY_MULTIMAP_GUIDE = "key_sp_multimap_guide";
    public static final String KEY_DIVIDE_MAP = "key_sp_divide_map";
    public static final String KEY_MERGE_MAP = "key_sp_merge_map";
    public static final String KEY_SPOT_AREA_TIMES = "key_sp_spot_area_times";

    public static String key(String sn, String key) {
        // For example sn ABC and KEY_WATER give ABC#key_sp_water; a null sn becomes the text null
        // in the key.
        return sn + "#" + key;
    }

    public static boolean getBoolean(Context context, String sn, String key) {
        String k = key(sn, key);
        Object o = cache.get(k);
        if (o != null && o instanceof Boolean) {
            return (boolean) o;
        }
        boolean v = SharedPrefsHelper.getInstance(context, SP_FILE).getBoolean(k);
        cache.put(k, v);
        return v;
    }

    public static boolean getBooleanOrDefault(Context context, String sn, String key, boolean defaultValue) {
        String k = key(sn, key);
        // A cached value is returned even if it was first read with another default, so
        // defaultValue only matters on the first read of a key.
        Object o = cache.get(k);
        if (o != null && o instanceof Boolean) {
            return (boolean) o;
        }
        boolean v = SharedPrefsHelper.getInstance(context, SP_FILE).getBoolean(k, defaultValue);
        cache.put(k, v);
        return v;
    }

    public static void putBoolean(Context context, String sn, String key, boolean value) {
        String k = key(sn, key);
        SharedPrefsHelper.getInstance(context, SP_FILE).putBoolean(k, value);
        cache.put(k, value);
    }
}
