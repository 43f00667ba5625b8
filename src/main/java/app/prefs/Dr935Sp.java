/*
 * Keeps per-user preferences in a file named "dr935ctl" followed by the userId: a five-minute
 * video password flag, an AI button first-guide flag, a temporary AI guide flag and a control
 * angle. The three flags are read through static int caches. A read goes to preferences only when
 * its cache is 0, or, for the temporary guide, when the userId differs from the cached one. The
 * angle is always read and written directly.
 */
package app.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.eco_tools.SharedPrefsUtils;

public class Dr935Sp {
    public static final String PREF_NAME = "dr935ctl";

    public static final String KEY_VIDEO_PW_5_MIN = "935_video_pw_5_min";         // 935视频密码5分钟标记
    public static final String KEY_CTL_ANGLE = "ctl_angle";                         // 935控制角度

    /**
     * Cache states are 0 not loaded, 1 false and 2 true. The caches are static and not keyed by
     * userId, so the first value read serves every user until it is set or reset; aiGuideTempState
     * holds the last userId's value only.
     */
    private static int videoPwState = 0;                                                    // state 0：未检查 1：false；2：true

    public static final String KEY_AI_BTN_FIRST_GUIDE = "935_map_ai_btn_first_guide";   // 935 地图首页AI按钮首次引导
    private static int aiBtnState = 0;

    // AI首次引导（临时）
    public static final String KEY_AI_FIRST_GUIDE_TEMP = "935g_ai_first_guide_temp";
    private static int aiGuideTempState = 0;
    /**
     * The userId that aiGuideTempState was loaded or set for. It is compared with
     * TextUtils.equals, so two null userIds count as the same user.
     */
    private static String aiGuideTempUserId;
    public static boolean isAiGuideTemp(Context context, String userId) {
        // Reloads when nothing is cached or another user asks. For example, user "a" is cached as
        // 2 and user "b" then asks: b's stored value is read and replaces a's.
        if (aiGuideTempState == 0 || !TextUtils.equals(userId, aiGuideTempUserId)) {
            aiGuideTempState = (SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBoolean(KEY_AI_FIRST_GUIDE_TEMP)) ? 2 : 1;
            aiGuideTempUserId = userId;
        }
        return 2 == aiGuideTempState;
    }

    public static boolean isVideoPwFiveMin(Context context, String userId) {
        if (videoPwState == 0) {
            videoPwState = (SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBoolean(KEY_VIDEO_PW_5_MIN)) ? 2 : 1;
        }
        return 2 == videoPwState;
    }

    public static void setVideoPwFiveMin(Context context, String userId, boolean fiveMin) {
        // Updates the cache before the write, so the next isVideoPwFiveMin returns fiveMin without
        // reading preferences.
        videoPwState = (fiveMin) ? 2 : 1;
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_VIDEO_PW_5_MIN, fiveMin);
    }

    public static boolean isAiBtnFirstGuide(Context context, String userId) {
        if (aiBtnState == 0) {
            aiBtnState = (SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getBoolean(KEY_AI_BTN_FIRST_GUIDE)) ? 2 : 1;
        }
        return 2 == aiBtnState;
    }

    public static void markAiBtnFirstGuide(Context context, String userId) {
        // This class only ever writes true for this key, so after this call isAiBtnFirstGuide
        // returns true, even after resetGuideStates forces a reread.
        aiBtnState = 2;
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_AI_BTN_FIRST_GUIDE, true);
    }

    public static int getCtlAngle(Context context, String userId) {
        // Returns -1 when no angle has been saved for this user.
        return SharedPrefsUtils.getInstance(context, PREF_NAME + userId).getInt(KEY_CTL_ANGLE, -1);
    }

    public static void setCtlAngle(Context context, String userId, int angle) {
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putInt(KEY_CTL_ANGLE, angle);
    }
    public static void setAiGuideTemp(Context context, String userId, boolean enabled) {
        aiGuideTempState = (enabled) ? 2 : 1;
        // Recording the userId with the state lets isAiGuideTemp answer from the cache for this
        // user and reload for any other.
        aiGuideTempUserId = userId;
        SharedPrefsUtils.getInstance(context, PREF_NAME + userId).putBoolean(KEY_AI_FIRST_GUIDE_TEMP, enabled);
    }

    /**
     * Clears videoPwState, aiBtnState and aiGuideTempState. Their next reads reload from the preferences of the
     * userId given then.
     */
    public static void resetGuideStates() {
        // aiGuideTempUserId is left unchanged, because a state of 0 alone forces the next
        // isAiGuideTemp to reload.
        videoPwState = 0;
        aiBtnState = 0;
        aiGuideTempState = 0;
    }

}
