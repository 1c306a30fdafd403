/*
 * Connects the preview activity's annotated view fields and its single click handler to the
 * inflated layout, and releases them in unbind. Each required view is looked up by id and cast to
 * the field's type, so a missing view or one of another type fails at bind time. Eight views
 * (back, share, and the label, indicator and row of both tabs) forward clicks to onViewClicked
 * through debounced listeners. They are also kept here so unbind can remove those listeners.
 * unbind may run only once: it clears target first and throws on a second call.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calvolio.andr.course.R;

public class CoCoursewarePreviewFreeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private CoCoursewarePreviewFreeActivity target;

    /**
     * These eight references exist only so unbind can remove click listeners; each points at the
     * same view as the matching target field.
     */
    private View ivBackView;
    private View ivShareView;
    private View tvDocView;
    private View viewDocView;
    private View rlDocView;
    private View tvTaskView;
    private View viewTaskView;
    private View rlTaskView;

    public CoCoursewarePreviewFreeActivity_ViewBinding(final CoCoursewarePreviewFreeActivity target, View source) {
        this.target = target;

        View view;
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        // The description names both the field and the method, so the error for a missing img_back
        // reports both uses.
        ivBackView = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(ivBackView, R.id.img_back, "field 'mImgBack'", ImageView.class);
        // Debounced: ButterKnife ignores further clicks until this one has been dispatched, so a
        // quick double tap on back calls finish once.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ivShareView = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onViewClicked'");
        target.mImgShare = Utils.castView(ivShareView, R.id.img_share, "field 'mImgShare'", ImageView.class);
        ivShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFrameLayout'", FrameLayout.class);
        // view is a temporary reused for each click-bound view. It is copied into its own field
        // here because the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.tv_doc, "field 'mTvDoc' and method 'onViewClicked'");
        target.mTvDoc = Utils.castView(view, R.id.tv_doc, "field 'mTvDoc'", TextView.class);
        tvDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The indicator is declared as a plain View, so it is assigned without a cast.
        view = Utils.findRequiredView(source, R.id.view_doc, "field 'mViewDoc' and method 'onViewClicked'");
        target.mViewDoc = view;
        viewDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_doc, "field 'mRlDoc' and method 'onViewClicked'");
        target.mRlDoc = Utils.castView(view, R.id.rl_doc, "field 'mRlDoc'", RelativeLayout.class);
        rlDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task, "field 'mTvTask' and method 'onViewClicked'");
        target.mTvTask = Utils.castView(view, R.id.tv_task, "field 'mTvTask'", TextView.class);
        tvTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_task, "field 'mViewTask' and method 'onViewClicked'");
        target.mViewTask = view;
        viewTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_task, "field 'mRlTask' and method 'onViewClicked'");
        target.mRlTask = Utils.castView(view, R.id.rl_task, "field 'mRlTask'", RelativeLayout.class);
        rlTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click binding use findRequiredViewAsType, which does the lookup and the
        // cast in one step.
        target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
        target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
        target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared before the fields are reset through it.
        CoCoursewarePreviewFreeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity no longer holds the views; any later use of these fields in the
        // activity throws a NullPointerException.
        target.mImgCover = null;
        target.mTvTitle = null;
        target.mTvSubtitle = null;
        target.mImgBack = null;
        target.mImgShare = null;
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppbarLayout = null;
        target.mFrameLayout = null;
        target.mTvDoc = null;
        target.mViewDoc = null;
        target.mRlDoc = null;
        target.mTvTask = null;
        target.mViewTask = null;
        target.mRlTask = null;
        target.mProBar = null;
        target.mLLNotNetwork = null;
        target.mFraTips = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener objects.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        tvDocView.setOnClickListener(null);
        tvDocView = null;
        viewDocView.setOnClickListener(null);
        viewDocView = null;
        rlDocView.setOnClickListener(null);
        rlDocView = null;
        tvTaskView.setOnClickListener(null);
        tvTaskView = null;
        viewTaskView.setOnClickListener(null);
        viewTaskView = null;
        rlTaskView.setOnClickListener(null);
        rlTaskView = null;
    }
}
