/*
 * Connects TribeCreate3Activity's image, frame and text fields to views of its layout by id, and
 * routes clicks on fra_1, fra_2 and tv_pass to its onViewClicked(View). The constructor fails if a
 * view is missing or of the wrong type. It keeps the three clickable views so that unbind() can
 * detach their listeners. unbind() clears every target field and may run once; a second call
 * throws IllegalStateException.
 */
package com.calvolio.andr.tribe.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.tribe.R;

public class TribeCreate3Activity_ViewBinding implements Unbinder {
  private TribeCreate3Activity target;

  private View fra1View;

  private View fra2View;

  private View tvPassView;

  @UiThread
  public TribeCreate3Activity_ViewBinding(final TribeCreate3Activity target, View source) {
    this.target = target;

    View view;
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fra_1, "field 'mFra1' and method 'onViewClicked'");
    target.mFra1 = Utils.castView(view, R.id.fra_1, "field 'mFra1'", FrameLayout.class);
    fra1View = view;
    // The clicked view is passed through so that onViewClicked can tell the three targets apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fra_2, "field 'mFra2' and method 'onViewClicked'");
    target.mFra2 = Utils.castView(view, R.id.fra_2, "field 'mFra2'", FrameLayout.class);
    fra2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'mTvPass' and method 'onViewClicked'");
    target.mTvPass = Utils.castView(view, R.id.tv_pass, "field 'mTvPass'", TextView.class);
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeCreate3Activity target = this.target;
    // target is nulled by the first unbind, and that is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mFra1 = null;
    target.mFra2 = null;
    target.mTvPass = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // holding it.
    fra1View.setOnClickListener(null);
    fra1View = null;
    fra2View.setOnClickListener(null);
    fra2View = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
  }
}
