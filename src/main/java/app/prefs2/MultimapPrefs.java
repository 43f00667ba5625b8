package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

/**
 * Flags per device, kept in a store named "multimap_sp" + str. Every getter returns true when its
 * key was never written, and every clear method writes false. Nothing here writes true, so each
 * flag goes from true to false once and stays there.
 */
public class MultimapPrefs {
    public static final String KEY_HAS_NEW_MAP = "key_has_new_map";
    public static final String KEY_HAS_NEW_MAP_TOAST = "key_has_new_map_toast";
    public static final String KEY_SP_COMPLETE_SAVE = "key_sp_complete_save";
    public static final String KEY_SP_COMPLETE_SAVE_NEWMAP = "key_sp_complete_save_newmap";
    public static final String KEY_SP_FIRST_BUILDMAP = "key_sp_first_buildmap";
    public static final String KEY_SP_FIRST_ENTER_MULTIMAP = "key_sp_first_enter_multimap";
    public static final String KEY_SP_FIRST_ENTER_MULTIMAP_RED = "key_sp_first_enter_multimap_red";
    public static final String KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION = "key_sp_first_enter_multimap_relocation";
    public static final String KEY_SP_FIRST_TRIGGER_RELOCATION = "key_sp_first_trigger_relocation";
    public static final String KEY_SP_SHOW_FIRSTSETTING_TIPS = "key_sp_show_firstsetting_tips";
    public static final String PREFIX = "multimap_sp";

    public static boolean isSaveComplete(Context context, String str) {
        // Uses a different key from isSaveCompleteNewMap, so clearing one leaves the other true.
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_SP_COMPLETE_SAVE, true);
    }

    public static boolean isFirstBuildMap(Context context, String str) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_SP_FIRST_BUILDMAP, true);
    }

    public static boolean isFirstEnterMultimap(Context context, String str) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP, true);
    }

    public static boolean isFirstEnterMultimapRed(Context context, String str) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP_RED, true);
    }

    public static boolean isFirstTriggerRelocation(Context context, String str) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_SP_FIRST_TRIGGER_RELOCATION, true);
    }

    public static boolean isFirstEnterMultimapRelocation(Context context, String str) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION, true);
    }

    public static boolean isSaveCompleteNewMap(Context context, String str) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_SP_COMPLETE_SAVE_NEWMAP, true);
    }

    public static boolean isNewMapToastShown(Context context, String str, String str2) {
        // The key is the constant followed directly by str2 with no separator, e.g.
        // "key_has_new_map_toast" + "3" gives "key_has_new_map_toast3". Each str2 therefore has
        // its own flag.
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_HAS_NEW_MAP_TOAST + str2, true);
    }

    public static void clearSaveComplete(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_SP_COMPLETE_SAVE, false);
    }

    public static void clearFirstBuildMap(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_SP_FIRST_BUILDMAP, false);
    }

    public static void clearNewMapToast(Context context, String str, String str2) {
        // Affects isNewMapToastShown only when called with the same str and str2.
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_HAS_NEW_MAP_TOAST + str2, false);
    }

    public static void clearFirstEnterMultimap(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_SP_FIRST_ENTER_MULTIMAP, false);
    }

    public static void clearHasNewMap(Context context, String str, String str2) {
        // Keyed per str2 like the toast flag. It clears only the entry that isHasNewMap reads for
        // the same str and str2.
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_HAS_NEW_MAP + str2, false);
    }

    public static void clearFirstEnterMultimapRed(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_SP_FIRST_ENTER_MULTIMAP_RED, false);
    }

    public static void clearFirstTriggerRelocation(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_SP_FIRST_TRIGGER_RELOCATION, false);
    }

    public static void clearFirstEnterMultimapRelocation(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION, false);
    }

    public static void clearShowFirstSettingTips(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_SP_SHOW_FIRSTSETTING_TIPS, false);
    }

    public static void clearSaveCompleteNewMap(Context context, String str) {
        SharedPrefsUtils.getInstance(context, PREFIX + str).putBoolean(KEY_SP_COMPLETE_SAVE_NEWMAP, false);
    }

    public static boolean isHasNewMap(Context context, String str, String str2) {
        // Reads true for any str2 that has not been cleared yet.
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_HAS_NEW_MAP + str2, true);
    }

    public static boolean isShowFirstSettingTips(Context context, String str) {
        return SharedPrefsUtils.getInstance(context, PREFIX + str).getBooleanOrDefault(KEY_SP_SHOW_FIRSTSETTING_TIPS, true);
    }
}
