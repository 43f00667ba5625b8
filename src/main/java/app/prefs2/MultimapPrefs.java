/*
 * Keeps per-device one-shot flags for map building, saving, multimap entry, relocation and new-map
 * notices. Each flag has one getter that reads it with a default of true and one clear method that
 * writes false. The new-map and new-map toast flags are further keyed by a mapId appended to their
 * constant, so one device holds a separate entry per map. Nothing is cached, and every call goes
 * straight to the device's store.
 */
package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

/**
 * Flags per device, kept in a store named "multimap_sp" + deviceId. Every getter returns true when its
 * key was never written, and every clear method writes false. Nothing here writes true, so each
 * flag goes from true to false once and stays there.
 */
public class MultimapPrefs {
    /**
     * Used as a prefix with mapId appended. It is also a prefix of KEY_HAS_NEW_MAP_TOAST, so a
     * mapId of "_toast3" would build "key_has_new_map_toast3", the same key as the toast flag for
     * mapId "3".
     */
    public static final String KEY_HAS_NEW_MAP = "key_has_new_map";
    public static final String KEY_HAS_NEW_MAP_TOAST = "key_has_new_map_toast";
    /**
     * KEY_SP_COMPLETE_SAVE and KEY_SP_COMPLETE_SAVE_NEWMAP are always used whole, never with a
     * suffix, so they stay two separate entries despite the shared prefix.
     */
    public static final String KEY_SP_COMPLETE_SAVE = "key_sp_complete_save";
    public static final String KEY_SP_COMPLETE_SAVE_NEWMAP = "key_sp_complete_save_newmap";
    public static final String KEY_SP_FIRST_BUILDMAP = "key_sp_first_buildmap";
    public static final String KEY_SP_FIRST_ENTER_MULTIMAP = "key_sp_first_enter_multimap";
    public static final String KEY_SP_FIRST_ENTER_MULTIMAP_RED = "key_sp_first_enter_multimap_red";
    public static final String KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION = "key_sp_first_enter_multimap_relocation";
    public static final String KEY_SP_FIRST_TRIGGER_RELOCATION = "key_sp_first_trigger_relocation";
    public static final String KEY_SP_SHOW_FIRSTSETTING_TIPS = "key_sp_show_firstsetting_tips";
    /**
     * Joined directly with deviceId, e.g. deviceId "42" gives the store "multimap_sp42", so a flag
     * cleared for one device stays true for every other device.
     */
    public static final String PREFIX = "multimap_sp";

    /**
     * Reads true until clearSaveComplete runs for the same deviceId; clearSaveCompleteNewMap does
     * not affect it.
     */
    public static boolean isSaveComplete(Context context, String deviceId) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_SP_COMPLETE_SAVE, true);
    }

    /**
     * A deviceId never seen before has no entries, so it reads true here and in every other
     * getter.
     */
    public static boolean isFirstBuildMap(Context context, String deviceId) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_SP_FIRST_BUILDMAP, true);
    }

    public static boolean isFirstEnterMultimap(Context context, String deviceId) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP, true);
    }

    /**
     * Separate key from isFirstEnterMultimap, so clearing one leaves the other true.
     */
    public static boolean isFirstEnterMultimapRed(Context context, String deviceId) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP_RED, true);
    }

    /**
     * Paired with clearFirstTriggerRelocation and independent of the multimap-relocation flag
     * below.
     */
    public static boolean isFirstTriggerRelocation(Context context, String deviceId) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_SP_FIRST_TRIGGER_RELOCATION, true);
    }

    public static boolean isFirstEnterMultimapRelocation(Context context, String deviceId) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION, true);
    }

    public static boolean isSaveCompleteNewMap(Context context, String deviceId) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_SP_COMPLETE_SAVE_NEWMAP, true);
    }

    public static boolean isNewMapToastShown(Context context, String deviceId, String mapId) {
        // The key is the constant followed directly by mapId with no separator, e.g.
        // "key_has_new_map_toast" + "3" gives "key_has_new_map_toast3". Each mapId therefore has
        // its own flag.
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_HAS_NEW_MAP_TOAST + mapId, true);
    }

    /**
     * Writes false rather than removing the key, so the getter's default of true no longer
     * applies.
     */
    public static void clearSaveComplete(Context context, String deviceId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_SP_COMPLETE_SAVE, false);
    }

    public static void clearFirstBuildMap(Context context, String deviceId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_SP_FIRST_BUILDMAP, false);
    }

    public static void clearNewMapToast(Context context, String deviceId, String mapId) {
        // Affects isNewMapToastShown only when called with the same deviceId and mapId.
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_HAS_NEW_MAP_TOAST + mapId, false);
    }

    public static void clearFirstEnterMultimap(Context context, String deviceId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_SP_FIRST_ENTER_MULTIMAP, false);
    }

    public static void clearHasNewMap(Context context, String deviceId, String mapId) {
        // Keyed per mapId like the toast flag. It clears only the entry that isHasNewMap reads for
        // the same deviceId and mapId.
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_HAS_NEW_MAP + mapId, false);
    }

    public static void clearFirstEnterMultimapRed(Context context, String deviceId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_SP_FIRST_ENTER_MULTIMAP_RED, false);
    }

    public static void clearFirstTriggerRelocation(Context context, String deviceId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_SP_FIRST_TRIGGER_RELOCATION, false);
    }

    /**
     * Clears only the multimap-relocation flag; isFirstTriggerRelocation keeps its own value.
     */
    public static void clearFirstEnterMultimapRelocation(Context context, String deviceId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_SP_FIRST_ENTER_MULTIMAP_RELOCATION, false);
    }

    /**
     * This is the only writer of this key, so isShowFirstSettingTips reads true until this runs
     * for the device.
     */
    public static void clearShowFirstSettingTips(Context context, String deviceId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_SP_SHOW_FIRSTSETTING_TIPS, false);
    }

    public static void clearSaveCompleteNewMap(Context context, String deviceId) {
        SharedPrefsUtils.getInstance(context, PREFIX + deviceId).putBoolean(KEY_SP_COMPLETE_SAVE_NEWMAP, false);
    }

    public static boolean isHasNewMap(Context context, String deviceId, String mapId) {
        // Reads true for any mapId that has not been cleared yet.
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_HAS_NEW_MAP + mapId, true);
    }

    public static boolean isShowFirstSettingTips(Context context, String deviceId) {
        return SharedPrefsUtils.getInstance(context, PREFIX + deviceId).getBooleanOrDefault(KEY_SP_SHOW_FIRSTSETTING_TIPS, true);
    }
}
