/*
 * Shows a robot's information screen with firmware version, serial number, network and area unit
 * rows, plus a privacy row for one app logic id. onCreate gets the view model registered under
 * "robot_info" and builds the rows from its UpdateStatus2 config and the robot's data map. It then
 * registers itself as that view model's listener and requests the version and the net info.
 * Replies come back through onSuccess and onError, which close the loading dialog and fill in the
 * version or serial number. Row taps open the net info, area unit, privacy or firmware update
 * screens, and onResume registers the listener again and refreshes the version and area unit text.
 */
package com.obrinex.robot.robot.more.robotinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.ota.OtaUpdateManager;
import com.obrinex.robot.robot.more.areaunit.AreaUnitActivity;
import com.obrinex.robot.robot.more.robotinfo.ota.FirmwareSilenceUpdateActivity;
import com.obrinex.robot.robot.more.robotinfo.ota.UpdateStatus2;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.view.MoreItemView;

public class RobotInfoActivity extends BaseActivity implements View.OnClickListener, RobotInfoListener {
    protected RobotInfoPresenter presenter;
    private MoreItemView areaUnitItem;
    private LinearLayout contentLayout;
    private MoreItemView firmwareVersionItem;
    /**
     * Per-robot display options read once in onCreate. They decide whether the firmware row is
     * clickable and whether it shows an update dot instead of the version.
     */
    private UpdateStatus2 robotInfoConfig;
    private MoreItemView networkItem;
    private MoreItemView serialNumberItem;
    /**
     * True only when the data hub's OTA value reports supportAuto as 1. Otherwise it stays false,
     * and firmware taps go through OtaUpdateManager.
     */
    protected boolean supportAutoUpdate;
    private MoreItemView privacyItem;


    /**
     * Maps the stored area unit to its label: type 1 selects one string, and every other value,
     * including 0 or a negative, selects the other.
     */
    public static String getAreaUnitText(int type) {
        return type == 1 ? MultiLangBuilder.getInstance().getString("robotlanid_10367") : MultiLangBuilder.getInstance().getString("robotlanid_10366");
    }

    /**
     * Must run after robotInfoConfig is set, because it reads the config to decide whether the
     * firmware row gets an arrow and a click listener. The network and privacy rows get their
     * listener unconditionally, the privacy row even while it is hidden.
     */
    private void initViews() {
        this.firmwareVersionItem = findViewById(R.id.miv_firmversion);
        this.serialNumberItem = findViewById(R.id.miv_sn);
        this.networkItem = findViewById(R.id.miv_network);
        this.contentLayout = findViewById(R.id.ll_content);
        // The privacy row and its divider show only when appLogicId equals "DR_935".
        boolean is935 = "DR_935".equals(appLogicId);
        this.privacyItem = findViewById(R.id.miv_935_privacy);
        this.privacyItem.setVisibility(is935 ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_935_divider).setVisibility(is935 ? View.VISIBLE : View.GONE);

        this.areaUnitItem = findViewById(R.id.miv_area_unit);
        this.firmwareVersionItem.setLeftText(MultiLangBuilder.getInstance().getString("firmware_version"));
        this.serialNumberItem.setLeftText(MultiLangBuilder.getInstance().getString("serial_number"));
        this.networkItem.setLeftText(MultiLangBuilder.getInstance().getString("network_info"));
        this.privacyItem.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10183"));
        this.networkItem.setOnClickListener(this);
        this.privacyItem.setOnClickListener(this);
        setTitleBarText(R.id.tbv_head, "robot_info");
        if (this.robotInfoConfig.isFirmwareItemClickable()) {
            this.firmwareVersionItem.setRightDrawable(R.drawable.listitem_end_arrow);
            this.firmwareVersionItem.setClickable(true);
            this.firmwareVersionItem.setOnClickListener(this);
        }
        // The serial number row starts with the device name. A later NET_INFO reply with a
        // non-empty SN replaces it.
        this.serialNumberItem.setRightText(this.robot.getInfo().device.name);
        // The area unit row is shown only when the data map holds Boolean true under
        // "area_unit_convert"; a missing key or false hides it. Its right text starts empty and is
        // filled in by onResume.
        if (this.robot.getDataMap().get("area_unit_convert") != null) {
            if (((Boolean) this.robot.getDataMap().get("area_unit_convert")).booleanValue()) {
                this.areaUnitItem.setVisibility(View.VISIBLE);
                this.areaUnitItem.setRightText("");
                this.areaUnitItem.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10365"));
                this.areaUnitItem.setOnClickListener(this);
                return;
            }
            this.areaUnitItem.setVisibility(View.GONE);
            return;
        }
        this.areaUnitItem.setVisibility(View.GONE);
    }

    private void showVersion(String version) {
        // An empty or null version leaves the content hidden, so the list stays invisible until a
        // real version arrives or the version request fails.
        if (!TextUtils.isEmpty(version)) {
            this.contentLayout.setVisibility(View.VISIBLE);
            updateFirmwareVersionText(version);
        }
    }

