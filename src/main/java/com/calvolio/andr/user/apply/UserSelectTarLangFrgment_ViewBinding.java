/*
 * Assigns the three annotated views of UserSelectTarLangFrgment from its inflated layout, with no
 * click handlers, and unbind sets them back to null.
 */
package com.calvolio.andr.user.apply;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

/**
 * UserSelectTarLangFrgment_ViewBinding
 */
public class UserSelectTarLangFrgment_ViewBinding implements Unbinder {
  private UserSelectTarLangFrgment target;

  @UiThread
  public UserSelectTarLangFrgment_ViewBinding(UserSelectTarLangFrgment target, View source) {
    this.target = target;

    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'vLineTop'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectTarLangFrgment target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTop = null;
    target.vLineTop = null;
    target.recycler = null;
  }
}
