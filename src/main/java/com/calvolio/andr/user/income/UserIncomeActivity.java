/*
 * Shows a signed-in user's income screen: a wallet summary, two sales rankings and a three-line
 * earnings trend chart, each filled by its own request to WDMainHttp. onCreate binds the views and
 * builds the two ranking adapters and the chart. It then fires the wallet, sold-ranking and
 * purchase-ranking requests, plus a trend request for the last seven days. Each callback sends a
 * successful result to a show method and every other outcome to a matching error method, which
 * toasts the server or HTTP message or a generic one. The range buttons and date pickers share the
 * startDate/endDate fields with the trend request, and the row binders read running totals that
 * are set when a ranking arrives.
 */
package com.calvolio.andr.user.income;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.ContentWalletRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.SalesRankingRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.SalesTrendRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDTimePickerView;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * My income
 */
@Route(path = "/user/income")
public class UserIncomeActivity extends UserBaseActivity {
    @BindView(R2.id.cl_parent)
    CoordinatorLayout mClParent;
    @BindView(R2.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_popcoin_num)
    TextView mTvPopcoinNum;
    @BindView(R2.id.tv_popcoin_withdraw)
    TextView mTvPopcoinWithdraw;
    @BindView(R2.id.tv_total_income_num)
    TextView mTvTotalIncomeNum;
    @BindView(R2.id.tv_total_buy_num)
    TextView mTvTotalBuyNum;
    @BindView(R2.id.cl_data)
    LinearLayout mClData;
    @BindView(R2.id.tv_sale_money_7days)
    TextView mTvSaleMoney7days;
    @BindView(R2.id.tv_sale_money_30days)
    TextView mTvSaleMoney30days;
    @BindView(R2.id.tv_sale_money_x)
    TextView mTvSaleMoneyX;
    @BindView(R2.id.ll_sale_money)
    LinearLayout mLlSelectMoney;
    @BindView(R2.id.tv_start_end)
    TextView mTvStartEnd;
    /**
     * Row holding the custom start and end pickers and the confirm button; the 7- and 30-day
     * presets hide it and the custom-range button shows it.
     */
    @BindView(R2.id.ll_cus_money)
    LinearLayout mLlCusMoney;
    @BindView(R2.id.tv_cus_start_money)
    TextView mTvCusStartMoney;
    @BindView(R2.id.tv_cus_end_money)
    TextView mTvCusEndMoney;
    @BindView(R2.id.tv_cus_ok_money)
    TextView mTvCusOkMoney;
    @BindView(R2.id.tv_sale_tip)
    TextView mTvSaleTip;
    @BindView(R2.id.recyclerview_sale_num)
    RecyclerView mRecyclerViewSaleNum;
    @BindView(R2.id.tv_sale_rank_empty_tip)
    TextView mTvSaleRankEmptyTip;
    @BindView(R2.id.tv_num_more)
    TextView mTvNumMore;
    @BindView(R2.id.tv_sale_money_trend_tip)
    TextView mTvSaleMoneyTrendTip;
    @BindView(R2.id.chart_trend_money)
    LineChart mChartTrendMoney;
    @BindView(R2.id.recyclerview_sale_money)
    RecyclerView mRecyclerViewSaleMoney;
    @BindView(R2.id.tv_money_rank_empty_tip)
    TextView mTvMoneyRankEmptyTip;
    @BindView(R2.id.tv_money_more)
    TextView mTvMoneyMore;
    @BindView(R2.id.cl_trend_money)
    ConstraintLayout mTrendMoney;
    @BindView(R2.id.tv_money_trend_tip)
    TextView mTvMoneyTrendTip;
    @BindView(R2.id.line_3)
    View mLine3;
    /**
     * Created in initRankViews; the show methods call notifyDataSetChanged on them, so they must
     * exist before any ranking response is handled.
     */
    private ListSimpleAdapter<SalesRankingRsp.SalesRangkingItemInfo, String> salesNumAdapter;
    private ListSimpleAdapter<SalesRankingRsp.SalesRangkingItemInfo, String> salesMoneyAdapter;
    /**
     * List objects handed to the adapters at construction; the show methods clear and refill them
     * rather than reassigning the fields. After a response each holds at most four items, or the
     * whole sold list after the more button.
     */
    private List<SalesRankingRsp.SalesRangkingItemInfo> salesNumItems = new ArrayList<>();
    private List<SalesRankingRsp.SalesRangkingItemInfo> salesMoneyItems = new ArrayList<>();
    /**
     * Sent as pn with a page size of 20; nothing here changes them, so each request asks for page
     * 1.
     */
    private int purchasePage = 1;
    private int soldPage = 1;

