/*
 * Screen width and height in pixels, read from the resources' display metrics, plus two
 * dp-to-pixel names that both delegate to ScreenUtil's dpToPx.
 */
package com.obrinex.eco_tools;

import android.content.Context;

/** Screen size and dp conversion, beside ScreenUtil's. */
public class ScreenUtils extends ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // This gives the same value as DisplayUtils.getScreenHeight.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
