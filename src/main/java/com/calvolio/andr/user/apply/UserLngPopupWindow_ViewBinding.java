/*
 * Assigns the popup's RecyclerView from the inflated layout for ButterKnife, and clears it again
 * on unbind.
 */
package com.calvolio.andr.user.apply;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

public class UserLngPopupWindow_ViewBinding implements Unbinder {
  private UserLngPopupWindow target;

  @UiThread
  public UserLngPopupWindow_ViewBinding(UserLngPopupWindow target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or the view is not a RecyclerView.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLngPopupWindow target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
