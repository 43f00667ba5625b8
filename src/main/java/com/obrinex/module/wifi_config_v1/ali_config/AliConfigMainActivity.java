/*
 * Runs broadcast-link Wi-Fi provisioning of a robot through the device-center SDK, using the
 * robot's mid as product key, and drives the setup pages. showNextFragment steps from the Wi-Fi
 * page through two guide pages to the scan page, where the device-info fetch is queued, then to
 * the success or fail page by configureSucceed. When the SDK reports a provisioned device, one
 * token request is made and the token is bound through QrConfigManager; a bind success sets
 * configureSucceed and finishes the scan progress. There is no token polling or retry.
 */
package com.obrinex.module.wifi_config_v1.ali_config;

import logging.ErrorLogger;
import logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.mqap.ApConfigMainActivity;
import com.obrinex.module.wifi_config_v1.mqap.ApNetScanFragment;
import com.obrinex.module.wifi_config_v1.mqap.ApSuccessFragment;
import com.obrinex.module.wifi_config_v1.mqap.Guide2Fragment;
import com.obrinex.module.wifi_config_v1.mqap.GuideFragment;
import com.obrinex.module.wifi_config_v1.mqap.MqApFailFragment;
import com.obrinex.module.wifi_config_v1.mqap.MqApManualFragment;
import com.obrinex.module.wifi_config_v1.mqap.MqApWifiFragment;
import com.obrinex.module.wifi_config_v1.qrap.QrConfigManager;

import java.util.List;

public class AliConfigMainActivity extends ApConfigMainActivity {
    @Override
    public void startApConfig() {
        // Marks configuration as running and starts the SDK flow; no ProvisionConfigCenter
        // parameters are set first.
        isConfiguring = true;
        Logger.e(logTag, "startApConfig called()");
        startAddDeviceFlow();
    }

