/*
 * Lets a page bind its inflated layout, with the controller at hand to change pages or close the
 * guide.
 */
package com.calvolio.andr.corelib.widget.guide.listener;

import android.view.View;

import com.calvolio.andr.corelib.widget.guide.core.Controller;

/**
 * 引导页布局加载完成的回调：可在此绑定布局里的按钮
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
