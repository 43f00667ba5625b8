/*
 * Turns a raw scanned string into one of several flows. A fixed magic string on a test channel
 * opens env settings, and a code-push link starts a silent package download. Anything else is
 * posted to the app server, whose JSON data is parsed into a QrCodeConfig. handleQrConfig then
 * routes by qrType to network config, to RobotShareHandler for shares, or to an upgrade prompt,
 * and region mismatches offer an area switch through the host bridge. Failures end in a dialog or
 * ScanQrFailedActivity, and each logs a QR_SCAN_SUCCESS event tagged with the static scanUrl.
 */
package com.obrinex.module.wifi_config_v1.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.obrinex.codepush.api.CodePushApi;
import com.obrinex.codepush.api.LoadListener;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module.wifi_config_v1.activity.CaptureActivity;
import com.obrinex.module.wifi_config_v1.activity.ScanQrFailedActivity;
import com.obrinex.module.wifi_config_v1.entity.BleMatBean;
import com.obrinex.module.wifi_config_v1.entity.QrCodeConfig;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.util.NetConfigUtil;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;
import logging.Logger;
import analytics.Analytics;
import app.language.LanguageUtils;

public class QrScanHandler {
    private static final String logTag = "n";
    /**
     * Holds the last scanned string that reached the server-decode path. handleScanResult sets it
     * only after the test-channel and code-push checks, so those two never overwrite it. Every
     * analytics event reads it, and so does the QR_RESULT extra. Being static, it keeps the
     * previous scan's value until the next decode.
     */
    private static String scanUrl;

    /**
     * Lets the anonymous response callback in handleScanResult log under the same tag.
     */
    static String getLogTag() {
        return logTag;
    }

