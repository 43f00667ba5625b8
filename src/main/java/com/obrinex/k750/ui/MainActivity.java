/*
 * Connects to the robot named in the launching intent and sets up its data protocol, then hands
 * off to another screen and closes. onCreate registers the intent's device info with
 * DeviceFactory, gets or creates the Robot for the model strings, and copies the device's vendor
 * into the vendor field. setupProtocol then picks an adapter by vendor and gives ModuleManager a
 * DeviceSession built from the robot. After that it links the robot to ModuleManager's DataSender,
 * and the adapter to the sender's cache and the robot's map data. Last, onCreate either routes to
 * a platform module named in the intent or forwards the intent to K750ControllerActivity, and
 * finishes in both cases.
 */
package com.obrinex.k750.ui;

import app.callback.DataChannel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.utils.UiUtils;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.Constants;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocolAdapter;
import com.obrinex.k750.robotdata.aliprotocol.map.AliMapManager;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolAdapter;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapProtocol;
import com.obrinex.k750.ui.k750.K750ControllerActivity;
import platform.module.ModuleManager;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import app.device2.DeviceFactory;
import app.device2.Robot;
import logging.Logger;
import moduleapi.DeviceSession;

/**
 *  1.连接设备
 *  2.获取数据
 */
public class MainActivity extends Activity {
    /**
     * 设备的型号
     */
    public String robotModel;
    /**
     * Resource-side model string from the "robotModelRes" extra; passed with robotModel to
     * DeviceFactory.getOrCreateRobot.
     */
    public String robotModelRes;
    /**
     * Default only; onCreate overwrites it from the robot's device info before setupProtocol,
     * which uses it to choose the adapter and receiver keys.
     */
    public Vendor vendor = Vendor.ng;
    /**
     * Assigned in onCreate before setupProtocol runs; the DeviceSession callbacks read this field
     * when they are called, not when the session is built.
     */
    public Robot robot;
    /**
     * Holds at most one loading dialog; null means none is open, so showLoadingDialog creates one
     * only when this is null and dismissLoadingDialog resets it to null.
     */
    protected LoadingDialog2 loadingDialog;

    /**
     * Maps a clean-mode key to hint text from the MultiLangBuilder loader, e.g. "border" gives the
     * "clean_mode_hint_border" string. A key with no case returns the empty string.
     */
    private String getCleanModeHint(String s) {
        String ret = "";
        switch (s) {
            case "spotArea":
                ret = MultiLangBuilder
                    .getLoader()
                    .getString("clean_mode_hint_area"
                    );
                break;
            case "customArea":
                ret = MultiLangBuilder
                    .getLoader()
                    .getString("clean_mode_hint_custom"
                    );
                break;
            case "border":
                ret = MultiLangBuilder
                    .getLoader()
                    .getString("clean_mode_hint_border"
                    );
                break;
            case "aiclean":
                // This case returns a fixed literal instead of a loader lookup, so its text does
                // not follow the loaded language.
                ret = "智能补扫";
                break;
            case "auto":
                ret = MultiLangBuilder
                    .getLoader()
                    .getString("clean_mode_hint_auto"

                    );
                break;
            case "spot":
                ret = MultiLangBuilder
                    .getLoader()
                    .getString("clean_mode_hint_spot"

                    );
                break;
            // Unknown keys keep the empty initial value.
            default:
                break;
        }
        return ret;
    }

    private void openControllerActivity() {
        // Reuses this activity's own intent, so every extra it was launched with ("deviceinfo",
        // "robotModel", "robotModelRes", "robotModule") reaches K750ControllerActivity; setClass
        // only changes the target.
        Intent intent = this.getIntent();
        intent.setClass(this, K750ControllerActivity.class);
        startActivity(intent);
    }

