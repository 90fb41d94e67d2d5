// Stand-in for the AMap search SDK class com.amap.api.services.route.DrivePath (the served SDK calls an online route
// service; RouteSearch here computes straight paths on the device).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath extends Path {
    private final List<DriveStep> steps = new ArrayList<>();

    DrivePath(StraightRoute route) {
        fill(route);
        for (StraightRoute.Leg leg : route.legs) {
            steps.add(new DriveStep(leg));
        }
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
