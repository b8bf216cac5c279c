/*
 * Stand-in for Baidu location's LocationClient (com.baidu.location). The fix comes from this device's own
 * services: LocationManager's last known location (GPS if the option opens it, then the network provider
 * unless the mode is Device_Sensors), and Android's Geocoder for the address and the places around it.
 * start() hands the fix to the registered listeners on the main looper, later, as the SDK does (again every
 * scan span from 1000 ms on, until stop()). Without a fix the listeners get the SDK's "no location" answer.
 * gcj02 coordinates are the WGS-84 fix through the standard public WGS-84 -> GCJ-02 transform (inside
 * China only).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LocationClient {
    /** How many places around the fix to ask the Geocoder for. */
    private static final int MAX_POIS = 10;

    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mLocate);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        if (mOption.isNeedPoiList) {
            result.poiList = new ArrayList<>();
        }
        Location fix = null;
        if (mOption.openGps) {
            fix = lastKnown(LocationManager.GPS_PROVIDER);
        }
        if (fix == null && mOption.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
            fix = lastKnown(LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        if ("gcj02".equals(mOption.coorType)) {
            double[] gcj = wgs84ToGcj02(fix.getLatitude(), fix.getLongitude());
            result.latitude = gcj[0];
            result.longitude = gcj[1];
        }
        if (mOption.isNeedAddress || mOption.isNeedPoiList) {
            List<Address> addresses = lookUp(fix, mOption.isNeedPoiList ? MAX_POIS : 1);
            if (mOption.isNeedAddress && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.province = address.getAdminArea();
                result.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                result.street = address.getThoroughfare();
                result.addrStr = addressText(address);
                if (address.getFeatureName() != null) {
                    result.locationDescribe = "在" + address.getFeatureName() + "附近";
                }
            }
            if (mOption.isNeedPoiList) {
                for (Address address : addresses) {
                    String name = address.getFeatureName();
                    if (name != null && !name.isEmpty()) {
                        String key = name + "|" + addressText(address);
                        String id = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
                        result.poiList.add(new Poi(id, name));
                    }
                }
            }
        }
        return result;
    }

    private Location lastKnown(String provider) {
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            return manager != null ? manager.getLastKnownLocation(provider) : null;
        } catch (RuntimeException e) {
            // No permission, or no such provider on this device: no fix from it.
            return null;
        }
    }

    private List<Address> lookUp(Location fix, int max) {
        try {
            List<Address> found = new Geocoder(mContext, Locale.SIMPLIFIED_CHINESE)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), max);
            return found != null ? found : Collections.<Address>emptyList();
        } catch (Exception e) {
            // No lookup service on this device, or it failed: the fix has no address.
            return Collections.emptyList();
        }
    }

    /** The address line if the Geocoder gives one, else its parts from country to street number. */
    private static String addressText(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getCountryName(), address.getAdminArea(), address.getLocality(),
                address.getSubLocality(), address.getThoroughfare(), address.getSubThoroughfare()}) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }

    /** The standard public WGS-84 -> GCJ-02 transform; outside China the coordinates stay as they are. */
    private static double[] wgs84ToGcj02(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }
}
