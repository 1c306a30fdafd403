/*
 * Watches the layout of an Activity's root view and tells registered listeners when the soft
 * keyboard opens or closes. Registering in the constructor makes every global layout call
 * onGlobalLayout. That method compares the window's visible height with the root height. A single
 * open/closed flag ensures listeners hear only changes, not every layout pass.
 */
package com.calvolio.andr.corelib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 软键盘开合监听：根布局的可见高度减少超过其高度的 1/4 视为键盘打开
 */
public class WDSoftKeyBroadManager implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 键盘开合回调
     */
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Copy-on-write lets a listener add or remove listeners while being called without breaking
     * the loop over them.
     */
    private final List<SoftKeyboardStateListener> listeners = new CopyOnWriteArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public WDSoftKeyBroadManager(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // The part of the root not visible in the window; a 2000 px root with 1200 px visible
        // gives 800, more than 2000 / 4 = 500, so the keyboard counts as open and 800 is passed as
        // its height.
        int heightDiff = rootHeight - (r.bottom - r.top);
        // rootHeight > 0 keeps a view that is not yet laid out from counting as open.
        if (!isSoftKeyboardOpened && rootHeight > 0 && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
