/*
 * Base activity for H5 robot pages. On create it reads the device info and app logic id from the
 * intent, builds a robot through DeviceFactory, and registers a protocol module whose session
 * exposes that robot's device, the ProtocolConfig JSON and a topic receiver. Device messages come
 * back through receiveData and are wrapped as JSON for the page's JavaScript handler, while
 * outgoing requests go through Dispatcher. Subclasses supply the topic names, protocol key,
 * presenter and map-ready hook. The robot must exist before registerProtocol runs, and it is
 * destroyed in onDestroy.
 */
package com.obrinex.k850_h5.ui.h5bridge.h5robot;

import moduleapi.DeviceSession;
import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import logging.ExceptionLogger;
import logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.k850_h5.R;
import com.obrinex.k850_h5.ui.h5bridge.h5base.H5Bridge;
import com.obrinex.k850_h5.ui.h5bridge.h5base.H5BaseActivity;
import com.obrinex.k850_h5.ui.h5bridge.presenter.BridgeActionHandler;
import platform.module.ModuleManager;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.TopicRegisterListener;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.ngiot.techbase.bean.TopicInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

public abstract class H5BaseRobotActivity extends H5BaseActivity implements H5Bridge, DataChannel {
    private static final String TAG = "H5BaseRobotActivity";

    /**
     * Data sender taken from ModuleManager after registration. It stays null until
     * registerProtocol has run, or for good when appLogicId is empty.
     */
    protected DataSender protocol;

    protected String appLogicId;

    protected Robot robot;

    /**
     * The confirm dialog currently built, if any. Either button clears it, so only one dialog is
     * shown at a time.
     */
    private CommonDialog dialog = null;

    /**
     * 注册
     */
    private void registerProtocol() {
        // Without an app logic id no module is initialised, and protocol and the robot's sender
        // stay unset.
        if (TextUtils.isEmpty(appLogicId)) {
            Logger.warn("h5_robot", "mAppLogicId is null");
            return;
        }
        String protocolKey = getProtocolKey();
        // ModuleManager is given a session whose callbacks all read from the current robot, so
        // robot must already be assigned when these callbacks run.
        ModuleManager.getInstance(this).initFromConfig(protocolKey, new DeviceSession() {
            @Override
            public ReceiverEntry getDateReceiver() {
                // The ng vendor and any other vendor subscribe to the subclass's topic names,
                // while the living vendor gets the single topic "+". In every case this activity
                // is the receiver, so payloads arrive in receiveData.
                if (robot.getDevice().GetIOTDeviceInfo().vendor == Vendor.ng) {
                    return new ReceiverEntry(Arrays.asList(H5BaseRobotActivity.this.getTopicNames()), H5BaseRobotActivity.this);
                } else if (robot.getDevice().GetIOTDeviceInfo().vendor == Vendor.living) {
                    return new ReceiverEntry(Arrays.asList("+"), H5BaseRobotActivity.this);
                } else {
                    return new ReceiverEntry(Arrays.asList(H5BaseRobotActivity.this.getTopicNames()), H5BaseRobotActivity.this);
                }
            }

            @Override
            public IOTDevice getIotDevice() {
                return robot.getDevice();
            }

            @Override
            public IOTDeviceInfo getIotDeviceInfo() {
                return robot.getDevice().GetIOTDeviceInfo();
            }

            @Override
            public String getProtJson() {
                return ProtocolConfig.protocolJson;
            }

            @Override
            public void setRobotConfig(String content) {
                // Copies only top-level primitive values into the robot config, stored as Gson
                // elements. For example, {"a":1,"b":{"c":2}} stores only "a". Content that is not
                // a JSON object makes getAsJsonObject throw.
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(content).getAsJsonObject();
                for (String key : jsonObject.keySet()) {
                    if (jsonObject.get(key).isJsonPrimitive()) {
                        robot.getRobotConfig().put(key, jsonObject.get(key));
                    }
                }
            }
        });
        // Fetched after initFromConfig so that the sender belongs to the module just set up; the
        // robot gets the same sender.
        protocol = ModuleManager.getInstance(this).getDataSender();
        robot.setProtocol(protocol);
    }

    /**
     * The page's answer to a forwarded message is only logged.
     */
    private static void handleJsResponse(String response) {
        Logger.debug("handlerJsCall", "response=" + response);
    }

    protected abstract String[] getTopicNames();

    protected abstract void onMapInfoReady();

    public Robot getRobot() {
        return robot;
    }

