/*
 * Turns a scanned QR string into an action. handleScanResult is the entry point: it diverts one
 * environment-switch code and code-push links, and posts all other text to the app server. The
 * reply is parsed into a QrCodeConfig and passed to dispatchQrCode, which sends config codes to
 * network setup, share codes to ShareQrHandler and other types to an upgrade prompt. The static
 * scanResult keeps the last text sent to the server and is attached to the scan analytics events
 * and to the scan-failed screen. Region checks read the area through ConfigRegistry, so its
 * provider must be set first.
 */
package i.d.c.a.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.codepush.update.UpdateCallback;
import com.obrinex.codepush.update.UpdateManager;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.ResultCallback;
import com.obrinex.econetwork.okhttp.NetRequest2;
import com.obrinex.module.wifi_config_v1.activity.CaptureActivity;
import com.obrinex.module.wifi_config_v1.activity.ScanQrFailedActivity;
import com.obrinex.module.wifi_config_v1.entity.BleMatBean;
import com.obrinex.module.wifi_config_v1.entity.QrCodeConfig;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.util.NetConfigUtil;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeHandler {

    private static final String logTag = "n";
    /**
     * Written only in handleScanResult, just before the server request. Environment and code-push
     * scans therefore leave the previous value in place, and it stays null until the first
     * request.
     */
    private static String scanResult;

    /**
     * Package-level entry to launchScanFailed, used by the request callbacks.
     */
    static void fallbackToScanFailed(Activity activity) {
        launchScanFailed(activity);
    }

    /**
     * Returns true only when code matches the fixed string (ignoring case) and a static
     * isCTestChannel(Context, Class) method, found by reflection, returns true for this activity
     * and its class. A missing class or method, an access or invocation failure, or any other
     * exception, such as unboxing a null result, all yield false.
     */
    protected static boolean isCTestEnv(Activity context, String code) {
        if (!"duoduomababa".equalsIgnoreCase(code)) {
            return false;
        }
        try {
            Method method = Class.forName("com.brironia.app.env.EnvSettingUtils")
                    .getMethod("isCTestChannel", Context.class, Class.class);
            return (boolean) method.invoke(null, context, context.getClass());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the config guide into a RobotInfo. getConfigGuide() must not be null, which
     * handleConfigQr checks before calling.
     */
    private static RobotInfo buildRobotInfo(QrCodeConfig config) {
        RobotInfo robotInfo = new RobotInfo();
        robotInfo.setSeriesId(config.getConfigGuide().getSeriesId());
        robotInfo.setIsPopular(config.getConfigGuide().isPopular());
        robotInfo.setGroupName(config.getConfigGuide().getName());
        robotInfo.setBelongApp(config.getConfigGuide().getBelongApp());
        robotInfo.setMid(config.getConfigGuide().getMid());
        robotInfo.setFailCount(config.getConfigGuide().getFailCount());
        robotInfo.setMaterialNo(config.getConfigGuide().getMaterialNo());
        robotInfo.setSmartType(config.getConfigGuide().getSmartType());
        robotInfo.setSupportVer(config.getConfigGuide().getSupportVer());
        robotInfo.setSteps(config.getConfigGuide().getSteps());

        String sncode = config.getSnCode();
        robotInfo.setSnCode(sncode);

        robotInfo.setCusSteps(config.getConfigGuide().getCusSteps());
        // The qrpStep inside cusSteps takes precedence. The guide's own qrpStep is used only when
        // cusSteps or its qrpStep is null.
        if (config.getConfigGuide().getCusSteps() != null && config.getConfigGuide().getCusSteps().getQrpStep() != null) {
            robotInfo.setQrpStep(config.getConfigGuide().getCusSteps().getQrpStep());
        } else {
            robotInfo.setQrpStep(config.getConfigGuide().getQrpStep());
        }

        // A BLE name is built only when the serial has at least five characters and mid is
        // non-empty. It is the fixed prefix, the mid, a dash and the serial's last four
        // characters, so mid "ab12" with serial "X123456" gives the prefix plus "ab12-3456". A
        // four-character serial gets no name.
        if (sncode != null && sncode.length() > 4 && robotInfo.getMid() != null && robotInfo.getMid().length() > 0) {
            BleMatBean ble = new BleMatBean();
            StringBuilder builder = new StringBuilder();
            ble.name = builder.append("BRIRONIA-")
                    .append(robotInfo.getMid())
                    .append("-")
                    .append(sncode.substring(sncode.length() - 4))
                    .toString();
            robotInfo.setBleMatBean(ble);
        }
        return robotInfo;
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets this start from a
     * context that is not an activity.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * A code is accepted only with a non-empty qrType and a belongApp that is null or contains the
     * expected app marker; everything else gets the scan-fail dialog. Among accepted codes,
     * "config" and "share" have handlers, and any other type is treated as needing a newer app
     * version.
     */
    public static void dispatchQrCode(Activity activity, QrCodeConfig qrCodeConfig) {
        if (!TextUtils.isEmpty(qrCodeConfig.getQrType()) && (qrCodeConfig.getBelongApp() == null || qrCodeConfig.getBelongApp().contains("brironia"))) {
            if ("config".equals(qrCodeConfig.getQrType())) {
                // 进入配网
                handleConfigQr(activity, qrCodeConfig);
            } else if ("share".equals(qrCodeConfig.getQrType())) {
                // 邀请码
                ShareQrHandler.handleShareQr(activity, qrCodeConfig);
            } else {
                // 未知类型，提示升级
                showLowVersionDialog(activity);
            }
        } else {
            showScanFailDialog(activity);
        }
    }

    /**
     * A config code must name a supportRegion; an empty one goes straight to the scan-failed
     * screen.
     */
    private static void handleConfigQr(Activity activity, QrCodeConfig qrCodeConfig) {
        // 匹配国家

        if (TextUtils.isEmpty(qrCodeConfig.getSupportRegion())) {
            launchScanFailed(activity);
            return;
        }
        String area = ConfigRegistry.getConfigHelper().getArea();
        boolean isChina = "CN".equals(area);
        // A region mismatch in either direction (a China-only code outside area CN, or an
        // International code inside CN) logs a QR_SCAN_SUCCESS event whose scan_model marks the
        // mismatch. It then offers an area switch instead of continuing. Any other region value
        // falls through to setup.
        if ("China".equalsIgnoreCase(qrCodeConfig.getSupportRegion()) && !isChina) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("scan_model", "地区错误");
            map.put("scan_url", scanResult);
            BigDataReporter.getInstance().onEventWithParams("QR_SCAN_SUCCESS", map);
            showRegionSwitchDialog(activity, MultiLangBuilder.getInstance().getText("addrobot_switch_to_china"));
        } else if ("International".equalsIgnoreCase(qrCodeConfig.getSupportRegion()) && isChina) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("scan_model", "地区错误");
            map.put("scan_url", scanResult);
            BigDataReporter.getInstance().onEventWithParams("QR_SCAN_SUCCESS", map);
            showRegionSwitchDialog(activity, MultiLangBuilder.getInstance().getText("addrobot_switch_to_other"));
        } else {
            // Checked here because buildRobotInfo reads the guide without a null check.
            if (qrCodeConfig.getConfigGuide() == null) {
                launchScanFailed(activity);
                return;
            }
            // A null mid becomes an empty string, so the analytics calls and the icon URL below
            // never receive null.
            String mid = qrCodeConfig.getConfigGuide().getMid() == null ? "" : qrCodeConfig.getConfigGuide().getMid();
            analytics.Analytics.getInstance().setRobotMid(mid);
            ArrayMap<String, String> map1 = new ArrayMap<>();
            map1.put("scan_model", "成功匹配");
            map1.put("scan_url", scanResult);
            BigDataReporter.getInstance().onEventWithParams("QR_SCAN_SUCCESS", map1);

            ArrayMap<String, String> map2 = new ArrayMap<>();
            map2.put("robot_code", mid);
            BigDataReporter.getInstance().onEventWithParams("QR_REBOT_BUTTON", map2);

            RobotInfo robotInfo = buildRobotInfo(qrCodeConfig);

            // BL_QRP 类型需补全产品图片地址
            if (robotInfo.getSmartType().equals("BL_QRP")) {
                // For BL_QRP robots, the icon URL is the IOT client's portal host plus a
                // product-image path keyed by mid. Both branches then start network setup with the
                // same robot info and FAQ.
                String url = "https://" + IOTClient.getInstance(activity).GetHost(HostType.PORTAL) + "/api"
                        + "/pim/product/image?mid=" + mid;
                robotInfo.setIcon(url);
                NetConfigUtil.startNetConfig(activity, robotInfo, qrCodeConfig.getConfigFAQ());
            } else {
                NetConfigUtil.startNetConfig(activity, robotInfo, qrCodeConfig.getConfigFAQ());
            }
        }
    }

    /**
     * Logs a scan-failure event and shows a dialog that only its button can close. The button
     * calls setDelay(0L) when the screen is a CaptureActivity. Nothing is shown if the activity is
     * finishing.
     */
    private static void showScanFailDialog(Activity context) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("scan_model", "扫码失败");
        map.put("scan_url", scanResult);
        BigDataReporter.getInstance().onEventWithParams("QR_SCAN_SUCCESS", map);
        final RobotDialog customDialog = new RobotDialog((Activity) context);
        customDialog.setTitleText(MultiLangBuilder.getInstance().getText("deviceList_qrcode_scan_fail"));
        customDialog.setContentText(MultiLangBuilder.getInstance().getText("deviceList_qrcode_scan_fail_hint"));
        customDialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_known"), () -> {
            if (context instanceof CaptureActivity) {
                ((CaptureActivity) context).setDelay(0L);
            }
        });
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        if (context != null && !context.isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * Logs a scan event and opens ScanQrFailedActivity, passing the raw scanned text from
     * scanResult as the QR_RESULT extra.
     */
    private static void launchScanFailed(Activity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("scan_model", "其他扫码错误");
        map.put("scan_url", scanResult);
        BigDataReporter.getInstance().onEventWithParams("QR_SCAN_SUCCESS", map);
        Intent intent = new Intent(activity, ScanQrFailedActivity.class);
        intent.putExtra("QR_RESULT", scanResult);
        activity.startActivity(intent);
    }

    public static void handleScanResult(Activity activity, String result) {
        Logger.debug(logTag, "扫描结果===>>" + result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Checked before the prefix test and before scanResult is set, so this code never reaches
        // the server. The activity is closed after routing to the environment settings screen.
        if (isCTestEnv(activity, result)) {
            Router.INSTANCE
                    .build(activity, "envsetting")
                    .navigate();
            activity.finish();
            return;
        }
        // Code-push links are handled locally and also skip the server request.
        if (result.startsWith("http://d.codepush.example/")) {
            handleCodePushUrl(activity, result);
            return;
        }
        scanResult = result;
        String lang = LanguageUtils.getLangCode();
        String area = ConfigRegistry.getConfigHelper().getArea();
        // Fallback language for the server: simplified Chinese when the area is CN, English
        // otherwise. lang carries the current UI language.
        IOTLanguage defaultLang = "CN".equals(area) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : IOTLanguage.IOTCLIENT_LANG_ENGLISH;
        try {
            JSONObject object = new JSONObject();
            object.put("qrcode", result);
            object.put("todo", "DecodeQrCode");
            object.put("version", "v2");
            object.put("supportShare", true);
            object.put("defaultLang", defaultLang.getValue());
            object.put("lang", lang);

            // Sends a signed POST to the app server with the JSON body, and the reply arrives in
            // the callback below. Any exception while building or sending is only printed, so the
            // user gets no feedback in that case.
            NetRequest2 request = new NetRequest2();
            request.setParams(object.toString());
            request.setUrl("/api/appsvr/app.do");

            OkHttpUtil.getInstance(activity).sendSignedRequest(OkMethod.POST, request, new ResultCallback<String>() {

                @Override
                public void onSuccess(String response) {
                    Logger.debug(logTag, "==handleScanResult onSuccess==>>" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing code reads as -1, so only an explicit 0 continues. Every other
                        // value shows the scan-failed screen.
                        int code = jsonObject.optInt("code", -1);
                        if (code != 0) {
                            fallbackToScanFailed(activity);
                            return;
                        }
                        // getString throws when data is absent, which the outer catch turns into
                        // the scan-failed screen. An empty value is caught here.
                        String data = jsonObject.getString("data");
                        if(TextUtils.isEmpty(data)) {
                            fallbackToScanFailed(activity);
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            QrCodeConfig qrCodeConfig = gson.fromJson(data, new TypeToken<QrCodeConfig>() {
                            }.getType());
                            // This try also covers dispatchQrCode, so a null config from Gson or
                            // any runtime exception during dispatch ends on the scan-failed screen
                            // rather than crashing.
                            QrCodeHandler.dispatchQrCode(activity, qrCodeConfig);
                        } catch (Exception exception) {
                            fallbackToScanFailed(activity);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        fallbackToScanFailed(activity);
                    }
                }

                @Override
                public void onFailed(String ex) {
                    Logger.debug(logTag, "==handleScanResult  msg " + ex);
                    // A network or signing failure reported by OkHttpUtil also ends on the
                    // scan-failed screen.
                    fallbackToScanFailed(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown for QR types this version does not handle. Cancel calls setDelay(0L) on a
     * CaptureActivity and logs a cancel event. Update opens the provider's update page when the
     * area is CN, and otherwise opens the store URL through openUrl. The display event is logged
     * only when the dialog is actually shown.
     */
    public static void showLowVersionDialog( Activity activity) {
        RobotDialog dialog = new RobotDialog(activity);
        dialog.setContentText(MultiLangBuilder.getInstance().getText("addrobot_lower_app_version"));
        dialog.setNegativeButton(MultiLangBuilder.getInstance().getText("common_cancel"), () -> {
            if (activity instanceof CaptureActivity) {
                ((CaptureActivity) activity).setDelay(0L);
            }
            BigDataReporter.getInstance().onEvent("NETWORK_WIFI_UPGRADE_CANNEL");
        });
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_update_now"), () -> {
            //Update app
            String area = ConfigRegistry.getConfigHelper().getArea();
            boolean isChina = "CN".equals(area);
            if (isChina) {
                ConfigRegistry.getConfigHelper().openUpdateApp(activity);
            } else {
                openUrl(activity, "https://play.google.com/store/apps/details?id=com.brironia.app");
            }
            BigDataReporter.getInstance().onEvent("NETWORK_WIFI_UPGRADE_BTN");

        });
        dialog.setCanceledOnTouchOutside(false);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
            BigDataReporter.getInstance().onEvent("NETWORK_WIFI_UPGRADE");
        }
    }

    /**
     * Reads the name and durl query parameters, both required, and asks UpdateManager to download
     * that package. Missing either one only logs an error.
     */
    private static void handleCodePushUrl(final Activity activity, String url) {
        String name = "";
        String durl = "";

        final Uri uri = Uri.parse(url);
        if (uri == null) return;
        for (String paramName : uri.getQueryParameterNames()) {
            if ("name".equals(paramName)) {
                name = uri.getQueryParameter(paramName);
            } else if ("durl".equals(paramName)) {
                durl = uri.getQueryParameter(paramName);
            }
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(durl)) {
            Logger.error(logTag, "=== parse codepush name or durl is empty");
            return;
        }

        // getQueryParameter has already decoded once; this second pass turns any escapes still
        // left into plain characters.
        durl = Uri.decode(durl); // 解码
        Logger.info(logTag, "=== " + name + ": " + durl);

        // A handler on the main looper makes finish and Toast run on the main thread, whichever
        // thread the callbacks arrive on.
        final Handler handler = new Handler(Looper.getMainLooper());
        UpdateManager.loadLanguageVersion(activity, name, durl, new UpdateCallback() {
            // When no update is found, the activity stays open and nothing is shown.
            @Override
            public void onNoUpdate(String categoryType) {
            }

            // A successful download closes the scanning activity.
            @Override
            public void onSuccess(String categoryType, String jsbundle, String major) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }

            // A failed download keeps the activity open, logs the message and shows a long toast.
            @Override
            public void onError(String categoryType, final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(logTag, "=== parse codepush download failed: " + msg);
                        Toast.makeText(activity, "h5 package download failed", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onProgress(long progress, long total) {
                // 忽略更新进度
            }
        });
    }

    /**
     * Offers the same update choice as showLowVersionDialog, with different text and no analytics
     * events.
     */
    public static void showUpdateAppDialog(Activity context) {
        RobotDialog dialog = new RobotDialog(context);
        dialog.setContentText(MultiLangBuilder.getInstance().getText("please_update_new_app"));
        dialog.setNegativeButton(MultiLangBuilder.getInstance().getText("common_cancel"), () -> {
            if (context instanceof CaptureActivity) {
                ((CaptureActivity) context).setDelay(0L);
            }
        });
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getText("update_app"), () -> {
            //Update app
            String area = ConfigRegistry.getConfigHelper().getArea();
            boolean isChina = "CN".equals(area);
            if (isChina) {
                ConfigRegistry.getConfigHelper().openUpdateApp(context);
            } else {
                openUrl(context, "https://play.google.com/store/apps/details?id=com.brironia.app");
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        if (context != null && !context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Informational dialog whose only button dismisses it; nothing is shown while the activity is
     * finishing.
     */
    private static void showRetryDialog(Activity context) {
        RobotDialog dialog = new RobotDialog(context);
        dialog.setContentText(MultiLangBuilder.getInstance().getText("lang_200715_134227_2YOg"));
        dialog.setNegativeButton(MultiLangBuilder.getInstance().getText("common_known"), () -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        if (context != null && !context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Used for both config and share region mismatches. The cancel event is logged only when the
     * screen is a CaptureActivity. Switch logs an event and opens the provider's area-change page.
     */
    public static void showRegionSwitchDialog(Activity context, String message) {
        RobotDialog dialog = new RobotDialog(context);
        dialog.setContentText(message);
        dialog.setNegativeButton(MultiLangBuilder.getInstance().getText("common_cancel"), () -> {
            if (context instanceof CaptureActivity) {
                BigDataReporter.getInstance().onEvent("ROBOTSHARE_REGION_CANCEL");
                ((CaptureActivity) context).setDelay(0L);
            }
        });
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_switch"), () -> {
            BigDataReporter.getInstance().onEvent("ROBOTSHARE_REGION_SWITCH");
            ConfigRegistry.getConfigHelper().openChangeArea(context);
        });
        dialog.setCanceledOnTouchOutside(false);
        if (context != null && !context.isFinishing()) {
            dialog.show();
        }
    }
}
