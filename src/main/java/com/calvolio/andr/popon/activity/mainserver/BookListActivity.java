/*
 * Shows the logged-in user's bookings as a paged list and derives each row's actions from the
 * clock. loadBookings posts the user id, the current time as startStamp and a page size of 20 to
 * the schedule endpoint. A successful page goes to postOnSuccess, which hands it to the base list
 * and restarts a one-second timer. Each tick resets the canReject, canCancel, haveTick and
 * classNow flags of every row and rebinds it, and bindItemView turns those flags into at most one
 * visible button. Cancel and reject go through a server check, one or two confirm dialogs and the
 * cancel request, then the list reloads; enter stores a LiveSubsInfo that startRecord later sends
 * to the live route.
 */
package com.calvolio.andr.popon.activity.mainserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleActivity;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingOrderListRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CancelBookCheckRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CancelBookRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.external.AspectUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

public class BookListActivity extends ListSimpleActivity {
    // AspectJ join point describing the execution of setSensorData
    private static JoinPoint.StaticPart sensorDataStaticPart;
    /**
     * The only status timer; replaced on every successful page, and cancelled in onDestroy or by
     * its own task once the activity is finishing.
     */
    private Timer refreshTimer;
    /**
     * Replaced on every loadBookings call; its time becomes the startStamp sent with the request.
     */
    private Calendar calendar;
    /**
     * Written by the enter button's listener and read later in startRecord, so it always holds the
     * data from the most recent enter click.
     */
    private LiveSubsInfo liveSubsInfo;
    /**
     * Starts at 0 and is subtracted from the clock when the countdown text is computed.
     */
    private long serverTimeOffset = 0;

    static {
        // Runs once when the class loads, so the join point exists before any setSensorData call
        // can use it.
        initJoinPoints();
    }

