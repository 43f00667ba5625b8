/*
 * Talks to the robot about the break-point setting. Each command is serialized with Gson, sent
 * through the launcher's data connector, and its asynchronous result becomes a BreakPointCallback
 * call. Pushed onBreakPoint messages arrive through receiveData. A cached BreakPoint is shared by
 * all three paths: loads and pushes replace it, and updateBreakPoint edits it and sends it.
 */
package com.obrinex.module.break_point_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class BreakPointPresenter implements DataChannel {
    /**
     * Starts as an empty object, so updateBreakPoint has something to edit even before a load
     * succeeds.
     */
    private BreakPoint breakPoint = new BreakPoint();
    private BreakPointCallback callback;

    private ModuleLauncher launcher;

    public BreakPointPresenter() {
        launcher = ModuleLauncher.getInstance();
        // Registers this presenter with the launcher for pushed data.
        launcher.setDataReceiver(this);
    }

    private boolean isConnected() {
        return  LanguageProvider.getInstance().isConnected();
    }

    public void loadBreakPoint() {
        if (callback != null) {
            callback.onRequestStart();
        }
        ModuleObject mqttObject = new ModuleObject<>(new MQTTObject(BreakPointCommands.GET_BREAK_POINT, ""));
        launcher.getDataConnector().request(new Gson().toJson(mqttObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                BreakPoint loaded = new Gson().fromJson(response, BreakPoint.class);
                // A null parse keeps the earlier cached value, but the callback still receives
                // null, which the screen shows as off.
                if (loaded != null) {
                    breakPoint = loaded;
                }
                if (callback != null) {
                    callback.onBreakPointLoaded(loaded);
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

    public void updateBreakPoint(final boolean state) {
        // The cached object is changed before the request is sent, so its other fields go out as
        // last loaded. True maps to 1 and false to 0.
        breakPoint.setEnable(state ? 1 : 0);
        ModuleObject mqttObject = new ModuleObject<>(new MQTTObject(BreakPointCommands.SET_BREAK_POINT, breakPoint));
        launcher.getDataConnector().request(new Gson().toJson(mqttObject), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSetSuccess(state);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    // Passes the previous state so the screen can restore the switch.
                    callback.onSetFailed(!state);
                }
            }
        });
    }

    @Override
    public void receiveData(String cmd, String data) {
        // Pushes are ignored unless the command matches and LanguageProvider reports a connection.
        if (cmd.equals(BreakPointCommands.ON_BREAK_POINT) && isConnected()) {
            BreakPoint pushed = new Gson().fromJson(data, BreakPoint.class);
            if (pushed != null) {
                breakPoint = pushed;
            }
            // A push with a known enable value is shown as if a set had succeeded, with 1 meaning
            // on and any other number meaning off.
            if (pushed != null && pushed.getEnable() != null) {
                callback.onSetSuccess(pushed.getEnable() == 1);
            }
        }
    }

    @Override
    public void sendRequest(String cmd, ResultCallback callback) {
        // Outgoing requests are handed to Dispatcher.dispatch with this presenter as the channel.
        Dispatcher.dispatch(this, cmd, callback);
    }

    public void setCallback(BreakPointCallback callback) {
        this.callback = callback;
    }
}
