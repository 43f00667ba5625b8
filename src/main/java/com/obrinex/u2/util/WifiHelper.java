/*
 * Singleton that asks the Android Wi-Fi and connectivity services for the current connection's
 * SSID, its band and whether Wi-Fi is connected. Each method takes a Context and looks up the
 * system service on every call, keeping no state besides the instance.
 */
package com.obrinex.u2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiHelper
{
    private static WifiHelper instance;

    private WifiHelper()
    {
    }

    public static WifiHelper getInstance()
    {
        if (instance == null) {
            instance = new WifiHelper();
        }

        return instance;
    }

    public String getSsid(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo currentConnection = wifiManager.getConnectionInfo();
        return (currentConnection != null) ? currentConnection.getSSID() : null;
    }

    public boolean is5GHz(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int freq = 0;

        // Builds newer than LOLLIPOP read the frequency from WifiInfo; API 21 itself and older
        // match the SSID against the last scan results instead.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            freq = wifiInfo.getFrequency();
        }
        else {
            // older APIs: look up the frequency of the connected network in the scan results
            String ssid = wifiInfo.getSSID();
            // getSSID wraps a UTF-8 SSID in double quotes, so the length check and the substring
            // strip them, e.g. "Lab" becomes Lab.
            if (ssid != null && ssid.length() > 2) {
                ssid = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult res : scanResults) {
                    if (res.SSID.equals(ssid)) {
                        freq = res.frequency;
                        break;
                    }
                }
            }
        }

        // Frequency is in MHz: 5180 counts as 5 GHz, while 2437 and the unmatched 0 do not.
        if (freq > 4900 && freq < 5900) return true;
        return false;
    }

    public boolean isWifiConnected(Context context)
    {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }
}
