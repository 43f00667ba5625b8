/*
 * Drives a step-by-step Wi-Fi setup flow that joins a robot's own access point, sends it the home
 * network's name and password, and reports the result. Page changes go through goToNextFragment
 * and handleBackNavigation, which keep currentPageClass and pageStack in step with the fragment
 * back stack. ApConfigManager does the device work and calls back into this activity through
 * ApConfigListener, which moves the flow forward or to the failure page. A Handler loop scans for
 * the robot AP for about 35 seconds, and two broadcast receivers watch scan results and Wi-Fi
 * connection changes. After the credentials are sent, the activity asks the system to rejoin the
 * home network it recorded before switching to the robot AP.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import logging.ErrorLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.AppUtils;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseActivity;
import com.obrinex.module.wifi_config_v1.entity.WifiScanResult;
import com.obrinex.module.wifi_config_v1.socket.RobotInfoFetcher;
import com.obrinex.module.wifi_config_v1.util.CacheManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.WifiConfigType;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.smartconfigv2.wificonnecter.ConnectWifiManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WlApConfigMainActivity extends BaseActivity implements ApConfigManager.ApConfigListener {
    private static final String TAG = "apConfig";
    static final public int REQUEST_CODE_WIFI_CONFIG = 1011;
    private static final int REQUEST_CODE_WIFI_SETTINGS = 1111;
    /**
     * True when the robot reported the "WL_AP" smart type; it selects setApConfig over
     * startApConfig and controls back navigation from the config page.
     */
    public boolean isSmartConfigMode = false;
    public boolean returnedFromWifiSettings = false;
    /**
     * Filled by onScanResult, and read by the back handler to choose between the discover-success
     * and discover-fail events.
     */
    public CopyOnWriteArrayList<WifiScanResult> scanResultList = new CopyOnWriteArrayList<>();
    private WifiManager mWifiManager;
    private WifiStateReceiver mNetworkConnectReceiver;
    /**
     * Captured in startAutoConnectScan before the phone joins the robot AP, so it describes the
     * home network that connectHomeWifiLater and reconnectHomeWifi return to.
     */
    public WifiInfo connectionInfo;
    private WifiScanReceiver mWifiScanReceiver;
    private boolean isScanReceived = false;
    /**
     * Set while a ConnectWifiManager attempt is running; the scan receiver then stops the scan
     * loop instead of starting a second attempt.
     */
    boolean isConnectingAP = false;
    /**
     * Start of the 35 second auto-connect window checked by the MSG_SCAN handler; it is reset when
     * an AP is added to ignoreSsidList.
     */
    private long connectStartTime = 0;
    private final static int MSG_SCAN = 6;
    private Handler mHandler;
    /**
     * SSIDs that failed with error code 10026; the scan receiver skips them so the next strongest
     * robot AP is tried.
     */
    private ArrayList<String> ignoreSsidList = new ArrayList<>();
    public boolean canScanWifi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ap_wifi_config_v1);

        initWifiManager();
        initFirstFragment(savedInstanceState);

        mHandler = new MyHandler(this);
        // The activity is passed as context, host and listener, so manager callbacks arrive in the
        // onXxx methods below.
        ApConfigManager.getInstance().init(this, this, this );

        // The loading state stays until onPreConfigDone or onPreConfigFailed, which both dismiss
        // it.
        showLoading();
        registerStateReceiver();
        ApConfigManager.getInstance().preSmartConfig();
    }

    private void initWifiManager() {
        this.mWifiScanReceiver = new WifiScanReceiver();
        this.mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The guide page is always pushed on pageStack, but the fragment is only created on a fresh
     * start; after recreation the fragment manager restores its own fragments.
     */
    private void initFirstFragment(Bundle savedInstanceState) {
        currentPageClass = WlApGuideFragment.class;
        pageStack.push(WlApGuideFragment.class);
        if (savedInstanceState == null) {
            try {
                // currentPageClass must have a public no-argument constructor; a failure is
                // reported and no page is shown.
                switchFragment((Fragment) currentPageClass.newInstance());
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
        }
    }

    private void registerStateReceiver() {
        this.mNetworkConnectReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        // From API 34 the platform expects an explicit export flag on context-registered
        // receivers; not-exported means only the system and this app can deliver to it.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mNetworkConnectReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNetworkConnectReceiver, intentFilter);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    /**
     * Each page type has its own back rule, mostly popping the fragment back stack to a named
     * entry and resetting pageStack to match; pages with no branch use the generic pop at the end.
     */
    public void handleBackNavigation() {
        if (currentPageClass == WlApScanFragment.class) {
            showEndConfirmDialog();
            return;
        } else if (currentPageClass == WlApManualFragment.class) {
            analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_GUIDE_THREE_BACK_WLAP");
            ApConfigManager.getInstance().stopSmartConfig();
            resetToGuideFragment();
            return;
        } else if (currentPageClass == WlApFailFragment.class) {
            currentPageClass = WlApGuideFragment.class;
            getSupportFragmentManager().popBackStack(WlApGuideFragment.class.getSimpleName(), 0);
            return;
        } else if (currentPageClass == WlApGuide2Fragment.class) {
            analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_GUIDE_TWO_BACK_WLAP");
            currentPageClass = WlApGuideFragment.class;
            getSupportFragmentManager().popBackStack(WlApGuideFragment.class.getSimpleName(), 0);
            return;
        } else if (currentPageClass == WlApWifiFragment.class) {
            if (scanResultList.size() == 0) {
                analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_DISCOVER_FAIL_BACK_WLAP");
            } else {
                analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_DISCOVER_SUCCESS_BACK_WLAP");
            }
            resetToGuideFragment();
            return;
        } else if (currentPageClass == WlApWifiConfigFragment.class) {
                // In smart mode the user came from the Wi-Fi list page; otherwise the config page
                // was reached straight from the second guide page, so pageStack is rebuilt with
                // that page only.
                if (isSmartConfigMode) {
                    analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_WIFICONFIGE_BACK_WLAP");
                    currentPageClass = WlApWifiFragment.class;
                    getSupportFragmentManager().popBackStack(WlApWifiFragment.class.getSimpleName(), 0);
                } else{
                    analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_WIFICONFIGE_BACK_OLD_WLAP");
                    currentPageClass = WlApGuide2Fragment.class;
                    pageStack.clear();
                    pageStack.add(currentPageClass);
                    getSupportFragmentManager().popBackStack(WlApGuide2Fragment.class.getSimpleName(), 0);
                }
                return;
        } else if (currentPageClass == WlApSuccessFragment.class) {
            setResult(-1);
            finish();
        }
        // With one back stack entry or fewer, only the first page is showing, so back leaves the
        // activity with a slide-out animation.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_GUIDE_ONE_BACK_WLAP");
            finish();
            overridePendingTransition(0, android.R.anim.slide_out_right);
        } else {
            try {
                // Only pageStack is popped here; the fragment manager is left to handle its own
                // entry.
                pageStack.pop();
                if (pageStack.size() != 0) {
                    currentPageClass = pageStack.peek();
                }
            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * Stack order matters: pageStack is cleared before the guide page is re-added, so a later pop
     * returns to a single guide entry.
     */
    private void resetToGuideFragment() {
        currentPageClass = WlApGuideFragment.class;
        pageStack.clear();
        pageStack.add(currentPageClass);
        getSupportFragmentManager().popBackStack(WlApGuideFragment.class.getSimpleName(), 0);
    }

    private void enableSmartConfigMode() {
        isSmartConfigMode = true;
        // The list is emptied before the request so stale results are not shown while onScanResult
        // or onWifiListTimeout is pending.
        scanResultList.clear();
        ApConfigManager.getInstance().getWifiList(true);
    }

    private void disableSmartConfigMode() {
        isSmartConfigMode = false;
        // Without smart mode the user types the network name, so the flow skips the Wi-Fi list and
        // goes to the config page once.
        if (currentPageClass != WlApWifiConfigFragment.class) {
            switchPage(WlApWifiConfigFragment.class);
        }
    }

    /**
     * Advances the page flow from currentPageClass and shows a new instance of the chosen page;
     * pages with no branch here, such as WlApFindWifiFragment, keep currentPageClass and get a
     * fresh instance of the same page.
     */
    public void goToNextFragment() {
        if (currentPageClass == WlApGuideFragment.class) {
            currentPageClass = WlApGuide2Fragment.class;
            pageStack.push(WlApGuide2Fragment.class);
        } else if (currentPageClass == WlApGuide2Fragment.class) {
            currentPageClass = WlApAutoFragment.class;
            pageStack.push(WlApAutoFragment.class);
            // Leaving the second guide page starts the automatic search for the robot AP.
            startAutoConnectScan();
        } else if (currentPageClass == WlApAutoFragment.class) {
            currentPageClass = WlApFindWifiFragment.class;
            pageStack.push(WlApFindWifiFragment.class);
        } else if (currentPageClass == WlApWifiFragment.class) {
            currentPageClass = WlApWifiConfigFragment.class;
            pageStack.push(WlApWifiConfigFragment.class);
        } else if (currentPageClass == WlApWifiConfigFragment.class) {
            currentPageClass = WlApScanFragment.class;
            pageStack.push(WlApScanFragment.class);
            // Entering the scan page is what sends the credentials to the robot.
            sendConfigRequest();
        } else if (currentPageClass == WlApScanFragment.class) {
            // configureSucceed is set by handleConfigSuccess or handleConfigFailure before this
            // step runs.
            if (configureSucceed) {
                currentPageClass = WlApSuccessFragment.class;
                pageStack.push(WlApSuccessFragment.class);
            } else {
                currentPageClass = WlApFailFragment.class;
                pageStack.push(WlApFailFragment.class);
            }
        } else if (currentPageClass == WlApSuccessFragment.class) {
            // Success and fail pages end the activity and return before the fragment switch below.
            finishConfig();
            return;
        } else if (currentPageClass == WlApFailFragment.class) {
            finishConfig();
            return;
        } else if (currentPageClass == WlApManualFragment.class) {
            // Once onConfigDataSent has set apTransSucceed, the manual page moves on to the scan
            // page; otherwise the system Wi-Fi settings open so the user can join the robot AP by
            // hand.
            if (apTransSucceed) {
                currentPageClass = WlApScanFragment.class;
                pageStack.push(WlApScanFragment.class);
            }
            else{
                startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), REQUEST_CODE_WIFI_SETTINGS);
                return;
            }
        }

        try {
            switchFragment((Fragment) currentPageClass.newInstance());
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Re-registers the scan receiver, records the current home network, and starts the MSG_SCAN
     * loop. On API 28 and later the first scan is delayed 3 s instead of 1 s.
     */
    private void startAutoConnectScan() {
        analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_GUIDE_TRY_CONNECTING_WLAP");

        this.isScanReceived = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        // Unregistering first avoids a double registration; on the first call the receiver was
        // never registered, and the IllegalArgumentException is logged.
        try {
            unregisterReceiver(this.mWifiScanReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.Logger.d(TAG, e.toString());
        }
        this.mWifiScanReceiver = new WifiScanReceiver();
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(this.mWifiScanReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.mWifiScanReceiver, intentFilter);
        }

        this.connectionInfo = this.mWifiManager.getConnectionInfo();

        if (this.mHandler != null) {
            this.isConnectingAP = false;
            this.connectStartTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= 28) {
                this.mHandler.sendEmptyMessageDelayed(MSG_SCAN, 3000);
            } else {
                this.mHandler.sendEmptyMessageDelayed(MSG_SCAN, 1000);
            }
        }
    }

    /**
     * apTransSucceed is cleared so a later failure callback can again route to the manual page
     * until onConfigDataSent confirms the transfer.
     */
    private void sendConfigRequest() {
        apTransSucceed = false;
        if (isSmartConfigMode) {
            ApConfigManager.getInstance().setApConfig(wifiName, wifiPassword, true);
        } else {
            ApConfigManager.getInstance().startApConfig(wifiName, wifiPassword, robotInfo.getSmartType());
        }
    }

    public void nextStep(View view) {
        goToNextFragment();
    }

    /**
     * The three schedule methods post MyHandler message codes 3, 1 and 2 with a 3 s delay; the
     * matching ApConfigManager call runs on the main thread.
     */
    public void scheduleSmartConfigStop() {
        mHandler.sendEmptyMessageDelayed(3, 3000);
    }

    public void scheduleSmartConfigReset() {
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    public void scheduleSendSsidPwd() {
        mHandler.sendEmptyMessageDelayed(2, 3000);
    }

    /**
     * Message 1 asks for the Wi-Fi list, 2 resends the credentials, 3 polls the smart-config
     * result, and 6 runs one round of the robot AP scan loop.
     */
    private class MyHandler extends Handler {
        WeakReference<WlApConfigMainActivity> activityRef;

        MyHandler(WlApConfigMainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ApConfigManager.getInstance().getWifiList(false);
                    break;
                case 2:
                    ApConfigManager.getInstance().setApConfig(wifiName, wifiPassword, false);
                    break;
                case 3:
                    ApConfigManager.getInstance().pollScResult(false);
                    break;
                case 6:
                    // give up auto-connecting after 35 s and fall back to manual connection
                    if (System.currentTimeMillis() - WlApConfigMainActivity.this.connectStartTime > 35000) {
                        WlApConfigMainActivity.this.mHandler.removeMessages(MSG_SCAN);
                        WlApConfigMainActivity.this.onApConnectFailed();
                    } else {
                        // Results arrive in WifiScanReceiver, which may start a connection and end
                        // this loop.
                        WlApConfigMainActivity.this.mWifiManager.startScan();

                        // Later releases limit how often apps may scan, so the interval is wider
                        // there.
                        if (Build.VERSION.SDK_INT >= 28) {
                            WlApConfigMainActivity.this.mHandler.sendEmptyMessageDelayed(MSG_SCAN, 4000);
                        } else {
                            WlApConfigMainActivity.this.mHandler.sendEmptyMessageDelayed(MSG_SCAN, 2000);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1111 is REQUEST_CODE_WIFI_SETTINGS, the return from the system Wi-Fi settings opened by
        // the manual page while the credentials have not been sent yet.
        if (requestCode == 1111 && !apTransSucceed) {
            if (currentPageClass == WlApManualFragment.class) {
                showLoading();
            }

            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

            LogUtil.Logger.e(TAG, "wifiInfo =：" + wifiInfo.toString());
            // Whatever happens, the loading state is dismissed after 8 s unless the activity is
            // finishing.
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishIfAlive(), 8000);

            // WifiInfo reports SSIDs wrapped in double quotes, so the prefix check includes the
            // opening quote.
            if (!TextUtils.isEmpty(wifiInfo.getSSID()) && wifiInfo.getSSID().startsWith("\"ELNOLOR_")) {
                dismissLoading();
            }
            analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_RETURN_TO_CONNECTING_WLAP");

        } else if (requestCode == REQUEST_CODE_WIFI_CONFIG && resultCode == RESULT_OK) {
            // A successful return from the config request code marks the return and ensures the
            // config page is showing.
            returnedFromWifiSettings = true;
            if (currentPageClass != WlApWifiConfigFragment.class) {
                switchPage(WlApWifiConfigFragment.class);
            }
        }
    }

    private void finishIfAlive() {
        if(!isFinishing()){
            dismissLoading();
        }
    }

    @Override
    public void finishConfig() {
        sendBroadcast(new Intent("com.obrinex.robot.devicelist.adddevicecomplete"));
        ApConfigManager.getInstance().stopSmartConfig();
        setResult(-1);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed first so the scan loop cannot run against a destroyed
        // activity.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        RobotInfoFetcher.getInstance().disconnect();
        // The scan receiver is only registered once startAutoConnectScan has run, so unregistering
        // it can throw; the shared try logs that, but a throw on the first receiver also skips the
        // second.
        try {
            if (this.mNetworkConnectReceiver != null) {
                unregisterReceiver(this.mNetworkConnectReceiver);
            }
            if (this.mWifiScanReceiver != null) {
                unregisterReceiver(this.mWifiScanReceiver);
            }
        } catch (Exception e) {
            LogUtil.Logger.d(TAG, e.toString());
        }

        super.onDestroy();
    }

    public void title_left(View view) {
        handleBackNavigation();
    }

    @Override
    protected void showEndConfirmDialog() {
        // Returns early while a confirm dialog is already visible, so repeated back presses don't
        // stack dialogs.
        if (this.endConfirmDialog != null && this.endConfirmDialog.isShowing() && !this.isFinishing()) {
            return;
        }
        this.endConfirmDialog = new CommonDialog(this);
        this.endConfirmDialog.setContentText(MultiLangBuilder.getInstance().getText("netconfig_end_confirm_dialog"));
        this.endConfirmDialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_confirm"), () -> onCancelConfigConfirmed());
        this.endConfirmDialog.setNegativeButton(MultiLangBuilder.getInstance().getText("common_cancel"), () -> dismissCancelDialog());
        if (!this.isFinishing()) {
            this.endConfirmDialog.show();
        }
    }

    private void onCancelConfigConfirmed() {
        this.endConfirmDialog.dismiss();
        analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_CONFIGING_CANCEL_WLAP");
        finishConfig();
    }

    private void dismissCancelDialog() {
        this.endConfirmDialog.dismiss();
    }

    /**
     * Replaces the stored list; on the list or config page it refreshes any WlApWifiFragment in
     * place, otherwise it switches to the list page, which reads scanResultList.
     */
    @Override
    public void onScanResult(List<WifiScanResult> deebotList) {
        dismissLoading();

        scanResultList.clear();
        scanResultList.addAll(deebotList);

        if (currentPageClass == WlApWifiFragment.class || currentPageClass == WlApWifiConfigFragment.class) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof WlApWifiFragment) {
                    ((WlApWifiFragment) fragment).showWifiList();
                }
            }
        } else {
            switchPage(WlApWifiFragment.class);
        }
    }

    @Override
    public void onWifiListTimeout() {
        dismissLoading();
        if (currentPageClass != WlApWifiFragment.class) {
            switchPage(WlApWifiFragment.class);
        } else {

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof WlApWifiFragment) {
                    ((WlApWifiFragment) fragment).showNoWifi();
                }
            }
        }
    }

    @Override
    public void onApConnected() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("robot_connection_result", "成功");
        analytics.Analytics.getInstance().logEventWithParams("ROBOT_WIFI_CONFIGING_CONNECTWIFI_RESULT_WLAP", map);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof WlApAutoFragment) {
                ((WlApAutoFragment) fragment).markStepDone();
            }
        }

        // The robot AP is joined, so its smart type is fetched next; the answer arrives in
        // onSmartTypeReceived.
        ApConfigManager.getInstance().fetchSmartType(sessionTag);
    }

    @Override
    public void onApConnectFailed() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("robot_connection_result", "失败");
        analytics.Analytics.getInstance().logEventWithParams("ROBOT_WIFI_CONFIGING_CONNECTWIFI_RESULT_WLAP", map);
        // Clearing canScanWifi marks that the automatic search found no usable AP.
        this.canScanWifi = false;
        // A late failure after the credentials were sent must not pull the user back to the manual
        // page.
        if (apTransSucceed) {
            return;
        }
        if (currentPageClass != WlApManualFragment.class) {
            switchPage(WlApManualFragment.class);
        }
    }

    @Override
    public void onSetApConfigTimeout(int messageId) {
        LogUtil.Logger.e(TAG, "==发送ssid/pwd超时==>>, errCode ==>>" + messageId);
        handleConfigFailure(messageId);
    }

    @Override
    public void onConfigSuccess(String mid, String sn) {
        LogUtil.Logger.e(TAG, "==配网成功==>>, mid ==>>" + mid + ", sn ==>>" + sn);
        handleConfigSuccess(mid, sn);
    }

    /**
     * Used when no result arrives in time; code 10000 is logged as "app_config_timeout" in
     * handleConfigFailure.
     */
    public void onConfigTimeout() {
        LogUtil.Logger.d(TAG, "IOT SDK未返回配网结果,触发App配网超时==>>");
        handleConfigFailure(10000);
    }

    public void onSsidPwdTimeout() {
        LogUtil.Logger.d(TAG, "下发ssid密码超时==>>");
        handleConfigFailure(10503);
    }

    @Override
    public void onConfigError(int errCode) {
        LogUtil.Logger.e(TAG, "==配网失败==>>, errCode ==>>" + errCode);
        handleConfigFailure(errCode);
    }

    private void refreshScanFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof WlApScanFragment) {
                ((WlApScanFragment) fragment).finishProgress();
            }
        }
    }

    /**
     * Stores the failure code as configStep together with the config type matching the robot's
     * smart type.
     */
    private void saveConfigResult(int step, WifiConfigType type) {
        configStep = step;
        wifiConfigType = type;
    }

    /**
     * Marks failure, ends the scan page progress, saves the result and logs it. Codes 5 and 401
     * keep the user on the current page behind a dialog whose button ends setup; any other code
     * stops smart config, shows the fail page once and removes the cached robotInfo and configFaq
     * entries.
     */
    private void handleConfigFailure(int errorCode) {
        configureSucceed = false;
        refreshScanFragments();
        saveConfigResult(errorCode, WifiConfigType.getWifiConfigTypeFromName(robotInfo.getSmartType()));

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("robot_fault_reason", errorCode == 10000 ? "app_config_timeout" : String.valueOf(errorCode));
        map.put("robot_config_result", "失败");
        analytics.Analytics.getInstance().logEventWithParams("ROBOT_WIFI_CONFIGING_RESULT_WLAP", map);
        // Flushing sends the result event now rather than waiting for a later batch.
        analytics.Analytics.getInstance().flush();

        if (errorCode == 5 || errorCode == 401) {
            LogUtil.Logger.e(TAG, "配网失败,地宝被占用==>>");

            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleText(MultiLangBuilder.getInstance().getText("dialog_occupy"));
            dialog.setContentText(MultiLangBuilder.getInstance().getText("netconfig_long_press_sound"));
            dialog.setNegativeButton(MultiLangBuilder.getInstance().getText("common_known"), () -> onOccupiedAcknowledged());
            if (!this.isFinishing()) {
                dialog.show();
            }
        } else {
            if (currentPageClass != WlApFailFragment.class) {
                ApConfigManager.getInstance().stopSmartConfig();
                switchPage(WlApFailFragment.class);
            }

            CacheManager.getInstance(this).remove("robotInfo");
            CacheManager.getInstance(this).remove("configFaq");
        }
    }

    private void onOccupiedAcknowledged() {
        analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_CONFIGING_TAKEUP_GOT_WLAP");
        finishConfig();
    }

    private void handleConfigSuccess(String mid, String sn) {
        // configureSucceed is set before the page check, so a later goToNextFragment from the scan
        // page still picks the success page.
        configureSucceed = true;

        if (currentPageClass != WlApScanFragment.class) {
            return;
        }

        // An empty mid keeps the previously stored value in the field.
        if (!TextUtils.isEmpty(mid)) {
            this.mid = mid;
        }

        analytics.Analytics.getInstance().setRobotMid(mid);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("sn", sn);
        map.put("robot_fault_reason", "");
        map.put("robot_config_result", "成功");
        analytics.Analytics.getInstance().logEventWithParams("ROBOT_WIFI_CONFIGING_RESULT_WLAP", map);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof WlApScanFragment) {
                ((WlApScanFragment) fragment).startFullProgress();
            }
        }

        // The 1 s delay lets the full progress show before goToNextFragment moves from the scan
        // page to the success page.
        new Handler(Looper.getMainLooper()).postDelayed(() -> goToNextStepDelayed(), 1000);
        analytics.Analytics.getInstance().flush();

        // The cache entry keyed by the mid field is removed along with the two fixed keys.
        CacheManager.getInstance(this).remove(this.mid);
        CacheManager.getInstance(this).remove("robotInfo");
        CacheManager.getInstance(this).remove("configFaq");
    }

    private void goToNextStepDelayed() {
        // goto success page
        goToNextFragment();
    }

    /**
     * Reacts only to a completed Wi-Fi connection: if the SSID has the robot AP prefix and the
     * user is on the manual page, the flow moves to the find-Wi-Fi page and asks for the smart
     * type.
     */
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                // "networkInfo" is the NetworkInfo extra of the network state broadcast; its state
                // tells whether the connection has completed.
                NetworkInfo.State state = ((NetworkInfo) intent.getParcelableExtra("networkInfo")).getState();
                if (state.equals(NetworkInfo.State.CONNECTED)) {
                    WifiInfo wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
                    LogUtil.Logger.e(TAG, "连接到网络 " + wifiInfo.getSSID());
                    if (wifiInfo.getSSID().startsWith("\"ELNOLOR_")) {
                        // When the app is in the background, a notification brings the user back
                        // after joining the robot AP by hand.
                        if (!AppUtils.isAppInForeground(WlApConfigMainActivity.this)) {
                            showConfigNotification(WlApConfigMainActivity.this, context);
                        }

                        if (currentPageClass == WlApManualFragment.class) {
                            switchPage(WlApFindWifiFragment.class);
                            ApConfigManager.getInstance().fetchSmartType(sessionTag);
                        }
                    }
                }
            } else if (intent.getAction().equals("android.net.wifi.supplicant.STATE_CHANGE")) {
                LogUtil.Logger.e(TAG, "SUPPLICANT_STATE_CHANGED_ACTION");
            }
        }
    }

    @Override
    public void onConfigDataSent() {
        LogUtil.Logger.e(TAG, "==SetApConfig==>>, 发送ssid/pwd成功 ==>>");
        apTransSucceed = true;
        analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_CONFIGING_SUCCESS_SSID_AND_PSD_WLAP");
        ConnectWifiManager.getInstance(this).stopConnWifi();
        dismissLoading();

        // apTransSucceed is already true here, so goToNextFragment picks the scan page from the
        // manual page.
        if (currentPageClass == WlApManualFragment.class) {
            goToNextFragment();
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof WlApScanFragment) {
                ((WlApScanFragment) fragment).startHalfProgress();
            }
        }

        analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_CONFIGING_PULLSCRESULT_WLAP");
        if (isSmartConfigMode) {
            ApConfigManager.getInstance().pollScResult(true);
        }

        connectHomeWifiLater();
    }

    /**
     * Asks the system to connect to the recorded home network, with other networks disabled, then
     * checks again after 10 s in reconnectHomeWifi.
     */
    private void connectHomeWifiLater() {
        if (this.connectionInfo != null) {
            analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_CONFIGING_CONNECT_ROUTER_WLAP");
            this.mWifiManager.enableNetwork(this.connectionInfo.getNetworkId(), true);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> reconnectHomeWifi(), 10000);
    }

    @Override
    public void onPreConfigDone() {
        dismissLoading();
        analytics.Analytics.getInstance().logEvent("ROBOT_WIFI_WIFICONFIGE_PRESMARTCONFIG_WLAP");
    }

    @Override
    public void onPreConfigFailed(int messageId, String error) {
        dismissLoading();
        // A pre-config failure is treated as config failure code 10052, so the usual failure page
        // or dialog follows.
        handleConfigFailure(10052);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("msg_detail", error);
        map.put("exception_code", "" + messageId);
        analytics.Analytics.getInstance().logEventWithParams("ROBOT_WIFI_WIFICONFIGE_PRESMARTCONFIG_WLAP", map);
    }

    @Override
    public void onSmartTypeReceived(String type) {
        LogUtil.Logger.d(TAG, "onGetDeebotInfo==>>" + type);
        dismissLoading();
        ArrayMap<String, String> map = new ArrayMap<>();
        // An empty type and "FY_AP" and "MQ_AP" go to the config page without smart mode; only
        // "FY_AP" is stored on robotInfo. "WL_AP" turns smart mode on and requests the robot's
        // Wi-Fi list. Any other type matches no branch, and the event is logged with an empty map.
        if (TextUtils.isEmpty(type)) {
            disableSmartConfigMode();
            map.put("robot_config_type", String.valueOf(1));
        } else if (type.equals("WL_AP")) {
            enableSmartConfigMode();
            map.put("robot_config_type", String.valueOf(2));
        } else if ("FY_AP".equals(type)) {
            disableSmartConfigMode();
            robotInfo.setSmartType(type);
            map.put("robot_config_type", String.valueOf(3));
        } else if ("MQ_AP".equals(type)) {
            disableSmartConfigMode();
            map.put("robot_config_type", String.valueOf(4));
        }
        analytics.Analytics.getInstance().logEventWithParams("ROBOT_WIFI_GET_DEEBOT_INFO_WLAP", map);
    }

    public class WifiScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.Logger.e(TAG, "AP AUTO receive msg =：" + action);
            WlApConfigMainActivity.this.isScanReceived = true;

            // Sorts the scan by signal strength and connects to the first robot AP not in
            // ignoreSsidList. An empty scan sends the user to the manual page unless the
            // credentials were already sent.
            if (action.equals("android.net.wifi.SCAN_RESULTS")) {
                ScanResult mScanResult = null;
                List<ScanResult> scanResultList = WlApConfigMainActivity.this.mWifiManager.getScanResults();
                if (scanResultList != null && scanResultList.size() != 0) {
                    LogUtil.Logger.e(TAG, "scan wifi received ==>> isConnectingAP= " + isConnectingAP);
                    // An attempt is already running, so the loop is stopped and this scan is
                    // ignored.
                    if (WlApConfigMainActivity.this.isConnectingAP) {
                        WlApConfigMainActivity.this.mHandler.removeMessages(MSG_SCAN);
                        return;
                    }
                    LogUtil.Logger.e(TAG, "scan wifi received ==>>  size= " + scanResultList.size());
                    // strongest signal first
                    Collections.sort(scanResultList, new Comparator<ScanResult>() {
                        @Override
                        public int compare(ScanResult o1, ScanResult o2) {
                            // Descending by level, for example -40 dBm before -70 dBm since -40 -
                            // (-70) is negative for that order; null entries compare as equal.
                            return (o1 != null && o2 != null) ? (o2.level - o1.level) : 0;
                        }
                    });
                    for (int i = 0; i < scanResultList.size(); i++) {
                        mScanResult = scanResultList.get(i);
                        if (mScanResult == null) {
                            continue;
                        }
                        if (WlApConfigMainActivity.this.ignoreSsidList != null && WlApConfigMainActivity.this.ignoreSsidList.size() > 0) {
                            // Every entry of ignoreSsidList is compared against each scan result.
                            LogUtil.Logger.e(TAG, "egnoreSSID==>>" + WlApConfigMainActivity.this.ignoreSsidList);
                            if (WlApConfigMainActivity.this.ignoreSsidList.contains(mScanResult.SSID)) {
                                continue;
                            }
                        }

                        LogUtil.Logger.e(TAG, "scan wifi list ssid ==>> " + mScanResult.SSID);
                        // Only the first matching AP is tried; the loop stops after starting one
                        // connection.
                        if (mScanResult.SSID.startsWith("BRIRONIA_") || mScanResult.SSID.startsWith("brironia_")) {
                            connectRobotAp(mScanResult);
                            break;
                        }
                    }
                    LogUtil.Logger.e(TAG, "开始自动配网==>>");
                    // Set after any non-empty scan, even when no robot AP matched; in that case
                    // the MSG_SCAN loop keeps running until the 35 s limit.
                    WlApConfigMainActivity.this.canScanWifi = true;
                } else {
                    WlApConfigMainActivity.this.canScanWifi = false;
                    if (!apTransSucceed && currentPageClass != WlApManualFragment.class) {
                        switchPage(WlApManualFragment.class);
                    }
                }

                LogUtil.Logger.e(TAG, "canScanWifi =：" + WlApConfigMainActivity.this.canScanWifi);
            }
        }
    }

    /**
     * Joins the robot AP with an empty password. Success leads to onApConnected; failure code
     * 10026 adds msg to ignoreSsidList, restarts the 35 s window and rescans after 1 s, and any
     * other failure shows the manual page.
     */
    public void connectRobotAp(ScanResult result) {
        LogUtil.Logger.e(TAG, "start to try to connect ap wifi");
        isConnectingAP = true;
        new ConnectWifiManager(this).open(result, result.SSID, "", new IOTCommonListener<Object>() {
            @Override
            public void onFail(int errCode, String msg) {
                LogUtil.Logger.e(TAG, "连接机器ap热点失败，需手动连接");
                if (errCode == 10026) {
                    ignoreSsidList.add(msg);
                    WlApConfigMainActivity.this.isConnectingAP = false;
                    WlApConfigMainActivity.this.connectStartTime = System.currentTimeMillis();
                    WlApConfigMainActivity.this.mHandler.sendEmptyMessageDelayed(MSG_SCAN, 1000);
                } else {
                    WlApConfigMainActivity.this.onApConnectFailed();
                }
            }

            @Override
            public void onSuccess(Object result) {
                LogUtil.Logger.e(TAG, "连接机器ap热点成功");
                WlApConfigMainActivity.this.onApConnected();
            }
        });
    }

    /**
     * Skips when no home network was recorded; it re-enables that network only if the phone is on
     * another network ID or has no connection info.
     */
    private void reconnectHomeWifi() {
        LogUtil.Logger.e(TAG, "检查家庭WiFi连接状态==>>");
        if (this.connectionInfo == null) {
            return;
        }
        if (mWifiManager.getConnectionInfo() == null || mWifiManager.getConnectionInfo().getNetworkId() != connectionInfo.getNetworkId()) {
            this.mWifiManager.enableNetwork(this.connectionInfo.getNetworkId(), true);
            LogUtil.Logger.e(TAG, "AP AUTO enable home wifi,ssid =：" + this.connectionInfo.getNetworkId());
        }
    }
}
