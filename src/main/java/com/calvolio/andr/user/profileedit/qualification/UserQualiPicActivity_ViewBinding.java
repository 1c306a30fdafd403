/*
 * Connects UserQualiPicActivity's four view fields to views in the inflated layout by id and type,
 * without attaching any click listeners. unbind sets those fields back to null. Because unbind
 * also clears target, a second call throws IllegalStateException.
 */
package com.calvolio.andr.user.profileedit.qualification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

public class UserQualiPicActivity_ViewBinding implements Unbinder {
  @UiThread
  public UserQualiPicActivity_ViewBinding(UserQualiPicActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view has a
    // different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mImgCoverBg = Utils.findRequiredViewAsType(source, R.id.img_cover_bg, "field 'mImgCoverBg'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQualiPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgCover = null;
    target.mImgCoverBg = null;
    target.mTvStatus = null;
  }

  /**
   * Null once unbind has run; it is the only record that unbinding has already happened.
   */
  private UserQualiPicActivity target;
}
