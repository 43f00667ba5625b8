/*
 * Stores OTA settings in one preference file named "ota_sp". The enable and cancel-dialog flags
 * are keyed by the mac string alone and default to true. Robot versions are keyed per user and
 * mac.
 */
package app.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class OtaSp {
    public static final String PREF_NAME = "ota_sp";
    public static final String KEY_CANCEL_DIALOG = "key_cancel_dialog";
    public static final String KEY_ROBOT_VERSION = "key_robot_version";

    public static boolean isOtaEnabled(Context context, String mac) {
        // True when nothing has been stored under this mac.
        return SharedPrefsUtils.getInstance(context, PREF_NAME).getBooleanOrDefault(mac, true);
    }

    public static void setOtaEnabled(Context context, String mac, boolean enable) {
        SharedPrefsUtils.getInstance(context, PREF_NAME).putBoolean(mac, enable);
    }

    public static boolean isOtaCancelDialog(Context context, String mac) {
        return SharedPrefsUtils.getInstance(context, PREF_NAME).getBooleanOrDefault(mac, true);
    }

    public static void setOtaCancelDialog(Context context, String mac, boolean enable) {
        SharedPrefsUtils.getInstance(context, PREF_NAME).putBoolean(mac, enable);
    }

    public static String getRobotVersion(Context context, String userId, String mac, String defValue) {
        // Builds the key as userId + "#" + mac through GuideSp.buildKey. For example, user "u1"
        // and mac "AA" give "u1#AA", so each user keeps a separate version for the same robot.
        mac = GuideSp.buildKey(userId, mac);
        // Returns defValue when no version is stored under the built key.
        return SharedPrefsUtils.getInstance(context, PREF_NAME).getStringOrDefault(mac, defValue);
    }

    public static void setRobotVersion(Context context, String userId, String mac, String version) {
        mac = GuideSp.buildKey(userId, mac);
        SharedPrefsUtils.getInstance(context, PREF_NAME).putString(mac, version);
    }
}
