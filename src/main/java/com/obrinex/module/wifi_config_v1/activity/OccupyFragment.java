/*
 * Shows a guide screen with a Lottie animation and a confirmation checkbox that gates the next
 * button. After the view is created, the fields are bound, texts and listeners are set up, and
 * then the animation is chosen. When the host's robot info gives a lottie guide type for the
 * occupy step, the fragment tries the remote url; in every other case it plays a bundled raw
 * animation. Remote JSON is downloaded to a file through Glide and parsed asynchronously, and a
 * download, open or parse failure falls back to the bundled animation. Pressing next asks
 * whichever of three host activity types holds the fragment to advance.
 */
package com.obrinex.module.wifi_config_v1.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseActivity;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.mqap.ApConfigMainActivity;
import com.obrinex.module.wifi_config_v1.qrap.QrConfigMainActivity;
import com.obrinex.module.wifi_config_v1.wlap.WlApConfigMainActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import logging.Logger;

public class OccupyFragment extends BaseFragment {

    /**
     * The fields below are filled by ButterKnife.bind in onViewCreated and must not be used before
     * it runs.
     */
    @BindView(8488)
    TilteBarView titleBar;
    @BindView(8571)
    TextView tvTitle;
    @BindView(8523)
    TextView tvGuideTips1;
    @BindView(8524)
    TextView tvGuideTips2;
    @BindView(8036)
    LottieAnimationView lottieAnimation;
    @BindView(7620)
    ImageView btnReplay;
    @BindView(8011)
    RelativeLayout llLottie;
    @BindView(7716)
    CheckBox configSwitch;
    @BindView(7617)
    ShadowButton btnNext;

    /**
     * Does nothing for a null or empty url. Otherwise Glide downloads the url to a local file in
     * the background; success hands the file and url to parseLottieFile, and failure plays the
     * bundled animation.
     */
    private void loadGuideImage(final String url) {
        if (!TextUtils.isEmpty(url)){
            Glide.with(getActivity())
                    .load(url)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            parseLottieFile(resource, url);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            showDefaultAnimation();
                        }
                    });
        }

    }

    /**
     * Starts with the box unchecked and next disabled, so next stays off until the user ticks the
     * box and onConfigSwitchChanged enables it.
     */
    private void initViews() {
        configSwitch.setChecked(false);
        btnNext.setEnabled(false);

        tvTitle.setText(MultiLangBuilder.getInstance().getStringByKey("dialog_occupy"));
        tvGuideTips1.setText(MultiLangBuilder.getInstance().getStringByKey("lang_200803_111025_0P2B"));
        tvGuideTips2.setText(MultiLangBuilder.getInstance().getStringByKey("lang_200803_111026_pp5u"));
        btnNext.setText(MultiLangBuilder.getInstance().getStringByKey("common_next"));
        configSwitch.setText(MultiLangBuilder.getInstance().getStringByKey("lang_200803_111025_z2ZD"));
        configSwitch.setOnCheckedChangeListener((compoundButton, b) -> onConfigSwitchChanged(compoundButton, b));

        lottieAnimation.enableMergePathsForKitKatAndAbove(true);
        // Full screen width, height kept at the 1242x900 ratio of the animation.
        int width = getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px wide screen the height is 1080 * 900 / 1242 = 782 px, with integer
        // division dropping the fraction.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width * 900 / 1242);
        lottieAnimation.setLayoutParams(layoutParams);
        // Replay is hidden while an animation plays and shown when it ends, so it only offers a
        // restart of a finished run.
        lottieAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btnReplay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                btnReplay.setVisibility(View.GONE);

            }
        });
        btnReplay.setOnClickListener(view -> onReplayClicked(view));
        btnNext.setOnClickListener(view -> onNextClicked(view));

    }

    /**
     * Next mirrors the box: checked enables it, and unchecked disables it again.
     */
    private void onConfigSwitchChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    /**
     * Ignores taps during playback, so a running animation is not restarted midway.
     */
    private void onReplayClicked(View view) {
        if (!lottieAnimation.isAnimating()) {
            lottieAnimation.playAnimation();
        }
    }

    /**
     * Calls the advance method that each of the three host types exposes; a host of any other type
     * makes the tap do nothing.
     */
    private void onNextClicked(View view) {
        if (getActivity() instanceof ApConfigMainActivity) {
            ((ApConfigMainActivity) getActivity()).showNextFragment();
        } else if (getActivity() instanceof QrConfigMainActivity) {
            ((QrConfigMainActivity) getActivity()).navigateNext();
        } else if (getActivity() instanceof WlApConfigMainActivity) {
            ((WlApConfigMainActivity) getActivity()).goToNextFragment();
        }
    }

    /**
     * Runs from Lottie's success callback after parsing; images referenced by the composition are
     * looked up under the images/ assets folder.
     */
    private void applyComposition(LottieComposition composition) {
        lottieAnimation.setImageAssetsFolder("images/");
        lottieAnimation.setComposition(composition);
        lottieAnimation.playAnimation();
    }

    /**
     * Returns early when detached. Otherwise it walks the nullable chain from robot info to the
     * occupy step; a missing link, or a guide type other than lottie (compared without case),
     * selects the bundled animation.
     */
    private void loadGuideAnimation() {
        if (getActivity() == null) {
            return;
        }
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        RobotInfo robotInfo = ((BaseActivity) getActivity()).getRobotInfo();
        if (robotInfo != null && robotInfo.getCusSteps() != null && robotInfo.getCusSteps().getOccupy() != null) {
            String type = robotInfo.getCusSteps().getOccupy().getGuideImageType();
            String url = robotInfo.getCusSteps().getOccupy().getGuideImageUrl();
            if ("lottie".equalsIgnoreCase(type)) {
                loadGuideImage(url);
            } else {
                showDefaultAnimation();
            }
        } else {
            showDefaultAnimation();
        }
    }

    /**
     * Parsing is asynchronous, and the url serves as Lottie's cache key for the resulting
     * composition.
     */
    private void parseLottieFile(File file, String url) {
        try {
            // A file that opens but fails to parse falls back to the bundled animation too.
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(file), url).addListener(composition -> applyComposition(composition))
                    .addFailureListener(throwable -> showDefaultAnimation());
        } catch (FileNotFoundException e) {
            Logger.error(e);
            showDefaultAnimation();
        }
    }

    /**
     * Shared fallback for every failure path: loads the bundled raw animation and starts it.
     */
    private void showDefaultAnimation() {
        lottieAnimation.setAnimation(AppResources.raw.conflict_robot);
        lottieAnimation.playAnimation();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_occupy_v1;
    }

    /**
     * Order matters: views must be bound before initViews touches them, and initViews must attach
     * the listeners before loadGuideAnimation starts playback, so the first start already hides
     * replay.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        loadGuideAnimation();
    }

}
