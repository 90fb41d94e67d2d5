/*
 * Gives distances in kilometres in two ways. calculateRouteDistance starts an AMap driving route
 * search and reports the result later through Call, while getLineDistance returns the
 * straight-line distance at once. Of the search listener's callbacks, only the drive callback does
 * anything; the other route types are left empty.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * 距离计算：驾车路线距离（异步，高德路径规划）和直线距离，单位都是千米。
 */
public class NewAMapUtils {
    /** 路径规划成功的返回码 */
    private static final int SUCCESS = 1000;

    /**
     * 距离回调
     */
    public interface Call {
        /** @param distance 千米 */
        void jianting(Double distance);
    }

    /**
     * 异步计算起点到终点的驾车路线距离，规划成功后通过 call 返回千米数；规划失败不回调。
     */
    public static void calculateRouteDistance(Context context, double startLat, double startLng, double endLat,
                                              double endLng, final Call call) {
        // Each call creates a new RouteSearch, so every query has its own listener holding its own
        // call.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Any other code, a missing result or an empty path list returns without calling
                // call, so a caller waiting for a distance hears nothing.
                if (i != SUCCESS || driveRouteResult == null || driveRouteResult.getPaths() == null
                        || driveRouteResult.getPaths().isEmpty()) {
                    return;
                }
                // Only the first planned path is used.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                if (drivePath != null && call != null) {
                    // The path distance is in metres; dividing by 1000d gives kilometres, so 12345
                    // becomes 12.345.
                    call.jianting(drivePath.getDistance() / 1000d);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startLat, startLng),
                new LatLonPoint(endLat, endLng));
        // Default driving strategy, with no via points, no avoided areas and an empty avoided
        // road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault,
                null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 两点间的直线距离（千米）
     */
    public static double getLineDistance(double lat1, double lng1, double lat2, double lng2) {
        // calculateLineDistance gives metres, so 1500 becomes 1.5.
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2)) / 1000d;
    }
}
