/*
 * Shows toasts built from the robot_toast or toast_dk39 layouts, and most paths skip them while
 * the app is not in the foreground. The text and resource variants all go through showThrottled.
 * It keeps the last text, duration and show time in static fields and drops a repeat of the same
 * text until the previous toast's delay has passed. showThrottled reuses one static Toast, while
 * showCustomToast and showRobotToast create a new Toast on each call and are not throttled.
 */
package app.toast;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrinex.global_common_tools.ui.R;

import java.util.Calendar;
import java.util.List;

public class ToastUtils {
    static private Long lastShownTime = 0L;
    static private String lastText;
    static private int lastDuration = 0;
    /**
     * Approximate on-screen times in ms for LENGTH_LONG and LENGTH_SHORT, used as the minimum gap
     * before identical text may show again.
     */
    private static int longDelay = 3500;
    private static int shortDelay = 2000;
    static private int toastWidth;

    // 私有的默认构造函数
    private ToastUtils() {
        // 这个类不能被实例化
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    static private int getToastWidth(Context context) {
        // Cached after the first positive dimension read; if the dimension resolves to 0 it is
        // read again on each call.
        if (toastWidth > 0) {
            return toastWidth;
        } else {
            toastWidth = (int) context.getResources().getDimension(R.dimen.y500);
        }
        return toastWidth;
    }

    private static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // Starts as true, so on SDK 20 and below, where no process is checked, the app is always
        // treated as backgrounded.
        boolean isInBackground = true;
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                // The app counts as foreground when any foreground-importance process lists its
                // package name.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }

        return isInBackground;
    }

    public static void showResourceWithDuration(Context context, int resourceId, int duration) {
        // A negative resource id produces an empty message instead of a lookup.
        String text = resourceId < 0 ? "" : context.getResources().getString(resourceId);
        showThrottled(context, text, duration);
    }

    public static void showTextWithDuration(Context context, CharSequence text, int duration) {
        showThrottled(context, text, duration);
    }

    public static void showResourceLong(Context context, int resourceId) {
        String text = resourceId < 0 ? "" : context.getResources().getString(resourceId);
        showThrottled(context, text, Toast.LENGTH_LONG);
    }

    public static void showTextLong(Context context, CharSequence text) {
        showThrottled(context, text, Toast.LENGTH_LONG);
    }

    public static void showCustomToast(Context mContext, String text, int duration) {
        View toast = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.toast_dk39, null);
        TextView toast_tv = toast.findViewById(R.id.toast_tv);
        toast_tv.setText(text);

        Toast toast1 = new Toast(mContext);
        // Placed 400 px up from the bottom edge and centred horizontally; there is no background
        // check or throttling here.
        toast1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 400);
        toast1.setDuration(duration);
        toast1.setView(toast);
        toast1.show();
    }

    // 设计的样式
    public static void showRobotToast(Context mContext, CharSequence text) {
        // Unlike showCustomToast, nothing is shown while the app is in the background, and the
        // duration is always LONG.
        if (isAppInBackground(mContext)) {
            return;
        }
        TextView toast = (TextView) LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.robot_toast, null);
        toast.setText(text);

        Toast toast1 = new Toast(mContext);
        toast1.setGravity(Gravity.BOTTOM, 0, 400);
        toast1.setDuration(Toast.LENGTH_LONG);
        toast1.setView(toast);
        toast1.show();
    }

    public static void showResourceShort(Context context, int resourceId) {
        String text = resourceId < 0 ? "" : context.getResources().getString(resourceId);
        showThrottled(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextShort(Context context, CharSequence text) {
        showThrottled(context, text, Toast.LENGTH_SHORT);
    }

    private static Toast toast;

    private static void showThrottled(Context context, CharSequence text, int duration) {
        // Only the two Toast constants are accepted; any other value, such as a millisecond count,
        // is silently dropped.
        if (duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG) {
            return;
        }
        if (isAppInBackground(context)) {
            return;
        }
        Long nowTime = Calendar.getInstance().getTimeInMillis();
        boolean show = false;
        // The delay depends on the previous toast's duration. After a LONG toast shown at t=1000,
        // the same text at t=3000 is dropped because 2000 < 3500, while different or null text
        // shows at once. The initial lastDuration of 0 equals LENGTH_SHORT and lastShownTime
        // starts at 0, so the first call shows.
        if (lastDuration == Toast.LENGTH_LONG) {
            show = nowTime - lastShownTime >= longDelay || text == null || !text.toString().equals(lastText);
        } else {
            show = nowTime - lastShownTime >= shortDelay || text == null || !text.toString().equals(lastText);
        }
        if (!show) {
            return;
        }
        // State is updated only for toasts that are actually shown, so suppressed calls do not
        // extend the window.
        lastText = text == null ? null : text.toString();
        lastDuration = duration;
        lastShownTime = nowTime;

        TextView sstoast = (TextView) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.robot_toast, null);
        sstoast.setText(text);
        // The single Toast is created with the first caller's context and then reused; each call
        // replaces its view and duration before showing it.
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 400);
        toast.setDuration(duration);
        toast.setView(sstoast);
        toast.show();
    }
}
