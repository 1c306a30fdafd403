/*
 * Binds an activity's layout views to its fields and sends clicks on six of those views to its one
 * onViewClicked handler, then undoes all of that in unbind. The constructor looks up each view by
 * resource id inside the given source view and casts it to the field's type. For clickable views
 * it also keeps its own reference and attaches a listener. The target reference is the shared
 * state: unbind clears it first, so binding must happen before unbind, and unbind can run only
 * once.
 */
package com.calvolio.andr.course.tcamp.five;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class CoFive33JingTingActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses that null to refuse a second call.
   */
  private CoFive33JingTingActivity target;

  /**
   * The six clickable views are stored here as well as in the activity's fields, so unbind can
   * still reach them to remove their listeners after it has nulled the activity's fields.
   */
  private View imgPlayView;

  private View tvPlaySmallView;

  private View tvExpendView;

  private View tvBtnShangView;

  private View tvBtnXiaView;

  private View tvConnectView;

  @UiThread
  public CoFive33JingTingActivity_ViewBinding(final CoFive33JingTingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, then cast, so the listener goes
    // on the same object stored in the activity field.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // type; the quoted text names the field in that error.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'onViewClicked'");
    target.mImgPlay = Utils.castView(view, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    imgPlayView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same handler with the clicked view, so the activity must tell
        // them apart, for example by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_bottom, "field 'mSeekBar'", SeekBar.class);
    target.mTvTime1Bottom = Utils.findRequiredViewAsType(source, R.id.tv_time1_bottom, "field 'mTvTime1Bottom'", TextView.class);
    target.mTvTime2Bottom = Utils.findRequiredViewAsType(source, R.id.tv_time2_bottom, "field 'mTvTime2Bottom'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Same pattern as img_play: the view is kept in both the activity field and tvPlaySmallView,
    // with a debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_play_small, "field 'mTvPlaySmall' and method 'onViewClicked'");
    target.mTvPlaySmall = Utils.castView(view, R.id.tv_play_small, "field 'mTvPlaySmall'", TextView.class);
    tvPlaySmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTvDocTip = Utils.findRequiredViewAsType(source, R.id.tv_doc_tip, "field 'mTvDocTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expend, "field 'mTvExpend' and method 'onViewClicked'");
    target.mTvExpend = Utils.castView(view, R.id.tv_expend, "field 'mTvExpend'", TextView.class);
    tvExpendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvDoc1 = Utils.findRequiredViewAsType(source, R.id.tv_doc_1, "field 'mTvDoc1'", TextView.class);
    target.mTvDoc2 = Utils.findRequiredViewAsType(source, R.id.tv_doc_2, "field 'mTvDoc2'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTvTabTips = Utils.findRequiredViewAsType(source, R.id.tv_tab_tips, "field 'mTvTabTips'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_btn_read, "field 'mTvRead'", TextView.class);
    target.mRelaRead = Utils.findRequiredViewAsType(source, R.id.rela_btn, "field 'mRelaRead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_shang, "field 'mTvBtnShang' and method 'onViewClicked'");
    target.mTvBtnShang = Utils.castView(view, R.id.tv_btn_shang, "field 'mTvBtnShang'", TextView.class);
    tvBtnShangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each clickable view gets its own listener instance, but all forward to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_btn_xia, "field 'mTvBtnXia' and method 'onViewClicked'");
    target.mTvBtnXia = Utils.castView(view, R.id.tv_btn_xia, "field 'mTvBtnXia'", TextView.class);
    tvBtnXiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mTvNoNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_no_network_tip, "field 'mTvNoNetworkTip'", TextView.class);
    // The last clickable view; its listener also forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    // The lookups run in order, so a missing id throws before any later field is set, leaving the
    // later fields unassigned.
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be set to null first while the activity's fields are still
    // cleared through the copy.
    CoFive33JingTingActivity target = this.target;
    // A second call arrives here with target already null and fails instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the views, so after unbind the activity no
    // longer holds the layout.
    target.mImgCover = null;
    target.mImgPlay = null;
    target.mSeekBar = null;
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
    target.mTvRead = null;
    target.mRelaRead = null;
    target.mTvBtnShang = null;
    target.mTvBtnXia = null;
    target.mProBar = null;
    target.mTvNoNetworkTip = null;
    target.mTvConnect = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;

    // The anonymous listeners capture target, so they are detached here; otherwise each view would
    // keep the activity reachable through its listener.
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    tvPlaySmallView.setOnClickListener(null);
    tvPlaySmallView = null;
    tvExpendView.setOnClickListener(null);
    tvExpendView = null;
    tvBtnShangView.setOnClickListener(null);
    tvBtnShangView = null;
    tvBtnXiaView.setOnClickListener(null);
    tvBtnXiaView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
