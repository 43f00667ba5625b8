/*
 * Shows the first eSIM guide step: a device-opening Lottie animation, a tip, a confirmation
 * checkbox and a Next button that stays disabled until the box is checked. Texts start from
 * multi-language defaults and are then overridden by the first entry of the host activity's robot
 * step list wherever that entry has non-empty values. An animator listener hides the replay button
 * while the animation plays and shows it when the animation ends, and every resume restarts the
 * bundled animation. A download path can fetch a step-specific Lottie JSON through Glide and parse
 * it, falling back to the bundled animation if the download, file open or parse fails.
 */
package com.obrinex.module.wifi_config_v1.esim;

import logging.ErrorLogger;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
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
import com.bumptech.glide.RequestManager;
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

public class EsimGuideFragment extends BaseFragment {
    /**
     * Host activity, set in onActivityCreated; its robotInfo supplies step texts and its
     * goNextStep advances the flow.
     */
    private EsimConfigMainActivity activity;
    private TextView tipsText;
    private TextView noticeText;
    private ShadowButton nextButton;
    private RelativeLayout imageLayout;
    private RelativeLayout lottieLayout;
    private ImageView replayButton;
    private CheckBox configSwitch;
    private ImageView guideImage;
    private LottieAnimationView lottieView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_guide_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be hosted by EsimConfigMainActivity, otherwise this cast throws
        // ClassCastException.
        activity = (EsimConfigMainActivity) getActivity();
        // Views are bound first because setupTexts and bindListeners dereference the fields
        // assigned here.
        bindViews();
        setupTexts();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_ONE_ENTER");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads and plays the bundled animation on each resume, which also replaces any
        // composition set earlier by onLottieLoaded.
        resumeAnimation();
    }

    private void bindViews() {
        tipsText = getView().findViewById(R.id.tv_guide_tips);
        noticeText = getView().findViewById(R.id.tv_notice);
        nextButton = getView().findViewById(R.id.btn_next);
        imageLayout = getView().findViewById(R.id.ll_image);
        lottieLayout = getView().findViewById(R.id.ll_lottie);
        replayButton = getView().findViewById(R.id.btn_replay);
        lottieView = getView().findViewById(R.id.lottie_animation);
        configSwitch = getView().findViewById(R.id.config_switch);
        guideImage = getView().findViewById(R.id.image);

        // Get the screen width
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Keeps a 1242:900 aspect ratio with integer division, multiplying first so the ratio is
        // not truncated; a 1080 px wide screen gives 1080 * 900 / 1242 = 782 px high.
        int height = width * 900 / 1242;
        // One params object is shared by the animation and the static image, so both get the same
        // size.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
        lottieView.setLayoutParams(rlp);
        guideImage.setLayoutParams(rlp);
    }

    private void bindListeners() {
        // Because the listener is attached after the views exist, the replay button appears only
        // after a full play and disappears again on each restart.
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
        configSwitch.setOnCheckedChangeListener(this::onPowerChanged);
    }

    private void onReplayClick(View view) {
        // Tapping during playback does nothing, so the animation is not restarted midway; the
        // replay event is tracked either way.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_ONE_REPLAY");
    }

    private void onNextClick(View view) {
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_ONE_NEXT");
        activity.goNextStep();
    }

    private void onPowerChanged(CompoundButton compoundButton, boolean b) {
        Analytics.getInstance().track("ROBOT_WIFI_GUIDE_ONE_POWERON");
        // Next mirrors the checkbox state; the POWERON event is tracked on both checking and
        // unchecking.
        if (b) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void setupTexts() {
        setDefaultTexts();
        applyStepTexts();
    }

    private void setDefaultTexts() {
        // Runs before bindListeners attaches the change listener, so resetting the box here does
        // not track an event.
        configSwitch.setChecked(false);
        nextButton.setEnabled(false);
        tipsText.setText(MultiLangBuilder.getInstance().getString("lang_230412_062903_47uJ"));
        noticeText.setVisibility(View.VISIBLE);
        // The [url] and [/url] markers become bold black font tags, which Html.fromHtml then
        // renders as styled text.
        noticeText.setText(Html.fromHtml(MultiLangBuilder.getInstance().getString("lang_230412_062903_xc9y").replace("[url]", "<font color='#000000'><b>").replace("[/url]", "</b></font>")));
        nextButton.setText(MultiLangBuilder.getInstance().getString("lang_230412_062903_3MsT"));
        configSwitch.setText(MultiLangBuilder.getInstance().getString("lang_230412_062903_0jth"));
    }

    private void applyStepTexts() {
        // With no robot info or no steps, the defaults set just before stay in place; only step 0
        // is ever read.
        if (activity.robotInfo == null || activity.robotInfo.getSteps() == null || activity.robotInfo.getSteps().size() == 0) {
            return;
        }
        // Each field overrides its default only when non-empty, so a null or empty value keeps the
        // multi-language text.
        if (!TextUtils.isEmpty(activity.robotInfo.getSteps().get(0).getGuideText())) {
            tipsText.setText(activity.robotInfo.getSteps().get(0).getGuideText());
        }
        if (!TextUtils.isEmpty(activity.robotInfo.getSteps().get(0).getConfirmText())) {
            configSwitch.setText(activity.robotInfo.getSteps().get(0).getConfirmText());
        }
        if (!TextUtils.isEmpty(activity.robotInfo.getSteps().get(0).getBtnText())) {
            nextButton.setText(activity.robotInfo.getSteps().get(0).getBtnText());
        }
    }

    private void loadGuideImage(RobotInfo robotInfo) {
        imageLayout.setVisibility(View.GONE);
        lottieLayout.setVisibility(View.VISIBLE);

        // Requires robotInfo to have at least one step; only step 0's guide image URL is used.
        String imageUrl = robotInfo.getSteps().get(0).getGuideImageUrl();

        RequestManager requests = Glide.with(activity);
        // downloadOnly delivers the downloaded file rather than a decoded image, so it can be
        // parsed as Lottie JSON; a failed download falls back to the bundled animation.
        requests.load(imageUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                parseLottieFile(resource, imageUrl);

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                playOpenDeviceAnimation();
            }
        });

    }

    private void parseLottieFile(File file, final String imageUrl) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // The URL serves as the composition cache key. A parse failure falls back through the
            // failure listener; the fallback below runs when the file cannot be opened.
            LottieCompositionFactory.fromJsonInputStream(stream, imageUrl).addListener(this::onLottieLoaded)
                    .addFailureListener(throwable -> playOpenDeviceAnimation());
            // Returning here means the fallback below runs only when the file cannot be opened.
            return;
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
        }
        playOpenDeviceAnimation();
    }

    private void onLottieLoaded(LottieComposition it) {
        lottieView.setComposition(it);
        lottieView.playAnimation();
    }

    private void playOpenDeviceAnimation() {
        lottieLayout.setVisibility(View.VISIBLE);
        // Image assets referenced by the bundled animation are resolved from this assets folder.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setAnimation(R.raw.open_device);
        lottieView.playAnimation();
    }

    private void resumeAnimation() {
        playOpenDeviceAnimation();
    }
}
