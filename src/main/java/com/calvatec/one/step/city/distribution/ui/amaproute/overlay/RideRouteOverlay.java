/*
 * Draws a riding path. Each step's line goes to RouteOverlay's addStepsPolyLines in the ride
 * colour, and then addStartAndEndMarker is called.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层
 */
public class RideRouteOverlay extends RouteOverlay {
    private RidePath ridePath;

    public RideRouteOverlay(Context context, AMap amap, RidePath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, start, end);
        ridePath = path;
    }

    /**
     * 画路线和起终点
     */
    public void addToMap() {
        // With no path or no steps, neither the lines nor addStartAndEndMarker run.
        if (ridePath == null || ridePath.getSteps() == null) {
            return;
        }
        List<List<LatLonPoint>> stepPolylines = new ArrayList<>();
        // Null steps are skipped, and the lines keep step order.
        for (RideStep step : ridePath.getSteps()) {
            if (step != null) {
                stepPolylines.add(step.getPolyline());
            }
        }
        addStepsPolyLines(stepPolylines, getRideColor());
        addStartAndEndMarker();
    }
}
