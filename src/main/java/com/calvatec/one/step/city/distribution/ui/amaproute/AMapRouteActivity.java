/*
 * Shows a planned route from the device's current position to a destination passed in the intent,
 * and can hand the trip to the external AMap app. initView reads the destination and the delivery
 * mode, then search sends one asynchronous RouteSearch query chosen by dispatching_type. The
 * matching callback keeps the first returned path in route (or in path for trucks), draws it with
 * an overlay and calls setMapCamera to show distance, time and the previous/next buttons.
 * nodeClick then walks the steps of that path through nodeIndex, moving the camera and a single
 * marker to each step. The MapView lifecycle is forwarded from the activity's own callbacks.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.RoutePara;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.TruckStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.ui.amaproute.overlay.BusRouteOverlay;
import com.calvatec.one.step.city.distribution.ui.amaproute.overlay.DrivingRouteOverlay;
import com.calvatec.one.step.city.distribution.ui.amaproute.overlay.RideRouteOverlay;
import com.calvatec.one.step.city.distribution.ui.amaproute.overlay.RouteOverlay;
import com.calvatec.one.step.city.distribution.ui.amaproute.overlay.TruckRouteColorfulOverLay;
import com.calvatec.one.step.city.distribution.ui.amaproute.overlay.WalkRouteOverlay;
import com.calvatec.one.step.city.distribution.ui.amaproute.utils.AMapUtil;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

/**
 * 调起高德地图进行导航
 */

