/*
 * Stores per-user map state in a preference file named "areachange" followed by the userId: the
 * last map id, the current area id and an area-changed flag. Each getter reads the key its
 * matching setter writes. Nothing is cached, so every call goes to SharedPrefsUtils.
 */
package app.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class AreaChangeSp {

    public static final String PREF_NAME = "areachange";

    public static final String KEY_MAP_ID = "mapid";
    public static final String KEY_MAP_AREA_ID = "map_area_id";
    public static final String KEY_MAP_AREA_CHANGE = "map_area_change";

    /**
     * 地图区域是否发生变化
     */
    public static boolean isMapAreaChanged(Context context, String userId, String mapId) {
        // The file name is PREF_NAME plus userId, e.g. user "7" reads "areachange7", so each
        // user's flags are kept apart.
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBoolean(KEY_MAP_AREA_CHANGE);
    }

    /**
     * 当前区域的Id
     */
    public static String getMapAreaId(Context context, String userId, String mapId) {
        // Falls back to the string "-1", not null, when no area id has been stored in this user's
        // file.
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getStringOrDefault(KEY_MAP_AREA_ID, "-1");
    }

    /**
     * 获取保存的最后一次的地图的ID
     */
    public static int getMapId(Context context, String userId, String mapId) {
        // Gives -1 when setMapId has never stored a value for this user.
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getInt(KEY_MAP_ID, -1);
    }

    /**
     * 设置地图区域是否发生变化
     */
    public static void setMapAreaChanged(Context context, String userId, String mapId, boolean changed) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_MAP_AREA_CHANGE, changed);
    }

    /**
     * 设置当前区域的Id
     */
    public static void setMapAreaId(Context context, String userId, String mapId, String areaId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putString(KEY_MAP_AREA_ID, areaId);
    }

    /**
     * 将最后一次的地图的ID保存起来
     */
    public static void setMapId(Context context, String userId, String mapId, int mId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putInt(KEY_MAP_ID, mId);
    }
}
