/*
 * Runs a staged network diagnosis and reports its log, progress steps and error codes through a
 * DiagnoCallback. startDiagnosis writes device, account and login details to the log, then starts
 * a NetDiagnoTask on the host list with this object as its listener. onNetDiagnoUpdated appends
 * each log piece and raises currentStep when certain markers appear. When the task finishes at
 * step 5, three HTTP health checks run one after another (API, open API, app server), and
 * reportResult delivers the final logs and codes. currentStep, both log builders and errorCodes
 * are shared by the task callbacks and the OkHttp callbacks, and none of them is cleared, so one
 * instance serves one run.
 */
package com.elnolor.h5_bridge.util;

import android.content.Context;
import android.os.Build;

import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.utils.DateUtils;
import com.obrinex.utils.DeviceIdUtils;
import com.obrinex.utils.KeyboardUtils;
import com.elnolor.lib_iot_client.AliSdkApiHelper;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import app.config3.UserSession;
import logging.ErrorLogger;
import logging.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkDiagnoHelper
        implements com.elnolor.networkdiagno.NetDiagnoService.NetDiagnoListener {

    private static final String logTag =
            "com.elnolor.h5_bridge.util.n";
    /**
     * These URLs are static, so every constructor call rewrites them for the current user's
     * country and all instances see the latest values.
     */
    private static String apiHealthUrlCn =
            "https://gl-CN-api.service.example/api/checkHealth";
    private static String openApiHealthUrl =
            "https://gl-CN-openapi.service.example/api/checkHealth";
    private static String portalAppUrl =
            "https://portal.cloud.example/api/appsvr/app.do";
    /**
     * Of these codes, sendCheckRequest adds 006 to 008 and collectDeviceInfo adds 009, 010, 012
     * and 013; the task's own codes are merged in at step 5.
     */
    private static final String diagErrorCode001 = "001";
    private static final String diagErrorCode002 = "002";
    private static final String diagErrorCode003 = "003";
    private static final String diagErrorCode004 = "004";
    private static final String diagErrorCode005 = "005";
    private static final String diagErrorCode006 = "006";
    private static final String diagErrorCode007 = "007";
    private static final String diagErrorCode008 = "008";
    private static final String diagErrorCode009 = "009";
    private static final String diagErrorCode010 = "010";
    private static final String diagErrorCode011 = "011";
    private static final String diagErrorCode012 = "012";
    private static final String diagErrorCode013 = "013";
    DiagnoCallback resultListener;
    /**
     * Raised by log markers while the task runs, then set to 6, 7 and 8 by the check chain; it
     * also decides which code a failed health check adds.
     */
    private int currentStep;
    private Context context;
    private String appVersion;
    private String userId;
    private String deviceId;
    private String timeZone;
    private String systemRegion;
    private String systemLanguage;
    private String userCountry;
    private String userLanguage;
    private String reservedLabel;
    private String reservedText;
    /**
     * A list, so codes keep the order in which they were found, and duplicates are kept.
     */
    private ArrayList<String> errorCodes = new ArrayList<>();
    /**
     * shortLog gets the device block, both check lines and only the task pieces flagged for it,
     * while fullLog gets every piece.
     */
    private StringBuilder shortLog = new StringBuilder();
    private StringBuilder fullLog = new StringBuilder();
    /**
     * Replaced in the constructor by the three hosts from DataParseUtil before the task ever
     * receives it.
     */
    private String[] hostList = {
            "gl-CN-api.service.example:443",
            "gl-CN-openapi.service.example:443",
            "portal.cloud.example:443",
            "mq.cloud.example:443",
            "msg.cloud.example:5223"
    };
    private com.elnolor.networkdiagno.NetDiagnoService.NetDiagnoTask diagnoService;
    /**
     * Set at the end of startDiagnosis; reportResult subtracts it to print the elapsed seconds.
     */
    private long startTimeMillis = 0L;
    /**
     * Built in startDiagnosis, so sendCheckRequest works only after that call.
     */
    OkHttpClient httpClient;
    MediaType jsonMediaType;

    /**
     * Reads the app, account, device, locale and country details once, so collectDeviceInfo prints
     * them as they were at construction; the country from RobotBaseManager must be non-null, or
     * the equals call throws.
     */
    public NetworkDiagnoHelper(Context context, DiagnoCallback listener) {

        this.resultListener = listener;
        this.context = context;
        this.appVersion = KeyboardUtils.getAppVersion(this.context);
        this.userId = UserSession.phone;
        this.deviceId = DeviceIdUtils.getUnionDeviceId(this.context);
        this.timeZone = DateUtils.getTimeZone();
        this.systemRegion = KeyboardUtils.getSystemRegion();
        this.systemLanguage = KeyboardUtils.getSystemLanguage();
        this.userCountry = RobotBaseManager.getInstance().getCountry();
        this.userLanguage = RobotBaseManager.getInstance().getLanguage();
        this.hostList = new String[]{
                DataParseUtil.getPortalUrl(context),
                DataParseUtil.getJmqHost(context),
                DataParseUtil.getXmppHost(context)};
        // For a country other than CN, the code goes into both health host names, e.g. US gives
        // gl-US-api and gl-US-openapi; in both branches the portal URL comes from DataParseUtil.
        if (!userCountry.equals("CN")) {
            apiHealthUrlCn =
                    "https://gl-" + userCountry + "-api.service.example/api/checkHealth";
            openApiHealthUrl =
                    "https://gl-" + userCountry + "-openapi.service.example/api/checkHealth";
            portalAppUrl = "https://" + DataParseUtil.getPortalUrl(context) + "/api/appsvr/app.do";
        } else {
            apiHealthUrlCn =
                    "https://gl-CN-api.service.example/api/checkHealth";
            openApiHealthUrl =
                    "https://gl-CN-openapi.service.example/api/checkHealth";
            portalAppUrl = "https://" + DataParseUtil.getPortalUrl(context) + "/api/appsvr/app.do";
        }
    }

    /**
     * POSTs an empty JSON body. A transport failure or non-200 reply adds a code chosen by
     * currentStep: 5 gives 006, 6 gives 007, 7 gives 008, and any other step adds none. The
     * callback runs on every outcome, so the chain always moves on.
     */
    private void sendCheckRequest(
            String url, NetworkDiagnoHelper.HealthCheckCallback callback) {
        this.fullLog.append("开始验证接口... ");
        this.fullLog.append("Request:").append(url).append("\n");
        this.shortLog.append("开始验证接口... ").append("\n");
        this.shortLog.append("Request:").append(url).append("\n");
        Request request =
                (new Request.Builder())
                        .url(url)
                        .post(RequestBody.create(this.jsonMediaType, ""))
                        .build();
        this.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(logTag, "response error i=" + e.toString());
                if (currentStep == 5)
                    errorCodes.add(diagErrorCode006);
                if (currentStep == 6)
                    errorCodes.add(diagErrorCode007);
                if (currentStep == 7)
                    errorCodes.add(diagErrorCode008);
                callback.onStepReady();
            }

            @Override
            public void onResponse(
                    Call call, Response response) {
                Logger.e(logTag, "url=" + url);
                Logger
                        .d(logTag, response.protocol() + " " + response.code() + " " + response.message());
                // Only 200 counts as healthy, so another 2xx reply such as 204 still adds the
                // failure code for the current step.
                if (response.code() == 200) {
                    try {
                        fullLog.append("response:").append(response.code()).append("\n");
                        shortLog.append("response:").append(response.code()).append("\n");
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                } else {
                    if (currentStep == 5)
                        errorCodes.add(diagErrorCode006);
                    if (currentStep == 6)
                        errorCodes.add(diagErrorCode007);
                    if (currentStep == 7)
                        errorCodes.add(diagErrorCode008);
                }

                // The body is never read; closing the response releases the connection before the
                // next stage starts.
                response.close();
                callback.onStepReady();
            }
        });
    }

    /**
     * Last stage, reached only through the check chain: it marks step 8 and adds the end line to
     * both logs after printing them, so the logged copies lack the elapsed time.
     */
    private void reportResult() {
        currentStep = 8;
        resultListener.onProgress(currentStep);
        String tag = logTag;
        Logger.e(tag, "fulllog=" + this.fullLog.toString());
        Logger.e(tag, "shortlog=" + this.shortLog.toString());
        // Measured from startDiagnosis, e.g. 12340 ms gives 12.34.
        float elapsedSeconds = (float)(System.currentTimeMillis() - startTimeMillis) / 1000.0F;
        this.fullLog.append("网络诊断结束!(").append(String.valueOf(elapsedSeconds)).append("s)");
        this.shortLog.append("网络诊断结束!(").append(String.valueOf(elapsedSeconds)).append("s)");
        this.resultListener.onComplete(this.fullLog.toString(), this.shortLog.toString(), this.errorCodes.toArray(new String[0]));
    }

    /**
     * Third check at step 7; its callback ends the run with reportResult.
     */
    private void checkAppServer() {
        currentStep = 7;
        resultListener.onProgress(7);
        sendCheckRequest(portalAppUrl,() -> reportResult());
    }

    /**
     * Second check at step 6; it reuses the timestamp taken when the task finished, and when it is
     * done it starts checkAppServer.
     */
    private void checkOpenApiHealth(long timestamp) {
        currentStep = 6;
        resultListener.onProgress(6);
        sendCheckRequest(openApiHealthUrl + "?ts=" + timestamp, () -> checkAppServer());
    }

    /**
     * Copies the whole of fullLog into shortLog at the end, so it must run before any task output
     * arrives, or that output would be duplicated into shortLog.
     */
    private void collectDeviceInfo() {
        this.fullLog.append("开始诊断...").append("\n");
        this.fullLog.append("应用名称:\tGloballApp").append("\n");
        this.fullLog.append("应用版本:\t").append(this.appVersion).append("\n");
        this.fullLog.append("用户id:\t").append(this.userId).append("\n");
        this.fullLog.append("机器类型:\t").append(Build.MANUFACTURER).append(":").append(Build.BRAND).append(":").append(Build.MODEL).append("\n");
        this.fullLog.append("系统版本:\t").append(Build.VERSION.RELEASE).append("\n");
        this.fullLog.append("机器DeviceID:\t").append(this.deviceId).append("\n");
        this.fullLog.append("系统时区:\t").append(this.timeZone).append("\n");
        this.fullLog.append("系统语言地区:\t").append(this.systemRegion).append("\n");
        this.fullLog.append("用户国家:\t").append(this.userCountry).append("\n");
        this.fullLog.append("用户语言:\t").append(this.userLanguage).append("\n");
        this.fullLog.append("\n");
        this.fullLog.append("IOT登录状态:").append(LanguageProvider.loginStatus == 1 ? "已登录" : "未登录").append("\n");
        this.fullLog.append("XMPP连接状态: ").append(LanguageProvider.connectStatus == 1 ? "已连接" : "未连接").append("\n");
        this.fullLog.append("飞燕登录状态: ").append(AliSdkApiHelper.getInstance().aliIsLogin() ? " 已登录" : "未登录").append("\n");
        // Login codes: loginStatus 0 with the SDK helper logged in gives 009 and 012; loginStatus
        // 1, connectStatus 0 and the SDK logged out gives 010, 012 and 013; a loginStatus other
        // than 0 or 1 prints as logged out but adds neither 009 nor 013.
        if (LanguageProvider.loginStatus == 0)
            this.errorCodes.add(diagErrorCode009);
        if (!AliSdkApiHelper.getInstance().aliIsLogin())
            this.errorCodes.add(diagErrorCode010);
        if (LanguageProvider.loginStatus == 0 || (!AliSdkApiHelper.getInstance().aliIsLogin()))
            this.errorCodes.add(diagErrorCode012);
        if ((LanguageProvider.loginStatus == 1) &&(LanguageProvider.connectStatus == 0))
            this.errorCodes.add(diagErrorCode013);
        this.shortLog.append(this.fullLog.toString());
    }

    // 第5步结束后继续依次检查各接口，否则直接返回结果
    @Override
    public void onNetDiagnoFinished(String message, String[] errorCodes) {
        // Taken once and used as the ts query of both the API check and the open API check.
        long timestamp = System.currentTimeMillis();
        Logger.e(logTag, "step=" + this.currentStep);
        if ((this.currentStep == 5)) {
            // The task's codes are appended after the login codes from collectDeviceInfo.
            this.errorCodes.addAll(Arrays.asList(errorCodes));
            sendCheckRequest(
                    apiHealthUrlCn + "?ts=" + timestamp,
                    () -> checkOpenApiHealth(timestamp));
        } else {
            resultListener.onComplete(fullLog.toString(), shortLog.toString(), errorCodes);
        }
    }

    // 根据日志内容推进诊断步骤
    @Override
    public void onNetDiagnoUpdated(String partialLog, boolean appendToShortLog) {
        this.fullLog.append(partialLog);
        Logger.e(logTag, "OnNetDiagnoUpdated=" + partialLog);
        // currentStep starts at 0, and onNetDiagnoFinished continues to the checks only if the
        // marker hits bring it to exactly 5.
        if (partialLog.contains("当前是否联网")) {
            ++this.currentStep;
            this.resultListener.onProgress(this.currentStep);
        }
        // A domain marker counts only if the line does not name the one hard-coded domain; a first
        // hit at step 0 moves to 1 without reporting progress.
        if (partialLog.contains("诊断域名") && (!partialLog.contains("www.baidu.com"))) {
            ++this.currentStep;
            if (this.currentStep > 1) {
                this.resultListener.onProgress(this.currentStep);
            }
        }
        // The flag from the task decides whether the piece also goes to shortLog, while fullLog
        // and onLog always get it.
        if (appendToShortLog) {
            this.shortLog.append(partialLog);
        }
        this.resultListener.onLog(partialLog);
    }

    /**
     * Does nothing before startDiagnosis; only the diagnosis task is cancelled, not any OkHttp
     * check already queued.
     */
    public void cancelDiagnosis() {
        if (this.diagnoService != null) {
            diagnoService.cancel(true);
        }
    }

    /**
     * Logs device info, starts the task, then builds the HTTP client and records the start time;
     * call it once per instance.
     */
    public void startDiagnosis() {
        this.collectDeviceInfo();
        this.diagnoService =
                new com.elnolor.networkdiagno
                        .NetDiagnoService.NetDiagnoTask(
                        this.context,
                        "GlobalApp",
                        this.hostList, this);
        diagnoService.execute(new String[0]);
        this.httpClient = new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.SECONDS).build();
        this.jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        this.startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Run by sendCheckRequest after each check whatever its result; the lambdas chain the API
     * check, then the open API check, the app server check and reportResult.
     */
    interface HealthCheckCallback {
        void onStepReady();
    }

    /**
     * onProgress receives whole step numbers as floats; onComplete from reportResult arrives on an
     * OkHttp worker thread.
     */
    public interface DiagnoCallback {

        void onLog(String diagLog);

        void onProgress(float diagProgress);

        void onComplete(String fullLog, String shortLog, String[] errorCodes);
    }
}