    /**
     * Must run after robot and vendor are set. Order matters: initFromConfig comes first, and only
     * then is the DataSender fetched and passed to the robot and the adapter.
     */
    private void setupProtocol() {

        DataChannel listener;
        // Only Vendor.ng gets EcoProtocolAdapter; every other vendor, living included, gets
        // AliProtocolAdapter.
        if (vendor == Vendor.ng) {
            listener = new EcoProtocolAdapter(getApplicationContext());
        } else {
            listener = new AliProtocolAdapter();
        }
        // The robot's own config JSON is what ModuleManager is initialised from.
        String jsonProt = robot.getRobotInfo().config;
        ModuleManager.getInstance(this).initFromConfig(jsonProt, new DeviceSession() {


            @Override
            public ReceiverEntry getDateReceiver() {
                // ng receivers subscribe to the key list in Constants.RECEIVER_KEYS; other vendors
                // register the single key "+". Both use the adapter chosen above as the listener.
                if (vendor == Vendor.ng) {
                    return new ReceiverEntry(Arrays.asList(Constants.RECEIVER_KEYS), listener);
                } else {
                    return new ReceiverEntry(Arrays.asList("+"), listener);
                }
            }

            @Override
            public IOTDevice getIotDevice() {
                return robot.getIotDevice();
            }

            @Override
            public IOTDeviceInfo getIotDeviceInfo() {
                return robot.getRobotInfo().deviceInfo;
            }

            @Override
            public String getProtJson() {
                // Returns a fixed JSON text. "API" groups command names by kind (GetMapData,
                // SetMapData, Act, Reset, SetInfo, SetProperty, GetProperty, GetProperties).
                // "PropertyMapping" maps property keys to names; for example BatteryState and
                // LowBattery both map to "Battery".
                return "{\n" +
                    "    \"API\" : {\n" +
                    "        \"GetMapData\" : [\n" +
                    "            \"getPos\",\n" +
                    "            \"getPos_V2\",\n" +
                    "            \"getTotalStats\",\n" +
                    "            \"getMapState\",\n" +
                    "            \"getMapInfo\",\n" +
                    "            \"getMajorMap\",\n" +
                    "            \"getMinorMap\",\n" +
                    "            \"getMapTrace\",\n" +
                    "            \"getMapSet\",\n" +
                    "            \"getMapSubSet\",\n" +
                    "            \"getCachedMapInfo\",\n" +
                    "            \"getCleanSequence\"\n" +
                    "        ],\n" +
                    "        \"SetMapData\" : [\n" +
                    "            \"setMapSet\",\n" +
                    "            \"setMapSubSet\",\n" +
                    "            \"setCachedMapInfo\",\n" +
                    "            \"setCleanSequence\",\n" +
                    "            \"batchSetMapSubSet\"\n" +
                    "        ],\n" +
                    "        \"Act\" : [\n" +
                    "            \"ota\",\n" +
                    "            \"appping\",\n" +
                    "            \"playSound\",\n" +
                    "            \"charge\",\n" +
                    "            \"clean\",\n" +
                    "            \"clean_V2\"\n" +
                    "        ],\n" +
                    "        \"Reset\" : [\n" +
                    "            \"resetLifeSpan\",\n" +
                    "            \"clearMap\"\n" +
                    "        ],\n" +
                    "        \"SetInfo\" : [\n" +
                    "            \"setSched\",\n" +
                    "            \"setSched_V2\",\n" +
                    "            \"setVoice\",\n" +
                    "            \"setVolume\",\n" +
                    "            \"setRelocationState\",\n" +
                    "            \"setNewEnvironmentMapEvt\"\n" +
                    "        ],\n" +
                    "        \"SetProperty\" : [\n" +
                    "            \"setSpeed\",\n" +
                    "            \"setCarpertPressure\",\n" +
                    "            \"setWaterInfo\",\n" +
                    "            \"setDusterRemind\",\n" +
                    "            \"setBreakPoint\",\n" +
                    "            \"setBlock\",\n" +
                    "            \"setOta\",\n" +
                    "            \"setMultiMapState\",\n" +
                    "            \"setMopMute\"\n" +
                    "        ],\n" +
                    "        \"GetProperty\" : [\n" +
                    "            \"getError\",\n" +
                    "            \"getBattery\",\n" +
                    "            \"getChargeState\",\n" +
                    "            \"getSpeed\",\n" +
                    "            \"getWarning\",\n" +
                    "            \"getCarpertPressure\",\n" +
                    "            \"getWaterInfo\",\n" +
                    "            \"getDusterRemind\",\n" +
                    "            \"getBreakPoint\",\n" +
                    "            \"getBreakPointStatus\",\n" +
                    "            \"getBlock\",\n" +
                    "            \"getSched\",\n" +
                    "            \"getSched_V2\",\n" +
                    "            \"getLifeSpan\",\n" +
                    "            \"getVoice\",\n" +
                    "            \"getVolume\",\n" +
                    "            \"getNetInfo\",\n" +
                    "            \"getMultiMapState\",\n" +
                    "            \"getRelocationState\",\n" +
                    "            \"getSleep\",\n" +
                    "            \"getOta\",\n" +
                    "            \"getCleanInfo\",\n" +
                    "            \"getCleanInfo_V2\",\n" +
                    "            \"getStats\",\n" +
                    "            \"getLastTimeStats\",\n" +
                    "            \"getMopMute\"\n" +
                    "        ],\n" +
                    "        \"GetProperties\" : [\n" +
                    "            \"getProperties\"\n" +
                    "        ]\n" +
                    "    },\n" +
                    "    \n" +
                    "    \"PropertyMapping\" : {\n" +
                    "        \n" +
                    "        \"BatteryState\" : \"Battery\",\n" +
                    "        \"LowBattery\" : \"Battery\",\n" +
                    "        \"ChargingState\" : \"ChargeState\",\n" +
                    "        \"Speed\" : \"Speed\",\n" +
                    "        \"CarpertPressure\" : \"CarpertPressure\",\n" +
                    "        \"WaterInfo\" : \"WaterInfo\",\n" +
                    "        \"DusterRemind\" : \"DusterRemind\",\n" +
                    "        \"BreakPoint\" : \"BreakPoint\",\n" +
                    "        \"BreakPointStatus\" : \"BreakPointStatus\",\n" +
                    "        \"Block\" : \"Block\",\n" +
                    "        \"Sched\" : \"Sched\",\n" +
                    "        \"Sched_V2\" : \"Sched_V2\",\n" +
                    "        \"LifeSpan\" : \"LifeSpan\",\n" +
                    "        \"Voice\" : \"Voice\",\n" +
                    "        \"Volume\" : \"Volume\",\n" +
                    "        \"NetInfo\" : \"NetInfo\",\n" +
                    "        \"MultiMapState\" : \"MultiMapState\",\n" +
                    "        \"RelocationState\" : \"RelocationState\",\n" +
                    "        \"Sleep\" : \"Sleep\",\n" +
                    "        \"Ota\" : \"Ota\",\n" +
                    "        \"CleanInfo\" : \"CleanInfo\",\n" +
                    "        \"CleanInfo_V2\" : \"CleanInfo_V2\",\n" +
                    "        \"Stats\" : \"Stats\",\n" +
                    "        \"LastTimeStats\" : \"LastTimeStats\",\n" +
                    "        \"MopMute\" : \"MopMute\"\n" +
                    "    }\n" +
                    "\n" +
                    "}";
            }

            @Override
            public void setRobotConfig(String path) {
                // Parses the argument as JSON text. It must be an object: Gson throws on malformed
                // text, and getAsJsonObject throws if the top level is not an object.
                JsonParser jsonParser = new JsonParser();
                JsonObject config = jsonParser.parse(path).getAsJsonObject();
                for (String key : config.keySet()) {
                    // Only top-level primitive values are copied into the robot's attributes;
                    // nested objects, arrays and JSON null are skipped. For example
                    // {"a":1,"b":{"c":2}} stores only "a". A key already present is overwritten.
                    if (config.get(key).isJsonPrimitive()) {
                        robot.getAttributes().put(key, config.get(key));
                    }
                }
            }
        });
        // Fetched only after initFromConfig above, because the sender comes from the ModuleManager
        // that call set up.
        com.obrinex.module_platform.protocol.DataSender dataSender = ModuleManager.getInstance(getApplicationContext()).getDataSender();
        // The casts expect an ng robot to be an EcoProtocolBase whose robot data is a MapProtocol,
        // and a living robot to be an AliProtocol whose robot data is an AliMapManager. A robot of
        // another type throws ClassCastException.
        if (vendor == Vendor.ng) {
            ((EcoProtocolBase) robot).setProtocolClient(dataSender);
            EcoProtocolAdapter ecoProtocolAdapter = (EcoProtocolAdapter) listener;
            ecoProtocolAdapter.setCache(dataSender.getCache());
            ecoProtocolAdapter.setMapProtocol(((MapProtocol) robot.getRobotData()));
        } else if (vendor == Vendor.living) {
            ((com.obrinex.k750.robotdata.aliprotocol.AliProtocol) robot).setProtocolClient(dataSender);
            ((AliProtocolAdapter) listener).setCache(dataSender.getCache());

            ((AliProtocolAdapter) listener).setMapManager(((AliMapManager) robot.getRobotData()));
        }


    }

