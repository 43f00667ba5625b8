/*
 * Shows the QR-code step of the setup flow: a bundled scan animation with a replay button, and a
 * Next button that asks the parent activity to advance. onActivityCreated reports step 3, finds
 * the views, sets the tip and button texts, binds the listeners and starts the animation. The
 * texts begin as built-in strings and are replaced by the robot's QR step entry wherever that
 * entry has non-empty values.
 */
package com.obrinex.module.wifi_config_v1.ble;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class BleGuide3Fragment extends BaseFragment {

    private TextView guideTipsText;
    private ShadowButton nextButton;
    private TextView otherButton;
    private BleConfigMainActivity mainActivity;
    private LottieAnimationView lottieView;
    private ImageView replayButton;
    private RelativeLayout lottieLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_guide_qr_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_QRP_ENTER");
        mainActivity = (BleConfigMainActivity) getActivity();
        // Step index 3 is reported to the parent BleConfigMainActivity.
        mainActivity.setStepPosition(3);
        initViews();
        setupContent();
        bindListeners();
        // The animation starts after bindListeners, so the start callback hides the replay button.
        showQrAnimation();
    }

    private void setupContent() {
        applyStepTexts();
    }

    private void initViews() {
        guideTipsText = getView().findViewById(R.id.tv_guide_tips);
        otherButton = getView().findViewById(R.id.btn_other);
        // The secondary button is hidden on this page and never shown again here.
        otherButton.setVisibility(View.GONE);
        nextButton = getView().findViewById(R.id.btn_next);
        replayButton = getView().findViewById(R.id.btn_replay);
        lottieView = getView().findViewById(R.id.lottie_animation);
        lottieLayout = getView().findViewById(R.id.ll_lottie);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Height keeps a 1242:900 ratio; for example, a 1242 px wide screen gives exactly 900 px.
        int heightPixels = width * 900 / 1242;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, heightPixels);
        lottieView.setLayoutParams(params);
    }

    private void showQrAnimation() {
        lottieLayout.setVisibility(View.VISIBLE);
        lottieView.setAnimation(R.raw.scan_qr);
        lottieView.playAnimation();
    }

    private void onReplayClicked(View view) {
        // Replay restarts only a stopped animation, while the analytics event is logged on every
        // tap.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_QRP_REPLAY");
    }

    private void onNextClicked(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_QRP_NEXT");
        mainActivity.advanceStep();
    }

    private void bindListeners() {
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                replayButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                replayButton.setVisibility(View.VISIBLE);
            }
        });
        replayButton.setOnClickListener(v -> onReplayClicked(v));
        nextButton.setOnClickListener(v -> onNextClicked(v));
    }


    private void applyStepTexts() {
        guideTipsText.setText(MultiLangBuilder.getLoader().getString("lang_200513_160421_Nztj"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("lang_200513_160421_8Gel"));
        // Defaults are set first. Without a QR step entry they stay; otherwise each non-empty
        // field replaces its default.
        if (mainActivity.robotInfo.getQrpStep() == null) return;
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getQrpStep().getGuideText())) {
            guideTipsText.setText(mainActivity.robotInfo.getQrpStep().getGuideText());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getQrpStep().getBtnText())) {
            nextButton.setText(mainActivity.robotInfo.getQrpStep().getBtnText());
        }
    }
}
