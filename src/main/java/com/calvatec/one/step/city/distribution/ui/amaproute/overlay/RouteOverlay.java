/*
 * Draws one route on an AMap map and keeps a handle to everything it adds, so the same object can
 * later clear the route or fit the camera to it. Subclasses turn a route's steps into lists of
 * points and call addStepsPolyLines or addTrafficRoute. Both send every line through addPolyLine,
 * which records it in allPolyLines, while the marker helpers fill startMarker, endMarker and
 * stationMarkers. removeFromMap and getLatLngBounds read those same fields, so anything drawn
 * without these helpers is neither removed nor counted in the camera span. Colors, line width and
 * marker icons come from getters that subclasses can override.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.TMC;
import com.calvatec.one.step.city.distribution.ui.amaproute.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层的基类：起点、终点标记，图层画上去的线，清除和把镜头移到整条路线。
 */
public class RouteOverlay {
    protected Context mContext;
    protected AMap mAMap;
    /**
     * The endpoints are converted once in the constructor. Either one is null when its LatLonPoint
     * was null; that disables zoomToSpan and skips that endpoint's marker and connecting line.
     */
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    /** 途经点等其它标记 */
    protected List<Marker> stationMarkers = new ArrayList<>();
    /**
     * Holds every polyline drawn through addPolyLine, kept both for removal and for the camera
     * bounds.
     */
    protected List<Polyline> allPolyLines = new ArrayList<>();

    public RouteOverlay(Context context, AMap amap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = amap;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
    }