    private void startAddDeviceFlow() {
        // The descriptor uses robotInfo.getMid() as product key with the broadcast link type, and
        // is registered with setDevice before startAddDevice.
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = robotInfo.getMid();
        deviceInfo.linkType = "ForceAliLinkTypeBroadcast";
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        AddDeviceBiz.getInstance().startAddDevice(AliConfigMainActivity.this, new IAddDeviceListener() {

            @Override
            public void onPreCheck(boolean b, DCErrorCode deErrorCode) {
                Logger.e(logTag, "onPreCheck called: b=" + b + "deErrorCode="
                        + (deErrorCode == null ? "" : deErrorCode.toString()));
            }

            @Override
            public void onProvisionPrepare(int prepareType) {
                Logger.e(logTag, "onProvisionPrepare called: prepareType="
                        + prepareType);
                // WIFI密码与名称
                String ssid = getWifiName();
                String password = getWifiPassword();
                Logger.e(logTag, "ssi=" + ssid + " password=******");
                AddDeviceBiz.getInstance().toggleProvision(
                        ssid, password, 60);// 配网超时时间
            }

            @Override
            public void onProvisionStatus(ProvisionStatus provisionStatus) {
                // WIFi配网状态信息
                Logger.e(logTag, "provisionStatus called=" + provisionStatus.message());
            }

            @Override
            public void onProvisionedResult(boolean b, DeviceInfo deviceInfo, DCErrorCode deErrorCode) {
                // 配网结果成功或者失败
                Logger.e(logTag, "onProvisionedResult called: b=" + b + "deviceInfo="
                        + (deviceInfo == null ? "" : deviceInfo.toString()) + "deErrorCode="
                        + (deErrorCode == null ? "" : deErrorCode.toString()));
                // The progress step runs whether b is true or false; an empty list stops it. The
                // token is requested only on success with a device.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                if (fragmentList.size() == 0) return;
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof ApNetScanFragment) {
                        ((ApNetScanFragment) fragment)
                                .startHalfProgress();
                    }
                }
                // A failed result or a null device is only logged; no failure page or retry
                // follows here.
                if (b && deviceInfo != null) {
                    fetchTokenFor(AliConfigMainActivity.this, deviceInfo);
                }
            }

            @Override
            public void onProvisioning() {
                // 正在配网中...
                Logger.e(logTag, "onProvisioning called");
            }

        });
    }

    /**
     * Static bridge to the private requestDeviceToken.
     */
    static void fetchTokenFor(AliConfigMainActivity aliConfigMainActivity, DeviceInfo deviceInfo) {
        aliConfigMainActivity.requestDeviceToken(deviceInfo);
    }

    /**
     * Makes a single token request; a failure is only logged and nothing retries it. On a token
     * the device is bound; bind errors are ignored, so configureSucceed keeps its value and the
     * page flow is unchanged.
     */
    private void requestDeviceToken(DeviceInfo deviceInfo) {
        LocalDeviceMgr.getInstance().getDeviceToken(this, deviceInfo.productKey, deviceInfo.deviceName, 60000, 5000,
                new IOnDeviceTokenGetListener() {
            @Override
            public void onFail(String error) {
                Logger.debug(logTag, "get device token failed==" + error);
            }

            @Override
            public void onSuccess(String token) {
                Logger.debug(logTag, "device token==" + token);
                QrConfigManager.getInstance(AliConfigMainActivity.this).bindDevice(deviceInfo.productKey,
                        deviceInfo.deviceName, token, "", new QrConfigManager.ConfigResultListener() {
                    @Override
                    public void onError(int code) {
                    }

                    @Override
                    public void onSuccess(CusDeviceInfo cusDeviceInfo) {
                        // configureSucceed is set regardless; the final progress and handler
                        // message 5 sent 1500 ms later need at least one listed fragment.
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
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets this screen's layout after the base setup.
        setContentView(AppResources.layout.netconfig_activity_ap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showNextFragment() {
        if (currentPageClass == MqApWifiFragment.class) {
            currentPageClass = GuideFragment.class;
            pageStack.push(GuideFragment.class);
        } else if (currentPageClass == GuideFragment.class) {
            currentPageClass = Guide2Fragment.class;
            pageStack.push(Guide2Fragment.class);
        } else if (currentPageClass == Guide2Fragment.class) {
            currentPageClass = ApNetScanFragment.class;
            pageStack.push(ApNetScanFragment.class);
            beginDeviceInfoFetch();
        } else if (currentPageClass == ApNetScanFragment.class) {
            if (configureSucceed) {
                currentPageClass = ApSuccessFragment.class;
                pageStack.push(ApSuccessFragment.class);
            } else {
                currentPageClass = MqApFailFragment.class;
                pageStack.push(MqApFailFragment.class);
            }
        } else if (currentPageClass == ApSuccessFragment.class) {
            finishConfig();
            return;
        } else if (currentPageClass == MqApFailFragment.class) {
            finishConfig();
            return;
        } else if (currentPageClass == MqApManualFragment.class) {
            if (apTransSucceed) {
                currentPageClass = ApNetScanFragment.class;
                pageStack.push(ApNetScanFragment.class);
                beginDeviceInfoFetch();
            } else {
                // Without a finished AP transfer, the system Wi-Fi settings open with request code
                // 1111; currentPageClass stays the manual page, so it is shown again as a new
                // instance below.
                Intent intent_wifi_scan = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent_wifi_scan, 1111);
            }
        }
        // newInstance needs a public no-argument constructor; any failure here is reported and no
        // fragment switch happens.
        try {
            switchFragment((Fragment) currentPageClass.newInstance());
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    @Override
    public void connectApHotspot(ScanResult wifiScanResult) {
        Logger.e(logTag, "start to try to connect ap wifi");
        // The scan result is not used; connecting only queues the device-info fetch.
        beginDeviceInfoFetch();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the focused text field hides the keyboard and clears focus before normal
        // dispatch; other actions skip Activity.dispatchTouchEvent and return false when no view
        // consumes them.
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

    public void beginDeviceInfoFetch() {
        // Clears isConfiguring and queues handler message 3 without delay; nothing is queued when
        // handler is null. Called from the scan step of showNextFragment and from
        // connectApHotspot.
        Logger.debug(logTag, "start getsamplebot info==>>");
        isConfiguring = false;
        if (handler != null)
            handler.sendEmptyMessageDelayed(3, 0);
    }

    @Override
    public void nextStep(View v) {
        showNextFragment();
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

}
