/*
 * Drives the Aliyun IoT account login and the cloud requests that need it. aliLogin either asks
 * IOTClient for an auth code and hands it to LoginBusiness.authCodeLogin, or, when the SDK is
 * already logged in, checks the stored IoT token and refreshes it through tokenAvailable. Outcomes
 * meet in iLoginCallback and the refresh listener, which notify the listener set by
 * SetBindListener and send messages to IOTClient.handler. State lives in one lazily created
 * instance plus a static context: isLogining, two failure counters that pace retries, and
 * spliceEcoAndAli, a trace string each step appends to before posting it as an AliBigDataEvent on
 * RxBus. initAli must run before aliLogin, which otherwise returns at once.
 */
package com.elnolor.lib_iot_client;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.obrinex.common_utils.utils.rxbus.RxBus;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.AliBigData;
import com.elnolor.lib_iot_client.util.AliBigDataEvent;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AliSdkApiHelper {
    /**
     * Created on the first getInstance call and then reused, so every caller shares the login
     * state below.
     */
    private static AliSdkApiHelper aliLogin = null;
    /**
     * Set by initAli to the application context. aliLogin does nothing while it is null, and it is
     * cast to Application when the token is checked or refreshed.
     */
    private static Context context = null;
    private static String tag = "AliLogin";
    /**
     * Single listener for the login outcome. It gets onSuccess after a login, a valid stored token
     * or a token refresh, and onFailure only once login retries are used up.
     */
    private IMobileRequestListener iMobileRequestListener;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * creates the singleton. Login retries, reLogin calls and unBindDevice results all run there.
     */
    private Handler handler = new Handler();
    /**
     * Starts at 1 and goes up by one on each login failure. Retries stop once it passes 3. It is
     * reset to 1 by a successful login and by logout.
     */
    private int loginFailCount = 1;//本地登陆的失败次数
    /**
     * Only ever appended to, never cleared. Each posted event carries the whole accumulated trace,
     * not just the newest step.
     */
    private String spliceEcoAndAli = "";//拼装Eco和Ali
    /**
     * Set by initAli. aliLogin reads it to choose the app name for the auth code request.
     */
    private AppPortal appPortal;

    private AliSdkApiHelper() {

    }

    /**
     * Lazy creation with no lock. Later calls return the same instance.
     */
    public static AliSdkApiHelper getInstance() {
        if (aliLogin == null) {
            aliLogin = new AliSdkApiHelper();
        }
        return aliLogin;
    }

    /**
     * @Desc 查询存储的Token
     */
    private synchronized void isTokenAvailable(Application application) {
        // The credential store is read synchronously here, with no network call. An empty or null
        // iotToken is recorded as isTokenValid=0 with error code 33003, then refreshed through
        // tokenAvailable. Any other token counts as valid, is recorded as 1, and takes the same
        // success path as onLoginSuccess.
        final IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance
                (application);
        if (ioTCredentialManage != null) {
            IoTCredentialData ioTCredentialData = ioTCredentialManage.getIoTCredential();
            if (TextUtils.isEmpty(ioTCredentialData.iotToken)) {//需要重新获取token
                spliceEcoAndAli = spliceEcoAndAli.concat("isTokenValid=" + 0 + ";");
                AliBigData aliBigData = new AliBigData();
                aliBigData.setResult(spliceEcoAndAli);
                aliBigData.setErrorCodeInfo("33003");
                aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
                RxBus.getInstance().post(new AliBigDataEvent(aliBigData));
                tokenAvailable(application);
            } else {
                spliceEcoAndAli = spliceEcoAndAli.concat("isTokenValid=" + 1 + ";");
                AliBigData aliBigData = new AliBigData();
                aliBigData.setResult(spliceEcoAndAli);
                aliBigData.setErrorCodeInfo("");
                aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
                RxBus.getInstance().post(new AliBigDataEvent(aliBigData));

                SLog.i(tag, "feiyan token isAvailable onSuccess1");
                // The listener gets null, not the token, on this path. Only a refresh passes the
                // new iotToken.
                if (iMobileRequestListener != null) {
                    iMobileRequestListener.onSuccess(null);
                }
                // Clearing the refresh counter means a later refresh failure starts its backoff
                // again from the shortest delay.
                reLoginFailCount = 1;
                // onLoginSuccess and the refresh success send these same three messages: 0, 1,
                // then 6 with arg1 set to 1. IOTClient therefore sees the same signal whichever
                // path succeeded. onLoginFailed sends 6 with arg1 set to 0 once it gives up.
                IOTClient.handler.sendEmptyMessage(0);
                IOTClient.handler.sendEmptyMessage(1);
                Message changeMsg = new Message();
                changeMsg.what = 6;
                changeMsg.arg1 = 1;
                IOTClient.handler.sendMessage(changeMsg);
            }
        }
    }

    /**
     * 设置回调
     *
     * @param iMobileRequestListener
     */
    public void SetBindListener(IMobileRequestListener iMobileRequestListener) {
        // Replaces any listener set before. Only the latest one is notified.
        this.iMobileRequestListener = iMobileRequestListener;
    }

    /**
     * 判断阿里登陆状态
     */
    public boolean aliIsLogin() {
        // An exception from the SDK is printed and reported as not logged in.
        try {
            return LoginBusiness.isLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @Desc 阿里绑定初始化
     */
    public synchronized void aliLogin() {
        // Two preconditions apply: initAli must have set the context, and IOTClient must not be
        // UNLOGIN. If either fails, nothing is recorded or posted and no callback fires.
        if (context == null) {
            return;
        }
        if (IOTClient.getInstance(context).GetClientStatus() == IOTClientStatus.UNLOGIN) {
            return;
        }


        //判断isLogin是否登录
        spliceEcoAndAli = spliceEcoAndAli.concat("islogin=" + (LoginBusiness.isLogin() ? 1 : 0) + ";");
        // isLogin is read again here. This value picks the branch, while the one in the trace
        // above is only logged.
        boolean isLogin = LoginBusiness.isLogin();
        if (!isLogin) {
            // Set before the asynchronous auth code request so that reLogin skips while this
            // attempt is in flight. Both branches of iLoginCallback clear it again, and so does
            // logout.
            isLogining = true;
            String appName;
            // The BRIRONIA portal requests the auth code under its own app name. All other portals
            // share one name.
            if (appPortal == AppPortal.ECO_BRIRONIA) {
                appName = "ecoydcnForLiving";
            } else {
                appName = "elnolorForLiving";
            }
            // The auth code request is asynchronous. Its error is sent on into
            // iLoginCallback.onLoginFailed, so auth code failures use the same retry budget as SDK
            // login failures.
            IOTClient.getInstance(context).GetAuthCode(appName, new EcoRobotResponseListener<String>() {
                @Override
                public void onErr(int code, String errmsg) {

                    spliceEcoAndAli = spliceEcoAndAli.concat("AutnCode=" + "errcode : " + code + " errmsg : " + errmsg + ";");
                    AliBigData aliBigData = new AliBigData();
                    aliBigData.setResult(spliceEcoAndAli);
                    aliBigData.setErrorCodeInfo("33003");
                    aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
                    RxBus.getInstance().post(new AliBigDataEvent(aliBigData));
                    iLoginCallback.onLoginFailed(code, errmsg);
                }

                // A successful code is recorded in the trace and posted before authCodeLogin
                // starts. The login result then arrives in iLoginCallback.
                @Override
                public void onResult(String s) {
                    try {
                        spliceEcoAndAli = spliceEcoAndAli.concat("AutnCode=" + s + ";");
                        AliBigData aliBigData = new AliBigData();
                        aliBigData.setResult(spliceEcoAndAli);
                        aliBigData.setErrorCodeInfo("");
                        aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
                        RxBus.getInstance().post(new AliBigDataEvent(aliBigData));
                        LoginBusiness.authCodeLogin(s, iLoginCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {  //已经登陆
            // Already logged in, so only the stored token is checked. No new auth code is
            // requested.
            isTokenAvailable((Application) context);
        }

    }

    /**
     * Shared by authCodeLogin and the auth code error path, so the retry and notify steps below
     * run for both.
     */
    ILoginCallback iLoginCallback = new ILoginCallback() {
        // Every failure is recorded with code 33003. isLogining is cleared before any retry is
        // scheduled, so a reLogin during the delay is not blocked.
        @Override
        public void onLoginFailed(int errorCode, String errorMessage) {

            spliceEcoAndAli = spliceEcoAndAli.concat("feiyanOAuth2 errorcode=" + errorCode + " errmsg = " + errorMessage + ";");
            AliBigData aliBigData = new AliBigData();
            aliBigData.setResult(spliceEcoAndAli);
            aliBigData.setErrorCodeInfo("33003");
            aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
            RxBus.getInstance().post(new AliBigDataEvent(aliBigData));
            SLog.i(tag, "living登录失败 :" + errorCode + errorMessage);
            isLogining = false;
            // Worked sequence: the first failure raises the count from 1 to 2 and retries after 4
            // s. The second raises it to 3 and waits 9 s. The third raises it to 4 and waits 16 s.
            // The fourth finds 4 > 3 and gives up, so there are three retries in all.
            if (loginFailCount <= 3) {
                loginFailCount++;

                spliceEcoAndAli = spliceEcoAndAli.concat("feiyanLoginError" + loginFailCount + ";");
                AliBigData aliBigData1 = new AliBigData();
                aliBigData1.setResult(spliceEcoAndAli);
                aliBigData1.setErrorCodeInfo("33003");
                aliBigData1.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
                RxBus.getInstance().post(new AliBigDataEvent(aliBigData1));

                // 失败后按次数的平方秒数延时重试
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aliLogin();
                    }
                }, loginFailCount * loginFailCount * 1000);
            } else {
                // The listener's onFailure and the feiyanLoginError3 trace run only when a
                // listener is set. The count is not reset here, so any later login failure gives
                // up at once until a success or logout sets it back to 1.
                if (iMobileRequestListener != null) {
                    AError aError = new AError();
                    aError.setCode(errorCode);
                    aError.setMsg(errorMessage);
                    iMobileRequestListener.onFailure(aError);

                    spliceEcoAndAli = spliceEcoAndAli.concat("feiyanLoginError3" + ";");
                    AliBigData aliBigData2 = new AliBigData();
                    aliBigData2.setResult(spliceEcoAndAli);
                    aliBigData2.setErrorCodeInfo("33003");
                    aliBigData2.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
                    RxBus.getInstance().post(new AliBigDataEvent(aliBigData2));
                }
                // Sent even when no listener is set, so IOTClient always learns that login gave
                // up.
                Message changeMsg = new Message();
                changeMsg.what = 6;
                changeMsg.arg1 = 0;
                IOTClient.handler.sendMessage(changeMsg);

            }
        }


        // Resets both failure counters, so the next login or refresh failure starts its backoff
        // from the shortest delay again.
        @Override
        public void onLoginSuccess() {

            spliceEcoAndAli = spliceEcoAndAli.concat("feiyanOAuth2=" + 1 + ";");
            AliBigData aliBigData = new AliBigData();
            aliBigData.setResult(spliceEcoAndAli);
            aliBigData.setErrorCodeInfo("");
            aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
            RxBus.getInstance().post(new AliBigDataEvent(aliBigData));

            isLogining = false;
            loginFailCount = 1;   //初始化失败登录次数

            SLog.i(tag, "living登录成功");

            if (iMobileRequestListener != null) {
                iMobileRequestListener.onSuccess(null);
            }
            reLoginFailCount = 1;
            IOTClient.handler.sendEmptyMessage(0);
            IOTClient.handler.sendEmptyMessage(1);
            Message changeMsg = new Message();
            changeMsg.what = 6;
            changeMsg.arg1 = 1;
            IOTClient.handler.sendMessage(changeMsg);

        }

    };

    /**
     * @Desc TODO(绑定到用户)
     * @params [productKey, deviceName, token, ioTCallback]
     * @return void
     */
    public void bindDeviceToUser(final String productKey, final String deviceName,
                                 final String token, final IoTCallback ioTCallback) {
        // Posts productKey, deviceName and token to the enrollee bind path. Both outcomes go
        // straight to the caller's callback, and the response code is only logged, so the caller
        // must check it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        params.put("token", token);

        //请求参数
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/awss/enrollee/user/bind")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        //发送请求
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {

            @Override
            public void onFailure(IoTRequest request, Exception ex) {
                SLog.i(tag, "bindDeviceToUser onFailure");
                ioTCallback.onFailure(request, ex);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                SLog.i(tag, "bindDeviceToUser response," + "token:" + token + ","
                        + "pk:" + productKey + "," + "dn:"
                        + deviceName + "," + "code:" + response.getCode() + response.getMessage());
                ioTCallback.onResponse(request, response);
            }
        });
    }

    /**
     * 获设备状态
     */
    public void getDeviceStatus(String deviceId, final EcoRobotResponseListener<JSONObject> ecoRobotResponseListener) {
        // A 200 response passes its data to the listener as a JSONObject. For code 29003 the
        // listener gets no callback for this request, and only a token refresh is started. Any
        // other code goes to onErr with the server code and message.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("iotId", deviceId);

        //请求参数
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/status/get")
                .setApiVersion("1.0.4")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        //发送请求
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception ex) {
                ecoRobotResponseListener.onErr(ErrCode.comErr, ex.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Logging is guarded because the data can be null. Without the check, calling
                // toString on null would throw inside the callback.
                if (response.getData() != null) {
                    SLog.i(tag, "getDeviceStatus:" + response.getCode() + response.getData().toString());
                }
                if (200 == response.getCode()) {
                    JSONObject jb = (JSONObject) response.getData();
                    ecoRobotResponseListener.onResult(jb);
                } else if (29003 == response.getCode()) {
                    tokenAvailable((Application) context);
                } else {
                    SLog.i(tag, "getDeviceStatus err " + response.getCode());
                    ecoRobotResponseListener.onErr(response.getCode(), response.getMessage());
                }
            }
        });
    }

    /**
     * Must be called before aliLogin. Only the application context is kept in the static field, so
     * a short-lived context passed in is not retained.
     */
    public void initAli(Context context, AppPortal appPortal) {
        this.appPortal = appPortal;
        AliSdkApiHelper.context = context.getApplicationContext();
    }

    /**
     * The listener gets an empty list when the data is null or not a JSONArray. Transport failures
     * are logged and reported to the listener through onErr.
     */
    public void listDevicesByAccount(final EcoRobotResponseListener<ArrayList<IOTDeviceInfo>> ecoRobotResponseListener) {
        // Sends an empty parameter map. The server picks out the devices of the logged-in account
        // from the auth session.
        HashMap<String, Object> params = new HashMap<>();
        //请求参数
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/uc/listByAccount")
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        //发送请求
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                SLog.i(tag, "onFailure");
                ecoRobotResponseListener.onErr(ErrCode.comErr, e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getData() != null) {
                    SLog.i(tag, "onResponse listByAccount\n" + response.getData().toString());
                }

                if (response.getCode() != 200) {
                    ecoRobotResponseListener.onErr(response.getCode(), response.getMessage());
                } else {
                    JSONObject jsonObject;
                    // A 200 response whose data is null or not an array still reaches onResult, as
                    // an empty list.
                    ArrayList<IOTDeviceInfo> iotDeviceInfoArrayList = new ArrayList<>();
                    Object data = response.getData();
                    if (null != data) {
                        if (data instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) data;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    jsonObject = jsonArray.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An entry that is not a JSON object is skipped, and the
                                    // remaining entries are still read.
                                    continue;
                                }
                                IOTDeviceInfo device = new IOTDeviceInfo();
                                // Mapping: productKey becomes mid, iotId becomes sn, deviceName
                                // becomes name, identityId becomes resource and productName
                                // becomes deviceName. optString yields an empty string for any
                                // missing key, and every entry is tagged Vendor.living.
                                device.mid = jsonObject.optString("productKey");
                                device.sn = jsonObject.optString("iotId");
                                device.name = jsonObject.optString("deviceName");
                                device.resource = jsonObject.optString("identityId");
                                device.deviceName = jsonObject.optString("productName");
                                device.vendor = Vendor.living;
                                iotDeviceInfoArrayList.add(device);
                            }
                        }
                    }

                    ecoRobotResponseListener.onResult(iotDeviceInfoArrayList);
                }

            }
        });

    }

    /**
     * Set when an auth code login starts. It is cleared by either login outcome and by logout, and
     * reLogin reads it to avoid starting a second login.
     */
    boolean isLogining = false;

    public void logout(final IOTCommonListener iotCommonListener) {
        // Local state is reset before the SDK call, so a later aliLogin starts with a fresh retry
        // budget even if this logout fails.
        isLogining = false;
        loginFailCount = 1;

        spliceEcoAndAli = spliceEcoAndAli.concat("call_api=" + "logout()" + ";");
        AliBigData aliBigData = new AliBigData();
        aliBigData.setResult(spliceEcoAndAli);
        aliBigData.setErrorCodeInfo("");
        aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
        RxBus.getInstance().post(new AliBigDataEvent(aliBigData));

        // A failed logout is only logged. The listener is never called on that path, so a reLogin
        // waiting on it does not go on to log in again.
        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutFailed(int errCode, String msg) {
                SLog.i(tag, "onLogoutFailed:" + errCode + msg);
            }

            @Override
            public void onLogoutSuccess() {

                // The caller is notified before the channel unbind finishes. The unbind result is
                // only logged.
                if (iotCommonListener != null) {
                    iotCommonListener.onSuccess("");
                }
                MobileChannel.getInstance().unBindAccount(new IMobileRequestListener() {
                    @Override
                    public void onSuccess(String s) {
                        SLog.i(tag, "mqtt unBindAccount onSuccess ");
                    }

                    @Override
                    public void onFailure(AError aError) {
                        SLog.i(tag, "mqtt unBindAccount onFailure aError = " + aError.getMsg());
                    }
                });

            }
        });
    }

    /**
     * Counts token refresh failures, starting at 1. Every success path resets it to 1.
     */
    private int reLoginFailCount = 1;

    public synchronized void reLogin() {
        // Skipped while an auth code login is in flight. Otherwise it logs out first and calls
        // aliLogin only after the logout succeeds.
        if (!isLogining) {
            logout(new IOTCommonListener() {
                @Override
                public void onSuccess(Object o) {
                    aliLogin();
                }

                @Override
                public void onFail(int errno, String error) {

                }
            });
        }
    }

    public synchronized void tokenAvailable(Application application) {
        // The refresh is asynchronous. Failures schedule reLogin with growing delays, and success
        // runs the shared success path, this time passing the new iotToken to the listener.
        final IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance
                (application);
        if (ioTCredentialManage != null) {

            ioTCredentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {

                @Override
                public void onRefreshIoTCredentialFailed(IoTCredentialManageError ioTCredentialManageError) {
                    SLog.i(tag, "eiyan token Refresh onRefreshIoTCredentialFailed");

                    spliceEcoAndAli = spliceEcoAndAli.concat("refreshToken=" + ioTCredentialManageError.errorCode + ";");
                    AliBigData aliBigData = new AliBigData();
                    aliBigData.setResult(spliceEcoAndAli);
                    aliBigData.setErrorCodeInfo("33003");
                    aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
                    RxBus.getInstance().post(new AliBigDataEvent(aliBigData));

                    // Worked sequence: the count goes from 1 to 2 with a 4 s delay, then to 3 with
                    // 9 s, then to 4 with 16 s. After that a failure only records the trace. No
                    // retry, listener call or IOTClient message follows.
                    if (reLoginFailCount <= 3) {
                        reLoginFailCount++;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reLogin();
                            }
                        }, reLoginFailCount * reLoginFailCount * 1000);

                    }
                }

                @Override
                public void onRefreshIoTCredentialSuccess(IoTCredentialData ioTCredentialData) {

                    spliceEcoAndAli = spliceEcoAndAli.concat("refreshToken="  + "1;");
                    AliBigData aliBigData = new AliBigData();
                    aliBigData.setResult(spliceEcoAndAli);
                    aliBigData.setErrorCodeInfo("");
                    aliBigData.setStatus("EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS");
                    RxBus.getInstance().post(new AliBigDataEvent(aliBigData));

                    SLog.i(tag, "feiyan token Refresh onSuccess1");
                    if (iMobileRequestListener != null) {
                        // This is the only success path that hands the listener a token. The
                        // others pass null.
                        iMobileRequestListener.onSuccess(ioTCredentialData.iotToken);
                    }
                    reLoginFailCount = 1;   //初始化失败登录次数
                    IOTClient.handler.sendEmptyMessage(0);
                    IOTClient.handler.sendEmptyMessage(1);
                    Message changeMsg = new Message();
                    changeMsg.what = 6;
                    changeMsg.arg1 = 1;
                    IOTClient.handler.sendMessage(changeMsg);
                }
            });
        }
    }

    /**
     * Both outcomes are posted to handler, so the listener runs on that looper. The device is
     * looked up by iotDeviceInfo.did, or by iotDeviceInfo.sn when did is empty.
     */
    public void unBindDevice(final IOTDeviceInfo iotDeviceInfo, final EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        // The unbind request is keyed by iotId only.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("iotId", TextUtils.isEmpty(iotDeviceInfo.did) ? iotDeviceInfo.sn : iotDeviceInfo.did);

        //请求参数
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/uc/unbindAccountAndDev")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        //发送请求
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception ex) {
                SLog.i(tag, "unBindDevice onFailure");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ecoRobotResponseListener.onErr(ErrCode.comErr, ex.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, final IoTResponse response) {
                SLog.i(tag, "unbindDevice response");
                // Both outcomes are posted to handler, so the caller's listener and the nick reset
                // below run on the handler's thread, not the SDK's callback thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (200 == response.getCode()) {
                            // Success is reported before the follow-up runs, so the caller is not
                            // told whether the nick reset below works.
                            ecoRobotResponseListener.onResult("");
                            // After an unbind, the product info is looked up by mid and the device
                            // nick is set back to the product's deviceName, keyed by sn and mid.
                            // Errors from both calls are ignored.
                            IOTClient.getInstance(context).GetIOTProductInfo(iotDeviceInfo.mid, new EcoRobotResponseListener<IOTProductInfo>() {
                                @Override
                                public void onResult(IOTProductInfo iotProductInfo) {
                                    if (iotProductInfo != null) {

                                        IOTClient.getInstance(context).SetDeviceNick(iotDeviceInfo.sn, iotDeviceInfo.mid, iotProductInfo.deviceName, new EcoRobotResponseListener<Object>() {
                                            @Override
                                            public void onErr(int i, String s) {
                                            }

                                            @Override
                                            public void onResult(Object o) {
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onErr(int i, String s) {

                                }
                            });
                        } else {
                            ecoRobotResponseListener.onErr(response.getCode(), response.getMessage());
                        }
                    }
                });

            }
        });
    }
}
