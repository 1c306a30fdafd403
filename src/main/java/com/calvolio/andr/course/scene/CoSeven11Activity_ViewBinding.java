/*
 * Binds the views of a CoSeven11Activity layout into the activity's fields and routes clicks on
 * six views to its single onViewClicked(View) handler. The constructor looks up each view by id
 * under the given source view, assigns the typed fields on the target and keeps its own reference
 * to every clickable view. unbind() later clears those fields and detaches the listeners. The
 * object holds the target between the two calls, so unbind must run after construction and only
 * once, and both are marked for the UI thread.
 */
package com.calvolio.andr.course.scene;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.course.R;

/**
 * Held by the activity as its Unbinder; the private view fields below exist only so unbind can
 * detach the click listeners attached here.
 */
public class CoSeven11Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private CoSeven11Activity target;

  /**
   * Clickable views kept for unbind. The two image arrows and the connect view have no field on
   * the target, so these are the only references to them.
   */
  private View viewFraSpeed;

  private View viewImgPlay;

  private View viewTvTransHide;

  private View viewImg5Left;

  private View viewImg5Right;

  private View viewTvConnect;

  @UiThread
  public CoSeven11Activity_ViewBinding(final CoSeven11Activity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; its value is copied into the matching private field before
    // the next lookup replaces it.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mYHOriginal = Utils.findRequiredViewAsType(source, R.id.yh_original, "field 'mYHOriginal'", YHRichEditor.class);
    view = Utils.findRequiredView(source, R.id.tv_trans_hide, "field 'mTvTransHide' and method 'onViewClicked'");
    target.mTvTransHide = Utils.castView(view, R.id.tv_trans_hide, "field 'mTvTransHide'", TextView.class);
    viewTvTransHide = view;
    // Every listener forwards to the same target method, which tells the views apart by id;
    // DebouncingOnClickListener ignores repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mYHTrans = Utils.findRequiredViewAsType(source, R.id.yh_trans, "field 'mYHTrans'", YHRichEditor.class);
    target.mRelaTrans = Utils.findRequiredViewAsType(source, R.id.rela_trans, "field 'mRelaTrans'", RelativeLayout.class);
    target.mRelaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'mRelaBottom'", RelativeLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fra_speed, "field 'mFraSpeed' and method 'onViewClicked'");
    target.mFraSpeed = Utils.castView(view, R.id.fra_speed, "field 'mFraSpeed'", FrameLayout.class);
    viewFraSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "field 'mImgPlay' and method 'onViewClicked'");
    target.mImgPlay = Utils.castView(view, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvProTime = Utils.findRequiredViewAsType(source, R.id.tv_pro_time, "field 'mTvProTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_bottom, "field 'mSeekBar'", SeekBar.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvVoiceSpeed = Utils.findRequiredViewAsType(source, R.id.tv_voice_speed, "field 'mTvVoiceSpeed'", TextView.class);
    // These three views only get a click listener and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.img_5_left, "method 'onViewClicked'");
    viewImg5Left = view;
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
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect = view;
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
    // Copying the target to a local before clearing the field makes a second call see null and
    // throw instead of clearing twice.
    CoSeven11Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.mYHOriginal = null;
    target.mTvTransHide = null;
    target.mYHTrans = null;
    target.mRelaTrans = null;
    target.mRelaBottom = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;
    target.mFraSpeed = null;
    target.mImgPlay = null;
    target.mTvProTime = null;
    target.mSeekBar = null;
    target.mTvTotalTime = null;
    target.mTvVoiceSpeed = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener class.
    viewTvTransHide.setOnClickListener(null);
    viewTvTransHide = null;
    viewFraSpeed.setOnClickListener(null);
    viewFraSpeed = null;
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewImg5Left.setOnClickListener(null);
    viewImg5Left = null;
    viewImg5Right.setOnClickListener(null);
    viewImg5Right = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
  }
}
