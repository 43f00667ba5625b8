package com.elnolor.lib_iot_client;

import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

/**
 * One way of handing Wi-Fi credentials to a new device, started and stopped by the caller.
 */
public interface SmartConfigerCtx {
    /** Readies a configuration run; the listener hears the device class or the reason it failed. */
    void PreSmartConfig(String first, String second, String third, EcoRobotResponseListener<String> listener);

    void registSmartConfigListener(SmartConfigListener listener);

    void startSmartConfig(String ssid, String password, String extra1, String extra2);

    void stopSmartConfig();
}
