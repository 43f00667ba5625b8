// Stand-in for the JPush push SDK (not served here): push stays off, nothing is sent or received.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static boolean stopped = true;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }
}
