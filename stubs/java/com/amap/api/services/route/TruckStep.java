// Stand-in for the AMap search SDK class com.amap.api.services.route.TruckStep (the served SDK calls an online route
// service; RouteSearch here computes straight paths on the device).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** One leg of a route: from one point to the next. */
public class TruckStep {
    private final String instruction;
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;
    /** Traffic of the step; a straight leg knows none, so it stays empty. */
    private final List<TMC> tmcs = new ArrayList<>();

    TruckStep(StraightRoute.Leg leg) {
        instruction = leg.instruction;
        distance = leg.distance;
        duration = leg.duration;
        polyline = leg.points;
    }

    public String getInstruction() {
        return instruction;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }
}
