/*
 * Reads and writes one area-change record (a changed flag, an area id and a map id) in a store
 * named "areachange" plus the caller's key. Every method rebuilds that store name the same way, so
 * a setter and its getter only meet when they are given the same key. For example, key "abc" uses
 * store "areachangeabc". The userId argument does not take part in choosing the store or the
 * entry.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 * 地图设置 map_*
 */
public class AreaChangePrefs {

    /**
     * Each store name is this prefix followed directly by the key, with no separator.
     */
    public static final String AREA_CHANGE_PREFIX = "areachange";
    public static final String MAP_AREA_CHANGE_KEY = "map_area_change";
    public static final String MAP_AREA_ID_KEY = "map_area_id";
    public static final String MAP_ID_KEY = "mapid";

    public static boolean isMapAreaChanged(Context context, String key, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, AREA_CHANGE_PREFIX + key);
        return prefsHelper.getBoolean(MAP_AREA_CHANGE_KEY);
    }

    /**
     * Returns the string "-1" when no area id has been stored under this key.
     */
    public static String getMapAreaId(Context context, String key, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, AREA_CHANGE_PREFIX + key);
        return prefsHelper.getString(MAP_AREA_ID_KEY, "-1");
    }

    /**
     * Returns -1 when no map id has been stored, which matches the "-1" string default used for
     * the area id.
     */
    public static int getMapId(Context context, String key, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, AREA_CHANGE_PREFIX + key);
        return prefsHelper.getInt(MAP_ID_KEY, -1);
    }

    public static void setMapAreaChanged(Context context, String key, String userId, boolean isChanged) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, AREA_CHANGE_PREFIX + key);
        prefsHelper.putBoolean(MAP_AREA_CHANGE_KEY, isChanged);
    }

    public static void setMapAreaId(Context context, String key, String userId, String id) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, AREA_CHANGE_PREFIX + key);
        prefsHelper.putString(MAP_AREA_ID_KEY, id);
    }

    public static void setMapId(Context context, String key, String userId, int id) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, AREA_CHANGE_PREFIX + key);
        prefsHelper.putInt(MAP_ID_KEY, id);
    }
}
