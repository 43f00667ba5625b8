/*
 * Keeps three per-device map values, a changed flag, an area id string and a map id, in the
 * device's own store. Each getter reads one fixed key and each setter writes one fixed key through
 * SharedPrefsUtils. Nothing is cached here, so the next matching getter sees what a setter wrote.
 */
package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

/**
 * Each deviceId gets its own store named "areachange" + deviceId, e.g. "areachange42" for deviceId "42".
 */
public class AreaChangePrefs {
    public static final String KEY_MAP_AREA_CHANGE = "map_area_change";
    public static final String KEY_MAP_AREA_ID = "map_area_id";
    public static final String KEY_MAP_ID = "mapid";
    public static final String PREFIX = "areachange";

    public static boolean isAreaChanged(Context context, String deviceId, String key) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBoolean(KEY_MAP_AREA_CHANGE);
    }

    public static String getMapAreaId(Context context, String deviceId, String key) {
        // An unset area id reads as the string "-1" rather than null.
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getStringOrDefault(KEY_MAP_AREA_ID, "-1");
    }

    public static int getMapId(Context context, String deviceId, String key) {
        // An unset map id reads as -1, and the value is stored as an int, unlike the string area
        // id.
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getInt(KEY_MAP_ID, -1);
    }

    public static void setAreaChanged(Context context, String deviceId, String key, boolean changed) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_MAP_AREA_CHANGE, changed);
    }

    public static void setMapAreaId(Context context, String deviceId, String key, String areaId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putString(KEY_MAP_AREA_ID, areaId);
    }

    public static void setMapId(Context context, String deviceId, String key, int mapId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putInt(KEY_MAP_ID, mapId);
    }
}
