/*
 * Looks up each of TribeDetailAllFragment's eight view fields by id in an inflated view and stores
 * it in that field, then clears all eight in unbind.
 */
package com.calvolio.andr.tribe.details.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.tribe.R;

public class TribeDetailAllFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as released.
     */
    private TribeDetailAllFragment target;

    @UiThread
    public TribeDetailAllFragment_ViewBinding(TribeDetailAllFragment target, View source) {
        this.target = target;

        target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SwipeRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
        target.mLLEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLLEmpty'", LinearLayout.class);
        target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvEmptyWeb = Utils.findRequiredViewAsType(source, R.id.tv_empty_web, "field 'mTvEmptyWeb'", TextView.class);
        target.mTvGo = Utils.findRequiredViewAsType(source, R.id.tv_goto, "field 'mTvGo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TribeDetailAllFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the fragment is no longer reachable through this object even though
        // its fields are nulled afterwards.
        this.target = null;

        // Nulls each field set in the constructor, so the fragment keeps no reference to the old
        // view tree.
        target.mSwl = null;
        target.mRv = null;
        target.mFraTips = null;
        target.mLLEmpty = null;
        target.mImgEmpty = null;
        target.mTvEmpty = null;
        target.mTvEmptyWeb = null;
        target.mTvGo = null;
    }
}
