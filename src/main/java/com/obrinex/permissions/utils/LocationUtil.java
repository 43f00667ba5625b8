package com.obrinex.permissions.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The phone's position: whether location is on, the newest position any provider knows, and one
 * fresh position from the best provider that is on.
 */
public class LocationUtil {

    public interface LocationCallback {
        void onLocation(Location location, String provider);
    }

    private static LocationUtil instance;
    private final LocationManager manager;

    private LocationUtil(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    /** On when GPS or the network provider is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLocationEnabled2(Context context) {
        return isLocationEnabled(context);
    }

    /** The newest position that an enabled provider knows; null when none knows one. */
    @SuppressLint("MissingPermission")
    public Location getBestLastKnownLocation() {
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public Location getLastLocation() {
        return getBestLastKnownLocation();
    }

    /** Asks GPS, or else the network provider, for one position; the callback hears it once. */
    @SuppressLint("MissingPermission")
    public void requestUpdates(LocationCallback callback) {
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocation(location, provider);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    public void setCallback(LocationCallback callback) {
        requestUpdates(callback);
    }
}
