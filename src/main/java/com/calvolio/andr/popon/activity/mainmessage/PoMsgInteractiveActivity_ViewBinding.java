/*
 * Fills the activity's three view fields from a source view by id and clears them again on unbind.
 * Each lookup is required, so the constructor fails if an id is absent from the layout or the view
 * has a different type.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.popon.R;

public class PoMsgInteractiveActivity_ViewBinding implements Unbinder {
  private PoMsgInteractiveActivity target;

  @UiThread
  public PoMsgInteractiveActivity_ViewBinding(PoMsgInteractiveActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WDNoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoMsgInteractiveActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the view fields are nulled, so this binding no longer holds
    // the activity.
    this.target = null;

    target.mTab = null;
    target.mToolbar = null;
    target.mViewPager = null;
  }
}
