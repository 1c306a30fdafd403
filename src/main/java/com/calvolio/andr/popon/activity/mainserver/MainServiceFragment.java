/*
 * Runs a provider's home screen: a sales-trend chart, income and order counts, a 35-day date strip
 * with that day's bookings and camp bars, a serving on/off switch with a time window, and, for
 * official accounts, a paged camp carousel. lazyLoad calls initView and then loadData once, after
 * the view is bound and visible. loadData starts separate HTTP requests; each callback fills
 * shared lists and views once checkActivityAttached passes. loadCalendarDays sets the time window
 * used by the booking and camp requests, and applyBookingData splits the results by day. A
 * one-second timer then recomputes the cancel, reject, countdown or in-class state of each shown
 * booking.
 */
package com.calvolio.andr.popon.activity.mainserver;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseLazyFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.WDCalendarBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingOrderListRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.ContentWalletRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.SaleIncomeTrendRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.SalesTrendRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CancelBookCheckRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CancelBookRsp;
import com.calvolio.andr.corelib.entity.response.tag.MatchPriceResponse;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeDetailRsp;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.entity.share.WDShareUiInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.ServiceSetData;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDLineChartMakerView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDTimePickerView;
import com.calvolio.andr.corelib.widget.guide.NewbieGuide;
import com.calvolio.andr.corelib.widget.guide.core.Controller;
import com.calvolio.andr.corelib.widget.guide.model.GuidePage;
import com.calvolio.andr.corelib.widget.guide.model.HighlightOptions;
import com.calvolio.andr.corelib.widget.guide.model.RelativeGuide;
import com.calvolio.andr.course.tcamp.detail.CoCampDetailActivity;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.main.MainActivity;
import com.calvolio.andr.popon.activity.setting.PoServerSettingFragment;
import com.calvolio.andr.tribe.announcement.TribeAnnouncementListActivity;
import com.calvolio.andr.tribe.setting.TribeNewSettingActivity;
import com.calvolio.andr.user.income.UserIncomeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own pull-to-refresh listener, so a pull calls onRefresh, which reruns all of
 * loadData. The spinner is cleared only on the sales-trend request paths, through stopRefreshing.
 */
