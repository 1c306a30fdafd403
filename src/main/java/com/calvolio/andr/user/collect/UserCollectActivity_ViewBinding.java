/*
 * Fills the two view fields of a UserCollectActivity from a view tree, and clears them again on
 * unbind.
 */
package com.calvolio.andr.user.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.user.R;

public class UserCollectActivity_ViewBinding implements Unbinder {
  private UserCollectActivity target;

  @UiThread
  public UserCollectActivity_ViewBinding(UserCollectActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so a layout
    // change surfaces at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WDNoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
  }
}
