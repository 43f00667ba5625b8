/*
 * Stores the environment choice and two log flags as keys in one private SharedPreferences file,
 * which EnvSettingActivity reads and writes. Getters fall back to release and false when a key was
 * never written. Setters use commit(), which writes synchronously, so the values are stored before
 * EnvSettingActivity kills the process.
 */
package com.brironia.app.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obrinex.utils.ToolDataUtils;

public class EnvSettingUtils {
    private static final String TAG = "EnvSettingUtils";
    private static final String ENV_SP = "app_env_set";
    private static final String ENV_DEBUG_KEY = "app_env_debug";
    private static final String ENV_SMARTLOG_KEY = "app_env_smartlog";
    private static final String ENV_LOCATELOG_KEY = "app_env_locatelog";
    public static final String ENV_DEBUG = "debug";
    public static final String ENV_RELEASE = "release";

    /**
     * A null or empty stored value gives false. Otherwise only a case-insensitive match of "debug"
     * gives true, so "DEBUG" counts as debug while "release" or any other text does not.
     */
    public static boolean isDebugEnv(Context context) {
        String env = context.getSharedPreferences(ENV_SP, Context.MODE_PRIVATE).getString(ENV_DEBUG_KEY, null);
        if (TextUtils.isEmpty(env))
            return false;
        else
            return env.equalsIgnoreCase(ENV_DEBUG);
    }

    public static boolean isCTestChannel(Context context, Class cls) {
        ToolDataUtils.readMetaData(context, cls,"APP_CHANNEL");
        // every channel is treated as a test channel
        return true;
    }

    /**
     * Returns true for every channel, so EnvSettingActivity always shows the two log rows.
     */
    public static boolean isShowSmartLog(Context context, Class cls) {
        ToolDataUtils.readMetaData(context, cls,"APP_CHANNEL");
        return true;
    }

    /**
     * Returns false until setSmartLog has written the key at least once.
     */
    public static boolean isSmartLog(Context context) {
        boolean isEnabled = context.getSharedPreferences(ENV_SP, Context.MODE_PRIVATE).getBoolean(ENV_SMARTLOG_KEY, false);
        return isEnabled;
    }

    public static boolean isLocateLog(Context context) {
        boolean isLocate = context.getSharedPreferences(ENV_SP, Context.MODE_PRIVATE).getBoolean(ENV_LOCATELOG_KEY, false);
        return isLocate;
    }

    /**
     * Callers pass ENV_DEBUG or ENV_RELEASE; isDebugEnv reads any other string back as not debug.
     */
    public static void setDebugEnv(Context context, String env) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ENV_SP, Context.MODE_PRIVATE).edit();
        editor.putString(ENV_DEBUG_KEY, env);
        editor.commit();
    }

    /**
     * Also called on each smart-log toggle, not only when the environment changes.
     */
    public static void setSmartLog(Context context, boolean isEnabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ENV_SP, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ENV_SMARTLOG_KEY, isEnabled);
        editor.commit();
    }

    public static void setLocateLog(Context context, boolean isEnabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ENV_SP, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ENV_LOCATELOG_KEY, isEnabled);
        editor.commit();
    }
}
