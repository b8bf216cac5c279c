/*
 * Stand-in for Baidu location's LocationClientOption (com.baidu.location): what LocationClient is to find
 * and how. Defaults as the SDK's: gcj02 coordinates, no GPS, one fix per start (a scan span below 1000 ms).
 */
package com.baidu.location;

import java.util.Locale;

public class LocationClientOption {
    public enum LocationMode {
        /** GPS only. */
        Device_Sensors
    }

    String coorType = "gcj02";
    boolean openGps;
    int scanSpan;
    boolean isNeedAddress;
    boolean isNeedPoiList;
    LocationMode locationMode;

    /** gcj02 (as the SDK, case does not matter); the app asks for no other. */
    public void setCoorType(String coorType) {
        this.coorType = coorType == null ? "gcj02" : coorType.toLowerCase(Locale.US);
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Below 1000 ms one fix per start(); from 1000 ms a fix every scanSpan ms until stop(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedPoiList = isNeedLocationPoiList;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }
}
