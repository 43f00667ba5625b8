/*
 * Specialises the robot page activity, running on a non-shared platform with no extra params. It
 * builds its presenter from intent extras, and a robotUrl can override the page name and sub page
 * and supply custom query parameters. A "BLAP2" smart type gets a BluetoothPresenter, and the
 * activity registers itself with BlueToothModule to receive device results. JS bridge calls and
 * BLE requests go to the presenter. Pause, resume and back presses become events sent to the page.
 * A connectivity broadcast receiver, registered in onCreate and removed in onDestroy, keeps the
 * presenter's online flag current.
 */
package com.elnolor.h5_bridge.h5robot;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.log.LogManager;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.bluetooth_lib_client.client.BleCallback;
import com.elnolor.bluetooth_sdk.BlueToothModule;
import com.elnolor.bluetooth_sdk.DeviceListener;
import com.elnolor.h5_bridge.presenter.BluetoothPresenter;
import com.elnolor.h5_bridge.presenter.H5BasePresenter;
import com.elnolor.h5_bridge.presenter.H5RobotPresenter;
import com.elnolor.h5_bridge.util.DailyLogger;
import robot.command.RobotCommands;
import toast.ToastUtil2;

public class H5RobotActivity extends H5BaseRobotActivity implements DeviceListener {

    private static final String TAG = "H5RobotActivity";

    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * The same object that createPresenter returns, kept with its concrete type so
     * H5RobotPresenter methods can be called without a cast; it is null until createPresenter
     * runs.
     */
    protected H5RobotPresenter presenter2;
    /**
     * The first onResume only logs, and every later one sends WillEnterForeground to the page.
     */
    private boolean firstResume = true;
    protected NetworkChangeReceiver networkReceiver;
    private boolean lastNetworkState = false;
    /**
     * -1 means no broadcast has arrived yet, 0 means the first state was recorded in
     * lastNetworkState, and 1 means a later broadcast differed from that first state.
     */
    private int networkChangeState = -1;

    protected boolean networkConnected;

    private void notifyWillEnterForeground() {
        presenter2.sendEventToH5("", "WillEnterForeground", null);
    }

    private void logMqttReconnect() {
        DailyLogger.getInstance().log("MqttTool", "APP返回前台，MQTT连接断开，开始回连");
    }

    @Override
    protected String getJsMethodName() {
        return "H5SendMsgToNative";
    }

    @Override
    protected H5BasePresenter createPresenter(DataSender protocol) {
        presenter2 = initPresenter();
        return presenter2;
    }

    @Override
    protected String[] getProtocolNames(){
        // Falls back to RobotCommands.ON_COMMANDS when protocols.json gave no names, so the
        // receiver never gets an empty topic list from here.
        return protocolNames == null || protocolNames.length == 0 ? RobotCommands.ON_COMMANDS : protocolNames;
    }

    @Override
    protected String getExtraParams(){
        // Empty, so the base initProtocol always takes the plain initPlatform path.
        return "";
    }

    @Override
    protected boolean isSharedModulePlatform() {
        return false;
    }

    @Override
    public void handleJsCall(String method, String data, ResponseCallback callback) {
        LogManager.info("H5RobotActivity", "handlerJsCall, method: " + method + ", data: " + data);
        presenter2.onBridgeEvent(method, data, callback);
    }

    @Override
    public void request(String s, BleCallback callback) {
        if (presenter != null) {
            presenter.handleBleRequest(s, callback);
        }
    }

    @Override
    public void requestWithParams(String name, String params, String extra, BleCallback callback) {

    }

    @Override
    protected void initProtocol() {
        // After the parent runs, protocolClient can still be null when appLogicId was empty, so
        // only the web bridge is attached in that case.
        super.initProtocol();

        if (presenter2 != null) {
            if (protocolClient != null) {
                presenter2.setProtocolSender(protocolClient);
            }
            presenter2.setWebBridge(this);
        }
    }

