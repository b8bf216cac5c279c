/*
 * Stand-in for Baidu location's BDLocation (com.baidu.location): one answer of LocationClient. As the SDK
 * does, a failed fix has a failure type and the coordinates 4.9E-324 (Double.MIN_VALUE); the address parts
 * are null unless the option asked for the address, and the POI list is null unless it asked for POIs.
 */
package com.baidu.location;

import java.util.List;

public class BDLocation {
    /** A fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No fix: nothing to locate by (no GPS or network position on this device). */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String province;
    String city;
    String street;
    String addrStr;
    String locationDescribe;
    List<Poi> poiList;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** "在<place>附近", from the place name the address lookup gives. */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
