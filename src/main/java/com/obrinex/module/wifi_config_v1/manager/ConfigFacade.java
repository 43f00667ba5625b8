/*
 * Keeps the host's HostBridge in a static field and passes it to the shared WifiConfigManager on
 * every getConfigManager call. setHostBridge must run first, or area and page calls reach a null
 * bridge.
 */
package com.obrinex.module.wifi_config_v1.manager;

import android.app.Activity;

public class ConfigFacade {
    private static HostBridge hostBridge;
    private static final String logTag = "q";

    public interface HostBridge {
        void openAppPage(Activity activity, String page);

        String getConfigValue(String key);
    }

    public static WifiConfigManager getConfigManager(){
        return WifiConfigManager.create(hostBridge);
    }

    public static void setHostBridge(HostBridge hostBridge){
        ConfigFacade.hostBridge = hostBridge;
    }
}
