/*
 * Once orderId, targetUserId, liveState and the video layouts are set, initLiveState registers
 * this activity for Agora broadcasts, network changes and IM pushes. It then either joins the
 * order's channel or marks the join as pending. Agora events arrive as broadcasts and reach
 * handleAgoraMessage, which updates the channel flags, the renderer views and the two join times.
 * Outgoing chat goes through addSendingMessage, which appends to chatMessages as SENDING, then
 * through sendPrepared and markSent, which set the final status. buildLiveResult turns the
 * delivered part of that list into the record that submitLiveResult uploads, and releaseResources,
 * run from onDestroy, undoes the timers, the channel and the registrations.
 */
package com.calvolio.andr.server.live;

import android.app.Dialog;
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
import com.calvolio.andr.corelib.entity.appself.OrderLiveLevelInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.request.ChatOrderMsgRequest;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;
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
 * Base of a booked live lesson (LiveSubsActivity). liveState: -1 before the lesson, 0 during it,
 * 1 after its end time. setLiveProgress(seconds) starts the countdown to the next state change
 * (ticks in onCountdownTick, the change in onLiveStateChanged); after the end the overtime is
 * counted up in onCountdownTimeout. The Agora video channel of the order is joined once the
 * lesson has started, and the lesson's chat goes over the IM as WDMyServiceChatMessage.
 */
