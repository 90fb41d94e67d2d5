// Stand-in for the AMap 3D map SDK class com.amap.api.maps.AMapUtils (the served SDK needs a native renderer).
// Distances are computed here; routes and navigation are handed to the AMap app through its URI intents.
package com.amap.api.maps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.RoutePara;

import java.util.Locale;

public final class AMapUtils {
    /** Package of the AMap app. */
    static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final double EARTH_RADIUS_M = 6371008.8d;

    private AMapUtils() {
    }

    /** Great-circle (haversine) distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * EARTH_RADIUS_M * Math.asin(Math.min(1d, Math.sqrt(h))));
    }

    /** Opens a public-transport route from start to end in the AMap app. */
    public static void openAMapTransitRoute(RoutePara para, Context context) throws AMapException {
        openAMapRoute(para, context, 1);
    }

    /** Opens a driving route from start to end in the AMap app. */
    public static void openAMapDrivingRoute(RoutePara para, Context context) throws AMapException {
        openAMapRoute(para, context, 0);
    }

    /** Opens a walking route from start to end in the AMap app. */
    public static void openAMapWalkingRoute(RoutePara para, Context context) throws AMapException {
        openAMapRoute(para, context, 2);
    }

    /** t is the AMap app's route mode: 0 driving, 1 public transport, 2 walking. */
    private static void openAMapRoute(RoutePara para, Context context, int t) throws AMapException {
        if (para == null || para.getStartPoint() == null || para.getEndPoint() == null) {
            throw new AMapException(AMapException.ILLEGAL_ARGUMENT);
        }
        LatLng s = para.getStartPoint(), e = para.getEndPoint();
        String uri = String.format(Locale.US,
                "amapuri://route/plan/?sourceApplication=%s&slat=%f&slon=%f&dlat=%f&dlon=%f&dev=0&t=%d",
                Uri.encode(appName(context)), s.latitude, s.longitude, e.latitude, e.longitude, t);
        startAMap(context, uri);
    }

    /** Opens turn-by-turn navigation to the target in the AMap app; the app picks the start. */
    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        if (para == null || para.getTargetPoint() == null) {
            throw new AMapException(AMapException.ILLEGAL_ARGUMENT);
        }
        LatLng t = para.getTargetPoint();
        String uri = String.format(Locale.US, "androidamap://navi?sourceApplication=%s&lat=%f&lon=%f&dev=0&style=2",
                Uri.encode(appName(context)), t.latitude, t.longitude);
        startAMap(context, uri);
    }

    /** Opens the AMap app's page in an app store, or the AMap site when no store is there. */
    public static void getLatestAMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AMAP_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException noStore) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amap.com/"));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // nothing on the device can show it
            }
        }
    }

    private static void startAMap(Context context, String uri) throws AMapException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(AMAP_PACKAGE);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new AMapException(AMapException.AMAP_NOT_INSTALLED);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new AMapException(AMapException.AMAP_NOT_INSTALLED);
        }
    }

    private static String appName(Context context) {
        PackageManager pm = context.getPackageManager();
        CharSequence label = context.getApplicationInfo().loadLabel(pm);
        return label == null ? context.getPackageName() : label.toString();
    }
}
