/*
 * Runs one live, timed service call on the serving side. It rebuilds the session from intent
 * extras or a routed JSON string, starts a countdown and a progress-bar thread, and sends the join
 * time to the partner over the Agora stream channel. A side chat exchanges text and image messages
 * with the partner through RongCloud: images are copied locally, uploaded to Qiniu and then sent,
 * and each change to the shared messageList is followed by a handler message that refreshes the
 * adapter on the UI thread. Hang-up, the partner's end message, the countdown and the error
 * countdown all lead into endServiceAndBill, which posts billing with a limited number of tries,
 * then opens the remark screen and clears the saved session preferences.
 */
package com.calvolio.andr.server.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.LiveAgoraSendInfo;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.OrderLiveLevelInfo;
import com.calvolio.andr.corelib.entity.db.GDServiceEndApiInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDServiceEndApiInfoSvr;
import com.calvolio.andr.corelib.entity.response.WDTranslateResponse;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.qiniu.WDCdnQiNiuUtil;
import com.calvolio.andr.corelib.mm.WDMMPullDownView;
import com.calvolio.andr.corelib.mm.WDOnListViewBottomListener;
import com.calvolio.andr.corelib.mm.WDOnListViewTopListener;
import com.calvolio.andr.corelib.mm.WDOnRefreshAdapterDataListener;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.utils.WDWeakReferenceHandler;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.imagepager.WDImagePagerActivity;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.ServerServiceBaseActivity;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;
import com.calvolio.andr.server.service.ChatAdapter;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered under this router path, where the routed JSON arrives as extra_liveinfo_str. start4
 * opens the same screen with a serialized LiveSubsInfo instead.
 */
@Route(path = "/server/livenow")
public class LiveSubsNowActivity extends ServerServiceBaseActivity implements View.OnTouchListener, WDBaseActivity.IGetImagePathListener, WDSoftKeyBroadManager.SoftKeyboardStateListener, ChatAdapter.ChatAdapterListener {

    @BindView(R2.id.img_msg_open)
    ImageView mImgMsgOpen;

    @BindView(R2.id.img_msg_close)
    ImageView mImgMsgClose;

    @BindView(R2.id.ll_msg)
    LinearLayout mLlMsg;

    @BindView(R2.id.tv_courseware)
    TextView mTvCourseware;

    @BindView(R2.id.tv_audio)
    TextView mTvAudio;

    @BindView(R2.id.tv_time_down)
    TextView mTvTimeDown;

    @BindView(R2.id.pb_time)
    ProgressBar mPbTime;

    @BindView(R2.id.img_back)
    ImageView mImgBack;

    @BindView(R2.id.tv_end_go)
    TextView mTvEndGo;

    @BindView(R2.id.tv_end_tips)
    TextView mTvEndTips;

    @BindView(R2.id.ll_avatar_tips)
    LinearLayout mLlAvatarTips;

    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;

    @BindView(R2.id.tv_start_time)
    TextView mTvStartTime;

    @BindView(R2.id.ll_avatar_small)
    LinearLayout mLLAvatarSmall;

    @BindView(R2.id.img_head)
    ImageView mImgHead;

    @BindView(R2.id.civ_avatar_small)
    WDCircleImageView mCivAvatarSmall;

    @BindView(R2.id.tv_name_small)
    TextView mTvNameSmall;

    @BindView(R2.id.fra_course_container)
    FrameLayout mFraCourseContainer;

    @BindView(R2.id.lv_chat)
    ListView mLvChat;

    /**
     * A TextView, not an editor: tapping it opens the input popup seeded with its text, and the
     * popup writes its trimmed text back here when it is dismissed.
     */
    @BindView(R2.id.edt_msg)
    TextView mEdtMsg;

    @BindView(R2.id.img_msg_pic)
    ImageView mImgMsgPic;

    @BindView(R2.id.img_msg_send)
    ImageView mImgMsgSend;

    @BindView(R2.id.rela_all)
    RelativeLayout mRelaAll;

    @BindView(R2.id.ll_ex)
    LinearLayout mLlEx;

    @BindView(R2.id.tv_ex_hint)
    TextView mTvExHint;

    @BindView(R2.id.tv_ex_down)
    TextView mTvExDown;

    @BindView(R2.id.tv_follow_small)
    TextView mTvFollowSmall;

    @BindView(R2.id.chat_list)
    WDMMPullDownView mChatPullDownView;

    @BindView(R2.id.rela_avatar_topend)
    RelativeLayout mRelaAvatarTopend;

    /**
     * Filled by the generated injector during ARouter inject in onCreate. It is parsed only when
     * no serialized "extra_live_info" extra is present.
     */
    @Autowired(name = "extra_liveinfo_str")
    String liveInfoStr;