    /**
     * isCancel true calls cancel(), which fires the OnCancelListener set in showLoadingDialog and
     * so finishes the activity. false calls dismiss(), which fires only the dismiss listener.
     * Either way the field is cleared so a later show creates a fresh dialog.
     */
    protected void dismissLoadingDialog(boolean isCancel) {
        if (loadingDialog != null) {
            if (isCancel) {
                loadingDialog.cancel();
            } else {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void openControllerAndFinish() {
        // The controller is started before this activity finishes, so the forwarded intent is
        // launched from a live activity.
        openControllerActivity();
        finish();
    }

    /**
     * 当从平台传过来一个模块路由，则跳转到那里
     */
    protected boolean routeToRobotModule() {

        // Reads the "robotModule" extra. The legacy name "work_log" is rewritten to "work_log_v2";
        // a null or empty name means no routing, and the method returns false.
        Intent route = getIntent();
        String routeName = route.getStringExtra("robotModule");

        //日志分享重定向
        if ("work_log".equals(routeName)) {
            routeName = "work_log_v2";
        }

        //模块路由定向
        if (!TextUtils.isEmpty(routeName)) {
            // Opens the "platform" route with the module name as "route_name"; true tells onCreate
            // to finish without showing the controller.
            Router.INSTANCE
                .build(this, "platform")
                .withString("route_name", routeName)
                .navigate();
            return true;
        }

        return false;
    }

    protected void showLoadingDialog() {

        // Skipped while the activity is finishing, and also when a dialog already exists.
        if (isFinishing()) {
            return;
        }

        //不重复创建
        if (loadingDialog != null) {
            return;
        }

        loadingDialog = new LoadingDialog2(this);
        // Back press can cancel the dialog, and the cancel listener then finishes the activity;
        // touching outside cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.e("loadingloadingDialog", "onCancel-btn");
                finish();
            }
        });
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.e("loadingloadingDialog", "onDismiss-btn/dismiss");
            }
        });

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示二次确认对话框
     *
     * @param title        标题
     * @param hint         信息
     * @param leftBtnText  按左边的按钮的文本
     * @param leftListener 监听
     */
    public CommonDialog showConfirmDialog(String title, String hint, String leftBtnText, CommonDialog.ConfirmListener leftListener, String btnText,
        CommonDialog.ConfirmListener listener) {

        // Returns null while finishing, so callers must check for null before using the dialog.
        if (isFinishing()) {
            return null;
        }

        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText(title);
        dialog.setContentText(hint, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        // Both button wrappers allow a null listener, in which case the button does nothing extra.
        dialog.setRightButton(btnText, new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // The left button gets a size from the x46 dimension and a color resource; the right
        // button uses CommonDialog's defaults.
        dialog.setLeftButton(leftBtnText, this.getResources().getDimension(AppResources.dimen.x46), this.getResources().getColor(AppResources.color.color_005eb8),
            new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (leftListener != null) {
                        leftListener.onConfirm();
                    }
                }
            });
        dialog.show();

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.setupActivity(this);
        setContentView(AppResources.layout.main_activity_k750);

        // The device info must reach DeviceFactory before getOrCreateRobot is called on the next
        // lines.
        IOTDeviceInfo info = (IOTDeviceInfo) getIntent().getSerializableExtra("deviceinfo");

        DeviceFactory.getInstance().setIotDeviceInfo(info);
        robotModel = getIntent().getStringExtra("robotModel");
        robotModelRes = getIntent().getStringExtra("robotModelRes");
        robot = DeviceFactory.getInstance().getOrCreateRobot(this, robotModel, robotModelRes);
        // Replaces the Vendor.ng default with the connected device's vendor, which setupProtocol
        // relies on.
        vendor = robot.getIotDevice().GetIOTDeviceInfo().vendor;
        setupProtocol();

        //如果包含直达模块的信息，不需要展示加载过程，会自动跳转
        boolean ret = routeToRobotModule();
        // A module route finishes this screen at once; otherwise the controller opens and this
        // screen finishes before showLoadingDialog is called.
        if (ret) {
            finish();
        } else {
            openControllerAndFinish();
            showLoadingDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Uses dismiss rather than cancel, so the cancel listener's finish() is not triggered
        // while the activity is being destroyed.
        dismissLoadingDialog(false);
        super.onDestroy();
    }
}
