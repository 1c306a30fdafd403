/*
 * Binds and releases the three view fields of CoContentResActivity. The constructor finds each
 * view by id in the given root view and stores it on the target; unbind nulls those fields and
 * drops the target. A second unbind call throws.
 */
package com.calvolio.andr.course.resourse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.course.R;

public class CoContentResActivity_ViewBinding implements Unbinder {
  private CoContentResActivity target;

  @UiThread
  public CoContentResActivity_ViewBinding(CoContentResActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoContentResActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTab = null;
    target.mViewPager = null;
  }
}
