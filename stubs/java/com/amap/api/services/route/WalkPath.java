// Stand-in for the AMap search SDK class com.amap.api.services.route.WalkPath (the served SDK calls an online route
// service; RouteSearch here computes straight paths on the device).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath extends Path {
    private final List<WalkStep> steps = new ArrayList<>();

    WalkPath(StraightRoute route) {
        fill(route);
        for (StraightRoute.Leg leg : route.legs) {
            steps.add(new WalkStep(leg));
        }
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
