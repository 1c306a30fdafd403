/*
 * Shows a learner's profile, ask text and book source, runs a short countdown, and then joins an
 * Agora channel and places the call. The learner info comes from the launching intent. When its
 * native language is missing, the info is filled in from an order-detail request, and each load
 * failure reported by the base class triggers another request, up to six retries. Agora messages
 * handled by the base class are passed on here, and the first code 2018 opens a tutor screen
 * chosen by course type and finishes this one. On call timeout, a zero-duration billing record is
 * posted and the screen closes.
 */
package com.calvolio.andr.server.connect;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.ServerConnectBaseActivity;
import com.calvolio.andr.server.service.SerChatpalTutorActivity;
import com.calvolio.andr.server.service.scene.SerSceneTutorActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerConnectMatchBBookActivity extends ServerConnectBaseActivity {

    public static final String TAG = ServerConnectMatchBBookActivity.class.getSimpleName();

    /**
     * These are filled by ButterKnife.bind in onCreate and nulled by unbind, so they may only be
     * used while the activity is bound.
     */
    @BindView(R2.id.tv_type_tips)
    TextView mTvTypeTips;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R2.id.tv_ask_content)
    TextView mTvAskContent;
    @BindView(R2.id.tv_from)
    TextView mTvFrom;
    @BindView(R2.id.tv_refuse)
    TextView mTvRefuse;
    @BindView(R2.id.tv_accept)
    TextView mTvAccept;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.ctl_status)
    ConstraintLayout mCtlStatus;

    /**
     * Read from the launching intent and changed in place when order detail arrives. When it is
     * null, no profile is shown and no tutor screen is started.
     */
    private WDLearnerInfo learnerInfo;
    /**
     * An optional bitmap passed in the intent under the key b, recycled in onDestroy.
     */
    private Bitmap bitmap;

    /**
     * Counts order-detail retries. onLoadFailed stops retrying once the count exceeds 5.
     */
    int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, and binding must come before
        // initCountdownUi, which writes to the bound views.
        setContentView(R.layout.server_activity_connect_b_book);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        bitmap = getIntent().getParcelableExtra("b");
        if (bitmap != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        }

        initCountdownUi();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from recycling is swallowed so teardown still completes.
        try {
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception e) {
        }
    }


    private void initCountdownUi() {
        // Refuse and accept stay hidden on this screen, and only the status line is shown.
        mTvRefuse.setVisibility(View.GONE);
        mTvAccept.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.VISIBLE);
        if (learnerInfo != null) {
            // Both ids take the learner's targetId. The timeout path ends the order with
            // serveOrderId, and onOrderDetailLoaded matches against orderId.
            orderId = learnerInfo.targetId;
            serveOrderId = learnerInfo.targetId;
            long leftTime = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
            // The arithmetic is in milliseconds. With validTime 1,000,060,000, a current time of
            // 1,000,010,000 and leftTimeOfSvr 5, leftTime is 5,000 and the subtraction gives
            // 1,000,005,000. The difference is then 55,000 ms, so countdownSeconds is 55.
            countdownSeconds = (int) ((learnerInfo.validTime - (System.currentTimeMillis() - leftTime)) / 1000L);
            mTvNickname.setText(learnerInfo.userNickName);
            // With an empty native language the profile is not bound here. The detail request
            // fills learnerInfo, and onOrderDetailLoaded binds it.
            if (TextUtils.isEmpty(learnerInfo.nativeLanguage)) {
                requestOrderDetail();
            } else {
                bindLearnerInfo();
            }
            // Book paragraph questions replace the type tip with the server_from string, while
            // other course types keep the layout's text.
            if (TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.BookParagraphQuestion.getValue())) {
                mTvTypeTips.setText(getString(R.string.server_from));
            }
        }
        // The countdown starts even without learner info. Each tick and the finish return early if
        // the activity is finishing, so a closing screen never joins the channel.
        new WDTickTick(3) {
            @Override
            public void onTick(int second) {
                if (isFinishingActivity()) {
                    return;
                }
                mTvStatus.setText(getString(R.string.server_connect_x_into, second + ""));
            }

            @Override
            public void onFinish() {
                if (isFinishingActivity()) {
                    return;
                }
                mTvStatus.setText(getString(R.string.server_connect_please_wait));
                prepareCallUi();
                // The receiver is registered, and receiverRegistered set, before the channel join
                // begins. The call itself is entered one second later.
                registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                receiverRegistered = true;
                joinAgoraChannel();
                WDApplication.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterCall("matchchatpal");
                    }
                }, 1000);
            }
        }.start();
    }

    private void bindLearnerInfo() {
        if (learnerInfo != null) {
            // The icon starts invisible and is shown only for the exact codes Male or Female. Any
            // other code, or null, leaves it hidden while it still takes up its space.
            mImgSex.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(learnerInfo.sexCode, "Male")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_male);
            } else if (TextUtils.equals(learnerInfo.sexCode, "Female")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_female);
            }

            WDCoinUtils.doubleTrans(WDCoinUtils.getDoubleAfterDivide(String.valueOf(learnerInfo.duration), 60 + "", 2));
            // For a perMinuteAmount of 10 this reads 10P/ followed by the localized minutes word.
            mTvPopcoin.setText(learnerInfo.perMinuteAmount + "P/" + getString(R.string.wd_minutes));
            mTvAskContent.setText(learnerInfo.quesText);
            mTvFrom.setText(getString(R.string.server_from_book_x, learnerInfo.bookName));

        }

    }

    private void initData() {

    }

    //-------------声网回调------------


    @Override
    protected void handleAgoraMessage(Message msg, Bundle bundle) {
        super.handleAgoraMessage(msg, bundle);
        // Once a tutor screen has been started, later messages are ignored so it is never opened
        // twice.
        if (tutorStarted) {
            return;
        }
        if (isFinishingActivity()) {
            return;
        }
        WDL.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
        // Only message code 2018 leads anywhere here, and any other code is just logged.
        if (msg.what == 2018) {
            startTutorActivity();
        }
    }

    private void startTutorActivity() {
        // Set first, so any message handled after this point returns early.
        tutorStarted = true;
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The speakerphone is enabled only when no wired headset is plugged in.
        boolean isHeadSetOn = mAudioManager.isWiredHeadsetOn();
        AgoraCallClient.getInstance().setEnableSpeakerphone(!isHeadSetOn);
        releaseAudioFocus();

        if (learnerInfo != null) {
            Intent intent;
            // Scene courses open the scene tutor screen, and every other course type opens the
            // chatpal tutor screen. Both receive the learner info and the order type matchchatpal.
            if (TextUtils.equals(MatchConstants.MatchResourceType.SceneCourse.getValue(), learnerInfo.courseType)) {
                intent = new Intent(this, SerSceneTutorActivity.class);
            } else {
                intent = new Intent(this, SerChatpalTutorActivity.class);
            }
            intent.putExtra("extra_learner_info", learnerInfo);
            intent.putExtra("extra_order_type", "matchchatpal");
            startActivity(intent);
        }
        // The screen finishes even when learnerInfo is null and no tutor screen was started.
        finish();
    }

    @Override
    protected void onCallTimeout() {
        super.onCallTimeout();
        //结束订单

        postServiceEnd(serveOrderId);

        // The billing post is sent first, and the screen closes half a second later.
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);

    }

    @Override
    protected void onWaitTick(int tick) {
        super.onWaitTick(tick);
        mTvStatus.setText(String.format("%ds %s", tick, getString(R.string.server_connect_please_wait)));
        // The value second is 60 minus tick. The channel is left and re-entered only when tick is
        // above 14, a multiple of 14 and at most 46, which means only at ticks 28 and 42. At tick
        // 14 the check tick > 14 fails, and at tick 56 second is only 4.
        int second = 60 - tick;
        if (second >= 14 && tick > 14 && tick % 14 == 0) {
            //先退出
            AgoraCallClient.quiteChannel();
            //再发起
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-entry waits two seconds after the channel is quit.
                    enterCall("matchchatpal");
                }
            }, 2000);
        }
    }

    /**
     * 结束订单
     */
    private void postServiceEnd(String serveOrderId) {
        //响应结束
        if (!WDCommonUtil.checkNetwork()) {
            // With no network the end request is skipped entirely and not queued for later.
            return;
        }
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });
        // The order is ended with both durations zero and both flags false.
        Map<String, String> map = new HashMap<>();
        map.put("duration", "0");/*时长结束秒*/
        map.put("serveOrderId", serveOrderId);
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("errDuration", "0");/*异常时长*/
        map.put("hungUp", "false");/*是否主动挂断*/
        map.put("error", "false");/*通信异常*/
        WDMainHttp.getInstance().postBilling(map, new Callback<ServiceEndResponse>() {
            @Override
            public void onResponse(Call<ServiceEndResponse> call, Response<ServiceEndResponse> response) {
                if (response.isSuccessful()) {
                    ServiceEndResponse endResponse = response.body();
                    if (endResponse != null) {
                        int code = endResponse.code;
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable t) {
                // Failures are only logged, and the screen still closes on the timer set in
                // onCallTimeout.
                WDL.e(TAG, "postEndService Throwable:", t);
            }
        });
    }

    @Override
    protected void onOrderDetailLoaded(ServeOrderContextDetailResponse.OrderContextDetail detail) {
        super.onOrderDetailLoaded(detail);
        // Applied only to a detail whose order id equals orderId, and only when the order status
        // is Accept. Otherwise nothing is rebound.
        if (detail != null && detail.order != null && !TextUtils.isEmpty(detail.order.id)) {
            if (TextUtils.equals(detail.order.id, orderId)) {
                WDL.i(TAG, "order.status=" + detail.order.status);
                if (TextUtils.equals(MatchConstants.OrderStatus.Accept.getValue(), detail.order.status)) {
                    if (learnerInfo != null) {
                        // Amounts and resource fields are copied first, and the course-specific
                        // fields follow.
                        learnerInfo.reward = detail.order.amount;
                        learnerInfo.perMinuteAmount = detail.order.perMinuteAmount;
                        learnerInfo.resName = detail.order.resourceName;
                        if (detail.newCourseResourceContent != null) {
                            learnerInfo.courseResId = detail.newCourseResourceContent.id;
                        }
                        // For scene courses, scnenId first takes the scene course id and is then
                        // replaced by the first dialog series' sceneThemeId when that list is
                        // non-empty. stepInfo comes from that series' first theme detail's scene
                        // dialog.
                        if (TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())) {
                            if (detail.sceneCourseContent != null) {
                                learnerInfo.scnenId = detail.sceneCourseContent.id;
                                if (detail.sceneCourseContent.detailSceneDialogSeries != null && detail.sceneCourseContent.detailSceneDialogSeries.size() > 0) {
                                    SceneCourseBean.DetailSceneSeries detailSceneSeries = detail.sceneCourseContent.detailSceneDialogSeries.get(0);
                                    learnerInfo.scnenId = detailSceneSeries.sceneThemeId;
                                    if (detailSceneSeries.sceneTheme != null && detailSceneSeries.sceneTheme.sceneThemeDetails != null && detailSceneSeries.sceneTheme.sceneThemeDetails.size() > 0) {
                                        C2courseSevenDetailRsp.SceneThemeDetails sceneThemeDetails = detailSceneSeries.sceneTheme.sceneThemeDetails.get(0);
                                        if (sceneThemeDetails.sevenStepContentDetail != null) {
                                            if (sceneThemeDetails.sevenStepContentDetail.contentSceneDialog != null) {
                                                C2courseSevenStepDetailRsp.ContentSceneDialog contentSceneDialog = sceneThemeDetails.sevenStepContentDetail.contentSceneDialog;

                                                learnerInfo.stepInfo = contentSceneDialog;
                                            }
                                        }
                                    }
                                }
                            } else if (detail.sceneThemeContent != null && detail.sceneThemeContent.sceneThemeDetails != null && detail.sceneThemeContent.sceneThemeDetails.size() > 0) {
                                // Without scene course content, stepInfo falls back to the first
                                // detail of sceneThemeContent, and scnenId is left unchanged.
                                C2courseSevenDetailRsp.SceneThemeDetails sceneThemeDetails = detail.sceneThemeContent.sceneThemeDetails.get(0);
                                if (sceneThemeDetails.sevenStepContentDetail != null) {
                                    if (sceneThemeDetails.sevenStepContentDetail.contentSceneDialog != null) {
                                        C2courseSevenStepDetailRsp.ContentSceneDialog contentSceneDialog = sceneThemeDetails.sevenStepContentDetail.contentSceneDialog;

                                        learnerInfo.stepInfo = contentSceneDialog;
                                    }
                                }
                            }
                        }

                        // The sex, languages and level are overwritten only where the detail
                        // supplies them. Order count, spend, canFollow and homeCountry are copied
                        // whenever userView is present.
                        if (detail.userView != null) {
                            if (detail.userView.sex != null) {
                                learnerInfo.sexCode = detail.userView.sex.id;
                            }
                            if (detail.userView.nativeLanguage != null) {
                                learnerInfo.nativeLanguage = detail.userView.nativeLanguage.id;
                            }
                            if (detail.userView.learningLanguage != null) {
                                learnerInfo.learnLanguage = detail.userView.learningLanguage.id;
                            }
                            if (detail.userView.learningLanguageLevel != null) {
                                learnerInfo.lngLevel = detail.userView.learningLanguageLevel.display;
                                learnerInfo.lngLevelDesc = detail.userView.learningLanguageLevel.extra;
                                learnerInfo.lngLevelId = detail.userView.learningLanguageLevel.id;
                            }
                            learnerInfo.creOrderNum = detail.userView.creOrderNum;
                            learnerInfo.creOrderSpend = detail.userView.creOrderSpend;
                            learnerInfo.canFollow = detail.userView.canFollow;
                            learnerInfo.homeCountry = detail.userView.homeCountry;
                        }
                    }
                    // This rebinding shows the profile that initCountdownUi skipped. Because
                    // sexCode now comes from userView.sex.id, the icon depends on that id being
                    // exactly Male or Female.
                    bindLearnerInfo();
                }
            }
        }
    }

    @Override
    protected void onLoadFailed(int errCode, String errMsg) {
        super.onLoadFailed(errCode, errMsg);
        // Counts 0 through 5 each lead to a request, so there are at most six retries.
        if (retryCount > 5) {
            return;
        }
        // No request is sent for a screen that is already closing.
        if (isFinishingActivity()) {
            return;
        }
        retryCount++;
        requestOrderDetail();
    }
}
