/*
 * Runs the tutor side of a timed scene-practice service session. onCreate reads the learner and
 * order from the launching Intent and starts a countdown, or resumes one from a saved crash
 * record. Text and image messages are appended to messageList as SENDING, stored through
 * saveSentChatMessage and then sent; send callbacks find them again by the messageId kept in their
 * extra JSON and update their state. Incoming extension messages for this order show or hide the
 * scene fragment, advance its turns or end the service. Every ending path stops timers and dialogs
 * through joinVideoChannel and posts a BillingRequest through the presenter, whose success or
 * failure callback finishes the screen or offers a retry; UI work from other threads goes through
 * SecondHandler.
 */
package com.calvolio.andr.server.service.scene;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.OrderCrashInfo;
import com.calvolio.andr.corelib.entity.appself.RenewalInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.request.BillingRequest;
import com.calvolio.andr.corelib.entity.response.WDTranslateResponse;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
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
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.ServerServiceBaseV2Activity;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;
import com.calvolio.andr.server.service.ChatAdapter;
import com.calvolio.andr.server.service.ServiceContract;
import com.calvolio.andr.server.service.ServicePresenterImpl;
import com.calvolio.rongcloud.WDMyAgoraMessage;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDMyServiceExtensionMessage;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;
import com.calvolio.rongcloud.entity.WDRCServiceSceneInfo;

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
import retrofit2.Response;

/**
 * Most call state (orderId, duration, sectionIds, callTimer, exceptionTimer, streamReady, the
 * dialogs) lives in ServerServiceBaseV2Activity. This class fills that state from the Intent and
 * reacts to its hooks (ticks, timeouts, renewals, confirmations). It also acts as the chat
 * adapter's listener, the image-path callback and the presenter's view, so the presenter and
 * adapter call back into this instance.
 */
