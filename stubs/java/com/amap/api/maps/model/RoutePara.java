// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.RoutePara (the served SDK needs a native renderer).
package com.amap.api.maps.model;

/** Start and end of a route handed to the AMap app by AMapUtils.openAMapTransitRoute. */
public final class RoutePara {
    private LatLng startPoint;
    private LatLng endPoint;

    public LatLng getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }
}
