/*
 * Connects the fields of CoCampPubProjectActivity to the views in the layout passed as source, and
 * routes clicks on four of those views to the activity's onViewClicked. The constructor does all
 * the lookups and wiring in one pass, and unbind reverses it by nulling the activity's fields and
 * removing the four click listeners. The activity depends on its fields being set before it uses
 * them, and unbind may run only once per binding.
 */
package com.calvolio.andr.course.tcamp.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

/**
 * Binds one activity to one root view. The binding is used up after a single unbind call.
 */
public class CoCampPubProjectActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run. unbind uses this to tell whether the bindings are already cleared.
     */
    private CoCampPubProjectActivity target;

    /**
     * The four clickable views are kept here only so unbind can detach their listeners. The
     * activity's own fields are nulled before that point.
     */
    private View configBtnView;
    private View clStartView;
    private View configBtnEndView;
    private View clEndView;

    /**
     * Must run on the main thread. Each required lookup throws if its id is missing from source or
     * if the view is not of the expected class, so a layout change that drops or retypes one of
     * these views fails here rather than later.
     */
    @UiThread
    public CoCampPubProjectActivity_ViewBinding(final CoCampPubProjectActivity target, View source) {
        this.target = target;

        // A scratch variable reused for each clickable view. It holds the view between the lookup,
        // the cast into the activity field and the listener setup.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mTvStartTip = Utils.findRequiredViewAsType(source, R.id.tv_start_tip, "field 'mTvStartTip'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvStartConfigStatus = Utils.findRequiredViewAsType(source, R.id.tv_start_config_status, "field 'mTvStartConfigStatus'", TextView.class);
        // The description string is only used in the exception message when the lookup fails.
        view = Utils.findRequiredView(source, R.id.tv_config_btn, "field 'mTvConfigBtn' and method 'onViewClicked'");
        target.mTvConfigBtn = Utils.castView(view, R.id.tv_config_btn, "field 'mTvConfigBtn'", TextView.class);
        configBtnView = view;
        // The debouncing listener drops a click that comes right after another one. A quick double
        // tap then reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views call the same activity method and pass the clicked
                // view, so the handler receives which view was tapped.
                target.onViewClicked(v);
            }
        });
        target.mImgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'mImgStart'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_start, "field 'mClStart' and method 'onViewClicked'");
        target.mClStart = Utils.castView(view, R.id.cl_start, "field 'mClStart'", ConstraintLayout.class);
        clStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEndTip = Utils.findRequiredViewAsType(source, R.id.tv_end_tip, "field 'mTvEndTip'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvEndConfigStatus = Utils.findRequiredViewAsType(source, R.id.tv_end_config_status, "field 'mTvEndConfigStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_config_btn_end, "field 'mTvConfigBtnEnd' and method 'onViewClicked'");
        target.mTvConfigBtnEnd = Utils.castView(view, R.id.tv_config_btn_end, "field 'mTvConfigBtnEnd'", TextView.class);
        configBtnEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImgEnd = Utils.findRequiredViewAsType(source, R.id.img_end, "field 'mImgEnd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_end, "field 'mClEnd' and method 'onViewClicked'");
        target.mClEnd = Utils.castView(view, R.id.cl_end, "field 'mClEnd'", ConstraintLayout.class);
        clEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last lookup has no listener, so it needs no extra field.
        target.mTvOpenTag = Utils.findRequiredViewAsType(source, R.id.tv_open_tag, "field 'mTvOpenTag'", TextView.class);
    }

    /**
     * Callers that extend this must call through to it.
     */
    @Override
    @CallSuper
    public void unbind() {
        CoCampPubProjectActivity target = this.target;
        // A second unbind call lands here instead of nulling fields on an activity that was
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field resets, so the binding no longer points at the
        // activity.
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
        target.mTvStartTip = null;
        target.mTvStartTime = null;
        target.mTvStartConfigStatus = null;
        target.mTvConfigBtn = null;
        target.mImgStart = null;
        target.mClStart = null;
        target.mTvEndTip = null;
        target.mTvEndTime = null;
        target.mTvEndConfigStatus = null;
        target.mTvConfigBtnEnd = null;
        target.mImgEnd = null;
        target.mClEnd = null;
        target.mTvOpenTag = null;

        // The anonymous listeners capture the activity. Removing them stops the views from keeping
        // it reachable after unbind.
        configBtnView.setOnClickListener(null);
        configBtnView = null;
        clStartView.setOnClickListener(null);
        clStartView = null;
        configBtnEndView.setOnClickListener(null);
        configBtnEndView = null;
        clEndView.setOnClickListener(null);
        clEndView = null;
    }
}
