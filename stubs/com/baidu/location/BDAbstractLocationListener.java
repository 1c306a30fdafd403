/*
 * Stand-in for Baidu location's com.baidu.location.BDAbstractLocationListener (Baidu Location SDK,
 * not served by any registry): receives the location results of a LocationClient.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
