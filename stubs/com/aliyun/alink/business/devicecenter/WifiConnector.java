/*
 * Stand-in for the Aliyun device-center SDK's Wi-Fi connector (vendor code, not served): joins the
 * phone to a network (a device's hotspot) through WifiManager, open or WPA by its capabilities;
 * a network already saved (networkId >= 0) is enabled as it is.
 */
package com.aliyun.alink.business.devicecenter;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class WifiConnector {
    @SuppressWarnings("deprecation")
    public static boolean connect(Context ctx, String ssid, String psd, String bssid, String capabilities, int networkId) {
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return false;
        }
        int id = networkId;
        if (id < 0) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            if (!TextUtils.isEmpty(bssid)) {
                config.BSSID = bssid;
            }
            if (capabilities != null && capabilities.contains("WPA") && !TextUtils.isEmpty(psd)) {
                config.preSharedKey = "\"" + psd + "\"";
            } else {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
            id = wifi.addNetwork(config);
        }
        return id >= 0 && wifi.enableNetwork(id, true);
    }
}
