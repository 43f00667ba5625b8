/*
 * Persists the latest map-area switch for each wfOid in a preferences file named PREFIX plus
 * wfOid. It keeps three values: a changed flag, the selected area id and a map id. Each getter
 * reads back whatever its matching setter last wrote under the same key.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 * 地点切换缓存
 *
 */
public class AreaChangeStore {
    /**
     * Joined with wfOid to name the file, so each wfOid keeps its own copy of these keys; wfOid
     * "abc" uses file "areachangeabc".
     */
    public static final String PREFIX = "areachange";

    public static final String MAP_AREA_CHANGE_KEY = "map_area_change"; //用户切换地图地点
    public static final String MAP_AREA_ID_KEY = "map_area_id"; //设置最新切换地点id
    public static final String MAP_ID_KEY = "mapid";

    public static boolean isMapAreaChanged(Context ctx, String wfOid, String wfType){
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(MAP_AREA_CHANGE_KEY);
    }

    public static String getMapAreaId(Context ctx, String wfOid, String wfType){
        // Returns the string "-1" when no area id has been stored yet.
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getString(MAP_AREA_ID_KEY, "-1");
    }

    public static int getMapId(Context ctx, String wfOid, String wfType){
        // Returns -1 when no map id has been stored yet.
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getInt(MAP_ID_KEY, -1);
    }

    public static void setMapAreaChanged(Context ctx, String wfOid, String wfType, boolean value){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(MAP_AREA_CHANGE_KEY, value);
    }

    public static void setMapAreaId(Context ctx, String wfOid, String wfType, String value){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putString(MAP_AREA_ID_KEY, value);
    }

    public static void setMapId(Context ctx, String wfOid, String wfType, int value){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putInt(MAP_ID_KEY, value);
    }
}
