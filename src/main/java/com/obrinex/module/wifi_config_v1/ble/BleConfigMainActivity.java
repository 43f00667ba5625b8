/*
 * Drives a multi-page Bluetooth Wi-Fi provisioning wizard: advanceStep, handleBack and
 * checkPermissions pick the next page, record it in currentPageClass and pageStack, and show a
 * fresh fragment instance. There are two paths. The QR path waits on pollResult. The list path
 * sends network credentials with setApConfig, waits for an "onNetConfResult" Bluetooth message,
 * then calls bindUser. Both meet on a scanner page, and its outcome sends the wizard to the
 * success or fail page. A shared BleWifiConfigManager singleton carries Bluetooth events, timeouts
 * and polling. Its callbacks share configureSucceed, failReason and the device-info fields with
 * the page logic, so the order in which those fields are set matters.
 */
package com.obrinex.module.wifi_config_v1.ble;

import logging.ErrorLogger;
import logging.Logger;

import analytics.Analytics;

import callback.BluetoothMessageListener;
import callback.SimpleCallback;

import config.ConfigConstants;
import com.obrinex.permissions.utils.PermissionUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.activity.OccupyFragment;
import com.obrinex.module.wifi_config_v1.base.BaseActivity;
import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.manager.WifiHelper;
import com.obrinex.module.wifi_config_v1.qrap.QrManualFragment;
import com.obrinex.module.wifi_config_v1.qrap.QrSuccessFragment;
import com.obrinex.module.wifi_config_v1.util.NetConfigUtil;
import com.obrinex.module.wifi_config_v1.view.StepDotView;
import com.obrinex.permissions.utils.LegacyPermissionHelper;
import com.obrinex.utils.SpUtils;
import com.elnolor.bluetooth_lib_client.client.ResultCallback;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDynamicApConfig;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with BleWifiConfigManager in onCreate and unregisters in onDestroy, so it
 * receives the topics from getTopics only while it exists.
 */
public class BleConfigMainActivity extends BaseActivity implements BluetoothMessageListener {

    /**
     * Holds the device returned by a successful bindUser or pollResult. setDeviceNick refuses to
     * send a request while this is null.
     */
    public CusDeviceInfo deviceInfo;
    protected final String logTag5 = "bleConfig";
    /**
     * Selects which call advanceStep makes once the scanner page starts: true means polling
     * (startScanConfig), false means sending credentials (fetchDeviceInfo). It is reset on every
     * QR or list branch.
     */
    public boolean isQrFlow = true;
    /**
     * Set just before showFailFragment for Bluetooth and network-result failures. It starts as the
     * disconnect reason, so a fail page reached another way, such as a timeout, still carries that
     * value.
     */
    public String failReason = "BLUETOOTH_DISCONNECT";
    /**
     * Only the preSmartConfig success callback writes this, storing the string it reports.
     */
    public String lastStatus;

    private LegacyPermissionHelper permissionHelper;
    private StepDotView stepDots;
    /**
     * Starts true so a result that arrives before the first onResume is not dropped. onPause
     * clears it, and onBluetoothMessage then ignores network-result messages.
     */
    private boolean isResumed = true;

