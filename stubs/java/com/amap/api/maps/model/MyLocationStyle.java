// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.MyLocationStyle (the served SDK needs a native renderer).
package com.amap.api.maps.model;

/** How the my-location layer behaves. Types 1 to 4 move the camera to each new fix; 0 and 5 to 7 do not. */
public final class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;
    public static final int LOCATION_TYPE_FOLLOW_NO_CENTER = 6;
    public static final int LOCATION_TYPE_MAP_ROTATE_NO_CENTER = 7;

    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    /** Whether a new fix should move the camera to it. */
    public boolean centersOnFix() {
        return myLocationType >= LOCATION_TYPE_LOCATE && myLocationType <= LOCATION_TYPE_LOCATION_ROTATE;
    }
}
