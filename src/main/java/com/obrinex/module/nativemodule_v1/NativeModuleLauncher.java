/*
 * Registers one shared receiver with the module platform under the name NativeModule. It hands the
 * data object of each incoming Module request to a CommonRequestHandler. initModule must run
 * first, because the handler stays null until then and receiveData skips requests without
 * reporting anything.
 */
package com.obrinex.module.nativemodule_v1;

import app.log.LogManager;

import android.content.Context;

import callback.ResponseCallback;
import logging.ErrorLogger;

import com.obrinex.module_platform_v2.basic.AbstractDataReceiver;
import com.obrinex.module_platform_v2.basic.DataReceiver;
import com.obrinex.module_platform_v2.basic.ModulePlatform;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class NativeModuleLauncher extends AbstractDataReceiver implements DataReceiver {
    private static final String TAG = "NativeModuleLauncher";

    private static NativeModuleLauncher instance;
    private CommonRequestHandler handler;
    /**
     * Volatile so that the unsynchronized first check in initModule sees a write made under the
     * lock by another thread.
     */
    private volatile boolean hasInit = false;

    private NativeModuleLauncher() {}

    public static NativeModuleLauncher getInstance() {
        if (instance == null) {
            synchronized (NativeModuleLauncher.class) {
                if (instance == null) {
                    instance = new NativeModuleLauncher();
                }
            }
        }
        return instance;
    }

    public void initModule(Context context) {
        if (!hasInit) {
            synchronized (this) {
                if (!hasInit) {
                    LogManager.debug(TAG, "initModule");
                    // Built with the application context, so the handler does not keep a reference
                    // to the caller's context if that is an activity.
                    handler = new CommonRequestHandler(context.getApplicationContext());
                    ModulePlatform.getInstance(context.getApplicationContext()).registerModule("NativeModule", this);
                    hasInit = true;
                }
            }
        }
    }


    @Override
    public void receiveData(String req, ResponseCallback callback) {
        // For example, {"type":"Module","data":{...}} reaches the handler, a missing type becomes
        // "" and is ignored, and a request without data returns without calling callback. Parsing
        // runs outside the try block, so only exceptions from handleModuleRequest go to
        // ErrorLogger.
        JsonElement jsonObject = JsonParser.parseString(req);
        String type = jsonObject.getAsJsonObject().has("type") ? jsonObject.getAsJsonObject().get("type").getAsString() : "";

        if (!jsonObject.getAsJsonObject().has("data")) {
            return;
        }
        JsonObject dataObject = jsonObject.getAsJsonObject().get("data").getAsJsonObject();
        if ("Module".equals(type)) {
            try {
                if (handler != null) {
                    handler.handleModuleRequest(dataObject, callback);
                }
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
        }
    }

    public void destroy() {
        // Only clears the flag: the handler and the registration remain, and a later initModule
        // builds a new handler and registers again.
        hasInit = false;
    }
}
