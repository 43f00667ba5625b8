/*
 * Shows the in-progress state of eSIM configuration. On setup it hides the percentage text and
 * scanner tip, shows the connecting layout with its tip and three step labels from multi-language
 * strings, and makes the title back view a visible cancel label. When the fragment is destroyed it
 * cancels any animation still playing.
 */
package com.obrinex.module.wifi_config_v1.esim;

import analytics.Analytics;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class EsimScannerFragment extends BaseFragment {
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;
    private static final int STEP_FOUR = 4;
    private static final int DESIGN_WIDTH = 612;
    private static final int DESIGN_HEIGHT = 2244;

    private EsimConfigMainActivity activity;
    private TextView titleBack;
    private TextView scannerTip;
    private LottieAnimationView lottieView;
    private LinearLayout connectingLayout;
    private int progress;
    private TextView processPercent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_scanner_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (EsimConfigMainActivity) getActivity();
        // bindViews must run first because setupTexts uses titleBack, which is assigned there.
        bindViews();
        setupTexts();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().track("ROBOT_ESIM_CONFIGING_ENTER");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lottieView is null if the fragment is destroyed before onActivityCreated bound the
        // views; the check also skips cancelling an animation that is not playing.
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindViews() {
        titleBack = getView().findViewById(R.id.title_back);
        scannerTip = getView().findViewById(R.id.tv_scanner_tip);
        connectingLayout = getView().findViewById(R.id.ll_connecting);
        lottieView = getView().findViewById(R.id.lottie_animation);
        processPercent = getView().findViewById(R.id.process_percent);
        // Sets the initial state: percentage and scanner tip hidden, connecting layout with its
        // step labels shown.
        processPercent.setVisibility(View.GONE);
        scannerTip.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.VISIBLE);

        // These labels are set once here and never changed, so they are kept as locals rather than
        // fields.
        TextView tvConnectingTip = getView().findViewById(R.id.tv_connecting);
        TextView tvStepOne = getView().findViewById(R.id.tv_step_one);
        TextView tvStepTwo = getView().findViewById(R.id.tv_step_two);
        TextView tvStepThree = getView().findViewById(R.id.tv_step_three);
        tvConnectingTip.setText(MultiLangBuilder.getInstance().getString("lang_230412_062903_RCvk"));
        tvStepOne.setText(MultiLangBuilder.getInstance().getString("lang_220525_153158_hC6M"));
        tvStepTwo.setText(MultiLangBuilder.getInstance().getString("lang_200407_151141_pm3J"));
        tvStepThree.setText(MultiLangBuilder.getInstance().getString("lang_230612_024857_afQa"));
    }

    private void setupTexts() {
        titleBack.setVisibility(View.VISIBLE);
        // The back view is reused as a visible cancel label with its own text colour.
        titleBack.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        titleBack.setTextColor(getResources().getColor(R.color.c_1d2129));
    }

}
