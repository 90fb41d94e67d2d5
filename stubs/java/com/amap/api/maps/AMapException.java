// Stand-in for the AMap 3D map SDK class com.amap.api.maps.AMapException (the served SDK needs a native renderer).
package com.amap.api.maps;

/** Thrown when a hand-off to the AMap app cannot be made. */
public class AMapException extends Exception {
    /** The AMap app is missing or cannot take the request. */
    public static final String AMAP_NOT_INSTALLED = "移动设备上未安装高德地图或高德地图版本较旧";
    /** A required point is missing. */
    public static final String ILLEGAL_ARGUMENT = "非法参数";

    private final String errorMessage;

    public AMapException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
