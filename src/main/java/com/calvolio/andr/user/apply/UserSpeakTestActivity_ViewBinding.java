/*
 * Connects UserSpeakTestActivity to its layout. The constructor finds each of the nine required
 * views by id, casts it to the field's type and assigns it, and unbind clears those fields. No
 * click listeners are set here, so unbind has no listener to remove. unbind may run only once: it
 * clears target before nulling the fields, so a second call finds it null and throws.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.user.R;

public class UserSpeakTestActivity_ViewBinding implements Unbinder {
  private UserSpeakTestActivity target;

  @UiThread
  public UserSpeakTestActivity_ViewBinding(UserSpeakTestActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails the bind, and the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
    target.mTvReadContent = Utils.findRequiredViewAsType(source, R.id.tv_read_content, "field 'mTvReadContent'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.cl_progress, "field 'mProgress'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSpeakTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws instead of running twice.
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mTvReadContent = null;
    target.mTv1 = null;
    target.mFraContainer = null;
    target.mProgress = null;
  }
}
