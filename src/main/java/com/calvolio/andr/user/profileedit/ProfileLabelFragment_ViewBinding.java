/*
 * Connects the fragment's fields and click handlers to views in the inflated layout, and
 * disconnects them again. The constructor looks up each required view by id, casts it, and assigns
 * the matching field. It gives the confirm button and the top line debouncing listeners that both
 * call `onViewClicked`. `unbind` nulls the fields and detaches the listeners.
 */
package com.calvolio.andr.user.profileedit;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.user.R;

public class ProfileLabelFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which makes a second `unbind` throw.
     */
    private ProfileLabelFragment target;

    /**
     * These two views are kept so `unbind` can remove their click listeners after the fragment
     * fields are cleared.
     */
    private View viewLineTop;
    private View viewConfirm;

    @UiThread
    public ProfileLabelFragment_ViewBinding(final ProfileLabelFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout; the description string is used in that error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flowLabel = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLabel'", WDFlowLayout.class);
        target.mTvNumTip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'mTvNumTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_line_top, "field 'mVLineTop' and method 'onViewClicked'");
        target.mVLineTop = view;
        viewLineTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileLabelFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvConfirm = null;
        target.flowLabel = null;
        target.mTvNumTip = null;
        target.mVLineTop = null;
        target.mProgressBar = null;

        // Removing the listeners stops the views from calling back into the released fragment.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewLineTop.setOnClickListener(null);
        viewLineTop = null;
    }
}
