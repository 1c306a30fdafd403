package com.calvolio.andr.corelib.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位：每个实例一个百度 LocationClient，结果交给注册的监听
 */
public class LocationService {

    private final LocationClient locationClient;

    public LocationService(Context context) {
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void stop() {
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }
}
