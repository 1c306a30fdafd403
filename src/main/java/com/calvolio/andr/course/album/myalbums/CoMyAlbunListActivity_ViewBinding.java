/*
 * Links the album list activity's toolbar and container fields to views in the given root by id.
 * unbind nulls both fields and throws if called a second time.
 */
package com.calvolio.andr.course.album.myalbums;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

public class CoMyAlbunListActivity_ViewBinding implements Unbinder {
  private CoMyAlbunListActivity target;

  @UiThread
  public CoMyAlbunListActivity_ViewBinding(CoMyAlbunListActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view with this id throws here, at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mComContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mComContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoMyAlbunListActivity target = this.target;
    // Clearing target first makes any repeat call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mComContainer = null;
  }
}
