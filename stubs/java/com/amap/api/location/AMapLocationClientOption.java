// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocationClientOption (the served SDK needs its
// online location service).
package com.amap.api.location;

/** How AMapLocationClient locates. Setters return this option. */
public class AMapLocationClientOption implements Cloneable {

    public enum AMapLocationMode {
        /** Network provider only. */
        Battery_Saving,
        /** GPS provider only. */
        Device_Sensors,
        /** GPS and network providers. */
        Hight_Accuracy
    }

    /** Protocol of the online service; kept for callers, there is no online service here. */
    public enum AMapLocationProtocol {
        HTTP,
        HTTPS
    }

    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000L;
    private boolean onceLocation;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        if (mode != null) locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** Milliseconds between fixes; at least 1000. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000L, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** Stop after the first fix. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /** Look up the city and address of each fix with the device geocoder. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        if (protocol != null) locationProtocol = protocol;
    }

    public static AMapLocationProtocol getLocationProtocol() {
        return locationProtocol;
    }

    @Override
    public AMapLocationClientOption clone() {
        try {
            return (AMapLocationClientOption) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