    /**
     * Describes setSensorData, with its single String parameter and void return, as a
     * method-execution join point that setSensorData passes to AspectUtils.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BookListActivity.java", BookListActivity.class);
        sensorDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.activity.mainserver.BookListActivity",
                        "java.lang.String", "click", "", "void"), 529);
    }

    @Override
    protected boolean canLoadMore() {
        // Always reports that more pages may follow.
        return true;
    }


    @Override
    protected String toolbarTitle() {
        return getString(R.string.po_all_bookings);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.po_item_schedule;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object mData, int viewType, int position) {
        // Every item in the base list must be an OrderCourseDetail; any other type fails this
        // cast.
        BookingOrderListRsp.OrderCourseDetail detail = (BookingOrderListRsp.OrderCourseDetail) mData;
        bindItemView(holder, detail, viewType, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mToolbar);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void apiMethod(int methodType) {
        // methodType is ignored, so every load the base class requests goes through loadBookings
        // and is paged only by mPageNum.
        loadBookings();
    }

    private void loadBookings() {
        // A fresh Calendar makes startStamp the device time at the moment of this call.
        calendar = Calendar.getInstance();
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("startStamp", calendar.getTimeInMillis() + "");
        // Page size is fixed at 20; pn comes from the base class's page counter.
        params.put("ps", "20");
        params.put("pn", String.valueOf(mPageNum));
        WDMainHttp.getInstance().postBookSchedulePage(params, new WDBaseCallback<BookingOrderListRsp>() {
            @Override
            public void onResponseResult(Call<BookingOrderListRsp> call, Response<BookingOrderListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                // An HTTP error or an empty body reports the HTTP code and message, while a body
                // whose code is not 200 reports its own code and codemsg.
                if (response.isSuccessful() && null != response.body()) {
                    BookingOrderListRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            postOnSuccess(rsp.result.totalItemsCount, rsp.result.lastPage, rsp.result.items);
                        } else {
                            postOnFailure(rsp.code, rsp.codemsg);
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<BookingOrderListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBookSchedulePage onFailure:", t);
                // With no message, postOnFailure toasts the generic request-failed string.
                postOnFailure(-1, null);
            }
        });
    }

    @Override
    protected void postOnSuccess(int totalItemsCount, boolean lastPage, List data) {
        // The timer restarts after every successful page, so newly appended rows join the
        // per-second update; startStatusTimer cancels the previous timer first.
        super.postOnSuccess(totalItemsCount, lastPage, data);
        startStatusTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from writing to mList and mAdapter after the activity
        // is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * A null item leaves the row as it was; otherwise every view of the recycled holder is rebound
     * from this course.
     */
    protected void bindItemView(SuperRecyclerHolder holder, final BookingOrderListRsp.OrderCourseDetail course, int viewType, final int position) {
        if (course == null) {
            return;
        }
        TextView tvTime = (TextView) holder.getViewById(R.id.tv_time);
        TextView tvType = (TextView) holder.getViewById(R.id.tv_type);
        ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
        TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
        WDCircleImageView ivAvatar = (WDCircleImageView) holder.getViewById(R.id.img_avatar);
        TextView tvNickname = (TextView) holder.getViewById(R.id.tv_nickname);
        TextView tvEnter = (TextView) holder.getViewById(R.id.tv_enter);
        TextView tvCancel = (TextView) holder.getViewById(R.id.tv_cancel);
        TextView tvReject = (TextView) holder.getViewById(R.id.tv_reject);
        TextView tvTick = (TextView) holder.getViewById(R.id.tv_tick);
        ImageView imgCircle = (ImageView) holder.getViewById(R.id.img_circle);
        if (position == 0) {
            // The first row gets a different circle drawable from all rows after it.
            imgCircle.setImageResource(R.drawable.wd_shape_circle_5);
        } else {
            imgCircle.setImageResource(R.drawable.wd_shape_circle_4);
        }
        // Holders are recycled, so all four action views are hidden first and only the branch
        // below that matches is made visible again.
        tvTick.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvReject.setVisibility(View.GONE);
        tvEnter.setVisibility(View.GONE);
        tvEnter.setBackground(WDCommonUtil.getShapeBackgroud("#26FD4B6C", "#00000000", 12.0F));
        tvReject.setBackground(WDCommonUtil.getShapeBackgroud("#FFF4F5F9", "#00000000", 12.0F));
        tvCancel.setBackground(WDCommonUtil.getShapeBackgroud("#FFF4F5F9", "#00000000", 12.0F));
        WDCommonUtil.getUPic(BookListActivity.this, course.userAvatar, ivAvatar);
        tvNickname.setText(course.userName);
        if (course.softCourseVTO != null) {
            tvTitle.setText(course.softCourseVTO.name);
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, course.softCourseVTO.cover, R.drawable.wd_shape_gray_10r, 10));
        }
        // The start shows full date and minute, the end only hour and minute, so one slot reads as
        // a single range.
        String startTime = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", course.bookingStartStamp);
        String endTime = WDDateFormatUtils.getCustomFormatDate("HH:mm", course.bookingEndStamp);
        tvTime.setText(startTime + " - " + endTime);

        // Priority is cancel, then reject, then enter; the timer sets at most one of these flags
        // at a time. Cancel passes type 1 and reject type 2, which only changes the second
        // confirmation text.
        if (course.canCancel) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setSensorData("PTScheduleCancelClick");
                    checkCancelBooking(course.id, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (course.canReject) {
            tvReject.setVisibility(View.VISIBLE);
            tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setSensorData("PTScheduleCancelClick");
                    checkCancelBooking(course.id, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (course.haveTick || course.classNow) {
            tvEnter.setVisibility(View.VISIBLE);
            tvEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setSensorData("PTScheduleJoinClick");
                    // This check uses the server-adjusted clock; after the end, the click only
                    // shows a toast and rebinds this row.
                    if (!isClassEnded(course.bookingEndStamp)) {
                        // Kept in a field because the live route is opened later, from
                        // startRecord, not from this listener.
                        liveSubsInfo = new LiveSubsInfo();
                        liveSubsInfo.setNow(false);
                        if (course.softCourseVTO != null) {
                            liveSubsInfo.setDuration(course.softCourseVTO.duration);
                            liveSubsInfo.setCourseId(course.softCourseVTO.id);
                            liveSubsInfo.setCourseDec(course.softCourseVTO.introduction);
                            liveSubsInfo.setCourseName(course.softCourseVTO.name);
                            // Only the first extension_content entry's URL is passed on; a null or
                            // empty list sets no PDF URL.
                            if (course.softCourseVTO.extension_content != null && course.softCourseVTO.extension_content.size() > 0) {
                                liveSubsInfo.setPdfUrl(course.softCourseVTO.extension_content.get(0).url);
                            }
                        }
                        liveSubsInfo.setOrderId(course.orderId);
                        liveSubsInfo.setStartTime(course.bookingStartStamp);
                        liveSubsInfo.setEndTime(course.bookingEndStamp);
                        liveSubsInfo.setTargetUserAvatar(course.userAvatar);
                        liveSubsInfo.setTargetUserId(course.userId);
                        liveSubsInfo.setTargetUserName(course.userName);
                        liveSubsInfo.setTutor(true);
                        checkCamarePermission();
                    } else {
                        showToastByStr(getString(R.string.po_lesson_have_end));
                        mAdapter.notifyItemChanged(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (course.haveTick) {
                tvTick.setVisibility(View.VISIBLE);
                // Seconds until start, rounded up by the extra 1000 ms. Example: start 100000 ms
                // after now with offset 0 gives -(-100000 - 1000) / 1000 = 101, and start 90500 ms
                // after now gives -(-91500 / 1000) = 91, because integer division truncates toward
                // zero.
                long leftTime = -(int) ((System.currentTimeMillis() - course.bookingStartStamp - serverTimeOffset - 1000) / 1000);

                WDDateFormatUtils.TimeCountInfo timeCountInfo = WDDateFormatUtils.showTimeCountDDHHMMSS((int) leftTime);
                // With no whole minutes left only seconds are shown; otherwise minutes and
                // seconds.
                if (timeCountInfo.minute <= 0) {
                    tvTick.setText(getString(R.string.po_in_x_begin, getString(R.string.wd_x_csec, timeCountInfo.secondStr)));
                } else {
                    tvTick.setText(getString(R.string.po_in_x_begin, getString(R.string.wd_x_min_csec, timeCountInfo.minuteStr, timeCountInfo.secondStr)));
                }
            }
        }
    }

    /**
     * Starts this screen from any activity; no extras are needed because the list is loaded for
     * the logged-in user.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, BookListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void postOnFailure(int httpCode, String message) {
        // Results that arrive after the activity starts finishing are dropped, so no toast or
        // refresh state is touched.
        if (isFinishingActivity()) {
            return;
        }
        // Ends the refresh state for every failure, including those from the cancel calls, before
        // the toast.
        stopRefresh("");
        if (!TextUtils.isEmpty(message)) {
            // An empty or null message, as passed by the onFailureResult callbacks, falls back to
            // the generic request-failed text.
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Two-step confirmation. Step 1 shows the server's hint; confirming it moves to step 2, which
     * shows the local cancel text for type 1 or the reject text for type 2, and confirming step 2
     * sends cancelBooking.
     */
    private void confirmCancelBooking(final int step, String hint, final String bookingId, final int type) {
        boolean showDialog = false;
        String tip = hint;
        if (1 == step) {
            showDialog = true;
        } else if (2 == step) {
            if (1 == type) {
                showDialog = true;
                tip = getString(R.string.po_cancel_apt_hint);
            } else if (2 == type) {
                showDialog = true;
                tip = getString(R.string.po_reject_apt_hint);
            }
        }
        // A step-1 hint that is empty skips straight to step 2, so a cancel shows either one
        // dialog or two.
        if (!showDialog || TextUtils.isEmpty(tip)) {
            confirmCancelBooking(2, "", bookingId, type);
        } else {
            final WDCommonYesNoDialog dialog = new WDCommonYesNoDialog.Builder(BookListActivity.this)
                    .setMessage(tip).setOkStr(getString(R.string.wd_confirm_ok))
                    .setTitle(getString(R.string.wd_attention_tips))
                    .setCancelStr(getString(R.string.wd_cancel_dialog))
                    .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // Confirm and cancel clicks are tracked with their own event names at
                            // both steps.
                            setSensorData("PTScheduleCancelConfirmClick");
                            if (1 == step) {
                                confirmCancelBooking(2, "", bookingId, type);
                            } else if (2 == step) {
                                cancelBooking(bookingId);
                            }
                        }

                        @Override
                        public void doCancle() {
                            setSensorData("PTScheduleCancelLaterClick");
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    /**
     * Compares the end against the clock shifted by leftTimeOfSvr. Example: end 100000, now
     * 105000, leftTimeOfSvr 10000 gives 95000, so 100000 < 95000 is false and the class has not
     * ended.
     */
    private boolean isClassEnded(long endTime) {
        return endTime < System.currentTimeMillis() - WDApplication.getInstance().getUserInfo().leftTimeOfSvr;
    }


    /**
     * Cancel and reject both end here with the same request; only the booking record id is sent.
     */
    private void cancelBooking(String bookingId) {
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
                if (response.isSuccessful() && null != response.body()) {
                    CancelBookRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showToastByStr(getString(R.string.wd_success));
                            // On success the current page is requested again, so the list and its
                            // timer are rebuilt from the server state.
                            loadBookings();
                        } else {
                            postOnFailure(rsp.code, rsp.codemsg);
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CancelBookRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCancelBook onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Asks the server about the cancel before any dialog; only a code-200 reply opens the
     * confirmation flow.
     */
    private void checkCancelBooking(final String bookingId, final int type) {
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
                if (response.isSuccessful() && null != response.body()) {
                    CancelBookCheckRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            // rsp.result is the server's hint text, shown in the step-1 dialog
                            // before the local confirmation.
                            confirmCancelBooking(1, rsp.result, bookingId, type);
                        } else {
                            postOnFailure(rsp.code, rsp.codemsg);
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CancelBookCheckRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCancelBookCheck onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Re-derives every row's flags every 1000 ms from the device clock, starting at once. Example,
     * with start S: at S minus 5 h only canReject is set, at S minus 2 h only canCancel, at S
     * minus 30 min only haveTick, and between S and the end only classNow.
     */
    private void startStatusTimer() {
        // 避免多次加载后旧的定时器继续运行
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //如果Activity关闭，停止定时器
                if (isFinishingActivity()) {
                    // The task cancels its own timer once the activity is finishing, in case
                    // onDestroy has not yet run.
                    if (refreshTimer != null) {
                        refreshTimer.cancel();
                        refreshTimer = null;
                    }
                    return;
                }
                try {
                    // Flags and the adapter are changed only on the UI thread, so these writes
                    // never run at the same time as binding.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < mList.size(); i++) {
                                BookingOrderListRsp.OrderCourseDetail detail = (BookingOrderListRsp.OrderCourseDetail) mList.get(i);
                                // 14400000 ms is four hours and 3600000 ms is one hour. Each live
                                // branch notifies its row on every tick, which refreshes the
                                // countdown text each second.
                                if (System.currentTimeMillis() < detail.bookingStartStamp - 14400000) { //距开课超过4小时，可拒绝
                                    detail.canReject = true;
                                    detail.haveTick = false;
                                    detail.canCancel = false;
                                    detail.classNow = false;
                                    mAdapter.notifyItemChanged(i);
                                } else if (System.currentTimeMillis() > detail.bookingStartStamp - 14400000 && System.currentTimeMillis() < detail.bookingStartStamp - 3600000) { //距开课4小时到1小时之间，可取消
                                    detail.canCancel = true;
                                    detail.canReject = false;
                                    detail.haveTick = false;
                                    detail.classNow = false;
                                    mAdapter.notifyItemChanged(i);
                                } else if (System.currentTimeMillis() > detail.bookingStartStamp - 3600000 && System.currentTimeMillis() < detail.bookingStartStamp) { // 开课前60分钟，倒计时
                                    detail.haveTick = true;
                                    detail.canReject = false;
                                    detail.canCancel = false;
                                    detail.classNow = false;
                                    mAdapter.notifyItemChanged(i);
                                } else if (System.currentTimeMillis() > detail.bookingStartStamp && System.currentTimeMillis() < detail.bookingEndStamp) { //上课中
                                    detail.haveTick = false;
                                    detail.canReject = false;
                                    detail.canCancel = false;
                                    detail.classNow = true;
                                    mAdapter.notifyItemChanged(i);
                                } else if (detail.canCancel || detail.canReject || detail.haveTick || detail.classNow) { //结束
                                    detail.haveTick = false;
                                    detail.canReject = false;
                                    detail.canCancel = false;
                                    detail.classNow = false;
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from posting the update is printed and the timer keeps
                    // running.
                    e.printStackTrace();
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void startCamare() {
        // The camera step only leads on to the record-permission check.
        checkRecordPermission();
    }

    @Override
    protected void startRecord() {
        // Skipped if the activity is finishing, so the live route is not opened from a closing
        // screen.
        if (isFinishingActivity()) {
            return;
        }
        if (liveSubsInfo != null) {
            // The booking is sent as one JSON string extra; a null liveSubsInfo opens nothing.
            ARouter.getInstance().build("/server/live").withString("extra_liveinfo_str", new Gson().toJson(liveSubsInfo)).navigation();
        }
    }

    // Tracking is done by the aspect in AspectUtils for this join point
    private void setSensorData(String clickType) {
        try {
            // clickType is the join point's only argument, so the aspect receives the event name
            // such as PTScheduleJoinClick.
            JoinPoint joinPoint = Factory.makeJP(sensorDataStaticPart, this, this, clickType);
            AspectUtils.aspectOf().onBookListActivity(joinPoint);
        } catch (Throwable throwable) {
            // Any throwable from the aspect leaves this method unchanged, without being wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable escapes
        // without a throws clause; the method always throws and never returns.
        throw (T) thrown;
    }
}
