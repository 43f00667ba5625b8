// Stand-in for Android-PickerView (not served here): a dialog with cancel, title and submit over a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout wheels;
    private final LinearLayout root;
    private final LinearLayout bar;
    private final TextView cancelView;
    private final TextView submitView;

    protected BasePickerView(Context context, String title, String cancel, String submit) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = button(cancel == null ? "Cancel" : cancel);
        TextView titleView = button(title == null ? "" : title);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        submitView = button(submit == null ? "OK" : submit);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);
        root.addView(bar);
        wheels = new LinearLayout(context);
        root.addView(wheels);
        // This picker always opens in a Dialog, whereas Android-PickerView by default adds its
        // picker to the activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancelView.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
    }

    private TextView button(String text) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        view.setText(text);
        return view;
    }

    /**
     * A null colour keeps the default.
     */
    public void setColors(Integer bg, Integer titleBg, Integer cancel, Integer submit) {
        if (bg != null) {
            root.setBackgroundColor(bg);
        }
        if (titleBg != null) {
            bar.setBackgroundColor(titleBg);
        }
        if (cancel != null) {
            cancelView.setTextColor(cancel);
        }
        if (submit != null) {
            submitView.setTextColor(submit);
        }
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
