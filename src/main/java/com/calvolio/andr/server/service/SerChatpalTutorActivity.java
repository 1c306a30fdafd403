/*
 * Runs the tutor side of a paid chat session: it shows the learner's profile, an optional
 * read-only lesson script, a text-and-image chat list and a running call timer, and then settles
 * the order through billing. Intent extras fill the learner and order fields in initData, and when
 * an order-detail extra is present a saved preference record can resume an interrupted session
 * with the timer rewound. Outgoing messages go into the shared messages list as SENDING, are sent
 * through the IM client, and are later found again by the messageId kept in their JSON extra so
 * they can be marked SENT or FAILED. Network and IM callbacks reach the views through ChatHandler
 * messages or posted runnables. A confirmed quit, the learner leaving, or a timeout with a live
 * timer each submit billing, and the presenter's billing callbacks then open the remark screen,
 * offer a retry, or exit.
 */
package com.calvolio.andr.server.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.OrderCrashInfo;
import com.calvolio.andr.corelib.entity.appself.RenewalInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.request.BillingRequest;
import com.calvolio.andr.corelib.entity.response.WDTranslateResponse;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseSectionDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseSectionRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.qiniu.WDCdnQiNiuUtil;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.mm.WDMMPullDownView;
import com.calvolio.andr.corelib.mm.WDOnListViewBottomListener;
import com.calvolio.andr.corelib.mm.WDOnListViewTopListener;
import com.calvolio.andr.corelib.mm.WDOnRefreshAdapterDataListener;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMeasureUtils;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.utils.WDWeakReferenceHandler;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.WDAlbumActivity;
import com.calvolio.andr.corelib.weixinselectimage.imagepager.WDImagePagerActivity;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.ServerServiceBaseV2Activity;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;
import com.calvolio.rongcloud.WDMyAgoraMessage;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDMyServiceExtensionMessage;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务
 * 接单
 */