public class SerSceneTutorActivity extends ServerServiceBaseV2Activity implements WDBaseActivity.IGetImagePathListener,
        WDSoftKeyBroadManager.SoftKeyboardStateListener, ChatAdapter.ChatAdapterListener, ServiceContract.ServiceView {

    // join point of setSensorData, handed to the sensor-data aspect
    private static final JoinPoint.StaticPart SET_SENSOR_DATA_PART = makeSensorDataPart();

    private static final String TAG = SerSceneTutorActivity.class.getSimpleName();

    /**
     * Wraps the chat list and asks topListener and bottomListener whether the list is at either
     * end before it pulls.
     */
    @BindView(R.id.mm_lv_service)
    WDMMPullDownView mChatPullDownView;
    @BindView(R.id.lv_service)
    ListView mLvChat;
    @BindView(R.id.fra_scene)
    FrameLayout mFraScene;
    @BindView(R.id.rl_chat_tool)
    LinearLayout mLlChatTool;
    @BindView(R.id.tv_toolbar_extip)
    TextView mTvExHint;
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.tv_down_extime)
    TextView mTvExDown;
    @BindView(R.id.img_level)
    ImageView mImgLevel;
    @BindView(R.id.civ_other)
    WDCircleImageView mCivAvatar;
    @BindView(R.id.tv_team_name)
    TextView mTvName;
    @BindView(R.id.tv_team_follow)
    TextView mTvFollow;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.tv_task_tips)
    TextView mTvSecondTips;
    @BindView(R.id.img_language)
    ImageView mImgNative;
    @BindView(R.id.img_language2)
    ImageView mImgSecond;
    @BindView(R.id.tv_summary)
    TextView mTvTime;
    @BindView(R.id.rl_all)
    RelativeLayout mRelaAll;
    /**
     * The text box for outgoing chat text; onClick reads it and clears it after a send attempt.
     */
    @BindView(R.id.rl_chat_other)
    EditText mEdtChatMsg;
    @BindView(R.id.img_msg_send)
    ImageView mImgSend;

    /**
     * Created in initChatList on mRelaAll; this activity is removed as its listener in onDestroy.
     */
    private WDSoftKeyBroadManager softKeyBroadManager;

    private ChatAdapter chatAdapter;

    /**
     * The same list instance is handed to ChatAdapter, so every add or set here must be followed
     * by a refresh through the handler. onDestroy sets it to null, which is why posted tasks check
     * it before touching it.
     */
    private List<io.rong.imlib.model.Message> messageList = new ArrayList<>();

    /**
     * Holds the typed text only while one send is in progress; the finally block in onClick resets
     * it to null.
     */
    private String inputText;

    /**
     * Read from the Intent in initOrderInfo and stored as JSON in preferences. onServiceEnd
     * records the reward and real duration on it, and onFollowChanged flips canFollow on it.
     */
    private WDLearnerInfo learnerInfo;
    private String courseResId;

    private View headerView;

    /**
     * Created in initOrderInfo with this activity as both context and view; billing, follow and
     * chat-record requests all go through it.
     */
    private ServiceContract.ServicePresenter presenter;

    /**
     * Filled from WDMeasureUtils only when it returns at least two values; otherwise both sizes
     * stay 0.
     */
    private int screenWidth;
    private int screenHeight;
    private int[] screenSize;

    /**
     * Describes setSensorData to the AspectJ runtime: a void method taking one String parameter
     * named click, declared on this class.
     */
    private static JoinPoint.StaticPart makeSensorDataPart() {
        Factory factory = new Factory("SerSceneTutorActivity.java", SerSceneTutorActivity.class);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.server.service.scene.SerSceneTutorActivity",
                        "java.lang.String", "click", "", "void"), 1696);
    }

    /**
     * Casts the argument to ServicePresenter, so any other type throws ClassCastException. The
     * presenter field itself is assigned in initOrderInfo.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ServiceContract.ServicePresenter) presenter);
    }

    /**
     * setContentView must come before ButterKnife.bind, because binding looks the ids up in the
     * inflated layout. initChatList runs before initOrderInfo so the list header is in place
     * before the adapter is set, and so softKeyBroadManager exists for onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.server_activity_ser_tutor_scene);

        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        initChatList();
        initOrderInfo();
    }

    /**
     * Teardown errors are swallowed so the later steps still run: emptying and nulling
     * messageList, dropping the image listener, and stopping timers and dialogs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            softKeyBroadManager.removeSoftKeyboardStateListener(this);
            hideInputForce(this);
            if (chatAdapter != null) {
                chatAdapter.release();
            }
        } catch (Exception e) {
        }
        // Nulling the list makes image sends and scrolls that were posted earlier skip their work,
        // because they check messageList for null.
        if (messageList != null) {
            messageList.clear();
            messageList = null;
        }

        // Clears the shared image-path listener only if it still points at this activity, so a
        // listener registered by another screen is kept.
        if (getIGetImagePathListener() == this) {
            setIGetImagePathListener(null);
        }

        joinVideoChannel();
    }

    /**
     * Cancels both countdown timers and sets them to null. Nulling matters: showEndDialog,
     * endCall, onCallTimeout and onCallTick branch on whether these fields are null. It also
     * dismisses both confirmation dialogs if they exist.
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
        if (yesNoDialog != null) {
            yesNoDialog.dismiss();
        }
        if (yesDialog != null) {
            yesDialog.dismiss();
        }
    }

    /**
     * Each action first passes WDCommonUtil.isNotFastDoubleClick, so a second tap that comes too
     * fast is ignored.
     */
    @OnClick({R.id.img_close, R.id.img_recall, R.id.tv_toolbar_recall, R.id.img_msg_photo, R.id.img_msg_send, R.id.fra_scene})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                showEndDialog();
                break;

            case R.id.tv_toolbar_recall:
            case R.id.img_recall:
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                showCallAgainDialog();
                break;

            case R.id.img_msg_photo:
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // Opens the album with a limit of nine images; the chosen files come back through
                // the list form of getImagePathListener.
                choosePhoto(9);
                break;
            // Blank or whitespace-only text, a missing IM client, or more than 500 characters
            // after trimming all return before the try block, so the typed text stays in the box.
            // For example, a 600-character paste shows the limit toast and can still be edited.
            case R.id.img_msg_send:
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                inputText = mEdtChatMsg.getText().toString();
                if (TextUtils.isEmpty(inputText) || inputText.trim().length() == 0) {
                    return;
                } else {
                    if (WDRCContext.getInstance().getRongClient() == null) {
                        return;
                    }

                    if (inputText.trim().length() > 500) {
                        showToastByStr(getString(R.string.wd_toast_max_text_length, String.valueOf(500)));
                        return;
                    }
                    // The untrimmed text is sent, so "  hi  " goes out with its spaces. The
                    // finally block clears the box whether sending succeeds or throws.
                    try {
                        sendTextMessage(inputText, "WD_SERVICECHATMSG_TEXT");
                    } catch (Exception e) {

                    } finally {
                        inputText = null;
                        mEdtChatMsg.setText(null);
                    }
                }
                break;
            // Taps on the scene frame are consumed with no action.
            case R.id.fra_scene:
                break;
        }
    }

    /**
     * Picks the stronger quit warning while an exception countdown is running, which is while
     * exceptionTimer is non-null.
     */
    private void showEndDialog() {
        if (exceptionTimer != null) {
            showConfirmDialog(getString(R.string.server_end_sure_tips_ex));
        } else {
            showConfirmDialog(getString(R.string.server_end_sure_tips));
        }
    }


    //===================================================call start==================================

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
     * Quits after confirmation in a fixed order: log the click, leave the channel, stop timers and
     * dialogs, release call resources, then bill with isClick true and isOtherEx false.
     */
    @Override
    protected void onDialogConfirmed() {
        super.onDialogConfirmed();
        setSensorData("PTServiceClickQuitConfirm");

        AgoraCallClient.quiteChannel();
        joinVideoChannel();
        releaseCallResources();

        // When streamReady has not been set by a PO_SERVICE_END message, the unsent chat is
        // gathered on a worker thread and submitted as the service record.
        if (!streamReady) {
            WDApplication.post2WorkRunnable(() -> prepareServiceRecord());
        }
        submitBilling(true, false);
    }

    /**
     * Builds the unsent-chat JSON on the worker thread, then hops back to the UI thread to submit
     * it. If building fails, the error is only logged and no record is sent.
     */
    private void prepareServiceRecord() {
        try {
            String serviceRecord = buildUnsentChatJson(targetUserId, orderId);
            WDApplication.post2UIRunnable(() -> saveServiceRecord(serviceRecord));
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    private void saveServiceRecord(String unsentChatJson) {
        presenter.submitChatRecord(orderId, unsentChatJson);
    }

    @Override
    protected void resetCallState() {
        super.resetCallState();
        mLlEx.setVisibility(View.GONE);
    }

    /**
     * Only SERVICE_RENEWAL_REPORT_V2 reports for this order count. For example, with duration 600
     * and a 300-second renewal, duration becomes 900, the running timer's total is reset to 900,
     * and sectionIds gains 300, so billing sends sections "600,300".
     */
    @Override
    protected void onRenewalReport(String type, String orderId, RenewalInfo renewalInfo) {
        super.onRenewalReport(type, orderId, renewalInfo);

        if (MatchConstants.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT_V2.name().equalsIgnoreCase(type) && TextUtils.equals(this.orderId, orderId)) {
            duration += renewalInfo.renewalSec;
            if (callTimer != null) {
                callTimer.resetTotalSecond(duration);
            }
            sectionIds.add(renewalInfo.renewalSec);
        }
    }

    /**
     * Shows the exception bar. The hint text is chosen by priority: no network first, then a
     * connection retry, else "please wait". The raw callState number is written into the countdown
     * text.
     */
    @Override
    protected void setCallState(int callState) {
        super.setCallState(callState);

        mLlEx.setVisibility(View.VISIBLE);

        if (netDisconnected) {
            mTvExHint.setText(getString(R.string.wd_network_not_tip));
        } else if (connectRetry) {
            mTvExHint.setText(getString(R.string.server_connection_error));
        } else {
            mTvExHint.setText(getString(R.string.server_notnetwork_please_wait));
        }
        mTvExDown.setText("" + callState);
    }

    /**
     * With an exception countdown running, the call is torn down like a quit, the unsent chat may
     * be recorded, and billing is sent with isOtherEx true. Without one, the session cache is
     * cleared and the screen closes with no billing.
     */
    @Override
    protected void endCall() {
        super.endCall();

        if (exceptionTimer != null) {
            joinVideoChannel();

            if (!streamReady) {
                WDApplication.post2WorkRunnable(() -> prepareTimeoutRecord());
            }

            if (networkState == 1) {

            } else {

            }

            submitBilling(false, true);
        } else {
            WDL.e(TAG, "C_B timeCountExOnFinish mTimeCountEx == null");

            clearCacheAndFinish();
        }
    }

    /**
     * Same worker-then-UI hop as prepareServiceRecord, used on the exception-timeout path.
     */
    private void prepareTimeoutRecord() {
        try {
            String timeoutJson = buildUnsentChatJson(targetUserId, orderId);
            WDApplication.post2UIRunnable(() -> saveTimeoutRecord(timeoutJson));
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    private void saveTimeoutRecord(String content) {
        presenter.submitChatRecord(orderId, content);
    }

    /**
     * Shows the remaining seconds as formatted by WDDateFormatUtils.showTimeCount. The exception
     * bar is hidden on every tick while no exception countdown is running.
     */
    @Override
    protected void onCallTick(int remainSeconds) {
        super.onCallTick(remainSeconds);

        String formatCountTime = WDDateFormatUtils.showTimeCount(remainSeconds);
        mTvTime.setText(formatCountTime);

        if (exceptionTimer == null) {
            mLlEx.setVisibility(View.GONE);
        }
    }

    /**
     * callTimer is tested before joinVideoChannel nulls it, so billing with both flags false is
     * sent at most once per timer. Without a timer the cache is cleared and the screen finishes.
     */
    @Override
    protected void onCallTimeout() {
        super.onCallTimeout();
        if (callTimer != null) {
            joinVideoChannel();
            submitBilling(false, false);
        } else {
            WDL.e(TAG, "C_B timeCountOnFinish mTimeCount == null");

            clearCacheAndFinish();
        }
    }

    /**
     * Translate is offered only for received messages that have no translation yet; item 0 is
     * always Copy and item 1 is Translate. A message already translated, or sent by the tutor,
     * gets a one-item menu.
     */
    @Override
    public void showMessageMenu(final int adapterPosition, final int dbId, final String copyText, final String trans, final boolean isMeSend, final ImageView imgTrans) {
        String[] items;
        if (TextUtils.isEmpty(trans) && !isMeSend) {
            items = new String[2];
            items[0] = getString(R.string.wd_copy);
            items[1] = getString(R.string.wd_translate);
        } else {
            items = new String[1];
            items[0] = getString(R.string.wd_copy);
        }

        final Dialog dialog = new AlertDialog.Builder(this).setItems(items, (dialog1, which) -> {
            if (which == 0) {
                copyText(copyText);
            }

            // The network is checked before the loading icon is shown. Without a connection,
            // WHAT_UI_TRANS_NONET hides the icon and shows a toast instead of starting a request.
            if (TextUtils.isEmpty(trans) && !isMeSend && 1 == which) {
                if (!WDCommonUtil.checkNetwork()) {
                    handler.obtainMessage(WHAT_UI_TRANS_NONET, imgTrans).sendToTarget();
                    return;
                }
                handler.obtainMessage(WHAT_UI_TRANS_START, imgTrans).sendToTarget();
                translateText(imgTrans, adapterPosition, dbId, copyText);
            }

            dialog1.dismiss();
        }).create();

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPreviewImage(String url) {
        previewImages(url);
    }

    @Override
    public void onMessageResend(io.rong.imlib.model.Message message, int index) {
        confirmResend(message, index);
    }

    /**
     * The upload key is the current milliseconds, "_", then the device id; the CDN base URL plus
     * that key becomes the message content. A single image uses index 0 for its temporary file
     * name.
     */
    @Override
    public void getImagePathListener(String imagePath) {
        String imageKey = String.valueOf(System.currentTimeMillis()) + "_" + WDCommonUtil.getPhoneDeviceId();
        String imageUrl = "https://images.cdn.example/" + imageKey;
        sendImageMessage(imagePath, imageUrl, imageKey, 0);
    }

    /**
     * Runs on a worker thread. Each image sleeps 400 ms before it is posted to the UI thread, so
     * the millisecond part of each key differs and sends are spaced out. The index i is also
     * appended to the key and handed on to name temporary files.
     */
    @Override
    public void getImagePathListener(final List<String> listAlbumFiles) {

        WDApplication.post2WorkRunnable(new Runnable() {

            @Override
            public void run() {
                try {
                    if (listAlbumFiles != null && listAlbumFiles.size() > 0) {
                        for (int i = 0; i < listAlbumFiles.size(); i++) {
                            String imageKey = String.valueOf(System.currentTimeMillis()) + "_" + WDCommonUtil.getPhoneDeviceId() + i;
                            final String imageUrl = "https://images.cdn.example/" + imageKey;

                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            final int index = i;
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the send if the activity was destroyed meanwhile,
                                    // since onDestroy sets messageList to null.
                                    if (messageList != null) {
                                        sendImageMessage(listAlbumFiles.get(index), imageUrl, imageKey, index);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onCallAgainConfirmed() {
        super.onCallAgainConfirmed();
        setSensorData("PTServiceClickRecallConfirm");
    }

//===================================================call end==================================

    private void clearCacheAndFinish() {
        WDPreferenceUtils.setPrefString("wd_service_time_to_again", "");
        WDPreferenceUtils.setPrefString("wd_service_other_info", "");

        appManager.finishActivity(WDImagePagerActivity.class);

        finish();
    }

    /**
     * The header is added before initOrderInfo sets the adapter, as older ListView versions
     * require. Normal transcript mode keeps the list pinned to new rows only while it is already
     * at the bottom.
     */
    private void initChatList() {
        softKeyBroadManager = new WDSoftKeyBroadManager(mRelaAll);
        softKeyBroadManager.addSoftKeyboardStateListener(this);

        headerView = getLayoutInflater().inflate(R.layout.wd_chat_list_header, null);

        mLvChat.addHeaderView(headerView);
        mLvChat.setOnScrollListener(scrollListener);
        mLvChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mLvChat.setKeepScreenOn(true);
        // Posted so the jump to the last row happens after the first layout pass.
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mLvChat.getCount());
            }
        });
        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        mChatPullDownView.setOnRefreshAdapterDataListener(refreshListener);
        mChatPullDownView.setOnListViewTopListener(topListener);
        mChatPullDownView.setOnListViewBottomListener(bottomListener);
    }

    /**
     * When scrolling stops and the child looked up at the first visible position has its top at 0,
     * the pull-down view starts its top scroll. Any scroll movement switches off refresh when
     * closing the top.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                View firstVisibleItem = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                if (null != firstVisibleItem && firstVisibleItem.getTop() == 0) {
                    mChatPullDownView.startTopScroll();
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            if (mChatPullDownView != null) {
                mChatPullDownView.setIsCloseTopAllowRefersh(false);
            }
        }
    };

    private WDOnRefreshAdapterDataListener refreshListener = new WDOnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {
        }
    };

    /**
     * Returns true when there is no adapter yet. Otherwise the list counts as at the bottom only
     * if the last child fits inside the list height and the last visible position is the final
     * adapter item. The adapter count includes the header: 10 messages make 11 items, so the
     * bottom is position 10.
     */
    private WDOnListViewBottomListener bottomListener = new WDOnListViewBottomListener() {
        @Override
        public boolean getIsListViewToBottom() {
            if (chatAdapter == null) {
                return true;
            } else if (mLvChat.getChildAt(mLvChat.getChildCount() - 1).getBottom() > mLvChat.getHeight()
                    || mLvChat.getLastVisiblePosition() != (mLvChat.getAdapter().getCount() - 1)) {
                return false;
            } else {
                return true;
            }
        }
    };

    /**
     * At the top when a child is found at the first visible position and its top edge is exactly
     * 0.
     */
    private WDOnListViewTopListener topListener = new WDOnListViewTopListener() {
        @Override
        public boolean getIsListViewToTop() {
            View listTopView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            return null != listTopView && listTopView.getTop() == 0;
        }
    };

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    /**
     * Reads the Intent, fills base-class call fields, styles the learner card, then either resumes
     * from the crash record or starts a fresh timer. Finally it hides the scene frame and attaches
     * the adapter over messageList.
     */
    private void initOrderInfo() {
        screenSize = WDMeasureUtils.measureScreen(this);
        if (screenSize != null && screenSize.length > 1) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }
        presenter = new ServicePresenterImpl(this, this);

        setIGetImagePathListener(this);

        // The "extra_order_type" value becomes channelName, which is later sent as the order type
        // in every BillingRequest.
        channelName = getIntent().getStringExtra("extra_order_type");

        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        ServeOrderContextDetailResponse.OrderContextDetail orderDetailInfo = (ServeOrderContextDetailResponse.OrderContextDetail) getIntent().getSerializableExtra("extra_orderdetail_info");

        // All order fields depend on learnerInfo. When it is missing, orderId, the target user and
        // duration keep their base-class values and the card is left unfilled.
        if (learnerInfo != null) {
            orderId = learnerInfo.targetId;
            targetUserId = learnerInfo.userId;
            targetUserName = learnerInfo.userNickName;
            targetUserAvatar = learnerInfo.userAvatar;
            serviceCode = learnerInfo.buType;
            userType = MatchConstants.OrderUserType.Tutor.getValue();
            courseResId = learnerInfo.courseResId;
            // The starting duration also seeds pendingTime and becomes the first entry in
            // sectionIds, so billing sections always start with the booked length.
            duration = learnerInfo.duration;
            pendingTime = duration;
            sectionIds.add(duration);

            mTvName.setText(targetUserName);
            WDCommonUtil.getUPic(this, targetUserAvatar, mCivAvatar);
            mTvFollow.setVisibility(View.VISIBLE);
            // canFollow true means the button offers "follow" with the main style; false shows
            // "followed" in gray. onFollowChanged repeats the same styling after a server reply.
            if (learnerInfo.canFollow) {
                mTvFollow.setText(getString(R.string.wd_follow_act));
                mTvFollow.setBackgroundResource(R.drawable.wd_shape_main_20r);
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                mTvFollow.setText(getString(R.string.wd_followed_act));
                mTvFollow.setBackgroundResource(R.drawable.wd_shape_gray_20r);
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
            }
            // Sends "add" or "remove" depending on the current canFollow; the button only changes
            // once onFollowChanged reports back.
            mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (learnerInfo.canFollow) {
                        presenter.follow(targetUserId, "add");
                    } else {
                        presenter.follow(targetUserId, "remove");
                    }
                }
            });

            // The sex icon stays hidden unless the code is "Male" or "Female", compared without
            // regard to case.
            mImgSex.setVisibility(View.GONE);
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

            // A language flag is set only when the config maps the language to a positive resource
            // id; otherwise the layout's default image stays.
            if (learnerInfo.nativeLanguage != null) {
                int lngResId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                if (lngResId > 0) {
                    mImgNative.setImageResource(lngResId);
                }
            }

            mTvSecondTips.setText(getString(R.string.wd_lng_learn));

            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int lngResId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (lngResId > 0) {
                    mImgSecond.setImageResource(lngResId);
                }
            }
        }
        // Saved even when learnerInfo is null, in which case Gson writes the JSON literal null.
        WDPreferenceUtils.setPrefString("wd_service_other_info", new Gson().toJson(learnerInfo));

        // Order details in the Intent mean a resumed session. The saved crash record supplies the
        // service time and replaces sectionIds with its comma-separated list. A non-numeric
        // section throws and is caught by the outer catch.
        if (orderDetailInfo != null) {
            try {
                String timeToAgainCall = WDPreferenceUtils.getPrefString("wd_service_time_to_again", "");
                if (!TextUtils.isEmpty(timeToAgainCall)) {
                    OrderCrashInfo orderCrashInfo = new Gson().fromJson(timeToAgainCall, OrderCrashInfo.class);
                    if (orderCrashInfo != null) {
                        duration = orderCrashInfo.getServiceTime();
                        String sections = orderCrashInfo.getSections();
                        if (!TextUtils.isEmpty(sections)) {
                            if (sectionIds != null) {
                                sectionIds.clear();
                            }
                            String[] arrSec = sections.split(",");
                            if (arrSec != null && arrSec.length > 0) {
                                for (int i = 0; i < arrSec.length; i++) {
                                    sectionIds.add(Integer.valueOf(arrSec[i]));
                                }
                            }
                        }

                        // Remaining seconds equal the saved service duration minus the time
                        // elapsed since the record was saved. For example, a duration of 1200 s
                        // saved 300,000 ms ago gives (1,200,000 - 300,000) / 1000 = 900.
                        String heatTime = String.valueOf((orderCrashInfo.getServiceDuration() * 1000L - (System.currentTimeMillis() - orderCrashInfo.getCurrentTimeMillis())) / 1000L);
                        showToastByStrForTest(heatTime);

                        // The timer gets duration minus that remainder. With duration 1500 and
                        // heatTime 900, resetLeftSecond receives 600 before the total countdown
                        // starts.
                        callTimer = new CallCountdownTimer(duration);
                        callTimer.resetLeftSecond(duration - Integer.valueOf(heatTime));
                        callTimer.startTotal();

                        // Tells the learner's side to rejoin, then reconnects 2000 ms later on the
                        // UI thread. The resumed toast is shown even if parsing the record failed.
                        sendServiceExtensionMessage(targetUserId, "", orderId, "PO_SERVICE_REJOIN");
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
            // A fresh session starts the timer with 0 passed to resetLeftSecond.
            callTimer = new CallCountdownTimer(duration);
            callTimer.resetLeftSecond(0);
            callTimer.startTotal();
        }

        // The scene frame stays hidden until a PO_SERVICE_TRAING_START or
        // PO_SERVICE_TRAING_ADVANCED message arrives.
        mFraScene.setVisibility(View.GONE);

        // The adapter shares messageList, so later adds and sets here show up after a handler
        // refresh.
        chatAdapter = new ChatAdapter(this, targetUserId, targetUserAvatar, messageList, true);
        chatAdapter.setChatAdapterListener(this);
        mLvChat.setAdapter(chatAdapter);
    }

    /**
     * Opens the album screen with the selection limit in "extra_max_image_num", under
     * CHOOSE_MULTIPLE_PHOTO_CODE.
     */
    @Override
    protected void choosePhoto(int maxNum) {
        Intent intentImage = new Intent(this, WDAlbumActivity.class);
        intentImage.putExtra("extra_max_image_num", maxNum);
        startActivityForResult(intentImage, CHOOSE_MULTIPLE_PHOTO_CODE);
    }

    /**
     * Created with the activity, so worker threads and network callbacks can post UI work to it
     * from the start.
     */
    public final SecondHandler handler = new SecondHandler(this);

    /**
     * Holds the activity through WDWeakReferenceHandler, so queued messages do not keep it alive.
     * Codes 1 and 10 are plain literals; the translation and operation codes are the constants
     * declared below it.
     */
    public static class SecondHandler extends WDWeakReferenceHandler<SerSceneTutorActivity> {

        public SecondHandler(SerSceneTutorActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(SerSceneTutorActivity reference, android.os.Message msg) {
            switch (msg.what) {
                // Sent after a local append or a status change: refresh the rows, then jump to the
                // newest.
                case 1:
                    reference.chatAdapter.refresh();
                    reference.scrollToLatest();
                    break;

                // Sent by appendMessage: always refresh, but only scroll when arg1 is 1, meaning
                // the reader was already near the bottom.
                case 10:
                    reference.chatAdapter.refresh();
                    if (msg.arg1 == 1) {
                        reference.scrollToLatest();
                    }
                    break;

                case WHAT_UI_OPERATION_REQUEST_SUCCESS:
                    reference.scrollToLatest();
                    break;

                // The translation cases carry the row's loading ImageView in msg.obj, which is
                // shown on start and hidden on any outcome.
                case WHAT_UI_TRANS_START:
                    if (reference.chatAdapter != null) {
                        ImageView imageView = (ImageView) msg.obj;
                        imageView.setVisibility(View.VISIBLE);
                    }
                    break;

                // arg1 is the adapter position, and the bundle carries the local chat id under
                // "chatid" and the text under "result".
                case WHAT_UI_TRANS_SUCCESS:
                    if (reference.chatAdapter != null) {
                        ImageView imageView = (ImageView) msg.obj;
                        int position = msg.arg1;
                        int dbId = msg.getData().getInt("chatid", 0);
                        String result = msg.getData().getString("result");

                        reference.applyTranslation(position, dbId, result);

                        imageView.setVisibility(View.GONE);
                    }
                    break;

                case WHAT_UI_TRANS_NONET:
                    if (reference.chatAdapter != null) {
                        ImageView imageView = (ImageView) msg.obj;
                        imageView.setVisibility(View.GONE);
                        reference.showToastByID(R.string.wd_network_not_tip);
                    }
                    break;

                case WHAT_UI_TRANS_FAILED:
                    if (reference.chatAdapter != null) {
                        ImageView imageView = (ImageView) msg.obj;
                        imageView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Translation progress uses 300 to 303 and a finished request uses 200, which keeps them apart
     * from the literal codes 1 and 10.
     */
    private static final int WHAT_UI_TRANS_START = 300;
    private static final int WHAT_UI_TRANS_SUCCESS = 301;
    private static final int WHAT_UI_TRANS_FAILED = 302;
    private static final int WHAT_UI_TRANS_NONET = 303;
    private static final int WHAT_UI_OPERATION_REQUEST_SUCCESS = 200;


    /**
     * The count is captured before posting, so the scroll targets the list size at call time. With
     * the header at position 0, five messages sit at positions 1 to 5, and setSelection(5) shows
     * the last one.
     */
    private void scrollToLatest() {
        if (messageList != null) {
            final int count = messageList.size();
            if (mLvChat != null) {
                mLvChat.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvChat.setSelection(count);
                    }
                });
            }
        }
    }

    /**
     * Runs when the learner's side sends PO_SERVICE_END. It tears the call down like a quit, but
     * bills with both flags false.
     */
    private void handleServiceEnded() {
        showToastByID(R.string.service_left_the_call);

        AgoraCallClient.quiteChannel();
        joinVideoChannel();
        releaseCallResources();

        submitBilling(false, false);
    }

    /**
     * Billed seconds are duration minus serviceDuration, and the exception duration is
     * exceptionTimeOut minus callState. sectionIds are joined with commas and the trailing comma
     * is removed, so [600, 300] becomes "600,300". An empty list leaves sections unset, and
     * nothing is sent while presenter is null.
     */
    private void submitBilling(boolean isClick, boolean isOtherEx) {
        BillingRequest billingRequest = new BillingRequest();
        billingRequest.setServiceDuration(duration - serviceDuration);
        billingRequest.setOrderId(orderId);
        billingRequest.setUserId(WDApplication.getInstance().getLoginUserId());
        billingRequest.setReason(networkState);
        billingRequest.setExDuration(exceptionTimeOut - callState);
        billingRequest.setOccurredTime(timeOffsetSec);
        billingRequest.setOrderType(channelName);
        if (sectionIds != null && sectionIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < sectionIds.size(); i++) {
                sb.append(String.valueOf(sectionIds.get(i)) + "");
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            billingRequest.setSections(sb.toString());
        }
        billingRequest.setClick(isClick);
        billingRequest.setOtherEx(isOtherEx);

        if (presenter != null) {
            presenter.requestBilling(billingRequest);
        }
    }

    // 复制
    private void copyText(String value) {
        // Places the text on the clipboard as plain text under the label "simple text", then
        // confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("simple text", value));
        showToastByID(R.string.wd_copy_ed);
    }

    // 翻译
    private void translateText(final ImageView im, final int adapterPosition, final int dbId, String text) {
        // The request asks for the text in the logged-in user's native language.
        Map<String, String> m = new HashMap<>();

        m.put("query", text);
        m.put("to", WDApplication.getInstance().getUserInfo().getNativeLng());

        // Only an HTTP success with body code 200 and at least one segment counts. The segments'
        // dst values are joined by newlines, so "A" and "B" give "A\nB". Every other reply, and
        // any transport failure, posts WHAT_UI_TRANS_FAILED; an exception inside onResponse is
        // only printed.
        WDMainHttp.getInstance().postTranslator(m, new retrofit2.Callback<WDTranslateResponse>() {
            @Override
            public void onResponse(Call<WDTranslateResponse> call, Response<WDTranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        WDTranslateResponse responseInfo = response.body();
                        if (responseInfo != null && responseInfo.code == 200) {
                            if (responseInfo.result != null) {
                                List<WDTranslateResponse.TransInfo> data = responseInfo.result.trans_result;
                                if (data != null && data.size() > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < data.size(); i++) {
                                        sb.append(data.get(i).dst);
                                        sb.append("\n");
                                    }
                                    sb.deleteCharAt(sb.length() - 1);
                                    android.os.Message msg = handler.obtainMessage(WHAT_UI_TRANS_SUCCESS, im);
                                    msg.arg1 = adapterPosition;

                                    Bundle b = new Bundle();
                                    b.putInt("chatid", dbId);
                                    b.putString("result", sb.toString());

                                    msg.setData(b);
                                    msg.sendToTarget();
                                    return;
                                }
                            }
                        }
                    }

                    handler.obtainMessage(WHAT_UI_TRANS_FAILED, im).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<WDTranslateResponse> call, Throwable t) {
                WDL.e(TAG, "getBaiduTrans onFailure: ", t);
                handler.obtainMessage(WHAT_UI_TRANS_FAILED, im).sendToTarget();
            }
        });
    }

    /**
     * The adapter position is used directly as an index into messageList, and negative positions
     * are ignored. The translation is written into the message's extra JSON, which is what makes
     * showMessageMenu drop the Translate item next time. A message without extra is left
     * unchanged, but the adapter is still notified.
     */
    private void applyTranslation(int adapterPosition, int id, String result) {
        if (messageList == null || messageList.size() == 0) {
            return;
        }

        if (adapterPosition >= 0) {
            io.rong.imlib.model.Message message = messageList.get(adapterPosition);
            if (message != null && message.getContent() instanceof WDMyServiceChatMessage) {
                WDMyServiceChatMessage myMessage = (WDMyServiceChatMessage) message.getContent();
                if (!TextUtils.isEmpty(myMessage.getExtra())) {
                    WDMsgExtraInfo chat_info = new Gson().fromJson(myMessage.getExtra(), WDMsgExtraInfo.class);
                    chat_info.setTrans(result);
                    myMessage.setExtra(new Gson().toJson(chat_info));
                }

                message.setContent(myMessage);
                messageList.set(adapterPosition, message);
                chatAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Gathers the content URL of every image message in list order and finds the clicked URL's
     * index among images only. For example, with text, image A, text, image B, clicking B gives
     * index 1 and the list "A;B". If the same URL appears twice, the later index wins. An unknown
     * URL opens nothing.
     */
    private void previewImages(String detail) {
        if (TextUtils.isEmpty(detail)) return;
        if (messageList != null && messageList.size() > 0) {
            StringBuilder sb = new StringBuilder();

            int sourceIndex = -1;
            int realIndex = -1;

            for (int i = 0; i < messageList.size(); i++) {
                io.rong.imlib.model.Message message = messageList.get(i);
                MessageContent content = message.getContent();
                if (content instanceof WDMyServiceChatMessage) {
                    WDMyServiceChatMessage myMessage = (WDMyServiceChatMessage) content;
                    if (TextUtils.equals("WD_SERVICECHATMSG_IMAGE", myMessage.getType())) {
                        sourceIndex++;
                        if (detail.equals(myMessage.getContent())) {
                            realIndex = sourceIndex;
                        }
                        sb.append(myMessage.getContent());
                        sb.append(";");
                    }
                }
            }

            if (realIndex < 0) {
                return;
            }
            if (sb.length() > 1) {
                String[] arrList = sb.substring(0, sb.length() - 1).split(";");
                Intent intent = new Intent(SerSceneTutorActivity.this, WDImagePagerActivity.class);
                intent.putExtra("image_urls", arrList);
                intent.putExtra("image_index", realIndex);
                startActivity(intent);
            }
        }
    }

    /**
     * Without network a toast is shown and no dialog opens. Otherwise confirming dismisses the
     * dialog and passes the message and index to resendMessage.
     */
    private void confirmResend(final io.rong.imlib.model.Message message, final int index) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(getString(R.string.wd_chat_is_resend_msg)).setPositiveButton(getString(R.string.wd_confirm_dialog), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resendMessage(message, index);
            }
        }).setNegativeButton(getString(R.string.wd_cancel_dialog), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void resendMessage(final io.rong.imlib.model.Message message, int index) {
    }

    /**
     * The extra starts with only the order id. For text, a local SENDING copy is stored first with
     * state 0 and -100L, and the returned id goes into both the Message and the extra's messageId.
     * That id is what updateSentStatus later matches on.
     */
    private void sendTextMessage(final String text, final String wdType) {
        WDMyServiceChatMessage textMessage = WDMyServiceChatMessage.obtain(text);
        textMessage.setUserInfo(rongUserInfo);
        WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
        extraInfo.setOrderId(orderId);
        textMessage.setExtra(new Gson().toJson(extraInfo));
        textMessage.setType(wdType);

        if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(wdType)) {
            io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
            message.setMessageDirection(io.rong.imlib.model.Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            message.setSenderUserId(loginUserId);
            message.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENDING);

            int id = saveSentChatMessage(message, 0, -100L);
            WDL.i(TAG, "msgid = " + id);
            message.setMessageId(id);

            if (!TextUtils.isEmpty(textMessage.getExtra())) {
                WDMsgExtraInfo chat_info = new Gson().fromJson(textMessage.getExtra(), WDMsgExtraInfo.class);
                chat_info.setMessageId(id);
                textMessage.setExtra(new Gson().toJson(chat_info));
            }
            message.setContent(textMessage);

            // The row appears at once; code 1 refreshes the list and scrolls to it before the
            // network send starts.
            messageList.add(message);
            handler.sendEmptyMessage(1);
        }

        // The same content object, whose extra now carries the local id, is sent, so the callbacks
        // can locate the row. Status is only updated for the text type; other types get no local
        // row here.
        WDRCContext.getInstance()
                .sendRawMessage(Conversation.ConversationType.PRIVATE, targetUserId, false, textMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                if (message != null) {
                    WDL.i(TAG, "message.getMessageId()=" + message.getMessageId());
                    if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(wdType)) {
                        updateSentStatus(message, io.rong.imlib.model.Message.SentStatus.SENT);
                    }
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null && "WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(wdType)) {
                    updateSentStatus(message, io.rong.imlib.model.Message.SentStatus.FAILED);
                }

                if (errorCode != null) {
                    WDL.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }
        });
    }

    /**
     * Used once an image upload has finished. Unlike sendTextMessage it updates status without
     * checking the type, since image rows are always added beforehand.
     */
    private void sendChatMessage(WDMyServiceChatMessage content) {
        WDRCContext.getInstance()
                .sendRawMessage(Conversation.ConversationType.PRIVATE, targetUserId, false,
                        content, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        if (message != null) {
                            updateSentStatus(message, io.rong.imlib.model.Message.SentStatus.SENT);
                        }
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        if (message != null) {
                            updateSentStatus(message, io.rong.imlib.model.Message.SentStatus.FAILED);
                        }

                        if (errorCode != null) {
                            WDL.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                        }
                    }
                });
    }

    /**
     * Reads the local id from the given content's extra. If there is no extra, the id stays -1 and
     * matches only a row whose extra id is -1. The scan runs from newest to oldest over sent chat
     * rows and stops at the first match.
     */
    private void updateSentStatus(io.rong.imlib.model.Message message, io.rong.imlib.model.Message.SentStatus status) {
        if (messageList == null || messageList.size() == 0) {
            return;
        }

        int messageId = -1;

        if (message.getContent() instanceof WDMyServiceChatMessage) {
            WDMyServiceChatMessage chatContent = (WDMyServiceChatMessage) message.getContent();
            if (!TextUtils.isEmpty(chatContent.getExtra())) {
                WDMsgExtraInfo extraInfo = new Gson().fromJson(chatContent.getExtra(), WDMsgExtraInfo.class);
                if (extraInfo != null) {
                    messageId = extraInfo.getMessageId();
                    WDL.i(TAG, "updateMessageSentStatus messageId=" + messageId);
                }
            }
        }

        for (int i = messageList.size() - 1; i >= 0; i--) {
            io.rong.imlib.model.Message myMessage = messageList.get(i);
            if (myMessage.getContent() instanceof WDMyServiceChatMessage && myMessage.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND) {
                WDMyServiceChatMessage content = (WDMyServiceChatMessage) myMessage.getContent();

                if (!TextUtils.isEmpty(content.getExtra())) {
                    WDMsgExtraInfo extraInfo = new Gson().fromJson(content.getExtra(), WDMsgExtraInfo.class);
                    if (extraInfo != null && extraInfo.getMessageId() == messageId) {

                        // 0 sending, 1 sent, 2 failed
                        int msg_state = 0;
                        if (io.rong.imlib.model.Message.SentStatus.SENT == status) {
                            msg_state = 1;
                        } else if (io.rong.imlib.model.Message.SentStatus.FAILED == status) {
                            msg_state = 2;
                        }

                        // The new state is written back into the row's extra and stored again
                        // under the row's local id, then code 1 refreshes and scrolls.
                        extraInfo.setMsgState(msg_state);
                        content.setExtra(new Gson().toJson(extraInfo));

                        WDL.i(TAG, "updateMessageSentStatus chat_info.getMessageId()=" + myMessage.getMessageId());
                        saveSentChatMessage(myMessage, msg_state, myMessage.getMessageId());

                        myMessage.setContent(content);
                        messageList.set(i, myMessage);
                        handler.sendEmptyMessage(1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The message content is the CDN URL, while the compressed thumbnail path, which may be null,
     * goes into the extra for local display. The row is added as SENDING before the upload begins;
     * the upload sends the original file at imagePath.
     */
    private void sendImageMessage(final String imagePath, final String imageUrl, final String imageKey, final int index) {
        final String destPath = saveCompressedImage(imagePath, index);

        final WDMyServiceChatMessage imageMessage = WDMyServiceChatMessage.obtain(imageUrl);
        imageMessage.setUserInfo(rongUserInfo);
        WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
        extraInfo.setOrderId(orderId);
        extraInfo.setMsgState(0);
        extraInfo.setImageThumbUri(destPath);
        imageMessage.setExtra(new Gson().toJson(extraInfo));
        imageMessage.setType("WD_SERVICECHATMSG_IMAGE");

        final io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
        message.setMessageDirection(io.rong.imlib.model.Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(loginUserId);
        message.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENDING);

        int id = saveSentChatMessage(message, 0, -100L);
        message.setMessageId(id);

        if (!TextUtils.isEmpty(imageMessage.getExtra())) {
            WDMsgExtraInfo chat_info = new Gson().fromJson(imageMessage.getExtra(), WDMsgExtraInfo.class);
            chat_info.setMessageId(id);
            imageMessage.setExtra(new Gson().toJson(chat_info));
        }

        message.setContent(imageMessage);
        messageList.add(message);
        handler.sendEmptyMessage(1);

        uploadImage(imagePath, imageKey, imageMessage);
    }

    /**
     * A missing file returns at once with no status change, so the row stays SENDING. Otherwise an
     * upload token is fetched and the file is stored under imageKey, the same key used in the
     * message URL.
     */
    private void uploadImage(final String filePath, final String imageKey, final WDMyServiceChatMessage imageMessage) {
        final File file = WDFileUtil.getFile(filePath);
        if (file == null || !file.exists()) {
            return;
        }

        WDCdnQiNiuUtil.getInstance().getQiNiuUploadToken(new WDCdnQiNiuUtil.IQiNiuTokenCallback() {
            @Override
            public void onSuccess(String token) {
                WDCdnQiNiuUtil.getInstance().uploadFile(file, imageKey, token, new WDCdnQiNiuUtil.IUploadFileQiNiuCompleteCallback() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the chat message is sent. On failure the same content is
                        // wrapped in a new Message so updateSentStatus can find the row by its
                        // extra id and mark it FAILED.
                        if (info.isOK()) {
                            sendChatMessage(imageMessage);
                        } else {
                            WDL.e(TAG, "updateQiNiuFailure");
                            io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
                            message.setContent(imageMessage);
                            updateSentStatus(message, io.rong.imlib.model.Message.SentStatus.FAILED);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                WDL.e(TAG, "updateQiNiuFailure:" + error);
                io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
                message.setContent(imageMessage);
                updateSentStatus(message, io.rong.imlib.model.Message.SentStatus.FAILED);
            }
        });
    }

    /**
     * The name is the "yy-MM-dd-HH-mm-ss" time with dashes removed, 12 digits, plus the index, so
     * images compressed in the same second get different files. It writes a full-quality JPEG to
     * source/ and a quality-60 copy that fits inside 300×300 to thumb/.
     */
    private String saveCompressedImage(String filePath, int index) {
        Bitmap sourcebitmap = null, thumbBitmap = null;
        FileOutputStream sourcefos = null, thumbFos = null;

        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String compressTime = formatter.format(curDate);
        compressTime = compressTime.replace("-", "");

        File sourceFile = WDFileUtil.makeFile(WDFileContants.FilePathTmp + "source/", compressTime + index);
        File thumFile = WDFileUtil.makeFile(WDFileContants.FilePathTmp + "thumb/", compressTime + index);

        if (sourceFile == null) {
            return null;
        }

        try {
            sourcebitmap = WDFileUtil.getBitmap(filePath);
            if (sourcebitmap == null) {
                return null;
            }

            sourceFile.createNewFile();
            sourcefos = new FileOutputStream(sourceFile);
            sourcebitmap.compress(Bitmap.CompressFormat.JPEG, 100, sourcefos);

            // CENTER fit scales by the smaller ratio: a 1200×800 image uses min(300/1200, 300/800)
            // = 0.25 and becomes 300×200.
            Matrix mx = new Matrix();
            mx.setRectToRect(new RectF(0, 0, sourcebitmap.getWidth(), sourcebitmap
                            .getHeight()),
                    new RectF(0, 0, 300, 300),
                    Matrix.ScaleToFit.CENTER);
            thumbBitmap = Bitmap.createBitmap(sourcebitmap, 0, 0,
                    sourcebitmap.getWidth(), sourcebitmap.getHeight(), mx, true);

            thumFile.createNewFile();
            thumbFos = new FileOutputStream(thumFile);
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 60, thumbFos);
        } catch (IOException e) {
            WDL.e(TAG, "saveCompressedImage IOException:", e);
            return null;
        } finally {
            // Streams are flushed and closed and both bitmaps recycled on every path; a close
            // error is ignored.
            try {
                if (sourcefos != null) {
                    sourcefos.flush();
                    sourcefos.close();
                }
                if (thumbFos != null) {
                    thumbFos.flush();
                    thumbFos.close();
                }
                if (null != sourcebitmap) {
                    sourcebitmap.recycle();
                }
                if (null != thumbBitmap) {
                    thumbBitmap.recycle();
                }
            } catch (IOException e) {
            }
        }
        // Returns null when the source file could not be made, the image cannot be decoded or
        // compression threw an IOException.
        String copyPath = Uri.fromFile(thumFile).getPath();

        return copyPath;
    }

    /**
     * Chat messages count only when they come from the target user and are of text or image type.
     * Agora recall messages reconnect only for this order while the call is not finished.
     * Extension messages are ignored unless their extra equals this orderId.
     */
    @Override
    public void onMessageReceived(io.rong.imlib.model.Message message, int left) {
        super.onMessageReceived(message, left);
        if (message.getContent() instanceof WDMyServiceChatMessage
                && TextUtils.equals(message.getSenderUserId(), targetUserId)) {

            WDMyServiceChatMessage chatContent = (WDMyServiceChatMessage) message.getContent();

            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(chatContent.getType())) {
                appendMessage(message, left);
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(chatContent.getType())) {
                appendMessage(message, left);
            }
        } else if (message.getContent() instanceof WDMyAgoraMessage) {
            WDMyAgoraMessage agoraContent = (WDMyAgoraMessage) message.getContent();

            String type = agoraContent.getType();
            String info = agoraContent.getExtra();

            if ("WDCALLTYPE_BRECALL".equals(type) && !callFinished && !TextUtils.isEmpty(info) && info.equals(this.orderId)) {
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        reconnectCall();
                    }
                });
            }
        } else if (message.getContent() instanceof WDMyServiceExtensionMessage) {
            WDMyServiceExtensionMessage exMessage = (WDMyServiceExtensionMessage) message.getContent();
            String type = exMessage.getType();
            String orderId = exMessage.getExtra();
            String detail = exMessage.getContent();

            if (TextUtils.equals(orderId, this.orderId)) {
                if ("PO_SERVICE_END".equalsIgnoreCase(type)) {
                    // streamReady is set before the UI work, so the record-submitting branches
                    // guarded by !streamReady are skipped from here on.
                    streamReady = true;
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            handleServiceEnded();
                        }
                    });
                } else if ("PO_SERVICE_TRAING_START".equalsIgnoreCase(type) || "PO_SERVICE_TRAING_ADVANCED".equalsIgnoreCase(type)) {
                    //表明开始
                    if (!TextUtils.isEmpty(detail)) {
                        // The detail JSON names a role id. The tutor takes the first dialog role
                        // with a different id; if every role matches, the fragment gets null.
                        // Advanced training also shows a tip dialog.
                        WDRCServiceSceneInfo serviceSceneInfo = new Gson().fromJson(detail, WDRCServiceSceneInfo.class);

                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (learnerInfo != null && learnerInfo.stepInfo != null && learnerInfo.stepInfo.dialogRoleInfo != null && learnerInfo.stepInfo.dialogRoleInfo.size() > 0) {
                                    C2courseSevenStepDetailRsp.DialogRoleInfo teacherRoleInfo = null;
                                    for (int i = 0; i < learnerInfo.stepInfo.dialogRoleInfo.size(); i++) {
                                        // first role other than the one named in the message
                                        if (!TextUtils.equals(serviceSceneInfo.roleId, learnerInfo.stepInfo.dialogRoleInfo.get(i).id)) {
                                            teacherRoleInfo = learnerInfo.stepInfo.dialogRoleInfo.get(i);
                                            break;
                                        }
                                    }
                                    showTalkFragment(teacherRoleInfo);
                                }
                                if ("PO_SERVICE_TRAING_ADVANCED".equalsIgnoreCase(type)) {
                                    showAttentionDialog(getString(R.string.server_talk_avd_tips));
                                }
                            }
                        });
                    }
                } else if ("PO_SERVICE_TRAING_END".equalsIgnoreCase(type)) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mFraScene.setVisibility(View.GONE);
                            showAttentionDialog(getString(R.string.server_talk_chat_tips));
                        }
                    });
                } else if ("PO_SERVICE_TRAING_NEXT".equalsIgnoreCase(type)) {
                    // Forwards the finished turn index from the other side to the running
                    // fragment, if there is one.
                    if (!TextUtils.isEmpty(detail)) {
                        WDRCServiceSceneInfo serviceSceneInfo = new Gson().fromJson(detail, WDRCServiceSceneInfo.class);

                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (talkFragment != null) {
                                    talkFragment.onRoleTurnEnd(serviceSceneInfo.index);
                                }
                            }
                        });
                    }
                } else if ("PO_SERVICE_REJOIN".equalsIgnoreCase(type)) {
                    // Hides the scene frame and stops any running talk when the learner's side
                    // sends PO_SERVICE_REJOIN.
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mFraScene.setVisibility(View.GONE);
                            if (talkFragment != null) {
                                talkFragment.stopTalk();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Appends the incoming message and posts code 10. arg1 becomes 1 only when the reader is near
     * the bottom, so reading older rows is not interrupted.
     */
    private void appendMessage(io.rong.imlib.model.Message message, int left) {
        messageList.add(message);

        android.os.Message msg = handler.obtainMessage(10, 0);

        if (isNearBottom(messageList.size())) {
            msg.arg1 = 1;
        }

        msg.sendToTarget();
    }

    /**
     * Near means the last visible position is within four of the new size. With 20 messages,
     * positions 16 and above count; an empty list never counts.
     */
    private boolean isNearBottom(int count) {
        if (count > 0 && mLvChat.getLastVisiblePosition() >= count - 4) {
            return true;
        }

        return false;
    }

    ///==================================================V2 server interface start=============================================//
    @Override
    public void onServiceEnd(String reward, int real_duration, boolean isUserEnd) {
        sendServiceExtensionMessage(targetUserId, orderId, orderId, "PO_SERVICE_END");

        if (learnerInfo != null) {
            learnerInfo.reward_real = reward;
            learnerInfo.duration_real = real_duration;
        }

        if (isUserEnd) {
            // Any dialog that is still open is dismissed first, so only the new one stays on
            // screen.
            if (yesNoDialog != null && yesNoDialog.isShowing()) {
                yesNoDialog.dismiss();
            }
            if (yesDialog != null && yesDialog.isShowing()) {
                yesDialog.dismiss();
            }

            yesDialog = new WDProDialog4Yes.Builder(this).setMessage(getString(R.string.server_end_page_tips)).setCancelTouchOut(false).setOkStr(getString(R.string.wd_confirm_dialog)).setListener(new WDProDialog4Yes.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    RemarkServiceNewActivity.startWithLearner(SerSceneTutorActivity.this, learnerInfo);
                    clearCacheAndFinish();
                }
            }).build();
            yesDialog.show();
        } else {
            RemarkServiceNewActivity.startWithLearner(this, learnerInfo);

            clearCacheAndFinish();
        }
    }

    /**
     * Ignored while finishing. Otherwise any open dialogs are replaced by a network dialog whose
     * confirm sends the same request again, and this repeats until billing succeeds.
     */
    @Override
    public void onBillingFailed(final BillingRequest request) {
        if (isFinishingActivity()) return;
        if (yesNoDialog != null && yesNoDialog.isShowing()) {
            yesNoDialog.dismiss();
        }
        if (yesDialog != null && yesDialog.isShowing()) {
            yesDialog.dismiss();
        }

        yesDialog = new WDProDialog4Yes.Builder(this).setMessage(getString(R.string.wd_network_not_tip)).setOkStr(getString(R.string.wd_confirm_dialog)).setListener(new WDProDialog4Yes.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                if (presenter != null) {
                    presenter.requestBilling(request);
                }
            }
        }).build();
        yesDialog.show();
    }

    /**
     * After a toast, the cache is cleared and the screen finishes, so this is the normal exit
     * after any ending path.
     */
    @Override
    public void onBillingSuccess(BillingRequest request) {
        if (isFinishingActivity()) return;
        showToastByID(R.string.server_call_ended_history);

        clearCacheAndFinish();
    }

    @Override
    public void onNetworkError() {
        showToastByStr(getString(R.string.wd_network_not_tip));
    }

    /**
     * After "add", canFollow becomes false; any other action makes it true. learnerInfo is not
     * null-checked here, and the follow button's listener is set only inside the learnerInfo !=
     * null branch of initOrderInfo.
     */
    @Override
    public void onFollowChanged(String action, String targetUserId) {
        if (isFinishingActivity()) return;

        learnerInfo.canFollow = !"add".equals(action);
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
    public void onRequestError(int errorCode, String errorMessage) {
        if (isFinishingActivity()) return;
        showToastByStr(errorMessage);
    }

    public void bindPresenter(ServiceContract.ServicePresenter presenter) {

    }
    //==================================================V2 server interface end=============================================

    SerSceneTalkFragment talkFragment;

    /**
     * The frame is made visible even when the method returns early because step info is missing.
     * The fragment gets the step info as JSON plus the chosen role. Each finished turn sends
     * PO_SERVICE_TRAING_NEXT with its index to the learner's side.
     */
    private void showTalkFragment(C2courseSevenStepDetailRsp.DialogRoleInfo thisRoleInfo) {
        mFraScene.setVisibility(View.VISIBLE);

        if (learnerInfo == null || learnerInfo.stepInfo == null) {
            return;
        }
        talkFragment = SerSceneTalkFragment.newInstance(new Gson().toJson(learnerInfo.stepInfo), thisRoleInfo);
        talkFragment.setTurnEndListener(new SerSceneTalkFragment.TurnEndListener() {
            @Override
            public void onTurnEnd(int index) {
                WDRCServiceSceneInfo serviceSceneInfo = new WDRCServiceSceneInfo();
                serviceSceneInfo.index = index;
                sendServiceExtensionMessage(targetUserId, new Gson().toJson(serviceSceneInfo), orderId, "PO_SERVICE_TRAING_NEXT");
            }
        });
        // Replaced with state loss allowed, since this can run from an incoming message while the
        // activity's state may already be saved.
        replaceFragmentStateLoss(R.id.fra_scene, talkFragment);
    }

    /**
     * Shows a one-button notice, with the cancel button hidden and empty callbacks, so it only
     * informs.
     */
    private void showAttentionDialog(String msg) {
        new WDCommonYesNoDialog.Builder(this).setTitle(getString(R.string.wd_attention_tips)).setMessage(msg).setCancelBtnVisibility(View.GONE).setOkStr(getString(R.string.wd_confirm_ok)).setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

            }

            @Override
            public void doCancle() {

            }
        }).build().show();
    }

    /**
     * Builds a join point with this instance as both this and target and the event name as its
     * argument, then passes it to AspectUtils for tracking.
     */
    private void setSensorData(String eventName) {
        JoinPoint joinPoint = Factory.makeJP(SET_SENSOR_DATA_PART, this, this, eventName);
        AspectUtils.aspectOf().onSerSceneTutorActivity(joinPoint);
    }
}
