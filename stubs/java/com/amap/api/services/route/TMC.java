// Stand-in for the AMap search SDK class com.amap.api.services.route.TMC (the served SDK calls an online route
// service). A TMC is a stretch of a driving or truck step with its traffic status; the on-device straight routes of
// this stand-in know no traffic, so their steps carry no TMCs.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TMC {
    private final String status;
    private final int distance;
    private final List<LatLonPoint> polyline;

    TMC(String status, int distance, List<LatLonPoint> polyline) {
        this.status = status;
        this.distance = distance;
        this.polyline = polyline;
    }

    /** "畅通", "缓行", "拥堵", "严重拥堵" or "未知". */
    public String getStatus() {
        return status;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
