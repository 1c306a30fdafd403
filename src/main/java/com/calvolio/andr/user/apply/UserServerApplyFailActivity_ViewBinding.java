/*
 * Binds the toolbar, the app bar and three text views of UserServerApplyFailActivity. The contact
 * and retry views both call the same onViewClicked(View), which tells them apart by id. unbind
 * clears the fields and the listeners.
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

/**
 * UserServerApplyFailActivity_ViewBinding
 */
public class UserServerApplyFailActivity_ViewBinding implements Unbinder {
  private UserServerApplyFailActivity target;

  private View contactView;

  private View retryView;

  @UiThread
  public UserServerApplyFailActivity_ViewBinding(final UserServerApplyFailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // Each clickable view is looked up once, cast into its field and kept so unbind can detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'mTvContact' and method 'onViewClicked'");
    target.mTvContact = Utils.castView(view, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mTvRetry' and method 'onViewClicked'");
    target.mTvRetry = Utils.castView(view, R.id.tv_retry, "field 'mTvRetry'", TextView.class);
    retryView = view;
    // The retry listener is attached even when the activity hides that view; a hidden view
    // receives no taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The content view is only assigned to its field; it has no click handler.
    target.mTvcontent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserServerApplyFailActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvContact = null;
    target.mTvRetry = null;
    target.mTvcontent = null;

    // Clearing both listeners stops the views from calling back into the released activity.
    contactView.setOnClickListener(null);
    contactView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
