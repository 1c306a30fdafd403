/*
 * Assigns QuizJingTingActivity's six view fields from the given root view and clears them again.
 * The constructor looks up each id in source and casts the view to the field's type. unbind nulls
 * every field and drops the target reference, so the instance can be unbound only once.
 */
package com.calvolio.andr.quiz.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.quiz.R;

public class QuizJingTingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null marks the bindings as cleared.
   */
  private QuizJingTingActivity target;

  public QuizJingTingActivity_ViewBinding(QuizJingTingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuizJingTingActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields that were already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFraContainer = null;
    target.mProBar = null;
    target.mTvConnect = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;
  }
}