    /**
     * Sums over every item of the last ranking response, not only the four shown; the row binders
     * divide by them to size each bar and skip the bar while the sum is zero.
     */
    private int totalPurchaseNum;
    private float totalSoldCoin;

    /**
     * Per-series chart points, cleared and rebuilt by buildTrendData on each trend response.
     */
    private ArrayList<Entry> campProfitEntries = new ArrayList<>();
    private ArrayList<Entry> chatPalEntries = new ArrayList<>();
    private ArrayList<Entry> softCourseEntries = new ArrayList<>();

    /**
     * Range shown in mTvStartEnd and sent by the preset and custom trend reloads; the date pickers
     * overwrite them directly.
     */
    private String startDate;
    private String endDate;
    /**
     * Range sent only by the first trend request from onCreate; only updateDateRange types 0 and 2
     * set it.
     */
    private String requestStartDate;
    private String requestEndDate;
    /**
     * Created in updateDateRange as yyyy-MM-dd and reused by the date picker callback, so a picker
     * relies on updateDateRange having run once, which onCreate ensures.
     */
    SimpleDateFormat dateFormat;
    /**
     * X-axis labels in MM-dd, one per chart index.
     */
    private List<String> chartDates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_income);
        // Binding has to happen before any view field is touched below.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.user_my_income));
        setSupportActionBar(mToolbar);

        // Adapters and chart are set up before the requests start, since the responses notify
        // those adapters and fill that chart.
        initRankViews();

        loadContentWallet();

        loadSoldRanking();

        loadPurchaseRanking();

        // Type 0 sets both the shown and the requested range to the last seven days including
        // today, and creates dateFormat for later picker use.
        updateDateRange(7, 0);

        loadSalesTrend(requestStartDate, requestEndDate);
    }

    /**
     * Start Activity
     */
    public static void start(Activity activity) {
        // Plain explicit intent; the screen can also be opened through its @Route path.
        Intent intent = new Intent(activity, UserIncomeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With type 1 all three range buttons are first reset to their unselected look; any other type
     * skips the reset and only restyles the given view. Position picks the selected shape: 0 the
     * left-rounded one, 1 a flat main-colour fill, anything else the right-rounded one, matching
     * the 7-day, 30-day and custom buttons.
     */
    private void updateRangeButtons(int type, TextView textView, int position) {
        if (1 == type) {
            mTvSaleMoney7days.setBackgroundResource(R.drawable.wd_shape_gray_left_8r);
            mTvSaleMoney30days.setBackgroundResource(R.drawable.wd_shape_border_gray);
            mTvSaleMoneyX.setBackgroundResource(R.drawable.wd_shape_gray_right_8r);
            mTvSaleMoney7days.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h2));
            mTvSaleMoney30days.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h2));
            mTvSaleMoneyX.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h2));
        }
        if (position == 0) {
            textView.setBackgroundResource(R.drawable.wd_shape_main_left_8r);
        } else if (1 == position) {
            textView.setBackgroundResource(R.color.clr_main);

        } else {
            textView.setBackgroundResource(R.drawable.wd_shape_main_right_8r);
        }

        // Selected text turns white over the main-colour background.
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * 根据天数更新请求所需日期。
     *
     * @param days 天数
     */
    private void updateDateRange(int days, int type) {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Start is today minus days-1, so the range spans that many calendar days including today:
        // for 7 the calendar moves back 6 days, for 30 back 29.
        calendar.add(Calendar.DATE, -days + 1);
        Date startDate = calendar.getTime();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Type 1 updates only the shown pair, type 2 only the request pair, and any other value,
        // such as the 0 from onCreate, updates both.
        if (1 == type) {
            this.startDate = dateFormat.format(startDate);
            this.endDate = dateFormat.format(currentDate);
        } else if (2 == type) {
            this.requestStartDate = dateFormat.format(startDate);
            this.requestEndDate = dateFormat.format(currentDate);
        } else {
            this.requestStartDate = this.startDate = dateFormat.format(startDate);
            this.requestEndDate = this.endDate = dateFormat.format(currentDate);
        }
        // The label always reads the shown pair, so after a type 2 call it still shows the
        // previous values.
        mTvStartEnd.setText(this.startDate + " ~ " + this.endDate);

    }

    /**
     * Opens a day-precision picker limited to dates up to now. A which of 1 stores the pick as
     * startDate and 2 as endDate. The tapped view also gets the text, which is what the confirm
     * button checks.
     */
    private void showDatePicker(final TextView view, final int which) {
        WDTimePickerView pvTime = new WDTimePickerView.Builder(this, new WDTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatting with the shared yyyy-MM-dd format keeps picked dates in the same form
                // the trend request sends.
                String dateStr = dateFormat.format(date);
                if (1 == which) {
                    startDate = dateStr;
                } else if (2 == which) {
                    endDate = dateStr;
                }
                view.setText(dateStr);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(null, Calendar.getInstance()).build();
        // The picker opens on today.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private void initRankViews() {
        // Starts with the 7-day button selected, matching the range of the first trend request in
        // onCreate.
        updateRangeButtons(1, mTvSaleMoney7days, 0);

        mTvSaleTip.setText(getString(R.string.user_money_rank));

        mTvSaleMoneyTrendTip.setText(getString(R.string.user_num_rank));

        //购买量排行相关
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(this);
        // Both ranking lists share this setup and row layout; they differ only in which item field
        // drives the number and the bar.
        mRecyclerViewSaleNum.setHasFixedSize(true);
        mRecyclerViewSaleNum.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewSaleNum.setLayoutManager(layoutManager);

        salesNumAdapter = new ListSimpleAdapter<SalesRankingRsp.SalesRangkingItemInfo, String>(this,
                salesNumItems, false, R.layout.user_item_rating) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int section, int position) {
                bindHead(holder, item, section, position);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, SalesRankingRsp.SalesRangkingItemInfo item, int section, int position) {
                bindItem(holder, item, section, position);
            }

            public void bindItem(SuperRecyclerHolder holder, SalesRankingRsp.SalesRangkingItemInfo itemInfo, int section, int position) {
                ImageView imgHead = (ImageView) holder.getViewById(R.id.img_);
                TextView tvOrder = (TextView) holder.getViewById(R.id.tv_order);
                TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
                TextView tvNum = (TextView) holder.getViewById(R.id.tv_num);
                ProgressBar progress_bar = (ProgressBar) holder.getViewById(R.id.progress_bar);
                // Rank is position plus one, so the first row reads 1.
                tvOrder.setText(position + 1 + "");
                tvName.setText(itemInfo.name);
                float progress = 0f;
                // The bar is the item's share of all purchases in the response, as a whole
                // percentage: purchaseNum 5 of a total 20 gives 5 / 20 * 100 = 25. Multiplying by
                // 1f keeps the division in float, so a small share is not cut to zero before
                // scaling.
                if (0 != totalPurchaseNum) {
                    progress = itemInfo.purchaseNum * 1f / totalPurchaseNum * 100;
                    progress_bar.setProgress((int) progress);
                }
                tvNum.setText(String.valueOf(itemInfo.purchaseNum));
            }

            // Binds nothing; only item rows carry content here.
            public void bindHead(SuperRecyclerHolder holder, String item, int section, int position) {
            }
        };
        mRecyclerViewSaleNum.setAdapter(salesNumAdapter);

        //销售量排行
        WDContentLinearLayoutManager layoutManager1 = new WDContentLinearLayoutManager(this);
        mRecyclerViewSaleMoney.setHasFixedSize(true);
        mRecyclerViewSaleMoney.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewSaleMoney.setLayoutManager(layoutManager1);

        salesMoneyAdapter = new ListSimpleAdapter<SalesRankingRsp.SalesRangkingItemInfo, String>(this,
                salesMoneyItems, false, R.layout.user_item_rating) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int section, int position) {
                bindHead(holder, item, section, position);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, SalesRankingRsp.SalesRangkingItemInfo item, int section, int position) {
                bindItem(holder, item, section, position);
            }

            public void bindItem(SuperRecyclerHolder holder, SalesRankingRsp.SalesRangkingItemInfo itemInfo, int section, int position) {
                ImageView imgHead = (ImageView) holder.getViewById(R.id.img_);
                TextView tvOrder = (TextView) holder.getViewById(R.id.tv_order);
                TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
                TextView tvNum = (TextView) holder.getViewById(R.id.tv_num);
                ProgressBar progress_bar = (ProgressBar) holder.getViewById(R.id.progress_bar);
                tvOrder.setText(position + 1 + "");
                tvName.setText(itemInfo.name);
                // Same share calculation on coin totals: soldCoinTotal 30 of a total 120 gives 25.
                if (0 != totalSoldCoin) {
                    progress_bar.setProgress((int) (itemInfo.soldCoinTotal * 1f / totalSoldCoin * 100));
                }
                tvNum.setText(String.valueOf(itemInfo.soldCoinTotal));
            }

            public void bindHead(SuperRecyclerHolder holder, String item, int section, int position) {
            }
        };
        mRecyclerViewSaleMoney.setAdapter(salesMoneyAdapter);

        // The chart is configured here so it is ready before the trend response fills it.
        initChart();
    }

    /**
     * Configures the trend chart once. Drag and highlight are on, but scaling and pinch zoom are
     * off. Only a bottom X axis and a left Y axis are drawn, and the legend and description are
     * hidden.
     */
    private void initChart() {
        // no description text
        mChartTrendMoney.setDrawGridBackground(false);
        mChartTrendMoney.getDescription().setEnabled(false);

        // enable touch gestures
        mChartTrendMoney.setTouchEnabled(true);
        mChartTrendMoney.setHighlightPerDragEnabled(true);

        // enable scaling and dragging
        mChartTrendMoney.setDragEnabled(true);
        mChartTrendMoney.setScaleEnabled(false);
        mChartTrendMoney.setPinchZoom(false);

        mChartTrendMoney.setDrawMarkers(true);

        XAxis x = mChartTrendMoney.getXAxis();
        x.setEnabled(true);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        // Granularity 1 keeps X labels on whole indices, which is where the entries sit and where
        // the index formatter has labels.
        x.setGranularity(1f);

        YAxis leftAxis = mChartTrendMoney.getAxisLeft();
        // Y starts at 0 with a zero line, and the grid uses dashes of 4 with gaps of 4.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{4f, 4f}, 1f));
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        mChartTrendMoney.getAxisRight().setEnabled(false);

        mChartTrendMoney.getLegend().setEnabled(false);

        // Shown while the chart has no data, including when buildTrendData returns null.
        mChartTrendMoney.setNoDataText(getString(R.string.wd_empty_common_tip));
        mChartTrendMoney.setNoDataTextColor(ContextCompat.getColor(this, R.color.gray));//设置描述文本颜色
        // Animates drawing along X over 1000 ms.
        mChartTrendMoney.animateX(1000);//定义在指定时间内完成数据的显示和呈现动画
    }

    /**
     * 内容钱包请求
     */
    private void loadContentWallet() {
        // Without a network the request is skipped after a toast, and the wallet fields keep what
        // they held.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        //出入参dto
        Map<String, String> params = new HashMap<>();
        //用户id
        String userId = WDApplication.getInstance().getLoginUserId();
        params.put("userId", userId);

        // HTTP success with a body and code 200 shows the result, and a non-200 code shows
        // codemsg. An empty body or an HTTP error shows the HTTP status message instead.
        WDMainHttp.getInstance().postContentWallet(params, new WDBaseCallback<ContentWalletRsp>() {
            @Override
            public void onResponseResult(Call<ContentWalletRsp> call, Response<ContentWalletRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    ContentWalletRsp responseBody = response.body();
                    if (responseBody != null) {
                        if (responseBody.code == 200) {
                            showContentWallet(responseBody.result);
                        } else {
                            showWalletError(responseBody.code, responseBody.codemsg);
                        }
                    } else {
                        showWalletError(response.code(), response.message());
                    }
                } else {
                    showWalletError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<ContentWalletRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                // Passes no message, so a failed call shows the generic fallback.
                showWalletError(-1, null);
            }
        });
    }

    private void showContentWallet(ContentWalletRsp.ContentWalletInfo result) {
        // A null result or a closing screen leaves the views alone, so a late response writes
        // nothing into a finishing activity.
        if (result == null) return;
        if (isFinishingActivity()) return;
        //last update data  time
        mTvTime.setText(getString(R.string.user_data_update_time) + WDDateFormatUtils.getFormat_yyMMddHHmm(result.lastUpdatedAtStamp));
        //可提现的Pop币
        mTvPopcoinNum.setText(result.popCoinEarningLeave);
        //累计可获得的Pop币(累计收益)
        mTvTotalIncomeNum.setText(result.totalCoinEarning);
        //累计购买
        mTvTotalBuyNum.setText(result.orderNum);
    }

    /**
     * The code is not displayed; only the message is toasted, with the generic request-failed text
     * when it is null or empty.
     */
    private void showWalletError(int code, String message) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * 购买量排行请求
     */
    private void loadPurchaseRanking() {
        // Same network guard as the wallet request: no network means a toast and no request.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        //出入参dto
        Map<String, String> params = new HashMap<>();
        //用户id
        String userId = WDApplication.getInstance().getLoginUserId();
        params.put("userId", userId);
        //排行类型
        params.put("orderType", "PURCHASEAMOUNT");
        //分页开始
        params.put("pn", String.valueOf(purchasePage));
        //分页大小
        params.put("ps", "20");

        WDMainHttp.getInstance().postSalesRanking(params, new WDBaseCallback<SalesRankingRsp>() {
            @Override
            public void onResponseResult(Call<SalesRankingRsp> call, Response<SalesRankingRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    SalesRankingRsp responseBody = response.body();
                    if (responseBody != null) {
                        if (responseBody.code == 200) {
                            showPurchaseRanking(responseBody.result);
                        } else {
                            showPurchaseRankError(responseBody.code, responseBody.codemsg);
                        }
                    } else {
                        showPurchaseRankError(response.code(), response.message());
                    }
                } else {
                    showPurchaseRankError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<SalesRankingRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                // Transport failures pass no message, so the generic text is shown.
                showPurchaseRankError(-1, null);
            }
        });
    }

    /**
     * Keeps the full item list in purchaseRankItems, copies at most its first four into the shown
     * list and recomputes the total from every item.
     */
    private void showPurchaseRanking(SalesRankingRsp.SalesRankingInfo result) {
        if (result == null) return;
        if (isFinishingActivity()) return;
        purchaseRankItems = result.items;

        if (purchaseRankItems != null && purchaseRankItems.size() > 0) {
            mTvSaleRankEmptyTip.setVisibility(View.GONE);
            salesNumItems.clear();
            for (int i = 0; i < purchaseRankItems.size(); i++) {
                salesNumItems.add(purchaseRankItems.get(i));
                // The break comes after index 3 is added, so up to four items are shown: a
                // response of 10 gives indices 0 to 3, and one of 2 gives both.
                if (i == 3) {
                    break;
                }
            }

            // Reset before summing so a second response does not add onto the previous total.
            totalPurchaseNum = 0;
            for (int i = 0; i < purchaseRankItems.size(); i++) {
                totalPurchaseNum += purchaseRankItems.get(i).purchaseNum;
            }
        } else {
            // With no items the earlier rows and total stay as they were; only the empty tip
            // appears.
            mTvSaleRankEmptyTip.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so rows redraw against the new total.
        salesNumAdapter.notifyDataSetChanged();
    }

    private void showPurchaseRankError(int code, String message) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * 卖出总金额排行请求
     */
    private void loadSoldRanking() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        //出入参dto
        Map<String, String> params = new HashMap<>();
        //用户id
        String userId = WDApplication.getInstance().getLoginUserId();
        params.put("userId", userId);
        //排行类型
        params.put("orderType", "SOLDAMOUNT");
        //分页开始
        params.put("pn", String.valueOf(soldPage));
        //分页大小
        params.put("ps", "20");

        WDMainHttp.getInstance().postSalesRanking(params, new WDBaseCallback<SalesRankingRsp>() {
            @Override
            public void onResponseResult(Call<SalesRankingRsp> call, Response<SalesRankingRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    SalesRankingRsp responseBody = response.body();
                    if (responseBody != null) {
                        if (responseBody.code == 200) {
                            showSoldRanking(responseBody.result);
                        } else {
                            showSoldRankError(responseBody.code, responseBody.codemsg);
                        }
                    } else {
                        showSoldRankError(response.code(), response.message());
                    }
                } else {
                    showSoldRankError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<SalesRankingRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                showSoldRankError(-1, null);
            }
        });
    }

    /**
     * Same flow as showPurchaseRanking on the sold ranking: the full list goes to soldRankItems,
     * up to four items are shown, and the coin total is summed as a float.
     */
    private void showSoldRanking(SalesRankingRsp.SalesRankingInfo result) {
        if (result == null) return;
        if (isFinishingActivity()) return;
        soldRankItems = result.items;

        if (soldRankItems != null && soldRankItems.size() > 0) {
            mTvMoneyRankEmptyTip.setVisibility(View.GONE);
            salesMoneyItems.clear();
            for (int i = 0; i < soldRankItems.size(); i++) {
                salesMoneyItems.add(soldRankItems.get(i));
                if (i == 3) {
                    break;
                }
            }
            // Reset before summing so repeated responses do not accumulate.
            totalSoldCoin = 0f;
            for (int i = 0; i < soldRankItems.size(); i++) {
                totalSoldCoin += soldRankItems.get(i).soldCoinTotal;
            }
        } else {
            // An empty response keeps the earlier rows and only shows the empty tip.
            mTvMoneyRankEmptyTip.setVisibility(View.VISIBLE);
        }
        salesMoneyAdapter.notifyDataSetChanged();
    }

    private void showSoldRankError(int code, String message) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * 销售趋势请求
     */
    private void loadSalesTrend(String startDateStr, String endDateStr) {
        // The range comes in as arguments, so onCreate can send the request pair and the buttons
        // the shown pair; both arrive as yyyy-MM-dd strings.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        //出入参dto
        Map<String, String> params = new HashMap<>();
        // 用户id
        String userId = WDApplication.getInstance().getLoginUserId();
        params.put("userId", userId);
        //开始日期
        params.put("startDate", startDateStr);
        //结束日期
        params.put("endDate", endDateStr);

        WDMainHttp.getInstance().postSalesTrend(params, new WDBaseCallback<SalesTrendRsp>() {
            @Override
            public void onResponseResult(Call<SalesTrendRsp> call, Response<SalesTrendRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    SalesTrendRsp responseBody = response.body();
                    if (responseBody != null) {
                        if (responseBody.code == 200) {
                            showSalesTrend(responseBody.result);
                        } else {
                            showTrendError(responseBody.code, responseBody.codemsg);
                        }
                    } else {
                        showTrendError(response.code(), response.message());
                    }
                } else {
                    showTrendError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<SalesTrendRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                showTrendError(-1, null);
            }
        });
    }

    /**
     * X labels come from campProfits only. Each transDate is reformatted from yyyy-MM-dd to MM-dd
     * and stored at its index. That index is the x value buildTrendData gives the same item, so
     * label i sits under point i.
     */
    private void showSalesTrend(SalesTrendRsp.ResultBean result) {
        if (result == null) return;
        if (isFinishingActivity()) return;
        LineData lineData = buildTrendData(result);
        chartDates.clear();
        for (int i = 0; i < result.campProfits.size(); i++) {
            String date = WDDateFormatUtils.getFormat_yyMMdd("yyyy-MM-dd", result.campProfits.get(i).transDate, "MM-dd");
            chartDates.add(date);
        }
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(chartDates);
        XAxis xAxis = mChartTrendMoney.getXAxis();
        xAxis.setValueFormatter(formatter);
        // setData, notifyDataSetChanged and invalidate in this order make the chart take the new
        // data and redraw.
        mChartTrendMoney.setData(lineData);
        mChartTrendMoney.notifyDataSetChanged();
        mChartTrendMoney.invalidate();
    }

    private void showTrendError(int code, String message) {
        // Same message-or-generic toast as the other error handlers, skipped once the screen is
        // finishing.
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Builds the chart data with one line for each of the three profit series,
     * or returns null when there is nothing to show.
     */
    private LineData buildTrendData(SalesTrendRsp.ResultBean result) {
        // A null return leaves the chart on the no-data text set in initChart.
        if (result == null || result.campProfits.size() <= 0) {
            return null;
        }

        campProfitEntries.clear();
        chatPalEntries.clear();
        softCourseEntries.clear();
        // campProfits drives the loop and the other two lists are read at the same index, so each
        // must hold at least as many items as campProfits. Each point takes its index as x and
        // transAmount as y, and carries its source item as data.
        for (int i = 0; i < result.campProfits.size(); i++) {
            // 课程收益
            Entry campEntry = new Entry((float) i, result.campProfits.get(i).transAmount, result.campProfits.get(i));
            // 聊天陪练收益
            Entry chatEntry = new Entry((float) i, result.chatPalProfits.get(i).transAmount, result.chatPalProfits.get(i));
            // 软课程收益
            Entry softCourseEntry = new Entry((float) i, result.softCourseProfits.get(i).transAmount, result.softCourseProfits.get(i));
            campProfitEntries.add(campEntry);
            chatPalEntries.add(chatEntry);
            softCourseEntries.add(softCourseEntry);
        }

        // The three sets share one label; the legend is disabled in initChart, so it is not drawn.
        LineDataSet set1 = new LineDataSet(campProfitEntries, "日期");
        LineDataSet set2 = new LineDataSet(chatPalEntries, "日期");
        LineDataSet set3 = new LineDataSet(softCourseEntries, "日期");
        // Only the line colours differ; all other styling comes from styleLineDataSet.
        set1.setColor(ContextCompat.getColor(this, R.color.clr_main));
        set2.setColor(Color.parseColor("#FFC34D"));
        set3.setColor(Color.parseColor("#66E3B9"));

        styleLineDataSet(set1);
        styleLineDataSet(set2);
        styleLineDataSet(set3);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);
        dataSets.add(set3);

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.RED);

        return data;
    }

    /**
     * 设置线的样式
     */
    private void styleLineDataSet(LineDataSet set) {
        // Applies the shared look: 3-pixel linear lines over an area filled in the light main
        // colour, with no point circles, no value labels and no highlight on touch.
        set.setLineWidth(3f);
        set.setCircleRadius(15f);
        set.setCircleHoleRadius(4f);
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setFillColor(getResources().getColor(R.color.clr_main_light));
        //设置数据每个点的值
        set.setDrawValues(false);
        //显示填充
        set.setDrawFilled(true);
        set.setHighlightEnabled(false);// 设置是否虚线
        set.setMode(LineDataSet.Mode.LINEAR);// 设置线模式
        set.setDrawHorizontalHighlightIndicator(false);
    }

    @OnClick({R2.id.tv_sale_money_7days, R2.id.tv_sale_money_30days, R2.id.tv_sale_money_x,
            R2.id.tv_cus_start_money, R2.id.tv_cus_end_money, R2.id.tv_cus_ok_money, R2.id.tv_popcoin_withdraw,
            R2.id.tv_money_more})
    public void onViewClicked(View view) {
        // A tap too soon after the previous one is dropped, so quick repeats do not start
        // duplicate requests.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_sale_money_7days) {
            // Each preset highlights its own button, hides the custom row, sets the shown range
            // and reloads the trend with it; type 1 leaves the request pair from onCreate
            // untouched.
            updateRangeButtons(1, mTvSaleMoney7days, 0);
            mLlCusMoney.setVisibility(View.GONE);
            updateDateRange(7, 1);
            loadSalesTrend(startDate, endDate);
        } else if (i == R.id.tv_sale_money_30days) {
            updateRangeButtons(1, mTvSaleMoney30days, 1);
            mLlCusMoney.setVisibility(View.GONE);
            updateDateRange(30, 1);
            loadSalesTrend(startDate, endDate);
        } else if (i == R.id.tv_sale_money_x) {
            // The custom button only highlights itself and shows the custom row; no request is
            // made until confirm.
            updateRangeButtons(1, mTvSaleMoneyX, 2);
            mLlCusMoney.setVisibility(View.VISIBLE);
        } else if (i == R.id.tv_cus_start_money) {
            showDatePicker((TextView) view, 1);
        } else if (i == R.id.tv_cus_end_money) {
            showDatePicker((TextView) view, 2);
        } else if (i == R.id.tv_cus_ok_money) {
            // Confirm requires text in both picker labels, then sends startDate and endDate, which
            // the pickers wrote as each date was chosen.
            if (!TextUtils.isEmpty(mTvCusStartMoney.getText().toString()) &&
                    !TextUtils.isEmpty(mTvCusEndMoney.getText().toString())) {
                loadSalesTrend(startDate, endDate);
            }
        } else if (i == R.id.tv_popcoin_withdraw) {
            // Opens the screen registered at this ARouter path.
            ARouter.getInstance().build("/po/wallet_withdraw").navigation();

        } else if (i == R.id.tv_money_more) {
            // Replaces the four shown items with every item of the last sold response and hides
            // the button. Before any response arrives the shown list is left as it is.
            if (soldRankItems != null) {
                salesMoneyItems.clear();
                salesMoneyItems.addAll(soldRankItems);
            }
            salesMoneyAdapter.notifyDataSetChanged();
            mTvMoneyMore.setVisibility(View.GONE);

        }
    }

    /**
     * Full item lists from the last ranking responses, kept so the more button can show all of
     * them; each response replaces them with its own list, which may be null.
     */
    List<SalesRankingRsp.SalesRangkingItemInfo> purchaseRankItems = new ArrayList<>();
    List<SalesRankingRsp.SalesRangkingItemInfo> soldRankItems = new ArrayList<>();
}