    /**
     * Cancel only resets CaptureActivity's delay to 0, and update goes through openAppDownload.
     * The dialog is shown only if the activity is non-null and not finishing.
     */
    public static void showUpdateAppDialog(final Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(MultiLangBuilder.getLoader().getString("please_update_new_app"));
        dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), () -> finishCaptureOnClose(activity));
        dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("update_app"), () -> openAppDownload(activity));
        dialog.setCanceledOnTouchOutside(false);
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Single failure path for the server callback, so every network, code or parse failure there
     * ends in ScanQrFailedActivity rather than the failure dialog.
     */
    static void handleScanFailure(Activity activity) {
        openScanFailedActivity(activity);
    }

    /**
     * Returns true only when the scan equals a fixed magic string (ignoring case) and a static
     * isCTestChannel(Context, Class) method, found by reflection on a class looked up by name,
     * reports true for this activity. If the class or method is absent, the call throws, or it
     * returns null (failing the unboxing cast), the exception is reported and the result is false.
     */
    protected static boolean isTestChannel(Activity activity, String originResult) {
        if ("duoduomababa".equalsIgnoreCase(originResult)) {
            try {
                Class<?> clazz = Class.forName("com.brironia.app.env.EnvSettingUtils");
                Method method = clazz.getMethod("isCTestChannel", new Class<?>[]{Context.class, Class.class});
                return (boolean) method.invoke(null, activity, activity.getClass());
            } catch (ClassNotFoundException e) {
                ErrorLogger.report(e);
            } catch (NoSuchMethodException e) {
                ErrorLogger.report(e);
            } catch (IllegalAccessException e) {
                ErrorLogger.report(e);
            } catch (InvocationTargetException e) {
                ErrorLogger.report(e);
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
        }
        return false;
    }

    /**
     * Copies the config guide's fields and the QR's serial number into a RobotInfo for the
     * network-config flow. getConfigGuide() must be non-null, which handleConfigQr checks before
     * calling.
     */
    private static RobotInfo buildRobotInfo(QrCodeConfig qrCodeConfig) {
        RobotInfo robotInfo = new RobotInfo();
        robotInfo.setSeriesId(qrCodeConfig.getConfigGuide().getSeriesId());
        robotInfo.setIsPopular(qrCodeConfig.getConfigGuide().isPopular());
        robotInfo.setGroupName(qrCodeConfig.getConfigGuide().getName());
        robotInfo.setBelongApp(qrCodeConfig.getConfigGuide().getBelongApp());
        robotInfo.setMid(qrCodeConfig.getConfigGuide().getMid());
        robotInfo.setFailCount(qrCodeConfig.getConfigGuide().getFailCount());
        robotInfo.setMaterialNo(qrCodeConfig.getConfigGuide().getMaterialNo());
        robotInfo.setSmartType(qrCodeConfig.getConfigGuide().getSmartType());
        robotInfo.setSupportVer(qrCodeConfig.getConfigGuide().getSupportVer());
        robotInfo.setSteps(qrCodeConfig.getConfigGuide().getSteps());
        String mSnCode = qrCodeConfig.getSnCode();
        robotInfo.setSnCode(mSnCode);
        robotInfo.setCusSteps(qrCodeConfig.getConfigGuide().getCusSteps());
        // A qrpStep inside cusSteps takes priority. The guide's own qrpStep is used only when
        // cusSteps or its qrpStep is null.
        if (qrCodeConfig.getConfigGuide().getCusSteps() != null && qrCodeConfig.getConfigGuide().getCusSteps().getQrpStep() != null) {
            robotInfo.setQrpStep(qrCodeConfig.getConfigGuide().getCusSteps().getQrpStep());
        } else {
            robotInfo.setQrpStep(qrCodeConfig.getConfigGuide().getQrpStep());
        }
        // A BLE name is derived only when the serial has more than four characters and mid is
        // non-empty. For mid "A1" and serial "SN00123456", the name becomes the fixed prefix
        // followed by "A1-3456". A serial of exactly four characters gets no BleMatBean.
        if (mSnCode != null && mSnCode.length() > 4 && robotInfo.getMid() != null && robotInfo.getMid().length() > 0) {
            BleMatBean bleMatBean = new BleMatBean();
            bleMatBean.name = "BRIRONIA-" + robotInfo.getMid() + "-" + mSnCode.substring(mSnCode.length() - 4);
            robotInfo.setBleMatBean(bleMatBean);
        }
        return robotInfo;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start a viewer even from a non-Activity context. If no app
     * handles the URI, startActivity throws ActivityNotFoundException to the caller.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * A missing qrType, or a non-null belongApp lacking the fixed brand substring, shows the
     * failure dialog; a null belongApp passes. Only "config" and "share" are handled, and any
     * other type prompts the upgrade dialog. qrCodeConfig itself must be non-null.
     */
    public static void handleQrConfig(Activity activity, QrCodeConfig qrCodeConfig) {
        if (TextUtils.isEmpty(qrCodeConfig.getQrType()) || (qrCodeConfig.getBelongApp() != null && !qrCodeConfig.getBelongApp().contains("brironia"))) {
            showScanFailedDialog(activity);
            return;
        }
        if ("config".equals(qrCodeConfig.getQrType())) {
            handleConfigQr(activity, qrCodeConfig);
        } else if ("share".equals(qrCodeConfig.getQrType())) {
            RobotShareHandler.handleShareScan(activity, qrCodeConfig);
        } else {
            // 弹窗提示 app版本太低
            showLowerAppVersionDialog(activity);
        }
    }

    /**
     * An empty supportRegion goes straight to ScanQrFailedActivity. A China code in a non-CN app,
     * or an International code in a CN app, logs an event and offers to switch area. Any other
     * region value, including a matching one, continues to network config.
     */
    private static void handleConfigQr(Activity activity, QrCodeConfig qrCodeConfig) {
        if (TextUtils.isEmpty(qrCodeConfig.getSupportRegion())) {
            openScanFailedActivity(activity);
            return;
        }
        // The area comes from the host bridge through WifiConfigManager.getArea, and only the
        // exact string "CN" counts as the China build.
        boolean isZhEnv = "CN".equals(ConfigFacade.getConfigManager().getArea());
        if ("China".equalsIgnoreCase(qrCodeConfig.getSupportRegion()) && !isZhEnv) {
            // 扫码国内的码 用海外APP  提示切换app版本
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("scan_model", "地区错误");
            map.put("scan_url", scanUrl);
            Analytics analytics = Analytics.getInstance();
            analytics.onEventWithParams("QR_SCAN_SUCCESS", map);
            showSwitchRegionDialog(activity, MultiLangBuilder.getLoader().getString("addrobot_switch_to_china"));
        } else if ("International".equalsIgnoreCase(qrCodeConfig.getSupportRegion()) && isZhEnv) {
            // 扫码海外的码 用国内APP  提示切换app版本
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("scan_model", "地区错误");
            map.put("scan_url", scanUrl);
            Analytics analytics = Analytics.getInstance();
            analytics.onEventWithParams("QR_SCAN_SUCCESS", map);
            showSwitchRegionDialog(activity, MultiLangBuilder.getLoader().getString("addrobot_switch_to_other"));
        } else {
            // 解析扫描结果成功 配网下设备
            if (null == qrCodeConfig.getConfigGuide()) {
                openScanFailedActivity(activity);
                return;
            }
            // A null mid becomes an empty string, so both analytics events and the product-image
            // URL get a non-null value.
            String mid = qrCodeConfig.getConfigGuide().getMid() == null ? "" : qrCodeConfig.getConfigGuide().getMid();
            Analytics.getInstance().setRobotMid(mid);
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("scan_model", "成功匹配");
            map.put("scan_url", scanUrl);
            Analytics analytics = Analytics.getInstance();
            analytics.onEventWithParams("QR_SCAN_SUCCESS", map);
            ArrayMap<String, Object> map2 = new ArrayMap<>();
            map2.put("robot_code", mid);
            analytics.onEventWithParams("QR_REBOT_BUTTON", map2);

            RobotInfo robotInfo = buildRobotInfo(qrCodeConfig);
            // Only the BL_QRP smart type gets an icon URL, built from the IOT client's portal host
            // with mid as the query parameter. Both branches then start network config with the
            // config FAQ.
            if ("BL_QRP".equals(robotInfo.getSmartType())) {
                String productUrl = "https://" + IOTClient.getInstance(activity).GetHost(HostType.PORTAL) + "/api/pim/product/image?mid=" + mid;
                robotInfo.setIcon(productUrl);
                NetConfigUtil.startNetConfig(activity, robotInfo, qrCodeConfig.getConfigFAQ());
            } else {
                NetConfigUtil.startNetConfig(activity, robotInfo, qrCodeConfig.getConfigFAQ());
            }
        }
    }

    /**
     * Back and outside touches cannot cancel it, so the only exit is the acknowledge button, which
     * resets the capture delay.
     */
    private static void showScanFailedDialog(final Activity activity) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("scan_model", "扫码失败");
        map.put("scan_url", scanUrl);
        Analytics analytics = Analytics.getInstance();
        analytics.onEventWithParams("QR_SCAN_SUCCESS", map);

        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleText(MultiLangBuilder.getLoader().getString("deviceList_qrcode_scan_fail"));
        dialog.setMessage(MultiLangBuilder.getLoader().getString("deviceList_qrcode_scan_fail_hint"));
        dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_known"), () -> finishCapture(activity));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Opens ScanQrFailedActivity with the last scanUrl as QR_RESULT; the current activity is not
     * finished here.
     */
    private static void openScanFailedActivity(Activity activity) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("scan_model", "其他扫码错误");
        map.put("scan_url", scanUrl);
        Analytics analytics = Analytics.getInstance();
        analytics.onEventWithParams("QR_SCAN_SUCCESS", map);
        Intent intent = new Intent(activity, ScanQrFailedActivity.class);
        intent.putExtra("QR_RESULT", scanUrl);
        activity.startActivity(intent);
    }

    /**
     * 解析扫描结果
     *
     * @param acty       context
     * @param codeResult 扫码结果
     */
    public static void handleScanResult(Activity acty, String codeResult) {
        // Order matters: empty input is ignored silently, the test-channel string and the
        // code-push prefix are checked before scanUrl is set, and only then is the scan sent to
        // the server.
        Logger.debug(logTag, "扫描结果===>>" + codeResult);
        if (TextUtils.isEmpty(codeResult)) {
            return;
        }
        // On a test-channel hit, the scanner opens the envsetting route and finishes, so nothing
        // else is analysed.
        if (isTestChannel(acty, codeResult)) {
            Router.INSTANCE.build(acty, "envsetting").navigate();
            acty.finish();
            return;
        }
        // Code-push links are matched by exact prefix, scheme and trailing slash included, and
        // never reach the server decode.
        if (codeResult.startsWith("http://codepush.example/")) {// code push
            handleCodePushUrl(acty, codeResult);
            return;
        }
        // 判断是否国内
        scanUrl = codeResult;
        boolean isZhEnv = "CN".equals(ConfigFacade.getConfigManager().getArea());
        // defaultLang follows the area (Simplified Chinese for CN, English otherwise), while lang
        // carries the app's current language code.
        IOTLanguage iotLanguage = isZhEnv ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : IOTLanguage.IOTCLIENT_LANG_ENGLISH;
        // 请求获取扫描结果  根据结果走不同流程 -- 1 配网  2 分享
        try {
            // A failure while building this body or sending the request lands in the outer catch,
            // which only reports it and shows nothing to the user.
            JSONObject tObject = new JSONObject();
            tObject.put("qrcode", codeResult);
            tObject.put("todo", "DecodeQrCode");
            tObject.put("version", "v2");
            tObject.put("supportShare", true);
            tObject.put("defaultLang", iotLanguage.getValue());
            tObject.put("lang", LanguageUtils.getLangCode());
            RequestData requestData = new RequestData();
            requestData.setBody(tObject.toString());
            requestData.setUrl("/api/appsvr/app.do");
            OkHttpUtil.getInstance(acty).sendSignedRequest(OkMethod.POST, requestData, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug(getLogTag(), "==handleScanResult onSuccess==>>" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing code reads as -1, so only an explicit 0 counts as success.
                        int code = jsonObject.optInt("code", -1);
                        if (code != 0) {
                            handleScanFailure(acty);
                            return;
                        }
                        // getString throws JSONException when data is absent, and the catch below
                        // turns that into the failure screen. An empty string is handled here.
                        String data = jsonObject.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            handleScanFailure(acty);
                            return;
                        }
                        // Any exception from parsing, or from handleQrConfig and the flows it
                        // starts synchronously, is caught here and shown as a scan failure.
                        try {
                            Gson gson = new Gson();
                            QrCodeConfig qrCodeConfig = gson.fromJson(data, new TypeToken<QrCodeConfig>() {
                            }.getType());
                            handleQrConfig(acty, qrCodeConfig);
                        } catch (Exception e) {
                            handleScanFailure(acty);
                        }
                    } catch (JSONException e) {
                        ErrorLogger.report(e);
                        handleScanFailure(acty);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    Logger.debug(getLogTag(), "==handleScanResult  msg " + msg);
                    handleScanFailure(acty);
                }
            });

        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Reads the name and durl query parameters from a code-push link and downloads that package
     * silently. If either is empty, the error is logged and the scanner stays open with no
     * message.
     */
    private static void handleCodePushUrl(final Activity activity, String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }

        String name = "";
        String durl = "";
        Set<String> parameterNames = uri.getQueryParameterNames();
        // Walking the parameter names means a repeated key still yields getQueryParameter's first
        // value, and unknown keys are ignored.
        for (String key : parameterNames) {
            if ("name".equals(key)) {
                name = uri.getQueryParameter(key);
            } else if ("durl".equals(key)) {
                durl = uri.getQueryParameter(key);
            }
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(durl)) {
            Logger.error(logTag, "=== parse codepush name or durl is empty");
            return;
        }
        // durl goes through Uri.decode once more, on top of getQueryParameter's own decoding,
        // before it is handed to the download.
        durl = Uri.decode(durl);
        Logger.info(logTag, "=== " + name + ": " + durl);
        // Results are posted to this main-looper handler, so finish and the toast run on the UI
        // thread whatever thread the listener calls back on.
        final Handler handler = new Handler(Looper.getMainLooper());
        CodePushApi.downloadPackageSilently(activity, name, durl, new LoadListener() {
            @Override
            public void onNoUpdate(String s) {

            }

            @Override
            public void onProgress(long l, long l1) {

            }

            @Override
            public void onSuccess(final String name, final String ver, final String path) {
                // Success only finishes the scanning activity; the name, version and path are not
                // used.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onFailure(String reason, final String error) {
                // Failure keeps the activity open and shows a fixed English toast. Only error is
                // logged, and reason is dropped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(getLogTag(), "=== parse codepush download failed: " + error);
                        Toast.makeText(activity, "h5 package download failed", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    private static void showKnownDialog(Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(MultiLangBuilder.getLoader().getString("lang_200715_134227_2YOg"));
        dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_known"), () -> dismissDialog(dialog));
        dialog.setCanceledOnTouchOutside(false);
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shared by the config and share flows. Cancel goes to onRegionCancel, and switch opens the
     * host's change_area page.
     */
    public static void showSwitchRegionDialog(final Activity activity, String msg) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(msg);
        dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), () -> onRegionCancel(activity));
        dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_switch"), () -> switchRegion(activity));
        dialog.setCanceledOnTouchOutside(false);
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The upgrade event is logged only when the dialog is actually shown.
     */
    public static void showLowerAppVersionDialog(final Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(MultiLangBuilder.getLoader().getString("addrobot_lower_app_version"));
        dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), () -> onUpgradeCancel(activity));
        dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_update_now"), () -> onUpgradeConfirm(activity));
        dialog.setCanceledOnTouchOutside(false);
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
            Analytics.getInstance().onEvent("NETWORK_WIFI_UPGRADE");
        }
    }

    /**
     * Resets the capture delay to 0 when the host is CaptureActivity, and logs the cancel event
     * for any activity.
     */
    private static void onUpgradeCancel(Activity activity) {
        if (activity instanceof CaptureActivity) {
            ((CaptureActivity) activity).setDelay(0L);
        }
        Analytics.getInstance().onEvent("NETWORK_WIFI_UPGRADE_CANNEL");
    }

    /**
     * Does not finish the activity: it only calls setDelay(0L) on a CaptureActivity and does
     * nothing for other activities.
     */
    private static void finishCapture(Activity activity) {
        if (activity instanceof CaptureActivity) {
            ((CaptureActivity) activity).setDelay(0L);
        }
    }

    /**
     * CN builds hand the update to the host's update_app page, and other builds open the store
     * listing through openUrl. The button event is logged either way.
     */
    private static void onUpgradeConfirm(Activity activity) {
        boolean isZhEnv = "CN".equals(ConfigFacade.getConfigManager().getArea());
        if (isZhEnv) {
            ConfigFacade.getConfigManager().updateApp(activity);
        } else {
            openUrl(activity, "https://play.google.com/store/apps/details?id=com.brironia.app");
        }
        Analytics.getInstance().onEvent("NETWORK_WIFI_UPGRADE_BTN");
    }

    /**
     * Same as finishCapture: it only calls setDelay(0L) on a CaptureActivity.
     */
    private static void finishCaptureOnClose(Activity activity) {
        if (activity instanceof CaptureActivity) {
            ((CaptureActivity) activity).setDelay(0L);
        }
    }

    /**
     * Same routing as onUpgradeConfirm without the analytics event; showUpdateAppDialog uses it.
     */
    private static void openAppDownload(Activity activity) {
        boolean isZhEnv = "CN".equals(ConfigFacade.getConfigManager().getArea());
        if (isZhEnv) {
            ConfigFacade.getConfigManager().updateApp(activity);
        } else {
            openUrl(activity, "https://play.google.com/store/apps/details?id=com.brironia.app");
        }
    }

    private static void dismissDialog(CommonDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Both the event and the delay reset happen only when the activity is a CaptureActivity.
     */
    private static void onRegionCancel(Activity activity) {
        if (activity instanceof CaptureActivity) {
            Analytics.getInstance().onEvent("ROBOTSHARE_REGION_CANCEL");
            ((CaptureActivity) activity).setDelay(0L);
        }
    }

    /**
     * Unlike the cancel path, this does not reset the capture delay before handing off to the host
     * page.
     */
    private static void switchRegion(Activity activity) {
        Analytics.getInstance().onEvent("ROBOTSHARE_REGION_SWITCH");
        ConfigFacade.getConfigManager().changeArea(activity);
    }
}
