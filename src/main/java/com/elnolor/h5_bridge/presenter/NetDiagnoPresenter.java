/*
 * Drives a network diagnosis page. Page actions carrying topic StartNetDiagno or EndNetDiagno
 * start or cancel a NetworkDiagnoHelper. The helper's log, progress and completion callbacks are
 * posted to the main thread and passed to the page through the "H5ReceivedMsgFromNative" handler.
 * Each message is a JSON object with a topic of StepInfo, Progress or End, wrapped in a module
 * object built with "Self" and "NetDiagno". The page comes from the bundled "netDiagno" package,
 * and its URL carries the stored IOT token, the source, the machine id and the app version.
 */
package com.elnolor.h5_bridge.presenter;

import logging.Logger;

import android.os.Handler;
import android.os.Looper;

import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.h5_bridge.codepush.AltBundledCodePushPackage;
import com.elnolor.h5_bridge.h5base.H5OldProtocolActivity;
import com.elnolor.h5_bridge.util.NetworkDiagnoHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class NetDiagnoPresenter extends H5BasePresenter implements NetworkDiagnoHelper.DiagnoCallback {
    /**
     * Holds at most one helper at a time. startDiagnosis cancels the previous one before replacing
     * it, and the reference stays set after cancelling.
     */
    private NetworkDiagnoHelper netDiagnoHelper;
    /**
     * Passed into the page URL as "mid".
     */
    private String machineId;
    private String source;

    public NetDiagnoPresenter(H5OldProtocolActivity activity, String machineId, String source) {
        this.activity = activity;
        // Created before any diagnosis can start, so the helper callbacks always find a handler to
        // post to.
        mainHandler = new Handler(Looper.getMainLooper());
        this.machineId = machineId;
        this.source = source;
        this.packConfig = new AltBundledCodePushPackage("netDiagno");
    }

    @Override
    public void dispatchBridgeCall(String action, JsonObject params, ResponseCallback callback) {
    }

    @Override
    public void handleJsAction(String action, JsonObject params) {
        // The base actions run first, and the topic is checked whatever the action is, so one
        // payload can trigger both. Unknown topics are ignored.
        super.handleJsAction(action, params);
        if (params.has("topic")) {
            String jstopic = params.get("topic").getAsString();
            switch (jstopic) {
                case "StartNetDiagno":
                    // 开始诊断
                    startDiagnosis();
                    break;
                case "EndNetDiagno":
                    // 结束诊断
                    stopDiagnosis();
                    break;
            }
        }
    }

    @Override
    public void handleJsBridgeCall(String action, JsonObject params, ResponseCallback callback) {
        super.handleJsBridgeCall(action, params, callback);
    }

    /**
     * Does nothing when no diagnosis has ever been started.
     */
    private void stopDiagnosis() {
        if (netDiagnoHelper != null)
            netDiagnoHelper.cancelDiagnosis();
    }

    /**
     * An empty code array sends an empty "code" list; a null array throws in the loop.
     */
    private void sendEndResult(String slog, String log, String[] code) {
        JsonObject object = new JsonObject();
        object.addProperty("topic", "End");
        object.addProperty("slog", slog);
        object.addProperty("log", log);
        JsonArray codes = new JsonArray();
        for (String c : code) {
            codes.add(c);
        }
        object.add("code", codes);
        ModuleDataObject<JsonObject> dataObj = new ModuleDataObject<>("Self", "NetDiagno", object);
        ModuleObject<ModuleDataObject<JsonObject>> result = new ModuleObject<>(dataObj);
        activity.callJsHandler("H5ReceivedMsgFromNative", new Gson().toJson(result));
    }

    private void sendProgress(float progress) {
        JsonObject object = new JsonObject();
        object.addProperty("topic", "Progress");
        // The helper's value is divided by 10 before sending, e.g. 50 is sent as 5.0.
        object.addProperty("progress", progress / 10f);
        ModuleDataObject<JsonObject> dataObj = new ModuleDataObject<>("Self", "NetDiagno", object);
        ModuleObject<ModuleDataObject<JsonObject>> result = new ModuleObject<>(dataObj);
        Logger.debug("NetDiagnoAdapter", "onProgressUpdate=" + object.toString());
        activity.callJsHandler("H5ReceivedMsgFromNative", new Gson().toJson(result));
    }

    private void sendStepInfo(String msg) {
        JsonObject object = new JsonObject();
        object.addProperty("topic", "StepInfo");
        object.addProperty("log", msg);
        ModuleDataObject<JsonObject> dataObj = new ModuleDataObject<>("Self", "NetDiagno", object);
        ModuleObject<ModuleDataObject<JsonObject>> result = new ModuleObject<>(dataObj);
        activity.callJsHandler("H5ReceivedMsgFromNative", new Gson().toJson(result));
    }

    private void startDiagnosis() {
        // Cancelling first means a repeated start tells the old helper to stop before the new one
        // begins reporting.
        stopDiagnosis();
        netDiagnoHelper = new NetworkDiagnoHelper(activity, this);
        netDiagnoHelper.startDiagnosis();
    }

    /**
     * Package-private and assigned only in the constructor.
     */
    Handler mainHandler;

    @Override
    public void onLog(String msg) {
        // Helper callbacks may come from a worker thread. Posting moves every callJsHandler call
        // to the main thread, and the calls run in the order they were posted.
        mainHandler.post(() -> {
            sendStepInfo(msg);
        });
    }

    @Override
    public void onProgress(float progress) {
        mainHandler.post(() -> {
            sendProgress(progress);
        });
    }

    @Override
    public void onComplete(String slog, String log, String[] code) {
        mainHandler.post(() -> {
            sendEndResult(slog, log, code);
        });
    }

    @Override
    public String buildUrl() {
        // The token is read from preferences under "IOT_TOKEN", and getPageUrl resolves
        // "netDiagno" through the packConfig set in the constructor.
        String iottoken = SpUtils.getString2(activity, "IOT_TOKEN");
        String url = getPageUrl("netDiagno") + "/index.html"
                + "?iottoken=" + iottoken
                + "&source=" + source
                + "&mid=" + machineId
                + "&appver=" + KeyboardUtils.getVersionName(activity);
        return url;
    }
}
