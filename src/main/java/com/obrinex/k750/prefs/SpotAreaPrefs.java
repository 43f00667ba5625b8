/*
 * Stores a count per device and map in the "spot_area" file under subPrefix#mapId, with a static
 * cache that setSpotCount fills.
 */
package com.obrinex.k750.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

import java.util.HashMap;

public class SpotAreaPrefs {
    private static final String PREF_SPOT_AREA = "spot_area";

    public static final String KEY_SPOT_AREA = "key_sp_spot_area";

    private static HashMap<String, Object> spotCountCache = new HashMap<>();

    public static int getSpotCount(Context context, String subPrefix, String mapId, int defaultValue) {
        String key = GuidePrefs.buildGuideKey(subPrefix, mapId);

        Object object = spotCountCache.get(key);
        // Only values written by setSpotCount are cached. A value read from the file is returned
        // without caching, so each such call re-reads the file.
        if(null != object && object instanceof Integer) {
            return (Integer) object;
        }

        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_SPOT_AREA);
        return helper.getInt(key, defaultValue);
    }

    public static void setSpotCount(Context context, String subPrefix, String mapId, int count) {
        String key = GuidePrefs.buildGuideKey(subPrefix, mapId);

        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_SPOT_AREA);
        helper.putInt(key, count);
        // The cache is filled after the file write, so later getSpotCount calls for this key skip
        // the file.
        spotCountCache.put(key, new Integer(count));
    }

    public static final String KEY_SPOT_COUNT = "key_sp_spot_count";


}
