/*
 * Looks up every view the question detail screen needs in the given source view and stores each
 * one in the activity's fields. It fails at once if any required id is absent or of the wrong
 * type. Four text views (scan, newest, hottest and answer) also get a debouncing listener that
 * forwards to the activity's single onViewClicked, which has to tell them apart by the clicked
 * view. The constructor is marked to run on the UI thread, and unbind may run only once.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calvolio.andr.popon.R;

/**
 * Binds the question detail screen to the activity's fields and routes the newest, hottest, scan
 * and answer clicks to onViewClicked; unbind undoes both.
 */
public class PoQuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null afterwards marks the bindings as
   * released.
   */
  private PoQuestionDetailActivity target;

  private View viewTvScan;

  private View viewTvMaxNew;

  private View viewTvMaxHot;

  private View viewTvBtnAnswer;

  /**
   * source must contain every listed id, and each view must match its declared field type. For
   * example, the progress_bar id must resolve to a ProgressBar, or the constructor throws.
   */
  @UiThread
  public PoQuestionDetailActivity_ViewBinding(final PoQuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    // findRequiredView followed by castView is used where a listener is needed, so the untyped
    // view can be kept and given a listener. The message names both the field and the method, so
    // the error text covers both uses.
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onViewClicked'");
    target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    // The view is kept so that unbind can remove its listener after the field is cleared.
    viewTvScan = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBookInfo = Utils.findRequiredViewAsType(source, R.id.tv_book_info, "field 'mTvBookInfo'", TextView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
    // Newest and hottest share onViewClicked with the scan and answer buttons, so the activity
    // must tell them apart from v, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_max_new, "field 'mTvMaxNew' and method 'onViewClicked'");
    target.mTvMaxNew = Utils.castView(view, R.id.tv_max_new, "field 'mTvMaxNew'", TextView.class);
    viewTvMaxNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_max_hot, "field 'mTvMaxHot' and method 'onViewClicked'");
    target.mTvMaxHot = Utils.castView(view, R.id.tv_max_hot, "field 'mTvMaxHot'", TextView.class);
    viewTvMaxHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mTvNoNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_no_network_tip, "field 'mTvNoNetworkTip'", TextView.class);
    target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_answer, "field 'mTvBtnAnswer' and method 'onViewClicked'");
    target.mTvBtnAnswer = Utils.castView(view, R.id.tv_btn_answer, "field 'mTvBtnAnswer'", TextView.class);
    viewTvBtnAnswer = view;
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
    // The target is copied to a local so the member can be nulled first while the fields are still
    // reached through the local.
    PoQuestionDetailActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every one of these activity fields reads null, so any later use of them
    // sees null instead of a view.
    target.mToolbar = null;
    target.mProBar = null;
    target.mAppbarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mFraTips = null;
    target.mTvScan = null;
    target.mTvBookInfo = null;
    target.mTvQuestion = null;
    target.mRecycler = null;
    target.mTvMaxNew = null;
    target.mTvMaxHot = null;
    target.mFraContainer = null;
    target.mCoordinatorLayout = null;
    target.mLLNotNetwork = null;
    target.mTvNoNetworkTip = null;
    target.mTvConnect = null;
    target.mTvBtnAnswer = null;

    // The listeners hold the target, so removing them lets the views release it.
    viewTvScan.setOnClickListener(null);
    viewTvScan = null;
    viewTvMaxNew.setOnClickListener(null);
    viewTvMaxNew = null;
    viewTvMaxHot.setOnClickListener(null);
    viewTvMaxHot = null;
    viewTvBtnAnswer.setOnClickListener(null);
    viewTvBtnAnswer = null;
  }
}
