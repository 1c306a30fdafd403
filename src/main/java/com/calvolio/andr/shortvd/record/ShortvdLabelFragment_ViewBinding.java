/*
 * Binds the label fragment's two top views, its list and its two buttons from the root view, and
 * routes taps on both buttons to onViewClicked through debouncing listeners. unbind clears those
 * five fields, detaches the two listeners, and throws if the bindings were already cleared.
 */
package com.calvolio.andr.shortvd.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.shortvd.R;

public class ShortvdLabelFragment_ViewBinding implements Unbinder {
    private ShortvdLabelFragment target;

    private View view15;
    private View view16;

    public ShortvdLabelFragment_ViewBinding(final ShortvdLabelFragment target, View source) {
        this.target = target;

        View view;
        // mVTop and mVLineTop are plain View fields, so they are found without a type check, while
        // the other lookups also verify the class.
        target.mVTop = Utils.findRequiredView(source, R.id.v_top, "field 'mVTop'");
        target.mVLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'mVLineTop'");
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // tv_no and tv_yes are each both a field and a click target. Each is found once, cast for
        // its field, and stored in view15 or view16 so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onViewClicked'");
        target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
        view15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yes, "field 'mTvYes' and method 'onViewClicked'");
        target.mTvYes = Utils.castView(view, R.id.tv_yes, "field 'mTvYes'", TextView.class);
        view16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShortvdLabelFragment target = this.target;
        // A null target means unbind already ran, and the binding cannot be released again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVTop = null;
        target.mVLineTop = null;
        target.mRv = null;
        target.mTvNo = null;
        target.mTvYes = null;

        // Removing the listeners drops their hold on the fragment captured as target.
        view15.setOnClickListener(null);
        view15 = null;
        view16.setOnClickListener(null);
        view16 = null;
    }
}
