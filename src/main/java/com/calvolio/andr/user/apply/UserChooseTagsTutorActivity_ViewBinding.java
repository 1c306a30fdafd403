/*
 * Wires the activity's views and its next-button click for ButterKnife. The constructor looks up
 * each required view in the source view and assigns it to the activity's fields, and unbind clears
 * those fields and the listener again.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.user.R;

public class UserChooseTagsTutorActivity_ViewBinding implements Unbinder {
  private UserChooseTagsTutorActivity target;

  /**
   * Kept so that unbind can detach the click listener from the next button.
   */
  private View viewTvNext;

  @UiThread
  public UserChooseTagsTutorActivity_ViewBinding(final UserChooseTagsTutorActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNumTip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'mTvNumTip'", TextView.class);
    target.flowLabel = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLabel'", WDFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, in addition to the
    // activity's own fast-click check.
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
    UserChooseTagsTutorActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mTvTitle = null;
    target.mTvNumTip = null;
    target.flowLabel = null;

    // Removing the listener stops it from holding on to the activity after unbinding.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
