/*
 * Runs the shared lifecycle of a voice or video service call. onCreate registers this activity
 * with a broadcast handler list, an IM push listener list, an Agora event receiver and a headset
 * receiver, and holds a wake lock; releaseCallResources undoes all of it. A subclass starts a
 * CallCountdownTimer whose ticks drive onCallTick, which periodically saves a resumable snapshot
 * of the order to preferences and sends a one-byte heartbeat over the Agora data stream. A
 * partner's ping, unpacked in handleAgoraMessage, resets the unanswered-heartbeat counter. Too
 * many unanswered heartbeats, or a lost network, start an ExceptionCountdownTimer that ends the
 * call unless recovery cancels it first.
 */
package com.calvolio.andr.server;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.agora.AgoraLogUtils;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.broadcast.WDBroadcastReceiver;
import com.calvolio.andr.corelib.entity.appself.LiveAgoraSendInfo;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.OrderCrashInfo;
import com.calvolio.andr.corelib.entity.appself.OrderLiveLevelInfo;
import com.calvolio.andr.corelib.entity.appself.RenewalInfo;
import com.calvolio.andr.corelib.entity.appself.RenewalSendInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.db.GDOrderMsgInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.corelib.entity.request.ChatOrderMsgRequest;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDNotificationUtils;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.utils.WDTickTimer;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.rongcloud.WDMyAgoraMessage;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDMyServiceExtensionMessage;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for voice and video service calls (v2).
 *
 */
public abstract class ServerServiceBaseV2Activity extends ServerBaseActivity implements WDBroadcastReceiver.EventHandler, WDRCContext.PushMessageListener {
    private Vibrator vibrator = null;
    private PowerManager powerManager;
    /**
     * Held from onCreate until releaseCallResources, so the device stays awake with the screen on
     * for the whole call.
     */
    private PowerManager.WakeLock wakeLock;
    /* call common */
    protected int callState;

    /**
     * Set to true by endCall and onCallTimeout when they tear the call down; nothing in this class
     * clears it again.
     */
    protected boolean callFinished;
    /**
     * Tracks whether agoraReceiver is registered, so releaseCallResources unregisters it at most
     * once even when it runs from a call-end path and again from onDestroy.
     */
    protected boolean agoraReceiverRegistered;
    /**
     * Set when the user confirms the call-again dialog and consumed by the next own-join event,
     * which sends the recall IM message and clears it.
     */
    protected boolean recallPending;   // send recall message after rejoining the channel

    /**
     * True only after onNetChange saw the network drop; while set, accepted heartbeat sends are
     * not counted as unanswered.
     */
    protected boolean netDisconnected = false; // has network disconnected?
    protected boolean connectRetry = false;
    /**
     * Records which exception path is active. State 1 is cleared only by a partner ping, and state
     * 4 only by the network coming back.
     */
    protected short networkState = 0; // 0:connected 1:sendMsgErr 4:disconnected
    protected WDProDialog4Yes yesDialog;
    protected WDProDialog4YesNo yesNoDialog;

    /**
     * Started by subclasses; its ticks feed onCallTick, and its finish calls onCallTimeout, which
     * acts only while this field is non-null.
     */
    protected CallCountdownTimer callTimer;
    /**
     * Non-null exactly while an exception countdown runs. It doubles as the flag that stops a
     * second countdown from starting and the flag that lets endCall act.
     */
    protected ExceptionCountdownTimer exceptionTimer;
    /**
     * Seconds elapsed since the user info's leftTimeOfSvr millisecond stamp, taken when an
     * exception countdown starts; a gap of 5000 ms gives 5.
     */
    protected long timeOffsetSec;

    /**
     * Seconds served so far, recomputed on every tick as duration minus the remaining seconds.
     */
    protected int serviceDuration;
    /**
     * Heartbeats sent since the partner's last ping; once it exceeds maxSendErrors, the exception
     * countdown starts.
     */
    protected int sendErrorCount = 0;
    /**
     * Number of call ticks between heartbeats; onCreate overrides it from app config when the
     * config value is present.
     */
    protected int heartbeatFreq = 3;  // freqency to send hearbeat
    /**
     * Threshold that sendErrorCount must exceed, not just reach, before a heartbeat exception
     * starts; onCreate may override it from config.
     */
    protected int maxSendErrors = 6;  // count of continuous sendmsg error as a network exception
    /**
     * Length of the countdown started by missed heartbeats; onCreate may override it from config.
     */
    protected int exceptionTimeOut = 30;  // sec call timeout count down when network exception
    /**
     * Length of the countdown started by a network loss in onNetChange; no config overrides it
     * here.
     */
    protected int callTimeoutSec = 60; // sec call timeout count down when network disconnected

    protected String loginUserId;
    /**
     * Keys the channel join, the per-order log file, chat storage and both snapshots; incoming
     * chat for any other order is ignored.
     */
    protected String orderId;
    protected String targetUserId;
    protected String targetUserName;
    protected String targetUserAvatar;
    protected String serviceCode;
    protected String userType;
    protected UserInfo rongUserInfo;
    /**
     * Total call length that serviceDuration and the snapshots are measured against.
     */
    protected int duration;
    protected int leftTime;
    protected int pendingTime; // booked seconds not yet served

    /* call common */

    protected List<Integer> sectionIds = new ArrayList<>();
    /* agora */
    protected boolean callPaused = false;

