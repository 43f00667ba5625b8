package com.obrinex.k750.view.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obrinex.k750.ui.k750.bottom_fram.GuideCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * Shown over the control screen when a robot without a map is told to clean: the user picks a
 * plain cleaning run (result 1) or a run that trains the rooms (result 2); either choice, or
 * cancel, closes it.
 */
public class CleanGuideView {

    public static final int RESULT_CLEAN = 1;
    public static final int RESULT_TRAIN = 2;

    private final Activity activity;
    private final FrameLayout layer;
    private GuideCallback callback;

    public CleanGuideView(Activity activity) {
        this.activity = activity;
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.parseColor("#99000000"));
        layer.setClickable(true);
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    /** Type 1 offers the plain run and the training run; any other type only the plain run. */
    public void show(int type) {
        layer.removeAllViews();
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.addView(button("auto_clean", RESULT_CLEAN));
        if (type == 1) {
            panel.addView(button("training_room", RESULT_TRAIN));
        }
        Button cancel = new Button(activity);
        cancel.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        cancel.setOnClickListener(v -> dismiss());
        panel.addView(cancel);
        layer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(layer);
    }

    private Button button(String textKey, final int result) {
        Button button = new Button(activity);
        button.setText(MultiLangBuilder.getInstance().getString(textKey));
        button.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onResult(result);
            }
        });
        return button;
    }

    public void dismiss() {
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
