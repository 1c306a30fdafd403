/*
 * Binds UserMineFragment's view fields to the views in its layout, sends clicks on seven views to
 * target.onViewClicked, and undoes all of it in unbind. The constructor looks up each id in
 * source; Butterknife's required lookups throw when a view is absent or has the wrong type, and
 * the string passed in names the field or method for that error. Click listeners are
 * DebouncingOnClickListener instances, which filter rapid repeat clicks. unbind must be called
 * once; it clears the target, nulls every bound field and detaches every listener.
 */
package com.calvolio.andr.popon.activity.mainmine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.popon.R;

public class UserMineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the already-unbound flag.
   */
  private UserMineFragment target;

  /**
   * Only views that get a click listener are kept here, so unbind can remove those listeners;
   * plain field bindings need no such reference.
   */
  private View civAvatarTitleView;
  private View tvNicknameTitleView;
  private View relaAvatarView;
  private View tvOrderView;
  private View llBalanceView;
  private View imgSettingView;
  private View relaTabView;

  /**
   * Must run on the main thread. Each clickable view is looked up once, cast into its target field
   * when it has one, stored locally and then given its listener.
   */
  @UiThread
  public UserMineFragment_ViewBinding(final UserMineFragment target, View source) {
    this.target = target;

    View view;
    target.mRelaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'mRelaTitle'", RelativeLayout.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    // findRequiredView and castView are separate steps so the same view can also receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.civ_avatar_title, "field 'mCivAvatarTitle' and method 'onViewClicked'");
    target.mCivAvatarTitle = Utils.castView(view, R.id.civ_avatar_title, "field 'mCivAvatarTitle'", WDCircleImageView.class);
    civAvatarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname_title, "field 'mTvNicknameTitle' and method 'onViewClicked'");
    target.mTvNicknameTitle = Utils.castView(view, R.id.tv_nickname_title, "field 'mTvNicknameTitle'", TextView.class);
    tvNicknameTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_avatar, "field 'mRelaAvatar' and method 'onViewClicked'");
    target.mRelaAvatar = Utils.castView(view, R.id.rela_avatar, "field 'mRelaAvatar'", RelativeLayout.class);
    relaAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound to fields only and get no click handling here.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", WDCircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mCvOrder = Utils.findRequiredViewAsType(source, R.id.cv_order, "field 'mCvOrder'", CardView.class);
    // Stored as a plain View, so no cast or type check is made.
    target.mVLastIncomeLine = Utils.findRequiredView(source, R.id.v_last_income_line, "field 'mVLastIncomeLine'");
    target.mLLLastIncome = Utils.findRequiredViewAsType(source, R.id.ll_last_income, "field 'mLLLastIncome'", LinearLayout.class);
    target.mTvLastIncome = Utils.findRequiredViewAsType(source, R.id.tv_last_income, "field 'mTvLastIncome'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvBalanceWait = Utils.findRequiredViewAsType(source, R.id.tv_balance_wait, "field 'mTvBalanceWait'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WDNoScrollViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_up_down, "field 'mImgArrow'", ImageView.class);
    // tv_order, ll_balance, img_setting and rela_tab have a click handler but no target field; the
    // local fields here are their only retained reference.
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onViewClicked'");
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onViewClicked'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_tab, "method 'onViewClicked'");
    relaTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMineFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelaTitle = null;
    target.mSrl = null;
    target.mCivAvatarTitle = null;
    target.mTvNicknameTitle = null;
    target.mRelaAvatar = null;
    target.mCivAvatar = null;
    target.mTvNickname = null;
    target.mImgLevel = null;
    target.mTvId = null;
    target.mCvOrder = null;
    target.mVLastIncomeLine = null;
    target.mLLLastIncome = null;
    target.mTvLastIncome = null;
    target.mRv = null;
    target.mTvBalance = null;
    target.mTvBalanceWait = null;
    target.mViewPager = null;
    target.mTab = null;
    target.mCollapsingToolbarLayout = null;
    target.mCoordinatorLayout = null;
    target.mAppbarLayout = null;
    target.mImgArrow = null;

    // Each listener captures target, so removing them stops the views from keeping the fragment
    // reachable after unbind.
    civAvatarTitleView.setOnClickListener(null);
    civAvatarTitleView = null;
    tvNicknameTitleView.setOnClickListener(null);
    tvNicknameTitleView = null;
    relaAvatarView.setOnClickListener(null);
    relaAvatarView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
    relaTabView.setOnClickListener(null);
    relaTabView = null;
  }
}
