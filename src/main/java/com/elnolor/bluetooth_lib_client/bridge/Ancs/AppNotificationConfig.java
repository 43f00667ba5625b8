package com.elnolor.bluetooth_lib_client.bridge.Ancs;

/** The labels of an app's two notification actions, where the app has its own. */
public class AppNotificationConfig {
    public String positiveLabel;
    public String negativeLabel;
}
