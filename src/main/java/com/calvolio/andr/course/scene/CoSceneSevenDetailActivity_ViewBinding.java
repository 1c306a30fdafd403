/*
 * Binds the views of a CoSceneSevenDetailActivity layout to the activity's fields, and routes taps
 * on the retry view to the activity's onViewClicked. The constructor looks up each required view
 * in the given source view and stores it on the target. It also holds the retry view so that
 * unbind can detach its listener later. unbind clears every bound field and that listener, and may
 * run only once per binding.
 */
package com.calvolio.andr.course.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

public class CoSceneSevenDetailActivity_ViewBinding implements Unbinder {
    private CoSceneSevenDetailActivity target;

    private View connectView;

    @UiThread
    public CoSceneSevenDetailActivity_ViewBinding(final CoSceneSevenDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        target.mImgMeng = Utils.findRequiredViewAsType(source, R.id.img_meng, "field 'mImgMeng'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
        target.mRelaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'mRelaBottom'", RelativeLayout.class);
        target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
        target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
        target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
        target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SwipeRefreshLayout.class);
        View view;
        // Only the view is looked up here; its reference is kept in connectView because unbind
        // must remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        connectView = view;
        // DebouncingOnClickListener drops a tap that arrives right after another, before the
        // activity's own double-click check runs.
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
        CoSceneSevenDetailActivity target = this.target;
        // A second unbind call fails here instead of silently clearing fields that may belong to a
        // newer binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppBar = null;
        target.mImgCover = null;
        target.mImgMeng = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mRv = null;
        target.mTvStart = null;
        target.mRelaBottom = null;
        target.mProBar = null;
        target.mLLNotNetwork = null;
        target.mFraTips = null;
        target.mSwl = null;

        // Detaching the listener drops the anonymous class's reference to the old target.
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
