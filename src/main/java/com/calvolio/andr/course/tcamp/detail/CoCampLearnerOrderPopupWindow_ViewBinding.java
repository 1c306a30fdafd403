/*
 * Binds the popup's `tv_1` and `tv_2` views to `mTv1`/`mTv2` and routes their clicks to
 * `onViewClicked`. `unbind()` clears the fields and listeners, and a second call throws.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CoCampLearnerOrderPopupWindow_ViewBinding implements Unbinder {
    private CoCampLearnerOrderPopupWindow target;

    private View tv1View;
    private View tv2View;

    @UiThread
    public CoCampLearnerOrderPopupWindow_ViewBinding(CoCampLearnerOrderPopupWindow target, View source) {
        this.target = target;

        View view;
        // A missing `tv_1` makes `findRequiredView` throw IllegalStateException, using this
        // description.
        view = Utils.findRequiredView(source, R.id.tv_1, "field 'mTv1' and method 'onViewClicked'");
        target.mTv1 = Utils.castView(view, R.id.tv_1, "field 'mTv1'", TextView.class);
        tv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The popup's handler tells the two options apart by view id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'mTv2' and method 'onViewClicked'");
        target.mTv2 = Utils.castView(view, R.id.tv_2, "field 'mTv2'", TextView.class);
        tv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoCampLearnerOrderPopupWindow target = this.target;
        // Because `target` is nulled on the first call, any later `unbind()` throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv1 = null;
        target.mTv2 = null;

        // Removing each listener drops the popup reference captured by the anonymous class.
        tv1View.setOnClickListener(null);
        tv1View = null;
        tv2View.setOnClickListener(null);
        tv2View = null;
    }
}
