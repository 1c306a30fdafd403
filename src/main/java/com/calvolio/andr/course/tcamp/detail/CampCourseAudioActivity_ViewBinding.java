/*
 * Connects an audio course screen's layout to its activity: the constructor looks up each view by
 * id under the given root view, stores fourteen of them in the activity's fields, and sends clicks
 * on eight views to the activity's single onViewClicked(View) handler. The lookups are required,
 * so a missing view or a view of the wrong type stops binding at that point. The eight clickable
 * views are also kept here so that unbind() can remove their listeners. unbind() clears everything
 * and may run only once per binding.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

/**
 * One instance belongs to one activity. The constructor fills the target, and unbind() undoes that
 * work, after which the instance cannot be used again.
 */
public class CampCourseAudioActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set back to null by unbind(), so it also records whether the
   * bindings are still live.
   */
  private CampCourseAudioActivity target;

  /**
   * Each clickable view is held here even when the target has no field for it (the two five-second
   * skip images, finish and share), because unbind() needs them to detach the listeners.
   */
  private View viewImgPlay;

  private View viewImgTranslate;

  private View viewFraSpeed;

  private View viewTvConnect;

  private View viewImg5Left;

  private View viewIvFinish;

  private View viewImgShare;

  private View viewImg5Right;

  /**
   * Every view is searched for under source. The order only affects which missing id is reported
   * first, since each lookup stands alone.
   */
  public CampCourseAudioActivity_ViewBinding(final CampCourseAudioActivity target, View source) {
    this.target = target;

    View view;
    target.mTvProTime = Utils.findRequiredViewAsType(source, R.id.tv_pro_time, "field 'mTvProTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_bottom, "field 'mSeekBar'", SeekBar.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    // Lookup and cast are split so that one view can both fill mImgPlay and get a click listener.
    // The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'onViewClicked'");
    target.mImgPlay = Utils.castView(view, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    viewImgPlay = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onViewClicked,
    // which then tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_translate, "field 'mImgTranslate' and method 'onViewClicked'");
    target.mImgTranslate = Utils.castView(view, R.id.img_translate, "field 'mImgTranslate'", ImageView.class);
    viewImgTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVoiceSpeed = Utils.findRequiredViewAsType(source, R.id.tv_voice_speed, "field 'mTvVoiceSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fra_speed, "field 'mFraSpeed' and method 'onViewClicked'");
    target.mFraSpeed = Utils.castView(view, R.id.fra_speed, "field 'mFraSpeed'", FrameLayout.class);
    viewFraSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'mRelaBottom'", RelativeLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect' and method 'onViewClicked'");
    target.tvConnect = Utils.castView(view, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_view, "field 'mTvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view gets only click handling and no field on the activity, so viewImg5Left is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.img_5_left, "method 'onViewClicked'");
    viewImg5Left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_5_right, "method 'onViewClicked'");
    viewImg5Right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call finds null
    // and throws instead of clearing twice.
    CampCourseAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views so they can be released with
    // the layout.
    target.mTvProTime = null;
    target.mSeekBar = null;
    target.mTvTotalTime = null;
    target.mImgPlay = null;
    target.mImgTranslate = null;
    target.mTvVoiceSpeed = null;
    target.mFraSpeed = null;
    target.mRelaBottom = null;
    target.mProBar = null;
    target.tvConnect = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;
    target.mTvContent = null;
    target.tvTitle = null;

    // Each listener is removed before its reference is dropped. Otherwise a view would still hold
    // a listener that points back at the activity.
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewImgTranslate.setOnClickListener(null);
    viewImgTranslate = null;
    viewFraSpeed.setOnClickListener(null);
    viewFraSpeed = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
    viewImg5Left.setOnClickListener(null);
    viewImg5Left = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImg5Right.setOnClickListener(null);
    viewImg5Right = null;
  }
}
