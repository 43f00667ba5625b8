package com.elnolor.lib_iot_client;

/**
 * Asked by the client when it needs a fresh auth code from the app's account to sign in to the
 * IoT cloud. The app answers through the callback it is handed.
 */
public interface AuthListener {
    void onNeedItAuthCode(NeedAuthCallBack callBack);

    void onNeedInternationalAuth(NeedInternationalAuthCallBack callBack);
}
