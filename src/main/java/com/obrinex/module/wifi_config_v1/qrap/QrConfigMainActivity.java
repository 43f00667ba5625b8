/*
 * Runs a multi-step Wi-Fi setup wizard for a robot device, tracking the visible page in
 * currentPageClass and a pageStack that navigateNext and handleBack move between guide, Wi-Fi, QR
 * code, manual, scanner, occupied, success and failure fragments. It has two setup paths.
 * startQrConfig polls through QrConfigManager once the QR page is passed. startApConfig runs the
 * IOT client's smart config after the phone joins the device hotspot and the device's smartType
 * has been fetched. Failures from both paths go through handleWifiError, and success sets
 * configureSucceed before calling navigateNext, with each outcome reported to Analytics. onCreate
 * also requests permissions and fetches a data-center value in the background.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import logging.Logger;

import analytics.Analytics;

import callback.SimpleCallback;

import constants.ConfigConstants;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.activity.OccupyFragment;
import com.obrinex.module.wifi_config_v1.base.BaseActivity;
import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.manager.WifiHelper;
import com.obrinex.module.wifi_config_v1.socket.RobotInfoFetcher;
import com.obrinex.module.wifi_config_v1.util.NetConfigUtil;
import com.obrinex.module.wifi_config_v1.view.StepDotView;
import com.obrinex.permissions.utils.PermissionHelper;
import com.obrinex.utils.SpUtils;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTDynamicApConfig;
import com.elnolor.lib_iot_client.SmartConfigListener;
import com.elnolor.lib_iot_client.WifiConfigStep;
import com.elnolor.lib_iot_client.WifiConfigType;
import com.elnolor.lib_iot_client.smartconfigv2.wificonnecter.ConnectWifiManager;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地宝扫码配网界面
 */
