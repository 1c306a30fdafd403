/*
 * Wires CoCampManageActivity's views from the inflated layout into its fields, and sends clicks on
 * the order icon and both bottom buttons to its single onViewClicked handler. The constructor
 * looks up each view by id and stops with an exception if one is missing or of the wrong type.
 * unbind later clears those fields and detaches the three click listeners. The constructor must
 * run before the activity touches any bound field, and unbind may run only once.
 */
package com.calvolio.andr.course.tcamp.config;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.R;

public class CoCampManageActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; unbind sets it to null, which is what makes
     * a second unbind call fail.
     */
    private CoCampManageActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those fields first but still
     * needs these views to remove their listeners.
     */
    private View viewImgOrder;
    private View viewTvBtn1;
    private View viewTvBtn2;

    @UiThread
    public CoCampManageActivity_ViewBinding(final CoCampManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has another type, so a layout change shows up here at bind time
        // rather than as a later null pointer.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerOn = Utils.findRequiredViewAsType(source, R.id.recycler_on, "field 'mRecyclerOn'", RecyclerView.class);
        target.mTvEmptyOn = Utils.findRequiredViewAsType(source, R.id.tv_empty_on, "field 'mTvEmptyOn'", TextView.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mTvConfiged = Utils.findRequiredViewAsType(source, R.id.tv_configed, "field 'mTvConfiged'", TextView.class);
        // Clickable views take two steps: an untyped lookup first, so the same View object can be
        // cast into the field, remembered for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.img_order, "field 'mImgOrder' and method 'onViewClicked'");
        target.mImgOrder = Utils.castView(view, R.id.img_order, "field 'mImgOrder'", ImageView.class);
        viewImgOrder = view;
        // The debouncing listener filters clicks that arrive in quick succession; all three
        // handlers call the same onViewClicked, which has to tell them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFraTab = Utils.findRequiredViewAsType(source, R.id.fra_tab, "field 'mFraTab'", FrameLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", WDNoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'mTvBtn1' and method 'onViewClicked'");
        target.mTvBtn1 = Utils.castView(view, R.id.tv_btn1, "field 'mTvBtn1'", TextView.class);
        viewTvBtn1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn2, "field 'mTvBtn2' and method 'onViewClicked'");
        target.mTvBtn2 = Utils.castView(view, R.id.tv_btn2, "field 'mTvBtn2'", TextView.class);
        viewTvBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mClBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoCampManageActivity target = this.target;
        // Reading and clearing target before anything else makes unbind one-shot, because a second
        // call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerOn = null;
        target.mTvEmptyOn = null;
        target.mTab = null;
        target.mTvConfiged = null;
        target.mImgOrder = null;
        target.mFraTab = null;
        target.mViewpager = null;
        target.mTvBtn1 = null;
        target.mTvBtn2 = null;
        target.mClBottom = null;

        // Removing the listeners drops the anonymous handlers' references to the activity, so
        // these views no longer keep it reachable.
        viewImgOrder.setOnClickListener(null);
        viewImgOrder = null;
        viewTvBtn1.setOnClickListener(null);
        viewTvBtn1 = null;
        viewTvBtn2.setOnClickListener(null);
        viewTvBtn2 = null;
    }
}
