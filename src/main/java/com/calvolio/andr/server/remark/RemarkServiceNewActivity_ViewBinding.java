/*
 * Connects the RemarkServiceNewActivity layout to the activity. The constructor looks up thirty
 * views by id and writes them into the activity's fields. It also attaches click handlers to seven
 * of those views, and unbind reverses all of it. Every handler forwards to the single
 * onViewClicked method, so the clicked view is what tells the cases apart. The seven clickable
 * views are also kept in this object's own fields, because unbind needs them to detach listeners
 * after the activity's fields have been nulled. Construction must come first, and unbind may run
 * only once.
 */
package com.calvolio.andr.server.remark;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;

public class RemarkServiceNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private RemarkServiceNewActivity target;

  /**
   * Holds the close button apart from the activity's mImgClose, so its listener can still be
   * removed in unbind after the activity fields are nulled. The six fields below serve the same
   * purpose for the other clickable views.
   */
  private View imgCloseView;

  private View tvFollowView;

  private View tvSatisfiedView;

  private View tvDissatisfiedView;

  private View audioPlayView;

  private View audioDeleteView;

  private View tvCommitView;

  /**
   * Lookups run top to bottom. If a required view is missing, the exception leaves the fields
   * assigned so far set on the activity and registers no listeners after that point.
   */
  @UiThread
  public RemarkServiceNewActivity_ViewBinding(final RemarkServiceNewActivity target,
      View source) {
    this.target = target;

    View view;
    // This description string appears only in the exception message for a missing id, and it names
    // both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    // castView checks the found view's class separately, so a layout that uses a different widget
    // for img_close fails here rather than at first use.
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // next main-thread pass, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind clears the listener.
        target.onViewClicked(v);
      }
    });
    // Views with no handler are stored only in the activity, and this binding keeps no reference
    // of its own to them.
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
    target.mImgNative = Utils.findRequiredViewAsType(source, R.id.img_native, "field 'mImgNative'", ImageView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
    target.mTvSecondTips = Utils.findRequiredViewAsType(source, R.id.tv_second_tips, "field 'mTvSecondTips'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
    target.mTvDurationTips = Utils.findRequiredViewAsType(source, R.id.tv_duration_tips, "field 'mTvDurationTips'", TextView.class);
    target.mTvPopcoinTips = Utils.findRequiredViewAsType(source, R.id.tv_popcoin_tips, "field 'mTvPopcoinTips'", TextView.class);
    target.mCtlDuration = Utils.findRequiredViewAsType(source, R.id.ctl_duration, "field 'mCtlDuration'", ConstraintLayout.class);
    target.mRatbar = Utils.findRequiredViewAsType(source, R.id.ratbar, "field 'mRatbar'", AppCompatRatingBar.class);
    view = Utils.findRequiredView(source, R.id.tv_satisfied, "field 'mTvSatisfied' and method 'onViewClicked'");
    target.mTvSatisfied = Utils.castView(view, R.id.tv_satisfied, "field 'mTvSatisfied'", TextView.class);
    tvSatisfiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dissatisfied, "field 'mTvDissatisfied' and method 'onViewClicked'");
    target.mTvDissatisfied = Utils.castView(view, R.id.tv_dissatisfied, "field 'mTvDissatisfied'", TextView.class);
    tvDissatisfiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLRatbar = Utils.findRequiredViewAsType(source, R.id.ll_ratbar, "field 'mLLRatbar'", LinearLayout.class);
    target.mLLSatisfied = Utils.findRequiredViewAsType(source, R.id.ll_satisfied, "field 'mLLSatisfied'", LinearLayout.class);
    target.mTvAudioTips = Utils.findRequiredViewAsType(source, R.id.tv_audio_tips, "field 'mTvAudioTips'", TextView.class);
    target.mRelaAudioTips = Utils.findRequiredViewAsType(source, R.id.rela_audio_tips, "field 'mRelaAudioTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'mImgAudioPlay' and method 'onViewClicked'");
    target.mImgAudioPlay = Utils.castView(view, R.id.iv_audio_play, "field 'mImgAudioPlay'", ImageView.class);
    audioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgAudioAnim = Utils.findRequiredViewAsType(source, R.id.iv_audio_anim, "field 'mImgAudioAnim'", ImageView.class);
    target.mTvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'mTvAudioTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_audio_delete, "field 'mImgAudioDelete' and method 'onViewClicked'");
    target.mImgAudioDelete = Utils.castView(view, R.id.img_audio_delete, "field 'mImgAudioDelete'", ImageView.class);
    audioDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSuccessTips = Utils.findRequiredViewAsType(source, R.id.tv_success_tips, "field 'mTvSuccessTips'", TextView.class);
    target.mTvSuccessTips2 = Utils.findRequiredViewAsType(source, R.id.tv_success_tips_2, "field 'mTvSuccessTips2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkServiceNewActivity target = this.target;
    // Calling unbind twice throws here, because the first call cleared target on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference drops the binding's own hold on the activity.
    this.target = null;

    // Nulling every bound field lets the views be collected even while the activity lives on. Any
    // code in the activity that touches these fields after unbind will hit a NullPointerException.
    target.mImgClose = null;
    target.mImgShare = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvFollow = null;
    target.mImgSex = null;
    target.mImgLevel = null;
    target.mImgNative = null;
    target.mImgSecond = null;
    target.mTvSecondTips = null;
    target.mTvDuration = null;
    target.mTvPopcoin = null;
    target.mTvDurationTips = null;
    target.mTvPopcoinTips = null;
    target.mCtlDuration = null;
    target.mRatbar = null;
    target.mTvSatisfied = null;
    target.mTvDissatisfied = null;
    target.mLLRatbar = null;
    target.mLLSatisfied = null;
    target.mTvAudioTips = null;
    target.mRelaAudioTips = null;
    target.mImgAudioPlay = null;
    target.mImgAudioAnim = null;
    target.mTvAudioTime = null;
    target.mImgAudioDelete = null;
    target.mEdt = null;
    target.mTvCommit = null;
    target.mTvSuccessTips = null;
    target.mTvSuccessTips2 = null;

    // Detaching each listener breaks the view-to-activity link that the listeners carry. Nulling
    // the saved view then drops this object's own reference to it.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvSatisfiedView.setOnClickListener(null);
    tvSatisfiedView = null;
    tvDissatisfiedView.setOnClickListener(null);
    tvDissatisfiedView = null;
    audioPlayView.setOnClickListener(null);
    audioPlayView = null;
    audioDeleteView.setOnClickListener(null);
    audioDeleteView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
