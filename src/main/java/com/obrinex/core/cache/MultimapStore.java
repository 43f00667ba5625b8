/*
 * Holds one-time multimap flags for each wfOid in a preferences file named PREFIX plus wfOid. Each
 * flag pairs an is… reader, which defaults to true, with a clear… writer, which stores false. A
 * flag therefore reads true until its clear method first runs, and stays false afterwards, since
 * no method here writes true. The two new-map flags append a caller id to their key, which gives a
 * separate flag per id.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class MultimapStore {
    /**
     * Joined with wfOid to name the file; wfOid "abc" uses "multimap_spabc".
     */
    public static final String PREFIX = "multimap_sp";

    /**
     * Used as a key prefix followed by the id passed in, so id "7" gives the key
     * "key_has_new_map7". Each id has its own independent flag.
     */
    public static final String HAS_NEW_MAP_KEY = "key_has_new_map"; //有未查看的新地图
    /**
     * Follows the same prefix-plus-id form as HAS_NEW_MAP_KEY; id "7" gives
     * "key_has_new_map_toast7".
     */
    public static final String HAS_NEW_MAP_TOAST_KEY = "key_has_new_map_toast"; //有可替换的新地图

    public static final String FIRST_ENTER_MULTIMAP_KEY = "key_sp_first_enter_multimap";
    public static final String FIRST_ENTER_MULTIMAP_RED_KEY = "key_sp_first_enter_multimap_red";
    public static final String COMPLETE_SAVE_KEY = "key_sp_complete_save";
    public static final String COMPLETE_SAVE_NEWMAP_KEY = "key_sp_complete_save_newmap";
    public static final String FIRST_ENTER_RELOCATION_KEY = "key_sp_first_enter_multimap_relocation";
    public static final String FIRST_TRIGGER_RELOCATION_KEY = "key_sp_first_trigger_relocation";
    public static final String SHOW_FIRSTSETTING_TIPS_KEY = "key_sp_show_firstsetting_tips";
    public static final String FIRST_BUILDMAP_KEY = "key_sp_first_buildmap";

    public static boolean isCompleteSave(Context ctx, String wfOid) {
        // With the default of true, an unset entry reads true until clearCompleteSave writes
        // false.
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(COMPLETE_SAVE_KEY, true);
    }

    public static boolean isFirstBuildmap(Context ctx, String wfOid){
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(FIRST_BUILDMAP_KEY, true);
    }

    public static boolean isFirstEnterMultimap(Context ctx, String wfOid){
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(FIRST_ENTER_MULTIMAP_KEY, true);
    }

    public static boolean isFirstEnterMultimapRed(Context ctx, String wfOid){
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(FIRST_ENTER_MULTIMAP_RED_KEY, true);
    }

    public static boolean isFirstTriggerRelocation(Context ctx, String wfOid){
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(FIRST_TRIGGER_RELOCATION_KEY, true);
    }

    public static boolean isFirstEnterMultimapRelocation(Context ctx, String wfOid){
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(FIRST_ENTER_RELOCATION_KEY, true);
    }

    public static boolean isCompleteSaveNewmap(Context ctx, String wfOid){
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(COMPLETE_SAVE_NEWMAP_KEY, true);
    }

    public static boolean isHasNewMapToast(Context ctx, String wfOid, String id) {
        // The id is concatenated as text, so a null id produces the key
        // "key_has_new_map_toastnull" through Java string concatenation.
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(HAS_NEW_MAP_TOAST_KEY + id, true);
    }

    public static void clearCompleteSave(Context ctx, String wfOid) {
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(COMPLETE_SAVE_KEY, false);
    }

    public static void clearFirstBuildmap(Context ctx, String wfOid){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(FIRST_BUILDMAP_KEY, false);
    }

    public static void clearHasNewMapToast(Context ctx, String wfOid, String id) {
        // Clears only the entry for this id. isHasNewMapToast still returns true for any other id
        // until that id is cleared too.
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(HAS_NEW_MAP_TOAST_KEY + id, false);
    }

    public static void clearFirstEnterMultimap(Context ctx, String wfOid){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(FIRST_ENTER_MULTIMAP_KEY, false);
    }

    public static void clearHasNewMap(Context ctx, String wfOid, String id) {
        // Clears only this id's entry. Other ids keep reading true through isHasNewMap.
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(HAS_NEW_MAP_KEY + id, false);
    }

    public static void clearFirstEnterMultimapRed(Context ctx, String wfOid){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(FIRST_ENTER_MULTIMAP_RED_KEY, false);
    }

    public static void clearFirstTriggerRelocation(Context ctx, String wfOid){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(FIRST_TRIGGER_RELOCATION_KEY, false);
    }

    public static void clearFirstEnterMultimapRelocation(Context ctx, String wfOid){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(FIRST_ENTER_RELOCATION_KEY, false);
    }

    /**
     * This is the only writer of SHOW_FIRSTSETTING_TIPS_KEY. isShowFirstsettingTips reads it with
     * a default of true.
     */
    public static void clearShowFirstsettingTips(Context ctx, String wfOid){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(SHOW_FIRSTSETTING_TIPS_KEY, false);
    }

    public static void clearCompleteSaveNewmap(Context ctx, String wfOid){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(COMPLETE_SAVE_NEWMAP_KEY, false);
    }

    public static boolean isHasNewMap(Context ctx, String wfOid, String id){
        // Builds the same key as clearHasNewMap, so it returns false for an id only after that id
        // has been cleared.
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(HAS_NEW_MAP_KEY + id, true);
    }

    public static boolean isShowFirstsettingTips(Context ctx, String wfOid){
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(SHOW_FIRSTSETTING_TIPS_KEY, true);
    }
}
