// Stand-in for the AMap search SDK class com.amap.api.services.route.RouteResult (the served SDK calls an online
// route service).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/** Start and end of a searched route. */
public class RouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    RouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
