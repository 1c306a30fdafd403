package com.calvolio.andr.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calvolio.agora.AgoraCallClient;
import com.calvolio.agora.AgoraLogUtils;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.rongcloud.WDRCContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the five connect screens (match, manual, friend and the two booking screens): an
 * incoming order is shown with a countdown until it expires, and once it is taken a call is
 * placed over Agora and waited for up to 60 seconds.
 * <p>
 * Two timers run here. The countdown ticks the seconds the order is still valid (the subclass
 * puts them in one of validSeconds, countdownSec, remainSeconds, remainingSeconds or
 * countdownSeconds) and ends in the order-timeout hook. The wait timer ticks the 60 seconds of
 * waiting for the learner to join the channel and ends in the call-timeout hook. Agora events
 * arrive as the "broadcast_agora_action" broadcast, received by agoraReceiver once a subclass
 * registers it.
 * <p>
 * The screens name the same hooks differently. Each hook's default passes on to the next name
 * in its chain, so a subclass overrides whichever name it uses:
 * handleAgoraMessage, handleAgoraCallMessage, handleCallMessage;
 * onCountdownTick; onCallTimedOut, onOrderTimeout, onOrderTakenOver;
 * onWaitTick, onTick2; onCallEnded, onCallAborted, onCallTimeout, onConnectTimeout;
 * onOrderContextLoaded, onOrderDetailLoaded, applyOrderDetail;
 * onConnectError, onConnectFailed, onLoadFailed, onRetryableError;
 * onMessageReceived, onRongMessage.
 */
public abstract class ServerConnectBaseActivity extends WDBaseActivity implements WDRCContext.PushMessageListener {
    /**
     * Seconds a taken order waits for the call to be answered.
     */
    protected static final int WAIT_SECONDS = 60;

    /* order ids */
    protected String targetId;
    protected String orderId;
    protected String serveOrderId;
    protected String grabbedOrderId;

    /* order kind */
    protected boolean isSoftCourse;
    protected boolean isSoftOrder;
    protected boolean isLive;

    /* seconds the order is still valid, set by the subclass */
    protected int validSeconds;
    protected int countdownSec;
    protected int remainSeconds;
    protected int remainingSeconds;
    protected int countdownSeconds;

    /* state */
    protected boolean receiverRegistered;
    protected boolean isReceiverRegistered;
    protected boolean tutorStarted;
    protected boolean isCallEntered;
    protected boolean isCallStarted;
    protected boolean callStarted;

    private WDTickTick countdownTimer;
    private WDTickTick waitTimer;

