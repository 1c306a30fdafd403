/*
 * Returns the pixel width and height from an Activity's current display metrics as a two-element
 * array.
 */
package com.calvolio.andr.corelib.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class WDMeasureUtils {

    /**
     * {宽, 高}，单位 px
     */
    public static int[] measureScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