    /**
     * 去掉这个图层加到地图上的标记和线
     */
    public void removeFromMap() {
        // Markers are set to null after removal, so a second call leaves them alone. The lists are
        // cleared so the overlay can be drawn again from empty.
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    /**
     * 镜头移到能看到起点、终点和整条路线的范围
     */
    public void zoomToSpan() {
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        // The padding of 50 is in dp and is scaled to pixels here; on a screen with density 3.0
        // the route stays 150 px from each edge.
        float density = mContext.getResources().getDisplayMetrics().density;
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), (int) (50 * density)));
    }

    protected LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        // The bounds cover every drawn point as well as the endpoints, so a route that bulges to
        // one side still fits on screen.
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        return builder.build();
    }

    protected void addStartAndEndMarker() {
        if (startPoint != null) {
            startMarker = mAMap.addMarker(new MarkerOptions()
                    .position(startPoint)
                    .icon(getStartBitmapDescriptor())
                    .title("起点"));
        }
        if (endPoint != null) {
            endMarker = mAMap.addMarker(new MarkerOptions()
                    .position(endPoint)
                    .icon(getEndBitmapDescriptor())
                    .title("终点"));
        }
    }

    /**
     * 途经点标记
     */
    protected void addThroughPointMarkers(List<LatLonPoint> throughPoints) {
        if (throughPoints == null) {
            return;
        }
        for (LatLonPoint point : throughPoints) {
            LatLng latLng = AMapUtil.convertToLatLng(point);
            // Null through points are skipped, so stationMarkers can hold fewer markers than the
            // input list has points.
            if (latLng != null) {
                stationMarkers.add(mAMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(getThroughPointBitmapDescriptor())
                        .title("途经点")));
            }
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        // A line with fewer than two points is not drawn. Only lines the map actually returns are
        // recorded, so allPolyLines holds only what removeFromMap can remove.
        if (options == null || options.getPoints().size() < 2) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * 画一段步骤的线
     */
    protected void addStepPolyLine(List<LatLng> points, int color) {
        addPolyLine(new PolylineOptions()
                .addAll(points)
                .color(color)
                .width(getRouteWidth()));
    }

    /**
     * 两个点不重合时用一段线连起来（起点到第一步、相邻两步之间、最后一步到终点）
     */
    protected void addConnectLine(LatLng from, LatLng to, int color) {
        // No line is drawn when an end is missing or both points are the same, which avoids
        // zero-length segments between steps that already touch.
        if (from == null || to == null || from.equals(to)) {
            return;
        }
        addPolyLine(new PolylineOptions()
                .add(from, to)
                .color(color)
                .width(getRouteWidth()));
    }

    /**
     * 按步骤的顺序画线：每步一条，缺口处补连线，首尾连到起点和终点
     */
    protected void addStepsPolyLines(List<List<LatLonPoint>> stepPolylines, int color) {
        // last tracks where the drawn route currently ends. Empty steps are skipped and leave it
        // unchanged. Example: step 1 ends at P and step 2 starts at Q ≠ P, so a straight P–Q line
        // fills the gap. If every step is empty, the only line drawn runs from start to end.
        LatLng last = startPoint;
        for (List<LatLonPoint> points : stepPolylines) {
            List<LatLng> latLngs = AMapUtil.convertArrList(points);
            if (latLngs.isEmpty()) {
                continue;
            }
            addConnectLine(last, latLngs.get(0), color);
            addStepPolyLine(latLngs, color);
            last = latLngs.get(latLngs.size() - 1);
        }
        addConnectLine(last, endPoint, color);
    }

    /**
     * 驾车、货车路线：按路况上色且有路况时画多色线，否则按步骤画线；再画起终点和途经点
     */
    protected void addTrafficRoute(List<List<LatLonPoint>> stepPolylines, List<TMC> tmcs, boolean colorful, int color,
                                   List<LatLonPoint> throughPoints) {
        // With coloring on and traffic data present, the whole route becomes one multi-colored
        // line. tmcs is read only in that case, so it must not be null whenever colorful is true.
        if (colorful && !tmcs.isEmpty()) {
            addColorfulPolyLine(tmcs);
        } else {
            addStepsPolyLines(stepPolylines, color);
        }
        // The markers are added after the lines.
        addStartAndEndMarker();
        addThroughPointMarkers(throughPoints);
    }

    /**
     * 按路况画一条多色线：起点、各路况段的点、终点，每段用它所在路况的颜色
     */
    protected void addColorfulPolyLine(List<TMC> tmcs) {
        List<LatLng> points = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
        }
        for (TMC tmc : tmcs) {
            int color = getTrafficColor(tmc.getStatus());
            for (LatLng latLng : AMapUtil.convertArrList(tmc.getPolyline())) {
                // Consecutive duplicate points are dropped. Adjoining traffic sections usually
                // share a point, and keeping it would add a zero-length segment.
                if (!points.isEmpty() && points.get(points.size() - 1).equals(latLng)) {
                    continue;
                }
                // colors holds one entry per segment: the color of the section that contains the
                // segment's end point. It therefore stays one shorter than points. Example: start
                // S, a 畅通 section [A,B] and a 缓行 section [B,C] give points S,A,B,C and colors
                // green, green, yellow.
                if (!points.isEmpty()) {
                    colors.add(color);
                }
                points.add(latLng);
            }
        }
        // The closing segment to the end point reuses the last segment's color (yellow in the
        // example), or the drive color when no segment exists yet.
        if (endPoint != null && !points.isEmpty() && !points.get(points.size() - 1).equals(endPoint)) {
            colors.add(colors.isEmpty() ? getDriveColor() : colors.get(colors.size() - 1));
            points.add(endPoint);
        }
        // If fewer than two points were gathered, addPolyLine draws nothing. color() sets the
        // line's base color alongside the per-segment colorValues.
        addPolyLine(new PolylineOptions()
                .addAll(points)
                .colorValues(colors)
                .color(getDriveColor())
                .width(getRouteWidth()));
    }

    /**
     * 路况颜色：畅通绿、缓行黄、拥堵红、严重拥堵深红，未知用路线色
     */
    protected int getTrafficColor(String status) {
        if (status == null) {
            return getDriveColor();
        }
        // The status text must match exactly. A null, unknown or differently worded status falls
        // back to the drive color.
        switch (status) {
            case "畅通":
                return Color.parseColor("#00BA1F");
            case "缓行":
                return Color.parseColor("#FFBA00");
            case "拥堵":
                return Color.parseColor("#F31D20");
            case "严重拥堵":
                return Color.parseColor("#A8090B");
            default:
                return getDriveColor();
        }
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    protected BitmapDescriptor getThroughPointBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE);
    }

    protected float getRouteWidth() {
        return 18f;
    }

    protected int getWalkColor() {
        return Color.parseColor("#6DB74D");
    }

    protected int getBusColor() {
        return Color.parseColor("#537EDC");
    }

    protected int getDriveColor() {
        return Color.parseColor("#537EDC");
    }

    protected int getRideColor() {
        return Color.parseColor("#F0A03C");
    }

    protected int getTruckColor() {
        return Color.parseColor("#537EDC");
    }
}
