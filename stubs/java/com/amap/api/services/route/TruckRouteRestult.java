// Stand-in for the AMap search SDK class com.amap.api.services.route.TruckRouteRestult (sic; the served SDK calls an
// online route service).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TruckRouteRestult extends RouteResult {
    private final List<TruckPath> paths;

    TruckRouteRestult(LatLonPoint start, LatLonPoint target, List<TruckPath> paths) {
        super(start, target);
        this.paths = paths;
    }

    public List<TruckPath> getPaths() {
        return paths;
    }
}
