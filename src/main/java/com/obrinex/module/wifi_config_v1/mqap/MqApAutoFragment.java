/*
 * Shows the automatic AP connection screen: a looping "connecting" Lottie animation chosen by
 * robot category, plus fixed localized step texts. The host later calls showConnectSuccess, which
 * swaps to the success layout and plays a one-shot animation. Animations load asynchronously from
 * raw resources, and the composition is applied in a listener once it is ready. showConnectSuccess
 * depends on the views bound in onActivityCreated, so it must not be called before then.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import analytics.Analytics;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class MqApAutoFragment extends BaseFragment {

    private ApConfigMainActivity mainActivity;
    private LinearLayout connectingLayout;
    private LinearLayout connectSuccessLayout;

    private LottieAnimationView connectingView;
    private LottieAnimationView connectSuccessView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_connect_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (ApConfigMainActivity) getActivity();
        // Sets the host step position to -1, unlike the 0 and 1 used by the guide steps.
        mainActivity.setStepPosition(-1);
        bindViews();
    }

    private void bindViews() {
        connectingView = (LottieAnimationView) this.getView().findViewById(R.id.lottie_animation_connect);
        connectSuccessView = (LottieAnimationView) this.getView().findViewById(R.id.lottie_animation_connect_success);
        // The string literal is on the left, so a null category selects the deebot animation
        // instead of throwing; a repeat count of -1 makes Lottie loop indefinitely.
        if ("atmobot".equals(mainActivity.robotInfo.getCategory())) {
            playRawAnimation(R.raw.connecting_atmobot, -1);
        } else {
            playRawAnimation(R.raw.connecting_deebot_ap, -1);
        }

        connectingLayout = (LinearLayout) this.getView().findViewById(R.id.ll_connecting);
        connectSuccessLayout = (LinearLayout) this.getView().findViewById(R.id.ll_connect_success);

        TextView tvConnecting = (TextView) this.getView().findViewById(R.id.tv_connecting);
        TextView tvStepOne = (TextView) this.getView().findViewById(R.id.tv_step_one);
        TextView tvStepTwo = (TextView) this.getView().findViewById(R.id.tv_step_two);
        TextView tvStepThree = (TextView) this.getView().findViewById(R.id.tv_step_three);
        TextView connectSuccess = (TextView) this.getView().findViewById(R.id.tv_connect_success);
        TextView connectSuccessDesc = (TextView) this.getView().findViewById(R.id.tv_connect_success_desc);

        tvConnecting.setText(MultiLangBuilder.getLoader().getString("lang_201120_112538_Hq33"));
        tvStepOne.setText(MultiLangBuilder.getLoader().getString("lang_220525_153158_hC6M"));
        tvStepTwo.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_pm3J"));
        tvStepThree.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_hJkX"));
        connectSuccess.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_S3wc"));

        // The description joins three localized strings with newlines, so it always displays as
        // three lines.
        connectSuccessDesc.setText(MultiLangBuilder.getLoader().getString("networkSetup_connecting_desc_text") + "\n" + MultiLangBuilder.getLoader().getString("lang_200407_151141_pm3J") + "\n" + MultiLangBuilder
                .getLoader()
                .getString("lang_200407_151141_hJkX"));
    }

    /**
     * Needs the layouts assigned in bindViews; calling it before onActivityCreated throws
     * NullPointerException.
     */
    public void showConnectSuccess() {
        connectingLayout.setVisibility(View.GONE);
        connectSuccessLayout.setVisibility(View.VISIBLE);
        Analytics.getInstance().trackEvent("ROBO_WIFI_GUIDE_THREE_SN_SECCESS");
        // The atmobot category reuses connectingView with a repeat count of 0, so it plays once;
        // other categories hide that view and load the deebot success animation into
        // connectSuccessView.
        if ("atmobot".equals(mainActivity.robotInfo.getCategory())) {
            playRawAnimation(R.raw.connect_atmobot_success, 0);
        } else {
            connectingView.setVisibility(View.GONE);
            connectSuccessView.setVisibility(View.VISIBLE);
            LottieCompositionFactory.fromRawRes(mainActivity, R.raw.connect_deebot_success).addListener(this::applySuccessComposition);
        }
    }

    protected void playRawAnimation(int rawId, int repeatCount) {
        // The repeat count is carried into the listener and applied only after the composition has
        // loaded.
        LottieCompositionFactory.fromRawRes(mainActivity, rawId).addListener(composition -> applyConnectingComposition(repeatCount, composition));
    }

    private void applySuccessComposition(LottieComposition composition) {
        // Stops any current playback and rewinds to frame 0 so that the new composition starts
        // from the beginning.
        connectSuccessView.cancelAnimation();
        connectSuccessView.setProgress(0);
        connectSuccessView.setComposition(composition);
        connectSuccessView.playAnimation();
        connectSuccessView.setRepeatCount(0);
    }

    private void applyConnectingComposition(int repeatCount, LottieComposition composition) {
        // Same reset sequence for the connecting view, followed by the caller's repeat count.
        connectingView.cancelAnimation();
        connectingView.setProgress(0);
        connectingView.setComposition(composition);
        connectingView.playAnimation();
        connectingView.setRepeatCount(repeatCount);
    }

}
