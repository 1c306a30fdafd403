/*
 * Looks up PoMyTestActivity's container frame and text view in a view tree, assigns them to its
 * fields, and clears those fields on unbind. Each lookup throws if the id is missing or the view
 * has the wrong type.
 */
package com.calvolio.andr.popon.activity.mytest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PoMyTestActivity_ViewBinding implements Unbinder {
  private PoMyTestActivity target;

  @UiThread
  public PoMyTestActivity_ViewBinding(PoMyTestActivity target, View source) {
    this.target = target;

    target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoMyTestActivity target = this.target;
    // unbind may run only once. Nulling target right after the check makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFraContainer = null;
    target.mTv = null;
  }
}
