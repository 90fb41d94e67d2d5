// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptor (the served SDK needs a native renderer).
package com.amap.api.maps.model;

/** A marker image: a default pin tinted with a hue (degrees). */
public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** The hue of a default pin. */
    public float getHue() {
        return hue;
    }
}
