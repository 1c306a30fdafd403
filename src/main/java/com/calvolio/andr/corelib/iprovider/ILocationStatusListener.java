/*
 * Callbacks for showing or hiding a location label and receiving the province and coordinates.
 */
package com.calvolio.andr.corelib.iprovider;

/**
 * 定位服务状态回调
 */
public interface ILocationStatusListener {
    void showTvLocation(String location);
    void hideTvLocation();
    void setLocationInfo(String province, double lat , double lng);
}
