/*
 * Process-wide holder of the IOT client session. login builds and configures the client for the
 * user's region and registers three listeners. The auth listener answers the client's auth-code
 * requests with the base manager's token. The other two track login and message-queue state.
 * Results go to the loginState and mqState fields, the static LanguageProvider flags and the
 * single LoginStatusListener2. On success the user id, token and resource are also stored through
 * SpUtils and in UserSession. logout may run before login; reapplyAuthListener needs what login
 * stores.
 */
package com.obrinex.robot.common;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import app.ads.AdManager;
import logging.Logger;
import app.config3.UserSession;

import com.obrinex.codepush.CodePushConfig;
import com.obrinex.eco_tools.AppUtils;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.module_sdk.robotbase.ResultCallback;
import com.obrinex.utils.SpUtils;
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

/**
 * Handles login and connection state of the IOT client.
 */
public class IotClientManager {
    private final static String TAG = "com.obrinex.robot.common.g";
    public static final int STATE_NONE = 0;
    public static final int STATE_LOGGED_IN = 1;
    public static final int STATE_LOGIN_FAILED = 2;
    public static final int STATE_LOGGED_OUT = 3;
    /**
     * Codes 6 and 7 are only sent to the LoginStatusListener2; loginState itself only ever holds
     * 0, 1, 2 or 3.
     */
    public static final int STATE_MQ_CONNECTED = 6;
    public static final int STATE_MQ_CONNECTING = 7;
    /**
     * Created on the first getInstance call and then reused.
     */
    private static IotClientManager instance = null;
    private int loginState = STATE_NONE;
    // -1 initial, 1 connecting, 2 connected
    private int mqState = -1;
    /**
     * Null until the first login call; logout returns early while it is null.
     */
    private IOTClient iotClient;
    private LoginStatusListener2 loginStatusListener;
    /**
     * Static and replaced on every login, so reapplyAuthListener re-registers the listener built
     * by the latest login.
     */
    private static AuthListener authListener;

    private IotClientManager() {
    }

    public static IotClientManager getInstance() {
        if (instance == null) {
            instance = new IotClientManager();
        }
        return instance;
    }

    public int getLoginState() {
        return loginState;
    }

    /**
     * The two Chinese codes are checked first, then each enum value's string is compared ignoring
     * case. When nothing matches, for instance a null language, the fallback is simplified Chinese
     * if the country is "CN" and English otherwise.
     */
    public IOTLanguage getIotLanguage() {
        String baseLan = RobotBaseManager.getInstance().getLanguage();
        if ("ZH_CN".equalsIgnoreCase(baseLan)) {
            return IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        }
        if ("ZH_TW".equalsIgnoreCase(baseLan)) {
            return IOTLanguage.IOTCLIENT_LANG_CHINESE_TW;
        }
        for (IOTLanguage lg : IOTLanguage.values()) {
            if (lg.getValue().equalsIgnoreCase(baseLan)) {
                return lg;
            }
        }
        Logger.error(TAG, "IOT LANGUAGE MATCH ERROR !!!!!! " + baseLan);
        if ("CN".equals(RobotBaseManager.getInstance().getCountry())) {
            return IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        }
        return IOTLanguage.IOTCLIENT_LANG_ENGLISH;
    }

    /**
     * Defaults to LB_China when the base manager is missing or the country is "CN"; any other
     * code, say "DE", goes through IOTLB.getLbFromCountryCode.
     */
    public IOTLB getLbRegion() {
        IOTLB lb = IOTLB.LB_China;
        String country = RobotBaseManager.getInstance() != null ? RobotBaseManager.getInstance().getCountry() : "CN";
        if (!"CN".equals(country)) {
            lb = IOTLB.getLbFromCountryCode(country);
        }
        return lb;
    }

    /**
     * Returns the same field as getLoginState.
     */
    public int getLoginStatus() {
        return loginState;
    }

    public int getMqState() {
        return mqState;
    }

    public boolean hasToken() {
        // TextUtils.isEmpty is true for both null and "", so either counts as no token.
        return !TextUtils.isEmpty(RobotBaseManager.getInstance().getToken());
    }

