// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.Marker (the served SDK needs a native renderer).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** A marker that lives on an AMap until it is removed. */
public final class Marker {
    private final AMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
    }

    /** Takes the marker off its map. */
    public void remove() {
        infoWindowShown = false;
        map.removeMarker(this);
    }

    /** Takes the marker off its map for good. */
    public void destroy() {
        remove();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        map.refresh();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        map.refresh();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
