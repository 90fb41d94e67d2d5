// Stand-in for the AMap search SDK class com.amap.api.services.route.DriveStep (the served SDK calls an online route
// service; RouteSearch here computes straight paths on the device).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** One leg of a route: from one point to the next. */
public class DriveStep extends RouteStep {
    /** Traffic of the step; a straight leg knows none, so it stays empty. */
    private final List<TMC> tmcs = new ArrayList<>();

    DriveStep(StraightRoute.Leg leg) {
        super(leg);
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }
}
