// Stand-in for the AMap 3D map SDK class com.amap.api.maps.AMap (the served SDK needs a native renderer, a location
// device and online map tiles). This map keeps its markers, polylines, camera and my-location fix and MapView draws
// them on a plain background (Web Mercator, flat and north-up).
package com.amap.api.maps;

import android.animation.ValueAnimator;
import android.location.Location;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; false lets the map show the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** A whole info window for the marker, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents of the default frame, or null for the default title/snippet window. */
        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final long ANIMATION_MS = 250L;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /** Tiananmen, zoom 10: where a fresh map looks until it is told otherwise. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10f, 0f, 0f);
    /** A bounds update made before the view had a size; applied once it has one. */
    private CameraUpdate pendingUpdate;
    private ValueAnimator animator;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private AMapLocationClient locationClient;
    private Location myLocation;
    private boolean hadFix;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            myLocationStyle = style;
        }
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /**
     * Shows the my-location layer: fixes come from an AMapLocationClient (Android's own providers) and, depending
     * on the style's type, move the camera to the fix.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (enabled) {
            hadFix = false;
            locationClient = new AMapLocationClient(view.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(2000L);
            option.setNeedAddress(false);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(myLocationListener);
            locationClient.startLocation();
        } else {
            stopLocation();
            myLocation = null;
            view.invalidate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last fix of the my-location layer, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    private final AMapLocationListener myLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (!myLocationEnabled || location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                return;
            }
            myLocation = location;
            int type = myLocationStyle.getMyLocationType();
            boolean center = type == MyLocationStyle.LOCATION_TYPE_LOCATE ? !hadFix : myLocationStyle.centersOnFix();
            hadFix = true;
            if (center) {
                moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(location.getLatitude(), location.getLongitude()),
                        camera.zoom, camera.tilt, camera.bearing)));
            } else {
                view.invalidate();
            }
        }
    };

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** Removes every marker and polyline; the my-location layer stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** Called by Marker.remove. */
    public void removeMarker(Marker marker) {
        if (markers.remove(marker)) view.invalidate();
    }

    /** Called by Polyline.remove. */
    public void removePolyline(Polyline polyline) {
        if (polylines.remove(polyline)) view.invalidate();
    }

    /** Called by markers and polylines whose look changed. */
    public void refresh() {
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        CameraPosition target = resolve(update);
        if (target != null) {
            camera = target;
            view.invalidate();
        }
    }

    /** Moves the camera in a short animation; the camera ends exactly on the update's position. */
    public void animateCamera(CameraUpdate update) {
        cancelAnimation();
        final CameraPosition target = resolve(update);
        if (target == null) return;
        final CameraPosition start = camera;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                camera = f >= 1f ? target : new CameraPosition(
                        new LatLng(start.target.latitude + (target.target.latitude - start.target.latitude) * f,
                                start.target.longitude + (target.target.longitude - start.target.longitude) * f),
                        start.zoom + (target.zoom - start.zoom) * f,
                        start.tilt + (target.tilt - start.tilt) * f,
                        start.bearing + (target.bearing - start.bearing) * f);
                view.invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** The position an update leads to, or null when it fits bounds and the view has no size yet (kept pending). */
    private CameraPosition resolve(CameraUpdate update) {
        if (update.position != null) {
            pendingUpdate = null;
            CameraPosition p = update.position;
            return new CameraPosition(p.target, clampZoom(p.zoom), Math.max(0f, Math.min(45f, p.tilt)), p.bearing);
        }
        int w = view.getWidth() - 2 * update.padding;
        int h = view.getHeight() - 2 * update.padding;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            pendingUpdate = update;
            return null;
        }
        pendingUpdate = null;
        LatLngBounds b = update.bounds;
        double x1 = worldX(b.southwest.longitude, 0), x2 = worldX(b.northeast.longitude, 0);
        double y1 = worldY(b.northeast.latitude, 0), y2 = worldY(b.southwest.latitude, 0);
        double dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1);
        float zoom = MAX_ZOOM;
        if (dx > 0 || dy > 0) {
            double zx = dx > 0 ? log2(Math.max(1, w) / dx) : MAX_ZOOM;
            double zy = dy > 0 ? log2(Math.max(1, h) / dy) : MAX_ZOOM;
            zoom = (float) Math.min(zx, zy);
        }
        LatLng center = new LatLng(latitudeOf((y1 + y2) / 2, 0), longitudeOf((x1 + x2) / 2, 0));
        return new CameraPosition(center, clampZoom(zoom), camera.tilt, camera.bearing);
    }

    /** Called by MapView when its size changes. */
    void onViewSized() {
        if (pendingUpdate != null) {
            moveCamera(pendingUpdate);
        }
    }

    /** Called by MapView. */
    void onResume() {
        if (locationClient != null && myLocationEnabled) locationClient.startLocation();
    }

    /** Called by MapView. */
    void onPause() {
        if (locationClient != null) locationClient.stopLocation();
    }

    /** Called by MapView. */
    void onDestroy() {
        cancelAnimation();
        stopLocation();
        myLocationEnabled = false;
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myLocationListener);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    // ---- state read by MapView ----

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    OnMapClickListener mapClickListener() {
        return onMapClickListener;
    }

    OnMarkerClickListener markerClickListener() {
        return onMarkerClickListener;
    }

    void setCameraDirect(CameraPosition position) {
        cancelAnimation();
        camera = new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
        view.invalidate();
    }

    // ---- projection (Web Mercator; a tile is 256 dp wide at zoom 0) ----

    double worldSize(float zoom) {
        return 256d * view.getResources().getDisplayMetrics().density * Math.pow(2d, zoom);
    }

    double worldX(double longitude, float zoom) {
        return (longitude + 180d) / 360d * worldSize(zoom);
    }

    double worldY(double latitude, float zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return (0.5d - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
    }

    double longitudeOf(double worldX, float zoom) {
        return worldX / worldSize(zoom) * 360d - 180d;
    }

    double latitudeOf(double worldY, float zoom) {
        double n = Math.PI - 2 * Math.PI * worldY / worldSize(zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Screen position of a point in the view, for the current camera. */
    float[] toScreen(LatLng point) {
        float zoom = camera.zoom;
        double cx = worldX(camera.target.longitude, zoom), cy = worldY(camera.target.latitude, zoom);
        return new float[]{
                (float) (view.getWidth() / 2d + worldX(point.longitude, zoom) - cx),
                (float) (view.getHeight() / 2d + worldY(point.latitude, zoom) - cy)};
    }

    /** The point under a screen position of the view, for the current camera. */
    LatLng fromScreen(float x, float y) {
        float zoom = camera.zoom;
        double wx = worldX(camera.target.longitude, zoom) + x - view.getWidth() / 2d;
        double wy = worldY(camera.target.latitude, zoom) + y - view.getHeight() / 2d;
        return new LatLng(latitudeOf(wy, zoom), longitudeOf(wx, zoom));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2d);
    }
}
