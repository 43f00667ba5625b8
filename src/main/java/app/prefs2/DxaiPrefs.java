/*
 * Reads and writes per-device control values, an angle and two boolean flags, in a store named
 * "dxai_ctl" + str. The two flags are mirrored in static caches so repeat reads skip the store.
 * Each flag setter updates its cache before writing the store, and clearCache forces only the
 * video flag to be read again.
 */
package app.prefs2;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class DxaiPrefs {
    public static final String KEY_AI_FIRST_GUIDE = "935g_ai_first_guide_temp";
    public static final String KEY_CTL_ANGLE = "ctl_angle";
    public static final String KEY_VIDEO_PW_5_MIN = "935_video_pw_5_min";
    public static final String PREFIX = "dxai_ctl";
    // Cached flag states: 0 = not loaded, 1 = false, 2 = true
    private static int cachedFirstGuideState;
    private static String cachedFirstGuideStr;
    private static int cachedVideoPwState;

    /**
     * Resets only the video flag cache; the first-guide cache keeps both its state and its str.
     */
    public static void clearCache() {
        cachedVideoPwState = 0;
    }

    public static boolean isAiFirstGuide(Context context, String str) {
        // Cached for the last str only. A different str reloads the flag from its own store.
        if (cachedFirstGuideState == 0 || !TextUtils.equals(str, cachedFirstGuideStr)) {
            cachedFirstGuideState = SharedPrefsUtils.getInstance(context, "dxai_ctl" + str).getBoolean(KEY_AI_FIRST_GUIDE) ? 2 : 1;
            cachedFirstGuideStr = str;
        }
        return 2 == cachedFirstGuideState;
    }

    public static int getCtlAngle(Context context, String str) {
        // Returns -1 when no angle has been stored for this str.
        return SharedPrefsUtils.getInstance(context, "dxai_ctl" + str).getInt(KEY_CTL_ANGLE, -1);
    }

    public static boolean isVideoPw5Min(Context context, String str) {
        // Once loaded, this single cached state is returned for any str until clearCache or
        // setVideoPw5Min changes it.
        if (cachedVideoPwState == 0) {
            cachedVideoPwState = SharedPrefsUtils.getInstance(context, "dxai_ctl" + str).getBoolean(KEY_VIDEO_PW_5_MIN) ? 2 : 1;
        }
        return 2 == cachedVideoPwState;
    }

    public static void setAiFirstGuide(Context context, String str, boolean z) {
        cachedFirstGuideState = z ? 2 : 1;
        cachedFirstGuideStr = str;
        SharedPrefsUtils.getInstance(context, "dxai_ctl" + str).putBoolean(KEY_AI_FIRST_GUIDE, z);
    }

    public static void setCtlAngle(Context context, String str, int i) {
        SharedPrefsUtils.getInstance(context, "dxai_ctl" + str).putInt(KEY_CTL_ANGLE, i);
    }

    public static void setVideoPw5Min(Context context, String str, boolean z) {
        cachedVideoPwState = z ? 2 : 1;
        SharedPrefsUtils.getInstance(context, "dxai_ctl" + str).putBoolean(KEY_VIDEO_PW_5_MIN, z);
    }
}
