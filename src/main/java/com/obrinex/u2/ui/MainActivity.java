/*
 * Launcher activity for a robot device. onCreate reads the device info, logic id and model from
 * the intent, has DeviceFactory build the robot, and then calls setupProtocol. setupProtocol picks
 * an Eco or Ali controller as the data channel and registers a DeviceSession with ModuleManager.
 * It then cross-links the module's DataSender with the robot, the controller and the robot's map
 * manager. If the intent names a route module, the activity hands off to the platform route and
 * finishes. Otherwise it shows a cancellable loading dialog and, for Eco robots only, starts an
 * OTA check through an OtaManager that receives this activity.
 */
package com.obrinex.u2.ui;

import app.callback.DataChannel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import app.device.DeviceFactory;
import app.device.RobotDevice;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.utils.ActivityUtils;
import platform.module.ModuleManager;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.obrinex.route.router.Router;
import com.obrinex.u2.R;
import com.obrinex.ui.base.RobotConfig;
import com.obrinex.u2.robotdata.aliprotocol.AliProtocol;
import com.obrinex.u2.robotdata.aliprotocol.AliRobotController;
import com.obrinex.robotdata.aliprotocol.map.AliMapManager;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.EcoRobotController;
import com.obrinex.u2.robotdata.ecoprotocol.RobotProtocolClient;
import com.obrinex.u2.robotdata.ecoprotocol.map.EcoMapManager;
import com.obrinex.u2.ui.cleanmode.U2ControllerActivity;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Set;

import moduleapi.DeviceSession;

public class MainActivity extends Activity {

    /**
     * Non-null only while a dialog created by showLoading is alive; dismissLoading sets it back to
     * null so a later showLoading can build a new one.
     */
    protected LoadingDialog2 loadingDialog;
    /**
     * Read from the intent in onCreate; setupProtocol calls toLowerCase on it, so a launch without
     * the "appLogicId" extra throws there.
     */
    protected String appLogicId;
    public String robotModel;

    /**
     * Built in onCreate; whether it is an EcoProtocol decides the controller, the receiver topics,
     * the casts at the end of setupProtocol and whether an OTA check runs.
     */
    public RobotDevice robot;

    private void initLogic() {
        startMainLogic();
    }

    /**
     * Opens asset "<logicId>_moreListJosn.json", or the "_en" variant, parses it with Gson and
     * returns the object re-serialised as compact JSON. An IOException returns an empty string,
     * and a top-level value that is not an object throws from getAsJsonObject.
     */
    private String readMoreListJson(String logicId, boolean isEn) {
        try {
            String fileName = logicId + "_moreListJosn.json";
            if (isEn) {
                fileName = logicId + "_moreListJosn_en.json";
            }
            InputStream is = getAssets().open(fileName);
            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(reader);
            if (is != null) {
                is.close();
            }
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            return jsonObject.toString();
        } catch (IOException e) {
            LogUtil.ErrorLogger.log(e);
            return "";
        }
    }

    /**
     * 创建模块json
     */
    private String readModuleJson(String logicId, boolean isEn) {
        // Opens asset "<logicId>_moduleJson.json", or its "_en" variant, and parses it into a JSON
        // object. The first "modules" entry named "more_list" gets the more-list JSON added as a
        // string-valued "options" property, not as a nested object. The whole object is then
        // returned as a string.
        try {
            String fileName = logicId + "_moduleJson.json";
            if (isEn) {
                fileName = logicId + "_moduleJson_en.json";
            }
            InputStream is = getAssets().open(fileName);
            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(reader);
            JsonObject object = jsonElement.getAsJsonObject();
            // Only IOException is caught, so a missing "modules" or "name" key, or a value of the
            // wrong type, propagates as a runtime exception.
            JsonArray modules = object.get("modules").getAsJsonArray();
            for (JsonElement element : modules) {
                JsonObject module = element.getAsJsonObject();
                String name = module.get("name").getAsString();
                if (name.equals("more_list")) {
                    String options = readMoreListJson(logicId, isEn);
                    module.addProperty("options", options);
                    // Only the first match is changed; later entries with the same name keep their
                    // fields.
                    break;
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.ErrorLogger.log(e);
                }
            }
            return object.toString();
        } catch (IOException e) {
            LogUtil.ErrorLogger.log(e);
            return "";
        }
    }

