/*
 * Wraps one AMapLocationClient whose options are fixed in the constructor. A caller registers a
 * listener, then start and stop switch the repeated fixes on and off.
 */
package com.calvatec.one.step.city.distribution.service;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位封装：连续高精度定位，每 2 秒一次，带城市信息（BackgroundService 把每次结果写入 App）。
 */
public class LocationService {
    private final AMapLocationClient client;

    public LocationService(Context context) {
        // Uses the application context when there is one, so the client does not keep the context
        // passed in, such as an activity.
        client = new AMapLocationClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
        option.setInterval(2000);//定位间隔
        option.setOnceLocation(false);//连续定位
        option.setNeedAddress(true);//需要城市
        client.setLocationOption(option);
    }

    public void registerListener(AMapLocationListener listener) {
        // A null listener is ignored and leaves any earlier one in place.
        if (listener != null) {
            client.setLocationListener(listener);
        }
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }
}
