/*
 * Shows the second guide step of the BLE Wi-Fi setup: a guide animation with tips, and a Next
 * button that stays disabled until the user ticks the confirmation checkbox. onActivityCreated
 * finds the views, applies default texts and then the step's own texts from robotInfo, and binds
 * the listeners. The animation comes from the step's guide URL, downloaded with Glide and parsed
 * as Lottie JSON. It falls back to the bundled start animation when the step is missing or the
 * download, file read or parse fails. Next checks that Bluetooth is on before asking the parent
 * activity to advance.
 */
package com.obrinex.module.wifi_config_v1.ble;

import logging.ErrorLogger;
import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.bluetooth_lib_client.client.BluetoothClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BleGuide2Fragment extends BaseFragment {

    private CheckBox configSwitch;
    private TextView guideTipsText;
    private TextView noticeText;
    private ShadowButton nextButton;
    private RelativeLayout imageLayout;
    private RelativeLayout lottieLayout;
    private ImageView guideImage;
    private BleConfigMainActivity mainActivity;
    private LottieAnimationView lottieView;
    private ImageView replayButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_guide_wifi_config_v1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_ENTER");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (BleConfigMainActivity) getActivity();
        // Reports step index 1 to the parent, the same index used to read this step from
        // robotInfo.getSteps().
        mainActivity.setStepPosition(1);
        initViews();
        initContent();
        bindListeners();
    }

    private void initViews() {
        guideTipsText = getView().findViewById(R.id.tv_guide_tips);
        noticeText = getView().findViewById(R.id.tv_notice);
        nextButton = getView().findViewById(R.id.btn_next);
        configSwitch = getView().findViewById(R.id.config_switch);
        guideImage = getView().findViewById(R.id.image);
        imageLayout = getView().findViewById(R.id.ll_image);
        lottieLayout = getView().findViewById(R.id.ll_lottie);
        replayButton = getView().findViewById(R.id.btn_replay);
        lottieView = getView().findViewById(R.id.lottie_animation);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Height keeps a 1242:900 width-to-height ratio, and integer division truncates: a 1080 px
        // wide screen gives 1080*900/1242 = 782 px. The same params serve both the animation and
        // the still image.
        int heightPixels = width * 900 / 1242;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,heightPixels);
        lottieView.setLayoutParams(params);
        guideImage.setLayoutParams(params);
    }


    private void onNextClicked(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_NEXT");
        // When Bluetooth is off, a dialog offers to enable it and the method returns without
        // advancing, so the user must tap Next again afterwards.
        if (!BluetoothClient.getInstance(mainActivity).isBluetoothEnabled()) {
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setTitleText(MultiLangBuilder.getLoader().getString("lang_211203_173211_GDb1"));
            dialog.setContentText(MultiLangBuilder.getLoader().getString("lang_220704_112112_ehSo"));
            dialog.setConfirmButton(MultiLangBuilder.getLoader().getString("settings_notification_confirm_open"), () -> openBluetoothSettings());
            dialog.setCancelButton(MultiLangBuilder.getLoader().getString("common_cannel"));
            dialog.show();
            return;
        }
        mainActivity.advanceStep();
    }

    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_LISTENVIDEO");
        // Next is enabled only while the box is checked; applyDefaultTexts starts with the box
        // unchecked and Next disabled.
        if (isChecked) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void playGuideAnimation(File file, String url) {
        try {
            // The downloaded file is parsed as Lottie JSON, with the URL as its cache key. A parse
            // failure and a missing file both fall back to the bundled start animation.
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(file), url)
                    .addListener(compositionLottieResult -> setLottieComposition(compositionLottieResult))
                    .addFailureListener(throwable -> playStartAnimation());
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
            playStartAnimation();
        }
    }

    private void setLottieComposition(LottieComposition composition) {
        // Image assets that the composition refers to are looked up in the images/ assets folder.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setComposition(composition);
        lottieView.playAnimation();
    }

    private void loadGuideImage(RobotInfo robotInfo) {
        // Hides the still-image layout and shows the animation layout, because the guide is played
        // as an animation.
        imageLayout.setVisibility(View.GONE);
        lottieLayout.setVisibility(View.VISIBLE);
        // Reading index 1 is safe only because initContent checks that more than one step exists
        // before calling this.
        String url = robotInfo.getSteps().get(1).getGuideImageUrl();
        // downloadOnly fetches the guide into a local file rather than decoding it as an image.
        // Success parses the file; failure falls back to the start animation.
        Glide.with(mainActivity).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                playGuideAnimation(resource, url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                playStartAnimation();
            }
        });
    }

    private void resumeGuide() {
        playStartAnimation();
    }

    private void initContent() {
        // Defaults are applied before the step texts so that any non-empty step value overrides
        // them.
        applyDefaultTexts();
        applyStepTexts();
        // At least two steps are needed because this page reads the entry at index 1; with fewer,
        // the bundled animation plays.
        if (mainActivity.robotInfo != null
                && mainActivity.robotInfo.getSteps() != null
                && mainActivity.robotInfo.getSteps().size() > 1) {
            loadGuideImage(mainActivity.robotInfo);
        } else {
            resumeGuide();
        }
    }

    @SuppressLint("MissingPermission")
    private void bindListeners() {
        // The replay button is hidden while the animation plays and shown again once it ends.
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
        configSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
    }

    private void onReplayClicked(View view) {
        // Replay restarts only a stopped animation, so taps during playback just record the
        // analytics event.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_REPLAY");
    }

    private void applyDefaultTexts() {
        configSwitch.setChecked(false);
        nextButton.setEnabled(false);
        guideTipsText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_6fU8"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(MultiLangBuilder.getLoader().getString("netconfig_reset_sound_disable"));
        configSwitch.setText(MultiLangBuilder.getLoader().getString("netconfig_checkbox_sound_networktwo"));
    }

    private void applyStepTexts() {
        // Step texts need a second entry in the steps list; with fewer entries the defaults stay.
        if (mainActivity.robotInfo == null
                || mainActivity.robotInfo.getSteps() == null
                || mainActivity.robotInfo.getSteps().size() == 0
                || mainActivity.robotInfo.getSteps().size() == 1) {
            return;
        }
        // Each field replaces its default only when it is non-empty.
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getGuideText())) {
            guideTipsText.setText(mainActivity.robotInfo.getSteps().get(1).getGuideText());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getRetryText())) {
            noticeText.setText(mainActivity.robotInfo.getSteps().get(1).getRetryText());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getConfirmText())) {
            configSwitch.setText(mainActivity.robotInfo.getSteps().get(1).getConfirmText());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getBtnText())) {
            nextButton.setText(mainActivity.robotInfo.getSteps().get(1).getBtnText());
        }
    }

    /**
     * Bundled animation used when the step has no guide, or the guide cannot be downloaded, read
     * or parsed.
     */
    private void playStartAnimation() {
        // Makes the animation layout visible, which matters when the download path never ran, then
        // plays the bundled start_config animation.
        lottieLayout.setVisibility(View.VISIBLE);
        lottieView.setImageAssetsFolder("images/");
        lottieView.setAnimation(R.raw.start_config);
        lottieView.playAnimation();
    }

    private void openBluetoothSettings() {
        // ACTION_REQUEST_ENABLE asks the system to show its Bluetooth enable prompt. No result is
        // awaited, so the user comes back to this page and taps Next again.
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivity(enabler);
    }
}
