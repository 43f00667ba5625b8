/*
 * Shows the screen that follows a successful setup, fills in the robot's name and picture from its
 * IoT product info, and returns control to WlApConfigMainActivity. onActivityCreated binds the
 * views first because every later step writes to them, then sets the button text, starts the
 * lookup by mainActivity.mid and wires the two click handlers.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTProductInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

/**
 * 配网成功界面
 */
public class WlApSuccessFragment extends BaseFragment {

    private TextView titleBack;
    private ImageView robotImage;
    private TextView nameTips;
    private EditText deviceNameEdit;
    private ShadowButton successButton;
    private WlApConfigMainActivity mainActivity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mainActivity = (WlApConfigMainActivity) getActivity();

        analytics.Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIG_SUCCESS_WLAP"); // 进入配网成功页

        bindViews();

        setupButtonText();

        loadDeviceInfo();

        bindClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_success_wifi_config_v1;
    }

    /**
     * Without a mid no request is made, and the name field and image keep what the layout gives
     * them.
     */
    private void loadDeviceInfo() {
        String mid = mainActivity.mid;
        if (TextUtils.isEmpty(mid)) {
            return;
        }

        EcoRobotResponseListener<IOTProductInfo> listener = new EcoRobotResponseListener<IOTProductInfo>() {

            // Errors are ignored; the screen stays usable without device details.
            @Override
            public void onErr(int code, String msg) {
            }

            @Override
            public void onResult(IOTProductInfo result) {
                // A null result or a reply arriving after the fragment is detached is dropped, so
                // views of a removed fragment are not touched; a null deviceName shows as an empty
                // field.
                if (result != null && isAdded()) {
                    WlApSuccessFragment.this.deviceNameEdit.setText(result.deviceName == null ? "" : result.deviceName);

                    Glide.with(mainActivity).load(result.icon).into(WlApSuccessFragment.this.robotImage);
                }
            }
        };

        IOTClient.getInstance(mainActivity).GetIOTProductInfo(mid, listener);
    }

    private void bindViews() {
        titleBack = getView().findViewById(R.id.title_back);
        robotImage = getView().findViewById(R.id.robot_image);
        nameTips = getView().findViewById(R.id.tv_name_tips);
        deviceNameEdit = getView().findViewById(R.id.et_device_name);
        successButton = getView().findViewById(R.id.btn_success);
    }

    /**
     * Back is handed to the activity, as the other fragments here do.
     */
    private void onBackClicked(View v) {
        mainActivity.handleBackNavigation();
    }

    private void onSuccessButtonClicked(View v) {
        // The finish button also leaves navigation to the activity before logging its event.
        mainActivity.goToNextFragment();

        analytics.Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIG_SUCCESS_BUTTON_WLAP"); // 点击完成
    }

    private void bindClickListeners() {
        titleBack.setOnClickListener(this::onBackClicked);
        successButton.setOnClickListener(this::onSuccessButtonClicked);
    }

    private void setupButtonText() {
        successButton.setText(MultiLangBuilder.getLoader().getString("common_get_started"));
    }
}
