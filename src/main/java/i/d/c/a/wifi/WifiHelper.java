/*
 * Singleton that answers questions about the current Wi-Fi link through WifiManager, namely its
 * SSID and whether it uses the 5 GHz band, and delegates the readiness check to NetworkUtils.
 */
package i.d.c.a.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.obrinex.utils.NetworkUtils;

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
        // Returns the SSID as WifiInfo reports it, which can be wrapped in double quotes.
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    public boolean is5GHz(Context context) {
        int freq = 0;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // API levels above 21 read the frequency directly, and lower levels fall back to the scan
        // results.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            freq = wifiInfo.getFrequency();
        } else {
            // Older releases: strip the quotes from the SSID and take the frequency from the matching scan result
            String ssid = wifiInfo.getSSID();
            // Example: "\"Home\"" has length 6, and substring(1, 5) gives Home, which is then
            // matched against each ScanResult.SSID.
            if (ssid != null && ssid.length() > 2) {
                String ssidTemp = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.equals(ssidTemp)) {
                        // If no scan result matches, freq stays 0 and the method returns false.
                        freq = scanResult.frequency;
                        break;
                    }
                }
            }
        }
        // 5 GHz band
        return freq > 4900 && freq < 5900;
    }

    public boolean isNetworkReady(Context context) {
        // Passes straight through to NetworkUtils.isNetworkReady with the caller's context.
        return NetworkUtils.isNetworkReady(context);
    }
}
