// Stand-in for the AMap search SDK class com.amap.api.services.route.BusPath (the served SDK calls an online route
// service). No public-transport search is made here, so only the Path members exist.
package com.amap.api.services.route;

public class BusPath extends Path {
    BusPath(StraightRoute route) {
        fill(route);
    }
}
