/*
 * Looks up four views in the inflated OrderTaking222Activity layout, stores them in the activity's
 * fields, and clears them again on unbind. Each lookup throws an exception naming the field if the
 * id is absent or, for typed lookups, the view is the wrong class. No click listeners are
 * attached, so unbinding only nulls fields.
 */
package com.calvolio.andr.server.receive;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.server.R;

public class OrderTaking222Activity_ViewBinding implements Unbinder {
  private OrderTaking222Activity target;

  @UiThread
  public OrderTaking222Activity_ViewBinding(OrderTaking222Activity target, View source) {
    this.target = target;

    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mVFull = Utils.findRequiredView(source, R.id.v_full, "field 'mVFull'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTaking222Activity target = this.target;
    // A second unbind fails here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelaAll = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mVFull = null;
  }
}
