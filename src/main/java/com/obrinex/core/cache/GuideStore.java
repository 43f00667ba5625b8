/*
 * Records which guide screens have been shown. It keeps one boolean per wfOid and wfType in a
 * single preferences file named "guide", under keys that buildKey forms as wfOid#wfType. Reads
 * check a static HashMap first and fill it from storage on a miss. setGuideShown writes both
 * storage and the map, so later reads see the new value without touching storage.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

import java.util.HashMap;

/**
 * 指导页缓存
 */
public class GuideStore {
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
    public static final String KEY_BUILDING_STOP = "key_sp_building_stop";
    public static final String KEY_VIDEO_GUIDE_4_PIP = "key_sp_video_guide_4_pip";
    public static final String KEY_AI_RECOG = "key_sp_ai_recog";
    public static final String KEY_SILENCE_UPDATE = "key_sp_silence_update";
    public static final String KEY_CUSTOM_GUIDE = "key_sp_custom_guide";  //定点清扫教程
    public static final String KEY_AREA_GUIDE = "key_sp_Area_guide"; //定区清扫教程
    public static final String KEY_MULTIMAP_GUIDE = "key_sp_multimap_guide"; //断点续扫与禁扫区域编辑教程
    public static final String KEY_DIVIDE_MAP = "key_sp_divide_map"; // 切分提示
    public static final String KEY_MERGE_MAP = "key_sp_merge_map"; // 合并提示
    public static final String KEY_SPOT_AREA_TIMES = "key_sp_spot_area_times"; // 定区次数
    public static final String KEY_REPLACE_MAP = "key_sp_replace_map"; // 替换地图提示


    private static final String GUIDE_SP = "guide";

    /**
     * Holds every value read or written so far, keyed like the stored entries. Being static, it is
     * shared by all callers for as long as the class is loaded.
     */
    private static HashMap<String, Object> cache = new HashMap<>();

    public static String buildKey(String wfOid, String wfType){
        // wfOid "abc" and wfType "key_sp_water" give "abc#key_sp_water". OtaStore and
        // SpotAreaStore reuse this format for their own keys.
        return wfOid + '#' + wfType;
    }

    public static boolean isGuideShown(Context ctx, String wfOid, String wfType) {
        String key = buildKey(wfOid, wfType);
        Object cacheObj = cache.get(key);
        if (cacheObj!=null && cacheObj instanceof Boolean) {
            return (Boolean)cacheObj;
        }
        boolean value = SharedPrefsHelper.getInstance(ctx, GUIDE_SP).getBoolean(key);
        // Even a value that came from the storage default is cached, so later calls return it
        // without reading storage.
        cache.put(key, value);
        return value;
    }

    public static boolean isGuideShownOrDefault(Context ctx, String wfOid, String wfType, boolean defaultValue) {
        String key = buildKey(wfOid, wfType);
        Object cacheObj = cache.get(key);
        // Once a key is cached, defaultValue is ignored. If storage lacked the key, the first
        // caller's default becomes the answer for every later call.
        if (cacheObj!=null && cacheObj instanceof Boolean) {
            return (Boolean)cacheObj;
        }
        boolean value = SharedPrefsHelper.getInstance(ctx, GUIDE_SP).getBoolean(key, defaultValue);
        cache.put(key, value);
        return value;
    }

    public static void setGuideShown(Context ctx, String wfOid, String wfType, boolean value) {
        String key = buildKey(wfOid, wfType);
        SharedPrefsHelper.getInstance(ctx, GUIDE_SP).putBoolean(key, value);
        // Updating the map as well stops isGuideShown and isGuideShownOrDefault from returning an
        // older cached value.
        cache.put(key, value);
    }
}
