/*
 * Binds the views of CoCoursewarePreviewActivity from its layout and routes clicks on three views
 * to the activity's single onViewClicked handler. Most of these views are only assigned to fields.
 * img_chat is both a field and a click source, while tv_connect and rela_chat_text get click
 * listeners but are not stored on the activity. The binding keeps its own references to the three
 * clickable views so unbind can remove their listeners after the activity's fields are nulled.
 * unbind may be called only once.
 */
package com.calvolio.andr.course.tcamp.detail;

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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.R;

public class CoCoursewarePreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays set until unbind and is null afterwards.
   */
  private CoCoursewarePreviewActivity target;

  /**
   * This field and the next two hold the clicked views for unbind. Two of them have no matching
   * activity field, so this binding is the only place that keeps them.
   */
  private View imgChatView;

  private View connectView;

  private View relaChatTextView;

  @UiThread
  public CoCoursewarePreviewActivity_ViewBinding(final CoCoursewarePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field name if the id is missing
    // from source or the view has the wrong class. A layout lacking any of these ids therefore
    // fails during construction.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mLLDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'mLLDay'", LinearLayout.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvDayTips = Utils.findRequiredViewAsType(source, R.id.tv_day_tips, "field 'mTvDayTips'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRvPoit = Utils.findRequiredViewAsType(source, R.id.rv_poit, "field 'mRvPoit'", WDNoScrollRecyclerView.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBugNum = Utils.findRequiredViewAsType(source, R.id.tv_bug_num, "field 'mTvBugNum'", TextView.class);
    target.mRelaChat = Utils.findRequiredViewAsType(source, R.id.rela_chat, "field 'mRelaChat'", RelativeLayout.class);
    target.mCivChatAvatar = Utils.findRequiredViewAsType(source, R.id.civ_chat_avatar, "field 'mCivChatAvatar'", WDCircleImageView.class);
    target.mTvChatText = Utils.findRequiredViewAsType(source, R.id.tv_chat_text, "field 'mTvChatText'", TextView.class);
    // Looked up as a plain View so one reference can serve both the typed field and the listener;
    // castView then checks for ImageView.
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'mImgChat' and method 'onViewClicked'");
    target.mImgChat = Utils.castView(view, R.id.img_chat, "field 'mImgChat'", ImageView.class);
    imgChatView = view;
    // The click is forwarded with the clicked view itself, so onViewClicked must branch on its id
    // to tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only a listener is attached here, so the message mentions the method and no field.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The rela_chat_text view is distinct from mRelaChat (rela_chat) bound earlier; only this one
    // reacts to clicks.
    view = Utils.findRequiredView(source, R.id.rela_chat_text, "method 'onViewClicked'");
    relaChatTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoCoursewarePreviewActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field set in the constructor, so the activity must not touch these fields
    // after unbind.
    target.mToolbar = null;
    target.mAppBar = null;
    target.mLLDay = null;
    target.mTvDay = null;
    target.mTvDayTips = null;
    target.mRv = null;
    target.mRvPoit = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;
    target.mImgCover = null;
    target.mTvTitle = null;
    target.mTvBugNum = null;
    target.mRelaChat = null;
    target.mCivChatAvatar = null;
    target.mTvChatText = null;
    target.mImgChat = null;

    // Detaching the listeners removes the anonymous classes' captured reference to the activity
    // before the views are dropped.
    imgChatView.setOnClickListener(null);
    imgChatView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    relaChatTextView.setOnClickListener(null);
    relaChatTextView = null;
  }
}
