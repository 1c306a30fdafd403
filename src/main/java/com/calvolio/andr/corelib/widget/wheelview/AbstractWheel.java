/*
 * Base for wheel pickers. It holds the adapter, the selected index, how many rows show and the
 * change listeners. Subclasses draw from mViewAdapter and mCurrentItem and call setCurrentItem on
 * input, which keeps the index within the adapter's range and notifies listeners.
 */
package com.calvolio.andr.corelib.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calvolio.andr.corelib.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的公共部分：数据、当前项、可见项数与变化回调；绘制与拖动由子类完成
 */
public abstract class AbstractWheel extends View {

    protected ArrayWheelAdapter<?> mViewAdapter;
    protected int mCurrentItem;
    protected int mVisibleItems = 5;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public AbstractWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.mViewAdapter = adapter;
        // A shorter adapter pulls the current item back to its last index, or to 0 when empty.
        // Listeners are not told of this change.
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }


    protected int getItemsCount() {
        return null == mViewAdapter ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * Changes the measured height. The count itself is not checked.
     */
    public void setVisibleItems(int count) {
        this.mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Out-of-range indexes are clamped; listeners hear of a real change only.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items, the index stays as it is.
        if (count == 0) {
            return;
        }
        // Clamped to 0..count-1: 12 with 10 items becomes 9, and -3 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Setting the same index only redraws, which also shows an offset reset by a drag.
        if (index == mCurrentItem) {
            invalidate();
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        invalidate();
        // A copy is iterated, so a listener may add listeners while it is being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }
}
