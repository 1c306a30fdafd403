/*
 * Connects the fragment's annotated view fields and its click handler to views in an inflated
 * layout. The constructor looks up each required id in source and assigns it to the matching field
 * on the target. For four of the views it also installs a debouncing listener that forwards to
 * onViewClicked. unbind clears every field, detaches those listeners and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.calvolio.andr.course.tcamp.five;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.SoundWaveView;
import com.calvolio.andr.course.R;

public class CoFiveStateViewsRecordFrgment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null and throws if it is already null.
   */
  private CoFiveStateViewsRecordFrgment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View imgCenterView;

  private View waveView;

  private View imgShangView;

  private View imgSaveView;

  @UiThread
  public CoFiveStateViewsRecordFrgment_ViewBinding(final CoFiveStateViewsRecordFrgment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_center, "field 'mImgCenter' and method 'onViewClicked'");
    target.mImgCenter = Utils.castView(view, R.id.img_center, "field 'mImgCenter'", ImageView.class);
    imgCenterView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on a
    // control runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a listener are looked up and cast in one call.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_shang, "field 'mImgShang' and method 'onViewClicked'");
    target.mImgShang = Utils.castView(view, R.id.img_shang, "field 'mImgShang'", ImageView.class);
    imgShangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvShang = Utils.findRequiredViewAsType(source, R.id.tv_shang, "field 'mTvShang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_save, "field 'mImgSave' and method 'onViewClicked'");
    target.mImgSave = Utils.castView(view, R.id.img_save, "field 'mImgSave'", ImageView.class);
    imgSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mCtlOpt = Utils.findRequiredViewAsType(source, R.id.ctl_opt, "field 'mCtlOpt'", ConstraintLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wave, "field 'mWave' and method 'onViewClicked'");
    target.mWave = Utils.castView(view, R.id.wave, "field 'mWave'", SoundWaveView.class);
    waveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoFiveStateViewsRecordFrgment target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that has been unbound.
    target.mImgCenter = null;
    target.mTvCenter = null;
    target.mImgShang = null;
    target.mTvShang = null;
    target.mImgSave = null;
    target.mTvSave = null;
    target.mCtlOpt = null;
    target.mRlBottom = null;
    target.mWave = null;
    target.mTvTime = null;

    // Removing the listeners stops the views from keeping the fragment reachable through their
    // click handlers.
    imgCenterView.setOnClickListener(null);
    imgCenterView = null;
    imgShangView.setOnClickListener(null);
    imgShangView = null;
    imgSaveView.setOnClickListener(null);
    imgSaveView = null;
    waveView.setOnClickListener(null);
    waveView = null;
  }
}