    /**
     * Same role as agoraReceiverRegistered, but for headsetReceiver.
     */
    private boolean headsetReceiverRegistered;
    protected boolean isOnHold = false;
    protected boolean isEar = false;
    /**
     * Set by a partner's two-byte stream message and cleared by its next ping; while set,
     * heartbeats are not counted as unanswered.
     */
    private boolean peerBusy = false;
    /**
     * Reused snapshot of an ordinary order, refilled and serialized with Gson on each heartbeat;
     * fields not refilled keep their earlier values.
     */
    OrderCrashInfo crashInfo=new OrderCrashInfo();
    /**
     * Live-session counterpart of crashInfo, saved under its own preference key.
     */
    OrderLiveLevelInfo liveLevelInfo=new OrderLiveLevelInfo();
    /* agora */
    protected boolean streamReady = false;
    protected boolean isAgoraJoined = true; // if join agora sdk
    /**
     * While true, every call tick also adds to connectTime; a partner join sets it and a partner
     * leave clears it.
     */
    protected boolean isConnectedNow = true; // if has partner in the channel

    protected boolean isTutor;
    /**
     * When non-null, the call is a live video session: heartbeats save the live snapshot, leaving
     * also removes the video views, and a rejoin goes through startVideoCall instead of
     * joinAgoraChannel.
     */
    protected LiveSubsInfo liveInfo;
    protected RelativeLayout remoteVideoContainer;
    protected RelativeLayout localVideoContainer;
    protected SurfaceView remoteVideoView;
    protected SurfaceView localVideoView;
    protected String channelName;

    /**
     * Ticks spent in the call, and the subset of those ticks with the partner present; both go
     * into the live snapshot.
     */
    protected int stayTime;
    protected int connectTime;
    /**
     * Ticks since the last heartbeat; it wraps back to 0 when it reaches heartbeatFreq.
     */
    private int heartbeatCount = 0;
    /**
     * Taken from the joinTime field of the partner's SERVICE_JOIN_JOINTIME stream message; this
     * class never sets it from local events.
     */
    protected long partnerJoinTime; // partner join in time when in the same agora channel
    /**
     * Sent to the partner in the SERVICE_JOIN_JOINTIME message when the partner joins; nothing in
     * this class assigns it.
     */
    protected long joinTime; // join in channel time

