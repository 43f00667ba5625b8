/*
 * A Dialog showing a looping Lottie animation and an optional tip line. The layout is inflated
 * once in the constructor. Each show() reloads and restarts the animation from the "loading.json"
 * asset before the dialog appears.
 */
package com.obrinex.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.global_common_tools.ui.R;

public class LoadingDialog2 extends Dialog {

    protected LottieAnimationView animationView;

    private Context context;

    private View contentView;

    private TextView tipView;

    public LoadingDialog2(@NonNull Context context) {
        this(context, 0);
    }

    public LoadingDialog2(@NonNull Context context, int themeResId) {
        // A theme of zero selects the module's dialog style.
        super(context, themeResId != 0 ? themeResId : R.style.dialog);
        this.context = context;
        initContentView();
    }

    private void initContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_with_animation, null);
        tipView = contentView.findViewById(R.id.com_load_txt);
        setContentView(contentView);
    }

    public void playAnimation(View view) {
        animationView = view.findViewById(R.id.loading_anim);
        // Reloaded from the assets on every show, so the animation starts over each time.
        animationView.setAnimation("loading.json");
        animationView.playAnimation();
        animationView.loop(true);
    }

    public void setTipText(String text) {

        if (!TextUtils.isEmpty(text)) {
            tipView.setText(text);
            tipView.setVisibility(View.VISIBLE);
        } else {
            // Null or empty text removes the tip from the layout.
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        if (context != null) {
            // A call while the dialog is not showing is ignored, so repeated dismiss calls do
            // nothing.
            if (this.isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        if (contentView != null) {
            playAnimation(contentView);
        }
        super.show();
    }

}
