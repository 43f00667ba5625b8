package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

/**
 * Each str gets its own store named "areachange" + str, e.g. "areachange42" for str "42".
 */
public class AreaChangePrefs {
    public static final String KEY_MAP_AREA_CHANGE = "map_area_change";
    public static final String KEY_MAP_AREA_ID = "map_area_id";
    public static final String KEY_MAP_ID = "mapid";
    public static final String PREFIX = "areachange";

    public static boolean isAreaChanged(Context context, String str, String str2) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBoolean(KEY_MAP_AREA_CHANGE);
    }

    public static String getMapAreaId(Context context, String str, String str2) {
        // When nothing was stored, this returns the string "-1", not null.
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getStringOrDefault(KEY_MAP_AREA_ID, "-1");
    }

    public static int getMapId(Context context, String str, String str2) {
        // An unset map id reads as -1. Callers compare against that value.
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getInt(KEY_MAP_ID, -1);
    }

    public static void setAreaChanged(Context context, String str, String str2, boolean z) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_MAP_AREA_CHANGE, z);
    }

    public static void setMapAreaId(Context context, String str, String str2, String str3) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putString(KEY_MAP_AREA_ID, str3);
    }

    public static void setMapId(Context context, String str, String str2, int i) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putInt(KEY_MAP_ID, i);
    }
}
