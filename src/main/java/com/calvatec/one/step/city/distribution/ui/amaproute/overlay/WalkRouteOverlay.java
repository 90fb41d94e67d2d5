/*
 * Draws a walking route from a WalkPath. The polyline of each non-null step is joined in order
 * into one walk-colored route from start point to end point, and then start and end markers are
 * added. There are no through points and no traffic coloring.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层
 */
public class WalkRouteOverlay extends RouteOverlay {
    private WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, start, end);
        walkPath = path;
    }

    /**
     * 画路线和起终点
     */
    public void addToMap() {
        if (walkPath == null || walkPath.getSteps() == null) {
            return;
        }
        List<List<LatLonPoint>> stepPolylines = new ArrayList<>();
        for (WalkStep step : walkPath.getSteps()) {
            if (step != null) {
                stepPolylines.add(step.getPolyline());
            }
        }
        addStepsPolyLines(stepPolylines, getWalkColor());
        addStartAndEndMarker();
    }
}
