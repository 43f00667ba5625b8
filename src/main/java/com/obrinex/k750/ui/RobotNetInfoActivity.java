/*
 * Shows the robot's Wi-Fi name, signal strength, IP address and MAC address. onCreate sets up the
 * rows and has a MorePresenter fetch the network info once. The answer arrives in onNetInfo or
 * onNetInfoError. Both stop every row's spinner; a null answer or an error fills each row with
 * "--" and shows the timeout dialog. onDestroy releases the presenter.
 */
package com.obrinex.k750.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.common.frameworkv1.more.MorePresenter;
import com.obrinex.k750.common.frameworkv1.more.NetInfoListener;
import com.obrinex.k750.ui.k750.more_setting.MoreItemView;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class RobotNetInfoActivity extends BaseActivity implements NetInfoListener {

    private MoreItemView wifiNameItem;
    private MoreItemView wifiStrengthItem;
    private MoreItemView ipItem;
    private MoreItemView macItem;
    private LinearLayout contentLayout;
    protected MorePresenter morePresenter;

    private Context context;

    private void initViews() {
        wifiNameItem = findViewById(R.id.miv_wifi_name);
        wifiStrengthItem = findViewById(R.id.miv_wifi_pharse);
        ipItem = findViewById(R.id.miv_ip);
        contentLayout = findViewById(R.id.ll_content);
        macItem = findViewById(R.id.mac);

        wifiNameItem.setLeftText("wifi_name");
        wifiStrengthItem.setLeftText("wifi_strenth");
        ipItem.setLeftText("ip_address");
        macItem.setLeftText("robotlanid_10386");

        setTitleText(R.id.tbv_head, "network_info");

    }

    /**
     * The raw RSSI is shifted by 120 into 0..100 buckets: -80 gives 40 (weak), -60 gives 60
     * (middle), and -30 gives 90 (strong). A missing RSSI counts as 100, which is strong. Raw
     * values below -120 or above -20 land outside 0..100, so the strength row shows "--".
     */
    private void showNetInfo(NetInfo netInfo) {
        if (netInfo != null) {
            // The content stays hidden until real data arrives.
            contentLayout.setVisibility(View.VISIBLE);
            Integer rssi = 100;// for if null
            if (netInfo.getRssi() != null) {
                rssi = netInfo.getRssi() + 120;
            }

            String strenth = "";
            if (rssi >= 0 && rssi <= 44) {
                strenth = MultiLangBuilder.getInstance().getText("wifi_strenth_week");
            } else if (rssi >= 45 && rssi <= 74) {
                strenth = MultiLangBuilder.getInstance().getText("wifi_strenth_middle");
            } else if (rssi >= 75 && rssi <= 100) {
                strenth = MultiLangBuilder.getInstance().getText("wifi_strenth_strong");
            }

            // Each field falls back to "--" on its own when empty.
            if (!TextUtils.isEmpty(netInfo.getSsid())) {
                wifiNameItem.setRightText(netInfo.getSsid());
            } else {
                wifiNameItem.setRightText("--");
            }
            if (!TextUtils.isEmpty(netInfo.getIp())) {
                ipItem.setRightText(netInfo.getIp());
            } else {
                ipItem.setRightText("--");
            }
            if (!TextUtils.isEmpty(strenth)) {
                wifiStrengthItem.setRightText(strenth);
            } else {
                wifiStrengthItem.setRightText("--");
            }
            if (!TextUtils.isEmpty(netInfo.getMacID())) {
                macItem.setRightText(netInfo.getMacID());
            } else {
                macItem.setRightText("--");
            }

        }


    }

    public void title_left(View v) {
        finish();
    }

    @Override
    public void onNetInfoError() {
        wifiNameItem.setLoading(false);
        ipItem.setLoading(false);
        wifiStrengthItem.setLoading(false);
        macItem.setLoading(false);

        wifiStrengthItem.setRightText("--");
        ipItem.setRightText("--");
        wifiNameItem.setRightText("--");
        macItem.setRightText("--");
        showTimeoutDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robot_netinfo_dv3ss);
        initViews();
        // Created in onCreate rather than onResume, so the fetch runs once for each instance of
        // this screen.
        morePresenter = new MorePresenter(appLogic, this);
        morePresenter.setNetListener(this);
        morePresenter.fetchNetInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen is destroyed.
        morePresenter.onPause();
    }

    /**
     * Stops all four spinners first, so the loading state clears on every path.
     */
    @Override
    public void onNetInfo(NetInfo netInfo) {
        wifiNameItem.setLoading(false);
        ipItem.setLoading(false);
        wifiStrengthItem.setLoading(false);
        macItem.setLoading(false);

        if (netInfo == null) {
            wifiStrengthItem.setRightText("--");
            ipItem.setRightText("--");
            wifiNameItem.setRightText("--");
            macItem.setRightText("--");
            showTimeoutDialog();
        } else {
            showNetInfo(netInfo);
        }
    }
}
