/*
 * Starts the network-configuration flow for a chosen robot and records WiFi diagnostics through
 * Analytics. startNetConfig checks the app version, requires WiFi for every type but YD_SIM, and
 * caches the robot and optional FAQ as JSON through CacheManager. It then either routes BLAP2
 * robots to the "robot_h5" page or starts an activity picked by smart type, finishing the caller
 * if it is a CaptureActivity. reportScanResult finds the router SSID in the last WiFi scan and,
 * for each match, reports band and encryption. It then checks on a worker thread whether the given
 * url and the portal host on ports 443 and 8883 are reachable.
 */
package com.obrinex.module.wifi_config_v1.util;

import logging.LogUtil;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.AppUtils;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.activity.CaptureActivity;
import com.obrinex.module.wifi_config_v1.ali_config.AliApConfigMainActivity;
import com.obrinex.module.wifi_config_v1.ble.BleConfigMainActivity;
import com.obrinex.module.wifi_config_v1.entity.BleMatBean;
import com.obrinex.module.wifi_config_v1.entity.ConfigFaq;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.esim.EsimConfigMainActivity;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.obrinex.module.wifi_config_v1.manager.QrScanHandler;
import com.obrinex.module.wifi_config_v1.manager.WifiHelper;
import com.obrinex.module.wifi_config_v1.mqap.ApConfigMainActivity;
import com.obrinex.module.wifi_config_v1.qrap.QrConfigMainActivity;
import com.obrinex.module.wifi_config_v1.wlap.WlApConfigMainActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import app.robot.message.MessageHolder;
import com.elnolor.lib_iot_client.ApiHandle.CheckNetHandle;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IsOnLineListener;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetConfigUtil {
    public static final String APP_LOGIC_ID_KEY = "appLogicId";
    private static final String TAG = "NetConfigUtil";
    public static final String OWNER_APP_DOWNLOAD_URL = "https://download.example/api/open/download/app";
    public static final String BRAND_APP_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.robotapp";
    public static final String INTERNATIONAL_APP_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.homeapp";
    /**
     * ROBOT_CLASS_KEY, PAGE_NAME_KEY, SUB_PAGE_KEY, MAT_DEVICE_KEY and SMART_TYPE_KEY name extras
     * that startNetConfig passes to the "robot_h5" route; ROBOT_CLASS_KEY carries the robot's mid.
     */
    public static final String ROBOT_CLASS_KEY = "robotClass";
    public static final String ROBOT_MODEL_KEY = "robotModel";
    public static final String PAGE_NAME_KEY = "pageName";
    public static final String SUB_PAGE_KEY = "subPage";
    /**
     * Cache key under which startNetConfig stores the Gson JSON of the chosen RobotInfo.
     */
    public static final String ROBOT_INFO_KEY = "robotInfo";
    public static final String MAT_DEVICE_KEY = "matDevice";
    public static final String SMART_TYPE_KEY = "smartType";

    // 测试443端口是否能连接
    private static void testConnect443(Context context) {
        CheckNetHandle checkNetHandle = new CheckNetHandle(context);
        // Probes the PORTAL host from IOTClient on port 443; only isOnLine carries the result, and
        // onDataCallback is left empty.
        checkNetHandle.CheckServerConnection(IOTClient.getInstance(context).GetHost(HostType.PORTAL), 443, new IsOnLineListener() {
            @Override
            public void onDataCallback(String resid, String topic, String rawdata) {
            }

            @Override
            public void isOnLine(boolean online) {
                ArrayMap<String, String> map = new ArrayMap<>();
                // Both branches send the same event name; only normal_status differs, "1" when
                // reachable and "0" when not.
                if (online) {
                    map.put("normal_status", "1");
                    Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_TEST_CONNECT_443", map);
                } else {
                    map.put("normal_status", "0");
                    Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_TEST_CONNECT_443", map);
                }
            }
        });
    }

    // 测试8883端口是否能连接
    private static void testConnect8883(Context context) {
        CheckNetHandle checkNetHandle = new CheckNetHandle(context);
        // Same probe as testConnect443 on port 8883, reported under its own event name so the two
        // ports stay distinguishable.
        checkNetHandle.CheckServerConnection(IOTClient.getInstance(context).GetHost(HostType.PORTAL), 8883, new IsOnLineListener() {
            @Override
            public void onDataCallback(String resid, String topic, String rawdata) {

            }

            @Override
            public void isOnLine(boolean online) {
                ArrayMap<String, String> map = new ArrayMap<>();
                if (online) {
                    map.put("normal_status", "1");
                    Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_TEST_CONNECT_8883", map);
                } else {
                    map.put("normal_status", "0");
                    Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_TEST_CONNECT_8883", map);
                }
            }
        });
    }

    private static void checkInternetConnection(String url) {
        // The url handed to reportScanResult is what gets checked here, not the portal host; the
        // result goes to reportInternetConnect.
        com.obrinex.eco_tools.NetworkUtil.checkReachable(url, isConnected -> reportInternetConnect(isConnected));
    }

    public static void reportScanResult(Context context, String url, String routerSsid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getScanResults returns the results of the most recent scan the system holds; no new scan
        // is started here.
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        for (ScanResult l : scanResultList) {
            // Each entry whose SSID equals routerSsid triggers a full report, so a network seen on
            // several access points is reported once per entry, and no match reports nothing;
            // empty SSIDs are skipped.
            if (!TextUtils.isEmpty(l.SSID) && l.SSID.equals(routerSsid)) {
                String encryption = l.capabilities;
                // The band label comes from WifiHelper.is5GHz(context), while the encryption is
                // the matched entry's capabilities string.
                String wifiFrequency = WifiHelper.getInstance().is5GHz(context) ? "5G" : "2.4G";
                reportWifiStats(context, url, wifiFrequency, encryption);
            }
        }
    }

    private static void finishCaptureActivity(Activity act) {
        // Only a CaptureActivity is finished, so callers on other screens stay open after
        // navigation.
        if (act instanceof CaptureActivity) {
            act.finish();
        }
    }

    // 无线网络信息统计
    private static void reportWifiStats(Context context, String url, String wifiFrequency, String encryption) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("frequency_band", wifiFrequency);
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_TEST_GHZ", map);

        ArrayMap<String, String> encryptionMap = new ArrayMap<>();
        encryptionMap.put("encryption_type", encryption);
        Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_TEST_ENCRYPTION", encryptionMap);
        String hostname = url;
        Context ctx = context;
        // The two events above are sent on the calling thread; the network tests run on a pool
        // thread instead.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5,
                10, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        threadPoolExecutor.execute(() -> runNetworkTests(hostname, ctx));
        // shutdown still runs the task already submitted, then lets the pool's threads end, so
        // each call leaves no pool running.
        threadPoolExecutor.shutdown();
    }

    private static int reportInternetConnect(Boolean isConnected) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Uses the same "1"/"0" normal_status scheme as the port probes, for the url checked in
        // checkInternetConnection.
        if (isConnected) {
            map.put("normal_status", "1");
            Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_TEST_CONNECT_INTERNET", map);
        } else {
            map.put("normal_status", "0");
            Analytics.getInstance().trackEventWithParams("ROBOT_WIFI_TEST_CONNECT_INTERNET", map);
        }
        return 0;
    }

    private static void runNetworkTests(String hostname, Context ctx) {
        // The three checks start in order; an exception from one is caught here and skips the
        // checks after it.
        try {
            checkInternetConnection(hostname);
            testConnect443(ctx);
            testConnect8883(ctx);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public static String getLatestRobotsArrayKey() {
        // The area must equal "CN" exactly for the cn key; any other area, null included, gives
        // the en key, the same rule as ConfigUrlUtil.getLanguage.
        return "CN".equals(ConfigFacade.getConfigManager().getArea())
                ? "brironia_latest_robots_array_cn" : "brironia_latest_robots_array_en";
    }

    // 对话框强制性显示，不可取消
    private static void showNoWifiDialog(Activity act) {
        // Shown by startNetConfig when WiFi is not connected; back and outside taps are disabled
        // below, so only its two controls close it.
        CommonDialog dialog = new CommonDialog(act,
                AppResources.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(act).inflate(AppResources.layout.no_wifi_config_v1, null);
        TextView tvTitle = dialogView.findViewById(AppResources.id.tv_title);
        tvTitle.setText(MultiLangBuilder.getLoader().getString("lang_200407_151143_5D3G"));

        ImageView close = dialogView.findViewById(AppResources.id.close_dialog_img);

        TextView tvContent = dialogView.findViewById(AppResources.id.tv_content);
        tvContent.setText(MultiLangBuilder.getLoader().getString("robotlanid_10212"));

        TextView mTvSubContent = dialogView.findViewById(AppResources.id.tv_sub_content);
        mTvSubContent.setText(MultiLangBuilder.getLoader().getString("lang_200407_151143_vZQd"));

        ShadowButton btCancel = dialogView.findViewById(AppResources.id.continue_to_net);
        btCancel.setText(MultiLangBuilder.getLoader().getString("robotlanid_10198"));
        // The button held in btCancel opens the system WiFi settings and then dismisses; the close
        // icon only dismisses.
        btCancel.setOnClickListener(v -> openWifiSettings(act, dialog, v));
        close.setOnClickListener(v -> onDialogCloseClick(act, dialog, v));

        dialog.setContentView(dialogView);
        // 是否可用back取消，默认true
        dialog.setCancelable(false);
        // 是否可以触碰外部取消，默认true
        dialog.setCanceledOnTouchOutside(false);
        // 显示前确认不是正在被销毁的activity
        if (!act.isFinishing()) {
            // NETWORK_WIFI is tracked only when the dialog is actually shown.
            dialog.show();
            Analytics.getInstance().trackEvent("NETWORK_WIFI");
        }
    }

    private static void openWifiSettings(Activity act, CommonDialog dialog, View v) {
        // 前往网络
        Analytics.getInstance().trackEvent("NETWORK_WIFI_SETTING");
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        act.startActivity(intent);
        dialog.dismiss();
    }

    private static void onDialogCloseClick(Activity act, CommonDialog dialog, View v) {
        if (act instanceof CaptureActivity) {
            CaptureActivity ca = (CaptureActivity) act;
            // When the dialog sits over a CaptureActivity, setDelay(0L) is called on it before the
            // dialog is dismissed.
            ca.setDelay(0L);
        }
        dialog.dismiss();
    }

    // 跳转到各wifi连接界面
    public static void startNetConfig(Activity act, RobotInfo robotInfo, ConfigFaq configFaq) {
        // A missing supportVer, or an empty Android entry in it, falls back to "1.0.0".
        String appVersion = KeyboardUtils.getAppVersion(act);
        String supportVer = "1.0.0";
        if (robotInfo.getSupportVer() != null) {
            if (!TextUtils.isEmpty(robotInfo.getSupportVer().getAndroid())) {
                supportVer = robotInfo.getSupportVer().getAndroid();
            }
        }
        int support = AppUtils.compareVersion(appVersion, supportVer);
        // A positive result from AppUtils.compareVersion(appVersion, supportVer) ends the flow
        // with the low-version dialog before any analytics or caching.
        if (support > 0) {
            // 版本校验不通过
            QrScanHandler.showLowerAppVersionDialog(act);
            return;
        }
        // The robot's mid is set on Analytics before CHOOSE_ROBOT_BUTTON is tracked with the
        // fastjson form of robotInfo.
        Analytics.getInstance().setRobotMid(robotInfo.getMid());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("robot_info", JSON.toJSONString(robotInfo));
        Analytics.getInstance().trackEventWithParams("CHOOSE_ROBOT_BUTTON", map);

        // YD_SIM robots skip the WiFi check; any other type without connected WiFi gets the
        // no-WiFi dialog, and nothing is cached.
        if (!robotInfo.getSmartType().equals("YD_SIM")
                && !WifiHelper.getInstance().isWifiConnected(act)) {
            showNoWifiDialog(act);
            return;
        }
        String robotInfoJsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(robotInfo);
        CacheManager.getInstance(act).putString(ROBOT_INFO_KEY, robotInfoJsonStr);
        LogUtil.log(TAG, "onNetConfig, robotInfo: " + robotInfoJsonStr);
        // When present, configFaq is cached before the seriesId suffix is added, so the cached
        // JSON lacks it while the caller's object gets it; with series 7, a FAQ url ending "?a=1"
        // becomes "?a=1&seriesId=7".
        if (configFaq != null) {
            String configFaqJsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(configFaq);
            CacheManager.getInstance(act).putString("configFaq", configFaqJsonStr);
            LogUtil.log(TAG, "onNetConfig, configFaq: " + configFaqJsonStr);
            configFaq.setWifiFAQUrl(configFaq.getWifiFAQUrl() + "&seriesId=" + robotInfo.getSeriesId());
            configFaq.setNotFoundAPUrl(configFaq.getNotFoundAPUrl() + "&seriesId=" + robotInfo.getSeriesId());
        }
        String smartType = robotInfo.getSmartType();
        if ("BLAP2".equals(smartType)) {
            BleMatBean bleMatBean = robotInfo.getBleMatBean();
            // subPage is "searchDevices" only when bleMatBean exists and its mac, imageUrl and
            // name are all non-empty; otherwise it is an empty string.
            String subPageKeyValue = (bleMatBean != null && !TextUtils.isEmpty(bleMatBean.mac)
                    && !TextUtils.isEmpty(bleMatBean.imageUrl)
                    && !TextUtils.isEmpty(bleMatBean.name)) ? "searchDevices" : "";

            Router.INSTANCE.build(act, "robot_h5")
                    .withString(SMART_TYPE_KEY, robotInfo.getSmartType())
                    .withString(PAGE_NAME_KEY, "common_h5_wificonfig")
                    .withString(SUB_PAGE_KEY, subPageKeyValue)
                    .withString(MAT_DEVICE_KEY, "BRIRONIA")
                    .withString(ROBOT_CLASS_KEY, robotInfo.getMid())
                    .navigateWithCallback(new RouteCallback() {
                        // The callback only defers to RouteCallback.onTargetBack.
                        @Override
                        public void onTargetBack(MessageHolder messageHolder) {
                            super.onTargetBack(messageHolder);
                        }
                    });
            // BLAP2 returns after routing and never reaches the activity selection below.
            finishCaptureActivity(act);
            return;
        }
        // Matching is exact except for YD_FY_AP, which ignores case; any other or null smartType
        // falls to ApConfigMainActivity, so "yd_fy_ap" opens AliApConfigMainActivity while "qrp"
        // opens ApConfigMainActivity.
        Class<?> cls = "WL_AP".equals(smartType) ? WlApConfigMainActivity.class
                : "YD_FY_AP".equalsIgnoreCase(smartType)
                ? AliApConfigMainActivity.class
                : "QRP".equals(smartType) ? QrConfigMainActivity.class
                : "YD_SIM".equals(smartType) ? EsimConfigMainActivity.class
                : "BL_QRP".equals(smartType) ? BleConfigMainActivity.class
                : ApConfigMainActivity.class;
        Intent intent = new Intent(act, cls);
        act.startActivity(intent);
        finishCaptureActivity(act);
    }

}
