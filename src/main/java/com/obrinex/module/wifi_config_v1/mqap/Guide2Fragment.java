/*
 * Shows the second step of the AP Wi-Fi setup guide. It sets localized default texts and replaces
 * each one with the matching non-empty field of step index 1 in the host activity's robotInfo. On
 * every resume it picks the guide media: a static image loaded by Glide, a Lottie JSON file
 * downloaded and then parsed, or the bundled common_step2 animation as a fallback. The Next button
 * is enabled only while the checkbox is checked, and it moves the host to its next fragment.
 * onActivityCreated must bind the views before texts and listeners are applied, and onResume
 * relies on those bound views when it loads the media.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import logging.ErrorLogger;
import analytics.Analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class Guide2Fragment extends BaseFragment {

    /**
     * Host activity, cast in onActivityCreated; it supplies robotInfo, step position and
     * navigation, so a host of any other type throws ClassCastException.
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
    private TextView noticeText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_guide_wifi_config_v1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, before any view exists.
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_ENTER");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (ApConfigMainActivity) getActivity();
        // Tells the host that this fragment is step index 1, matching the steps entry read below.
        mainActivity.setStepPosition(1);
        // Runs first because setupContent and bindListeners use the view fields it assigns.
        bindViews();
        setupContent();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyGuideImage();
    }

    private void bindViews() {
        tipsText = (TextView) this.getView().findViewById(R.id.tv_guide_tips);
        noticeText = (TextView) this.getView().findViewById(R.id.tv_notice);
        nextButton = (ShadowButton) this.getView().findViewById(R.id.btn_next);
        soundCheckBox = (CheckBox) this.getView().findViewById(R.id.config_switch);
        guideImage = (ImageView) this.getView().findViewById(R.id.image);
        imageContainer = (RelativeLayout) this.getView().findViewById(R.id.ll_image);
        lottieContainer = (RelativeLayout) this.getView().findViewById(R.id.ll_lottie);
        replayButton = (ImageView) this.getView().findViewById(R.id.btn_replay);
        lottieView = (LottieAnimationView) this.getView().findViewById(R.id.lottie_animation);

        // Guide media is shown full width at a 1242:900 aspect ratio
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Integer math with the multiply done first: a 1080 px wide screen gives 1080 * 900 / 1242
        // = 972000 / 1242, truncated to 782 px.
        int height = screenWidth * 900 / 1242;
        // The same LayoutParams instance is given to both views, so the image and the animation
        // always get identical sizes.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        lottieView.setLayoutParams(layoutParams);
        guideImage.setLayoutParams(layoutParams);
    }

    private void setupContent() {
        applyStaticTexts();
        applyConfigTexts();
    }

    private void bindListeners() {
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Guide2Fragment.this.replayButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Guide2Fragment.this.replayButton.setVisibility(View.GONE);
            }
        });
        replayButton.setOnClickListener(this::onReplayClick);
        nextButton.setOnClickListener(this::onNextClick);
        soundCheckBox.setOnCheckedChangeListener(this::onSoundCheckChanged);
    }

    private void applyStaticTexts() {
        // Unchecking runs before bindListeners attaches the change listener, so this reset neither
        // logs an event nor re-enables Next.
        soundCheckBox.setChecked(false);
        nextButton.setEnabled(false);
        tipsText.setText(MultiLangBuilder.getLoader().getString("netconfig_ap_guide_tips2"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        // Only this step shows the notice line; its default text can be replaced by the step's
        // retry text below.
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(MultiLangBuilder.getLoader().getString("netconfig_reset_sound_disable"));
        soundCheckBox.setText(MultiLangBuilder.getLoader().getString("netconfig_checkbox_sound_network"));
    }

    private void applyConfigTexts() {
        // The size checks guarantee at least two steps, so get(1) cannot go out of range; each
        // empty field keeps the localized default set just before.
        if (mainActivity.robotInfo != null && mainActivity.robotInfo.getSteps() != null && mainActivity.robotInfo.getSteps().size() != 0 && mainActivity.robotInfo.getSteps().size() != 1) {
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getGuideText())) {
                tipsText.setText(mainActivity.robotInfo.getSteps().get(1).getGuideText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getRetryText())) {
                noticeText.setText(mainActivity.robotInfo.getSteps().get(1).getRetryText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getConfirmText())) {
                soundCheckBox.setText(mainActivity.robotInfo.getSteps().get(1).getConfirmText());
            }
            if (!TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getBtnText())) {
                nextButton.setText(mainActivity.robotInfo.getSteps().get(1).getBtnText());
            }
        }
    }

    private void applyGuideImage() {
        // Falls back to the bundled animation when there is no robotInfo, fewer than two steps, or
        // no media type for step 1; this runs on every onResume, so the media reloads each time
        // the fragment returns to the foreground.
        if (mainActivity.robotInfo == null || mainActivity.robotInfo.getSteps() == null || mainActivity.robotInfo.getSteps().size() == 0 || mainActivity.robotInfo
                .getSteps().size() == 1 || TextUtils.isEmpty(mainActivity.robotInfo.getSteps().get(1).getGuideImageType())) {
            showFallbackAnimation();
            return;
        }

        String typeMode = mainActivity.robotInfo.getSteps().get(1).getGuideImageType();
        String imageUrl = mainActivity.robotInfo.getSteps().get(1).getGuideImageUrl();

        // Type names are compared case-insensitively, so "IMAGE" and "Lottie" also match; any
        // other value falls to the bundled animation.
        if ("image".equalsIgnoreCase(typeMode)) {
            lottieContainer.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
            // Glide is scoped to the activity, so the request follows the activity's lifecycle
            // rather than the fragment's.
            Glide.with(mainActivity).load(imageUrl).into(guideImage);
        } else if ("lottie".equalsIgnoreCase(typeMode)) {
            showLottieGuide(mainActivity.robotInfo);
        } else {
            showFallbackAnimation();
        }
    }

    private void showFallbackAnimation() {
        lottieContainer.setVisibility(View.VISIBLE);
        // Plays the bundled raw animation for step two, independent of any remote configuration.
        lottieView.setAnimation(R.raw.common_step2);
        lottieView.playAnimation();
    }

    private void showLottieGuide(RobotInfo info) {
        imageContainer.setVisibility(View.GONE);
        lottieContainer.setVisibility(View.VISIBLE);
        String imageUrl = info.getSteps().get(1).getGuideImageUrl();

        // Download the animation file first, then parse it into a composition
        Glide.with(mainActivity).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The URL is passed on so it can serve as the composition's cache key.
                loadLottieFile(resource, imageUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showFallbackAnimation();
            }
        });
    }

    private void loadLottieFile(File zipFile, String imageUrl) {
        try {
            // Parsing is asynchronous: a parsed composition goes to applyComposition, and a parse
            // error falls back to the bundled animation.
            LottieCompositionFactory.fromJsonInputStream(new FileInputStream(zipFile), imageUrl)
                    .addListener(this::applyComposition)
                    .addFailureListener(error -> showFallbackAnimation());
        } catch (FileNotFoundException e) {
            // Reached only if the downloaded file cannot be opened; the error is logged and the
            // bundled animation is shown instead.
            ErrorLogger.log(e);
            showFallbackAnimation();
        }
    }

    private void applyComposition(LottieComposition composition) {
        // Bitmaps referenced by the composition are resolved from the images/ folder of the app
        // assets.
        lottieView.setImageAssetsFolder("images/");
        lottieView.setComposition(composition);
        lottieView.playAnimation();
    }

    private void onReplayClick(View view) {
        // Restarts only when playback has stopped, so a tap during playback does not jump back to
        // frame 0; the event is logged either way.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_REPLAY");
    }

    private void onNextClick(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_NEXT");
        mainActivity.showNextFragment();
    }

    /**
     * Next tracks the checkbox exactly, enabled while checked and disabled while unchecked; every
     * toggle logs an event.
     */
    private void onSoundCheckChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_LISTENVIDEO");
        if (isChecked) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * The dialog currently on screen, or null; the dismiss listener resets it to null.
     */
    Dialog conformDialog;

    private void showConformDialog() {
        // A dialog cannot be shown on a missing or finishing activity, so the method returns
        // without doing anything.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Dismisses any open dialog first so that at most one is shown at a time.
        if (conformDialog != null && conformDialog.isShowing()) {
            conformDialog.dismiss();
        }
        conformDialog = new Dialog(mainActivity, R.style.ActionSheetDialogStyle);
        conformDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(mainActivity).inflate(
                R.layout.conform_short_press_dialog_v1, null);
        TextView tipsText = contentView.findViewById(R.id.conform_txt);
        tipsText.setText(MultiLangBuilder.getLoader().getString("lang_220525_153158_jW6a"));
        ShadowButton nextButton = contentView.findViewById(R.id.sb_know);
        nextButton.setText(MultiLangBuilder.getLoader().getString("lang_220221_133345_tDgO"));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button closes the dialog and then advances the host to its next fragment.
                if (conformDialog != null) {
                    conformDialog.dismiss();
                }
                if (mainActivity != null) {
                    mainActivity.showNextFragment();
                }
            }
        });
        conformDialog.setContentView(contentView);
        // The back key can cancel the dialog, but a touch outside it cannot.
        conformDialog.setCancelable(true);
        conformDialog.setCanceledOnTouchOutside(false);
        conformDialog.setOnDismissListener(dialog -> conformDialog = null);
        Window dialogWindow = conformDialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // Width is 80% of the screen, e.g. 1080 px gives 864 px.
        attributes.width = (int) (ScreenUtils.getScreenWidth(mainActivity) * 0.8);
        dialogWindow.setAttributes(attributes);
        conformDialog.show();
    }

}
