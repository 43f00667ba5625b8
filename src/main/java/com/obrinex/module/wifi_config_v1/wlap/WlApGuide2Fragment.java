/*
 * Shows the second guide page of the AP Wi-Fi setup flow, driven by the step at index 1 of the
 * host activity's robotInfo. When the activity is created, it looks up the views, sets localized
 * default texts, overrides them with any non-empty texts from that step, and then wires the
 * listeners. Each onResume chooses the guide media again. The media is a Glide-loaded image, a
 * Lottie JSON downloaded through Glide and parsed from the cached file, or the bundled
 * common_step2 animation. Next stays disabled until the checkbox is ticked, and then it hands
 * control to the activity's goToNextFragment.
 */
package com.obrinex.module.wifi_config_v1.wlap;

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
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.ConfigStep;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class WlApGuide2Fragment extends BaseFragment {

    /**
     * Host activity, assigned in onActivityCreated; it supplies robotInfo and goToNextFragment, so
     * every method that reads it must run after that callback.
     */
    private WlApConfigMainActivity mainActivity;

    private TextView titleText;
    private TextView guideTipsText;
    private TextView noticeText;
    private ShadowButton nextButton;
    private CheckBox configSwitch;
    private ImageView guideImage;
    private RelativeLayout imageLayout;
    private RelativeLayout lottieLayout;
    private ImageView replayButton;
    private LottieAnimationView lottieView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_guide_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the fragment is attached only to WlApConfigMainActivity; any other host
        // throws ClassCastException here.
        mainActivity = (WlApConfigMainActivity) getActivity();
        // Views must be found before initTexts and bindListeners touch them, so this order cannot
        // change.
        initViews();
        initTexts();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_ENTER_WLAP");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onActivityCreated, so mainActivity and the views are set; the
        // media is reloaded and restarted every time the page resumes.
        showGuideFromStep();
    }

    private void initViews() {
        titleText = getView().findViewById(R.id.tv_title);
        guideTipsText = getView().findViewById(R.id.tv_guide_tips);
        noticeText = getView().findViewById(R.id.tv_notice);
        nextButton = getView().findViewById(R.id.btn_next);
        configSwitch = getView().findViewById(R.id.config_switch);
        guideImage = getView().findViewById(R.id.image);
        imageLayout = getView().findViewById(R.id.ll_image);
        lottieLayout = getView().findViewById(R.id.ll_lottie);
        replayButton = getView().findViewById(R.id.btn_replay);
        lottieView = getView().findViewById(R.id.lottie_animation);

        // Guide media fills the screen width at a 1242x900 aspect ratio
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // One params object is shared by both media views; for a 1080 px wide screen the height is
        // 1080 * 900 / 1242 = 782 px, as integer division truncates 782.6.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPixels, widthPixels * 900 / 1242);
        lottieView.setLayoutParams(params);
        guideImage.setLayoutParams(params);
    }

    private void bindListeners() {
        // The replay button is hidden while the animation runs and shown once it ends, so it is
        // only tappable on a stopped animation.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                replayButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                replayButton.setVisibility(View.GONE);
            }
        });
        replayButton.setOnClickListener(this::onReplayClick);
        nextButton.setOnClickListener(this::onNextClick);
        configSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void initTexts() {
        setDefaultTexts();
        applyStepTexts();
    }

    private void setDefaultTexts() {
        // This runs before bindListeners, so unchecking here does not reach onSwitchChanged; Next
        // is disabled explicitly instead.
        configSwitch.setChecked(false);
        nextButton.setEnabled(false);
        titleText.setText(MultiLangBuilder.getInstance().getText("networkSetup_prepare_title_text"));
        guideTipsText.setText(MultiLangBuilder.getInstance().getText("netconfig_ap_guide_tips2"));
        nextButton.setText(MultiLangBuilder.getInstance().getText("common_next"));
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(MultiLangBuilder.getInstance().getText("netconfig_reset_sound_disable"));
        configSwitch.setText(MultiLangBuilder.getInstance().getText("netconfig_checkbox_sound_network"));
    }

    private void showGuideFromStep() {
        // Index 1 needs at least two steps, which is what the two size checks ensure. A null
        // robotInfo, too few steps, or an empty guide type all fall to the bundled animation.
        if (mainActivity.robotInfo != null && mainActivity.robotInfo.getSteps() != null && mainActivity.robotInfo.getSteps().size() != 0 && mainActivity.robotInfo.getSteps().size() != 1 && !TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getGuideImageType())) {
            String guideImageType = ((ConfigStep) mainActivity.robotInfo.getSteps().get(1)).getGuideImageType();
            String guideImageUrl = ((ConfigStep) mainActivity.robotInfo.getSteps().get(1)).getGuideImageUrl();
            // The type match ignores case, so "Image" or "LOTTIE" also select their branches.
            if ("image".equalsIgnoreCase(guideImageType)) {
                lottieLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                // This shows the image container and hides the Lottie one; Glide is bound to the
                // activity's lifecycle rather than the fragment's.
                Glide.with(this.mainActivity).load(guideImageUrl).into(guideImage);
            } else if ("lottie".equalsIgnoreCase(guideImageType)) {
                loadLottieGuide(mainActivity.robotInfo);
            } else {
                // Any other non-empty type, e.g. "video", gets the bundled animation.
                showFallbackLottie();
            }
        } else {
            showFallbackLottie();
        }
    }

    private void applyStepTexts() {
        // Same two-step check as showGuideFromStep; with fewer steps the defaults from
        // setDefaultTexts stay.
        if (mainActivity.robotInfo != null && mainActivity.robotInfo.getSteps() != null && mainActivity.robotInfo.getSteps().size() != 0 && mainActivity.robotInfo.getSteps().size() != 1) {
            // Each field overrides its default only when non-empty, so a step can customise some
            // texts and keep the localized ones for the rest.
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getTitle())) {
                titleText.setText(mainActivity.robotInfo.getSteps().get(1).getTitle());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getGuideText())) {
                guideTipsText.setText(mainActivity.robotInfo.getSteps().get(1).getGuideText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getRetryText())) {
                // The step's retry text replaces the notice shown under the guide.
                noticeText.setText(mainActivity.robotInfo.getSteps().get(1).getRetryText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getConfirmText())) {
                configSwitch.setText(mainActivity.robotInfo.getSteps().get(1).getConfirmText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getBtnText())) {
                nextButton.setText(mainActivity.robotInfo.getSteps().get(1).getBtnText());
            }
        }
    }

    /**
     * Plays the bundled step-two animation from raw resources. It is the fallback for a missing
     * step, an unknown type, a failed download, a missing file and a failed parse.
     */
    private void showFallbackLottie() {
        lottieLayout.setVisibility(View.VISIBLE);
        lottieView.setAnimation(R.raw.common_step2);
        lottieView.playAnimation();
    }

    /**
     * The Lottie container is shown before the download finishes. Glide's downloadOnly fetches the
     * URL into its disk cache and returns the cached File, which is then parsed; a load failure
     * falls back to the bundled animation.
     */
    private void loadLottieGuide(RobotInfo info) {
        imageLayout.setVisibility(View.GONE);
        lottieLayout.setVisibility(View.VISIBLE);
        String url = ((ConfigStep) info.getSteps().get(1)).getGuideImageUrl();
        Glide.with(mainActivity).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                loadLottieFile(resource, url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showFallbackLottie();
            }
        });
    }

    private void loadLottieFile(File file, String url) {
        try {
            // Parsing is asynchronous. The URL is passed as the composition's cache key, and on
            // success the result is applied; on a parse error the bundled animation plays instead.
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(file), url).addListener(composition -> applyComposition(composition))
                    .addFailureListener(throwable -> showFallbackLottie());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showFallbackLottie();
        }
    }

    private void applyComposition(LottieComposition composition) {
        // Sets where Lottie looks for bitmap assets referenced by the JSON; it is set before the
        // composition so those assets resolve when it is applied.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setComposition(composition);
        lottieView.playAnimation();
    }

    private void onReplayClick(View v) {
        // The guard keeps a tap from restarting a running animation; the replay event is logged on
        // every tap, including ignored ones.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_REPLAY_WLAP");
    }

    private void onNextClick(View v) {
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_NEXT_WLAP");
        // Reachable only while Next is enabled, i.e. after the checkbox was ticked.
        mainActivity.goToNextFragment();
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // The checkbox gates Next: ticking enables it and logs the event, and unticking disables
        // it without logging.
        if (isChecked) {
            nextButton.setEnabled(true);
            BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_LISTENVIDEO_WLAP");
        } else {
            nextButton.setEnabled(false);
        }
    }
}
