/*
 * Runs Wifi's save-and-look-up path against the framework's WifiManager under Robolectric. A
 * scanned access point is saved with a key and found again only under its own security type, an
 * open network is saved without a key, and an enterprise network is refused.
 */
package com.elnolor.lib_iot_client.smartconfigv2.wificonnecter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiTest {

    /**
     * Builds a scan result with just the SSID and the capability string that Wifi reads to pick a
     * security type.
     */
    private static ScanResult ap(String ssid, String capabilities) {
        ScanResult ap = new ScanResult();
        ap.SSID = ssid;
        ap.capabilities = capabilities;
        return ap;
    }

    @Test
    public void aNewNetworkIsSavedWithItsSecurityAndFoundAgain() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ScanResult home = ap("Home", "[WPA2-PSK-CCMP][ESS]");
        // Nothing is saved yet, so the lookup gives null.
        assertNull(Wifi.getWifiConfiguration(wifi, home, Wifi.ConfigSec.PSK));
        assertTrue(Wifi.connectToNewNetwork(context, wifi, home, "secret", 10));
        WifiConfiguration saved = Wifi.getWifiConfiguration(wifi, home, Wifi.ConfigSec.PSK);
        // The key is stored wrapped in double quotes.
        assertEquals("\"secret\"", saved.preSharedKey);
        // Lookup matches on security too, so the same SSID under OPEN is not found.
        assertNull(Wifi.getWifiConfiguration(wifi, home, Wifi.ConfigSec.OPEN));

        ScanResult robot = ap("Robot-AP", "[ESS]");
        assertTrue(Wifi.ConfigSec.isOpenNetwork(Wifi.ConfigSec.getScanResultSecurity(robot)));
        assertTrue(Wifi.connectToNewNetwork(context, wifi, robot, null, 10));
        assertEquals(Wifi.ConfigSec.OPEN, Wifi.ConfigSec.getWifiConfigurationSecurity(
                Wifi.getWifiConfiguration(wifi, robot, Wifi.ConfigSec.OPEN)));
        // An EAP capability string makes connectToNewNetwork return false.
        assertFalse(Wifi.connectToNewNetwork(context, wifi, ap("Office", "[WPA2-EAP-CCMP]"), "x", 10));
    }
}
