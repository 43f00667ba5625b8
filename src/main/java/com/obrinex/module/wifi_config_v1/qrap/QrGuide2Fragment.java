/*
 * Second guide step of the QR flow. It sets the step dot, fills texts with localized defaults and
 * then overrides them from the robot's second step entry. The next button stays disabled until the
 * sound checkbox is ticked. On every resume it picks the guide visual: a remote image through
 * Glide, a remote Lottie JSON that is downloaded and parsed, or the bundled common_step2 animation
 * for any other type or any load failure. The replay button shows only while no animation is
 * playing.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import logging.ErrorLogger;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 二维码配网引导第二步页面
 */
public class QrGuide2Fragment extends BaseFragment {

    /**
     * Cast from getActivity in onActivityCreated; it supplies robotInfo and navigation, so it must
     * be set before bindViews and the later setup steps run.
     */
    private QrConfigMainActivity mainActivity;
    private TextView tipsView;
    private TextView noticeView;
    private ShadowButton nextButton;
    private CheckBox soundCheckBox;
    private ImageView imageView;
    private RelativeLayout imageLayout;
    private RelativeLayout lottieLayout;

    private ImageView replayView;
    private LottieAnimationView lottieView;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_ap_guide_wifi_config_v1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_TWO_ENTER");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (QrConfigMainActivity) getActivity();
        // Steps index robotInfo steps from zero, so this screen uses entry 1.
        mainActivity.updateStepDot(1);
        bindViews();
        initContent();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the guide visual is reloaded and replayed each
        // time the user returns to this screen.
        refreshGuide();
    }

    private void bindViews() {
        tipsView = getView().findViewById(AppResources.id.tv_guide_tips);
        noticeView = getView().findViewById(AppResources.id.tv_notice);
        nextButton = getView().findViewById(AppResources.id.btn_next);
        soundCheckBox = getView().findViewById(AppResources.id.config_switch);
        imageView = getView().findViewById(AppResources.id.image);
        imageLayout = getView().findViewById(AppResources.id.ll_image);
        lottieLayout = getView().findViewById(AppResources.id.ll_lottie);
        replayView = getView().findViewById(AppResources.id.btn_replay);
        lottieView = getView().findViewById(AppResources.id.lottie_animation);
        // Sizes both views to the full screen width at a 1242:900 aspect with integer division;
        // for example, a width of 1080 gives a height of 1080*900/1242 = 782.
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(deviceWidth, deviceWidth * 900 / 1242);
        lottieView.setLayoutParams(layoutParams);
        // Folder that the Lottie view loads image assets from.
        lottieView.setImageAssetsFolder("images/");
        imageView.setLayoutParams(layoutParams);
    }

    private void applyStaticTexts() {
        // The checkbox starts unchecked and the next button disabled, so the user must confirm
        // they heard the sound before moving on.
        soundCheckBox.setChecked(false);
        nextButton.setEnabled(false);
        tipsView.setText(MultiLangBuilder.getLoader().getString("netconfig_ap_guide_tips2_two"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(MultiLangBuilder.getLoader().getString("netconfig_reset_sound_disable"));
        soundCheckBox.setText(MultiLangBuilder.getLoader().getString("netconfig_checkbox_sound_networktwo"));
    }

    private void applyStepTexts() {
        // Needs at least two steps because entry 1 is read. Each non-empty field overrides its
        // default, and empty fields keep the localized text set in applyStaticTexts.
        if (mainActivity.robotInfo != null
                && mainActivity.robotInfo.getSteps() != null
                && mainActivity.robotInfo.getSteps().size() != 0
                && mainActivity.robotInfo.getSteps().size() != 1) {
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getGuideText())) {
                tipsView.setText(mainActivity.robotInfo.getSteps().get(1).getGuideText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getRetryText())) {
                noticeView.setText(mainActivity.robotInfo.getSteps().get(1).getRetryText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getConfirmText())) {
                soundCheckBox.setText(mainActivity.robotInfo.getSteps().get(1).getConfirmText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getBtnText())) {
                nextButton.setText(mainActivity.robotInfo.getSteps().get(1).getBtnText());
            }
        }
    }

    private void initContent() {
        applyStaticTexts();
        applyStepTexts();
    }

    private void onReplayClick(View view) {
        // Restarts only when the animation is not already running; the event is recorded either
        // way.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_TWO_REPLAY");
    }

    private void onNextClick(View view) {
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_TWO_NEXT");
        mainActivity.navigateNext();
    }

    private void onSoundCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_TWO_LISTENVIDEO");
        // The next button's enabled state simply mirrors the checkbox.
        if (isChecked) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void bindListeners() {
        // Hides replay while an animation runs and shows it when one ends, for the remote and
        // fallback animations alike.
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
            QrGuide2Fragment.this.onReplayClick(view);
        });
        nextButton.setOnClickListener((View view) -> {
            QrGuide2Fragment.this.onNextClick(view);
        });
        soundCheckBox.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isChecked) -> {
            QrGuide2Fragment.this.onSoundCheckChanged(compoundButton, isChecked);
        });
    }

    /**
     * Parses the downloaded file asynchronously, using the URL as the composition cache key.
     * Success plays the composition, while a parse failure or a missing file falls back to the
     * bundled animation.
     */
    private void parseLottie(File file, String fileName) {
        try {
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(file), fileName).addListener((LottieComposition composition) -> {
                QrGuide2Fragment.this.playComposition(composition);
            }).addFailureListener(throwable -> showFallbackAnimation());
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
            showFallbackAnimation();
        }
    }

    /**
     * 优先使用URL动画，否则使用本地
     */
    private void refreshGuide() {
        // Uses the same step-count checks as applyStepTexts and also requires a non-empty guide
        // image type. The type is compared case-insensitively; for example, "Image" takes the
        // image branch and "gif" takes the fallback.
        if (mainActivity.robotInfo != null && mainActivity.robotInfo.getSteps() != null && mainActivity.robotInfo.getSteps().size() != 0 && mainActivity.robotInfo.getSteps().size() != 1 && !TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getGuideImageType())) {
            String type = mainActivity.robotInfo.getSteps().get(1).getGuideImageType();
            String guideImageUrl = mainActivity.robotInfo.getSteps().get(1).getGuideImageUrl();
            if ("image".equalsIgnoreCase(type)) {
                lottieLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                // Glide loads the image from the step's URL straight into the ImageView.
                Glide.with(mainActivity).load(guideImageUrl).into(imageView);
            } else if ("lottie".equalsIgnoreCase(type)) {
                showLottieGuide(mainActivity.robotInfo);
            } else {
                showFallbackAnimation();
            }
        } else {
            showFallbackAnimation();
        }
    }

    /**
     * Only makes the Lottie layout visible and plays the bundled animation; this is the final
     * result of every failed or unknown case.
     */
    private void showFallbackAnimation() {
        lottieLayout.setVisibility(View.VISIBLE);
        lottieView.setAnimation(AppResources.raw.common_step2);
        lottieView.playAnimation();
    }

    /**
     * Hides the image layout, then downloads the Lottie JSON as a local file before parsing it; a
     * download failure uses the fallback.
     */
    private void showLottieGuide(RobotInfo robotInfo) {
        imageLayout.setVisibility(View.GONE);
        lottieLayout.setVisibility(View.VISIBLE);
        String imageUrl = robotInfo.getSteps().get(1).getGuideImageUrl();
        Glide.with(mainActivity)
                .load(imageUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        parseLottie(resource, imageUrl);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        showFallbackAnimation();
                    }
                });
    }

    private void playComposition(LottieComposition composition) {
        // Sets the asset folder again before the composition is applied, so images referenced by
        // the remote composition are read from the same folder.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setComposition(composition);
        lottieView.playAnimation();
    }
}
