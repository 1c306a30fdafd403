/*
 * Connects the fragment's annotated view fields to views in the inflated layout and routes clicks
 * on four of them to onViewClicked. The constructor looks up each id with ButterKnife's required
 * lookups, which fail when a view is missing or has the wrong type. unbind clears both the fields
 * and the click listeners, so it must run once, after which the fragment's view fields are null.
 */
package com.calvolio.andr.corelib.widget;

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

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.view.WDCirclePercentView;

public class WDRecordNewFrgment_ViewBinding implements Unbinder {
  private WDRecordNewFrgment target;

  /**
   * These four fields keep the clickable views (img_center, img_audition, img_save, wave) so that
   * unbind can detach their listeners.
   */
  private View view2131493028;

  private View view2131493025;

  private View view2131493039;

  private View view2131493304;

  @UiThread
  public WDRecordNewFrgment_ViewBinding(final WDRecordNewFrgment target, View source) {
    this.target = target;

    View view;
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_center, "field 'mImgCenter' and method 'onViewClicked'");
    target.mImgCenter = Utils.castView(view, R.id.img_center, "field 'mImgCenter'", ImageView.class);
    view2131493028 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, and each of the four clickable views passes the clicked view to the same
    // onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_audition, "field 'mImgAudition' and method 'onViewClicked'");
    target.mImgAudition = Utils.castView(view, R.id.img_audition, "field 'mImgAudition'", ImageView.class);
    view2131493025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_save, "field 'mImgSave' and method 'onViewClicked'");
    target.mImgSave = Utils.castView(view, R.id.img_save, "field 'mImgSave'", ImageView.class);
    view2131493039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.wave, "field 'mWave' and method 'onViewClicked'");
    target.mWave = Utils.castView(view, R.id.wave, "field 'mWave'", SoundWaveView.class);
    view2131493304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWaveTip = Utils.findRequiredViewAsType(source, R.id.tv_wave_tip, "field 'mTvWaveTip'", TextView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTvAudiotion = Utils.findRequiredViewAsType(source, R.id.tv_audiotion, "field 'mTvAudiotion'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mViewPercent = Utils.findRequiredViewAsType(source, R.id.view_percent, "field 'mViewPercent'", WDCirclePercentView.class);
  }

  /**
   * A second call throws because target was set to null on the first. The fragment's view fields
   * are nulled so that it no longer holds the destroyed layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    WDRecordNewFrgment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCenter = null;
    target.mImgCenter = null;
    target.mImgAudition = null;
    target.mImgSave = null;
    target.mClBottom = null;
    target.mWave = null;
    target.mTvWaveTip = null;
    target.mRlBottom = null;
    target.mTvAudiotion = null;
    target.mTvSave = null;
    target.mViewPercent = null;

    // Detaching the listeners stops clicks on the old views from reaching the fragment.
    view2131493028.setOnClickListener(null);
    view2131493028 = null;
    view2131493025.setOnClickListener(null);
    view2131493025 = null;
    view2131493039.setOnClickListener(null);
    view2131493039 = null;
    view2131493304.setOnClickListener(null);
    view2131493304 = null;
  }
}
