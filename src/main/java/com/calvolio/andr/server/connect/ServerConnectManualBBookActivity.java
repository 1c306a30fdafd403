/*
 * Shows an incoming book-reading order to a tutor and lets them accept or refuse it while a
 * countdown runs; accepting grabs the order on the server and places an Agora call. Learner data
 * arrives as an intent extra, is filled in from the order context the base class loads, and is
 * passed to the live or chat call screen once call message 2018 arrives. Accepting runs the
 * permission steps and then requestGrabOrder. A successful grab sets grabbedOrderId, registers the
 * Agora broadcast receiver and starts the call, which is placed again on some wait-timer ticks.
 * Rong messages, the order context status and base-class callbacks can end the screen early,
 * posting a zero-length billing record when the order was already grabbed.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.QuizContentBean;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeGrabOrderResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeRejectOrderResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.ServerConnectBaseActivity;
import com.calvolio.andr.server.live.LiveSubsNowActivity;
import com.calvolio.andr.server.service.SerChatpalTutorActivity;
import com.calvolio.rongcloud.WDOrderBeGrabRequestPublishMsg;
import com.calvolio.rongcloud.WDOrderCancelRequestPublishMsg;
import com.calvolio.rongcloud.entity.WDMsgContentOrderInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 跟读
 */

public class ServerConnectManualBBookActivity extends ServerConnectBaseActivity {
    public static final String TAG = ServerConnectManualBBookActivity.class.getSimpleName();

