/*
 * Connects the activity's view fields to views found under a given root and routes taps on four of
 * those views to onViewClicked. The constructor looks up each id, assigns the matching field, and
 * keeps the four clickable views in their own fields. unbind later clears every field and removes
 * those four listeners, and it works only once per instance.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

public class CoCampIncomeExplainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks that the bindings have already been cleared.
     */
    private CoCampIncomeExplainActivity target;

    /**
     * The four clickable views are kept so that unbind can detach their listeners without
     * searching the layout again.
     */
    private View viewTv2;
    private View viewTv6;
    private View viewNoXuyingTip;
    private View viewBtn;

    @UiThread
    public CoCampIncomeExplainActivity_ViewBinding(final CoCampIncomeExplainActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the quoted field if the id is
        // missing or the view is not of the given type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
        target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTvTotalIncome'", TextView.class);
        View view;
        // The lookup and the cast are separate steps so that the same View both fills the field
        // and receives the listener; the description names both the field and the method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'mTv2' and method 'onViewClicked'");
        target.mTv2 = Utils.castView(view, R.id.tv_2, "field 'mTv2'", TextView.class);
        viewTv2 = view;
        // The debouncing listener ignores clicks that come in quick succession before they reach
        // onViewClicked, which also applies its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBaseRatio = Utils.findRequiredViewAsType(source, R.id.tv_base_ratio, "field 'mTvBaseRatio'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
        target.mTvCampPrice = Utils.findRequiredViewAsType(source, R.id.tv_camp_price, "field 'mTvCampPrice'", TextView.class);
        target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'mTv4'", TextView.class);
        target.mTvCampGroupPrice = Utils.findRequiredViewAsType(source, R.id.tv_camp_group_price, "field 'mTvCampGroupPrice'", TextView.class);
        target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'mTv5'", TextView.class);
        target.mTvPeopleCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_people_current_num, "field 'mTvPeopleCurrentNum'", TextView.class);
        // Same lookup, cast and listener pattern as for tv_2, here for the first
        // continue-commission entry.
        view = Utils.findRequiredView(source, R.id.tv_6, "field 'mTv6' and method 'onViewClicked'");
        target.mTv6 = Utils.castView(view, R.id.tv_6, "field 'mTv6'", TextView.class);
        viewTv6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
        // The tip view shares the same click handler, and onViewClicked treats it like tv_6.
        view = Utils.findRequiredView(source, R.id.tv_no_xuying_tip, "field 'mTvNoXuyingTip' and method 'onViewClicked'");
        target.mTvNoXuyingTip = Utils.castView(view, R.id.tv_no_xuying_tip, "field 'mTvNoXuyingTip'", TextView.class);
        viewNoXuyingTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'mTv7'", TextView.class);
        target.mTvXuyingRatio = Utils.findRequiredViewAsType(source, R.id.tv_xuying_ratio, "field 'mTvXuyingRatio'", TextView.class);
        target.mTvCalWay = Utils.findRequiredViewAsType(source, R.id.tv_cal_way, "field 'mTvCalWay'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The bottom button, which onViewClicked routes to the order screen.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
        target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoCampIncomeExplainActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to views from the bound layout.
        target.mToolbar = null;
        target.mAppbar = null;
        target.mTv1 = null;
        target.mTvTotalIncome = null;
        target.mTv2 = null;
        target.mTvBaseRatio = null;
        target.mTv3 = null;
        target.mTvCampPrice = null;
        target.mTv4 = null;
        target.mTvCampGroupPrice = null;
        target.mTv5 = null;
        target.mTvPeopleCurrentNum = null;
        target.mTv6 = null;
        target.mTvFrom = null;
        target.mTvNoXuyingTip = null;
        target.mTv7 = null;
        target.mTvXuyingRatio = null;
        target.mTvCalWay = null;
        target.mTvStatus = null;
        target.mTvTime = null;
        target.mTvBtn = null;

        // The anonymous listeners capture target, so they are removed to keep the views from
        // holding on to the activity after unbinding.
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv6.setOnClickListener(null);
        viewTv6 = null;
        viewNoXuyingTip.setOnClickListener(null);
        viewNoXuyingTip = null;
        viewBtn.setOnClickListener(null);
        viewBtn = null;
    }
}
