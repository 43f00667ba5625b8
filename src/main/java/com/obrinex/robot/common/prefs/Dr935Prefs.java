/*
 * Stores a control angle and three boolean guide flags in a store named "dr935ctl" plus a key. The
 * three flags are also held in static fields: 0 means not loaded, 1 means false and 2 means true.
 * A getter reads storage only while its field is 0, and each setter updates its field before
 * writing, so later reads return the new value without going to storage. resetCache puts all three
 * fields back to 0.
 */
package com.obrinex.robot.common.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 *  保存DR935 操作过程中本地性缓存
 */
public class Dr935Prefs {
    public static final String PREFIX = "dr935ctl";


    public static final String CTL_ANGLE_KEY  = "ctl_angle";
    public static final String VIDEO_PW_5_MIN_KEY = "935_video_pw_5_min";
    /**
     * 0 means not yet loaded, 1 means stored false and 2 means stored true.
     */
    private static int VIDEO_PW_STATE = 0;

    public static final String AI_BTN_FIRST_GUIDE_KEY = "935_map_ai_btn_first_guide";
    /**
     * Uses the same 0/1/2 encoding, and its value is not tied to any key.
     */
    private static int AI_BTN_STATE = 0;
    public static final String AI_FIRST_GUIDE_TEMP_KEY  = "935g_ai_first_guide_temp";
    private static int FIRST_GUIDE_TEMP_STATE = 0;
    /**
     * Records which key the temporary-guide value was loaded or set for.
     */
    private static String FIRST_GUIDE_TEMP_OWNER;

    /**
     * Clears the video, AI button and temporary guide caches, so their next read reloads from
     * storage.
     */
    public static void resetCache() {
        VIDEO_PW_STATE = 0;
        AI_BTN_STATE = 0;
        FIRST_GUIDE_TEMP_STATE = 0;
    }

    /**
     * The cached state holds the last key's value; another key reloads from its own storage.
     */
    public static boolean isAiFirstGuideTemp(Context context,  String key) {
        // Reloads when nothing is cached or when the key differs from the owner. For example,
        // after a read with key "a", a read with key "b" goes to store "dr935ctlb" and takes over
        // ownership.
        if (FIRST_GUIDE_TEMP_STATE == 0 || !TextUtils.equals(key, FIRST_GUIDE_TEMP_OWNER)) {
            SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
            FIRST_GUIDE_TEMP_STATE = (prefsHelper.getBoolean(AI_FIRST_GUIDE_TEMP_KEY) ? 2 : 1);
            FIRST_GUIDE_TEMP_OWNER = key;
        }
        return 2 == FIRST_GUIDE_TEMP_STATE;
    }

    public static int getCtlAngle(Context context, String key) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
        // Returns -1 when no angle has been stored.
        return prefsHelper.getInt(CTL_ANGLE_KEY, -1);
    }

    public static boolean isAiBtnFirstGuide(Context context, String key) {
        // After the first load, the cached value answers every later call, whatever key is passed,
        // until resetCache or the setter changes it.
        if (AI_BTN_STATE == 0) {
            SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
            AI_BTN_STATE = (prefsHelper.getBoolean(AI_BTN_FIRST_GUIDE_KEY) ? 2 : 1);
        }
        return 2 == AI_BTN_STATE;
    }

    public static boolean isVideoPwFiveMin(Context context, String key) {
        if (VIDEO_PW_STATE == 0) {
            SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
            VIDEO_PW_STATE = (prefsHelper.getBoolean(VIDEO_PW_5_MIN_KEY) ? 2 : 1);
        }
        return 2 == VIDEO_PW_STATE;
    }

    public static void setAiFirstGuideTemp(Context context, String key, boolean isFlag) {
        // Updates the cache and its owner before writing, so a read that follows at once sees the
        // new value for this key.
        FIRST_GUIDE_TEMP_STATE = (isFlag ? 2 : 1);
        FIRST_GUIDE_TEMP_OWNER = key;
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
        prefsHelper.putBoolean(AI_FIRST_GUIDE_TEMP_KEY, isFlag);
    }

    public static void setCtlAngle(Context context, String key, int angle) {
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
        prefsHelper.putInt(CTL_ANGLE_KEY, angle);
    }

    public static void setAiBtnFirstGuide(Context context, String key) {
        // Can only mark the guide as done (true); this class has no way to store false here.
        AI_BTN_STATE = (2);
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
        prefsHelper.putBoolean(AI_BTN_FIRST_GUIDE_KEY, true);
    }

    public static void setVideoPwFiveMin(Context context, String key,  boolean isFlag) {
        VIDEO_PW_STATE = (isFlag ? 2 : 1);
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(context, PREFIX + key);
        prefsHelper.putBoolean(VIDEO_PW_5_MIN_KEY, isFlag);
    }
}
