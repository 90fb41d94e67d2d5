// Stand-in for the AMap 3D map SDK class com.amap.api.maps.MapView (the served SDK needs a native renderer and
// online map tiles). A FrameLayout that keeps its children and draws its AMap's polylines, markers, info windows and
// my-location fix over a plain background; drag pans and pinch zooms when UiSettings allows.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each onDraw rebuilds the marker and info-window hit rectangles that tap tests against, so a tap
 * only finds what the last draw placed on screen. Camera tilt and bearing are carried through
 * gestures, saved and restored but never applied when drawing, so the view stays flat and
 * north-up, unlike the AMap SDK, which shows tilted and rotated maps.
 */
public class MapView extends FrameLayout {
    private static final String STATE_PREFIX = "com.amap.api.maps.MapView.camera.";

    private final AMap map;
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where each marker and each shown info window was last drawn, for taps. */
    private final Map<Marker, RectF> markerRects = new IdentityHashMap<>();
    private final Map<Marker, RectF> infoRects = new IdentityHashMap<>();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean scaled;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(14 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!map.getUiSettings().isZoomGesturesEnabled()) return false;
                scaled = true;
                CameraPosition c = map.getCameraPosition();
                float zoom = c.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2d));
                map.setCameraDirect(new CameraPosition(c.target, zoom, c.tilt, c.bearing));
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PREFIX + "lat")) {
            map.setCameraDirect(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(STATE_PREFIX + "lat"),
                            savedInstanceState.getDouble(STATE_PREFIX + "lng")),
                    savedInstanceState.getFloat(STATE_PREFIX + "zoom"),
                    savedInstanceState.getFloat(STATE_PREFIX + "tilt"),
                    savedInstanceState.getFloat(STATE_PREFIX + "bearing")));
        }
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    /** Stops the my-location updates and animations of the map. */
    public void onDestroy() {
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        CameraPosition c = map.getCameraPosition();
        outState.putDouble(STATE_PREFIX + "lat", c.target.latitude);
        outState.putDouble(STATE_PREFIX + "lng", c.target.longitude);
        outState.putFloat(STATE_PREFIX + "zoom", c.zoom);
        outState.putFloat(STATE_PREFIX + "tilt", c.tilt);
        outState.putFloat(STATE_PREFIX + "bearing", c.bearing);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onViewSized();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        drawPolylines(canvas);
        drawMyLocation(canvas);
        drawMarkers(canvas);
    }

    private void drawPolylines(Canvas canvas) {
        for (Polyline line : map.polylines()) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) continue;
            linePaint.setStrokeWidth(line.getWidth());
            List<Integer> colors = line.getColorValues();
            float[] prev = map.toScreen(points.get(0));
            if (colors == null || colors.isEmpty()) {
                Path path = new Path();
                path.moveTo(prev[0], prev[1]);
                for (int i = 1; i < points.size(); i++) {
                    float[] p = map.toScreen(points.get(i));
                    path.lineTo(p[0], p[1]);
                }
                linePaint.setColor(line.getColor());
                canvas.drawPath(path, linePaint);
            } else {
                for (int i = 1; i < points.size(); i++) {
                    float[] p = map.toScreen(points.get(i));
                    linePaint.setColor(colors.get(Math.min(i - 1, colors.size() - 1)));
                    canvas.drawLine(prev[0], prev[1], p[0], p[1], linePaint);
                    prev = p;
                }
            }
        }
    }

    private void drawMyLocation(Canvas canvas) {
        Location fix = map.getMyLocation();
        if (fix == null) return;
        float[] p = map.toScreen(new LatLng(fix.getLatitude(), fix.getLongitude()));
        if (fix.hasAccuracy()) {
            double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(fix.getLatitude()))
                    / map.worldSize(map.getCameraPosition().zoom);
            fillPaint.setColor(0x220A84FF);
            canvas.drawCircle(p[0], p[1], (float) (fix.getAccuracy() / metresPerPixel), fillPaint);
        }
        fillPaint.setColor(Color.WHITE);
        canvas.drawCircle(p[0], p[1], 8 * density, fillPaint);
        fillPaint.setColor(0xFF0A84FF);
        canvas.drawCircle(p[0], p[1], 6 * density, fillPaint);
    }

    private void drawMarkers(Canvas canvas) {
        markerRects.clear();
        infoRects.clear();
        for (Marker marker : new ArrayList<>(map.markers())) {
            if (marker.getPosition() == null) continue;
            float[] p = map.toScreen(marker.getPosition());
            // Every marker is drawn as a default pin tinted by its icon's hue, whereas the AMap
            // SDK draws the icon's own bitmap.
            RectF rect = drawPin(canvas, p[0], p[1], marker.getIcon().getHue());
            markerRects.put(marker, rect);
            if (marker.isInfoWindowShown()) {
                infoRects.put(marker, drawInfoWindow(canvas, marker, rect));
            }
        }
    }

    /** A default pin whose tip is at (x, y); returns its bounds. */
    private RectF drawPin(Canvas canvas, float x, float y, float hue) {
        float r = 9 * density;
        float cy = y - 2.4f * r;
        fillPaint.setColor(Color.HSVToColor(new float[]{hue, 0.85f, 0.95f}));
        Path pin = new Path();
        pin.moveTo(x, y);
        pin.lineTo(x - r * 0.8f, cy + r * 0.6f);
        pin.lineTo(x + r * 0.8f, cy + r * 0.6f);
        pin.close();
        canvas.drawPath(pin, fillPaint);
        canvas.drawCircle(x, cy, r, fillPaint);
        fillPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, r * 0.4f, fillPaint);
        return new RectF(x - r, cy - r, x + r, y);
    }

    /** Draws the info window above the marker bounds; returns its bounds. */
    private RectF drawInfoWindow(Canvas canvas, Marker marker, RectF markerRect) {
        if (marker.getTitle() == null && marker.getSnippet() == null) return new RectF();
        float pad = 8 * density;
        float w = 0;
        for (String s : infoLines(marker)) w = Math.max(w, textPaint.measureText(s));
        w += 2 * pad;
        float h = infoLines(marker).size() * textPaint.getFontSpacing() + 2 * pad;
        float left = markerRect.centerX() - w / 2, bottom = markerRect.top - 2 * density;
        RectF rect = new RectF(left, bottom - h, left + w, bottom);
        fillPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, fillPaint);
        float y = rect.top + pad - textPaint.ascent();
        for (String s : infoLines(marker)) {
            canvas.drawText(s, rect.left + pad, y, textPaint);
            y += textPaint.getFontSpacing();
        }
        return rect;
    }

    private static List<String> infoLines(Marker marker) {
        List<String> lines = new ArrayList<>();
        if (marker.getTitle() != null) lines.add(marker.getTitle());
        if (marker.getSnippet() != null) lines.add(marker.getSnippet());
        return lines;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                scaled = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || scaled) return true;
                if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = map.getUiSettings().isScrollGesturesEnabled();
                }
                if (dragging) {
                    CameraPosition c = map.getCameraPosition();
                    LatLng target = map.fromScreen(getWidth() / 2f - (event.getX() - lastX),
                            getHeight() / 2f - (event.getY() - lastY));
                    map.setCameraDirect(new CameraPosition(target, c.zoom, c.tilt, c.bearing));
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && !scaled) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Info windows first, then markers (topmost first), then the map itself. */
    private void tap(float x, float y) {
        // A tap inside a shown info window is consumed here without calling any listener, whereas
        // the AMap SDK passes info-window taps to its OnInfoWindowClickListener.
        for (RectF r : infoRects.values()) {
            if (r.contains(x, y)) return;
        }
        List<Marker> markers = new ArrayList<>(map.markers());
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            RectF r = markerRects.get(marker);
            if (r != null && r.contains(x, y)) {
                AMap.OnMarkerClickListener l = map.markerClickListener();
                if (l == null || !l.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown()) marker.hideInfoWindow();
        }
        AMap.OnMapClickListener l = map.mapClickListener();
        if (l != null) l.onMapClick(map.fromScreen(x, y));
    }
}
