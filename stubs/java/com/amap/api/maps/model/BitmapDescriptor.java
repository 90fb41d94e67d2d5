// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptor (the served SDK needs a native renderer).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker image: either a bitmap or a default pin tinted with a hue (degrees). */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The image, or null for a default pin. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The hue of a default pin. */
    public float getHue() {
        return hue;
    }
}
