/*
 * Binds the views and click handlers of CoCampDetailActivity and later releases them. The
 * constructor looks up each required view by resource id in source, casts it, and stores it in a
 * field of target. Nine of those views also get a DebouncingOnClickListener, and each of those
 * listeners forwards the clicked view to target.onViewClicked. The same nine views are kept in
 * this class's own fields so that unbind can detach their listeners. unbind is meant to run once
 * after construction: it clears target's view fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.course.R;

public class CoCampDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. unbind sets it to null, and that null is how a repeated
   * unbind call is detected.
   */
  private CoCampDetailActivity target;

  /**
   * This field and the eight View fields after it each hold a view that received a click listener.
   * unbind needs them to remove those listeners.
   */
  private View moneyView;

  private View peopleNumView;

  private View previewView;

  private View feedbackView;

  private View studyAnalyseView;

  private View groupView;

  private View btnView;

  private View tickView;

  private View rlTickView;

  /**
   * Runs on the UI thread. Utils.findRequiredView fails with an exception when an id is not in
   * source. The quoted description string names the field, and the click method where there is
   * one, in that error message.
   */
  @UiThread
  public CoCampDetailActivity_ViewBinding(final CoCampDetailActivity target, View source) {
    this.target = target;

    // This one local is reused for every view that needs both a typed field and a click listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // Clickable views take two steps, a lookup and then castView, because the untyped view must
    // also be kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'onViewClicked'");
    target.mTvMoney = Utils.castView(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    moneyView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onViewClicked with the clicked view, so the activity
        // has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mTvNumTip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'mTvNumTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_people_num, "field 'mLlPeopleNum' and method 'onViewClicked'");
    target.mLlPeopleNum = Utils.castView(view, R.id.ll_people_num, "field 'mLlPeopleNum'", LinearLayout.class);
    peopleNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'mTvPreviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_preview, "field 'mLlPreview' and method 'onViewClicked'");
    target.mLlPreview = Utils.castView(view, R.id.ll_preview, "field 'mLlPreview'", LinearLayout.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFeedbackTip = Utils.findRequiredViewAsType(source, R.id.tv_feedback_tip, "field 'mTvFeedbackTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLlFeedback' and method 'onViewClicked'");
    target.mLlFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStudyTip = Utils.findRequiredViewAsType(source, R.id.tv_study_tip, "field 'mTvStudyTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_study_analyse, "field 'mLlStudyAnalyse' and method 'onViewClicked'");
    target.mLlStudyAnalyse = Utils.castView(view, R.id.ll_study_analyse, "field 'mLlStudyAnalyse'", LinearLayout.class);
    studyAnalyseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_group_tip, "field 'mTvGroupTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group, "field 'mLlGroup' and method 'onViewClicked'");
    target.mLlGroup = Utils.castView(view, R.id.ll_group, "field 'mLlGroup'", LinearLayout.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These seven lookups only fill fields. The views get no click handling here, so unbind only
    // clears them.
    target.mTvBaomingrenshu = Utils.findRequiredViewAsType(source, R.id.tv_baomingrenshu, "field 'mTvBaomingrenshu'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvPreviewType = Utils.findRequiredViewAsType(source, R.id.tv_preview_type, "field 'mTvPreviewType'", TextView.class);
    target.mTvFankuiyilan = Utils.findRequiredViewAsType(source, R.id.tv_fankuiyilan, "field 'mTvFankuiyilan'", TextView.class);
    target.mTvXuexiqingkuangfenxi = Utils.findRequiredViewAsType(source, R.id.tv_xuexiqingkuangfenxi, "field 'mTvXuexiqingkuangfenxi'", TextView.class);
    target.mTvQunzufabuyilan = Utils.findRequiredViewAsType(source, R.id.tv_qunzufabuyilan, "field 'mTvQunzufabuyilan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
    target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRelativeLayoutTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRelativeLayoutTop'", RelativeLayout.class);
    // tv_tick and rl_tick, bound below, both route to onViewClicked, so a click on either reaches
    // the same handler.
    view = Utils.findRequiredView(source, R.id.tv_tick, "field 'mTvTick' and method 'onViewClicked'");
    target.mTvTick = Utils.castView(view, R.id.tv_tick, "field 'mTvTick'", TextView.class);
    tickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tick, "field 'mRlTick' and method 'onViewClicked'");
    target.mRlTick = Utils.castView(view, R.id.rl_tick, "field 'mRlTick'", RelativeLayout.class);
    rlTickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first. Any later call then sees
    // null and throws, even though the rest of this method is still running.
    CoCampDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is set back to null here, so the activity no longer
    // refers to views from this layout.
    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvHint = null;
    target.mTvMoney = null;
    target.mTvNumTip = null;
    target.mLlPeopleNum = null;
    target.mTvPreviewTitle = null;
    target.mLlPreview = null;
    target.mTvFeedbackTip = null;
    target.mLlFeedback = null;
    target.mTvStudyTip = null;
    target.mLlStudyAnalyse = null;
    target.mTvGroupTip = null;
    target.mLlGroup = null;
    target.mTvBaomingrenshu = null;
    target.mTvProgress = null;
    target.mProgressBar = null;
    target.mTvPreviewType = null;
    target.mTvFankuiyilan = null;
    target.mTvXuexiqingkuangfenxi = null;
    target.mTvQunzufabuyilan = null;
    target.mTvBtn = null;
    target.mRelativeLayoutTop = null;
    target.mTvTick = null;
    target.mRlTick = null;

    // Each stored view drops its listener before the reference is cleared. The anonymous listeners
    // capture target, so a view that outlives the activity would otherwise keep the activity
    // alive.
    moneyView.setOnClickListener(null);
    moneyView = null;
    peopleNumView.setOnClickListener(null);
    peopleNumView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    studyAnalyseView.setOnClickListener(null);
    studyAnalyseView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    tickView.setOnClickListener(null);
    tickView = null;
    rlTickView.setOnClickListener(null);
    rlTickView = null;
  }
}
