package com.obvovik.client;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Where the device is, for a test: a last known fix (GPS and network) and the addresses its Geocoder gives around it
 * (a shadow of Geocoder, which AppTest installs for every test).
 */
@Implements(Geocoder.class)
public class Device {
    private static List<Address> around = new ArrayList<>();

    /** Puts the device at lat/lng (WGS-84), with these places around it (the first one is where it is). */
    public static void at(double lat, double lng, Address... places) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(provider, fix);
        }
        around = new ArrayList<>(Arrays.asList(places));
    }

    /** A place as the Geocoder describes it. */
    public static Address place(String province, String city, String district, String street, String name, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        address.setFeatureName(name);
        address.setAddressLine(0, province + city + district + street + name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    static void reset() {
        around = new ArrayList<>();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(around.subList(0, Math.min(maxResults, around.size())));
    }
}
