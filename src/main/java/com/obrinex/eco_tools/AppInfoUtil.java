/*
 * Android helpers about the running app: compare dotted version strings, map a pid to its process
 * name, read the debuggable flag, and test whether the app's main process is in the foreground.
 * None of them keeps state, and the three system queries read fresh data on each call.
 */
package com.obrinex.eco_tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.List;

public class AppInfoUtil {


    /**
     * 比较 x.x.x 格式的版本号
     * 返回 0  相等（或任一为空）
     * 返回 -1    sub 大于 main，或格式不合法
     * 返回 1   sub 小于 main
     * @param subVersion
     * @param mainVersion
     * @return
     */
    public static int compareVersions(String subVersion, String mainVersion) {
        if (TextUtils.isEmpty(subVersion) || TextUtils.isEmpty(mainVersion)) {
            return 0;
        }
        String[] sub = subVersion.split("\\.");
        String[] main = mainVersion.split("\\.");
        if (sub.length != 3 || main.length != 3) {
            //版本号为 x.x.x 格式
            return -1;
        }
        // Parts are compared numerically, so "1.10.0" is newer than "1.9.0". ("1.2.10", "1.3.0")
        // returns 1 because 2 < 3 at the middle part. A non-numeric part such as "1.a.0" returns
        // -1, the same value as a newer sub version.
        try {
            if (Integer.parseInt(sub[0]) > Integer.parseInt(main[0])) {
                return -1;
            } else if (Integer.parseInt(sub[0]) < Integer.parseInt(main[0])) {
                return 1;
            }
            if (Integer.parseInt(sub[1]) > Integer.parseInt(main[1])) {
                return -1;
            } else if (Integer.parseInt(sub[1]) < Integer.parseInt(main[1])) {
                return 1;
            }
            if (Integer.parseInt(sub[2]) > Integer.parseInt(main[2])) {
                return -1;
            } else if (Integer.parseInt(sub[2]) < Integer.parseInt(main[2])) {
                return 1;
            }else {
                return 0;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 通过 pid 获取进程名
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes in order and returns null when no process has the pid.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (pid == process.pid) {
                return process.processName;
            }
        }
        return null;
    }


    public static boolean isDebuggable(Context context) {
        try {
            // Tests the FLAG_DEBUGGABLE bit; any exception while reading application info yields
            // false.
            return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return false;
    }


    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        if (pids == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : pids) {
            // The name must equal the package name exactly, so secondary processes named like
            // "package:suffix" never count.
            if (processInfo.processName.equals(context.getPackageName())
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
