// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptorFactory (the served SDK needs a native renderer).
package com.amap.api.maps.model;

/** Creates marker images. Hues are degrees on the colour wheel. */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_YELLOW = 60.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_CYAN = 180.0F;
    public static final float HUE_AZURE = 210.0F;
    public static final float HUE_BLUE = 240.0F;
    public static final float HUE_VIOLET = 270.0F;
    public static final float HUE_MAGENTA = 300.0F;
    public static final float HUE_ROSE = 330.0F;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        float h = hue % 360f;
        if (h < 0) h += 360f;
        return new BitmapDescriptor(h);
    }
}
