/*
 * Keeps a cached DusterRemind for the cloth replacement reminder and syncs it with the device
 * through the shared launcher's data connector. Fetch and set calls send JSON ModuleObject
 * messages keyed by RemindKeys. Their replies, and onDusterRemind pushes arriving in receiveData,
 * update the cached remind. notifyResult then hands the outcome to the single RemindListener on
 * the main thread. Set the listener before calling requestRemind, or onRequestStarted has no one
 * to reach.
 */
package com.obrinex.module.rag_change_v1;

import android.os.Handler;
import android.os.Looper;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

public class RemindController  implements DataChannel {

    private ModuleLauncher launcher;

    private RemindListener listener;

    private DusterRemind remind;
    
    /**
     * Registers this controller as data receiver on the shared launcher, which names
     * onDusterRemind as its listener.
     */
    public RemindController(){
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    /**
     * Posts to the main looper so the listener runs on the main thread whatever thread the
     * callback came from; 1 delivers the cached remind, -1 delivers null, and any other value does
     * nothing.
     */
    private void notifyResult(final int result){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
               if(listener != null){
                   if(result == 1){
                       listener.onRemindUpdated(remind);
                   }else if(result == -1){
                       listener.onRemindUpdated(null);
                   }
               }
            }
        });
    }

    /**
     * 获取抹布更换提醒
     */
    public void requestRemind(){
        if(this.listener != null){
            this.listener.onRequestStarted();
        }
        // The get command carries an empty string payload; on success the reply JSON replaces the
        // cache outright.
        ModuleObject<MQTTObject> moduleObject = new ModuleObject(new MQTTObject(RemindKeys.GET_DUSTER_REMIND, ""));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                remind = new Gson().fromJson(json, DusterRemind.class);
                notifyResult(1);
            }

            @Override
            public void onError(int i, String s) {
                notifyResult(-1);
            }
        });
    }

    public DusterRemind getRemind(){
        return this.remind;
    }

    /**
     * Sends the new flag with the cached period, or 30 when there is no cache or no period; in
     * that case the cache becomes a period-30 object before the device answers. Example: enable
     * true with cached period 14 sends enable 1 and period 14.
     */
    public void setRemindEnabled(boolean enable){
        DusterRemind newRemind = new DusterRemind();
        newRemind.setEnable(enable? 1: 0);
        if(remind  != null && remind.getPeriod() != null){
            newRemind.setPeriod(remind.getPeriod());
        }else{
            remind = new DusterRemind();
            remind.setPeriod(30);
            newRemind.setPeriod(30);
        }
        ModuleObject<DusterRemind> moduleObject = new ModuleObject(new MQTTObject(RemindKeys.SET_DUSTER_REMIND, newRemind));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // The cached enable flag changes only after the device confirms.
                remind.setEnable(newRemind.getEnable());
                notifyResult(1);
            }

            @Override
            public void onError(int i, String s) {
                notifyResult(-1);
            }
        });
    }

    /**
     * Always sends enable 1, so choosing a period also switches the reminder on; the cache,
     * created if missing, changes only on success.
     */
    public void setRemindPeriod(final int period){
        DusterRemind newremind = new DusterRemind();
        newremind.setPeriod(period);
        newremind.setEnable(1);
        ModuleObject<DusterRemind> moduleObject = new ModuleObject(new MQTTObject(RemindKeys.SET_DUSTER_REMIND, newremind));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if(remind == null){
                    remind = new DusterRemind();
                }
                remind.setPeriod(period);
                remind.setEnable(1);
                notifyResult(1);
            }

            @Override
            public void onError(int i, String s) {
                notifyResult(-1);
            }
        });
    }
    public void setListener(RemindListener listener) {
        this.listener = listener;
    }

    @Override
    public void receiveData(String type, String resultJson) {
        // Only the onDusterRemind push is handled; it replaces the cache just as a fetch reply
        // does.
        if(RemindKeys.ON_DUSTER_REMIND.equals(type)){
            remind = new Gson().fromJson(resultJson, DusterRemind.class);
            notifyResult(1);
        }
    }

    @Override
    public void sendRequest(String json, ResultCallback resultCallback) {
        Dispatcher.dispatch(this, json, resultCallback);
    }

}
