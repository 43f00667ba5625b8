/*
 * Sends get and set suction requests as JSON, wrapping an MQTTObject in a ModuleObject, through
 * the shared launcher's data connector. Replies are parsed into Speed where needed and reported to
 * the attached SpeedView. The constructor registers this controller as the launcher's data
 * receiver, so pushed onSpeed notices reach receiveData. The view may be null at any time, and
 * each callback checks for that.
 */
package com.obrinex.module.clean_speed_v1;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.google.gson.Gson;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class SpeedController implements DataChannel {
    protected Speed speed;
    private SpeedView view;
    private ModuleLauncher launcher;

    public SpeedController() {
        this.launcher = ModuleLauncher.getInstance();
        this.launcher.setDataReceiver(this);
    }

    private boolean isRobotConnected() {
        return LanguageProvider.getInstance().isConnected();
    }


    public void loadSpeed() {
        if (this.view != null) {
            this.view.onLoadStart();
        }
        // The get request carries empty params. On success the reply is parsed into Speed and its
        // value goes to onSpeedLoaded; on error the message goes to onError.
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject<>(new MQTTObject(SpeedConstants.GET_SPEED, ""))), new ResultCallback() {
            @Override
            public void onError(int errno, String errMsg) {
                if (SpeedController.this.view != null) {
                    SpeedController.this.view.onError(errMsg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                SpeedController.this.speed = new Gson().fromJson(msg, Speed.class);
                if (SpeedController.this.view != null) {
                    SpeedController.this.view.onSpeedLoaded(SpeedController.this.speed.getSpeed());
                }
            }
        });
    }

    public void setSpeed(int speed) {
        if (this.view != null) {
            this.view.onLoadStart();
        }
        Speed s = new Speed(speed);
        // The set request carries a Speed built from the level value. Its reply body is not
        // parsed; success alone closes the page.
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject<>(new MQTTObject(SpeedConstants.SET_SPEED, s))), new ResultCallback() {
            @Override
            public void onError(int errno, String errMsg) {
                if (SpeedController.this.view != null) {
                    SpeedController.this.view.onUploadFailed();
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (SpeedController.this.view != null) {
                    SpeedController.this.view.onSetSuccess();
                }
            }
        });
    }

    public void setView(SpeedView view) {
        this.view = view;
    }

    @Override
    public void sendRequest(String sendData, ResultCallback responseCallback) {
        Dispatcher.dispatch(this, sendData, responseCallback);
    }

    @Override
    public void receiveData(String method, String data) {
        Gson gson = new Gson();
        if (method.equals(SpeedConstants.ON_SPEED) && isRobotConnected()) {
            this.speed = gson.fromJson(data, Speed.class);
            if (this.view != null) {
                this.view.onSetSuccess();
            }
        }
    }
}
