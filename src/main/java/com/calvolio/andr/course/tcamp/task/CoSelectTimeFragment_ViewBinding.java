/*
 * Connects the fragment's view fields and its cancel/confirm click handler to the inflated layout,
 * and later disconnects them. The constructor looks up each id in the source view. Butterknife's
 * Utils throws an exception that names the field if a required view is missing. Clicks on the two
 * text views are sent to onViewClicked through debouncing listeners. unbind reverses all of this
 * once, and a second call throws.
 */
package com.calvolio.andr.course.tcamp.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.wheelview.WheelVerticalView;
import com.calvolio.andr.course.R;

public class CoSelectTimeFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private CoSelectTimeFragment target;

    /**
     * Kept so that unbind can remove the click listeners it attached.
     */
    private View tvNoView;
    private View tvYesView;

    @UiThread
    public CoSelectTimeFragment_ViewBinding(final CoSelectTimeFragment target, View source) {
        this.target = target;

        View view;
        target.mVTop = Utils.findRequiredView(source, R.id.v_top, "field 'mVTop'");
        target.mVLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'mVLineTop'");
        target.mTvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
        target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
        target.mLlStartEnd = Utils.findRequiredViewAsType(source, R.id.ll_start_end, "field 'mLlStartEnd'", LinearLayout.class);
        target.mWheelAmPm = Utils.findRequiredViewAsType(source, R.id.wheel_am_pm, "field 'mWheelAmPm'", WheelVerticalView.class);
        target.mWheelStart = Utils.findRequiredViewAsType(source, R.id.wheel_start, "field 'mWheelStart'", WheelVerticalView.class);
        target.mWheelEnd = Utils.findRequiredViewAsType(source, R.id.wheel_end, "field 'mWheelEnd'", WheelVerticalView.class);
        target.mLlWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'mLlWheel'", LinearLayout.class);
        target.mTvTimeWheel1 = Utils.findRequiredViewAsType(source, R.id.tv_time_wheel_1, "field 'mTvTimeWheel1'", TextView.class);
        // One lookup serves both the field and the click handler; castView checks that the view is
        // a TextView.
        view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onViewClicked'");
        target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
        tvNoView = view;
        // DebouncingOnClickListener drops clicks that come too soon after one it has just handled,
        // in addition to the fragment's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yes, "field 'mTvYes' and method 'onViewClicked'");
        target.mTvYes = Utils.castView(view, R.id.tv_yes, "field 'mTvYes'", TextView.class);
        tvYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CoSelectTimeFragment target = this.target;
        // Throws when unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVTop = null;
        target.mVLineTop = null;
        target.mTvTimeStart = null;
        target.mTvTimeEnd = null;
        target.mLlStartEnd = null;
        target.mWheelAmPm = null;
        target.mWheelStart = null;
        target.mWheelEnd = null;
        target.mLlWheel = null;
        target.mTvTimeWheel1 = null;
        target.mTvNo = null;
        target.mTvYes = null;

        // Removing the listeners drops the anonymous handlers, which hold a reference to the
        // fragment, so the views no longer keep it reachable.
        tvNoView.setOnClickListener(null);
        tvNoView = null;
        tvYesView.setOnClickListener(null);
        tvYesView = null;
    }
}
