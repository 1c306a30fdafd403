/*
 * Lazily created singleton that reads the display density once, at creation, and uses it to
 * convert dp to px.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class WDDensityUtil {

    private static WDDensityUtil instance;

    private float density;

    private WDDensityUtil(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static synchronized WDDensityUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is used when it exists, so no Activity is kept. The density
            // is captured only at this point and never refreshed.
            instance = new WDDensityUtil(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * density + 0.5f);
    }
}
