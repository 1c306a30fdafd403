/*
 * Lets a user invite fans for a camp that arrives through the "info" intent extra. The screen
 * shows the invite prompt (mGroup1) once the camp's nextInviteAtStamp has passed, and a countdown
 * to that time (mGroup2) otherwise. Tapping tv_btn posts the invite. On success the screen reloads
 * the camp detail, replaces campView and re-runs refreshInviteState, and on failure it offers a
 * retry-or-skip dialog. At most one countdown is kept in the countdown field. Each callback that
 * arrives later checks isFinishingActivity before it touches any views.
 */
package com.calvolio.andr.course.tcamp.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCustomDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialogViewListner;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CoCampInviteFansActivity extends CourseBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_skip)
    TextView mTvSkip;
    @BindView(R2.id.tv_btn)
    TextView mTvBtn;

    /**
     * Rebuilt on each failure, and read from inside its own button listeners so they can dismiss
     * it.
     */
    WDCustomDialog dialog;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.tv_send_top)
    TextView mTvSendTop;
    @BindView(R2.id.tv_send_next_tips)
    TextView mTvSendNextTips;
    @BindView(R2.id.ll_time)
    LinearLayout mLLTime;
    @BindView(R2.id.tv_day)
    TextView mTvDay;
    @BindView(R2.id.tv_hour)
    TextView mTvHour;
    @BindView(R2.id.tv_min)
    TextView mTvMin;
    @BindView(R2.id.tv_second)
    TextView mTvSecond;
    @BindView(R2.id.group_1)
    Group mGroup1;
    @BindView(R2.id.group_2)
    Group mGroup2;

    /**
     * Starts as the intent extra and is replaced by each successful detail reload. When it is
     * null, both groups are hidden.
     */
    private CoCampListRsp.CampViewBean campView;
    /**
     * The running countdown, or null. startCountdown and onFinish both go through cancelCountdown,
     * so two timers never update the same TextViews.
     */
    private InviteCountdown countdown;

    /**
     * The entity travels as a Serializable extra under "info", the key onCreate reads back.
     */
    public static void start(Activity activity, @NonNull CoCampListRsp.CampViewBean entity) {
        Intent intent = new Intent(activity, CoCampInviteFansActivity.class);
        intent.putExtra("info", entity);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_invite_fans);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        campView = (CoCampListRsp.CampViewBean) getIntent().getSerializableExtra("info");

        mToolbar.setTitle(R.string.course_invite_fans);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        refreshInviteState();
    }

    /**
     * Picks the group from the current clock, so it must be called again whenever campView
     * changes.
     */
    private void refreshInviteState() {
        if (campView == null) {
            mGroup1.setVisibility(View.GONE);
            mGroup2.setVisibility(View.GONE);
            return;
        }
        final long curStamp = System.currentTimeMillis();
        // Compared against System.currentTimeMillis, so the stamp is epoch milliseconds.
        final long nextStamp = campView.campConfigView.nextInviteAtStamp;
        // A stamp equal to now counts as not yet passed, which starts a countdown of zero seconds.
        if (curStamp > nextStamp) {
            mGroup1.setVisibility(View.VISIBLE);
            mGroup2.setVisibility(View.GONE);

            mTvContent.setText(getString(R.string.course_x_camp_invite_tip, campView.transTargetName));
        } else {
            mGroup2.setVisibility(View.VISIBLE);
            mGroup1.setVisibility(View.GONE);

            // Integer division truncates. If 3,725,900 ms remain, the countdown starts at 3725
            // seconds, which is 1 h 2 min 5 s. The clock is read again here instead of reusing
            // curStamp.
            final int seconds = (int) ((nextStamp - System.currentTimeMillis()) / 1000);
            startCountdown(seconds);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from reaching views after the activity is destroyed.
        cancelCountdown();
    }

    @OnClick({R2.id.tv_skip, R2.id.tv_btn, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        // A second, app-wide double-click guard on top of the binding's debounce. A fast repeat
        // returns without acting.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        final int id = view.getId();
        // Skip and confirm both simply close the screen. Only tv_btn sends a request.
        if (id == R.id.tv_skip) {
            finish();

        } else if (id == R.id.tv_btn) {
            submitInvite();

        } else if (id == R.id.tv_confirm) {
            finish();

        }
    }

    private void showInviteFailDialog() {
        // The retry button sends the invite again, and the skip button closes both the dialog and
        // the screen.
        dialog = new WDCustomDialog.Builder(this)
                .setCancelTouchOut(false)
                .setCustomView(R.layout.course_invite_fail_dia, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View view) {
                        TextView tvRe = (TextView) view.findViewById(R.id.tv_re);
                        TextView tvSkip = (TextView) view.findViewById(R.id.tv_skip);
                        tvRe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // The new request is started before the dialog is dismissed, so a
                                // second failure builds a fresh dialog into the same field.
                                submitInvite();
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });

                        tvSkip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                }).build();
        dialog.show();
    }

    private void startCountdown(int seconds) {
        // Cancels any earlier timer so that only the new one updates the display.
        cancelCountdown();
        countdown = new InviteCountdown(seconds);
        countdown.start();
    }

    private void cancelCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    private void submitInvite() {
        // When offline, nothing is sent and only a toast is shown.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("campId", campView.id);
        WDMainHttp.getInstance().postInviteTribe(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                // There are three outcomes. A body code of 200 is a success. Any other body code
                // is a failure carrying the server's code and message. An HTTP error or an empty
                // body falls through to the HTTP status below.
                if (response.isSuccessful()) {
                    WDBaseBeanJava bodyRsp = response.body();
                    if (bodyRsp != null) {
                        if (bodyRsp.code == 200) {
                            // After a success the camp detail is fetched again, so the screen
                            // switches to the countdown for the next invite.
                            showToastByStr(getString(R.string.wd_success));

                            // 刷新详情
                            reloadCampDetail();
                        } else {
                            onInviteFailed(bodyRsp.code, bodyRsp.codemsg);
                        }
                        // Keeps a handled body from also reaching the generic failure below.
                        return;
                    }
                }
                onInviteFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable throwable) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", throwable);

                // -1 marks a transport failure with no HTTP status.
                onInviteFailed(-1, "onFailure");
            }
        });
    }

    private void onInviteFailed(int code, String msg) {
        // No dialog is shown on an activity that is already finishing.
        if (isFinishingActivity()) {
            return;
        }
        showInviteFailDialog();
    }

    private void reloadCampDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("campId", campView.id);
        WDMainHttp.getInstance().postCampDetail(params, new WDBaseCallback<CoCampDetailRsp>() {
            @Override
            public void onResponseResult(Call<CoCampDetailRsp> call, Response<CoCampDetailRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampDetailRsp campDetailRsp = response.body();
                    if (campDetailRsp != null) {
                        if (campDetailRsp.code == 200) {
                            // Checked before replacing campView, so a closed screen is neither
                            // updated nor redrawn.
                            if (isFinishingActivity()) {
                                return;
                            }
                            // 刷新
                            campView = campDetailRsp.result.campView;
                            // Re-evaluates with the reloaded nextInviteAtStamp, which normally
                            // starts a fresh countdown.
                            refreshInviteState();
                        } else {
                            showCampDetailError(campDetailRsp.code, campDetailRsp.codemsg);
                        }
                        return;
                    }
                }
                showCampDetailError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampDetailRsp> call, Throwable throwable) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", throwable);

                // A null message makes showCampDetailError fall back to the generic
                // request-failure text.
                showCampDetailError(-1, null);
            }
        });
    }

    /**
     * Shows the server message when it is not empty, otherwise the generic request-failure string.
     */
    private void showCampDetailError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * An inner class, so its callbacks can reach the activity's views and campView directly.
     */
    class InviteCountdown extends WDTickTick {
        InviteCountdown(int totalSeconds) {
            super(totalSeconds);
        }

        @Override
        public void onTick(int seconds) {
            if (isFinishingActivity()) {
                return;
            }
            WDDateFormatUtils.TimeCountInfo countInfo = WDDateFormatUtils.showTimeCountDDHHMMSS(seconds);
            // The day label appears only when the count includes at least one whole day. Hours,
            // minutes and seconds are always rewritten.
            if (countInfo.day > 0) {
                mTvDay.setVisibility(View.VISIBLE);
                mTvDay.setText(countInfo.dayStr + getString(R.string.wd_days));
            } else {
                mTvDay.setVisibility(View.GONE);
            }
            mTvHour.setText(countInfo.hourStr);
            mTvMin.setText(countInfo.minuteStr);
            mTvSecond.setText(countInfo.secondStr);
        }

        @Override
        public void onFinish() {
            if (isFinishingActivity()) {
                return;
            }

            // Drops the finished timer so the countdown field is null again.
            cancelCountdown();

            // Switches straight to the invite prompt without a network reload, the same view
            // refreshInviteState shows once the stamp has passed.
            mGroup1.setVisibility(View.VISIBLE);
            mGroup2.setVisibility(View.GONE);

            mTvContent.setText(getString(R.string.course_x_camp_invite_tip, campView.transTargetName));
        }
    }
}
