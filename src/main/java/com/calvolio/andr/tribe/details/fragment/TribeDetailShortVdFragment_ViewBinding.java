/*
 * Fills the fragment's eight view fields with views looked up by id in the inflated root, as the
 * ButterKnife.bind call in onCreateView requires, and sets them back to null on unbind. Each
 * lookup throws if the id is absent or the view has another type, so the layout must contain all
 * eight.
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

public class TribeDetailShortVdFragment_ViewBinding implements Unbinder {
    private TribeDetailShortVdFragment target;

    @UiThread
    public TribeDetailShortVdFragment_ViewBinding(TribeDetailShortVdFragment target, View source) {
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
        TribeDetailShortVdFragment target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that a repeated unbind is detected by the check above.
        this.target = null;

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
