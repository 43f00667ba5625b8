/*
 * Keeps per-device control settings in "dxai_ctl" + subPrefix: a video flag, an AI first-guide
 * flag and a control angle. The two flags are cached in static ints so repeat reads skip the file.
 * Setters update the cache before writing, and resetVideoPwState drops the video cache.
 */
package com.obrinex.k750.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class DxaiPrefs {
    public static final String PREF_DXAI_CTL = "dxai_ctl";
    public static final String KEY_CTL_ANGLE = "ctl_angle";

    // Cached flag: 0 = not loaded, 1 = false, 2 = true
    private static int videoPwState = 0;
    public static final String KEY_VIDEO_PW_5_MIN = "935_video_pw_5_min";
    /**
     * Forces the next isVideoPw5Min to reload from the file; this is needed to read another
     * subPrefix, because the video cache ignores subPrefix.
     */
    public static void resetVideoPwState() {
        videoPwState = 0;
    }
    public static boolean isVideoPw5Min(Context context, String subPrefix) {
        // The cache is not tied to subPrefix. Once it is loaded, a call with a different subPrefix
        // returns the first file's value until a reset or a set.
        if (0 == videoPwState) {
            SharedPrefsHelper vHelper = SharedPrefsHelper.getInstance(context, PREF_DXAI_CTL + subPrefix);
            videoPwState = vHelper.getBoolean(KEY_VIDEO_PW_5_MIN) ? 2 : 1;
        }
        return 2 == videoPwState;
    }
    public static void setVideoPw5Min(Context context, String subPrefix, boolean videoPw5Min) {
        // Updating the cache first lets later reads skip the file.
        videoPwState = videoPw5Min ? 2 : 1;
        SharedPrefsHelper vHelper = SharedPrefsHelper.getInstance(context, PREF_DXAI_CTL + subPrefix);
        vHelper.putBoolean(KEY_VIDEO_PW_5_MIN, videoPw5Min);
    }

    // Cached flag: 0 = not loaded, 1 = false, 2 = true
    private static int aiGuideState = 0;
    private static String aiGuideSubPrefix;
    public static final String KEY_AI_FIRST_GUIDE_TEMP = "935g_ai_first_guide_temp";
    /**
     * aiGuideState holds the last subPrefix's value; another subPrefix reloads from its own file.
     */
    public static boolean isAiFirstGuide(Context context, String subPrefix) {
        if (0 == aiGuideState || !TextUtils.equals(subPrefix, aiGuideSubPrefix)) {
            SharedPrefsHelper vHelper = SharedPrefsHelper.getInstance(context, PREF_DXAI_CTL + subPrefix);
            aiGuideState = vHelper.getBoolean(KEY_AI_FIRST_GUIDE_TEMP) ? 2 : 1;
            aiGuideSubPrefix = subPrefix;
        }
        return 2 == aiGuideState;
    }
    public static void setAiFirstGuide(Context context, String subPrefix, boolean aiFirstGuide) {
        aiGuideState = aiFirstGuide ? 2 : 1;
        // Recording subPrefix here stops isAiFirstGuide from reloading right after a set for the
        // same subPrefix.
        aiGuideSubPrefix = subPrefix;
        SharedPrefsHelper vHelper = SharedPrefsHelper.getInstance(context, PREF_DXAI_CTL + subPrefix);
        vHelper.putBoolean(KEY_AI_FIRST_GUIDE_TEMP, aiFirstGuide);
    }

    public static int getCtlAngle(Context context, String subPrefix) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_DXAI_CTL + subPrefix);
        // -1 means no angle has been saved.
        return helper.getInt(KEY_CTL_ANGLE, -1);
    }
    public static void setCtlAngle(Context context, String subPrefix, int ctlAngle) {
        SharedPrefsHelper helper = SharedPrefsHelper.getInstance(context, PREF_DXAI_CTL + subPrefix);
        helper.putInt(KEY_CTL_ANGLE, ctlAngle);
    }
}
