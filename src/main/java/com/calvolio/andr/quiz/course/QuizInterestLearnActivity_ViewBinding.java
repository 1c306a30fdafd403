/*
 * Binds the @BindView fields of QuizInterestLearnActivity to views found in a source view. Clicks
 * on the word text, the play icon and the next button all go to its onViewClicked. The constructor
 * throws if any id is missing or has the wrong type. unbind clears the fields and the three
 * listeners, and throws if it is called again.
 */
package com.calvolio.andr.quiz.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.quiz.R;

public class QuizInterestLearnActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private QuizInterestLearnActivity activity;

  /**
   * Only the three clickable views are kept, so unbind can detach their listeners.
   */
  private View viewTvWord;

  private View viewImgYuan;

  private View viewImgNext;

  public QuizInterestLearnActivity_ViewBinding(final QuizInterestLearnActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // The word text is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_word, "field 'mTvWord' and method 'onViewClicked'");
    activity.mTvWord = Utils.castView(view, R.id.tv_word, "field 'mTvWord'", TextView.class);
    viewTvWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.mTvWordPhonetic = Utils.findRequiredViewAsType(source, R.id.tv_word_phonetic, "field 'mTvWordPhonetic'", TextView.class);
    activity.mTvWordAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_word_analysis, "field 'mTvWordAnalysis'", TextView.class);
    activity.mImgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'mImgPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_yuan, "field 'mImgYuan' and method 'onViewClicked'");
    activity.mImgYuan = Utils.castView(view, R.id.img_yuan, "field 'mImgYuan'", ImageView.class);
    viewImgYuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    activity.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    activity.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    // tv_connect is bound only as a field here. Its click listener is installed by the activity
    // itself whenever the error panel is shown.
    activity.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onViewClicked'");
    activity.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    viewImgNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied and the field nulled before clearing, so a repeated call fails fast
    // at the null check.
    QuizInterestLearnActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mToolbar = null;
    activity.mTvNum = null;
    activity.mTvWord = null;
    activity.mTvWordPhonetic = null;
    activity.mTvWordAnalysis = null;
    activity.mImgPic = null;
    activity.mImgYuan = null;
    activity.mProBar = null;
    activity.mLLNotNetwork = null;
    activity.mFraTips = null;
    activity.mTvConnect = null;
    activity.imgNext = null;

    // Each listener captured the activity, so it is removed before the reference is dropped, and
    // the views no longer keep the activity reachable.
    viewTvWord.setOnClickListener(null);
    viewTvWord = null;
    viewImgYuan.setOnClickListener(null);
    viewImgYuan = null;
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
  }
}
