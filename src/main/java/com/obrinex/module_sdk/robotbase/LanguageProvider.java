package com.obrinex.module_sdk.robotbase;

/**
 * The IoT client's status flags as IotClientManager sets them: 1 when logged in, connected or
 * MQTT-connected, 0 otherwise.
 */
public class LanguageProvider {
    public static int loginStatus;
    public static int connectStatus;
    public static int mqStatus;
}