    /**
     * Filled by the setApConfig callback and handed to bindUser when state 20 arrives. It stays
     * null if state 20 comes before that callback has run.
     */
    private CusDeviceInfo pendingDeviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_ap_wifi_config_v1);
        // The manager is fetched with the application context, so the singleton does not keep this
        // activity as its context.
        BleWifiConfigManager.getInstance(getApplicationContext()).addListener(this);
        initStepDots();
        // The guide page must be set up before the permission request and the network call,
        // because both can lead back into page logic that reads currentPageClass.
        showGuideFragment(savedInstanceState);
        initPermissions();
        fetchDcByArea();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before release so that no Bluetooth message reaches this
        // finishing activity while the manager shuts down.
        BleWifiConfigManager.getInstance(getApplicationContext()).removeListener(this);
        BleWifiConfigManager.getInstance(getApplicationContext()).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    private void initPermissions() {
        permissionHelper = new LegacyPermissionHelper(this);
        // Asks for the Bluetooth permissions at once. Location permissions are requested later, in
        // checkPermissions.
        permissionHelper.requestPermissions(ConfigConstants.BLUETOOTH_PERMISSIONS);
    }

    private void initStepDots() {
        stepDots = findViewById(AppResources.id.dotView);
        // Five dots, one per visible wizard stage. Pages call setStepPosition to mark their own
        // index.
        stepDots.setCount(5);
    }

    private void showGuideFragment(Bundle savedInstanceState) {
        currentPageClass = BleGuideFragment.class;
        pageStack.push(BleGuideFragment.class);
        // When the activity is recreated, the fragment manager restores the fragments it saved, so
        // a new guide page is added only on a fresh start.
        if (savedInstanceState == null) {
            try {
                switchFragment((Fragment) currentPageClass.newInstance());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }


    public void title_left(View v) {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }
    public void nextStep(View v) {
        advanceStep();
    }

    /**
     * Appends the part of the serial after index 16. For example, mid "A1" and serial
     * "0123456789ABCDEFWXYZ" give "A1_WXYZ". With no serial it returns the mid alone, or null when
     * robotInfo is null.
     */
    public String getDeviceKey() {
        if (robotInfo != null && robotInfo.getSnCode() != null) {
            return robotInfo.getMid() + "_" + robotInfo.getSnCode().substring(16);
        } else {
            return robotInfo != null ? robotInfo.getMid() : null;
        }
    }

    /**
     * Asks the server for a value by area and stores it in robotId. fetchDeviceInfo later passes
     * it to setApConfig, so the list path uses whatever value has arrived by then.
     */
    void fetchDcByArea() {
        IOTDynamicApConfig apConfig = DataParseUtil.getDynamicHost(this).setApConfig;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("area", apConfig.a);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        RequestData requestData = new RequestData();
        requestData.setBody(jsonObject.toString());
        // The dynamic host's field is placed inside the host name. The area goes in a JSON body
        // even though the request is a GET.
        requestData.setUrl(String.format("https://api-base.robot%s.vendor.example/api/basis/dc/get-by-area", apConfig.v));
        OkHttpUtil.getInstance(this).request(OkMethod.GET, requestData, new ResponseCallback<String>() {
            @Override
            public void onFailed(String e) {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only a response code of 0 with a non-empty "dc" string replaces robotId. Any
                    // other reply keeps the value already set.
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject dataj = jsonObject.getJSONObject("data");
                        if (!TextUtils.isEmpty(dataj.optString("dc"))) {
                            robotId = dataj.optString("dc");
                        }
                    }
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /**
     * Moves forward from currentPageClass by a fixed table. Guide, Guide2 and ScanDevice are
     * shared. ScanDevice leads to WifiList and then Wifi on the list path. QrWifi leads to Guide3
     * and then Code on the QR path. Both paths meet at Scanner, then Success or Fail. Success and
     * Fail end the flow. Each branch pushes the same class it assigns, so pageStack mirrors the
     * pages shown forward.
     */
    public void advanceStep() {
        // Pages without a next step are shown again as they are
        Class next = currentPageClass;
        if (currentPageClass == BleGuideFragment.class) {
            next = BleGuide2Fragment.class;
            currentPageClass = next;
            pageStack.push(BleGuide2Fragment.class);
        } else if (currentPageClass == BleGuide2Fragment.class) {
            next = BleScanDeviceFragment.class;
            currentPageClass = next;
            pageStack.push(BleScanDeviceFragment.class);
        } else if (currentPageClass == BleScanDeviceFragment.class) {
            // Reaching the list path by advanceStep marks it non-QR. The QR path is entered only
            // through checkPermissions.
            isQrFlow = false;
            next = BleWifiListFragment.class;
            currentPageClass = next;
            pageStack.push(BleWifiListFragment.class);
        } else if (currentPageClass == BleWifiListFragment.class) {
            next = BleWifiFragment.class;
            currentPageClass = next;
            pageStack.push(BleWifiFragment.class);
        } else if (currentPageClass == BleQrWifiFragment.class) {
            // The pre-config callback is registered before the guide page shows. Its failure calls
            // showFailFragment from whatever page is current at that moment.
            registerStatusCallback();
            NetConfigUtil.reportScanResult(this, configFaq.getWifiFAQUrl(), wifiName);
            next = BleGuide3Fragment.class;
            currentPageClass = next;
            pageStack.push(BleGuide3Fragment.class);
        } else if (currentPageClass == BleGuide3Fragment.class || currentPageClass == OccupyFragment.class) {
            // Guide3 and OccupyFragment both continue to the code page and set the QR flag again.
            isQrFlow = true;
            next = BleCodeFragment.class;
            currentPageClass = next;
            pageStack.push(BleCodeFragment.class);
        } else if (currentPageClass == QrManualFragment.class) {
        } else if (currentPageClass == BleCodeFragment.class || currentPageClass == BleWifiFragment.class) {
            // If success was already reported, the scanner page is skipped. Otherwise the scanner
            // page shows and starts the path's work.
            if (configureSucceed) {
                next = BleSuccessFragment.class;
                currentPageClass = next;
                pageStack.push(BleSuccessFragment.class);
            } else {
                next = BleScannerFragment.class;
                currentPageClass = next;
                pageStack.push(BleScannerFragment.class);
                // The timeout is armed before polling or sending credentials starts, so it covers
                // the whole wait. When it fires, it calls showFailFragment.
                registerTimeoutCallback();
                if (isQrFlow) {
                    startScanConfig();
                } else {
                    fetchDeviceInfo();
                }
            }
        } else if (currentPageClass == BleScannerFragment.class) {
            // The success callbacks set configureSucceed to true before calling advanceStep, and
            // that is what sends this branch to the success page.
            if (configureSucceed) {
                next = BleSuccessFragment.class;
                currentPageClass = next;
                pageStack.push(BleSuccessFragment.class);
            } else {
                next = BleFailFragment.class;
                currentPageClass = next;
                pageStack.push(BleFailFragment.class);
            }
        } else if (currentPageClass == BleSuccessFragment.class) {
            // Returns without switching fragments, because finishConfig takes over the end of the
            // flow.
            finishConfig();
            return;
        } else if (currentPageClass == BleFailFragment.class) {
            finishConfig();
            return;
        }
        try {
            switchFragment((Fragment) next.newInstance());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Jumps straight to the credentials page from any page and pushes it like a forward step.
     */
    public void showWifiFragment() {
        Class next = BleWifiFragment.class;
        currentPageClass = next;
        pageStack.push(BleWifiFragment.class);

        try {
            switchFragment((Fragment) next.newInstance());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes go to the permission helper. Other results get only the
        // base handling.
        if (requestCode == 1001 || requestCode == 1002) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each named page maps to its earlier page by returning to that fragment back-stack entry.
     * These branches set currentPageClass directly and do not touch pageStack. Pages not listed
     * fall through to the back-stack count at the end.
     */
    public void handleBack() {
        int stack;
        if (currentPageClass == BleScannerFragment.class) {
            // Backing out of the scanner never navigates. It only asks the user to confirm ending
            // the configuration.
            Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIGING_BLE_CANCEL");
            showEndConfirmDialog();
            return;
        } else if (currentPageClass == BleSuccessFragment.class) {
            sendBroadcast(new Intent("com.obrinex.robot.devicelist.adddevicecomplete"));
            setResult(RESULT_OK);
            finish();
        }

        if (currentPageClass == BleFailFragment.class) {
            sendBroadcast(new Intent("com.obrinex.robot.devicelist.adddevicecomplete"));
            setResult(RESULT_OK);
            finish();
        }

        if (currentPageClass == BleCodeFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_QRP_BACK");
            currentPageClass = BleGuide3Fragment.class;
            // popBackStack with a name and flag 0 removes every entry above the named one and
            // keeps that one showing. It needs an entry added under the class's simple name.
            getSupportFragmentManager().popBackStack(BleGuide3Fragment.class.getSimpleName(), 0);
            return;
        }
        if (currentPageClass == BleGuide3Fragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_QRP_BACK");
            currentPageClass = BleQrWifiFragment.class;
            getSupportFragmentManager().popBackStack(BleQrWifiFragment.class.getSimpleName(), 0);
            return;
        }
        if (currentPageClass == BleQrWifiFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_BACK");
            currentPageClass = BleScanDeviceFragment.class;
            getSupportFragmentManager().popBackStack(BleScanDeviceFragment.class.getSimpleName(), 0);
            return;
        }
        if (currentPageClass == BleWifiFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_BACK");
            currentPageClass = BleWifiListFragment.class;
            getSupportFragmentManager().popBackStack(BleWifiListFragment.class.getSimpleName(), 0);
            return;
        }
        if (currentPageClass == BleWifiListFragment.class) {
            // Leaving the Wi-Fi list also stops the manager's ongoing scan before returning to the
            // device scan page.
            BleWifiConfigManager.getInstance(getApplicationContext()).stopScan();
            Analytics.getInstance().trackEvent("ROBOT_WIFI_LIST_SCAN_BACK");
            currentPageClass = BleScanDeviceFragment.class;
            getSupportFragmentManager().popBackStack(BleScanDeviceFragment.class.getSimpleName(), 0);
            return;
        }
        if (currentPageClass == BleScanDeviceFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_SCAN_BLE_BACK");
            currentPageClass = BleGuide2Fragment.class;
            getSupportFragmentManager().popBackStack(BleGuide2Fragment.class.getSimpleName(), 0);
            return;
        }
        if (currentPageClass == BleGuide2Fragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_BACK");
            currentPageClass = BleGuideFragment.class;
            getSupportFragmentManager().popBackStack(BleGuideFragment.class.getSimpleName(), 0);
            return;
        }
        // With one back-stack entry or none, the activity closes with a slide-out animation and
        // logs a 5 GHz or regular event based on the current network. Otherwise, pageStack drops
        // its top entry and currentPageClass follows the new top.
        stack = getSupportFragmentManager().getBackStackEntryCount();
        if (stack <= 1) {
            if (WifiHelper.getInstance().is5GHz(this)) {
                Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_BACK_5G");
            } else {
                Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_BACK");
            }
            finish();
            overridePendingTransition(0, android.R.anim.slide_out_right);
        } else {
            try {
                pageStack.pop();
                if (pageStack.size() != 0) {
                    currentPageClass = pageStack.peek();
                }
            } catch (Exception e) {
                // If the stack is empty or peeking fails, the activity is closed rather than left
                // with no current page.
                finish();
            }
        }
    }

    /**
     * Location permission is needed before the QR path. Without it, the permission is requested
     * and nothing moves, so the caller must call again once permission is granted.
     */
    public void checkPermissions() {
        String[] perms = ConfigConstants.LOCATION_PERMISSIONS;
        if (!PermissionUtils.hasPermissions(this, perms)) {
            permissionHelper.requestPermissions(perms);
            return;
        }

        isQrFlow = true;
        if (currentPageClass == BleScanDeviceFragment.class) {
            // From the device scan page, this enters the QR Wi-Fi page. From any other page, a new
            // instance of the current page is shown.
            Class 扫描机器人配网确认页二维码afclass = BleQrWifiFragment.class;
            currentPageClass = 扫描机器人配网确认页二维码afclass;
            pageStack.push(BleQrWifiFragment.class);
        }
        try {
            // A new fragment instance is switched in even when the page class has not changed.
            this.switchFragment((Fragment) currentPageClass.newInstance());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Every failure source routes here: timeouts, pre-config failure, Bluetooth disconnect, bad
     * network-result states and bindUser or poll failure.
     */
    private void showFailFragment() {
        // Polling stops before the guard, so a second failure still stops polling.
        BleWifiConfigManager.getInstance(this).stopPolling();
        // Makes repeated failures harmless. For example, a disconnect followed by a timeout pushes
        // the fail page only once.
        if(currentPageClass == BleFailFragment.class) {
            return;
        }
        configureSucceed = false;
        Class next = BleFailFragment.class;
        currentPageClass = next;
        pageStack.push(BleFailFragment.class);
        try {
            switchFragment((Fragment) next.newInstance());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * With a null device, the event carries only the reason and result. The analytics mid is
     * replaced only when the device's mid is non-empty.
     */
    public void reportResult(CusDeviceInfo deviceInfo, String reason, String result) {
        ArrayMap args = new ArrayMap();
        if (deviceInfo != null) {
            if (!TextUtils.isEmpty(deviceInfo.mid)) {
                Analytics.getInstance().setMid(deviceInfo.mid);
            }
            args.put("sn", deviceInfo.sn);
            args.put("did", deviceInfo.did);
        }

        args.put("robot_fault_reason", reason);
        args.put("robot_config_result", result);
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_CONFIGING_RESULT", args);
        // Flushes right after tracking, so the result event is handed on at once instead of
        // waiting for a later batch.
        Analytics.getInstance().flush();
    }

    /**
     * Only onTimeout is overridden. A timeout always leads to the fail page.
     */
    private void registerTimeoutCallback() {
        BleWifiConfigManager.getInstance(this).startTimeout(new BleWifiConfigManager.TimeoutCallback() {
            @Override
            public void onTimeout() {
                showFailFragment();
            }
        });
    }

    private void registerStatusCallback() {
        // Registered when leaving the QR Wi-Fi page. Success records the reported string. Failure
        // clears the success flag and shows the fail page.
        BleWifiConfigManager.getInstance(this).preSmartConfig(new BleWifiConfigManager.PreConfigCallback() {
            @Override
            public void onSuccess(String err) {
                lastStatus = err;
            }

            @Override
            public void onFail(int errCode, String err) {
                // The flag is cleared before the fail page shows.
                configureSucceed = false;
                showFailFragment();
            }
        });
    }


    /**
     * Position -1 hides the dots. Any other value shows them and marks that index.
     */
    public void setStepPosition(int position) {
        if (position == -1) {
            stepDots.setVisibility(View.GONE);
            return;
        }
        stepDots.setVisibility(View.VISIBLE);
        stepDots.setPosition(position);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setDotVisibility(int v) {
        stepDots.setVisibility(v);
    }

    /**
     * These three actions are the ones onBluetoothMessage compares against, case-insensitively.
     */
    @Override
    public String[] getTopics() {
        return new String[]{
                "BLUETOOTH_Peri_disconnect_noty",
                "onNetConfResult",
                "BLUETOOTH_PowerOff_noty"
        };
    }

    @Override
    public void onBluetoothMessage(String action, TypedPayload<String> typedPayload) {
        if (action.equalsIgnoreCase("BLUETOOTH_Peri_disconnect_noty") || action.equalsIgnoreCase("BLUETOOTH_PowerOff_noty")) {
            // A disconnect or power-off while scanning for devices does not end the flow, because
            // no device is connected yet.
            if ((currentPageClass) == BleScanDeviceFragment.class) {
                return;
            }
            failReason = "BLUETOOTH_DISCONNECT";
            showFailFragment();
        } else if (action.equalsIgnoreCase("onNetConfResult")) {
            // Results that arrive while paused are dropped, not queued, so no page change happens
            // in the background.
            if(!isResumed) {
                return;
            }
            String payload = typedPayload.getPayload();
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            // An empty payload, a non-object root or a missing "state" key ends handling quietly
            // with no page change.
            JsonElement rootEl = new JsonParser().parse(payload);
            if (rootEl == null || !rootEl.isJsonObject()) {
                return;
            }
            JsonObject rootObj = rootEl.getAsJsonObject();
            if (!rootObj.has("state")) {
                return;
            }
            // 11, 12 and 21 are failures, 20 means the robot is on the network
            int state = rootObj.get("state").getAsInt();
            // State values other than the four handled here do nothing, so the wizard keeps
            // waiting until the timeout.
            if (state == 11) {
                failReason = "PASSWORD_ERROR";
                showFailFragment();
            } else if (state == 12) {
                failReason = "ROUTER_ERROR";
                showFailFragment();
            } else if (state == 20) {
                // On state 20, the device data saved by fetchDeviceInfo is bound to the user.
                startWifiConfig();
            } else if (state == 21) {
                failReason = "IOT_ERROR";
                showFailFragment();
            }
        }
    }

    /**
     * Sends robotId, the Wi-Fi name and password, and a timestamp to the device. The device's JSON
     * reply fills pendingDeviceInfo for the later bindUser call.
     */
    private void fetchDeviceInfo() {
        // The same millisecond timestamp is sent with the request and stored on pendingDeviceInfo,
        // so both carry one value.
        final String ts = Long.toString(System.currentTimeMillis());

        BleWifiConfigManager.getInstance(this).setApConfig(this.robotId, this.wifiName, this.wifiPassword, ts, new ResultCallback<TypedPayload>() {
            @Override
            public void onSuccess(TypedPayload typedPayload) {
                String dc = typedPayload.getPayload().toString();
                // An empty payload or a non-object root leaves pendingDeviceInfo unchanged.
                if (TextUtils.isEmpty(dc)) {
                    return;
                }

                JsonElement rootEl = new JsonParser().parse(dc);
                if (rootEl == null || !rootEl.isJsonObject()) {
                    return;
                }
                JsonObject rootObj = rootEl.getAsJsonObject();
                // Each of the five keys must exist, because get returns null for a missing key and
                // getAsString would then throw.
                String md5 = rootObj.get("md5").getAsString();
                String sn = rootObj.get("sn").getAsString();
                String mid = rootObj.get("mid").getAsString();
                String did = rootObj.get("did").getAsString();
                String res = rootObj.get("res").getAsString();

                // An object from an earlier reply is reused, and its fields are overwritten.
                if (pendingDeviceInfo == null) {
                    pendingDeviceInfo = new CusDeviceInfo();
                }

                pendingDeviceInfo.md5 = md5;
                pendingDeviceInfo.res = res;
                pendingDeviceInfo.sn = sn;
                pendingDeviceInfo.mid = mid;
                pendingDeviceInfo.did = did;
                pendingDeviceInfo.ts = ts;
            }

            @Override
            public void onErr(int code, String err) {

            }
        });
    }

    /**
     * Binds the device from pendingDeviceInfo. On success, it repeats the handling in
     * startScanConfig.
     */
    private void startWifiConfig() {
        BleWifiConfigManager.getInstance(getApplicationContext()).bindUser(pendingDeviceInfo, new BleWifiConfigManager.ConfigCallback() {
            @Override
            public void onSuccess(CusDeviceInfo deviceInfo) {
                if(deviceInfo == null) {
                    return;
                }
                BleConfigMainActivity.this.deviceInfo = deviceInfo;
                Logger.e(BleConfigMainActivity.this.logTag5, "==配网成功==>>, mid=:" + deviceInfo.mid + ", sn:=" + deviceInfo.sn);

                // When the QR success page is already showing, the device is stored but the flag,
                // the navigation and the report are skipped.
                if (BleConfigMainActivity.this.currentPageClass == QrSuccessFragment.class) {
                    return;
                }

                BleConfigMainActivity.this.mid = deviceInfo.mid;

                // The flag must be set before advanceStep, which reads it on the scanner page to
                // choose success over fail.
                configureSucceed = true;
                advanceStep();
                // Polling is stopped after the page change. The result is then reported with an
                // empty reason.
                BleWifiConfigManager.getInstance(BleConfigMainActivity.this).stopPolling();
                reportResult(deviceInfo, "", "成功");

                try {
                    // Copies the three identifiers into the analytics device info. A failure here
                    // is logged and does not undo the success page.
                    IOTDeviceInfo iotDeviceInfo = new IOTDeviceInfo();
                    iotDeviceInfo.did = BleConfigMainActivity.this.deviceInfo.did;
                    iotDeviceInfo.mid = BleConfigMainActivity.this.deviceInfo.mid;
                    iotDeviceInfo.sn = BleConfigMainActivity.this.deviceInfo.sn;
                    Analytics.getInstance().setDeviceInfo(iotDeviceInfo);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onFail(int errCode) {
                // The fail page shows first, and then the error code is reported as the reason
                // with no device.
                Logger.e(logTag5, "==配网失败==>>, errCode=:" + errCode);
                BleConfigMainActivity.this.showFailFragment();
                reportResult(null, String.valueOf(errCode), "失败");
            }
        });
    }

    /**
     * The QR path's wait. It polls the manager for a result and handles success and failure the
     * same way startWifiConfig does.
     */
    public void startScanConfig() {
        BleWifiConfigManager.getInstance(this).pollResult(new BleWifiConfigManager.ConfigCallback() {
            @Override
            public void onSuccess(CusDeviceInfo deviceInfo) {
                if(deviceInfo == null) {
                    return;
                }
                BleConfigMainActivity.this.deviceInfo = deviceInfo;
                Logger.e(BleConfigMainActivity.this.logTag5, "==配网成功==>>, mid=:" + deviceInfo.mid + ", sn:=" + deviceInfo.sn);

                if (BleConfigMainActivity.this.currentPageClass == QrSuccessFragment.class) {
                    return;
                }

                BleConfigMainActivity.this.mid = deviceInfo.mid;

                configureSucceed = true;
                advanceStep();
                BleWifiConfigManager.getInstance(BleConfigMainActivity.this).stopPolling();
                reportResult(deviceInfo, "", "成功");

                try {
                    IOTDeviceInfo iotDeviceInfo = new IOTDeviceInfo();
                    iotDeviceInfo.did = BleConfigMainActivity.this.deviceInfo.did;
                    iotDeviceInfo.mid = BleConfigMainActivity.this.deviceInfo.mid;
                    iotDeviceInfo.sn = BleConfigMainActivity.this.deviceInfo.sn;
                    Analytics.getInstance().setDeviceInfo(iotDeviceInfo);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onFail(int errCode) {
                Logger.e(logTag5, "==配网失败==>>, errCode=:" + errCode);
                BleConfigMainActivity.this.showFailFragment();
                reportResult(null, String.valueOf(errCode), "失败");
            }
        });
    }

    /**
     * Renames the configured device on the server. A nick that is null, empty or only whitespace,
     * or a missing deviceInfo, skips the request and reports success. For example, the nick "  "
     * trims to empty, so callback.onSuccess runs at once.
     */
    public void setDeviceNick(String nick, final SimpleCallback callback) {
        if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(nick.trim()) && deviceInfo != null) {
            // The user ID is read from shared preferences under "IOT_USERID" and sent as-is, even
            // when no value is stored.
            String userId = SpUtils.getString2(BleConfigMainActivity.this, "IOT_USERID");
            JSONObject body = new JSONObject();
            try {
                body.put("todo", "SetDeviceNick");
                body.put("userid", userId);
                body.put("did", deviceInfo.did);
                body.put("class", deviceInfo.mid);
                body.put("nick", nick);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            RequestData requestData = new RequestData();
            requestData.setBody(body.toString());
            // A relative path, so the full address depends on how OkHttpUtil resolves it.
            requestData.setUrl("/api/users/user.do");
            OkHttpUtil.getInstance(this).request(OkMethod.POST, requestData, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            });
        } else if (callback != null) {
            // Only reached when the input fails the check. With a null callback, nothing happens.
            callback.onSuccess();
        }

    }
}
