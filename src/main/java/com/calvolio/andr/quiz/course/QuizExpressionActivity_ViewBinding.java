/*
 * Connects QuizExpressionActivity to its layout. The constructor finds each bound view in the
 * source view, assigns it to the matching field, and wires the audio-play and next buttons to
 * onViewClicked. unbind nulls those fields and removes both click listeners. The lookups fail with
 * a message naming the field when a required view is missing or has the wrong type.
 */
package com.calvolio.andr.quiz.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.quiz.R;

public class QuizExpressionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which makes a second unbind throw.
   */
  private QuizExpressionActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been cleared.
   */
  private View viewImgAudioPlay;

  private View viewImgNext;

  public QuizExpressionActivity_ViewBinding(final QuizExpressionActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProHor = Utils.findRequiredViewAsType(source, R.id.pro_hor, "field 'mProHor'", ProgressBar.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.relaProgress = Utils.findRequiredViewAsType(source, R.id.rela_progress, "field 'relaProgress'", RelativeLayout.class);
    // Found as a plain view first, so the same instance receives both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_audio_play, "field 'mImgAudioPlay' and method 'onViewClicked'");
    target.mImgAudioPlay = Utils.castView(view, R.id.img_audio_play, "field 'mImgAudioPlay'", ImageView.class);
    viewImgAudioPlay = view;
    // The debouncing listener ignores a click that comes right after another one, then passes the
    // click to onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVoiceTopTips = Utils.findRequiredViewAsType(source, R.id.tv_voice_top_tips, "field 'tvVoiceTopTips'", TextView.class);
    target.tvTopicTips = Utils.findRequiredViewAsType(source, R.id.tv_topic_tips, "field 'tvTopicTips'", TextView.class);
    target.mVLineTopic = Utils.findRequiredView(source, R.id.v_line_topic, "field 'mVLineTopic'");
    target.mTvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'mTvTopicContent'", TextView.class);
    target.mRelaTopic = Utils.findRequiredViewAsType(source, R.id.rela_topic, "field 'mRelaTopic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onViewClicked'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    viewImgNext = view;
    // Same handler as the play button; onViewClicked branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFraRecord = Utils.findRequiredViewAsType(source, R.id.fra_record, "field 'mFraRecord'", FrameLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.tvNoNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_no_network_tip, "field 'tvNoNetworkTip'", TextView.class);
    target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuizExpressionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity after
    // unbinding.
    this.target = null;

    target.mToolbar = null;
    target.mProHor = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.relaProgress = null;
    target.mImgAudioPlay = null;
    target.tvVoiceTopTips = null;
    target.tvTopicTips = null;
    target.mVLineTopic = null;
    target.mTvTopicContent = null;
    target.mRelaTopic = null;
    target.imgNext = null;
    target.mFraRecord = null;
    target.mProBar = null;
    target.tvNoNetworkTip = null;
    target.mTvConnect = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;

    // Removing the listeners stops the views from referring to this binding and, through it, to
    // the activity.
    viewImgAudioPlay.setOnClickListener(null);
    viewImgAudioPlay = null;
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
  }
}
