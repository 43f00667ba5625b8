/*
 * Third guide step of the QR flow. It sets the step dot, fills three texts with localized defaults
 * overridden by the robot's QRP step, and plays the bundled qr_config animation. The next button
 * continues the QR flow through navigateNext, and the other button moves to the manual flow
 * through switchToManual.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 二维码配网引导第三步页面
 */
public class QrGuide3Fragment extends BaseFragment {

    /**
     * Cast from getActivity in onActivityCreated; robotInfo and navigation are read through it.
     */
    private QrConfigMainActivity mainActivity;
    private TextView tipsView;
    private TextView otherButton;
    private ShadowButton nextButton;
    private ImageView replayView;
    private RelativeLayout lottieLayout;
    private LottieAnimationView lottieView;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_ap_guide_qr_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_THREE_QRP_ENTER");
        mainActivity = (QrConfigMainActivity) getActivity();
        // This screen sets dot index 3, while the second guide screen sets index 1.
        mainActivity.updateStepDot(3);
        bindViews();
        applyTexts();
        bindListeners();
        // Runs after bindListeners, so the animator listener receives the start event and the
        // replay button is hidden during the first play.
        showLottie();
    }

    private void bindViews() {
        tipsView = getView().findViewById(AppResources.id.tv_guide_tips);
        otherButton = getView().findViewById(AppResources.id.btn_other);
        nextButton = getView().findViewById(AppResources.id.btn_next);
        replayView = getView().findViewById(AppResources.id.btn_replay);
        lottieView = getView().findViewById(AppResources.id.lottie_animation);
        lottieLayout = getView().findViewById(AppResources.id.ll_lottie);
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // Same full-width, 1242:900 sizing as the second guide step; for example, a width of 720
        // gives a height of 720*900/1242 = 521.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(deviceWidth, deviceWidth * 900 / 1242);
        lottieView.setLayoutParams(layoutParams);
    }

    private void applyTexts() {
        applyStepTexts();
    }

    /**
     * Defaults are set first, and each non-empty QRP step field replaces one of them. robotInfo
     * itself must be non-null here, because only getQrpStep is checked.
     */
    private void applyStepTexts() {
        tipsView.setText(MultiLangBuilder.getLoader().getString("lang_200513_160421_Nztj"));
        otherButton.setText(MultiLangBuilder.getLoader().getString("lang_200110_093612_sl90"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("lang_200110_093628_9xQ2"));
        if (mainActivity.robotInfo.getQrpStep() != null) {
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getQrpStep().getGuideText())) {
                tipsView.setText(mainActivity.robotInfo.getQrpStep().getGuideText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getQrpStep().getConfirmText())) {
                otherButton.setText(mainActivity.robotInfo.getQrpStep().getConfirmText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getQrpStep().getBtnText())) {
                nextButton.setText(mainActivity.robotInfo.getQrpStep().getBtnText());
            }
        }
    }

    private void onReplayClick(View view) {
        // Restarts only when the animation is not already running; the event is recorded either
        // way.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_THREE_QRP_REPLAY");
    }

    private void onQrNextClick(View view) {
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_THREE_QRP_NEXT");
        mainActivity.navigateNext();
    }

    /**
     * Leaves the QR flow for the manual flow instead of going to the next QR step.
     */
    private void onApNextClick(View view) {
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_THREE_AP_NEXT");
        mainActivity.switchToManual();
    }

    private void bindListeners() {
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                replayView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                replayView.setVisibility(View.GONE);
            }
        });
        replayView.setOnClickListener((View view) -> {
            QrGuide3Fragment.this.onReplayClick(view);
        });
        nextButton.setOnClickListener((View view) -> {
            QrGuide3Fragment.this.onQrNextClick(view);
        });
        otherButton.setOnClickListener((View view) -> {
            QrGuide3Fragment.this.onApNextClick(view);
        });
    }

    private void showLottie() {
        lottieLayout.setVisibility(View.VISIBLE);
        // Always plays the bundled animation; unlike the second step, no remote guide visual is
        // used here.
        lottieView.setAnimation(AppResources.raw.qr_config);
        lottieView.playAnimation();
    }
}
