/*
 * Presenter for the network diagnosis H5 page. JS actions with topic StartNetDiagno or
 * EndNetDiagno start or cancel a NetworkDiagnosisController, which reports back through the
 * NetDiagnoListener methods. Each report is posted to the main thread and sent to the page as an
 * H5ReceivedMsgFromNative message, wrapped in ModuleObject and ModuleDataObject with source Self
 * and module NetDiagno. The page URL carries the IoT token, source, device id and app version.
 */
package com.elnolor.h5_bridge.presenter;

import android.os.Handler;
import android.os.Looper;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SharedPrefsUtils;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.h5_bridge.codepush.AltBundledCodePushPackage;
import com.elnolor.h5_bridge.h5base.H5OldProtocolActivity;
import com.elnolor.h5_bridge.util.NetworkDiagnosisController;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class NetDiagnoAdapter extends H5BasePresenter implements NetworkDiagnosisController.NetDiagnoListener {
    /**
     * Main-looper handler; every WebView send from the listener callbacks is posted through it,
     * whatever thread the callback ran on.
     */
    Handler handler;
    /**
     * Null until the first start; stop does not clear it, so a later stop cancels the same
     * controller again.
     */
    private NetworkDiagnosisController netDiagnoHelper;

    private String deviceId;
    private String source;

    /**
     * deviceId and source are used only in the query string built by buildUrl.
     */
    public NetDiagnoAdapter(H5OldProtocolActivity activity, String deviceId, String source) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        this.deviceId = deviceId;
        this.source = source;
        // Page resources come from the netDiagno package, loaded under Brironia rules.
        packConfig = new AltBundledCodePushPackage("netDiagno");

    }
    @Override
    public void handleJsBridgeCall(String cmd, JsonObject data, ResponseCallback callback) {
        super.handleJsBridgeCall(cmd,data,callback);
    }

    @Override
    public void handleJsAction(String cmd, JsonObject jsonObject) {
        super.handleJsAction(cmd, jsonObject);
        // Actions without a topic, or with any other topic, get only the superclass handling.
        if (jsonObject.has("topic")) {
            String topic = jsonObject.get("topic").getAsString();
            switch (topic) {
                case "StartNetDiagno":
                    startNetDiagno();
                    break;
                case "EndNetDiagno":
                    stopNetDiagno();
                    break;
            }
        }
    }

    /**
     * Does nothing before the first start.
     */
    private void stopNetDiagno() {
        if (netDiagnoHelper != null) {
            netDiagnoHelper.cancelDiagnosis();
        }
    }

    @Override
    public void dispatchBridgeCall(String cmd,JsonObject data,ResponseCallback callback){

    }


    /**
     * Posting keeps the WebView call on the main thread and in arrival order.
     */
    @Override
    public void onUpdated(String log) {
        handler.post(() -> sendStepMessage(log));
    }

    /**
     * Payload {topic: StepInfo, log} inside the shared envelope.
     */
    private void sendStepMessage(String log) {
        JsonObject stepInfo = new JsonObject();
        stepInfo.addProperty("topic", "StepInfo");
        stepInfo.addProperty("log", log);
        ModuleDataObject<JsonObject> objectModuleDataObject = new ModuleDataObject<>("Self", "NetDiagno", stepInfo);
        ModuleObject<ModuleDataObject<JsonObject>> objectModuleObject = new ModuleObject<>(objectModuleDataObject);
        String msg = new Gson().toJson(objectModuleObject);
        activity.sendToWebView("H5ReceivedMsgFromNative", msg);
    }

    @Override
    public void onProgress(float progress) {
        handler.post(() -> sendProgressMessage(progress));
    }

    private void sendProgressMessage(float progress) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("topic", "Progress");
        // Progress is divided by 10 before sending; for example, 45 becomes 4.5.
        jsonObject.addProperty("progress", progress / 10);
        ModuleDataObject<JsonObject> objectModuleDataObject = new ModuleDataObject<>("Self", "NetDiagno", jsonObject);
        ModuleObject<ModuleDataObject<JsonObject>> objectModuleObject = new ModuleObject<>(objectModuleDataObject);
        String msg = new Gson().toJson(objectModuleObject);
        Logger.info("NetDiagnoAdapter", "onProgressUpdate=" + jsonObject.toString());
        activity.sendToWebView("H5ReceivedMsgFromNative", msg);
    }


    @Override
    public void onFinished(String slog, String log, String[] errorCodes) {
        handler.post(() -> sendEndMessage(slog, log, errorCodes));
    }

    /**
     * errorCodes must not be null, because the enhanced for loop throws on a null array; an empty
     * array gives an empty code array.
     */
    private void sendEndMessage(String slog, String log, String[] errorCodes) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("topic", "End");
        jsonObject.addProperty("slog", slog);
        jsonObject.addProperty("log", log);

        JsonArray jsonArray = new JsonArray();
        for (String error : errorCodes) {
            jsonArray.add(error);
        }
        jsonObject.add("code", jsonArray);

        ModuleDataObject<JsonObject> objectModuleDataObject = new ModuleDataObject<>("Self", "NetDiagno", jsonObject);
        ModuleObject<ModuleDataObject<JsonObject>> objectModuleObject = new ModuleObject<>(objectModuleDataObject);
        String msg = new Gson().toJson(objectModuleObject);
        activity.sendToWebView("H5ReceivedMsgFromNative", msg);
    }

    private void startNetDiagno() {
        // Each start makes a new controller. Any earlier one is cancelled first, so stop reaches
        // the only one running.
        stopNetDiagno();
        netDiagnoHelper = new NetworkDiagnosisController(activity, this);
        netDiagnoHelper.startDiagnosis();
    }

    @Override
    public String buildUrl() {
        // The token is read from preferences on every call; all values are concatenated without
        // encoding, and a null value appears as the text null.
        String iottoken = SharedPrefsUtils.getString3(activity, "IOT_TOKEN");
        return getPageUrl("netDiagno")
                + "/index.html?iottoken=" + iottoken + "&source=" + source + "&mid=" + deviceId + "&appver=" + KeyboardUtils.getAppVersion(activity);
    }
}
