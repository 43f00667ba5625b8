/*
 * Records, per robot and key, whether a reminder was given, as a boolean in PrefUtil's file named
 * after the robot. clearReminded stores false rather than removing the key.
 */
package reminder;

import android.content.Context;

import prefs.PrefUtil;

/** Which reminders a robot has already given, kept per robot. */
public class ReminderStore {

    public static boolean hasReminded(Context context, String robot, String key) {
        return PrefUtil.getBoolean(context, robot, key);
    }

    public static void markReminded(Context context, String robot, String key) {
        PrefUtil.putBoolean(context, robot, key, true);
    }

    public static void clearReminded(Context context, String robot, String key) {
        PrefUtil.putBoolean(context, robot, key, false);
    }
}
