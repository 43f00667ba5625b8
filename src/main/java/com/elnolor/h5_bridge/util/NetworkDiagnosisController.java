/*
 * Runs a network diagnosis in stages and reports progress, logs and failure codes to a
 * NetDiagnoListener. startDiagnosis writes a header of app, device and login details, then starts
 * a NetDiagnoTask on the configured hosts. The task's update callbacks raise step; if the task
 * finishes at step 5, three HTTP POST checks follow one after another through StepCallback:
 * health, open-API health, then portal. Each stage appends to a full log and a short log and
 * collects codes in failedCodes, which finishDiagnosis hands over at step 8. The three check URLs
 * are static, so each new controller rewrites them for all instances.
 */
package com.elnolor.h5_bridge.util;

import android.content.Context;
import android.os.Build;

import com.obrinex.configuration.AppConfig;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.ProcessUtils;
import com.obrinex.utils.TimeZoneUtils;
import com.elnolor.lib_iot_client.AliSdkApiHelper;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.networkdiagno.NetDiagnoService.NetDiagnoCallback;
import com.elnolor.networkdiagno.NetDiagnoService.NetDiagnoTask;

import app.robot.RobotClientProvider;
import com.obrinex.module_sdk.robotbase.LanguageProvider;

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

public class NetworkDiagnosisController implements NetDiagnoCallback
{

    /**
     * Failure codes reported to the listener. buildReport adds 009, 010, 012 and 013, and
     * sendVerifyRequest adds 006, 007 or 008 depending on step.
     */
    private final static String code001 = "001" ;

    private final static String code002 = "002" ;

    private final static String code003 = "003" ;

    private final static String code004 = "004" ;

    private final static String code005 = "005" ;

    private final static String code006 = "006" ;

    private final static String code007 = "007" ;

    private final static String code008 = "008" ;

    private final static String code009 = "009" ;

    private final static String code010 = "010" ;

    private final static String code011 = "011" ;

    private final static String code012 = "012" ;

    private final static String code013 = "013" ;

    /**
     * Default health-check URL. The constructor overwrites it, and because it is static the value
     * is shared by every instance.
     */
    private static String healthCheckUrl = "https://gl-CN-api.cloud.example/api/checkHealth" ;

    private static String healthCheckOpenApiUrl = "https://gl-CN-openapi.cloud.example/api/checkHealth" ;

    private static String portalApiUrl = "https://portal.service.example/api/appsvr/app.do" ;

    private final static String logTag = "com.elnolor.h5_bridge.util.n" ;

    private NetDiagnoTask diagnoService ;


    /**
     * Codes gathered across all stages. Nothing clears this list, so calling startDiagnosis again
     * on the same object keeps the old codes.
     */
    private ArrayList<String> failedCodes = new ArrayList<String>() ;

    NetworkDiagnosisController.NetDiagnoListener listener ;

    /**
     * Stage counter. Task updates raise it, and the HTTP checks then set it to 6, 7 and 8;
     * sendVerifyRequest reads it to pick the failure code.
     */
    private int step ;

    private StringBuilder shortLog = new StringBuilder() ;

    private StringBuilder fullLog = new StringBuilder() ;

    private Context context ;

    private String appVersion ;

    private String userId ;

    private String deviceId ;

    private String timeZone ;

    private String systemLocale ;

    private String systemLanguage ;

    private String userCountry ;

    private String userLanguage ;

    private String gatewayUrl ;

    private String serverHost ;

    /**
     * Five-host default, replaced in the constructor by the values of getPortalUrl, getJmqHost and
     * getXmppHost.
     */
    private String[] hosts = {"gl-CN-api.cloud.example:443","gl-CN-openapi.cloud.example:443","portal.service.example:443","mq.service.example:443","msg.service.example:5223"} ;

    private long startTime = 0 ;

    public NetworkDiagnosisController(Context context,NetDiagnoListener listener) {
        this.listener = listener ;
        this.context = context ;
        appVersion = KeyboardUtils.getAppVersion(context) ;
        userId = AppConfig.userName;
        deviceId = ProcessUtils.getDeviceId(context) ;
        timeZone = TimeZoneUtils.getTimeZone() ;
        systemLocale = KeyboardUtils.getSystemLocale() ;
        systemLanguage = KeyboardUtils.getSystemLanguage() ;
        userCountry = RobotClientProvider.getClient().getArea();
        userLanguage = RobotClientProvider.getClient().getLang();
        hosts = new String[]{DataParseUtil.getPortalUrl(context),DataParseUtil.getJmqHost(context),DataParseUtil.getXmppHost(context)} ;
        // The area must be non-null because equals is called on it. "CN" keeps the fixed hosts;
        // any other area is spliced into the host names, so area "DE" gives
        // gl-DE-api.cloud.example.
        if (!userCountry.equals("CN")) {
            healthCheckUrl = "https://gl-" + userCountry + "-api.cloud.example/api/checkHealth" ;
            healthCheckOpenApiUrl = "https://gl-" + userCountry + "-openapi.cloud.example/api/checkHealth" ;
            portalApiUrl = "https://" + DataParseUtil.getPortalUrl(context) + "/api/appsvr/app.do" ;
        } else {
            healthCheckUrl = "https://gl-CN-api.cloud.example/api/checkHealth" ;
            healthCheckOpenApiUrl = "https://gl-CN-openapi.cloud.example/api/checkHealth" ;
            portalApiUrl = "https://" + DataParseUtil.getPortalUrl(context) + "/api/appsvr/app.do" ;
        }
    }

