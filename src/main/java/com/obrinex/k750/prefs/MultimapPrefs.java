/*
 * Tracks first-time and completion flags for the multi-map screens of one device in "multimap_sp"
 * + subPrefix. Every getter defaults to true and every clear method writes false. A flag therefore
 * reads true until its clear method runs, and no method here sets it back to true. Two flags are
 * per map: their keys get mapId appended.
 */
package com.obrinex.k750.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class MultimapPrefs {
    public static final String PREF_MULTIMAP = "multimap_sp";

    public static boolean isSaveComplete(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // A subPrefix with nothing stored counts as save-complete until clearCompleteSave runs.
        return helper.getBoolean(KEY_COMPLETE_SAVE, true);
    }
    public static boolean isFirstBuildMap(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // Stays true until clearFirstBuildMap is called for this subPrefix.
        return helper.getBoolean(KEY_FIRST_BUILDMAP, true);
    }
    public static boolean isFirstEnterMultimap(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        return helper.getBoolean(KEY_FIRST_ENTER_MULTIMAP, true);
    }
    public static boolean isFirstEnterMultimapRed(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        return helper.getBoolean(KEY_FIRST_ENTER_MULTIMAP_RED, true);
    }
    public static boolean isFirstTriggerRelocation(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        return helper.getBoolean(KEY_FIRST_TRIGGER_RELOCATION, true);
    }
    public static boolean isFirstEnterMultimapRelocation(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        return helper.getBoolean(KEY_FIRST_ENTER_MULTIMAP_RELOCATION, true);
    }
    public static boolean isCompleteSaveNewMap(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        return helper.getBoolean(KEY_COMPLETE_SAVE_NEWMAP, true);
    }
    public static boolean isNewMapToastShown(Context context, String subPrefix, String mapId) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // mapId is appended with no separator: "key_has_new_map_toast" + "7" gives
        // "key_has_new_map_toast7". Each map id has its own flag, true until clearNewMapToast runs
        // for that id.
        return helper.getBoolean(KEY_HAS_NEW_MAP_TOAST + mapId, true);
    }
    public static void clearCompleteSave(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // Clears the flag read by isSaveComplete; no method here restores it to true.
        helper.putBoolean(KEY_COMPLETE_SAVE, false);
    }
    public static void clearFirstBuildMap(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        helper.putBoolean(KEY_FIRST_BUILDMAP, false);
    }
    public static void clearNewMapToast(Context context, String subPrefix, String mapId) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        helper.putBoolean(KEY_HAS_NEW_MAP_TOAST + mapId, false);
    }
    public static void clearFirstEnterMultimap(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        helper.putBoolean(KEY_FIRST_ENTER_MULTIMAP, false);
    }
    public static void clearHasNewMap(Context context, String subPrefix, String mapId) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // Writes the same mapId-suffixed key that isHasNewMap reads; mapId "7" gives
        // "key_has_new_map7".
        helper.putBoolean(KEY_HAS_NEW_MAP + mapId, false);
    }
    public static void clearFirstEnterMultimapRed(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // Uses a key separate from clearFirstEnterMultimap, so clearing one leaves the other true.
        helper.putBoolean(KEY_FIRST_ENTER_MULTIMAP_RED, false);
    }
    public static void clearFirstTriggerRelocation(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // The trigger flag and the enter-multimap relocation flag have separate keys and are
        // cleared independently.
        helper.putBoolean(KEY_FIRST_TRIGGER_RELOCATION, false);
    }
    public static void clearFirstEnterMultimapRelocation(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        helper.putBoolean(KEY_FIRST_ENTER_MULTIMAP_RELOCATION, false);
    }


    public static boolean isHasNewMap(Context context, String subPrefix, String mapId) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // Returns true for any mapId never cleared, including ids seen for the first time.
        return helper.getBoolean(KEY_HAS_NEW_MAP + mapId, true);
    }

    public static boolean isShowFirstSettingTips(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // Stays true until clearShowFirstSettingTips runs for this subPrefix.
        return helper.getBoolean(KEY_SHOW_FIRSTSETTING_TIPS, true);
    }
    public static void clearShowFirstSettingTips(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        helper.putBoolean(KEY_SHOW_FIRSTSETTING_TIPS, false);
    }
    public static void clearCompleteSaveNewMap(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_MULTIMAP + subPrefix);
        // Separate from KEY_COMPLETE_SAVE; clearing this leaves isSaveComplete unchanged.
        helper.putBoolean(KEY_COMPLETE_SAVE_NEWMAP, false);
    }

    //多地图使用
    public static final String KEY_HAS_NEW_MAP = "key_has_new_map";
    public static final String KEY_HAS_NEW_MAP_TOAST = "key_has_new_map_toast";

    //记录是否首次进入，进入后清空
    public static final String KEY_FIRST_ENTER_MULTIMAP = "key_sp_first_enter_multimap";


    //记录是否首次进入，进入后清空，标记红点清空
    public static final String KEY_FIRST_ENTER_MULTIMAP_RED = "key_sp_first_enter_multimap_red";

    //保存完成
    public static final String KEY_COMPLETE_SAVE = "key_sp_complete_save";

    //保存新地图完成
    public static final String KEY_COMPLETE_SAVE_NEWMAP = "key_sp_complete_save_newmap";

    /**
     * Read by isFirstEnterMultimapRelocation and cleared by clearFirstEnterMultimapRelocation.
     */
    public static final String KEY_FIRST_ENTER_MULTIMAP_RELOCATION = "key_sp_first_enter_multimap_relocation";

    //设置首次触发
    public static final String KEY_FIRST_TRIGGER_RELOCATION = "key_sp_first_trigger_relocation";

    //首次设置显示
    public static final String KEY_SHOW_FIRSTSETTING_TIPS = "key_sp_show_firstsetting_tips";

    //记录是否首次建图，首次后清空
    public static final String KEY_FIRST_BUILDMAP = "key_sp_first_buildmap";

}
