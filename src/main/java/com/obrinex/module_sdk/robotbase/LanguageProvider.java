package com.obrinex.module_sdk.robotbase;

import com.elnolor.lib_iot_client.IOTLB;
import com.obrinex.robot.common.IotClientManager;

/**
 * The IoT client's status flags as IotClientManager sets them: 1 when logged in, connected or
 * MQTT-connected, 0 otherwise.
 */
public class LanguageProvider {
    public static int loginStatus;
    public static int connectStatus;
    public static int mqStatus;
    /** The host's per-module settings (a module's guide pages), by module key; none unless the host adds them. */
    public static final java.util.Map<String, Object> configs = new java.util.HashMap<>();

    /** The IoT region of the user's country, as the IoT client is set up with (the feedback screens' product list). */
    public static IOTLB getCurrentLanguage() {
        return IotClientManager.getInstance().getLbRegion();
    }

    /** The IoT client's language (the help pages' language). */
    public static com.elnolor.lib_iot_client.IOTLanguage getLanguage() {
        return IotClientManager.getInstance().getIotLanguage();
    }

    public static IOTLB getClientConfig() {
        return getCurrentLanguage();
    }

    private static final LanguageProvider INSTANCE = new LanguageProvider();

    public static LanguageProvider getInstance() {
        return INSTANCE;
    }

    /** Whether the IoT client is connected (its robots' reports can come in). */
    /** The robot the module platform was started for. */
    public com.obrinex.module_sdk.bean.RobotInfoObject getRobotInfo() {
        return app.robot.RobotState2.getInstance().getRobotInfo();
    }

    public boolean isConnected() {
        return connectStatus == 1;
    }

    /** Whether the IoT client is connected: the schedules then come in its abbreviated form and follow its reports. */
    public boolean isFeatureEnabled() {
        return isConnected();
    }

    /** Nothing is kept here: each call reads the IoT client anew, so there is nothing to refresh. */
    public void refresh() {
    }
}
