/*
 * Stores multi-map prompt and first-use flags in a preference file named "multimap_sp" followed by
 * the userId. Every getter defaults to true when nothing is stored, and every clear method writes
 * false. No method here writes true, so once a flag is cleared its getter keeps returning false
 * for that user. Two flags are stored per map name and the rest per user. Nothing is cached; each
 * call reads or writes preferences directly.
 */
package app.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class MultimapSp {

    /**
     * Combined with the userId to form the file name: user "42" uses the file "multimap_sp42".
     */
    public static final String PREF_NAME = "multimap_sp";

    /**
     * Both KEY_HAS_NEW_MAP and KEY_HAS_NEW_MAP_TOAST act as prefixes with mapName appended. For
     * example, "Home" gives "key_has_new_mapHome" and "key_has_new_map_toastHome", so each map
     * keeps its own two flags.
     */
    public static final String KEY_HAS_NEW_MAP = "key_has_new_map";
    public static final String KEY_HAS_NEW_MAP_TOAST = "key_has_new_map_toast";
    public static final String KEY_FIRST_ENTER_MULTIMAP = "key_sp_first_enter_multimap";
    public static final String KEY_FIRST_ENTER_MULTIMAP_RED = "key_sp_first_enter_multimap_red";
    public static final String KEY_COMPLETE_SAVE = "key_sp_complete_save";
    public static final String KEY_COMPLETE_SAVE_NEWMAP = "key_sp_complete_save_newmap";
    public static final String KEY_FIRST_ENTER_MULTIMAP_RELOCATION = "key_sp_first_enter_multimap_relocation";
    public static final String KEY_FIRST_TRIGGER_RELOCATION = "key_sp_first_trigger_relocation";
    public static final String KEY_SHOW_FIRSTSETTING_TIPS = "key_sp_show_firstsetting_tips";
    public static final String KEY_FIRST_BUILDMAP = "key_sp_first_buildmap";

    /**
     * 判断是否多地图存储完成
     */
    public static boolean isMultimapSaveComplete(Context context, String userId) {
        // True on a fresh install, because nothing is stored yet, and stays true until
        // clearCompleteSave runs for this user.
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_COMPLETE_SAVE, true);
    }

    /**
     * True until clearFirstBuildMap has written false for this user.
     */
    public static boolean isFirstBuildMap(Context context, String userId) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_FIRST_BUILDMAP, true);
    }

    /**
     * 判断是否是第一次使用地图
     */
    public static boolean isFirstEnterMultimap(Context context, String userId) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_FIRST_ENTER_MULTIMAP, true);
    }

    /**
     * 判断是否是第一次使用地图，详细页弹红点
     */
    public static boolean isFirstEnterMultimapRed(Context context, String userId) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_FIRST_ENTER_MULTIMAP_RED, true);
    }

    /**
     * 判断是否第一次手动触发重定位/自动重定位
     */
    public static boolean isFirstTriggerRelocation(Context context, String userId) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_FIRST_TRIGGER_RELOCATION, true);
    }

    /**
     * 判断是否第一次进入重定位详情
     */
    public static boolean isFirstEnterMultimapRelocation(Context context, String userId) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_FIRST_ENTER_MULTIMAP_RELOCATION, true);
    }

    /**
     * 判断是否需要提示新地图产生
     */
    public static boolean isCompleteSaveNewMap(Context context, String userId) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_COMPLETE_SAVE_NEWMAP, true);
    }

    /**
     * 判断是否提示新地图产生
     */
    public static boolean isHasNewMapToast(Context context, String userId, String mapName) {
        // Reads the same per-map key that clearHasNewMapToast writes. A null mapName is appended
        // as the text "null".
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_HAS_NEW_MAP_TOAST + mapName, true);
    }

    /**
     * 多地图存储flag进行清空
     */
    public static void clearCompleteSave(Context context, String userId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_COMPLETE_SAVE, false);
    }


    /**
     * The only writer of KEY_FIRST_BUILDMAP, after which isFirstBuildMap returns false.
     */
    public static void clearFirstBuildMap(Context context, String userId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_FIRST_BUILDMAP, false);
    }

    /**
     * 多地图提示新地图产生flag进行清空
     */
    public static void clearHasNewMapToast(Context context, String userId, String mapName) {
        // Clears only the map named mapName; the toast flags of other maps keep their own values.
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_HAS_NEW_MAP_TOAST + mapName, false);
    }

    /**
     * 多地图使用的flag进行清空
     */
    public static void clearFirstEnterMultimap(Context context, String userId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_FIRST_ENTER_MULTIMAP, false);
    }

    /**
     * Writes false under KEY_HAS_NEW_MAP plus mapName, the key isHasNewMap reads, leaving the
     * toast flag of the same map untouched.
     */
    public static void clearHasNewMap(Context context, String userId, String mapName) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_HAS_NEW_MAP + mapName, false);
    }

    /**
     * 判断是否是第一次使用地图，详细页弹红点flag进行清空
     */
    public static void clearFirstEnterMultimapRed(Context context, String userId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_FIRST_ENTER_MULTIMAP_RED, false);
    }

    /**
     * 手动触发重定位第一次进入flag进行清空
     */
    public static void clearFirstTriggerRelocation(Context context, String userId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_FIRST_TRIGGER_RELOCATION, false);
    }

    /**
     * 重定位第一次进入flag进行清空
     */
    public static void clearFirstEnterMultimapRelocation(Context context, String userId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_FIRST_ENTER_MULTIMAP_RELOCATION, false);
    }

    //重置弹框
    public static void clearFirstSettingTips(Context context, String userId) {
        // Clears KEY_SHOW_FIRSTSETTING_TIPS, which isFirstSettingTips reads with a default of
        // true.
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_SHOW_FIRSTSETTING_TIPS, false);
    }

    /**
     * 提示新地图产生flag进行清空
     */
    public static void clearCompleteSaveNewMap(Context context, String userId) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_COMPLETE_SAVE_NEWMAP, false);
    }

    /**
     * 判断是否新地图产生
     */
    public static boolean isHasNewMap(Context context, String userId, String mapName) {
        // True for any map name that clearHasNewMap has not been called with for this user.
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_HAS_NEW_MAP + mapName, true);
    }
    //判断是否显示首次设置提示弹框
    public static boolean isFirstSettingTips(Context context, String userId) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBooleanOrDefault(KEY_SHOW_FIRSTSETTING_TIPS, true);
    }
}