    /**
     * Both are created only in startDiagnosis, so sendVerifyRequest cannot run before it.
     */
    OkHttpClient httpClient ;

    MediaType jsonMediaType ;

    /**
     * POSTs an empty body with the JSON media type to url. Whether the call fails, returns 200 or
     * returns another status, it logs and then calls stepCallback.onDone once, which starts the
     * next stage. The callbacks run on an OkHttp thread, not the caller's.
     */
    private void sendVerifyRequest(String url,StepCallback stepCallback) {
        fullLog.append("开始验证接口... ") ;
        fullLog.append("Request:").append(url).append("\n") ;

        shortLog.append("开始验证接口... ").append("\n") ;
        shortLog.append("Request:").append(url).append("\n") ;

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(this.jsonMediaType,""))
                .build() ;


        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure adds a code only while step is 5, 6 or 7 (006, 007, 008). onDone()
                // runs either way so the chain continues.
                EcoLogger.info(logTag, "response error i="+e.toString());
                if(step== 5){
                    failedCodes.add(code006);
                }
                if(step== 6){
                    failedCodes.add(code007);
                }if(step== 7){
                    failedCodes.add(code008);
                }
                stepCallback.onDone();
            }

            @Override
            public void onResponse(Call call, Response response) {
                EcoLogger.info(logTag, "url="+url);
                EcoLogger.debug(logTag, response.protocol()+""+" "+response.code()+" "+response.message());
                // Only status 200 counts as passing; any other status adds the same step-based
                // code as a network failure, so a 503 during step 6 adds 007.
                if ( response.code() == 200) {
                    try{
                        fullLog.append("response:").append(response.code()).append("\n") ;
                        shortLog.append("response:").append(response.code()).append("\n") ;
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    if(step== 5){
                        failedCodes.add(code006);
                    }
                    if(step== 6){
                        failedCodes.add(code007);
                    }if(step== 7){
                        failedCodes.add(code008);
                    }
                }
                // Closes the response before moving on so its connection is released.
                response.close();
                stepCallback.onDone();
            }


        });

    }

    /**
     * Marks the last stage and reports the seconds elapsed since startDiagnosis, so 12345 ms
     * becomes "12.345s". It passes failedCodes on as an array.
     */
    private void finishDiagnosis(){
        step =8;

        listener.onProgress(step);
        EcoLogger.info(logTag, "fulllog=" + fullLog.toString());
        EcoLogger.info(logTag, "shortlog=" + shortLog.toString());
        float endTime = (float)(System.currentTimeMillis() - startTime) / 1000.0F;
        fullLog.append("网络诊断结束!(" ).append(String.valueOf(endTime)).append("s)") ;
        shortLog.append("网络诊断结束!(" ).append(String.valueOf(endTime)).append("s)") ;
        listener.onFinished(
                fullLog.toString(),
                shortLog.toString(),
                failedCodes.toArray(new String[0])) ;

    }

    private void checkPortal() {

        step= 7 ;
        listener.onProgress(step);
        // Portal is the last check; its completion finishes the diagnosis whatever the result.
        this.sendVerifyRequest(portalApiUrl,new StepCallback(){
            public void onDone() {
                finishDiagnosis() ;
            }

        });

    }

    private void checkHealth(long currentTimeMillis){
        step =6;
        listener.onProgress(step);
        this.sendVerifyRequest(healthCheckOpenApiUrl+"?ts="+currentTimeMillis,new StepCallback(){
            public void onDone() {
                checkPortal() ;
            }
        });

    }

    /**
     * Writes the device and account header to fullLog, then copies all of it into shortLog, so
     * both logs start with the same text.
     */
    private void buildReport() {
        fullLog.append("开始诊断...").append("\n") ;

        fullLog.append("应用名称:\t").append("GloballApp").append("\n") ;
        fullLog.append("应用版本:\t").append(appVersion).append("\n") ;
        fullLog.append("用户id:\t").append(userId).append("\n") ;
        fullLog.append("机器类型:\t").append(Build.MANUFACTURER).append(":").append(Build.BRAND).append(":").append(Build.MODEL).append("\n") ;
        fullLog.append("系统版本:\t").append(Build.VERSION.RELEASE).append("\n") ;
        fullLog.append("机器DeviceID:\t").append(deviceId).append("\n") ;
        fullLog.append("系统时区:\t").append(timeZone).append("\n") ;
        fullLog.append("系统语言地区:\t").append(systemLocale).append("\n") ;
        fullLog.append("用户国家:\t").append(userCountry).append("\n") ;
        fullLog.append("用户语言:\t").append(userLanguage).append("\n") ;
        fullLog.append("\n") ;

        // A loginStatus or connectStatus of exactly 1 prints as logged in or connected. loginStatus 0
        // adds 009 and 012, and loginStatus 1 with connectStatus 0 adds 013. Other values print "not
        // logged in" and add none of those codes.
        fullLog.append("IOT登录状态:").append(LanguageProvider.loginStatus == 1 ? "已登录" : "未登录").append("\n") ;
        fullLog.append("XMPP连接状态: ").append(LanguageProvider.connectStatus == 1 ? "已连接" : "未连接").append("\n") ;
        fullLog.append("飞燕登录状态: ").append(AliSdkApiHelper.getInstance().aliIsLogin() ? " 已登录" : "未登录").append("\n") ;
        if (LanguageProvider.loginStatus == 0) {
            failedCodes.add(code009) ;
        }
        if ( !AliSdkApiHelper.getInstance().aliIsLogin()) {
            failedCodes.add(code010) ;
        }
        // Code 012 is added once if either login check fails, even when both fail.
        if ((LanguageProvider.loginStatus == 0) || !AliSdkApiHelper.getInstance().aliIsLogin()) {
            failedCodes.add(code012) ;
        }
        if ((LanguageProvider.loginStatus == 1) && (LanguageProvider.connectStatus == 0)) {
            failedCodes.add(code013) ;
        }
        shortLog.append(fullLog.toString()) ;
    }


    @Override
    public void onNetDiagnoFinished(String log,String[] errorCodes) {
        long currentTimeMillis = System.currentTimeMillis();
        EcoLogger.info(logTag, "step="+step);
        // Only step 5 continues to the HTTP checks, adding the task's codes first. Any other step
        // ends at once with the task's codes alone, so codes from buildReport are not reported in
        // that case.
        if(step== 5){

            this.failedCodes.addAll(Arrays.asList(errorCodes));
            // This first request runs while step is still 5, so its failure maps to 006. The same
            // currentTimeMillis is reused in checkHealth, so both health URLs carry one ts value.
            this.sendVerifyRequest(healthCheckUrl+"?ts="+currentTimeMillis,new StepCallback(){
                public void onDone(){
                    checkHealth(currentTimeMillis);
                }
            });
            return ;
        }else{
            listener.onFinished(
                    fullLog.toString(),
                    shortLog.toString(),
                    errorCodes) ;
        }


    }

    @Override
    public void onNetDiagnoUpdated(String text,boolean isShort) {
        fullLog.append(text) ;
        EcoLogger.info(logTag, "OnNetDiagnoUpdated="+text);
        if ( text.contains("当前是否联网")) {
            step++;
            listener.onProgress(step);
        }
        if(text.contains("诊断域名") && !text.contains("www.baidu.com")){
            if(++step>1){
                listener.onProgress(step);
            }
        }

        if ( isShort ) {
            shortLog.append(text) ;
        }
        listener.onUpdated(text);
    }

    public void cancelDiagnosis() {
        // Does nothing until startDiagnosis has created the task.
        if ( diagnoService != null ) {
            diagnoService.cancel(true);
        }
    }

    /**
     * Order matters: the header is written before the task starts, so it comes first in both logs.
     * The HTTP client and start time are set after execute, and the HTTP checks and the elapsed
     * time rely on them.
     */
    public void startDiagnosis() {

        buildReport() ;
        this.diagnoService = new NetDiagnoTask(context, "GlobalApp", hosts, this);

        this.diagnoService.execute(new String[] {});


        httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .build() ;
        this.jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        startTime = System.currentTimeMillis();
    }

    /**
     * onProgress receives the integer step as a float, ending at 8 in finishDiagnosis. onFinished
     * comes either from finishDiagnosis or directly from onNetDiagnoFinished when step is not 5.
     */
    public interface NetDiagnoListener {
        public void onUpdated(String text);
        public void onProgress(float progressvalue);

        public void onFinished(String fullLog,String shortLog,String[] errorCodes);
    }

    /**
     * Chains the stages: each check passes the next stage as its onDone.
     */
    interface StepCallback{
        void onDone();
    }
}
