/*
 * Implements ButterKnife's Unbinder for UserSignActivity. The constructor looks up each view by id
 * in the source view and assigns it to the activity's fields, and unbind clears them again.
 * findRequiredView and findRequiredViewAsType fail with an error that names the field when a view
 * is missing or has the wrong type.
 */
package com.calvolio.andr.user.sign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.user.R;

public class UserSignActivity_ViewBinding implements Unbinder {
  private UserSignActivity target;

  @UiThread
  public UserSignActivity_ViewBinding(UserSignActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    // mVLine is a plain View, so no type check is made for it.
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
    target.mTvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'mTvPrivatePolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSignActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference and nulling every field means this binding no longer holds
    // the activity or its views once unbind returns.
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mTvTips = null;
    target.mTab = null;
    target.mVLine = null;
    target.mViewPager = null;
    target.mFraContainer = null;
    target.mTvPrivatePolicy = null;
  }
}
