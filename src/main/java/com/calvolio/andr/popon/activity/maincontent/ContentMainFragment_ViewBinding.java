/*
 * Wires a ContentMainFragment's view fields to views found by id in a source layout, and sends
 * taps on five text views to the fragment's onViewClicked. The constructor looks up each required
 * view, casts it to the field's type and stores it on the target. Views that also get a click
 * listener are kept in this binding's own fields so that unbind can detach those listeners later.
 * unbind may run only once: it drops the target, nulls every bound field and removes the
 * listeners.
 */
package com.calvolio.andr.popon.activity.maincontent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class ContentMainFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings are already cleared, which unbind
   * uses to reject a second call.
   */
  private ContentMainFragment target;

  /**
   * These five fields exist only so that unbind can remove the click listeners that the
   * constructor set on the same views.
   */
  private View nameView;
  private View resourseTipsView;
  private View myAlbumTipsView;
  private View mySceneTipsView;
  private View scheduleView;

  @UiThread
  public ContentMainFragment_ViewBinding(final ContentMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    nameView = view;
    // A debouncing listener makes a rapid double tap reach onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call this same method, so the fragment must tell them apart by the
        // clicked view's id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.mRecyclerPlayformHot = Utils.findRequiredViewAsType(source, R.id.recycler_playform_hot, "field 'mRecyclerPlayformHot'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_resourse_tips, "field 'mTvContentResourseTips' and method 'onViewClicked'");
    target.mTvContentResourseTips = Utils.castView(view, R.id.tv_content_resourse_tips, "field 'mTvContentResourseTips'", TextView.class);
    resourseTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTabContentRes = Utils.findRequiredViewAsType(source, R.id.tab_content_res, "field 'mTabContentRes'", TabLayout.class);
    target.mRvContentRes = Utils.findRequiredViewAsType(source, R.id.rv_content_resourse, "field 'mRvContentRes'", WDNoScrollRecyclerView.class);
    target.mRvSysScene = Utils.findRequiredViewAsType(source, R.id.rv_content_scene_course, "field 'mRvSysScene'", WDNoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_album_tips, "field 'mTvMyAlbumTips' and method 'onViewClicked'");
    target.mTvMyAlbumTips = Utils.castView(view, R.id.tv_my_album_tips, "field 'mTvMyAlbumTips'", TextView.class);
    myAlbumTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvMyAlbum = Utils.findRequiredViewAsType(source, R.id.rv_my_album, "field 'mRvMyAlbum'", WDNoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_scene_tips, "field 'mTvMySceneTips' and method 'onViewClicked'");
    target.mTvMySceneTips = Utils.castView(view, R.id.tv_my_scene_tips, "field 'mTvMySceneTips'", TextView.class);
    mySceneTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvMyScene = Utils.findRequiredViewAsType(source, R.id.rv_my_scene, "field 'mRvMyScene'", WDNoScrollRecyclerView.class);
    // No cast here, because the field is typed as a plain View.
    target.mLineScene = Utils.findRequiredView(source, R.id.my_scene_line, "field 'mLineScene'");
    view = Utils.findRequiredView(source, R.id.tv_schedule, "field 'mTvSchedule' and method 'onViewClicked'");
    target.mTvSchedule = Utils.castView(view, R.id.tv_schedule, "field 'mTvSchedule'", TextView.class);
    scheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerCreate = Utils.findRequiredViewAsType(source, R.id.recycler_create, "field 'mRecyclerCreate'", WDNoScrollRecyclerView.class);
    target.mTvMyCreate = Utils.findRequiredViewAsType(source, R.id.tv_my_create, "field 'mTvMyCreate'", TextView.class);
    target.mRecyclerMyCreate = Utils.findRequiredViewAsType(source, R.id.recycler_my_create, "field 'mRecyclerMyCreate'", WDNoScrollRecyclerView.class);
    target.mTvNoMyContent = Utils.findRequiredViewAsType(source, R.id.tv_no_my_content, "field 'mTvNoMyContent'", TextView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentMainFragment target = this.target;
    // A second unbind fails loudly rather than silently doing nothing, so callers must unbind only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any repeated call is rejected, even if a later step in
    // this method throws.
    this.target = null;

    // After this, any use of these fields by the fragment throws NullPointerException, so the
    // fragment must not touch them once unbind has run.
    target.mTvName = null;
    target.mRecyclerPlayformHot = null;
    target.mTvContentResourseTips = null;
    target.mTabContentRes = null;
    target.mRvContentRes = null;
    target.mRvSysScene = null;
    target.mTvMyAlbumTips = null;
    target.mRvMyAlbum = null;
    target.mTvMySceneTips = null;
    target.mRvMyScene = null;
    target.mLineScene = null;
    target.mTvSchedule = null;
    target.mRecyclerCreate = null;
    target.mTvMyCreate = null;
    target.mRecyclerMyCreate = null;
    target.mTvNoMyContent = null;
    target.mCoordinatorLayout = null;
    target.mSwipeRefreshLayout = null;

    // The anonymous listeners capture the final target, so removing them stops these views from
    // keeping the fragment reachable.
    nameView.setOnClickListener(null);
    nameView = null;
    resourseTipsView.setOnClickListener(null);
    resourseTipsView = null;
    myAlbumTipsView.setOnClickListener(null);
    myAlbumTipsView = null;
    mySceneTipsView.setOnClickListener(null);
    mySceneTipsView = null;
    scheduleView.setOnClickListener(null);
    scheduleView = null;
  }
}
