/*
 * Application subclass whose onCreate runs the base setup, then ARouter, then the Sensors
 * Analytics SDK, in that order. It also returns the shared instance as a WDApp.
 */
package com.calvolio.andr.popon.app;

import android.app.NotificationManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDL;

/**
 * 应用入口（清单中的 application）：一次性初始化路由与统计
 */
public class WDApp extends WDApplication {

    private static final String TAG = "WDApp";

    /**
     * 启动时读取的系统属性，值为统计数据的上报地址
     */
    public static final String PROP_SENSORS = "wd.sensors";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the base setup comes first, and before any route lookup.
        ARouter.init(this);
        initSensors();
    }

    public static WDApp getInstance() {
        // The cast throws ClassCastException if the registered application is some other
        // WDApplication subclass.
        return (WDApp) WDApplication.getInstance();
    }

    private void initSensors() {
        try {
            // The server address comes from the system property, with empty text as the default
            // when the property is unset.
            String serverUrl = System.getProperty(PROP_SENSORS, "");
            SAConfigOptions options = new SAConfigOptions(serverUrl);
            SensorsDataAPI.startWithConfigOptions(this, options);
        } catch (Exception e) {
            WDL.e(TAG, "initSensors: ", e);
        }
    }

    /**
     * 退出登录或被踢下线时回收：清除本应用发出的全部通知
     */
    public void releaseResources() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // getSystemService can return null, so the null check guards the cancelAll call.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
