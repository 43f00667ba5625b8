/*
 * Connects a water-amount view callback to the module's data connector. Each request wraps a
 * command name in an MQTTObject inside a ModuleObject, serializes it with Gson and sends it
 * through the launcher's connector. Replies update the cached WaterInfo and notify the callback.
 * The constructor registers this object as the launcher's data receiver, so pushed onWaterInfo
 * messages arrive in receiveData. A get reply or a push must arrive before setWaterAmount can send
 * anything, because setting reuses the cached WaterInfo.
 */
package com.obrinex.module.water_yield_v1;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

public class WaterYieldVM2 implements DataChannel {
    private static final String TAG = "WaterYieldVM";
    private ModuleLauncher launcher = ModuleLauncher.getInstance();
    private WaterYieldCallback callback;
    /**
     * Last WaterInfo received from a get reply or a push. It is null until one arrives, and
     * setWaterAmount will not send while it is null.
     */
    private WaterInfo waterInfo;

    public WaterYieldVM2() {
        launcher.setDataReceiver(this);
    }

    private boolean isReady() {
        return RobotState2.getInstance().isReady();
    }

    public void requestWaterInfo() {
        if (callback != null) {
            callback.onLoading();
        }
        // The get command carries an empty string as its payload.
        ModuleObject object = new ModuleObject<>(new MQTTObject(WaterInfoCommands.GET_WATER_INFO, ""));

        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                // Caches the parsed reply so that setWaterAmount can later modify it and send it
                // back.
                waterInfo = new Gson().fromJson(responseJson, WaterInfo.class);
                if (callback != null) {
                    callback.onLevelChanged(waterInfo.getAmount());
                }
            }
        });
    }

    public void setCallback(WaterYieldCallback waterYieldView) {
        this.callback = waterYieldView;
    }

    public void setWaterAmount(int level) {
        // With no cached WaterInfo there is nothing to build a set request from, so the callback
        // gets onUploadTimeout, the same signal as a failed upload.
        if (waterInfo == null) {
            if (callback != null) {
                callback.onUploadTimeout();
            }
            return;
        }
        if (callback != null) {
            callback.onLoading();
        }
        waterInfo.setAmount(level);
        // Clears the sweep type and type so that only the amount and the other cached fields are
        // sent, because Gson leaves out null fields by default. The cached object is changed in
        // place, so these fields stay null until the next get reply or push.
        waterInfo.setSweepType(null);
        waterInfo.setType(null);
        ModuleObject object = new ModuleObject<>(new MQTTObject(WaterInfoCommands.SET_WATER_INFO, waterInfo));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onUploadTimeout();
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    @Override
    public void sendRequest(String param, ResultCallback callback) {
        // Hands outgoing requests to Dispatcher, with this channel given as the source.
        Dispatcher.dispatch(this, param, callback);
    }

    @Override
    public void receiveData(String method, String param) {
        Logger.f(TAG, "==name==" + method + "===payload==" + param);
        Gson gson = new Gson();
        switch (method) {
            case WaterInfoCommands.ON_WATER_INFO:
                // Pushes are ignored while the robot state reports not ready, which leaves the
                // cached WaterInfo unchanged.
                if (isReady()) {
                    waterInfo = gson.fromJson(param, WaterInfo.class);
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
                break;
        }
    }
}
