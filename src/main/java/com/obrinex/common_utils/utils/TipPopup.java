/*
 * Shows a short coloured message across the top of an activity window and dismisses it after
 * SHOW_MILLIS. Each instance keeps the last popup it showed and closes it before showing a new
 * one; without a live activity the message is shown as a Toast instead.
 */
package com.obrinex.common_utils.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short tip shown across the top of the screen for two seconds: warnings on orange, errors on
 * red, other tips on grey. Without an activity window the tip is a Toast.
 */
public class TipPopup {
    public static final int DEFAULT_TYPE = 0;
    /**
     * DEFAULT_STYLE and POSITION_TOP share DEFAULT_TYPE's value 0; any type other than 1 or 2 gets
     * the grey background.
     */
    public static final int DEFAULT_STYLE = DEFAULT_TYPE;
    public static final int POSITION_TOP = DEFAULT_TYPE;
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_ERROR = 2;
    private static final long SHOW_MILLIS = 2000;

    private final Context context;
    private PopupWindow window;

    public TipPopup(Context context) {
        this.context = context;
    }

    public void show(Context ctx, String text, int type) {
        // The context passed to show wins; the constructor's is used only when it is null.
        Context c = ctx != null ? ctx : context;
        // A context that is not an activity, or an activity that is finishing, gets a Toast on the
        // application context.
        if (!(c instanceof Activity) || ((Activity) c).isFinishing()) {
            Toast.makeText(c.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        View anchor = ((Activity) c).getWindow().getDecorView();
        TextView view = new TextView(c);
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(type == TYPE_ERROR ? 0xFFE40046 : type == TYPE_WARNING ? 0xFFF5A623 : 0xFF7E7E7E);
        view.setText(text);
        if (window != null) {
            window.dismiss();
        }
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAtLocation(anchor, Gravity.TOP, 0, 0);
        // Captures this popup so the delayed dismiss closes it, not a later popup stored in
        // window.
        final PopupWindow shown = window;
        new Handler(Looper.getMainLooper()).postDelayed(shown::dismiss, SHOW_MILLIS);
    }
}
