package com.obrinex.u2.robotdata.aliprotocol;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.robotdata.BaseMapManager;

import app.callback.DataChannel;

/**
 * Receives an Ali-protocol robot's property reports (the platform hands it every report, "+"):
 * each property's value is kept, on the main thread, in the sender's cache (the response callback)
 * under the property's name, as upstream data. A report that is no JSON is dropped.
 */
public class AliRobotController implements DataChannel {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DataCache responseCallback;
    private BaseMapManager mapManager;

    public void setResponseCallback(DataCache responseCallback) {
        this.responseCallback = responseCallback;
    }

    public void setMapManager(BaseMapManager mapManager) {
        this.mapManager = mapManager;
    }

    public BaseMapManager getMapManager() {
        return mapManager;
    }

    @Override
    public void receiveData(String property, String data) {
        if (responseCallback == null || data == null) {
            return;
        }
        Object value;
        try {
            value = JsonParser.parseString(data);
        } catch (RuntimeException e) {
            return;
        }
        DataCache cache = responseCallback;
        mainHandler.post(() -> cache.put(DataCache.CODE_PUT, property, value));
    }
}
