// Stand-in for the AMap search SDK class com.amap.api.services.route.TruckPath (the served SDK calls an online route
// service; RouteSearch here computes straight paths on the device).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** A truck route: length in metres, duration in seconds, its legs and the points it passes. */
public class TruckPath {
    private final float distance;
    private final long duration;
    private final List<LatLonPoint> polyline;
    private final List<TruckStep> steps = new ArrayList<>();

    TruckPath(StraightRoute route) {
        distance = route.distance;
        duration = route.duration;
        polyline = new ArrayList<>(route.points);
        for (StraightRoute.Leg leg : route.legs) {
            steps.add(new TruckStep(leg));
        }
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public List<TruckStep> getSteps() {
        return steps;
    }
}
