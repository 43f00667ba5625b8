/*
 * Shows the first guide page of the AP Wi-Fi setup flow, driven by the step at index 0 of the host
 * activity's robotInfo. On activity creation it finds the views, sets localized defaults,
 * overrides them with non-empty step texts, and wires the listeners. Each onResume reloads the
 * guide media and then asks for the Wi-Fi configuration permission group through a new
 * PermissionExitHelper, forwarding activity results to it. The media is an image via Glide, a
 * downloaded Lottie JSON, or the bundled common_step1 animation on any missing data or failure.
 * Next is enabled only while the checkbox is ticked and calls the activity's goToNextFragment.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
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
import com.obrinex.permissions.utils.PermissionExitHelper;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.permission.PermissionGroups;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class WlApGuideFragment extends BaseFragment {

    /**
     * Host activity, assigned in onActivityCreated; the source of robotInfo and goToNextFragment.
     */
    private WlApConfigMainActivity mainActivity;

    private TextView titleText;
    private TextView guideTipsText;
    private ShadowButton nextButton;
    private CheckBox configSwitch;
    private ImageView guideImage;
    private RelativeLayout imageLayout;
    private RelativeLayout lottieLayout;
    private ImageView replayButton;
    private LottieAnimationView lottieView;
    /**
     * This stays null until checkWifiPermission first runs in onResume, and is replaced by a new
     * helper on each resume.
     */
    private PermissionExitHelper permissionHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_guide_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is WlApConfigMainActivity; any other activity throws
        // ClassCastException.
        mainActivity = (WlApConfigMainActivity) getActivity();
        initViews();
        initTexts();
        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers results delivered before any helper was created; those are only
        // seen by super.
        if (permissionHelper != null) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate precedes view creation, so the enter event is logged before anything is shown.
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_ENTER_WLAP");
    }

    @Override
    public void onResume() {
        super.onResume();
        showGuideFromStep();
        // This runs after the media setup on every resume, so returning to this page issues a
        // fresh permission request.
        checkWifiPermission();
    }

    private void checkWifiPermission() {
        // A detached fragment has no activity to build the helper from, so the request is skipped
        // and any earlier helper is kept.
        if (getActivity() == null) {
            return;
        }
        permissionHelper = new PermissionExitHelper(getActivity());
        permissionHelper.requestPermissions(PermissionGroups.WIFI_CONFIG);
    }

    private void initViews() {
        titleText = getView().findViewById(R.id.tv_title);
        guideTipsText = getView().findViewById(R.id.tv_guide_tips);
        nextButton = getView().findViewById(R.id.btn_next);
        configSwitch = getView().findViewById(R.id.config_switch);
        guideImage = getView().findViewById(R.id.image);
        imageLayout = getView().findViewById(R.id.ll_image);
        lottieLayout = getView().findViewById(R.id.ll_lottie);
        replayButton = getView().findViewById(R.id.btn_replay);
        lottieView = getView().findViewById(R.id.lottie_animation);

        // Guide media fills the screen width at a 1242x900 aspect ratio
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Same shared params as the other guide pages; e.g. 1242 px wide yields exactly 900 px
        // tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPixels, widthPixels * 900 / 1242);
        lottieView.setLayoutParams(params);
        guideImage.setLayoutParams(params);
    }

    private void bindListeners() {
        // Replay is visible only while no animation is running: hidden at start and shown at end.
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
        // initTexts runs before bindListeners, so this reset does not trigger onSwitchChanged;
        // Next is disabled directly.
        configSwitch.setChecked(false);
        nextButton.setEnabled(false);
        titleText.setText(MultiLangBuilder.getInstance().getText("networkSetup_prepare_title_text"));
        guideTipsText.setText(MultiLangBuilder.getInstance().getText("netconfig_ap_guide_tips1"));
        nextButton.setText(MultiLangBuilder.getInstance().getText("common_next"));
        configSwitch.setText(MultiLangBuilder.getInstance().getText("deboot_opened"));
    }

    private void showGuideFromStep() {
        // Index 0 needs just one step, so a non-zero size is enough. A null robotInfo, no steps,
        // or an empty guide type use the bundled animation.
        if (mainActivity.robotInfo != null && mainActivity.robotInfo.getSteps() != null && mainActivity.robotInfo.getSteps().size() != 0 && !TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getGuideImageType())) {
            String guideImageType = ((ConfigStep) mainActivity.robotInfo.getSteps().get(0)).getGuideImageType();
            String guideImageUrl = ((ConfigStep) mainActivity.robotInfo.getSteps().get(0)).getGuideImageUrl();
            // The type comparison ignores case; any type other than image or lottie falls back.
            if ("image".equalsIgnoreCase(guideImageType)) {
                lottieLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                Glide.with(this.mainActivity).load(guideImageUrl).into(guideImage);
            } else if ("lottie".equalsIgnoreCase(guideImageType)) {
                loadLottieGuide(mainActivity.robotInfo);
            } else {
                showFallbackLottie();
            }
        } else {
            showFallbackLottie();
        }
    }

    private void applyStepTexts() {
        // With no usable step the localized defaults from setDefaultTexts remain; otherwise each
        // non-empty step text replaces its default.
        if (mainActivity.robotInfo == null || mainActivity.robotInfo.getSteps() == null || mainActivity.robotInfo.getSteps().size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getTitle())) {
            titleText.setText(mainActivity.robotInfo.getSteps().get(0).getTitle());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getGuideText())) {
            guideTipsText.setText(mainActivity.robotInfo.getSteps().get(0).getGuideText());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getConfirmText())) {
            configSwitch.setText(mainActivity.robotInfo.getSteps().get(0).getConfirmText());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getBtnText())) {
            nextButton.setText(mainActivity.robotInfo.getSteps().get(0).getBtnText());
        }
    }

    /**
     * Plays the bundled step-one animation. It is reached for missing step data, an unknown type,
     * a download failure, an unopenable file, or a parse failure.
     */
    private void showFallbackLottie() {
        lottieLayout.setVisibility(View.VISIBLE);
        lottieView.setAnimation(R.raw.common_step1);
        lottieView.playAnimation();
    }

    /**
     * Shows the Lottie container and downloads the step's URL into Glide's cache. The resulting
     * File is parsed in loadLottieFile, or the bundled animation plays on failure.
     */
    private void loadLottieGuide(RobotInfo info) {
        imageLayout.setVisibility(View.GONE);
        lottieLayout.setVisibility(View.VISIBLE);
        String url = ((ConfigStep) info.getSteps().get(0)).getGuideImageUrl();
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
            // Asynchronous parse keyed by the URL; success applies the composition, failure plays
            // the bundled animation.
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(file), url).addListener(composition -> applyComposition(composition))
                    .addFailureListener(throwable -> showFallbackLottie());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showFallbackLottie();
        }
    }

    private void applyComposition(LottieComposition composition) {
        // Bitmap assets referenced by the JSON are resolved from this folder, so it is set before
        // the composition.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setComposition(composition);
        lottieView.playAnimation();
    }

    private void onReplayClick(View v) {
        // Unlike the later guide pages, the replay event is logged only when the tap actually
        // starts playback.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
            BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_REPLAY_WLAP");
        }
    }

    private void onNextClick(View v) {
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_NEXT_WLAP");
        mainActivity.goToNextFragment();
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ticking the checkbox enables Next and logs; unticking disables it silently.
        if (isChecked) {
            nextButton.setEnabled(true);
            BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_POWERON_WLAP");
        } else {
            nextButton.setEnabled(false);
        }
    }
}
