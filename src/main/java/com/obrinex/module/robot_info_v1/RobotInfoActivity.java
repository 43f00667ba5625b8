/*
 * Robot device-info screen. It shows the serial number, the firmware version with an update dot,
 * and an area-unit row, plus entries that open the network and privacy screens. onCreate builds
 * the rows, wires a RobotPrivacyPresenter to this activity as its view, shows loading and starts
 * two requests: update state and robot info. Their answers come back through onRespHeader and
 * onRobotInfo, and whichever arrives first closes the loading dialog. Module options, when
 * present, set the flags that decide which rows and privacy items are offered.
 */
package com.obrinex.module.robot_info_v1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import analytics.Analytics;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.module.robot_info_v1.area.AreaUnitActivity;
import com.obrinex.module.robot_info_v1.area.SpUtils;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RobotInfoActivity extends BaseModuleActivity implements RobotPrivacyView, View.OnClickListener {

    protected LoadingDialog2 loadingDialog;
    protected RobotPrivacyPresenter presenter;

    private LinearLayout contentLayout;
    private MoreItemView networkView, privacyView;
    private MoreItemView firmwareView, areaUnitView, snView;
    /**
     * These four flags are filled from the module options JSON. hasVideo and hasUpload are only
     * passed on to the privacy screen.
     */
    private boolean hasUpload;
    private boolean hasUnit;
    private boolean hasVideo;
    private boolean hasPrivacy;
    /**
     * Set by each non-null onRobotInfo. While it is null, the area-unit row ignores taps.
     */
    private RobotInfoObject robotInfo;

    /**
     * Starts true and is not changed here, so the firmware row gets an arrow and a click handler.
     */
    private boolean showFirmwareItem = true;//固件更新项目是否展示

    private void initViews() {
        firmwareView = findViewById(R.id.miv_firmversion);
        snView = findViewById(R.id.miv_sn);
        networkView = findViewById(R.id.miv_network);
        contentLayout = findViewById(R.id.ll_content);
        privacyView = findViewById(R.id.miv_935_privacy);
        areaUnitView = findViewById(R.id.miv_area_unit);
        firmwareView.setLeftText(MultiLangBuilder.getInstance().getString("firmware_version"));
        snView.setLeftText(MultiLangBuilder.getInstance().getString("serial_number"));
        networkView.setLeftText(MultiLangBuilder.getInstance().getString("network_info"));
        privacyView.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10183"));

        networkView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        setTitleBar(R.id.tbv_head, "robot_info");

        if (showFirmwareItem) {
            firmwareView.setRightDrawable(R.drawable.public_listitem_end_arrow_v1);
            firmwareView.setClickable(true);
            firmwareView.setOnClickListener(this);
        }

        // The row is shown for any country other than "CN", and a null country counts as other.
        hasUnit = !"CN".equals(RobotBaseManager.getInstance().getCountry());
        if (hasUnit) {
            areaUnitView.setVisibility(View.VISIBLE);
            areaUnitView.setRightText(MultiLangBuilder.getInstance().getString("robotlanid_10366"));
            areaUnitView.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10365"));
            areaUnitView.setOnClickListener(this);
        } else {
            areaUnitView.setVisibility(View.GONE);
        }

        // hasPrivacy is read only here, so only a value set before initViews affects this row.
        privacyView.setVisibility(hasPrivacy ? View.VISIBLE : View.GONE);
    }

    private void setTitleBar(int viewId, String title) {
        TilteBarView view = findViewById(viewId);
        if (view == null) {
            return;
        }
        view.setTitle(MultiLangBuilder.getInstance().getString(title));
    }

    @Override
    public void onNetInfo(NetInfo netInfo) {
    }

    @Override
    public void onRobotInfo(RobotInfoObject info) {
        // Runs on every robot-info answer, so it may close loading before the update-state answer
        // arrives.
        dismissLoading();
        if (info == null) {
            // A null answer shows the timeout dialog, whose button closes this screen.
            showTimeoutDialog();
            return;
        }
        robotInfo = info;
        //sn
        snView.setRightText(info.getSn());
        //面积单位
        if (SpUtils.getInstance(this).getInt("area_unit_convert" + info.getDid(), 0) == 1) {
            areaUnitView.setRightText(MultiLangBuilder.getInstance().getString("robotlanid_10367"));
        } else {
            areaUnitView.setRightText(MultiLangBuilder.getInstance().getString("robotlanid_10366"));
        }
    }

    @Override
    public void onRespHeader(RespHeader respHeader, boolean showProgress) {
        dismissLoading();
        // With showProgress set, the firmware text is cleared and the red dot shown without
        // checking respHeader. Otherwise a null header is treated as a timeout.
        if (showProgress) {
            contentLayout.setVisibility(View.VISIBLE);
            firmwareView.setRightText("");
            firmwareView.setDotVisiable(View.VISIBLE);
        } else {
            if (respHeader == null) {
                showTimeoutDialog();
                return;
            }
            contentLayout.setVisibility(View.VISIBLE);
            firmwareView.setRightText(respHeader.getFwVer());
            // INVISIBLE keeps the dot's space, so the row layout does not shift.
            firmwareView.setDotVisiable(View.INVISIBLE);
        }
    }

    @Override
    public void onProtocolData(GetDeviceProtocolResp.Data data) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_network) {
            startActivity(new Intent(this, RobotNetInfoActivity.class));
            Analytics.getInstance().trackEvent("ROBOT_DEVICE_INFO_WIFI");
        } else if (v.getId() == R.id.miv_firmversion) {
            // Opens the platform's ota_info route, marked as coming from this list.
            Router.INSTANCE.build(this, "platform").withString("route_name", "ota_info").withBoolean("ota_from_more_list", true).navigate();

        } else if (v.getId() == R.id.miv_area_unit) {
            // The target needs the device id from robot info, so a tap before it has loaded does
            // nothing.
            if (robotInfo == null) {
                return;
            }
            Intent intent = new Intent(this, AreaUnitActivity.class);
            intent.putExtra("area_unit_convert", robotInfo.getDid());
            startActivity(intent);
        } else if (v.getId() == R.id.miv_935_privacy) {
            Analytics.getInstance().trackEvent("ROBOT_PROTOCOL_MORE");
            Intent intent = new Intent(this, RobotPrivacyActivity.class);
            // The privacy screen reads these two flags to decide which of its rows to show.
            intent.putExtra("hasVideo", hasVideo);
            intent.putExtra("hasUpload", hasUpload);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robot_info_v1);
        initViews();
        presenter = new RobotPrivacyPresenter();
        presenter.setView(this);
        // Shown once before both requests. The two result callbacks each dismiss it.
        showLoading();
        presenter.fetchHasUpdate();
        presenter.loadRobotInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 面积单位
        if (AreaUtils.areaUnit == 1) {
            areaUnitView.setRightText(MultiLangBuilder.getInstance().getString("robotlanid_10367"));
        } else {
            areaUnitView.setRightText(MultiLangBuilder.getInstance().getString("robotlanid_10366"));
        }
    }

    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        Module module = this.module;
        if (module == null) {
            return;
        }
        // Missing options leave all four flags as they were.
        if (TextUtils.isEmpty(module.getOptions())) {
            return;
        }
        JsonParser parser = new JsonParser();
        // Each of the four keys must be present and numeric, since Gson's get returns null for a
        // missing key and getAsInt on that throws. Only the value 1 turns a flag on.
        JsonObject object = parser.parse(module.getOptions()).getAsJsonObject();
        hasUnit = 1 == object.get("hasUnit").getAsInt();//是否显示面积单位
        hasPrivacy = 1 == object.get("hasPrivacy").getAsInt();//是否显示 协议入口
        hasVideo = 1 == object.get("hasVideo").getAsInt();//是否显示 视频隐私权限
        hasUpload = 1 == object.get("hasUpload").getAsInt();//是否显示 体验包权限
    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * Does nothing if the activity is finishing or if no loading dialog was ever created.
     */
    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the screen. It is public with a single View parameter, the form Android needs for a
     * handler named in a layout's onClick attribute.
     */
    public void title_left(View view) {
        finish();
    }

    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        // The back key can cancel the dialog, but a tap outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null if the activity is finishing. Confirming the dialog closes this screen.
     */
    protected com.obrinex.common_ui.dialog.CommonDialog showTimeoutDialog() {
        com.obrinex.common_ui.dialog.CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new com.obrinex.common_ui.dialog.CommonDialog(this);
            commonDialog.setMessage(MultiLangBuilder.getInstance().getString("hint_timeout_request"), Gravity.CENTER);
            commonDialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            commonDialog.show();
        }
        return commonDialog;
    }
}
