// Stand-in for the AMap search SDK class com.amap.api.services.route.RouteSearch (the served SDK calls an online
// route service). A route is computed on the device: straight from the start through any waypoints to the end (see
// StraightRoute), on a worker thread, and the result is posted to the main thread through the same listener
// callbacks with code 1000 (success) or 1901 (a start or end point is missing).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** Driving mode "fastest" (the only driving mode; a straight path has no alternatives). */
    public static final int DrivingDefault = 0;

    static final int CODE_SUCCESS = 1000;
    static final int CODE_INVALID_PARAMS = 1901;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public interface OnTruckRouteSearchListener {
        void onTruckRouteSearched(TruckRouteRestult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        /** Avoid polygons and the avoid road are kept; a straight path cannot go round them. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidPolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class TruckRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final int truckSize;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, int truckSize) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.truckSize = truckSize;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public int getTruckSize() {
            return truckSize;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener routeSearchListener;
    private OnTruckRouteSearchListener truckRouteSearchListener;

    /**
     * The context is ignored in this stub, while the SDK's RouteSearch uses it to reach its online
     * route service.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        routeSearchListener = listener;
    }

    public void setOnTruckRouteSearchListener(OnTruckRouteSearchListener listener) {
        truckRouteSearchListener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        // The query's mode is never passed on here. Start, end and waypoints alone give the
        // straight path, so every driving mode yields the same result, whereas the SDK sends the
        // mode to its service to pick the route.
        search(StraightRoute.Mode.DRIVE, query == null ? null : query.getFromAndTo(),
                query == null ? null : query.getPassedByPoints(), new Kind<DriveRouteResult>() {
                    @Override
                    public DriveRouteResult result(FromAndTo ft, StraightRoute r) {
                        return new DriveRouteResult(ft.getFrom(), ft.getTo(), Collections.singletonList(new DrivePath(r)));
                    }

                    @Override
                    public void deliver(DriveRouteResult result, int code) {
                        if (routeSearchListener != null) routeSearchListener.onDriveRouteSearched(result, code);
                    }
                });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        search(StraightRoute.Mode.WALK, query == null ? null : query.getFromAndTo(), null, new Kind<WalkRouteResult>() {
            @Override
            public WalkRouteResult result(FromAndTo ft, StraightRoute r) {
                return new WalkRouteResult(ft.getFrom(), ft.getTo(), Collections.singletonList(new WalkPath(r)));
            }

            @Override
            public void deliver(WalkRouteResult result, int code) {
                if (routeSearchListener != null) routeSearchListener.onWalkRouteSearched(result, code);
            }
        });
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        search(StraightRoute.Mode.RIDE, query == null ? null : query.getFromAndTo(), null, new Kind<RideRouteResult>() {
            @Override
            public RideRouteResult result(FromAndTo ft, StraightRoute r) {
                return new RideRouteResult(ft.getFrom(), ft.getTo(), Collections.singletonList(new RidePath(r)));
            }

            @Override
            public void deliver(RideRouteResult result, int code) {
                if (routeSearchListener != null) routeSearchListener.onRideRouteSearched(result, code);
            }
        });
    }

    /**
     * The result goes to the truck listener.
     */
    public void calculateTruckRouteAsyn(final TruckRouteQuery query) {
        // The truck query's mode and truck size are not read, so trucks of any size get the same
        // straight path, unlike the SDK, whose service plans truck routes with them.
        search(StraightRoute.Mode.TRUCK, query == null ? null : query.getFromAndTo(),
                query == null ? null : query.getPassedByPoints(), new Kind<TruckRouteRestult>() {
                    @Override
                    public TruckRouteRestult result(FromAndTo ft, StraightRoute r) {
                        return new TruckRouteRestult(ft.getFrom(), ft.getTo(), Collections.singletonList(new TruckPath(r)));
                    }

                    @Override
                    public void deliver(TruckRouteRestult result, int code) {
                        if (truckRouteSearchListener != null) truckRouteSearchListener.onTruckRouteSearched(result, code);
                    }
                });
    }

    /** What one kind of search makes of a straight route, and whom it tells. */
    private interface Kind<R> {
        R result(FromAndTo ft, StraightRoute route);

        void deliver(R result, int code);
    }

    private static boolean valid(FromAndTo ft) {
        return ft != null && ft.getFrom() != null && ft.getTo() != null;
    }

    /** Computes the route on a worker thread and delivers it on the main thread. */
    private <R> void search(final StraightRoute.Mode mode, final FromAndTo ft, final List<LatLonPoint> passedBy,
                            final Kind<R> kind) {
        // Each search here starts its own thread and always yields one path, while the SDK asks
        // its online service, which can return several.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final R result = valid(ft) ? kind.result(ft, new StraightRoute(mode, ft.getFrom(), passedBy, ft.getTo())) : null;
                final int code = result != null ? CODE_SUCCESS : CODE_INVALID_PARAMS;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        kind.deliver(result, code);
                    }
                });
            }
        }, "RouteSearch").start();
    }
}