    public void login(Context context, boolean slim, LoginResultCallback loginResultCallback) {
        Logger.info(TAG, "loginIOTClient " + AppUtils.getProcessName(context, Process.myPid()));

        // The region is read again at each login and passed to IOTClient.getInstance.
        iotClient = IOTClient.getInstance(context, getLbRegion());
        iotClient.SetAppPortal(AppPortal.ECO_BRIRONIA);
        iotClient.setNoNeedAliLogin(true);
        iotClient.setNoNeedXmppLogin(true);
        // Slim mode skips only PreLogin; every other setting is applied in both modes.
        if (!slim) {
            iotClient.PreLogin();
        }

        authListener = new AuthListener() {

            @Override
            public void onNeedInternationalAuth(NeedInternationalAuthCallBack onAuthCode) {
                Logger.info(TAG, "iot onNeedInternationalAuth");

                // Without a token the session is logged out, and onAuthCode is not called for this
                // request.
                if (!hasToken()) {
                    logout(context);
                    return;
                }

                // The request is answered either way: on failure the token goes with an empty
                // code, on success with the returned code, both with the current IOT language.
                RobotBaseManager.getInstance().requestAuthCode("ELNOLOR_IOT", new ResultCallback() {

                    @Override
                    public void onFail(int i, String s) {
                        onAuthCode.onAuthCode(RobotBaseManager.getInstance().getToken(), "", getIotLanguage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        onAuthCode.onAuthCode(RobotBaseManager.getInstance().getToken(), s, getIotLanguage());
                    }
                });


            }

            @Override
            public void onNeedItAuthCode(NeedAuthCallBack onAuthCode) {
                Logger.info(TAG, "iot onNeedItAuthCode");

                if (!hasToken()) {
                    logout(context);
                    return;
                }

                // Same handling as the international case, with added logging.
                RobotBaseManager.getInstance().requestAuthCode("ELNOLOR_IOT", new ResultCallback() {

                    @Override
                    public void onFail(int i, String s) {
                        Logger.info(TAG, "iot onNeedItAuthCode onFail");
                        onAuthCode.onAuthCode(RobotBaseManager.getInstance().getToken(), "", getIotLanguage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Logger.info(TAG, "iot onNeedItAuthCode onSuccess");
                        onAuthCode.onAuthCode(RobotBaseManager.getInstance().getToken(), s, getIotLanguage());
                    }
                });
            }
        };
        iotClient.SetAuthListener(authListener, new LoginStatusListener() {
            @Override
            public void onLoginSuccess(String s, String uid, String token, String resource) {
                Logger.info(TAG, "LoginStatusListener onLoginSuccess");
                // The state and the LanguageProvider flag are set before the listener fires, so a
                // listener reading getLoginState sees STATE_LOGGED_IN.
                loginState = STATE_LOGGED_IN;
                LanguageProvider.loginStatus = 1;
                if (loginStatusListener != null) {
                    loginStatusListener.onLoginStateChanged(loginState);
                }
                // Stored under IOT_USERID, IOT_TOKEN and IOT_RESOURCE; logout only blanks
                // IOT_USERID.
                SpUtils.putString(context, "IOT_USERID", uid);
                SpUtils.putString(context, "IOT_TOKEN", token);
                SpUtils.putString(context, "IOT_RESOURCE", resource);

                UserSession.userId = uid;
                UserSession.token = token;
                AdManager.getInstance().setToken(token);
                CodePushConfig.Companion.getInstance().loadFromServer(context);
                if (loginResultCallback != null) {
                    // The callback gets LanguageProvider.loginStatus, not a STATE_ code: 1 on
                    // success, and 0 on failure, which is STATE_NONE's value, not
                    // STATE_LOGIN_FAILED (2).
                    loginResultCallback.onResult(LanguageProvider.loginStatus);
                }
            }

            @Override
            public void onLoginFail(int error, String msg) {
                Logger.info(TAG, "LoginStatusListener onLoginFail:" + error + " " + msg);
                loginState = STATE_LOGIN_FAILED;
                LanguageProvider.loginStatus = 0;
                if (loginStatusListener != null) {
                    loginStatusListener.onLoginStateChanged(loginState);
                }
                if (loginResultCallback != null) {
                    loginResultCallback.onResult(LanguageProvider.loginStatus);
                }
            }
        });
        iotClient.SetClientStatusListener(new IOTClientStatusListener() {
            @Override
            public void connected() {
                Logger.debug(TAG, "IOTClientStatusListener connected");
                // Only the connection flag is set here; connecting() changes no state.
                LanguageProvider.connectStatus = 1;
            }

            @Override
            public void connecting() {
                Logger.debug(TAG, "IOTClientStatusListener connecting");

            }

            @Override
            public void mqConnected() {
                Logger.debug(TAG, "IOTClientStatusListener MQTT connected");
                LanguageProvider.mqStatus = 1;
                // MQ events never touch loginState: the listener receives STATE_MQ_CONNECTED (6)
                // while getLoginState still returns the login result.
                mqState = 2;
                if (loginStatusListener != null) {
                    loginStatusListener.onLoginStateChanged(STATE_MQ_CONNECTED);
                }
            }

            @Override
            public void mqConnecting() {
                mqState = 1;
                Logger.debug(TAG, "IOTClientStatusListener MQTT connecting");
                if (loginStatusListener != null) {
                    loginStatusListener.onLoginStateChanged(STATE_MQ_CONNECTING);
                }
            }

            @Override
            public void unLogin(UnLoginType unLoginType) {
                Logger.debug(TAG, "LoginStatusListener unLogin");
                // RECONNECT_FAIL keeps LanguageProvider.loginStatus; any other type clears it.
                // Neither case changes loginState or notifies the listener.
                if (!UnLoginType.RECONNECT_FAIL.equals(unLoginType)) {
                    LanguageProvider.loginStatus = 0;
                }
            }
        });

        String channelID = NetworkConstants.getChannelID();
        // Channel and vendor come from NetworkConstants and are set after the listeners are
        // registered.
        iotClient.SetChannel(channelID);

        String vendor = NetworkConstants.getVendor();
        iotClient.SetVendor(vendor);
    }


    public void logout(Context context) {
        Logger.debug(TAG, "logoutIOTClient");
        // The reset and its notification happen before the client answers, so a listener can see
        // STATE_NONE and then STATE_LOGGED_OUT.
        loginState = STATE_NONE;
        if (loginStatusListener != null) {
            loginStatusListener.onLoginStateChanged(STATE_NONE);
        }
        SpUtils.putString(context, "IOT_USERID", "");
        // Before any login there is no client, so only the local state and the stored user id are
        // cleared.
        if (iotClient == null) {
            return;
        }

        iotClient.LogOut(new EcoRobotResponseListener<Object>() {
            @Override
            public void onResult(Object o) {
                // Only a successful logout clears the three LanguageProvider flags; on error
                // nothing changes and loginState stays STATE_NONE.
                loginState = STATE_LOGGED_OUT;
                LanguageProvider.mqStatus = 0;
                LanguageProvider.loginStatus = 0;
                LanguageProvider.connectStatus = 0;
                if (loginStatusListener != null) {
                    loginStatusListener.onLoginStateChanged(loginState);
                }
            }

            @Override
            public void onErr(int i, String s) {

            }
        });

    }

    /**
     * Holds one listener; a new call replaces the previous one, and null stops notifications.
     */
    public void setLoginStatusListener(LoginStatusListener2 loginStatusListener) {
        this.loginStatusListener = loginStatusListener;
        Logger.info(TAG, "setLoginStatusListener ");
    }

    /**
     * Needs a prior login, since it uses the client and the auth listener that login stores. The
     * login status listener paired here only logs: it updates no state, stores nothing and calls
     * no LoginResultCallback.
     */
    public void reapplyAuthListener() {
        iotClient.SetAuthListener(authListener, new LoginStatusListener() {
            @Override
            public void onLoginSuccess(String s, String s1, String s2, String s3) {
                Logger.debug(TAG, "SetAuthListener onLoginSuccess");
            }

            @Override
            public void onLoginFail(int i, String s) {
                Logger.debug(TAG, "SetAuthListener onLoginFail");
            }
        });
    }

    /**
     * Receives LanguageProvider.loginStatus: 1 after success, 0 after failure.
     */
    public interface LoginResultCallback {
        void onResult(int loginState);
    }

    /**
     * Receives the STATE_ constants, including 6 and 7 for MQ connected and connecting.
     */
    public interface LoginStatusListener2 {
        void onLoginStateChanged(int loginState);
    }
}