    /**
     * ButterKnife fills these views in onCreate, and they stay null until ButterKnife.bind runs,
     * so nothing below may touch them earlier.
     */
    @BindView(R2.id.tv_type_tips)
    TextView mTvTypeTips;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.tv_from)
    TextView mTvFrom;
    @BindView(R2.id.tv_ask_content)
    TextView mTvAskContent;
    @BindView(R2.id.ctl_status)
    ConstraintLayout mCtlStatus;
    @BindView(R2.id.tv_refuse)
    TextView mTvRefuse;
    @BindView(R2.id.tv_accept)
    TextView mTvAccept;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.tv_popcoin)
    TextView mTvPopcoin;

    /**
     * Learner and order details for this screen: read from the intent, filled in further by
     * fillLearnerFromOrder, and passed whole to the call screen. It is null if the intent lacked
     * the extra, and many updates check for that first.
     */
    private WDLearnerInfo learnerInfo;
    /**
     * Course type is taken once in bindLearnerInfo. fillLearnerFromOrder may later change
     * learnerInfo.courseType, but not this copy, which is only passed to trackEvent.
     */
    private String courseType;

    /**
     * Background bitmap read from the shared app config in onCreate and recycled in onDestroy.
     */
    private Bitmap connectBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here: views are bound before bindLearnerInfo writes to them, and orderId
        // is set before the order context is requested, because onOrderContextLoaded compares the
        // loaded id against it.
        setContentView(R.layout.server_activity_connect_b_book);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // A missing extra leaves learnerInfo null; the countdown still starts.
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        connectBg = WDAppConfigsInfo.getInstance().getBitmapConnectBg();

        if (connectBg != null) {
            new BitmapDrawable(getResources(), connectBg);
        }

        bindLearnerInfo();
        clearServiceMsgCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any exception from recycle is swallowed so teardown carries on.
        try {
            if (connectBg != null) {
                connectBg.recycle();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        // Live orders also need the camera, so their grab is left to startCamare. Other orders
        // stop the countdown and grab straight away.
        if (isLive) {
            // 检查 Camare 权限问题
            checkCamarePermission();
        } else {
            stopCountdown();
            requestGrabOrder();
        }
    }

    @Override
    protected void startCamare() {
        // Live path: once the camera step runs, the countdown is stopped and the order grabbed, as
        // in the audio branch of startRecord.
        super.startCamare();
        stopCountdown();
        requestGrabOrder();
    }

    /**
     * Takes the order id from learnerInfo.targetId, derives remainSeconds and fills the header
     * labels, then starts the countdown whether or not learner info was present.
     */
    private void bindLearnerInfo() {
        // 订单 sessionId 现在为订单 id
        if (learnerInfo != null) {
            orderId = learnerInfo.targetId;
            // sTime is the server time field scaled from seconds to ms, and validTime is treated
            // as ms. With validTime 60000 and 15000 ms elapsed since sTime, remainSeconds is
            // (60000 - 15000) / 1000 = 45. The 1000L keeps the arithmetic in long until the final
            // cast.
            long sTime = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
            long curTime = System.currentTimeMillis();
            remainSeconds = (int) ((learnerInfo.validTime - (curTime - sTime)) / 1000);

            mTvNickname.setText(learnerInfo.userNickName);
            courseType = learnerInfo.courseType;
            // N, matched without regard to case, selects the scan source text; every other value,
            // null included, shows the pop-on text.
            if ("N".equalsIgnoreCase(learnerInfo.fromChannel)) {
                mTvTypeTips.setText(getString(R.string.server_from_app_scan));
            } else {
                mTvTypeTips.setText(getString(R.string.server_from_app_popon));
            }

        }

        startCountdown();
    }

    /**
     * Requests the order context, which is handled later in onOrderContextLoaded, and blanks the
     * cached peer message stored under the login user id plus a fixed suffix.
     */
    private void clearServiceMsgCache() {
        requestOrderContext();
        WDPreferenceUtils.setPrefString(WDApplication.getInstance().getLoginUserId() + "wd_service_p2p_msg_content", "");
    }

    /**
     * Copies the server order context into learnerInfo and refreshes the sex icon, the rate label
     * and the question labels. data.order must be non-null, and onOrderContextLoaded checks this
     * before calling. Each nested user and book object is null-checked on its own, so a partial
     * response fills in whatever it can.
     */
    private void fillLearnerFromOrder(ServeOrderContextDetailResponse.OrderContextDetail data) {
        // 填充订单公共部分
        if (learnerInfo != null) {
            learnerInfo.reward = data.order.amount;
            learnerInfo.perMinuteAmount = data.order.perMinuteAmount;
            learnerInfo.resName = data.order.resourceName;
            if (data.newCourseResourceContent != null) {
                learnerInfo.courseResId = data.newCourseResourceContent.id;
            }

            if (data.userView != null) {
                if (data.userView.sex != null) {
                    learnerInfo.sexCode = data.userView.sex.id;
                }
                if (data.userView.nativeLanguage != null) {
                    learnerInfo.nativeLanguage = data.userView.nativeLanguage.id;
                }
                if (data.userView.learningLanguage != null) {
                    learnerInfo.learnLanguage = data.userView.learningLanguage.id;
                }
                if (data.userView.learningLanguageLevel != null) {
                    learnerInfo.lngLevelId = data.userView.learningLanguageLevel.id;
                    learnerInfo.lngLevel = data.userView.learningLanguageLevel.display;
                    learnerInfo.lngLevelDesc = data.userView.learningLanguageLevel.extra;
                }

                // 服务对象的其他信息
                learnerInfo.creOrderNum = data.userView.creOrderNum;
                learnerInfo.creOrderSpend = data.userView.creOrderSpend;
                learnerInfo.canFollow = data.userView.canFollow;
                learnerInfo.homeCountry = data.userView.homeCountry;
            }

            // The icon starts hidden and is shown only for the exact codes Male or Female; any
            // other code, or null, leaves it hidden.
            mImgSex.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(learnerInfo.sexCode, "Male")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_male);
            } else if (TextUtils.equals(learnerInfo.sexCode, "Female")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_female);
            }

            WDCoinUtils.doubleTrans(WDCoinUtils.getDoubleAfterDivide(String.valueOf(learnerInfo.duration), "60", 2));

            // For example, a perMinuteAmount of 5 shows as 5P/ followed by the localized word for
            // minutes.
            mTvPopcoin.setText(learnerInfo.perMinuteAmount + "P/" + getString(R.string.wd_minutes));

            // 跟督跟读
            if (data.bookParagraphQuestionContent != null) {
                // When book question content is present, courseType becomes BookParagraphQuestion.
                // The accept handler checks this value when deciding whether to request the
                // context again.
                learnerInfo.courseType = MatchConstants.MatchResourceType.BookParagraphQuestion.getValue();
                if (data.bookParagraphQuestionContent.bookVTO != null) {
                    learnerInfo.bookId = data.bookParagraphQuestionContent.bookVTO.id;
                    learnerInfo.bookName = data.bookParagraphQuestionContent.bookVTO.name;
                }
                if (data.bookParagraphQuestionContent.bookParagraphQuestionsVTO != null) {
                    // quesContent is JSON, and only its text field is kept as the prompt. Gson
                    // returns null for null or empty input, which the null check covers.
                    QuizContentBean quizContent = new Gson().fromJson(data.bookParagraphQuestionContent.bookParagraphQuestionsVTO.quesContent, QuizContentBean.class);
                    learnerInfo.quesText = quizContent != null ? quizContent.text : null;//分离出题引导的文字
                    learnerInfo.isRecord = data.bookParagraphQuestionContent.bookParagraphQuestionsVTO.record;
                }
                if (data.bookParagraphQuestionContent.bookParagraphVTO != null) {
                    learnerInfo.scanText = data.bookParagraphQuestionContent.bookParagraphVTO.originalFilterText;
                }
            }

            // Both labels are set whether or not book content arrived, using whatever learnerInfo
            // currently holds.
            mTvAskContent.setText(learnerInfo.quesText);
            mTvFrom.setText(getString(R.string.server_from_book_x, learnerInfo.bookName));
        }
    }

    /**
     * Accept and refuse share one handler, and isNotFastDoubleClick drops rapid repeat taps so the
     * grab or reject request is not sent twice.
     */
    @OnClick({R2.id.tv_accept, R2.id.tv_refuse})
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;

        int viewId = view.getId();
        if (viewId == R.id.tv_accept) {
            trackEvent("PTConnectAcceptClick", courseType);
            // && binds tighter than ||, so inside the null check the test is: (softType and softId
            // both set), or a scene course, or a camp id, or a book question. Any of these
            // requests the order context again. The permission check runs in every case.
            if (null != learnerInfo && (!TextUtils.isEmpty(learnerInfo.softType) && !TextUtils.isEmpty(learnerInfo.softId)
                    || TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())
                    || !TextUtils.isEmpty(learnerInfo.campId)
                    || TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.BookParagraphQuestion.getValue()))) {
                requestOrderContext();
            }
            checkRecordPermission();
        } else if (viewId == R.id.tv_refuse) {
            trackEvent("PTConnectRejectClick", courseType);
            // Timers are cleared and accept is disabled before the reject request, so no further
            // countdown tick or accept tap can overlap it.
            clearTimers();
            mTvAccept.setEnabled(false);
            requestRejectOrder();
        }
    }

    @Override
    protected void handleAgoraCallMessage(Message message, Bundle bundle) {
        super.handleAgoraCallMessage(message, bundle);

        // After enterCallScreen has run, or while the activity is finishing, call messages are
        // ignored, so a repeated message cannot open a second call screen.
        if (this.isCallEntered) {
            return;
        }

        if (isFinishingActivity()) {
            return;
        }

        WDL.i(TAG, "agoraHandleCallMessage msg.what =" + message.what);

        if (message.what == 2018) {
            if (isLive) {
                // For live orders the channel user id from the bundle (0 if absent) is saved on
                // learnerInfo so that enterCallScreen can pass it to the live screen.
                int channelId = bundle.getInt("channel_userid", 0);
                learnerInfo.channelUserId = channelId;
            }
            enterCallScreen();
        }
    }

    private void enterCallScreen() {
        // This is set first so that handleAgoraCallMessage ignores any message that follows.
        isCallEntered = true;
        if (isLive) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Speakerphone is on unless a wired headset is plugged in.
            AgoraCallClient.getInstance().setEnableSpeakerphone(!audioManager.isWiredHeadsetOn());
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            AgoraCallClient.getInstance().setEnableSpeakerphone(!audioManager.isWiredHeadsetOn());
        }

        // Timers are stopped before leaving, so no countdown or wait tick reaches the closing
        // screen.
        clearTimers();
        if (learnerInfo != null) {
            if (isLive) {
                // Live orders build a LiveSubsInfo marked as tutor and immediate, starting now,
                // from learnerInfo's target-user and course fields.
                LiveSubsInfo liveSubsInfo = new LiveSubsInfo();
                liveSubsInfo.setTutor(true);
                liveSubsInfo.setNow(true);
                liveSubsInfo.setDuration(learnerInfo.duration);
                liveSubsInfo.setOrderId(learnerInfo.targetId);
                liveSubsInfo.setStartTime(System.currentTimeMillis());
                liveSubsInfo.setTargetUserId(learnerInfo.userId);
                liveSubsInfo.setTargetUserName(learnerInfo.userNickName);
                liveSubsInfo.setTargetUserAvatar(learnerInfo.userAvatar);
                liveSubsInfo.setCourseId(learnerInfo.softId);
                liveSubsInfo.setCourseName(learnerInfo.softName);
                liveSubsInfo.setCourseDec(learnerInfo.softDesc);
                liveSubsInfo.setPdfUrl(learnerInfo.softPdfUrl);
                liveSubsInfo.setChanelUserId(learnerInfo.channelUserId);
                LiveSubsNowActivity.start4(this, liveSubsInfo);
            } else {
                Intent intent = new Intent(ServerConnectManualBBookActivity.this, SerChatpalTutorActivity.class);
                intent.putExtra("extra_learner_info", learnerInfo);
                // The order type is p2pchatpal only when learnerInfo.mode equals the P2p value;
                // any other value, null included, gives matchchatpal.
                if (TextUtils.equals(MatchConstants.MatchMode.P2p.getValue(), learnerInfo.mode)) {
                    intent.putExtra("extra_order_type", "p2pchatpal");
                } else {
                    intent.putExtra("extra_order_type", "matchchatpal");
                }
                startActivity(intent);
            }
        }
        // finish runs even when learnerInfo is null, in which case no call screen is opened.
        finish();
    }


    @Override
    public void onRongMessage(io.rong.imlib.model.Message message, int left) {
        // Handles two Rong message types, cancel and be-grabbed, whose content is JSON order info.
        // Messages about other orders are dropped by comparing ids with orderId. The matching
        // handlers change views, so they run through post2UIRunnable.
        super.onRongMessage(message, left);

        if (message.getContent() instanceof WDOrderCancelRequestPublishMsg) {
            String content = ((WDOrderCancelRequestPublishMsg) message.getContent()).getContent();
            if (!TextUtils.isEmpty(content)) {
                final WDMsgContentOrderInfo msgContentOrderInfo = new Gson().fromJson(content, WDMsgContentOrderInfo.class);
                if (TextUtils.equals(orderId, msgContentOrderInfo.id)) {
                    WDApplication.post2UIRunnable(() -> onOrderCancelled(msgContentOrderInfo));
                }
            }
        } else if (message.getContent() instanceof WDOrderBeGrabRequestPublishMsg) {
            String content = ((WDOrderBeGrabRequestPublishMsg) message.getContent()).getContent();
            if (!TextUtils.isEmpty(content)) {
                final WDMsgContentOrderInfo msgContentOrderInfo = new Gson().fromJson(content, WDMsgContentOrderInfo.class);
                if (TextUtils.equals(orderId, msgContentOrderInfo.id)) {
                    WDApplication.post2UIRunnable(() -> onOrderGrabbed(msgContentOrderInfo));
                }
            }
        }
    }

    private void onOrderCancelled(WDMsgContentOrderInfo order) {
        // Both callbacks pass to showOrderEnded a status key that chooses the label text.
        showOrderEnded(order, "cancel");
    }

    private void onOrderGrabbed(WDMsgContentOrderInfo order) {
        showOrderEnded(order, "begrab");
    }

    /**
     * Ends the screen after an outside cancel or grab. If this tutor had already grabbed the
     * order, a zero-duration billing record is posted and the Agora channel is left first. Then
     * the buttons are hidden and a status label is shown: begrab shows the overdue text and
     * anything else the cancel text. The activity finishes after 2 seconds so the label stays
     * readable.
     */
    private void showOrderEnded(WDMsgContentOrderInfo order, String endStatus) {
        if (!TextUtils.isEmpty(grabbedOrderId)) {
            postServiceEnd(grabbedOrderId);
            if (isLive) {
                AgoraCallClient.quiteChannel();
            } else {
                AgoraCallClient.quiteChannel();
            }
        }
        clearTimers();
        mTvRefuse.setVisibility(View.GONE);
        mTvAccept.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.VISIBLE);

        if (TextUtils.equals("cancel", endStatus)) {
            mTvStatus.setText(getString(R.string.server_call_cancel));
        } else if (TextUtils.equals("begrab", endStatus)) {
            mTvStatus.setText(getString(R.string.server_order_overdue));
        } else {
            mTvStatus.setText(getString(R.string.server_call_cancel));
        }
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onOrderTakenOver() {
        super.onOrderTakenOver();
        // Takeover callback: fixes the labels at 0s, clears the shared learnerInfo22 config,
        // resets the order-enter view on the current top activity, posts a zero billing end if the
        // order was grabbed, and finishes after 500 ms.
        mTvRefuse.setText(getString(R.string.server_order_takun) + " (0s)");
        mTvAccept.setEnabled(false);
        if (learnerInfo != null && !TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode) {
            mTvAccept.setText(getString(R.string.wd_accept) + " (0s)");
        }
        WDAppConfigsInfo.getInstance().setLearnerInfo22(null);
        WDBaseActivity baseActivity = (WDBaseActivity) appManager.currentActivity();
        baseActivity.initSupViewOrderEnter(false);
        if (!TextUtils.isEmpty(grabbedOrderId)) {
            postServiceEnd(grabbedOrderId);
        }
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onCountdownTick(int timeCount) {
        super.onCountdownTick(timeCount);
        // For example, a tick of 12 shows the ignore text followed by (12s). The count is also
        // stored on learnerInfo, and orders with a camp id in service mode show it on accept as
        // well.
        mTvRefuse.setText(getString(R.string.wd_ignore) + "(" + timeCount + "s)");
        if (learnerInfo != null) {
            learnerInfo.timeCount = timeCount;
        }
        if (learnerInfo != null && !TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode) {
            mTvAccept.setText(getString(R.string.wd_accept) + "(" + timeCount + "s)");
        }
    }

    @Override
    protected void onCallAborted() {
        super.onCallAborted();
        // Posts a zero-length service end for grabbedOrderId and closes after 500 ms.
        postServiceEnd(grabbedOrderId);
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onWaitTick(int timeCount) {
        super.onWaitTick(timeCount);
        mTvStatus.setText(String.format("%ds %s", timeCount, getString(R.string.server_connect_please_wait)));
        // 每 14 秒重新呼叫一次
        if ((60 - timeCount) < 14 || timeCount <= 14) {
            return;
        }
        if ((timeCount % 14) != 0) {
            return;
        }
        if (isLive) {
            AgoraCallClient.quiteChannel();//退出远征，重新呼叫
        } else {
            AgoraCallClient.quiteChannel();//退出远征，重新呼叫
        }
        // Two seconds later the call is placed again, choosing live or matchchatpal the same way
        // as the first call in handleGrabResult.
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLive) {
                    startLiveCall();
                } else {
                    startCall("matchchatpal");
                }
            }
        }, 2000);
    }

    /**
     * Posts a billing end for the given serve order with every duration at zero and both flags
     * false; live orders add three more timing fields set to zero. Nothing is sent without a
     * network. Callers do not wait for the result, and only transport failures are logged.
     */
    private void postServiceEnd(String serveOrderId) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
            }
        });

        Map<String, String> endParams = new HashMap<>();
        endParams.put("duration", "0");
        endParams.put("serveOrderId", serveOrderId);
        endParams.put("userId", WDApplication.getInstance().getLoginUserId());
        endParams.put("errDuration", "0");
        endParams.put("hungUp", "false");
        endParams.put("error", "false");
        if (isLive) {
            endParams.put("connectTime", "0");
            endParams.put("stayTime", "0");
            endParams.put("partnerJoinTime", "0");
        }
        WDMainHttp.getInstance().postBilling(endParams, new Callback<ServiceEndResponse>() {
            @Override
            public void onResponse(Call<ServiceEndResponse> call, Response<ServiceEndResponse> response) {
                if (response.isSuccessful()) {
                    ServiceEndResponse resp = response.body();
                    if (resp != null) {
                        int code = resp.code;
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable t) {
                WDL.e(TAG, "postEndService Throwable:", t);
            }
        });
    }

    /**
     * Needs a network, otherwise it shows a toast and returns. It shows the loading dialog and
     * sends orderId and the user id. A body code of 200 goes to handleGrabResult. Any other body
     * code, a null body or an HTTP error goes to onGrabFailed. The dialog is dismissed on every
     * path.
     */
    private void requestGrabOrder() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> args = new HashMap<>();
        args.put("orderId", orderId);
        args.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postServeGrabOrder(args, new Callback<ServeGrabOrderResponse>() {
            @Override
            public void onResponse(Call<ServeGrabOrderResponse> call, Response<ServeGrabOrderResponse> response) {

                if (response.isSuccessful()) {
                    ServeGrabOrderResponse resp = response.body();
                    if (resp == null) {
                        WDProgressDialogLoading.dismissDialog();
                        onGrabFailed(response.code(), response.message());
                        return;
                    }
                    if (resp.code == 200) {
                        handleGrabResult(resp.result);
                    } else {
                        onGrabFailed(resp.code, resp.codemsg);
                    }

                    // On this path the dialog is dismissed after handleGrabResult, which may
                    // already have scheduled finish or the call.
                    WDProgressDialogLoading.dismissDialog();
                } else {
                    WDProgressDialogLoading.dismissDialog();
                    onGrabFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ServeGrabOrderResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postServeGrabOrder onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                // Network failure reports code -1 with no text; the generic text is shown.
                onGrabFailed(-1, null);
            }
        });

    }

    private void handleGrabResult(final ServeGrabOrderResponse.ServeGrabOrder grabOrder) {
        if (isFinishingActivity()) {
            return;
        }
        // Only the first successful grab result goes on to start a call; later results, or results
        // reaching a finishing screen, are ignored.
        if (!TextUtils.isEmpty(grabbedOrderId)) {
            return;
        }

        stopCountdown();
        // Grab refused: a toast gives the reason by order status (Cancel, Accept, or otherwise the
        // raw status), and the screen closes after 2 seconds.
        if (!grabOrder.grabRet) {
            if (grabOrder.order != null) {
                if (MatchConstants.OrderStatus.Cancel.getValue().equals(grabOrder.order.status)) {
                    showToastByStr(getString(R.string.server_order_canceled));
                } else if (MatchConstants.OrderStatus.Accept.getValue().equals(grabOrder.order.status)) {
                    showToastByStr(getString(R.string.server_order_robed));
                } else {
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + grabOrder.order.status);
                }
            } else {
                showToastByStr(getString(R.string.wd_operator_failure));
            }
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            return;
        }

        // From here on grabbedOrderId marks the grab as done. showOrderEnded, onOrderTakenOver and
        // onOrderContextLoaded all branch on it.
        grabbedOrderId = grabOrder.id;

        // Correction orders close at once with no call. learnerInfo must be non-null here.
        if (TextUtils.equals(MatchConstants.MatchBuType.Correction.getValue(), learnerInfo.buType)) {
            finish();
        } else {
            mTvRefuse.setVisibility(View.GONE);
            mTvAccept.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(getString(R.string.server_connect_please_wait));
            // Switches to the waiting state. The wait timer started here drives the repeat calls
            // in onWaitTick.
            startWaitTimer();
            // 注册呼叫处理广播
            if (isLive) {
                // The receiver is registered before the call is placed, and isReceiverRegistered
                // records that it was.
                registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                isReceiverRegistered = true;
            } else {
                registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                isReceiverRegistered = true;
            }
            // prepareCall runs now, and the call itself is placed 1 second later.
            prepareCall();
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLive) {
                        startLiveCall();
                    } else {
                        startCall("matchchatpal");
                    }
                }
            }, 1000);
        }
    }

    private void onGrabFailed(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }

        // Shows the server message, or the generic failure text when there is none. Unlike
        // onRejectFailed, it leaves the screen open.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * Same request pattern as requestGrabOrder. A 200 result closes the screen through
     * handleRejectResult, and every other outcome reaches onRejectFailed.
     */
    private void requestRejectOrder() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> args = new HashMap<>();
        args.put("orderId", orderId);
        args.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postServeRejectOrder(args, new Callback<ServeRejectOrderResponse>() {
            @Override
            public void onResponse(Call<ServeRejectOrderResponse> call, Response<ServeRejectOrderResponse> response) {

                if (response.isSuccessful()) {
                    ServeRejectOrderResponse resp = response.body();
                    if (resp == null) {
                        WDProgressDialogLoading.dismissDialog();
                        onRejectFailed(response.code(), response.message());
                        return;
                    }
                    if (resp.code == 200) {
                        handleRejectResult(resp.result);
                    } else {
                        onRejectFailed(resp.code, resp.codemsg);
                    }

                    WDProgressDialogLoading.dismissDialog();
                } else {
                    WDProgressDialogLoading.dismissDialog();
                    onRejectFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ServeRejectOrderResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postServeRejectOrder onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                onRejectFailed(-1, null);
            }
        });

    }

    private void handleRejectResult(final ServeRejectOrderResponse.ServeRejectOrder grabOrder) {
        if (isFinishingActivity()) {
            return;
        }

        finish();
    }

    private void onRejectFailed(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }

        // A failed reject still shows a toast and closes the screen, so after a refuse tap only
        // the no-network case keeps it open.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
        finish();
    }

    @Override
    protected void onOrderContextLoaded(ServeOrderContextDetailResponse.OrderContextDetail data) {
        // Handles the order context requested at start, on some accepts, and on retries. The data
        // is used only while nothing has been grabbed and its id matches orderId, so contexts that
        // arrive after a successful grab are ignored.
        super.onOrderContextLoaded(data);

        // 1. 获取订单上下文失败
        if (data == null || data.order == null || TextUtils.isEmpty(data.order.id)) {
            return;
        }

        // 2. 订单无效（已经被接单、已经被取消）
        if (TextUtils.isEmpty(grabbedOrderId) && TextUtils.equals(data.order.id, orderId)) {
            // 订单状态
            if (data != null && data.order != null) {
                WDL.i(TAG, "order.status=" + data.order.status);
            }
        } else {
            return;
        }

        // 3. 填充订单上下文界面内容
        fillLearnerFromOrder(data);
        // Accept and Wait leave the screen as it is. Any other status, such as Cancel, shows the
        // cancel label and closes after 2 seconds.
        if (TextUtils.equals(MatchConstants.OrderStatus.Accept.getValue(), data.order.status)
                || TextUtils.equals(MatchConstants.OrderStatus.Wait.getValue(), data.order.status)) {
            // 4. 正常情况界面不需要处理
            return;
        } else {
            // 5. 其他状态：订单被取消
            mTvRefuse.setVisibility(View.GONE);
            mTvAccept.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(getString(R.string.server_call_cancel));

            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);

        }

    }

    @Override
    protected void onRetryableError(int retryTime, String refoundMsg) {
        super.onRetryableError(retryTime, refoundMsg);
        // Retries while retryCount is at most 1. At 0 it retries and becomes 1, at 1 it retries
        // and becomes 2, and at 2 it stops, so there are at most two retries per screen.
        if (retryCount > 1) {
            return;
        }
        if (isFinishingActivity()) {
            return;
        }

        retryCount++;
        requestOrderContext();
    }

    /**
     * Counts order-context retries for onRetryableError and is never reset.
     */
    int retryCount = 0;

    private void trackEvent(String eventId, String type) {

    }

}
