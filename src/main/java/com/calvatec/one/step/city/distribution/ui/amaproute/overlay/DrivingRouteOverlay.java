/*
 * Draws a driving path through RouteOverlay's addTrafficRoute, passing the step lines together
 * with the traffic data. The path and via points are kept from the constructor and used only when
 * addToMap runs.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> throughPointList;
    /** 是否按路况给线上色 */
    private boolean isColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context, amap, start, end);
        drivePath = path;
        this.throughPointList = throughPointList;
    }

    /**
     * Read only when addToMap runs, so it must be set before that call; the default is true.
     */
    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    /**
     * 画路线、起终点和途经点
     */
    public void addToMap() {
        if (drivePath == null || drivePath.getSteps() == null) {
            return;
        }
        List<DriveStep> steps = drivePath.getSteps();
        // Traffic entries from all steps are joined in step order into one list, alongside the
        // list of step lines.
        List<TMC> tmcs = new ArrayList<>();
        List<List<LatLonPoint>> stepPolylines = new ArrayList<>();
        for (DriveStep step : steps) {
            // Null steps are skipped; a step with no traffic data still adds its line.
            if (step == null) {
                continue;
            }
            stepPolylines.add(step.getPolyline());
            if (step.getTMCs() != null) {
                tmcs.addAll(step.getTMCs());
            }
        }
        addTrafficRoute(stepPolylines, tmcs, isColorfulline, getDriveColor(), throughPointList);
    }
}
