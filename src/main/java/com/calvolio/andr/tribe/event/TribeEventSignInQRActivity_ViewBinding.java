/*
 * Binds the sign-in QR activity's five view fields to views found under a given root view and
 * clears them again on unbind. Each lookup throws if the id is absent or the view has another
 * type, so the layout and the fields must stay in step.
 */
package com.calvolio.andr.tribe.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.tribe.R;

public class TribeEventSignInQRActivity_ViewBinding implements Unbinder {
  private TribeEventSignInQRActivity target;

  @UiThread
  public TribeEventSignInQRActivity_ViewBinding(TribeEventSignInQRActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", WDCircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'mImgQr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeEventSignInQRActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call dropped the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views.
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mImgCover = null;
    target.mTvTitle = null;
    target.mImgQr = null;
  }
}
