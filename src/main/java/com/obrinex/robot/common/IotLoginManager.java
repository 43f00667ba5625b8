/*
 * Singleton that signs the app into the IOT client and tracks the result. loginIot builds the
 * client for the region from getIotLb and registers three listeners: an auth listener that fetches
 * an auth code from RobotBaseManager, a login listener and a client-status listener. It then sets
 * channel and vendor, and the outcomes arrive later through those listeners. The callbacks update
 * loginState and mqState, the static LanguageProvider flags and the stored credentials, and they
 * forward state changes to the one LoginStatusListener2. resetAuthListener uses the client and the
 * static auth listener that loginIot stores, so it needs loginIot to have run; logoutIot skips the
 * client call when no client exists.
 */
package com.obrinex.robot.common;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.obrinex.codepush.CodePushConfig;
import com.obrinex.configuration.AppConfig;
import com.obrinex.eco_tools.AppInfoUtil;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.utils.SharedPrefsUtils;
import com.elnolor.lib_iot_client.AppPortal;
import com.elnolor.lib_iot_client.AuthListener;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTClientStatusListener;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.LoginStatusListener;
import com.elnolor.lib_iot_client.NeedAuthCallBack;
import com.elnolor.lib_iot_client.NeedInternationalAuthCallBack;
import com.elnolor.lib_iot_client.UnLoginType;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.recommend.RecommendManager;

import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.module_sdk.robotbase.ResultCallback;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import app.robot.RobotClientProvider;

