/*
 * Shows short messages at the bottom of the screen. show() puts one reused TextView directly into
 * the WindowManager and posts its removal on a main-thread Handler. Each new show cancels the
 * pending removal, updates the view in place if it is already attached, and restarts the timer.
 * showSystemToast works separately and uses a fresh view inside a platform Toast.
 */
package com.obrinex.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import logging.LogUtil;

/**
 * 封装 toast 显示, 增加自定义 layout 或 view 等显示
 */
public class ToastUtils {
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    TextView textView;
    int bottomMargin;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable removeRunnable = this::removeView;
    /**
     * 0 and 1 are the same values as Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so either set can
     * be passed to showSystemToast.
     */
    public static int DURATION_SHORT = 0;
    public static int DURATION_LONG = 1;

    public ToastUtils(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The toast layout's root must be a TextView, or this cast throws.
        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast, null);
        bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.toast_bottom_margin);
    }

    private void removeView() {
        try {
            // Checking the parent lets a removal that runs after the view is already gone do
            // nothing.
            if (textView.getParent() != null) {
                windowManager.removeView(textView);//移除View
            }
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    private void addView(int duration) {
        // Cancelling first means repeated shows extend the display time instead of hiding the
        // newer message early.
        handler.removeCallbacks(removeRunnable);
        try {
            if (textView.getParent() != null) {
                windowManager.updateViewLayout(textView, layoutParams);
            } else {
                windowManager.addView(textView, layoutParams);
            }
        } catch (WindowManager.BadTokenException e) {
            LogUtil.log(e);
        }
        // Removal is scheduled even when adding failed. Any duration other than DURATION_SHORT
        // gets 6000 ms, for example 1 gives 6 s and 0 gives 3 s.
        handler.postDelayed(removeRunnable, duration == DURATION_SHORT ? 3000 : 6000);
    }

    public void showSystemToast(Context context, String message, int duration) {
        TextView textView = (TextView) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast, null);
        textView.setText(message);
        Toast toast = new Toast(context);
        // Places the toast at the bottom center, 400 pixels up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 400);
        toast.setDuration(duration);
        toast.setView(textView);
        toast.show();
    }

    public void show(String toast, int duration) {
        textView.setText(toast);
        textView.setGravity(Gravity.LEFT);
        // The layout parameters are rebuilt on every call, and addView uses them both to add the
        // view and to update it.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.y = bottomMargin;
        addView(duration);
    }
}
