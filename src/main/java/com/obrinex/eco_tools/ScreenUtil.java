/*
 * Converts between dp and pixels and reads display sizes and densities on Android. Conversions use
 * the context's resource metrics, while the window helpers query the default display's metrics on
 * each call. getRealDisplayHeight instead caches the full physical size per orientation in a
 * static two-slot array. It falls back to other helpers on old platforms or when there is no
 * WindowManager. Methods that check the context return 0 when it is null.
 */
package com.obrinex.eco_tools;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScreenUtil {

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28px. Negative inputs truncate toward zero, so -10dp gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dipToPx(Context context, int dip) {
        // Truncates without rounding, so 10dp at density 2.75 gives 27px here but 28px from
        // dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int getDisplayHeight(@Nullable Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        return 0;
    }

    /**
     * 获取屏幕的实际高度（含系统栏），按横竖屏分别缓存
     *
     * @param context
     * @return
     */
    public static int getRealDisplayHeight(@Nullable Context context) {
        // getRealSize needs API 17, so older devices fall back to getWindowHeight.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ScreenUtil.getWindowHeight(context);
        }
        if (context == null) {
            return 0;
        }

        int orientation = context.getResources().getConfiguration().orientation;
        int index = PORTRAIT_INDEX;
        // Every orientation other than portrait, including undefined, shares the landscape slot.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            index = LANDSCAPE_INDEX;
        }

        // Once filled, a slot is reused for the rest of the process. Nothing here clears it, so a
        // later display change keeps the first size.
        if (cachedRealSizes[index] == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                // Falls back without caching, so a later call tries the WindowManager again.
                return getDisplayHeight(context);
            }
            Display display = windowManager.getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            cachedRealSizes[index] = realSize;
        }
        return cachedRealSizes[index].y;
    }

    private static final int PORTRAIT_INDEX = 0;
    private static final int LANDSCAPE_INDEX = 1;
    @NonNull
    private volatile static Point[] cachedRealSizes = new Point[2];


    /**
     * <br>功能简述:获取屏幕densityDpi值</br>
     *
     * @param context
     * @return
     */
    public static int getDensityDpi(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.densityDpi;
    }


    /**
     * <br>功能简述:获取屏幕density值</br>
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        if (context == null) {
            return 0.0F;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public static int getWindowHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dpToPx with the same rounding: 28px at density 2.75 gives 10.18 + 0.5, which
        // is cast to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
