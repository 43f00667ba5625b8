/*
 * Drives Bluetooth-assisted network setup of a device. It scans for and connects to the device,
 * sends it network settings over the Bluetooth client, asks a portal server whether the device has
 * come online, and binds the device to the user. The expected order is preSmartConfig to get the
 * session key, setApConfig on a client made by connectDevice, then startTimeout and pollDevice.
 * pollDevice re-polls every few seconds until the server answers, fails hard or the 120-second
 * timer sets timedOut. Bluetooth replies, plus two connection topics made up here, fan out to
 * registered ConfigApi listeners filtered by feature topic.
 */
package com.obrinex.module.wifi_config_v1.ble;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.util.ConfigDcModel;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType;
import com.elnolor.bluetooth_lib_client.client.BluetoothDeviceClient;
import com.elnolor.bluetooth_lib_client.client.BluetoothScanner;
import com.elnolor.bluetooth_lib_client.client.ConnectionListener2;
import com.elnolor.bluetooth_lib_client.client.DeviceCallback;
import com.elnolor.bluetooth_lib_client.client.DeviceRequest;
import com.elnolor.bluetooth_lib_client.client.LocalBluetoothManager;
import com.elnolor.bluetooth_lib_client.client.PayloadResponse;
import com.elnolor.bluetooth_lib_client.client.ResponseCallback;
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

import wifi.config.api.ConfigApi;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备蓝牙连接配网管理
 */
public class DeviceConfigManager {
    private static final String TAG = "bleConfig";
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile DeviceConfigManager instance;
    /**
     * Static and replaced on every getInstance call, so all network and Bluetooth helpers use the
     * context of the most recent caller.
     */
    private static Context context;
    /**
     * Session key from the last successful preSmartConfig, sent as "sck" when polling; stays empty
     * until then.
     */
    private String sessionKey = "";
    /**
     * Set only when the 120-second timer completes and reset when it restarts; schedulePoll checks
     * it to end the retry loop.
     */
    private boolean timedOut = false;


    /**
     * timeoutDisposable holds the overall deadline, pollDisposable the short delay before the next
     * poll; cancelTimers disposes both.
     */
    private Disposable timeoutDisposable, pollDisposable;

    private BluetoothScanner scanner;
    private BluetoothDeviceClient device;

    /**
     * Reused across polls; a successful poll overwrites only sn, mid and did and hands this same
     * object to the callback.
     */
    private CusDeviceInfo deviceInfo = new CusDeviceInfo();

    /**
     * Copy-on-write so handleResponse can iterate while listeners are added or removed on other
     * threads.
     */
    private CopyOnWriteArrayList<ConfigApi> listeners = new CopyOnWriteArrayList<>();

    /**
     * The context is stored before the null check, so even calls that find the instance already
     * built swap the shared context.
     */
    public static DeviceConfigManager getInstance(Context mContext) {
        context = mContext;
        if (instance == null) {
            synchronized (DeviceConfigManager.class) {
                if (instance == null) {
                    instance = new DeviceConfigManager();

                }
            }
        }
        return instance;
    }


    private void startTimeoutTimer(TimeoutListener timeoutCallback) {
        timedOut = false;
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        // intervalRange(0, 121, 0, 1 s) emits 0 through 120, starting at once and then once a
        // second, so completion and onTimeoutReached come about 120 seconds after the call, on the
        // main thread. Any earlier timer is disposed first so only one deadline is pending.
        timeoutDisposable = Flowable.intervalRange(0, 120 + 1
                , 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> onTimeoutReached(timeoutCallback))
                .doOnError(Throwable::printStackTrace)
                .subscribe();
    }


    /**
     * timedOut is set before the listener runs, so a poll that answers after this point does not
     * queue another round.
     */
    private void onTimeoutReached(TimeoutListener TimeoutListener) throws Exception {
        timedOut = true;
        TimeoutListener.onTimeout();
    }

