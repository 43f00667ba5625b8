/*
 * Keeps per-device multi-map UI flags, each in a preferences file named by appending the device id
 * to "multimap_sp", reached through SpUtil; device "d1" uses "multimap_spd1". Every is* getter
 * reads with a default of true and every clear* method writes false. Each flag therefore reads
 * true until its matching clear call, and nothing in this class sets it back to true. The new-map
 * key and the new-map toast key act as prefixes joined to a caller's name, giving one flag per
 * map.
 */
package com.obrinex.eco_tools;

import android.content.Context;

public class MultimapSpUtil {

    public static final String MULTIMAP_SP_NAME = "multimap_sp";

    /**
     * Prefix only: with name "home" the stored key is "key_has_new_maphome", with no separator.
     */
    public static final String KEY_HAS_NEW_MAP = "key_has_new_map";

    public static final String KEY_HAS_NEW_MAP_TOAST = "key_has_new_map_toast";

    /**
     * The plain and red first-entry flags are separate keys, each cleared by its own method.
     */
    public static final String KEY_SP_FIRST_ENTER_MULTIMAP = "key_sp_first_enter_multimap";
    public static final String KEY_SP_FIRST_ENTER_MULTIMAP_RED= "key_sp_first_enter_multimap_red";

    public static final String KEY_SP_COMPLETE_SAVE = "key_sp_complete_save";
    public static final String KEY_SP_COMPLETE_SAVE_NEWMAP = "key_sp_complete_save_newmap";

    public static final String KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION = "key_sp_first_enter_multimap_relocation";

    public static final String KEY_SP_FIRST_TRIGGER_RELOCATION = "key_sp_first_trigger_relocation";

    public static final String KEY_SP_SHOW_FIRSTSETTING_TIPS = "key_sp_show_firstsetting_tips";


    public static final String KEY_SP_FIRST_BUILDMAP = "key_sp_first_buildmap";


    /**
     * Pairs with clearSaveComplete; a device with no stored value reads as saved.
     */
    public static boolean isSaveComplete(Context context, String deviceId) {
        return SpUtil.getInstance(context, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_SP_COMPLETE_SAVE, true);
    }

    /**
     * Stays true until clearFirstBuildMap runs for the same device id.
     */
    public static boolean isFirstBuildMap(Context context, String deviceId){
        return SpUtil.getInstance(context, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_SP_FIRST_BUILDMAP,true);
    }

    public static boolean isFirstEnterMultimap(Context m, String deviceId) {
        return SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP, true);
    }

    public static boolean isFirstEnterMultimapRed(Context m, String deviceId) {
        return SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP_RED, true);
    }
    /**
     * Relocation has two flags, one for first entry and one for first trigger, and they are
     * cleared independently.
     */
    public static boolean isFirstTriggerRelocation(Context m, String deviceId) {
        return SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_SP_FIRST_TRIGGER_RELOCATION, true);
    }
    public static boolean isFirstEnterMultimapRelocation(Context m, String deviceId) {
        return SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION, true);
    }
    public static boolean isSaveCompleteNewMap(Context m, String deviceId) {
        return SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_SP_COMPLETE_SAVE_NEWMAP, true);
    }
    /**
     * Uses the same name suffix as clearNewMapToast; a name with no entry reads as enabled.
     */
    public static boolean isNewMapToastEnabled(Context context, String deviceId, String name) {
        return SpUtil.getInstance(context, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_HAS_NEW_MAP_TOAST + name, true);
    }

    /**
     * Writes only to this device's file, so other devices keep their own value.
     */
    public static void clearSaveComplete(Context context, String deviceId) {
        SpUtil.getInstance(context, MULTIMAP_SP_NAME + deviceId).putBoolean(KEY_SP_COMPLETE_SAVE,false);
    }

    public static void clearFirstBuildMap(Context context, String deviceId) {
        SpUtil.getInstance(context, MULTIMAP_SP_NAME + deviceId).putBoolean(KEY_SP_FIRST_BUILDMAP,false);
    }
    public static void clearNewMapToast(Context context, String deviceId, String name) {
        SpUtil.getInstance(context, MULTIMAP_SP_NAME + deviceId).putBoolean(KEY_HAS_NEW_MAP_TOAST + name ,false);
    }

    public static void clearFirstEnterMultimap(Context m, String deviceId) {
        SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).putBoolean( KEY_SP_FIRST_ENTER_MULTIMAP, false);
    }
    /**
     * The name must match the one passed to isHasNewMap exactly, or a different key is cleared.
     */
    public static void clearHasNewMap(Context m, String deviceId,String name) {
        SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).putBoolean( KEY_HAS_NEW_MAP + name, false);
    }
    public static void clearFirstEnterMultimapRed(Context m, String deviceId) {
        SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).putBoolean( KEY_SP_FIRST_ENTER_MULTIMAP_RED, false);
    }
    public static void clearFirstTriggerRelocation(Context m, String deviceId) {
        SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).putBoolean( KEY_SP_FIRST_TRIGGER_RELOCATION, false);
    }
    public static void clearFirstEnterMultimapRelocation(Context m, String deviceId) {
        SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).putBoolean( KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION, false);
    }
    /**
     * Pairs with isShowFirstSettingTips.
     */
    public static void clearShowFirstSettingTips(Context m, String deviceId){
        SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).putBoolean( KEY_SP_SHOW_FIRSTSETTING_TIPS, false);
    }

    /**
     * Clears the flag read by isSaveCompleteNewMap, which is separate from the plain save-complete
     * flag.
     */
    public static void clearSaveCompleteNewMap(Context m, String deviceId){
        SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).putBoolean(KEY_SP_COMPLETE_SAVE_NEWMAP, false);
    }

    /**
     * Reads true for any name never cleared, including a null name, which forms the key
     * "key_has_new_mapnull".
     */
    public static boolean isHasNewMap(Context m, String deviceId,String name){
        return SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_HAS_NEW_MAP + name,true);
    }
    public static boolean isShowFirstSettingTips(Context m, String deviceId) {
        return SpUtil.getInstance(m, MULTIMAP_SP_NAME + deviceId).getBooleanOrDefault(KEY_SP_SHOW_FIRSTSETTING_TIPS, true);
    }

}