    private ChatAdapter chatAdapter;
    private View chatHeaderView;
    /**
     * Backing list handed to ChatAdapter in initChatList, so changes made here appear after the
     * adapter refreshes. onDestroy sets it to null, and several methods check for null before
     * touching it.
     */
    private List<Message> messageList = new ArrayList<>();
    /**
     * Created on the first showCourseware call that has a PDF URL, then reused.
     */
    private BookFragment bookFragment;
    /**
     * The most recent input popup. Each showInputPopup call replaces it, and onSoftKeyboardClosed
     * dismisses it.
     */
    PopupWindow inputPopup;
    /**
     * JSON of the last billing request. Once the tries run out it is stored in the local end-API
     * table so the request body is kept.
     */
    private String endApiJson;
    /**
     * Counts countdown ticks. The join time is resent only while the count is below 5.
     */
    private int tickCount;
    // remaining attempts to report the end of the service
    private short retryCount = 3;
    /**
     * Interrupted in dismissDialogsAndTimers; the interrupt makes its loop return during the
     * sleep.
     */
    private Thread progressThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_activity_live_subs);
        // ButterKnife binding has to run before any m* view is used, and ARouter injection has to
        // run before liveInfoStr is read further down.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mRelaRemoteVideo = (RelativeLayout) findViewById(R.id.rela_remote_video);
        mRelaLocalVideo = (RelativeLayout) findViewById(R.id.rela_local_video);
        // When the local container is selected it holds the local video view. onViewClicked flips
        // this flag each time it swaps the two views.
        mRelaLocalVideo.setSelected(true);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The status bar is made immersive just above. From Lollipop on, the back button and the
        // top-end avatar block are pushed down by the status bar height; older versions use a
        // fixed 48-pixel top margin instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgBack.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mImgBack.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mRelaAvatarTopend.getLayoutParams();
            layoutParams2.setMargins(0, getStatusBarHeight(), 0, 0);
            mRelaAvatarTopend.setLayoutParams(layoutParams2);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgBack.getLayoutParams();
            layoutParams.setMargins(0, 48, 0, 0);
            mImgBack.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mRelaAvatarTopend.getLayoutParams();
            layoutParams2.setMargins(0, 48, 0, 0);
            mRelaAvatarTopend.setLayoutParams(layoutParams2);
        }

        mLLAvatarSmall.setBackground(WDCommonUtil.getShapeBackgroud("#33000000", "#33000000", 16));

        mImgBack.setImageResource(R.drawable.wd_navbar_close_white_2);
        mLlAvatarTips.setVisibility(View.GONE);

        mTvEndTips.setVisibility(View.GONE);
        mTvEndGo.setVisibility(View.GONE);

        mTvTimeDown.setBackground(WDCommonUtil.getShapeBackgroud("#33000000", "#33000000", 16));
        mTvCourseware.setBackground(WDCommonUtil.getShapeBackgroud("#33000000", "#33000000", 22));
        mTvAudio.setBackground(WDCommonUtil.getShapeBackgroud("#33000000", "#33000000", 22));

        mTvTimeDown.setVisibility(View.VISIBLE);

        mPbTime.setVisibility(View.VISIBLE);
        // Starts with the enabled label and open-mic icon, the same pair toggleMicMute shows for
        // the unmuted state.
        mTvAudio.setText(getString(R.string.server_enable));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.server_ic_mute_open);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvAudio.setCompoundDrawables(drawable, null, null, null);

        // The serialized session extra takes priority over the routed JSON string. An order-detail
        // extra is the marker for a resumed session and selects the first branch below.
        ServeOrderContextDetailResponse.OrderContextDetail orderDetailInfo = (ServeOrderContextDetailResponse.OrderContextDetail) getIntent().getSerializableExtra("extra_orderdetail_info");
        mLiveSubsInfo = (LiveSubsInfo) getIntent().getSerializableExtra("extra_live_info");
        if (mLiveSubsInfo == null && !TextUtils.isEmpty(liveInfoStr)) {
            mLiveSubsInfo = new Gson().fromJson(liveInfoStr, LiveSubsInfo.class);
        }
        if (mLiveSubsInfo != null) {
            mIsTutor = mLiveSubsInfo.isTutor();
            mOrderId = mLiveSubsInfo.getOrderId();
            mTargetUserId = mLiveSubsInfo.getTargetUserId();
            mTargetUserName = mLiveSubsInfo.getTargetUserName();
            mTargetUserAvatar = mLiveSubsInfo.getTargetUserAvatar();
            mDuration = mLiveSubsInfo.getDuration();

            WDCommonUtil.getUPic(this, mTargetUserAvatar, mCivAvatar);
            WDCommonUtil.getUPic(this, mTargetUserAvatar, mCivAvatarSmall);
            mTvNameSmall.setText(mTargetUserName);
        }

        // Saves the session JSON under a key that clearPrefsAndFinish blanks when the screen ends.
        WDPreferenceUtils.setPrefString("service_live_other_info_now", new Gson().toJson(mLiveSubsInfo));
        // Resume path: the join, connect, stay and partner-join times and the durations are
        // restored from the JSON saved under service_live_to_again_now. If that value is empty,
        // nothing is restored and no countdown or progress thread starts, but the resumed toast
        // below is still shown.
        if (orderDetailInfo != null) {//again set time
            try {
                String live_to_again = WDPreferenceUtils.getPrefString("service_live_to_again_now", "");
                if (!TextUtils.isEmpty(live_to_again)) {
                    OrderLiveLevelInfo liveEntrance = new Gson().fromJson(live_to_again, OrderLiveLevelInfo.class);
                    if (liveEntrance != null) {
                        mJoinTime = liveEntrance.getJoinTime();
                        mConnectTime = liveEntrance.getConnectTime();
                        mStayTime = liveEntrance.getStayTime();
                        mPartnerJoinTime = liveEntrance.getPartnerJoinTime();

                        LiveAgoraSendInfo liveAgoraSendInfo = new LiveAgoraSendInfo();
                        liveAgoraSendInfo.orderId = mOrderId;
                        liveAgoraSendInfo.type = "SERVICE_JOIN_JOINTIME";
                        liveAgoraSendInfo.joinTime = mJoinTime;
                        // Tells the partner the restored join time over the Agora data stream. The
                        // return code is only logged.
                        int streamBackCode = AgoraCallClient.getInstance().sendStreamMessage(AgoraCallClient.getInstance().mStreamId, new Gson().toJson(liveAgoraSendInfo).getBytes());
                        WDL.d(WD_TAG, "sendRenewalMsg streamBackCode=" + streamBackCode);

                        mDuration = liveEntrance.getDuration();
                        // Remaining time is the saved service duration in milliseconds minus the
                        // time elapsed since the saved timestamp. For example, a saved duration of
                        // 1800 s and 300000 ms elapsed give 1800000 - 300000 = 1500000 ms, which
                        // is 1500 after the division below.
                        long durationLive = liveEntrance.getServiceDuration() * 1000L - (System.currentTimeMillis() - liveEntrance.getCurrentTimeMillis());
                        durationLive = durationLive / 1000L;
                        showToastByStrForTest("" + durationLive);
                        // The long is turned into an int through its string form. A value outside
                        // int range throws here, and the catch below logs it.
                        mTimeCount = new ServiceTimeCount(Integer.valueOf("" + durationLive));
                        mTimeCount.start();
                        startProgressThread(Integer.valueOf("" + durationLive));

                        WDApplication.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onServiceResumed();
                            }
                        }, 500);
                    }
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "orderDetailInfo Exception:", e);
            }
            showToastByID(R.string.server_be_resumed);
        } else {
            mJoinTime = System.currentTimeMillis();

            mTimeCount = new ServiceTimeCount(mDuration);
            mTimeCount.start();
            startProgressThread(mDuration);

            LiveAgoraSendInfo liveAgoraSendInfo = new LiveAgoraSendInfo();
            liveAgoraSendInfo.orderId = mOrderId;
            liveAgoraSendInfo.type = "SERVICE_JOIN_JOINTIME";
            liveAgoraSendInfo.joinTime = mJoinTime;
            int streamBackCode = AgoraCallClient.getInstance().sendStreamMessage(AgoraCallClient.getInstance().mStreamId, new Gson().toJson(liveAgoraSendInfo).getBytes());
            WDL.d(WD_TAG, "sendRenewalMsg streamBackCode=" + streamBackCode);

            onServiceStarted();
            copyToClipboard(mLiveSubsInfo.getChanelUserId());
        }

        // The courseware pane starts hidden. When no PDF URL is known yet, the order detail is
        // fetched with byCallback false, which means no loading dialog and no no-network toast.
        setCoursewareVisible(false);

        if (TextUtils.isEmpty(mLiveSubsInfo.getPdfUrl()))
            loadOrderDetail(false);

        // Registers this screen for picked image paths, then builds the chat list. initChatList
        // also creates softKeyboardManager, which onDestroy later uses.
        setIGetImagePathListener(this);
        initChatList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Errors while detaching the keyboard listener, hiding the keyboard or releasing the
        // adapter are ignored, so the rest of the teardown still runs.
        try {
            softKeyboardManager.removeSoftKeyboardStateListener(this);
            hideInputForce(this);
            if (chatAdapter != null) {
                chatAdapter.release();
            }
        } catch (Exception e) {

        }
        // Empties and drops the list. Later callbacks that check for null return early.
        if (messageList != null) {
            messageList.clear();
            messageList = null;
        }
        // Only clears the image path listener when it still points to this screen, so a listener
        // set by another screen or a newer instance stays.
        if (getIGetImagePathListener() == this) {
            setIGetImagePathListener(null);
        }

        dismissDialogsAndTimers();
    }

    /**
     * Cancels both countdowns and interrupts the progress thread, then nulls them. The null fields
     * are what onTimeCountFinish, onTimeCountExFinish, onTimeCountTick and showEndConfirm test to
     * tell whether a countdown is still live. The dialogs are dismissed but keep their references.
     */
    private void dismissDialogsAndTimers() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mTimeCountEx != null) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
        }
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
        }
    }

    @OnClick({R2.id.img_back, R2.id.img_msg_open, R2.id.img_msg_pic, R2.id.img_msg_close,
            R2.id.img_msg_send, R2.id.tv_courseware, R2.id.tv_audio, R2.id.rela_local_video,
            R2.id.edt_msg})
    public void onViewClicked(View view) {
        // A click that comes too soon after the previous one, as judged by
        // WDCommonUtil.isNotFastDoubleClick, is dropped before any branch runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.img_back) {
            showEndConfirm();
        } else if (view.getId() == R.id.img_msg_open) {
            mImgMsgClose.setVisibility(View.VISIBLE);
            mImgMsgOpen.setVisibility(View.GONE);
            mChatPullDownView.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.img_msg_close) {
            mImgMsgClose.setVisibility(View.GONE);
            mImgMsgOpen.setVisibility(View.VISIBLE);
            mChatPullDownView.setVisibility(View.GONE);
        } else if (view.getId() == R.id.img_msg_pic) {
            choosePhoto(3);
        } else if (view.getId() == R.id.img_msg_send) {
            sendTextMessage(mEdtMsg.getText().toString());
        } else if (view.getId() == R.id.tv_courseware) {
            showCourseware(false);
        } else if (view.getId() == R.id.tv_audio) {
            // Muting needs a joined channel. Before that, a test toast is shown and nothing
            // changes.
            if (!mIsJoinedChannel) {
                showToastByStrForTest("还未进入频道");
                return;
            }
            toggleMicMute();
        } else if (view.getId() == R.id.rela_local_video) {
            // swap the local and remote video views between the two containers
            if (mRelaLocalVideo.isSelected()) {
                mRelaLocalVideo.setSelected(false);
                if (mRelaLocalVideo.getChildCount() > 0 && mLocalVideoView != null)
                    mRelaLocalVideo.removeView(mLocalVideoView);
                if (mRelaRemoteVideo.getChildCount() > 0 && mRemoteVideoView != null)
                    mRelaRemoteVideo.removeView(mRemoteVideoView);

                if (mRemoteVideoView != null) {
                    mRemoteVideoView.setZOrderMediaOverlay(true);
                    mRelaLocalVideo.addView(mRemoteVideoView);
                }
                if (mLocalVideoView != null) {
                    mRelaRemoteVideo.setVisibility(View.VISIBLE);
                    mLocalVideoView.setZOrderMediaOverlay(false);
                    mRelaRemoteVideo.addView(mLocalVideoView);
                }
            } else {
                mRelaLocalVideo.setSelected(true);
                if (mRelaLocalVideo.getChildCount() > 0 && mRemoteVideoView != null) {
                    mRelaLocalVideo.removeView(mRemoteVideoView);
                }
                if (mRelaRemoteVideo.getChildCount() > 0 && mLocalVideoView != null) {
                    mRelaRemoteVideo.removeView(mLocalVideoView);

                    // With no remote view, the remote container is hidden once the local view has
                    // left it.
                    if (mRemoteVideoView == null)
                        mRelaRemoteVideo.setVisibility(View.INVISIBLE);
                }
                if (mLocalVideoView != null) {
                    mLocalVideoView.setZOrderMediaOverlay(true);
                    mRelaLocalVideo.addView(mLocalVideoView);
                }
                if (mRemoteVideoView != null) {
                    mRelaRemoteVideo.setVisibility(View.VISIBLE);
                    mRemoteVideoView.setZOrderMediaOverlay(false);
                    mRelaRemoteVideo.addView(mRemoteVideoView);
                }
            }
        } else if (view.getId() == R.id.edt_msg) {
            // Opens the input popup with whatever text the field currently shows.
            showInputPopup(mEdtMsg.getText().toString(), 0);
        }
    }

    /**
     * Touching the chat list hides the keyboard. Returning false lets the list still handle the
     * touch and scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.lv_chat) {
            hideInputForce(this);
        }
        return false;
    }

    /**
     * Builds the outgoing chat message, saves it locally to get an id, lists it as sending and
     * then sends it. The send callbacks update the listed row through updateSentStatus.
     */
    protected void sendChatMessage(String content, String type) {
        WDMyServiceChatMessage myServiceChatMessage = WDMyServiceChatMessage.obtain(content);
        myServiceChatMessage.setUserInfo(mUserInfo);
        WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
        extraInfo.setOrderId(mOrderId);
        myServiceChatMessage.setExtra(new Gson().toJson(extraInfo));
        myServiceChatMessage.setType(type);

        Message message = new Message();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(mUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        // saveMessage returns the local id. The id goes into both the Message and the JSON extra,
        // because updateSentStatus matches callbacks by the extra's messageId rather than by the
        // Message object.
        int messageId = saveMessage(message, 0, -100L);
        WDL.i(WD_TAG, "msgid = " + messageId);
        message.setMessageId(messageId);

        // The extra was set just above, so it is not empty here. It is parsed again only to add
        // the id.
        if (!TextUtils.isEmpty(myServiceChatMessage.getExtra())) {
            WDMsgExtraInfo chat_info = new Gson().fromJson(myServiceChatMessage.getExtra(), WDMsgExtraInfo.class);
            chat_info.setMessageId(messageId);
            myServiceChatMessage.setExtra(new Gson().toJson(chat_info));
        }
        message.setContent(myServiceChatMessage);

        // The message is listed before sending so it shows at once in the SENDING state.
        messageList.add(message);
        notifyChatChanged();
        // Sent to the partner as a private conversation. The callbacks receive the message whose
        // extra carries the local id.
        WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, mTargetUserId, false, myServiceChatMessage,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (message != null) {
                            WDL.i(WDBaseActivity.WD_TAG, "message.getMessageId()=" + message.getMessageId());
                            updateSentStatus(message, Message.SentStatus.SENT);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (message != null) {
                            updateSentStatus(message, Message.SentStatus.FAILED);
                        }

                        if (errorCode != null) {
                            WDL.e(WDBaseActivity.WD_TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends a message that is already listed, such as an uploaded image. Unlike sendChatMessage it
     * adds nothing to the list and only updates the status of the existing row.
     */
    private void sendMessageToRong(WDMyServiceChatMessage myServiceChatMessage) {
        WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, mTargetUserId, false, myServiceChatMessage,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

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
                            WDL.e(WDBaseActivity.WD_TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                        }
                    }
                });
    }

    private void updateSentStatus(Message message, Message.SentStatus sentStatus) {
        if (messageList == null || messageList.size() == 0) {
            return;
        }

        // messageId stays -1 when the content is not a chat message or has no extra. In that case
        // only a listed row whose extra id is also -1 would match.
        int messageId = -1;
        if (message.getContent() instanceof WDMyServiceChatMessage) {
            WDMyServiceChatMessage myServiceChatMessage = (WDMyServiceChatMessage) message.getContent();
            if (!TextUtils.isEmpty(myServiceChatMessage.getExtra())) {
                WDMsgExtraInfo chat_info = new Gson().fromJson(myServiceChatMessage.getExtra(), WDMsgExtraInfo.class);
                if (chat_info != null) {
                    messageId = chat_info.getMessageId();
                    WDL.i(WD_TAG, "updateMessageSentStatus messageId=" + messageId);
                }
            }
        }

        int sent_status = 1;
        // Scans from newest to oldest and stops at the first sent chat message with the same extra
        // id, so at most one row changes per call.
        for (int i = messageList.size() - 1; i >= 0; i--) {
            Message one = messageList.get(i);
            if (one.getContent() instanceof WDMyServiceChatMessage && one.getMessageDirection() == Message.MessageDirection.SEND) {
                WDMyServiceChatMessage myMsg = (WDMyServiceChatMessage) one.getContent();
                if (!TextUtils.isEmpty(myMsg.getExtra())) {
                    WDMsgExtraInfo chat_info = new Gson().fromJson(myMsg.getExtra(), WDMsgExtraInfo.class);
                    if (chat_info != null && chat_info.getMessageId() == messageId) {//local chatid == db chatid
                        // Status codes written to the extra are 1 for SENT, 2 for FAILED and 0 for
                        // anything else. sendImageMessage starts images at 0.
                        if (Message.SentStatus.SENT == sentStatus) {
                            sent_status = 1;
                        } else if (Message.SentStatus.FAILED == sentStatus) {
                            sent_status = 2;
                        } else {
                            sent_status = 0;
                        }

                        chat_info.setMsgState(sent_status);

                        myMsg.setExtra(new Gson().toJson(chat_info));

                        WDL.i(WD_TAG, "updateMessageSentStatus chat_info.getMessageId()=" + one.getMessageId());
                        // Persists the new code under the row's Message id, which sendChatMessage
                        // and sendImageMessage set to the same value as the extra id.
                        updateMessageState(one, sent_status, one.getMessageId());

                        one.setContent(myMsg);
                        messageList.set(i, one);
                        notifyChatChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onMessageReceived(Message message, int status) {
        super.onMessageReceived(message, status);
        // Only the partner's text and image chat messages are added; others are dropped.
        if (message.getContent() instanceof WDMyServiceChatMessage
                && TextUtils.equals(message.getSenderUserId(), mTargetUserId)) {
            WDMyServiceChatMessage myMsg = (WDMyServiceChatMessage) message.getContent();
            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(myMsg.getType())) {
                addIncomingMessage(message, status);
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(myMsg.getType())) {
                addIncomingMessage(message, status);
            }
        } else if (message.getContent() instanceof WDMyServiceExtensionMessage) {
            // Extension messages count only for an immediate session (isNow). A PO_SERVICE_END
            // message whose extra equals this order id marks the service as ended and runs
            // onServiceEnded through a UI-thread post.
            if (!mLiveSubsInfo.isNow()){
                return;
            }
            WDMyServiceExtensionMessage myMsg = (WDMyServiceExtensionMessage) message.getContent();
            String msgType = myMsg.getType();
            String orderId = myMsg.getExtra();
            if ("PO_SERVICE_END".equalsIgnoreCase(msgType) && TextUtils.equals(orderId, mOrderId)) {
                // Set before the post, so an onHangUp that runs in the meantime skips uploading
                // the service record.
                mIsServiceEnded = true;
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onServiceEnded();
                    }
                });
            }
        }
    }

    /**
     * Appends the message and asks the handler (what 10) to refresh. arg1 is set to 1, which also
     * scrolls, only when the user is already near the bottom, so someone reading older messages
     * keeps their place.
     */
    private void addIncomingMessage(Message message, int status) {
        messageList.add(message);
        android.os.Message msg = handler.obtainMessage(10, 0);
        if (isNearBottom(messageList.size())) {
            msg.arg1 = 1;
        }
        msg.sendToTarget();
    }

    // true when the list shows one of the last items, so new messages should scroll into view
    private boolean isNearBottom(int count) {
        // The count passed in already includes the new message. With count 20, a last visible
        // position of 16 or more returns true; an empty list returns false.
        return count > 0 && mLvChat.getLastVisiblePosition() >= count - 4;
    }

    /**
     * 设置音频开关状态
     */
    private void toggleMicMute() {
        // Flips the flag, applies it to the local audio stream, then shows the matching label and
        // icon. Each drawable needs explicit bounds because setCompoundDrawables draws it at those
        // bounds.
        mIsAudioMuted = !mIsAudioMuted;
        AgoraCallClient.getInstance().muteLocalAudioStream(mIsAudioMuted);
        if (mIsAudioMuted) {
            mTvAudio.setText(getString(R.string.server_mute));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.server_ic_mute);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvAudio.setCompoundDrawables(drawable, null, null, null);
        } else {
            mTvAudio.setText(getString(R.string.server_enable));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.server_ic_mute_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvAudio.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected void onNetworkResumed() {
        super.onNetworkResumed();
        // Hides the error banner that onTimeCountExTick shows, posting the change to the UI
        // thread.
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mLlEx.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onConnectionResumed() {
        super.onConnectionResumed();
        // Same as onNetworkResumed: the error banner is hidden on the UI thread.
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mLlEx.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onHangUp() {
        // Leaves the channel, stops timers and dialogs and releases the call before billing. The
        // service record is read on a worker and uploaded from the UI thread, but only if the
        // partner has not already ended the service. Billing is then posted with hungUp true.
        super.onHangUp();
        leaveChannel();
        dismissDialogsAndTimers();
        releaseCall();
        if (!mIsServiceEnded) {
            WDApplication.post2WorkRunnable(() -> prepareHangUpRecordAsync());
        }
        endServiceAndBill(true);
    }

    /**
     * Reads the record off the UI thread, then hands it to uploadHangUpRecord on the UI thread.
     */
    private void prepareHangUpRecordAsync() {
        String record = getServiceRecord(mTargetUserId, mOrderId);
        WDApplication.post2UIRunnable(() -> uploadHangUpRecord(record));
    }

    private void uploadHangUpRecord(String record) {
        uploadServiceRecord(mOrderId, record);
    }

    @Override
    public void getImagePathListener(String imagePath) {
        // The upload key is the current millis plus the device id. The message content is a fixed
        // base address followed by that same key, and the chat panel is opened if it is hidden.
        String key = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId();
        sendImageMessage(imagePath, "https://image1.media-host.example/" + key, key, 0);

        if (mChatPullDownView.getVisibility() != View.VISIBLE) {
            mImgMsgClose.setVisibility(View.VISIBLE);
            mImgMsgOpen.setVisibility(View.GONE);
            mChatPullDownView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getImagePathListener(final List<String> paths) {
        // Runs on a worker thread. Each image gets the batch index appended to its key so keys
        // differ within one batch, and a 400 ms sleep spaces the images apart. Each send is posted
        // back to the UI thread, and the index also names the local copies made in
        // saveImageAndThumb.
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (paths != null && paths.size() > 0) {
                        for (int i = 0; i < paths.size(); i++) {
                            final String key = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + i;
                            final String imageUrl = "https://image1.media-host.example/" + key;
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            final int finalI = i;
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    sendImageMessage(paths.get(finalI), imageUrl, key, finalI);

                                    if (mChatPullDownView.getVisibility() != View.VISIBLE) {
                                        mImgMsgClose.setVisibility(View.VISIBLE);
                                        mImgMsgOpen.setVisibility(View.GONE);
                                        mChatPullDownView.setVisibility(View.VISIBLE);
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
    public void onSoftKeyboardOpened(int keyboardSize) {
    }

    @Override
    public void onSoftKeyboardClosed() {
        // When the keyboard closes, the input popup is dismissed too, and its dismiss listener
        // copies the text back to mEdtMsg.
        if (inputPopup != null) {
            inputPopup.dismiss();
        }
    }

    /**
     * Created in initChatList on the root layout. onDestroy removes this screen as its listener.
     */
    protected WDSoftKeyBroadManager softKeyboardManager;

    private void initChatList() {
        softKeyboardManager = new WDSoftKeyBroadManager(mRelaAll);
        softKeyboardManager.addSoftKeyboardStateListener(this);

        // With a header added, ListView positions count the header as position 0, one ahead of
        // messageList indexes.
        chatHeaderView = getLayoutInflater().inflate(R.layout.server_chat_list_header, null);
        mLvChat.addHeaderView(chatHeaderView);

        mLvChat.setOnScrollListener(chatScrollListener);
        mLvChat.setOnTouchListener(this);
        // TRANSCRIPT_MODE_NORMAL makes the list follow new items only when it is already showing
        // the bottom.
        mLvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mLvChat.setKeepScreenOn(true);
        // Selecting the count after the first layout shows the end of the list.
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mLvChat.getCount());
            }
        });
        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        mChatPullDownView.setHasbottomViewWithoutscroll(false);

        mChatPullDownView.setOnRefreshAdapterDataListener(refreshDataListener);
        mChatPullDownView.setOnListViewTopListener(listViewTopListener);
        mChatPullDownView.setOnListViewBottomListener(listViewBottomListener);

        // The adapter shares messageList, so additions made here appear after the adapter is
        // refreshed.
        chatAdapter = new ChatAdapter(this, mTargetUserId, mTargetUserAvatar, messageList, false);
        chatAdapter.setChatAdapterListener(this);
        mLvChat.setAdapter(chatAdapter);
    }

    private AbsListView.OnScrollListener chatScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When scrolling stops and the child fetched with the first visible position has top
            // 0, the pull-down view starts its top scroll.
            if (scrollState == SCROLL_STATE_IDLE) {
                View topView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                if (topView != null && topView.getTop() == 0) {
                    mChatPullDownView.startTopScroll();
                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int itemCount) {
            if (mChatPullDownView != null) {
                // Every scroll event turns off refresh on closing the top.
                mChatPullDownView.setIsCloseTopAllowRefersh(false);
            }
        }
    };

    private WDOnRefreshAdapterDataListener refreshDataListener = new WDOnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {

        }
    };

    private WDOnListViewBottomListener listViewBottomListener = new WDOnListViewBottomListener() {
        @Override
        public boolean getIsListViewToBottom() {
            // With no adapter yet, the list counts as being at the bottom.
            if (chatAdapter == null) {
                return true;
            }
            // at the bottom when the last child fits in the list and the last item is visible
            int lastChildBottom = mLvChat.getChildAt(mLvChat.getChildCount() - 1).getBottom();
            if ((lastChildBottom > mLvChat.getHeight()) || (mLvChat.getLastVisiblePosition() != mLvChat.getAdapter().getCount() - 1)) {
                return false;
            } else {
                return true;
            }
        }
    };

    private WDOnListViewTopListener listViewTopListener = new WDOnListViewTopListener() {
        @Override
        public boolean getIsListViewToTop() {
            // Returns false when there is no such child, and true only when that child's top is
            // exactly 0.
            View firstVisiableChildView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            if (firstVisiableChildView == null) {
                return false;
            } else if (firstVisiableChildView.getTop() == 0) {
                return true;
            } else {
                return false;
            }
        }

    };

    /**
     * 消息接收处理
     */
    public final ChatMessageHandler handler = new ChatMessageHandler(this);

    /**
     * A static handler that receives the activity through its base class and passes each message,
     * together with that activity, to dispatchMessage.
     */
    public static class ChatMessageHandler extends WDWeakReferenceHandler {
        public ChatMessageHandler(LiveSubsNowActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Object reference, android.os.Message msg) {
            dispatchMessage((LiveSubsNowActivity) reference, msg);
        }

        protected void dispatchMessage(final LiveSubsNowActivity reference, android.os.Message msg) {
            // Codes: 100 sets the progress bar from obj; 1 refreshes and scrolls to the end; 10
            // refreshes and scrolls only when arg1 is 1; 300 shows the translate spinner passed in
            // obj; 301 stores the translation for position arg1 and hides the spinner; 302 hides
            // it; 303 hides it and shows the no-network toast.
            if (msg.what == 100) {
                reference.mPbTime.setProgress((Integer) msg.obj);
            } else if (msg.what == 1) {
                reference.chatAdapter.refresh();
                reference.scrollChatToBottom();
            } else if (msg.what == 10) {
                reference.chatAdapter.refresh();
                if (msg.arg1 == 1) {
                    reference.scrollChatToBottom();
                }
            } else if (msg.what == 300) {
                if (reference.chatAdapter != null) {
                    ImageView imageView = (ImageView) msg.obj;
                    imageView.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 301) {
                if (reference.chatAdapter != null) {
                    ImageView imageView = (ImageView) msg.obj;
                    reference.updateTranslation(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                    imageView.setVisibility(View.GONE);
                }
            } else if (msg.what == 303) {
                if (reference.chatAdapter != null) {
                    ImageView imageView = (ImageView) msg.obj;
                    imageView.setVisibility(View.GONE);
                    reference.showToastByID(R.string.wd_network_not_tip);
                }
            } else if (msg.what == 302) {
                if (reference.chatAdapter != null) {
                    ImageView imageView = (ImageView) msg.obj;
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used after local sends, so it always scrolls, unlike incoming messages, which go through
     * what 10.
     */
    private void notifyChatChanged() {
        handler.sendEmptyMessage(1);
    }

    /**
     * The count is captured now and applied after the pending layout. With 5 messages and one
     * header the list holds 6 rows, so selection 5 is the last row.
     */
    private void scrollChatToBottom() {
        if (messageList != null) {
            final int count = messageList.size();
            if (mLvChat != null)
                mLvChat.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvChat.setSelection(count);
                    }
                });
        }
    }

    private void copyToClipboard(String copy) {
        // Puts the text on the system clipboard as plain text and confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData translate = ClipData.newPlainText("simple text", copy);
        cmb.setPrimaryClip(translate);//将ClipData内容放到系统剪贴板里。
        showToastByID(R.string.wd_copy_ed);
    }

    @Override
    public void onTextLongClick(int position, int chatId, final String text, String trans, boolean flag, final ImageView translateLoading) {
        String[] array;
        // Translate is offered only when there is no translation yet and flag is false. Item 0 is
        // always copy and item 1 is translate.
        if (TextUtils.isEmpty(trans) && !flag) {
            array = new String[]{getString(R.string.wd_copy), getString(R.string.wd_translate)};
        } else {
            array = new String[]{getString(R.string.wd_copy)};
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(array, (dialog1, which) -> {
                    if (which == 0) {
                        copyToClipboard(text);
                    }
                    if (TextUtils.isEmpty(trans) && !flag && 1 == which) {//translator
                        // Without network, the spinner is hidden through what 303. Otherwise it is
                        // shown through what 300 and the request starts.
                        if (!WDCommonUtil.checkNetwork()) {
                            handler.obtainMessage(303, translateLoading).sendToTarget();
                            return;
                        }
                        handler.obtainMessage(300, translateLoading).sendToTarget();
                        translateText(translateLoading, position, chatId, text);
                    }
                    dialog1.dismiss();
                })
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    private void translateText(final ImageView translateLoading, final int position, final int chatId, final String text) {
        // Sends the text with the user's native language as the target. The callbacks do not touch
        // views directly: a usable result goes back through the handler as what 301, with the
        // position in arg1 and the chatid and result in the bundle, and the other outcomes send
        // 302.
        Map<String, String> map = new HashMap<>();
        map.put("query", text);
        map.put("to", WDApplication.getInstance().getUserInfo().getNativeLng());
        WDMainHttp.getInstance().postTranslator(map, new Callback<WDTranslateResponse>() {
            @Override
            public void onResponse(Call<WDTranslateResponse> call, Response<WDTranslateResponse> response) {
                try {
                    if (!response.isSuccessful()){
                        handler.obtainMessage(302, translateLoading).sendToTarget();
                        return;
                    }
                    WDTranslateResponse transResponse = response.body();
                    if (transResponse == null || transResponse.code != 200 || transResponse.result == null) {
                        handler.obtainMessage(302, translateLoading).sendToTarget();
                        return;
                    }
                    List<WDTranslateResponse.TransInfo> trans_result = transResponse.result.trans_result;// 列出最后结果
                    if (trans_result != null && trans_result.size() > 0) {
                        StringBuffer dst = new StringBuffer();
                        for (int i = 0; i < trans_result.size(); i++) {
                            dst.append(trans_result.get(i).dst);
                            dst.append("\n");
                        }
                        // Each translated segment is followed by a newline, and the last newline
                        // is removed. For example, segments A and B give A, a newline, then B.
                        String result = dst.deleteCharAt(dst.length() - 1).toString();
                        android.os.Message msg = handler.obtainMessage(301, translateLoading);
                        msg.arg1 = position;
                        Bundle b = new Bundle();// 存放数据
                        b.putInt("chatid", chatId);
                        b.putString("result", result);
                        msg.setData(b);
                        msg.sendToTarget();
                    } else {
                        handler.obtainMessage(302, translateLoading).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<WDTranslateResponse> call, Throwable t) {
                WDL.e("", "onFailure: getBaiduTrans", t);
                handler.obtainMessage(302, translateLoading).sendToTarget();
            }
        });
    }

    /**
     * position indexes messageList directly, and negative values are ignored. The translation is
     * stored in the extra's trans field and the adapter is notified.
     */
    private void updateTranslation(final int position, final int chatId, final String result) {
        if (messageList == null || messageList.size() == 0) return;
        if (position >= 0) {
            Message message = messageList.get(position);
            if (message != null) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof WDMyServiceChatMessage) {
                    WDMyServiceChatMessage myMsg = (WDMyServiceChatMessage) messageContent;
                    if (!TextUtils.isEmpty(myMsg.getExtra())) {
                        WDMsgExtraInfo chat_info = new Gson().fromJson(myMsg.getExtra(), WDMsgExtraInfo.class);
                        chat_info.setTrans(result);
                        myMsg.setExtra(new Gson().toJson(chat_info));
                    }
                    message.setContent(myMsg);
                    messageList.set(position, message);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onImageClick(String imageUrl) {
        openImagePreview(imageUrl);
    }

    /**
     * Collects the content of each image chat message in list order, joined with ";", and finds
     * the index of the tapped URL among them. If it is found, the pager opens at that index. For
     * example, images A, B and C with B tapped give [A, B, C] and index 1. With duplicate URLs the
     * last match wins.
     */
    private void openImagePreview(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        int position = -1;// 目标位置
        int listPos = -1;// 图片列表中找到的图片当前位置
        if (messageList != null && messageList.size() > 0) {
            StringBuilder images = new StringBuilder();
            for (int i = 0; i < messageList.size(); i++) {
                MessageContent rcMsg = messageList.get(i).getContent();
                if (rcMsg instanceof WDMyServiceChatMessage) {
                    WDMyServiceChatMessage myMsg = (WDMyServiceChatMessage) rcMsg;
                    if (TextUtils.equals("WD_SERVICECHATMSG_IMAGE", myMsg.getType())) {
                        listPos++;
                        if (imageUrl.equals(myMsg.getContent())) {
                            position = listPos;
                        }
                        images.append(myMsg.getContent());
                        images.append(";");
                    }
                }
            }
            if (position < 0) return;
            if (images.length() > 1) {
                // Drops the trailing ";" before splitting.
                String[] image_urls = images.substring(0, images.length() - 1).split(";");
                int image_index = position;
                Intent intent = new Intent(this, WDImagePagerActivity.class);
                intent.putExtra("image_urls", image_urls);
                intent.putExtra("image_index", image_index);
                startActivity(intent);
            }
        }
    }

    //resend
    @Override
    public void onResendClick(Message message, int position) {
        confirmResend(message, position);
    }

    private void confirmResend(final Message message, final int position) {
        // Checks the network first, then asks for confirmation. Confirming passes the message and
        // position to resendMessageNoop.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.wd_chat_is_resend_msg))
                .setPositiveButton(getString(R.string.wd_confirm_dialog), (dialog, which) -> {
                    dialog.dismiss();
                    resendMessageNoop(message, position);
                })
                .setNegativeButton(getString(R.string.wd_cancel_dialog), (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void resendMessageNoop(Message message, int position) {
    }

    //btn send message
    private void sendTextMessage(String content) {
        // Nothing is sent without a RongCloud client, for blank text, or when the trimmed text is
        // longer than 500 characters, which also shows a toast. The length is checked on the
        // trimmed text, but the text is sent as given.
        if (WDRCContext.getInstance().getRongClient() == null) {
            return;
        }

        if (TextUtils.isEmpty(content) || content.trim().length() == 0) {
            return;
        }

        if (content.trim().length() > 500) {
            showToastByStr(getString(R.string.wd_toast_max_text_length, String.valueOf(500)));
            return;
        }
        try {
            sendChatMessage(content, "WD_SERVICECHATMSG_TEXT");

            if (mChatPullDownView.getVisibility() != View.VISIBLE) {
                mImgMsgClose.setVisibility(View.VISIBLE);
                mImgMsgOpen.setVisibility(View.GONE);
                mChatPullDownView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        } finally {
            // The field is cleared in finally even if sending throws, but the early returns above
            // leave it untouched.
            mEdtMsg.setText(null);
        }
    }

    /**
     * Shows the image at once. A local thumbnail is written first and its path is stored in the
     * extra with state 0, the message gets a local id as in sendChatMessage, and the upload starts
     * only after the row is listed. The content is imageName, which is built from the same key
     * used for the upload.
     */
    protected void sendImageMessage(final String filePath, final String imageName, final String key, final int position) {
        if (messageList == null) {
            return;
        }
        // thumbUri is null when the image cannot be read or written, but the message is listed
        // anyway.
        final String thumbUri = saveImageAndThumb(filePath, position);
        final WDMyServiceChatMessage myServiceChatMessage = WDMyServiceChatMessage.obtain(imageName);
        myServiceChatMessage.setUserInfo(mUserInfo);
        WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
        extraInfo.setOrderId(mOrderId);
        extraInfo.setMsgState(0);
        extraInfo.setImageThumbUri(thumbUri);
        myServiceChatMessage.setExtra(new Gson().toJson(extraInfo));
        myServiceChatMessage.setType("WD_SERVICECHATMSG_IMAGE");

        Message message = new Message();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(mUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        int messageId = saveMessage(message, 0, -100L);
        message.setMessageId(messageId);

        if (!TextUtils.isEmpty(myServiceChatMessage.getExtra())) {
            WDMsgExtraInfo chat_info = new Gson().fromJson(myServiceChatMessage.getExtra(), WDMsgExtraInfo.class);
            chat_info.setMessageId(messageId);
            myServiceChatMessage.setExtra(new Gson().toJson(chat_info));
        }
        message.setContent(myServiceChatMessage);

        messageList.add(message);
        notifyChatChanged();

        uploadImageAndSend(filePath, key, myServiceChatMessage);
    }

    /**
     * A missing file returns quietly and leaves the listed message in state 0. Otherwise it
     * fetches an upload token, uploads under key and sends to RongCloud only when the upload is
     * OK. A token or upload failure marks the message as failed.
     */
    private void uploadImageAndSend(String filePath, final String key, final WDMyServiceChatMessage myServiceChatMessage) {
        final File file = WDFileUtil.getFile(filePath);
        if (file == null || !file.exists()) {
            return;
        }

        WDCdnQiNiuUtil.getInstance().getQiNiuUploadToken(new WDCdnQiNiuUtil.IQiNiuTokenCallback() {
            @Override
            public void onSuccess(final String token) {
                WDCdnQiNiuUtil.getInstance().uploadFile(file, key, token, new WDCdnQiNiuUtil.IUploadFileQiNiuCompleteCallback() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            sendMessageToRong(myServiceChatMessage);
                        } else {
                            WDL.e(WDBaseActivity.WD_TAG, "updateQiNiuFailure");
                            // A bare Message that wraps the same content is enough, because
                            // updateSentStatus matches rows by the id inside the extra.
                            Message message = new Message();
                            message.setContent(myServiceChatMessage);
                            updateSentStatus(message, Message.SentStatus.FAILED);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                WDL.e(WDBaseActivity.WD_TAG, "updateQiNiuFailure:" + errorMsg);
                Message message = new Message();
                message.setContent(myServiceChatMessage);
                updateSentStatus(message, Message.SentStatus.FAILED);
            }
        });
    }

    /**
     * Writes a full-quality JPEG copy and a thumbnail scaled to fit 300 by 300 while keeping the
     * aspect ratio, and returns the thumbnail path, or null on failure. For example, a 1200 by 900
     * image scales by min(300/1200, 300/900) = 0.25 to 300 by 225.
     */
    private String saveImageAndThumb(String filePath, int position) {
        // Removing the dashes leaves twelve digits, from year to second. The position suffix added
        // below keeps images from the same second apart.
        String dateStr = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()).replace("-", "");
        File temp_photo = WDFileUtil.makeFile(WDFileContants.FilePathTmp + "source/", dateStr + position);
        File thumb_photo = WDFileUtil.makeFile(WDFileContants.FilePathTmp + "thumb/", dateStr + position);
        // If the source file cannot be made, the method returns null without decoding the image.
        if (temp_photo == null) return null;
        Bitmap bitmap = null;
        Bitmap newBitmap = null;
        FileOutputStream fileOS2 = null;
        FileOutputStream fileOS = null;
        try {
            bitmap = WDFileUtil.getBitmap(filePath);
            if (bitmap == null) return null;
            temp_photo.createNewFile();
            fileOS = new FileOutputStream(temp_photo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOS);

            Matrix m = new Matrix();//图片缩放的矩阵
            RectF drc = new RectF(0f, 0f, 300f, 300f);//新的图片

            RectF src = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());//原图
            m.setRectToRect(src, drc, Matrix.ScaleToFit.CENTER);//设置缩放比例
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

            thumb_photo.createNewFile();
            fileOS2 = new FileOutputStream(thumb_photo);
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOS2);
        } catch (IOException e) {
            WDL.e(WD_TAG, "saveImageAndThumb IOException:", e);
            return null;
        } finally {
            // Flushes and closes both streams and recycles both bitmaps whenever the try was
            // entered. Errors while closing are ignored.
            try {
                if (fileOS != null) {
                    fileOS.flush();
                    fileOS.close();
                }
                if (fileOS2 != null) {
                    fileOS2.flush();
                    fileOS2.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (newBitmap != null) {
                    newBitmap.recycle();
                }
            } catch (IOException e2) {
            }
        }
        Uri uri = Uri.fromFile(thumb_photo);
        return uri.getPath();
    }

    @Override
    protected void onTimeCountExTick(int times) {
        super.onTimeCountExTick(times);
        mLlEx.setVisibility(View.VISIBLE);
        if (mIsNetworkError) {//网络异常
            mTvExHint.setText(getString(R.string.wd_network_not_tip));
        } else if (mIsConnectionError) {
            mTvExHint.setText(getString(R.string.server_connection_error));
        } else {
            mTvExHint.setText(getString(R.string.server_notnetwork_please_wait));
        }
        mTvExDown.setText("" + times);
    }

    @Override
    protected void onTimeCountExFinish() {
        // If the error countdown runs out while still set, the service record is uploaded unless
        // the service has already ended, and billing is posted with hungUp false. If it was
        // already cleared, the screen only clears the saved session and closes.
        super.onTimeCountExFinish();
        if (mTimeCountEx != null) {
            if (!mIsServiceEnded) {
                WDApplication.post2WorkRunnable(() -> prepareExInputAsync());
            }

            if (mConnectState != 1) {
                short state = mConnectState;
            }
            endServiceAndBill(false);
        } else {
            WDL.e("", "T_A timeCountExOnFinish mTimeCountEx == null");
            clearPrefsAndFinish();
        }
    }

    /**
     * Reads the record on a worker and uploads it from the UI thread. Failures are only logged.
     */
    private void prepareExInputAsync() {
        try {
            String inputStr = getServiceRecord(mTargetUserId, mOrderId);
            WDApplication.post2UIRunnable(() -> showExInputPopup(inputStr));
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    private void showExInputPopup(String inputStr) {
        uploadServiceRecord(mOrderId, inputStr);
    }

    /**
     * Each call uses one try: retryCount goes 3, 2, 1, 0 over the first three calls, and the
     * fourth call saves the last request JSON to the local end-API table on a worker and closes
     * the screen. The no-network and failure paths show a dialog whose confirm calls this again.
     */
    private void endServiceAndBill(boolean hungUp) {
        if (retryCount <= 0) {
            if (!TextUtils.isEmpty(endApiJson)) {
                WDApplication.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GDServiceEndApiInfoSvr svr = GDServiceEndApiInfoSvr.getInstance(LiveSubsNowActivity.this);
                            GDServiceEndApiInfo info = new GDServiceEndApiInfo();
                            info.setContent(endApiJson);
                            info.setUserId(WDApplication.getInstance().getLoginUserId());
                            info.setServiceCode("ChatPal");
                            svr.saveServiceEndApiInfo(info);
                        } catch (Exception e) {
                            WDL.e("", "ServiceEndApiInfoSvr Exception:", e);
                        }
                    }
                });
            }

            finishIfNotFinishing();
            return;
        }
        // The try is counted before the network check, so an attempt made without network also
        // uses one.
        retryCount--;
        if (!WDCommonUtil.checkNetwork()) {
            showNetworkErrorDialog(hungUp);
            return;
        }

        boolean error = false;
        // Every callback path below closes this loading dialog.
        WDProgressDialogLoading.createDialog(LiveSubsNowActivity.this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        long leaveTime = System.currentTimeMillis();
        // The billed duration is mDuration minus mRemainTime; for example, 1800 and 300 give 1500.
        map.put("duration", "" + (mDuration - mRemainTime));
        map.put("serveOrderId", mOrderId);
        map.put("joinTime", "" + mJoinTime);
        map.put("leaveTime", "" + leaveTime);
        map.put("hungUp", String.valueOf(hungUp));

        // Connect states 0 and 4 count as no error. Any other state sends the error span
        // mErrorEndTime - mErrorStartTime with error true, which later makes onBillingSuccess show
        // a notice first.
        if (mConnectState != 0 && mConnectState != 4) {
            map.put("errDuration", "" + (mErrorEndTime - mErrorStartTime));
            map.put("error", "true");
            error = true;
        } else {
            map.put("errDuration", "0");
            map.put("error", "false");
        }
        map.put("connectTime", "" + mConnectTime);
        map.put("stayTime", "" + mStayTime);
        map.put("partnerJoinTime", "" + mPartnerJoinTime);
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        // Kept so the request body can be stored after the last try.
        endApiJson = new Gson().toJson(map);

        final boolean tempError = error;
        WDMainHttp.getInstance().postBilling(map, new Callback<ServiceEndResponse>() {
            @Override
            public void onResponse(Call<ServiceEndResponse> call, Response<ServiceEndResponse> response) {
                // Only code 200 with a result counts as success. Every other outcome closes the
                // dialog and offers a retry.
                if (response.isSuccessful()) {
                    ServiceEndResponse serviceEndResponse = response.body();
                    if (serviceEndResponse != null && serviceEndResponse.code == 200 && serviceEndResponse.result != null) {
                        onBillingSuccess(serviceEndResponse.result.price, serviceEndResponse.result.duration, tempError);
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                WDProgressDialogLoading.dismissDialog();
                showNetworkErrorDialog(hungUp);
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable t) {
                WDL.e("", "postEndService Throwable:", t);
                WDProgressDialogLoading.dismissDialog();
                showNetworkErrorDialog(hungUp);
            }
        });
    }

    private void onBillingSuccess(String price, int duration, boolean error) {
        // Tells the partner the service has ended with a PO_SERVICE_END extension message for this
        // order, and stores the billed price and duration on the session. It then opens the remark
        // screen and closes; when there was an error, a notice that cannot be cancelled by
        // touching outside must be confirmed first.
        sendExtensionMessage(mTargetUserId, mOrderId, mOrderId, "PO_SERVICE_END");

        mLiveSubsInfo.setReward_real(price);
        mLiveSubsInfo.setDuration_real(duration);

        if (error) {
            if (mConfirmDialog != null && mConfirmDialog.isShowing())
                mConfirmDialog.dismiss();

            if (mNoticeDialog != null && mNoticeDialog.isShowing())
                mNoticeDialog.dismiss();

            mNoticeDialog = new WDProDialog4Yes.Builder(this).setMessage(getString(R.string.server_end_page_tips)).setCancelTouchOut(false)
                    .setOkStr(getString(R.string.wd_confirm_dialog))
                    .setListener(new WDProDialog4Yes.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            RemarkServiceNewActivity.startWithLiveSubs(LiveSubsNowActivity.this, mLiveSubsInfo);
                            clearPrefsAndFinish();
                        }
                    }).build();
            mNoticeDialog.show();
        } else {
            RemarkServiceNewActivity.startWithLiveSubs(this, mLiveSubsInfo);
            clearPrefsAndFinish();
        }
    }

    private void clearPrefsAndFinish() {
        // Blanking both keys means the resume path in onCreate finds nothing later. Any open image
        // pager is closed before finishing.
        WDPreferenceUtils.setPrefString("service_live_to_again_now", "");
        WDPreferenceUtils.setPrefString("service_live_other_info_now", "");

        appManager.finishActivity(WDImagePagerActivity.class);
        finish();
    }

    private void showNetworkErrorDialog(final boolean hungUp) {
        // Skipped while finishing. Otherwise it replaces any dialog that is showing with a notice
        // whose confirm retries billing with the same hungUp value, which uses another try.
        if (isFinishingActivity()) return;
        if (mConfirmDialog != null && mConfirmDialog.isShowing())
            mConfirmDialog.dismiss();

        if (mNoticeDialog != null && mNoticeDialog.isShowing())
            mNoticeDialog.dismiss();

        mNoticeDialog = new WDProDialog4Yes.Builder(this).setMessage(getString(R.string.wd_network_not_tip))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        endServiceAndBill(hungUp);
                    }
                }).build();
        mNoticeDialog.show();
    }

    private void finishIfNotFinishing() {
        if (isFinishingActivity()) return;
        LiveSubsNowActivity.this.finish();
    }

    private void onServiceEnded() {
        // The partner ended the call: same teardown as hang-up, but billing is posted with hungUp
        // false and no record upload happens here.
        showToastByID(R.string.service_left_the_call);
        leaveChannel();
        dismissDialogsAndTimers();
        releaseCall();
        endServiceAndBill(false);
    }

    @Override
    protected void onTimeCountFinish() {
        // Normal end of time: stops timers, uploads the record from a worker and bills with hungUp
        // false. A null mTimeCount means the countdown was already cancelled, so it only clears
        // the session and finishes.
        super.onTimeCountFinish();
        if (mTimeCount != null) {
            dismissDialogsAndTimers();
            WDApplication.post2WorkRunnable(() -> prepareEndInputAsync());
            endServiceAndBill(false);
        } else {
            WDL.e(WD_TAG, "T_A timeCountOnFinish mTimeCount == null");
            clearPrefsAndFinish();
        }
    }

    private void prepareEndInputAsync() {
        // Exceptions while reading the record are ignored.
        try {
            String inputStr = getServiceRecord(mTargetUserId, mOrderId);
            WDApplication.post2UIRunnable(() -> showEndInputPopup(inputStr));
        } catch (Exception e) {

        }
    }

    private void showEndInputPopup(String inputStr) {
        uploadServiceRecord(mOrderId, inputStr);
    }

    @Override
    protected void onTimeCountTick(final int timeExDown) {
        super.onTimeCountTick(timeExDown);
        // Updates the time label on each tick and hides the banner whenever no error countdown is
        // running. The join time is sent over the Agora stream on ticks 1 to 4 only, repeating the
        // message sent from onCreate.
        String showStr = WDDateFormatUtils.showTimeCount(timeExDown);
        mTvTimeDown.setText(showStr);

        if (mTimeCountEx == null) {
            mLlEx.setVisibility(View.GONE);
        }
        tickCount++;
        if (tickCount < 5) {
            LiveAgoraSendInfo liveAgoraSendInfo = new LiveAgoraSendInfo();
            liveAgoraSendInfo.orderId = mOrderId;
            liveAgoraSendInfo.type = "SERVICE_JOIN_JOINTIME";
            liveAgoraSendInfo.joinTime = mJoinTime;
            int streamBackCode = AgoraCallClient.getInstance().sendStreamMessage(AgoraCallClient.getInstance().mStreamId, new Gson().toJson(liveAgoraSendInfo).getBytes());
            WDL.d(WD_TAG, "sendRenewalMsg streamBackCode=" + streamBackCode);
        }
    }

    private void showEndConfirm() {
        // While the error countdown runs, the back button asks for confirmation with a different
        // text.
        if (mTimeCountEx != null) {
            showEndSureDialog(getString(R.string.server_end_sure_tips_ex));
        } else {
            showEndSureDialog(getString(R.string.server_end_sure_tips));
        }
    }

    private void showCourseware(boolean byCallback) {
        // With a PDF URL the pane opens and the fragment is created only once. Without a URL, a
        // user tap fetches the order detail with a dialog, while a call that comes from that fetch
        // (byCallback true) shows no data instead of fetching again, so the two methods cannot
        // loop.
        if (mLiveSubsInfo == null) {
            showToastByStr(getString(R.string.server_no_data));
            return;
        }
        if (TextUtils.isEmpty(mLiveSubsInfo.getPdfUrl())) {
            if (byCallback) {
                showToastByStr(getString(R.string.server_no_data));
            } else {
                loadOrderDetail(true);
            }
        } else {
            setCoursewareVisible(true);
            if (bookFragment == null) {
                bookFragment = BookFragment.newInstance(mLiveSubsInfo.getPdfUrl(), mLiveSubsInfo.getCourseDec());
                replaceFragment(R.id.fra_course_container, bookFragment);
            }
        }
    }

    public void setCoursewareVisible(boolean isVisible) {
        mFraCourseContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void startProgressThread(final int num) {
        // Posts the progress value to the handler (what 100) every 200 ms from its own thread
        // until the value reaches 100. An interrupt during the sleep ends the thread.
        progressThread = new Thread(new Runnable() {
            public void run() {
                float progress = 0;
                while (progress < 100) {
                    // Each step adds 20/num percent, e.g. num 600 adds about 0.033 per step, and
                    // 3000 steps of 0.2 s make 600 s. With num 0 or less the step is infinite, so
                    // one message is posted and the loop ends.
                    progress += 100f / ((float) Math.max(num, 0) / 0.2f);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // The cast truncates the value to whole percents.
                    handler.obtainMessage(100, (int) progress).sendToTarget();
                }
            }
        });
        progressThread.start();
    }

    private void showInputPopup(String content, int what) {
        // Builds a focusable popup with its own EditText prefilled from content, opens the
        // keyboard, and shows the popup 100 ms later at the bottom of the root layout.
        View inputView = LayoutInflater.from(this).inflate(R.layout.server_pop_edit_send, null);
        inputPopup = new PopupWindow(inputView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        inputPopup.setContentView(inputView);
        inputPopup.setFocusable(true);
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText edit = (EditText) inputView.findViewById(R.id.edit);
        focusAndShowKeyboard(edit);
        edit.setText(content);
        if (!TextUtils.isEmpty(content)) {
            edit.setSelection(content.length());
        }
        ImageView send = (ImageView) inputView.findViewById(R.id.img_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is sent. An empty field leaves the popup open.
                String chatStr = edit.getText().toString().trim();
                if (!TextUtils.isEmpty(chatStr)) {
                    sendTextMessage(chatStr);
                    edit.setText("");
                    inputPopup.dismiss();
                }
            }
        });
        ImageView pic = (ImageView) inputView.findViewById(R.id.img_pic);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for up to the same count used by the picture button, then
                // closes the popup.
                choosePhoto(3);
                inputPopup.dismiss();
            }
        });

        // On any dismissal, including the one triggered by the keyboard closing, the trimmed popup
        // text goes back to mEdtMsg and the keyboard is hidden.
        inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mEdtMsg.setText(edit.getText().toString().trim());
                hideInputForce(LiveSubsNowActivity.this);
            }
        });
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                inputPopup.showAtLocation(mRelaAll, Gravity.BOTTOM, 0, 0);
            }
        }, 100);
    }

    private void focusAndShowKeyboard(EditText mMessageText) {
        // Makes the field focusable and focused, then toggles the soft keyboard.
        mMessageText.setFocusable(true);
        mMessageText.setFocusableInTouchMode(true);
        mMessageText.requestFocus();
        mMessageText.performClick();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void start4(Activity activity, LiveSubsInfo liveSubsInfo) {
        // Launches with the session as a serializable extra, which onCreate prefers over the
        // routed JSON. No order-detail extra is set, so this launch takes the fresh-start path.
        Intent intent = new Intent(activity, LiveSubsNowActivity.class);
        intent.putExtra("extra_live_info", liveSubsInfo);
        activity.startActivity(intent);
    }

    private void loadOrderDetail(final boolean byCallback) {
        // byCallback true means a user tap, which gets a loading dialog and a no-network toast;
        // false runs without them, although server errors still show a toast. A code 200 response
        // goes to applyOrderDetail.
        if (!WDCommonUtil.checkNetwork()) {
            if (byCallback)
                showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        if (byCallback)
            WDProgressDialogLoading.createDialog(LiveSubsNowActivity.this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> arguments = new HashMap<>();
        arguments.put("orderId", mOrderId);
        arguments.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postOrderContextDetail(arguments, new Callback<ServeOrderContextDetailResponse>() {
            @Override
            public void onResponse(Call<ServeOrderContextDetailResponse> call, Response<ServeOrderContextDetailResponse> response) {
                if (response.isSuccessful()) {
                    ServeOrderContextDetailResponse orderContextDetailResponse = response.body();
                    if (orderContextDetailResponse != null) {
                        if (200 == orderContextDetailResponse.code) {// 请求数据成功
                            applyOrderDetail(orderContextDetailResponse.result, byCallback);
                        } else {
                            showErrorToast(orderContextDetailResponse.code, orderContextDetailResponse.codemsg);
                        }
                        if (byCallback) {
                            WDProgressDialogLoading.dismissDialog();
                        }
                        return;
                    }
                }
                if (byCallback) {
                    WDProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<ServeOrderContextDetailResponse> call, Throwable t) {
                WDL.e("", "postServeOrderDetail onFailure:", t);
                showErrorToast(-1, null);

                if (byCallback) {
                    WDProgressDialogLoading.dismissDialog();
                }
            }
        });
    }

    private void applyOrderDetail(ServeOrderContextDetailResponse.OrderContextDetail result, boolean byCallback) {
        // Takes the course introduction and the first extension-content URL as the PDF. When there
        // is a URL and byCallback is set, it reopens showCourseware(true). When no URL is found,
        // it shows no data for either caller.
        if (isFinishingActivity()) {
            return;
        }
        if (result != null && result.softCourseContent != null) {
            mLiveSubsInfo.setCourseDec(result.softCourseContent.introduction);
            if (result.softCourseContent.extension_content != null && result.softCourseContent.extension_content.size() > 0) {
                mLiveSubsInfo.setPdfUrl(result.softCourseContent.extension_content.get(0).url);
                if (byCallback) {
                    showCourseware(true);
                }
                return;
            }
        }
        if (mLiveSubsInfo == null || TextUtils.isEmpty(mLiveSubsInfo.getPdfUrl())) {
            showToastByStr(getString(R.string.server_no_data));
        }
    }

    private void showErrorToast(int code, String codemsg) {
        // Uses the server message when there is one, else a generic failure text, and shows
        // nothing while finishing.
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(TextUtils.isEmpty(codemsg) ? getString(R.string.wd_request_fail) : codemsg);
    }
}
