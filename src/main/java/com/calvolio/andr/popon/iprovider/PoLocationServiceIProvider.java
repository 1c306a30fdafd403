/*
 * Starts location updates through the Baidu location SDK and reports the first usable fix to the
 * registered ILocationStatusListener. isOpenBDLoaction creates the LocationService the first time
 * it is called and registers the shared locationListener on it. When a fix of type 161 or 66
 * yields a non-empty country/province/city string, the listener passes that text and the
 * coordinates on, then calls releaseLocationService to unregister and stop. Call
 * setLocationStatusListener before results arrive, because without a listener nothing is reported.
 * Every other outcome, and any exception, leads to hideTvLocation.
 */
package com.calvolio.andr.popon.iprovider;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.calvolio.andr.corelib.iprovider.ILocationStatusListener;
import com.calvolio.andr.corelib.iprovider.WDLocationServiceIProvider;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.popon.app.WDApp;
import com.calvolio.andr.popon.service.LocationService;

public class PoLocationServiceIProvider implements WDLocationServiceIProvider {
    /**
     * Null until isOpenBDLoaction creates it, and set back to null by releaseLocationService, so
     * the next open builds a fresh LocationService and registers the listener again.
     */
    private LocationService locationService;
    /**
     * May stay null; every use checks for null first.
     */
    private ILocationStatusListener statusListener;

    @Override
    public void init(Context context) {
    }

    //释放定位BDAbstractLocationListener
    @Override
    public void releaseLocationService() {
        // The listener is unregistered before the client is stopped. Exceptions are only logged,
        // so callers never see a failure here.
        try {
            if (null != locationService) {
                locationService.unregisterListener(locationListener); //注销掉监听
                locationService.stopLocation(); //停止定位服务
                locationService = null;
            }
        } catch (Exception e) {
            WDL.e(e.getMessage());
        };
    }

    //打开百度定位
    @Override
    public void isOpenBDLoaction() {
        try {
            if (locationService == null) {
                locationService = new LocationService(WDApp.getInstance().getApplicationContext());
                //注册监听
                locationService.registerListener(locationListener);
            }
            // This runs on every call, including when the service already exists, so a repeated
            // open starts the client again.
            locationService.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
            WDL.e("", "isOpenBDLoaction ex:", e);
            // Any failure to create or start the service hides the location text.
            if (statusListener != null) {
                statusListener.hideTvLocation();
            }
        }

    }


    @Override
    public void setLocationStatusListener(ILocationStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Skips null and empty parts and puts a single space between the rest, so ("A", null, "C")
     * gives "A C". If every part is empty the result is "", which the listener treats as no
     * address.
     */
    public static String joinAddressParts(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * A single instance is created with the provider, so the object that is registered is the same
     * one that is later unregistered.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Starts false, so an exception before a type is matched still ends in hideTvLocation
            // in the finally block.
            boolean isShowTv = false;
            try {
                WDL.i("", "百度定位:getLocType" + location.getLocType());
                // Only types 161 and 66 set isShowTv to true. Every other type, matched here or
                // not, leaves it false.
                if (location == null || location.getLocType() == 167) {
                    //定位失败
                    isShowTv = false;
                } else if (location.getLocType() == 161 || location.getLocType() == 66) {
                    //直接更新
                    isShowTv = true;
                } else if (location.getLocType() == 167 || location.getLocType() == 63) {
                    isShowTv = false;
                }

                if (isShowTv) {

                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    //国家+" "+省份+" "+城市
                    String strAddress = joinAddressParts(location.getCountry(), location.getProvince(), location.getCity());

                    // With an empty address nothing is reported and the service keeps running. The
                    // next fix gets a new chance.
                    if (!TextUtils.isEmpty(strAddress)) {
                        if (statusListener != null) {
                            statusListener.setLocationInfo(strAddress, latitude, longitude);
                            statusListener.showTvLocation(strAddress);
                        }
                        // Releasing after the first reported address means each open delivers at
                        // most one result.
                        releaseLocationService();
                    }
                }
            } catch (Exception e) {
                WDL.e("", "onReceiveLocation ex:", e);
            } finally {
                // The text is hidden only when isShowTv is false. An exception thrown after a
                // 161/66 match leaves it untouched.
                if (!isShowTv && statusListener != null) {
                    statusListener.hideTvLocation();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int connectStatus) {
            WDL.e("", "onConnectHotSpotMessage s:" + s);
        }
    };
}
