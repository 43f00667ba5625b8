/*
 * Measures views and text, and reports a view's real size once layout has run. observeSize waits
 * for the view tree's global layout event, while measureWidth, measureHeight and getViewHeight all
 * go through getViewSize, which asks the view for its unconstrained size.
 */
package com.obrinex.eco_tools;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/** Measures views and text, and reports a view's size once it is laid out. */
public class DisplayUtils {

    public interface SizeListener {
        void onSizeReady(View view);
    }

    /** Calls the listener once, after the view's next layout. */
    public static void observeSize(final View view, final SizeListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before the callback runs, so the callback fires once
                // even if it changes the layout and starts another pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onSizeReady(view);
            }
        });
    }

    /** Width and height the view asks for when unconstrained. */
    public static int[] getViewSize(View view) {
        // UNSPECIFIED with size 0 sets no limit, so a wrap-content view reports its natural size,
        // which can exceed what its parent gives it; the call also replaces the view's stored
        // measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static int measureWidth(View view) {
        return getViewSize(view)[0];
    }

    public static int measureHeight(View view) {
        return getViewSize(view)[1];
    }

    public static int getViewHeight(View view) {
        return measureHeight(view);
    }

    public static float getTextWidth(TextView textView, String text) {
        // Null text measures as empty, which gives a width of 0.
        return textView.getPaint().measureText(text == null ? "" : text);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowHeight(Context context) {
        return ScreenUtil.getWindowHeight(context);
    }
}
