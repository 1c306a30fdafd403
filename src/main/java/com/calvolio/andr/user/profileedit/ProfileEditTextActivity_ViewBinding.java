/*
 * Connects ProfileEditTextActivity to its layout: the constructor finds the toolbar, label, input
 * field and counter in source by id and assigns them to the activity's fields. The lookup fails if
 * any view is missing or has the wrong type.
 */
package com.calvolio.andr.user.profileedit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.user.R;

public class ProfileEditTextActivity_ViewBinding implements Unbinder {
  private ProfileEditTextActivity target;

  @UiThread
  public ProfileEditTextActivity_ViewBinding(ProfileEditTextActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mEdt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'mEdt'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditTextActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTips = null;
    target.mEdt = null;
    target.mTvNum = null;
  }
}
