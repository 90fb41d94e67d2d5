// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation (the served SDK needs its online
// location service). Here a fix comes from Android's own LocationManager.
package com.amap.api.location;

import android.location.Location;

/** A fix, or a failure told by a non-zero error code. */
public class AMapLocation extends Location {
    /** A valid fix. */
    public static final int LOCATION_SUCCESS = 0;
    /** The app holds neither the fine nor the coarse location permission. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No location provider of the chosen mode is enabled and none knows a last position. */
    public static final int ERROR_CODE_NO_PROVIDER = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /** The city of the fix when the option asks for an address and the device geocoder knows it; else "". */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    /** The address line of the fix, on the same terms as getCity; else "". */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }
}
