/*
 * Finds this process's name by matching Process.myPid against the running processes
 * ActivityManager reports. It falls back to the package name when nothing matches or the list is
 * unavailable. getDeviceId forwards to DeviceIdUtils.
 */
package com.obrinex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** This process's name, and the app's device id: see DeviceIdUtils. */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }
}
