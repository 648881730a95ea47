package com.amap.api.location;

/** Stand-in for AMap's location result (com.amap.api.location.AMapLocation). */
public class AMapLocation {
    /**
     * Holds only error code, error text and city; AMap's class extends Location.
     */
    private final int errorCode;
    private final String errorInfo;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorCode == 0 ? "city: " + city : errorInfo;
    }

    public String getCity() {
        return city;
    }
}
