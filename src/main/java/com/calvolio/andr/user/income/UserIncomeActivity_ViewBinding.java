/*
 * Binds the views of UserIncomeActivity's layout to its fields and wires its clickable views, in
 * ButterKnife's binding style. The UI-thread constructor looks up each required view by id under
 * the source root, checks its type and stores it on the target. The eight clickable views also get
 * a debouncing listener that forwards to target.onViewClicked, and they are kept in this object's
 * fields. unbind reverses all of this exactly once: it drops the target reference, clears every
 * field it set, then detaches the stored listeners.
 */
package com.calvolio.andr.user.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calvolio.andr.user.R;

/**
 * Holds the activity only between construction and unbind. A null value marks the binding as
 * already cleared.
 */
public class UserIncomeActivity_ViewBinding implements Unbinder {
  private UserIncomeActivity target;

  /**
   * This and the seven fields below exist only so unbind can remove each click listener. The
   * target's own field for the same view is cleared separately.
   */
  private View popcoinWithdrawView;

  private View saleMoney7daysView;

  private View saleMoney30daysView;

  private View saleMoneyXView;

  private View cusStartMoneyView;

  private View cusEndMoneyView;

  private View cusOkMoneyView;

  private View moneyMoreView;

  /**
   * Each findRequired lookup throws when the id is missing from source, and the quoted field text
   * goes into that error message. castView and findRequiredViewAsType also throw when the view is
   * not of the requested class. A layout change that drops or retypes one of these ids therefore
   * fails here at bind time, not later as a null field.
   */
  @UiThread
  public UserIncomeActivity_ViewBinding(UserIncomeActivity target, View source) {
    this.target = target;

    // A reused temporary that holds each clickable view through lookup, cast, storage and listener
    // registration.
    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPopcoinNum = Utils.findRequiredViewAsType(source, R.id.tv_popcoin_num, "field 'mTvPopcoinNum'", TextView.class);
    // Looked up as a plain View first, because the same object is both cast into the target field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_popcoin_withdraw, "field 'mTvPopcoinWithdraw' and method 'onViewClicked'");
    target.mTvPopcoinWithdraw = Utils.castView(view, R.id.tv_popcoin_withdraw, "field 'mTvPopcoinWithdraw'", TextView.class);
    popcoinWithdrawView = view;
    // ButterKnife's debouncer drops a click that arrives while an earlier debounced click is still
    // pending. Fast double taps therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views route to this same target method, with the clicked view passed
        // as the argument.
        target.onViewClicked(p0);
      }
    });
    target.mTvTotalIncomeNum = Utils.findRequiredViewAsType(source, R.id.tv_total_income_num, "field 'mTvTotalIncomeNum'", TextView.class);
    target.mTvTotalBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_total_buy_num, "field 'mTvTotalBuyNum'", TextView.class);
    target.mClData = Utils.findRequiredViewAsType(source, R.id.cl_data, "field 'mClData'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTvMoneyTrendTip = Utils.findRequiredViewAsType(source, R.id.tv_money_trend_tip, "field 'mTvMoneyTrendTip'", TextView.class);
    target.mChartTrendMoney = Utils.findRequiredViewAsType(source, R.id.chart_trend_money, "field 'mChartTrendMoney'", LineChart.class);
    // The three sale-money views repeat the lookup, cast, store and listen sequence of the
    // withdraw view. Each step reads only its own id, so their order among themselves does not
    // matter.
    view = Utils.findRequiredView(source, R.id.tv_sale_money_7days, "field 'mTvSaleMoney7days' and method 'onViewClicked'");
    target.mTvSaleMoney7days = Utils.castView(view, R.id.tv_sale_money_7days, "field 'mTvSaleMoney7days'", TextView.class);
    saleMoney7daysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_money_30days, "field 'mTvSaleMoney30days' and method 'onViewClicked'");
    target.mTvSaleMoney30days = Utils.castView(view, R.id.tv_sale_money_30days, "field 'mTvSaleMoney30days'", TextView.class);
    saleMoney30daysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_money_x, "field 'mTvSaleMoneyX' and method 'onViewClicked'");
    target.mTvSaleMoneyX = Utils.castView(view, R.id.tv_sale_money_x, "field 'mTvSaleMoneyX'", TextView.class);
    saleMoneyXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSelectMoney = Utils.findRequiredViewAsType(source, R.id.ll_select_money, "field 'mLlSelectMoney'", LinearLayout.class);
    // The same sequence applies to the three cus views. Each needs its own stored reference,
    // because unbind detaches the listeners of all eight.
    view = Utils.findRequiredView(source, R.id.tv_cus_start_money, "field 'mTvCusStartMoney' and method 'onViewClicked'");
    target.mTvCusStartMoney = Utils.castView(view, R.id.tv_cus_start_money, "field 'mTvCusStartMoney'", TextView.class);
    cusStartMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cus_end_money, "field 'mTvCusEndMoney' and method 'onViewClicked'");
    target.mTvCusEndMoney = Utils.castView(view, R.id.tv_cus_end_money, "field 'mTvCusEndMoney'", TextView.class);
    cusEndMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cus_ok_money, "field 'mTvCusOkMoney' and method 'onViewClicked'");
    target.mTvCusOkMoney = Utils.castView(view, R.id.tv_cus_ok_money, "field 'mTvCusOkMoney'", TextView.class);
    cusOkMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlCusMoney = Utils.findRequiredViewAsType(source, R.id.ll_cus_money, "field 'mLlCusMoney'", LinearLayout.class);
    target.mTrendMoney = Utils.findRequiredViewAsType(source, R.id.trend_money, "field 'mTrendMoney'", ConstraintLayout.class);
    target.mTvSaleTip = Utils.findRequiredViewAsType(source, R.id.tv_sale_tip, "field 'mTvSaleTip'", TextView.class);
    target.mRecyclerViewSaleNum = Utils.findRequiredViewAsType(source, R.id.recycler_view_sale_num, "field 'mRecyclerViewSaleNum'", RecyclerView.class);
    target.mTvNumMore = Utils.findRequiredViewAsType(source, R.id.tv_num_more, "field 'mTvNumMore'", TextView.class);
    target.mTvSaleRankEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_sale_rank_empty_tip, "field 'mTvSaleRankEmptyTip'", TextView.class);
    // mLine3 is held as a plain View, so it is only looked up, with no cast or type check.
    target.mLine3 = Utils.findRequiredView(source, R.id.line_3, "field 'mLine3'");
    target.mTvSaleMoneyTrendTip = Utils.findRequiredViewAsType(source, R.id.tv_sale_money_trend_tip, "field 'mTvSaleMoneyTrendTip'", TextView.class);
    target.mRecyclerViewSaleMoney = Utils.findRequiredViewAsType(source, R.id.recycler_view_sale_money, "field 'mRecyclerViewSaleMoney'", RecyclerView.class);
    // The last clickable view; like the others it is stored before its listener is attached, so
    // unbind can always reach it.
    view = Utils.findRequiredView(source, R.id.tv_money_more, "field 'mTvMoneyMore' and method 'onViewClicked'");
    target.mTvMoneyMore = Utils.castView(view, R.id.tv_money_more, "field 'mTvMoneyMore'", TextView.class);
    moneyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMoneyRankEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_rank_empty_tip, "field 'mTvMoneyRankEmptyTip'", TextView.class);
    target.mClParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mClParent'", CoordinatorLayout.class);
    target.mTvStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'mTvStartEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserIncomeActivity target = this.target;
    // The first call nulls target, so a second call fails fast here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so the guard above trips on any later call even if a step
    // below throws.
    this.target = null;

    // After these assignments the activity no longer holds references to any of the bound views.
    target.mTvTime = null;
    target.mTvPopcoinNum = null;
    target.mTvPopcoinWithdraw = null;
    target.mTvTotalIncomeNum = null;
    target.mTvTotalBuyNum = null;
    target.mClData = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppbarLayout = null;
    target.mTvMoneyTrendTip = null;
    target.mChartTrendMoney = null;
    target.mTvSaleMoney7days = null;
    target.mTvSaleMoney30days = null;
    target.mTvSaleMoneyX = null;
    target.mLlSelectMoney = null;
    target.mTvCusStartMoney = null;
    target.mTvCusEndMoney = null;
    target.mTvCusOkMoney = null;
    target.mLlCusMoney = null;
    target.mTrendMoney = null;
    target.mTvSaleTip = null;
    target.mRecyclerViewSaleNum = null;
    target.mTvNumMore = null;
    target.mTvSaleRankEmptyTip = null;
    target.mLine3 = null;
    target.mTvSaleMoneyTrendTip = null;
    target.mRecyclerViewSaleMoney = null;
    target.mTvMoneyMore = null;
    target.mTvMoneyRankEmptyTip = null;
    target.mClParent = null;
    target.mTvStartEnd = null;

    // Each listener captured target when it was created, so without removal a late click would
    // still call onViewClicked on the unbound activity.
    popcoinWithdrawView.setOnClickListener(null);
    popcoinWithdrawView = null;
    saleMoney7daysView.setOnClickListener(null);
    saleMoney7daysView = null;
    saleMoney30daysView.setOnClickListener(null);
    saleMoney30daysView = null;
    saleMoneyXView.setOnClickListener(null);
    saleMoneyXView = null;
    cusStartMoneyView.setOnClickListener(null);
    cusStartMoneyView = null;
    cusEndMoneyView.setOnClickListener(null);
    cusEndMoneyView = null;
    cusOkMoneyView.setOnClickListener(null);
    cusOkMoneyView = null;
    moneyMoreView.setOnClickListener(null);
    moneyMoreView = null;
  }
}
