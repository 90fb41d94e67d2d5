// Stand-in for the AMap 3D map SDK class com.amap.api.maps.CameraUpdate (the served SDK needs a native renderer).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

/** A camera change made by CameraUpdateFactory: either a full position or bounds to fit with a padding. */
public final class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
