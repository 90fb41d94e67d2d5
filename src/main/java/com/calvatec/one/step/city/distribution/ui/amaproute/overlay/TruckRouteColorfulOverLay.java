/*
 * Draws a truck route from a TruckPath. addToMap walks the path's steps in order, collects each
 * step's polyline and traffic sections, and passes both to addTrafficRoute together with the
 * through points given at construction. setIsColorfulline must be called before addToMap to have
 * any effect. With coloring off, or when no step carries traffic data, the route is drawn step by
 * step in the truck color.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车路线图层，可按路况上色
 */
public class TruckRouteColorfulOverLay extends RouteOverlay {
    private TruckPath truckPath;
    private List<LatLonPoint> throughPointList;
    /** 是否按路况给线上色 */
    private boolean isColorfulline = true;

    public TruckRouteColorfulOverLay(Context context, AMap amap, TruckPath path, LatLonPoint start, LatLonPoint end,
                                     List<LatLonPoint> throughPointList) {
        super(context, amap, start, end);
        truckPath = path;
        this.throughPointList = throughPointList;
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    /**
     * 画路线、起终点和途经点
     */
    public void addToMap() {
        if (truckPath == null || truckPath.getSteps() == null) {
            return;
        }
        List<TMC> tmcs = new ArrayList<>();
        List<List<LatLonPoint>> stepPolylines = new ArrayList<>();
        for (TruckStep step : truckPath.getSteps()) {
            // Null steps are skipped. A step with a null polyline still adds an entry; it later
            // converts to an empty list and is skipped while drawing.
            if (step == null) {
                continue;
            }
            stepPolylines.add(step.getPolyline());
            if (step.getTMCs() != null) {
                tmcs.addAll(step.getTMCs());
            }
        }
        addTrafficRoute(stepPolylines, tmcs, isColorfulline, getTruckColor(), throughPointList);
    }
}
