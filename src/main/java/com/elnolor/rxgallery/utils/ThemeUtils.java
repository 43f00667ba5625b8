/*
 * Reads single values from the current theme by attribute and sets the status bar color, with a
 * density-based dp to px conversion alongside. Each getter comes in a pair: the short form passes
 * a default resource of 0, and the OrDefault form does the work. That form obtains a one-element
 * TypedArray for the attribute, resolves the fallback resource, reads index 0 and recycles the
 * array in a finally block. The status bar color is set by the Window API on Lollipop and newer;
 * on KitKat it overlays a colored view whose height comes from the platform status bar dimension.
 */
package com.elnolor.rxgallery.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

/**
 * @describe 通过资源id获取使用值
 */
public class ThemeUtils {

    /**
     * 转为px
     */
    public static float dpToPx(Context context, float dp) {
        // Scales by the display density, so 16dp at a density of 2.0 gives 32.0px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the result then
        // stays 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean getThemeBoolean(Context context, @AttrRes int resAttr) {
        return getThemeBooleanOrDefault(context, resAttr, 0);
    }

    public static boolean getThemeBooleanOrDefault(Context context, @AttrRes int resAttr, int defRes) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
        // A defRes of 0 means no fallback resource, so the default is false.
        boolean def = defRes != 0 ? context.getResources().getBoolean(defRes) : false;
        try {
            // Index 0 is the only attribute requested above.
            return ta.getBoolean(0, def);
        } finally {
            // Recycling in finally returns the TypedArray to its pool even when the read throws.
            ta.recycle();
        }
    }

    public static int getThemeColor(Context context, @AttrRes int resAttr) {
        return getThemeColorOrDefault(context, resAttr, 0);
    }

    public static int getThemeColorOrDefault(Context context, @AttrRes int resAttr, int defRes) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
        // With no fallback resource the default is 0, which is fully transparent black.
        int def = defRes != 0 ? ContextCompat.getColor(context, defRes) : 0;
        try {
            return ta.getColor(0, def);
        } finally {
            ta.recycle();
        }
    }

    public static float getThemeDimension(Context context, @AttrRes int resAttr) {
        return getThemeDimensionOrDefault(context, resAttr, 0);
    }

    public static float getThemeDimensionOrDefault(Context context, @AttrRes int resAttr, int defRes) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
        // getDimension already applies display scaling, so both the theme value and the fallback
        // are in pixels.
        float def = defRes != 0 ? context.getResources().getDimension(defRes) : 0;
        try {
            return ta.getDimension(0, def);
        } finally {
            ta.recycle();
        }
    }

    public static Drawable getThemeDrawable(Context context, @AttrRes int resAttr) {
        return getThemeDrawableOrDefault(context, resAttr, 0);
    }

    public static Drawable getThemeDrawableOrDefault(Context context, @AttrRes int resAttr, int defRes) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
        // mutate gives the fallback drawable its own state, so callers changing it do not alter
        // other drawables loaded from the same resource.
        Drawable def = defRes != 0 ? ContextCompat.getDrawable(context, defRes).mutate() : null;
        try {
            Drawable drawable = ta.getDrawable(0);
            // The fallback is used only when the attribute yields no drawable.
            return drawable != null ? drawable : def;
        } finally {
            ta.recycle();
        }
    }

    public static int getThemeResourceId(Context context, @AttrRes int resAttr) {
        return getThemeResourceIdOrDefault(context, resAttr, 0);
    }

    public static int getThemeResourceIdOrDefault(Context context, @AttrRes int resAttr, int defRes) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
        try {
            // The fallback id is returned as given, without checking that it exists.
            return ta.getResourceId(0, defRes);
        } finally {
            ta.recycle();
        }
    }

    public static int getThemeInteger(Context context, @AttrRes int resAttr) {
        return getThemeIntegerOrDefault(context, resAttr, 0);
    }

    public static int getThemeIntegerOrDefault(Context context, @AttrRes int resAttr, int defRes) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
        int def = defRes != 0 ? context.getResources().getInteger(defRes) : 0;
        try {
            return ta.getInteger(0, def);
        } finally {
            ta.recycle();
        }
    }

    public static String getThemeString(Context context, @AttrRes int resAttr) {
        return getThemeStringOrDefault(context, resAttr, 0);
    }

    public static String getThemeStringOrDefault(Context context, @AttrRes int resAttr, int defRes) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(new int[]{resAttr});
        try {
            String value = ta.getString(0);
            // An absent or empty theme string falls back to defRes; with defRes 0 the null or
            // empty value is returned as is.
            if (TextUtils.isEmpty(value) && defRes != 0) {
                value = context.getString(defRes);
            }
            return value;
        } finally {
            ta.recycle();
        }
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(@ColorInt int color, Window window) {
        // A null window is ignored, and devices older than KitKat get no change.
        if (window != null) {
            // 5.0机型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(color);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4机型
                // 状态栏透明
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // KitKat path: it works inside the window's content container.
                ViewGroup contentView = window.findViewById(android.R.id.content);
                // 给contentView增加属性
                View childView = contentView.getChildAt(0);
                if (childView != null) {
                    // fitsSystemWindows pads the first child so its content is not drawn under the
                    // now translucent status bar.
                    childView.setFitsSystemWindows(true);
                }
                // 状态栏
                View statusView = new View(window.getContext());
                // If the dimension is not found the height is 0 and the overlay takes no space.
                int statusBarHeight = ThemeUtils.getStatusBarHeight(window.getContext());
                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                // Gravity TOP pins the overlay to the top of the content FrameLayout, and adding
                // it last draws it above the existing child.
                mLayoutParams.gravity = Gravity.TOP;
                statusView.setLayoutParams(mLayoutParams);
                statusView.setBackgroundColor(color);
                // 添加一个状态栏
                contentView.addView(statusView);
            }
        }
    }

}
