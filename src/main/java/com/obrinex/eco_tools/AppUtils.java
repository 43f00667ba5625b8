package com.obrinex.eco_tools;

import android.content.Context;

/** App state helpers under the names these callers use; the work is AppInfoUtil's. */
public class AppUtils extends AppInfoUtil {

    public static int compareVersion(String version, String other) {
        return compareVersions(version, other);
    }

    public static boolean isDebug(Context context) {
        return isDebuggable(context);
    }

    public static String getProcessName(Context context, int pid) {
        return getProcessNameByPid(context, pid);
    }

    public static boolean isAppForeground(Context context) {
        return isAppInForeground(context);
    }

    /** True while the app is in the foreground. */
    public static boolean checkAppState(Context context) {
        return isAppInForeground(context);
    }
}