    protected H5RobotPresenter initPresenter(){
        String pageName = getIntent().getStringExtra("pageName");
        String subPage = getIntent().getStringExtra("subPage");
        String logType = getIntent().getStringExtra("logType");
        String smartType = getIntent().getStringExtra("smartType");
        String appLogicId = getIntent().getStringExtra("appLogicId");
        String matDevice = getIntent().getStringExtra("matDevice");
        String lastTimeStatsType = getIntent().getStringExtra("cleanType");
        String customParams = "";
        String robotClass = getIntent().getStringExtra("robotClass");
        String robotUrl = getIntent().getStringExtra("robotUrl");
        LogManager.info("H5RobotActivity", "before initPresenter, pageName: " + pageName + ", subPage: " + subPage + ", logType: " + logType + ", smartType: " + smartType + ", appLogicId: " + appLogicId + ", matDev: " + matDevice + ", lastTimeStatsType: " + lastTimeStatsType + ", customParams: " + customParams + ", robotClass: " + robotClass + ", robotUrl: " + robotUrl);

        // robotUrl takes priority over the pageName and subPage extras. The leading "/" of the
        // path is dropped, the first segment becomes pageName and the rest becomes subPage, so
        // ".../clean/map/edit" gives "clean" and "map/edit", while ".../clean" gives "clean" and
        // "".
        if (!TextUtils.isEmpty(robotUrl)) {
            Uri uri = Uri.parse(robotUrl);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                path = path.substring(1);
                int pos = path.indexOf("/");
                if (pos < 0) {
                    pageName = path;
                    subPage = "";
                } else {
                    pageName = path.substring(0, pos);
                    subPage = path.substring(pos + 1);
                }
                String query = uri.getEncodedQuery();
                if (!TextUtils.isEmpty(query)) {
                    StringBuilder sb = new StringBuilder();
                    int start = 0;
                    // Splits the raw encoded query on '&' and writes each pair as "&name=value",
                    // keeping the encoding. "a=1&b" becomes "&a=1&b=", because a pair without '='
                    // gets an empty value, and "a=1=2" keeps "1=2" as the value.
                    do {
                        int next = query.indexOf('&', start);
                        if (next == -1) {
                            next = query.length();
                        }

                        int end = query.indexOf('=', start);
                        // An '=' found after the next '&' belongs to a later pair, so this pair is
                        // treated as having no value.
                        if (end > next || end == -1) {
                            end = next;
                        }

                        String name = query.substring(start, end);
                        String value;
                        if (end == next) {
                            value = "";
                        } else {
                            value = query.substring(end + 1, next);
                        }
                        sb.append("&").append(name).append("=").append(value);
                        start = next + 1;
                    } while (start < query.length());
                    customParams = sb.toString();
                }
            }
        }
        LogManager.info("H5RobotActivity", "initPresenter, pageName: " + pageName + ", subPage: " + subPage + ", logType: " + logType + ", smartType: " + smartType + ", appLogicId: " + appLogicId + ", matDev: " + matDevice + ", lastTimeStatsType: " + lastTimeStatsType + ", customParams: " + customParams + ", robotClass: " + robotClass + ", robotUrl: " + robotUrl);

        H5RobotPresenter presenter;
        // The comparison ignores case, and only the Bluetooth presenter is registered with
        // BlueToothModule, which is why onDestroy unregisters only in that case.
        if ("BLAP2".equalsIgnoreCase(smartType)) {
            BlueToothModule.getInstance(this).registerReceiver(this);
            BluetoothPresenter bluetoothPresenter = new BluetoothPresenter(this, deviceInfo, pageName, subPage, smartType, matDevice,
                    lastTimeStatsType);
            bluetoothPresenter.setOperateSerialNo(robotClass);
            presenter = bluetoothPresenter;
        } else {
            presenter = new H5RobotPresenter(this, deviceInfo, pageName, subPage);
        }
        // Stays "" when there is no robotUrl, no path or no query.
        presenter.setCustomParams(customParams);

        return presenter;
    }

    @Override
    protected String[] getExtraJsMethods() {
        return new String[]{"H5SendMsgToNative", "H5ReceivedMsgFromNative"};
    }

    /**
     * Device results can arrive on any thread, so they are passed to the presenter on the UI
     * thread.
     */
    @Override
    public void onResult(final String key, final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(presenter != null){
                    presenter.onDataChanged(key, value);
                }
            }
        });
    }

    @Override
    public String getListenerId() {
        // The instance hash code followed by the class simple name, for example
        // "12345H5RobotActivity".
        return this.hashCode() + getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press does not close the activity here; the page receives
        // AndroidNativeBackPressed and decides what to do.
        presenter2.sendEventToH5("", "AndroidNativeBackPressed", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter2.sendEventToH5("", "AndroidNativeBackPressed", null);
            // Returning true consumes BACK, so the default key handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only after the parent's setup has finished; onDestroy removes it.
        registerNetworkReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter2.sendEventToH5("", "DidEnterBackground", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            DailyLogger.getInstance().log("MqttTool", "第一次进入H5页面");
            firstResume = false;
        } else {
            notifyWillEnterForeground();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        // Matches the registration in initPresenter, which happens only for BluetoothPresenter.
        if (presenter2 instanceof BluetoothPresenter) {
            BlueToothModule.getInstance(this).unregisterReceiver(this);
        }
    }

    protected void onNetworkChanged(boolean connected) {

        // The first broadcast only records the starting state. A later one sets the state to 1
        // when connectivity differs from that first value, and lastNetworkState is never updated
        // afterwards.
        if (networkChangeState == -1) {
            lastNetworkState = connected;
            networkChangeState = 0;
        }else {
            if (lastNetworkState != connected){
                if (networkChangeState != -1){
                    networkChangeState = 1;
                }
            }
        }

        // The presenter's online flag is updated on every broadcast, and a toast is shown each
        // time the state is reported as offline.
        presenter2.setOnline(connected);
        if (!connected) {
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_network_error"));
        }
    }

    protected void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    protected void unregisterNetworkReceiver(){
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // Any active network counts as connected, without checking isConnected, so a
                // network that is still connecting is treated as online.
                networkConnected = info != null;
                onNetworkChanged(info != null);
            }
        }
    }
}
