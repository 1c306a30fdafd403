/*
 * Binds the inflated views of CoCampLearnerViewActivity into its fields and sends clicks on the
 * tv_all_select and tv_btn views to its onViewClicked method. The constructor looks up each view
 * by id and keeps the two clickable views so that unbind can detach their listeners later. unbind
 * may run only once after construction. It nulls the activity's view fields and drops the stored
 * click views.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.R;

public class CoCampLearnerViewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind is called. Null afterwards marks the bindings as
   * cleared.
   */
  private CoCampLearnerViewActivity target;

  /**
   * Kept so unbind can still reach this view's listener after target.mTvAllSelect has been set to
   * null.
   */
  private View tvAllSelectView;

  private View tvBtnView;

  @UiThread
  public CoCampLearnerViewActivity_ViewBinding(final CoCampLearnerViewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from source or the view has another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // Found as a plain View first because the same view also gets the click listener; castView
    // then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'mTvAllSelect' and method 'onViewClicked'");
    target.mTvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'mTvAllSelect'", TextView.class);
    tvAllSelectView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession. Both
    // clickable views call the same onViewClicked, which must tell them apart by clickedView's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
    target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mTabline = Utils.findRequiredView(source, R.id.tabline, "field 'mTabline'");
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", WDNoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoCampLearnerViewActivity target = this.target;
    // A second unbind call throws here instead of failing on already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvAllSelect = null;
    target.mTvBtn = null;
    target.mTab = null;
    target.mTabline = null;
    target.mViewpager = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
