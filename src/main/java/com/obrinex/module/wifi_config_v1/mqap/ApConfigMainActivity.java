/*
 * Runs a robot Wi-Fi provisioning wizard as a chain of fragment pages, tracked by currentPageClass
 * and pageStack; showNextFragment moves forward and handleBack moves back. After the user picks
 * the home Wi-Fi, the activity starts a pre-config through the IoT client. It then polls Wi-Fi
 * scans until a robot hotspot appears, connects to it, fetches the robot's smart type and sends
 * the home SSID and password with StartSmartConfig. Callbacks from the IoT client, MainHandler
 * messages and two broadcast receivers share flags such as isConnectingAp, isConfiguring,
 * apTransSucceed and configureSucceed, which stop steps from being started twice. On success or
 * failure the activity shows a result page, records analytics and gives the phone back its home
 * network, either by re-enabling the saved network or by asking the user on Android 10 and later.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import logging.ErrorLogger;
import logging.Logger;

import analytics.Analytics;
import callback.SimpleCallback;
import constants.ConfigConstants;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.eco_tools.AppUtils;
import com.obrinex.eco_tools.NetworkUtil;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.activity.OccupyFragment;
import com.obrinex.module.wifi_config_v1.base.BaseActivity;
import com.obrinex.module.wifi_config_v1.entity.ConfigFaq;
import com.obrinex.module.wifi_config_v1.entity.CusDeviceInfo;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.manager.WifiHelper;
import com.obrinex.module.wifi_config_v1.qrap.QrConfigManager;
import com.obrinex.module.wifi_config_v1.socket.RobotInfoFetcher;
import com.obrinex.module.wifi_config_v1.util.CacheManager;
import com.obrinex.module.wifi_config_v1.util.NetConfigUtil;
import com.obrinex.module.wifi_config_v1.view.StepDotView;
import com.obrinex.permissions.utils.PermissionHelper;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.SpUtils;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.SmartConfigListener;
import com.elnolor.lib_iot_client.WifiConfigStep;
import com.elnolor.lib_iot_client.WifiConfigType;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.smartconfigv2.wificonnecter.ConnectWifiManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 配网界面，所有从引导页开始的fragment跳转都在这里处理
 */
public class ApConfigMainActivity extends BaseActivity {

    /**
     * Message codes dispatched by MainHandler.handleMessage; each what value must stay distinct
     * because several are removed or re-sent by code elsewhere in this class.
     */
    private static final int MSG_MANUAL_CONFIG = 1;
    protected static final int MSG_DISMISS_LOADING = 2;
    protected static final int MSG_START_SMART_CONFIG = 3;
    /**
     * Request code used when the manual page opens system Wi-Fi settings so the user can join the
     * robot hotspot; onActivityResult matches it to check the joined SSID.
     */
    protected static final int REQUEST_WIFI_SETTINGS = 1111;
    /**
     * Request code for the home-network settings round trip; ConnectDialogSetListener passes the
     * literal 1112, so both values must stay equal.
     */
    private static final int REQUEST_HOME_WIFI_SETTINGS = 1112;
    private static final int MSG_CHECK_HOME_WIFI = 4;
    protected static final int MSG_NEXT_STEP = 5;
    private static final int MSG_SCAN_WIFI = 6;
    private static final int MSG_CHECK_ANDROID_Q = 7;

    // 手机原来连接的wifi
    private WifiInfo homeWifiInfo;
    // 要连接到机器AP热点的wifi
    private WifiInfo apWifiInfo;
    /**
     * Obtained from the application context in initWifiAndHandler; used for scans, reading the
     * current connection and re-enabling the saved home network.
     */
    protected WifiManager wifiManager;
    /**
     * Read in onCreate; it decides whether restoreHomeNetwork uses the Android 10 check, whether
     * bindWifiNetwork runs when the hotspot connects, and it is handed to ConnectWifiManager.
     */
    public int targetSdkVersion;
    private PermissionHelper permissionHelper;
    /**
     * Created again on every startWifiScan call; the previous instance is unregistered first, so
     * at most one scan receiver is active.
     */
    private ScanResultReceiver scanReceiver;
    /**
     * Registered in onCreate, then unregistered once the user returns from Wi-Fi settings and
     * again in onDestroy; the exception from the second unregister is caught.
     */
    protected WifiStateReceiver stateReceiver;

    /**
     * Set to null in onDestroy, which is why every post to it is guarded by a null check.
     */
    protected Handler handler;
    /**
     * Filled from the JSON in onWIFI_CONFIG_OK_DATA; it stays null until that data arrives, and
     * setDeviceNick then skips the request.
     */
    public CusDeviceInfo deviceInfo;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;


    /**
     * Start of the current hotspot-scan window; MSG_SCAN_WIFI gives up and switches to manual
     * setup once more than 35 seconds have passed since this time.
     */
    private long lastScanTime = 0L;
    /**
     * SSIDs whose connection failed with code 10026; ScanResultReceiver skips them when it picks a
     * hotspot. The list is cleared in initWifiAndHandler.
     */
    private ArrayList<String> ignoredSsids = new ArrayList<>();

    /**
     * Set true after a non-empty scan batch has been processed, and false whenever the flow falls
     * back to the manual page.
     */
    boolean canScanWifi = false;
    /**
     * True while a hotspot connection attempt is running; during that time scan results are
     * ignored and MSG_SCAN_WIFI polling is cancelled. It is cleared on failure code 10026 and in
     * startWifiScan.
     */
    protected boolean isConnectingAp = false;
    private boolean scanReceived = false;
    /**
     * True from startApConfig until success, failure or the send timeout. It keeps the delayed
     * MSG_START_SMART_CONFIG and onDiagnosisDone from both starting a config session.
     */
    protected boolean isConfiguring = false;
    /**
     * These two flags describe the Android 10 home-network check; while either is set,
     * MSG_MANUAL_CONFIG does not switch to manual setup.
     */
    private boolean checkingHomeNetwork = false;
    public boolean homeNetworkReady = false;
    /**
     * Counts successful hotspot connections reported by connectApHotspot; when a success arrives
     * with this at 3, it is treated as a send timeout. Fail and success paths reset it to 0.
     */
    private int connectRetryCount = 0;

    /**
     * Package-visible so the two dialog listener classes can dismiss it; onConnectDialogDismissed
     * nulls it only when the dismissed dialog is still the current one.
     */
    Dialog connectDialog = null;

    private StepDotView dotView;

