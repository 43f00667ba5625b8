/*
 * Shows the in-progress screen of the Bluetooth setup: it sets the activity's step position to -1,
 * fills the connecting text and three step labels from the language loader, and turns the title's
 * back view into a cancel label. Back presses go to the activity's handleBack, and a running
 * Lottie animation is cancelled when the fragment is destroyed.
 */
package com.obrinex.module.wifi_config_v1.ble;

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

public class BleScannerFragment extends BaseFragment {

    private BleConfigMainActivity mainActivity;
    private TextView titleBack;
    private LinearLayout connectingLayout;
    private LottieAnimationView lottieView;

    private void bindViews() {
        titleBack = getView().findViewById(R.id.title_back);
        connectingLayout = getView().findViewById(R.id.ll_connecting);
        lottieView = getView().findViewById(R.id.lottie_animation);
    }

    private void setupBackButton() {
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setText(MultiLangBuilder.getLoader().getString("common_cancel"));
        // The label gets its fixed colour from the resources rather than from a theme.
        titleBack.setTextColor(getResources().getColor(R.color.c_1d2129));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_scanner_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (BleConfigMainActivity) getActivity();
        // Where the scan step passes 2, this screen passes -1 to the activity.
        mainActivity.setStepPosition(-1);
        bindViews();
        connectingLayout.setVisibility(View.VISIBLE);
        TextView tvConnecting = getView().findViewById(R.id.tv_connecting);
        TextView tvStepOne = getView().findViewById(R.id.tv_step_one);
        TextView tvStepTwo = getView().findViewById(R.id.tv_step_two);
        TextView tvStepThree = getView().findViewById(R.id.tv_step_three);
        tvConnecting.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_5TA9"));
        tvStepOne.setText(MultiLangBuilder.getLoader().getString("lang_220525_153158_hC6M"));
        tvStepTwo.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_pm3J"));
        tvStepThree.setText(MultiLangBuilder.getLoader().getString("lang_230412_062835_qMEm"));
        setupBackButton();
    }

    /**
     * This is not a framework override, so something must call it explicitly; it only delegates to
     * the activity's handleBack.
     */
    public void onBackPressed() {
        mainActivity.handleBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIGING_BLE_ENTER");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onActivityCreated bound the view, and the
        // animation is cancelled only while it runs.
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
