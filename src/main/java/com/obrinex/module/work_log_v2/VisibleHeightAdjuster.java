/*
 * Makes a view's height follow the height of the window's visible display frame, so the view
 * shrinks when something such as the soft keyboard covers the bottom of the window. attach builds
 * an instance that registers a global layout listener. On each layout pass that listener measures
 * the visible frame and writes the height into the view's layout params, but only when it differs
 * from the last value written.
 */
package com.obrinex.module.work_log_v2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 让 View 的高度跟随窗口可见区域变化（如软键盘弹出时）
 */
public class VisibleHeightAdjuster {
    private View targetView;
    private Context context;
    /**
     * Height last written; it starts at 0, so the first nonzero measurement is always applied.
     */
    private int lastHeight;
    private ViewGroup.LayoutParams layoutParams;

    private VisibleHeightAdjuster(View view, Context context) {
        targetView = view;
        this.context = context;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                applyHeight(getVisibleHeight());
            }
        });
        // Read once here, so the view must already have LayoutParams; applyHeight later writes
        // into this same object.
        layoutParams = this.targetView.getLayoutParams();
    }

    public static void attach(View view, Context context) {
        // The instance is not stored; it stays reachable through the listener registered in the
        // constructor.
        new VisibleHeightAdjuster(view, context);
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        targetView.getWindowVisibleDisplayFrame(rect);
        // Top to bottom of the visible frame, e.g. top 80 and bottom 1200 give 1120 px.
        return rect.bottom - rect.top;
    }

    private int getStatusBarHeight() {
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object obj = cls.newInstance();
            int parseInt = Integer.parseInt(cls.getField("status_bar_height").get(obj).toString());
            return context.getResources().getDimensionPixelSize(parseInt);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void applyHeight(int height) {
        // requestLayout causes another layout pass and another callback; this check stops the view
        // from being resized again when nothing changed.
        if (height != lastHeight) {
            layoutParams.height = height;
            targetView.requestLayout();
            lastHeight = height;
        }
    }
}