public abstract class BaseLiveAcitivity extends WDBaseActivity implements WDBroadcastReceiver.EventHandler,
        WDRCContext.PushMessageListener {

    protected LiveSubsInfo liveSubsInfo;
    /**
     * Names the Agora channel and its log file, is the order an incoming IM extra must match, and
     * goes into every outgoing extra.
     */
    protected String orderId;
    /**
     * Receiver of every outgoing IM message in sendPrepared.
     */
    protected String targetUserId;
    protected String targetUserName;
    protected String targetUserAvatar;
    protected boolean isTutor;
    protected long startTime;
    protected int duration;
    /**
     * Only -1 and 0 are tested here: -1 defers the join in initLiveState, and 0 makes each
     * countdown tick add to stayTime and connectTime.
     */
    protected int liveState;

    /**
     * Each message added by addSendingMessage gets a messageId of the list size plus one.
     */
    protected List<Message> chatMessages = new ArrayList<>();
    protected Map<String, OrderLiveLevelInfo> levelInfoMap;
    protected WDSoftKeyBroadManager softKeyBroadManager;

    protected RelativeLayout localVideoLayout;
    protected RelativeLayout remoteVideoLayout;
    protected SurfaceView localView;
    protected SurfaceView remoteView;

    protected WDProDialog4Yes networkDialog;
    protected Dialog pendingDialog;

    protected boolean muted;
    protected boolean channelJoined;
    /**
     * Set by initLiveState when liveState is -1 and cleared by joinChannel.
     */
    protected boolean pendingJoin;
    /**
     * Once the server has accepted an upload, later submitLiveResult calls return at once.
     */
    protected boolean resultSaved;
    /**
     * Millis of the first own join event, kept across rejoins and sent to the partner when it
     * joins.
     */
    protected long joinTime;
    /**
     * The joinTime the partner reports in its stream message; stays as it was if that message
     * fails to parse.
     */
    protected long partnerJoinTime;
    /**
     * Ticks counted while liveState is 0 and the partner is in the channel; stayTime counts every
     * tick in that state.
     */
    protected int connectTime;
    protected int stayTime;

    /**
     * Set and cleared by the partner-joined and partner-left events; it gates only connectTime.
     */
    private boolean partnerInChannel;
    /**
     * False until the first join event, so only later join events call onReconnect.
     */
    private boolean joinedOnce;
    /**
     * Set as soon as a join is started, so leaveChannel still quits if the joined event never
     * came.
     */
    private boolean joinRequested;
    /**
     * Guards registerReceiver and unregisterReceiver so each runs once per registration; Android
     * throws when unregistering a receiver that is not registered.
     */
    private boolean receiverRegistered;
    private WDTickTick countdownTimer;
    private WDTickTick overtimeTimer;
    /**
     * Sender info put on each outgoing message; stays null if onCreate could not build it.
     */
    private UserInfo userInfo;

    /**
     * Other actions and intents without extras are ignored; a missing "what" reads as 0, which
     * matches no case in handleAgoraMessage.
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
            // handleAgoraMessage runs from the runnable handed to post2UIRunnable, not from
            // onReceive itself, so the bundle is captured as final.
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    handleAgoraMessage(bundle.getInt("what", 0), bundle);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure reading the logged-in user is logged and leaves userInfo null; a null or
        // empty avatar gives a null portrait Uri.
        try {
            String avatar = WDApplication.getInstance().getUserInfo().userAvatar;
            userInfo = new UserInfo(WDApplication.getInstance().getLoginUserId(), WDApplication.getInstance().getUserInfo().userNickName,
                    TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
        } catch (Exception e) {
            WDL.e(WD_TAG, "msgUserInfo", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    //------------------------------ lesson state ------------------------------

    /**
     * Registers for the call's events and joins the channel, or defers the join until the lesson
     * starts.
     */
    protected void initLiveState() {
        // The flag keeps a repeated initLiveState from registering the receiver twice.
        if (!receiverRegistered) {
            registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
            receiverRegistered = true;
        }
        // handlers is a shared static list; the contains check keeps one entry for this activity,
        // so onNetChange fires once per event.
        if (!WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.add(this);
        }
        // The static listener list may not exist yet and is created on first use.
        if (WDRCContext.pushListeners == null) {
            WDRCContext.pushListeners = new ArrayList<>();
        }
        if (!WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.add(this);
        }
        // Before the lesson nothing is joined; any other state joins now, so a call mid-lesson
        // joins immediately.
        if (liveState == -1) {
            pendingJoin = true;
        } else {
            joinChannel();
        }
    }

    /**
     * Counts down the given seconds to the next state change: to the start before the lesson, to
     * the end during it.
     */
    protected void setLiveProgress(int seconds) {
        // Cancelling first means at most one countdown exists; calling again restarts from the new
        // value.
        stopCountdown();
        // Negative input is clamped: setLiveProgress(-5) builds a WDTickTick(0).
        countdownTimer = new WDTickTick(Math.max(seconds, 0)) {
            @Override
            public void onTick(int second) {
                // Example: 60 ticks in state 0 with the partner present for 45 of them add 60 to
                // stayTime and 45 to connectTime; in other states neither changes.
                if (liveState == 0) {
                    stayTime++;
                    if (partnerInChannel) {
                        connectTime++;
                    }
                }
                onCountdownTick(second);
            }

            @Override
            public void onFinish() {
                // Cleared before the hook, so onLiveStateChanged can start a fresh countdown
                // without stopCountdown cancelling it.
                countdownTimer = null;
                // A finishing activity gets no state change.
                if (isFinishingActivity()) {
                    return;
                }
                onLiveStateChanged();
            }
        };
        countdownTimer.start();
    }

    /**
     * Counts up the overtime after the lesson's end, starting at the given seconds.
     */
    protected void startOvertimeCount(final int seconds) {
        if (overtimeTimer != null) {
            overtimeTimer.cancel();
        }
        // countDown is ignored; elapsed starts at seconds and rises by one each tick, so
        // startOvertimeCount(30) reports 30, 31, 32 and so on.
        overtimeTimer = new WDTickTick(Integer.MAX_VALUE) {
            private int elapsed = seconds;

            @Override
            public void onTick(int countDown) {
                if (isFinishingActivity()) {
                    // Ticks while finishing are skipped without advancing elapsed.
                    return;
                }
                onCountdownTimeout(elapsed++);
            }

            @Override
            public void onFinish() {
            }
        };
        overtimeTimer.start();
    }

    protected void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Hook; gets each tick's value from the countdown, after stayTime and connectTime have moved.
     */
    protected void onCountdownTick(int seconds) {
    }

    /**
     * Hook for a countdown that finished rather than one that was stopped; liveState itself is not
     * changed in this class.
     */
    protected void onLiveStateChanged() {
    }

    /**
     * Hook; gets the elapsed overtime, counted from the value given to startOvertimeCount.
     */
    protected void onCountdownTimeout(int seconds) {
    }

    /**
     * Asks how to leave once the lesson is over.
     */
    protected void showEndDialog() {
    }

    /**
     * Stops the timers, leaves the channel and stops listening; safe to call more than once.
     */
    protected void releaseResources() {
        // Timers stop before the channel is left, so no tick or state change runs against a closed
        // channel.
        stopCountdown();
        if (overtimeTimer != null) {
            overtimeTimer.cancel();
            overtimeTimer = null;
        }
        leaveChannel();
        if (receiverRegistered) {
            try {
                unregisterReceiver(agoraReceiver);
            } catch (Exception e) {
                WDL.e(WD_TAG, "unregisterReceiver Exception:", e);
            }
            receiverRegistered = false;
        }
        // Removing this activity from the static lists stops network and IM callbacks from
        // reaching it after destruction.
        if (WDBroadcastReceiver.handlers != null) {
            WDBroadcastReceiver.handlers.remove(this);
        }
        if (WDRCContext.pushListeners != null) {
            WDRCContext.pushListeners.remove(this);
        }
        // Cleared even when no join ever set it.
        WDAppConfigsInfo.getInstance().setCalling(false);
    }

    //------------------------------ agora ------------------------------

    protected void joinChannel() {
        // Flags are set before the join call, so a leave during connection still quits.
        pendingJoin = false;
        joinRequested = true;
        AgoraCallClient.getInstance().initVideo();
        // The per-order log file is created when missing, before it is handed to setLogFile.
        String auditLogPath = AgoraLogUtils.getAgoraLogPath(orderId);
        if (!WDFileUtil.isFileExists(auditLogPath)) {
            WDFileUtil.makeFile(WDFileContants.LOG_AGORA_PATH, AgoraLogUtils.getAgoraLogName(orderId));
        }
        AgoraCallClient.getInstance().setLogFile(auditLogPath);
        AgoraCallClient.getInstance().enableVideo();
        // orderId is the channel name, so both sides of the order meet in the same channel.
        AgoraCallClient.getInstance().joinChannel(orderId, "live");
        WDAppConfigsInfo.getInstance().setCalling(true);
    }

    private void leaveChannel() {
        // Neither joined nor requested means there is nothing to quit.
        if (!channelJoined && !joinRequested) {
            return;
        }
        try {
            // Renderer views are detached from their layouts; an exception here does not stop the
            // quit.
            if (remoteView != null && remoteVideoLayout != null) {
                remoteVideoLayout.removeView(remoteView);
            }
            if (localView != null && localVideoLayout != null) {
                localVideoLayout.removeView(localView);
            }
        } catch (Exception e) {
        }
        // Reset so the next join builds new renderer views and a second leave returns early.
        remoteView = null;
        localView = null;
        channelJoined = false;
        joinRequested = false;
        AgoraCallClient.quiteChannel();
    }

    private void handleAgoraMessage(int what, Bundle bundle) {
        // Events reaching a finishing activity are dropped.
        if (isFinishingActivity()) {
            return;
        }
        switch (what) {
            case 2017: // joined
                channelJoined = true;
                // Only the first join sets joinTime; a rejoin keeps it.
                if (joinTime == 0) {
                    joinTime = System.currentTimeMillis();
                }
                // The local renderer is built once; a rejoin reuses it.
                if (localVideoLayout != null && localView == null) {
                    localView = RtcEngine.CreateRendererView(this);
                    localView.setZOrderMediaOverlay(true);
                    localVideoLayout.addView(localView);
                    AgoraCallClient.getInstance().setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
                }
                if (joinedOnce) {
                    onReconnect();
                }
                joinedOnce = true;
                break;
            case 2018: // partner joined
                partnerInChannel = true;
                if (remoteVideoLayout != null) {
                    // A partner rejoin replaces the old remote view instead of stacking a second
                    // one.
                    if (remoteView != null) {
                        remoteVideoLayout.removeView(remoteView);
                    }
                    // A missing uid reads as 0; the uid is also stored as the view's tag.
                    int uid = bundle.getInt("channel_userid", 0);
                    remoteVideoLayout.setVisibility(View.VISIBLE);
                    remoteView = RtcEngine.CreateRendererView(this);
                    remoteVideoLayout.addView(remoteView);
                    AgoraCallClient.getInstance().setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    remoteView.setTag(uid);
                }
                // Sends this side's joinTime to the partner, whose stream-message case stores it
                // as partnerJoinTime; joinTime goes out as it stands, 0 if no join event has set
                // it yet.
                LiveAgoraSendInfo sendInfo = new LiveAgoraSendInfo();
                sendInfo.orderId = orderId;
                sendInfo.type = "SERVICE_JOIN_JOINTIME";
                sendInfo.joinTime = joinTime;
                AgoraCallClient.getInstance().sendStreamMessage(AgoraCallClient.getInstance().mStreamId, new Gson().toJson(sendInfo).getBytes());
                break;
            case 2025: // partner left
                // Clearing this stops connectTime from growing.
                partnerInChannel = false;
                if (remoteView != null && remoteVideoLayout != null) {
                    remoteVideoLayout.removeView(remoteView);
                }
                remoteView = null;
                break;
            case 2031: // stream message
                byte[] data = bundle.getByteArray("data");
                // Payloads of two bytes or fewer are ignored, and only text containing the
                // join-time type is parsed.
                if (data != null && data.length > 2) {
                    String strData = new String(data);
                    if (strData.contains("SERVICE_JOIN_JOINTIME")) {
                        try {
                            partnerJoinTime = new Gson().fromJson(strData, LiveAgoraSendInfo.class).joinTime;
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

    /**
     * The channel was joined again after a break.
     */
    protected void onReconnect() {
    }

    /**
     * Connects the IM again when it is not connected.
     */
    protected void reconnectChat() {
        // An IM that is already connected is left alone.
        if (!WDRCContext.getInstance().isConnected()) {
            WDRCContext.getInstance().reconnect(false);
        }
    }

    @Override
    public void onNetChange() {
        // Runs for every network event from WDBroadcastReceiver; the reconnect is tried only when
        // a network is available.
        if (WDCommonUtil.checkNetwork()) {
            reconnectChat();
        }
    }

    //------------------------------ chat ------------------------------

    /**
     * IM messages of this lesson (their extra names the order) go to onServiceMessageReceived.
     */
    @Override
    public void onMessageReceived(Message message, int left) {
        // Null messages and other content types are ignored.
        if (message == null || !(message.getContent() instanceof WDMyServiceChatMessage)) {
            return;
        }
        try {
            // An extra that does not parse, parses to null or names another order drops the
            // message.
            WDMsgExtraInfo extraInfo = new Gson().fromJson(((WDMyServiceChatMessage) message.getContent()).getExtra(), WDMsgExtraInfo.class);
            if (extraInfo == null || !TextUtils.equals(extraInfo.getOrderId(), orderId)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        onServiceMessageReceived(message, left);
    }

    /**
     * Hook; receives only messages of this order.
     */
    protected void onServiceMessageReceived(Message message, int left) {
    }

    /**
     * The chat list changed and should be redrawn.
     */
    protected void onRefreshRequested() {
    }

    /**
     * Sends a text (type "WD_SERVICECHATMSG_TEXT") to the partner and shows it as sending.
     */
    protected void sendMessageText(String content, String type) {
        // Null or empty text sends nothing and adds nothing to the list.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
        extraInfo.setOrderId(orderId);
        sendChatMessage(content, type, extraInfo);
    }

    /**
     * Uploads the picture under key and sends its remote url as an image message; until then the
     * message shows the local picture as sending.
     */
    protected void sendImageMessage(String path, final String remoteUri, String key, int index) {
        if (chatMessages == null) {
            return;
        }
        final WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
        extraInfo.setOrderId(orderId);
        // The local path goes into the extra as the thumbnail, so the bubble can show the picture
        // during the upload.
        extraInfo.setImageThumbUri(path);
        // The message content is remoteUri from the start; the upload outcome decides whether the
        // message is sent or marked failed.
        final Message message = addSendingMessage(remoteUri, "WD_SERVICECHATMSG_IMAGE", extraInfo);
        WDCommonUtil.putOneFileToQiniu(path, key, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String uploaded) {
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        sendPrepared(message);
                    }
                });
            }

            @Override
            public void updateQiNiuFailure(String response) {
                // On upload failure the message is never sent over IM and is marked FAILED.
                markSent(message, Message.SentStatus.FAILED);
            }
        });
    }

    private void sendChatMessage(String content, String type, WDMsgExtraInfo extraInfo) {
        // Text goes out at once: it is added as SENDING, then sent.
        sendPrepared(addSendingMessage(content, type, extraInfo));
    }

    private Message addSendingMessage(String content, String type, WDMsgExtraInfo extraInfo) {
        WDMyServiceChatMessage chatMessage = WDMyServiceChatMessage.obtain(content);
        chatMessage.setUserInfo(userInfo);
        chatMessage.setType(type);
        // messageId is the list size before the add plus one: with 3 messages in the list, the new
        // one gets 4.
        extraInfo.setMessageId(chatMessages.size() + 1);
        chatMessage.setExtra(new Gson().toJson(extraInfo));
        Message message = new Message();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(WDApplication.getInstance().getLoginUserId());
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setContent(chatMessage);
        // Added and redrawn before the send, so the user sees it as sending.
        chatMessages.add(message);
        onRefreshRequested();
        return message;
    }

    private void sendPrepared(final Message message) {
        // Sends the content over a private conversation; the callbacks update the local message
        // object, not the one the IM returns.
        WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, targetUserId, false, message.getContent(),
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message sent) {
                    }

                    @Override
                    public void onSuccess(Message sent) {
                        markSent(message, Message.SentStatus.SENT);
                    }

                    @Override
                    public void onError(Message sent, RongIMClient.ErrorCode errorCode) {
                        markSent(message, Message.SentStatus.FAILED);
                    }
                });
    }

    private void markSent(final Message message, final Message.SentStatus status) {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                // msgState in the extra mirrors the status, 1 for SENT and 2 for FAILED; if the
                // extra fails to parse, only the status changes.
                message.setSentStatus(status);
                WDMyServiceChatMessage chatMessage = (WDMyServiceChatMessage) message.getContent();
                try {
                    WDMsgExtraInfo extraInfo = new Gson().fromJson(chatMessage.getExtra(), WDMsgExtraInfo.class);
                    extraInfo.setMsgState(status == Message.SentStatus.SENT ? 1 : 2);
                    chatMessage.setExtra(new Gson().toJson(extraInfo));
                } catch (Exception e) {
                }
                if (!isFinishingActivity()) {
                    onRefreshRequested();
                }
            }
        });
    }

    //------------------------------ lesson record ------------------------------

    /**
     * The delivered chat of the lesson as the JSON the record upload takes, "" when there is
     * none.
     */
    protected String buildLiveResult(String targetUserId, String orderId) {
        List<ChatOrderMsgRequest> requests = new ArrayList<>();
        // Iterates a copy, so changes to chatMessages during the loop cannot disturb it.
        List<Message> messages = new ArrayList<>(chatMessages);
        for (Message message : messages) {
            // Skips other content and messages still sending or failed; received messages and sent
            // ones are kept.
            if (!(message.getContent() instanceof WDMyServiceChatMessage)
                    || message.getSentStatus() == Message.SentStatus.SENDING
                    || message.getSentStatus() == Message.SentStatus.FAILED) {
                continue;
            }
            WDMyServiceChatMessage chatMessage = (WDMyServiceChatMessage) message.getContent();
            ChatOrderMsgRequest request = new ChatOrderMsgRequest();
            // Image messages map to "RC:ImgMsg", every other type to "RC:TxtMsg".
            request.setType("WD_SERVICECHATMSG_IMAGE".equals(chatMessage.getType()) ? "RC:ImgMsg" : "RC:TxtMsg");
            request.setContent(chatMessage.getContent());
            request.setIm_msg_id("0");
            // Millis become whole seconds: 12345678 gives "12345".
            request.setSend_time(String.valueOf(message.getSentTime() / 1000));
            // Own messages name the logged-in user; all others are credited to the targetUserId
            // argument.
            request.setSend_user_id(message.getMessageDirection() == Message.MessageDirection.SEND
                    ? WDApplication.getInstance().getLoginUserId() : targetUserId);
            requests.add(request);
        }
        // An empty list yields "", which submitLiveResult refuses to upload.
        return requests.isEmpty() ? "" : new Gson().toJson(requests);
    }

    /**
     * Uploads the lesson record once; resultSaved is set when the server took it.
     */
    protected void submitLiveResult(String orderId, String result) {
        // Without a network nothing is sent and resultSaved stays false, so a later call can try
        // again.
        if (resultSaved || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(result) || !WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serveOrderId", orderId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("content", result);
        WDMainHttp.getInstance().postUploadRecords(params, new retrofit2.Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(retrofit2.Call<WDBaseBeanJava> call, retrofit2.Response<WDBaseBeanJava> response) {
                WDBaseBeanJava body = response.body();
                // Only a successful reply with code 200 counts; a failed call is only logged and
                // leaves resultSaved false.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    resultSaved = true;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postUploadRecords onFailure:", t);
            }
        });
    }
}
