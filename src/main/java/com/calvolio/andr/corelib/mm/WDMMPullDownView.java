/*
 * A frame that intercepts a downward drag once the drag passes the touch slop while canRefreshTop
 * holds. During the drag it moves its first child down by half the finger distance, and on release
 * it springs the child back. Releasing with that half-distance at 60 dp or more, or calling
 * startTopScroll, asks the refresh listener for older data. canRefreshTop requires the top view
 * flagged as initialized, top refresh not closed, both listeners set, and the top listener
 * reporting the list at its top.
 */
package com.calvolio.andr.corelib.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 聊天列表的下拉容器：列表在顶部时向下拖动超过阈值松手，或列表停在顶部时调用 startTopScroll，
 * 都会通知 WDOnRefreshAdapterDataListener 加载更早的数据
 */
public class WDMMPullDownView extends FrameLayout {

    private static final float REFRESH_DISTANCE_DP = 60f;

    private WDOnRefreshAdapterDataListener refreshListener;
    private WDOnListViewTopListener topListener;
    private WDOnListViewBottomListener bottomListener;

    private boolean topViewInitialize;
    /**
     * true 时不触发顶部加载
     */
    private boolean isCloseTopAllowRefresh;
    private boolean hasBottomViewWithoutScroll;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public WDMMPullDownView(Context context) {
        this(context, null);
    }

    public WDMMPullDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDMMPullDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshAdapterDataListener(WDOnRefreshAdapterDataListener listener) {
        this.refreshListener = listener;
    }

    public void setOnListViewTopListener(WDOnListViewTopListener listener) {
        this.topListener = listener;
    }

    public void setOnListViewBottomListener(WDOnListViewBottomListener listener) {
        this.bottomListener = listener;
    }

    public void setTopViewInitialize(boolean topViewInitialize) {
        this.topViewInitialize = topViewInitialize;
    }

    public void setIsCloseTopAllowRefersh(boolean isCloseTopAllowRefresh) {
        this.isCloseTopAllowRefresh = isCloseTopAllowRefresh;
    }

    public void setHasbottomViewWithoutscroll(boolean hasBottomViewWithoutScroll) {
        this.hasBottomViewWithoutScroll = hasBottomViewWithoutScroll;
    }

    /**
     * 列表停在顶部时加载更早的数据
     */
    public void startTopScroll() {
        if (canRefreshTop()) {
            refreshListener.refreshData();
        }
    }

    private boolean canRefreshTop() {
        return topViewInitialize && !isCloseTopAllowRefresh && refreshListener != null
                && topListener != null && topListener.getIsListViewToTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the slop is taken, so taps and upward scrolls
                // still reach the list; once this returns true, the rest of the gesture goes to
                // onTouchEvent.
                if (ev.getY() - downY > touchSlop && canRefreshTop()) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no drag was intercepted, touches fall back to the default frame handling.
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // dy is clamped at zero, so moving the finger back above the start point leaves the
        // content at rest instead of pulling it up.
        float dy = Math.max(0, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    // Halving the distance gives resistance: a 200 px drag moves the content 100
                    // px.
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content != null) {
                    content.animate().translationY(0).start();
                }
                // Example: at density 2.0 the threshold is 120 px, so the finger must travel at
                // least 240 px down before a release triggers a refresh.
                float threshold = REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
                // A cancel only springs the content back; only a real release can start loading.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 >= threshold && refreshListener != null) {
                    refreshListener.refreshData();
                }
                return true;
            default:
                return true;
        }
    }
}
