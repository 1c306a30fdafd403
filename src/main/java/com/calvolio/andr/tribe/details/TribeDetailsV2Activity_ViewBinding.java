/*
 * Connects TribeDetailsV2Activity's view fields to the views in its layout. The constructor looks
 * up each view by id under the source view and stores it in the activity, and unbind later sets
 * every one of those fields back to null. The activity calls ButterKnife.bind after
 * setContentView, which creates this binding; unbind may run only once.
 */
package com.calvolio.andr.tribe.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.tribe.R;

public class TribeDetailsV2Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
   */
  private TribeDetailsV2Activity target;

  /**
   * Runs on the UI thread. findRequiredViewAsType throws when the id is absent under source or the
   * view has another type, and the quoted field name goes into that error.
   */
  @UiThread
  public TribeDetailsV2Activity_ViewBinding(TribeDetailsV2Activity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SwipeRefreshLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mImgAnnouncementTips = Utils.findRequiredViewAsType(source, R.id.img_announcement_tips, "field 'mImgAnnouncementTips'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvOrgTips = Utils.findRequiredViewAsType(source, R.id.tv_org_tips, "field 'mTvOrgTips'", TextView.class);
    // Looked up as a plain View, so no type check is made.
    target.mVOrgLine = Utils.findRequiredView(source, R.id.v_org_line, "field 'mVOrgLine'");
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvServerNum = Utils.findRequiredViewAsType(source, R.id.tv_server_num, "field 'mTvServerNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvLivenessNum = Utils.findRequiredViewAsType(source, R.id.tv_liveness_num, "field 'mTvLivenessNum'", TextView.class);
    target.mLlMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'mLlMember'", LinearLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mFraTips = Utils.findRequiredViewAsType(source, R.id.fra_tips, "field 'mFraTips'", FrameLayout.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProBar'", ProgressBar.class);
    target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeDetailsV2Activity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Clearing each field drops the activity's references to its views; any later use of them sees
    // null.
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mSwl = null;
    target.mImgCover = null;
    target.mImgAnnouncementTips = null;
    target.mTvTitle = null;
    target.mTvFollow = null;
    target.mTvId = null;
    target.mTvOrgTips = null;
    target.mVOrgLine = null;
    target.mTvDesc = null;
    target.mTvServerNum = null;
    target.mTvFansNum = null;
    target.mTvLivenessNum = null;
    target.mLlMember = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mFraTips = null;
    target.mProBar = null;
    target.mLLNotNetwork = null;
  }
}