public class MainServiceFragment extends WDBaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.img_serve_menu)
    ImageView mImgServeMenu;
    @BindView(R.id.recycler_mine_official)
    RecyclerView mRecyclerViewOfficalMine;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.coordinator_layout)
    NestedScrollView mCoordinatorLayout;
    @BindView(R.id.bottomsheet)
    NestedScrollView mBottomSheet;
    @BindView(R.id.chart_trend_money)
    LineChart mChartTrendMoney;
    @BindView(R.id.img_chart_more)
    ImageView mImgChartMore;
    @BindView(R.id.tv_chart)
    TextView mTvChart;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_serve_status)
    ImageView mImgServeStatus;
    @BindView(R.id.tv_serve_status)
    TextView mTvServeStatus;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.img_serve_edit)
    ImageView mImgServeEdit;
    /**
     * Holds the horizontal camp bars in mLlCamps. Its touch listener swallows every event, so it
     * moves only when the date strip's scroll listener forwards dx to it.
     */
    @BindView(R.id.ho_scroll_camp)
    HorizontalScrollView mHoScrollCamp;
    @BindView(R.id.ll_camps)
    LinearLayout mLlCamps;
    @BindView(R.id.recycler_date)
    RecyclerView mRecyclerDate;
    @BindView(R.id.tv_schdule_empty)
    TextView mTvSchduleEmpty;
    @BindView(R.id.recycler_book)
    RecyclerView mRecyclerBook;
    @BindView(R.id.tv_schedule_date)
    TextView mTvScheduleDate;
    @BindView(R.id.ll_serve_status)
    LinearLayout mLlServeStatus;
    @BindView(R.id.img_checkbtn)
    ImageView mImgCheckbtn;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.cl_my_income)
    ConstraintLayout mClMyIncome;
    @BindView(R.id.tv_my)
    TextView mTvMy;
    @BindView(R.id.tv_my_income)
    TextView mTvMyIncome;
    @BindView(R.id.tv_my_order_num)
    TextView mTvMyOrderNum;
    @BindView(R.id.tv_call_set_net_fail)
    TextView mTvCallSetNetFail;
    @BindView(R.id.rl_serve_bottom)
    RelativeLayout mRlServeBottom;
    /**
     * Dim overlay shown while the bottom sheet is expanded. A tap on it collapses the sheet
     * through the shared toggle case in onViewClicked.
     */
    @BindView(R.id.mask_view)
    View mMask;
    @BindView(R.id.img_up_down)
    ImageView mImgUpDown;
    /**
     * Dot row under the official camp carousel, one dot per entry in campSelected.
     */
    @BindView(R.id.recycler_mine_point)
    WDNoScrollRecyclerView mRecyclerViewMinePoint;
    @BindView(R.id.rl_my)
    RelativeLayout mRlMy;
    @BindView(R.id.img_close_my)
    ImageView mImgCloseMy;
    @BindView(R.id.tv_my_title)
    TextView mTvMyTitle;
    @BindView(R.id.tv_my_tip1)
    TextView mTvMyTip1;
    @BindView(R.id.tv_my_tip2)
    TextView mTvMyTip2;
    @BindView(R.id.img_schedule_more)
    ImageView mImgScheduleMore;
    @BindView(R.id.tv_schedule)
    TextView mTvSchedule;
    @BindView(R.id.tv_today)
    TextView mTvToday;
    @BindView(R.id.rl_schdule)
    RelativeLayout mRlSchdule;
    @BindView(R.id.cl_expand)
    ConstraintLayout mClExpand;
    /**
     * Vertical list of camp bars for official accounts. Only the first two children stay visible
     * until the expand text is tapped.
     */
    @BindView(R.id.ll_camps_vertical)
    LinearLayout mLlCampsVertical;
    @BindView(R.id.tv_expand)
    TextView mTvExpand;
    @BindView(R.id.img_menu_more)
    ImageView mImgMenuMore;
    @BindView(R.id.rl_chart)
    RelativeLayout mRlChart;
    @BindView(R.id.fra_call)
    FrameLayout mFraCall;

    /**
     * Created in initView from mBottomSheet. The toggle cases in onViewClicked dereference it, so
     * those clicks rely on initView having run.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Chart points, cleared and rebuilt in place by buildTrendData. Each point's x is its list
     * index, not a date.
     */
    private ArrayList<Entry> values = new ArrayList<>();

    /**
     * One "MM-dd" label per chart point, at the same index as values, so IndexAxisValueFormatter
     * can map x = 2 to the third label.
     */
    private List<String> chartLabels = new ArrayList<>();

    private ListSimpleAdapter<CoCampListRsp.CampViewBean, String> officialCampAdapter;

    /**
     * Items shown by the official carousel, cleared and refilled in place by loadOfficialSummary.
     */
    private List<CoCampListRsp.CampViewBean> officialCamps = new ArrayList<>();

    /**
     * Last carousel position whose dot was lit. The value -1 means none yet, and
     * updateCampSelection compares against it to skip repeated work for the same page.
     */
    private int campPosition = -1;

    private ListSimpleAdapter<Boolean, String> pointAdapter;

    /**
     * One flag per official camp, with true only for the page whose dot is highlighted. Its size
     * follows officialCamps.
     */
    private List<Boolean> campSelected = new ArrayList<>();
    /**
     * Set by computeDateRange to the "yyyy-MM-dd" pattern that produces startDate and endDate.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Inclusive "yyyy-MM-dd" bounds of the sales-trend request, filled by computeDateRange before
     * loadSalesTrend reads them.
     */
    private String startDate, endDate;
    /**
     * Day chosen in the picker, as "yyyy-MM-dd". showDatePicker parses it as the picker's initial
     * date and compares against it to ignore picks of the same day.
     */
    private String selectedDate;
    /**
     * Index of the selected day inside calendarDays. It is -1 until loadCalendarDays runs and 14
     * afterwards, because the selected day is the fifteenth of 35 entries.
     */
    private int todayIndex = -1;

    /**
     * Centre of the 35-day window. Starts as now and is replaced by the picker's date, and
     * refreshSchedule reloads around it.
     */
    private Date currentDate = new Date();

    /**
     * The 35 days of the strip, from 14 days before currentDate to 20 days after, each holding a
     * Calendar and a selection flag.
     */
    private List<WDCalendarBean> calendarDays = new ArrayList<>();

    private ListSimpleAdapter<WDCalendarBean, String> dateAdapter;

    /**
     * Every order from the last schedule response for the whole window, before it is split by day.
     */
    private List<BookingOrderListRsp.OrderCourseDetail> bookingOrders = new ArrayList<>();

    /**
     * Bookings of the currently selected day. bookAdapter shows this list and the one-second timer
     * updates its items' flags.
     */
    private List<BookingOrderListRsp.OrderCourseDetail> dayBookings = new ArrayList<>();

    /**
     * Bookings split into 35 lists whose indexes match calendarDays, so a tap on date position p
     * shows bookingsByDay[p].
     */
    private List<List<BookingOrderListRsp.OrderCourseDetail>> bookingsByDay = new ArrayList<>();

    private ListSimpleAdapter<BookingOrderListRsp.OrderCourseDetail, String> bookAdapter;

    /**
     * Window bounds in epoch milliseconds: midnight of the first strip day and 23:59:59.999 of the
     * last. The schedule requests send both as strings.
     */
    private long dayStartMillis;
    private long dayEndMillis;
    /**
     * Pixel width of one strip day, a seventh of the strip's width. Camp bar widths and margins
     * are whole multiples of it.
     */
    private int dayWidth;
    /**
     * Serving window from the server in epoch milliseconds. They pass to the settings dialog and
     * are replaced after a successful time update.
     */
    private long callEnableFrom;
    private long callEnableTo;
    /**
     * True when callEnableFrom and callEnableTo format to different calendar days, meaning the
     * window crosses midnight.
     */
    private boolean callOvernight;
    /**
     * Milliseconds taken from the user's leftTimeOfSvr seconds. The countdown subtracts it from
     * local time.
     */
    private long serverTimeOffset;
    /**
     * Kept so onUpdateSuccess can dismiss the dialog after a successful time-window update.
     */
    private PoServerSettingFragment serverSettingDialog;
    /**
     * Share payload, built on the first shareTribe call and reused on later calls.
     */
    private WDShareBean shareBean;
    /**
     * Tribe id, copied from the user info whenever it is still empty. Menu actions return silently
     * without it.
     */
    private String tribeId;
    private TribeDetailRsp.TribeInfo tribeDetail;
    /**
     * Per-second booking refresher. It is replaced on each start and cancelled in onStop, in
     * onDestroy and in its own task once the activity is detached.
     */
    private Timer refreshTimer;
    /**
     * Live-session details filled by the enter button and read later by startRecord to build the
     * navigation extra.
     */
    private LiveSubsInfo liveInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // leftTimeOfSvr is in seconds, so 3 becomes 3000 ms. The long literal keeps the product in
        // long arithmetic.
        serverTimeOffset = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
        // Registered for the whole fragment lifetime, paired with unregister in onDestroy, so
        // refreshCallConfig receives ServiceSetData events even while the view is hidden.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.po_fragment_main_service, container, false);
        // Views are bound first, and only then is mIsprepared set, so lazyLoad never calls
        // initView before the bound fields exist.
        ButterKnife.bind(this, rootView);
        mIsprepared = true;
        // setMargins takes pixels. On Lollipop and later the toolbar moves down by the status bar
        // height; below that it uses a fixed 48 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 顶部留出状态栏高度
            LinearLayout.LayoutParams lp;
            lp = (LinearLayout.LayoutParams) mRlToolbar.getLayoutParams();
            lp.setMargins(0, getStatusBarHeight(), 0, 0);
            mRlToolbar.setLayoutParams(lp);
        } else {
            // 固定顶部边距
            LinearLayout.LayoutParams lp;
            lp = (LinearLayout.LayoutParams) mRlToolbar.getLayoutParams();
            lp.setMargins(0, 48, 0, 0);
            mRlToolbar.setLayoutParams(lp);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // lazyLoad runs on every resume but loads only once thanks to its mHasLoadedOnce guard.
        // Fresh data on later resumes needs refreshSchedule or a pull.
        lazyLoad();
        if (TextUtils.isEmpty(tribeId)) {
            tribeId = WDApplication.getInstance().getUserInfo().getTribeId();
        }
        // onStop cancels the booking timer, so it is restarted here whenever the selected day
        // still has bookings to keep in step with the clock.
        if (dayBookings != null && dayBookings.size() > 0) {
            startBookingTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the per-second UI updates while the fragment is not visible. Setting the field to
        // null lets startBookingTimer build a new Timer.
        if (refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Matches the register call in onCreate, so the bus no longer calls refreshCallConfig on a
        // destroyed fragment.
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Takes no arguments. Everything the fragment shows comes from WDApplication user info and
     * network calls.
     */
    public static MainServiceFragment newInstance() {
        MainServiceFragment fragment = new MainServiceFragment();
        return fragment;
    }

    /**
     * Public entry for reloading the 35-day window around currentDate. It does nothing while the
     * fragment is detached.
     */
    public void refreshSchedule() {
        if (!checkActivityAttached())
            return;
        loadCalendarDays(currentDate);//日程
    }

    @Override
    protected void lazyLoad() {
        // tribeId is filled before the load guard, so the menu has it even on calls that skip the
        // one-time load.
        if (TextUtils.isEmpty(tribeId)) {
            tribeId = WDApplication.getInstance().getUserInfo().getTribeId();
        }
        // All three flags must allow it: views bound, fragment visible, nothing loaded yet.
        // Otherwise the call only does the tribeId step.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        // initView must come before loadData, because callbacks from loadData use the adapters and
        // the chart that initView creates.
        initView();//view
        loadData();// data
    }

    private void initView() {
        Log.i("phg", "initView");
        // Official accounts get no bottom sheet. The sheet's behavior is still created just below,
        // so the toggle clicks keep working.
        mBottomSheet.setVisibility(WDApplication.getInstance().getUserInfo().isOfficial() ? View.GONE : View.VISIBLE);
        mTvName.setText("Hi," + WDApplication.getInstance().getUserInfo().userNickName);
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        mLlServeStatus.setBackground(WDCommonUtil.getShapeBackgroud("#29000000", "#00000000", 20f));
        // Keeps the mask and arrow in step with the sheet. Expanded shows the mask and a down
        // arrow; collapsed or hidden removes the mask and shows an up arrow; other states change
        // nothing.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        mMask.setVisibility(View.VISIBLE);
                        mImgUpDown.setImageResource(R.drawable.wd_icon_down_white);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        mMask.setVisibility(View.GONE);
                        mImgUpDown.setImageResource(R.drawable.wd_icon_up_white);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_main);
        // Posted so the indicator is turned on in a later message-queue pass. It is turned off by
        // stopRefreshing from the sales-trend callbacks.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        initChart();
        initSchedule();
        // The guide highlights mRlMy, mRlChart, mRlSchdule and mFraCall, so it runs after the
        // layout bindings exist, during the one-time initView.
        showGuide();
        // The official carousel and its dots exist only for official accounts. For them the
        // personal income block is hidden.
        if (WDApplication.getInstance().getUserInfo().isOfficial()) {
            initOfficialCamps();
            initPointIndicator();
            mClMyIncome.setVisibility(View.GONE);//official 不用
        } else {
            mClMyIncome.setVisibility(View.VISIBLE);
        }
        Log.i("phg", "initView finish");
    }

    private void loadData() {
        // Official accounts also request the camp summary for the carousel. The other requests
        // below run for every user and do not depend on each other.
        if (WDApplication.getInstance().getUserInfo().isOfficial()) {
            loadOfficialSummary();
        }
        loadContentWallet();
        // Must run before loadSalesTrend, which reads the startDate and endDate fields this call
        // sets.
        computeDateRange(7);
        loadSalesTrend(startDate, endDate);
        loadCalendarDays(currentDate);
        // Non-server users get a fixed "off" serving panel built locally, with no status request.
        if (WDCommonUtil.isServer()) {
            loadServeStatus();
        } else {
            mImgCheckbtn.setSelected(false);
            mTvServeStatus.setText(R.string.po_call_off_tip);
            mImgServeStatus.setImageResource(R.drawable.wd_icon_off);
            mTvLocation.setText(R.string.po_serve_location);
            mTvTime.setText(R.string.po_no_set_call_time);
        }
    }

    /**
     * Moves back days - 1 days so the range includes today. With days = 7 the start is six days
     * before today, seven days in all.
     */
    private void computeDateRange(int days) {
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, -days + 1);
        Date sevenDaysAgo = calendar.getTime();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        startDate = dateFormat.format(sevenDaysAgo);
        endDate = dateFormat.format(today);
    }

    /**
     * Posted like the start call, so the indicator is cleared on the UI thread after any pending
     * start request.
     */
    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Opens a year-month-day picker. Its earliest day is today, its latest is 2100-01-01 and its
     * initial day is selectedDate. A new pick recentres the 35-day window on that date.
     */
    private void showDatePicker(final TextView dateView) {
        final SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // These locals hide the fields with the same names, so the callback below uses
            // MainServiceFragment.this to reach the fields.
            Date startDate = mSdf.parse(selectedDate);
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTime(startDate);
            Date endDate = mSdf.parse("2100-01-01");
            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(endDate);
            Date selectedDate = mSdf.parse(WDDateFormatUtils.getTimeByFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
            Calendar sDate = Calendar.getInstance();
            sDate.setTime(selectedDate);
            // A ParseException from selectedDate skips the picker entirely and only prints the
            // stack trace. Picking the day already selected changes nothing.
            new WDTimePickerView.Builder(getActivity(), new WDTimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    if (!TextUtils.equals(MainServiceFragment.this.selectedDate, mSdf.format(date))) {
                        currentDate = date;
                        MainServiceFragment.this.selectedDate = mSdf.format(date);
                        dateView.setText(MainServiceFragment.this.selectedDate);
                        loadCalendarDays(date);
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(sDate, maxCalendar)
                    .setDate(minCalendar)
                    .build()
                    .show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Four actions share one gate: a server user, a non-empty tribeId, and a tribe that
     * canTribeUsed allows. Only a passing action dismisses the menu. The tribeId check returns
     * without any toast.
     */
    private void showMenuPopup() {
        final ServiceMenuPopupWindow menu = new ServiceMenuPopupWindow(getActivity());
        menu.setListener(new ServiceMenuPopupWindow.ServiceMenuListener() {
            @Override
            public void onReviewTribeClick() {
                if (!WDCommonUtil.isServer()) {
                    showToastByStr(getString(R.string.po_cannot_operate));
                    return;
                }
                if (TextUtils.isEmpty(tribeId)) {
                    return;
                }
                if (!WDApplication.getInstance().getUserInfo().canTribeUsed()) {
                    showToastByStr(getString(R.string.po_tribe_be_remove));
                    return;
                }
                setSensorData("PTServerTribePreviewClick");
                ARouter.getInstance().build("/tribe/detailv2")
                        .withString("extra_tribe_id", tribeId)
                        .withBoolean("review", true)
                        .navigation();
                menu.dismiss();
            }

            @Override
            public void onShareClick() {
                if (!WDCommonUtil.isServer()) {
                    showToastByStr(getString(R.string.po_cannot_operate));
                    return;
                }
                if (TextUtils.isEmpty(tribeId)) {
                    return;
                }
                if (!WDApplication.getInstance().getUserInfo().canTribeUsed()) {
                    showToastByStr(getString(R.string.po_tribe_be_remove));
                    return;
                }
                setSensorData("PTServerTribeShareClick");
                // Sharing needs fresh tribe details, so this starts loadTribeDetail, whose success
                // path calls shareTribe.
                loadTribeDetail();
                menu.dismiss();
            }

            @Override
            public void onSettingClick() {
                if (!WDCommonUtil.isServer()) {
                    showToastByStr(getString(R.string.po_cannot_operate));
                    return;
                }
                if (TextUtils.isEmpty(tribeId)) {
                    return;
                }
                if (!WDApplication.getInstance().getUserInfo().canTribeUsed()) {
                    showToastByStr(getString(R.string.po_tribe_be_remove));
                    return;
                }
                setSensorData("PTServerTribeSetClick");
                TribeNewSettingActivity.start(getActivity(), tribeId);
                menu.dismiss();
            }

            @Override
            public void onScanClick() {
                // Scanning is the one action with no server or tribe checks, and it leaves the
                // menu open.
                scanQrCode();
            }

            @Override
            public void onAnnouncementClick() {
                if (!WDCommonUtil.isServer()) {
                    showToastByStr(getString(R.string.po_cannot_operate));
                    return;
                }
                if (TextUtils.isEmpty(tribeId)) {
                    return;
                }
                if (!WDApplication.getInstance().getUserInfo().canTribeUsed()) {
                    showToastByStr(getString(R.string.po_tribe_be_remove));
                    return;
                }
                setSensorData("PTServerTribePublicClick");
                TribeAnnouncementListActivity.start(getActivity(), tribeId);
                menu.dismiss();
            }
        });

        menu.showAsDropDown(mImgMenuMore, 0, 0, Gravity.END);
    }

    //官方训练营列表
    private void initOfficialCamps() {
        // Sets up the official camp carousel as a horizontal list where PagerSnapHelper snaps one
        // card per fling. Dots are updated only when scrolling stops.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerViewOfficalMine.setHasFixedSize(true);
        mRecyclerViewOfficalMine.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewOfficalMine.setLayoutManager(linearLayoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerViewOfficalMine);
        officialCampAdapter = new ListSimpleAdapter<CoCampListRsp.CampViewBean, String>(getActivity(), officialCamps, false,
                R.layout.po_item_official_camp) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int layoutType, int position) {
                bindHead(holder, item, layoutType, position);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CoCampListRsp.CampViewBean item, int layoutType, int position) {
                bindCampItem(holder, item, layoutType, position);
            }

            // Fills one camp card. Only statuses 3, 5 and 7 set the tip and status texts; other
            // statuses leave whatever the recycled view held.
            public void bindCampItem(SuperRecyclerHolder holder, final CoCampListRsp.CampViewBean item, int layoutType, int position) {
                if (item == null) {
                    return;
                }
                TextView tvName = holder.getViewById(R.id.tv_name);
                TextView tvTip1 = holder.getViewById(R.id.tv_tip1);
                TextView tvStatus = holder.getViewById(R.id.tv_status);
                TextView tvTip2 = holder.getViewById(R.id.tv_tip2);
                TextView tvScheNum = holder.getViewById(R.id.tv_num);
                TextView tvFeedbackNum = holder.getViewById(R.id.tv_feedback);
                TextView tvEnter = holder.getViewById(R.id.tv_btn);

                tvName.setText(item.transTargetName);
                tvFeedbackNum.setText("" + item.pendingFeedbackNum);

                // 3、5：报名中；7：进行中
                if (3 == item.processStatus || 5 == item.processStatus) {
                    tvTip2.setVisibility(View.GONE);
                    tvScheNum.setVisibility(View.GONE);
                    tvTip1.setText(getString(R.string.course_sign_up_ing));
                    // Shows enrolled against maximum, so 12 of 30 reads "12/30".
                    tvStatus.setText("" + item.learnerQuota + "" + "/" + item.maxLearnerQuota);
                } else if (7 == item.processStatus) {
                    tvTip2.setVisibility(View.VISIBLE);
                    tvScheNum.setVisibility(View.VISIBLE);
                    tvTip1.setText(getString(R.string.po_going_status));
                    tvStatus.setText(getString(R.string.wd_inprogress) + item.curScheduleNo + "/" + item.dayNum);
                    // Shows how many learners finished the previous day out of the quota, for
                    // example "8/12".
                    tvScheNum.setText(item.previousDayCompleteLearnerNum + "/" + item.learnerQuota);
                }

                // Captures this card's item, so each card opens the detail screen for its own camp
                // id.
                tvEnter.setOnClickListener((view) -> {
                            CoCampDetailActivity.launch(getActivity(), item.id);
                        }
                );
            }

            public void bindHead(SuperRecyclerHolder holder, String item, int layoutType, int position) {
            }
        };

        mRecyclerViewOfficalMine.setAdapter(officialCampAdapter);
        mRecyclerViewOfficalMine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        updateCampSelection();
                        break;
                }
            }
        });
    }

    /**
     * The snap helper leaves one card fully visible, and its index becomes the lit dot. With three
     * camps and the second card settled, campSelected becomes false, true, false.
     */
    private void updateCampSelection() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewOfficalMine.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // A negative index means no card is fully visible yet, for example mid-snap or an empty
        // list, so nothing changes.
        if (lastVisiblePosition < 0) {
            return;
        }
        if (campPosition == lastVisiblePosition) {
            return;
        }
        campPosition = lastVisiblePosition;

        // Changes the dots only when campSelected has an entry at the new index, so a carousel
        // ahead of a not-yet-refilled dot list is skipped.
        if (campSelected != null && campSelected.size() > campPosition) {
            for (int i = 0; i < campSelected.size(); i++) {
                campSelected.set(i, false);
            }
            campSelected.set(campPosition, true);
            pointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the dot adapter on the first call only; any later call just redraws it from
     * campSelected.
     */
    private void initPointIndicator() {
        if (pointAdapter == null) {
            pointAdapter = new ListSimpleAdapter<Boolean, String>(getActivity(), campSelected, false, R.layout.co_item_scene_poit) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int layoutType, int position) {
                    bindHead(holder, item, layoutType, position);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, Boolean item, int layoutType, int position) {
                    bindPoint(holder, item, layoutType, position);
                }


                public void bindPoint(SuperRecyclerHolder holder, Boolean item, int layoutType, int position) {
                    View pointNor = holder.getViewById(R.id.v_poit_1);
                    View pointSel = holder.getViewById(R.id.v_poit_2);
                    pointNor.setVisibility(View.GONE);
                    pointSel.setVisibility(View.GONE);
                    // Each dot layout holds both shapes, and exactly one is shown: the selected
                    // one for true, the plain one for false.
                    if (item) {
                        pointSel.setVisibility(View.VISIBLE);
                    } else {
                        pointNor.setVisibility(View.VISIBLE);
                    }
                }

                public void bindHead(SuperRecyclerHolder holder, String item, int layoutType, int position) {
                }
            };
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            mRecyclerViewMinePoint.setLayoutManager(linearLayoutManager);
            mRecyclerViewMinePoint.setHasFixedSize(true);
            mRecyclerViewMinePoint.setItemAnimator(new DefaultItemAnimator());
            mRecyclerViewMinePoint.setAdapter(pointAdapter);
        } else {
            pointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 训练营统计接口调用
     */
    private void loadOfficialSummary() {
        // Loads the official camps into the carousel. Without a network it only shows a toast and
        // keeps the current cards.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postCampOfficialSummaryPage(params, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampListRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            if (!checkActivityAttached())
                                return;

                            // The carousel and the dots are rebuilt together, so both lists have
                            // the same size after this block.
                            officialCamps.clear();
                            officialCamps.addAll(body.result.items);

                            // The first camp starts highlighted. Three camps give true, false,
                            // false.
                            campSelected.clear();
                            for (int i = 0; i < officialCamps.size(); i++) {
                                if (i == 0) {
                                    campSelected.add(true);
                                } else {
                                    campSelected.add(false);
                                }
                            }

                            // Returning to the first card keeps the view consistent with
                            // campSelected, which marks index 0.
                            mRecyclerViewOfficalMine.scrollToPosition(0);

                            // An empty result hides the whole mRlMy card instead of showing an
                            // empty carousel.
                            if (officialCamps.size() > 0) {
                                officialCampAdapter.notifyDataSetChanged();
                                pointAdapter.notifyDataSetChanged();
                            } else {
                                mRlMy.setVisibility(View.GONE);
                            }
                        } else {
                            showSummaryError(body.code, body.codemsg);
                        }
                    } else {
                        showSummaryError(response.code(), response.message());
                    }
                } else {
                    showSummaryError(response.code(), response.message());
                }

            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postCampOfficialSummaryPage onFailure:", t);
                showSummaryError(-1, null);
            }
        });
    }

    /**
     * 训练营统计接口出错
     */
    private void showSummaryError(int code, String msg) {
        if (!checkActivityAttached())
            return;

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    // 销售趋势
    private void initChart() {
        // Sets up the trend chart once: drag with highlight is on, scaling and pinch zoom are off,
        // the x axis sits at the bottom without grid lines, and the left axis starts at zero with
        // dashed grid lines.
        mChartTrendMoney.setDrawGridBackground(false);
        mChartTrendMoney.getDescription().setEnabled(false);
        mChartTrendMoney.setTouchEnabled(true);
        mChartTrendMoney.setHighlightPerDragEnabled(true);
        mChartTrendMoney.setDragEnabled(true);
        mChartTrendMoney.setScaleEnabled(false);
        mChartTrendMoney.setPinchZoom(false);
        mChartTrendMoney.setDrawMarkers(true);

        XAxis xAxis = mChartTrendMoney.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x labels on whole indexes, matching one label per point in
        // chartLabels.
        xAxis.setGranularity(1f);

        // The marker is built with the x axis formatter present at this moment, before
        // showSalesTrend installs the label formatter.
        WDLineChartMakerView markerView = new WDLineChartMakerView(getActivity(), xAxis.getValueFormatter());
        mChartTrendMoney.setMarker(markerView);


        YAxis leftAxis = mChartTrendMoney.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{4f, 4f}, 1f));
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = mChartTrendMoney.getAxisRight();
        rightAxis.setEnabled(false);

        mChartTrendMoney.getLegend().setEnabled(false);
        // This text appears when setData gets null, which buildTrendData returns for an empty
        // list.
        mChartTrendMoney.setNoDataText(getString(R.string.wd_empty_common_tip));
        mChartTrendMoney.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
    }

    /**
     * Turns daily sales into a single filled line. Entry i has x = i and y = transAmount and
     * carries the item as its data. It returns null for a null or empty list.
     */
    private LineData buildTrendData(List<SalesTrendRsp.SalesTrendItemInfo> days) {

        if (days == null || days.size() <= 0) {
            return null;
        }

        values.clear();

        for (int i = 0; i < days.size(); i++) {
            Entry entry1 = new Entry(i, days.get(i).transAmount, days.get(i));
            values.add(entry1);
        }

        LineDataSet set1;
        // The set label never shows, because initChart turns the legend off.
        set1 = new LineDataSet(values, "日期");
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.clr_main));
        set1.setDrawCircleHole(false);
        set1.setLineWidth(3f);
        set1.setCircleRadius(15f);
        set1.setCircleHoleRadius(4f);
        // Circles, value labels and highlights are off, so the circle radius settings above have
        // no visible effect. The line is drawn as straight segments with the area below filled.
        set1.setDrawCircles(false);
        set1.setFillColor(getResources().getColor(R.color.clr_main_light));
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setHighlightEnabled(false);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawHorizontalHighlightIndicator(false);

        LineData data = new LineData();
        data.addDataSet(set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.RED);

        return data;
    }

    // Sensors 埋点，方法体由 AspectUtils 切面织入
    private void setSensorData(String click) {
    }

    // Sensors 埋点，方法体由 AspectUtils 切面织入
    private void setSensorDataType(String click, String type) {
    }

    /**
     * Builds 35 days centred on selectDate, then requests bookings and camps for that whole span.
     * The first and last Calendar objects are changed in place to midnight and 23:59:59.999 to
     * form the request bounds.
     */
    private void loadCalendarDays(Date selectDate) {
        calendarDays.clear();
        // i runs from -14 to 20: fourteen days before the selected day, the day itself and twenty
        // after, 35 entries in total.
        for (int i = -14; i < 21; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectDate);
            // Only days after the selected one are moved to midnight before shifting. The selected
            // day and earlier days keep selectDate's time of day.
            if (i > 0) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            }
            calendar.add(Calendar.DAY_OF_MONTH, i);
            WDCalendarBean calendarDay = new WDCalendarBean();
            // i = 0 is the selected day, so todayIndex = 0 + 14 = 14 and that entry starts
            // highlighted.
            if (i == 0) {
                calendarDay.isSelect = true;
                todayIndex = i + 14;
            }
            calendarDay.mCalendar = calendar;
            calendarDays.add(calendarDay);
        }
        dateAdapter.notifyDataSetChanged();
        // This changes the Calendar stored in calendarDays[0], so later reads of that entry,
        // including the bar offsets, see midnight.
        Calendar calendar1 = calendarDays.get(0).mCalendar;
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        dayStartMillis = calendar1.getTimeInMillis();
        // Likewise changes the last entry to its final millisecond, so dayEndMillis includes all
        // of day 35.
        Calendar calendar2 = calendarDays.get(calendarDays.size() - 1).mCalendar;
        calendar2.set(Calendar.HOUR_OF_DAY, 23);
        calendar2.set(Calendar.MINUTE, 59);
        calendar2.set(Calendar.SECOND, 59);
        calendar2.set(Calendar.MILLISECOND, 999);
        dayEndMillis = calendar2.getTimeInMillis();
        // The booking request and the camp request below use the same bounds, so both describe the
        // same 35 days.
        loadBookSchedule("" + dayStartMillis, "" + dayEndMillis);
        // Old bars are removed before the new camp request, so a slow or failed response leaves no
        // bars from an earlier window.
        if (mLlCamps != null)
            mLlCamps.removeAllViews();
        if (mLlCampsVertical != null)
            mLlCampsVertical.removeAllViews();
        // Going back to position 0 makes the later scrollBy of (todayIndex - 3) * dayWidth a move
        // measured from the start of the strip.
        mRecyclerDate.scrollToPosition(0);
        // Official accounts get the stacked vertical camp list, other users the single-row
        // timeline.
        if (WDApplication.getInstance().getUserInfo().isOfficial()){
            loadOfficialSchedule("" + dayStartMillis, "" + dayEndMillis);
        }else {
            loadCampSchedule("" + dayStartMillis, "" + dayEndMillis);
        }
    }

    private void initSchedule() {
        Log.i("phg", "scheduleview ");
        // Returning true consumes every touch, so users cannot drag the camp row; it moves only by
        // scrollBy calls from the date strip.
        mHoScrollCamp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Seven days fit the strip's width, so a 1080-pixel strip gives 154 pixels per day after
        // integer division. This reads the width while initView runs.
        dayWidth = mRecyclerDate.getWidth() / 7;
        // Starts the picker and the date label at today in "yyyy-MM-dd".
        selectedDate = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", Calendar.getInstance().getTimeInMillis());
        mTvScheduleDate.setText(selectedDate);
        dateAdapter = new ListSimpleAdapter<WDCalendarBean, String>(
                getActivity(), calendarDays, false, R.layout.po_item_schedule_date) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int layoutType, int position) {
                bindHead(holder, item, layoutType, position);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, WDCalendarBean item, int layoutType, int position) {
                bindDate(holder, item, layoutType, position);
            }

            // Draws one day cell at dayWidth pixels wide, showing the weekday name and day of
            // month, with highlight colors when isSelect is set.
            public void bindDate(SuperRecyclerHolder holder, final WDCalendarBean item, int layoutType, final int position) {
                if (item == null) {
                    return;
                }
                LinearLayout llBg = holder.getViewById(R.id.ll_bg);
                TextView tvWeek = holder.getViewById(R.id.tv_week);
                TextView tvDate = holder.getViewById(R.id.tv_date);

                // Fixed-width layout params make seven cells exactly fill the strip, which the bar
                // widths and scroll offsets rely on.
                RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(dayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(itemParams);

                tvWeek.setText(WDDateFormatUtils.swithWeekName(getActivity(), item.mCalendar.get(Calendar.DAY_OF_WEEK)));
                tvDate.setText("" + item.mCalendar.get(Calendar.DAY_OF_MONTH));

                if (item.isSelect) {
                    llBg.setBackground(WDCommonUtil.getShapeBackgroud("#1A44D5E4", "#00000000", 10f));
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_main_2));
                    tvDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_main_2));
                } else {
                    llBg.setBackground(WDCommonUtil.getShapeBackgroud("#FFF4F5F9", "#00000000", 10f));
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
                    tvDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
                }

                // Moves the highlight to this day and shows its bookings from bookingsByDay at the
                // same index. If no list exists yet for that index, dayBookings stays empty and
                // the empty text appears.
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearDateSelection();
                        item.isSelect = true;
                        notifyDataSetChanged();
                        mTvScheduleDate.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", item.mCalendar.getTimeInMillis()));
                        dayBookings.clear();
                        if (bookingsByDay.size() > position) {
                            dayBookings.addAll(bookingsByDay.get(position));
                            bookAdapter.notifyDataSetChanged();
                        }
                        if (dayBookings.size() == 0) {
                            mTvSchduleEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mTvSchduleEmpty.setVisibility(View.GONE);
                        }
                    }
                });
            }

            public void bindHead(SuperRecyclerHolder holder, String item, int layoutType, int position) {
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerDate.setHasFixedSize(true);
        mRecyclerDate.setItemAnimator(new DefaultItemAnimator());
        mRecyclerDate.setLayoutManager(linearLayoutManager);
        mRecyclerDate.setAdapter(dateAdapter);
        // Forwards every horizontal scroll delta to the camp row, so bars stay under their days as
        // the strip moves.
        mRecyclerDate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mHoScrollCamp.scrollBy(dx, dy);
            }
        });

        // Rows for the selected day's bookings. Each bind reads the flags that startBookingTimer
        // keeps updated.
        bookAdapter = new ListSimpleAdapter<BookingOrderListRsp.OrderCourseDetail, String>(getActivity(), dayBookings, false, R.layout.po_item_schedule) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int layoutType, int position) {
                bindHead(holder, item, layoutType, position);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, BookingOrderListRsp.OrderCourseDetail item, int layoutType, int position) {
                bindBookItem(holder, item, layoutType, position);
            }

            // Each bind first hides the four action views and resets their backgrounds, because
            // rows are recycled. One branch then shows at most one action, in the order cancel,
            // reject, enter.
            public void bindBookItem(SuperRecyclerHolder holder, final BookingOrderListRsp.OrderCourseDetail detail, int layoutType, final int position) {
                if (detail == null) {
                    return;
                }
                TextView tvTime = holder.getViewById(R.id.tv_time);
                TextView tvLesType = holder.getViewById(R.id.tv_type);
                ImageView imgCover = holder.getViewById(R.id.img_cover);
                TextView tvTitle = holder.getViewById(R.id.tv_title);
                WDCircleImageView userAvatar = holder.getViewById(R.id.img_avatar);
                TextView tvNickName = holder.getViewById(R.id.tv_nickname);//预约人
                TextView tvEnter = holder.getViewById(R.id.tv_enter);
                TextView tvCancel = holder.getViewById(R.id.tv_cancel);
                TextView tvReject = holder.getViewById(R.id.tv_reject);
                TextView tvTick = holder.getViewById(R.id.tv_tick);
                ImageView imgTime = holder.getViewById(R.id.img_circle);
                // The first row gets a different circle shape from the rest.
                if (position == 0) {
                    imgTime.setImageResource(R.drawable.wd_shape_circle_5);
                } else {
                    imgTime.setImageResource(R.drawable.wd_shape_circle_4);
                }
                tvTick.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvEnter.setVisibility(View.GONE);
                tvEnter.setBackground(WDCommonUtil.getShapeBackgroud("#26FD4B6C", "#00000000", 12f));

                tvReject.setBackground(WDCommonUtil.getShapeBackgroud("#FFF4F5F9", "#00000000", 12f));
                tvCancel.setBackground(WDCommonUtil.getShapeBackgroud("#FFF4F5F9", "#00000000", 12f));
                WDCommonUtil.getUPic(getActivity(), detail.userAvatar, userAvatar);
                tvNickName.setText(detail.userName);
                if (detail.softCourseVTO != null) {
                    tvTitle.setText(detail.softCourseVTO.name);
                    WDImageLoaderManager.getInstance().
                            showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                                    detail.softCourseVTO.cover,
                                    R.drawable.wd_shape_gray_10r, 10));
                }

                tvTime.setText(WDDateFormatUtils.getCustomFormatDate("HH:mm", detail.bookingStartStamp) + " - " +
                        WDDateFormatUtils.getCustomFormatDate("HH:mm", detail.bookingEndStamp));


                // The timer sets at most one of these flags at a time, so the else-if order
                // matters only for data straight from the server.
                if (detail.canCancel) {//取消
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSensorData("PTScheduleCancelClick");
                            // Type 1 marks a cancel and type 2 a reject; the type later picks the
                            // confirmation text in confirmCancelBooking.
                            checkCancelBook(detail.id, 1);
                        }
                    });
                } else if (detail.canReject) {//驳回
                    tvReject.setVisibility(View.VISIBLE);
                    tvReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSensorData("PTScheduleCancelClick");
                            checkCancelBook(detail.id, 2);
                        }
                    });
                } else if (detail.haveTick || detail.classNow) {//上课中/上课之前
                    // The enter button appears both during the countdown and during the class.
                    tvEnter.setVisibility(View.VISIBLE);
                    tvEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setSensorData("PTScheduleJoinClick");
                            // A session already past its end only shows a toast and rebinds the
                            // row, so the timer's cleared flags replace the button.
                            if (isBookingExpired(detail.bookingEndStamp)) {
                                showToastByStr(getString(R.string.po_lesson_have_end));
                                bookAdapter.notifyItemChanged(position);
                            } else {
                                // liveInfo is stored on the fragment because the permission checks
                                // finish in the separate startRecord override, which reads it.
                                liveInfo = new LiveSubsInfo();
                                liveInfo.setNow(false);
                                if (detail.softCourseVTO != null) {
                                    liveInfo.setDuration(detail.softCourseVTO.duration);
                                    liveInfo.setCourseId(detail.softCourseVTO.id);
                                    liveInfo.setCourseDec(detail.softCourseVTO.introduction);
                                    liveInfo.setCourseName(detail.softCourseVTO.name);
                                    // Only the first extension entry's url is used as the document
                                    // link, and only when the list is non-empty.
                                    if (detail.softCourseVTO.extension_content != null && detail.softCourseVTO.extension_content.size() > 0)
                                        liveInfo.setPdfUrl(detail.softCourseVTO.extension_content.get(0).url);
                                }
                                liveInfo.setOrderId(detail.orderId);
                                liveInfo.setStartTime(detail.bookingStartStamp);
                                liveInfo.setEndTime(detail.bookingEndStamp);
                                liveInfo.setTargetUserAvatar(detail.userAvatar);
                                liveInfo.setTargetUserId(detail.userId);
                                liveInfo.setTargetUserName(detail.userName);
                                liveInfo.setTutor(true);
                                // Starts the base fragment's permission check; startCamare and
                                // startRecord below continue the chain.
                                checkCamarePermission();
                            }
                        }
                    });

                    // Seconds left = -(int)((now - start - offset - 1000) / 1000). With start
                    // 125.5 s ahead and offset 0 this gives -(-126500 / 1000) = 126, shown as 2
                    // min 06 s. Under one minute only seconds are shown.
                    if (detail.haveTick) {
                        tvTick.setVisibility(View.VISIBLE);
                        WDDateFormatUtils.TimeCountInfo timeCountInfo = WDDateFormatUtils.showTimeCountDDHHMMSS(-(int) ((System.currentTimeMillis() - detail.bookingStartStamp - serverTimeOffset - 1000L) / 1000L));
                        String outTime = timeCountInfo.minute <= 0 ? getString(R.string.wd_x_csec, timeCountInfo.secondStr) :
                                getString(R.string.wd_x_min_csec, timeCountInfo.minuteStr, timeCountInfo.secondStr);
                        tvTick.setText(getString(R.string.po_in_x_begin, outTime));
                    }
                }
            }

            public void bindHead(SuperRecyclerHolder holder, String item, int layoutType, int position) {
            }

        };

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Change animations are turned off just below, so the timer's per-second notifyItemChanged
        // calls redraw rows without a cross-fade.
        mRecyclerBook.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecyclerBook.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerBook.setLayoutManager(linearLayoutManager1);
        mRecyclerBook.setAdapter(bookAdapter);
        Log.i("phg", "scheduleview finish");
    }

    /**
     * Clears every day's flag so the tapped day can be the only one highlighted.
     */
    private void clearDateSelection() {
        for (int i = 0; i < calendarDays.size(); i++) {
            calendarDays.get(i).isSelect = false;
        }
    }

    /**
     * 日程列表页
     */
    private void loadBookSchedule(String start, String end) {
        // Requests all bookings between the two epoch-millisecond strings. Without a network it
        // only shows a toast and keeps the lists as they are.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("startStamp", start);
        params.put("endStamp", end);

        WDMainHttp.getInstance().postBookSchedulePage(params, new WDBaseCallback<BookingOrderListRsp>() {
            @Override
            public void onResponseResult(Call<BookingOrderListRsp> call, Response<BookingOrderListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    BookingOrderListRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // Success hands the whole result to applyBookingData, which splits it
                            // across the 35 days.
                            applyBookingData(body.result);
                        } else {
                            showScheduleError(body.code, body.codemsg);
                        }
                    } else {
                        showScheduleError(response.code(), response.message());
                    }
                } else {
                    showScheduleError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<BookingOrderListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBookSchedulePage onFailure:", t);
                showScheduleError(-1, null);
            }
        });
    }

    /**
     * Refills bookingOrders, bookingsByDay and dayBookings from the response, shows the selected
     * day and restarts the timer. A null result clears only the shown day.
     */
    private void applyBookingData(BookingOrderListRsp.BookingOrderListData data) {
        if (!checkActivityAttached())
            return;
        if (data == null || data.items == null) {
            dayBookings.clear();
            dateAdapter.notifyDataSetChanged();
            bookAdapter.notifyDataSetChanged();
            return;
        }
        bookingOrders.clear();
        dayBookings.clear();
        bookingsByDay.clear();
        bookingOrders.addAll(data.items);
        // Loops over all 35 days and, for each day, over every order, so 20 orders take 700
        // comparisons. An order dated on strip day 15 lands in bookingsByDay[14].
        for (int j = 0; j < 35; j++) {
            List<BookingOrderListRsp.OrderCourseDetail> temp = new ArrayList<>();
            for (int i = 0; i < bookingOrders.size(); i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(bookingOrders.get(i).bookingStartStamp);
                // Year and day-of-year are compared in the device time zone, so an order belongs
                // to the local calendar day on which it starts.
                if (calendar.get(Calendar.YEAR) == calendarDays.get(j).mCalendar.get(Calendar.YEAR)
                        && calendar.get(Calendar.DAY_OF_YEAR) == calendarDays.get(j).mCalendar.get(Calendar.DAY_OF_YEAR)) {
                    temp.add(bookingOrders.get(i));
                }

            }

            bookingsByDay.add(temp);
        }
        // After a reload the list shows the day at todayIndex, the picked centre day.
        dayBookings.addAll(bookingsByDay.get(todayIndex));
        bookAdapter.notifyDataSetChanged();
        if (dayBookings.size() == 0) {
            mTvSchduleEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvSchduleEmpty.setVisibility(View.GONE);
        }
        // Restarts the per-second flag updates for the new list, replacing any running timer.
        startBookingTimer();
    }

    /**
     * Shared by the schedule, wallet and tribe-detail requests. It shows the server message, or a
     * generic failure text when the message is empty.
     */
    private void showScheduleError(int code, String msg) {
        if (!checkActivityAttached())
            return;
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * 机构端日程列表
     */
    private void loadOfficialSchedule(String start, String end) {
        // Official accounts get camp bars from a separate endpoint, using the same window and the
        // same error handling as the booking request.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("startStamp", start);
        params.put("endStamp", end);

        WDMainHttp.getInstance().postCampOfficialSchedulePage(params, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampListRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            showVerticalCamps(body.result.items);
                        } else {
                            showScheduleError(body.code, body.codemsg);
                        }
                    } else {
                        showScheduleError(response.code(), response.message());
                    }
                } else {
                    showScheduleError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postCampOfficialSchedulePage onFailure:", t);
                showScheduleError(-1, null);
            }
        });
    }

    /**
     * 训练营日程列表
     */
    private void loadCampSchedule(String start, String end) {
        // Non-official accounts use this endpoint. Its result feeds the single-row timeline.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("startStamp", start);
        params.put("endStamp", end);

        WDMainHttp.getInstance().postCampSchedulePage(params, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampListRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            showTimelineCamps(body.result.items);
                        } else {
                            showScheduleError(body.code, body.codemsg);
                        }
                    } else {
                        showScheduleError(response.code(), response.message());
                    }
                } else {
                    showScheduleError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postCampSchedulePage onFailure:", t);
                showScheduleError(-1, null);
            }
        });
    }

    /**
     * Lays camp bars out in one horizontal row: width is days from sign-up opening to end, and the
     * left margin is the gap in days since the previous bar ended. Only statuses 3 and 7 are
     * drawn.
     */
    private void showTimelineCamps(List<CoCampListRsp.CampViewBean> campsBean) {
        if (!checkActivityAttached())
            return;

        mLlCamps.removeAllViews();

        // With no camps, the strip scrolls so todayIndex is brought into view, and no placeholder
        // is added.
        if (campsBean == null || campsBean.size() == 0) {
            mRecyclerDate.scrollToPosition(todayIndex);
            return;
        }

        // Zero means no bar has been placed. The first bar then measures its offset from the start
        // of the strip.
        long lastTime = 0;

        for (int i = 0; i < campsBean.size(); i++) {
            ConstraintLayout layoutCommon;
            ProgressBar progressBar;
            TextView tvTitle;
            if (3 == campsBean.get(i).processStatus) {

                layoutCommon = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.po_item_camp_horiscroll, null);
                progressBar = layoutCommon.findViewById(R.id.progress_bar1);
                progressBar.setVisibility(View.VISIBLE);
                // The millisecond span is divided by one day, 86,400,000, which fits in an int,
                // and rounded up. 10.2 days become 11, so with 154-pixel days the bar is 1694
                // pixels wide.
                int dayNum = (int) Math.ceil(((double) (campsBean.get(i).endingAtStamp - campsBean.get(i).signupOpeningAtStamp)) / (1000 * 60 * 60 * 24));
                progressBar.setMax(dayNum);
                // Days since sign-up opened, also rounded up, so 2.1 days count as 3 on a bar
                // whose maximum is dayNum.
                int passNum = (int) Math.ceil(((double) (System.currentTimeMillis() - campsBean.get(i).signupOpeningAtStamp)) / (1000 * 60 * 60 * 24));
                progressBar.setProgress(passNum);
                //计算布局参数
                ViewGroup.MarginLayoutParams paramsCommon = new ViewGroup.MarginLayoutParams(dayWidth * dayNum, ViewGroup.LayoutParams.MATCH_PARENT);
                // The first bar measures from calendarDays[0], which loadCalendarDays has already
                // moved to midnight.
                if (lastTime == 0) {
                    lastTime = calendarDays.get(0).mCalendar.getTime().getTime();
                }
                // Integer division drops partial days, so a 2.9-day gap gives a 2-day margin. A
                // camp opening before the previous end gives a negative margin.
                int offsetNum = (int) ((campsBean.get(i).signupOpeningAtStamp - lastTime) / (1000 * 60 * 60 * 24));
                paramsCommon.setMargins(dayWidth * offsetNum, 0, 0, 0);
                tvTitle = layoutCommon.findViewById(R.id.tv_camp);
                tvTitle.setText(getString(R.string.po_sign_up) + "|" + campsBean.get(i).transTargetName);
                mLlCamps.addView(layoutCommon, paramsCommon);
                final int finalI = i;
                layoutCommon.setOnClickListener((v) -> {
                    CoCampDetailActivity.launch(getActivity(), campsBean.get(finalI).id);
                });
                // The row places bars one after another, so the next margin is measured from this
                // camp's end, not from the strip start.
                lastTime = campsBean.get(i).endingAtStamp;
            } else if (7 == campsBean.get(i).processStatus) {

                layoutCommon = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.po_item_camp_horiscroll, null);
                progressBar = layoutCommon.findViewById(R.id.progress_bar2);
                progressBar.setVisibility(View.VISIBLE);
                int dayNum = (int) Math.ceil(((double) (campsBean.get(i).endingAtStamp - campsBean.get(i).signupOpeningAtStamp)) / (1000 * 60 * 60 * 24));
                progressBar.setMax(dayNum);
                int passNum = (int) Math.ceil(((double) (System.currentTimeMillis() - campsBean.get(i).signupOpeningAtStamp)) / (1000 * 60 * 60 * 24));
                progressBar.setProgress(passNum);
                //计算布局参数
                ViewGroup.MarginLayoutParams paramsCommon = new ViewGroup.MarginLayoutParams(dayWidth * dayNum, ViewGroup.LayoutParams.MATCH_PARENT);
                if (lastTime == 0) {
                    lastTime = calendarDays.get(0).mCalendar.getTime().getTime();
                }
                int offsetNum = (int) ((campsBean.get(i).signupOpeningAtStamp - lastTime) / (1000 * 60 * 60 * 24));
                paramsCommon.setMargins(dayWidth * offsetNum, 0, 0, 0);
                tvTitle = layoutCommon.findViewById(R.id.tv_camp);
                tvTitle.setText(getString(R.string.course_camp_x_people, campsBean.get(i).learnerQuota) + "|" + campsBean.get(i).transTargetName);
                mLlCamps.addView(layoutCommon, paramsCommon);
                final int finalI = i;
                layoutCommon.setOnClickListener((v) -> {
                    CoCampDetailActivity.launch(getActivity(), campsBean.get(finalI).id);
                });
                lastTime = campsBean.get(i).endingAtStamp;
            }

        }


        //添加占位 View
        ConstraintLayout layoutPlaceHolder = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.po_item_camp_horiscroll, null);
        // Adds a bar-shaped view 7 day-widths wide after a 40 day-width margin. This makes the
        // row's content wider, so mirrored scrolls from the date strip are not limited by the end
        // of the last bar.
        ViewGroup.MarginLayoutParams params1 = new ViewGroup.MarginLayoutParams(dayWidth * 7, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(dayWidth * 40, 0, 0, 0);
        mLlCamps.addView(layoutPlaceHolder, params1);

        //今日班车居中第四
        final Timer timeKill = new Timer();
        // The scroll waits 100 ms on a Timer thread and is then posted to the UI thread. The timer
        // cancels itself, so its thread ends after this single run.
        timeKill.schedule(new TimerTask() {
            @Override
            public void run() {
                timeKill.cancel();
                mHoScrollCamp.post(new Runnable() {
                    @Override
                    public void run() {
                        // Moves the strip by (14 - 3) * 154 = 1694 pixels, leaving indexes 11 to
                        // 17 on screen with the selected day fourth. The scroll listener moves the
                        // camp row by the same amount.
                        mRecyclerDate.scrollBy((todayIndex - 3) * dayWidth, 0);
                    }
                });
            }
        }, 100);
    }

    /**
     * Stacks one bar per camp. Each bar's left margin counts days from the strip start, its right
     * margin is 50 day-widths and its bottom margin is 8dp. Only the first two bars stay visible
     * at first.
     */
    private void showVerticalCamps(List<CoCampListRsp.CampViewBean> campsBean) {
        if (!checkActivityAttached())
            return;

        mLlCampsVertical.removeAllViews();

        if (campsBean == null || campsBean.size() == 0) {
            mRecyclerDate.scrollToPosition(todayIndex);
            return;
        }

        // Each rebuild starts collapsed, so the toggle text goes back to "expand".
        mTvExpand.setText(getString(R.string.wd_expand));

        long lastTime = 0;
        int margin = getResources().getDimensionPixelSize(R.dimen.DIMEN_8DP);
        // A right margin of 50 day-widths on every bar.
        int placeholder = dayWidth*50;

        for (int i = 0; i < campsBean.size(); i++) {
            ConstraintLayout layoutCommon;
            ProgressBar progressBar;
            TextView tvTitle;
            if (3 == campsBean.get(i).processStatus) {

                layoutCommon = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.po_item_camp_vertical, null);
                progressBar = layoutCommon.findViewById(R.id.progress_bar1);
                progressBar.setVisibility(View.VISIBLE);
                int dayNum = (int) Math.ceil(((double) (campsBean.get(i).endingAtStamp - campsBean.get(i).signupOpeningAtStamp)) / (1000 * 60 * 60 * 24));
                progressBar.setMax(dayNum);
                int passNum = (int) Math.ceil(((double) (System.currentTimeMillis() - campsBean.get(i).signupOpeningAtStamp)) / (1000 * 60 * 60 * 24));
                progressBar.setProgress(passNum);
                //计算布局参数
                ViewGroup.MarginLayoutParams paramsCommon = new ViewGroup.MarginLayoutParams(dayWidth * dayNum, ViewGroup.LayoutParams.MATCH_PARENT);
                if (lastTime == 0) {
                    lastTime = calendarDays.get(0).mCalendar.getTime().getTime();
                }
                int offsetNum = (int) ((campsBean.get(i).signupOpeningAtStamp - lastTime) / (1000 * 60 * 60 * 24));
                // lastTime is never advanced in this method, so every bar's offset is measured
                // from the first strip day.
                paramsCommon.setMargins(dayWidth * offsetNum, 0, placeholder,margin);
                tvTitle = layoutCommon.findViewById(R.id.tv_camp);
                tvTitle.setText(getString(R.string.po_sign_up) + "|" + campsBean.get(i).transTargetName);
                mLlCampsVertical.addView(layoutCommon, paramsCommon);
                final int finalI = i;
                layoutCommon.setOnClickListener((v) -> {
                    CoCampDetailActivity.launch(getActivity(), campsBean.get(finalI).id);
                });
            } else if (7 == campsBean.get(i).processStatus) {

                layoutCommon = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.po_item_camp_vertical, null);
                progressBar = layoutCommon.findViewById(R.id.progress_bar2);
                progressBar.setVisibility(View.VISIBLE);
                int dayNum = (int) Math.ceil(((double) (campsBean.get(i).endingAtStamp - campsBean.get(i).signupOpeningAtStamp)) / (1000 * 60 * 60 * 24));
                progressBar.setMax(dayNum);
                int passNum = (int) Math.ceil(((double) (System.currentTimeMillis() - campsBean.get(i).signupOpeningAtStamp)) / (1000 * 60 * 60 * 24));
                progressBar.setProgress(passNum);
                //计算布局参数
                ViewGroup.MarginLayoutParams paramsCommon = new ViewGroup.MarginLayoutParams(dayWidth * dayNum, ViewGroup.LayoutParams.MATCH_PARENT);
                if (lastTime == 0) {
                    lastTime = calendarDays.get(0).mCalendar.getTime().getTime();
                }
                int offsetNum = (int) ((campsBean.get(i).signupOpeningAtStamp - lastTime) / (1000 * 60 * 60 * 24));
                paramsCommon.setMargins(dayWidth * offsetNum, 0, placeholder, margin);
                tvTitle = layoutCommon.findViewById(R.id.tv_camp);
                tvTitle.setText(getString(R.string.course_camp_x_people, campsBean.get(i).learnerQuota) + "|" + campsBean.get(i).transTargetName);
                mLlCampsVertical.addView(layoutCommon, paramsCommon);
                final int finalI = i;
                layoutCommon.setOnClickListener((v) -> {
                    CoCampDetailActivity.launch(getActivity(), campsBean.get(finalI).id);
                });
            }

        }
        // The expand control is needed only when more than two bars exist. With two or fewer
        // everything is already visible.
        if (mLlCampsVertical.getChildCount() > 2){
            mClExpand.setVisibility(View.VISIBLE);
        }else {
            mClExpand.setVisibility(View.GONE);
        }

        //今日班车居中第四
        final Timer timeKill = new Timer();
        timeKill.schedule(new TimerTask() {
            @Override
            public void run() {
                timeKill.cancel();
                mHoScrollCamp.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerDate.scrollBy((todayIndex - 3) * dayWidth, 0);
                        // Runs in the same delayed step as the scroll: children from index 2 on
                        // are hidden, matching the collapsed state set above.
                        for (int i = 0 ; i < mLlCampsVertical.getChildCount() ;i++){
                            if (i > 1 )
                                mLlCampsVertical.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, 100);
    }

    @OnClick({R.id.img_serve_menu, R.id.img_checkbtn, R.id.img_close_my, R.id.img_up_down,
            R.id.img_chart_more, R.id.mask_view, R.id.img_serve_edit, R.id.tv_schedule_date,
            R.id.img_schedule_more, R.id.tv_call_set_net_fail, R.id.cl_my_income,R.id.img_menu_more,
            R.id.tv_expand})
    public void onViewClicked(View view) {
        // Quick repeat taps are ignored for every view in this handler.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_call_set_net_fail:
                // Retry button shown when the serving status could not be loaded.
                loadServeStatus();
                break;
            case R.id.img_chart_more:
                setSensorData("PTServerLastIncomeClick");
                UserIncomeActivity.start(getActivity());
                break;
            case R.id.cl_my_income:
                setSensorData("PTServerDaysIncomeClick");
                UserIncomeActivity.start(getActivity());
                break;
            case R.id.img_close_my:
                mRlMy.setVisibility(View.GONE);
                break;
            case R.id.mask_view:
            case R.id.img_up_down:
            case R.id.img_serve_menu:
                // Mask, arrow and menu icon share one toggle: if the sheet is in any state other
                // than collapsed or hidden it collapses; otherwise it expands.
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED
                        && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.img_schedule_more:
                setSensorData("PTServerScheduleClick");
                BookListActivity.start(getActivity());
                break;
            case R.id.tv_schedule_date:
                showDatePicker(mTvScheduleDate);
                break;
            case R.id.img_checkbtn:
                // The tracked type is the switch state before the tap: "1" when it was on.
                setSensorDataType("PTServerSwitchClick", mImgCheckbtn.isSelected() ? "1" : "0");
                if (!WDCommonUtil.isServer()) {
                    showToastByStr(getString(R.string.po_cannot_operate));
                    return;
                }
                // Sends the opposite of the current switch state. The switch itself changes only
                // in onUpdateSuccess, after the server accepts.
                updateServeConfig(1, !mImgCheckbtn.isSelected(), -1L, -1L);
                break;
            case R.id.img_serve_edit:
                // Non-server users get no response here and no toast.
                if (WDCommonUtil.isServer()) {
                    setSensorData("PTServerDurationClick");
                    showServerSettings();
                }
                break;
            case R.id.img_menu_more:
                showMenuPopup();
                break;
            case R.id.tv_expand:
                // Child 2 acts as a marker for the whole group: if it is hidden, every child from
                // index 2 on is shown; if it is visible, they are hidden again. The label changes
                // to match.
                if (mLlCampsVertical.getChildCount() > 2 && mLlCampsVertical.getChildAt(2) != null && mLlCampsVertical.getChildAt(2).getVisibility() == View.GONE){
                    for (int i = 0 ; i < mLlCampsVertical.getChildCount() ;i++){
                        if (i > 1 )
                            mLlCampsVertical.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    mTvExpand.setText(getString(R.string.wd_retract));
                }else if (mLlCampsVertical.getChildCount() > 2 && mLlCampsVertical.getChildAt(2) != null && mLlCampsVertical.getChildAt(2).getVisibility() == View.VISIBLE){
                    for (int i = 0 ; i < mLlCampsVertical.getChildCount() ;i++){
                        if (i > 1 )
                            mLlCampsVertical.getChildAt(i).setVisibility(View.GONE);
                    }
                    mTvExpand.setText(getString(R.string.wd_expand));
                }
                break;
        }
    }

    /**
     * 获取销售统计
     */
    private void loadSalesTrend(String startDate, String endDate) {
        // Requests daily sales for the inclusive date range. With no network it also stops the
        // spinner, since this request is the one that clears it.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            stopRefreshing();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        WDMainHttp.getInstance().postProfitDailySummary(params, new WDBaseCallback<SaleIncomeTrendRsp>() {
            @Override
            public void onResponseResult(Call<SaleIncomeTrendRsp> call, Response<SaleIncomeTrendRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    SaleIncomeTrendRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            showSalesTrend(body.result);
                        } else {
                            showSalesTrendError(body.code, body.codemsg);
                        }
                    } else {
                        showSalesTrendError(response.code(), response.message());
                    }
                } else {
                    showSalesTrendError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<SaleIncomeTrendRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postSalesTrend onFailure:", t);
                showSalesTrendError(-1, null);
            }
        });
    }

    /**
     * Puts the daily sales into the chart and the income text. An empty list produces null data,
     * so the chart shows its no-data text.
     */
    private void showSalesTrend(List<SalesTrendRsp.SalesTrendItemInfo> soldCourses) {
        if (soldCourses == null)
            return;
        if (!checkActivityAttached())
            return;
        stopRefreshing();
        LineData data = buildTrendData(soldCourses);
        chartLabels.clear();
        // Each label is the item's transDate changed from "yyyy-MM-dd" to "MM-dd", at the same
        // index as its point.
        for (int i = 0; i < soldCourses.size(); i++) {
            chartLabels.add(WDDateFormatUtils.getFormat_yyMMdd("yyyy-MM-dd", soldCourses.get(i).transDate, "MM-dd"));
        }

        mChartTrendMoney.getXAxis().setValueFormatter(new IndexAxisValueFormatter(chartLabels));
        mChartTrendMoney.setData(data);
        mChartTrendMoney.notifyDataSetChanged();
        mChartTrendMoney.invalidate();
        // Uses the item at index 5, the sixth entry, so at least six entries are needed before the
        // income text changes.
        if (soldCourses.size() > 5)
            mTvMyIncome.setText("" + soldCourses.get(5).transAmount);
    }

    /**
     * Clears the spinner before the toast, because sales-trend failure is one of the paths that
     * end a refresh.
     */
    private void showSalesTrendError(int code, String msg) {
        if (!checkActivityAttached())
            return;
        stopRefreshing();
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * 订单数量
     */
    private void loadContentWallet() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postContentWallet(params, new WDBaseCallback<ContentWalletRsp>() {
            @Override
            public void onResponseResult(Call<ContentWalletRsp> call, Response<ContentWalletRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    ContentWalletRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            if (!checkActivityAttached())
                                return;
                            // chatpalOrderNum goes straight into the order-count text.
                            mTvMyOrderNum.setText(body.result.chatpalOrderNum);
                        } else {
                            showScheduleError(body.code, body.codemsg);
                        }
                    } else {
                        showScheduleError(response.code(), response.message());
                    }
                } else {
                    showScheduleError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<ContentWalletRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                showScheduleError(-1, null);
            }
        });
    }

    /**
     * 初始在线服务
     */
    private void loadServeStatus() {
        // Loads the serving switch and time window. Without a network the panel is hidden and a
        // retry text appears, just as on a failed request.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            mRlServeBottom.setVisibility(View.INVISIBLE);
            mTvCallSetNetFail.setVisibility(View.VISIBLE);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        // Uses a plain Retrofit Callback, so failures are handled only by showMatchPriceError
        // here.
        WDMainHttp.getInstance().getMatchPriceInfoNew(params, new Callback<MatchPriceResponse>() {
            @Override
            public void onResponse(Call<MatchPriceResponse> call, Response<MatchPriceResponse> response) {
                if (response.isSuccessful()) {
                    MatchPriceResponse body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            showMatchPrice(body.result);
                        } else {
                            showMatchPriceError(body.code, body.codemsg);
                        }
                        // The loading dialog is dismissed only when a body arrived, whether the
                        // code was 200 or not.
                        WDProgressDialogLoading.dismissDialog();
                    } else {
                        showMatchPriceError(response.code(), response.message());
                    }
                } else {
                    showMatchPriceError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<MatchPriceResponse> call, Throwable t) {
                WDL.e("", "postProviderCallConfig onFailure:", t);
                showMatchPriceError(-1, null);
            }
        });
    }

    /**
     * Fills the serving panel from enableCgf. A null result or null enableCgf returns before
     * anything changes, which leaves the retry text up if it was showing.
     */
    private void showMatchPrice(MatchPriceResponse.MatchPriceInfo result) {
        if (!checkActivityAttached())
            return;
        if (result == null)
            return;
        if (result.enableCgf == null)
            return;
        mRlServeBottom.setVisibility(View.VISIBLE);
        mTvCallSetNetFail.setVisibility(View.GONE);
        // The switch, texts and window are filled only for users with a server level. Others get
        // just the panel, shown with its current contents.
        if (!TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().getServerLevel())) {
            mImgCheckbtn.setSelected(result.enableCgf.enable);
            if (result.enableCgf.enable) {
                mTvServeStatus.setText(R.string.po_call_on_tip);
                mImgServeStatus.setImageResource(R.drawable.wd_icon_on);
            } else {
                mTvServeStatus.setText(R.string.po_call_off_tip);
                mImgServeStatus.setImageResource(R.drawable.wd_icon_off);
            }
            mTvLocation.setText(R.string.po_serve_location);
            // Both bounds negative mean no window is set. The stored callEnableFrom and
            // callEnableTo then keep their earlier values.
            if (result.enableCgf.enableFrom < 0 && result.enableCgf.enableTo < 0) {
                mTvTime.setText(R.string.po_no_set_call_time);
            } else {
                callEnableFrom = result.enableCgf.enableFrom;
                callEnableTo = result.enableCgf.enableTo;
                mTvTime.setText(WDDateFormatUtils.getCustomFormatDate("HH:mm", result.enableCgf.enableFrom) + "~" +
                        WDDateFormatUtils.getCustomFormatDate("HH:mm", result.enableCgf.enableTo));
            }
            // Compares calendar days of the two bounds. A window from 22:00 to 06:00 the next day
            // formats to two different dates, so callOvernight becomes true.
            if (!TextUtils.equals(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd",
                    callEnableFrom), WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", callEnableTo))) {
                callOvernight = true;
            } else {
                callOvernight = false;
            }
        }
    }

    /**
     * Hides the panel and shows the retry text, so tapping it calls loadServeStatus again.
     */
    private void showMatchPriceError(int code, String msg) {
        if (!checkActivityAttached())
            return;
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
        mRlServeBottom.setVisibility(View.INVISIBLE);
        mTvCallSetNetFail.setVisibility(View.VISIBLE);
    }

    /**
     * @param from  1：开关  2：服务时段
     */
    private void updateServeConfig(final int from, final boolean enabl, final long start, final long end) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // The loading dialog stays up until a response or failure arrives, and every path below
        // dismisses it.
        WDProgressDialogLoading.createDialog(getActivity()).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        if (1 == from) {
            params.put("enable", enabl + "");
        } else {
            params.put("enableFrom", start + "");
            params.put("enableTo", end + "");
        }

        WDMainHttp.getInstance().postProviderUpdateEnalbe(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // New bounds are stored only after the server accepts them, so a
                            // failed update keeps the old window in the settings dialog.
                            if (2 == from) {
                                callEnableFrom = start;
                                callEnableTo = end;
                            }
                            onUpdateSuccess(enabl, from);
                        } else {
                            showServeUpdateError(body.code, body.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                    } else {
                        WDProgressDialogLoading.dismissDialog();
                        showServeUpdateError(response.code(), response.message());
                    }
                } else {
                    WDProgressDialogLoading.dismissDialog();
                    showServeUpdateError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e("", "postProviderUpdConfig onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                showServeUpdateError(-1, null);
            }
        });
    }

    /**
     * Updates the part of the panel that changed: the switch and status texts for mode 1, or the
     * time text for mode 2.
     */
    private void onUpdateSuccess(boolean enable, int from) {
        if (!checkActivityAttached())
            return;
        showToastByStr(getString(R.string.wd_operator_success));
        if (1 == from) {
            mImgCheckbtn.setSelected(enable);
            if (enable) {
                mTvServeStatus.setText(R.string.po_call_on_tip);
                mImgServeStatus.setImageResource(R.drawable.wd_icon_on);
            } else {
                mTvServeStatus.setText(R.string.po_call_off_tip);
                mImgServeStatus.setImageResource(R.drawable.wd_icon_off);
            }
        } else if (2 == from) {
            mTvTime.setText(WDDateFormatUtils.getCustomFormatDate("HH:mm", callEnableFrom) + "~" +
                    WDDateFormatUtils.getCustomFormatDate("HH:mm", callEnableTo));
            // Mode 2 comes only from the settings dialog listener, so serverSettingDialog has been
            // set by showServerSettings before this runs.
            serverSettingDialog.dismiss();
        }
    }

    private void showServeUpdateError(int code, String msg) {
        if (!checkActivityAttached())
            return;
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * Opens the settings dialog with the current window and overnight flag. A chosen window comes
     * back through the listener as a mode-2 update; the weekday and all-day values are not passed
     * on.
     */
    private void showServerSettings() {
            serverSettingDialog = PoServerSettingFragment.newInstance(callEnableFrom, callEnableTo, callOvernight);
            serverSettingDialog.setCancelable(true);
            serverSettingDialog.show(getActivity().getSupportFragmentManager(), "dialog");
            serverSettingDialog.setOnEnableSetListener(new PoServerSettingFragment.OnEnableSetListener() {
                @Override
                public void onEnableSet(long start, long end, String startWeekday, String endWeekday, boolean AllDayFlag) {
                    updateServeConfig(2, false, start, end);
                }
            });
    }

    /**
     * First guide, stored under label "serve_1_1": page one highlights mRlMy and its next button
     * opens page index 1; page two highlights the chart, and a tap anywhere on its layout removes
     * the guide and starts showSecondGuide.
     */
    private void showGuide() {
        NewbieGuide.with(MainServiceFragment.this)
                .setLabel("serve_1_1")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mRlMy, new RelativeGuide(R.layout.po_serve_guide_1, Gravity.BOTTOM) {
                            @Override
                            protected void onLayoutInflated(View view, Controller controller) {
                                super.onLayoutInflated(view, controller);
                                TextView tv = view.findViewById(R.id.tv_next);
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Page indexes start at zero, so 1 is the chart page.
                                        controller.showPage(1);
                                    }
                                });
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mRlChart, new RelativeGuide(R.layout.po_serve_guide_2, Gravity.BOTTOM) {
                            @Override
                            protected void onLayoutInflated(View view, Controller controller) {
                                super.onLayoutInflated(view, controller);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        controller.remove();
                                        showSecondGuide();
                                    }
                                });
                            }
                        }).setEverywhereCancelable(false))
                .show();
    }

    private void showSecondGuide() {
        // The schedule highlight fetches its location each time the page shows, so its position is
        // measured again when the guide appears.
        HighlightOptions options = new HighlightOptions.Builder()
                .isFetchLocationEveryTime(true)
                .setRelativeGuide(new RelativeGuide(R.layout.po_serve_guide_3, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {
                        super.onLayoutInflated(view, controller);
                        TextView tv = view.findViewById(R.id.tv_next);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                controller.showPage(1);
                            }
                        });
                    }
                })
                .build();
        NewbieGuide.with(this)
                .setLabel("serve_1_2")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(mRlSchdule, options))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mFraCall, new RelativeGuide(R.layout.po_serve_guide_4, Gravity.TOP) {
                            @Override
                            protected void onLayoutInflated(View view, Controller controller) {
                                super.onLayoutInflated(view, controller);
                                TextView tv = view.findViewById(R.id.tv_next);
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The last next button ends this guide and hands over to
                                        // the activity's own guide. It casts the host activity to
                                        // MainActivity.
                                        controller.remove();
                                        ((MainActivity) getActivity()).showNewbieGuide();
                                    }
                                });
                            }
                        }).setEverywhereCancelable(false))
                .show();
    }

    /**
     * 取消预约
     */
    private void cancelBooking(String bookingId) {
        // Sends the cancel or reject for one booking record. On success it reloads bookings for
        // the current window, so the flags and lists come from the server again.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("bookingRecordId", bookingId);

        WDMainHttp.getInstance().postCancelBook(params, new WDBaseCallback<CancelBookRsp>() {
            @Override
            public void onResponseResult(Call<CancelBookRsp> call, Response<CancelBookRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CancelBookRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            showToastByStr(getString(R.string.wd_success));
                            loadBookSchedule("" + dayStartMillis, "" + dayEndMillis);
                        } else {
                            showCancelError(body.code, body.codemsg);
                        }
                    } else {
                        showCancelError(response.code(), response.message());
                    }
                } else {
                    showCancelError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CancelBookRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                showCancelError(-1, null);
            }
        });
    }

    /**
     * Shows the message. When the selected day has no bookings, it also sets the adapter to view
     * type -3 with the message. Rows already shown are left alone.
     */
    protected void showCancelError(int code, String msg) {
        if (!checkActivityAttached())
            return;
        stopRefreshing();
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }

        if (dayBookings != null && dayBookings.size() > 0)
            return;
        if (bookAdapter != null) {
            bookAdapter.setmViewType(-3);
            if (!TextUtils.isEmpty(msg))
                bookAdapter.setmCodeMsg(msg);
            else
                bookAdapter.setmCodeMsg(getString(R.string.wd_request_fail));
            bookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 预约检查
     *
     * @param type      1: 取消预约  2：驳回预约
     */
    private void checkCancelBook(String bookingId, final int type) {
        // First step of cancelling: the server returns a check result string, which becomes the
        // first confirmation message.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("bookingRecordId", bookingId);

        WDMainHttp.getInstance().postCancelBookCheck(params, new WDBaseCallback<CancelBookCheckRsp>() {
            @Override
            public void onResponseResult(Call<CancelBookCheckRsp> call, Response<CancelBookCheckRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CancelBookCheckRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // Starts at step 1 with the server text. confirmCancelBooking then
                            // leads to the type-specific confirmation and finally to
                            // cancelBooking.
                            confirmCancelBooking(1, body.result, bookingId, type);
                        } else {
                            showCancelError(body.code, body.codemsg);
                        }
                    } else {
                        showCancelError(response.code(), response.message());
                    }
                } else {
                    showCancelError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CancelBookCheckRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                showCancelError(-1, null);
            }
        });
    }

    /**
     * Builds the share payload and opens the share provider. It needs tribeDetail from
     * loadTribeDetail and returns early without it.
     */
    private void shareTribe() {
        if (tribeDetail == null || tribeDetail.tribe == null)
            return;
        // The payload is built once and reused, so later shares keep the first title, description
        // and cover.
        if (shareBean == null) {
            String imagePath = "";
            if (TextUtils.isEmpty(tribeDetail.tribe.cover)) {
                imagePath = WDCommonUtil.saveBitmapToSD(null);
            }
            // Share link = configured base url + "?bizType=C_TB&tribeId=" + tribeId.
            StringBuffer buffer = new StringBuffer();
            buffer.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url)
                    .append("?bizType=").append("C_TB")
                    .append("&tribeId=").append(tribeId);
            shareBean = new WDShareBean();
            shareBean.setContent(tribeDetail.tribe.description);
            shareBean.setTitle(tribeDetail.tribe.name);
            shareBean.setImagePath(imagePath);
            shareBean.setImageUrl(tribeDetail.tribe.cover);
            shareBean.setShareUrl(buffer.toString());
        }

        WDShareUiInfo shareUiInfo = new WDShareUiInfo();
        shareUiInfo.id = tribeId;
        shareUiInfo.cover = tribeDetail.tribe.cover;
        shareUiInfo.title = tribeDetail.tribe.name;
        shareUiInfo.url = shareBean.getShareUrl();
        shareUiInfo.type = "C_TB";

        WDShareMsgInfo info = new WDShareMsgInfo();
        info.resourceId = tribeId;
        info.title = tribeDetail.tribe.name;
        info.cover = tribeDetail.tribe.cover;
        info.desc = tribeDetail.tribe.description;
        // The share provider is looked up through the "/po/share" route and gets the payload, the
        // JSON of shareUiInfo and the message info.
        WDShareIProvider iProvider = (WDShareIProvider) ARouter.getInstance().build("/po/share")
                .navigation();
        iProvider.showShare(shareBean, "C_TB", getActivity().getSupportFragmentManager(),
                getActivity(),new Gson().toJson(shareUiInfo), info);
    }

    /**
     * Loads the tribe, then shares it. With no network it returns silently, without a toast.
     */
    private void loadTribeDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("tribeId", tribeId);
        WDMainHttp.getInstance().postTribeDetail(params, new WDBaseCallback<TribeDetailRsp>() {
            @Override
            public void onResponseResult(Call<TribeDetailRsp> call, Response<TribeDetailRsp> response) {
                if (response.isSuccessful()) {
                    TribeDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            tribeDetail = rsp.result;
                            shareTribe();
                        } else {
                            showScheduleError(rsp.code, rsp.codemsg);
                        }
                    } else {
                        showScheduleError(response.code(), response.message());
                    }
                } else {
                    showScheduleError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<TribeDetailRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postTribeDetail onFailure:", t);
                // On transport failure the timeout tip is passed as the message, so the toast
                // shows it instead of the generic text.
                showScheduleError(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }


    /**
     * A pull reloads everything in loadData; only the sales-trend paths stop the spinner.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Every second, on the UI thread, resets each shown booking's flags from the local clock and
     * redraws changed rows. Cancelling any old timer first keeps a single timer running.
     */
    private void startBookingTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the fragment is detached the timer stops itself, so it never calls
                // getActivity on a detached fragment again.
                if (!checkActivityAttached()) {
                    if (refreshTimer != null) {
                        refreshTimer.cancel();
                        refreshTimer = null;
                    }
                    return;
                }
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < dayBookings.size(); i++) {
                                BookingOrderListRsp.OrderCourseDetail detail = dayBookings.get(i);
                                // For a 15:00 start: before 11:00 reject, 11:00 to 14:00 cancel,
                                // 14:00 to 15:00 countdown, 15:00 to the end in class. Each of
                                // these branches redraws its row every second, which keeps the
                                // countdown moving.
                                if (System.currentTimeMillis() < detail.bookingStartStamp - 4 * 3600 * 1000) {
                                    detail.canReject = true;
                                    detail.haveTick = false;
                                    detail.canCancel = false;
                                    detail.classNow = false;
                                    bookAdapter.notifyItemChanged(i);
                                } else if (System.currentTimeMillis() > detail.bookingStartStamp - 4 * 3600 * 1000
                                        && System.currentTimeMillis() < detail.bookingStartStamp - 3600 * 1000) {
                                    detail.canCancel = true;
                                    detail.canReject = false;
                                    detail.haveTick = false;
                                    detail.classNow = false;
                                    bookAdapter.notifyItemChanged(i);
                                } else if (System.currentTimeMillis() > detail.bookingStartStamp - 3600 * 1000
                                        && System.currentTimeMillis() < detail.bookingStartStamp) {
                                    detail.haveTick = true;
                                    detail.canReject = false;
                                    detail.canCancel = false;
                                    detail.classNow = false;
                                    bookAdapter.notifyItemChanged(i);
                                } else if (System.currentTimeMillis() > detail.bookingStartStamp
                                        && System.currentTimeMillis() < detail.bookingEndStamp) {
                                    detail.haveTick = false;
                                    detail.canReject = false;
                                    detail.canCancel = false;
                                    detail.classNow = true;
                                    bookAdapter.notifyItemChanged(i);
                                } else if (detail.canCancel || detail.canReject || detail.haveTick || detail.classNow) {
                                    detail.haveTick = false;
                                    detail.canReject = false;
                                    detail.canCancel = false;
                                    detail.classNow = false;
                                    bookAdapter.notifyItemChanged(i);
                                }

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);
    }

    /**
     * Two-step confirmation. Step 1 shows the server's check text, and its confirm leads to step
     * 2. Step 2 shows the cancel or reject hint, and its confirm calls cancelBooking. An empty
     * step-1 text goes straight to step 2.
     */
    private void confirmCancelBooking(final int from, String recordId, final String bookingId, final int type) {
        String message = "";
        if (1 == from) {
            message = recordId;
        } else if (2 == from) {
            if (1 == type) {
                message = getString(R.string.po_cancel_apt_hint);
            } else if (2 == type) {
                message = getString(R.string.po_reject_apt_hint);
            }
        }
        if (TextUtils.isEmpty(message)) {
            confirmCancelBooking(2, "", bookingId, type);
        } else {
            new WDCommonYesNoDialog.Builder(getActivity())
                    .setMessage(message)
                    .setOkStr(getString(R.string.wd_confirm_ok))
                    .setTitle(getString(R.string.wd_attention_tips))
                    .setCancelStr(getString(R.string.wd_cancel_dialog))
                    .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            setSensorData("PTScheduleCancelConfirmClick");
                            // Confirming step 1 opens step 2 instead of cancelling, so the user
                            // confirms twice.
                            if (1 == from) {
                                confirmCancelBooking(2, "", bookingId, type);
                            } else if (2 == from) {
                                cancelBooking(bookingId);
                            }
                        }

                        @Override
                        public void doCancle() {
                            setSensorData("PTScheduleCancelLaterClick");
                        }
                    }).build().show();
        }
    }

    /**
     * Ends count as past only when they fall before now minus the server offset. With
     * leftTimeOfSvr 5, an end 3 seconds ago is not yet expired.
     */
    private boolean isBookingExpired(long bookingEndStamp) {
        return bookingEndStamp < System.currentTimeMillis() - WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
    }

    /**
     * Override of the base fragment's camera step; it moves on to the record permission check.
     */
    @Override
    protected void startCamare() {
        checkRecordPermission();
    }

    /**
     * Last step of the enter flow: opens the live screen with liveInfo as JSON, and does nothing
     * if no booking filled it.
     */
    @Override
    protected void startRecord() {
        if (!checkActivityAttached())
            return;
        if (liveInfo != null) {
            ARouter.getInstance().build("/server/live")
                    .withString("extra_liveinfo_str", new Gson().toJson(liveInfo))
                    .navigation();
        }
    }

    /*** 扫码 ***/
    private void scanQrCode() {
        // The scan settings are built in one chain and passed to QrManager. The only readable
        // values are the tip and name strings and the colors.
        cn.bertsir.zbar.QrConfig scanConfig = new cn.bertsir.zbar.QrConfig.Builder()
                .a(getString(R.string.qr_scan_tip))
                .d(true)
                .b(true)
                .a(true)
                .c(false)
                .e(false)
                .c(Color.parseColor("#45d5e5"))
                .b(Color.parseColor("#45d5e5"))
                .a(3000)
                .f(1)
                .h(1)
                .g(13)
                .f(false)
                .g(false)
                .b(getString(R.string.qr_qr_name))
                .d(Color.parseColor("#ffffff"))
                .e(Color.parseColor("#2d2f31"))
                .h(false)
                .i(false)
                .j(false)
                .k(false)
                .i(1)
                .c("选择要识别的图片")
                .l(false)
                .create();

        QrManager.getInstance().init(scanConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult scanResult) {
                if (scanResult != null && !TextUtils.isEmpty(scanResult.content)) {
                    WDL.d(WD_TAG, "onScanSuccess: " + scanResult.getContent());
                    String qrCode = scanResult.getContent();
                    // Routes by prefix: "AT." goes to authorization, "OMS_LOGIN" to login, and
                    // anything else opens in the web view as a url.
                    if (qrCode.startsWith("AT.")) {
                        setSensorData("PTPublishCourseSuccess");
                        qrAuthorize(qrCode);
                    } else if (qrCode.startsWith("OMS_LOGIN")) {
                        qrLogin(qrCode);
                    } else {
                        ARouter.getInstance().build("/po/userwebview")
                                .withString("wd_extra_h5_type", "type_common")
                                .withString("wd_extra_url", qrCode)
                                .navigation();
                    }
                }

            }
        });
    }

    /*** 扫码授权 ***/
    private void qrAuthorize(String qrCode) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // The dialog is dismissed at the end of both callbacks, after the toast.
        WDProgressDialogLoading.createDialog(getActivity()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("qrCode", qrCode);
        WDMainHttp.getInstance().postQrCodeAuthorize(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            if (!checkActivityAttached())
                                return;
                            showToastByStr(getString(R.string.wd_operator_success));
                        } else {
                            showQrError(rsp.code, rsp.codemsg);
                        }
                    } else {
                        showQrError(response.code(), response.message());
                    }
                } else {
                    showQrError(response.code(), response.message());
                }
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postQrCodeAuthorize onFailure:", t);
                showQrError(-1, WDCommonUtil.getRequestTimeoutTips());
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /*** 扫码登录 ***/
    private void qrLogin(String qrCode) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(getActivity()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // The scanned code is sent as "token" with type "login", to a different endpoint from
        // qrAuthorize.
        params.put("token", qrCode);
        params.put("type", "login");
        WDMainHttp.getInstance().postQrCodeAuthorize2(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            if (!checkActivityAttached())
                                return;
                            showToastByStr(getString(R.string.wd_operator_success));
                        } else {
                            showQrError(rsp.code, rsp.codemsg);
                        }
                    } else {
                        showQrError(response.code(), response.message());
                    }
                } else {
                    showQrError(response.code(), response.message());
                }
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postQrCodeAuthorize onFailure:", t);
                showQrError(-1, WDCommonUtil.getRequestTimeoutTips());
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Shows the message as given. The failure paths above pass the timeout tip so the message is
     * not empty.
     */
    private void showQrError(int code, String msg) {
        if (!checkActivityAttached())
            return;
        showToastByStr(msg);
    }

    /**
     * Called through the bus when a ServiceSetData event is posted. It reloads the serving panel
     * while attached and ignores null events.
     */
    @Subscribe
    public void refreshCallConfig(ServiceSetData setData) {
        if (!checkActivityAttached())
            return;
        if (setData == null)
            return;
        loadServeStatus();
    }
}
