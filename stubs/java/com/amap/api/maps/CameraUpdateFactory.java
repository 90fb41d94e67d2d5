// Stand-in for the AMap 3D map SDK class com.amap.api.maps.CameraUpdateFactory (the served SDK needs a native renderer).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        if (position == null || position.target == null) {
            throw new IllegalArgumentException("position and its target must not be null");
        }
        return new CameraUpdate(position, null, 0);
    }

    /** Fits the bounds into the map view, leaving padding pixels on each side; keeps tilt and bearing. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) {
            throw new IllegalArgumentException("bounds must not be null");
        }
        return new CameraUpdate(null, bounds, Math.max(0, padding));
    }
}