public class AMapRouteActivity extends BaseActivity implements AMap.OnMapClickListener,
        RouteSearch.OnTruckRouteSearchListener, AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        RouteSearch.OnRouteSearchListener {

    /**
     * Filled in by AMapRouteActivity$$ViewBinder along with ll_back, tv_time and tv_distance.
     */
    @Bind(R.id.oder_details_bd)
    Button oder_details_bd;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    Button mBtnPre = null;        //上一个节点
    Button mBtnNext = null;        //下一个节点
    /**
     * -1 means no step is selected yet. setMapCamera resets it to -1 for each new route, and the
     * pre/next steps in nodeClick keep it within 0..getNodeSize()-1.
     */
    int nodeIndex = -1;            //节点索引,供浏览节点时使用
    /**
     * Holds the first path of the latest walk, ride or drive result. Truck results go into path
     * instead, and the node helpers read one or the other depending on dispatching_type.
     */
    Path route = null;
    TruckPath path = null;
    RouteOverlay routeOverlay = null;
    MapView mMapView = null;
    AMap mAmap = null;
    RouteSearch mSearch = null;
    /**
     * Compared as a string. "1", "3" and "4" have their own branches, and every other value, the
     * default "2" included, is handled as riding in search and in the node helpers.
     */
    private String dispatching_type = "2";//配送类型（1:步行；2:骑行；3:驾车；4:卡车）
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_distance)
    TextView tv_distance;

    private LatLonPoint startPoint;//出发点(定位当前位置)
    private LatLng latLng;
    private Marker marker;
    private MarkerOptions markerOption;

    /**
     * These are the destination coordinates parsed from the intent. The start values stay as
     * strings and are parsed only when the navigation button is pressed.
     */
    private double logi;
    private double lati;
    private String logi_start;
    private String lati_start;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Relies on mMapView already being assigned, and in this class that happens only in
        // initView.
        mMapView.onCreate(bundle);
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.map);
        setTitle("路线规划功能");
        mAmap = mMapView.getMap();

        mAmap.setMyLocationStyle(new MyLocationStyle()
                .myLocationType(5));

        UiSettings uiSettings = mAmap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);//滚动手势
        uiSettings.setZoomGesturesEnabled(true);//缩放手势
        uiSettings.setTiltGesturesEnabled(true);//倾斜手势
        uiSettings.setRotateGesturesEnabled(true);//旋转手势

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 开启定位
        initlocal();

        // The buttons stay hidden until a route has been drawn; setMapCamera makes them visible.
        mBtnPre = (Button) findViewById(R.id.pre);
        mBtnNext = (Button) findViewById(R.id.next);
        mBtnPre.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);

        mAmap.setOnMapClickListener(this);
        // Both listeners are registered on the same RouteSearch. Walk, ride and drive results
        // arrive through the OnRouteSearchListener callbacks, and truck results arrive in
        // onTruckRouteSearched.
        mSearch = new RouteSearch(this);
        mSearch.setRouteSearchListener(this);
        mSearch.setOnTruckRouteSearchListener(this);

        Bundle bundle = getIntent().getExtras();
        // lati and logi must be present as numeric strings: a missing key yields "" and
        // Double.parseDouble throws NumberFormatException. Missing start keys default to "", which
        // the navigation button treats as having no start point.
        if (bundle != null) {
            lati = Double.parseDouble(bundle.getString("lati", ""));
            logi = Double.parseDouble(bundle.getString("logi", ""));
            dispatching_type = bundle.getString("dispatching_type", "2");
            lati_start = bundle.getString("lati_start", "");
            logi_start = bundle.getString("logi_start", "");
        }
        Log.e("dispatching_type", "dispatching_type==============>" + dispatching_type);
        Log.i("---getBDL---", lati + ";;" + logi+";;"+lati_start + ";;" + logi_start);
        search(lati, logi);

        //调起第三方高德地图导航
        oder_details_bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty lati_start selects the start-to-destination route in the AMap app,
                // and logi_start must then be numeric too. An empty lati_start opens plain
                // navigation to the destination.
                if (!lati_start.equals("")) {   //有配送点   具体路线
                    setUpAMapAPPByMine(Double.parseDouble(lati_start), Double.parseDouble(logi_start), lati, logi);
                } else {    //无具体路线
                    setUpAMapAPPByMine(lati, logi);
                }
            }
        });
    }

    /**
     * 定位自己
     */
    private void initlocal() {
        mAmap.setMyLocationEnabled(true);// 可触发定位并显示定位层
    }

    /**
     * 开始搜索路径规划方案
     */
    public void search(double lat, double lon) {
        // Clearing route first makes nodeClick ignore presses outside truck mode while the new
        // query is pending. The buttons are hidden for the same reason.
        route = null;
        //隐藏导航进度上一条，下一条
        mBtnPre.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);
        //清除地图上的marker和polyline
        mAmap.clear();// 清理地图上的所有覆盖物
        // Both coordinates must be strictly positive. A 0 or negative value from App for either
        // one counts as no fix: a toast is shown and no query is sent, so the map stays empty and
        // the buttons stay hidden.
        if (!(App.getApp().getLatitudeDouble() > 0 && App.getApp().getLongitudeDouble() > 0)) {
            ToastUtils.showSingleToast("定位失败，请打开GPS提高定位！");
            Log.e("BBB", "222");
            return;
        }
        startPoint = new LatLonPoint(App.getApp().getLatitudeDouble(), App.getApp().getLongitudeDouble());

        LatLonPoint endPoint = new LatLonPoint(lat, lon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo( startPoint, endPoint);

        // The default label sits before case "4", but Java still matches "4" to its own case; any
        // other value, "2" included, falls to the ride query. Each query is asynchronous, and its
        // result comes back through the matching on...RouteSearched callback.
        switch (dispatching_type) {
            case "3"://驾车
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault,
                        null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                mSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
                break;
            case "1"://步行
                RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
                mSearch.calculateWalkRouteAsyn(walkRouteQuery);// 异步路径规划步行模式查询
                break;
            default://骑行
                RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                mSearch.calculateRideRouteAsyn(rideRouteQuery);
                break;
            case "4"://卡车
                RouteSearch.TruckRouteQuery truckRouteQuery = new RouteSearch.TruckRouteQuery(fromAndTo,
                        0, null, 0);
                mSearch.calculateTruckRouteAsyn(truckRouteQuery);
                break;
        }
        Log.e("BBB", "111");
    }

    /**
     * Moves through the route's steps for a view whose id is pre or next, and does nothing until
     * the current mode's path is stored. From nodeIndex -1, next goes to step 0 and pre is
     * ignored. next stops at the last step and pre stops at step 0. Example with 3 steps: four
     * next presses give 0, 1, 2, then a return with no camera move; pre then gives 1, then 0, then
     * stays.
     */
    public void nodeClick(View v) {
        if ("4".equals(dispatching_type) ? (path == null || path.getSteps() == null || path.getSteps().isEmpty())
                : (route == null || route.getPolyline() == null)) {
            return;
        }
        if (nodeIndex == -1 && v.getId() == R.id.pre) return;
        if (v.getId() == R.id.next) {
            if (nodeIndex < getNodeSize() - 1) {
                nodeIndex++;
            } else {
                return;
            }
        } else if (v.getId() == R.id.pre) {
            if (nodeIndex > 0) {
                nodeIndex--;
            } else {
                return;
            }
        }
        // Reads the first polyline point of the selected step; getNodeTitle uses the same
        // nodeIndex.
        LatLng nodeLocation = AMapUtil.convertToLatLng(getNodeLocation(nodeIndex));
        String nodeTitle = getNodeTitle();
        if (nodeLocation == null || nodeTitle == null) {
            return;
        }
        // Jumps without animation to the step at zoom 19 with 30° tilt and 30° bearing. It then
        // replaces any previous marker with one titled by the step's instruction.
        changeCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        nodeLocation, 19, 30, 30)));
        addMarkersToMap(nodeLocation, nodeTitle);
    }

    /**
     * Returns the first point of step index in the current mode's path, casting route to the path
     * type that search asked for. If the index is past the end or the step has no points, it falls
     * back to the latitude and longitude reported by App.getAppContext().
     */
    private LatLonPoint getNodeLocation(int index) {
        switch (dispatching_type) {
            case "3":
                if (index < ((DrivePath) route).getSteps().size() && ((DriveStep) ((DrivePath) route).getSteps().get(index)).getPolyline() != null
                        && !((DriveStep) ((DrivePath) route).getSteps().get(index)).getPolyline().isEmpty()) {
                    return ((DriveStep) ((DrivePath) route).getSteps().get(index)).getPolyline().get(0);
                }
                break;
            case "1":
                if (index < ((WalkPath) route).getSteps().size() && ((WalkStep) ((WalkPath) route).getSteps().get(index)).getPolyline() != null
                        && !((WalkStep) ((WalkPath) route).getSteps().get(index)).getPolyline().isEmpty()) {
                    return ((WalkStep) ((WalkPath) route).getSteps().get(index)).getPolyline().get(0);
                }
                break;
            case "4":
                if (index < path.getSteps().size() && path.getSteps().get(index).getPolyline() != null && !path.getSteps().get(index).getPolyline().isEmpty()) {
                    return path.getSteps().get(index).getPolyline().get(0);
                }
                break;
            default:
                if (index < ((RidePath) route).getSteps().size() && ((RideStep) ((RidePath) route).getSteps().get(index)).getPolyline() != null
                        && !((RideStep) ((RidePath) route).getSteps().get(index)).getPolyline().isEmpty()) {
                    return ((RideStep) ((RidePath) route).getSteps().get(index)).getPolyline().get(0);
                }
                break;
        }
        return new LatLonPoint(App.getAppContext().getLatitudeDouble(),App.getAppContext().getLongitudeDouble());
    }

    /**
     * Gives the step count of the stored path. route must already hold the path type that matches
     * dispatching_type, because the cast is chosen from that string; for "4" it reads path
     * instead.
     */
    private int getNodeSize() {
        switch (dispatching_type) {
            case "3":
                return ((DrivePath) route).getSteps().size();
            //步行模式
            case "1":
                return ((WalkPath) route).getSteps().size();
            //卡车模式
            case "4":
                return path.getSteps().size();
            default://骑行模式
                return ((RidePath) route).getSteps().size();
        }
    }

    /**
     * Gives the instruction text of the step at nodeIndex, read from the same path that
     * getNodeLocation used.
     */
    private String getNodeTitle() {
        String instruction;
        switch (dispatching_type) {
            case "3":
                instruction = ((DriveStep) ((DrivePath) route).getSteps().get(nodeIndex)).getInstruction();
                break;
            case "1":
                instruction = ((WalkStep) ((WalkPath) route).getSteps().get(nodeIndex)).getInstruction();
                break;
            case "4":
                instruction = ((TruckStep) path.getSteps().get(nodeIndex)).getInstruction();
                break;
            default:
                instruction = ((RideStep) ((RidePath) route).getSteps().get(nodeIndex)).getInstruction();
                break;
        }
        return instruction;
    }

    private void changeCamera(CameraUpdate update) {
        mAmap.moveCamera(update);
    }

    /**
     * Keeps at most one node marker: the previous one is destroyed before a new marker with hue
     * 210 is added. Its info window opens immediately to show the step title.
     */
    private void addMarkersToMap(LatLng latlng, String title) {
        if (marker != null) {
            marker.destroy();
        }
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                .position(latlng);
        markerOption.title(title);
        marker = mAmap.addMarker(markerOption);
        marker.showInfoWindow();

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Tapping the map removes the current node marker. nodeIndex is unchanged, so the next pre or
     * next press continues from the same step.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (marker != null) {
            marker.destroy();
        }
    }

    /**
     * Like the other result callbacks, this draws a route only for status 1000 with a non-empty
     * path list. It clears the map, keeps the first path, draws and fits its overlay, then calls
     * setMapCamera to update the labels and buttons.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        if (busRouteResult == null || i != 1000) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (i == 1000) {
            if (busRouteResult != null && busRouteResult.getPaths() != null) {
                if (busRouteResult.getPaths().size() > 0) {
                    mAmap.clear();
                    route = busRouteResult.getPaths().get(0);
                    if (route == null) {
                        return;
                    }
                    routeOverlay = new BusRouteOverlay(this, mAmap, (BusPath) route,
                            busRouteResult.getStartPos(),
                            busRouteResult.getTargetPos());
                    routeOverlay.removeFromMap();
                    ((BusRouteOverlay) routeOverlay).addToMap();
                    routeOverlay.zoomToSpan();
                    //设置相机监听
                    setMapCamera();
                } else {
                    Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the first truck path in path rather than in route, because nodeClick and the node
     * helpers read trucks from path.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int i) {
        if (truckRouteRestult == null||i != 1000) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (i == 1000) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths() != null) {
                if (truckRouteRestult.getPaths().size() > 0) {
                    mAmap.clear();// 清理地图上的所有覆盖物
                    path = truckRouteRestult.getPaths().get(0);
                    if (path == null) {
                        return;
                    }
                    routeOverlay = new TruckRouteColorfulOverLay(this, mAmap, path, truckRouteRestult.getStartPos(),
                            truckRouteRestult.getTargetPos(), null);
                    routeOverlay.removeFromMap();
                    ((TruckRouteColorfulOverLay) routeOverlay).setIsColorfulline(true);//用颜色展示交通拥堵情况
                    ((TruckRouteColorfulOverLay) routeOverlay).addToMap();
                    routeOverlay.zoomToSpan();
                    //设置相机监听
                    setMapCamera();
                } else {
                    Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the drive result in route as a DrivePath, which getNodeLocation, getNodeSize and
     * getNodeTitle cast back to when dispatching_type is "3".
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        if (driveRouteResult == null||i != 1000) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mAmap.clear();// 清理地图上的所有覆盖物
                    route = driveRouteResult.getPaths().get(0);
                    if (route == null) {
                        return;
                    }
                    routeOverlay = new DrivingRouteOverlay(this, mAmap, (DrivePath) route, driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    routeOverlay.removeFromMap();
                    ((DrivingRouteOverlay) routeOverlay).setIsColorfulline(true);//用颜色展示交通拥堵情况
                    ((DrivingRouteOverlay) routeOverlay).addToMap();
                    routeOverlay.zoomToSpan();
                    //设置相机监听
                    setMapCamera();
                } else {
                    Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the walk result in route for the "1" branches of the node helpers. Unlike the drive
     * and truck overlays, no traffic colouring is set.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        if (walkRouteResult == null||i != 1000) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (i == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    mAmap.clear();
                    route = walkRouteResult.getPaths().get(0);
                    if (route == null) {
                        return;
                    }
                    routeOverlay = new WalkRouteOverlay(this, mAmap, (WalkPath) route, walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    routeOverlay.removeFromMap();
                    ((WalkRouteOverlay) routeOverlay).addToMap();
                    routeOverlay.zoomToSpan();
                    //设置相机监听
                    setMapCamera();
                } else {
                    Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the ride result in route for the default branches of the node helpers, which any
     * dispatching_type other than "1", "3" or "4" reads.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        if (rideRouteResult == null||i != 1000) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (i == 1000) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    mAmap.clear();
                    route = rideRouteResult.getPaths().get(0);
                    if (route == null) {
                        return;
                    }
                    routeOverlay = new RideRouteOverlay(this, mAmap, (RidePath) route,
                            rideRouteResult.getStartPos(),
                            rideRouteResult.getTargetPos());
                    routeOverlay.removeFromMap();
                    ((RideRouteOverlay) routeOverlay).addToMap();
                    routeOverlay.zoomToSpan();
                    //设置相机监听
                    setMapCamera();
                } else {
                    Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 设置相机位置到规划路线
     */
    private void setMapCamera() {
        // Resetting nodeIndex to -1 makes the first next press show step 0 of the new route.
        nodeIndex = -1;
        mBtnPre.setVisibility(View.VISIBLE);
        mBtnNext.setVisibility(View.VISIBLE);
        mAmap.setOnMarkerClickListener(this);
        //导航距离(米)
        int distance = (int) ("4".equals(dispatching_type) ? path.getDistance() : route.getDistance());
        //导航时间
        int time = (int) ("4".equals(dispatching_type) ? path.getDuration() : route.getDuration());

        tv_distance.setText(AMapUtil.getFriendlyLength(distance));
        tv_time.setText(AMapUtil.getFriendlyTime(time));

        // Shorter routes get a closer view: below 500 gives 19, below 1000 gives 18, below 3000
        // gives 17, below 5000 gives 16, and anything else stays 15. For example, 2500 m fails the
        // first two tests and gets 17, while 6000 m keeps 15.
        float targetZoom = 15f;
        if (distance < 500) {
            targetZoom = 19f;
        } else if (distance < 1000) {
            targetZoom = 18f;
        } else if (distance < 3000) {
            targetZoom = 17f;
        }else if (distance < 5000) {
            targetZoom = 16f;
        }
        final float zoom = targetZoom;
        // Centres on the route's first point: for trucks the first point of the first step,
        // otherwise the first point of route's polyline. If that list is empty, get(0) throws
        // IndexOutOfBoundsException.
        final LatLng nodeLocation = AMapUtil.convertToLatLng(("4".equals(dispatching_type) ? path.getSteps().get(0).getPolyline() : route.getPolyline()).get(0));
        Log.e("nodeLocation====>", nodeLocation.latitude + "  " + nodeLocation.longitude);
        final CameraPosition cameraPosition;
        cameraPosition = new CameraPosition(nodeLocation,
                zoom, 30, 30);
        // The animation is posted 200 ms later, so it is issued after the zoomToSpan call the
        // result callback made just before calling this method. tv_time only serves as the host
        // for the delayed post.
        tv_time.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }, 200);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs each activity lifecycle call passed on to it. These overrides do that
        // after calling the superclass.
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state into the bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.amap_route_activity;
    }

    /**
     * Opens the external AMap app with a route from the given start to the destination. Modes "3"
     * and "4" use driving; every other mode, riding included, uses walking. If the call throws
     * AMapException, its message is shown as a toast and getLatestAMapApp is called with the
     * application context.
     */
    void setUpAMapAPPByMine(double startLatitude, double startLongitude, double toLatitude, double toLongitude) {
        try {
            RoutePara routePara = new RoutePara();
            routePara.setStartPoint(new LatLng(startLatitude, startLongitude));
            routePara.setEndPoint(new LatLng(toLatitude, toLongitude));
            if ("3".equals(dispatching_type) || "4".equals(dispatching_type)) {
                AMapUtils.openAMapDrivingRoute(routePara, this);
            } else {
                AMapUtils.openAMapWalkingRoute(routePara, this);
            }
        } catch (AMapException e) {
            ToastUtils.showSingleToast(e.getErrorMessage());
            AMapUtils.getLatestAMapApp(getApplicationContext());
        }
    }

    /**
     * This variant sends only a target point for navigation and is used when no start coordinates
     * came with the intent. It handles AMapException the same way as the route variant.
     */
    void setUpAMapAPPByMine(double toLatitude, double toLongitude) {
        try {
            NaviPara naviPara = new NaviPara();
            naviPara.setTargetPoint(new LatLng(toLatitude, toLongitude));
            AMapUtils.openAMapNavi(naviPara, this);
        } catch (AMapException e) {
            ToastUtils.showSingleToast(e.getErrorMessage());
            AMapUtils.getLatestAMapApp(getApplicationContext());
        }
    }

}
