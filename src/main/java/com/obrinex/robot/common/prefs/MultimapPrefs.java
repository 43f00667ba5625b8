/*
 * Holds one-shot multimap flags in a store named "multimap_sp" plus userId, so each user has
 * separate flags. Every getter defaults to true and every clear method writes false, so a flag
 * reads as true until its matching clear has run. Nothing in this class writes true back. Two
 * flags are kept per map by appending the mapId to the key name.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 * 多地图相关存储KEY
 */
public class MultimapPrefs {

    /**
     * Joined to the userId directly; for example, user "42" uses store "multimap_sp42".
     */
    public static final String PREFIX = "multimap_sp";
    public static final String COMPLETE_SAVE_KEY = "key_sp_complete_save";
    public static final String FIRST_BUILDMAP_KEY = "key_sp_first_buildmap";
    /**
     * The stored entry name is this key with the mapId appended directly, with no separator.
     */
    public static final String HAS_NEW_MAP_TOAST_KEY = "key_has_new_map_toast";
    public static final String FIRST_ENTER_MULTIMAP_KEY = "key_sp_first_enter_multimap";
    /**
     * The stored entry name is this key with the mapId appended; for example, mapId "7" gives
     * "key_has_new_map7".
     */
    public static final String HAS_NEW_MAP_KEY = "key_has_new_map";
    public static final String FIRST_ENTER_MULTIMAP_RED_KEY = "key_sp_first_enter_multimap_red";
    public static final String COMPLETE_SAVE_NEWMAP_KEY = "key_sp_complete_save_newmap";
    /**
     * Read by isShowFirstSettingTips and cleared by clearShowFirstSettingTips; both use the same
     * user store.
     */
    public static final String SHOW_FIRSTSETTING_TIPS_KEY = "key_sp_show_firstsetting_tips";
    public static final String FIRST_ENTER_RELOCATION_KEY = "key_sp_first_enter_multimap_relocation";
    public static final String FIRST_TRIGGER_RELOCATION_KEY = "key_sp_first_trigger_relocation";

    /**
     * Returns true for a user with no stored entry; it turns false only after clearCompleteSave.
     */
    public static boolean isCompleteSaved(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        return prefsHelper.getBoolean(COMPLETE_SAVE_KEY, true);
    }

    /**
     * Starts true and becomes false only after clearFirstBuildMap for the same userId.
     */
    public static boolean isFirstBuildMap(Context context, String userId) {
        return SharedPrefsHelper.getInstance(context, PREFIX + userId).getBoolean(FIRST_BUILDMAP_KEY, true);
    }

    public static boolean isFirstEnterMultimap(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        return prefsHelper.getBoolean(FIRST_ENTER_MULTIMAP_KEY, true);
    }

    public static boolean isFirstEnterMultimapRed(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        return prefsHelper.getBoolean(FIRST_ENTER_MULTIMAP_RED_KEY, true);
    }

    /**
     * Starts true and becomes false only after clearFirstTriggerRelocation.
     */
    public static boolean isFirstTriggerRelocation(Context context, String userId) {
        return SharedPrefsHelper.getInstance(context, PREFIX + userId).getBoolean(FIRST_TRIGGER_RELOCATION_KEY, true);
    }

    /**
     * Is separate from isFirstTriggerRelocation: the two use different keys and are cleared
     * independently.
     */
    public static boolean isFirstEnterMultimapRelocation(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        return prefsHelper.getBoolean(FIRST_ENTER_RELOCATION_KEY, true);
    }

    /**
     * Is independent of isCompleteSaved; the two keys differ and each has its own clear method.
     */
    public static boolean isCompleteSaveNewMap(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        return prefsHelper.getBoolean(COMPLETE_SAVE_NEWMAP_KEY, true);
    }

    /**
     * Returns true for a map that has never been cleared, so a new mapId reads as true until
     * clearNewMapToast is called with that exact mapId.
     */
    public static boolean isNewMapToastShown(Context context, String userId, String mapId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        // The mapId is appended to the key, so each map has its own entry inside the same user
        // store.
        return prefsHelper.getBoolean(HAS_NEW_MAP_TOAST_KEY + mapId, true);
    }

    /**
     * Writes false instead of removing the entry, so the default of true no longer applies.
     */
    public static void clearCompleteSave(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(COMPLETE_SAVE_KEY, false);
    }

    public static void clearFirstBuildMap(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(FIRST_BUILDMAP_KEY, false);
    }

    /**
     * Must be given the same userId and mapId as the matching read, or the read still returns its
     * default of true.
     */
    public static void clearNewMapToast(Context context, String userId, String mapId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(HAS_NEW_MAP_TOAST_KEY + mapId, false);
    }

    public static void clearFirstEnterMultimap(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(FIRST_ENTER_MULTIMAP_KEY, false);
    }

    /**
     * Clears only the entry for this mapId; entries for other maps stay as they are.
     */
    public static void clearHasNewMap(Context context, String userId, String mapId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(HAS_NEW_MAP_KEY + mapId, false);
    }

    public static void clearFirstEnterMultimapRed(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(FIRST_ENTER_MULTIMAP_RED_KEY, false);
    }

    public static void clearFirstTriggerRelocation(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(FIRST_TRIGGER_RELOCATION_KEY, false);
    }

    public static void clearFirstEnterMultimapRelocation(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(FIRST_ENTER_RELOCATION_KEY, false);
    }

    public static void clearShowFirstSettingTips(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(SHOW_FIRSTSETTING_TIPS_KEY, false);
    }

    public static void clearCompleteSaveNewMap(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        prefsHelper.putBoolean(COMPLETE_SAVE_NEWMAP_KEY, false);
    }

    /**
     * Defaults to true per map, like isNewMapToastShown, but uses the HAS_NEW_MAP_KEY entry.
     */
    public static boolean hasNewMap(Context context, String userId, String mapId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        return prefsHelper.getBoolean(HAS_NEW_MAP_KEY + mapId, true);
    }

    /**
     * Returns true until clearShowFirstSettingTips runs for this user.
     */
    public static boolean isShowFirstSettingTips(Context context, String userId) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + userId);
        return prefsHelper.getBoolean(SHOW_FIRSTSETTING_TIPS_KEY, true);
    }
}
