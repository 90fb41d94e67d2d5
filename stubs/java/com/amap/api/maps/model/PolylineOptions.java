// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.PolylineOptions (the served SDK needs a native renderer).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What a polyline should look like; handed to AMap.addPolyline. Width is in pixels. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 10f;
    private List<Integer> colorValues;

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(this.points, points);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** One colour per segment (segment i joins point i and i+1); the last colour repeats. */
    public PolylineOptions colorValues(List<Integer> colors) {
        this.colorValues = colors == null ? null : new ArrayList<>(colors);
        return this;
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

    public List<Integer> getColorValues() {
        return colorValues;
    }
}
