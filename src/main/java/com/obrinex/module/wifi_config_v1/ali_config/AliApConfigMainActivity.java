/*
 * Runs soft-AP Wi-Fi provisioning of a robot through the device-center SDK, then binds the robot
 * with a device token. startApConfig sets the AP-name prefix, and startAddDeviceFlow registers a
 * DeviceInfo and listens to SDK callbacks. A prepare callback sends the home SSID and password,
 * and status codes switch pages or restore the home network. A successful result stores the device
 * in deviceInfo2 and starts TokenPollTask on mainHandler, which requests a token every
 * tokenRetryIntervalMs. The first token stops the add flow and polling and goes to
 * QrConfigManager.bindDevice, whose success sets configureSucceed and finishes the scan progress.
 */
package com.obrinex.module.wifi_config_v1.ali_config;

import analytics.Analytics;
import logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.LinkType;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigCenter;
import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigParams;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.mqap.ApConfigMainActivity;
import com.obrinex.module.wifi_config_v1.mqap.ApNetScanFragment;
import com.obrinex.module.wifi_config_v1.mqap.MqApAutoFragment;
import com.obrinex.module.wifi_config_v1.mqap.MqApManualFragment;
import com.obrinex.module.wifi_config_v1.qrap.QrConfigManager;

import java.util.ArrayList;
import java.util.List;

public class AliApConfigMainActivity extends ApConfigMainActivity {
    /**
     * Device from a successful provisioning result; every TokenPollTask run reads it, so it is
     * assigned before setTokenPolling(true) in onProvisionedResult.
     */
    protected DeviceInfo deviceInfo2;

