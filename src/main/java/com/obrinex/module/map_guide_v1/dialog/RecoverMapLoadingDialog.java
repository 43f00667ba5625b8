/*
 * Loading dialog shown while a map is being recovered. It inflates its layout once at
 * construction; each show fills the tip (the set tip, or the translated map_recovering text when
 * empty), starts a looping Lottie animation and arms a timeout that dismisses it. dismiss closes
 * the window only when it is showing, and it also clears any pending timeout, so a manual close
 * stops the timer.
 */
package com.obrinex.module.map_guide_v1.dialog;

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
import com.obrinex.module.map_guide_v1.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class RecoverMapLoadingDialog extends Dialog {
    private String logTag = "RecoverMapLoadDialog";
    private Context context;
    private View rootView;
    protected LottieAnimationView animationView;
    private String tipText;
    private Handler timeoutHandler;
    /**
     * 120 * 1000 ms is two minutes.
     */
    private int timeoutMillis = 120 * 1000;

    public RecoverMapLoadingDialog(@NonNull Context context, int themeResId) {
        // A theme id of 0 falls back to R.style.dialog, which the one-argument constructor relies
        // on.
        super(context, themeResId != 0 ? themeResId : R.style.dialog);
        this.context = context;
        initView();
    }

    public RecoverMapLoadingDialog(@NonNull Context context) {
        this(context, 0);
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.recovermap_dialog_loading_with_animation, null);
        setContentView(rootView);
    }

    private void startTimeout() {
        // Clearing old callbacks stops a timeout from an earlier show from closing this one early.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the calling thread's looper, so show must run on a thread that
        // has one, normally the main thread.
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.d(logTag, "===》超时");
                dismiss();
            }
        }, timeoutMillis);
    }

    public void initAnimation(View rootView) {
        animationView = rootView.findViewById(R.id.public_loading_v1_anim);
        if (animationView == null) {
            return;
        }

        //设置对应动画
        animationView.setAnimation("recover_loading.json");
        animationView.playAnimation();
        animationView.loop(true);
    }

    /**
     * Only read at the next show; setting it while the dialog is visible does not change the text.
     */
    public void setTip(String tip) {
        this.tipText = tip;
    }

    @Override
    public void dismiss() {
        if (context != null && isShowing()) {
            super.dismiss();
        }
        if (timeoutHandler != null) {
            Logger.d(logTag, "====removeCallbacks");
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void show() {
        if (rootView != null) {
            TextView tipView = rootView.findViewById(R.id.tip);

            if (!TextUtils.isEmpty(tipText)) {
                tipView.setText(tipText);
            } else {
                tipView.setText(MultiLangBuilder.getInstance().translate("map_recovering"));
            }


            initAnimation(rootView);
            startTimeout();
        }
        super.show();
    }
}
