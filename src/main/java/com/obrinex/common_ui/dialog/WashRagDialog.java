/*
 * Shows a dialog with a localized title, a looping Lottie animation and a back link, and closes
 * itself after a timeout of 90 seconds unless changed. alternateStyle picks the title string and
 * the animation file. The listener hears 1 after show, -1 after every dismiss (including the timed
 * one), and 2 when the back link is tapped, which does not close the dialog.
 */
package com.obrinex.common_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.global_common_tools.ui.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class WashRagDialog extends Dialog {
    private Activity activity;
    private View contentView;
    protected LottieAnimationView animationView;

    private IndexChangeListener listener;
    /**
     * In milliseconds; setTimeoutMillis accepts only non-negative values, and a change applies
     * from the next show.
     */
    private int timeoutMillis = 90 * 1000;
    private Handler timeoutHandler;
    private boolean alternateStyle;
    private String tag = "AutoEmptyDialog";

    public WashRagDialog(@NonNull Activity context, boolean alternateStyle) {
        super(context, R.style.dialog);
        this.activity = context;
        this.alternateStyle = alternateStyle;
        // Views are built in the constructor, so alternateStyle is assigned just before, because
        // initViews reads it.
        initViews();
    }

    private void applyWindowStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigns rather than ORs, so any flags already in the attributes are replaced by
        // dim-behind alone.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 设置遮罩層的透明度 0~1   1-全黑  0-全透明
        lp.dimAmount = 0.1f;
        window.setAttributes(lp);
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.common_t10_dialog_wash_rag, null);
        TextView title = contentView.findViewById(R.id.title);
        title.setText(MultiLangBuilder.getInstance().getString(alternateStyle ? "lang_211221_170518_752C" : "lang_210813_135915_7q7C"));

        TextView back = contentView.findViewById(R.id.back2list);
        back.setText(MultiLangBuilder.getInstance().getString("lang_200115_190748_j2s9") + " >");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIndexChanged(2);
                }
            }
        });

        setContentView(contentView);
        applyWindowStyle();
    }

    /**
     * Cancels a pending dismiss from an earlier show before posting a new one, so reopening
     * restarts the countdown. The Handler binds to the calling thread's Looper, so show must run
     * on a Looper thread such as the main one.
     */
    private void startTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, timeoutMillis);
    }

    public void bindAnimation(@NonNull View contentView) {
        animationView = contentView.findViewById(R.id.public_loading_v1_anim);
        if (animationView == null) {
            return;
        }
        // Loaded by name from the app's assets; loop(true) keeps it repeating after the first
        // pass.
        animationView.setAnimation(alternateStyle ? "wash_rag_4_acs.json" : "wash_rag.json");
        animationView.playAnimation();
        animationView.loop(true);
    }

    @Override
    public void dismiss() {
        // Clears the pending timeout so a manual close does not trigger a second dismiss later.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // Any exception from the base dismiss is ignored, so the listener below still receives -1.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
        if (this.listener != null) {
            this.listener.onIndexChanged(-1);
        }
    }

    public void setTimeoutMillis(int millis) {
        if (millis >= 0) {
            timeoutMillis = millis;
        }
    }

    public void setListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (contentView != null) {
            bindAnimation(contentView);
            startTimeout();
        }
        super.show();

        if (this.listener != null) {
            this.listener.onIndexChanged(1);
        }
    }
}
