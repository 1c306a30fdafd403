/*
 * Binds a CoCampLearnStatusActivity to its inflated layout by assigning its view fields from
 * `source`. The fields are a toolbar, an app bar, three parallel groups ("All", "80" and "20") and
 * three empty-state texts. Each group has an arrow image, two avatars, a count text, a clickable
 * row and a RecyclerView. The constructor does every lookup at once and attaches click listeners
 * to the three rows. `unbind()` reverses that work: it nulls every field on the target and
 * detaches the row listeners. The target must not be used through these fields after `unbind()`.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.course.R;

public class CoCampLearnStatusActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by `unbind()`, so a null value marks this binder as already unbound.
     */
    private CoCampLearnStatusActivity target;

    /**
     * Kept separately from the target's RelativeLayout fields so that `unbind()` can still reach
     * the rows after nulling those fields, and clear their listeners.
     */
    private View rlAllView;
    private View rl80View;
    private View rl20View;

    @UiThread
    public CoCampLearnStatusActivity_ViewBinding(final CoCampLearnStatusActivity target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws IllegalStateException, using the quoted description,
        // when the id is missing or the view is not of the given class, so the layout must contain
        // every id bound here.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mImgArrowAll = Utils.findRequiredViewAsType(source, R.id.img_arrow_all, "field 'mImgArrowAll'", ImageView.class);
        target.mAvatar1 = Utils.findRequiredViewAsType(source, R.id.avatar_1, "field 'mAvatar1'", WDCircleImageView.class);
        target.mAvatar2 = Utils.findRequiredViewAsType(source, R.id.avatar_2, "field 'mAvatar2'", WDCircleImageView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        View view;
        // The lookup and the cast are split because this one view serves both a field and a click
        // handler, and the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.rl_all, "field 'mRlAll' and method 'onViewClicked'");
        target.mRlAll = Utils.castView(view, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
        rlAllView = view;
        // All three rows call the same `onViewClicked`, which has to tell them apart by the
        // clicked view; the debouncing listener comes from ButterKnife.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRecyclerAll = Utils.findRequiredViewAsType(source, R.id.recycler_all, "field 'mRecyclerAll'", RecyclerView.class);
        target.mImgArrow80 = Utils.findRequiredViewAsType(source, R.id.img_arrow_80, "field 'mImgArrow80'", ImageView.class);
        target.mAvatar180 = Utils.findRequiredViewAsType(source, R.id.avatar_1_80, "field 'mAvatar180'", WDCircleImageView.class);
        target.mAvatar280 = Utils.findRequiredViewAsType(source, R.id.avatar_2_80, "field 'mAvatar280'", WDCircleImageView.class);
        target.mTvNum80 = Utils.findRequiredViewAsType(source, R.id.tv_num_80, "field 'mTvNum80'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_80, "field 'mRl80' and method 'onViewClicked'");
        target.mRl80 = Utils.castView(view, R.id.rl_80, "field 'mRl80'", RelativeLayout.class);
        rl80View = view;
        // Same wiring as the "All" row, for the "80" row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRecycler80 = Utils.findRequiredViewAsType(source, R.id.recycler_80, "field 'mRecycler80'", RecyclerView.class);
        target.mImgArrow20 = Utils.findRequiredViewAsType(source, R.id.img_arrow_20, "field 'mImgArrow20'", ImageView.class);
        target.mAvatar120 = Utils.findRequiredViewAsType(source, R.id.avatar_1_20, "field 'mAvatar120'", WDCircleImageView.class);
        target.mAvatar220 = Utils.findRequiredViewAsType(source, R.id.avatar_2_20, "field 'mAvatar220'", WDCircleImageView.class);
        target.mTvNum20 = Utils.findRequiredViewAsType(source, R.id.tv_num_20, "field 'mTvNum20'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_20, "field 'mRl20' and method 'onViewClicked'");
        target.mRl20 = Utils.castView(view, R.id.rl_20, "field 'mRl20'", RelativeLayout.class);
        rl20View = view;
        // Same wiring again, for the "20" row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRecycler20 = Utils.findRequiredViewAsType(source, R.id.recycler_20, "field 'mRecycler20'", RecyclerView.class);
        target.mTvAllEmpty = Utils.findRequiredViewAsType(source, R.id.tv_all_empty, "field 'mTvAllEmpty'", TextView.class);
        target.mTv80Empty = Utils.findRequiredViewAsType(source, R.id.tv_80_empty, "field 'mTv80Empty'", TextView.class);
        target.mTv20Empty = Utils.findRequiredViewAsType(source, R.id.tv_20_empty, "field 'mTv20Empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared before any other work, so a second call finds
        // null and throws instead of touching the activity twice.
        CoCampLearnStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the activity's views be collected even though the
        // activity object itself is still referenced.
        target.mToolbar = null;
        target.mAppbar = null;
        target.mImgArrowAll = null;
        target.mAvatar1 = null;
        target.mAvatar2 = null;
        target.mTvNum = null;
        target.mRlAll = null;
        target.mRecyclerAll = null;
        target.mImgArrow80 = null;
        target.mAvatar180 = null;
        target.mAvatar280 = null;
        target.mTvNum80 = null;
        target.mRl80 = null;
        target.mRecycler80 = null;
        target.mImgArrow20 = null;
        target.mAvatar120 = null;
        target.mAvatar220 = null;
        target.mTvNum20 = null;
        target.mRl20 = null;
        target.mRecycler20 = null;
        target.mTvAllEmpty = null;
        target.mTv80Empty = null;
        target.mTv20Empty = null;

        // Each anonymous listener holds the target, so removing it breaks the link from the row
        // view back to the activity.
        rlAllView.setOnClickListener(null);
        rlAllView = null;
        rl80View.setOnClickListener(null);
        rl80View = null;
        rl20View.setOnClickListener(null);
        rl20View = null;
    }
}
