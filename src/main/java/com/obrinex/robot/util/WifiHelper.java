/*
 * Reads Wi-Fi state from the system services: the current SSID, whether the link is on the 5 GHz
 * band, and whether Wi-Fi is connected. The singleton holds no state, and each call queries the
 * services through the given context.
 */
package com.obrinex.robot.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.Iterator;
import java.util.List;

public class WifiHelper {
    private static WifiHelper instance;

    private WifiHelper() {
    }

    public static WifiHelper getInstance() {
        if (instance == null) {
            instance = new WifiHelper();
        }
        return instance;
    }

    public String getSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android usually returns the SSID wrapped in double quotes, which is the form
        // is5GhzConnected strips.
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    public boolean is5GhzConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int freq = 0;
        // Above SDK 21 the frequency comes straight from WifiInfo; SDK 21 and below take the
        // scan-result path.
        if (Build.VERSION.SDK_INT > 21) {
            freq = wifiInfo.getFrequency();
        } else {
            // older systems: look the frequency up in the scan results by SSID (quotes stripped)
            String ssid = wifiInfo.getSSID();
            // Length above 2 means there is a name between the two quote characters; "\"Home\""
            // becomes Home.
            if (ssid != null && ssid.length() > 2) {
                ssid = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> list = wifiManager.getScanResults();
                Iterator<ScanResult> it = list.iterator();
                while (it.hasNext()) {
                    ScanResult result = it.next();
                    // The first scan result with the same SSID wins; if none matches, freq stays 0
                    // and the result is false.
                    if (result.SSID.equals(ssid)) {
                        freq = result.frequency;
                        break;
                    }
                }
            }
        }
        // The band check is strictly between 4900 and 5900 MHz: 5180 gives true, 2412 gives false.
        return freq > 4900 && freq < 5900;
    }

    public boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetInfo.isConnected();
    }
}
