package com.calvolio.andr.corelib.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.utils.WDL;

/**
 * LinearLayoutManager for lists whose data is changed while a layout is pending.
 * <p>
 * When a list is cleared and refilled between a notify and the next layout, RecyclerView can
 * report an inconsistency; the layout pass is then skipped and logged instead of crashing the app,
 * and the next notify lays the rows out again.
 */
public class WDContentLinearLayoutManager extends LinearLayoutManager {

    public WDContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WDContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            WDL.e("WDContentLinearLayoutManager", "onLayoutChildren:", e);
        }
    }
}
