/*
 * Checks under Robolectric that LocationUtil reports location as enabled and picks the last known
 * fix with the latest timestamp. The test grants both location permissions on the shadow
 * application and enables the GPS and network providers on the shadow LocationManager. It then
 * plants one fix for each provider and reads back the chosen latitude.
 */
package com.obrinex.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.obrinex.permissions.utils.LocationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The position handed to the web pages is the newest one any enabled provider knows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilTest {

    @Test
    public void theNewestKnownPositionWins() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The GPS fix is stamped 1000 ms and the network fix 2000 ms. The later network fix should
        // therefore win, even though GPS is set up first.
        Location older = new Location(LocationManager.GPS_PROVIDER);
        older.setTime(1_000L);
        older.setLatitude(48.1);
        Location newer = new Location(LocationManager.NETWORK_PROVIDER);
        newer.setTime(2_000L);
        newer.setLatitude(52.5);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, older);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, newer);

        assertTrue(LocationUtil.isLocationEnabled(app));
        // 52.5 is the network fix's latitude; 48.1 here would mean the older GPS fix had been
        // chosen. The 1e-9 delta only absorbs floating-point rounding.
        assertEquals(52.5, LocationUtil.getInstance(app).getBestLastKnownLocation().getLatitude(), 1e-9);
    }
}
