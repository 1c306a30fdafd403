/*
 * Looks up the twenty-two view fields of QuizTestActivity in its layout, and wires the confirm,
 * audio and connect views to the activity's onViewClicked through debouncing listeners. The three
 * clickable views are kept in fields only so unbind can detach their listeners. unbind nulls every
 * field, removes the listeners, and throws if it is called a second time.
 */
package com.calvolio.andr.quiz.course;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.quiz.R;

public class QuizTestActivity_ViewBinding implements Unbinder {
  private QuizTestActivity target;

  /**
   * The clickable views are held so unbind can remove their listeners.
   */
  private View tvConfirmView;

  private View rlAudioView;

  private View tvConnectView;

  /**
   * source is the root view that every id is looked up in. A missing id, or a view whose class
   * does not match the declared type, makes the lookup throw, so the layout must contain every one
   * of these views.
   */
  public QuizTestActivity_ViewBinding(final QuizTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step; the quoted string names the
    // field in the error message if either step fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProHor = Utils.findRequiredViewAsType(source, R.id.pro_hor, "field 'mProHor'", ProgressBar.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mRelaProgress = Utils.findRequiredViewAsType(source, R.id.rela_progress, "field 'mRelaProgress'", RelativeLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    // tv_confirm is both stored in mTvConfirm and given a click listener, so it goes through
    // findRequiredView and castView separately.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImgAudioPlay = Utils.findRequiredViewAsType(source, R.id.img_audio_play, "field 'mImgAudioPlay'", ImageView.class);
    // The loading indicator must be a WDCirclePercentView in the layout, not just any view, or the
    // cast fails.
    target.mImgAudioLoad = Utils.findRequiredViewAsType(source, R.id.img_audio_load, "field 'mImgAudioLoad'", WDCirclePercentView.class);
    view = Utils.findRequiredView(source, R.id.rl_audio, "field 'mRlAudio' and method 'onViewClicked'");
    target.mRlAudio = Utils.castView(view, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    rlAudioView = view;
    // Clicks on the whole audio row, not on its play icon, reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvVoiceTopTips = Utils.findRequiredViewAsType(source, R.id.tv_voice_top_tips, "field 'mTvVoiceTopTips'", TextView.class);
    target.mRelaVoiceTop = Utils.findRequiredViewAsType(source, R.id.rela_voice_top, "field 'mRelaVoiceTop'", RelativeLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The layout must declare mRvSelect as a WDNoScrollRecyclerView, while mRvAnswer and
    // mRecyclerLetters may be plain RecyclerViews.
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", WDNoScrollRecyclerView.class);
    target.mRvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRvAnswer'", RecyclerView.class);
    target.mFraBottom = Utils.findRequiredViewAsType(source, R.id.fra_bottom, "field 'mFraBottom'", FrameLayout.class);
    target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
    target.mRecyclerLetters = Utils.findRequiredViewAsType(source, R.id.recycler_letters, "field 'mRecyclerLetters'", RecyclerView.class);
    target.mFraLetterInput = Utils.findRequiredViewAsType(source, R.id.fra_letter_input, "field 'mFraLetterInput'", FrameLayout.class);
    // tv_connect has a click listener but no field, so only its view reference is kept here.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QuizTestActivity target = this.target;
    // target doubles as the bound marker: it is null only after a previous unbind, which makes a
    // second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, so the activity no longer holds the views after unbinding.
    target.mToolbar = null;
    target.mProHor = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.mRelaProgress = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;
    target.mTvConfirm = null;
    target.mImgAudioPlay = null;
    target.mImgAudioLoad = null;
    target.mRlAudio = null;
    target.mTvVoiceTopTips = null;
    target.mRelaVoiceTop = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mRvSelect = null;
    target.mRvAnswer = null;
    target.mFraBottom = null;
    target.mEdt = null;
    target.mRecyclerLetters = null;
    target.mFraLetterInput = null;

    // Each listener is removed before its reference is dropped, so none of the three views can
    // still call onViewClicked on the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlAudioView.setOnClickListener(null);
    rlAudioView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
