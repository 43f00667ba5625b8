/*
 * Shows the first step of the AP Wi-Fi setup guide. It sets localized default texts and replaces
 * each one with the matching non-empty field of step index 0 in the host activity's robotInfo. On
 * every resume it picks the guide media: a Glide image, a downloaded Lottie JSON file, or the
 * bundled common_step1 animation as a fallback. The checkbox gates the Next button, which advances
 * the host to its next fragment. Views are bound in onActivityCreated before texts and listeners
 * are applied, and onResume depends on those bound views.
 */
package com.obrinex.module.wifi_config_v1.mqap;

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
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import logging.ErrorLogger;
import analytics.Analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class GuideFragment extends BaseFragment {

    /**
     * Host activity cast in onActivityCreated; it provides robotInfo and navigation.
     */
    private ApConfigMainActivity mainActivity;
    private ShadowButton nextButton;
    private ImageView guideImage;

    private RelativeLayout imageContainer;
    private RelativeLayout lottieContainer;
    private LottieAnimationView lottieView;
    private ImageView replayButton;
    private CheckBox soundCheckBox;
    private TextView tipsText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_guide_wifi_config_v1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_ENTER");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (ApConfigMainActivity) getActivity();
        // Tells the host that this fragment is step index 0.
        mainActivity.setStepPosition(0);
        // Binding comes first because applyTexts and bindListeners use the fields it sets.
        bindViews();
        applyTexts();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyGuideImage();
    }

    private void bindViews() {
        tipsText = (TextView) this.getView().findViewById(R.id.tv_guide_tips);
        nextButton = (ShadowButton) this.getView().findViewById(R.id.btn_next);
        soundCheckBox = (CheckBox) this.getView().findViewById(R.id.config_switch);
        guideImage = (ImageView) this.getView().findViewById(R.id.image);
        imageContainer = (RelativeLayout) this.getView().findViewById(R.id.ll_image);
        lottieContainer = (RelativeLayout) this.getView().findViewById(R.id.ll_lottie);
        replayButton = (ImageView) this.getView().findViewById(R.id.btn_replay);
        lottieView = (LottieAnimationView) this.getView().findViewById(R.id.lottie_animation);

        // Guide media is shown full width at a 1242:900 aspect ratio
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Same ratio as the second guide step: a 1080 px width gives a height of 782 px after
        // integer truncation.
        int height = screenWidth * 900 / 1242;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        lottieView.setLayoutParams(layoutParams);
        guideImage.setLayoutParams(layoutParams);
    }

    private void applyTexts() {
        applyStaticTexts();
        applyConfigTexts();
    }

    private void applyStaticTexts() {
        // Starts unchecked with Next disabled; this runs before the listener exists, so no event
        // is logged.
        soundCheckBox.setChecked(false);
        nextButton.setEnabled(false);
        tipsText.setText(MultiLangBuilder.getLoader().getString("netconfig_ap_guide_tips1"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        soundCheckBox.setText(MultiLangBuilder.getLoader().getString("deboot_opened"));
    }

    private void applyConfigTexts() {
        // One step is enough here because only get(0) is read; each empty field keeps the
        // localized default.
        if (mainActivity.robotInfo != null && mainActivity.robotInfo.getSteps() != null && mainActivity.robotInfo.getSteps().size() != 0) {
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getGuideText())) {
                tipsText.setText(mainActivity.robotInfo.getSteps().get(0).getGuideText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getConfirmText())) {
                soundCheckBox.setText(mainActivity.robotInfo.getSteps().get(0).getConfirmText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getBtnText())) {
                nextButton.setText(mainActivity.robotInfo.getSteps().get(0).getBtnText());
            }
        }
    }

    private void applyGuideImage() {
        // Falls back to the bundled animation when there are no steps or step 0 has no media type;
        // this is re-evaluated on every resume.
        if (mainActivity.robotInfo == null || mainActivity.robotInfo.getSteps() == null || mainActivity.robotInfo.getSteps().size() == 0 || TextUtils
                .isEmpty(mainActivity.robotInfo.getSteps().get(0).getGuideImageType())) {
            showFallbackAnimation();
            return;
        }

        String typeMode = mainActivity.robotInfo.getSteps().get(0).getGuideImageType();
        String imageUrl = mainActivity.robotInfo.getSteps().get(0).getGuideImageUrl();

        // Case-insensitive match on the type; an unknown type shows the bundled animation.
        if ("image".equalsIgnoreCase(typeMode)) {
            lottieContainer.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            Glide.with(mainActivity).load(imageUrl).into(guideImage);
        } else if ("lottie".equalsIgnoreCase(typeMode)) {
            showLottieGuide(mainActivity.robotInfo);
        } else {
            showFallbackAnimation();
        }
    }

    private void showFallbackAnimation() {
        lottieContainer.setVisibility(View.VISIBLE);
        // Bundled raw animation for step one.
        lottieView.setAnimation(R.raw.common_step1);
        lottieView.playAnimation();
    }

    private void showLottieGuide(RobotInfo info) {
        imageContainer.setVisibility(View.GONE);
        lottieContainer.setVisibility(View.VISIBLE);
        String imageUrl = info.getSteps().get(0).getGuideImageUrl();

        // Download the animation file first, then parse it into a composition
        Glide.with(mainActivity).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                loadLottieFile(resource, imageUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed download shows the bundled animation instead of the remote one.
                super.onLoadFailed(errorDrawable);
                showFallbackAnimation();
            }
        });
    }

    private void loadLottieFile(File zipFile, String imageUrl) {
        try {
            // Asynchronous parse: success plays the composition, and failure falls back to the
            // bundled animation.
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(zipFile), imageUrl)
                    .addListener(this::applyComposition)
                    .addFailureListener(error -> showFallbackAnimation());
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
            showFallbackAnimation();
        }
    }

    private void applyComposition(LottieComposition composition) {
        // Images used by the composition are looked up under the images/ assets folder.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setComposition(composition);
        lottieView.playAnimation();
    }

    private void onReplayClick(View view) {
        // Avoids restarting an animation that is still playing; the replay event is logged
        // regardless.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_REPLAY");
    }

    private void onNextClick(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_NEXT");
        mainActivity.showNextFragment();
    }

    /**
     * The checkbox state maps directly to Next being enabled; each toggle logs the POWERON event.
     */
    private void onPowerChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_POWERON");
        if (isChecked) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Attached after applyTexts, so the initial setChecked(false) does not reach onPowerChanged.
     */
    private void bindListeners() {
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The replay button appears only after playback ends and is hidden again when the
                // next playback starts.
                GuideFragment.this.replayButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                GuideFragment.this.replayButton.setVisibility(View.GONE);
            }
        });
        replayButton.setOnClickListener(this::onReplayClick);
        nextButton.setOnClickListener(this::onNextClick);
        soundCheckBox.setOnCheckedChangeListener(this::onPowerChanged);
    }

}
