/*
 * Runs BLE Wi-Fi provisioning against a cloud portal. The steps are a BLE scan, a device
 * connection, Wi-Fi credentials sent over BLE, a session key from the portal, repeated polls for
 * the setup result, and finally binding the device to the user. One shared instance holds the
 * connected device, the session key, the timeout flag and the last error code. Polling reads the
 * session key that preSmartConfig stores, so preSmartConfig runs first. Device requests need
 * connectDevice to have set the connected device. startTimeout starts the countdown whose expiry
 * stops further poll retries.
 */
package com.obrinex.module.wifi_config_v1.ble;

import logging.ErrorLogger;
import logging.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.util.ConfigDcModel;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.client.BleLocalDevice;
import com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType;
import com.elnolor.bluetooth_lib_client.client.ClientCallback;
import com.elnolor.bluetooth_lib_client.client.LocalBluetoothManager;
import com.elnolor.bluetooth_lib_client.client.BluetoothClient;
import com.elnolor.bluetooth_lib_client.client.ResultCallback;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.client.CollectionUtil;
import com.elnolor.bluetooth_lib_client.client.ScanCallback;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDynamicApConfig;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.MD5Util;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import callback.BluetoothMessageListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BleWifiConfigManager {

    private static final String LOG_TAG = "bleConfig";
    /**
     * Kept volatile for the double-checked locking in getInstance, so another thread never sees a
     * partly built instance.
     */
    private static volatile BleWifiConfigManager instance;
    /**
     * Replaced on every getInstance call, even after the instance exists, so the last context
     * passed in is the one every later request uses.
     */
    private static Context appContext;

    private Disposable pollDisposable;
    private Disposable timeoutDisposable;
    /**
     * Set only by a successful preSmartConfig reply with a non-empty sck2, and sent as sck on
     * every poll request.
     */
    private String sessionKey = "";
    /**
     * Cleared when a countdown starts and set when one completes. Once set, startPolling schedules
     * no more polls.
     */
    private boolean timedOut;

    private BleLocalDevice connectedDevice;
    private BluetoothClient scanner;

    /**
     * Filled with name, type and did from a successful poll reply. It can be replaced through
     * setDeviceInfo, and requestPollResult recreates it if it was set to null.
     */
    private CusDeviceInfo deviceInfo = new CusDeviceInfo();
    /**
     * Iteration in deviceListener works on a snapshot, so listeners can be added or removed while
     * a message is being delivered.
     */
    private CopyOnWriteArrayList<BluetoothMessageListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Never reset between operations. When a failure path reports getLastErrorCode without storing
     * a new code, it passes on this starting value or a code left from an earlier call.
     */
    private int lastErrorCode = 10000;

    /**
     * Every call goes through the static context assignment first. The lock is taken only while no
     * instance exists yet.
     */
    public static BleWifiConfigManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (BleWifiConfigManager.class) {
                if (instance == null) {
                    instance = new BleWifiConfigManager();
                }
            }
        }
        return instance;
    }

    public void startTimeout(TimeoutCallback callback) {
        startCountdown(callback);
    }

    // Counts down 121 seconds, then marks the configuration as timed out.
    private void startCountdown(TimeoutCallback callback) {
        timedOut = false;
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        // Emits 121 ticks one second apart, the first at once, so completion and onTimeout follow
        // the tick at 120 seconds. The earlier countdown is disposed first, so at most one timer
        // from this method runs and a disposed one never fires.
        timeoutDisposable = Flowable.intervalRange(0, 121, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    timedOut = true;
                    callback.onTimeout();
                })
                .doOnError(Throwable::printStackTrace)
                .subscribe();
    }

    public interface TimeoutCallback {
        void onTimeout();
    }

    /**
     * Asks the connected device for nearby Wi-Fi networks. rescan true sends startScan 1 and false
     * sends 0, and scanTime is always 20.
     */
    public void requestWifiList(boolean rescan) {
        Map<String, Object> params = new HashMap<>();
        params.put("startScan", rescan ? 1 : 0);
        params.put("scanTime", 20);

        TypedPayload<String> payload = new TypedPayload<>(BluetoohtPayloadType.JSON, new JSONObject(params).toString());
        // Needs connectDevice to have run, because a null connectedDevice throws here. Both reply
        // callbacks are empty, so this method reports nothing to the caller.
        connectedDevice.sendRequestWithTimeout("getWifiList", payload, 3000L, new ResultCallback<TypedPayload>() {
            @Override
            public void onSuccess(TypedPayload data) {
            }

            @Override
            public void onErr(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Gets the client the first time it is needed, or again after release has cleared it, and then
     * starts an LE scan that reports to cb.
     */
    public void startScan(ScanCallback cb) {
        ErrorLogger.log("BluetoothDevice", "开始扫描");
        if (scanner == null) {
            scanner = BluetoothClient.getInstance(appContext);
        }
        scanner.startScan(LocalBluetoothManager.ScanType.LE, cb);
    }

    /**
     * Null is ignored. Adding the same listener twice makes it receive each message twice.
     */
    public synchronized void addListener(BluetoothMessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes one occurrence, so a listener added twice is still registered after a single
     * removal.
     */
    public synchronized void removeListener(BluetoothMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Disposing the countdown means onTimeout will not fire and timedOut keeps its current value.
     * Requests already sent to the portal are not cancelled here.
     */
    public void stopPolling() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    public void stopScan() {
        if (scanner != null) {
            scanner.stopScan();
        }
    }

    private CopyOnWriteArrayList<BluetoothMessageListener> getListeners() {
        return listeners;
    }

    /**
     * Package-level accessors that the anonymous callbacks below use to read and update the shared
     * state.
     */
    CusDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    int getLastErrorCode() {
        return lastErrorCode;
    }

    BleLocalDevice getConnectedDevice() {
        return connectedDevice;
    }

    ClientCallback getDeviceListener() {
        return deviceListener;
    }

    void setLastErrorCode(int errorCode) {
        this.lastErrorCode = errorCode;
    }

    void setDeviceInfo(CusDeviceInfo info) {
        this.deviceInfo = info;
    }

    // Waits a few seconds before asking the server for the result again, unless the countdown has expired.
    private void startPolling(ConfigCallback callback) {
        if (timedOut) {
            return;
        }
        // Emits four ticks at 0, 1, 2 and 3 seconds, so the next poll request goes out about three
        // seconds after this call. The new subscription replaces pollDisposable without disposing
        // the old one.
        pollDisposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(v -> onPollTick(v))
                .doOnComplete(() -> onPollCompleted(callback))
                .subscribe();
    }

    private static void onPollTick(Long v) throws Exception {}

    private void onPollCompleted(ConfigCallback cb) throws Exception {
        requestPollResult(cb);
    }

    /**
     * Entry point for the first poll, which is sent at once. Later polls go through retryPolling
     * with the three-second wait.
     */
    void pollResult(ConfigCallback cb) {
        requestPollResult(cb);
    }

    public interface ConfigCallback {
        void onFail(int errorCode);
        void onSuccess(CusDeviceInfo deviceInfo);
    }

    public interface PreConfigCallback {
        void onFail(int errorCode, String errorMsg);
        void onSuccess(String sessionKey);
    }

    /**
     * Sends the Wi-Fi credentials, the stored user id and the timestamp to the device. When the
     * dynamic host config exists, it also sends the load-balancer host and the config values
     * combined with dc.
     */
    public void setApConfig(String dc, String ssid, String password, String timestamp, ResultCallback<TypedPayload> cb) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("s", ssid);
            jsonObj.put("p", password);
            jsonObj.put("u", ParamKey.getParam(appContext, ParamKey.USERIDKEY));
            jsonObj.put("ts", timestamp);

            // getDynamicHost is called again for each field it supplies, and both optional fields
            // are skipped when it returns null.
            if (DataParseUtil.getDynamicHost(appContext) != null) {
                String lb = DataParseUtil.getDynamicHost(appContext).ngiotLb;
                if (!TextUtils.isEmpty(lb)) {
                    jsonObj.put("lb", lb);
                }

                IOTDynamicApConfig iIOt = DataParseUtil.getDynamicHost(appContext).setApConfig;
                if (iIOt != null) {
                    ConfigDcModel configDcModel = new ConfigDcModel();
                    configDcModel.dc = dc;
                    configDcModel.a = iIOt.a;
                    configDcModel.r = iIOt.r;
                    configDcModel.v = iIOt.v;
                    // "i" holds the Gson output as a JSON string value, not as a nested JSON
                    // object.
                    jsonObj.put("i", new Gson().toJson(configDcModel));
                }
            }
        } catch (Exception e) {
            // A failure while building is only logged, and the payload is still sent with whatever
            // keys were added before it.
            ErrorLogger.logException(e);
        }

        TypedPayload<String> payload = new TypedPayload<>(BluetoohtPayloadType.JSON, jsonObj.toString());
        // The reply, or the timeout after 3000 ms, goes straight to the caller's cb.
        connectedDevice.sendRequestWithTimeout("setApConfig", payload, 3000L, cb);
    }

    /**
     * When ret is not ok, or sck2 is absent, onFail runs. A missing sck2 makes getString throw.
     */
    void preSmartConfig(PreConfigCallback cb) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("td", "PreWifiConfig0306");
            jsonObj.put("auth", IOTClient.getInstance(appContext).GetAuth());

            // The portal host comes from IOTClient on each call, so a host change applies to the
            // next request.
            String url = "https://" + IOTClient.getInstance(appContext).GetHost(HostType.PORTAL) + "/api/iot/devmanager.do";
            NetRequestUtil.getInstance(appContext).addJSONRequest(1, url, jsonObj, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {
                    Logger.e(LOG_TAG, "==preSmartConfig==>>" + result);
                    try {
                        JSONObject respObj = new JSONObject(result);
                        String retResult = respObj.optString("ret");

                        if (!TextUtils.isEmpty(retResult) && "ok".equalsIgnoreCase(retResult)) {
                            // An empty sck2 leaves the earlier sessionKey in place, and onSuccess
                            // then reports that earlier value.
                            if (!TextUtils.isEmpty(respObj.getString("sck2"))) {
                                sessionKey = respObj.getString("sck2");
                            }
                            if (cb != null) {
                                cb.onSuccess(sessionKey);
                            }
                        } else if (cb != null) {
                            // When the reply has no errno, the code reported is
                            // ErrCode.jsonDataErr, and the raw reply text goes with it as the
                            // message.
                            cb.onFail(respObj.optInt("errno", ErrCode.jsonDataErr), result);
                        }
                    } catch (JSONException e) {
                        ErrorLogger.logException(e);
                        if (cb != null) {
                            cb.onFail(ErrCode.jsonDataErr, e.getMessage());
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.e(LOG_TAG, "==preSmartConfig==>>" + errorCode);
                    if (cb != null) {
                        cb.onFail(errorCode, errorMsg);
                    }
                }
            });
        } catch (JSONException e) {
            // Only the puts above can throw here. In that case no request is sent and cb never
            // hears back.
            ErrorLogger.logException(e);
        }
    }

    /**
     * Success ends the poll with cb.onSuccess, and an errno other than 600 ends it with cb.onFail.
     * Other outcomes schedule another poll. Once timedOut is set, those retries stop without
     * calling cb, and the countdown's onTimeout is then the only signal.
     */
    private void requestPollResult(ConfigCallback cb) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("td", "PollSCResult");
            jsonObj.put("sck", sessionKey);
            jsonObj.put("auth", IOTClient.getInstance(appContext).GetAuth());

            String url = "https://" + IOTClient.getInstance(appContext).GetHost(HostType.PORTAL) + "/api/iot/devmanager.do";
            NetRequestUtil.getInstance(appContext).addCommJSONRequest(1, url, jsonObj, 5000, 0, "", new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {
                    Logger.e(LOG_TAG, "==pollEcoResult==>>" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject respObj = new JSONObject(result);

                            // A missing ret makes getString throw, and the catch below then
                            // retries instead of failing.
                            if ("ok".equals(respObj.getString("ret"))) {
                                String sn = respObj.optString("name");
                                String mid = respObj.optString("type");
                                String did = respObj.optString("did");

                                // Covers setDeviceInfo(null), so the fields below always have an
                                // object to write into.
                                if (getDeviceInfo() == null) {
                                    setDeviceInfo(new CusDeviceInfo());
                                }

                                getDeviceInfo().sn = sn;
                                getDeviceInfo().mid = mid;
                                getDeviceInfo().did = did;

                                cb.onSuccess(getDeviceInfo());
                                return;
                            }

                            // errno is compared as text, so the number 600 and the string "600"
                            // both mean keep polling. A missing errno throws and leads to a retry.
                            if (!"600".equals(String.valueOf(respObj.get("errno")))) {
                                cb.onFail(Integer.valueOf(String.valueOf(respObj.get("errno"))));
                                return;
                            }

                            // The retry is scheduled before subCode is read. That is safe because
                            // the next request waits about three seconds, and the stored code is
                            // only read when a later failure calls cb.onFail.
                            retryPolling(cb);
                            // subCode 0 stores ErrCode.ConfigAnotherRequestArr and 1 stores
                            // ErrCode.ConfigRequestEnd. A missing or other value leaves the last
                            // error code unchanged.
                            if (respObj.isNull("subCode")) {
                                return;
                            }

                            if (respObj.optInt("subCode", -1) == 0) {
                                setLastErrorCode(ErrCode.ConfigAnotherRequestArr);
                            } else if (1 == respObj.optInt("subCode", -1)) {
                                setLastErrorCode(ErrCode.ConfigRequestEnd);
                            }
                        } catch (JSONException e) {
                            ErrorLogger.logException(e);
                            setLastErrorCode(ErrCode.jsonDataErr);
                            retryPolling(cb);
                        }
                        return;
                    }

                    // An empty reply body counts as not ready yet and is retried without touching
                    // the last error code.
                    retryPolling(cb);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.e(LOG_TAG, "==pollEcoResult==>>errCode :" + errorCode + ", errMsg :" + errorMsg);
                    // Only connection and network errors keep their own code, and every other
                    // failure is stored as ErrCode.SmartConfigNetTimeout.
                    if (errorCode == ErrCode.NoConnectionError || errorCode == ErrCode.NetworkError) {
                        setLastErrorCode(errorCode);
                    } else {
                        setLastErrorCode(ErrCode.SmartConfigNetTimeout);
                    }

                    // Only errorCode 5 or 401 ends polling here, reporting the code stored just
                    // above. Every other failure is retried until the countdown expires.
                    if (errorCode == 5 || errorCode == 401) {
                        cb.onFail(getLastErrorCode());
                    } else {
                        retryPolling(cb);
                    }
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Never retries. Every reply other than ret ok, and every network error, reaches cb.onFail.
     */
    public void bindUser(CusDeviceInfo deviceInfo, ConfigCallback cb) {
        // The nested auth object identifies the device by the name, did, mid, res and ts carried
        // in deviceInfo.
        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject authObj = new JSONObject();
            authObj.put("with", "device");
            authObj.put("name", deviceInfo.sn);
            authObj.put("did", deviceInfo.did);
            authObj.put("mid", deviceInfo.mid);
            authObj.put("res", deviceInfo.res);
            authObj.put("ts", deviceInfo.ts);
            // The signature is the MD5 of the literal prefix joined with deviceInfo.md5.
            authObj.put("sign", MD5Util.md5("COMPANY" + deviceInfo.md5));

            jsonObj.put("td", "BindUser");
            jsonObj.put("user", ParamKey.getParam(appContext, ParamKey.USERIDKEY));
            jsonObj.put("device", deviceInfo.did);
            jsonObj.put("resource", deviceInfo.res);
            jsonObj.put("auth", authObj);

            // Binding posts to the /api/dim path, while the presmart and poll steps post to
            // /api/iot.
            String url = "https://" + IOTClient.getInstance(appContext).GetHost(HostType.PORTAL) + "/api/dim/devmanager.do";
            NetRequestUtil.getInstance(appContext).addCommJSONRequest(1, url, jsonObj, 5000, 0, "", new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {
                    Logger.e(LOG_TAG, "==pollEcoResult==>>" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject respObj = new JSONObject(result);

                            if ("ok".equals(respObj.getString("ret"))) {
                                cb.onSuccess(deviceInfo);
                                return;
                            }

                            if (!"600".equals(String.valueOf(respObj.get("errno")))) {
                                cb.onFail(Integer.valueOf(String.valueOf(respObj.get("errno"))));
                                return;
                            }
                            // With errno 600 the subCode only updates the stored error, and
                            // control then falls through to the onFail below instead of retrying.
                            if (respObj.optInt("subCode", -1) == 0) {
                                setLastErrorCode(ErrCode.ConfigAnotherRequestArr);
                            } else if (1 == respObj.optInt("subCode", -1)) {
                                setLastErrorCode(ErrCode.ConfigRequestEnd);
                            }
                        } catch (JSONException e) {
                            ErrorLogger.logException(e);
                            setLastErrorCode(ErrCode.jsonDataErr);
                        }
                    }
                    // Reached for an empty reply, for a JSON error, and for errno 600. Each
                    // reports the stored code, which may come from an earlier step when subCode
                    // matched nothing.
                    cb.onFail(getLastErrorCode());
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.e(LOG_TAG, "==pollEcoResult==>>errCode :" + errorCode + ", errMsg :" + errorMsg);
                    if (errorCode == ErrCode.NoConnectionError || errorCode == ErrCode.NetworkError) {
                        setLastErrorCode(errorCode);
                    } else {
                        setLastErrorCode(ErrCode.SmartConfigNetTimeout);
                    }

                    // Unlike polling, every network failure ends the bind at once, with the mapped
                    // code.
                    cb.onFail(getLastErrorCode());
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Every retry path in requestPollResult goes through startPolling, so each one honours the
     * timedOut check and the three-second wait.
     */
    private void retryPolling(ConfigCallback cb) {
        startPolling(cb);
    }

    // Forwards device messages to every listener subscribed to the topic, or to all topics.
    private ClientCallback deviceListener = new ClientCallback() {
        // Assigned as a field initializer, so it exists before any method runs and the null checks
        // in connectDevice always pass.
        @Override
        public void request(String typeStr, TypedPayload<String> resp) {
            ErrorLogger.log("BluetoothDevice", "topic = " + typeStr + " ;respond = " + resp.getPayload());
            CopyOnWriteArrayList<BluetoothMessageListener> listeners = getListeners();

            for (BluetoothMessageListener listener : listeners) {
                // A listener with topics gets the message once for each matching entry, so a topic
                // listed twice delivers twice.
                if (listener.getTopics() != null && listener.getTopics().length != 0) {
                    String[] types = listener.getTopics();
                    for (String type : types) {
                        if (type.equals(typeStr)) {
                            listener.onBluetoothMessage(typeStr, resp);
                        }
                    }
                } else {
                    // A listener with a null or empty topic array receives every topic.
                    listener.onBluetoothMessage(typeStr, resp);
                }
            }
        }

        // Messages with a client id and a request id are only logged and never reach the
        // listeners.
        @Override
        public void requestWithArgs(String classId, String deviceId, String typeStr, TypedPayload<String> resp) {
            ErrorLogger.log("BluetoothDevice", "remoteClientID = " + classId + " ;reqRespID = " + deviceId + " ;topic = " + typeStr + " ;respond = " + resp.getPayload());
        }
    };

    /**
     * Stops any scan before connecting. The listeners learn the outcome through the two synthetic
     * topics sent below.
     */
    public void connectDevice(BluetoothIBridgeDevice deviceBridge) {
        stopScan();

        // Replaces the field without destroying a device connected earlier.
        connectedDevice = (BleLocalDevice) BleLocalDevice.getInstance(appContext, deviceBridge);
        connectedDevice.connect(new CollectionUtil() {
            @Override
            public void onConnectionSuccess() {
                ErrorLogger.log("BluetoothDevice", "onConnectionSuccess");
            }

            @Override
            public void onConnectionFail(int status) {
                ErrorLogger.log("BluetoothDevice", "onConnectionFail");
                if (getDeviceListener() != null) {
                    // Failure is reported to the listeners as a message with an empty JSON
                    // payload. Nothing is registered on the device.
                    getDeviceListener().request("BLUETOOTH_Peri_connect_fail", new TypedPayload<>(BluetoohtPayloadType.JSON, ""));
                }
            }

            @Override
            public void onDiscoverServicesFail(int deviceId) {
                ErrorLogger.log("BluetoothDevice", "onDiscoverServicesFail");
            }

            @Override
            public void onDiscoverServicesSuccess() {
                ErrorLogger.log("BluetoothDevice", "onDiscoverServicesSuccess");

                // The device callback is registered before the connected notice, so listeners
                // reacting to that notice can already receive device messages.
                getConnectedDevice().setCallback(null, getDeviceListener());
                if (getDeviceListener() != null) {
                    getDeviceListener().request("BLUETOOTH_Peri_connect_noty", new TypedPayload<>(BluetoohtPayloadType.JSON, ""));
                }
            }
        });
    }

    /**
     * After this, requestWifiList and setApConfig need connectDevice again before they can reach a
     * device.
     */
    public void disconnectDevice() {
        if (connectedDevice != null) {
            connectedDevice.destroy();
            connectedDevice = null;
        }
    }

    /**
     * Frees both the scanner and the device. A later startScan fetches a new client, and the
     * timers still need stopPolling.
     */
    public void release() {
        if (scanner != null) {
            scanner.release();
            scanner = null;
        }
        if (connectedDevice != null) {
            connectedDevice.destroy();
            connectedDevice = null;
        }
    }
}
