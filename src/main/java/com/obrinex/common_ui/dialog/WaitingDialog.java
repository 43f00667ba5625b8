/*
 * A full-screen, dimmed Dialog with an optional Lottie animation and tip text. setAnimationAndTip
 * only stores both values, and show() applies them. show() also posts a timed dismiss on a
 * Handler. dismiss() clears that pending timer and swallows any exception thrown while closing.
 */
package com.obrinex.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.global_common_tools.ui.R;

public class WaitingDialog extends Dialog {
    private final String tag = "ERPWaitingDialog";
    protected LottieAnimationView animationView;
    private Context context;
    private View contentView;
    private String animationPath;
    private String tipText;
    private Handler handler;
    /**
     * The auto-dismiss delay in milliseconds: 10000 ms, or 10 s.
     */
    private int autoDismissDelay = 10000;

    public WaitingDialog(@NonNull Context context) {
        this(context, 0);
    }

    public WaitingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId != 0 ? themeResId : R.style.dialog);
        this.context = context;
        setupWindow();
        initContentView();

    }

    /**
     * 设置窗口大小和属性
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置窗口标志:只保留背景变暗标志
        windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 设置背景的灰度
        windowParams.dimAmount = 0.7f;
        window.setAttributes(windowParams);
    }

    /**
     * 初始化内容视图
     */
    private void initContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.erp_dialog_loading_with_animation, null);
        setContentView(contentView);
    }

    /**
     * 播放动画
     */
    private void initAnimation(View view) {
        animationView = view.findViewById(R.id.public_loading_v1_anim);
        if (animationView == null) {
            return;
        }

        // A null or empty path hides the animation view instead of loading an asset.
        if (TextUtils.isEmpty(animationPath)) {
            animationView.setVisibility(View.GONE);
        } else {
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation(animationPath);
            animationView.playAnimation();
            animationView.loop(true);
        }
    }

    /**
     * 设置动画和文字
     */
    public void setAnimationAndTip(String animationPath, String tipText) {
        // Stored only; the values take effect at the next show().
        this.animationPath = animationPath;
        this.tipText = tipText;
    }

    @Override
    public void dismiss() {
        try {
            if (context != null) {
                if (this.isShowing()) {
                    super.dismiss();
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs even when dismiss threw or the dialog was not showing, so no timed dismiss
            // stays pending.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

    }

    // 展示对话框
    @Override
    public void show() {
        if (contentView != null) {
            // 初始化tip
            TextView tipView = contentView.findViewById(R.id.tip);
            // An empty tip leaves whatever text the layout already has.
            if (!TextUtils.isEmpty(tipText)) {
                tipView.setText(tipText);
            }
            initAnimation(contentView);
            // 设置超时关闭页面
            scheduleAutoDismiss();
        }
        super.show();
    }


    /**
     * 设置自动关闭页面的定时器
     */
    private void scheduleAutoDismiss() {
        // The no-argument Handler binds to the calling thread's Looper, so show() must be called
        // on a thread that has one.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, autoDismissDelay);
    }


}
