/*
 * Stores integer values in the store "spot_area" under GuidePrefs-style "key#mark" names. Values
 * written by the setter are also cached in a static map, and the getter checks that map first.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

import java.util.HashMap;

/**
 * 区域相关整型数据的存储prefs，带内存缓存
 */
public class SpotAreaPrefs {
    private static final String PREFIX = "spot_area";
    public static final String SPOT_AREA_KEY = "key_sp_spot_area";
    public static final String SPOT_COUNT_KEY = "key_sp_spot_count";
    private static HashMap<String, Object> CACHE = new HashMap<>();

    public static int getSpotAreaValue(Context context, String key, String mark, int defValue) {
        String keyMark = GuidePrefs.buildKey(key, mark);
        Object o = CACHE.get(keyMark);
        // Only a value placed in the cache by setSpotAreaValue counts as a hit.
        if (o != null && o instanceof Integer) {
            // 优先返回内存缓存中的值，减少sp的读取
            return (Integer) o;
        } else {
            SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
            // Values read from storage are not cached, so every read before the first set goes to
            // storage. When the entry is absent, defValue is returned.
            return prefsHelper.getInt(keyMark, defValue);
        }
    }

    public static void setSpotAreaValue(Context context, String key, String mark, int value) {
        String keyMarkStr = GuidePrefs.buildKey(key, mark);
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX);
        prefsHelper.putInt(keyMarkStr, value);
        // Caches after writing, so later reads for this key and mark skip storage.
        CACHE.put(keyMarkStr, new Integer(value));
    }
}