public class SerChatpalTutorActivity extends ServerServiceBaseV2Activity implements WDBaseActivity.IGetImagePathListener,
        WDSoftKeyBroadManager.SoftKeyboardStateListener, YHRichEditor.IShowDialog, ChatAdapter.ChatAdapterListener, ServiceContract.ServiceView {
    /**
     * Log tag for the WDL calls in this screen, including the diagnostics logged when endCall or
     * onCallTimeout find their timer missing.
     */
    private static final String TAG = SerChatpalTutorActivity.class.getSimpleName();

    /**
     * Root layout; initViews hands it to WDSoftKeyBroadManager, which watches it for the soft
     * keyboard opening and closing.
     */
    @BindView(R2.id.rela_all)
    RelativeLayout mRelaAll;
    /**
     * Pull-down container around the chat list. initViews wires its refresh, top and bottom
     * listeners, and scrollListener asks it to start a top scroll when the list rests at its top.
     */
    @BindView(R2.id.mm_chat_pull_view)
    WDMMPullDownView mChatPullDownView;
    @BindView(R2.id.ll_chat_tool)
    LinearLayout mLlChatTool;
    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    /**
     * Chat list. A header view is added in initViews before the adapter is set at the end of
     * initData, so list position 0 is the header and message rows follow it.
     */
    @BindView(R2.id.lv_chat)
    ListView mLvChat;
    /**
     * Connection-problem bar. setCallState shows it with a hint and a number; resetCallState,
     * resetPendingCall and onCallTick (while no exception timer exists) hide it again.
     */
    @BindView(R2.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    /**
     * Follow button whose text, background and colour mirror learnerInfo.canFollow. initData sets
     * it first and onFollowSuccess updates it after each follow request.
     */
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;
    @BindView(R2.id.img_level)
    ImageView mImgLevel;
    @BindView(R2.id.img_native)
    ImageView mImgNative;
    @BindView(R2.id.tv_second_tips)
    TextView mTvSecondTips;
    @BindView(R2.id.img_second)
    ImageView mImgSecond;
    /**
     * Chat input. The send branch of onClick reads it and then clears it in a finally block.
     */
    @BindView(R2.id.edt_chat_msg)
    EditText mEdtChatMsg;
    @BindView(R2.id.img_msg_send)
    ImageView mImgSend;
    /**
     * Topic tips bar, shown only when the learner has a course id; its expand control opens the
     * course panel.
     */
    @BindView(R2.id.rela_topic_tips)
    RelativeLayout mRelaTopicTips;
    @BindView(R2.id.tv_topic_tips)
    TextView mTvTopicTips;
    @BindView(R2.id.tv_topic_expand)
    TextView mTvTopicExpand;
    /**
     * Course panel holding the lesson script. The expand text and the retract bar toggle it, and
     * the two controls are always shown opposite each other.
     */
    @BindView(R2.id.rela_course)
    RelativeLayout mRelaCourse;
    @BindView(R2.id.rela_course_retract)
    RelativeLayout mRelaCourseRetract;
    @BindView(R2.id.tv_res_title)
    TextView mTvResTitle;
    /**
     * Rich editor used only for display: initData disables input and renders the section's HTML
     * document into it. Its certificate-error callback arrives in showDialog.
     */
    @BindView(R2.id.yh)
    YHRichEditor mYh;
    /**
     * Spinner and retry text swap with each other. loadCourse shows the retry text when offline or
     * after an error, and tapping that text shows the spinner and loads again.
     */
    @BindView(R2.id.pb_course)
    ProgressBar mPbCourse;
    @BindView(R2.id.tv_network_course)
    TextView mTvNetworkCourse;
    /**
     * Hint text in the connection bar, chosen in setCallState by checking netDisconnected first
     * and connectRetry second.
     */
    @BindView(R2.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R2.id.tv_ex_down)
    TextView mTvExDown;

    /**
     * Created in initViews. onDestroy removes this screen's listener from it inside a try that
     * swallows any failure.
     */
    private WDSoftKeyBroadManager softKeyboardManager;

    /**
     * Filled from WDMeasureUtils.measureScreen only when it returns at least two values; otherwise
     * both stay 0.
     */
    private int screenWidth;
    private int screenHeight;
    private int[] screenSize;

    /**
     * Adapter over messages. The handler cases for translation check it for null before touching
     * the spinner image.
     */
    private ChatAdapter chatAdapter;
    /**
     * Backing list shared with ChatAdapter. Sends, receipts, status updates and translations
     * change it in place before the adapter refreshes. onDestroy clears it and sets it to null, so
     * scrollToLast, updateSentStatus, updateTranslation, showImagePreview and sendImageMessage
     * check for null before using it.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Created in initData as ServicePresenterImpl. It runs billing, follow requests and
     * chat-record uploads, and reports back through the ServiceView callbacks in this class.
     */
    private ServiceContract.ServicePresenter presenter;
    /**
     * Holds the input text only while a send is in progress; the send branch always resets it to
     * null afterwards.
     */
    private String chatText;

    /**
     * Learner and order data from the launch intent. It is stored as JSON in a preference, updated
     * with billing results and the loaded course section, and handed to the remark screen.
     */
    private WDLearnerInfo learnerInfo;
    /**
     * Lesson section id taken from learnerInfo.courseResId. When it is empty the course panel
     * stays hidden and the expand control does nothing.
     */
    private String courseId;
    private View headerView;

    /**
     * Receives list-refresh and translation messages from callbacks and applies them to this
     * activity's views.
     */
    public final ChatHandler handler = new ChatHandler(this);

    /**
     * Casts the argument and forwards it to bindPresenter. That method's body is empty, so the
     * presenter field is assigned only in initData.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ServiceContract.ServicePresenter) presenter);
    }

    /**
     * Views must be bound before initViews and initData, because both of them use the bound fields
     * straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_activity_ser_tutor);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        initViews();
        initData();
    }

    /**
     * Cleanup runs in this order: keyboard listener, soft keyboard, adapter release, message list,
     * the shared image-path listener, and finally timers and dialogs through joinVideoChannel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any exception in these three steps is swallowed, so the list, listener and timer cleanup
        // below still runs.
        try {
            softKeyboardManager.removeSoftKeyboardStateListener(this);
            hideInputForce(this);
            if (chatAdapter != null)
                chatAdapter.release();
        } catch (Exception e) {
        }
        if (messages != null) {
            messages.clear();
            messages = null;
        }

        // The shared listener is cleared only while it still points at this screen, so a screen
        // that registered itself later keeps its registration.
        if (getIGetImagePathListener() == this)
            setIGetImagePathListener(null);

        joinVideoChannel();
    }

    /**
     * Cancels and nulls both the call timer and the exception timer, then dismisses whichever
     * dialogs exist. Setting exceptionTimer to null matters, because showEndConfirm, endCall and
     * onCallTick all branch on whether it is null.
     */
    private void joinVideoChannel() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }

        if (exceptionTimer != null) {
            exceptionTimer.cancel();
            exceptionTimer = null;
        }

        if (yesNoDialog != null)
            yesNoDialog.dismiss();
        if (yesDialog != null)
            yesDialog.dismiss();
    }

    /**
     * Every path through this handler, early returns included, reports the view to
     * SensorsDataAutoTrackHelper before leaving, which is why the tracking call is repeated before
     * each return.
     */
    @OnClick({R2.id.img_close, R2.id.img_recall, R2.id.tv_toolbar_recall, R2.id.img_msg_photo, R2.id.img_msg_send, R2.id.tv_topic_expand, R2.id.rela_course_retract, R2.id.tv_network_course})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Taps that come too soon after the previous one are dropped, as decided by
        // WDCommonUtil.isNotFastDoubleClick.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        int id = view.getId();
        if (id == R.id.img_close) {
            showEndConfirm();
        } else if (id == R.id.img_recall || id == R.id.tv_toolbar_recall) {
            showCallAgainDialog();
        } else if (id == R.id.img_msg_photo) {
            // Opens the album picker with a cap of nine images. Picked paths come back through the
            // list form of getImagePathListener.
            choosePhoto(9);
        } else if (id == R.id.img_msg_send) {
            chatText = mEdtChatMsg.getText().toString();
            // Whitespace-only input is ignored: three spaces trim to length 0, so nothing is sent
            // and the input is left as it is.
            if (TextUtils.isEmpty(chatText) || chatText.trim().length() == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // With no IM client the send is skipped entirely, and because the clearing happens
            // only inside this branch, the typed text stays in the box.
            if (WDRCContext.getInstance().getRongClient() != null) {
                // The limit applies to the trimmed length. For example, 501 visible characters are
                // refused with a toast, and the text stays in the box for editing.
                if (chatText.trim().length() > 500) {
                    showToastByStr(getString(R.string.wd_toast_max_text_length, String.valueOf(500)));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Any exception from sendTextMessage is swallowed, and the finally block clears
                // both chatText and the input either way.
                try {
                    sendTextMessage(chatText, "WD_SERVICECHATMSG_TEXT");
                } catch (Exception e) {
                } finally {
                    chatText = null;
                    mEdtChatMsg.setText(null);
                }
            }
        } else if (id == R.id.tv_topic_expand) {
            // Expanding works only when a course id exists; without one the tap changes nothing.
            if (!TextUtils.isEmpty(courseId)) {
                mRelaCourse.setVisibility(View.VISIBLE);
                mRelaCourseRetract.setVisibility(View.VISIBLE);
                mTvTopicExpand.setVisibility(View.GONE);
            }
        } else if (id == R.id.rela_course_retract) {
            mRelaCourse.setVisibility(View.GONE);
            mRelaCourseRetract.setVisibility(View.GONE);
            mTvTopicExpand.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_network_course) {
            // Retry for the lesson script: the spinner replaces the retry text before the request
            // starts.
            mPbCourse.setVisibility(View.VISIBLE);
            mTvNetworkCourse.setVisibility(View.GONE);
            loadCourse(courseId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A non-null exception timer means a connection problem is in progress, so the end
     * confirmation uses the alternative message text.
     */
    private void showEndConfirm() {
        if (exceptionTimer != null)
            showConfirmDialog(getString(R.string.server_end_sure_tips_ex));
        else
            showConfirmDialog(getString(R.string.server_end_sure_tips));
    }

    /**
     * After the parent resets the pending call, hiding the connection bar is posted to the UI
     * thread instead of being done inline.
     */
    @Override
    protected void resetPendingCall() {
        super.resetPendingCall();
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mLlEx.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs the quit sequence after the end confirmation: leave the call channel, stop timers and
     * dialogs, release call resources, upload the chat log if streamReady is still false, and then
     * bill with isClick true. streamReady is set true in onMessageReceived when a PO_SERVICE_END
     * message for this order arrives.
     */
    @Override
    protected void onDialogConfirmed() {
        super.onDialogConfirmed();

        trackSensorsEvent("PTServiceClickQuitConfirm");

        AgoraCallClient.quiteChannel();
        joinVideoChannel();
        releaseCallResources();
        if (!streamReady) {
            // buildUnsentChatJson runs on a worker thread, and saveTutorRecord then posts the
            // upload back to the UI thread.
            WDApplication.post2WorkRunnable(() -> {
                saveTutorRecord();
            });
        }
        submitBilling(true, false);
    }

    /**
     * Builds the chat-record JSON for this learner and order. Any failure is logged with its
     * message and no upload is made.
     */
    private void saveTutorRecord() {
        try {
            String context = buildUnsentChatJson(targetUserId, orderId);
            WDApplication.post2UIRunnable(() -> {
                uploadTutorRecord(context);
            });
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    /**
     * Sends the built chat record for the current orderId through the presenter.
     */
    private void uploadTutorRecord(String context) {
        presenter.uploadChatRecord(orderId, context);
    }

    @Override
    protected void resetCallState() {
        super.resetCallState();
        mLlEx.setVisibility(View.GONE);
    }

    /**
     * Only V2 renewal reports for this order are counted. The renewal seconds are added to
     * duration, the running timer's total is reset to the new value, and the renewal is appended
     * to sectionIds so billing lists each paid segment. For example, duration 1800 plus renewalSec
     * 600 gives 2400, and the sections become 1800,600.
     */
    @Override
    protected void onRenewalReport(String type, String orderId, RenewalInfo result) {
        super.onRenewalReport(type, orderId, result);
        if (MatchConstants.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT_V2.name().equalsIgnoreCase(type)
                && TextUtils.equals(this.orderId, orderId)) {
            duration += result.renewalSec;
            if (callTimer != null)
                callTimer.resetTotalSecond(duration);

            sectionIds.add(result.renewalSec);
        }
    }

    /**
     * Shows the connection bar with a hint and callState as plain digits. submitBilling later
     * reports exceptionTimeOut minus callState as the exception duration, so with 60 and 45 it
     * would report 15.
     */
    @Override
    protected void setCallState(int callState) {
        super.setCallState(callState);
        mLlEx.setVisibility(View.VISIBLE);

        // netDisconnected is checked first, so its hint wins whenever it is set, regardless of
        // connectRetry.
        if (netDisconnected)
            mTvExHint.setText(getString(R.string.wd_network_not_tip));
        else {
            if (connectRetry)
                mTvExHint.setText(getString(R.string.server_connection_error));
            else
                mTvExHint.setText(getString(R.string.server_notnetwork_please_wait));
        }
        mTvExDown.setText(callState + "");
    }

    /**
     * When an exception timer is still set, the call is stopped and billed as an exception end,
     * with isClick false and isException true. When there is none, the screen only clears the
     * saved session and exits.
     */
    @Override
    protected void endCall() {
        super.endCall();

        if (null != exceptionTimer) {
            joinVideoChannel();
            // As in the quit path, the chat log is uploaded only when streamReady is still false,
            // and the JSON is built off the UI thread.
            if (!streamReady) {
                WDApplication.post2WorkRunnable(() -> {
                    saveTutorRecordRetry();
                });
            }
            if (networkState == 1 || networkState == 2)
                submitBilling(false, true);
            else
                submitBilling(false, true);
        } else {
            WDL.e(TAG, "C_B timeCountExOnFinish mTimeCountEx == null");
            resetAndExit();
        }
    }

    /**
     * Does the same work as saveTutorRecord for the exception-end path: builds the JSON on the
     * worker thread, posts the upload to the UI thread, and logs any failure.
     */
    private void saveTutorRecordRetry() {
        try {
            String context = buildUnsentChatJson(targetUserId, orderId);
            WDApplication.post2UIRunnable(() -> {
                uploadTutorRecordRetry(context);
            });
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    private void uploadTutorRecordRetry(String context) {
        // Uploads the chat record for the current orderId through the presenter.
        presenter.uploadChatRecord(orderId, context);
    }

    /**
     * count goes to WDDateFormatUtils.showTimeCount to produce the header clock text. While no
     * exception timer exists, each tick also hides the connection bar, so the bar disappears once
     * the problem has cleared.
     */
    @Override
    protected void onCallTick(int count) {
        super.onCallTick(count);

        String showTime = WDDateFormatUtils.showTimeCount(count);
        mTvTime.setText(showTime);
        if (null == exceptionTimer) {
            mLlEx.setVisibility(View.GONE);
        }
    }

    /**
     * When the timer ran out with a live callTimer, timers are stopped and billing is submitted
     * with both flags false. Without a timer the screen exits without billing.
     */
    @Override
    protected void onCallTimeout() {
        super.onCallTimeout();

        if (null != callTimer) {
            joinVideoChannel();
            submitBilling(false, false);
        } else {
            WDL.e(TAG, "C_B timeCountOnFinish mTimeCount == null");
            resetAndExit();
        }
    }

    /**
     * Item 0 is always Copy. Translate is added as item 1 only when the message has no translation
     * yet and isChatAll is false.
     */
    @Override
    public void onChatLongClick(int position, int chatID, String chatText, String transText, final boolean isChatAll, final ImageView imageView) {
        String[] items;
        if (TextUtils.isEmpty(transText) && !isChatAll) {
            items = new String[]{getString(R.string.wd_copy), getString(R.string.wd_translate)};
        } else {
            items = new String[]{getString(R.string.wd_copy)};
        }

        Dialog dialog = new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0)
                            copyText(chatText);

                        // This recheck uses the same condition as the menu build, so which == 1
                        // can only ever mean Translate.
                        if (TextUtils.isEmpty(transText) && !isChatAll) {
                            if (1 == which) {
                                // When offline, the handler hides the spinner image and shows a
                                // network toast, and no request is made.
                                if (!WDCommonUtil.checkNetwork()) {
                                    handler.obtainMessage(ChatHandler.CHAT_TRANS_NETWORK_ERROR, imageView).sendToTarget();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    return;
                                }
                                // The spinner image is shown through the handler before the
                                // request starts, so the success or error reply can later hide the
                                // same view.
                                handler.obtainMessage(ChatHandler.CHAT_TRANS_START, imageView).sendToTarget();
                                translateText(imageView, position, chatID, chatText);
                            }
                        }

                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
        dialog.show();
        // Lets a tap outside the dialog close the menu as well as picking an item.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onImageClick(String imgUrl) {
        showImagePreview(imgUrl);
    }

    @Override
    public void onResendClick(Message msg, int position) {
        confirmResend(msg, position);
    }

    /**
     * Single-image result. The CDN key is the current millis, "_", and the device id (for example
     * 12345_dev), and the same key forms the URL stored in the message. Index 0 becomes the suffix
     * of the local file names.
     */
    @Override
    public void getImagePathListener(String imagePath) {
        long millis = System.currentTimeMillis();
        String key = String.valueOf(millis) + "_" + WDCommonUtil.getPhoneDeviceId();
        sendImageMessage(imagePath, "https://image1.cdn-host.example/" + key, key, 0);
    }

    /**
     * Multi-image result. The loop runs on a worker thread, so the 400 ms pause before each image
     * leaves the UI responsive and spaces consecutive key timestamps at least 400 ms apart. The
     * index i is also appended to each key and used as the file-name suffix.
     */
    @Override
    public void getImagePathListener(final List<String> imagePaths) {
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imagePaths != null && imagePaths.size() > 0) {
                        for (int i = 0; i < imagePaths.size(); i++) {
                            long millis = System.currentTimeMillis();
                            String key = String.valueOf(millis) + "_" + WDCommonUtil.getPhoneDeviceId() + i;
                            final String url = "https://image1.cdn-host.example/" + key;

                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Final copies let the posted runnable use this iteration's key and
                            // index. Each sendImageMessage call then runs on the UI thread.
                            final String finalKey = key;
                            final int index = i;
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    sendImageMessage(imagePaths.get(index), url, finalKey, index);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * After the parent handles the recall confirmation, the confirm tap is reported as a tracking
     * event.
     */
    @Override
    protected void onCallAgainConfirmed() {
        super.onCallAgainConfirmed();
        trackSensorsEvent("PTServiceClickRecallConfirm");
    }

    /**
     * Clears both session preferences, so a later launch finds no resume record. It then closes
     * any open image pager and finishes this screen.
     */
    private void resetAndExit() {
        WDPreferenceUtils.setPrefString("wd_service_time_to_again", "");
        WDPreferenceUtils.setPrefString("wd_service_other_info", "");

        appManager.finishActivity(WDImagePagerActivity.class);
        finish();
    }

    /**
     * The body is empty, so a presenter passed in through setPresenter is not stored anywhere.
     */
    public void bindPresenter(ServiceContract.ServicePresenter servicePresenter) {

    }

    /**
     * Registered with the keyboard manager in initViews, but neither keyboard callback does
     * anything.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    /**
     * Sets up the keyboard watcher, the chat list and the pull-down container. No data is loaded
     * here; initData fills the adapter afterwards.
     */
    private void initViews() {
        softKeyboardManager = new WDSoftKeyBroadManager(mRelaAll);
        softKeyboardManager.addSoftKeyboardStateListener(this);


        // The header is inflated without a parent and added before setAdapter is called, which
        // shifts message rows to start at position 1.
        headerView = getLayoutInflater().inflate(R.layout.wd_chat_list_header, null);
        mLvChat.addHeaderView(headerView);
        mLvChat.setOnScrollListener(scrollListener);
        // In normal transcript mode the list follows new rows only while its last row is already
        // visible; otherwise the user's scroll position is kept.
        mLvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // Keeps the display awake for as long as the chat list is showing.
        mLvChat.setKeepScreenOn(true);
        // Posted so the selection runs after the first layout, when getCount is available.
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                // 选中最后一条
                mLvChat.setSelection(mLvChat.getCount());
            }
        });

        // Pull-down container setup; setIsCloseTopAllowRefersh(false) is also reapplied by
        // scrollListener on every scroll.
        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        mChatPullDownView.setOnRefreshAdapterDataListener(refreshListener);
        mChatPullDownView.setOnListViewTopListener(topListener);
        mChatPullDownView.setOnListViewBottomListener(bottomListener);
    }

    /**
     * Reads the intent and fills the call fields, profile views, timer, course panel and adapter,
     * in that order. The adapter comes last so that it gets the final targetUserId and avatar.
     */
    private void initData() {
        screenSize = WDMeasureUtils.measureScreen(this);
        if (screenSize != null && screenSize.length > 1) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }

        // The presenter takes this activity both as its context and as the view that receives its
        // callbacks.
        presenter = new ServicePresenterImpl(this, this);

        setIGetImagePathListener(this);

        Intent intent = getIntent();
        // channelName is later sent as the order type in submitBilling.
        channelName = intent.getStringExtra("extra_order_type");
        learnerInfo = (WDLearnerInfo) intent.getSerializableExtra("extra_learner_info");
        ServeOrderContextDetailResponse.OrderContextDetail orderDetailInfo = (ServeOrderContextDetailResponse.OrderContextDetail) intent.getSerializableExtra("extra_orderdetail_info");
        // A null learner leaves every profile and order field unset. The preference save and timer
        // setup below still run, with duration left at its current value.
        if (learnerInfo != null) {
            orderId = learnerInfo.targetId;
            targetUserId = learnerInfo.userId;
            targetUserName = learnerInfo.userNickName;
            targetUserAvatar = learnerInfo.userAvatar;
            serviceCode = learnerInfo.buType;
            userType = MatchConstants.OrderUserType.Tutor.getValue();
            courseId = learnerInfo.courseResId;
            // duration seeds the countdown, pendingTime and the first entry of sectionIds, so
            // billing starts with one section equal to the booked time.
            duration = learnerInfo.duration;
            pendingTime = duration;
            sectionIds.add(duration);

            mTvName.setText(targetUserName);
            WDCommonUtil.getUPic(this, targetUserAvatar, mCivAvatar);
            mTvFollow.setVisibility(View.VISIBLE);
            // canFollow true means the user is not followed yet, so tapping sends "add"; false
            // sends "remove".
            if (learnerInfo.canFollow) {
                mTvFollow.setText(getString(R.string.wd_follow_act));
                mTvFollow.setBackgroundResource(R.drawable.wd_shape_main_20r);
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                mTvFollow.setText(getString(R.string.wd_followed_act));
                mTvFollow.setBackgroundResource(R.drawable.wd_shape_gray_20r);
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
            }
            mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (learnerInfo.canFollow)
                        presenter.followUser(targetUserId, "add");
                    else
                        presenter.followUser(targetUserId, "remove");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mImgSex.setVisibility(View.GONE);
            // The sex icon stays hidden unless the code matches Male or Female, ignoring case.
            if (!TextUtils.isEmpty(learnerInfo.sexCode)) {
                if ("Male".equalsIgnoreCase(learnerInfo.sexCode)) {
                    mImgSex.setVisibility(View.VISIBLE);
                    mImgSex.setImageResource(R.drawable.wd_sex_male);
                } else if ("Female".equalsIgnoreCase(learnerInfo.sexCode)) {
                    mImgSex.setVisibility(View.VISIBLE);
                    mImgSex.setImageResource(R.drawable.wd_sex_female);
                }
            }
            mImgLevel.setVisibility(View.GONE);

            // Language flags are set only for a positive resource id; any other lookup result
            // leaves the image unchanged.
            if (learnerInfo.nativeLanguage != null) {
                int nativeResId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                if (nativeResId > 0)
                    mImgNative.setImageResource(nativeResId);
            }
            mTvSecondTips.setText(getString(R.string.wd_lng_learn));
            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int learnResId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (learnResId > 0)
                    mImgSecond.setImageResource(learnResId);
            }
        }
        // Saves the learner as JSON for session recovery. Gson writes the text null when
        // learnerInfo is null.
        WDPreferenceUtils.setPrefString("wd_service_other_info", new Gson().toJson(learnerInfo));
        // An order-detail extra marks a relaunch after an interruption. A saved record, if
        // present, restores duration and sections, rewinds the timer by the time already used, and
        // reconnects after 2000 ms. The resumed toast is shown even when no record was found.
        if (orderDetailInfo != null) {
            try {
                String timeToAgainString = WDPreferenceUtils.getPrefString("wd_service_time_to_again", "");
                if (!TextUtils.isEmpty(timeToAgainString)) {
                    OrderCrashInfo orderCrashInfo = new Gson().fromJson(timeToAgainString, OrderCrashInfo.class);
                    if (orderCrashInfo != null) {
                        duration = orderCrashInfo.getServiceTime();

                        String sections = orderCrashInfo.getSections();
                        if (!TextUtils.isEmpty(sections)) {
                            if (sectionIds != null) {
                                sectionIds.clear();
                            }
                            // sections is a comma list such as 1800,600. A non-numeric entry
                            // throws, and the catch below logs it, leaving sectionIds partly
                            // refilled.
                            String[] ids = sections.split(",");
                            if (ids != null && ids.length > 0) {
                                for (int i = 0; i < ids.length; i++) {
                                    sectionIds.add(Integer.valueOf(ids[i]));
                                }
                            }
                        }

                        // Remaining seconds equal the booked seconds minus the wall time since the
                        // record was saved. For example, 1800 booked and 300000 ms elapsed give
                        // (1800000 - 300000) / 1000 = 1500.
                        String leftTime = String.valueOf((orderCrashInfo.getServiceDuration() * 1000L - (System.currentTimeMillis() - orderCrashInfo.getCurrentTimeMillis())) / 1000L);
                        //设置通话时间
                        showToastByStrForTest(leftTime);
                        callTimer = new CallCountdownTimer(duration);
                        // Passes duration minus the remaining time to the timer: with duration
                        // 1800 and leftTime 1500 that is 300.
                        callTimer.resetLeftSecond(duration - Integer.valueOf(leftTime));
                        callTimer.startTotal();

                        // The reconnect waits 2000 ms after the timer starts.
                        WDApplication.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reconnectCall();
                            }
                        }, 2000);
                    }
                }
            } catch (Exception e) {
                WDL.e(TAG, "orderDetailInfo Exception:", e);
            }
            showToastByID(R.string.server_be_resumed);
        } else {
            //设置通话时间
            callTimer = new CallCountdownTimer(duration);
            callTimer.resetLeftSecond(0);
            callTimer.startTotal();
        }

        // With a course id the script panel starts collapsed behind the expand control, and the
        // editor is made read-only and transparent.
        if (!TextUtils.isEmpty(courseId)) {
            mRelaTopicTips.setVisibility(View.VISIBLE);
            mTvTopicTips.setText(getString(R.string.server_lesson_script));
            mTvTopicExpand.setVisibility(View.VISIBLE);
            mYh.setInputEnabled(false);
            mYh.setIShowDialog(this);
            mYh.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            // A section already carried in the intent is rendered directly, without a network
            // request. This reads learnerInfo, which is non-null here because courseId can only
            // come from it.
            if (learnerInfo.sectionBean != null) {
                mPbCourse.setVisibility(View.GONE);
                mTvNetworkCourse.setVisibility(View.GONE);
                mYh.setHtml(learnerInfo.sectionBean.mediaDetail.document);
                mTvResTitle.setText(learnerInfo.sectionBean.mediaDetail.name);
            } else {
                loadCourse(courseId);
            }
        } else {
            mRelaTopicTips.setVisibility(View.GONE);
            mRelaCourse.setVisibility(View.GONE);
            mRelaCourseRetract.setVisibility(View.GONE);
        }

        chatAdapter = new ChatAdapter(this, targetUserId, targetUserAvatar, messages, true);
        chatAdapter.setChatAdapterListener(this);
        mLvChat.setAdapter(chatAdapter);
    }

    /**
     * Opens the album picker with the given cap, using CHOOSE_MULTIPLE_PHOTO_CODE as the request
     * code.
     */
    @Override
    protected void choosePhoto(int maxNum) {
        Intent intent = new Intent(this,
                WDAlbumActivity.class);
        intent.putExtra("extra_max_image_num", maxNum);
        startActivityForResult(intent, CHOOSE_MULTIPLE_PHOTO_CODE);
    }

    /**
     * Captures the message count now and selects that position after the next layout. Because the
     * header occupies row 0, with 5 messages position 5 is the last message row.
     */
    private void scrollToLast() {
        if (messages == null)
            return;
        final int count = messages.size();
        if (mLvChat == null) {
            return;
        }
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(count);
            }
        });
    }

    /**
     * Handles the learner ending the service: a toast, then the same teardown as a quit but
     * without the chat upload, since streamReady is already true, and billing with both flags
     * false.
     */
    private void handleLeftCall() {
        showToastByID(R.string.service_left_the_call);

        AgoraCallClient.quiteChannel();
        joinVideoChannel();
        releaseCallResources();
        submitBilling(false, false);
    }

    /**
     * Builds the billing request from the session counters. The billed time is duration minus
     * serviceDuration, and the exception time is exceptionTimeOut minus callState. For example,
     * duration 2400 and serviceDuration 100 bill 2300.
     */
    private void submitBilling(boolean isClick, boolean isException) {
        BillingRequest billingRequest = new BillingRequest();
        billingRequest.setServiceDuration(duration - serviceDuration);
        billingRequest.setOrderId(orderId);
        billingRequest.setUserId(WDApplication.getInstance().getLoginUserId());
        billingRequest.setReason(networkState);
        billingRequest.setExDuration(exceptionTimeOut - callState);
        billingRequest.setOccurredTime(timeOffsetSec);
        billingRequest.setOrderType(channelName);

        // Joins sectionIds with commas and removes the trailing one, so [1800, 600] becomes
        // "1800,600". An empty list sends no sections at all.
        if (sectionIds != null && sectionIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < sectionIds.size(); i++) {
                sb.append(sectionIds.get(i) + "");
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            billingRequest.setSections(sb.toString());
        }

        billingRequest.setClick(isClick);
        billingRequest.setOtherEx(isException);

        // Without a presenter nothing is posted and no billing callback will follow.
        if (presenter != null)
            presenter.postBilling(billingRequest);
    }

    /**
     * Puts the message text on the system clipboard as plain text and confirms with a toast.
     */
    private void copyText(String chatText) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("simple text", chatText));
        showToastByID(R.string.wd_copy_ed);
    }

    /**
     * Asks the translator for the logged-in user's native language. A non-empty result list is
     * joined with newlines and sent as CHAT_TRANS_SUCCESS, with the position in arg1 and the chat
     * id and text in the bundle; any other outcome sends CHAT_TRANS_ERROR.
     */
    private void translateText(final ImageView imageView, final int position, final int chatID, final String chatText) {
        Map<String, String> params = new HashMap<>();
        params.put("query", chatText);
        params.put("to", WDApplication.getInstance().getUserInfo().getNativeLng());
        WDMainHttp.getInstance().postTranslator(params, new Callback<WDTranslateResponse>() {
            @Override
            public void onResponse(Call<WDTranslateResponse> call, Response<WDTranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        WDTranslateResponse rsp = response.body();
                        // Success needs both an HTTP success and code 200 in the body; anything
                        // else falls through to the error message below.
                        if (rsp != null && rsp.code == 200) {
                            if (rsp.result != null) {
                                List<WDTranslateResponse.TransInfo> results = rsp.result.trans_result;
                                if (results != null && results.size() > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < results.size(); i++) {
                                        sb.append(results.get(i).dst);
                                        sb.append("\n");
                                    }
                                    // drop the trailing line break
                                    sb.deleteCharAt(sb.length() - 1);
                                    String tranText = sb.toString();

                                    android.os.Message msg = handler.obtainMessage(ChatHandler.CHAT_TRANS_SUCCESS, imageView);
                                    msg.arg1 = position;
                                    Bundle data = new Bundle();
                                    data.putInt("chatid", chatID);
                                    data.putString("result", tranText);
                                    msg.setData(data);
                                    msg.sendToTarget();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when there is no usable result, so the spinner image is hidden
                    // without changing the message.
                    handler.obtainMessage(ChatHandler.CHAT_TRANS_ERROR, imageView).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<WDTranslateResponse> call, Throwable t) {
                WDL.e(TAG, "getBaiduTrans onFailure: ", t);
                handler.obtainMessage(ChatHandler.CHAT_TRANS_ERROR, imageView).sendToTarget();
            }
        });
    }

    /**
     * Writes the translation into the message's JSON extra and refreshes the adapter. position
     * must be a valid index into messages; only negative values are filtered here.
     */
    private void updateTranslation(int position, int chatID, String result) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        if (position < 0)
            return;
        Message msg = messages.get(position);
        if (msg == null) {
            return;
        }
        MessageContent msgContent = msg.getContent();
        if (msgContent instanceof WDMyServiceChatMessage) {
            WDMyServiceChatMessage chatMsg = (WDMyServiceChatMessage) msgContent;
            // A message without an extra gets no translation stored, but it is still set back and
            // the adapter still refreshes.
            if (!TextUtils.isEmpty(chatMsg.getExtra())) {
                WDMsgExtraInfo chatInfo = new Gson().fromJson(chatMsg.getExtra(), WDMsgExtraInfo.class);
                chatInfo.setTrans(result);
                chatMsg.setExtra(new Gson().toJson(chatInfo));
            }
            msg.setContent(chatMsg);
            messages.set(position, msg);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects every image URL in chat order and opens the pager at the tapped one. For example,
     * with three images and a tap on the second, itemIndex reaches 1 at the match and the pager
     * opens at index 1. A URL not found in the list opens nothing.
     */
    private void showImagePreview(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        if (messages == null || messages.size() <= 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        int imgIndex = -1;
        int itemIndex = -1;
        for (int i = 0; i < messages.size(); i++) {
            Message msg = messages.get(i);
            MessageContent msgContent = msg.getContent();
            if (msgContent instanceof WDMyServiceChatMessage) {
                WDMyServiceChatMessage serviceMsg = (WDMyServiceChatMessage) msgContent;
                if (TextUtils.equals("WD_SERVICECHATMSG_IMAGE", serviceMsg.getType())) {
                    itemIndex++;
                    if (imgUrl.equals(serviceMsg.getContent())) {
                        // With duplicate URLs, the last matching image sets the index.
                        imgIndex = itemIndex;
                    }

                    sb.append(serviceMsg.getContent());
                    sb.append(";");
                }
            }
        }
        if (imgIndex < 0) {
            return;
        }
        // The trailing ";" is removed before splitting, so the URLs u1 and u2 collected as
        // "u1;u2;" become [u1, u2].
        if (sb.length() > 1) {
            String[] urls = sb.substring(0, sb.length() - 1).split(";");
            Intent intent = new Intent(this, WDImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", imgIndex);// 设置选中第几项
            startActivity(intent);
        }
    }

    /**
     * Shows the resend prompt only when the network check passes; otherwise it only shows a toast.
     * Confirming passes the message and position to ignoreMessage.
     */
    private void confirmResend(final Message message, int position) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.wd_chat_is_resend_msg))
                .setPositiveButton(getString(R.string.wd_confirm_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        ignoreMessage(message, position);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                })
                .setNegativeButton(getString(R.string.wd_cancel_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                }).show();
    }

    private void ignoreMessage(Message message, int position) {
    }

    /**
     * Sends a chat message of the given type. TEXT messages are first added to the list as SENDING
     * under a locally saved messageId, which is written into the extra so that updateSentStatus
     * can find the row again.
     */
    private void sendTextMessage(String text, final String type) {
        WDMyServiceChatMessage myMessage = WDMyServiceChatMessage.obtain(text);

        myMessage.setUserInfo(rongUserInfo);

        WDMsgExtraInfo chatInfo = new WDMsgExtraInfo();
        chatInfo.setOrderId(orderId);
        myMessage.setExtra(new Gson().toJson(chatInfo));

        myMessage.setType(type);

        if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(type)) {
            Message message = new Message();
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            message.setSenderUserId(loginUserId);
            message.setSentStatus(Message.SentStatus.SENDING);
            // The id returned by saveSentChatMessage is what later status callbacks match on, so
            // it must be written into the extra before the message is sent.
            int messageId = saveSentChatMessage(message, 0, -100L);
            WDL.i(TAG, "msgid = " + messageId);
            message.setMessageId(messageId);
            if (!TextUtils.isEmpty(myMessage.getExtra())) {
                WDMsgExtraInfo info = new Gson().fromJson(myMessage.getExtra(), WDMsgExtraInfo.class);
                info.setMessageId(messageId);
                myMessage.setExtra(new Gson().toJson(info));
            }
            message.setContent(myMessage);
            messages.add(message);
            handler.sendEmptyMessage(ChatHandler.UPDATE_LIST);
        }
        // The message is sent for any type, but only TEXT messages get a list row and status
        // updates from the callbacks below.
        WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, targetUserId, false, myMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    WDL.i(TAG, "message.getMessageId()=" + message.getMessageId());
                    if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(type)) {
                        updateSentStatus(message, Message.SentStatus.SENT);
                    }
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null) {
                    if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(type)) {
                        updateSentStatus(message, Message.SentStatus.FAILED);
                    }
                }

                if (errorCode != null) {
                    WDL.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }

            @Override
            public void onAttached(Message message) {

            }
        });
    }

    /**
     * Sends an already prepared message, used after an image upload succeeds, and maps the result
     * onto its list row as SENT or FAILED.
     */
    private void sendChatMessage(WDMyServiceChatMessage message) {
        WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, targetUserId, false, message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    updateSentStatus(message, Message.SentStatus.SENT);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null) {
                    updateSentStatus(message, Message.SentStatus.FAILED);
                }

                if (errorCode != null) {
                    WDL.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }

            @Override
            public void onAttached(Message message) {

            }
        });
    }

    /**
     * Rows are matched by the messageId inside the JSON extra, not by the Message object, because
     * the IM callback and the failed-upload path pass in Message instances different from the
     * stored one. The search runs from the newest row backwards and stops at the first match. A
     * missing extra leaves the id at -1.
     */
    private void updateSentStatus(Message message, Message.SentStatus status) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        int messageId = -1;
        if (message.getContent() instanceof WDMyServiceChatMessage) {
            WDMyServiceChatMessage myMessage = (WDMyServiceChatMessage) message.getContent();
            if (!TextUtils.isEmpty(myMessage.getExtra())) {
                WDMsgExtraInfo info = new Gson().fromJson(myMessage.getExtra(), WDMsgExtraInfo.class);
                if (info != null) {
                    messageId = info.getMessageId();
                    WDL.i(TAG, "updateMessageSentStatus messageId=" + messageId);
                }
            }
        }

        for (int i = messages.size() - 1; i >= 0; i--) {
            message = messages.get(i);
            MessageContent content = message.getContent();
            if (content instanceof WDMyServiceChatMessage && message.getMessageDirection() == Message.MessageDirection.SEND) {
                WDMyServiceChatMessage chat_msg = (WDMyServiceChatMessage) content;
                if (!TextUtils.isEmpty(chat_msg.getExtra())) {
                    WDMsgExtraInfo chat_info = new Gson().fromJson(chat_msg.getExtra(), WDMsgExtraInfo.class);
                    if (chat_info != null && chat_info.getMessageId() == messageId) {
                        // States stored in the extra are 0 for sending, 1 for sent and 2 for
                        // failed; any other status keeps 0.
                        int state = 0;
                        if (Message.SentStatus.SENT == status) {
                            state = 1;
                        } else if (Message.SentStatus.FAILED == status) {
                            state = 2;
                        }

                        chat_info.setMsgState(state);

                        chat_msg.setExtra(new Gson().toJson(chat_info));

                        WDL.i(TAG, "updateMessageSentStatus chat_info.getMessageId()=" + message.getMessageId());
                        // Saves the new state under the stored row's own message id, then sets the
                        // row back into the list and refreshes.
                        saveSentChatMessage(message, state, message.getMessageId());
                        message.setContent(chat_msg);
                        messages.set(i, message);
                        handler.sendEmptyMessage(ChatHandler.UPDATE_LIST);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Adds the image row as SENDING with a local thumbnail path, then uploads the original file.
     * The message content is the final CDN URL from the start, so the row shows it before the
     * upload has finished.
     */
    private void sendImageMessage(String path, String url, String key, int index) {
        if (messages == null)
            return;
        String thumbPath = saveCompressedImage(path, index);
        WDMyServiceChatMessage message = WDMyServiceChatMessage.obtain(url);
        message.setUserInfo(rongUserInfo);

        WDMsgExtraInfo chatInfo = new WDMsgExtraInfo();
        chatInfo.setOrderId(orderId);
        chatInfo.setMsgState(0);
        chatInfo.setImageThumbUri(thumbPath);
        message.setExtra(new Gson().toJson(chatInfo));

        message.setType("WD_SERVICECHATMSG_IMAGE");

        Message messageExt = new Message();
        messageExt.setMessageDirection(Message.MessageDirection.SEND);
        messageExt.setSentTime(System.currentTimeMillis());
        messageExt.setSenderUserId(loginUserId);
        messageExt.setSentStatus(Message.SentStatus.SENDING);
        // Gets a local id the same way text messages do, so the upload result can later be matched
        // back to this row.
        int messageId = saveSentChatMessage(messageExt, 0, -100L);
        messageExt.setMessageId(messageId);
        if (!TextUtils.isEmpty(message.getExtra())) {
            WDMsgExtraInfo info = new Gson().fromJson(message.getExtra(), WDMsgExtraInfo.class);
            info.setMessageId(messageId);
            message.setExtra(new Gson().toJson(info));
        }
        messageExt.setContent(message);
        messages.add(messageExt);
        handler.sendEmptyMessage(ChatHandler.UPDATE_LIST);

        uploadImageAndSend(path, key, message);
    }

    /**
     * Fetches an upload token, uploads the file under the given key, and sends the message only
     * when the upload succeeds. A token or upload failure marks the row FAILED. When the file does
     * not exist, neither an upload nor a status change happens.
     */
    private void uploadImageAndSend(String path, String key, WDMyServiceChatMessage message) {
        final File file = WDFileUtil.getFile(path);
        if (file != null && file.exists()) {
            WDCdnQiNiuUtil.getInstance().getQiNiuUploadToken(new WDCdnQiNiuUtil.IQiNiuTokenCallback() {
                @Override
                public void onSuccess(String token) {
                    WDCdnQiNiuUtil.getInstance().uploadFile(file, key, token, new WDCdnQiNiuUtil.IUploadFileQiNiuCompleteCallback() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                sendChatMessage(message);
                            } else {
                                WDL.e(TAG, "updateQiNiuFailure");
                                // A fresh Message is enough for marking the row failed, because
                                // updateSentStatus matches on the messageId inside the content's
                                // extra.
                                Message msg = new Message();
                                msg.setContent(message);
                                updateSentStatus(msg, Message.SentStatus.FAILED);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String ex) {
                    WDL.e(TAG, "updateQiNiuFailure:" + ex);
                    Message msg = new Message();
                    msg.setContent(message);
                    updateSentStatus(msg, Message.SentStatus.FAILED);
                }
            });
        }
    }

    /**
     * Writes a full-quality JPEG copy to source/ and a thumbnail fitted inside 300x300 at quality
     * 60 to thumb/. Both files are named by the current time to the second plus the index. Returns
     * the thumbnail path, or null when the source file, the bitmap or the writing fails.
     */
    private String saveCompressedImage(String path, int index) {
        // 压缩图片
        Bitmap bitmap = null;
        Bitmap bitmap2 = null;
        FileOutputStream os = null;
        FileOutputStream os2 = null;
        String imagePath = null;

        SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd-HH-mm-ss",
                Locale.getDefault());
        // The pattern yy-MM-dd-HH-mm-ss with its dashes removed leaves 12 digits. The appended
        // index keeps images handled in the same second apart.
        String timeStr = df.format(new Date()).replace("-", "");
        File imageFile = WDFileUtil.makeFile(
                WDFileContants.FilePathTmp
                        + "source/", timeStr + index);
        File thumbFile = WDFileUtil.makeFile(
                WDFileContants.FilePathTmp
                        + "thumb/", timeStr + index);
        if (imageFile == null) {
            return imagePath;
        }
        try {
            bitmap = WDFileUtil.getBitmap(path);
            if (bitmap == null)
                return imagePath;
            imageFile.createNewFile();
            // 得到图片文件的输出流
            os = new FileOutputStream(imageFile);
            // 写入图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // 得到图片缩略图
            Matrix m = new Matrix();
            RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dst = new RectF(0, 0, 300, 300);
            // CENTER scaling keeps the aspect ratio: a 4000x3000 bitmap scales by 0.075 to
            // 300x225.
            m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            thumbFile.createNewFile();
            // 得到缩略图文件的输出流
            os2 = new FileOutputStream(thumbFile);
            // 写入缩略图
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 60, os2);
        } catch (IOException e) {
            WDL.e(TAG, "saveCompressedImage IOException:", e);
            return imagePath;
        } finally {
            // Streams are flushed and closed and both bitmaps recycled on every path, including
            // the early returns above.
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (os2 != null) {
                    os2.flush();
                    os2.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
            } catch (IOException e) {
            }
        }
        // Reached only when both files were written; the thumbnail path goes into the message
        // extra as the image thumb URI.
        Uri uri = Uri.fromFile(thumbFile);
        imagePath = uri.getPath();
        return imagePath;
    }

    /**
     * Handles three kinds of incoming content. Chat text or images from the learner are appended
     * to the list, a recall for this order triggers a reconnect while the call is still running,
     * and a PO_SERVICE_END for this order ends the session from the learner's side.
     */
    @Override
    public void onMessageReceived(Message message, int position) {
        super.onMessageReceived(message, position);
        if (message.getContent() instanceof WDMyServiceChatMessage
                && TextUtils.equals(message.getSenderUserId(), targetUserId)) {
            WDMyServiceChatMessage serviceMsg = (WDMyServiceChatMessage) message.getContent();
            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(serviceMsg.getType())) {
                appendMessage(message, position);
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(serviceMsg.getType())) {
                appendMessage(message, position);
            }
        } else if (message.getContent() instanceof WDMyAgoraMessage) {
            WDMyAgoraMessage agoraMsg = (WDMyAgoraMessage) message.getContent();
            String type = agoraMsg.getType();
            String extra = agoraMsg.getExtra();
            // The recall counts only while callFinished is false and its extra equals this
            // orderId.
            if ("WDCALLTYPE_BRECALL".equals(type) && !callFinished) {
                if (!TextUtils.isEmpty(extra) && extra.equals(orderId)) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            reconnectCall();
                        }
                    });
                }
            }
        } else if (message.getContent() instanceof WDMyServiceExtensionMessage) {
            WDMyServiceExtensionMessage extensionMsg = (WDMyServiceExtensionMessage) message.getContent();
            String type = extensionMsg.getType();
            if (TextUtils.equals(extensionMsg.getExtra(), orderId)
                    && "PO_SERVICE_END".equalsIgnoreCase(type)) {
                // Setting streamReady before the teardown means the quit and exception-end paths
                // will no longer upload the chat log.
                streamReady = true;

                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        handleLeftCall();
                    }
                });
            }
        }
    }

    /**
     * Adds the message and refreshes the list, but scrolls only when the user is already near the
     * bottom. arg1 = 1 asks the handler to scroll.
     */
    private void appendMessage(Message msg, int position) {
        messages.add(msg);
        android.os.Message appendMsg = handler.obtainMessage(ChatHandler.UPDATE_APPEND, Integer.valueOf(0));
        if (isNearBottom(messages.size())) {
            appendMsg.arg1 = 1;
        }
        appendMsg.sendToTarget();
    }

    /**
     * Near the bottom means the last visible list position is within the last four of count. For
     * example, with 20 messages a last visible position of 16 or more returns true, and 15 returns
     * false.
     */
    private boolean isNearBottom(int count) {
        if (count > 0) {
            return mLvChat.getLastVisiblePosition() >= count - 4;
        }
        return false;
    }

    /**
     * After billing succeeds, tells the learner the service has ended and stores the real reward
     * and duration. It then either asks for confirmation first or goes straight to the remark
     * screen and exits.
     */
    @Override
    public void onBillingSuccess(String rewardReal, int durationReal, boolean showDialog) {
        sendServiceExtensionMessage(targetUserId, orderId, orderId, "PO_SERVICE_END");
        if (learnerInfo != null) {
            learnerInfo.reward_real = rewardReal;
            learnerInfo.duration_real = durationReal;
        }

        if (showDialog) {
            if (yesNoDialog != null && yesNoDialog.isShowing()) {
                yesNoDialog.dismiss();
            }
            if (yesDialog != null && yesDialog.isShowing()) {
                yesDialog.dismiss();
            }

            yesDialog = new WDProDialog4Yes.Builder(this)
                    .setMessage(getString(R.string.server_end_page_tips))
                    .setCancelTouchOut(false)
                    .setOkStr(getString(R.string.wd_confirm_dialog))
                    .setListener(new WDProDialog4Yes.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            RemarkServiceNewActivity.startWithLearner(SerChatpalTutorActivity.this, learnerInfo);
                            resetAndExit();
                        }
                    }).build();
            yesDialog.show();
        } else {
            RemarkServiceNewActivity.startWithLearner(this, learnerInfo);
            resetAndExit();
        }
    }

    /**
     * Offers to resend the same billing request after a network failure; the screen stays open
     * until a billing call succeeds or ends.
     */
    @Override
    public void onBillingFailure(final BillingRequest billingRequest) {
        if (isFinishingActivity())
            return;

        if (yesNoDialog != null && yesNoDialog.isShowing()) {
            yesNoDialog.dismiss();
        }
        if (yesDialog != null && yesDialog.isShowing()) {
            yesDialog.dismiss();
        }

        yesDialog = new WDProDialog4Yes.Builder(this)
                .setMessage(getString(R.string.wd_network_not_tip))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (presenter != null)
                            presenter.postBilling(billingRequest);
                    }
                }).build();
        yesDialog.show();
    }

    /**
     * Billing reports the order as already ended, so the screen shows a toast and exits without
     * the remark screen.
     */
    @Override
    public void onBillingEnded(BillingRequest billingRequest) {
        if (isFinishingActivity())
            return;

        showToastByID(R.string.server_call_ended_history);
        resetAndExit();
    }

    @Override
    public void onNetworkError() {
        showToastByStr(getString(R.string.wd_network_not_tip));
    }

    /**
     * "add" means the user is now followed, so canFollow becomes false; any other state makes it
     * true again.
     */
    @Override
    public void onFollowSuccess(String followState, String userId) {
        if (isFinishingActivity())
            return;

        learnerInfo.canFollow = !"add".equals(followState);
        if (learnerInfo.canFollow) {
            mTvFollow.setText(getString(R.string.wd_follow_act));
            mTvFollow.setBackgroundResource(R.drawable.wd_shape_main_20r);
            mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            mTvFollow.setText(getString(R.string.wd_followed_act));
            mTvFollow.setBackgroundResource(R.drawable.wd_shape_gray_20r);
            mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
        }
    }

    @Override
    public void onRequestFailure(int errorCode, String errorMsg) {
        if (isFinishingActivity())
            return;

        showToastByStr(errorMsg);
    }

    /**
     * Message types this handler accepts. obj carries the spinner ImageView for the translation
     * cases, and arg1 carries a position or a scroll flag.
     */
    public static class ChatHandler extends WDWeakReferenceHandler {
        public static final int UPDATE_LIST = 1;
        public static final int UPDATE_APPEND = 10;
        public static final int CHAT_IMAGE_LOAD_COMPLETED = 200;
        public static final int CHAT_TRANS_START = 300;
        public static final int CHAT_TRANS_SUCCESS = 301;
        public static final int CHAT_TRANS_ERROR = 302;
        public static final int CHAT_TRANS_NETWORK_ERROR = 303;

        public ChatHandler(SerChatpalTutorActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(Object reference, android.os.Message msg) {
            // The object given to the constructor comes back here and is cast to the activity
            // before dispatching.
            handleActivityMessage((SerChatpalTutorActivity) reference, msg);
        }

        /**
         * Applies the requested change on the handler's thread. UPDATE_LIST always scrolls, while
         * UPDATE_APPEND scrolls only when arg1 is 1.
         */
        protected void handleActivityMessage(SerChatpalTutorActivity reference, android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_LIST: {
                    reference.chatAdapter.refresh();
                    reference.scrollToLast();
                    break;
                }
                case UPDATE_APPEND: {
                    reference.chatAdapter.refresh();
                    if (msg.arg1 == 1)
                        reference.scrollToLast();
                    break;
                }
                case CHAT_IMAGE_LOAD_COMPLETED: {
                    reference.scrollToLast();
                    break;
                }
                case CHAT_TRANS_START: {
                    if (reference.chatAdapter != null) {
                        ((ImageView)msg.obj).setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case CHAT_TRANS_SUCCESS: {
                    if (reference.chatAdapter != null) {
                        ImageView imageView = (ImageView)msg.obj;
                        // The chat id defaults to 0 when the bundle lacks it.
                        reference.updateTranslation(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                        imageView.setVisibility(View.GONE);
                    }
                    break;
                }
                case CHAT_TRANS_ERROR: {
                    if (reference.chatAdapter != null) {
                        ImageView imageView = (ImageView)msg.obj;
                        imageView.setVisibility(View.GONE);
                    }
                    break;
                }
                case CHAT_TRANS_NETWORK_ERROR: {
                    if (reference.chatAdapter != null) {
                        ImageView imageView = (ImageView)msg.obj;
                        imageView.setVisibility(View.GONE);
                        reference.showToastByID(R.string.wd_network_not_tip);
                    }
                    break;
                }
            }
        }
    }

    /**
     * When scrolling stops and the child looked up by the first visible position has its top at 0,
     * a top scroll starts on the pull-down container.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                View topView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                if (topView != null && topView.getTop() == 0) {
                    mChatPullDownView.startTopScroll();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Every scroll event sets the top-refresh flag back to false.
            if (mChatPullDownView != null) {
                mChatPullDownView.setIsCloseTopAllowRefersh(false);
            }
        }
    };

    /**
     * Pull-down refresh is wired up, but its body loads nothing.
     */
    private WDOnRefreshAdapterDataListener refreshListener = new WDOnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {

        }
    };

    // 当ListView到达底部时的监听器
    private WDOnListViewBottomListener bottomListener = new WDOnListViewBottomListener() {
        // With no adapter the list counts as at the bottom. Otherwise it is at the bottom only
        // when the last visible row is the final adapter row and the last child ends within the
        // list's height.
        @Override
        public boolean getIsListViewToBottom() {
            if (chatAdapter == null) {
                return true;
            } else {
                if (mLvChat.getChildAt(mLvChat.getChildCount() - 1)
                        .getBottom() > mLvChat.getHeight()
                        || mLvChat.getLastVisiblePosition() != mLvChat
                        .getAdapter().getCount() - 1) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    };

    // 当ListView到达顶部时的监听器
    private WDOnListViewTopListener topListener = new WDOnListViewTopListener() {
        // Reports the top as reached when the child looked up by the first visible position starts
        // at offset 0.
        @Override
        public boolean getIsListViewToTop() {

            View topView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());

            if (topView != null && topView.getTop() == 0) {
                return true;
            }

            return false;
        }

    };

    /**
     * Called by the rich editor through IShowDialog when a certificate error occurs; the dialog
     * strings come from the application context.
     */
    @Override
    public void showDialog(final SslErrorHandler handler) {
        new WDProDialog4YesNo.Builder(this)
                .setMessage(WDApplication.getApp().getString(R.string.wd_ssh_tips))
                .setOkStr(WDApplication.getApp().getString(R.string.wd_confirm_goon))
                .setCancelStr(WDApplication.getApp().getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // A certificate error always stops the page load, whichever button is
                        // tapped.
                        handler.cancel();
                    }

                    @Override
                    public void doCancle() {
                        handler.cancel(); // Android默认的处理方式
                    }
                }).build().show();
    }

    /**
     * Requests section details by id. Offline, it shows the retry text without making a request. A
     * body with code 200 is rendered; other codes, an empty body, an HTTP error or a failure all
     * go to showCourseError, which uses -1 for a failure.
     */
    private void loadCourse(String courseId) {
        if (!WDCommonUtil.checkNetwork()) {
            mPbCourse.setVisibility(View.GONE);
            mTvNetworkCourse.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sectionId", courseId);
        WDMainHttp.getInstance().postSectionDetail(params, new WDBaseCallback<CourseSectionDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseSectionDetailRsp> call, Response<CourseSectionDetailRsp> response) {
                if (response.isSuccessful()) {
                    CourseSectionDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showCourse(rsp.result);
                        } else {
                            showCourseError(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                showCourseError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseSectionDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postSectionDetail onFailure:", t);
                showCourseError(-1, null);
            }
        });
    }

    /**
     * Renders the section and caches it in learnerInfo, so it travels on to the remark screen. A
     * null section leaves the spinner showing.
     */
    private void showCourse(CourseSectionRsp.SectionBean sectionBean) {
        if (isFinishingActivity())
            return;

        if (sectionBean == null) {
            return;
        }

        mPbCourse.setVisibility(View.GONE);
        mTvNetworkCourse.setVisibility(View.GONE);
        mTvResTitle.setText(sectionBean.mediaDetail.name);
        mYh.setHtml(sectionBean.mediaDetail.document);
        learnerInfo.sectionBean = sectionBean;
    }

    /**
     * Shows the retry text and the server message, falling back to a generic failure string when
     * the message is empty.
     */
    private void showCourseError(int code, String codeMsg) {
        if (isFinishingActivity())
            return;

        mPbCourse.setVisibility(View.GONE);
        mTvNetworkCourse.setVisibility(View.VISIBLE);
        showToastByStr(TextUtils.isEmpty(codeMsg) ? getString(R.string.wd_request_fail) : codeMsg);
    }

    // Hands the event to the woven sensor-data aspect
    private void trackSensorsEvent(String eventId) {
        // Any throwable from the tracking aspect is rethrown unchanged through sneakyThrow, so
        // checked exceptions pass through without a throws clause.
        try {
            JoinPoint joinPoint = Factory.makeJP(sensorsDataPoint, this, this, eventId);
            AspectUtils.aspectOf()
                    .onSerChatpalTutorActivity(joinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as it is. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Join-point descriptions built once when the class loads; trackSensorsEvent uses
     * sensorsDataPoint.
     */
    private static final JoinPoint.StaticPart sensorsDataTypePoint;
    private static final JoinPoint.StaticPart sensorsDataPoint;

    static {
        // The factory describes the tracked methods by name, owner, parameter types and parameter
        // names for the static join points.
        Factory factory = new Factory("SerChatpalTutorActivity.java", SerChatpalTutorActivity.class);
        sensorsDataTypePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorDataType", "com.calvolio.andr.server.service.SerChatpalTutorActivity", "java.lang.String:java.lang.String", "click:type", "", "void"), 1645);
        sensorsDataPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.server.service.SerChatpalTutorActivity", "java.lang.String", "click", "", "void"), 1649);
    }
}
