/*
 * Reads and writes a carpet pressure value as JSON requests through the module launcher's data
 * connector, caches the latest value, and notifies an optional view. The constructor registers the
 * instance as the launcher's data receiver, so incoming messages arrive at receiveData and
 * outgoing content goes to Dispatcher through sendRequest. requestPressure and sendPressure each
 * wrap a method name and payload in MQTTObject inside ModuleObject and report the outcome through
 * view callbacks. Because the view field is read when a callback runs, a view set or cleared
 * mid-request affects that request's notifications.
 */
package com.obrinex.module.carpet_func_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

public class CarpetPressureManager implements DataChannel {
    private PressureView view;
    protected CarpertPressure pressure;
    private ModuleLauncher launcher = ModuleLauncher.getInstance();

    public CarpetPressureManager() {
        this.launcher.setDataReceiver(this);
    }

    private boolean isDeviceOnline() {
        return RobotState2.getInstance().isReady();
    }

    public void requestPressure() {
        if (this.view != null) {
            this.view.onLoadStart();
        }
        // The get request carries an empty payload, and only the response body supplies the value.
        ModuleObject requestObject = new ModuleObject<>(new MQTTObject(CarpetMqttKeys.GET_PRESSURE_METHOD, ""));
        this.launcher.getDataConnector().request(new Gson().toJson(requestObject), new ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (CarpetPressureManager.this.view != null) {
                    CarpetPressureManager.this.view.onLoadFailed();
                }
            }

            @Override
            public void onSuccess(String response) {
                // The value is cached before the view is notified, so getPressure already matches
                // what onPressureLoaded receives, and it is cached even without a view.
                CarpetPressureManager.this.pressure = new Gson().fromJson(response, CarpertPressure.class);
                if (CarpetPressureManager.this.view != null) {
                    CarpetPressureManager.this.view.onPressureLoaded(CarpetPressureManager.this.pressure);
                }
            }
        });
    }


    /**
     * Returns null until a get succeeds or a matching listener message arrives while the robot is
     * ready.
     */
    public CarpertPressure getPressure() {
        return this.pressure;
    }

    public void sendPressure(int pressureValue) {
        // A successful set does not update the cached pressure, so only a later get or listener
        // message refreshes it.
        CarpertPressure pressure = new CarpertPressure(pressureValue);
        ModuleObject pressureObj =
                new ModuleObject<>(new MQTTObject(CarpetMqttKeys.SET_PRESSURE_METHOD, pressure));
        this.launcher.getDataConnector().request(new Gson().toJson(pressureObj), new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (CarpetPressureManager.this.view != null) {
                    CarpetPressureManager.this.view.onSetFailed();
                }
            }


            @Override
            public void onSuccess(String res) {
                if (CarpetPressureManager.this.view != null) {
                    CarpetPressureManager.this.view.onSetSuccess();
                }
            }
        });
    }

    public void setView(PressureView pressureView) {
        this.view = pressureView;
    }


    // DataChannel
    @Override
    public void receiveData(String name, String data) {
        Gson gson = new Gson();
        // Messages with any other name, or arriving while RobotState2 is not ready, are dropped
        // and leave the cache unchanged.
        if (name.equals(CarpetMqttKeys.PRESSURE_LISTENER_NAME) &&
                isDeviceOnline())
            this.pressure = gson.fromJson(data, CarpertPressure.class);
    }

    @Override
    public void sendRequest(String content, ResultCallback resultCallback) {
        Dispatcher.dispatch(this, content, resultCallback);
    }

}
