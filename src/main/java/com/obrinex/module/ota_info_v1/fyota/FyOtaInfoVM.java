/*
 * Queries a cloud IoT API for the firmware version and OTA progress of the device in robotInfo,
 * starts an upgrade there, and reports each outcome through the inherited callback. requestOta
 * chooses the path: with no known firmwareVersion it calls queryInfoByUser, which stores
 * firmwareVersion and newVersionInfo and then chains into queryProgressByUser; otherwise it goes
 * straight to queryProgressByUser. OtaStatusParser turns progress replies into an OTA, which is
 * kept in the ota field and saved. checkFirmwareUpdate only hands back the newVersionInfo cached
 * by an earlier successful info query. The poll task runs on a handler bound to the main looper.
 */
package com.obrinex.module.ota_info_v1.fyota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.obrinex.module.ota_info_v1.BaseOtaVM;
import com.obrinex.module.ota_info_v1.ModuleLauncher;
import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.module.ota_info_v1.pojo.OTA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FyOtaInfoVM extends BaseOtaVM {
    private final String tag = FyOtaInfoVM.class.getSimpleName();

    private static FyOtaInfoVM instance;
    /**
     * Built only when queryInfoByUser succeeds with a currentVersion, so it stays null until then
     * and checkFirmwareUpdate reports null.
     */
    protected NewVersionInfo newVersionInfo;

    /**
     * Registers this instance as the launcher's data receiver and binds the handler to the main
     * looper, so tasks posted to it run on the main thread.
     */
    private FyOtaInfoVM() {
        this.launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the instance lazily; after releaseInstance clears it, the next call builds a new one
     * and registers it with the launcher again.
     */
    public static FyOtaInfoVM getInstance() {
        if (instance == null) {
            synchronized (FyOtaInfoVM.class) {
                instance = new FyOtaInfoVM();
            }
        }
        return instance;
    }

    /**
     * Failures of the progress query end here and are reported as onOtaUpdated(null), not as a
     * version check result.
     */
    protected void onUserInfoFailed(String errMsg) {
        logging.Logger.error(tag, "" + errMsg);
        if (callback != null) {
            callback.onOtaUpdated(null);
        }
    }

    /**
     * Failures of the version-info query are reported as onVersionChecked(null).
     */
    protected void onVersionInfoFailed(String errMsg) {
        logging.Logger.error(tag, "" + errMsg);
        if (callback != null) {
            callback.onVersionChecked(null);
        }
    }

    protected void onOtaInfoReceived(OTA ota) {
        // The ota field is updated even when no callback is set, but the OTA is saved only when
        // one is.
        this.ota = ota;
        if (callback != null) {
            saveOta(ota);
            callback.onOtaUpdated(ota);
        }
    }

    /**
     * Asks for the upgrade progress of this device against the version in firmwareVersion; both
     * requestOta and queryInfoByUser lead here.
     */
    protected void queryProgressByUser() {
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/progress/getByUser")
                .setApiVersion("1.0.2")
                .setAuthType("")
                .addParam("", robotInfo.getDid())
                .addParam("version", firmwareVersion).build();

        sendRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                onUserInfoFailed("getByUser failure");
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // A 9146 reply is handled like 200 and passed to the same parser call. A reply of
                // either code without data, any other code and a transport failure all end in
                // onUserInfoFailed.
                if (response.getCode() == 200 || response.getCode() == 9146) {
                    JSONObject data = (JSONObject) response.getData();
                    if (data == null) {
                        onUserInfoFailed("queryByUser not has data " + response.getCode());
                    } else {
                        // isForce is passed as 0, so OTAs from this path are never marked forced.
                        OTA ota = OtaStatusParser.parseUpgradeInfo(data, response.getCode(), firmwareVersion, 0);
                        onOtaInfoReceived(ota);
                    }
                } else {
                    onUserInfoFailed("getByUser failed " + response.getCode());
                }
            }
        });
    }

    /**
     * Fetches the current and target firmware version; on success it caches the target version and
     * change log and starts the progress query.
     */
    protected void queryInfoByUser() {
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/info/queryByUser")
                .setApiVersion("1.0.2")
                .setAuthType("")
                .addParam("", robotInfo.getDid()).build();

        sendRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                onVersionInfoFailed("queryByUser failure");
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200 || response.getCode() == 9132) {
                    JSONObject data = (JSONObject) response.getData();
                    // With no data, firmwareVersion is cleared so the next requestOta repeats this
                    // query, and an idle OTA with zero progress, result and flags is reported
                    // instead of a progress reply.
                    if (data == null) {
                        logging.Logger.error(tag, "" + response.getCode());

                        firmwareVersion = "";
                        OTA ota = new OTA();
                        ota.setStatus("idle");
                        ota.setResult(0);
                        ota.setVer("1.0.1"); // default fw version
                        ota.setProgress(0);
                        ota.setIsForce(0);
                        ota.setSupportAuto(0);
                        ota.setAutoSwitch(0);

                        onOtaInfoReceived(ota);

                    } else {
                        logging.Logger.debug(tag, "" + data.toString());
                        String currentVers = data.optString("currentVersion");
                        // firmwareVersion is assigned before the currentVersion check, so it keeps
                        // the value from "version" even when the branch below reports failure; if
                        // that value is not empty, requestOta skips this query next time.
                        firmwareVersion = data.optString("version");
                        String upgradeLog = data.optString("desc");

                        if (TextUtils.isEmpty(currentVers)) {
                            onVersionInfoFailed("queryByUser not has currentVersion " + response.getCode());
                        } else {
                            // The progress query is sent before newVersionInfo is filled in, and
                            // newVersionInfo is always built with force false.
                            queryProgressByUser();

                            newVersionInfo = new NewVersionInfo();
                            newVersionInfo.changeLog = upgradeLog;
                            newVersionInfo.version = firmwareVersion;
                            newVersionInfo.force = false;
                        }
                    }
                } else {
                    onVersionInfoFailed("queryByUser failed " + response.getCode());
                }
            }
        });
    }

    /**
     * 发起请求
     */
    protected void sendRequest(IoTRequest request, IoTCallback callback) {
        // A new factory is created for every request; its client sends the request and replies
        // come back through the given IoTCallback.
        IoTAPIClientFactory ioTAPIClientFactory = new IoTAPIClientFactory();
        ioTAPIClientFactory.getClient().send(request, callback);
    }

    @Override
    public void reset() {
        // Re-queries only while the last known OTA is downloading; in any other state, or with no
        // OTA yet, reset does nothing.
        if (ota != null && "downloading".equalsIgnoreCase(ota.getStatus())) {
            requestOta();
        }
    }

    @Override
    public void releaseInstance() {
        // Clears the singleton first, then stops the timeout task, the poll task through
        // onConnectionChanged(false), and the retry task.
        instance = null;
        toggleTimeoutTask(false);
        onConnectionChanged(false);
        toggleRetryTask(false);
    }

    @Override
    public void requestOta() {
        // Example: on the first call firmwareVersion is empty, so queryInfoByUser runs; once it
        // stores a non-empty version, later calls go straight to queryProgressByUser with that
        // version.
        if (TextUtils.isEmpty(firmwareVersion)) {
            queryInfoByUser();
        } else {
            queryProgressByUser();
        }
    }

    @Override
    public void checkFirmwareUpdate(Context context, String robotId) {
        // context and robotId are not used; with robotInfo unset the result is null, otherwise
        // whatever newVersionInfo holds, which may also be null. Nothing is reported without a
        // callback.
        if (callback != null) {
            if (robotInfo == null) {
                callback.onVersionChecked(null);
            } else {
                callback.onVersionChecked(newVersionInfo);
            }
        }
    }

    @Override
    public void setAutoSwitch(boolean autoSwitch) {

    }

    @Override
    public void receiveData(String topic, String payload) {
        logging.Logger.info("=======>", "name:" + topic + "===payload===" + payload);
    }

    @Override
    public void onConnectionChanged(boolean start) {
        logging.Logger.info("", "=== FeiYan OTA start downloading task:" + start);
        // Starting posts one poll task after 500 ms and is ignored while a task already exists;
        // stopping removes any pending run and clears the field so a later start posts afresh.
        if (start) {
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

    @Override
    public void startDownload() {
        // Requires robotInfo to be set. The device id is sent inside a list, so the batch endpoint
        // receives a batch of one device.
        List<String> iotIds = new ArrayList<>();
        iotIds.add(robotInfo.getDid());

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/batchUpgradeByUser")
                .setApiVersion("1.0.2")
                .setAuthType("")
                .addParam("", iotIds).build();

        sendRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                if (callback != null) {
                    callback.onDownloadResult(false);
                }
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Only code 200 counts as a started download; any other code and a transport
                // failure both report onDownloadResult(false).
                if (response.getCode() == 200) {
                    logging.Logger
                            .debug(tag, "");

                    if (callback != null) {
                        callback.onDownloadResult(true);
                    }
                } else {
                    logging.Logger
                            .debug(tag, "=== FeiYan OTA not start update === " + response.getMessage());
                    if (callback != null) {
                        callback.onDownloadResult(false);
                    }
                }
            }
        });
    }
}
