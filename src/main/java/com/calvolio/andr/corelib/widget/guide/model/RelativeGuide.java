package com.calvolio.andr.corelib.widget.guide.model;

import android.view.View;

import com.calvolio.andr.corelib.widget.guide.core.Controller;

/**
 * 跟随高亮区域的说明布局：放在高亮区域的上、下、左或右侧（Gravity.TOP/BOTTOM/LEFT/RIGHT）
 */
public class RelativeGuide {

    public final int layoutRes;
    public final int gravity;

    public RelativeGuide(int layoutRes, int gravity) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
    }

    /**
     * Called once the layout is inflated and placed; override to bind its views.
     */
    protected void onLayoutInflated(View view, Controller controller) {
    }

    /**
     * Lets the controller call the hook from its own package.
     */
    public void dispatchLayoutInflated(View view, Controller controller) {
        onLayoutInflated(view, controller);
    }
}
