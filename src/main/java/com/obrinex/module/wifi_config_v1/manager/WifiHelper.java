/*
 * Reads the current Wi-Fi connection through the application's WifiManager: the connected SSID,
 * whether the link is on the 5 GHz band, and whether Wi-Fi is connected. The last of these is
 * delegated to NetworkUtils. getInstance creates one instance lazily and returns it, and it holds
 * no state, so every call queries the system afresh.
 */
package com.obrinex.module.wifi_config_v1.manager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.obrinex.utils.NetworkUtils;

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
        // The SSID is returned exactly as WifiInfo reports it, which is normally wrapped in double
        // quotes.
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    public boolean is5GHz(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        boolean is5g = false;
        int frequency = 0;
        if (Build.VERSION.SDK_INT > 21) {
            frequency = wifiInfo.getFrequency();
        } else {
            // Older releases: look up the frequency of the connected SSID in the scan results
            String ssid = wifiInfo.getSSID();
            if (ssid != null && ssid.length() > 2) {
                // Strips the surrounding quotes that getSSID adds, so a quoted Home becomes Home
                // and can match ScanResult.SSID, which has none; the length check skips strings of
                // two characters or fewer.
                ssid = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResultList = wifiManager.getScanResults();
                Iterator<ScanResult> iterator = scanResultList.iterator();

                while (iterator.hasNext()) {
                    ScanResult scanResult = iterator.next();
                    if (scanResult.SSID.equals(ssid)) {
                        frequency = scanResult.frequency;
                        break;
                    }
                }
            }
        }

        // 5 GHz band
        if (frequency > 4900 && frequency < 5900) {
            is5g = true;
        }

        return is5g;
    }

    public boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }
}
