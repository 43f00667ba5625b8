/*
 * Shows the robot's network details: Wi-Fi name, a signal strength phrase, IP address, MAC address
 * and a Wi-Fi map entry. onCreate gets the view model registered under "robot_info", builds the
 * rows, registers itself as listener and requests the net info behind a loading dialog. A NET_INFO
 * success with state 1 fills the rows from the presenter's NetInfo, and any error closes the
 * dialog and shows a timeout dialog. The Wi-Fi map row is shown only when the config supports it,
 * the robot's advanced mode allows it and the data map does not switch it off; tapping it opens
 * WifiMapActivity.
 */
package com.obrinex.robot.robot.more.robotinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.more.robotinfo.ota.UpdateStatus2;
import com.obrinex.robot.robot.more.wifimap.WifiMapActivity;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.NetInfo;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.view.MoreItemView;

public class RobotNetInfoActivity extends BaseActivity implements View.OnClickListener, RobotInfoListener {
    protected RobotInfoPresenter presenter;
    private LinearLayout contentLayout;
    private MoreItemView ipItem;
    private UpdateStatus2 robotInfoConfig;
    private MoreItemView wifiMapItem;
    private MoreItemView wifiNameItem;
    private MoreItemView wifiPhraseItem;
    private MoreItemView macItem;

    /**
     * Returns true unless the robot has a "senior_guide" entry and the data hub holds an
     * AdvancedMode whose enable value is 0. A null robot, or a hub value of another class, counts
     * as enabled.
     */
    private boolean isWifiMapEnabled() {
        Robot robot = this.robot;
        if (robot == null || !robot.getDataMap().containsKey("senior_guide")) {
            return true;
        }
        if (!TypeUtils.isClassNamed(this.robot.getDataHub().getValue("CALCED_advancemode"), AdvancedMode.class.getName())) {
            return true;
        }
        AdvancedMode advancedMode = (AdvancedMode) this.robot.getDataHub().getValue("CALCED_advancemode");
        return advancedMode == null || advancedMode.getEnable().intValue() != 0;
    }

    private void initViews() {
        this.wifiNameItem = findViewById(R.id.miv_wifi_name);
        this.wifiPhraseItem = findViewById(R.id.miv_wifi_pharse);
        this.ipItem = findViewById(R.id.miv_ip);
        this.wifiMapItem = findViewById(R.id.wifi_map);
        this.contentLayout = findViewById(R.id.ll_content);
        this.macItem=findViewById(R.id.mac);
        this.wifiMapItem.setLeftText(MultiLangBuilder.getInstance().getString("wifi_map_name"));
        this.wifiNameItem.setLeftText(MultiLangBuilder.getInstance().getString("wifi_name"));
        this.wifiPhraseItem.setLeftText(MultiLangBuilder.getInstance().getString("wifi_strenth"));
        this.ipItem.setLeftText(MultiLangBuilder.getInstance().getString("ip_address"));
        this.macItem.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10386"));
        this.wifiMapItem.setOnClickListener(this);
        // Any one of three gates hides the row: no config, a config without Wi-Fi map support, or
        // advanced mode switched off.
        if (this.robotInfoConfig == null || !this.robotInfoConfig.isWifiMapSupported() || !isWifiMapEnabled()) {
            this.wifiMapItem.setVisibility(View.GONE);
        } else {
            this.wifiMapItem.setVisibility(View.VISIBLE);
        }
        setTitleBarText(R.id.tbv_head, "network_info");
        // Checked after the gates above, so a true value hides the row even when they allowed it.
        // A missing value changes nothing.
        Boolean isWifiMapDisable = (Boolean) this.robot.getDataMap().get("mapmanage_wifimap__func");
        if (isWifiMapDisable != null && isWifiMapDisable.booleanValue()) {
            this.wifiMapItem.setVisibility(View.GONE);
        }
    }

    private void showNetInfo(NetInfo netInfo) {
        String strenth;
        // A null NetInfo leaves the content layout hidden and the rows empty.
        if (netInfo != null) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.wifiNameItem.setRightText(netInfo.getSsid());
            this.ipItem.setRightText(netInfo.getIp());
            // Shift the RSSI by 120 to get a 0-100 strength scale
            Integer progress = 100;
            if (netInfo.getRssi() != null) {
                progress = Integer.valueOf(120 + netInfo.getRssi().intValue());
            }
            // Worked cases: RSSI -60 gives 60, the middle phrase; -30 gives 90, strong; -80 gives
            // 40, weak. -10 gives 110 and -130 gives -10, both outside 0 to 100, so the phrase is
            // empty text. A missing RSSI keeps the default of 100, strong.
            if (progress.intValue() >= 0 && progress.intValue() <= 44) {
                strenth = MultiLangBuilder.getInstance().getString("wifi_strenth_week");
            } else if (progress.intValue() >= 45 && progress.intValue() <= 74) {
                strenth = MultiLangBuilder.getInstance().getString("wifi_strenth_middle");
            } else if (progress.intValue() < 75 || progress.intValue() > 100) {
                strenth = "";
            } else {
                strenth = MultiLangBuilder.getInstance().getString("wifi_strenth_strong");
            }
            this.wifiPhraseItem.setRightText(strenth);
            // The MAC row is shown only when a non-empty MAC ID is present, and is hidden
            // otherwise.
            if(!TextUtils.isEmpty(netInfo.getMacID())){
                macItem.setVisibility(View.VISIBLE);
                macItem.setRightText(netInfo.getMacID());
            } else
                macItem.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early once the activity is finishing, and on API 17 and later also once it is
     * destroyed. The view model can reply after this screen closes, because the listener is not
     * cleared here.
     */
    @Override
    public void onSuccess(String action) {
        if (action.equals("NET_INFO")) {
            if (Build.VERSION.SDK_INT < 17) {
                if (isFinishing()) {
                    return;
                }
            } else if (isDestroyed() || isFinishing()) {
                return;
            }

            // State 1 shows the data and state 2 shows the timeout dialog. State 0 leaves the
            // loading dialog up.
            int st = this.presenter.getState();
            if (st != 0) {
                if (st == 1) {
                    dismissLoadingDialog();
                    showNetInfo(this.presenter.getNetInfo());
                } else if (st == 2) {
                    dismissLoadingDialog();
                    showTimeoutDialog();
                }
            }
        }
    }

    /**
     * Every error action closes the loading dialog and shows the timeout dialog, whereas
     * RobotInfoActivity filters by action.
     */
    @Override
    public void onError(String action, int errorCode, String msg) {
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    @Override  // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.wifi_map) {
            Intent intent = new Intent(this, WifiMapActivity.class);
            intent.putExtra("appLogicId", this.appLogicId);
            intent.putExtra("robotModel", this.robotSn);
            startActivity(intent);
        }
    }

    /**
     * Without a robot the screen stays empty and nothing is requested. robotInfoConfig must be set
     * before initViews, which reads it; here initViews runs before the loading dialog opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robot_netinfo);
        if (this.robot == null) {
            return;
        }
        this.presenter = (RobotInfoPresenter) this.robot.getStateHelper().getViewModel("robot_info");
        this.robotInfoConfig = this.presenter.getRobotInfo();
        initViews();
        showLoadingDialog();
        this.presenter.setReadyListener(this);
        this.presenter.loadNetInfo();
    }

    @Override
    public void onReady() {
        
    }

    public void title_left(View view) {
        finish();
    }
}
