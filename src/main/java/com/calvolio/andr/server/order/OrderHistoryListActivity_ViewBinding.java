/*
 * Fills OrderHistoryListActivity's fields with views from its layout and routes clicks on four of
 * those views to onViewClicked. unbind reverses all of this. The constructor finds each view by id
 * in source, casts it to the field's type and stores it in the target. Views that carry a click
 * listener are also kept here, so unbind can detach the listeners once the target's fields are
 * cleared.
 */
package com.calvolio.andr.server.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.server.R;

public class OrderHistoryListActivity_ViewBinding implements Unbinder {
  private OrderHistoryListActivity target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View tvToolbarView;

  private View llSelectView;

  private View vSelectEmptyView;

  private View imgCloseView;

  @UiThread
  public OrderHistoryListActivity_ViewBinding(OrderHistoryListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent. The description string names the field and
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar' and method 'onViewClicked'");
    target.mTvToolbar = Utils.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'", TextView.class);
    tvToolbarView = view;
    // The debouncing listener filters rapid repeat clicks. onViewClicked then applies its own
    // fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlChatpal = Utils.findRequiredViewAsType(source, R.id.ll_chatpal, "field 'mLlChatpal'", LinearLayout.class);
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'mLlSelect' and method 'onViewClicked'");
    target.mLlSelect = Utils.castView(view, R.id.ll_select, "field 'mLlSelect'", LinearLayout.class);
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.v_select_empty, "field 'mVSelectEmpty' and method 'onViewClicked'");
    target.mVSelectEmpty = view;
    vSelectEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryListActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mTvToolbar = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mLlChatpal = null;
    target.mRvSelect = null;
    target.mLlSelect = null;
    target.mVSelectEmpty = null;

    tvToolbarView.setOnClickListener(null);
    tvToolbarView = null;
    llSelectView.setOnClickListener(null);
    llSelectView = null;
    vSelectEmptyView.setOnClickListener(null);
    vSelectEmptyView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
