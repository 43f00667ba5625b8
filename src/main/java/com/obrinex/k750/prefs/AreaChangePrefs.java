/*
 * Reads and writes map and area-change values for one device. Each method opens a
 * SharedPrefsHelper file whose name is a fixed prefix plus subPrefix. Most values live in
 * "areachange" + subPrefix. The string map id lives in its own file, "mapid" + subPrefix, so it
 * and the int map id can share the key "mapid" without clashing. Getters return -1 or "-1" when
 * nothing was stored.
 */
package com.obrinex.k750.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class AreaChangePrefs {
    public static final String PREF_AREA_CHANGE = "areachange";

    public static final String KEY_MAP_ID = "mapid";
    public static final String KEY_MAP_AREA_ID = "map_area_id";
    public static final String KEY_MAP_AREA_CHANGE = "map_area_change";

    public static int getMapId(Context context, String subPrefix, String did) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_AREA_CHANGE + subPrefix);
        // Returns -1 when setMapId has stored nothing for this subPrefix.
        return helper.getInt(KEY_MAP_ID, -1);
    }

    public static String getStoredMapId(Context context, String subPrefix, String did) {
        // KEY_MAP_ID doubles as the file prefix: subPrefix "_x" gives the file "mapid_x", separate
        // from "areachange_x".
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, KEY_MAP_ID + subPrefix);
        return helper.getString(KEY_MAP_ID, "-1");
    }

    public static boolean isMapAreaChanged(Context context, String subPrefix, String did) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_AREA_CHANGE + subPrefix);
        // Uses the helper's one-argument getBoolean, so the default for a never-set flag comes
        // from SharedPrefsHelper.
        return helper.getBoolean(KEY_MAP_AREA_CHANGE);
    }

    public static String getMapAreaId(Context context, String subPrefix, String did) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_AREA_CHANGE + subPrefix);
        return helper.getString(KEY_MAP_AREA_ID, "-1");
    }

    public static void setMapId(Context context, String subPrefix, String did, int value) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_AREA_CHANGE + subPrefix);
        helper.putInt(KEY_MAP_ID, value);
    }

    public static void setStoredMapId(Context context, String subPrefix, String did, String value) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, KEY_MAP_ID + subPrefix);
        helper.putString(KEY_MAP_ID, value);
    }

    public static void setMapAreaChanged(Context context, String subPrefix, String did, boolean value) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_AREA_CHANGE + subPrefix);
        helper.putBoolean(KEY_MAP_AREA_CHANGE, value);
    }

    public static void setMapAreaId(Context context, String subPrefix, String did, String value) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_AREA_CHANGE + subPrefix);
        helper.putString(KEY_MAP_AREA_ID, value);
    }
}
