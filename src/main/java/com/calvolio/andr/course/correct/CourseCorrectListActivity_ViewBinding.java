/*
 * Binds the views of a CourseCorrectListActivity layout to that activity's fields, then releases
 * them on unbind. The constructor looks up each view by id in source, casts it to the field's type
 * and stores it on target. For img_play, tv_play_small and tv_expend it also keeps the view and
 * attaches a Butter Knife debouncing click listener that forwards to target.onViewClicked. unbind
 * is meant to run once after construction: it clears the fields and detaches those listeners, and
 * a second call throws.
 */
package com.calvolio.andr.course.correct;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.R;

public class CourseCorrectListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared, which is what makes unbind
   * one-shot.
   */
  private CourseCorrectListActivity target;

  /**
   * Kept apart from target.mImgPlay so unbind can still detach the listener after the activity's
   * field has been nulled.
   */
  private View viewImgPlay;

  private View viewTvExpend;

  private View viewTvPlaySmall;

  @UiThread
  public CourseCorrectListActivity_ViewBinding(final CourseCorrectListActivity target,
      View source) {
    this.target = target;

    // Reused as scratch for each clickable view, which needs both a cast into a field and a
    // listener.
    View view;
    // Fails with the quoted field description if the id is absent from source or the view has
    // another type, so a layout change surfaces here rather than as a later null.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'onViewClicked'");
    target.mImgPlay = Utils.castView(view, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    viewImgPlay = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler; the clicked view v is passed on so the
        // activity can tell them apart.
        target.onViewClicked(v);
      }
    });
    target.mSeekbarBottom = Utils.findRequiredViewAsType(source, R.id.seekbar_bottom, "field 'mSeekbarBottom'", SeekBar.class);
    target.mTvTime1Bottom = Utils.findRequiredViewAsType(source, R.id.tv_time1_bottom, "field 'mTvTime1Bottom'", TextView.class);
    target.mTvTime2Bottom = Utils.findRequiredViewAsType(source, R.id.tv_time2_bottom, "field 'mTvTime2Bottom'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_play_small, "field 'mTvPlaySmall' and method 'onViewClicked'");
    target.mTvPlaySmall = Utils.castView(view, R.id.tv_play_small, "field 'mTvPlaySmall'", TextView.class);
    viewTvPlaySmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTvDocTip = Utils.findRequiredViewAsType(source, R.id.tv_doc_tip, "field 'mTvDocTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expend, "field 'mTvExpend' and method 'onViewClicked'");
    target.mTvExpend = Utils.castView(view, R.id.tv_expend, "field 'mTvExpend'", TextView.class);
    viewTvExpend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDoc1 = Utils.findRequiredViewAsType(source, R.id.tv_doc_1, "field 'mTvDoc1'", TextView.class);
    target.mTvDoc2 = Utils.findRequiredViewAsType(source, R.id.tv_doc_2, "field 'mTvDoc2'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTvTabTips = Utils.findRequiredViewAsType(source, R.id.tv_tab_tips, "field 'mTvTabTips'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, because the nulling below still needs it.
    CourseCorrectListActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing, so callers must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mImgPlay = null;
    target.mSeekbarBottom = null;
    target.mTvTime1Bottom = null;
    target.mTvTime2Bottom = null;
    target.mToolbar = null;
    target.mTvPlaySmall = null;
    target.mCollapsingToolbarLayout = null;
    target.mTvDocTip = null;
    target.mTvExpend = null;
    target.mTvDoc1 = null;
    target.mTvDoc2 = null;
    target.mAppbarLayout = null;
    target.mTvTabTips = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mCoordinatorLayout = null;

    // Each anonymous listener captures target, so it is removed through the saved view; otherwise
    // the view would keep the activity reachable.
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewTvPlaySmall.setOnClickListener(null);
    viewTvPlaySmall = null;
    viewTvExpend.setOnClickListener(null);
    viewTvExpend = null;
  }
}