    /**
     * Must run before anything posts to handler or uses wifiManager. It empties the ignore list so
     * each activity instance starts without skipped SSIDs.
     */
    private void initWifiAndHandler() {
        if (ignoredSsids == null) {
            ignoredSsids = new ArrayList<>();
        }
        ignoredSsids.clear();
        handler = new MainHandler(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The guide page is always pushed onto pageStack, but a fragment is created only on a fresh
     * start, because the FragmentManager puts back its own fragments after recreation.
     */
    private void showGuideFragment(Bundle savedInstanceState) {
        currentPageClass = GuideFragment.class;
        pageStack.push(GuideFragment.class);
        if (savedInstanceState == null) {
            try {
                Fragment fragment = (Fragment) currentPageClass.newInstance();
                switchFragment(fragment);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    private void initStepDots() {
        dotView = findViewById(R.id.dotView);
        // Three step dots; setStepPosition picks the highlighted one or hides the row.
        dotView.setCount(3);
    }

    /**
     * Uses reachability of the FAQ URL to tell whether the phone has internet again after going
     * back to the home network; the result is only logged and tracked. Nothing happens when
     * configFaq or its URL is null.
     */
    private void checkNetworkAndFaq() {
        if (configFaq != null && configFaq.wifiFAQUrl != null) {
            NetworkUtil.checkReachable(configFaq.wifiFAQUrl, digit -> {
                if (digit) {
                    Logger.e(logTag, "network is available");
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIGING_CONNECT_ROUTER");
                } else {
                    Logger.e(logTag, "network is unAvailable");
                }
            });
        }
    }

    /**
     * Because showConnectHintDialog dismisses an old dialog right before creating a new one, this
     * identity check keeps the late dismissal of the old dialog from clearing the new reference.
     */
    private void onConnectDialogDismissed(DialogInterface dialogInterface) {
        if (connectDialog == dialogInterface) {
            connectDialog = null;
        }
    }

    /**
     * isHome chooses the text and animation: asking the user to go back to the home network, or
     * asking them to join the robot hotspot. The set and exit buttons are handled by
     * ConnectDialogSetListener and ConnectDialogExitListener.
     */
    private void showConnectHintDialog(boolean isHome, ScanResult scanResult) {
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
        connectDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        connectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(this).inflate(R.layout.connect_homeordeebot_wifi_dialog_v1, null);
        String hintTxt = MultiLangBuilder.getLoader().getText("lang_201106_142355_zhoW");
        int connectDeebot = R.raw.connect_deebot_wifi;
        if (isHome) {
            hintTxt = MultiLangBuilder.getLoader().getText("lang_201106_142511_149p");
            connectDeebot = R.raw.connect_home_wifi;
        }
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(hintTxt);
        TextView tvSetWifi = inflate.findViewById(R.id.set_bt);
        tvSetWifi.setText(MultiLangBuilder.getLoader().getText("lang_201106_142455_9n2k"));
        tvSetWifi.setOnClickListener(new ConnectDialogSetListener(this, isHome, scanResult));
        TextView tvExit = inflate.findViewById(R.id.exit_bt);
        tvExit.setText(MultiLangBuilder.getLoader().getText("lang_201106_142407_5F8V"));
        tvExit.setOnClickListener(new ConnectDialogExitListener(this));

        // The dialog is 80% of the screen width and the animation is a square 150 px narrower; for
        // example, a 1080 px screen gives an 864 px dialog and a 714 px animation.
        int width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        LottieAnimationView animationView = inflate.findViewById(R.id.lottie_anim);
        animationView.setAnimation(connectDeebot);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(animationView.getLayoutParams());
        ll.height = ll.width = width - 150;
        animationView.setLayoutParams(ll);
        animationView.setProgress(0f);
        animationView.playAnimation();
        connectDialog.setContentView(inflate);
        // The dialog closes with back but not with an outside touch, so a stray tap cannot skip
        // the prompt.
        connectDialog.setCancelable(true);
        connectDialog.setCanceledOnTouchOutside(false);
        connectDialog.setOnDismissListener(this::onConnectDialogDismissed);
        Window window = connectDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
        connectDialog.show();
    }

    /**
     * Restarts the progress display on every attached ApNetScanFragment; called after a failure
     * and when the connect-retry limit is reached.
     */
    private void refreshScanFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() == 0) {
            return;
        }

        for (Fragment fragment : fragments) {

            if (fragment instanceof ApNetScanFragment) {
                ((ApNetScanFragment) fragment).resetProgress();
            }

        }
    }

    /**
     * Stops any earlier config session before the pre-config. Only a successful result starts the
     * hotspot scan; an error is tracked and no scan begins, so the user stays on the current page.
     */
    private void startPreSmartConfig() {
        // 预配网，成功后开始扫描机器热点
        stopSmartConfig();
        smartConfigCtx = IOTClient.getInstance(this).PreSmartConfig(wifiName, wifiPassword, robotInfo.getSmartType(), new EcoRobotResponseListener<String>() {
            @Override
            public void onResult(String mid) {
                startApScan(ApConfigMainActivity.this);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("msg_detail", mid);
                Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_WIFICONFIGE_PRESMARTCONFIG", map);
            }

            @Override
            public void onErr(int code, String msg) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("msg_detail", msg);
                map.put("exception_code", "" + code);
                Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_WIFICONFIGE_PRESMARTCONFIG", map);
            }
        });
    }

    /**
     * Resets pageStack to the guide page alone and pops the fragment back stack down to the entry
     * named after GuideFragment; flag 0 keeps that entry itself on top.
     */
    private void backToGuide() {
        currentPageClass = (Class<? extends Fragment>) GuideFragment.class;
        pageStack.clear();
        pageStack.add(GuideFragment.class);
        getSupportFragmentManager().popBackStack(GuideFragment.class.getSimpleName(), 0);
    }

    /**
     * Listens for Wi-Fi and connectivity changes, mainly to see when the phone joins the robot
     * hotspot. API 34 and later require the exported flag for receivers registered at runtime.
     */
    private void registerWifiStateReceiver() {
        stateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * Trims recursively by dropping index 3 until at most three entries remain, then stores the
     * list as JSON. For example, five entries lose the fourth twice and the first three are saved.
     * A null or empty list leaves stored history unchanged.
     */
    private void saveRobotHistory(ArrayList<RobotInfo> robots) {
        if (robots != null && robots.size() > 0) {
            if (robots.size() <= 3) {
                SpUtils.putString(this, NetConfigUtil.getLatestRobotsArrayKey(), new Gson().toJson(robots));
            } else {
                robots.remove(3);
                saveRobotHistory(robots);
            }
        }
    }

    private void setConfigResult(int resultCode, WifiConfigType configType) {
        // configStep and wifiConfigType are what getConfigErrorCode and getConfigType later return
        // to the result pages.
        configStep = resultCode;
        wifiConfigType = configType;
    }

    //=========================================== Override =======================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must exist before findViewById in initStepDots, and the
        // handler and WifiManager must exist before receivers can fire. connectivityManager and
        // targetSdkVersion are assigned last, so the guide and permission steps above cannot rely
        // on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_wifi_config_v1);
        // common init
        initStepDots();
        initWifiAndHandler();
        registerWifiStateReceiver();
        // guide page
        showGuideFragment(savedInstanceState);
        // init permissionhelper
        initPermissionHelper();

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        targetSdkVersion = getApplicationInfo().targetSdkVersion;
    }

    @Override
    protected void onDestroy() {
        // Releases any network binding and the robot info connection before the receivers are
        // unregistered.
        unbindWifiNetwork();

        RobotInfoFetcher.getInstance().disconnect();

        // 注销wifi状态广播
        try {
            if (scanReceiver != null) {
                // stateReceiver may already have been unregistered after returning from Wi-Fi
                // settings; that exception is caught and logged here.
                unregisterReceiver(scanReceiver);
            }
            if (stateReceiver != null) {
                unregisterReceiver(stateReceiver);
            }
        } catch (Exception e) {
            Logger.d("apConfig", e.toString());
        }

        // handler消息
        if (handler != null) {
            // Drops every pending delayed message so no MSG_* step fires after destruction;
            // nulling the field makes later callbacks skip their posts.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Analytics.getInstance().setExtraInfo(null);
        Analytics.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
    }

    @Override
    public void onBackPressed() {
        // Back and the title-bar back button share handleBack, so page-specific back behaviour
        // lives in one place.
        handleBack();
    }

    //=========================================== Override for callback =====================================================

    // 连接AP热点返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only relevant while the credentials have not yet reached the robot. On the manual page a
        // loading dialog is shown, and MSG_DISMISS_LOADING closes it after 8 s if no hotspot match
        // dismisses it sooner.
        if (requestCode == REQUEST_WIFI_SETTINGS && !apTransSucceed) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            apWifiInfo = wifiInfo;
            String ssid = wifiInfo.getSSID();
            Logger.d(logTag, "wifiInfo =：" + wifiInfo.toString());
            if (currentPageClass == MqApManualFragment.class && !isFinishing()) {
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
            if (handler != null)
                handler.sendEmptyMessageDelayed(MSG_DISMISS_LOADING, 8000);
            // WifiInfo.getSSID returns the name wrapped in quotes, so the prefix check includes
            // the leading quote and accepts both letter cases. Only a robot hotspot moves the flow
            // to the scan page and starts fetching the smart type.
            if (!TextUtils.isEmpty(ssid) && (ssid.startsWith("\"BRIRONIA_") || wifiInfo.getSSID().startsWith("\"brironia_"))) //连接热点返回校验通过后才进行下发
            {
                Logger.d(logTag, "连接地宝热点成功 =：" + ssid);
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (currentPageClass != ApNetScanFragment.class) {
                    switchPage(ApNetScanFragment.class);
                }
                fetchSmartTypeAndConfig();
            }
            // The state receiver is dropped after the first return from settings whether or not
            // the hotspot matched.
            try {
                if (stateReceiver != null) {
                    unregisterReceiver(stateReceiver);
                }
            } catch (Exception e) {
                Logger.d(logTag, e.toString());
            }
        } else if (requestCode == 1001 || requestCode == 1002) {
            // Request codes 1001 and 1002 are passed on to the permission helper unchanged.
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_HOME_WIFI_SETTINGS) { // 连接回家的wifi返回
            // If Wi-Fi is connected, the home network counts as ready and the Android 10 check
            // ends. Otherwise the home hint dialog is shown again, so the user loops through
            // settings until connected or until they exit.
            boolean hasNetwork = isWifiConnected();
            if (hasNetwork) {
                if (connectDialog != null) {
                    connectDialog.dismiss();
                    Logger.d(logTag, "手机有网络0");
                }
                // 手机连接了回家的网络
                Logger.d(logTag, "手机有网络");
                homeNetworkReady = true;
                checkingHomeNetwork = false;
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssid = wifiInfo.getSSID();
                Logger.d(logTag, "Home wifiInfo =：" + wifiInfo.toString());
            } else {
                // 手机没有网络
                Logger.d(logTag, "手机无网络");
                postConnectHintDialogIfAllowed(null, true);
            }
        }
    }

    //=========================================== Public API =====================================================
    public int getConfigErrorCode() {
        // Returns the error code stored by the last onConfigFail; it is only meaningful after a
        // failure.
        return configStep;
    }

    public String getWifiPassword() {
        // Never returns null, so callers can use it directly as an open-network password.
        return TextUtils.isEmpty(wifiPassword) ? "" : wifiPassword;
    }

    // 获取机器smartType后开始配网
    public void fetchSmartTypeAndConfig() {
        Logger.d(logTag, "开始获取地宝配网日志==>>");
        // For mids "115" and "139" the robot info fetch is skipped and config starts at once.
        // Every other mid first asks RobotInfoFetcher for the smart type and diagnosis.
        if (robotInfo != null && ("115".equals(robotInfo.getMid()) || "139".equals(robotInfo.getMid()))) {
            startApConfig();
        } else {
            RobotInfoFetcher.getInstance().fetchRobotInfo(sessionTag, new RobotInfoFetcher.RobotInfoCallback() {
                @Override
                public void onSmartType(String type) {
                    Logger.d(logTag, "主机配网smartType==>>" + type);
                    // A smart type different from the one used by the pre-config stops the current
                    // session, so startApConfig opens a new one with the updated type.
                    if (!TextUtils.isEmpty(type) && !type.equals(robotInfo.getSmartType())) {
                        stopSmartConfig();
                        robotInfo.setSmartType(type);
                    }
                }

                @Override
                public void onDiagnosisDone() {
                    Logger.d(logTag, "获取地宝配网日志成功,开始配网==>>");
                    if (!isConfiguring) {
                        startApConfig();
                    }
                }
            });
            if (handler != null) {
                // Fallback for when the fetcher never reports diagnosis done: after 3 s
                // MSG_START_SMART_CONFIG disconnects the fetcher and starts config. isConfiguring
                // makes sure only one of the two paths starts it.
                handler.sendEmptyMessageDelayed(MSG_START_SMART_CONFIG, 3000L);
            }
        }
    }

    public String getWifiName() {
        return wifiName;
    }

    /**
     * Forward transition table keyed on currentPageClass. Each branch pushes the next page and
     * falls through to the shared tail that creates and shows it. The result pages and the manual
     * page without sent credentials return before that tail.
     */
    public void showNextFragment() {
        // 引导页第一页下一步
        if (currentPageClass == GuideFragment.class) {
            currentPageClass = (Class<? extends Fragment>) Guide2Fragment.class;
            pageStack.push(Guide2Fragment.class);
            // Leaving the first guide page reports the chosen Wi-Fi name, together with the FAQ
            // URL when one is set.
            if (configFaq != null) {
                String faqUrl = configFaq.getWifiFAQUrl();
                if (!TextUtils.isEmpty(faqUrl)) {
                    NetConfigUtil.reportScanResult(this, faqUrl, wifiName);
                }
            }
        }
        // 引导页第二页下一步
        else if (currentPageClass == Guide2Fragment.class) {
            currentPageClass = (Class<? extends Fragment>) MqApWifiFragment.class;
            pageStack.push(MqApWifiFragment.class);
        }
        else if (currentPageClass == MqApWifiFragment.class || currentPageClass == OccupyFragment.class) {
            // Both pages lead to the auto page, but only the Wi-Fi page starts the pre-config and,
            // through it, the hotspot scan.
            if (currentPageClass == MqApWifiFragment.class) {
                startPreSmartConfig();
            }
            currentPageClass = (Class<? extends Fragment>) MqApAutoFragment.class;
            pageStack.push(MqApAutoFragment.class);
        }
        // 等待机器AP热点
        else if (currentPageClass == ApNetScanFragment.class) {
            // 配网成功
            if (configureSucceed) {
                currentPageClass = (Class<? extends Fragment>) ApSuccessFragment.class;
                pageStack.push(ApSuccessFragment.class);
            } else { // 配网失败
                currentPageClass = (Class<? extends Fragment>) MqApFailFragment.class;
                pageStack.push(MqApFailFragment.class);
            }
            if (connectDialog != null && connectDialog.isShowing()) {
                connectDialog.dismiss();
            }
            // Cancels a pending Android 10 home-network check so it cannot open a hint dialog over
            // the result page.
            if (handler != null) {
                handler.removeMessages(MSG_CHECK_ANDROID_Q);
            }
        }  // 配网成功结束activity
        else if (currentPageClass == ApSuccessFragment.class) {
            finishConfig();
            return;
        }   // 配网失败
        else if (currentPageClass == MqApFailFragment.class) {
            finishConfig();
            return;
        } // 自动配网失败
        else if (currentPageClass == MqAutoFailFragment.class) {
            currentPageClass = (Class<? extends Fragment>) MqApManualFragment.class;
            pageStack.push(MqApManualFragment.class);
        }  // 手动配网
        else if (currentPageClass == MqApManualFragment.class) {
            // If the credentials were already sent, the flow resumes on the scan page. Otherwise
            // system Wi-Fi settings open and onActivityResult continues after the user joins the
            // hotspot, so no fragment is shown here.
            if (apTransSucceed) {
                currentPageClass = (Class<? extends Fragment>) ApNetScanFragment.class;
                pageStack.push(ApNetScanFragment.class);
                fetchSmartTypeAndConfig();
            } else {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_WIFI_SETTINGS);
                return;
            }
        }

        try {
            // The page class is created by reflection, so every page needs a public no-argument
            // constructor. Only the success page gets the device id as its tag, and a creation
            // failure is logged while currentPageClass has already moved on.
            Fragment fragment = (Fragment) currentPageClass.newInstance();
            String did = null;
            if (currentPageClass == ApSuccessFragment.class && deviceInfo != null) {
                did = deviceInfo.did;
            }
            switchFragmentWithTag(fragment, did);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    // 配网失败处理
    public void onConfigFail(int configErrorCode) {
        // Resets the retry and config state, stores the result and flushes the failure analytics.
        // Codes 5 and 401 go to OccupyFragment after cancelling QR and smart config, unless that
        // page is already showing; every other code moves forward through showNextFragment.
        Logger.d(logTag, "配网失败,==>>onConfigFail " + configErrorCode);
        connectRetryCount = 0;
        isConfiguring = false;
        configureSucceed = false;
        refreshScanFragments();
        setConfigResult(configErrorCode, WifiConfigType.getWifiConfigTypeFromName(robotInfo.getSmartType()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("robot_fault_reason", String.valueOf(configErrorCode));
        map.put("robot_config_result", "失败");
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_CONFIGING_RESULT", map);
        Analytics.getInstance().flush();
        if (configErrorCode == 5 || configErrorCode == 401) {
            if (currentPageClass != OccupyFragment.class) {
                QrConfigManager.getInstance(this).cancelAll();
                stopSmartConfig();
                switchPage(OccupyFragment.class);
            }
        } else {
            // Captured before showNextFragment changes currentPageClass; from the scan page that
            // call lands on MqApFailFragment because configureSucceed was just cleared.
            boolean wasOnScanPage = currentPageClass == ApNetScanFragment.class;
            if (currentPageClass != MqApFailFragment.class) {
                stopSmartConfig();
                showNextFragment();
            }
            if (wasOnScanPage) {
                // On Android 10 and later the process-wide network binding is cleared directly,
                // otherwise unbindWifiNetwork is used; the cached robot info and FAQ are then
                // dropped so a retry starts fresh.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { //android10
                    connectivityManager.bindProcessToNetwork(null);
                } else {
                    unbindWifiNetwork();
                }
                CacheManager.getInstance(this).remove("robotInfo");
                CacheManager.getInstance(this).remove("configFaq");
            }
        }
    }

    //如果 组件没有结果返回，触发App配网超时
    public void onConfigTimeout() {
        Logger.d(logTag, "IOT SDK未返回配网结果,触发App配网超时==>>");
        // 10000 is an app-side code, neither 5 nor 401, so the timeout always takes the general
        // failure path.
        onConfigFail(10000);
    }

    // 下发ssid/password超时
    public void onSendSsidTimeout() {
        Logger.d(logTag, "下发ssid密码超时==>>");
        // Stops both connection attempts, releases the network binding and the scan polling, then
        // resets the config state. The auto-fail page opens unless it is already shown or the
        // credentials already reached the robot.
        ConnectWifiManager.getInstance(this).stopConnDeebotWifi();
        ConnectWifiManager.getInstance(this).stopConnWifi();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { //android10
            connectivityManager.bindProcessToNetwork(null);
        } else {
            unbindWifiNetwork();
        }
        if (handler != null) {
            handler.removeMessages(MSG_SCAN_WIFI);
        }
        isConfiguring = false;
        connectRetryCount = 0;
        stopSmartConfig();
        if (currentPageClass != MqAutoFailFragment.class && !apTransSucceed) {
            switchPage(MqAutoFailFragment.class);
        }
    }

    // 记录最近配网的机器信息，最多保存3条
    public void saveCurrentRobot() {
        // If the robot's mid is already in the stored list, it returns without reordering;
        // otherwise it prepends the robot and trims to three. For example, stored [A, B, C] plus D
        // becomes [D, A, B, C] and is saved as [D, A, B]. A parse error is logged and nothing is
        // saved.
        try {
            String history = SpUtils.getString2(this, NetConfigUtil.getLatestRobotsArrayKey());
            ArrayList<RobotInfo> robots;
            if (!TextUtils.isEmpty(history)) {
                robots = new Gson().fromJson(history, new TypeToken<ArrayList<RobotInfo>>() {
                }.getType());
            } else {
                robots = new ArrayList<>();
            }
            for (int i = 0; i < robots.size(); i++) {
                if (robots.get(i) != null && robots.get(i).getMid() != null && robots.get(i).getMid().equals(robotInfo.getMid())) {
                    return;
                }
            }
            robots.add(0, robotInfo);
            saveRobotHistory(robots);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    //底部点位置
    public void setStepPosition(int position) {
        // -1 hides the step dots entirely; any other value is a dot index for StepDotView.
        if (position == -1) {
            dotView.setVisibility(View.GONE);
        } else {
            dotView.setVisibility(View.VISIBLE);
            dotView.setPosition(position);
        }
    }

    // 执行home wifi配网
    public void startApConfig() {
        // apTransSucceed is cleared so the steps that follow wait for this session's own delivery
        // confirmation. The password is masked in analytics and logs, while the real value goes to
        // StartSmartConfig.
        isConfiguring = true;
        apTransSucceed = false;
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ssid", wifiName);
        map.put("pwd", TextUtils.isEmpty(wifiPassword) ? "" : "******");
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_CONFIGING_NULL_SSID", map);
        Logger.e(logTag, "startApConfig ==>>, wifiName =: " + wifiName + ", password =: " + (TextUtils.isEmpty(wifiPassword) ? "" : "******") + ", smartType =: " + robotInfo.getSmartType());
        smartConfigCtx = IOTClient.getInstance(getApplicationContext()).StartSmartConfig(wifiName, wifiPassword, null, robotInfo.getSmartType(), new SmartConfigListener() {
            @Override
            public void onWIFI_CONFIGING(WifiConfigStep wifiConfigStep) {
                Logger.e(logTag, "onWIFI_CONFIGING =: " + wifiConfigStep.name() + ", wifiConfigStep =: " + wifiConfigStep.getValue());
                // Progress steps are acted on only while the scan page or the manual page is
                // current.
                if ((currentPageClass != ApNetScanFragment.class) && (currentPageClass != MqApManualFragment.class)) {
                    return;
                }

                // Final OK and FAIL steps are ignored here because onWIFI_CONFIG_OK and
                // onWIFI_CONFIG_FAIL handle them.
                if (wifiConfigStep == WifiConfigStep.WIFI_CONFIG_OK || wifiConfigStep == WifiConfigStep.WIFI_CONFIG_FAIL
                ) {
                    return;
                } else if (wifiConfigStep == WifiConfigStep.APM_DEVICE_CONFIG_OK) {
                    // APM_DEVICE_CONFIG_OK leads to: stop the hotspot connection, release the
                    // binding, mark apTransSucceed, move the manual page on, show half progress
                    // and start getting the home network back.
                    Logger.d(logTag, "发送ssid/password成功==>>");
                    ConnectWifiManager.getInstance(ApConfigMainActivity.this).stopConnDeebotWifi();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { //android10
                        connectivityManager.bindProcessToNetwork(null);
                    } else {
                        unbindWifiNetwork();
                    }
                    apTransSucceed = true;
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIGING_SUCCESS_SSID_AND_PSD");
                    ConnectWifiManager.getInstance(ApConfigMainActivity.this).stopConnWifi();
                    // With apTransSucceed now true, showNextFragment takes the manual page to the
                    // scan page.
                    if (currentPageClass == MqApManualFragment.class) {
                        showNextFragment();
                    }
                    // An empty fragment list returns here, before restoreHomeNetwork is reached.
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    if (fragments.size() == 0) {
                        return;
                    }
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof ApNetScanFragment) {
                            ((ApNetScanFragment) fragment).startHalfProgress();
                        }
                    }

                    restoreHomeNetwork();
                }
            }

            @Override
            public void onWIFI_CONFIG_FAIL(int errCode, String errMsg, WifiConfigType wifiConfigType, WifiConfigStep wifiConfigStep, String sn, IOTDeviceType iotDeviceType) {
                Logger.e(logTag, "onWIFI_CONFIG_failed , errCode=:" + errCode + ", errMsg:=" + errMsg);
                // The IoT client's error code goes straight to onConfigFail, so codes 5 and 401
                // from here lead to OccupyFragment.
                onConfigFail(errCode);
            }

            @Override
            public void onWIFI_CONFIG_OK(WifiConfigType wifiConfigType, String sn, String mid) {
                Logger.e(logTag, "onWIFI_CONFIG_OK , sn=:" + sn + ", mid:=" + mid);
                // Set before anything else so the later MSG_NEXT_STEP opens the success page.
                // Final progress is started even if another page is current, but the remaining
                // steps run only on the scan page.
                configureSucceed = true;
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments == null || fragments.size() == 0) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ApNetScanFragment) {
                        ((ApNetScanFragment) fragment).startFinalProgress();
                    }
                }
                if (currentPageClass != ApNetScanFragment.class) {
                    return;
                }

                // An empty mid from the callback keeps the mid already held by the activity.
                if (!TextUtils.isEmpty(mid)) {
                    ApConfigMainActivity.this.mid = mid;
                }
                Analytics.getInstance().setMid(ApConfigMainActivity.this.mid);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("sn", sn);
                map.put("robot_fault_reason", "");
                map.put("robot_config_result", "成功");
                // did and token source are included only if onWIFI_CONFIG_OK_DATA has already
                // delivered device data.
                if (deviceInfo != null) {
                    map.put("did", deviceInfo.did);
                }
                if (deviceInfo != null) {
                    map.put("devicetoken_source", deviceInfo.tokenFrom);
                }
                Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_CONFIGING_RESULT", map);
                Analytics.getInstance().flush();
                if (handler != null) {
                    // The success page opens 1.5 s after the final progress starts, through
                    // MSG_NEXT_STEP and showNextFragment.
                    handler.sendEmptyMessageDelayed(MSG_NEXT_STEP, 1500L);
                }

                // Resets the config state, releases the hotspot binding and removes the cache
                // entries keyed by this mid, "robotInfo" and "configFaq".
                connectRetryCount = 0;
                isConfiguring = false;
                unbindWifiNetwork();
                CacheManager.getInstance(ApConfigMainActivity.this).remove(mid);
                CacheManager.getInstance(ApConfigMainActivity.this).remove("robotInfo");
                CacheManager.getInstance(ApConfigMainActivity.this).remove("configFaq");
            }

            @Override
            public void onWIFI_CONFIG_OK_DATA(String data) {
                // Empty data is ignored. Malformed JSON is logged and leaves deviceInfo as it was,
                // because the assignment never completes.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    deviceInfo = new Gson().fromJson(data, CusDeviceInfo.class);
                    if (deviceInfo != null) {
                        IOTDeviceInfo info = new IOTDeviceInfo();
                        info.did = deviceInfo.did;
                        info.mid = deviceInfo.mid;
                        info.sn = deviceInfo.sn;
                        Analytics.getInstance().setDeviceInfo(info);
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        });
    }

    // ap模式连接机器热点
    public void connectApHotspot(ScanResult result) {
        Logger.e(logTag, "start to try to connect ap wifi");
        // isConnectingAp stops scan handling while the attempt runs. The hotspot is opened with an
        // empty password.
        isConnectingAp = true;
        ConnectWifiManager connectWifiManager = ConnectWifiManager.getInstance(this);
        // 连接热点
        connectWifiManager.setTargetSdkVer(targetSdkVersion);
        connectWifiManager.open(result, result.SSID, "", new IOTCommonListener<Object>() {
            @Override
            public void onFail(int i, String s) {
                Logger.e(logTag, "连接机器ap热点失败，跳转自动配网失败页面==>>");
                isConfiguring = false;

                // Code 10026: the SSID from the error message is skipped from now on, the
                // connecting flag is cleared and a new 35-second scan window starts with a scan 1
                // s later.
                if (i == 10026) {
                    ignoredSsids.add(s);
                    isConnectingAp = false;
                    lastScanTime = System.currentTimeMillis();
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, 1000L);
                    }
                } else if (i == 50000 && !apTransSucceed && currentPageClass == MqApAutoFragment.class) {
                    postConnectHintDialogIfAllowed(result, true);
                } else {
                    // Any other failure stops both connection attempts and the config session,
                    // records a failed connection and opens the auto-fail page unless it is
                    // already shown or the credentials were already sent.
                    if (connectDialog != null) {
                        connectDialog.dismiss();
                    }
                    connectWifiManager.stopConnWifi();
                    connectWifiManager.stopConnDeebotWifi();
                    stopSmartConfig();
                    Logger.e(logTag, "连接机器ap热点失败，跳转手动配网==>>");
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("robot_connection_result", "失败");
                    Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_CONFIGING_CONNECTWIFI_RESULT", map);

                    if (currentPageClass != MqAutoFailFragment.class && !apTransSucceed) {
                        switchPage(MqAutoFailFragment.class);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                Logger.e(logTag, "连接机器ap热点成功==>>");
                // connectRetryCount is checked before it is incremented, so the first three
                // successes pass and the fourth is treated as a send timeout. Successes during an
                // active config only increase the count.
                if (connectRetryCount == 3) {
                    onSendSsidTimeout();
                    refreshScanFragmentsOf(ApConfigMainActivity.this);
                    return;
                }
                connectRetryCount++;
                if (isConfiguring) {
                    return;
                }
                // The hotspot connection is saved for getConnectedWifiInfo, and the auto page
                // shows its success state on the main thread.
                apWifiInfo = wifiManager.getConnectionInfo();
                // 开始配网
                ErrorLogger.e(logTag, "debot mac=" + apWifiInfo.getBSSID());

                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MqApAutoFragment) {
                        runOnUiThread(((MqApAutoFragment) fragment)::showConnectSuccess);
                    }
                }

                if (handler != null) {
                    // Waits 1 s before going to the scan page and fetching the smart type. When
                    // the handler is already null, both steps run at once.
                    handler.postDelayed(() -> navigateToApScan(), 1000L);
                } else {
                    if (currentPageClass != ApNetScanFragment.class) {
                        switchPage(ApNetScanFragment.class);
                    }
                    fetchSmartTypeAndConfig();
                }

                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("robot_connection_result", "成功");
                Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_CONFIGING_CONNECTWIFI_RESULT", map);
            }

            private void navigateToApScan() {
                if (currentPageClass != ApNetScanFragment.class) {
                    switchPage(ApNetScanFragment.class);
                }
                fetchSmartTypeAndConfig();
            }
        });
    }

    //=========================================== 点击事件 ============================================================
    public void nextStep(View view) {
        showNextFragment();
    }

    /**
     * A blank name or missing device data counts as success without a request, so callers always
     * move on. Otherwise a SetDeviceNick JSON with the stored user id, device id and class is
     * posted, and the callback reports the HTTP result.
     */
    public void setDeviceNick(String nickName, SimpleCallback callback) {
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(nickName.trim()) || deviceInfo == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        String userid = SpUtils.getString2(this, "IOT_USERID");
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("todo", "SetDeviceNick");
            localJSONObject.put("userid", userid);
            localJSONObject.put("did", deviceInfo.did);
            localJSONObject.put("class", deviceInfo.mid);
            localJSONObject.put("nick", nickName);
        } catch (Exception e) {
            // A put failure is only logged; whatever fields were already added are still sent.
            ErrorLogger.logException(e);
        }

        RequestData requestData = new RequestData();
        requestData.setBody(localJSONObject.toString());
        requestData.setPath("/api/users/user.do");
        OkHttpUtil.getInstance(this).request(OkMethod.POST, requestData, new ResponseCallback() {
            @Override
            public void onFailed(String errorMsg) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void title_left(View v) {
        // Title-bar back click; same behaviour as the system back key.
        handleBack();
    }

    /**
     * Backward transitions keyed on currentPageClass. The scan page asks for confirmation, the
     * manual page stops config and resets to the guide, and the two failure pages pop to the
     * guide. The Wi-Fi page returns to the second guide page, and the second guide page returns to
     * the guide.
     */
    public void handleBack() {
        if (currentPageClass == ApNetScanFragment.class) {
            showEndConfirmDialog();
        } else if (currentPageClass == MqApManualFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_BACK");
            stopSmartConfig();
            backToGuide();
        } else if (currentPageClass == MqApFailFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIG_FAILED_BACK");
            currentPageClass = (Class<? extends Fragment>) GuideFragment.class;
            getSupportFragmentManager().popBackStack(GuideFragment.class.getSimpleName(), 0);
        } else if (currentPageClass == MqAutoFailFragment.class) {
            Analytics.getInstance().trackEvent("ROBO_WIFI_GUIDE_THREE_SN_FAIL_BACK");
            currentPageClass = (Class<? extends Fragment>) GuideFragment.class;
            getSupportFragmentManager().popBackStack(GuideFragment.class.getSimpleName(), 0);
        } else if (currentPageClass == MqApWifiFragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_TWO_BACK");
            currentPageClass = (Class<? extends Fragment>) Guide2Fragment.class;
            getSupportFragmentManager().popBackStack(Guide2Fragment.class.getSimpleName(), 0);
        } else if (currentPageClass == Guide2Fragment.class) {
            Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_ONE_BACK");
            backToGuide();
        } else {
            // The success page returns RESULT_OK to the caller, and OccupyFragment ends the whole
            // config. Other pages either leave the activity when at most one back-stack entry
            // remains, or step pageStack back by one.
            if (currentPageClass == ApSuccessFragment.class) {
                setResult(RESULT_OK);
                finish();
            }
            if (currentPageClass == OccupyFragment.class) {
                finishConfig();
                return;
            }
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                // Leaving from the first page is tracked separately for a 5 GHz home network.
                if (WifiHelper.getInstance().is5GHz(this)) {
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_BACK_5G");
                } else {
                    Analytics.getInstance().trackEvent("ROBOT_WIFI_WIFICONFIGE_BACK");
                }
                finish();
                overridePendingTransition(0, android.R.anim.slide_out_right);
            } else {
                try {
                    // If the pop empties pageStack, currentPageClass stays unchanged; any
                    // exception from the stack finishes the activity.
                    pageStack.pop();
                    if (pageStack.size() != 0)
                        currentPageClass = pageStack.peek();
                } catch (Exception e) {
                    finish();
                }
            }
        }
    }

    public void restoreHomeNetwork() {
        // On Android 10 and later with a target of at least Q, apps cannot switch networks with
        // enableNetwork, so MSG_CHECK_ANDROID_Q checks 3 s later and prompts the user if needed.
        // Older setups re-enable the saved home network and check again after 10 s.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                && targetSdkVersion >= android.os.Build.VERSION_CODES.Q) { //android10
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_ANDROID_Q, 3000);
            }
        } else {
            homeNetworkReady = true;
            if (homeWifiInfo != null) {
                wifiManager.enableNetwork(homeWifiInfo.getNetworkId(), true);
            }
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_HOME_WIFI, 10000L);
            }
        }
    }

    public WifiConfigType getConfigType() {
        return wifiConfigType;
    }

    //=========================================== 内部类 ============================================================

    // 配网主页面handler
    class MainHandler extends Handler {
        WeakReference<ApConfigMainActivity> activityRef;

        MainHandler(ApConfigMainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 扫描机器热点超时，跳转手动配网
                case MSG_MANUAL_CONFIG:
                    // Falls back to manual setup only while no home-network check is running or
                    // done, so a late timeout cannot pull the user back once the credentials were
                    // sent.
                    if ((!checkingHomeNetwork) && (!homeNetworkReady)) {
                        if (!isFinishing()) {
                            loadingDialog.dismiss();
                        }
                        canScanWifi = false;
                        Logger.e(logTag, "开始尝试手动配网==>>");
                        switchPage(MqApManualFragment.class);
                    }
                    break;
                case MSG_DISMISS_LOADING:
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case MSG_START_SMART_CONFIG:
                    RobotInfoFetcher.getInstance().disconnect();
                    // Fallback start for fetchSmartTypeAndConfig; isConfiguring stops a second
                    // session if onDiagnosisDone already started one.
                    if (!isConfiguring) {
                        startApConfig();
                    }
                    break;
                case MSG_CHECK_HOME_WIFI:
                    Logger.e(logTag, "检查家庭WiFi连接状态==>>");
                    // Without a saved home network there is nothing to restore, and the FAQ
                    // reachability check is skipped as well.
                    if (homeWifiInfo == null) return;
                    if (wifiManager.getConnectionInfo() == null ||
                            wifiManager.getConnectionInfo().getNetworkId() != homeWifiInfo.getNetworkId()) { // 没有连接到手机原来连接的wifi
                        wifiManager.enableNetwork(homeWifiInfo.getNetworkId(), true);
                        Logger.e(logTag, "AP AUTO enable home wifi,ssid =：" + homeWifiInfo.getNetworkId());
                    }
                    onHomeWifiReady(ApConfigMainActivity.this);
                    break;
                case MSG_NEXT_STEP:
                    showNextFragment();
                    break;
                case MSG_SCAN_WIFI:
                    // The scan window lasts 35 s from lastScanTime. Scans are requested every 4 s
                    // on API 28 and later, or every 2 s before that; for example, a window started
                    // at t = 0 on API 28 polls at 3, 7, 11 s and so on until it switches to manual
                    // setup.
                    if (System.currentTimeMillis() - lastScanTime > 35 * 1000) {
                        handler.removeMessages(MSG_SCAN_WIFI);
                        handler.sendEmptyMessage(MSG_MANUAL_CONFIG);
                    } else {
                        wifiManager.startScan();
                        if (Build.VERSION.SDK_INT >= 28) {
                            handler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, 4000);
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, 2000);
                        }
                    }
                    break;
                case MSG_CHECK_ANDROID_Q:
                    Logger.e(logTag, "检查家庭WiFi连接状态ANDROIDQ ==>> 0");
                    // Sets the check flags, then either marks the home network ready at once or
                    // shows the home hint dialog. In the second case checkingHomeNetwork stays
                    // true until onActivityResult sees a connection.
                    if (Build.VERSION.SDK_INT >= 29) {  //android10
                        if ((!checkingHomeNetwork) && currentPageClass != MqApFailFragment.class) {
                            Logger.e(logTag, "检查家庭WiFi连接状态ANDROIDQ ==>> 1");
                            checkingHomeNetwork = true;
                            homeNetworkReady = false;
                            if (isWifiConnected()) {
                                checkingHomeNetwork = false;
                                homeNetworkReady = true;
                                Logger.e(logTag, "检查家庭WiFi连接状态ANDROIDQ ==>> 2");
                            } else {
                                postConnectHintDialogIfAllowed(null, true);
                                Logger.e(logTag, "检查家庭WiFi连接状态ANDROIDQ ==>> 3");
                            }
                        }
                    }
                    break;
            }
        }
    }

    //wifi scaning receiver
    public class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Empty results send the user to manual setup unless config is running or the
            // credentials were sent. Non-empty results are ignored, and polling stops, while a
            // connection or config is in progress.
            String action = intent.getAction();
            Logger.e(logTag, "AP AUTO receive msg =：" + action);
            scanReceived = true;
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> results = wifiManager.getScanResults();
                if (results == null || results.size() == 0) {
                    if (isConfiguring || apTransSucceed) {
                        return;
                    }
                    Logger.e(logTag, "开始手动配网==>>");
                    canScanWifi = false;
                    switchPage(MqApManualFragment.class);
                } else {
                    Logger.e(logTag, "scan wifi received ==>> isConnectingAP= " + isConnectingAp);
                    if (isConnectingAp || isConfiguring) {
                        handler.removeMessages(MSG_SCAN_WIFI);
                        return;
                    } else {
                        Logger.e(logTag, "scan wifi received ==>>  size= " + results.size());
                        // 对扫描到的wifi按信号强度排序
                        Collections.sort(results, new Comparator<ScanResult>() {
                            @Override
                            public int compare(ScanResult first, ScanResult second) {
                                if (first == null || second == null)
                                    return 0;
                                // level is the signal strength in dBm, so second minus first puts
                                // the strongest network first; for example, -40 sorts before -70.
                                return second.level - first.level;
                            }
                        });

                        String deviceIdSub = null;
                        // Uses the last four characters of the serial number when it is longer
                        // than four; for example, "AB123456" gives "3456". Without it, any hotspot
                        // with the right prefix is accepted.
                        if (!TextUtils.isEmpty(robotInfo.getSnCode()) && robotInfo.getSnCode().length() > 4) {
                            deviceIdSub = robotInfo.getSnCode().substring(robotInfo.getSnCode().length() - 4);
                        }

                        ArrayMap<String, String> map = new ArrayMap<>();
                        for (ScanResult result : results) {
                            if (result == null) {
                                continue;
                            }
                            if (ignoredSsids != null && ignoredSsids.size() > 0) {
                                Logger.e(logTag, "egnoreSSID==>>" + ignoredSsids);
                                if (ignoredSsids.contains(result.SSID)) {
                                    continue;
                                }
                            }
                            // ScanResult.SSID has no surrounding quotes, unlike WifiInfo.getSSID,
                            // so the prefix is matched without a quote here.
                            if (!result.SSID.startsWith("BRIRONIA_") && !result.SSID.startsWith("brironia_")) {
                                continue;
                            }
                            if (TextUtils.isEmpty(deviceIdSub)) {
                                map.put("how_to_type", "1");
                                connectApHotspot(result);
                            } else {
                                if (!result.SSID.contains(deviceIdSub)) {
                                    continue;
                                }
                                map.put("how_to_type", "0");
                                connectApHotspot(result);
                            }
                            Analytics.getInstance().trackEventWithParams("ROBO_WIFI_GUIDE_THREE_SN_SEARCH", map);
                            // Only the strongest matching hotspot is tried in each batch;
                            // how_to_type is "0" when the serial suffix was used and "1" when it
                            // was not.
                            break;
                        }
                        Logger.e(logTag, "开始自动配网==>>");
                        // This is set even when nothing matched, and MSG_SCAN_WIFI keeps polling
                        // until a match or the 35-second limit.
                        canScanWifi = true;
                    }
                }
                Logger.e(logTag, "canScanWifi =：" + canScanWifi);
            }
        }

    }

    //wifi state receivers
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when the phone reaches the connected state on a robot hotspot: it
            // notifies if the app is in the background and calls bindWifiNetwork only for targets
            // below Q.
            String action = intent.getAction();
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    //如果连接到一个网络
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        Logger.e(logTag, "连接到网络 " + connectionInfo.getSSID());
                        if (connectionInfo.getSSID().startsWith("\"BRIRONIA_") || connectionInfo.getSSID().startsWith("\"brironia_")) {
                            if (!AppUtils.isAppForeground(context)) {
                                showConfigNotification(ApConfigMainActivity.this, context);
                            }
                            if (targetSdkVersion < Build.VERSION_CODES.Q) {
                                bindWifiNetwork();
                            }
                        }
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    Logger.e(logTag, "SUPPLICANT_STATE_CHANGED_ACTION");
                    break;
            }
        }
    }
    //=========================================== Get/Set ========================================================

    private void initPermissionHelper() {
        permissionHelper = new PermissionHelper(this);
        // Requests the Wi-Fi config permission set once, during onCreate.
        permissionHelper.requestPermissions(ConfigConstants.WIFI_CONFIG_PERMISSIONS);
    }

    public WifiInfo getConnectedWifiInfo() {
        // Returns the robot hotspot connection captured after connecting or after returning from
        // settings, not the home network.
        return apWifiInfo;
    }


    private void postConnectHintDialogIfAllowed(ScanResult result, boolean home) {
        // No dialog is shown on a finishing or destroyed activity or over a result page. Showing
        // goes through runOnUiThread because callers include IoT client and handler callbacks.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (currentPageClass == MqApFailFragment.class || currentPageClass == ApSuccessFragment.class) {
            return;
        }
        runOnUiThread(() -> showConnectHintDialog(home, result));
    }

    private void startWifiScan() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Unregistering an old receiver that is no longer registered throws; that is caught so the
        // new one can still be registered.
        if (scanReceiver != null) {
            try {
                unregisterReceiver(scanReceiver);
            } catch (Exception e) {
                Logger.d(logTag, e.toString());
            }
        }
        scanReceiver = new ScanResultReceiver();
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(scanReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(scanReceiver, intentFilter);
        }
        // Read before the phone joins the hotspot, so this is the network that restoreHomeNetwork
        // and MSG_CHECK_HOME_WIFI bring back later.
        homeWifiInfo = wifiManager.getConnectionInfo();
        if (handler != null) {
            // Starts a new scan window with cleared flags; the first poll runs after 3 s on API 28
            // and later, or after 1 s before that. A null handler leaves the receiver registered
            // but starts no polling.
            isConnectingAp = false;
            isConfiguring = false;
            lastScanTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= 28) {
                handler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, 3000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, 1000);
            }
        }
    }

    /**
     * Static accessors that let other classes in the package read and change the activity's
     * private state and call its private steps, without making those members wider.
     */
    static ConnectivityManager getConnectivityManager(ApConfigMainActivity activity) {
        return activity.connectivityManager;
    }

    static WifiInfo getConnectedWifiInfoOf(ApConfigMainActivity activity) {
        return activity.apWifiInfo;
    }

    static ArrayList getIgnoredSsids(ApConfigMainActivity activity) {
        return activity.ignoredSsids;
    }

    static WifiInfo getHomeWifiInfo(ApConfigMainActivity activity) {
        return activity.homeWifiInfo;
    }

    static boolean isCheckingHomeNetwork(ApConfigMainActivity activity) {
        return activity.checkingHomeNetwork;
    }

    static int getConnectRetryCount(ApConfigMainActivity activity) {
        return activity.connectRetryCount;
    }

    static long getLastScanTime(ApConfigMainActivity activity) {
        return activity.lastScanTime;
    }

    static void setConnectedWifiInfo(ApConfigMainActivity activity, WifiInfo wifiInfo) {
        activity.apWifiInfo = wifiInfo;
    }

    static void setScanReceived(ApConfigMainActivity activity, boolean scanReceived) {
        activity.scanReceived = scanReceived;
    }

    static void setCheckingHomeNetwork(ApConfigMainActivity activity, boolean checkingHomeNetwork) {
        activity.checkingHomeNetwork = checkingHomeNetwork;
    }

    static void setConnectRetryCount(ApConfigMainActivity activity, int connectRetryCount) {
        activity.connectRetryCount = connectRetryCount;
    }

    static void setLastScanTime(ApConfigMainActivity activity, long lastScanTime) {
        activity.lastScanTime = lastScanTime;
    }

    /**
     * Used by the pre-config success callback to begin scanning for the robot hotspot.
     */
    static void startApScan(ApConfigMainActivity activity) {
        activity.startWifiScan();
    }

    /**
     * Called by MSG_CHECK_HOME_WIFI after the home network was re-enabled.
     */
    static void onHomeWifiReady(ApConfigMainActivity activity) {
        activity.checkNetworkAndFaq();
    }

    static void refreshScanFragmentsOf(ApConfigMainActivity activity) {
        activity.refreshScanFragments();
    }

    static void postConnectHintDialog(ApConfigMainActivity activity, ScanResult result, boolean home) {
        activity.postConnectHintDialogIfAllowed(result, home);
    }
}
