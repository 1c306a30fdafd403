package com.calvolio.andr.course.tcamp.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.course.R;

/**
 * Binds the base income ratio screen's toolbar and ratio text to the activity's fields; unbind
 * clears them.
 */
public class CoBaseIncomeRatioActivity_ViewBinding implements Unbinder {
  private CoBaseIncomeRatioActivity target;

  @UiThread
  public CoBaseIncomeRatioActivity_ViewBinding(CoBaseIncomeRatioActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvBaseRatio = Utils.findRequiredViewAsType(source, R.id.tv_base_ratio, "field 'mTvBaseRatio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoBaseIncomeRatioActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvBaseRatio = null;
  }
}
