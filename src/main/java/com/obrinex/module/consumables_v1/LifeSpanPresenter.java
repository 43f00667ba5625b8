/*
 * Links the consumables screen to the device channel. It serializes commands as JSON
 * ModuleObjects, sends them through the module launcher's data connector and reports the results
 * to the LifeSpanView. Constructing it registers it as the launcher's data receiver, so pushed
 * life-span changes arrive in receiveData. Reloads that follow a successful reset, or a push while
 * the robot is online, pass false and so do not show the loading dialog again.
 */
package com.obrinex.module.consumables_v1;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.robotbase.FlavorCommon;
import com.google.gson.Gson;

import java.util.List;

public class LifeSpanPresenter implements DataChannel {
    private LifeSpanView view;

    private ModuleLauncher launcher = ModuleLauncher.getInstance();

    /**
     * The caller's list, held by reference and sent as the payload of each getLifeSpan request.
     */
    List<String> types;

    public LifeSpanPresenter(List<String> types) {
        launcher.setDataReceiver(this);
        this.types = types;
    }

    private boolean isRobotOnline() {
        return FlavorCommon.getInstance().isRobotOnline();
    }

    public void refresh(ResultCallback callback) {

    }

    public void requestLifeSpans(boolean isInitLoad) {
        // Every view call below checks for null, since setView may not have been called yet.
        if (isInitLoad && view != null) {
            view.showLoading();
        }

        // The getLifeSpan command carries the types list, and the reply is parsed as an array of
        // LifeSpan; any error is reported to the view as a load timeout.
        ModuleObject object = new ModuleObject<>(
                new MQTTObject(LifeSpanCommands.GET_LIFE_SPAN, types));
        Gson gson = new Gson();
        launcher.getDataConnector().request(gson.toJson(object), new ResultCallback() {
            @Override
            public void onError(final int error, final String msg) {
                if (view != null) {
                    view.onLoadTimeout();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    Gson gson = new Gson();
                    LifeSpan[] lifeSpans = gson.fromJson(data, LifeSpan[].class);
                    view.onLifeSpansLoaded(lifeSpans);
                }
            }
        });
    }

    public void resetLifeSpan(String type) {
        if (this.view != null) {
            this.view.showLoading();
        }
        // Only the type is set on the LifeSpan sent with resetLifeSpan.
        LifeSpan lifeSpan = new LifeSpan();
        lifeSpan.setType(type);
        ModuleObject object = new ModuleObject<>(
                new MQTTObject(LifeSpanCommands.RESET_LIFE_SPAN, lifeSpan));


        Gson gson = new Gson();
        launcher.getDataConnector().request(gson.toJson(object), new ResultCallback() {
            @Override
            public void onError(final int error, final String msg) {
                if (view != null) {
                    view.onResetFailed();
                }
            }

            @Override
            public void onSuccess(String data) {
                requestLifeSpans(false);
            }
        });
    }

    @Override
    public void sendRequest(String data, ResultCallback callback) {
        Dispatcher.dispatch(this, data, callback);
    }

    public void setView(LifeSpanView view) {
        this.view = view;
    }

    @Override
    public void receiveData(String action, String data) {
        // Only the onLifeSpan push is handled, and only while the robot is online; other actions
        // are ignored.
        if (action.equals(LifeSpanCommands.ON_LIFE_SPAN) && isRobotOnline()) {
            requestLifeSpans(false);
        }
    }
}
