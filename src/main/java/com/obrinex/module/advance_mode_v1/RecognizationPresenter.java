/*
 * Reads and writes the setting through the ModuleLauncher singleton's data connector and reports
 * each outcome to the attached RecognizationView. Every request is a Gson-serialized ModuleObject
 * wrapping an MQTTObject with a RecognizationMethods name and a payload. Each callback first
 * checks that a view is still attached. Creating a presenter registers it as the launcher's data
 * receiver.
 */
package com.obrinex.module.advance_mode_v1;

import com.obrinex.module.advance_mode_v1.pojo.Recognization;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;
import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class RecognizationPresenter implements DataChannel {
    /**
     * The same singleton that AIRecognizeActivity returns from createLauncher.
     */
    private ModuleLauncher launcher;
    /**
     * Null before attachView and again after the activity passes null in onDestroy.
     */
    private RecognizationView view;

    public RecognizationPresenter() {
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    public void loadRecognization() {
        if (view != null) {
            view.showLoading();
        }

        // A read carries only the method name, with an empty string as its payload.
        ModuleObject<MQTTObject> md = new ModuleObject<>(new MQTTObject(RecognizationMethods.GET_RECOGNIZATION, ""));

        launcher.getDataConnector().request(new Gson().toJson(md), new ResultCallback() {
            @Override
            public void onError(int statusCode, String error) {
                if (view != null) {
                    view.onGetFailed();
                }
            }

            @Override
            public void onSuccess(String data) {
                // The whole response text is parsed as one Recognization, and the view receives it
                // even if it is null.
                Recognization rec = new Gson().fromJson(data, Recognization.class);

                if (view != null) {
                    view.onRecognizationLoaded(rec);
                }
            }
        });
    }

    public void saveRecognization(boolean newRecognization) {
        Recognization rec = new Recognization();
        // 1 means on and 0 means off. The screen's load path treats only 1 as on.
        rec.setState(newRecognization ? 1 : 0);

        ModuleObject<MQTTObject> md = new ModuleObject<MQTTObject>(new MQTTObject(
                RecognizationMethods.SET_RECOGNIZATION, rec));

        launcher.getDataConnector().request(new Gson().toJson(md), new ResultCallback() {
            @Override
            public void onError(int code, String error) {
                // if set failed, send a opposite value to UI, to rollback
                if (view != null) {
                    view.onSetFailed(!newRecognization);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    // Echoes the requested value, because the response body is not read.
                    view.onSetSucceeded(newRecognization);
                }
            }
        });
    }

    public void attachView(RecognizationView view) {
        this.view = view;
    }

    @Override
    public void receiveData(String method, String data) {
        // Pushed data is ignored
    }

    @Override
    public void sendRequest(String content, ResultCallback callback) {
        // Forwards outgoing content to Dispatcher, with this channel as the source.
        Dispatcher.dispatch(this, content, callback);
    }
}
