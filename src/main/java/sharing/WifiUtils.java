/*
 * Reads the current Wi-Fi state from the system services: the connected SSID, whether the link is
 * in the 5 GHz band, and whether Wi-Fi is connected. It is a lazily created singleton with no
 * fields besides the instance, so each call queries the system again.
 */
package sharing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

public class WifiUtils {

    private static WifiUtils instance;

    private WifiUtils() {
    }

    public static WifiUtils getInstance() {
        if (instance == null) {
            instance = new WifiUtils();
        }
        return instance;
    }
    public String getSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // Android reports the name in double quotes when it is UTF-8 text, so callers may need
            // to strip them.
            return wifiInfo.getSSID();
        }
        return null;
    }
    public boolean is5GHzConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int frequency = 0;
        // Above API 21 the frequency comes straight from WifiInfo. At 21 and below it is looked up
        // in the scan results by matching the SSID.
        if (Build.VERSION.SDK_INT > 21) {
            frequency = wifiInfo.getFrequency();
        }
        else {
            // The SSID is reported in quotes; strip them to compare with scan results
            String bSsid = wifiInfo.getSSID();
            if (bSsid != null && bSsid.length() > 2) {
                // Example: the reported name "Home" with its quotes becomes Home. The length check
                // skips an empty quoted name, which would leave nothing.
                String ssid = bSsid.substring(1, bSsid.length() - 1);
                List<ScanResult> mScanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : mScanResults) {
                    // The first scan result with a matching name wins. If none matches, frequency
                    // stays 0.
                    if (scanResult.SSID.equals(ssid)) {
                        frequency = scanResult.frequency;
                        break;
                    }
                }
            }
        }
        // Only values strictly between 4900 and 5900 MHz count as 5 GHz. For example, 5180 gives
        // true, 2412 gives false, and 0 (not found) gives false.
        return frequency > 4900 && frequency < 5900;
    }

    public boolean isWifiConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // This is true only when the Wi-Fi network is fully connected, not merely connecting.
        return wifiNetworkInfo.isConnected();
    }


}