    protected BroadcastReceiver agoraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"broadcast_agora_action".equals(intent.getAction())) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The Message carries only the event code; the payload stays in the bundle.
                Message msg = new Message();
                msg.what = bundle.getInt("what", 0);
                handleAgoraMessage(msg, bundle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WDRCContext.pushListeners == null) {
            WDRCContext.pushListeners = new ArrayList<>();
        }
        if (!WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCallResources();
        if (WDRCContext.pushListeners != null) {
            WDRCContext.pushListeners.remove(this);
        }
    }

    //------------------------------ timers ------------------------------

    /**
     * Seconds left of the order, from whichever field the subclass filled.
     */
    private int orderSeconds() {
        return Math.max(Math.max(Math.max(validSeconds, countdownSec), Math.max(remainSeconds, remainingSeconds)), countdownSeconds);
    }

    /**
     * Starts the order countdown; an order already past its valid time times out at once.
     */
    protected void startCountdown() {
        stopCountdown();
        countdownTimer = new WDTickTick(Math.max(orderSeconds(), 0)) {
            @Override
            public void onTick(int second) {
                if (isFinishingActivity()) {
                    return;
                }
                onCountdownTick(second);
            }

            @Override
            public void onFinish() {
                countdownTimer = null;
                if (isFinishingActivity()) {
                    return;
                }
                onCallTimedOut();
            }
        };
        countdownTimer.start();
    }

    protected void startCallTimer() {
        startCountdown();
    }

    /**
     * The incoming order "rings" for as long as it is valid.
     */
    protected void startIncomingCall() {
        startCountdown();
    }

    protected void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Stops the incoming-order countdown (the "ringing" of the order card).
     */
    protected void stopRinging() {
        stopCountdown();
    }

    /**
     * Starts the 60-second wait for the call to be answered.
     */
    protected void startWaitTimer() {
        stopTimer();
        waitTimer = new WDTickTick(WAIT_SECONDS) {
            @Override
            public void onTick(int second) {
                if (isFinishingActivity()) {
                    return;
                }
                onWaitTick(second);
            }

            @Override
            public void onFinish() {
                waitTimer = null;
                if (isFinishingActivity()) {
                    return;
                }
                onCallEnded();
            }
        };
        waitTimer.start();
    }

    protected void startConnectTimer() {
        startWaitTimer();
    }

    protected void startConnectWaitTimer() {
        startWaitTimer();
    }

    private void stopTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * Stops both the order countdown and the wait for the call.
     */
    protected void stopWaitTimer() {
        stopCountdown();
        stopTimer();
    }

    protected void cancelTimers() {
        stopWaitTimer();
    }

    protected void clearTimers() {
        stopWaitTimer();
    }

    /**
     * Stops the timers and the Agora events, leaving the channel as it is: the session screen
     * that follows keeps the call.
     */
    protected void stopConnect() {
        releaseCallResources();
    }

    /**
     * Gives up what the connect screen holds (timers, Agora events) before the session screen
     * takes over the call's audio.
     */
    protected void releaseAudioFocus() {
        releaseCallResources();
    }

    protected void releaseCallResources() {
        stopWaitTimer();
        if (receiverRegistered || isReceiverRegistered) {
            try {
                unregisterReceiver(agoraReceiver);
            } catch (Exception e) {
                WDL.e(WD_TAG, "unregisterReceiver Exception:", e);
            }
            receiverRegistered = false;
            isReceiverRegistered = false;
        }
    }

    //------------------------------ agora ------------------------------

    /**
     * The order the channel is named after: the taken order when there is one.
     */
    private String channelOrderId() {
        if (!TextUtils.isEmpty(grabbedOrderId)) {
            return grabbedOrderId;
        }
        if (!TextUtils.isEmpty(serveOrderId)) {
            return serveOrderId;
        }
        if (!TextUtils.isEmpty(orderId)) {
            return orderId;
        }
        return targetId;
    }

    /**
     * Readies the call engine and its per-order log file.
     */
    protected void prepareConnect() {
        AgoraCallClient.getInstance().init();
        String orderForLog = channelOrderId();
        String auditLogPath = AgoraLogUtils.getAgoraLogPath(orderForLog);
        if (!WDFileUtil.isFileExists(auditLogPath)) {
            WDFileUtil.makeFile(WDFileContants.LOG_AGORA_PATH, AgoraLogUtils.getAgoraLogName(orderForLog));
        }
        AgoraCallClient.getInstance().setLogFile(auditLogPath);
    }

    protected void prepareCall() {
        prepareConnect();
    }

    protected void prepareCallUi() {
        prepareConnect();
        startWaitTimer();
    }

    protected void prepareCallView() {
        prepareConnect();
    }

    /**
     * Joins the voice channel of the order; channelName is the order type ("matchchatpal").
     */
    protected void joinChannel(String channelName) {
        AgoraCallClient.getInstance().joinChannel(channelOrderId(), channelName);
    }

    protected void startCall(String channelName) {
        joinChannel(channelName);
    }

    protected void startCallByOrderType(String channelName) {
        joinChannel(channelName);
    }

    protected void enterCall(String channelName) {
        joinChannel(channelName);
    }

    /**
     * Joins the video channel of a soft-course (live) order.
     */
    protected void joinLiveChannel() {
        AgoraCallClient.getInstance().initVideo();
        AgoraCallClient.getInstance().enableVideo();
        AgoraCallClient.getInstance().joinChannel(channelOrderId(), "live");
    }

    protected void startLiveCall() {
        joinLiveChannel();
    }

    /**
     * For a soft-course order this joins the video channel; otherwise it only readies the engine
     * and the voice channel is joined by the call that follows.
     */
    protected void joinAgoraChannel() {
        if (isSoftOrder || isSoftCourse || isLive) {
            joinLiveChannel();
        } else {
            AgoraCallClient.getInstance().init();
        }
    }

    protected void handleAgoraMessage(Message msg, Bundle bundle) {
        handleAgoraCallMessage(msg, bundle);
    }

    protected void handleAgoraCallMessage(Message msg, Bundle bundle) {
        handleCallMessage(msg, bundle);
    }

    protected void handleCallMessage(Message msg, Bundle bundle) {
    }

    //------------------------------ order detail ------------------------------

    /**
     * Fetches the order's context (learner, course, status); the result goes to
     * onOrderContextLoaded, a failure to onConnectError.
     */
    protected void requestOrderDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            onConnectError(-1, getString(R.string.wd_network_not_tip));
            return;
        }
        String id = !TextUtils.isEmpty(targetId) ? targetId : (!TextUtils.isEmpty(orderId) ? orderId : serveOrderId);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", id);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postOrderContextDetail(params, new Callback<ServeOrderContextDetailResponse>() {
            @Override
            public void onResponse(Call<ServeOrderContextDetailResponse> call, Response<ServeOrderContextDetailResponse> response) {
                if (isFinishingActivity()) {
                    return;
                }
                ServeOrderContextDetailResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    onOrderContextLoaded(body.result);
                } else if (body != null) {
                    onConnectError(body.code, body.codemsg);
                } else {
                    onConnectError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ServeOrderContextDetailResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postOrderContextDetail onFailure:", t);
                if (isFinishingActivity()) {
                    return;
                }
                onConnectError(-1, "onFailure");
            }
        });
    }

    protected void requestOrderContext() {
        requestOrderDetail();
    }

    protected void connectRetry() {
        requestOrderDetail();
    }

    //------------------------------ hooks ------------------------------

    protected void onCountdownTick(int second) {
    }

    protected void onCallTimedOut() {
        onOrderTimeout();
    }

    protected void onOrderTimeout() {
        onOrderTakenOver();
    }

    protected void onOrderTakenOver() {
    }

    protected void onWaitTick(int second) {
        onTick2(second);
    }

    protected void onTick2(int second) {
    }

    protected void onCallEnded() {
        onCallAborted();
    }

    protected void onCallAborted() {
        onCallTimeout();
    }

    protected void onCallTimeout() {
        onConnectTimeout();
    }

    protected void onConnectTimeout() {
    }

    protected void onOrderContextLoaded(ServeOrderContextDetailResponse.OrderContextDetail detail) {
        onOrderDetailLoaded(detail);
    }

    protected void onOrderDetailLoaded(ServeOrderContextDetailResponse.OrderContextDetail detail) {
        applyOrderDetail(detail);
    }

    protected void applyOrderDetail(ServeOrderContextDetailResponse.OrderContextDetail detail) {
    }

    protected void onConnectError(int code, String msg) {
        onConnectFailed(code, msg);
    }

    protected void onConnectFailed(int code, String msg) {
        onLoadFailed(code, msg);
    }

    protected void onLoadFailed(int code, String msg) {
        onRetryableError(code, msg);
    }

    protected void onRetryableError(int code, String msg) {
    }

    /**
     * IM messages handed on by the main screen (order cancelled, grabbed by another tutor ...).
     */
    @Override
    public void onMessageReceived(io.rong.imlib.model.Message message, int left) {
        onRongMessage(message, left);
    }

    public void onRongMessage(io.rong.imlib.model.Message message, int left) {
    }
}
