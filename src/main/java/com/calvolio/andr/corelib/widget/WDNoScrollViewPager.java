/*
 * Both touch methods return false, so swipes are neither intercepted nor handled and reach the
 * pages' children; pages change only through setCurrentItem.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止手势滑动的ViewPager：页面只能由代码切换
 */
public class WDNoScrollViewPager extends ViewPager {

    /**
     * Whether setCurrentItem(int) animates the switch.
     */
    private boolean mSmoothScroll = true;

    public WDNoScrollViewPager(Context context) {
        super(context);
    }

    public WDNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.mSmoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form animates only while mSmoothScroll is true; the two-argument
        // overload ignores the flag.
        super.setCurrentItem(item, mSmoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves taps and scrolls to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
