package com.elnolor.lib_iot_client.smartconfigv2.wificonnecter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Joins a Wi-Fi network through the platform's WifiManager: finds a saved configuration of a
 * scanned network, or adds one for it with the password, and switches to it.
 */
final class Wifi {
    private Wifi() {
    }

    /** The saved configuration of the scanned network with the same security, or null. */
    static WifiConfiguration getWifiConfiguration(WifiManager wifiManager, ScanResult ap, String security) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        String ssid = quoted(ap.SSID);
        for (int i = 0; configs != null && i < configs.size(); i++) {
            WifiConfiguration config = configs.get(i);
            if (ssid.equals(config.SSID) && security.equals(ConfigSec.getWifiConfigurationSecurity(config))) {
                return config;
            }
        }
        return null;
    }

    /** Switches to a saved network; with reassociate the link is made anew even if it is up. */
    static boolean connectToConfiguredNetwork(Context context, WifiManager wifiManager, WifiConfiguration config,
                                              boolean reassociate) {
        if (!wifiManager.enableNetwork(config.networkId, true)) {
            return false;
        }
        return reassociate ? wifiManager.reassociate() : wifiManager.reconnect();
    }

    /** Saves the scanned network with the password (none for an open one) and switches to it. */
    static boolean connectToNewNetwork(Context context, WifiManager wifiManager, ScanResult ap, String password,
                                       int numOpenNetworksKept) {
        String security = ConfigSec.getScanResultSecurity(ap);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(ap.SSID);
        switch (security) {
            case ConfigSec.OPEN:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case ConfigSec.WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.wepKeys[0] = quoted(password);
                config.wepTxKeyIndex = 0;
                break;
            case ConfigSec.PSK:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = quoted(password);
                break;
            default:
                return false; // enterprise networks need more than a password
        }
        int id = wifiManager.addNetwork(config);
        if (id == -1) {
            return false;
        }
        config.networkId = id;
        return connectToConfiguredNetwork(context, wifiManager, config, false);
    }

    private static String quoted(String s) {
        return "\"" + (s == null ? "" : s) + "\"";
    }

    /** A network's security, read from its scan capabilities or its saved key management. */
    static final class ConfigSec {
        static final String OPEN = "OPEN";
        static final String WEP = "WEP";
        static final String PSK = "PSK";
        static final String EAP = "EAP";

        private ConfigSec() {
        }

        static String getScanResultSecurity(ScanResult ap) {
            String caps = ap.capabilities == null ? "" : ap.capabilities;
            for (String security : new String[]{WEP, PSK, EAP}) {
                if (caps.contains(security)) {
                    return security;
                }
            }
            return OPEN;
        }

        static String getWifiConfigurationSecurity(WifiConfiguration config) {
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                return PSK;
            }
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                    || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                return EAP;
            }
            return config.wepKeys[0] != null ? WEP : OPEN;
        }

        static boolean isOpenNetwork(String security) {
            return OPEN.equals(security);
        }
    }
}
