/*
 * Binds the popup's three option text views and sends a click on any of them to
 * CoCampOrderPopupWindow.onViewClicked through a debouncing listener. unbind clears those fields
 * and listeners, and it throws if it is called a second time.
 */
package com.calvolio.andr.course.tcamp.config;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CoCampOrderPopupWindow_ViewBinding implements Unbinder {
    private CoCampOrderPopupWindow target;

    private View viewTv1;
    private View viewTv2;
    private View viewTv3;

    @UiThread
    public CoCampOrderPopupWindow_ViewBinding(final CoCampOrderPopupWindow target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the menu layout lacks the
        // id or holds a view of another type.
        view = Utils.findRequiredView(source, R.id.tv_1, "field 'mTv1' and method 'onViewClicked'");
        target.mTv1 = Utils.castView(view, R.id.tv_1, "field 'mTv1'", TextView.class);
        // Stored because unbind nulls the popup's fields before removing the listeners, and it
        // needs the views to do that.
        viewTv1 = view;
        // All three listeners forward to the same handler, which branches on v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'mTv2' and method 'onViewClicked'");
        target.mTv2 = Utils.castView(view, R.id.tv_2, "field 'mTv2'", TextView.class);
        viewTv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_3, "field 'mTv3' and method 'onViewClicked'");
        target.mTv3 = Utils.castView(view, R.id.tv_3, "field 'mTv3'", TextView.class);
        viewTv3 = view;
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
        CoCampOrderPopupWindow target = this.target;
        // target is cleared first, so a repeated unbind fails at this check instead of reaching
        // the views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;

        // Detaching the listeners releases the anonymous handlers' hold on the popup.
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
    }
}
