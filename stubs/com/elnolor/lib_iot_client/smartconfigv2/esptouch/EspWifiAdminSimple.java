// Stand-in for the Esptouch smart-config library's Wi-Fi helper: see EsptouchTask.
package com.elnolor.lib_iot_client.smartconfigv2.esptouch;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** The Wi-Fi the phone is on: its BSSID, and its SSID as given. */
public class EspWifiAdminSimple {
    private final Context context;

    public EspWifiAdminSimple(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getWifiConnectedBssid() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    public String getWifiConnectedSsidAscii(String ssid) {
        return ssid;
    }
}
