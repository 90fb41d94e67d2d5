/*
 * Draws a bus path onto the map using the drawing helpers of RouteOverlay. addToMap does the work
 * and draws nothing when the path or its polyline is missing.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

import java.util.Collections;
import java.util.List;

/**
 * 公交路线图层
 */
public class BusRouteOverlay extends RouteOverlay {
    private BusPath busPath;

    public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, start, end);
        busPath = path;
    }

    /**
     * 画路线和起终点
     */
    public void addToMap() {
        if (busPath == null || busPath.getPolyline() == null) {
            return;
        }
        // The whole path polyline goes in as a single segment, drawn in the bus colour.
        List<List<LatLonPoint>> polylines = Collections.singletonList(busPath.getPolyline());
        addStepsPolyLines(polylines, getBusColor());
        addStartAndEndMarker();
    }
}
