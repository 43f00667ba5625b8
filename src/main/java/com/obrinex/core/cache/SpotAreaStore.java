/*
 * Stores a spot count for each wfOid#wfType key in the preferences file "spot_area", with a static
 * HashMap in front of storage.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

import java.util.HashMap;

/**
 * 定区定点cache
 *
 */
public class SpotAreaStore {
    private static final String PREFIX = "spot_area";

    public static final String SPOT_AREA_KEY = "key_sp_spot_area";
    public static final String SPOT_COUNT_KEY = "key_sp_spot_count";

    private static HashMap<String, Object> cache = new HashMap<>();

    public static int getSpotCount(Context ctx, String wfOid, String wfType, int defValue){
        String key = GuideStore.buildKey(wfOid, wfType);
        Object cacheObj = cache.get(key);
        if (cacheObj!=null && cacheObj instanceof Integer) {
            return (Integer)cacheObj;
        }
        // A miss does not fill the map, so storage is read on every call for a key until
        // setSpotCount runs for it.
        return SharedPrefsHelper.getInstance(ctx, PREFIX).getInt(key, defValue);
    }

    public static void setSpotCount(Context ctx, String wfOid, String wfType, int value){
        String key = GuideStore.buildKey(wfOid, wfType);
        SharedPrefsHelper.getInstance(ctx, PREFIX).putInt(key, value);
        // Caching the written value lets getSpotCount skip storage for this key from then on, and
        // defValue is no longer used.
        cache.put(key, new Integer(value));
    }
}
