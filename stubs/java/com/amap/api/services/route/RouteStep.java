// Part of the AMap route-search stand-in (not an SDK class): what its step classes (DriveStep, TruckStep, WalkStep,
// RideStep) share, one leg of a straight route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** One leg of a route: from one point to the next. */
abstract class RouteStep {
    private final String instruction;
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;

    RouteStep(StraightRoute.Leg leg) {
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
}
