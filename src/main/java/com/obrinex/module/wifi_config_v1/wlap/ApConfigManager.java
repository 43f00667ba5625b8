/*
 * Runs a robot Wi-Fi provisioning flow through one shared instance: joining the robot's hotspot,
 * reading its smart type, getting config keys from the portal, listing networks and sending
 * credentials over the robot's local HTTP endpoint, then polling the portal for the result. init
 * must run first, because most methods use the stored context, activity and listener without
 * checking them. preSmartConfig should run before setApConfig and pollScResult, because they send
 * the sc and sck2 values it stores. Outcomes go to ApConfigListener, while failures that can be
 * retried are handed to the activity's schedule methods. Each retrying call measures its deadline
 * from a static start time that is reset only when resetStartTime is true.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import logging.ErrorLogger;
import logging.Logger;

import analytics.AnalyticsManager;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.entity.ScanWifiInfo;
import com.obrinex.module.wifi_config_v1.entity.WifiScanResult;
import com.obrinex.module.wifi_config_v1.socket.RobotInfoFetcher;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.SmartConfigListener;
import com.elnolor.lib_iot_client.SmartConfigerCtx;
import com.elnolor.lib_iot_client.WifiConfigStep;
import com.elnolor.lib_iot_client.WifiConfigType;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.smartconfigv2.wificonnecter.ConnectWifiManager;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApConfigManager {
    private static final String TAG = "apConfig";
    /**
     * volatile so that the double-checked lazy init in getInstance never publishes a partly
     * constructed object to another thread.
     */
    private static volatile ApConfigManager instance;
    /**
     * Filled only by a successful preSmartConfig reply with non-empty values, and empty until
     * then; setApConfig sends both, and pollScResult sends sck2 under the key "sck".
     */
    private String sc = "";
    private String sck2 = "";
    /**
     * Error passed to onConfigError when the poll window runs out; poll failures overwrite it, so
     * the last recorded cause is what gets reported.
     */
    private int errCode = 10000;
    private WlApConfigMainActivity activity;
    private ApConfigListener listener;
    private Context context;
    private SmartConfigerCtx smartConfiger;
    /**
     * Reset to empty by fetchSmartType and set by the fetcher callback; notifySmartType reports
     * whatever it holds, which may still be empty.
     */
    private String smartType = "";
    /**
     * The start times and windows are static, so each retry window is shared across calls and is
     * reset only by a call that passes resetStartTime true.
     */
    private static long scanStartTime = 0;
    private static long scanTimeout = 15 * 1000;
    private static long setApStartTime = 0;
    private static long setApTimeout = 30 * 1000;
    private static long pollStartTime = 0;
    private static long pollTimeout = 90 * 1000;
    /**
     * The callback currently registered with ConnectivityManager, compared by identity so that a
     * callback which has been replaced or released ignores later events.
     */
    private volatile ConnectivityManager.NetworkCallback wifiCallback;

    private ApConfigManager() {
    }

    public static ApConfigManager getInstance() {
        if (instance == null) {
            synchronized (ApConfigManager.class) {
                if (instance == null) {
                    instance = new ApConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for a Wi-Fi network with internet capability and binds the whole process to the first
     * such network that becomes available.
     */
    public void bindToWifiNetwork(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        // Dropping any earlier request keeps at most one callback live, and that callback is the
        // only one that passes the identity check below.
        releaseWifiCallback(cm);
        cm.registerNetworkCallback(builder.build(), wifiCallback = new ConnectivityManager.NetworkCallback() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Logger.e(TAG, "已切换网络为WIFI通道");
                // Uses the same monitor as the synchronized releaseWifiCallback, so checking and
                // releasing happen as one step relative to unbindWifiNetwork.
                synchronized (ApConfigManager.this) {
                    // A callback that has been replaced or already released returns without
                    // binding, so a late event cannot override a newer request or an unbind.
                    if (wifiCallback != this) {
                        return;
                    }
                    // Unregisters after the first network, so later onAvailable events cannot
                    // rebind the process.
                    releaseWifiCallback(cm);
                }
                // API 23 and later use bindProcessToNetwork, and older versions use the static
                // setProcessDefaultNetwork; both route all new process sockets through the
                // network.
                if (Build.VERSION.SDK_INT >= 23) {
                    cm.bindProcessToNetwork(network);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(network);
                }
            }
        });
    }

    /**
     * Releases a pending callback before clearing the binding, so a late onAvailable cannot bind
     * the process again after it has been unbound.
     */
    public void unbindWifiNetwork(final Context context) {
        Logger.e(TAG, "已切回默认的网络");
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        releaseWifiCallback(cm);
        if (Build.VERSION.SDK_INT >= 23) {
            // Passing null clears the process binding, so traffic follows the system default
            // network again.
            cm.bindProcessToNetwork(null);
        } else {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
    }

    /**
     * synchronized on this instance, which the onAvailable block also locks, so the check,
     * unregister and null-out cannot interleave.
     */
    private synchronized void releaseWifiCallback(ConnectivityManager cm) {
        if (wifiCallback != null) {
            cm.unregisterNetworkCallback(wifiCallback);
            wifiCallback = null;
        }
    }

    /**
     * Stores the references that every later step uses; a second call replaces them for all later
     * callbacks.
     */
    public void init(final Context context, WlApConfigMainActivity activity, ApConfigListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    void connectApHotspot() {
        Logger.e(TAG, "start to try to connect ap wifi");
        AnalyticsManager.getInstance().trackEvent("ROBOT_WIFI_GUIDE_AUTO_CONNECTING_WLAP");
        ConnectWifiManager connectWifiManage = new ConnectWifiManager(context);
        // Tries for up to 30,000 ms to join the robot's hotspot; the result goes to onApConnected
        // or onApConnectFailed.
        connectWifiManage.startConnWifi(30 * 1000, "ACME_", 12, "", new IOTCommonListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                Logger.e(TAG, "连接机器ap热点成功");
                if (listener != null) {
                    listener.onApConnected();
                }
            }

            @Override
            public void onFail(int i, String s) {
                Logger.e(TAG, "连接机器ap热点失败，需手动连接");
                if (listener != null) {
                    listener.onApConnectFailed();
                }
            }
        });
    }

    /**
     * Closes the fetcher session before reporting, so the report ends the fetch whether or not a
     * smart type arrived.
     */
    private void notifySmartType() {
        RobotInfoFetcher.getInstance().disconnect();
        if (listener != null) {
            listener.onSmartTypeReceived(smartType);
        }
    }

    void fetchSmartType(String rid) {
        Logger.e(TAG, "start to get deebot info");
        // Cleared so that a value from an earlier fetch is not reported if this fetch yields
        // nothing within the delay.
        smartType = "";
        RobotInfoFetcher.getInstance().fetchRobotInfo(rid, new RobotInfoFetcher.RobotInfoCallback() {
            @Override
            public void onDiagnosisDone() {

            }

            @Override
            public void onSmartType(final String smartType) {
                Logger.log(TAG, "主机配网smartType==>>" + smartType);
                // Only stores the value; a value that arrives after the delayed report is kept but
                // not sent to the listener.
                ApConfigManager.this.smartType = smartType;
            }
        });
        // Reports whatever smart type has arrived after five seconds
        new Handler(Looper.getMainLooper()).postDelayed(() -> notifySmartType(), 5 * 1000);
    }

    /**
     * Requests config keys from the portal with the client auth; the reply counts as success only
     * when ret equals "ok", ignoring case.
     */
    void preSmartConfig() {
        JSONObject json = new JSONObject();
        try {
            json.put("td", "PreWifiConfig0306");
            json.put("auth", IOTClient.getInstance(context).GetAuth());
            String url = "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/iot/devmanager.do";
            NetRequestUtil.getInstance(context).addJSONRequest(1, url, json, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.e(TAG, "==preSmartConfig==>>" + s);
                    JSONObject data = null;
                    try {
                        data = new JSONObject(s);
                        String ret = data.optString("ret");
                        if (!TextUtils.isEmpty(ret) && "ok".equalsIgnoreCase(ret)) {
                            // getString throws when a key is missing, so a reply with ret "ok" but
                            // no sck2 or sc field ends in onPreConfigFailed with jsonDataErr.
                            if (!TextUtils.isEmpty(data.getString("sck2"))) {
                                sck2 = data.getString("sck2");
                            }

                            if (!TextUtils.isEmpty(data.getString("sc"))) {
                                sc = data.getString("sc");
                            }

                            if (listener != null) {
                                listener.onPreConfigDone();
                            }
                        } else if (listener != null) {
                            listener.onPreConfigFailed(data.optInt("errno", ErrCode.jsonDataErr), s);
                        }
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                        if (listener != null) {
                            listener.onPreConfigFailed(ErrCode.jsonDataErr, s);
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    Logger.e(TAG, "==preSmartConfig==>>" + i);
                    if (listener != null) {
                        listener.onPreConfigFailed(i, s);
                    }
                }
            });
        } catch (JSONException e) {
            // If building the request fails, the error is only logged and no listener callback
            // fires.
            ErrorLogger.log(e);
        }
    }

    /**
     * A call with resetStartTime true starts a 30,000 ms window. For example, after a start at
     * t=0, a retry at t=31,000 with false finds 31,000 ≥ 30,000 and reports
     * onSetApConfigTimeout(10503) without sending anything.
     */
    void setApConfig(String ssid, String password, boolean resetStartTime) {
        Logger.e(TAG, "==setApConfig==>>ssid ==>>" + ssid + " , password==>>***" + " , sc==>>" + sc + " , sck2==>>" + sck2);
        if (resetStartTime) {
            setApStartTime = System.currentTimeMillis();
        }
        long mCurTime = System.currentTimeMillis();
        if (mCurTime - setApStartTime >= setApTimeout) {
            listener.onSetApConfigTimeout(10503);
            return;
        }
        // A new client with OkHttp defaults is built for each call.
        OkHttpClient okHttpClient = new OkHttpClient();
        JSONObject json = new JSONObject();
        try {
            json.put("td", "SetApConfig");
            json.put("s", ssid);
            json.put("p", password);
            json.put("sc", sc);
            json.put("sck2", sck2);
        } catch (JSONException e) {
            ErrorLogger.log(e);
            activity.scheduleSendSsidPwd();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        String json2 = json.toString();

        RequestBody body = RequestBody.create(mediaType, json2);

        // Posts to the robot's local endpoint, which is reachable only while the phone is on the
        // robot's hotspot.
        Request request = new Request.Builder().url(robotUrl()).post(body).build();
        // enqueue runs these callbacks on an OkHttp background thread, so success is posted to the
        // main looper while retry scheduling is called from the background thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(TAG, "setApConfig onFailure: " + e.getMessage());
                activity.scheduleSendSsidPwd();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.log(TAG, response.isSuccessful() + " " + response.code() + " " + response.message());
                // The body can be read only once, so it is kept in msg for both the log and the
                // parse.
                String msg = response.body().string();
                Logger.log(TAG, "setApConfig: " + msg);
                if (TextUtils.isEmpty(msg)) {
                    activity.scheduleSendSsidPwd();
                } else {
                    try {
                        JSONObject res = new JSONObject(msg);
                        // A missing ret field throws JSONException and leads to a retry, the same
                        // as a non-ok reply.
                        if (("ok".equals(res.getString("ret")))) {
                            new Handler(Looper.getMainLooper()).post(() -> listener.onConfigDataSent());
                        } else {
                            activity.scheduleSendSsidPwd();
                        }
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                        activity.scheduleSendSsidPwd();
                    }
                }
            }
        });
    }

    /**
     * Same deadline scheme as setApConfig, with a 15,000 ms window, and each request may spend at
     * most 5 seconds connecting.
     */
    void getWifiList(boolean resetStartTime) {
        if (resetStartTime) {
            scanStartTime = System.currentTimeMillis();
        }
        long mCurTime = System.currentTimeMillis();
        if (mCurTime - scanStartTime >= scanTimeout) {
            listener.onWifiListTimeout();
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        String json = "{\"td\":\"GetWCInfo\"}";

        RequestBody body = RequestBody.create(mediaType, json);

        Request request = new Request.Builder().url(robotUrl()).post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(TAG, "getWifiList onFailure: " + e.getMessage());
                activity.scheduleSmartConfigReset();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.log(TAG, response.isSuccessful() + " " + response.code() + " " + response.message());
                String msg = response.body().string();
                if (TextUtils.isEmpty(msg)) {
                    activity.scheduleSmartConfigReset();
                    Logger.log(TAG, "getWifiList: msg == null");
                } else {
                    Logger.log(TAG, "getWifiList: " + msg);
                    try {
                        JSONObject res = new JSONObject(msg);
                        String ret = res.optString("ret");
                        String data = res.optString("data");
                        // Needs ret equal to "ok" ignoring case and a non-empty data field; data
                        // is itself JSON text that Gson parses next.
                        if (TextUtils.isEmpty(ret) || !"ok".equalsIgnoreCase(ret) || TextUtils.isEmpty(data)) {
                            activity.scheduleSmartConfigReset();
                        } else {
                            Gson gson = new Gson();
                            ScanWifiInfo info = gson.fromJson(data, new TypeToken<ScanWifiInfo>() {
                            }.getType());
                            // An empty or missing scan list is handled like a failed request and
                            // triggers a reset, so onScanResult never gets an empty list.
                            if (info.getWIFI() == null || info.getWIFI().getScan_result() == null || info.getWIFI().getScan_result().size() <= 0) {
                                activity.scheduleSmartConfigReset();
                            } else {
                                // Posted to the main looper because this callback runs on an
                                // OkHttp thread.
                                new Handler(Looper.getMainLooper()).post(() -> listener.onScanResult(info.getWIFI().getScan_result()));
                            }
                        }
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                        activity.scheduleSmartConfigReset();
                    }
                }
            }
        });
    }

    void startApConfig(String finalSsid, String finalPassword, String smartTypeString) {
        Logger.e(TAG, "startApConfig =:  wifiName =: " + finalSsid + ", password =: ***" + ", smartType =: " + smartTypeString);

        // Keeps the returned context so stopSmartConfig can cancel this run later.
        smartConfiger = IOTClient.getInstance(context.getApplicationContext()).StartSmartConfig(finalSsid, finalPassword, null, smartTypeString, new SmartConfigListener() {
            @Override
            public void onWIFI_CONFIGING(WifiConfigStep wifiConfigStep) {
                Logger.e(TAG, "onWIFI_CONFIGING =: " + wifiConfigStep.name() + ", wifiConfigStep =: " + wifiConfigStep.getValue());
                // Only the APM_DEVICE_CONFIG_OK step acts here; final success and failure arrive
                // through the dedicated callbacks below.
                if (wifiConfigStep == WifiConfigStep.WIFI_CONFIG_OK) {

                } else if (wifiConfigStep == WifiConfigStep.WIFI_CONFIG_FAIL) {

                } else if (wifiConfigStep == WifiConfigStep.APM_DEVICE_CONFIG_OK) {
                    Logger.log(TAG, "发送ssid/password成功==>>");
                    listener.onConfigDataSent();
                }
            }

            @Override
            public void onWIFI_CONFIG_FAIL(int errCode, String errMsg, WifiConfigType wifiConfigType, WifiConfigStep wifiConfigStep, String mid, IOTDeviceType iotDeviceType) {
                Logger.e(TAG, "onWIFI_CONFIG_failed , errCode=:" + errCode + ", errMsg:=" + errMsg);
                listener.onConfigError(errCode);
            }

            @Override
            public void onWIFI_CONFIG_OK(WifiConfigType wifiConfigType, String sn, String mid) {
                Logger.e(TAG, "onWIFI_CONFIG_OK , sn=:" + sn + ", mid:=" + mid);
                listener.onConfigSuccess(mid, sn);
            }

            @Override
            public void onWIFI_CONFIG_OK_DATA(String s) {
                // Copies did, mid and sn into the analytics device info; an empty payload is
                // ignored, and parse errors are only logged without notifying the listener.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    CusDeviceInfo cusDeviceInfo = gson.fromJson(s, CusDeviceInfo.class);
                    if (null != cusDeviceInfo) {
                        IOTDeviceInfo iotDeviceInfo = new IOTDeviceInfo();
                        iotDeviceInfo.did = cusDeviceInfo.did;
                        iotDeviceInfo.mid = cusDeviceInfo.mid;
                        iotDeviceInfo.sn = cusDeviceInfo.sn;
                        AnalyticsManager.getInstance().setDeviceInfo(iotDeviceInfo);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    void stopSmartConfig() {
        // Does nothing if startApConfig never ran; the context is not cleared, so a repeat call
        // passes the same one again.
        if (smartConfiger != null) {
            IOTClient.getInstance(context.getApplicationContext()).StopSmartConfig(smartConfiger);
        }
    }

    /**
     * Polls within a 90,000 ms window. At the deadline it reports errCode, which holds the last
     * cause recorded by earlier polls, or its initial value if none was recorded.
     */
    void pollScResult(boolean resetStartTime) {
        Logger.e(TAG, "==pollSCResult==>>");
        if (resetStartTime) {
            pollStartTime = System.currentTimeMillis();
        }
        long mCurTime = System.currentTimeMillis();
        if (mCurTime - pollStartTime >= pollTimeout) {
            listener.onConfigError(errCode);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("td", "PollSCResult");
            json.put("sck", sck2);
            json.put("auth", IOTClient.getInstance(context).GetAuth());
            String url = "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/iot/devmanager.do";
            NetRequestUtil.getInstance(context).addCommJSONRequest(1, url, json, 5000, 0, "", new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.e(TAG, "==pollSCResult==>>" + s);
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject data = new JSONObject(s);
                            // On "ok", the reply's type field is passed as mid and its name field
                            // as name.
                            if ("ok".equals(data.getString("ret"))) {
                                String name = data.optString("name");
                                String mid = data.optString("type");
                                listener.onConfigSuccess(mid, name);
                            } else {
                                // errno is compared as text, so a numeric 600 and the string "600"
                                // both match; a missing errno throws JSONException and is handled
                                // below.
                                if (String.valueOf("600").equals(String.valueOf(data.get("errno")))) {
                                    activity.scheduleSmartConfigStop();
                                    // subCode 0 or 1 selects the stored errCode; an absent or
                                    // other subCode leaves it unchanged. In each case a stop is
                                    // scheduled, and errCode is used when the deadline is
                                    // reported.
                                    if (!data.isNull("subCode")) {
                                        if (0 == data.optInt("subCode", -1)) {
                                            errCode = ErrCode.ConfigAnotherRequestArr;
                                        } else if (1 == data.optInt("subCode", -1)) {
                                            errCode = ErrCode.ConfigRequestEnd;
                                        }
                                    }
                                } else {
                                    listener.onConfigError(Integer.valueOf(String.valueOf(data.get("errno"))));
                                }
                            }
                        } catch (JSONException e) {
                            ErrorLogger.log(e);
                            errCode = ErrCode.jsonDataErr;
                            activity.scheduleSmartConfigStop();
                        }
                    } else {
                        activity.scheduleSmartConfigStop();
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    Logger.e(TAG, "==pollSCResult==>>" + "errCode :" + i + ", errMsg :" + s);
                    // Only the two network codes are kept as they are; any other failure is
                    // recorded as SmartConfigNetTimeout.
                    if (i == ErrCode.NoConnectionError || i == ErrCode.NetworkError) {
                        errCode = i;
                    } else {
                        errCode = ErrCode.SmartConfigNetTimeout;
                    }
                    // Codes 5 and 401 report right away; any other failure schedules a stop and
                    // keeps errCode for a later report.
                    if (i == 5 || i == 401) {
                        listener.onConfigError(errCode);
                    } else {
                        activity.scheduleSmartConfigStop();
                    }
                }
            });
        } catch (JSONException e) {
            ErrorLogger.log(e);
            // Building the request failed, so a stop is scheduled without recording a new errCode.
            activity.scheduleSmartConfigStop();
        }
    }


    /**
     * setApConfig and getWifiList deliver their successes on the main thread; the other callbacks
     * run on whichever thread invokes them.
     */
    public interface ApConfigListener {
        void onApConnected();

        void onApConnectFailed();

        void onSmartTypeReceived(String smartType);

        void onPreConfigDone();

        void onPreConfigFailed(int errCode, String errMsg);

        void onConfigDataSent();

        /**
         * pollScResult passes the portal's type and name fields, while startApConfig passes the
         * SDK's mid and sn.
         */
        void onConfigSuccess(String mid, String name);

        /**
         * Gets an SDK error code, a portal errno, or the stored errCode.
         */
        void onConfigError(int errCode);

        void onWifiListTimeout();

        void onScanResult(List<WifiScanResult> wifiList);

        void onSetApConfigTimeout(int errCode);
    }

    /**
     * Local endpoint of the robot while the phone is on its hotspot (the setting robot.ap, host:port,
     * points it at another address).
     */
    private static String robotUrl() {
        // The property is read on each call, so a change takes effect on the next request.
        return "http://" + System.getProperty("robot.ap", "192.168.0.1:8888") + "/req.do";
    }
}
