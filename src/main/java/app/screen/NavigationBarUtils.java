/*
 * Reports whether the Android navigation bar is present and visible, how tall it is, and whether
 * the display is unusually elongated. getVisibleNavigationBarHeight chains the checks: it looks
 * for the bar's background view among the window's decor children, then checks the platform config
 * flag with its system-property override, and reads the framework dimension only when both pass.
 * The tall-screen answer is computed once and then cached in static fields.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class NavigationBarUtils {
    /**
     * Resource entry name of the framework view drawn behind the navigation bar, matched against
     * the decor view's children in hasNavigationBarView.
     */
    private final static String NAVIGATION_BAR_BACKGROUND_ID = "navigationBarBackground";

    /**
     * API 虚拟 固定高度的 NavigationBar。
     *
     * @param context 上下文
     * @return 导航栏 宽或者高
     */
    public static int getNavigationBarHeight(Context context) {
        //获取 NavigationBar 的ID
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, so a missing resource
        // yields 0 instead of throwing; the size is returned even when the bar is hidden.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 标准方法，获取真实 Navigation Height。
     *
     * @param activity 根布局 布局关联的 Activity。
     */
    public static int getVisibleNavigationBarHeight(Activity activity) {
        //没有导航栏区域
        if (!hasNavigationBarView(activity)) {
            return 0;
        }
        //有导航栏区域，但是被隐藏
        if (!hasNavigationBar(activity)) {
            return 0;
        }
        return getNavigationBarHeight(activity);
    }


    /**
     * 根据系统配置和 qemu.hw.mainkeys 判断是否显示导航栏。
     *
     * @param context 上下文
     * @return true NavigationBar区域可见。false 该区域不可见。
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int resourceId = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            hasNavigationBar = rs.getBoolean(resourceId);
        }
        // SystemProperties is reached by reflection; qemu.hw.mainkeys "1" forces false and "0"
        // forces true, while any other value or a reflection failure keeps the config flag.
        try {
            @SuppressLint("PrivateApi")
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }


    private static volatile boolean isTallScreen;
    private static volatile boolean detectionDone;

    public static boolean isTallScreen(Context context) {
        if (detectionDone) return isTallScreen;
        //这里注意，仅第一次取值时才设置detectionDone
        detectionDone = true;
        isTallScreen = false;
        if (Build.VERSION.SDK_INT < 21) {
            isTallScreen = false;
        } else {
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                final Display display = wm.getDefaultDisplay();
                final Point point = new Point();
                display.getRealSize(point);
                final int width = point.x;
                final int height = point.y;
                // Compares the long and short real-pixel edges, so orientation does not matter:
                // 1080x2160 gives 2.0 and counts as tall, and 1080x1920 gives about 1.78 and does
                // not.
                float shortEdge = width < height ? width : height;
                float longEdge = width < height ? height : width;
                isTallScreen = longEdge / shortEdge >= 1.97f;
            }
        }
        return isTallScreen;
    }

    /**
     * 根据底部按钮存在 判断导航栏存在。适用多数情况，少数时配合 hasNavigationBar 方法判断。
     *
     * @param activity activity。
     */
    public static boolean hasNavigationBarView(@NonNull Activity activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView();
        if (rootLayout == null) {
            return false;
        }
        // Only direct children of the decor view are scanned, and the loop stops at the first
        // match.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {

            String packageName = rootLayout.getChildAt(i).getContext().getPackageName();

            // -1 is View.NO_ID, and such children have no resource entry name to look up.
            if (rootLayout.getChildAt(i).getId() != -1) {

                String resourceEntryName = rs.getResourceEntryName(rootLayout.getChildAt(i).getId());

                if (NAVIGATION_BAR_BACKGROUND_ID.equals(resourceEntryName)) {
                    hasNavigationBar = true;
                    break;
                }
            }
        }
        return hasNavigationBar;
    }
}
