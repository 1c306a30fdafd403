/*
 * Binds the toolbar, app bar, tabs and pager of CoCampFeedbackActivity from its layout. unbind
 * releases them again. The constructor fails with IllegalStateException if any id is missing or
 * has the wrong view class. unbind may run only once.
 */
package com.calvolio.andr.course.tcamp.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.course.R;

public class CoCampFeedbackActivity_ViewBinding implements Unbinder {
  private CoCampFeedbackActivity target;

  @UiThread
  public CoCampFeedbackActivity_ViewBinding(CoCampFeedbackActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    // The pager field is looked up under the scrollview id, matching the activity's @BindView.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mViewpager'", WDNoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoCampFeedbackActivity target = this.target;
    // Throws on a repeated unbind because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mTab = null;
    target.mViewpager = null;
  }
}
