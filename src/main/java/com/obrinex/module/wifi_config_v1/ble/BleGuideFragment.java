/*
 * Shows the first step of a Bluetooth Wi-Fi setup guide. The user must tick a power-on checkbox
 * before the next button advances the host activity's flow. When the activity is created, the
 * fragment binds its views, sets localized texts and wires the replay, next and checkbox handlers.
 * Each time the fragment resumes, it plays the bundled open-device Lottie animation, and a replay
 * button appears only after that animation ends. Analytics events are recorded on creation, replay
 * taps, next taps and every checkbox toggle.
 */
package com.obrinex.module.wifi_config_v1.ble;

import logging.ErrorLogger;
import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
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

public class BleGuideFragment extends BaseFragment {

    /**
     * Taken from getActivity() and used to report the step position and to advance the flow.
     */
    private BleConfigMainActivity mMainActivity;
    private TextView tips;
    private ShadowButton nextBtn;
    private ImageView image;
    private RelativeLayout rlImage;
    private RelativeLayout rlLottie;
    private CheckBox switchBtn;
    private ImageView btnReplay;

    private LottieAnimationView lottieAnimationView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_guide_wifi_config_v1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires once per fragment creation, not on each resume, so returning from the background
        // does not log another entry.
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_ENTER");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BleConfigMainActivity, or this cast throws ClassCastException. Step
        // position 0 marks this screen as the first step.
        mMainActivity = (BleConfigMainActivity) getActivity();
        mMainActivity.setStepPosition(0);

        // The order matters. findViews must run first because every later call dereferences the
        // fields it fills. initTexts resets the checkbox before initClick attaches its listener,
        // so that reset logs no POWERON event.
        findViews();
        initTexts();
        initReplay();
        initClick();
    }

    private void findViews() {
        tips = getView().findViewById(R.id.tv_guide_tips);
        nextBtn = getView().findViewById(R.id.btn_next);
        switchBtn = getView().findViewById(R.id.config_switch);
        image = getView().findViewById(R.id.image);
        rlImage = getView().findViewById(R.id.ll_image);
        rlLottie = getView().findViewById(R.id.ll_lottie);
        btnReplay = getView().findViewById(R.id.btn_replay);
        lottieAnimationView = getView().findViewById(R.id.lottie_animation);
        // Runs here because it needs both image and lottieAnimationView, which are assigned just
        // above.
        setLottieAnimationHeight();
    }


    private void initReplay() {
        // The replay button is hidden while the animation plays and shown when it ends, so a
        // resume-triggered replay hides it again.
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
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
        btnReplay.setOnClickListener(v -> {
            // The check keeps a tap from restarting an animation that is already running, but the
            // replay event is still logged on every tap.
            if (!lottieAnimationView.isAnimating()) {
                lottieAnimationView.playAnimation();
            }
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_REPLAY");
        });
    }


    // Full screen width, keeping the 1242:900 aspect ratio
    private void setLottieAnimationHeight() {
        // The multiplication comes before the division so integer truncation happens only once.
        // For example, 1080 px wide gives 1080 * 900 / 1242 = 782 px high.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // One params object is shared by the animation view and the static image, so both get
        // identical sizes.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 900 / 1242);
        lottieAnimationView.setLayoutParams(params);
        image.setLayoutParams(params);
    }

    private void initClick() {
        nextBtn.setOnClickListener(v -> {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_NEXT");
            //进入下一个页面
            mMainActivity.advanceStep();
        });
        // The checkbox alone gates the next button: checked enables it and unchecked disables it.
        // The event is logged on every change in either direction.
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_POWERON");
            if (isChecked) {
                nextBtn.setEnabled(true);
            } else {
                nextBtn.setEnabled(false);
            }
        });
    }

    private void initTexts() {
        applyLocalizedTexts();
    }

    private void showGuideImage(RobotInfo mRobot) {
        rlImage.setVisibility(View.GONE);
        rlLottie.setVisibility(View.VISIBLE);
        final String imageUrl = mRobot.getSteps().get(0).getGuideImageUrl();
        Glide.with(mMainActivity).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                loadGuideImageComposition(resource, imageUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                playOpenDeviceAnimation();
            }
        });
    }

    private void loadGuideImageComposition(File resource, final String imageUrl) {
        try {
            FileInputStream fis = new FileInputStream(resource);
            LottieCompositionFactory.fromJsonInputStream(fis, imageUrl).addListener(lottieComposition -> {
                lottieAnimationView.setImageAssetsFolder("images/");
                lottieAnimationView.setComposition(lottieComposition);
                lottieAnimationView.playAnimation();
            }).addFailureListener(throwable -> playOpenDeviceAnimation());
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
            playOpenDeviceAnimation();
        }
    }

    private void applyStepTexts() {
        if (mMainActivity.robotInfo != null && mMainActivity.robotInfo.getSteps() != null && mMainActivity.robotInfo.getSteps().size() != 0) {
            if (!TextUtils.isEmpty(mMainActivity.robotInfo.getSteps().get(0).getGuideText())) {
                tips.setText(mMainActivity.robotInfo.getSteps().get(0).getGuideText());
            }
            if (!TextUtils.isEmpty(mMainActivity.robotInfo.getSteps().get(0).getConfirmText())) {
                switchBtn.setText(mMainActivity.robotInfo.getSteps().get(0).getConfirmText());
            }
            if (!TextUtils.isEmpty(mMainActivity.robotInfo.getSteps().get(0).getBtnText())) {
                nextBtn.setText(mMainActivity.robotInfo.getSteps().get(0).getBtnText());
            }
        }
    }

    private void applyLocalizedTexts() {
        // Clearing the check fires no listener yet, so the button is disabled explicitly to match
        // the unchecked state.
        switchBtn.setChecked(false);
        nextBtn.setEnabled(false);
        // Each text is looked up by key from the multi-language loader, replacing whatever the
        // layout set.
        tips.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_W5U7"));
        nextBtn.setText(MultiLangBuilder.getLoader().getString("common_next"));
        switchBtn.setText(MultiLangBuilder.getLoader().getString("deboot_opened"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen restarts the guide animation from
        // the beginning.
        startOpenDeviceAnimation();
    }

    private void startOpenDeviceAnimation() {
        playOpenDeviceAnimation();
    }

    private void playOpenDeviceAnimation() {
        // Makes the animation container visible; the image container's visibility is left
        // unchanged here.
        rlLottie.setVisibility(View.VISIBLE);
        // Loading the raw resource replaces any composition set before, and playback then fires
        // the listener that hides the replay button.
        lottieAnimationView.setAnimation(R.raw.open_device);
        lottieAnimationView.playAnimation();
    }

}
