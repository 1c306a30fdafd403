/*
 * Binds the toolbar and the two text views of the text description screen into the activity's
 * fields, failing fast if any id is missing or has the wrong type. unbind sets them all to null
 * and may be called only once; a second call throws IllegalStateException.
 */
package com.calvolio.andr.popon.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PoTextDescActivity_ViewBinding implements Unbinder {
  private PoTextDescActivity target;

  @UiThread
  public PoTextDescActivity_ViewBinding(PoTextDescActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoTextDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvAbout = null;
  }
}
