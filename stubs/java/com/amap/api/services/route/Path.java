// Stand-in for the AMap search SDK class com.amap.api.services.route.Path (the served SDK calls an online route
// service; RouteSearch here computes straight paths on the device).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** A route: length in metres, duration in seconds and the points it passes. */
public class Path {
    private float distance;
    private long duration;
    private List<LatLonPoint> polyline = new ArrayList<>();

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    void fill(StraightRoute route) {
        distance = route.distance;
        duration = route.duration;
        polyline = new ArrayList<>(route.points);
    }
}
