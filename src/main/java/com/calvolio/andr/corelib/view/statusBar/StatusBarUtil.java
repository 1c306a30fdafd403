/*
 * Makes an Activity's status bar transparent with the content drawn underneath it, and can switch
 * the bar's icons and text to dark.
 */
package com.calvolio.andr.corelib.view.statusBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式透明状态栏
 */
public class StatusBarUtil {

    /**
     * 设置沉浸式状态栏，内容延伸到状态栏下
     *
     * @param activity     当前界面
     * @param fontIconDark true 时状态栏文字与图标为深色（浅色背景用）
     */
    public static void setImmersiveStatusBar(Activity activity, boolean fontIconDark) {
        // Below Lollipop the window cannot colour the status bar, so nothing is changed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would draw a tinted bar over the content and override the
        // transparent colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window ignores setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays content out behind the status bar while keeping insets stable as system bars show
        // and hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons exist only from Android M; on older releases the flag is simply
        // not set.
        if (fontIconDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
