/*
 * Reads and writes the carpet pressure setting on the robot. Each request is a Gson-serialized
 * command sent through the launcher's data connector, and its asynchronous result becomes a
 * CarpetCallback call. Pushed onCarpertPressure messages arrive through receiveData. The cached
 * pressure is written only by loads and pushes, and the screen reads it to skip redundant sets.
 */
package com.obrinex.module.carpet_func_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class CarpetPresenter implements DataChannel {
    /**
     * Null until the first load or push sets it.
     */
    protected CarpertPressure pressure;
    private ModuleLauncher launcher;
    private CarpetCallback callback;

    public CarpetPresenter() {
        launcher = ModuleLauncher.getInstance();
        // Registers this presenter with the shared launcher for pushed data.
        launcher.setDataReceiver(this);
    }

    private boolean isConnected() {
        return LanguageProvider.getInstance().isConnected();
    }

    public void loadPressure() {
        if (callback != null) {
            callback.onRequestStart();
        }
        ModuleObject mqttObject = new ModuleObject<>(new MQTTObject(CarpetCommands.GET_PRESSURE, ""));
        launcher.getDataConnector().request(new Gson().toJson(mqttObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // The parsed value replaces the cache even when it is null, and is passed on
                // unchanged.
                pressure = new Gson().fromJson(response, CarpertPressure.class);
                if (callback != null) {
                    callback.onPressureLoaded(pressure);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onRequestFailed();
                }
            }
        });
    }

    public CarpertPressure getPressure() {
        return pressure;
    }

    public void setPressure(int state) {
        // Sends a new object built from the state alone rather than the cached one, and leaves the
        // cache unchanged. 1 means on and 0 means off.
        final CarpertPressure pressureSet = new CarpertPressure(state);
        ModuleObject mqttObject = new ModuleObject<>(new MQTTObject(CarpetCommands.SET_PRESSURE, pressureSet));
        launcher.getDataConnector().request(new Gson().toJson(mqttObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSetSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onSetFailed();
                }
            }
        });
    }

    @Override
    public void receiveData(String cmd, String data) {
        Gson gson = new Gson();
        // Only this push command, while connected, refreshes the cache. The screen is not
        // notified, so the switch keeps its value until the next load.
        if (cmd.equals(CarpetCommands.ON_PRESSURE) && isConnected()) {
            pressure = gson.fromJson(data, CarpertPressure.class);
        }
    }

    @Override
    public void sendRequest(String cmd, ResultCallback callback) {
        // Outgoing requests are handed to Dispatcher.dispatch with this presenter as the channel.
        Dispatcher.dispatch(this, cmd, callback);
    }

    /**
     * Pass null to detach, as the activity does in onDestroy; every use of the callback checks for
     * null first.
     */
    public void setCallback(CarpetCallback callback) {
        this.callback = callback;
    }
}
