/*
 * Converts AMap search coordinates into map coordinates, and formats route lengths and durations
 * as Chinese display text.
 */
package com.calvatec.one.step.city.distribution.ui.amaproute.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德路线相关的转换和格式化
 */
public class AMapUtil {

    /**
     * 把搜索的坐标转成地图的坐标
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 把搜索的坐标集合转成地图的坐标集合
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        ArrayList<LatLng> lineShapes = new ArrayList<>();
        // A null list gives an empty list rather than null, and null points are dropped, so
        // callers can test isEmpty without checking for null.
        if (shapes == null) {
            return lineShapes;
        }
        for (LatLonPoint point : shapes) {
            LatLng latLng = convertToLatLng(point);
            if (latLng != null) {
                lineShapes.add(latLng);
            }
        }
        return lineShapes;
    }

    /**
     * 距离：不到 1 公里显示米（800米），否则保留一位小数显示公里（1.2公里）
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return lenMeter + "米";
        }
        // This counts tenths of a kilometre by integer division, so the value is cut off, not
        // rounded: 1250 gives 12 and "1.2公里", and 1999 gives "1.9公里".
        int tenths = lenMeter / 100;
        return (tenths / 10) + "." + (tenths % 10) + "公里";
    }

    /**
     * 时间：1小时20分钟、20分钟，不到 1 分钟显示秒
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            int hour = second / 3600;
            // Leftover seconds are dropped once the time reaches an hour: 3725 gives "1小时2分钟" and
            // 7200 gives "2小时0分钟".
            int minute = second % 3600 / 60;
            return hour + "小时" + minute + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }
}
