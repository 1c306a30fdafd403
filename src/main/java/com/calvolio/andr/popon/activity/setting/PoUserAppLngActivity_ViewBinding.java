/*
 * Binds the toolbar and the language RecyclerView into the activity's fields, throwing if a
 * required id is missing or has the wrong type. unbind clears both fields and the target
 * reference; calling it a second time throws IllegalStateException.
 */
package com.calvolio.andr.popon.activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PoUserAppLngActivity_ViewBinding implements Unbinder {
  private PoUserAppLngActivity target;

  @UiThread
  public PoUserAppLngActivity_ViewBinding(PoUserAppLngActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoUserAppLngActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
