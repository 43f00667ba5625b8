/*
 * Asks for the robot's SN code to continue eSIM setup. A bundled check animation restarts on every
 * resume, and the replay button appears only after it ends. An RxTextView stream checks each edit
 * and enables Confirm only when the input is exactly 20 characters long. Confirm stores the code
 * on the host activity's robotInfo, calls removeDevice and then goNextStep, while the add-device
 * row routes to robot selection and finishes the host activity.
 */
package com.obrinex.module.wifi_config_v1.esim;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.jakewharton.rxbinding.widget.RxTextView;

public class EsimSnCodeFragment extends BaseFragment {
    private EsimConfigMainActivity activity;
    private TextView tipText;
    private TextView checkSnText;
    private TextView addDeviceText;
    private LottieAnimationView lottieView;
    private ClearEditText snInput;
    private ShadowButton confirmButton;
    private TilteBarView titleBar;
    private ImageView replayButton;
    private LinearLayout addDeviceLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_sn_code;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be hosted by EsimConfigMainActivity, otherwise this cast throws
        // ClassCastException.
        activity = (EsimConfigMainActivity) getActivity();
        bindViews();
        initContent();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().track("ROBOT_ESIM_INPUT_SN_ENTER");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation restarts from the beginning each time the fragment becomes visible.
        restartAnimation();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    private void initContent() {
        setDefaultTexts();
        bindInputWatcher();
    }

    private void bindViews() {
        replayButton = getView().findViewById(R.id.btn_replay);
        titleBar = getView().findViewById(R.id.title_bar);
        tipText = getView().findViewById(R.id.tv_tip);
        checkSnText = getView().findViewById(R.id.tv_check_sn);
        addDeviceText = getView().findViewById(R.id.tv_add_device);
        lottieView = getView().findViewById(R.id.animationView);
        snInput = getView().findViewById(R.id.et_sn);
        confirmButton = getView().findViewById(R.id.btn_confirm);
        addDeviceLayout = getView().findViewById(R.id.ll_add_device);
    }

    private void bindInputWatcher() {
        // RxBinding's textChanges emits the current text when subscribed, so Confirm starts
        // disabled for an empty field and is then updated on every edit.
        RxTextView.textChanges(snInput)
                .map(EsimSnCodeFragment::isValidSnCode)
                .subscribe(this::setConfirmEnabled);
    }

    private void restartAnimation() {
        playCheckAnimation();
    }

    private void bindListeners() {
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
        confirmButton.setOnClickListener(this::onConfirmClick);
        addDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens robot selection by route path, then finishes the host activity so Back
                // does not return to this flow.
                Router.INSTANCE.build(activity,"wifiConfig/selectRobot").navigate();
                activity.finish();
            }
        });
    }

    private void onReplayClick(View view) {
        // Tapping during playback is ignored, so the animation is not restarted midway.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    private void onConfirmClick(View view) {
        Analytics.getInstance().track("ROBOT_ESIM_INPUT_SN_NEXT");
        // The raw text is stored without trimming, so spaces count toward the 20-character length
        // the validator checked.
        activity.robotInfo.setSnCode(snInput.getText().toString());
        // removeDevice is called before goNextStep, in that order, after the SN code has been
        // stored.
        activity.removeDevice();
        activity.goNextStep();
    }

    private void setDefaultTexts() {
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("lang_230417_015251_idGm"));
        // A colon is appended to the localized tip text.
        tipText.setText(MultiLangBuilder.getInstance().getString("lang_230412_062903_cKiP") + ":");
        // The [string] placeholder in the hint is replaced with the sample code K123456.
        snInput.setHint(MultiLangBuilder.getInstance().getString("lang_230417_015304_GOoC").replace("[string]", "K123456"));
        confirmButton.setText(MultiLangBuilder.getInstance().getString("common_confirm"));
        checkSnText.setText(MultiLangBuilder.getInstance().getString("lang_230412_062903_bzMT"));
        addDeviceText.setText(MultiLangBuilder.getInstance().getString("lang_220810_145333_Hxmn"));
    }

    private void playCheckAnimation() {
        lottieView.setImageAssetsFolder("images/");
        lottieView.setAnimation(R.raw.check_sn);
        lottieView.playAnimation();
    }

    /**
     * The Boolean from the validator is unboxed here; it is never null because isValidSnCode
     * always returns a value.
     */
    private void setConfirmEnabled(Boolean b) {
        confirmButton.setEnabled(b);
    }

    private static Boolean isValidSnCode(CharSequence snCode) {
        // Only the length is checked, not the characters: 19 or 21 characters give false and any
        // 20 give true, while null or empty input gives false through TextUtils.isEmpty.
        return !TextUtils.isEmpty(snCode) && snCode.length() == 20;
    }
}
