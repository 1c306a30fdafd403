/*
 * Binds the fields of a FollowFollowActivity to views found by id under source. Debounced
 * listeners forward clicks on the search text and the clear icon to its onViewClicked. Unlike the
 * fans binding, it adds the tab strip, the pager and the tribe search container, and has no plain
 * content container. unbind may run at most once; it nulls every bound field, then detaches and
 * drops both listener views.
 */
package com.calvolio.andr.user.follow;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.user.R;

public class FollowFollowActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FollowFollowActivity target;

  private View tvSearchView;

  /**
   * Only reference to the clear icon, which has no field on the activity; unbind needs it to
   * remove the listener.
   */
  private View imgClearView;

  @UiThread
  public FollowFollowActivity_ViewBinding(final FollowFollowActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout without
    // one of these ids fails at bind time instead of leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // castView checks the type of the view that was already found, so one lookup serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mFraContainerSearch = Utils.findRequiredViewAsType(source, R.id.fra_container_search, "field 'mFraContainerSearch'", FrameLayout.class);
    target.mFraContainerSearchTribe = Utils.findRequiredViewAsType(source, R.id.fra_container_search_tribe, "field 'mFraContainerSearchTribe'", FrameLayout.class);
    target.mRelaSearchAll = Utils.findRequiredViewAsType(source, R.id.rela_search_all, "field 'mRelaSearchAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onViewClicked'");
    imgClearView = view;
    // The activity's onViewClicked tells the two views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mTvSearch = null;
    target.mEdtSearch = null;
    target.mFraContainerSearch = null;
    target.mFraContainerSearchTribe = null;
    target.mRelaSearchAll = null;

    // Detaching the listeners stops these views from keeping a reference to the activity, which
    // each anonymous listener captures.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
