/*
 * Base application that keeps itself in a static field and counts started activities through
 * lifecycle callbacks, so isAppOnForeground answers without asking the system.
 */
package com.calvolio.andr.corelib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用基类：保存应用实例，并按 Activity 的可见数判断应用是否在前台
 */
public class WDMainApp extends Application {

    private static WDMainApp wdApp;

    /**
     * 当前处于 started 状态的 Activity 数
     */
    private int startedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        wdApp = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Each start adds one and each stop removes one, e.g. A started (1), B started
                // (2), A stopped (1): still in the foreground.
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Floored at zero so a stop without a counted start can't push the count negative
                // and hide a later start.
                if (startedCount > 0) {
                    startedCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static WDMainApp getWDApp() {
        return wdApp;
    }

    /**
     * 是否有界面在前台显示
     */
    public boolean isAppOnForeground() {
        return startedCount > 0;
    }
}
