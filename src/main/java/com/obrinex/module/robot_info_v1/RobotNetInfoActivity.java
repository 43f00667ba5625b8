/*
 * Network-details screen. It asks RobotPrivacyPresenter for the robot's net info and fills rows
 * for Wi-Fi name, IP address, signal level and MAC address. onNetInfo closes the loading dialog,
 * then shows either the data or the timeout dialog.
 */
package com.obrinex.module.robot_info_v1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class RobotNetInfoActivity extends BaseRobotInfoActivity implements RobotPrivacyView {

    private LinearLayout contentLayout;
    protected RobotPrivacyPresenter presenter;
    private MoreItemView wifiStrengthView, ipView, wifiNameView, macView;

    private void initViews() {
        wifiNameView = findViewById(R.id.miv_wifi_name);
        wifiStrengthView = findViewById(R.id.miv_wifi_pharse);
        ipView = findViewById(R.id.miv_ip);
        contentLayout = findViewById(R.id.ll_content);
        macView = findViewById(R.id.mac);
        wifiNameView.setLeftText(MultiLangBuilder.getInstance().getString("wifi_name"));
        wifiStrengthView.setLeftText(MultiLangBuilder.getInstance().getString("wifi_strenth"));
        ipView.setLeftText(MultiLangBuilder.getInstance().getString("ip_address"));
        macView.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10386"));
        setTitleBar(R.id.tbv_head, "network_info");
    }

    private void showNetInfo(NetInfo netInfo) {
        // A null argument changes nothing; onNetInfo already routes null to the timeout dialog.
        if (netInfo != null) {
            contentLayout.setVisibility(View.VISIBLE);
            wifiNameView.setRightText(netInfo.getSsid());
            ipView.setRightText(netInfo.getIp());
            // The RSSI is shifted by 120 and bucketed: -80 gives 40 (weak), -50 gives 70 (middle)
            // and -30 gives 90 (strong). A null RSSI counts as 100, which is strong. A result
            // outside 0 to 100, such as RSSI -10 giving 110, leaves the strength text empty.
            Integer pharse = 100;
            if (netInfo.getRssi() != null) {
                pharse = 120 + netInfo.getRssi();
            }
            String wifiStrength = "";
            if (pharse >= 0 && pharse <= 44) {
                wifiStrength = MultiLangBuilder.getInstance().getString("wifi_strenth_week");
            } else if (pharse >= 45 && pharse <= 74) {
                wifiStrength = MultiLangBuilder.getInstance().getString("wifi_strenth_middle");
            } else if (pharse >= 75 && pharse <= 100) {
                wifiStrength = MultiLangBuilder.getInstance().getString("wifi_strenth_strong");
            }
            wifiStrengthView.setRightText(wifiStrength);
            // The MAC row appears only when the value is non-empty, and is hidden otherwise.
            if (!TextUtils.isEmpty(netInfo.getMacID())) {
                macView.setVisibility(View.VISIBLE);
                macView.setRightText(netInfo.getMacID());
            } else {
                macView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetInfo(NetInfo header) {
        dismissLoading();
        if (header == null) {
            showTimeoutDialog();
        } else {
            showNetInfo(header);
        }
    }

    @Override
    public void onRobotInfo(RobotInfoObject info) {
    }

    @Override
    public void onProtocolData(GetDeviceProtocolResp.Data data) {
    }

    @Override
    public void onRespHeader(RespHeader respHeader, boolean showProgress) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robot_netinfo_v1);
        initViews();
        presenter = new RobotPrivacyPresenter();
        presenter.setView(this);
        // onNetInfo is the only callback this screen acts on, and it dismisses the loading shown
        // next.
        presenter.fetchNetInfo();
        showLoading();
    }

    /**
     * Closes the screen. It has the public single-View form used by layout onClick handlers.
     */
    public void title_left(View view) {
        finish();
    }
}
