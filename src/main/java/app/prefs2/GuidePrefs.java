/*
 * Stores per-device boolean guide flags in the single "guide" store and memoizes them in a static
 * map. getFlag and getFlagWithDefault check the map first, and only on a miss do they read the
 * store and cache the result. setFlag writes the store and then the map, so all three methods
 * agree on each key. OtaPrefs and SpotAreaPrefs reuse key to build their own keys.
 */
package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

import java.util.HashMap;

/**
 * Boolean flags for every device live in one "guide" store, keyed by key(deviceId, name). Results are
 * cached in a static map for the life of the process, with no eviction.
 */
public class GuidePrefs {
    public static final String KEY_SP_AI_RECOG = "key_sp_ai_recog";
    public static final String KEY_SP_AREA_GUIDE = "key_sp_Area_guide";
    public static final String KEY_SP_BUILDING_STOP = "key_sp_building_stop";
    public static final String KEY_SP_BUILD_MAP = "key_sp_build_map";
    public static final String KEY_SP_CONTROL = "key_sp_control";
    public static final String KEY_SP_CONTROLLER = "key_sp_controller";
    public static final String KEY_SP_CUSTOM_GUIDE = "key_sp_custom_guide";
    public static final String KEY_SP_DIVIDE_MAP = "key_sp_divide_map";
    public static final String KEY_SP_MERGE_MAP = "key_sp_merge_map";
    public static final String KEY_SP_MOPFORBID = "KEY_SP_MOPFORBID";
    public static final String KEY_SP_MULTIMAP_GUIDE = "key_sp_multimap_guide";
    public static final String KEY_SP_PAUSE = "key_sp_pause";
    public static final String KEY_SP_REPLACE_MAP = "key_sp_replace_map";
    public static final String KEY_SP_SILENCE_UPDATE = "key_sp_silence_update";
    public static final String KEY_SP_SPOT = "key_sp_spot";
    public static final String KEY_SP_SPOT_AREA_TIMES = "key_sp_spot_area_times";
    public static final String KEY_SP_UPDATE_TIP = "key_sp_update_tip";
    public static final String KEY_SP_VIDEO_GUIDE_4_PIP = "key_sp_video_guide_4_pip";
    public static final String KEY_SP_VWALL = "key_sp_vwall";
    public static final String KEY_SP_WATER = "key_sp_water";
    public static final String KEY_SP_WATER_TOAST = "key_sp_water_toast";
    private static final String PREFS_NAME = "guide";
    /**
     * Holds Boolean values keyed by key(deviceId, name). An entry is never removed, so once a key
     * is cached, a store value written outside setFlag is not seen.
     */
    private static HashMap<String, Object> cache = new HashMap<>();

    /**
     * Joins with "#", e.g. key("42", "key_sp_pause") gives "42#key_sp_pause".
     */
    public static String key(String deviceId, String name) {
        return deviceId + "#" + name;
    }

    public static boolean getFlag(Context context, String deviceId, String name) {
        boolean value;
        String key = key(deviceId, name);
        Object cached = cache.get(key);
        // A cached entry that is not a Boolean is treated as a miss, and the value read from the
        // store below replaces it.
        if (cached != null && (cached instanceof Boolean)) {
            return ((Boolean) cached).booleanValue();
        }
        // Passes no explicit default, so an unset key yields whatever SharedPrefsUtils returns for
        // a missing boolean, and that result is then cached as if it had been stored.
        value = SharedPrefsUtils.getInstance(context, PREFS_NAME).getBoolean(key);
        cache.put(key, Boolean.valueOf(value));
        return value;
    }

    public static boolean getFlagWithDefault(Context context, String deviceId, String name, boolean defaultValue) {
        boolean value;
        String key = key(deviceId, name);
        // Shares the cache with getFlag. Once a key is cached, defaultValue is ignored.
        Object cached = cache.get(key);
        if (cached != null && (cached instanceof Boolean)) {
            return ((Boolean) cached).booleanValue();
        }
        value = SharedPrefsUtils.getInstance(context, PREFS_NAME).getBooleanOrDefault(key, defaultValue);
        cache.put(key, Boolean.valueOf(value));
        return value;
    }

    public static void setFlag(Context context, String deviceId, String name, boolean value) {
        String key = key(deviceId, name);
        // The store is written first, then the cache, so later reads return value without touching the
        // store.
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putBoolean(key, value);
        cache.put(key, Boolean.valueOf(value));
    }
}