    /**
     * One polling tick: counts the attempt, and while the count is at most maxTokenRetries it
     * reposts itself and requests a token. With the defaults of 300 and 2000 ms, the 300th run
     * still requests and reposts, and the 301st sees 301 > 300 and does neither, so one polling
     * run makes at most 300 requests.
     */
    protected class TokenPollTask implements Runnable {
        public void run() {
            tokenRetryCount++;
            Logger.e(logTag, "start get FY token task: " + tokenRetryCount);
            com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "执行请求机飞燕平台的token：" + tokenRetryCount + "次\n");
            if (tokenRetryCount <= maxTokenRetries) {
                // Rescheduling happens before the request, so a failed or slow request does not
                // break the schedule; a cleared task reference after setTokenPolling(false) stops
                // further reposts.
                if ((tokenPollTask != null) && (mainHandler != null)) {
                    mainHandler.postDelayed(tokenPollTask, tokenRetryIntervalMs);
                }
                fetchTokenFor(AliApConfigMainActivity.this, deviceInfo2);
            }
        }
    }

    /**
     * Static bridge that lets the inner task reach the private requestDeviceToken of the given
     * activity.
     */
    static void fetchTokenFor(AliApConfigMainActivity aliApConfigMainActivity, DeviceInfo deviceInfo) {
        aliApConfigMainActivity.requestDeviceToken(deviceInfo);
    }

    /**
     * Asks LocalDeviceMgr for the token by the device's product key and name. A failure is only
     * logged, leaving the next poll tick to try again. A token leads, in order, to stopping the
     * SDK add flow, starting the bind through QrConfigManager, and stopping token polling.
     */
    private void requestDeviceToken(DeviceInfo deviceInfo) {
        LocalDeviceMgr.getInstance().getDeviceToken(this, deviceInfo.productKey, deviceInfo.deviceName, 60000, 5000,
                new IOnDeviceTokenGetListener() {
            @Override
            public void onFail(String error) {
                Logger.debug(logTag, "get device token failed==" + error);
                com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "获取机器人在飞燕平台的token失败：" + error
                        + "\n");
            }

            @Override
            public void onSuccess(String token) {
                AddDeviceBiz.getInstance().stopAddDevice();
                Logger.debug(logTag, "device token==" + token);
                com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "获取机器人在飞燕平台的token：" + token + "\n");
                QrConfigManager.getInstance(AliApConfigMainActivity.this).bindDevice(deviceInfo.productKey,
                        deviceInfo.deviceName, token, "", new QrConfigManager.ConfigResultListener() {
                    @Override
                    public void onError(int code) {
                        // Bind errors go to the shared failure handling with the code
                        // QrConfigManager reports.
                        AliApConfigMainActivity.this.onConfigFail(code);
                    }

                    @Override
                    public void onSuccess(CusDeviceInfo cusDeviceInfo) {
                        // configureSucceed is set even when no fragment is listed; the final
                        // progress and the handler message 5 sent 1500 ms later need at least one
                        // listed fragment.
                        configureSucceed = true;
                        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                        if (fragmentList != null && fragmentList.size() != 0) {
                            for (Fragment fragment : fragmentList) {
                                if (fragment instanceof ApNetScanFragment) {
                                    ((ApNetScanFragment) fragment).startFinalProgress();
                                }
                            }
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(5, 1500);
                            }
                        }
                    }
                });
                // Runs right after bindDevice is called, not after it reports, so polling stops as
                // soon as any token arrives, whatever the bind outcome.
                setTokenPolling(false);
                com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "配网结束\n");
            }
        });
    }

    /**
     * Shows the connect-success state on any MqApAutoFragment on the UI thread, then moves to the
     * scan page: after 500 ms through handler when it exists, otherwise at once unless the scan
     * page is already current.
     */
    private void showScanPageDelayed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MqApAutoFragment) {
                runOnUiThread(((MqApAutoFragment) fragment)::showConnectSuccess);
            }
        }
        if (handler != null) {
            handler.postDelayed(this::showScanPage, 500);
        } else if (currentPageClass != ApNetScanFragment.class) {
            switchPage(ApNetScanFragment.class);
        }
    }

    /**
     * Switches only when another page is current.
     */
    private void showScanPage() {
        if (currentPageClass != ApNetScanFragment.class) {
            switchPage(ApNetScanFragment.class);
        }
    }

    @Override
    public void fetchSmartTypeAndConfig() {
        Logger.debug(logTag, "start getsamplebot info==>>");
        com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "开始配网...\n");
        isConfiguring = false;
        if (handler != null){
            handler.sendEmptyMessageDelayed(3, 0);
        }
    }

    @Override
    public void onConfigFail(int err) {
        super.onConfigFail(err);
    }

    @Override
    public void stopSmartConfig() {
        AddDeviceBiz.getInstance().stopAddDevice();
    }

    @Override
    public void onSendSsidTimeout() {

    }

    @Override
    public void startApConfig() {
        isConfiguring = true;

        Logger.e(logTag, "startApConfig called()");
        com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "启动飞燕配网流程....\n");

        Logger.e(logTag, " called() LocalDeviceMgr.getInstance().startDiscovery");

        // The provisioning parameters, one AP-name prefix and ignoreSoftAPRecoverWiFi set to true,
        // are applied before startAddDeviceFlow so the SDK run uses them.
        ProvisionConfigParams params = new ProvisionConfigParams();
        params.deviceApPrefixList = new ArrayList<>();
        params.deviceApPrefixList.add("EXAMPLE_");
        params.ignoreSoftAPRecoverWiFi = true;
        ProvisionConfigCenter.getInstance().setProvisionConfiguration(params);

        startAddDeviceFlow();
    }

    private void startAddDeviceFlow() {
        // The descriptor names the soft-AP link type, protocol 1.0 and a product key, with
        // productId and id left null; setDevice comes before startAddDevice so the flow starts
        // with it.
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.linkType = LinkType.ALI_SOFT_AP.getName();
        deviceInfo.protocolVersion = "1.0";
        deviceInfo.productKey = "YOUR_PRODUCT_KEY";
        deviceInfo.productId = null;
        deviceInfo.id = null;
        AddDeviceBiz.getInstance().setDevice(deviceInfo);

        Logger.e(logTag, " called AddDeviceBiz.getInstance().startAddDevice() param:deviceInfo=" + deviceInfo.toString());

        AddDeviceBiz.getInstance().startAddDevice(AliApConfigMainActivity.this, new IAddDeviceListener() {
            @Override
            public void onPreCheck(boolean b, DCErrorCode deErrorCode) {
                Logger.e(logTag, "onPreCheck called: b=" + b + "deErrorCode="
                        + (deErrorCode == null ? "" : deErrorCode.toString()));
                com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "飞燕校验机器人信息: b=" + b
                        + "deErrorCode="
                        + (deErrorCode == null ? "" : deErrorCode.toString())
                        + "\n");
            }

            @Override
            public void onProvisionPrepare(int prepareType) {
                // Only prepareType 1 sends the Wi-Fi credentials; any other type is just logged.
                Logger.e(logTag, "onProvisionPrepare called: prepareType="
                        + prepareType);
                // WIFI密码与名称
                if (prepareType == 1) {
                    String ssid = getWifiName();
                    String password = getWifiPassword();
                    Logger.e(logTag, "ssi=" + ssid + " password=******");
                    com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "准备发送wifi热点给机器人：ssi=" + ssid + " password=******"
                            + "\n");
                    AddDeviceBiz.getInstance().toggleProvision(
                            ssid, password, 60);// 配网超时时间
                }
            }

            @Override
            public void onProvisionStatus(ProvisionStatus provisionStatus) {
                // WIFi配网状态信息
                Logger.e(logTag, "provisionStatus called=" + provisionStatus.toString());
                // Status 202 moves to the manual page after 500 ms, skipped when that page is
                // current or handler is null; 203 reconnects the home network. Every status is
                // then written to the detail log.
                if (provisionStatus.code() == 202) {
                    if (currentPageClass != MqApManualFragment.class)
                        if (handler != null)
                            handler.postDelayed(() -> {
                                switchPage(MqApManualFragment.class);
                            }, 500);
                } else if (provisionStatus.code() == 203) {
                    Logger.e(logTag, "connect home wifi");
                    restoreHomeNetwork();
                }
                com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "配网状态: " + provisionStatus.message()
                        + "\n");
            }

            @Override
            public void onProvisionedResult(boolean b, DeviceInfo device, DCErrorCode deErrorCode) {
                // 配网结果成功或者失败
                Logger.e(logTag, "onProvisionedResult called: b=" + b + "deviceInfo="
                        + (device == null ? "" : device.toString()) + "deErrorCode="
                        + (deErrorCode == null ? "" : deErrorCode.toString()));
                com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "配网过程: b=" + b
                        + "deviceInfo="
                        + (device == null ? "" : device.toString())
                        + "deErrorCode="
                        + (deErrorCode == null ? "" : deErrorCode.toString())
                        + "\n");

                // On success: return early if no fragment is listed (no polling starts then),
                // close the loading dialog, show the scan page, start half progress, report the
                // result and begin polling with the reported device. Failure goes to onConfigFail
                // with 10503.
                if (b) {
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    if (fragmentList == null || fragmentList.size() == 0) {
                        return;
                    }
                    if (loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if (currentPageClass != ApNetScanFragment.class)
                        switchPage(ApNetScanFragment.class);
                    // Iterates the list read before switchPage.
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof ApNetScanFragment) {
                            ((ApNetScanFragment) fragment)
                                    .startHalfProgress();
                        }
                    }
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("robot_connection_result", "成功");
                    Analytics.getInstance().track("ROBOT_WIFI_CONFIGING_CONNECTWIFI_RESULT", params);
                    // 轮询获取机器人设备token
                    deviceInfo2 = device;
                    setTokenPolling(true);
                } else {
                    onConfigFail(10503);
                }
            }

            @Override
            public void onProvisioning() {
                // 正在配网中...
                Logger.e(logTag, "onProvisioning called()");
                com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "正在配网...\n");
            }

        });
    }

    /**
     * Attempt count for the current polling run; reset to 0 whenever a new TokenPollTask is
     * created.
     */
    protected int tokenRetryCount = 0;
    /**
     * Static and not final, so both limits are shared by every instance; 300 attempts 2000 ms
     * apart cover about 600 s.
     */
    protected static int maxTokenRetries = 300;
    protected static int tokenRetryIntervalMs = 2000;
    /**
     * Created on the main looper in onCreate; polling ticks run on it.
     */
    protected Handler mainHandler;
    protected TokenPollTask tokenPollTask;

    /**
     * true starts polling only when no task exists, so a second start while running neither
     * doubles the ticks nor resets the count; the first tick comes after a fixed 2000 ms and needs
     * mainHandler from onCreate. false removes pending ticks and clears the task so the next start
     * counts from zero.
     */
    protected void setTokenPolling(boolean b) {
        Logger.e(logTag, "start get FY token task: " + b);
        com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "开始轮询请求机器人在飞燕平台的token\n");
        if (b) {
            if (tokenPollTask == null) {
                // start
                tokenRetryCount = 0;
                tokenPollTask = new TokenPollTask();
                mainHandler.postDelayed(tokenPollTask, 2000);
            }
        } else {
            // stop
            if (mainHandler != null && tokenPollTask != null) {
                try {
                    mainHandler.removeCallbacks(tokenPollTask);
                } catch (Exception ignored) {
                }
            }
            tokenPollTask = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                Object systemService = getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    @Override
    public void nextStep(View v) {
        showNextFragment();
    }

    @Override
    public void connectApHotspot(ScanResult wifiScanResult) {
        Logger.e(logTag, "start to try to connect ap wifi");
        com.obrinex.libs.smartlog.SmartLogCore.getInstance().logDetail(logTag, "开始连接机器人热点...\n");
        startApConfig();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void title_left(View v) {
        handleBack();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1111) {
            if (apTransSucceed) {
                return;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiInfo.getSSID();

            Logger.debug(logTag, "wifiInfo  ali=：" + wifiInfo.toString());
            if (!isFinishing() && currentPageClass == MqApManualFragment.class) {
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
            if (handler != null)
                handler.sendEmptyMessageDelayed(2, 8000);

            // Unregistering a receiver that is not registered throws; the exception is logged and
            // ignored.
            try {
                if (stateReceiver != null) {
                    unregisterReceiver(stateReceiver);
                }
            } catch (Exception e) {
                Logger.debug(logTag, e.toString());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.obrinex.libs.smartlog.SmartLogCore.getInstance().refreshLog();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so no token request fires after the activity is destroyed.
        super.onDestroy();
        setTokenPolling(false);
        com.obrinex.libs.smartlog.SmartLogCore.getInstance().detachView(AliApConfigMainActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mainHandler must exist before setTokenPolling(true) posts to it; attachView pairs with
        // detachView in onDestroy.
        mainHandler = new Handler(getMainLooper());
        com.obrinex.libs.smartlog.SmartLogCore.getInstance().attachView(AliApConfigMainActivity.this);
    }

}
