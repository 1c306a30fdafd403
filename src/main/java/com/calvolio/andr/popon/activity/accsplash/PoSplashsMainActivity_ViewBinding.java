/*
 * ButterKnife binder for PoSplashsMainActivity. The constructor looks up the splash text ImageView
 * and assigns it to mImgText, and unbind clears it. findRequiredViewAsType throws if the id is
 * missing or has the wrong type.
 */
package com.calvolio.andr.popon.activity.accsplash;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PoSplashsMainActivity_ViewBinding implements Unbinder {
  private PoSplashsMainActivity target;

  @UiThread
  public PoSplashsMainActivity_ViewBinding(PoSplashsMainActivity target, View source) {
    this.target = target;

    target.mImgText = Utils.findRequiredViewAsType(source, R.id.img_text, "field 'mImgText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoSplashsMainActivity target = this.target;
    // target is cleared first, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgText = null;
  }
}
