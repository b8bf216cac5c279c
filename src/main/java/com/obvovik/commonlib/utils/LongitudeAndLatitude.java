package com.obvovik.commonlib.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, read from Android's LocationManager without waiting for a new fix.
 */
public class LongitudeAndLatitude {

    /**
     * The last fix of the GPS provider, else of the network provider. Callers read the result at once, so
     * it is never null: with no fix (or no location permission) it is an empty Location, latitude and
     * longitude 0.
     */
    public static Location getLngAndLat(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (manager != null) {
            location = lastKnown(manager, LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
            }
        }
        return location != null ? location : new Location("");
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            // No location permission, or this device has no such provider.
            return null;
        }
    }
}
