package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

/**
 * All values share one "ota_sp" store and are not split per device.
 */
public class OtaPrefs {
    public static final String KEY_CANCEL_DIALOG = "key_cancel_dialog";
    public static final String KEY_ROBOT_VERSION = "key_robot_version";
    public static final String KEY_WF_OID = "key_wf_oid";
    public static final String PREFS_NAME = "ota_sp";

    public static boolean isEnabled(Context context, String str) {
        // isEnabled and isFlagEnabled read the same key with default true. A value written by
        // either setter is seen by both getters.
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getBooleanOrDefault(str, true);
    }

    public static boolean isFlagEnabled(Context context, String str) {
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getBooleanOrDefault(str, true);
    }

    public static String getKeyedString(Context context, String str, String str2, String str3) {
        // The key is str + "#" + str2, built with GuidePrefs.key. str3 is returned when nothing is
        // stored.
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getStringOrDefault(GuidePrefs.key(str, str2), str3);
    }

    public static int getKeyedInt(Context context, String str, String str2, int i) {
        return SharedPrefsUtils.getInstance(context, PREFS_NAME).getInt(GuidePrefs.key(str, str2), i);
    }

    public static void setEnabled(Context context, String str, boolean z) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putBoolean(str, z);
    }

    public static void setFlagEnabled(Context context, String str, boolean z) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putBoolean(str, z);
    }

    public static void setKeyedString(Context context, String str, String str2, String str3) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putString(GuidePrefs.key(str, str2), str3);
    }

    public static void setKeyedInt(Context context, String str, String str2, int i) {
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putInt(GuidePrefs.key(str, str2), i);
    }
}
