package com.elnolor.lib_iot_client;

/**
 * The app's answer to AuthListener.onNeedItAuthCode: its account token and a one-time auth code,
 * which the client trades for an IoT token.
 */
public class NeedAuthCallBack {
    private final IOTClient client;

    NeedAuthCallBack(IOTClient client) {
        this.client = client;
    }

    public void onAuthCode(String itToken, String authCode, IOTLanguage language) {
        client.loginWithAuthCode(itToken, authCode, language);
    }
}