    /**
     * GET_VERSION acts only when the presenter's state is 1, the value the view model sets on a
     * successful reply, and then closes the loading dialog. NET_INFO only swaps in a non-empty SN
     * and leaves the dialog open, so the dialog waits for the version reply or an error.
     */
    @Override
    public void onSuccess(String action) {
        if (action.equals("GET_VERSION")) {
            int st = this.presenter.getState();
            if (st != 0) {
                if (st == 1) {
                    dismissLoadingDialog();
                    showVersion(this.presenter.getVersion());
                }
            }
        } else if (action.equals("NET_INFO")) {
            if (serialNumberItem != null) {
                if (presenter.getNetInfo() != null) {
                    if (!TextUtils.isEmpty(presenter.getNetInfo().getSn())) {
                        serialNumberItem.setRightText(presenter.getNetInfo().getSn());
                    }
                }
            }
        }
    }

    @Override
    public void onError(String action, int errorCode, String msg) {
        // Net-info failures close the loading dialog with a timeout dialog. A version failure
        // closes it and shows the list without a version. Other failures are ignored.
        if (action.equals("NET_INFO")) {
            dismissLoadingDialog();
            showTimeoutDialog();
        } else if (action.equals("GET_VERSION")) {
            dismissLoadingDialog();
            this.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With the update dot disabled, the row just shows the version. With it enabled, an available
     * update (per presenter.hasUpdate) blanks the text and passes 0 to setDotVisiable; otherwise
     * the version is shown and 4 is passed. These are the values of View.VISIBLE and
     * View.INVISIBLE.
     */
    public void updateFirmwareVersionText(String version) {
        if (!this.robotInfoConfig.isUpdateDotEnabled()) {
            this.firmwareVersionItem.setRightText(version);
        } else if (this.presenter.hasUpdate()) {
            this.firmwareVersionItem.setRightText("");
            this.firmwareVersionItem.setDotVisiable(0);
        } else {
            this.firmwareVersionItem.setRightText(version);
            this.firmwareVersionItem.setDotVisiable(4);
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.miv_network) {
            Intent intent = new Intent(this, RobotNetInfoActivity.class);
            intent.putExtra("appLogicId", appLogicId);
            intent.putExtra("robotModel", robotSn);
            startActivity(intent);
            BigDataReporter.getInstance().onReportTag("ROBOT_DEVICE_INFO_WIFI");
        } else if (viewId == R.id.miv_firmversion) {
            // Robots whose OTA data advertise auto update open the silence update screen; every
            // other robot goes through OtaUpdateManager.jumpToUpdate(false).
            if (this.supportAutoUpdate) {
                Intent intent = new Intent(this, FirmwareSilenceUpdateActivity.class);
                intent.putExtra("appLogicId", appLogicId);
                intent.putExtra("robotModel", robotSn);
                startActivity(intent);
                return;
            }
            new OtaUpdateManager(this).jumpToUpdate(false);
        } else if (viewId == R.id.miv_area_unit) {
            Intent intent = new Intent(this, AreaUnitActivity.class);
            intent.putExtra("appLogicId", appLogicId);
            intent.putExtra("robotModel", robotSn);
            startActivity(intent);
        } else if (viewId == R.id.miv_935_privacy) {
            Intent intent = new Intent(this, RobotPrivacyActivity.class);
            intent.putExtra("appLogicId", appLogicId);
            intent.putExtra("robotModel", robotSn);
            startActivity(intent);
        }
    }

    /**
     * Without a robot or a state helper, nothing is requested and the presenter stays null, which
     * is why onResume and onDestroy check it for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robot_info);
        if (this.robot != null) {
            if (this.robot.getStateHelper() != null) {
                this.presenter = (RobotInfoPresenter) this.robot.getStateHelper().getViewModel("robot_info");
                this.robotInfoConfig = this.presenter.getRobotInfo();
                OTA ota = (OTA) this.robot.getDataHub().getValue("CALCED_ota");
                if (!(ota == null || ota.getSupportAuto() == null)) {
                    this.supportAutoUpdate = ota.getSupportAuto().intValue() == 1;
                }
                // Order matters. The loading dialog opens first, and initViews needs
                // robotInfoConfig from the lines above. The listener is registered before both
                // requests so that their replies reach this screen.
                showLoadingDialog();
                initViews();
                this.presenter.setReadyListener(this);
                this.presenter.loadVersion();
                this.presenter.loadNetInfo();
            }
        }
    }

    @Override
    public void onReady() {
    }

    public void title_left(View v) {
        finish();
    }

    /**
     * Clearing the listener stops the view model from calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.setReadyListener(null);
        }
    }

    /**
     * RobotNetInfoActivity registers itself on the view model it gets under the same "robot_info"
     * key, so coming back here makes this screen the listener again. A version that was already
     * fetched is shown without a new request. The area unit label is read from AreaUtils.areaUnit
     * on every resume, for example after returning from the area unit screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.setReadyListener(this);
        }
        if (!(this.presenter == null || TextUtils.isEmpty(this.presenter.getVersion()))) {
            showVersion(this.presenter.getVersion());
        }
        if (this.areaUnitItem != null && this.areaUnitItem.getVisibility() == View.VISIBLE) {
            this.areaUnitItem.setRightText(getAreaUnitText(AreaUtils.areaUnit));
        }
    }
}
