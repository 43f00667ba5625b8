/*
 * Talks to the robot for the mopping-mode screen through the singleton ModuleLauncher's data
 * connector, using Gson-serialized ModuleObject requests. loadWaterInfo fetches and stores the
 * water info, and setSweepType and checkCleanState read that stored object later, so loading has
 * to finish first. Results go to the attached MopModeView. Every callback checks that the view is
 * still attached, so a detached screen receives nothing.
 */
package com.obrinex.module.mop_mode_v1;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class MopModePresenter implements DataChannel {
    private MopModeView view;
    private ModuleLauncher moduleLauncher;
    private WaterInfo waterInfo;

    public MopModePresenter() {
        moduleLauncher = ModuleLauncher.getInstance();
        // Registers this presenter as the launcher's data receiver when it is constructed.
        moduleLauncher.setDataReceiver(this);
    }

    /**
     * 查看当前是否在工作中
     */
    private void queryCleanState() {
        // Reads the cached clean info stored under CLEAN_INFO_CACHE_KEY.
        ModuleObject moduleObject = new ModuleObject(new ModuleDataObject("get_cache_data", MopModeConstants.CLEAN_INFO_CACHE_KEY));
        moduleLauncher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                if (view != null) {
                    CleanInfo cleanInfo = new Gson().fromJson(res, CleanInfo.class);
                    // Counts as cleaning only when the parsed state equals "clean"; a null parse
                    // result means not cleaning.
                    view.onCleanStateChanged(cleanInfo != null && MopModeConstants.CLEAN_STATE.equals(cleanInfo.getState()));
                }
            }

            @Override
            public void onError(int errcode, String msg) {
                if (view != null) {
                    // A failed query is treated as not cleaning, so the save goes ahead without a
                    // confirmation dialog.
                    view.onCleanStateChanged(false);
                }
            }
        });
    }

    public void checkCleanState() {
        if (view == null) {
            return;
        }
        // Queries only when enable is 1 and type is 2. For example, enable 1 with type 1, or any
        // null field, reports not cleaning immediately.
        if (waterInfo == null || waterInfo.getEnable() == null || waterInfo.getEnable() != 1 || waterInfo.getType() == null || waterInfo.getType() != 2) {
            // 无需查询清扫状态
            view.onCleanStateChanged(false);
        } else {
            // 检查清扫状态
            queryCleanState();
        }
    }

    @Override
    public void sendRequest(String cmd, ResultCallback callback) {
        Dispatcher.dispatch(this, cmd, callback);
    }

    @Override
    public void receiveData(String cmd, String content) {

    }

    /**
     * 加载水箱信息
     */
    public void loadWaterInfo() {
        if (view != null) {
            view.onLoadingStart();
        }
        ModuleObject moduleObject = new ModuleObject(new MQTTObject(MopModeConstants.GET_WATER_INFO, ""));
        moduleLauncher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                // Kept for checkCleanState and setSweepType; a missing sweepType is reported to
                // the view as 0.
                waterInfo = new Gson().fromJson(res, WaterInfo.class);
                if (view != null) {
                    view.onInfoLoaded(waterInfo.getSweepType() == null ? 0 : waterInfo.getSweepType());
                }
            }

            @Override
            public void onError(int errcode, String msg) {
                if (view != null) {
                    view.onRequestError(msg);
                }
            }
        });
    }

    public void setView(MopModeView view) {
        this.view = view;
    }

    /**
     * 设置拖地模式
     */
    public void setSweepType(final int sweepType) {
        if (view != null) {
            view.onLoadingStart();
        }
        // This changes the stored object's sweepType. Amount and type are cleared only on the copy
        // that is sent, so a later checkCleanState still sees the stored type.
        waterInfo.setSweepType(sweepType);
        WaterInfo request = new Gson().fromJson(new Gson().toJson(waterInfo), WaterInfo.class);
        request.setAmount(null);
        request.setType(null);

        ModuleObject moduleObject = new ModuleObject(new MQTTObject(MopModeConstants.SET_WATER_INFO, request));
        moduleLauncher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String res) {
                if (view != null) {
                    // Reports the requested type; the response body is not read.
                    view.onModeSet(sweepType);
                }
            }

            @Override
            public void onError(int errcode, String msg) {
                if (view != null) {
                    view.onModeSetError();
                }
            }
        });
    }
}
