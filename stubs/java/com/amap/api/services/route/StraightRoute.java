// Part of the stand-in for the AMap search SDK (com.amap.api.services.route): the route computed on the device in
// place of the online route service. It runs straight from each point to the next (start, waypoints, end); lengths
// are great-circle distances in metres, durations come from a plain speed per travel mode.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class StraightRoute {
    private static final double EARTH_RADIUS_M = 6371008.8d;

    /** Travel modes with their speed in metres per second and the verb of their instructions. */
    enum Mode {
        WALK(5d / 3.6d, "步行"),
        RIDE(15d / 3.6d, "骑行"),
        DRIVE(40d / 3.6d, "驾车"),
        TRUCK(30d / 3.6d, "驾驶货车");

        final double speed;
        final String verb;

        Mode(double speed, String verb) {
            this.speed = speed;
            this.verb = verb;
        }
    }

    static final class Leg {
        final String instruction;
        final float distance;
        final float duration;
        final List<LatLonPoint> points;

        Leg(String instruction, float distance, float duration, List<LatLonPoint> points) {
            this.instruction = instruction;
            this.distance = distance;
            this.duration = duration;
            this.points = points;
        }
    }

    final float distance;
    final long duration;
    final List<LatLonPoint> points;
    final List<Leg> legs;

    StraightRoute(Mode mode, LatLonPoint from, List<LatLonPoint> via, LatLonPoint to) {
        List<LatLonPoint> all = new ArrayList<>();
        all.add(from);
        if (via != null) {
            for (LatLonPoint p : via) {
                if (p != null) all.add(p);
            }
        }
        all.add(to);
        double total = 0;
        legs = new ArrayList<>();
        for (int i = 1; i < all.size(); i++) {
            double d = distance(all.get(i - 1), all.get(i));
            total += d;
            String goal = i == all.size() - 1 ? "终点" : "途经点" + i;
            String instruction = "沿直线" + mode.verb + "前往" + goal + "，" + friendlyLength(d);
            legs.add(new Leg(instruction, (float) d, (float) Math.round(d / mode.speed),
                    Arrays.asList(all.get(i - 1), all.get(i))));
        }
        distance = (float) total;
        duration = Math.round(total / mode.speed);
        points = all;
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1d, Math.sqrt(h)));
    }

    private static String friendlyLength(double metres) {
        return metres >= 1000 ? String.format(Locale.US, "%.1f公里", metres / 1000d) : Math.round(metres) + "米";
    }
}
