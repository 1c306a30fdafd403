package com.calvolio.andr.corelib.widget.guide.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Whether the on-screen navigation bar takes room at the bottom: the content area is shorter
     * than the window's decor view by more than the status bar would explain.
     */
    public static boolean isNavigationBarShow(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        if (null == content || decor.getHeight() == 0) {
            return false;
        }
        int[] location = new int[2];
        content.getLocationInWindow(location);
        int contentBottom = location[1] + content.getHeight();
        return decor.getHeight() - contentBottom > 0;
    }
}
