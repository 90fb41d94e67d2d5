// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Polyline (the served SDK needs a native renderer).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/** A line that lives on an AMap until it is removed. */
public final class Polyline {
    private final AMap map;
    private final List<LatLng> points;
    private int color;
    private float width;
    private boolean visible;
    private final List<Integer> colorValues;

    /** Made by AMap.addPolyline. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.visible = options.isVisible();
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

    public void setColor(int color) {
        this.color = color;
        map.refresh();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        map.refresh();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.refresh();
    }

    /** Per-segment colours, or null for one colour. */
    public List<Integer> getColorValues() {
        return colorValues;
    }
}
