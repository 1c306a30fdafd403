/*
 * Runs one live video tutoring session. onCreate registers the Agora broadcast receiver, the
 * network handler and the IM push listener and marks the app as in a call; releaseCall undoes all
 * of that when the screen is destroyed. The subclass calls onServiceStarted or onServiceResumed to
 * join the order's channel. Agora events and network changes then build the video views and open
 * or close faults, which share one exception countdown. The session countdown keeps the time
 * fields up to date. Partner chat messages are stored under the order and later turned into the
 * JSON record that uploadServiceRecord sends.
 */
package com.calvolio.andr.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.calvolio.agora.AgoraCallClient;
import com.calvolio.agora.AgoraLogUtils;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.broadcast.WDBroadcastReceiver;
import com.calvolio.andr.corelib.entity.appself.LiveAgoraSendInfo;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.db.GDOrderMsgInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.corelib.entity.request.ChatOrderMsgRequest;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDMyServiceExtensionMessage;
import com.calvolio.rongcloud.WDRCContext;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Base of a live (video) tutoring session: the Agora video channel of the order, the session
 * timer (ServiceTimeCount, the seconds left), the exception timer (ExTimeCount, started when the
 * network or the partner's connection is lost, ending the session when it runs out), the chat
 * record kept per order, and the IM messages of the session.
 * <p>
 * mConnectState: 0 connected, 2 partner's connection lost, 4 network lost.
 */
public abstract class ServerServiceBaseActivity extends WDBaseActivity implements WDBroadcastReceiver.EventHandler,
        WDRCContext.PushMessageListener {
    /**
     * Seconds the session waits for the network or the partner to come back.
     */
    protected static final int EXCEPTION_TIMEOUT = 60;

    protected LiveSubsInfo mLiveSubsInfo;
    /**
     * Names both the Agora channel and its log file in joinChannel, and keys every stored chat
     * message; saveMessage stores nothing while it is empty.
     */
    protected String mOrderId;
    /**
     * onMessageReceived stores only incoming messages whose sender equals this id, and saveMessage
     * and getServiceRecord also need it to be non-empty.
     */
    protected String mTargetUserId;
    protected String mTargetUserName;
    protected String mTargetUserAvatar;
    /**
     * Set in onCreate from the logged-in user; it owns the stored chat rows and is the sender of
     * outgoing records.
     */
    protected String mUserId;
    /**
     * Built in onCreate from the login user's nickname and avatar, with a null Uri when the avatar
     * is empty; it stays null if reading the profile throws.
     */
    protected UserInfo mUserInfo;
    protected boolean mIsTutor;

    protected WDProDialog4Yes mNoticeDialog;
    protected WDProDialog4YesNo mConfirmDialog;

    /**
     * Filled by the subclass; while a container is null, the matching renderer view is never
     * created.
     */
    protected RelativeLayout mRelaLocalVideo;
    protected RelativeLayout mRelaRemoteVideo;
    protected SurfaceView mLocalVideoView;
    protected SurfaceView mRemoteVideoView;

    /**
     * Created and started by the subclass; each tick updates mRemainTime, mStayTime and
     * mConnectTime.
     */
    protected ServiceTimeCount mTimeCount;
    /**
     * Set by startExTimeCount and cleared only when stopExTimeCount cancels it with both faults
     * gone; while it is set, a new fault starts no second countdown.
     */
    protected ExTimeCount mTimeCountEx;

    protected int mDuration;      // seconds booked
    protected int mRemainTime;    // seconds left
    protected long mJoinTime;     // when this side joined
    protected long mPartnerJoinTime;
    /**
     * Ticks only while mIsPartnerInChannel is true, whereas mStayTime ticks on every session tick.
     */
    protected int mConnectTime;   // seconds both sides were in the channel
    protected int mStayTime;      // seconds this side was in the session
    /**
     * Wall-clock milliseconds: the start is taken when the exception countdown begins, the end
     * when it is cancelled after both faults clear or when it runs out.
     */
    protected long mErrorStartTime;
    protected long mErrorEndTime;
    /**
     * A fault sets it to 2 or 4, and it returns to 0 only when neither fault remains; while both
     * faults overlap it holds whichever was set last.
     */
    protected short mConnectState;

    protected boolean mIsAudioMuted;
    protected boolean mIsServiceEnded;
    protected boolean mIsJoinedChannel;
    protected boolean mIsNetworkError;
    protected boolean mIsConnectionError;
    /**
     * Set by the partner join and leave events and read by ServiceTimeCount to count connected
     * seconds.
     */
    private boolean mIsPartnerInChannel;
    private boolean receiverRegistered;

    /**
     * Reads the event code from the extras and hands the handling to WDApplication.post2UIRunnable
     * instead of running it inside onReceive; broadcasts with another action or without extras are
     * ignored.
     */
    private BroadcastReceiver agoraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"broadcast_agora_action".equals(intent.getAction())) {
                return;
            }
            final Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // A broadcast without a code arrives as 0 and falls to the default branch.
            final int what = bundle.getInt("what", 0);
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    handleAgoraMessage(what, bundle);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = WDApplication.getInstance().getLoginUserId();
        // A failure reading the profile is logged so onCreate still completes; mUserInfo then
        // stays null.
        try {
            String avatar = WDApplication.getInstance().getUserInfo().userAvatar;
            mUserInfo = new UserInfo(mUserId, WDApplication.getInstance().getUserInfo().userNickName,
                    TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
        } catch (Exception e) {
            WDL.e(WD_TAG, "msgUserInfo", e);
        }
        // Registered for the whole life of the screen; receiverRegistered lets releaseCall
        // unregister it only once.
        registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
        receiverRegistered = true;
        // These static lists are shared across the app; the contains checks keep this screen from
        // being added twice, and releaseCall removes it.
        if (!WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.add(this);
        }
        if (WDRCContext.pushListeners == null) {
            WDRCContext.pushListeners = new ArrayList<>();
        }
        if (!WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.add(this);
        }
        // Marks the app as in a call until releaseCall clears the flag.
        WDAppConfigsInfo.getInstance().setCalling(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCall stops the event listeners but does not leave the Agora channel; only
        // leaveChannel does that.
        releaseCall();
    }

    /**
     * The back key does not leave a session; it is left through the end dialog.
     */
    @Override
    public void onBackPressed() {
    }

    //------------------------------ session ------------------------------

    /**
     * A new session: joins the video channel of the order.
     */
    protected void onServiceStarted() {
        joinChannel();
    }

    /**
     * A session restored after the app was closed: joins the channel again.
     */
    protected void onServiceResumed() {
        joinChannel();
    }

    /**
     * The order of steps matters: the video engine is initialised and the per-order log file is
     * set before video is enabled and the channel is joined. The channel is named after mOrderId
     * with the type "live".
     */
    private void joinChannel() {
        AgoraCallClient.getInstance().initVideo();
        String auditLogPath = AgoraLogUtils.getAgoraLogPath(mOrderId);
        // The log file is created only when it is missing, so a resumed session keeps the same
        // order's log file.
        if (!WDFileUtil.isFileExists(auditLogPath)) {
            WDFileUtil.makeFile(WDFileContants.LOG_AGORA_PATH, AgoraLogUtils.getAgoraLogName(mOrderId));
        }
        AgoraCallClient.getInstance().setLogFile(auditLogPath);
        AgoraCallClient.getInstance().enableVideo();
        AgoraCallClient.getInstance().joinChannel(mOrderId, "live");
    }

    /**
     * Detaches both renderer views before dropping them and then leaves the channel. Because the
     * local view is nulled, the next join event builds it again.
     */
    protected void leaveChannel() {
        try {
            if (mRemoteVideoView != null && mRelaRemoteVideo != null) {
                mRelaRemoteVideo.removeView(mRemoteVideoView);
            }
            if (mLocalVideoView != null && mRelaLocalVideo != null) {
                mRelaLocalVideo.removeView(mLocalVideoView);
            }
        } catch (Exception e) {
        }
        mRemoteVideoView = null;
        mLocalVideoView = null;
        mIsJoinedChannel = false;
        AgoraCallClient.quiteChannel();
    }

    /**
     * Stops listening to the call's events; safe to call more than once.
     */
    protected void releaseCall() {
        if (receiverRegistered) {
            try {
                unregisterReceiver(agoraReceiver);
            } catch (Exception e) {
                WDL.e(WD_TAG, "unregisterReceiver Exception:", e);
            }
            receiverRegistered = false;
        }
        if (WDBroadcastReceiver.handlers != null) {
            WDBroadcastReceiver.handlers.remove(this);
        }
        if (WDRCContext.pushListeners != null) {
            WDRCContext.pushListeners.remove(this);
        }
        WDAppConfigsInfo.getInstance().setCalling(false);
    }

    /**
     * Asks before ending the session; confirming hangs up.
     */
    protected void showEndSureDialog(String message) {
        if (isFinishingActivity()) {
            return;
        }
        // Any dialog still showing is dismissed first, so only one confirmation is up at a time.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        mConfirmDialog = new WDProDialog4YesNo.Builder(this)
                .setMessage(message)
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Only confirming hangs up; cancelling just closes the dialog.
                        onHangUp();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build();
        mConfirmDialog.show();
    }

    /**
     * This side ends the session.
     */
    protected void onHangUp() {
    }

    //------------------------------ agora events ------------------------------

    private void handleAgoraMessage(int what, Bundle bundle) {
        // Events that were posted before the screen began finishing are dropped here.
        if (isFinishingActivity()) {
            return;
        }
        WDL.i(WD_TAG, "live agora msg.what =" + what);
        switch (what) {
            case 2017: // joined the channel
                // setupLocalVideo returns at once when the view already exists, so a repeated join
                // event adds no second view.
                mIsJoinedChannel = true;
                setupLocalVideo();
                break;
            case 2018: // partner joined
                mIsPartnerInChannel = true;
                // The view is bound to the partner's uid from the extras (0 when absent). A
                // partner who returns after a drop clears the connection fault, but the countdown
                // stops only if the network is fine as well.
                setupRemoteVideo(bundle.getInt("channel_userid", 0));
                if (mIsConnectionError) {
                    mIsConnectionError = false;
                    stopExTimeCount();
                    onConnectionResumed();
                }
                break;
            case 2025: // partner left
                mIsPartnerInChannel = false;
                removeRemoteVideo();
                // No countdown starts once the session has ended, and none is restarted while a
                // partner fault is already open.
                if (!mIsServiceEnded && !mIsConnectionError) {
                    mIsConnectionError = true;
                    mConnectState = 2;
                    startExTimeCount();
                }
                break;
            case 2031: // stream message
                byte[] data = bundle.getByteArray("data");
                // Payloads of two bytes or fewer are ignored. The bytes are decoded with the
                // platform default charset, and only text that carries the join-time marker is
                // parsed; a parse failure keeps the earlier mPartnerJoinTime.
                if (data != null && data.length > 2) {
                    String strData = new String(data);
                    if (strData.contains("SERVICE_JOIN_JOINTIME")) {
                        try {
                            LiveAgoraSendInfo info = new Gson().fromJson(strData, LiveAgoraSendInfo.class);
                            mPartnerJoinTime = info.joinTime;
                        } catch (Exception e) {
                            WDL.e(WD_TAG, "strData Exception=", e);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setupLocalVideo() {
        if (mRelaLocalVideo == null || mLocalVideoView != null) {
            return;
        }
        mLocalVideoView = RtcEngine.CreateRendererView(this);
        // Keeps the local surface drawn above the remote video surface in the same window.
        mLocalVideoView.setZOrderMediaOverlay(true);
        mRelaLocalVideo.addView(mLocalVideoView);
        AgoraCallClient.getInstance().setupLocalVideo(new VideoCanvas(mLocalVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void setupRemoteVideo(int uid) {
        if (mRelaRemoteVideo == null) {
            return;
        }
        // Any old remote view is removed first, so a rejoining partner replaces the view instead
        // of stacking a new one; the uid is kept as the view's tag.
        removeRemoteVideo();
        mRelaRemoteVideo.setVisibility(View.VISIBLE);
        mRemoteVideoView = RtcEngine.CreateRendererView(this);
        mRelaRemoteVideo.addView(mRemoteVideoView);
        AgoraCallClient.getInstance().setupRemoteVideo(new VideoCanvas(mRemoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mRemoteVideoView.setTag(uid);
    }

    private void removeRemoteVideo() {
        if (mRemoteVideoView != null && mRelaRemoteVideo != null) {
            mRelaRemoteVideo.removeView(mRemoteVideoView);
        }
        mRemoteVideoView = null;
    }

    @Override
    public void onNetChange() {
        // Once the session has ended, network changes are ignored and no countdown starts.
        if (isFinishingActivity() || mIsServiceEnded) {
            return;
        }
        // Only a change of state acts: a lost network opens the fault once and a restored one
        // closes it, while repeated events in the same state do nothing.
        if (WDCommonUtil.checkNetwork()) {
            if (mIsNetworkError) {
                mIsNetworkError = false;
                stopExTimeCount();
                onNetworkResumed();
            }
        } else if (!mIsNetworkError) {
            mIsNetworkError = true;
            mConnectState = 4;
            startExTimeCount();
        }
    }

    protected void onNetworkResumed() {
    }

    protected void onConnectionResumed() {
    }

    /**
     * Does nothing while a countdown object is held, so overlapping network and partner faults
     * share one 60-second window measured from the first fault.
     */
    private void startExTimeCount() {
        if (mTimeCountEx != null) {
            return;
        }
        mErrorStartTime = System.currentTimeMillis();
        mTimeCountEx = new ExTimeCount(EXCEPTION_TIMEOUT);
        mTimeCountEx.start();
    }

    private void stopExTimeCount() {
        // The countdown keeps running until both faults are gone. For example, if the network
        // returns while the partner is still away, the timer, mErrorEndTime and mConnectState stay
        // as they were.
        if (mTimeCountEx != null && !mIsNetworkError && !mIsConnectionError) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
            mErrorEndTime = System.currentTimeMillis();
        }
        if (!mIsNetworkError && !mIsConnectionError) {
            mConnectState = 0;
        }
    }

    //------------------------------ timers ------------------------------

    protected void onTimeCountTick(int seconds) {
    }

    protected void onTimeCountFinish() {
    }

    protected void onTimeCountExTick(int seconds) {
    }

    protected void onTimeCountExFinish() {
    }

    /**
     * Counts down the seconds left of the session.
     */
    public class ServiceTimeCount extends WDTickTick {

        public ServiceTimeCount(int seconds) {
            super(seconds);
        }

        @Override
        public void onTick(int seconds) {
            // mStayTime counts every tick and mConnectTime only ticks with the partner present;
            // for example, 10 ticks with the partner away for 3 of them raise mStayTime by 10 and
            // mConnectTime by 7.
            mRemainTime = seconds;
            mStayTime++;
            if (mIsPartnerInChannel) {
                mConnectTime++;
            }
            onTimeCountTick(seconds);
        }

        @Override
        public void onFinish() {
            // mRemainTime is zeroed before the hook runs, so the subclass sees no time left.
            mRemainTime = 0;
            onTimeCountFinish();
        }
    }

    /**
     * Counts down the wait for the network or the partner to come back.
     */
    public class ExTimeCount extends WDTickTick {

        public ExTimeCount(int seconds) {
            super(seconds);
        }

        @Override
        public void onTick(int seconds) {
            onTimeCountExTick(seconds);
        }

        @Override
        public void onFinish() {
            // The end time is recorded before the subclass hook decides what a timed-out fault
            // does.
            mErrorEndTime = System.currentTimeMillis();
            onTimeCountExFinish();
        }
    }

    //------------------------------ messages and record ------------------------------

    @Override
    public void onMessageReceived(Message message, int left) {
        // Only service chat messages sent by the session partner are stored, as received (state 1)
        // and as new rows (-100).
        if (message != null && message.getContent() instanceof WDMyServiceChatMessage
                && TextUtils.equals(message.getSenderUserId(), mTargetUserId)) {
            saveMessage(message, 1, -100L);
        }
    }

    /**
     * Stores a chat message of the session under the order; msgid -100 stores a new one, another
     * id updates that one. state: 0 sending, 1 sent or received, 2 failed. Returns the stored id,
     * or 0 when nothing is stored.
     */
    protected int saveMessage(Message message, int state, long msgid) {
        try {
            if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mTargetUserId) || TextUtils.isEmpty(mOrderId)) {
                return 0;
            }
            GDOrderMsgInfoSvr svr = GDOrderMsgInfoSvr.getInstance(this);
            // The lookup is by msgid within this user and order; when no row is found, a fresh one
            // is built and filled the same way.
            GDOrderMsgInfo info = svr.loadGDOrderMsgInfoByMsgId(mUserId, mOrderId, msgid);
            if (info == null) {
                info = new GDOrderMsgInfo();
            }
            info.setLoginid(mUserId);
            info.setOrderid(mOrderId);
            info.setTargetid(mTargetUserId);
            // True marks a message this side sent; getServiceRecord uses it to choose the sender
            // id.
            info.setDirection(message.getMessageDirection() == Message.MessageDirection.SEND);
            if (message.getContent() instanceof WDMyServiceChatMessage) {
                WDMyServiceChatMessage chatMessage = (WDMyServiceChatMessage) message.getContent();
                info.setMessage(chatMessage.getContent());
                info.setMessageextra(chatMessage.getExtra());
                // Image service messages are stored under the IM image type, and every other type
                // under the text type.
                if ("WD_SERVICECHATMSG_IMAGE".equals(chatMessage.getType())) {
                    info.setMessagetype("RC:ImgMsg");
                } else {
                    info.setMessagetype("RC:TxtMsg");
                }
            }
            info.setCreattime(message.getSentTime());
            info.setSentstatus(state);
            // Stored rows are marked read and not yet uploaded.
            info.setIsread(true);
            info.setIsupload(false);
            // The row id returned by the store is cast to int.
            return (int) svr.saveGDOrderMsgInfo(info);
        } catch (Exception e) {
            WDL.e(WD_TAG, "saveMessage Exception:", e);
            return 0;
        }
    }

    /**
     * The int msgid widens to long, so it should be an id that saveMessage returned.
     */
    protected void updateMessageState(Message message, int state, int msgid) {
        saveMessage(message, state, msgid);
    }

    /**
     * The delivered messages of the order as the JSON the record upload takes, "" when there are
     * none.
     */
    protected String getServiceRecord(String targetUserId, String orderId) {
        String result = "";
        try {
            if (TextUtils.isEmpty(targetUserId) || TextUtils.isEmpty(orderId)) {
                return result;
            }
            // Rows are loaded by the login user and the given order, not by targetUserId.
            List<GDOrderMsgInfo> infos = GDOrderMsgInfoSvr.getInstance(this).loadGDOrderMsgInfo(mUserId, orderId);
            if (infos == null) {
                return result;
            }
            List<ChatOrderMsgRequest> requests = new ArrayList<>();
            for (GDOrderMsgInfo info : infos) {
                // Only rows in state 1 (sent or received) go into the record; sending and failed
                // rows are skipped.
                if (info.getSentstatus() != 1) {
                    continue;
                }
                ChatOrderMsgRequest request = new ChatOrderMsgRequest();
                request.setType(info.getMessagetype());
                request.setContent(info.getMessage());
                request.setIm_msg_id("0");
                // Milliseconds become whole seconds, for example 123456789 becomes "123456".
                request.setSend_time(String.valueOf(info.getCreattime() / 1000));
                // Outgoing rows name the login user as sender, incoming rows the partner.
                request.setSend_user_id(info.getDirection() ? info.getLoginid() : targetUserId);
                requests.add(request);
            }
            // With no qualifying rows the result stays empty, so uploadServiceRecord returns
            // without sending.
            if (requests.size() > 0) {
                result = new Gson().toJson(requests);
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "getServiceRecord Exception", e);
        }
        return result;
    }

    protected void uploadServiceRecord(String orderId, String record) {
        // The upload is skipped without a network and is not retried; the response code is only
        // logged.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(record) || !WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serveOrderId", orderId);
        params.put("userId", mUserId);
        params.put("content", record);
        WDMainHttp.getInstance().postUploadRecords(params, new retrofit2.Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(retrofit2.Call<WDBaseBeanJava> call, retrofit2.Response<WDBaseBeanJava> response) {
                WDL.i(WD_TAG, "postUploadRecords code=" + response.code());
            }

            @Override
            public void onFailure(retrofit2.Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postUploadRecords onFailure:", t);
            }
        });
    }

    protected void sendExtensionMessage(String targetId, String content, String extra, String type) {
        WDMyServiceExtensionMessage messageContent = WDMyServiceExtensionMessage.obtain(content);
        messageContent.setExtra(extra);
        messageContent.setType(type);
        // Sent as a private IM message to targetId; only an error is logged, and success does
        // nothing.
        WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, targetId, false, messageContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                WDL.i(WD_TAG, "sendExtensionMessage onError:" + errorCode.getMessage());
            }
        });
    }
}
