package com.obrinex.module_sdk.robotbase;

/**
 * The IoT client's status flags as IotClientManager sets them: 1 when logged in, connected or
 * MQTT-connected, 0 otherwise.
 */
public class LanguageProvider {
    public static int loginStatus;
    public static int connectStatus;
    public static int mqStatus;
    private static final LanguageProvider INSTANCE = new LanguageProvider();

    public static LanguageProvider getInstance() {
        return INSTANCE;
    }

    /** Whether the IoT client is connected (its robots' reports can come in). */
    public boolean isConnected() {
        return connectStatus == 1;
    }
}
