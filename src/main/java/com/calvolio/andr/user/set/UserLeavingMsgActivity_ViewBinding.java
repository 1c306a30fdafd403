/*
 * Finds the tab bar and pager of UserLeavingMsgActivity and assigns them to its fields. Clicks on
 * the back image go to the activity's onViewClicked. unbind reverses all of this and may be called
 * only once.
 */
package com.calvolio.andr.user.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.user.R;

public class UserLeavingMsgActivity_ViewBinding implements Unbinder {
  private UserLeavingMsgActivity target;

  private View imgBackView;

  @UiThread
  public UserLeavingMsgActivity_ViewBinding(final UserLeavingMsgActivity target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", WDNoScrollViewPager.class);
    // The back image is kept in a field only so unbind can detach its listener. The debouncing
    // listener drops clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLeavingMsgActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
