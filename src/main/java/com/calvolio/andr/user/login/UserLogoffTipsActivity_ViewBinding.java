package com.calvolio.andr.user.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

/**
 * Binds the account log-off notice to the activity's fields; unbind clears them.
 */
public class UserLogoffTipsActivity_ViewBinding implements Unbinder {
  private UserLogoffTipsActivity target;

  @UiThread
  public UserLogoffTipsActivity_ViewBinding(UserLogoffTipsActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws here, naming the
    // quoted field.
    target.mTvSuccTime = Utils.findRequiredViewAsType(source, R.id.tv_succ_tip_1_1, "field 'mTvSuccTime'", TextView.class);
    target.mTvSuccTip11 = Utils.findRequiredViewAsType(source, R.id.tv_succ_tip_1_1_1, "field 'mTvSuccTip11'", TextView.class);
    target.mRelaSucc = Utils.findRequiredViewAsType(source, R.id.rela_succ, "field 'mRelaSucc'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLogoffTipsActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSuccTime = null;
    target.mTvSuccTip11 = null;
    target.mRelaSucc = null;
    target.mToolbar = null;
  }
}
