// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.NaviPara (the served SDK needs a native renderer).
package com.amap.api.maps.model;

/** Navigation target handed to the AMap app by AMapUtils.openAMapNavi. */
public final class NaviPara {
    private LatLng targetPoint;

    public LatLng getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }
}
