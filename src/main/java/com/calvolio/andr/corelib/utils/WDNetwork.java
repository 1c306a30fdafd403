/*
 * Reports the device's current connection as one of four kinds, read from the active network of
 * the system connectivity service; isWifiConnected is a shortcut over getNetworkType.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class WDNetwork {

    public enum NetWorkType {
        None, Wifi, Mobile, Other
    }

    public static NetWorkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, info stays null and the result is
        // None.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkType.None;
        }
        // A connected network of a type other than Wi-Fi or mobile, such as Ethernet, is reported
        // as Other.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetWorkType.Wifi;
            case ConnectivityManager.TYPE_MOBILE:
                return NetWorkType.Mobile;
            default:
                return NetWorkType.Other;
        }
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == NetWorkType.Wifi;
    }
}