    /**
     * Does nothing while the activity is finishing or while a dialog is already held, and then
     * returns that existing dialog or null. btn1 becomes the styled left button and btn2 the plain
     * button. Each button runs its listener, then dismisses the dialog and clears the field so
     * that the next call can build a new one.
     */
    public CommonDialog showConfirmDialog(String msg, String tips, String btn1Name, final CommonDialog.ConfirmListener btn1Listener, String btn2Name, final CommonDialog.ConfirmListener btn2Listener) {
        if (!isFinishing() && dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setMessageText(msg);
            dialog.setTipsText(tips, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPlainButton(btn2Name, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (btn2Listener != null) {
                        btn2Listener.onClick();
                    }
                    dialog.dismiss();
                    dialog = null;
                }
            });

            dialog.setStyledLeftButton(btn1Name, getResources().getDimension(R.dimen.x46), getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (btn1Listener != null) {
                        btn1Listener.onClick();
                    }
                    dialog.dismiss();
                    dialog = null;
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return dialog;
    }

    @Override
    public void sendRequest(String dataStr, ResultCallback responseCallback) {
        // Hands the raw request string to Dispatcher, with this activity as context; the callback
        // gets the result.
        Dispatcher.dispatch(this, dataStr, responseCallback);
    }
    /*********************
     * 标准生命周期
     *********************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both values come from the launching intent under the keys "deviceinfo" and "appLogicId".
        IOTDeviceInfo iotDeviceInfo = (IOTDeviceInfo) getIntent().getSerializableExtra("deviceinfo");
        appLogicId = getIntent().getStringExtra("appLogicId");
        robot = DeviceFactory.getInstance().createRobot(this, iotDeviceInfo, appLogicId);
        // Waits for the first subscription result whose topics contain "onMapInfo_V2" as a
        // substring. onMapInfoReady then fires once on the UI thread, and the listener is removed
        // so later subscriptions do not repeat it. Set before registerProtocol, which subscribes:
        // an answer that came first found no listener, and the page never loaded.
        robot.getDevice().setTopicSubscribeLister(new TopicRegisterListener() {
            @Override
            public void onSuccess(TopicInfo topicInfo) {
                // A null info or null topic list is ignored, and the listener stays in place for
                // the next result.
                if (topicInfo == null || topicInfo.getTopics() == null) return;
                List<String> subLists = Arrays.asList(topicInfo.getTopics());
                if (subLists.size() > 0) {
                    for (int i = 0; i < subLists.size(); i++) {
                        if (subLists.get(i).contains("onMapInfo_V2")) {
                            // Goes through runOnUiThread so that onMapInfoReady runs on the UI
                            // thread whichever thread reports the subscription.
                            runOnUiThread(() -> notifyMapInfoReady());
                            robot.getDevice().setTopicSubscribeLister(null);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onComplete(boolean successOrFailure, @Nullable Object data) {

            }

            @Override
            public void onSubscribedResult(int result, String message) {

            }
        });
        registerProtocol();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the robot's device once the activity is gone. For IotRobot this calls Destroy
        // on the device and clears it.
        robot.destroy();
    }

    private void notifyMapInfoReady() {
        onMapInfoReady();
    }

    @Override
    protected BridgeActionHandler providePresenter() {
        // Passes the current sender, which is null if this runs before registerProtocol or when
        // appLogicId was empty.
        return createPresenter(protocol);
    }

    protected abstract BridgeActionHandler createPresenter(DataSender protocol);

    protected abstract String getProtocolKey();

    @Override
    public void receiveData(String topic, String payload) {
        // Wraps the message as {"type":"MQTT","data":{"name":topic,"report":payload}}. For
        // example, topic "onMapInfo_V2" with payload {"x":1} gives data
        // {"name":"onMapInfo_V2","report":{"x":1}}, which is sent to the H5ReceivedMsgFromNative
        // handler. A malformed payload raises JSONException, which is reported, and the message is
        // dropped.
        try {
            Logger.warn(TAG, "topic=" + topic + "---payload=" + payload);
            JSONObject data = new JSONObject();
            data.put("name", topic);
            JSONObject report = (JSONObject) JSON.parseObject(payload, JSONObject.class);
            data.put("report", report);
            JSONObject send = new JSONObject();
            send.put("type", "MQTT");
            send.put("data", data);
            callJsHandler("H5ReceivedMsgFromNative", send.toString(), response -> handleJsResponse(response));
        } catch (JSONException e) {
            ExceptionLogger.report(e);
        }
    }
}
