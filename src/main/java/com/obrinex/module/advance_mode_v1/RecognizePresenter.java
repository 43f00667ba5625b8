/*
 * Connects a RecognizeView to the module's data connector to read and write the recognition
 * setting. Each request is a ModuleObject wrapping an MQTTObject, serialized with Gson, and the
 * MQTTObject's method name selects the operation. Replies arrive on a ResultCallback, and the
 * presenter passes them on to the view. The view is optional and attached with setView, and every
 * callback checks it for null, so results that arrive while no view is set are dropped.
 */
package com.obrinex.module.advance_mode_v1;

import com.obrinex.module.advance_mode_v1.pojo.Recognization;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class RecognizePresenter implements DataChannel {
    private ModuleLauncher launcher;
    private RecognizeView view;
    
    /**
     * Registers this presenter as the data receiver on the shared launcher instance.
     */
    public RecognizePresenter(){
        this.launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    public void fetchRecognization(){
        if (view != null) {
            view.showLoading();
        }
        ModuleObject moduleObject = null;
        
        MQTTObject<String> mqttObject = new MQTTObject("getRecognization", "");
        moduleObject = new ModuleObject(mqttObject);
        String content = new Gson().toJson(moduleObject);
        
        launcher.getDataConnector().request(content, new ResultCallback() {
            @Override
            public void onSuccess(String extra) {
                // The reply text is parsed directly as a Recognization, with no wrapper around it.
                Recognization model =  new Gson().fromJson(extra, Recognization.class);
                if (view != null) {
                    view.onRecognizationLoaded(model);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onRequestFailed();
                }
            }
        });
    }

    public void saveRecognizationState(final boolean state){
        Recognization setting = new Recognization();
        // The setting goes out as an integer: true becomes 1 and false becomes 0.
        setting.setState(state ? 1 : 0);
        MQTTObject<Recognization> mqttObject = new MQTTObject<>("setRecognization", setting);
        ModuleObject<MQTTObject<Recognization>> moduleObject = new ModuleObject<>(mqttObject);
        String content = new Gson().toJson(moduleObject);
        
        launcher.getDataConnector().request(content, new ResultCallback() {
            @Override
            public void onSuccess(String extra) {
                if (view != null) {
                    view.onStateChanged(state);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // 显示失败传相反值
                if (view != null) {
                    // For example, switching on sends state 1, and if that fails the view receives
                    // false, so it can show the setting as still off.
                    view.onUploadFailed(!state);
                }
            }
        });
    }

    public void setView(RecognizeView view) {
        this.view = view;
    }

    @Override
    public void sendRequest(String method, ResultCallback callback) {
        Dispatcher.dispatch(this, method, callback);
    }

    @Override
    public void receiveData(String method, String result) {
        
    }
}
