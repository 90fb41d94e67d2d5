// Stand-in for the AMap search SDK class com.amap.api.services.route.WalkStep (the served SDK calls an online route
// service; RouteSearch here computes straight paths on the device).
package com.amap.api.services.route;

/** One leg of a route: from one point to the next. */
public class WalkStep extends RouteStep {
    WalkStep(StraightRoute.Leg leg) {
        super(leg);
    }
}
