/*
 * Connects the annotated fields of UserSelectAppFrgment to views in its inflated layout and sends
 * confirm clicks to onViewClicked; unbind undoes both.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

/**
 * UserSelectAppFrgment_ViewBinding
 */
public class UserSelectAppFrgment_ViewBinding implements Unbinder {
  private UserSelectAppFrgment target;

  private View confirmView;

  @UiThread
  public UserSelectAppFrgment_ViewBinding(final UserSelectAppFrgment target, View source) {
    this.target = target;

    View view;
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The confirm view is looked up once, then used for the field and kept in confirmView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // double tap cannot confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectAppFrgment target = this.target;
    // A second unbind throws instead of failing quietly on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTop = null;
    target.vLineTop = null;
    target.recycler = null;
    target.mTvConfirm = null;

    // Removing the listener stops the view from calling back into the released fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
