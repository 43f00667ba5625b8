/*
 * Keeps the last known reminder setting and exchanges it with the device through the shared
 * ModuleLauncher data connector. Fetch, enable and period requests each send a JSON-encoded
 * ModuleObject. On success they update the cached remind and, like pushed ON_REMIND messages, hand
 * it to the listener on the main thread, while failures hand over null. setListener must be called
 * before fetchRemind for onRemindStart to be delivered.
 */
package com.obrinex.module.rag_change_v1;

import android.os.Handler;
import android.os.Looper;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

public class RemindManager implements app.callback.DataChannel {
    private DusterRemind remind;
    private RemindView listener;
    private ModuleLauncher launcher = ModuleLauncher.getInstance();

    public RemindManager() {
        // Registers this instance as the launcher's data receiver so that pushed messages reach
        // receiveData.
        launcher.setDataReceiver(this);
    }

    private void notifyListener(final int result) {
        // Results are posted to the main looper so that the listener can update views whatever
        // thread the request callback runs on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // 1 delivers the cached remind and -1 delivers null; any other value is
                    // dropped. The cache is read when the post runs, not when it was queued.
                    if (result == 1) {
                        listener.onRemindLoaded(remind);
                    } else if (result == -1) {
                        listener.onRemindLoaded(null);
                    }
                }
            }
        });
    }

    public void fetchRemind() {
        if (listener != null) {
            listener.onRemindStart();
        }
        MQTTObject mqttObject = new MQTTObject(RemindCommands.GET_REMIND, "");
        ModuleObject moduleObject = new ModuleObject(mqttObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                remind = new Gson().fromJson(response, DusterRemind.class);
                notifyListener(1);
            }

            @Override
            public void onError(int errorCode, String content) {
                notifyListener(-1);
            }
        });
    }

    public DusterRemind getRemind() {
        return remind;
    }

    public void setRemindEnabled(boolean enabled) {
        final DusterRemind newRemind = new DusterRemind();
        newRemind.setEnable(enabled ? 1 : 0);
        // The enable request also carries the period: the cached one, or 30 when none is known. In
        // that case a fresh cached remind with period 30 is stored first, so the success callback
        // has an object to update.
        if (remind != null && remind.getPeriod() != null) {
            newRemind.setPeriod(remind.getPeriod());
        } else {
            remind = new DusterRemind();
            remind.setPeriod(30);
            newRemind.setPeriod(30);
        }
        MQTTObject mqttObject = new MQTTObject(RemindCommands.SET_REMIND, newRemind);
        ModuleObject moduleObject = new ModuleObject(mqttObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // The cache changes only after the device acknowledges.
                remind.setEnable(newRemind.getEnable());
                notifyListener(1);
            }

            @Override
            public void onError(int errorCode, String content) {
                notifyListener(-1);
            }
        });
    }

    public void setRemindPeriod(final int period) {
        final DusterRemind newRemind = new DusterRemind();
        newRemind.setPeriod(period);
        // Setting a period always turns the reminder on as well.
        newRemind.setEnable(1);
        MQTTObject mqttObject = new MQTTObject(RemindCommands.SET_REMIND, newRemind);
        ModuleObject moduleObject = new ModuleObject(mqttObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // With no cache yet, the object that was sent becomes the cache.
                if (remind == null) {
                    remind = newRemind;
                } else {
                    remind.setPeriod(period);
                    remind.setEnable(1);
                }
                notifyListener(1);
            }

            @Override
            public void onError(int errorCode, String content) {
                notifyListener(-1);
            }
        });
    }

    public void setListener(RemindView listener) {
        this.listener = listener;
    }

    @Override
    public void receiveData(String error, String content) {
        // Only data whose first argument equals ON_REMIND is handled, and its content replaces the
        // whole cache.
        if (RemindCommands.ON_REMIND.equals(error)) {
            Gson gson = new Gson();
            remind = gson.fromJson(content, DusterRemind.class);
            notifyListener(1);
        }
    }
}
