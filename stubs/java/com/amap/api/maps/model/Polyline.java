// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Polyline (the served SDK needs a native renderer).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/** A line that lives on an AMap until it is removed. */
public final class Polyline {
    private final AMap map;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final List<Integer> colorValues;

    /** Made by AMap.addPolyline. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.colorValues = options.getColorValues();
    }

    public void remove() {
        map.removePolyline(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    /** Per-segment colours, or null for one colour. */
    public List<Integer> getColorValues() {
        return colorValues;
    }
}
