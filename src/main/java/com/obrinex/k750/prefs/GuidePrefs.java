/*
 * Stores one-time guide flags and guide text in the single "guide" file, keyed by subPrefix + "#"
 * + key so that entries for different subPrefix values sit side by side. A static map mirrors
 * entries under the same combined key. Reads return a cached value of the expected type; otherwise
 * they load from the file and cache the result. Setters write the file and then the cache. Other
 * preference classes reuse buildGuideKey to form their own keys.
 */
package com.obrinex.k750.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

import java.util.HashMap;

public class GuidePrefs {
    private static final String PREF_GUIDE = "guide";

    /**
     * Lives for the process, and nothing in this class clears it, so once a key is cached, later
     * file changes made by other code are not seen.
     */
    private static HashMap<String, Object> guideCache = new HashMap<>();

    public static String buildGuideKey(String subPrefix, String key) {
        // Example: subPrefix "d1" and KEY_SPOT give "d1#key_sp_spot".
        return subPrefix + "#" + key;
    }

    public static boolean isGuideShown(Context context, String subPrefix, String key) {
        key = buildGuideKey(subPrefix, key);
        Object object = guideCache.get(key);
        // A String cached for the same key by setGuideText fails this test, so the value is
        // re-read as a boolean and replaces the cache entry.
        if (null != object && object instanceof Boolean) {
            return (Boolean)object;
        }

        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_GUIDE);
        boolean shown = helper.getBoolean(key);
        guideCache.put(key, shown);
        return shown;
    }

    public static boolean getGuideFlagOrDefault(Context context, String subPrefix, String key, boolean defaultValue) {
        key = buildGuideKey(subPrefix, key);

        // Shares the cache with isGuideShown, so after the first load of a key, later calls return
        // the cached value and defaultValue has no effect.
        Object object = guideCache.get(key);
        if (null != object && object instanceof Boolean) {
            return (Boolean)object;
        }

        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_GUIDE);
        boolean flag = helper.getBoolean(key, defaultValue);
        guideCache.put(key, flag);
        return flag;
    }

    public static String getGuideText(Context context, String subPrefix, String key) {
        key = buildGuideKey(subPrefix, key);
        Object object = guideCache.get(key);
        // A cached null fails instanceof, so missing text is read from the file on every call.
        if (object instanceof String) {
            return (String)object;
        }

        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_GUIDE);
        String value = helper.getString(key);
        guideCache.put(key, value);
        return value;
    }

    public static void setGuideFlag(Context context, String subPrefix, String key, boolean flag) {
        key = buildGuideKey(subPrefix, key);
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_GUIDE);
        // The file is written before the cache; both boolean readers then return this flag without
        // touching the file.
        helper.putBoolean(key, flag);
        guideCache.put(key, flag);
    }

    public static void setGuideText(Context context, String subPrefix, String key, String text) {
        key = buildGuideKey(subPrefix, key);
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_GUIDE);
        helper.putString(key, text, true);
        guideCache.put(key, text);
    }

    /**
     * Guide keys that callers pass as key; buildGuideKey combines each with subPrefix before
     * storage.
     */
    public static final String KEY_MAIN_3_GUIDE = "key_sp_main_3_guide";
    public static final String KEY_AUTO_EMPTY_END = "key_sp_auto_empty_end";
    public static final String KEY_FROM_OTHER = "KEY_SP_FROM_OTHER";

    //map built
    public static final String KEY_MAP_BUILT_GUIDE = "key_sp_map_built_guide";
    public static final String KEY_SHOULD_SHOW_MAP_BUILT_GUIDE = "key_sp_should_show_map_built_guide";
    public static final String KEY_MAP_BUILT_GUIDE_OPEN = "key_sp_map_built_guide_open";
    public static final String KEY_MAP_EXIST_GUIDE = "key_sp_map_exist_guide";
    public static final String KEY_MAP_UPDATE = "key_sp_map_update";

    public static final String KEY_CUSTOM_GUIDE = "key_sp_custom_guide";
    public static final String KEY_AREA_GUIDE = "key_sp_Area_guide";

    public static final String KEY_MULTIMAP_GUIDE = "key_sp_multimap_guide";
    // 划分
    public static final String KEY_DIVIDE_MAP = "key_sp_divide_map";
    //合并
    public static final String KEY_MERGE_MAP = "key_sp_merge_map";
    //点清清扫轮次
    public static final String KEY_SPOT_AREA_TIMES = "key_sp_spot_area_times";
    //替换为当前地图
    public static final String KEY_REPLACE_MAP = "key_sp_replace_map";
    public static final String KEY_MOP_FORBID = "KEY_SP_MOPFORBID";
    //拖洗结束开关
    public static final String KEY_MOP_FINISH_REMINDER = "key_sp_mop_finish_reminder";
    //建图
    public static final String KEY_BUILD_MAP = "key_sp_build_map";
    //建图时无地图自动
    public static final String KEY_NO_MAP_AUTO = "key_sp_no_map_auto";
    //建图停止提示
    public static final String KEY_BUILDING_STOP = "key_sp_building_stop";

    public static final String KEY_CONTROL = "key_sp_control";
    public static final String KEY_CONTROLLER = "key_sp_controller";
    public static final String KEY_SPOT = "key_sp_spot";
    public static final String KEY_PAUSE = "key_sp_pause";
    public static final String KEY_VWALL = "key_sp_vwall";

    public static final String KEY_WATER = "key_sp_water";
    public static final String KEY_WATER_TOAST = "key_sp_water_toast";

    public static final String KEY_UPDATE_TIP = "key_sp_update_tip";

    public static final String KEY_VIDEO_GUIDE_4_PIP = "key_sp_video_guide_4_pip";

    public static final String KEY_AI_RECOG = "key_sp_ai_recog";
    public static final String KEY_SILENCE_UPDATE = "key_sp_silence_update";
}
