/*
 * Binds the activity's views by id into its fields and sends clicks on tv_confirm and tv_connect
 * to onViewClicked. The constructor throws if a required view is missing or has the wrong type, so
 * the layout must contain every id listed. unbind undoes this: it nulls each field and removes
 * both listeners. A second call throws, because target is already null by then.
 */
package com.calvolio.andr.course.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.course.R;

public class CoSeven55Activity_ViewBinding implements Unbinder {
  private CoSeven55Activity target;

  /**
   * Kept so unbind can remove the listener later.
   */
  private View viewConfirm;

  private View viewConnect;

  @UiThread
  public CoSeven55Activity_ViewBinding(final CoSeven55Activity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProHor = Utils.findRequiredViewAsType(source, R.id.pro_hor, "field 'mProHor'", ProgressBar.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mRelaProgress = Utils.findRequiredViewAsType(source, R.id.rela_progress, "field 'mRelaProgress'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap advances only one question.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mFraAnswer = Utils.findRequiredViewAsType(source, R.id.fra_answer, "field 'mFraAnswer'", FrameLayout.class);
    target.mLayFlow = Utils.findRequiredViewAsType(source, R.id.lay_flow, "field 'mLayFlow'", WDFlowLayout.class);
    target.mRvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRvAnswer'", RecyclerView.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    // tv_connect has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoSeven55Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of touching a released activity.
    this.target = null;

    target.mToolbar = null;
    target.mProHor = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.mRelaProgress = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvConfirm = null;
    target.mFraAnswer = null;
    target.mLayFlow = null;
    target.mRvAnswer = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
  }
}
