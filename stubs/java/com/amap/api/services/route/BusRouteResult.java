// Stand-in for the AMap search SDK class com.amap.api.services.route.BusRouteResult (the served SDK calls an online
// route service).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class BusRouteResult extends RouteResult {
    private final List<BusPath> paths;

    BusRouteResult(LatLonPoint start, LatLonPoint target, List<BusPath> paths) {
        super(start, target);
        this.paths = paths;
    }

    public List<BusPath> getPaths() {
        return paths;
    }
}
