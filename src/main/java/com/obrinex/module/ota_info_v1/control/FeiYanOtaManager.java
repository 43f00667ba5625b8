/*
 * Fetches a robot's firmware upgrade state from the IoT cloud API and reports it through the
 * OtaCallback held in callback. requestOta calls queryInfo until firmwareVersion is known, and
 * queryProgress after that. queryInfo reads the target version and change log, then chains into
 * queryProgress. queryProgress turns the reply into an OTA with OtaResponseParser and passes it to
 * updateOtaInfo. startDownload asks the cloud to begin the upgrade, checkFirmwareUpdate returns
 * the version info cached by queryInfo, and onConnectionChanged starts or stops a delayed poll
 * task on the main-thread handler; every result arrives in an asynchronous callback.
 */
package com.obrinex.module.ota_info_v1.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.ota_info_v1.ModuleLauncher;
import com.obrinex.module.ota_info_v1.OtaCallback;
import com.obrinex.module.ota_info_v1.OtaManager;
import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.module.ota_info_v1.pojo.OTA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeiYanOtaManager extends OtaManager {


    /**
     * Lazily creates the shared instance; after releaseInstance clears the field, the next call
     * builds and registers a new manager.
     */
    public static FeiYanOtaManager getInstance2() {
        if (instance2 == null) {
            synchronized (FeiYanOtaManager.class) {
                instance2 = new FeiYanOtaManager();
            }
        }
        return instance2;
    }

    private static FeiYanOtaManager instance2 = null;
    protected NewVersionInfo versionInfo;
    private final String tag = FeiYanOtaManager.class.getSimpleName();


    /**
     * Registers this manager as the launcher's data receiver and binds the handler to the main
     * looper, so poll tasks posted in onConnectionChanged run on the main thread.
     */
    private FeiYanOtaManager() {
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * A null OTA is the only failure signal passed on; the message is only logged.
     */
    protected void notifyUpgradeFailure(String msg) {
        EcoLogger.debug(tag, "" + msg);
        // Reads the field once so the null check and the call use the same callback.
        OtaCallback callback = this.callback;
        if (null != callback) {
            callback.onOtaUpdated(null);
        }

    }

    /**
     * Version-check failures reach the callback as onVersionChecked(null), the same result
     * checkFirmwareUpdate gives when robotInfo is missing.
     */
    protected void notifyQueryFailure(String msg) {
        EcoLogger.debug(tag, "" + msg);
        OtaCallback callback = this.callback;
        if (null != callback) {
            callback.onVersionChecked(null);
        }
    }

    /**
     * Keeps the latest OTA even with no callback attached, so reset can inspect it later; saving
     * and notifying happen only when a callback is set.
     */
    protected void updateOtaInfo(OTA ota) {
        this.ota = ota;
        if (null != callback) {
            saveOta(ota);
            callback.onOtaUpdated(ota);
        }
    }


    /**
     * Asks for upgrade progress toward firmwareVersion on this device; robotInfo must be non-null,
     * since its did is read while building the request.
     */
    protected void queryProgress() {
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/progress/getByUser")
                .setApiVersion("1.0.2")
                .setAuthType("")
                .addParam("", robotInfo.getDid())
                .addParam("version", firmwareVersion)
                .build();

        sendRequest(request, new IoTCallback() {

            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                notifyUpgradeFailure("getByUser failure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Codes 200 and 9146 both carry a progress body; any other code goes to the
                // failure path. The parser always receives isForce 0.
                if (ioTResponse.getCode() == 200 || ioTResponse.getCode() == 9146) {
                    JSONObject data = (JSONObject) ioTResponse.getData();
                    if (data == null) {
                        notifyUpgradeFailure("queryByUser not has data " + ioTResponse.getCode());
                    } else {
                        // For example, data with upgradeStatus 1 and step 45 yields status
                        // downloading with progress 45.
                        OTA otaUpdate = OtaResponseParser.parseOta(
                                data, ioTResponse.getCode(), firmwareVersion, 0);
                        updateOtaInfo(otaUpdate);
                    }
                } else {
                    notifyUpgradeFailure("getByUser failed " + ioTResponse.getCode());
                }
            }

        });
    }

    /**
     * Reads the device's upgrade info and stores the target version in firmwareVersion, where
     * later queryProgress calls and requestOta find it.
     */
    protected void queryInfo() {
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/info/queryByUser")
                .setApiVersion("1.0.2")
                .setAuthType("")
                .addParam("", robotInfo.getDid())
                .build();

        sendRequest(request, new IoTCallback() {

            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                notifyQueryFailure("queryByUser failure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Codes 200 and 9132 are accepted; a reply without data is reported as an idle OTA
                // at progress 0 rather than as a failure.
                if (ioTResponse.getCode() == 200 || ioTResponse.getCode() == 9132) {
                    JSONObject data = (JSONObject) ioTResponse.getData();
                    if (data == null) {
                        EcoLogger.debug(tag, "" + ioTResponse.getCode());
                        firmwareVersion = "";
                        OTA ota = new OTA();
                        ota.setStatus("idle");
                        ota.setResult(0);
                        ota.setVer("1.0.1");
                        ota.setProgress(0);
                        ota.setIsForce(0);
                        ota.setSupportAuto(0);
                        ota.setAutoSwitch(0);
                        updateOtaInfo(ota);
                    } else {
                        EcoLogger.info(tag, "" + data.toString());
                        // optString returns an empty string for an absent key, so a reply without
                        // currentVersion takes the failure path below.
                        String currentVersion = data.optString("currentVersion");
                        firmwareVersion = data.optString("version");
                        String desc = data.optString("desc");
                        if (TextUtils.isEmpty(currentVersion)) {
                            notifyQueryFailure("queryByUser not has currentVersion " + ioTResponse.getCode());
                        } else {
                            // The progress request runs asynchronously; versionInfo is filled in
                            // right after it is sent, with force always false.
                            queryProgress();

                            versionInfo = new NewVersionInfo();
                            versionInfo.changeLog = desc;
                            versionInfo.version = firmwareVersion;
                            versionInfo.force = false;

                        }
                    }
                } else {
                    notifyQueryFailure("queryByUser failed " + ioTResponse.getCode());
                }

            }

        });

    }

    /**
     * Builds a new client from the factory on each call; every cloud request in this class goes
     * through here.
     */
    protected void sendRequest(IoTRequest request, IoTCallback callback) {
        new IoTAPIClientFactory().getClient().send(request, callback);
    }


    @Override
    public void reset() {
        // A fresh requestOta runs only when the stored OTA is downloading; other states and a null
        // OTA are left alone.
        if (ota != null) {
            String status = ota.getStatus();
            if ("downloading".equalsIgnoreCase(status)) {
                requestOta();
            }
        }
    }

    @Override
    public void releaseInstance() {
        // Clears the singleton and stops the timeout, poll and retry tasks, so a later
        // getInstance2 starts from scratch.
        instance2 = null;
        toggleTimeoutTask(false);
        onConnectionChanged(false);
        toggleRetryTask(false);
    }

    @Override
    public void requestOta() {
        // Until queryInfo has stored a target version, each call repeats the info query; after
        // that it polls progress directly.
        if (TextUtils.isEmpty(firmwareVersion)) {
            queryInfo();
        } else {
            queryProgress();
        }
    }

    /**
     * Does nothing; every OTA this manager builds carries autoSwitch 0.
     */
    @Override
    public void setAutoSwitch(boolean autoSwitch) {
    }

    /**
     * Sends no request; it returns the cached versionInfo, which stays null until a queryInfo
     * reply with a currentVersion arrives.
     */
    @Override
    public void checkFirmwareUpdate(Context context, String resourceName) {
        if (null != callback) {
            if (robotInfo == null) {
                callback.onVersionChecked(null);
            } else {
                callback.onVersionChecked(versionInfo);
            }
        }
    }

    @Override
    public void receiveData(String name, String payload) {
        EcoLogger.error("=======>", "name:" + name + "===payload===" + payload);
    }

    @Override
    public void onConnectionChanged(boolean isAvailable) {

        EcoLogger.error("", "=== FeiYan OTA start downloading task:" + isAvailable);

        // A task is created and posted after 500 ms only when none is pending, so repeated true
        // calls don't stack tasks; false removes the pending task and drops it.
        if (isAvailable) {
            if (pollTask == null) {
                pollTask = new PollTask();
                handler.postDelayed(pollTask, 500);
            }
        } else {
            if (handler != null && pollTask != null) {
                handler.removeCallbacks(pollTask);
            }
            pollTask = null;
        }
    }

    /**
     * Starts the cloud-side upgrade for this single device, passed as a one-item list; only code
     * 200 counts as started, and a failure or any other code reports false.
     */
    @Override
    public void startDownload() {
        List<String> iotidList = new ArrayList<>();
        iotidList.add(robotInfo.getDid());

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/batchUpgradeByUser")
                .setApiVersion("1.0.2")
                .setAuthType("")
                .addParam("", iotidList)
                .build();

        sendRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                if (callback != null) {
                    callback.onDownloadResult(false);
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200) {
                    EcoLogger.info(tag, "");
                    if (callback != null) {
                        callback.onDownloadResult(true);
                    }
                } else {
                    EcoLogger.info(tag, "=== FeiYan OTA not start update === " + response.getMessage());
                    if (callback != null) {
                        callback.onDownloadResult(false);

                    }
                }

            }
        });
    }


}
