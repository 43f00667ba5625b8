/*
 * Keeps guide flags for all users in one preference file named "guide", separating users by
 * prefixing each key with the userId and "#". Reads check a static in-memory cache first. On a
 * miss they load from preferences and store the result. Writes update preferences and then the
 * cache, so later reads in the same process come from memory.
 */
package app.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

import java.util.HashMap;

public class GuideSp {
    private static final String PREF_NAME = "guide";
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

    public static final String KEY_REPLACE_MAP = "key_sp_replace_map";

    /**
     * Maps built keys to Boolean values and is never cleared here. Once a key is cached, later
     * reads never consult preferences again in this process.
     */
    private static HashMap<String, Object> cache = new HashMap<>();

    public static String buildKey(String userId, String key) {
        // For example, user "u1" and KEY_WATER give "u1#key_sp_water". A null userId becomes the
        // text "null" through string concatenation.
        return userId + "#" + key;
    }

    public static boolean isGuideShown(Context context, String userId, String key) {
        key = buildKey(userId, key);
        Object o = cache.get(key);
        if (o != null && o instanceof Boolean) {
            return (Boolean) o;
        }
        boolean isShow = SharedPrefsUtils.getInstance(context, PREF_NAME).getBoolean(key);
        cache.put(key, isShow);
        return isShow;
    }

    public static boolean getGuideFlag(Context context, String userId, String key, boolean defaultVal) {
        key = buildKey(userId, key);
        Object o = cache.get(key);
        if (o != null && o instanceof Boolean) {
            return (Boolean) o;
        }
        // defaultVal counts only on a cache miss with the key absent from preferences.
        // isGuideShown shares the cache, so a value it loaded is returned here whatever defaultVal
        // is.
        boolean isShow = SharedPrefsUtils.getInstance(context, PREF_NAME).getBooleanOrDefault(key, defaultVal);
        cache.put(key, isShow);
        return isShow;
    }

    public static void setGuideFlag(Context context, String userId, String key, boolean flag) {
        key = buildKey(userId, key);
        // Preferences are written before the cache, so the cached value always matches what was
        // just stored.
        SharedPrefsUtils.getInstance(context, PREF_NAME).putBoolean(key, flag);
        cache.put(key, flag);
    }

}
