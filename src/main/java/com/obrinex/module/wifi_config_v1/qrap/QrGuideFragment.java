/*
 * First screen of the QR hotspot Wi-Fi setup. It shows a tip text, a confirmation checkbox that
 * gates the next button, and a guide visual taken from the first step of the host activity's
 * robotInfo. On activity creation it binds views, sets localized default texts, overrides them
 * with any non-empty step texts, then wires listeners. Each onResume picks the visual: a
 * Glide-loaded image, a downloaded Lottie JSON, or the bundled default animation when data is
 * missing, the type is unknown or loading fails. The replay button is hidden while an animation
 * plays and shown when it ends.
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
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class QrGuideFragment extends BaseFragment {
    /**
     * Host activity, cast in onActivityCreated; its robotInfo supplies the step texts and guide
     * media, and it owns step navigation.
     */
    private QrConfigMainActivity mainActivity;
    private TextView tipsView;
    private ShadowButton nextButton;
    private CheckBox confirmSwitch;
    private ImageView imageView;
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
        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type.
        mainActivity = (QrConfigMainActivity) getActivity();
        mainActivity.updateStepDot(0);
        // The order matters: setupContent and bindListeners use the view fields that bindViews
        // assigns. Listeners are bound last, so the setChecked(false) in setDefaultTexts does not
        // fire the checkbox analytics event.
        bindViews();
        setupContent();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment instance, before any view exists.
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_ENTER");
    }

    //根据机器配置请求文件显示动画或图片
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the visual is reloaded and restarted each time the screen comes
        // back to the foreground.
        showGuideByType();
    }

    private void bindViews() {
        tipsView = getView().findViewById(R.id.tv_guide_tips);
        nextButton = getView().findViewById(R.id.btn_next);
        confirmSwitch = getView().findViewById(R.id.config_switch);
        imageView = getView().findViewById(R.id.image);
        imageLayout = getView().findViewById(R.id.ll_image);
        lottieLayout = getView().findViewById(R.id.ll_lottie);
        replayButton = getView().findViewById(R.id.btn_replay);
        lottieView = getView().findViewById(R.id.lottie_animation);
        // Height keeps a 1242:900 aspect ratio. For a 1080 px wide screen, 1080 * 900 / 1242 = 782
        // after integer division. Multiplying first keeps the precision. The same params object is
        // applied to both the animation view and the image view.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,
                screenWidth * 900 / 1242);
        lottieView.setLayoutParams(params);
        imageView.setLayoutParams(params);
    }
    private void setupContent() {
        setDefaultTexts();
        applyStepTexts();
    }

    private void bindListeners() {
        // Keeps the replay button visible only while no animation is running, for any composition
        // the view plays.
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
        confirmSwitch.setOnCheckedChangeListener(this::onPowerSwitchChanged);
    }

    private void onReplayClick(View view) {
        // Skipping playAnimation while playing stops a mid-play tap from restarting the animation.
        // The event is tracked either way.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_REPLAY");
    }

    private void onNextClick(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_NEXT");
        mainActivity.navigateNext();
    }

    /**
     * The event is logged on both check and uncheck. The next button is enabled exactly while the
     * box is checked.
     */
    private void onPowerSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_POWERON");
        if (isChecked) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void setDefaultTexts() {
        // The screen always starts unchecked with next disabled, even if the view kept an earlier
        // checked state.
        confirmSwitch.setChecked(false);
        nextButton.setEnabled(false);
        tipsView.setText(MultiLangBuilder.getLoader().getString("netconfig_ap_guide_tips1"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        confirmSwitch.setText(MultiLangBuilder.getLoader().getString("deboot_opened"));
    }

    private void applyStepTexts() {
        // Without step data the localized defaults from setDefaultTexts stay. Below, each of the
        // three texts is replaced only when its step field is non-empty.
        if (mainActivity.robotInfo == null || mainActivity.robotInfo.getSteps() == null || mainActivity.robotInfo.getSteps().size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getGuideText())) {
            tipsView.setText(mainActivity.robotInfo.getSteps().get(0).getGuideText());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getConfirmText())) {
            confirmSwitch.setText(mainActivity.robotInfo.getSteps().get(0).getConfirmText());
        }
        if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getBtnText())) {
            nextButton.setText(mainActivity.robotInfo.getSteps().get(0).getBtnText());
        }
    }

    private void showGuideByType() {
        // Falls back to the bundled animation when there is no robot info, the step list is null
        // or empty, or step 0 has an empty image type.
        if (mainActivity.robotInfo == null || mainActivity.robotInfo.getSteps() == null || mainActivity.robotInfo.getSteps().size() == 0 || TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(0).getGuideImageType())) {
            showDefaultLottie();
            return;
        }
        String guideImageType = mainActivity.robotInfo.getSteps().get(0).getGuideImageType();
        String guideImageUrl = mainActivity.robotInfo.getSteps().get(0).getGuideImageUrl();
        // Type matching ignores case, so "Image" and "LOTTIE" both match. Any other value falls
        // through to the default animation.
        if ("image".equalsIgnoreCase(guideImageType)) {
            lottieLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            // The image replaces the animation area. A failed image load here has no fallback to
            // the default animation.
            Glide.with(mainActivity).load(guideImageUrl).into(imageView);
        } else if ("lottie".equalsIgnoreCase(guideImageType)) {
            loadGuideImageFromUrl(mainActivity.robotInfo);
        } else {
            showDefaultLottie();
        }
    }

    private void loadGuideImageFromUrl(RobotInfo robotInfo) {
        imageLayout.setVisibility(View.GONE);
        lottieLayout.setVisibility(View.VISIBLE);
        String imageUrl = robotInfo.getSteps().get(0).getGuideImageUrl();
        // Glide 下载网络文件
        Glide.with(mainActivity).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // 回调方法会在文件下载完成后执行
                loadLottieFile(resource, imageUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showDefaultLottie();
            }
        });
    }

    /**
     * If the downloaded file cannot be opened, the exception is logged and the default animation
     * is shown. Parse success and failure arrive later through the listeners.
     */
    private void loadLottieFile(File file, String imageUrl) {
        try {
            // The URL is passed as the composition's cache key. A parse failure falls back to the
            // default animation.
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(file), imageUrl).addListener(composition -> applyLottieComposition(composition))
                    .addFailureListener(throwable -> showDefaultLottie());
        } catch (FileNotFoundException e) {
            ErrorLogger.logException(e);
            showDefaultLottie();
        }
    }

    private void applyLottieComposition(LottieComposition composition) {
        // Bitmaps referenced by the downloaded composition are looked up under the "images/"
        // folder of the app assets.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setComposition(composition);
        lottieView.playAnimation();
    }

    /**
     * Shared fallback for every failure path. It makes the animation area visible and plays the
     * bundled raw animation, leaving imageLayout's visibility as it was.
     */
    private void showDefaultLottie() {
        lottieLayout.setVisibility(View.VISIBLE);
        lottieView.setAnimation(R.raw.common_step1);
        lottieView.playAnimation();
    }
}