public class IotLoginManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOGGED_IN = 1;
    public static final int STATE_LOGIN_FAILED = 2;
    public static final int STATE_LOGGED_OUT = 3;
    public static final int STATE_MQ_CONNECTED = 6;
    public static final int STATE_MQ_CONNECTING = 7;
    private static final String TAG = "com.obrinex.robot.common.f";
    /**
     * Static so that resetAuthListener can register the same auth listener again; each loginIot
     * call replaces it.
     */
    private static AuthListener authListener;
    private static IotLoginManager instance;
    private IOTClient iotClient;
    /**
     * Holds STATE_NONE through STATE_LOGGED_OUT (0 to 3); MQ progress is kept separately in
     * mqState.
     */
    private int loginState = 0;
    private LoginStatusListener2 loginStatusListener;
    /**
     * Stays -1 until the first MQ callback, then is 1 while connecting and 2 once connected; the
     * listener is sent 7 and 6 for those same events.
     */
    private int mqState = -1;

    private IotLoginManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static IotLoginManager getInstance() {
        if (instance == null) {
            instance = new IotLoginManager();
        }
        return instance;
    }

    public int getLoginState() {
        return this.loginState;
    }

    /**
     * Maps the client's language text to an IOTLanguage. ZH_CN and ZH_TW are checked first,
     * ignoring case. Otherwise the first constant whose getValue() equals the text, ignoring case,
     * is returned. With no match the error is logged and the area decides: area CN gives
     * simplified Chinese and any other area gives English, so language "xx" in area "US" yields
     * IOTCLIENT_LANG_ENGLISH.
     */
    public IOTLanguage getIotLanguage() {
        String language = RobotClientProvider.getClient().getLang();
        if ("ZH_CN".equalsIgnoreCase(language)) {
            return IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        }
        if ("ZH_TW".equalsIgnoreCase(language)) {
            return IOTLanguage.IOTCLIENT_LANG_CHINESE_TW;
        }
        IOTLanguage[] values = IOTLanguage.values();
        int length = values.length;
        int i = 0;
        while (i < length) {
            IOTLanguage lang = values[i];
            if (lang.getValue().equalsIgnoreCase(language)) {
                return lang;
            }
            i++;
        }
        EcoLogger.error(TAG, "IOT LANGUAGE MATCH ERROR !!!!!! " + language);
        if ("CN".equals(RobotClientProvider.getClient().getArea())) {
            return IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        }
        return IOTLanguage.IOTCLIENT_LANG_ENGLISH;
    }

    /**
     * The area defaults to CN when there is no client, and CN maps straight to LB_China without
     * calling getLbFromCountryCode. Any other code, such as "DE", goes through
     * getLbFromCountryCode.
     */
    public IOTLB getIotLb() {
        String region = "CN";
        IOTLB lb = IOTLB.LB_China;
        if (RobotClientProvider.getClient() != null) {
            region = RobotClientProvider.getClient().getArea();
        }
        if ("CN".equals(region)) {
            return lb;
        }
        return IOTLB.getLbFromCountryCode(region);
    }

    /**
     * Reads the same field as getLoginState.
     */
    public int getLoginStateValue() {
        return this.loginState;
    }

    public int getMqState() {
        return this.mqState;
    }

    /**
     * False when the token is null or empty, because TextUtils.isEmpty treats both as empty; in
     * that case the auth callbacks log out instead of requesting a code.
     */
    public boolean hasAuthToken() {
        return !TextUtils.isEmpty(RobotBaseManager.getInstance().getToken());
    }

    /**
     * Configures the client and registers the auth, login and status listeners. The login outcome
     * arrives through those listeners. callback receives LanguageProvider.loginStatus, which is 1 after
     * success and 0 after failure.
     */
    public void loginIot(final Context context, boolean skipPreLogin, final LoginResultCallback callback) {
        EcoLogger.info(TAG, "loginIOTClient " + AppInfoUtil.getProcessNameByPid(context, Process.myPid()));
        // Stores the client so that logoutIot and resetAuthListener can reach it later; the region
        // is read from getIotLb at call time.
        this.iotClient = IOTClient.getInstance(context, getIotLb());
        this.iotClient.SetAppPortal(AppPortal.ECO_BRIRONIA);
        this.iotClient.setNoNeedAliLogin(true);
        this.iotClient.setNoNeedXmppLogin(true);
        if (!skipPreLogin) {
            this.iotClient.PreLogin();
        }
        authListener = new AuthListener() {
            @Override
            public void onNeedItAuthCode(final NeedAuthCallBack authCallBack) {
                EcoLogger.info(IotLoginManager.TAG, "iot onNeedItAuthCode");
                // With no token, the session is logged out and authCallBack is not called on this
                // path.
                if (!IotLoginManager.this.hasAuthToken()) {
                    IotLoginManager.this.logoutIot(context);
                    return;
                }
                RobotBaseManager.getInstance().requestAuthCode("ELNOLOR_IOT", new ResultCallback() {
                    @Override
                    public void onSuccess(String code) {
                        EcoLogger.info(IotLoginManager.TAG, "iot onNeedItAuthCode onSuccess");
                        // Answers with the current token, the new code and the mapped language.
                        authCallBack.onAuthCode(RobotBaseManager.getInstance().getToken(), code, IotLoginManager.this.getIotLanguage());
                    }

                    @Override
                    public void onFail(int code, String error) {
                        EcoLogger.info(IotLoginManager.TAG, "iot onNeedItAuthCode onFail");
                        // On failure the callback is still answered, with the token and an empty
                        // code, so authCallBack is called on both paths.
                        authCallBack.onAuthCode(RobotBaseManager.getInstance().getToken(), "", IotLoginManager.this.getIotLanguage());
                    }
                });
            }

            @Override
            public void onNeedInternationalAuth(final NeedInternationalAuthCallBack needInternationalAuthCallBack) {
                EcoLogger.info(IotLoginManager.TAG, "iot onNeedInternationalAuth");
                if (!IotLoginManager.this.hasAuthToken()) {
                    IotLoginManager.this.logoutIot(context);
                    return;
                }
                RobotBaseManager.getInstance().requestAuthCode("ELNOLOR_IOT", new ResultCallback() {
                    @Override
                    public void onSuccess(String code) {
                        needInternationalAuthCallBack.onAuthCode(RobotBaseManager.getInstance().getToken(), code, IotLoginManager.this.getIotLanguage());
                    }

                    @Override
                    public void onFail(int code, String error) {
                        needInternationalAuthCallBack.onAuthCode(RobotBaseManager.getInstance().getToken(), "", IotLoginManager.this.getIotLanguage());
                    }
                });
            }
        };
        this.iotClient.SetAuthListener(authListener, new LoginStatusListener() {
            @Override
            public void onLoginSuccess(String result, String userId, String token, String resource) {
                EcoLogger.info(IotLoginManager.TAG, "LoginStatusListener onLoginSuccess");
                // The state is set first so that the listener and the callback, which read these
                // fields, see 1.
                IotLoginManager.this.loginState = 1;
                LanguageProvider.loginStatus = 1;
                if (IotLoginManager.this.loginStatusListener != null) {
                    IotLoginManager.this.loginStatusListener.onLoginStateChanged(IotLoginManager.this.loginState);
                }
                // Persists the user id, token and resource under fixed keys and copies the id and
                // token into AppConfig; the callback runs only after this step and the recommend
                // and code-push steps.
                SharedPrefsUtils.putString(context, "IOT_USERID", userId);
                SharedPrefsUtils.putString(context, "IOT_TOKEN", token);
                SharedPrefsUtils.putString(context, "IOT_RESOURCE", resource);
                AppConfig.iotUserId = userId;
                AppConfig.iotToken = token;
                RecommendManager.getInstance().onIotLogin(token);
                CodePushConfig.Companion.getInstance().loadFromServer(context);
                if (callback != null) {
                    callback.onResult(LanguageProvider.loginStatus);
                }
            }

            @Override
            public void onLoginFail(int i, String s) {
                EcoLogger.info(IotLoginManager.TAG, "LoginStatusListener onLoginFail:" + i + " " + s);
                // Failure sets the state to 2 and loginStatus to 0, so the callback receives 0;
                // stored credentials are left unchanged.
                IotLoginManager.this.loginState = 2;
                LanguageProvider.loginStatus = 0;
                if (IotLoginManager.this.loginStatusListener != null) {
                    IotLoginManager.this.loginStatusListener.onLoginStateChanged(IotLoginManager.this.loginState);
                }
                if (callback != null) {
                    callback.onResult(LanguageProvider.loginStatus);
                }
            }
        });
        this.iotClient.SetClientStatusListener(new IOTClientStatusListener() {
            @Override
            public void connected() {
                EcoLogger.debug(IotLoginManager.TAG, "IOTClientStatusListener connected");
                // Only connectStatus changes here; the listener is not told about plain connection
                // progress.
                LanguageProvider.connectStatus = 1;
            }

            @Override
            public void connecting() {
                EcoLogger.debug(IotLoginManager.TAG, "IOTClientStatusListener connecting");
            }

            @Override
            public void mqConnecting() {
                // mqState becomes 1 while the listener receives STATE_MQ_CONNECTING (7);
                // loginState is untouched, so MQ progress never overwrites the login state.
                IotLoginManager.this.mqState = 1;
                EcoLogger.debug(IotLoginManager.TAG, "IOTClientStatusListener MQTT connecting");
                if (IotLoginManager.this.loginStatusListener != null) {
                    IotLoginManager.this.loginStatusListener.onLoginStateChanged(7);
                }
            }

            @Override
            public void mqConnected() {
                EcoLogger.debug(IotLoginManager.TAG, "IOTClientStatusListener MQTT connected");
                LanguageProvider.mqStatus = 1;
                // On MQ connect, mqStatus becomes 1, mqState becomes 2 and the listener gets
                // STATE_MQ_CONNECTED (6).
                IotLoginManager.this.mqState = 2;
                if (IotLoginManager.this.loginStatusListener != null) {
                    IotLoginManager.this.loginStatusListener.onLoginStateChanged(6);
                }
            }

            @Override
            public void unLogin(UnLoginType unLoginType) {
                EcoLogger.debug(IotLoginManager.TAG, "LoginStatusListener unLogin");
                // RECONNECT_FAIL keeps loginStatus as it was, and any other reason sets it to 0;
                // loginState and the listener are not touched here.
                if (!UnLoginType.RECONNECT_FAIL.equals(unLoginType)) {
                    LanguageProvider.loginStatus = 0;
                }
            }
        });
        String hostKey = NetworkConstants.getChannelID();
        this.iotClient.SetChannel(hostKey);
        String vendor = NetworkConstants.getVendor();
        this.iotClient.SetVendor(vendor);
    }

    /**
     * The state drops to 0 and the listener is told at once, and the stored user id is cleared,
     * even when no client exists yet. Only a successful LogOut moves the state to 3 and resets the
     * login counters. An error leaves the state at 0.
     */
    public void logoutIot(Context context) {
        EcoLogger.debug(TAG, "logoutIOTClient");
        this.loginState = 0;
        LoginStatusListener2 loginStatusListener2 = this.loginStatusListener;
        if (loginStatusListener2 != null) {
            loginStatusListener2.onLoginStateChanged(this.loginState);
        }
        SharedPrefsUtils.putString(context, "IOT_USERID", "");
        if (this.iotClient == null) {
            return;
        }
        this.iotClient.LogOut(new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object o) {
                // On success the listener is told a second time, now with 3, and all three
                // LanguageProvider flags drop to 0.
                IotLoginManager.this.loginState = 3;
                LanguageProvider.mqStatus = 0;
                LanguageProvider.loginStatus = 0;
                LanguageProvider.connectStatus = 0;
                if (IotLoginManager.this.loginStatusListener != null) {
                    IotLoginManager.this.loginStatusListener.onLoginStateChanged(IotLoginManager.this.loginState);
                }
            }

            @Override
            public void onErr(int i, String s) {
            }
        });
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications because
     * every call site checks for null.
     */
    public void setLoginStatusListener(LoginStatusListener2 loginStatusListener2) {
        this.loginStatusListener = loginStatusListener2;
        EcoLogger.info(TAG, "setLoginStatusListener ");
    }

    /**
     * Needs loginIot to have run first, because it uses iotClient and the static authListener that
     * loginIot sets. The login listener given here only logs; it sets no state and calls no
     * callback.
     */
    public void resetAuthListener() {
        this.iotClient.SetAuthListener(authListener, new LoginStatusListener() {
            @Override
            public void onLoginSuccess(String result, String userId, String token, String resource) {
                EcoLogger.debug(IotLoginManager.TAG, "SetAuthListener onLoginSuccess");
            }

            @Override
            public void onLoginFail(int error, String status) {
                EcoLogger.debug(IotLoginManager.TAG, "SetAuthListener onLoginFail");
            }
        });
    }

    /**
     * result is LanguageProvider.loginStatus at the time the login outcome arrives.
     */
    public interface LoginResultCallback {
        void onResult(int result);
    }

    /**
     * state is one of the STATE_ values: 0 to 3 from login and logout, and 7 and 6 from MQ
     * connecting and connected.
     */
    public interface LoginStatusListener2 {
        void onLoginStateChanged(int state);
    }
}
