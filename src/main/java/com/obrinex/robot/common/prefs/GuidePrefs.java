/*
 * Reads and writes boolean guide flags in a single store named "guide". Each flag entry is named
 * by joining a key and a mark with "#". A static map caches values by that joined name: the first
 * read loads from storage and caches the result, and a write updates both storage and the cache.
 * The joined-key format is also reused by other prefs classes.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

import java.util.HashMap;

/**
 * 所有与引导相关的接口
 */
public class GuidePrefs {

    private static final String PREFIX = "guide";
    /**
     * Shared by getFlag, getFlagOrDefault and setFlag, so a value cached by one is returned by the
     * others.
     */
    private static HashMap<String, Object> CACHE = new HashMap<>();

    public static final String WATER_KEY = "key_sp_water";
    public static final String WATER_TOAST_KEY = "key_sp_water_toast";
    public static final String SPOT_KEY = "key_sp_spot";
    public static final String CONTROLLER_KEY = "key_sp_controller";
    public static final String CONTROL_KEY = "key_sp_control";
    public static final String PAUSE_KEY = "key_sp_pause";
    public static final String UPDATE_TIP_KEY = "key_sp_update_tip";
    public static final String VWALL_KEY = "key_sp_vwall";
    public static final String MOPFORBID_KEY = "KEY_SP_MOPFORBID";

    public static final String BUILD_MAP_KEY = "key_sp_build_map";
    public static final String AI_RECOG_KEY = "key_sp_ai_recog";
    public static final String SILENCE_UPDATE_KEY = "key_sp_silence_update";
    public static final String CUSTOM_GUIDE_KEY = "key_sp_custom_guide";

    public static final String AREA_GUIDE_KEY = "key_sp_Area_guide"; //区域划分引导
    public static final String MULTIMAP_GUIDE_KEY = "key_sp_multimap_guide"; //多地图引导

    public static final String DIVIDE_MAP_KEY = "key_sp_divide_map";
    public static final String MERGE_MAP_KEY = "key_sp_merge_map";
    public static final String SPOT_AREA_TIMES_KEY = "key_sp_spot_area_times";
    public static final String REPLACE_MAP_KEY = "key_sp_replace_map";

    /**
     * For example, WATER_KEY with mark "u1" gives "key_sp_water#u1".
     */
    public static String buildKey(String key, String mark) {
        return key + "#" + mark;
    }

    public static boolean getFlag(Context context, String key, String mark) {
        String keyMark = buildKey(key, mark);

        Object o = CACHE.get(keyMark);
        // Only a Boolean counts as a cached hit; anything else sends the read to storage.
        if (o != null && o instanceof Boolean) {
            return (Boolean) o;
        } else {
            SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
            boolean flag = prefsHelper.getBoolean(keyMark);
            // Caches the loaded value, so later reads for this entry never go back to storage.
            CACHE.put(keyMark, flag);
            return flag;
        }
    }

    /**
     * The default applies only on the first load; once a value is cached, it is returned and a
     * different defValue is ignored.
     */
    public static boolean getFlagOrDefault(Context context, String key, String mark, boolean defValue) {
        String keyMark = buildKey(key, mark);

        Object o = CACHE.get(keyMark);
        if (o != null && o instanceof Boolean) {
            return (Boolean) o;
        } else {
            SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
            boolean flag = prefsHelper.getBoolean(keyMark, defValue);
            CACHE.put(keyMark, flag);
            return flag;
        }
    }


    public static void setFlag(Context context, String key, String mark, boolean value) {
        String keyMark = buildKey(key, mark);

        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        prefsHelper.putBoolean(keyMark, value);

        // The cache is updated after the storage write, so getFlag then returns this value without
        // reading storage.
        CACHE.put(keyMark, value);
    }
}
