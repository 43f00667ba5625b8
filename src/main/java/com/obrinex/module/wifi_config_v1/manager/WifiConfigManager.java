/*
 * Reads host settings (area, lang, uid) and opens host pages through a HostBridge held by one
 * shared instance. ConfigFacade calls create with its stored bridge on each access, overwriting
 * the field, so every caller sees the last bridge set. Every method except the bridge getter and
 * setter needs a non-null bridge.
 */
package com.obrinex.module.wifi_config_v1.manager;

import android.app.Activity;

public class WifiConfigManager {

    private ConfigFacade.HostBridge hostBridge;


    public static WifiConfigManager create(ConfigFacade.HostBridge hostBridge) {
        WifiConfigManager configManager = InstanceHolder.INSTANCE.getManager();
        configManager.setHostBridge(hostBridge);
        return configManager;
    }

    /**
     * The JVM builds the enum constant once, when InstanceHolder is first used, which gives a
     * lazily created singleton without explicit locking.
     */
    private enum
    InstanceHolder {
        INSTANCE;

        private WifiConfigManager manager;

        InstanceHolder() {
            this.manager = new WifiConfigManager();
        }

        public WifiConfigManager getManager() {
            return manager;
        }
    }

    private WifiConfigManager() {
    }

    public ConfigFacade.HostBridge getHostBridge() {
        return hostBridge;
    }

    public String getArea() {
        return hostBridge.getConfigValue("area");
    }

    public String getLang() {
        return hostBridge.getConfigValue("lang");
    }

    public String getUid() {
        return hostBridge.getConfigValue("uid");
    }

    public void changeArea(Activity activity) {
        hostBridge.openAppPage(activity, "change_area");
    }


    public void updateApp(Activity activity) {

        hostBridge.openAppPage(activity, "update_app");
    }

    public void setHostBridge(ConfigFacade.HostBridge hostBridge) {
        this.hostBridge = hostBridge;
    }
}
