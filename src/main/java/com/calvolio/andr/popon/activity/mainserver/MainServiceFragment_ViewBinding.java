/*
 * Looks up the views of the fragment's inflated layout by resource id and stores them in
 * MainServiceFragment's fields. Taps on thirteen of those views are routed to the fragment's
 * single onViewClicked handler through debouncing listeners. The constructor does all binding in
 * one pass on the UI thread and fails fast when a required view is absent or has the wrong type.
 * Each clickable view is also kept in a private field here, so unbind can later detach its
 * listener. unbind clears every bound field and listener and may run only once per binding; a
 * second call throws.
 */
package com.calvolio.andr.popon.activity.mainserver;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * Links one MainServiceFragment to the views of one inflated layout; a new layout needs a new
 * instance, because unbind leaves this one unusable.
 */
public class MainServiceFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind uses that null to detect a second call.
   */
  private MainServiceFragment target;

  /**
   * Each of these thirteen fields keeps the same View that got a click listener in the
   * constructor, separate from the fragment's own field, so unbind can still reach it after
   * nulling the fragment's references.
   */
  private View viewImgCheckbtn;

  private View viewImgServeEdit;

  private View viewImgChartMore;

  private View viewImgScheduleMore;

  private View viewImgUpDown;

  private View viewImgServeMenu;

  private View viewMask;

  private View viewTvCallSetNetFail;

  private View viewImgMenuMore;

  private View viewImgCloseMy;

  private View viewTvScheduleDate;

  private View viewClMyIncome;

  private View viewTvExpand;

  /**
   * Must run on the UI thread after source has been inflated. If any id is missing from source,
   * Utils throws an IllegalStateException whose message names the field, and the fields assigned
   * before it stay set on the fragment.
   */
  @UiThread
  public MainServiceFragment_ViewBinding(final MainServiceFragment target, View source) {
    this.target = target;

    // Scratch variable: each clickable view is fetched once, then cast, remembered and given its
    // listener before the next one overwrites it.
    View view;
    // findRequiredViewAsType combines the lookup and the type check; the quoted text only
    // describes a failure, e.g. a missing rl_toolbar reports field 'mRlToolbar'.
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Clickable views take two steps: findRequiredView first gets the plain View, so that the same
    // object can be cast for the fragment field and also stored in viewImgMenuMore for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.img_menu_more, "field 'mImgMenuMore' and method 'onViewClicked'");
    target.mImgMenuMore = Utils.castView(view, R.id.img_menu_more, "field 'mImgMenuMore'", ImageView.class);
    viewImgMenuMore = view;
    // The debouncing listener drops a tap that arrives while an earlier tap from any such listener
    // is still being handled, then forwards v, so the fragment's handler must tell the sources
    // apart by v's id. The anonymous class captures target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'mTvMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close_my, "field 'mImgCloseMy' and method 'onViewClicked'");
    target.mImgCloseMy = Utils.castView(view, R.id.img_close_my, "field 'mImgCloseMy'", ImageView.class);
    viewImgCloseMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMyTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_title, "field 'mTvMyTitle'", TextView.class);
    target.mTvMyTip1 = Utils.findRequiredViewAsType(source, R.id.tv_my_tip1, "field 'mTvMyTip1'", TextView.class);
    target.mTvMyTip2 = Utils.findRequiredViewAsType(source, R.id.tv_my_tip2, "field 'mTvMyTip2'", TextView.class);
    target.mTvMyIncome = Utils.findRequiredViewAsType(source, R.id.tv_my_income, "field 'mTvMyIncome'", TextView.class);
    target.mTvMyOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_my_order_num, "field 'mTvMyOrderNum'", TextView.class);
    target.mRlMy = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'mRlMy'", RelativeLayout.class);
    target.mTvChart = Utils.findRequiredViewAsType(source, R.id.tv_chart, "field 'mTvChart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_chart_more, "field 'mImgChartMore' and method 'onViewClicked'");
    target.mImgChartMore = Utils.castView(view, R.id.img_chart_more, "field 'mImgChartMore'", ImageView.class);
    viewImgChartMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Typed as MPAndroidChart's LineChart, so the layout entry must be that widget or a subclass,
    // otherwise the cast check throws.
    target.mChartTrendMoney = Utils.findRequiredViewAsType(source, R.id.chart_trend_money, "field 'mChartTrendMoney'", LineChart.class);
    target.mTvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'mTvSchedule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_schedule_more, "field 'mImgScheduleMore' and method 'onViewClicked'");
    target.mImgScheduleMore = Utils.castView(view, R.id.img_schedule_more, "field 'mImgScheduleMore'", ImageView.class);
    viewImgScheduleMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule_date, "field 'mTvScheduleDate' and method 'onViewClicked'");
    target.mTvScheduleDate = Utils.castView(view, R.id.tv_schedule_date, "field 'mTvScheduleDate'", TextView.class);
    viewTvScheduleDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTvToday'", TextView.class);
    target.mRecyclerDate = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'mRecyclerDate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_up_down, "field 'mImgUpDown' and method 'onViewClicked'");
    target.mImgUpDown = Utils.castView(view, R.id.img_up_down, "field 'mImgUpDown'", ImageView.class);
    viewImgUpDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvServeStatus = Utils.findRequiredViewAsType(source, R.id.tv_serve_status, "field 'mTvServeStatus'", TextView.class);
    target.mImgServeStatus = Utils.findRequiredViewAsType(source, R.id.img_serve_status, "field 'mImgServeStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_serve_menu, "field 'mImgServeMenu' and method 'onViewClicked'");
    target.mImgServeMenu = Utils.castView(view, R.id.img_serve_menu, "field 'mImgServeMenu'", ImageView.class);
    viewImgServeMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_checkbtn, "field 'mImgCheckbtn' and method 'onViewClicked'");
    target.mImgCheckbtn = Utils.castView(view, R.id.img_checkbtn, "field 'mImgCheckbtn'", ImageView.class);
    viewImgCheckbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_serve_edit, "field 'mImgServeEdit' and method 'onViewClicked'");
    target.mImgServeEdit = Utils.castView(view, R.id.img_serve_edit, "field 'mImgServeEdit'", ImageView.class);
    viewImgServeEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlServeBottom = Utils.findRequiredViewAsType(source, R.id.rl_serve_bottom, "field 'mRlServeBottom'", RelativeLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'mBottomSheet'", NestedScrollView.class);
    // The mask is stored as a plain View with no cast, so any widget type under mask_view works;
    // it still shares the same click handler.
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'mMask' and method 'onViewClicked'");
    target.mMask = view;
    viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlChart = Utils.findRequiredViewAsType(source, R.id.rl_chart, "field 'mRlChart'", RelativeLayout.class);
    target.mRlSchdule = Utils.findRequiredViewAsType(source, R.id.rl_schdule, "field 'mRlSchdule'", RelativeLayout.class);
    target.mFraCall = Utils.findRequiredViewAsType(source, R.id.fra_call, "field 'mFraCall'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_call_set_net_fail, "field 'mTvCallSetNetFail' and method 'onViewClicked'");
    target.mTvCallSetNetFail = Utils.castView(view, R.id.tv_call_set_net_fail, "field 'mTvCallSetNetFail'", TextView.class);
    viewTvCallSetNetFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerBook = Utils.findRequiredViewAsType(source, R.id.recycler_book, "field 'mRecyclerBook'", RecyclerView.class);
    target.mTvSchduleEmpty = Utils.findRequiredViewAsType(source, R.id.tv_schdule_empty, "field 'mTvSchduleEmpty'", TextView.class);
    target.mLlServeStatus = Utils.findRequiredViewAsType(source, R.id.ll_serve_status, "field 'mLlServeStatus'", LinearLayout.class);
    target.mRecyclerViewOfficalMine = Utils.findRequiredViewAsType(source, R.id.recycler_mine_official, "field 'mRecyclerViewOfficalMine'", RecyclerView.class);
    // WDNoScrollRecyclerView comes from the core library; the layout must declare that class or a
    // subclass for the type check to pass.
    target.mRecyclerViewMinePoint = Utils.findRequiredViewAsType(source, R.id.recycler_mine_point, "field 'mRecyclerViewMinePoint'", WDNoScrollRecyclerView.class);
    target.mLlCamps = Utils.findRequiredViewAsType(source, R.id.ll_camps, "field 'mLlCamps'", LinearLayout.class);
    target.mLlCampsVertical = Utils.findRequiredViewAsType(source, R.id.ll_camps_vertical, "field 'mLlCampsVertical'", LinearLayout.class);
    target.mHoScrollCamp = Utils.findRequiredViewAsType(source, R.id.ho_scroll_camp, "field 'mHoScrollCamp'", HorizontalScrollView.class);
    // The ConstraintLayout container is itself clickable, so taps inside cl_my_income that no
    // child consumes reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.cl_my_income, "field 'mClMyIncome' and method 'onViewClicked'");
    target.mClMyIncome = Utils.castView(view, R.id.cl_my_income, "field 'mClMyIncome'", ConstraintLayout.class);
    viewClMyIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mClExpand = Utils.findRequiredViewAsType(source, R.id.cl_expand, "field 'mClExpand'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'mTvExpand' and method 'onViewClicked'");
    target.mTvExpand = Utils.castView(view, R.id.tv_expand, "field 'mTvExpand'", TextView.class);
    viewTvExpand = view;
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
    // Copies to a local and nulls the field before clearing anything, so a repeated call hits the
    // guard and throws instead of working on half-cleared state.
    MainServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the old view tree be collected while the fragment lives on; any later
    // access to them then fails with a NullPointerException instead of acting on detached views.
    target.mRlToolbar = null;
    target.mTvName = null;
    target.mImgMenuMore = null;
    target.mTvMy = null;
    target.mImgCloseMy = null;
    target.mTvMyTitle = null;
    target.mTvMyTip1 = null;
    target.mTvMyTip2 = null;
    target.mTvMyIncome = null;
    target.mTvMyOrderNum = null;
    target.mRlMy = null;
    target.mTvChart = null;
    target.mImgChartMore = null;
    target.mChartTrendMoney = null;
    target.mTvSchedule = null;
    target.mImgScheduleMore = null;
    target.mTvScheduleDate = null;
    target.mTvToday = null;
    target.mRecyclerDate = null;
    target.mImgUpDown = null;
    target.mTvServeStatus = null;
    target.mImgServeStatus = null;
    target.mImgServeMenu = null;
    target.mImgCheckbtn = null;
    target.mTvLocation = null;
    target.mTvTime = null;
    target.mImgServeEdit = null;
    target.mRlServeBottom = null;
    target.mCoordinatorLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mBottomSheet = null;
    target.mMask = null;
    target.mRlChart = null;
    target.mRlSchdule = null;
    target.mFraCall = null;
    target.mTvCallSetNetFail = null;
    target.mRecyclerBook = null;
    target.mTvSchduleEmpty = null;
    target.mLlServeStatus = null;
    target.mRecyclerViewOfficalMine = null;
    target.mRecyclerViewMinePoint = null;
    target.mLlCamps = null;
    target.mLlCampsVertical = null;
    target.mHoScrollCamp = null;
    target.mClMyIncome = null;
    target.mClExpand = null;
    target.mTvExpand = null;

    // Listeners are removed through this binding's own copies because the fragment's fields were
    // just nulled. The copies cannot be null here, since the constructor either set all of them or
    // threw. Clearing them breaks the view-to-fragment reference held by each anonymous listener.
    viewImgMenuMore.setOnClickListener(null);
    viewImgMenuMore = null;
    viewImgCloseMy.setOnClickListener(null);
    viewImgCloseMy = null;
    viewImgChartMore.setOnClickListener(null);
    viewImgChartMore = null;
    viewImgScheduleMore.setOnClickListener(null);
    viewImgScheduleMore = null;
    viewTvScheduleDate.setOnClickListener(null);
    viewTvScheduleDate = null;
    viewImgUpDown.setOnClickListener(null);
    viewImgUpDown = null;
    viewImgServeMenu.setOnClickListener(null);
    viewImgServeMenu = null;
    viewImgCheckbtn.setOnClickListener(null);
    viewImgCheckbtn = null;
    viewImgServeEdit.setOnClickListener(null);
    viewImgServeEdit = null;
    viewMask.setOnClickListener(null);
    viewMask = null;
    viewTvCallSetNetFail.setOnClickListener(null);
    viewTvCallSetNetFail = null;
    viewClMyIncome.setOnClickListener(null);
    viewClMyIncome = null;
    viewTvExpand.setOnClickListener(null);
    viewTvExpand = null;
  }
}
