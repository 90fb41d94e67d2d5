// Stand-in for the AMap search SDK class com.amap.api.services.route.RidePath (the served SDK calls an online route
// service; RouteSearch here computes straight paths on the device).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RidePath extends Path {
    private final List<RideStep> steps = new ArrayList<>();

    RidePath(StraightRoute route) {
        fill(route);
        for (StraightRoute.Leg leg : route.legs) {
            steps.add(new RideStep(leg));
        }
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
