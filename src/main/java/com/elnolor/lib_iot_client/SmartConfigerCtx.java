package com.elnolor.lib_iot_client;

/**
 * One way of handing Wi-Fi credentials to a new device, started and stopped by the caller.
 */
public interface SmartConfigerCtx {
    void registSmartConfigListener(SmartConfigListener listener);

    void startSmartConfig(String ssid, String password, String extra1, String extra2);

    void stopSmartConfig();
}
