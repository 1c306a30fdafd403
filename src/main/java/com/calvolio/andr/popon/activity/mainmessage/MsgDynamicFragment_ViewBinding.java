/*
 * Binds MsgDynamicFragment's views from its inflated layout to its fields and releases them later.
 * The constructor looks up the tab bar, list, create button and refresh layout, failing at once if
 * any id is missing or has the wrong type. It also routes create-button clicks to the fragment's
 * onViewClicked. unbind may run only once per binding.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.popon.R;

public class MsgDynamicFragment_ViewBinding implements Unbinder {
    private MsgDynamicFragment target;

    /**
     * Kept so unbind can detach the click listener, since the anonymous listener holds a reference
     * to the fragment.
     */
    private View viewImgCreat;

    @UiThread
    public MsgDynamicFragment_ViewBinding(final MsgDynamicFragment target, View source) {
        this.target = target;

        View view;
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_creat, "field 'mImgCreat' and method 'onViewClicked'");
        target.mImgCreat = Utils.castView(view, R.id.img_creat, "field 'mImgCreat'", ImageView.class);
        viewImgCreat = view;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgDynamicFragment target = this.target;
        // A second unbind call throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.mRv = null;
        target.mImgCreat = null;
        target.mSrl = null;

        viewImgCreat.setOnClickListener(null);
        viewImgCreat = null;
    }
}