    private void pollResult(DeviceConfigCallback callback) {
        // Asks the portal whether the device tied to sessionKey has finished setup. Each non-final
        // answer queues the next call through schedulePoll, so the loop ends only on success, on a
        // definite error or at the timeout.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("td", "PollSCResult");
            jsonObject.put("sck", sessionKey);
            jsonObject.put("auth", IOTClient.getInstance(context).GetAuth());
            NetRequestUtil.getInstance(context).addCommJSONRequest(1, "https://"
                    + IOTClient.getInstance(context).GetHost(HostType.PORTAL)
                    + "/api/iot/devmanager.do", jsonObject, 5 * 1000, 0, "", new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String respond) {
                    Logger.log(TAG, "==pollEcoResult==>>" + respond);
                    if (!TextUtils.isEmpty(respond)) {
                        try {
                            JSONObject jsonObject = new JSONObject(respond);
                            // getString throws when "ret" is missing, which lands in the
                            // JSONException branch and keeps polling with jsonDataErr recorded.
                            if ("ok".equals(jsonObject.getString("ret"))) {
                                String name = jsonObject.optString("name");
                                String mid = jsonObject.optString("type");
                                String did = jsonObject.optString("did");
                                if (deviceInfo == null) {
                                    deviceInfo = new CusDeviceInfo();
                                }
                                deviceInfo.sn = name;
                                deviceInfo.mid = mid;
                                deviceInfo.did = did;
                                callback.onSuccess(deviceInfo);
                            } else if ("600".equals(String.valueOf(jsonObject.get("errno")))) {//go on poll
                                schedulePoll(callback);
                                if (!jsonObject.isNull("subCode")) {
                                    if (jsonObject.optInt("subCode", -1) == 0) {
                                        errorCode = ErrCode.ConfigAnotherRequestArr;
                                    } else if (1 == jsonObject.optInt("subCode", -1)) {
                                        errorCode = ErrCode.ConfigRequestEnd;
                                    }
                                }
                            } else {
                                // Any other errno ends the loop and reaches the callback as an
                                // integer, e.g. errno "12" becomes onError(12).
                                callback.onError(Integer.valueOf(String.valueOf(jsonObject.get("errno"))));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorCode = ErrCode.jsonDataErr;
                            schedulePoll(callback);
                        }
                    } else {
                        // An empty body is treated like a not-ready answer and polled again.
                        schedulePoll(callback);
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    Logger.log(TAG, "==pollEcoResult==>>errCode :" + errCode + ", errMsg :" + msg);
                    // Network-type failures keep their own code; every other failure is recorded
                    // as SmartConfigNetTimeout. Only errCode 5 or 401 stops polling, and the
                    // callback then gets this mapped code, not the raw errCode.
                    if (errCode == ErrCode.NoConnectionError || errCode == ErrCode.NetworkError) {
                        errorCode = errCode;
                    } else {
                        errorCode = ErrCode.SmartConfigNetTimeout;
                    }
                    if (errCode == 5 || errCode == 401) {
                        callback.onError(errorCode);

                    } else {
                        schedulePoll(callback);

                    }
                }
            });
        } catch (JSONException e) {
            // If building the request fails, nothing is sent and the callback is never called,
            // which also ends the poll loop.
            e.printStackTrace();
        }
    }

    private void schedulePoll(DeviceConfigCallback callback) {
        // Once the overall timer has fired no further poll is queued, though a request already in
        // flight still delivers its result.
        if (timedOut) {
            return;
        }
        // intervalRange(0, 4, 0, 1 s) emits at 0, 1, 2 and 3 seconds and completes after the last
        // one, so the next poll starts about 3 seconds later on the main thread.
        pollDisposable = Flowable.intervalRange(0, 3 + 1,
                        0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                })
                .doOnComplete(() -> retryPoll(callback))
                .subscribe();


    }

    private void retryPoll(DeviceConfigCallback callback) throws Exception {
        pollResult(callback);
    }

    /**
     * Called on the main thread when the 120-second timer completes.
     */
    public interface TimeoutListener {
        void onTimeout();
    }

    /**
     * The scanner is created once and reused; each call starts a new LE scan that reports found
     * devices to the given callback.
     */
    public void addScanner(DeviceCallback callback) {
        if (null == scanner) {
            scanner = BluetoothScanner.getInstance(context);
        }
        scanner.startScan(LocalBluetoothManager.ScanType.LE, callback);
    }

    /**
     * Null listeners are ignored; duplicates are kept, and each copy receives every matching
     * response.
     */
    public synchronized void addListener(ConfigApi configApi) {
        if (configApi != null) {
            listeners.add(configApi);
        }
    }

    public synchronized void removeListener(ConfigApi configApi) {
        listeners.remove(configApi);
    }


    // 蓝牙指令数据回调
    private DeviceRequest bridgeListener = new DeviceRequest() {
        // A listener with null or empty features receives every topic. Otherwise it receives the
        // topic once for each equal entry in its features, so a repeated feature delivers the same
        // response twice.
        @Override
        public void handleResponse(String topic, PayloadResponse<String> respond) {
            String log = "topic = " + topic + " ;respond = " + respond.getBody();
            for (ConfigApi listener : listeners) {
                if (listener.getFeatures() == null || listener.getFeatures().length == 0) {
                    listener.queryConfig(topic, respond);
                } else {
                    for (String feature : listener.getFeatures()) {
                        if (feature.equals(topic)) {
                            listener.queryConfig(topic, respond);
                        }
                    }
                }

            }
        }

        @Override
        public void handleEvent(String remoteClientID, String reqRespID, String topic, PayloadResponse<String> respond) {
            String log = "remoteClientID = " + remoteClientID + " ;reqRespID = " + reqRespID + " ;topic = " + topic + " ;respond = " + respond.getBody();
        }
    };

    // 设置配网信息
    public void setApConfig(String dc, String s, String p, String ts, ResponseCallback<PayloadResponse> callback) {
        // s, p, the stored user id and ts always go in. "lb" and "i" are added only when a dynamic
        // host config exists: "lb" only if non-empty, and "i" holds the ConfigDcModel serialized
        // by Gson as a string inside the JSON.
        JSONObject apConfig = new JSONObject();
        try {
            apConfig.put("s", s);
            apConfig.put("p", p);
            apConfig.put("u", ParamKey.getParam(context, ParamKey.USERIDKEY));
            apConfig.put("ts", ts);
            if (DataParseUtil.getDynamicHost(context) != null) {
                String lb = DataParseUtil.getDynamicHost(context).ngiotLb;
                if (!TextUtils.isEmpty(lb))
                    apConfig.put("lb", lb);
                IOTDynamicApConfig apConfig2 = DataParseUtil.getDynamicHost(context).setApConfig;
                if (apConfig2 != null) {
                    ConfigDcModel configDcModel = new ConfigDcModel();
                    configDcModel.dc = dc;
                    configDcModel.a = apConfig2.a;
                    configDcModel.r = apConfig2.r;
                    configDcModel.v = apConfig2.v;
                    Gson gson = new Gson();
                    apConfig.put("i", gson.toJson(configDcModel));
                }
            }
        } catch (Exception e) {
            // Any exception while building is swallowed, so the request is still sent with
            // whatever fields were put before it.
            e.printStackTrace();
        }
        PayloadResponse<String> request = new PayloadResponse<>(BluetoohtPayloadType.JSON, apConfig.toString());
        // device must have been created by connectDevice, or this throws a NullPointerException;
        // the reply or a failure goes to callback, with a timeout argument of 3000.
        device.sendRequestWithTimeout("setApConfig", request, 3000, callback);
    }

    // 超时结果返回
    public void startTimeout(TimeoutListener timeoutListener) {
        // Restarts the 120-second deadline; call it before pollDevice so the poll loop is bounded.
        startTimeoutTimer(timeoutListener);
    }

    public void cancelTimers() {
        // Disposing stops a pending re-poll and the deadline but leaves timedOut as it was.
        if (null != pollDisposable) {
            pollDisposable.dispose();
        }
        if (null != timeoutDisposable) {
            timeoutDisposable.dispose();
        }
    }

    // 停止扫描
    public void stopScan() {
        if (null != scanner) {
            scanner.stopScan();
        }
    }


    //蓝牙绑定设备
    public void bindUser(CusDeviceInfo info, DeviceConfigCallback callback) {
        // Binds the device to the current user with a single request; unlike polling, no outcome
        // is retried, and every non-ok path ends in callback.onError.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject auth = new JSONObject();
            auth.put("with", "device");
            auth.put("name", info.sn);
            auth.put("did", info.did);
            auth.put("mid", info.mid);
            auth.put("res", info.res);
            auth.put("ts", info.ts);
            // sign is the MD5 of a fixed prefix followed by info.md5.
            auth.put("sign", MD5Util.md5("COMPANY" + info.md5));
            jsonObject.put("td", "BindUser");
            jsonObject.put("user", ParamKey.getParam(context, ParamKey.USERIDKEY));
            jsonObject.put("device", info.did);
            jsonObject.put("resource", info.res);
            jsonObject.put("auth", auth);
            NetRequestUtil.getInstance(context).addCommJSONRequest(1, "https://"
                    + IOTClient.getInstance(context).GetHost(HostType.PORTAL)
                    + "/api/dim/devmanager.do", jsonObject, 5 * 1000, 0, "", new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String respond) {
                    Logger.log(TAG, "==pollEcoResult==>>" + respond);
                    if (!TextUtils.isEmpty(respond)) {
                        try {
                            JSONObject jsonObject = new JSONObject(respond);
                            if ("ok".equals(jsonObject.getString("ret"))) {
                                callback.onSuccess(info);
                            } else if ("600".equals(String.valueOf(jsonObject.get("errno")))) {
                                if (!jsonObject.isNull("subCode")) {
                                    if (jsonObject.optInt("subCode", -1) == 0) {
                                        errorCode = ErrCode.ConfigAnotherRequestArr;
                                    } else if (1 == jsonObject.optInt("subCode", -1)) {
                                        errorCode = ErrCode.ConfigRequestEnd;
                                    }
                                }
                                callback.onError(errorCode);
                            } else {
                                callback.onError(Integer.valueOf(String.valueOf(jsonObject.get("errno"))));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorCode = ErrCode.jsonDataErr;
                            callback.onError(errorCode);
                        }
                    } else {
                        // An empty reply also reports the last stored errorCode.
                        callback.onError(errorCode);
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    Logger.log(TAG, "==pollEcoResult==>>errCode :" + errCode + ", errMsg :" + msg);
                    if (errCode == ErrCode.NoConnectionError || errCode == ErrCode.NetworkError) {
                        errorCode = errCode;
                    } else {
                        errorCode = ErrCode.SmartConfigNetTimeout;
                    }
                    // Every failure reaches the callback with the mapped errorCode.
                    callback.onError(errorCode);
                }
            });
        } catch (JSONException e) {
            // If building the request fails, nothing is sent and the callback is never called.
            e.printStackTrace();
        }

    }

    /**
     * Shared by polling and binding and overwritten on each failure, so it holds the most recent
     * mapped code; 10000 until the first one.
     */
    private int errorCode = 10000;

    // 停止蓝牙设备
    public void disconnectDevice() {
        // Destroys the client and clears the reference, so setApConfig and getWifiList need a new
        // connectDevice afterwards.
        if (null != device) {
            device.destroyDevice();
            device = null;
        }
    }

    // 销毁蓝牙设备
    public void release() {
        // Clears the scanner as well, so the next addScanner calls BluetoothScanner.getInstance
        // again.
        if (scanner != null) {
            scanner.release();
            scanner = null;
        }
        if (device != null) {
            device.destroyDevice();
            device = null;
        }
    }


    // 连接蓝牙设备
    public void connectDevice(BluetoothIBridgeDevice conDevice) {
        // Scanning stops first; the new client replaces any previous one without destroying it, so
        // disconnectDevice should run before switching devices.
        stopScan();
        device = (BluetoothDeviceClient) BluetoothDeviceClient.create(context, conDevice);
        device.setConnectListener(new ConnectionListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                // On onStop the bridge listener is set as the client's event callback, and
                // listeners interested in "BLUETOOTH_Peri_connect_noty" get an empty JSON body.
                device.setEventCallback(null, bridgeListener);
                if (bridgeListener != null) {
                    bridgeListener.handleResponse("BLUETOOTH_Peri_connect_noty", new PayloadResponse<>(BluetoohtPayloadType.JSON, ""));
                }
            }

            @Override
            public void onError(int i) {
            }

            @Override
            public void onProgress(int i) {
                // Each progress report is forwarded as "BLUETOOTH_Peri_connect_fail" with an empty
                // body, however many times it fires.
                if (bridgeListener != null) {
                    bridgeListener.handleResponse("BLUETOOTH_Peri_connect_fail", new PayloadResponse<>(BluetoohtPayloadType.JSON, ""));
                }
            }
        });
    }

    // 设备准备连接AP配网
    void preSmartConfig(PreConfigCallback callback) {
        // Requests a session key from the portal; its success value is what pollResult later sends
        // as "sck", so this must succeed before pollDevice.
        JSONObject obj = new JSONObject();
        try {
            obj.put("td", "PreWifiConfig0306");
            obj.put("auth", IOTClient.getInstance(context).GetAuth());
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/iot/devmanager.do", obj, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String respond) {
                    Logger.log(TAG, "==preSmartConfig==>>" + respond);
                    try {
                        JSONObject root = new JSONObject(respond);
                        String ret = root.optString("ret");
                        if (!TextUtils.isEmpty(ret)) {
                            if ("ok".equalsIgnoreCase(ret)) {
                                // A reply without "sck2" throws and reports a failure. An empty
                                // "sck2" keeps the previous session key. A "ret" other than ok
                                // also reports a failure.
                                if (!TextUtils.isEmpty(root.getString("sck2"))) {
                                    sessionKey = root.getString("sck2");
                                }
                                if (callback != null)
                                    callback.onSuccess(sessionKey);
                                return;
                            }
                        }
                        // Reached when "ret" is empty or not ok; the server errno is used if
                        // present, else jsonDataErr, with the raw reply as message.
                        if (callback != null)
                            callback.onFailure(root.optInt("errno", ErrCode.jsonDataErr), respond);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onFailure(ErrCode.jsonDataErr, e.getMessage());
                    }

                }

                @Override
                public void onFail(int errCode, String msg) {
                    Logger.log(TAG, "==preSmartConfig==>>" + errCode);
                    if (callback != null) {
                        callback.onFailure(errCode, msg);
                    }
                }
            });
        } catch (JSONException e) {
            // If building the request fails, nothing is sent and the callback is never called.
            e.printStackTrace();
        }
    }

    // 查询配网结果
    void pollDevice(DeviceConfigCallback callback) {
        // Runs the first poll at once; later rounds are spaced by schedulePoll.
        pollResult(callback);
    }


    // 蓝牙设备配网结果查询
    public interface DeviceConfigCallback {
        void onError(int errCode);

        /**
         * Receives the shared deviceInfo on poll success, or the caller's own info object on bind
         * success.
         */
        void onSuccess(CusDeviceInfo info);
    }

    // 蓝牙设备准备配网结果回调
    public interface PreConfigCallback {
        /**
         * Gets the current sessionKey, which stays the earlier one when the server returned an
         * empty sck2.
         */
        void onSuccess(String sessionKey);

        void onFailure(int errCode, String msg);
    }


    public void getWifiList(boolean autoJoin) {
        HashMap<String, Object> request = new HashMap<>();
        // startScan is 1 when autoJoin is true and 0 otherwise, and scanTime is fixed at 20; like
        // setApConfig, this needs a client from connectDevice.
        request.put("startScan", autoJoin ? 1 : 0);
        request.put("scanTime", 20);
        PayloadResponse<String> body = new PayloadResponse<String>(BluetoohtPayloadType.JSON, new JSONObject(request).toString());
        device.sendRequestWithTimeout("getWifiList", body, 3000, new ResponseCallback<PayloadResponse>() {
            @Override
            public void onResponse(PayloadResponse respond) {
            }

            @Override
            public void onErr(int errCode, String msg) {
            }
        });

    }
}
