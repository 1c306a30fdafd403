/*
 * Binds the views of CoSeven22Activity's layout to the activity's fields and sends clicks on three
 * of them to its onViewClicked method, using ButterKnife helpers. The constructor needs a source
 * that already holds the layout, because every lookup is required. unbind undoes the work once: it
 * nulls the activity's view fields and detaches the click listeners held here.
 */
package com.calvolio.andr.course.scene;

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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.R;

public class CoSeven22Activity_ViewBinding implements Unbinder {
  private CoSeven22Activity target;

  /**
   * The confirm, audio and connect views are kept here so unbind can detach their listeners. The
   * connect view has no matching activity field at all.
   */
  private View viewTvConfirm;

  private View viewRlAudio;

  private View viewTvConnect;

  @UiThread
  public CoSeven22Activity_ViewBinding(final CoSeven22Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing from
    // source or the view has another type. A layout change that drops or retypes a view therefore
    // fails here, at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProHor = Utils.findRequiredViewAsType(source, R.id.pro_hor, "field 'mProHor'", ProgressBar.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mRelaProgress = Utils.findRequiredViewAsType(source, R.id.rela_progress, "field 'mRelaProgress'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", WDNoScrollRecyclerView.class);
    // Views that are both a field and a click target are found first as a plain View and then
    // cast. The description string names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    // The debouncing listener lets one click through and ignores further clicks until they are
    // re-enabled on the next main-thread pass, so a fast double tap calls onViewClicked once. All
    // three views share that handler and pass themselves as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_audio, "field 'mRlAudio' and method 'onViewClicked'");
    target.mRlAudio = Utils.castView(view, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    viewRlAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgAudioPlay = Utils.findRequiredViewAsType(source, R.id.img_audio_play, "field 'mImgAudioPlay'", ImageView.class);
    target.mImgAudioLoad = Utils.findRequiredViewAsType(source, R.id.img_audio_load, "field 'mImgAudioLoad'", WDCirclePercentView.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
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
    CoSeven22Activity target = this.target;
    // Because target is cleared before the fields are reset, a second unbind throws this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProHor = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.mRelaProgress = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mTvConfirm = null;
    target.mRlAudio = null;
    target.mImgAudioPlay = null;
    target.mImgAudioLoad = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
    target.mFraTips = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlAudio.setOnClickListener(null);
    viewRlAudio = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
  }
}
