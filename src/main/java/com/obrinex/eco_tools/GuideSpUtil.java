/*
 * Stores per-device boolean guide flags in the "guide" preferences through SpUtil, with a static
 * in-memory map in front so repeated reads skip storage. Keys combine the device id and the flag
 * name via buildKey. setFlag writes storage and cache together. Reads fill the cache only with
 * values that do not depend on the caller's default.
 */
package com.obrinex.eco_tools;

import android.content.Context;

import java.util.HashMap;

public class GuideSpUtil {

    private static final String GUIDE_PREFS_NAME = "guide";

    /**
     * Keyed by buildKey output and shared by all devices; nothing in this class removes entries.
     */
    private static HashMap<String, Object> cache = new HashMap<>();

    public static final String KEY_SP_WATER = "key_sp_water";
    public static final String KEY_SP_WATER_TOAST = "key_sp_water_toast";
    public static final String KEY_SP_SPOT = "key_sp_spot";


    public static final String KEY_SP_CONTROLLER = "key_sp_controller";
    public static final String KEY_SP_CONTROL = "key_sp_control";
    public static final String KEY_SP_PAUSE = "key_sp_pause";
    public static final String KEY_SP_UPDATE_TIP = "key_sp_update_tip";

    public static final String KEY_SP_VWALL = "key_sp_vwall";

    public static final String KEY_SP_MOPFORBID = "KEY_SP_MOPFORBID";


    public static final String KEY_SP_BUILD_MAP = "key_sp_build_map";
    public static final String KEY_SP_AI_RECOG = "key_sp_ai_recog";

    public static final String KEY_SP_SILENCE_UPDATE = "key_sp_silence_update";

    public static final String KEY_SP_CUSTOM_GUIDE = "key_sp_custom_guide";
    public static final String KEY_SP_AREA_GUIDE = "key_sp_Area_guide";

    public static final String KEY_SP_MULTIMAP_GUIDE = "key_sp_multimap_guide";


    public static final String KEY_SP_DIVIDE_MAP = "key_sp_divide_map";
    public static final String KEY_SP_MERGE_MAP = "key_sp_merge_map";
    public static final String KEY_SP_SPOT_AREA_TIMES = "key_sp_spot_area_times";

    public static final String KEY_SP_REPLACE_MAP = "key_sp_replace_map";


    public static String buildKey(String deviceid, String key) {
        // E.g. device "d1" and KEY_SP_WATER give "d1#key_sp_water"; a null device id becomes the
        // text "null".
        return deviceid + "#" + key;
    }

    public static boolean getFlag(Context context, String deviceId, String key) {
        return getFlagOrDefault(context, deviceId, key, false);
    }

    public static boolean getFlagOrDefault(Context context, String deviceId, String key, boolean def) {
        String mapKey = buildKey(deviceId, key);
        Object cached = cache.get(mapKey);
        if (null != cached && cached instanceof Boolean) {
            return (Boolean)cached;
        }
        SharedPrefsHelper prefs = SpUtil.getInstance(context, GUIDE_PREFS_NAME);
        boolean state = prefs.getBooleanOrDefault(mapKey, def);
        // Rereading with the opposite default tells a stored value apart from a fallback. If the
        // key yields false with default false but true with default true, the result came from the
        // default. That result is left uncached, so a later call with another default still gets
        // its own default.
        if (state == prefs.getBooleanOrDefault(mapKey, !state)) {
            cache.put(mapKey, state);
        }
        return state;
    }

    public static void setFlag(Context context, String deviceId, String key, boolean value) {
        String mapKey = buildKey(deviceId, key);
        SpUtil.getInstance(context, GUIDE_PREFS_NAME).putBoolean(mapKey, value);
        cache.put(mapKey, value);
    }

}