    /**
     * 跳转主页
     */
    private void openControllerActivity() {
        // Reuses the launching intent, so every extra, such as deviceinfo, appLogicId and
        // robotModel, is forwarded to U2ControllerActivity.
        Intent intent = getIntent();
        intent.setClass(this, U2ControllerActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化协议
     */
    private void setupProtocol() {
        // The receiver type mirrors the robot type: EcoProtocol robots get an EcoRobotController
        // built on the application context, and all others get an AliRobotController. The casts at
        // the end of this method rely on this pairing.
        DataChannel dataReceiver;
        if (robot instanceof EcoProtocol) {
            dataReceiver = new EcoRobotController(getApplicationContext());
        } else {
            dataReceiver = new AliRobotController();
        }

        // The config id is the lower-cased logic id, with "_en" appended when the original ends in
        // "_G"; for example "X1_G" becomes "x1_g_en" and "X1" stays "x1".
        String codeLogicId = appLogicId.toLowerCase();
        //判断英文版本
        if (appLogicId.endsWith("_G")){
            codeLogicId = codeLogicId +"_en";
        }

        // Effectively-final copies so the anonymous DeviceSession can capture them.
        String finalCodeLogicId = codeLogicId;
        DataChannel finalDataReceiver = dataReceiver;
        // The session's methods read the robot field each time they are invoked, rather than
        // capturing a copy.
        ModuleManager.getInstance(this).initFromConfig(finalCodeLogicId, new DeviceSession() {
            @Override
            public String getProtJson() {
                // Fixed protocol description. "API" lists command names grouped by call type, and
                // "PropertyMapping" maps reported property names to property groups; for example,
                // both BatteryState and LowBattery map to Battery.
                return "{\n" +
                        "    \"API\" : {\n" +
                        "        \"GetMapData\" : [\n" +
                        "            \"getTotalStats\"\n" +
                        "        ],\n" +
                        "        \"Act\" : [\n" +
                        "            \"ota\",\n" +
                        "            \"appping\",\n" +
                        "            \"playSound\",\n" +
                        "            \"charge\",\n" +
                        "            \"clean\"\n" +
                        "        ],\n" +
                        "        \"Reset\" : [\n" +
                        "            \"resetLifeSpan\"\n" +
                        "        ],\n" +
                        "        \"SetInfo\" : [\n" +
                        "            \"setSched\",\n" +
                        "            \"setVoice\",\n" +
                        "            \"setVolume\"\n" +
                        "        ],\n" +
                        "        \"SetProperty\" : [\n" +
                        "            \"setSpeed\",\n" +
                        "            \"setWaterInfo\",\n" +
                        "            \"setBlock\"\n" +
                        "        ],\n" +
                        "        \"GetProperty\" : [\n" +
                        "            \"getBattery\",\n" +
                        "            \"getChargeState\",\n" +
                        "            \"getSpeed\",\n" +
                        "            \"getWaterInfo\",\n" +
                        "            \"getBlock\",\n" +
                        "            \"getSched\",\n" +
                        "            \"getLifeSpan\",\n" +
                        "            \"getVoice\",\n" +
                        "            \"getVolume\",\n" +
                        "            \"getNetInfo\",\n" +
                        "            \"getSleep\",\n" +
                        "            \"getOta\",\n" +
                        "            \"getCleanInfo\",\n" +
                        "            \"getStats\"\n" +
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
                        "        \"WaterInfo\" : \"WaterInfo\",\n" +
                        "        \"Block\" : \"Block\",\n" +
                        "        \"Sched\" : \"Sched\",\n" +
                        "        \"LifeSpan\" : \"LifeSpan\",\n" +
                        "        \"Voice\" : \"Voice\",\n" +
                        "        \"Volume\" : \"Volume\",\n" +
                        "        \"NetInfo\" : \"NetInfo\",\n" +
                        "        \"Sleep\" : \"Sleep\",\n" +
                        "        \"Ota\" : \"Ota\",\n" +
                        "        \"CleanInfo\" : \"CleanInfo\",\n" +
                        "        \"Stats\" : \"Stats\"\n" +
                        "    }\n" +
                        "\n" +
                        "}";
            }

            @Override
            public IOTDeviceInfo getIotDeviceInfo() {
                return robot.getRobotModel().iotDeviceInfo;
            }

            @Override
            public IOTDevice getIotDevice() {
                return robot.getIotDevice();
            }

            @Override
            public ReceiverEntry getDateReceiver() {
                if (robot instanceof EcoProtocol) {
                    // Eco robots subscribe only to the names in RobotConfig.eventNames, while
                    // other robots register the single topic "+".
                    return new ReceiverEntry(Arrays.asList(RobotConfig.eventNames), finalDataReceiver);
                } else {
                    return new ReceiverEntry(Arrays.asList("+"), finalDataReceiver);
                }
            }

            @Override
            public void setRobotConfig(String str) {
                // Copies only top-level primitive values into the robot's data map, overwriting
                // keys of the same name. Nested objects, arrays and JSON nulls are skipped, and
                // input that is not a JSON object throws.
                JsonObject jsonObject = new JsonParser().parse(str).getAsJsonObject();
                Set<String> keys = jsonObject.keySet();
                for (String key : keys) {
                    if (jsonObject.get(key).isJsonPrimitive()) {
                        robot.getDataMap().put(key, jsonObject.get(key));
                    }
                }
            }
        });

        // Obtained after initFromConfig. The sender goes to the robot, its response callback goes
        // to the controller, and the robot's data object is handed to the controller as its map
        // manager.
        DataSender dataSender = ModuleManager.getInstance(getApplicationContext()).getDataSender();
        // The casts assume that Eco robots return an EcoMapManager from getRobotData and that
        // every other robot is an AliProtocol with an AliMapManager; any other combination throws
        // ClassCastException here.
        if (robot instanceof EcoProtocol) {
            ((EcoProtocol) robot).setDataSender(dataSender);
            ((EcoRobotController) dataReceiver).setResponseCallback(dataSender.getResponseCallback());
            ((EcoRobotController) dataReceiver).setMapManager((EcoMapManager) robot.getRobotData());
        } else {
            ((AliProtocol) robot).setDataSender(dataSender);
            ((AliRobotController) dataReceiver).setResponseCallback(dataSender.getResponseCallback());
            ((AliRobotController) dataReceiver).setMapManager((AliMapManager) robot.getRobotData());
        }

    }

    /**
     * 业务逻辑启动：OTA 检测
     */
    private void startMainLogic() {
        // Defaults to 0 when the intent lacks "main_activity_kind"; the value is passed through
        // unchanged to OtaManager.
        int mainActivityKind = this.getIntent().getIntExtra("main_activity_kind", 0);

        OtaManager mOtaManager = null;
        // Only Eco robots get an OtaManager, which receives the robot, its model and this
        // activity. For other robots no check runs, and nothing in this method dismisses the
        // loading dialog.
        if (robot instanceof EcoProtocol) {
            mOtaManager = new OtaManager((RobotProtocolClient) robot, robot.getRobotModel(), robot, this, mainActivityKind);
        } else if (robot instanceof AliProtocol) {
            // 阿里协议不做 OTA 检测
        }
        if (mOtaManager != null) {
            mOtaManager.checkOta();
        }
    }

    /**
     * With force, cancel also fires the cancel listener set in showLoading, which finishes the
     * activity; without force, only the dismiss listener runs. Either way the field is cleared.
     */
    protected void dismissLoading(boolean force) {
        if (loadingDialog != null) {
            if (force) {
                loadingDialog.cancel();
            } else {
                loadingDialog.dismiss();
            }

            loadingDialog = null;
        }
    }

    /**
     * 进入主页并关闭当前界面
     */
    public void openControllerAndFinish() {
        // Opens the controller screen with the current intent's extras, then removes this activity
        // with finish.
        openControllerActivity();
        finish();
    }

    /**
     * 入口带有 robotModule 时跳转到模块平台
     */
    protected boolean handleRouteModule() {
        // A non-empty "robotModule" extra is forwarded as "route_name" to the "platform" route. A
        // true result makes onCreate finish before any loading dialog is shown.
        String rn = getIntent().getStringExtra("robotModule");
        if (!TextUtils.isEmpty(rn)) {
            Router.INSTANCE.build(this, "platform")
                    .withString("route_name", rn)
                    .navigate();
            return true;
        }
        return false;
    }

    /**
     * 显示加载框
     */
    protected void showLoading() {
        // Returns early when the activity is finishing or a dialog already exists, so repeated
        // calls never stack dialogs.
        if (isFinishing()) {
            return;
        }

        if (loadingDialog != null) {
            return;
        }

        loadingDialog = new LoadingDialog2(this);
        // Back press can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling, whether by back press or by dismissLoading(true), finishes the activity.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.Logger.e("loadingloadingDialog", "onCancel-btn");
                finish();
            }
        });
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.Logger.e("loadingloadingDialog", "onDismiss-btn/dismiss");
            }
        });

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示确认对话框
     */
    public CommonDialog showConfirmDialog(String title, String content, String okStr, final CommonDialog.ConfirmListener onConfirmListener,
                                          String cancelStr, final CommonDialog.ConfirmListener cancelListener) {
        // Returns null when the activity is finishing, so callers must check for null. Each button
        // forwards to its listener only when that listener is non-null, so either listener may be
        // null.
        CommonDialog infoDialog = null;
        if (!isFinishing()) {
            infoDialog = new CommonDialog(this);
            infoDialog.setTitleText(title);
            infoDialog.setContentText(content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            infoDialog.setCanceledOnTouchOutside(false);
            infoDialog.setCancelButton(cancelStr, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (null != cancelListener) {
                        cancelListener.onConfirm();
                    }
                }
            });
            infoDialog.setRightButton(okStr, getResources().getDimension(R.dimen.x46),
                    getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (null != onConfirmListener) {
                                onConfirmListener.onConfirm();
                            }
                        }
                    });
            infoDialog.show();
        }

        return infoDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.initWindow(this);
        setContentView(R.layout.main_activity_u2);

        IOTDeviceInfo deviceinfo = (IOTDeviceInfo) getIntent().getSerializableExtra("deviceinfo");
        DeviceFactory.getInstance().setIotDeviceInfo(deviceinfo);


        appLogicId = getIntent().getStringExtra("appLogicId");//设备标识
        robotModel = getIntent().getStringExtra("robotModel");
        robot = DeviceFactory.getInstance().createRobot(this, this.appLogicId, this.robotModel);
        // Must run after createRobot, because it branches on the robot's type and casts it.
        setupProtocol();

        // The route check comes after setupProtocol, so protocol and module wiring are done even
        // when the activity finishes at once for the platform route.
        if (handleRouteModule()) {
            finish();
            return;
        }

        showLoading();
        initLogic();
    }

    @Override
    protected void onDestroy() {
        // A non-forced dismiss avoids the cancel listener, which would call finish again during
        // destruction.
        dismissLoading(false);
        super.onDestroy();

    }
}
