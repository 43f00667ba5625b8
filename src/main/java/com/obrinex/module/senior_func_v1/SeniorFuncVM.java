/*
 * Connects the advanced-mode screen to the module data connector. Each request is a
 * Gson-serialized ModuleObject sent through ModuleLauncher, and replies arrive asynchronously on
 * ResultCallback. The view model caches the robot info, the last known AdvancedMode and the idle
 * flag, which the activity reads synchronously. attachView must be called before results can reach
 * the screen, since callbacks drop them while view is null. A successful set also writes the mode
 * to the cache under CALCED_ADVANCED_MODE.
 */
package com.obrinex.module.senior_func_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;

import androidx.annotation.Keep;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.google.gson.Gson;
import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import logging.LogUtil;

public class SeniorFuncVM implements DataChannel {
    private ModuleLauncher launcher;
    private ModeView view;
    private static final String TAG = "SeniorFuncVM";
    private boolean cleanIdle;
    /**
     * Starts as a new object and is only ever replaced by a non-null parse, so getAdvancedMode
     * never returns null. A successful query replaces it; a successful set changes it in place.
     */
    private AdvancedMode advancedMode = new AdvancedMode();
    private com.obrinex.module_sdk.bean.RobotInfoObject robotInfo;
    @Keep
    public SeniorFuncVM() {
        launcher = ModuleLauncher.getInstance();
        loadRobotInfo();
    }

    @Override
    public void sendRequest(String data, ResultCallback callback) {
        Dispatcher.dispatch(this, data, callback);
    }

    public AdvancedMode getAdvancedMode() {
        return advancedMode;
    }

    /**
     * Errors are ignored, so robotInfo can remain null; callers check for that.
     */
    public void loadRobotInfo() {
        ModuleDataObject dataObject = new ModuleDataObject("robot", "robot_info");
        ModuleObject<ModuleDataObject> moduleObject = new ModuleObject<>(dataObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String msg) {
                robotInfo = new Gson().fromJson(msg, com.obrinex.module_sdk.bean.RobotInfoObject.class);
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }

    public com.obrinex.module_sdk.bean.RobotInfoObject getRobotInfo() {
        return robotInfo;
    }

    /**
     * Exact, case-sensitive match against two model strings; false while robot info is missing.
     */
    public boolean isDr935Series() {
        if (robotInfo == null) return false;
        String prodId = robotInfo.getRobotModel();
        return "DR_935".equals(prodId) || "DR_935G".equals(prodId);
    }

    public boolean isCleanIdle() {
        return cleanIdle;
    }

    /**
     * Reads cleaning info from the cache rather than from the robot. Only the state "idle" counts
     * as idle; a null parse or any other state clears the flag. On error the previous flag is
     * reported unchanged, so the view still refreshes.
     */
    public void fetchCleanInfo() {
        ModuleDataObject dataObject = new ModuleDataObject("get_cache_data", AdvancedModeKeys.CALCED_CLEAN_INFO);
        ModuleObject<ModuleDataObject> moduleObject = new ModuleObject<>(dataObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String msg) {
                CleanInfo cleanInfo = new Gson().fromJson(msg, CleanInfo.class);
                if (cleanInfo != null && "idle".equals(cleanInfo.getState())) {
                    cleanIdle = true;
                } else {
                    cleanIdle = false;
                }
                if (view != null) {
                    view.onCleanStateChanged(cleanIdle);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (view != null) {
                    view.onCleanStateChanged(cleanIdle);
                }
            }
        });
    }

    /**
     * A null parse, such as from an empty response, is routed to onError. Failure reports the
     * previously cached mode with success false.
     */
    public void fetchModeFromRobot() {

        ModuleObject moduleObject = new ModuleObject(new MQTTObject(AdvancedModeKeys.GET_ADVANCED_MODE, ""));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                AdvancedMode enable = new Gson().fromJson(s, AdvancedMode.class);
                if (enable == null) {
                    onError(0, s);
                    return;
                }
                advancedMode = enable;
                if (view != null) {
                    view.onGetModeResult(enable, true);
                }
            }

            @Override
            public void onError(int i, String s) {

                if (view != null) {
                    view.onGetModeResult(advancedMode, false);
                }
            }
        });
    }

    /**
     * Returns 998 at once, before any reply; the activity uses it only as a non-zero marker. The
     * cache changes only on success, so after an error it still holds the pre-toggle state that
     * onModeTimeout restores.
     */
    public int setAdvancedMode(boolean open) {
        final AdvancedMode mode = new AdvancedMode();
        mode.setEnable(open ? 1 : 0);
        MQTTObject mqttObject = new MQTTObject(AdvancedModeKeys.SET_ADVANCED_MODE, mode);
        ModuleObject moduleObject = new ModuleObject(mqttObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Copies only the enable value into the existing cached object, keeping its other
                // fields.
                advancedMode.setEnable(mode.getEnable());
                if (view != null) {
                    view.onSetModeResult(advancedMode, true);
                }
                saveAdvancedModeCache(advancedMode);
            }

            @Override
            public void onError(int i, String s) {

                if (view != null) {
                    view.onSetModeResult(advancedMode, false);
                }
            }
        });
        return 998;
    }

    /**
     * Sends the request and ignores both its success and its failure.
     */
    private void saveAdvancedModeCache(AdvancedMode m) {
        ModuleDataObject moduleDataObject = new ModuleDataObject("save_cache", AdvancedModeKeys.CALCED_ADVANCED_MODE, m);
        ModuleObject moduleObject = new ModuleObject<>(moduleDataObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * Also registers this object as the launcher's data receiver, so pushed data arrives in
     * receiveData.
     */
    public void attachView(ModeView vs) {
        this.view = vs;
        if (launcher != null) {
            launcher.setDataReceiver(this);
        }
    }

    /**
     * Only logs the name of the pushed data; its content is not parsed here.
     */
    @Override
    public void receiveData(String data, String name) {
        LogUtil.debug(TAG, "::==name::" + name);
    }
}
