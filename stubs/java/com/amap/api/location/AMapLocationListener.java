// Stand-in for the AMap location SDK interface com.amap.api.location.AMapLocationListener (the served SDK needs its
// online location service).
package com.amap.api.location;

public interface AMapLocationListener {
    /** A fix (error code 0) or a failure (another code, see AMapLocation); always on the main thread. */
    void onLocationChanged(AMapLocation location);
}
