/*
 * Stores control settings for each wfOid in a preferences file named PREFIX plus wfOid: a guide
 * flag, an angle and a video flag. The two boolean flags are mirrored in static three-state
 * fields, so only the first read touches storage. Setters update the field and the file together.
 * Those fields are not keyed by wfOid, so the cached state is shared by every wfOid passed in.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 * 遥控缓存
 *
 */

public class ControlStore {

    public static final String PREFIX = "dxai_ctl";
    public static final String FIRST_GUIDE_TEMP_KEY = "935g_ai_first_guide_temp";
    public static final String CTL_ANGLE_KEY = "ctl_angle";
    public static final String VIDEO_PW_5_MIN_KEY = "935_video_pw_5_min";

    // 0: not loaded yet, 1: false, 2: true
    private static int firstGuideState = 0;
    /**
     * Uses the same 0/1/2 encoding as firstGuideState. resetVideoPwState sets it back to 0 so the
     * next isVideoPw5Min call rereads storage.
     */
    private static int videoPwState = 0;

    //临时变量，防止一直操作SharedPreferences
    public static void resetVideoPwState() {
        videoPwState = 0;
    }

    //是否主页指导栏
    public static boolean isFirstGuide(Context ctx, String wfOid) {
        if (0 == firstGuideState) {
            // Stored true maps to 2 and false to 1. The field then never returns to 0, so later
            // calls skip storage.
            firstGuideState = SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(FIRST_GUIDE_TEMP_KEY) ? 2 : 1;
        }
        return 2 == firstGuideState;
    }

    public static int getCtlAngle(Context ctx, String wfOid) {
        // Returns -1 when no angle is stored; the angle is read from storage on every call, with
        // no cached field.
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getInt(CTL_ANGLE_KEY, -1);
    }

    public static boolean isVideoPw5Min(Context ctx, String wfOid){
        if (0 == videoPwState) {
            videoPwState = SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(VIDEO_PW_5_MIN_KEY) ? 2 : 1;
        }
        return 2 == videoPwState;
    }

    public static void setFirstGuide(Context ctx, String wfOid, boolean value) {
        // Setting the cached state here keeps isFirstGuide consistent with the value just written,
        // without a reread.
        firstGuideState = value ? 2 : 1;
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(FIRST_GUIDE_TEMP_KEY, value);
    }

    public static void setCtlAngle(Context ctx, String wfOid, int value){
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putInt(CTL_ANGLE_KEY, value);
    }

    public static void setVideoPw5Min(Context ctx, String wfOid, boolean value) {
        videoPwState = value ? 2 : 1;
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(VIDEO_PW_5_MIN_KEY, value);
    }
}
