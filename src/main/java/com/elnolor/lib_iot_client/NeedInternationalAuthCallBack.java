package com.elnolor.lib_iot_client;

/**
 * The app's answer to AuthListener.onNeedInternationalAuth; it signs in the same way as
 * NeedAuthCallBack.
 */
public class NeedInternationalAuthCallBack {
    private final IOTClient client;

    NeedInternationalAuthCallBack(IOTClient client) {
        this.client = client;
    }

    public void onAuthCode(String itToken, String authCode, IOTLanguage language) {
        client.loginWithAuthCode(itToken, authCode, language);
    }
}