public class QrConfigMainActivity extends BaseActivity {
    /**
     * Set either by the QR polling success callback or by parsing the smart config OK data;
     * setDeviceNick needs it, and navigateNext uses its did as the success fragment's tag.
     */
    public CusDeviceInfo deviceInfo;
    private StepDotView stepDotView;
    private WifiManager wifiManager;
    private PermissionHelper permissionHelper;
    /**
     * Reset to true whenever the QR code page is entered and cleared by switchToManual, so it
     * records whether the manual path was the last one chosen.
     */
    public boolean needReset = true;
    /**
     * Filled with the uuid returned by a successful pre-config request from
     * registerOccupyListener.
     */
    public String deviceId;
    protected final String logTag = "qrConfig";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initStepDots looks up the dot view; permissions and the
        // data-center request start only after the first page is in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_wifi_config_v1);
        initStepDots();
        initFirstFragment(savedInstanceState);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        initPermissions();
        fetchDataCenter();
    }

    private void initPermissions() {
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermissions(ConfigConstants.PERMISSIONS);
    }

    /**
     * Records the step, then splits on the code. Any code other than 5, 401 and 2064 clears
     * configureSucceed and calls navigateNext, which from the scanner page pushes the failure
     * page. For example, onApConfigTimeout passes 10000, which is not in that set, so it leads to
     * the failure page unless that page is already showing. The three listed codes take the
     * occupied path below.
     */
    private void handleWifiError(int wifiConfigStep) {
        this.configStep = wifiConfigStep;
        if (wifiConfigStep != 5 && wifiConfigStep != 401 && wifiConfigStep != 2064) {
            // 已经到失败页的话，就不重复查询了
            if (this.currentPageClass == QrFailFragment.class) {
                return;
            }
            // 非占用错误，直接切换到失败页
            this.configureSucceed = false;
            navigateNext();
            return;
        }
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        // With no fragments attached, the occupied path is abandoned before anything is stopped or
        // switched.
        if (fragments.size() == 0) {
            return;
        }
        for (Fragment frg : fragments) {
            if (frg instanceof QrScannerFragment) {
                ((QrScannerFragment) frg).finishProgress();
            }
        }
        // On the occupied path the scanner's progress is finished first, so it stops even when the
        // occupied page is already showing and the method returns early.
        Logger.debug(logTag, "配网失败,地宝被占用==>>");
        // 已经是被占用页了，就不再跳转
        if (this.currentPageClass == OccupyFragment.class) {
            return;
        }
        // 地宝被占用
        // 停止二维码配网
        QrConfigManager.getInstance(this).cancelAll();
        stopSmartConfig();
        // 跳转到被占用页面
        registerOccupyListener();
        this.switchPage(OccupyFragment.class);
    }

    private void registerOccupyListener() {
        // Asks QrConfigManager for a pre-config. On failure, the next page is whatever
        // navigateNext chooses for the page current at that moment; from the occupied page that is
        // the QR code page. On success, only deviceId is updated.
        QrConfigManager.getInstance(QrConfigMainActivity.this).preSmartConfig(new QrConfigManager.PreConfigListener() {

            @Override
            public void onPreConfigFailed(int errCode, String desc) {
                // 失败
                configureSucceed = false;
                navigateNext();
            }

            @Override
            public void onPreConfigSuccess(String uuid) {
                // 获取到id，占用成功
                deviceId = uuid;
            }
        });
    }

    private void initFirstFragment(Bundle savedInstanceState) {
        // The page state is always reset to the first guide page. The fragment is created only on
        // a fresh start, because on recreation the fragment manager restores the fragments itself.
        // If reflection fails, the error is reported and no fragment is added.
        this.currentPageClass = QrGuideFragment.class;
        pageStack.push(QrGuideFragment.class);
        if (savedInstanceState == null) {
            try {
                this.switchFragment((Fragment) currentPageClass.newInstance());
            } catch (Exception e) {
                LogUtil.ErrorLogger.report(e);
            }
        }
    }

    private void initStepDots() {
        stepDotView = findViewById(R.id.dotView);
        // Five positions; updateStepDot selects one of them or hides the view.
        stepDotView.setCount(5);
    }

    public void setDeviceNick(String nick, SimpleCallback cb) {
        // A blank or whitespace-only nick, or a missing deviceInfo, skips the network call and
        // reports success at once, so the caller's flow continues. The callback may be null.
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(nick.trim()) || deviceInfo == null) {
            if (cb != null) {
                cb.onSuccess();
            }
            return;
        }
        // The user id comes from shared preferences; the device class sent is deviceInfo.mid.
        String uid = SpUtils.getString4(this, "IOT_USERID");

        JSONObject body = new JSONObject();
        try {
            body.put("todo", "SetDeviceNick");
            body.put("userid", uid);
            body.put("did", deviceInfo.did);
            body.put("class", deviceInfo.mid);
            body.put("nick", nick);
        } catch (Exception e) {
            // If building the body throws, the error is reported and whatever was added so far is
            // still sent.
            LogUtil.ErrorLogger.report(e);
        }

        RequestData data = new RequestData();
        data.setBody(body.toString());
        data.setUrl("/api/users/user.do");
        OkHttpUtil.getInstance(this).request(OkMethod.POST, data, new ResponseCallback() {

            @Override
            public void onFailed(String msg) {
                // 不管成功与否，都继续配网后续流程
                if (cb != null) {
                    cb.onFailed();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // 不管成功与否，都继续配网后续流程
                if (cb != null) {
                    cb.onSuccess();
                }

            }
        });
    }

    /**
     * 响应返回键
     */
    public void handleBack() {
        // The scanner page asks for confirmation instead of leaving. The success and failure pages
        // broadcast completion, set RESULT_OK and finish. The next four pages jump back with
        // popBackStack(name, 0), which pops every entry above the named one and keeps it, so this
        // relies on each page being added under its simple class name. These jumps set
        // currentPageClass but leave pageStack untouched, except the manual branch, which resets
        // the stack to just the third guide page.
        if (currentPageClass == QrScannerFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIGING_QRP_CANCEL");
            showEndConfirmDialog();
            return;
        } else if (currentPageClass == QrSuccessFragment.class) {
            sendBroadcast(new Intent("com.obrinex.robot.devicelist.adddevicecomplete"));
            this.setResult(RESULT_OK);
            finish();
        }
        if (currentPageClass == QrFailFragment.class) {
            sendBroadcast(new Intent("com.obrinex.robot.devicelist.adddevicecomplete"));
            this.setResult(RESULT_OK);
            finish();
        }
        if (currentPageClass == QrCodeFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_QRP_BACK");
            currentPageClass = QrGuide3Fragment.class;
            this.getSupportFragmentManager().popBackStack(QrGuide3Fragment.class.getSimpleName(), 0);
        } else if (currentPageClass == QrManualFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_BACK");
            // 停止配网
            stopSmartConfig();
            currentPageClass = QrGuide3Fragment.class;
            pageStack.clear();
            pageStack.add(currentPageClass);
            this.getSupportFragmentManager().popBackStack(QrGuide3Fragment.class.getSimpleName(), 0);
        } else if (currentPageClass == QrGuide3Fragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_QRP_BACK");
            currentPageClass = QrWifiFragment.class;
            this.getSupportFragmentManager().popBackStack(QrWifiFragment.class.getSimpleName(), 0);
        } else if (currentPageClass == QrGuide2Fragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_BACK");
            currentPageClass = QrGuideFragment.class;
            this.getSupportFragmentManager().popBackStack(QrGuideFragment.class.getSimpleName(), 0);
        } else if (currentPageClass == QrWifiFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_BACK");
            currentPageClass = QrGuide2Fragment.class;
            this.getSupportFragmentManager().popBackStack(QrGuide2Fragment.class.getSimpleName(), 0);
        } else {
            // With at most one back-stack entry the activity finishes, tracking separately whether
            // the phone is on 5 GHz. Otherwise only pageStack is popped, and the new top becomes
            // current; if popping throws, the activity finishes.
            if (this.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                if (WifiHelper.getInstance().is5GHz(this)) {
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_BACK_5G");
                } else {
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_BACK");
                }
                finish();
                this.overridePendingTransition(0, android.R.anim.slide_out_right);
            } else {
                try {
                    pageStack.pop();
                    if (pageStack.size() != 0) {
                        currentPageClass = pageStack.peek();
                    }
                } catch (Exception e) {
                    finish();
                }
            }
        }
    }

    // 获取登录数据中心
    void fetchDataCenter() {

        // The host is built by inserting the configured domain suffix into a fixed pattern, and
        // the area is sent in the body. Only a response with code 0 and a non-empty data.dc
        // overwrites robotId; failures, other codes and parse errors leave it unchanged.
        IOTDynamicApConfig config = DataParseUtil.getDynamicHost(this).setApConfig;

        JSONObject body = new JSONObject();
        try {
            body.put("area", config.area);
        } catch (Exception e) {
            LogUtil.ErrorLogger.report(e);
        }

        RequestData data = new RequestData();
        data.setBody(body.toString());
        data.setUrl(String.format("https://api-base.robot%s.service.example/api/basis/dc/get-by-area", config.domainSuffix));
        OkHttpUtil.getInstance(this).request(OkMethod.GET, data, new ResponseCallback<String>() {

            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    int code = jo.optInt("code");
                    if (code == 0) {
                        JSONObject data = jo.getJSONObject("data");
                        if (!TextUtils.isEmpty(data.optString("dc"))) {
                            robotId = data.optString("dc");
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.ErrorLogger.report(e);
                }
            }
        });
    }

    /**
     * 获取主机配网smartType后开始AP配网
     */
    public void startSocketLogging() {
        // This is the bridge from joining the hotspot to AP setup. When the device reports its
        // smartType, the value is stored on robotInfo and startApConfig begins, since that call
        // passes the type to the IOT client. The diagnosis callback is ignored.
        Logger.debug(logTag, "开始获取地宝配网日志==>>");
        RobotInfoFetcher.getInstance().fetchRobotInfo(sessionTag, new RobotInfoFetcher.RobotInfoCallback() {
            @Override
            public void onSmartType(String value) {
                Logger.debug(logTag, "获取主机配网smartType==>>" + value);
                robotInfo.setSmartType(value);
                startApConfig();
            }

            @Override
            public void onDiagnosisDone() {
                // do nothing
            }
        });
    }

    /******************** 配网流程控制  Start *********************/

    /**
     * 页面跳转逻辑
     */
    public void navigateNext() {
        // Each page has a fixed successor. The first guide page also registers the pre-config
        // request and reports the scan result with the FAQ URL and Wi-Fi name. The manual page
        // opens the system Wi-Fi settings with request code 1010 and changes no fragment. The QR
        // code page goes to success if already configured; otherwise it goes to the scanner and
        // starts QR polling with socket logging. The scanner page goes to success or failure on
        // configureSucceed, and both result pages end through finishConfig. Any other page
        // recreates the current fragment.
        if (currentPageClass == QrGuideFragment.class) {
            currentPageClass = QrGuide2Fragment.class;
            pageStack.push(QrGuide2Fragment.class);
            // 显示时注册
            registerOccupyListener();
            String wifiUrl = configFaq.getWifiFAQUrl();
            NetConfigUtil.reportScanResult(this, wifiUrl, wifiName);

        } else if (currentPageClass == QrGuide2Fragment.class) {
            currentPageClass = QrWifiFragment.class;
            pageStack.push(QrWifiFragment.class);

        } else if (currentPageClass == QrWifiFragment.class) {
            currentPageClass = QrGuide3Fragment.class;
            pageStack.push(QrGuide3Fragment.class);

        } else if (currentPageClass == QrGuide3Fragment.class || currentPageClass == OccupyFragment.class) {
            needReset = true;
            currentPageClass = QrCodeFragment.class;
            pageStack.push(QrCodeFragment.class);
        } else if (currentPageClass == QrManualFragment.class) {
            // 打开系统WiFi设置
            Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(it, 1010);
            return;
        } else if (currentPageClass == QrCodeFragment.class) {
            if (configureSucceed) {
                currentPageClass = QrSuccessFragment.class;
                pageStack.push(QrSuccessFragment.class);
            } else {
                currentPageClass = QrScannerFragment.class;
                pageStack.push(QrScannerFragment.class);
                // 扫码完成后，进行SDK操作
                startQrConfig(true);
            }
        } else if (currentPageClass == QrScannerFragment.class) {
            if (configureSucceed) {
                currentPageClass = QrSuccessFragment.class;
                pageStack.push(QrSuccessFragment.class);
            } else {
                currentPageClass = QrFailFragment.class;
                pageStack.push(QrFailFragment.class);
            }
        } else if (currentPageClass == QrSuccessFragment.class) {
            finishConfig();
            return;
        } else if (currentPageClass == QrFailFragment.class) {
            finishConfig();
            return;
        }

        try {
            // The new page is created by reflection, and its tag is null except on the success
            // page when device info exists, where the device did identifies it.
            Fragment fragment = (Fragment) currentPageClass.newInstance();
            String tag = null;
            if (currentPageClass == QrSuccessFragment.class && deviceInfo != null) {
                tag = deviceInfo.did;
            }
            this.switchFragmentWithTag(fragment, tag);
        } catch (Exception e) {
            LogUtil.ErrorLogger.report(e);
        }

    }

    public void onApConfigTimeout() {
        // 10000 is outside the occupied set in handleWifiError, so this always takes the failure
        // path.
        Logger.debug(logTag, "IOT SDK未返回配网结果,触发App配网超时==>>");
        handleWifiError(10000);
    }

    public void onSsidPasswordTimeout() {
        // 10503 also takes the failure path.
        Logger.debug(logTag, "下发ssid密码超时==>>");
        handleWifiError(10503);
    }

    static void handleErrorCode(QrConfigMainActivity activity, int errCode) {
        // This lets the anonymous listeners in this file route error codes into the private
        // handleWifiError.
        activity.handleWifiError(errCode);
    }

    /**
     * 统一上报处理结果
     *
     * @param result
     */
    public void reportConfigResult(CusDeviceInfo result, String rownFaultCode, String configResult) {
        // With a null result, only the fault reason and result text are sent, without sn, did or
        // device model. The flush pushes the event out right away rather than waiting for a batch.
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (result != null) {
            if (!TextUtils.isEmpty(result.mid)) {
                Analytics.getInstance().setDeviceModel(result.mid);
            }
            params.put("sn", result.sn);
            params.put("did", result.did);
        }
        params.put("robot_fault_reason", rownFaultCode);
        params.put("robot_config_result", configResult);
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_CONFIGING_RESULT", params);
        Analytics.getInstance().flush();
    }

    /**
     * 更新进度条
     *
     * @param position
     */
    public void updateStepDot(int position) {
        // -1 hides the dots; any other value shows them at that position.
        if (position == -1) {
            stepDotView.setVisibility(View.GONE);
        } else {
            stepDotView.setVisibility(View.VISIBLE);
            stepDotView.setPosition(position);
        }
    }

    /**
     * 开始AP配网
     */
    public void startApConfig() {
        // apTransSucceed is cleared so that a return from Wi-Fi settings in onActivityResult
        // checks the hotspot again until the credentials are sent. The password is masked in both
        // the analytics event and the log. The returned context is kept in smartConfigCtx.
        apTransSucceed = false;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("ssid", wifiName);
        params.put("pwd", TextUtils.isEmpty(wifiPassword) ? "" : "******");
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_CONFIGING_NULL_SSID", params);
        Logger.info(logTag, "startApConfig ==>>, wifiName =: " + wifiName + ", password =: "
                + (TextUtils.isEmpty(wifiPassword) ? "" : "******")
                + ", smartType =: " + robotInfo.getSmartType());
        smartConfigCtx = IOTClient.getInstance(getApplicationContext()).StartSmartConfig(wifiName, wifiPassword, null, robotInfo.getSmartType(),
                new SmartConfigListener() {

                    private void proceedToNext() {
                        navigateNext();
                    }

                    @Override
                    public void onWIFI_CONFIG_OK_DATA(String deviceInfo) {
                        // Empty data is ignored. Parsed device info is stored, set on Analytics
                        // and reported as success, but navigation waits for onWIFI_CONFIG_OK. A
                        // parse error is only reported.
                        if (TextUtils.isEmpty(deviceInfo)) {
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            CusDeviceInfo info = gson.fromJson(deviceInfo, CusDeviceInfo.class);
                            QrConfigMainActivity.this.deviceInfo = info;
                            if (QrConfigMainActivity.this.deviceInfo != null) {
                                IOTDeviceInfo iotDevice = new IOTDeviceInfo();
                                iotDevice.did = QrConfigMainActivity.this.deviceInfo.did;
                                iotDevice.mid = QrConfigMainActivity.this.deviceInfo.mid;
                                iotDevice.sn = QrConfigMainActivity.this.deviceInfo.sn;
                                Analytics.getInstance().setDeviceInfo(iotDevice);
                                // 【配网结果上报】
                                reportConfigResult(QrConfigMainActivity.this.deviceInfo, "", "成功");
                            }
                        } catch (Exception e) {
                            LogUtil.ErrorLogger.report(e);
                        }
                    }

                    @Override
                    public void onWIFI_CONFIGING(WifiConfigStep wifiConfigStep) {
                        Logger.info(logTag, "onWIFI_CONFIGING =: " + wifiConfigStep.name() + ", wifiConfigStep =: "
                                + wifiConfigStep.getValue());

                        // Steps are acted on only while the scanner or manual page is showing, and
                        // only APM_DEVICE_CONFIG_OK has an effect.
                        if (currentPageClass == QrScannerFragment.class || currentPageClass == QrManualFragment.class) {
                            switch (wifiConfigStep) {

                                case WIFI_CONFIG_OK:
                                    break;

                                case WIFI_CONFIG_FAIL:
                                    break;

                                case APM_DEVICE_CONFIG_OK:// 下发ssid成功
                                    Logger.debug(logTag, "发送ssid/password成功==>>");
                                    // Marks the credentials as sent and stops the phone's hotspot
                                    // connection attempt. On the manual page, navigateNext opens
                                    // the system Wi-Fi settings. On the scanner page, progress
                                    // jumps to half.
                                    apTransSucceed = true;
                                    Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIGING_SUCCESS_SSID_AND_PSD");
                                    // 停止连接wifi
                                    ConnectWifiManager.getInstance(QrConfigMainActivity.this).stopConnWifi();
                                    if (currentPageClass == QrManualFragment.class) {
                                        navigateNext();
                                    }
                                    for (Fragment frg : getSupportFragmentManager().getFragments()) {
                                        if (frg instanceof QrScannerFragment) {
                                            ((QrScannerFragment) frg).accelerateToHalf();
                                        }
                                    }
                                    break;
                                default:
                            }

                        }

                    }

                    /**
                     * 配网失败
                     */
                    @Override
                    public void onWIFI_CONFIG_FAIL(int errCode, String errMsg, WifiConfigType configType,
                                                   WifiConfigStep wifiConfigStep, String extra, IOTDeviceType deviceType) {
                        Logger.info(logTag,
                                "onWIFI_CONFIG_failed , errCode=:" + errCode + ", errMsg:=" + errMsg);
                        // The error is handled first, which may switch pages, and then reported
                        // with the code as text.
                        QrConfigMainActivity.handleErrorCode(QrConfigMainActivity.this, errCode);
                        // 【配网结果上报】
                        QrConfigMainActivity.this.reportConfigResult(null, String.valueOf(errCode), "失败");
                    }

                    /**
                     * 配网成功
                     */
                    @Override
                    public void onWIFI_CONFIG_OK(WifiConfigType configType, String sn, String mid) {
                        Logger.info(logTag, "onWIFI_CONFIG_OK , sn=:" + sn + ", mid:=" + mid);
                        // configureSucceed is set even when no fragment is attached or the scanner
                        // is not showing. Navigation happens only from the scanner page, after the
                        // progress is filled and a 1.5-second delay, when navigateNext pushes the
                        // success page.
                        configureSucceed = true;
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        if (fragments.size() == 0) {
                            return;
                        }
                        for (Fragment frg : fragments) {
                            if (frg instanceof QrScannerFragment) {
                                ((QrScannerFragment) frg).accelerateToFull();
                            }
                        }
                        if (currentPageClass != QrScannerFragment.class) {
                            return;
                        }
                        if (!TextUtils.isEmpty(mid)) {
                            QrConfigMainActivity.this.mid = mid;
                        }

                        new Handler().postDelayed(() -> proceedToNext(), 1500);
                    }

                });
    }

    /**
     * 开始二维码配网
     */
    public void startQrConfig(boolean startSocketLog) {
        // If device info arrives while the success page is already showing, it is stored without
        // navigating again. Otherwise mid and configureSucceed are set and navigateNext is called
        // before polling is cancelled. On error, polling is cancelled before the code goes to
        // handleWifiError, so an occupied result can register a new pre-config.
        QrConfigManager.getInstance(this).startPolling(startSocketLog, new QrConfigManager.ConfigResultListener() {

            @Override
            public void onSuccess(CusDeviceInfo deviceObj) {
                if (deviceObj == null) {
                    return;
                }
                QrConfigMainActivity.this.deviceInfo = deviceObj;
                Logger.info(logTag, "==配网成功==>>, mid=:" + deviceObj.mid + ", sn:=" + deviceObj.sn);
                // 已在成功页则不再跳转
                if (currentPageClass == QrSuccessFragment.class) {
                    return;
                }
                QrConfigMainActivity.this.mid = deviceObj.mid;
                configureSucceed = true;
                navigateNext();
                QrConfigManager.getInstance(QrConfigMainActivity.this).cancelAll();
                // 【配网结果上报】
                QrConfigMainActivity.this.reportConfigResult(deviceObj, "", "成功");
                try {
                    IOTDeviceInfo iotDevice = new IOTDeviceInfo();
                    iotDevice.did = QrConfigMainActivity.this.deviceInfo.did;
                    iotDevice.mid = QrConfigMainActivity.this.deviceInfo.mid;
                    iotDevice.sn = QrConfigMainActivity.this.deviceInfo.sn;
                    Analytics.getInstance().setDeviceInfo(iotDevice);
                } catch (Exception e) {
                    LogUtil.ErrorLogger.report(e);
                }
            }

            @Override
            public void onError(int errCode) {
                Logger.info(logTag, "==配网失败==>>, errCode=:" + errCode);
                QrConfigManager.getInstance(QrConfigMainActivity.this).cancelAll();
                QrConfigMainActivity.handleErrorCode(QrConfigMainActivity.this, errCode);
                // 【配网结果上报】
                QrConfigMainActivity.this.reportConfigResult(null, String.valueOf(errCode), "失败");
            }
        });
    }

    /******************** 配网流程控制  End  *********************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the Wi-Fi settings request from the manual page. The check runs only while the
        // credentials have not been sent. Android reports the SSID wrapped in quotes, which is why
        // each prefix starts with a quote character.
        if (requestCode == 1010) {
            if (!apTransSucceed) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssid = wifiInfo.getSSID();
                Logger.debug(logTag, "wifiInfo =：" + wifiInfo.toString());
                if (currentPageClass == QrManualFragment.class) {
                    if (!isFinishing()) {
                        // The loading dialog is cancellable and shown only on the manual page. The
                        // 8-second dismissal is posted in every case, whether or not the dialog
                        // was shown.
                        loadingDialog.setCancelable(true);
                        loadingDialog.show();
                    }
                }
                new Handler().postDelayed(() -> dismissLoading(), 8000);
                if (!TextUtils.isEmpty(ssid) && (ssid.startsWith("\"BRIRONIA_") || ssid.startsWith("\"brironia_"))) {
                    // After the hotspot is joined, the scanner page is shown if needed and socket
                    // logging starts; it fetches the smartType, which in turn starts AP setup.
                    Logger.debug(logTag, "连接地宝热点成功 =：" + ssid);
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    if (currentPageClass != QrScannerFragment.class) {
                        switchPage(QrScannerFragment.class);
                    }
                    this.startSocketLogging();
                }
            }
        } else if (requestCode == 1001 || requestCode == 1002) {
            // 1001 and 1002 are passed on to the permission helper.
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This takes a View so it can serve as a click handler; the view is ignored.
     */
    public void nextStep(View v) {
        navigateNext();
    }

    public void title_left(View v) {
        handleBack();
    }

    public void switchToManual() {
        // From the third guide page this pushes the manual page; from any other page it recreates
        // the current page's fragment.
        this.needReset = false;

        if (this.currentPageClass == QrGuide3Fragment.class) {
            currentPageClass = QrManualFragment.class;
            pageStack.push(QrManualFragment.class);
        }

        try {
            this.switchFragment((Fragment) currentPageClass.newInstance());
        } catch (Exception e) {
            LogUtil.ErrorLogger.report(e);
        }
    }
}