    /**
     * Every registration in onCreate is guarded against duplicates and undone by
     * releaseCallResources. The app-wide calling flag is set here, before any call work starts.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.add(this);
        }

        // While this screen is shown, the hardware volume keys adjust the voice-call stream.
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time;
        // ON_AFTER_RELEASE keeps it lit briefly after release.
        if (powerManager != null) {
            // new a WakeLock
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "My Tag");
            // acquire WakeLock
            wakeLock.acquire();
            // Because the lock is not reference-counted, the single release in
            // releaseCallResources frees it however often it was acquired.
            wakeLock.setReferenceCounted(false);
        }
        // Agora events reach this activity as broadcasts with this action, and agoraReceiver
        // unpacks them.
        IntentFilter deiviceInentFilter = new IntentFilter("broadcast_agora_action");
        registerReceiver(agoraReceiver, deiviceInentFilter);
        agoraReceiverRegistered = true;
        IntentFilter headsetInentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetInentFilter);
        headsetReceiverRegistered = true;
        // Stays set for the whole activity lifetime: each call tick sets it again, and
        // releaseCallResources clears it.
        WDAppConfigsInfo.getInstance().setCalling(true);
        // The shared listener list is created here if nothing has created it yet.
        if (WDRCContext.pushListeners == null) {
            WDRCContext.pushListeners = new ArrayList<>();
        }
        if (!WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.add(this);
        }

        loginUserId = WDApplication.getInstance().getLoginUserId();
        // user info in RC
        try {
            // The avatar Uri is left null when the profile has no avatar text. Any exception is
            // logged and leaves rongUserInfo unset.
            rongUserInfo = new UserInfo(loginUserId, WDApplication.getInstance().getUserInfo().userNickName,
                    TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().userAvatar) ? null : Uri.parse(WDApplication.getInstance().getUserInfo().userAvatar));
        } catch (Exception e) {
            WDL.e(WDBaseActivity.WD_TAG, "msgUserInfo", e);
        }

        // Each config value, when non-empty, replaces the field default. It must be integer text,
        // because Integer.valueOf throws NumberFormatException otherwise and nothing here catches
        // it.
        String service_heartbeet_frequency = WDApplication.getInstance().getConfigsInfo().service_heartbeet_frequency;
        if (!TextUtils.isEmpty(service_heartbeet_frequency)) {
            heartbeatFreq = Integer.valueOf(service_heartbeet_frequency);
        }

        String service_miss_heartbeet_as_exception = WDApplication.getInstance().getConfigsInfo().service_miss_heartbeet_as_exception;
        if (!TextUtils.isEmpty(service_miss_heartbeet_as_exception)) {
            maxSendErrors = Integer.valueOf(service_miss_heartbeet_as_exception);
        }

        String service_exception_time_out = WDApplication.getInstance().getConfigsInfo().service_exception_time_out;
        if (!TextUtils.isEmpty(service_exception_time_out)) {
            exceptionTimeOut = Integer.valueOf(service_exception_time_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Call notifications are cleared each time the screen comes back to the foreground.
        WDNotificationUtils.getInstance().clearAllNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when endCall or onCallTimeout has already released resources; the registration
        // flags and contains checks make the second pass skip whatever is already undone.
        releaseCallResources();
    }

    /**
     * release resources when call finished
     */
    protected void releaseCallResources() {
        // An exception while unregistering or releasing is only logged, and the listener removal
        // and calling-flag reset below still run.
        try {
            if (agoraReceiverRegistered) {
                unregisterReceiver(agoraReceiver);
                agoraReceiverRegistered = false;
            }
            if (headsetReceiverRegistered) {
                unregisterReceiver(headsetReceiver);
                headsetReceiverRegistered = false;
            }
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "unregisterReceiver Exception:", e);
        }
        // Removing this instance from both shared lists stops push messages and network events
        // from reaching a closed screen.
        if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.remove(this);
        }

        if (WDBroadcastReceiver.handlers != null && WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.remove(this);
        }

        // reset call status
        WDAppConfigsInfo.getInstance().setCalling(false);
    }

    /**
     * Network return clears only a disconnect countdown (state 4) through resetPendingCall; a
     * countdown started by missed heartbeats (state 1) is left for a partner ping to clear.
     */
    @Override
    public void onNetChange() {
        WDL.i(WD_TAG, "hdl onNetChange");
        if (WDCommonUtil.checkNetwork()) {
            showToastByStrForTest("您的网络已连接");
            if (networkState == 4 && exceptionTimer != null) {
                WDL.i(WD_TAG, "hdl onNetChange CheckNetwork");
                resetPendingCall();
            }
        } else {
            // Only the first loss starts a countdown, using callTimeoutSec. If a heartbeat
            // countdown is already running, it keeps running and networkState is not switched to
            // 4.
            if (exceptionTimer == null) {
                WDL.i(WD_TAG, "hdl onNetChange mTimeCountEx");
                netDisconnected = true;
                networkState = 4;
                timeOffsetSec = (System.currentTimeMillis() - WDApplication.getInstance().getUserInfo().leftTimeOfSvr) / 1000;
                exceptionTimer = new ExceptionCountdownTimer(callTimeoutSec);
                exceptionTimer.start();
            }
            // Runs on every loss event, even when a countdown already exists, so any open dialog
            // is replaced by the network warning.
            if (yesNoDialog != null && yesNoDialog.isShowing()) {
                yesNoDialog.dismiss();
            }
            if (yesDialog != null && yesDialog.isShowing()) {
                yesDialog.dismiss();
            }
            yesDialog = new WDProDialog4Yes.Builder(this)
                    .setMessage(getString(R.string.wd_network_not_tip))
                    .setOkStr(getString(R.string.wd_confirm_dialog))
                    .build();
            yesDialog.show();
        }
    }

    /**
     * Routes audio by headset state: the state extra is 1 when a headset is plugged in, which
     * turns the speakerphone off, and 0 when unplugged. A missing extra defaults to 0 and counts
     * as unplugged. isEar keeps the last state so a later partner join can reapply the same
     * routing.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("state", 0) == 1) {
                if (AgoraCallClient.getInstance() != null) {
                    AgoraCallClient.getInstance().setEnableSpeakerphone(false);
                }
                isEar = true;
            } else if (intent.getIntExtra("state", 0) == 0) {
                if (AgoraCallClient.getInstance() != null) {
                    AgoraCallClient.getInstance().setEnableSpeakerphone(true);
                }
                isEar = false;
            }
            WDL.i(WDBaseActivity.WD_TAG, "mIsEar = " + isEar);
        }
    };

    /**
     * Holds the exception countdown's remaining seconds; the reset paths write 0 straight to the
     * field instead of calling this.
     */
    protected void setCallState(int callState) {
        this.callState = callState;
    }

    /**
     * end call when network exception and has no response
     */
    protected void endCall() {
        // Acts only while an exception countdown exists, so a call whose countdown was cancelled
        // by recovery is not ended. ExceptionCountdownTimer.onFinish reaches this point without
        // nulling the field. Resources are released before the channel is left, and live sessions
        // also remove their video views.
        if (exceptionTimer != null) { // network not recovered
            callFinished = true;
            setCallState(0);
            releaseCallResources();
            if (liveInfo!=null){
                leaveChannel();
            }else{
                AgoraCallClient.quiteChannel();
            }
        }
    }

    /**
     * call tick when call connected.
     *
     * @param second remaining seconds of the call
     */
    protected void onCallTick(final int second) {
        // Set again on every tick, so the app-wide calling flag stays on for the whole call.
        WDAppConfigsInfo.getInstance().setCalling(true);//update user status
        // For example, a duration of 1800 with 1200 seconds remaining gives 600 served.
        serviceDuration = duration - second;

        // connectTime grows only while the partner is in the channel, so stayTime minus
        // connectTime is the time spent alone.
        heartbeatCount++;
        stayTime++;
        if (isConnectedNow) {
            connectTime++;
        }
        // With heartbeatFreq 3, this block runs on ticks 3, 6, 9 and so on. The snapshot save and
        // the stream send run on a worker thread.
        if (heartbeatCount >= heartbeatFreq) {
            heartbeatCount = 0;
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Live sessions and ordinary orders are saved under different preference
                        // keys; each key holds only the latest snapshot as JSON and is overwritten
                        // on every heartbeat.
                        if (liveInfo!=null){//直播保存状态
                            liveLevelInfo.setOrderId(orderId);
                            liveLevelInfo.setStartTime(liveInfo.getStartTime());
                            liveLevelInfo.setJoinTime(joinTime);
                            liveLevelInfo.setUserId(targetUserId);
                            liveLevelInfo.setTargetUserName(targetUserName);
                            liveLevelInfo.setTargetUserAvatar(targetUserAvatar);
                            liveLevelInfo.setDuration(duration);
                            liveLevelInfo.setServiceDuration(serviceDuration);
                            liveLevelInfo.setCurrentTimeMillis(System.currentTimeMillis());
                            liveLevelInfo.setPdfUrl(liveInfo.getPdfUrl());
                            liveLevelInfo.setCourseDec(liveInfo.getCourseDec());
                            liveLevelInfo.setCourseId(liveInfo.getCourseId());
                            liveLevelInfo.setCourseName(liveInfo.getCourseName());
                            liveLevelInfo.setTutor(isTutor);
                            liveLevelInfo.setConnectTime(connectTime);
                            liveLevelInfo.setStayTime(stayTime);
                            liveLevelInfo.setPartnerJoinTime(partnerJoinTime);
                            WDPreferenceUtils.setPrefString("service_live_to_again_now", new Gson().toJson(liveLevelInfo));
                        }else{//保存普通订单
                            crashInfo.setOrderid(orderId);
                            crashInfo.setServiceTime(duration);
                            crashInfo.setServiceDuration(serviceDuration);
                            crashInfo.setCurrentTimeMillis(System.currentTimeMillis());
                            crashInfo.setUserid(targetUserId);
                            crashInfo.setServicecode(serviceCode);
                            crashInfo.setUserType(userType);
                            // Section ids are joined with commas and the trailing comma is
                            // dropped, so [3, 7] builds "3,7," and then "3,7". The size check
                            // keeps deleteCharAt away from an empty buffer; with no sections, the
                            // reused crashInfo keeps its earlier value.
                            if (sectionIds != null && sectionIds.size() > 0) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < sectionIds.size(); i++) {
                                    stringBuffer.append(sectionIds.get(i) + "");
                                    stringBuffer.append(",");
                                }

                                String sections = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                                crashInfo.setSections(sections);
                            }
                            String orderjson = new Gson().toJson(crashInfo);
                            WDPreferenceUtils.setPrefString("wd_service_time_to_again", orderjson);//save
                        }
                        // The heartbeat is a single zero byte on the shared data stream; the
                        // partner recognizes it by its length of 1 in the stream-message branch of
                        // handleAgoraMessage.
                        int streamBackCode = AgoraCallClient.getInstance().sendStreamMessage(AgoraCallClient.getInstance().mStreamId, new byte[1]);

                        WDL.d(WDBaseActivity.WD_TAG, "hdl streamBackCode=" + streamBackCode);
                        // A non-negative code means the send was accepted. The counter is then
                        // bumped on the UI thread, where the partner's ping resets it. It is not
                        // bumped while the network is known to be down or the partner has reported
                        // busy.
                        if (streamBackCode >= 0) {
                            // counts heartbeats sent without a reply; reset when the partner's ping arrives
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (!netDisconnected && !peerBusy) {
                                        sendErrorCount++;
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        WDL.e(WD_TAG, "save OrderCrashInfo Exception:", e);
                    }
                }

            });


        }

        // check sendMessage error counts
        if (sendErrorCount > maxSendErrors) {
            // Reached once the counter passes maxSendErrors. With heartbeatFreq 3 and
            // maxSendErrors 6, it takes seven unanswered heartbeats, about 21 ticks.
            WDL.i(WD_TAG, "hdl sendMsgMaxError=" + maxSendErrors);
            // Starts the countdown only once; later ticks see exceptionTimer set and skip this,
            // and state 1 marks the exception as heartbeat-triggered.
            if (exceptionTimer == null) {
                WDL.i(WD_TAG, "hdl sendMsgMaxError mTimeCountEx");
                networkState = 1;
                timeOffsetSec = (System.currentTimeMillis() - WDApplication.getInstance().getUserInfo().leftTimeOfSvr) / 1000;
                exceptionTimer = new ExceptionCountdownTimer(exceptionTimeOut);
                exceptionTimer.start();
            }
        }
    }

    /**
     * call timeout.
     */
    protected void onCallTimeout() {
        //释放了 call 相关的资源
        if (callTimer != null) {
            // Runs when the call countdown finishes. It acts only if callTimer is set, marks the
            // call finished and zeroes serviceDuration, then releases resources and leaves the
            // channel the same way endCall does.
            callFinished = true;
            serviceDuration = 0;
            releaseCallResources();
            if (liveInfo!=null){
                leaveChannel();
            }else{
                AgoraCallClient.quiteChannel();
            }
        }
    }

    /**
     * Dispatches an Agora event code from agoraReceiver, whose Bundle carries the event's extras.
     * Events are ignored once the activity is finishing, and video view work is posted to the UI
     * thread.
     */
    private void handleAgoraMessage(Message msg, Bundle bundle) {
        if (isFinishingActivity()) return;
        WDL.i(WD_TAG, "agoraHandleCallMessage msg.what =" + msg.what);
        switch (msg.what) {
            case 2033:
                if (liveInfo!=null){
                    int localVideoState= bundle.getInt("video_state",-10);
                    if (2==localVideoState){
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
                break;
            case 2031:
                // stream message received
                if (bundle != null) {
                    bundle.getInt("streamId");
                    // The payload length gives the message kind: 1 byte is a partner heartbeat, 2
                    // bytes a busy signal, and anything longer is JSON text.
                    byte[] data = bundle.getByteArray("data");
                    if (data != null) {
                        if (data.length == 1) {
                            sendErrorCount = 0;  // partner in call
                            // If the running countdown was started by missed heartbeats (state 1),
                            // a partner ping also cancels it.
                            if (networkState == 1 && exceptionTimer != null) {
                                WDL.i(WDBaseActivity.WD_TAG, "hdl setNormalByPing");
                                resetPendingCall();
                            }
                            // Any ping also lifts the busy state, so unanswered heartbeats count
                            // again.
                            peerBusy = false;
                        } else if (data.length == 2) {
                            peerBusy = true;
                        } else {
                            // Longer payloads are decoded with the platform default charset and
                            // matched by substring before Gson parsing; a parse failure is logged
                            // and the message is dropped.
                            String strData = new String(data);
                            if (!"CanNotRecognize".equalsIgnoreCase(strData)) {
                                if (!TextUtils.isEmpty(strData) && strData.contains(MatchConstants.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT_V2.name())) {
                                    try {
                                        RenewalSendInfo renewalSendInfo = new Gson().fromJson(strData, RenewalSendInfo.class);
                                        // Renewal reports go to onRenewalReport, which is empty
                                        // here so subclasses can override it.
                                        onRenewalReport(renewalSendInfo.type, renewalSendInfo.orderId, renewalSendInfo.content);
                                    } catch (Exception e) {
                                        WDL.e(WD_TAG, "strData Exception=", e);
                                    }
                                }else if(!TextUtils.isEmpty(strData) && strData.contains("SERVICE_JOIN_JOINTIME")){
                                    try {
                                        LiveAgoraSendInfo liveAgoraSendInfo = new Gson().fromJson(strData, LiveAgoraSendInfo.class);
                                        partnerJoinTime =liveAgoraSendInfo.joinTime;
                                    } catch (Exception e) {
                                        WDL.e(WD_TAG, "strData Exception=", e);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 2017:
                // current user joined channel
                isAgoraJoined = true;
                // The recall message goes out only after this side's own join succeeds, so the
                // partner is signalled once this side is back in the channel.
                if (recallPending) {
                    recallPending = false;
                    sendAgoraCallMessage(targetUserId, targetUserId, orderId, "WDCALLTYPE_BRECALL"); //B recall
                }
                if (liveInfo!=null){
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            setupLocalVideo2();
                        }
                    });
                }

                break;
            case 2018:
                // Speaker routing is reapplied on each partner join from the last headset state.
                if (AgoraCallClient.getInstance() != null) {
                    AgoraCallClient.getInstance().setEnableSpeakerphone(!isEar);
                }

                // partner joined channel
                isConnectedNow = true;
                // A partner join counts as full recovery: resetCallState cancels any exception
                // countdown and shows the success toast.
                resetCallState();
                if (liveInfo!=null){
                    // The remote uid falls back to 0 when the extra is missing.
                    final int remoteuid = bundle.getInt("channel_userid", 0);
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            setupRemoteVideo2(remoteuid);
                        }
                    });
                    // This side's joinTime is sent to the partner, whose handler stores it as
                    // partnerJoinTime; the send result is only logged.
                    LiveAgoraSendInfo liveAgoraSendInfo = new LiveAgoraSendInfo();
                    liveAgoraSendInfo.orderId = orderId;
                    liveAgoraSendInfo.type = "SERVICE_JOIN_JOINTIME";
                    liveAgoraSendInfo.joinTime=joinTime;
                    int streamBackCode = AgoraCallClient.getInstance().sendStreamMessage(AgoraCallClient.getInstance().mStreamId, new Gson().toJson(liveAgoraSendInfo).getBytes());
                    WDL.d(WD_TAG, "sendRenewalMsg streamBackCode=" + streamBackCode);
                }
                break;
            case 2025:
                // partner left channel
                isConnectedNow = false;
                // Only live sessions have video views to remove; connectTime stops growing from
                // the next tick on.
                if (liveInfo!=null){
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            removeRemoteVideo();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unconditional counterpart of resetPendingCall: it clears the hold, error and network flags
     * and cancels any countdown on the calling thread, then always shows the reconnect toast.
     */
    protected void resetCallState() {
        isOnHold = false;
        networkState = 0;
        sendErrorCount = 0;
        callState = 0;
        netDisconnected = false;
        connectRetry = false;
        if (exceptionTimer != null) {
            exceptionTimer.cancel();
            exceptionTimer = null;
        }
        showToastByID(R.string.server_call_again_success);
    }

    /**
     * Repackages each broadcast as a Message whose what is the bundle's what extra. A missing
     * extra defaults to 0, which falls into the default branch, and broadcasts without extras are
     * dropped.
     */
    private BroadcastReceiver agoraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("broadcast_agora_action")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int type = bundle.getInt("what", 0);
                    Message msg = new Message();
                    msg.what = type;
                    handleAgoraMessage(msg, bundle);
                }
            }
        }
    };

    /**
     * Audio-only join. The client is initialized first, and the per-order log file is created if
     * absent and set before joining, so each order's SDK log goes to its own file.
     */
    protected void joinAgoraChannel() {
        AgoraCallClient.getInstance().init();
        String auditLogPath = AgoraLogUtils.getAgoraLogPath(orderId);
        if (!WDFileUtil.isFileExists(auditLogPath)) {
            WDFileUtil.makeFile(WDFileContants.LOG_AGORA_PATH, AgoraLogUtils.getAgoraLogName(orderId));
        }
        AgoraCallClient.getInstance().setLogFile(auditLogPath);
        AgoraCallClient.getInstance().joinChannel(orderId, channelName);
    }

    /**
     * Stores only service chat messages whose extra JSON names the current order. Text and image
     * types are saved the same way, other types are ignored, and any parse failure, including an
     * extra that parses to null, is swallowed.
     */
    @Override
    public void onMessageReceived(io.rong.imlib.model.Message message, int i) {
        if (message.getContent() instanceof WDMyServiceChatMessage) {
            WDMyServiceChatMessage chatMessage = (WDMyServiceChatMessage) message.getContent();
            try {
                WDMsgExtraInfo extraInfo = new Gson().fromJson(chatMessage.getExtra(), WDMsgExtraInfo.class);
                if (!TextUtils.equals(extraInfo.getOrderId(), orderId)) {
                    return;
                }
                if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(chatMessage.getType())) {
                    saveReceivedChatMessage(message);
                }else if("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(chatMessage.getType())){
                    saveReceivedChatMessage(message);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the UI thread, the same thread that updates the heartbeat counter. The reset happens
     * only if a countdown still exists when the runnable executes, and unlike resetCallState it
     * shows no toast.
     */
    protected void resetPendingCall() {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (exceptionTimer != null) {
                    exceptionTimer.cancel();
                    exceptionTimer = null;
                    networkState = 0;
                    sendErrorCount = 0;
                    callState = 0;
                    netDisconnected = false;
                    connectRetry = false;
                }
            }
        });
    }

    /**
     * Sends a call-control message over IM to the private conversation with tipmid, carrying extra
     * and type. The outcome is only logged, so callers get no failure signal.
     */
    protected void sendAgoraCallMessage(String tipmid, String content, String extra, String type) {
        WDMyAgoraMessage messageContent = WDMyAgoraMessage.obtain(content);
        messageContent.setExtra(extra);
        messageContent.setType(type);
        WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, tipmid, false, messageContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                WDL.i(WDBaseActivity.WD_TAG, "WDCallMessage onSuccess:");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                WDL.i(WDBaseActivity.WD_TAG, "WDCallMessage onError:" + errorCode.getMessage());
            }
        });

    }

    /**
     * Same as sendAgoraCallMessage but with the service extension message class; a successful send
     * calls onExtensionSent with the type so subclasses can react.
     */
    protected void sendServiceExtensionMessage(String tipmid, String content, String extra, String type) {
        WDMyServiceExtensionMessage messageContent = WDMyServiceExtensionMessage.obtain(content);
        messageContent.setExtra(extra);
        messageContent.setType(type);
        WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, tipmid, false, messageContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                WDL.i(WDBaseActivity.WD_TAG, "hdl sendServiceExtensionMsg onSuccess:" + type);
                onExtensionSent(type);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                WDL.i(WDBaseActivity.WD_TAG, "hdl sendServiceExtensionMsg onError:" + errorCode.getMessage());
            }
        });

    }

    /**
     * Upserts an outgoing chat record keyed by msgid: an existing row for this user, order and
     * msgid is updated, otherwise a new row is built. Returns the save's id cast to int, or 0 when
     * an id is missing or saving throws.
     */
    protected int saveSentChatMessage(io.rong.imlib.model.Message message, int sentstatus, long msgid) {
        try {
            if (TextUtils.isEmpty(loginUserId) || TextUtils.isEmpty(targetUserId)) {
                return 0;
            }
            if (TextUtils.isEmpty(orderId)) {
                return 0;
            }
            GDOrderMsgInfoSvr gdOrderMsgInfoSvr = GDOrderMsgInfoSvr.getInstance(this);
            GDOrderMsgInfo gDOrderMsgInfo = gdOrderMsgInfoSvr.loadGDOrderMsgInfoByMsgId(loginUserId,
                    orderId, msgid);
            if (gDOrderMsgInfo == null) {
                WDL.i(WDBaseActivity.WD_TAG, "saveChatMegInfoSendBySql gDOrderMsgInfo == null");
                gDOrderMsgInfo = new GDOrderMsgInfo();
            }
            gDOrderMsgInfo.setLoginid(loginUserId);
            gDOrderMsgInfo.setOrderid(orderId);
            gDOrderMsgInfo.setTargetid(targetUserId);
            // true marks the login user as the sender; buildUnsentChatJson uses this flag to
            // choose the sender id.
            gDOrderMsgInfo.setDirection(true);
            if (message.getContent() instanceof WDMyServiceChatMessage) {
                WDMyServiceChatMessage chatMessage = (WDMyServiceChatMessage) message.getContent();
                gDOrderMsgInfo.setMessage(chatMessage.getContent());
                gDOrderMsgInfo.setMessageextra(chatMessage.getExtra());
                // Only text and image types get a type label; other content keeps whatever type
                // the row already had, or none.
                if ("WD_SERVICECHATMSG_TEXT".equals(chatMessage.getType())) {
                    gDOrderMsgInfo.setMessagetype("RC:TxtMsg");
                } else if ("WD_SERVICECHATMSG_IMAGE".equals(chatMessage.getType())) {
                    gDOrderMsgInfo.setMessagetype("RC:ImgMsg");
                }
            }
            gDOrderMsgInfo.setCreattime(message.getSentTime());
            gDOrderMsgInfo.setSentstatus(sentstatus);
            gDOrderMsgInfo.setIsread(true);
            gDOrderMsgInfo.setIsupload(false);
            long id = gdOrderMsgInfoSvr.saveGDOrderMsgInfo(gDOrderMsgInfo);
            return (int) id;
        } catch (Exception e) {
            WDL.e(WD_TAG, "saveChatMegInfoSendBySql Exception:", e);
            return 0;
        }
    }

    /**
     * Always inserts a new incoming record with direction false and sent status 1, the status that
     * buildUnsentChatJson selects for upload.
     */
    protected void saveReceivedChatMessage(io.rong.imlib.model.Message message) {
        try {
            if (TextUtils.isEmpty(loginUserId) || TextUtils.isEmpty(targetUserId)) {
                return;
            }
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            GDOrderMsgInfoSvr gdOrderMsgInfoSvr = GDOrderMsgInfoSvr.getInstance(this);
            GDOrderMsgInfo gDOrderMsgInfo = new GDOrderMsgInfo();

            gDOrderMsgInfo.setTargetid(targetUserId);
            gDOrderMsgInfo.setOrderid(orderId);
            gDOrderMsgInfo.setLoginid(loginUserId);
            gDOrderMsgInfo.setDirection(false);
            if (message.getContent() instanceof WDMyServiceChatMessage) {
                WDMyServiceChatMessage chatMessage = (WDMyServiceChatMessage) message.getContent();
                gDOrderMsgInfo.setMessage(chatMessage.getContent());
                gDOrderMsgInfo.setMessageextra(chatMessage.getExtra());
                if ("WD_SERVICECHATMSG_TEXT".equals(chatMessage.getType())) {
                    gDOrderMsgInfo.setMessagetype("RC:TxtMsg");
                }else if ("WD_SERVICECHATMSG_IMAGE".equals(chatMessage.getType())) {
                    gDOrderMsgInfo.setMessagetype("RC:ImgMsg");
                }
            }
            gDOrderMsgInfo.setCreattime(message.getSentTime());
            gDOrderMsgInfo.setSentstatus(1);
            gDOrderMsgInfo.setIsupload(false);
            gdOrderMsgInfoSvr.saveGDOrderMsgInfo(gDOrderMsgInfo);
        } catch (Exception e) {
            WDL.e(WD_TAG, "saveChatMegInfoReceiveBySql Exception:", e);
        }
    }

    @Override
    protected boolean isSupportOrderEnter() {
        return false;
    }



    /**
     * Both dialogs are dismissed first, so only one is shown at a time. Confirming sets
     * recallPending before reconnectCall, so the own-join event that follows sends the recall
     * message; it then calls the onCallAgainConfirmed hook. Cancelling does nothing.
     */
    protected void showCallAgainDialog() {
        if (yesDialog != null && yesDialog.isShowing()) {
            yesDialog.dismiss();
        }
        if (yesNoDialog != null && yesNoDialog.isShowing()) {
            yesNoDialog.dismiss();
        }
        yesNoDialog = new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.server_call_again_re))
                .setOkStr(getString(R.string.wd_confirm_yes))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        recallPending = true;
                        reconnectCall();
                        onCallAgainConfirmed();
                    }

                    @Override
                    public void doCancle() {
                    }
                })
                .build();
        yesNoDialog.show();
    }

    /**
     * General yes/no dialog; confirming calls the onDialogConfirmed hook, and any dialog already
     * open is dismissed first.
     */
    protected void showConfirmDialog(String message) {
        if (yesDialog != null && yesDialog.isShowing()) {
            yesDialog.dismiss();
        }
        if (yesNoDialog != null && yesNoDialog.isShowing()) {
            yesNoDialog.dismiss();
        }
        yesNoDialog = new WDProDialog4YesNo.Builder(this)
                .setMessage(message)
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        onDialogConfirmed();
                    }

                    @Override
                    public void doCancle() {
                    }
                })
                .build();
        yesNoDialog.show();
    }

    /**
     * isOnHold works as a 10-second lock: a second request while it is set only shows the wait
     * toast. Otherwise the channel is left, rejoined after 2 seconds by the path that matches the
     * call kind, and the lock is cleared on the worker thread 10 seconds after the request.
     */
    protected void reconnectCall() {
        if (isOnHold) {
            showToastByID(R.string.server_connect_please_wait, 3000);
        } else {
            isOnHold = true;
            showToastByID(R.string.server_connect_please_wait, 3000);
            if (liveInfo!=null){
                leaveChannel();
            }else{
                AgoraCallClient.quiteChannel();
            }
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if (liveInfo!=null){
                        startVideoCall();
                    }else{
                        joinAgoraChannel();
                    }
                }
            }, 2000);

            WDApplication.post2WorkDelayed(new Runnable() {
                @Override
                public void run() {
                    isOnHold = false;
                }
            }, 10000);
        }
    }

    /**
     * Hook called after an extension message is delivered; empty here.
     */
    protected void onExtensionSent(String type) {

    }

    /**
     * Hook for renewal reports parsed from the stream; empty here.
     */
    protected void onRenewalReport(String type, String orderId, RenewalInfo renewalInfo) {


    }

    /**
     * Hook run after the user confirms calling again; empty here.
     */
    protected void onCallAgainConfirmed() {
    }

    /**
     * Hook run after showConfirmDialog is confirmed; empty here.
     */
    protected void onDialogConfirmed() {
    }

    /**
     * Back presses are swallowed, so the back key cannot leave the call screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * deal with post chat sentBack msg
     */
    protected String buildUnsentChatJson(String targetid, String orderid) {
        // Returns null when either argument is empty, an empty string when no row has sent status
        // 1, and otherwise a JSON array of upload requests. Rows are looked up by loginUserId and
        // the orderId field. The sender is the login user for outgoing rows and targetUserId for
        // incoming ones.
        List<GDOrderMsgInfo> gdOrderMsgInfos;
        String result = "";
        try {
            if (TextUtils.isEmpty(targetid) || TextUtils.isEmpty(orderid)) {
                return null;
            }
            gdOrderMsgInfos = GDOrderMsgInfoSvr.getInstance(this).loadGDOrderMsgInfo(loginUserId, orderId);
            if (gdOrderMsgInfos != null && gdOrderMsgInfos.size() > 0) {
                List<ChatOrderMsgRequest> upLoadRequests = new ArrayList<>();
                int size = gdOrderMsgInfos.size();
                for (int i = 0; i < size; i++) {
                    GDOrderMsgInfo gdOrderMsgInfo = gdOrderMsgInfos.get(i);
                    int sentstatus = gdOrderMsgInfo.getSentstatus();
                    if (1 == sentstatus) {
                        ChatOrderMsgRequest chatOrderMsgRequest = new ChatOrderMsgRequest();
                        chatOrderMsgRequest.setType(gdOrderMsgInfo.getMessagetype());
                        chatOrderMsgRequest.setContent(gdOrderMsgInfo.getMessage());
                        // No IM message id is sent: every entry carries "0".
                        chatOrderMsgRequest.setIm_msg_id("0");
                        // Converts milliseconds to seconds; for example, 12345678 becomes "12345".
                        chatOrderMsgRequest.setSend_time(String.valueOf(gdOrderMsgInfo.getCreattime() / 1000));
                        if (gdOrderMsgInfo.getDirection()) {
                            chatOrderMsgRequest.setSend_user_id(gdOrderMsgInfo.getLoginid());
                        } else {
                            chatOrderMsgRequest.setSend_user_id(targetUserId);
                        }
                        upLoadRequests.add(chatOrderMsgRequest);
                    }
                }
                if (upLoadRequests.size() > 0) {
                    result = new Gson().toJson(upLoadRequests);
                }
            }
        } catch (Exception e) {
            // On any exception the error is logged and result is still an empty string, because it
            // is assigned only after the loop completes.
            WDL.e(WD_TAG, "upLoadCharMsgBySql Exception", e);
        }
        return result;
    }
    /**
     * Video counterpart of joinAgoraChannel: it initializes the video engine, prepares the
     * per-order log file, enables video with a 640x360, 15 fps, fixed-portrait encoder, then joins
     * the channel.
     */
    protected void startVideoCall() {
        initVideoEngine();
        String auditLogPath = AgoraLogUtils.getAgoraLogPath(orderId);
        if (!WDFileUtil.isFileExists(auditLogPath)) {
            WDFileUtil.makeFile(WDFileContants.LOG_AGORA_PATH, AgoraLogUtils.getAgoraLogName(orderId));
        }
        AgoraCallClient.getInstance().setLogFile(auditLogPath);
        configureVideoEncoder();
        joinVideoChannel();

    }

    private void initVideoEngine() {

        AgoraCallClient.getInstance().initVideo();
    }

    private void configureVideoEncoder() {
        AgoraCallClient.getInstance().enableVideo();

        AgoraCallClient.getInstance().setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));

    }

    private void joinVideoChannel() {

        AgoraCallClient.getInstance().joinChannel(orderId, channelName);

    }
    /**
     * Called on the own-join event in live sessions and does nothing without a container. The view
     * is made a media overlay so it draws above other surface views, and uid 0 binds it to the
     * local stream.
     */
    protected void setupLocalVideo2() {
        if (localVideoContainer==null)return;
        localVideoView = RtcEngine.CreateRendererView(this);
        localVideoView.setZOrderMediaOverlay(true);
        localVideoContainer.addView(localVideoView);
        AgoraCallClient.getInstance().setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }
    /**
     * Expects remoteVideoContainer to be non-null. Each partner join adds a fresh renderer view
     * bound to that partner's uid, and the view is tagged with the uid.
     */
    protected void setupRemoteVideo2(int uid) {
        remoteVideoContainer.setVisibility(View.VISIBLE);
        remoteVideoView = RtcEngine.CreateRendererView(this);
        remoteVideoContainer.addView(remoteVideoView);
        AgoraCallClient.getInstance().setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteVideoView.setTag(uid);
    }

    /**
     * Does nothing when either the view or the container is null; otherwise the view is dropped
     * and the container hidden until the next partner join.
     */
    protected void removeRemoteVideo() {
        if (remoteVideoView != null && remoteVideoContainer != null) {
            remoteVideoContainer.removeView(remoteVideoView);
            remoteVideoView = null;
            remoteVideoContainer.setVisibility(View.INVISIBLE);
        }
    }

    protected void removeLocalVideo() {
        if (localVideoView != null && localVideoContainer != null) {
            localVideoContainer.removeView(localVideoView);
            localVideoView = null;
        }
    }
    /**
     * Errors from view removal are ignored, so the channel is still quit.
     */
    protected void leaveChannel() {
        try {
            removeRemoteVideo();
            removeLocalVideo();
        } catch (Exception e) {

        }
        AgoraCallClient.quiteChannel();
    }

    /**
     * call tick when network exception, destroy self when timeout
     */
    public class ExceptionCountdownTimer extends WDTickTick {

        /**
         * Counts down from timeout, which is callTimeoutSec or exceptionTimeOut. Each tick
         * publishes the remaining value through setCallState, and the finish ends the call via
         * endCall unless resetPendingCall or resetCallState cancels the timer first.
         */
        public ExceptionCountdownTimer(int timeout) {
            super(timeout);
        }

        @Override
        public void onTick(int seconds) {
            setCallState(seconds);
        }

        @Override
        public void onFinish() {
            endCall();
        }
    }

    /**
     * call tick, destroy self when timeout
     */
    public class CallCountdownTimer extends WDTickTimer {

        /**
         * Drives the connected call: each tick passes the remaining count to onCallTick, and the
         * finish calls onCallTimeout.
         */
        public CallCountdownTimer(int timeout) {
            super(timeout);
        }

        @Override
        public void onTick(int second) {
            onCallTick(second);
        }

        @Override
        public void onFinish() {
            onCallTimeout();
        }
    }

}
