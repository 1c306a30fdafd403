/*
 * Connects UserSignUpSuccActivity to its layout. The constructor looks up each required view by id
 * into the activity's fields and wires clicks on tv_create to onViewClicked; unbind reverses this.
 * unbind must run at most once, since a second call finds target cleared and throws.
 */
package com.calvolio.andr.user.apply;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.user.R;

public class UserSignUpSuccActivity_ViewBinding implements Unbinder {
  private UserSignUpSuccActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View viewTvCreate;

  @UiThread
  public UserSignUpSuccActivity_ViewBinding(final UserSignUpSuccActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'onViewClicked'");
    target.mTvCreate = Utils.castView(view, R.id.tv_create, "field 'mTvCreate'", TextView.class);
    viewTvCreate = view;
    // The listener forwards each click to onViewClicked through doClick, ahead of the activity's
    // own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSignUpSuccActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvContent = null;
    target.mTvCreate = null;

    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
  }
}
