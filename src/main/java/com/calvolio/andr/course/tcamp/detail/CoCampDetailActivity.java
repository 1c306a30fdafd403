/*
 * Shows one training camp's detail screen. It fetches the camp by id from the server and stores
 * the result in campView and feedbackNum; refreshViews then lays out the panels by the camp's
 * processStatus and by whether the logged-in user is official. Status 1 shows the not-started
 * texts; 3 or 5 shows enrolment, with either an invite button or a per-second countdown to
 * nextInviteAtStamp; 7 or 10 shows study progress. Panel clicks open other camp screens once
 * campView is loaded, and a successful invite reloads the detail. The countdown Timer field is
 * shared with the lifecycle callbacks, which cancel it on stop and destroy.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.entity.share.WDShareUiInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.tcamp.RoundedTagSpan;
import com.calvolio.andr.course.tcamp.config.CoCampInviteFansActivity;
import com.calvolio.andr.course.tcamp.feedback.CoCampFeedbackActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered with ARouter under this path; launch below starts the activity by explicit Intent
 * instead, and both routes carry the id in the "extra_camp_id" extra.
 */
@Route(path = "/course/campdetail")
public class CoCampDetailActivity extends CourseBaseActivity {

    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.rl_top)
    RelativeLayout mRelativeLayoutTop;
    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R2.id.tv_progress)
    TextView mTvProgress;
    @BindView(R2.id.tv_fankuiyilan)
    TextView mTvFankuiyilan;
    @BindView(R2.id.ll_feedback)
    LinearLayout mLlFeedback;
    @BindView(R2.id.tv_qunzufabuyilan)
    TextView mTvQunzufabuyilan;
    @BindView(R2.id.ll_group)
    LinearLayout mLlGroup;
    @BindView(R2.id.tv_hint)
    TextView mTvHint;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.tv_preview_title)
    TextView mTvPreviewTitle;
    @BindView(R2.id.tv_preview_type)
    TextView mTvPreviewType;
    @BindView(R2.id.ll_preview)
    LinearLayout mLlPreview;

    @BindView(R2.id.tv_baomingrenshu)
    TextView mTvBaomingrenshu;
    @BindView(R2.id.tv_num_tip)
    TextView mTvNumTip;
    @BindView(R2.id.ll_people_num)
    LinearLayout mLlPeopleNum;

    @BindView(R2.id.tv_xuexiqingkuangfenxi)
    TextView mTvXuexiqingkuangfenxi;
    @BindView(R2.id.tv_study_tip)
    TextView mTvStudyTip;
    @BindView(R2.id.ll_study_analyse)
    LinearLayout mLlStudyAnalyse;

    @BindView(R2.id.tv_group_tip)
    TextView mTvGroupTip;

    @BindView(R2.id.tv_feedback_tip)
    TextView mTvFeedbackTip;

    @BindView(R2.id.tv_btn)
    TextView mTvBtn;

    @BindView(R2.id.rl_tick)
    RelativeLayout mRlTick;

    @BindView(R2.id.tv_tick)
    TextView mTvTick;

    /**
     * Camp data from the latest successful detail load; null until then, and click handlers, the
     * share action and startCountdown return early while it is null.
     */
    private CoCampListRsp.CampViewBean campView;
    /**
     * Filled by ARouter injection and then read again from the Intent in onCreate; sent as the
     * campId request parameter and used for the courseware preview.
     */
    @Autowired(name = "extra_camp_id")
    String campId;

    /**
     * Read once in onCreate from the logged-in user's info; selects the official or regular layout
     * in refreshViews and in the status-specific methods.
     */
    private boolean official;
    /**
     * Built on the first share and reused afterwards, so a reload that changes the camp title or
     * cover does not change the cached share title, image or URL.
     */
    private WDShareBean shareBean;
    /**
     * Feedback count from the detail response; zero keeps the feedback panel disabled and shows
     * the empty text.
     */
    private int feedbackNum;
    /**
     * Invite countdown timer; set to null whenever it is cancelled (on stop, on destroy, when the
     * activity is finishing, or when the remaining time reaches zero) so later checks see no
     * running timer.
     */
    private Timer timer;

    /**
     * Puts the camp id under the same extra key that ARouter injection and onCreate read.
     */
    public static void launch(Activity activity, String campId) {
        Intent intent = new Intent(activity, CoCampDetailActivity.class);
        intent.putExtra("extra_camp_id", campId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound view fields cannot be
        // found.
        setContentView(R.layout.activity_co_camp_detail);
        ButterKnife.bind(this);
        // Injection fills campId from the Intent extras.
        ARouter.getInstance().inject(this);

        mToolbar.setTitle(getString(R.string.course_camp_detail));
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        official = WDApplication.getInstance().getUserInfo().isOfficial();
        campId = getIntent().getStringExtra("extra_camp_id");
        // campView is assigned only by a successful load, so on a fresh instance this sends the
        // detail request; refreshViews then runs from the response callback.
        if (campView == null || TextUtils.isEmpty(campView.id)) {
            loadCampDetail();
        } else {
            refreshViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (campView != null) {
            // Restarts the countdown when returning to an enrolling camp (status 3 or 5) whose
            // invite time has not yet passed, since onStop cancelled the previous timer.
            if ((campView.processStatus == 3 || campView.processStatus == 5) && System.currentTimeMillis() <= campView.campConfigView.nextInviteAtStamp) {
                startCountdown();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the per-second ticks while the screen is not visible; onResume starts a new timer
        // if still needed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void refreshViews() {
        // Starts from all panels disabled except preview; bindBaseInfo and the status-specific
        // method re-enable the ones that apply. Statuses other than 1, 3, 5, 7 and 10 get only the
        // base info.
        mLlFeedback.setEnabled(false);
        mLlGroup.setEnabled(false);
        mLlPeopleNum.setEnabled(false);
        mLlPreview.setEnabled(true);
        mLlStudyAnalyse.setEnabled(false);
        if (official) {
            // The official layout hides the top block and uses the server-count label for the
            // people panel.
            mRelativeLayoutTop.setVisibility(View.GONE);
            mTvBaomingrenshu.setText(R.string.course_learner_server_num);
            bindBaseInfo();
            if (1 == campView.processStatus) {
                showNotStarted(true);
            } else if (3 == campView.processStatus
                    || 5 == campView.processStatus) {
                showEnrolling(true);
            } else if (7 == campView.processStatus
                    || 10 == campView.processStatus) {
                showStudying(true);
            }
        } else {
            bindBaseInfo();
            if (1 == campView.processStatus) {
                showNotStarted(false);
            } else if (3 == campView.processStatus
                    || 5 == campView.processStatus) {
                showEnrolling(false);
            } else if (7 == campView.processStatus
                    || 10 == campView.processStatus) {
                showStudying(false);
            }
        }
    }

    private void bindBaseInfo() {
        // Income text is the raw estimateIncome value followed by the coin unit string.
        mTvMoney.setText(campView.estimateIncome + getString(R.string.popcoins));

        // With no feedback the panel stays disabled; otherwise it is enabled, recoloured and shows
        // the count through a format string.
        if (feedbackNum == 0) {
            mTvFeedbackTip.setText(getString(R.string.course_empty_now));
        } else {
            mLlFeedback.setEnabled(true);
            mTvFankuiyilan.setTextColor(Color.WHITE);
            mTvFeedbackTip.setTextColor(Color.WHITE);
            mTvFeedbackTip.setText(getString(R.string.course_x_tiao, feedbackNum + ""));
        }

        // Progress is shown only while studying (status 7 or 10); the bar's max is the camp's day
        // count.
        if (7 == campView.processStatus || 10 == campView.processStatus) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setMax(campView.dayNum);
            mProgressBar.setProgress(campView.curScheduleNo);
            // Status 10 shows the full count, e.g. dayNum 21 gives "21/21"; status 7 shows the
            // current schedule number, e.g. curScheduleNo 5 gives "5/21", while the bar uses
            // curScheduleNo in both cases.
            mTvProgress.setText((10 == campView.processStatus ? campView.dayNum : campView.curScheduleNo) + "/" + campView.dayNum);
            mTvProgress.setTextColor(Color.WHITE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
        mTvPreviewTitle.setText(getString(R.string.course_preview_x_day, campView.dayNum + ""));
        StringBuilder sb = new StringBuilder();
        // buType 1, 2 and 3 map to the three camp type labels; any other value leaves the type
        // label empty.
        if (1 == campView.buType) {
            sb.append(getString(R.string.course_scene_camp));
        } else if (2 == campView.buType) {
            sb.append(getString(R.string.course_five_camp));
        } else if (3 == campView.buType) {
            sb.append(getString(R.string.course_follow_camp));
        }
        mTvPreviewType.setText(sb.toString());
        mTvPreviewType.setBackground(WDCommonUtil.getShapeBackgroud("#FF57637B", "#00000000", 4.0F));
        mTvPreviewTitle.setTextColor(Color.WHITE);
        // Statuses above 6, which include 7 and 10, enable the group panel.
        if (campView.processStatus > 6) {
            mLlGroup.setEnabled(true);
            mTvQunzufabuyilan.setTextColor(Color.WHITE);
        }
    }

    private void showNotStarted(boolean official) {
        // Sets the not-started texts; the people, study and group panels keep the disabled state
        // refreshViews gave them.
        mTvNumTip.setText(R.string.course_unstart_yet);
        mTvNumTip.setTextColor(ContextCompat.getColor(this, R.color.clr_tips_red));
        mTvStudyTip.setText(R.string.course_camp_unstart);
        mTvGroupTip.setText(R.string.course_bulish_no_task);
    }

    private void showEnrolling(boolean official) {
        // Enrolment enables the people panel; regular users get the learner-count label in place
        // of the default.
        mLlPeopleNum.setEnabled(true);
        if (!official) {
            mTvBaomingrenshu.setText(R.string.course_learner_num);
        }
        if (official) {
            // Official users see both quotas through the same format string, e.g. learnerQuota 30
            // and providerQuota 5 give the formatted text for 30, a slash, then the formatted text
            // for 5.
            mTvNumTip.setText(getString(R.string.course_camp_x_people, campView.learnerQuota) + "/" + getString(R.string.course_camp_x_people, campView.providerQuota));
        } else {
            mTvNumTip.setText(getString(R.string.course_camp_x_people, campView.learnerQuota));
        }
        mTvBaomingrenshu.setTextColor(Color.WHITE);
        mTvNumTip.setTextColor(Color.WHITE);
        mTvStudyTip.setText(getString(R.string.course_camp_unstart));
        mTvGroupTip.setText(getString(R.string.course_bulish_no_task));

        // Past nextInviteAtStamp the invite button shows; before it the countdown block replaces
        // the button, and startCountdown swaps them back once the time runs out.
        if (System.currentTimeMillis() > campView.campConfigView.nextInviteAtStamp) {
            mTvBtn.setVisibility(View.VISIBLE);
            mRlTick.setVisibility(View.GONE);
        } else {
            mTvBtn.setVisibility(View.GONE);
            mRlTick.setVisibility(View.VISIBLE);
            startCountdown();
        }
    }

    private void showStudying(boolean official) {
        // Studying enables both the people panel and the study analysis panel and turns their
        // texts white.
        mLlPeopleNum.setEnabled(true);
        mTvNumTip.setTextColor(Color.WHITE);
        mTvBaomingrenshu.setTextColor(Color.WHITE);
        if (!official) {
            mTvBaomingrenshu.setText(getString(R.string.course_learner_num));
        }
        if (official) {
            mTvNumTip.setText(getString(R.string.course_camp_x_people, campView.learnerQuota) + "/" + getString(R.string.course_camp_x_people, campView.providerQuota));
        } else {
            mTvNumTip.setText(getString(R.string.course_camp_x_people, campView.learnerQuota));
        }
        mLlStudyAnalyse.setEnabled(true);
        mTvXuexiqingkuangfenxi.setTextColor(Color.WHITE);
        mTvStudyTip.setTextColor(Color.WHITE);
        // Zero completed tasks shows the none-studied text; otherwise the count is formatted into
        // the today text.
        mTvStudyTip.setText(campView.scheduleTaskCompletedNum == 0 ? getString(R.string.course_none_study) : getString(R.string.course_x_study_today, campView.scheduleTaskCompletedNum + ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        if (menu != null) {
            // Replaces the inflated item's icon with the share icon; selecting it calls share.
            menu.findItem(R.id.action_icon).setIcon(R.drawable.wd_menu_share);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_icon) {
            // Consumes the click without sharing until the detail has loaded.
            if (campView == null) return true;
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R2.id.ll_people_num, R2.id.ll_preview, R2.id.ll_feedback, R2.id.ll_study_analyse, R2.id.ll_group, R2.id.tv_money, R2.id.tv_btn, R2.id.rl_tick, R2.id.tv_tick})
    public void onViewClicked(View view) {
        // Drops clicks that come too soon after the previous one, as judged by WDCommonUtil.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.ll_people_num) {
            // Every branch below returns without action until the detail has loaded.
            if (campView == null) return;
            //学员（/服务商）信息
            CoCampLearnerViewActivity.start(this, !official, campView.id);

        } else if (id == R.id.ll_preview) { //课件预览
            if (campView == null) return;
            // Uses campId from the launch rather than campView.id.
            CoCoursewarePreviewActivity.start2(this, campId);

        } else if (id == R.id.ll_feedback) {
            if (campView == null) return;
            //反馈
            CoCampFeedbackActivity.start(this, campView.id);

        } else if (id == R.id.ll_study_analyse) {
            if (campView == null) return;
            //学习情况分析
            CoCampLearnStatusActivity.start(this, campView.id);

        } else if (id == R.id.ll_group) {
            if (campView == null) return;
            //群组图文
            CoCampGroupContentViewActivity.start(this, campView.id);
        } else if (id == R.id.tv_money) {
            if (campView == null) return;
            //展示收益说明
            CoCampIncomeExplainActivity.start(this, campView);
        } else if (id == R.id.tv_btn) {
            if (campView == null) return;
            //邀请部落
            inviteTribe();
        } else if (id == R.id.rl_tick || id == R.id.tv_tick) {
            if (campView == null) return;
            //倒计时 可以查看邀请好友进度
            CoCampInviteFansActivity.start(this, campView);
        }
    }

    private void startCountdown() {
        // Schedules a first tick at once and then one every 1000 ms on the Timer's own thread;
        // each tick either cancels the timer when the activity is finishing or posts the view
        // update to the main thread, where views must be changed.
        if (campView == null) return;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isFinishingActivity()) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                } else {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Whole seconds left, e.g. a stamp 90,500 ms ahead gives 90;
                                // integer division truncates, so the final partial second gives 0
                                // and ends the countdown.
                                int shiCha = (int) ((campView.campConfigView.nextInviteAtStamp - System.currentTimeMillis()) / 1000);
                                if (shiCha > 0) {
                                    // Splits the remaining seconds into day, hour, minute and
                                    // second strings for the styled text.
                                    WDDateFormatUtils.TimeCountInfo timeCountInfo = WDDateFormatUtils.showTimeCountDDHHMMSS(shiCha);
                                    setCountdownText(mTvTick, timeCountInfo.dayStr, timeCountInfo.hourStr, timeCountInfo.minuteStr,
                                            timeCountInfo.secondStr, R.dimen.DIMEN_12SP, Color.WHITE, ContextCompat.getColor(CoCampDetailActivity.this, R.color.clr_main_2));
                                } else {
                                    // Time is up: stop ticking and show the invite button in place
                                    // of the countdown.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    mTvBtn.setVisibility(View.VISIBLE);
                                    mRlTick.setVisibility(View.GONE);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions raised while posting to the UI thread are printed, and the
                        // timer keeps running.
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 1000);
    }

    private void setCountdownText(TextView tvTime, String day, String hour, String min, String second,
                                  @DimenRes int imgSpanDip, int textColor, int bgColor) {
        // Three separate span objects are needed because setting the same span object again on a
        // Spannable moves it instead of adding a second one.
        RoundedTagSpan end1Img = new RoundedTagSpan(this, bgColor, textColor, imgSpanDip);
        RoundedTagSpan end2Img = new RoundedTagSpan(this, bgColor, textColor, imgSpanDip);
        RoundedTagSpan end3Img = new RoundedTagSpan(this, bgColor, textColor, imgSpanDip);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The day prefix is added only for a positive day count; Integer.parseInt throws
        // NumberFormatException if day is not numeric text.
        if (Integer.parseInt(day) > 0) {
            stringBuilder.append(day + getString(R.string.wd_days));
        }

        // Both offsets equal the length after the day prefix, so the bold range ends where the
        // first tag begins. For hour "05", min "07" and second "09" with prefix length L, the tags
        // cover [L, L+2), [L+5, L+7) and [L+10, L+12), around the two three-character separators.
        int end1Start = stringBuilder.length(); //天数文本结束的位置
        int end1End = stringBuilder.length(); //第1个tag起始的位置
        stringBuilder.append(hour); //加入第一段时间
        int end2Start = stringBuilder.length(); //第1个tag结束的位置
        stringBuilder.append(" : ");
        int end3Start = stringBuilder.length(); //第2个tag起始的位置
        stringBuilder.append(min);
        int end4Start = stringBuilder.length(); //第2个tag结束的位置
        stringBuilder.append(" : ");
        int end5Start = stringBuilder.length(); //第3个tag起始的位置
        stringBuilder.append(second);
        int end5End = stringBuilder.length();

        // Bold is applied only when a day prefix exists; otherwise end1Start would be 0 and the
        // range empty.
        if (Integer.parseInt(day) > 0) {
            stringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, end1Start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Each tag span covers exactly one number, leaving the " : " separators unstyled.
        stringBuilder.setSpan(end1Img, end1End, end2Start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(end2Img, end3Start, end4Start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(end3Img, end5Start, end5End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTime.setText(stringBuilder);
        // LinkMovementMethod passes touches on to any ClickableSpan in the text.
        tvTime.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 查询训练营详情
     */
    private void loadCampDetail() {
        // Offline, only a toast is shown and no request is sent, so the views keep their current
        // state.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("campId", campId);
        WDMainHttp.getInstance().postCampDetail(params, new WDBaseCallback<CoCampDetailRsp>() {
            @Override
            public void onResponseResult(Call<CoCampDetailRsp> call, Response<CoCampDetailRsp> response) {
                // Dismisses the shared loading dialog on every outcome before handling the result.
                WDProgressDialogLoading.dismissDialog();
                // A successful HTTP response with a body is resolved by the server code: 200
                // stores and shows the result, any other code shows the server message.
                if (response.isSuccessful()) {
                    CoCampDetailRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // Stops here if the activity finished while the request was in flight,
                            // so no views are updated.
                            if (isFinishingActivity()) return;
                            // Both fields must be assigned before refreshViews, which reads
                            // campView and feedbackNum.
                            campView = body.result.campView;
                            feedbackNum = body.result.feedbackNum;
                            refreshViews();
                        } else {
                            showRequestError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                // Reached when the HTTP status is unsuccessful or the body is null; uses the HTTP
                // code and message.
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                // Logs the transport failure before showing the generic error.
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                // -1 marks a transport failure; the toast shows the generic failure text.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * 邀请部落
     */
    private void inviteTribe() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // Uses campView.id, so callers must have a loaded camp; the click handler checks this.
        params.put("campId", campView.id);
        WDMainHttp.getInstance().postInviteTribe(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // After a successful invite the detail is reloaded, so the status and
                            // invite time on screen are refreshed.
                            showToastByStr(getString(R.string.wd_success));
                            loadCampDetail();
                        } else {
                            showRequestError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                // Same fallback as the detail request: HTTP code and message when the status is
                // unsuccessful or no body came back.
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    private void showRequestError(int errorType, String info) {
        // No toast once the activity is finishing; a non-empty info text is shown as is, anything
        // else gets the generic failure text.
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(info)) {
            showToastByStr(info);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * 分享
     */
    private void share() {
        if (campView == null) return;
        // The share bean is built only once per activity instance.
        if (shareBean == null) {
            String picPath = "";
            // With no cover URL, a local image path from saveBitmapToSD is used; with a cover,
            // picPath stays empty and the cover URL is set as the image.
            if (TextUtils.isEmpty(campView.cover)) {
                picPath = WDCommonUtil.saveBitmapToSD(null);
            }
            StringBuffer sb = new StringBuffer();
            // Builds the QR page link as the configured base URL followed by
            // "?bizType=C_CPX&campId=<camp id>&userId=<login user id>".
            sb.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url).append("?bizType=").append("C_CPX")
                    .append("&campId=").append(campView.id)
                    .append("&userId=").append(WDApplication.getInstance().getLoginUserId());
            shareBean = new WDShareBean();
            shareBean.setTitle(campView.transTargetName);
            shareBean.setImagePath(picPath);
            shareBean.setImageUrl(campView.cover);
            shareBean.setShareUrl(sb.toString());
        }
        // Display info for the share panel, passed on as a Gson JSON string; its url reuses the
        // cached share bean's link.
        WDShareUiInfo uiInfo = new WDShareUiInfo();
        uiInfo.id = campView.id;
        uiInfo.cover = campView.cover;
        uiInfo.title = campView.transTargetName;
        uiInfo.url = shareBean.getShareUrl();
        uiInfo.type = "C_CPX";

        // Message info carries the camp id, title and cover as the shared resource.
        WDShareMsgInfo otherInfo = new WDShareMsgInfo();
        otherInfo.resourceId = campView.id;
        otherInfo.title = campView.transTargetName;
        otherInfo.cover = campView.cover;

        // Looks up the share provider by its ARouter path and casts it to WDShareIProvider before
        // showing the share panel.
        WDShareIProvider provider = (WDShareIProvider) ARouter.getInstance().build("/po/share").navigation();
        provider.showShare(shareBean, "C_CPX", getSupportFragmentManager(), this, new Gson().toJson(uiInfo), otherInfo);
    }
}
