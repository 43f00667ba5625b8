/*
 * Shows a modal loading dialog with a looping Lottie animation and a tip line while a map is
 * recovered, and closes it by itself after a timeout. The content is inflated once in the
 * constructor. Each show() refreshes the tip, restarts the animation and re-arms the timer, and
 * dismiss() closes the window and cancels any pending timer.
 */
package com.obrinex.robot.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class RecoverMapLoadDialog extends Dialog {
    private Context context;
    protected LottieAnimationView animView;
    private View contentView;

    private String tipText;

    private String logTag = "RecoverMapLoadDialog";
    /**
     * 120000 ms, that is two minutes, before the dialog closes itself.
     */
    private int timeoutMillis = 2 * 60000;
    private Handler timeoutHandler;

    public RecoverMapLoadDialog(@NonNull Context context) {
        this(context, 0);
    }

    public RecoverMapLoadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId != 0 ? themeResId : R.style.dialog);
        this.context = context;
        initContentView();
    }

    private void initContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.recovermap_dialog_loading_with_animation, null);
        setContentView(contentView);
    }

    /**
     * Pending callbacks of the previous handler are cleared first, so repeated show() calls leave
     * only one timeout waiting. The new Handler binds to the calling thread's looper, so show()
     * must run on a looper thread such as the main one.
     */
    private void startTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = new Handler();
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.log(logTag, "===》超时");
                dismiss();
            }
        };
        timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    public void initAnimation(View contentView) {
        animView = contentView.findViewById(R.id.loading_anim);
        animView.setAnimation("recover_loading.json");
        animView.playAnimation();
        animView.loop(true);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }


    @Override
    public void dismiss() {
        // Closes the window only when it is showing, but always cancels the pending timeout, so
        // dismissing a hidden dialog just stops the timer.
        if (context != null && isShowing())
            super.dismiss();
        if (timeoutHandler != null) {
            Logger.log(logTag, "====removeCallbacks");
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void show() {
        if (contentView != null) {
            TextView tView = contentView.findViewById(R.id.tip);

            // setTipText must be called before show(); a null or empty tip falls back to the
            // map_recovering key.
            if (!TextUtils.isEmpty(tipText)) {
                tView.setText(tipText);
            } else {
                tView.setText(MultiLangBuilder.getInstance().getString("map_recovering"));
            }
            initAnimation(contentView);
            startTimeout();
        }
        super.show();
    }
}
