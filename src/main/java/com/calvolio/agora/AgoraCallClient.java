/*
 * Wraps one Agora RtcEngine in a lazily created singleton and turns the engine's channel callbacks
 * into broadcasts inside this app. init creates the engine with the eventHandler field, either
 * when called directly or from joinChannel. Until then, and again after destory, every other
 * wrapper does nothing or returns -1, so those calls are dropped silently. A successful join opens
 * a data stream whose id is kept in mStreamId for callers of sendStreamMessage. quiteChannel and
 * destory reset that id to 0.
 */
package com.calvolio.agora;

import android.content.Intent;
import android.os.Bundle;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDL;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * One Agora engine for the whole app. Channel events go out as the broadcast
 * "broadcast_agora_action", with the event code in "what": 2017 this side joined, 2018 the partner
 * joined, 2025 the partner left (both with the partner's uid in "channel_userid"), 2031 a stream
 * message ("streamId", "data"), 2033 the local video state ("video_state").
 */
public class AgoraCallClient {

    private static final String TAG = "AgoraCallClient";

    public static final String ACTION_AGORA = "broadcast_agora_action";

    private static final String AGORA_APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * Created by getInstance on first use and never replaced; quiteChannel reads it without
     * creating it.
     */
    private static AgoraCallClient instance;

    /**
     * Null until init runs and again after destory; each wrapper other than joinChannel checks it,
     * and joinChannel calls init first instead.
     */
    private RtcEngine rtcEngine;

    /**
     * The data stream opened on joining; heartbeats and call data are sent on it.
     */
    public int mStreamId;

    /**
     * Synchronized so that two threads asking for the client at the same moment cannot build two
     * of them.
     */
    public static synchronized AgoraCallClient getInstance() {
        if (instance == null) {
            instance = new AgoraCallClient();
        }
        return instance;
    }

    /**
     * 创建引擎（语音）
     */
    public void init() {
        if (rtcEngine == null) {
            // The handler already exists at this point because it is initialised as a field when
            // the instance is built.
            rtcEngine = RtcEngine.create(WDApplication.getApp(), AGORA_APP_ID, eventHandler);
        }
    }

    /**
     * 创建引擎（视频），视频由 enableVideo 打开
     */
    public void initVideo() {
        // Uses the same engine as voice, so calling it after init creates nothing new.
        init();
    }

    public void setLogFile(String path) {
        if (rtcEngine != null) {
            rtcEngine.setLogFile(path);
        }
    }

    /**
     * The order id goes with the join as its optional info; uid 0 lets the engine pick one.
     */
    public void joinChannel(String orderId, String channelName) {
        init();
        // Joins with a null token. The returned code is only logged, and a successful join shows
        // up later through onJoinChannelSuccess.
        int code = rtcEngine.joinChannel(null, channelName, orderId, 0);
        WDL.i(TAG, "joinChannel " + channelName + " code=" + code);
    }

    /**
     * 退出频道
     */
    public static void quiteChannel() {
        // Static, so it can run without creating the client; with no instance or no engine it does
        // nothing.
        if (instance != null && instance.rtcEngine != null) {
            instance.rtcEngine.leaveChannel();
            // The stream id belonged to the channel just left; it is cleared so the old id is not
            // reused, and the next join creates a new stream.
            instance.mStreamId = 0;
        }
    }

    /**
     * 释放引擎
     */
    public void destory() {
        if (rtcEngine != null) {
            // RtcEngine.destroy is static and releases the engine. Nulling the field turns the
            // wrappers into no-ops and lets a later init create a fresh engine.
            RtcEngine.destroy();
            rtcEngine = null;
            mStreamId = 0;
        }
    }

    public void setEnableSpeakerphone(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(enabled);
        }
    }

    /**
     * Returns the engine's result, negative on failure; without an engine, -1.
     */
    public int sendStreamMessage(int streamId, byte[] data) {
        if (rtcEngine == null) {
            return -1;
        }
        return rtcEngine.sendStreamMessage(streamId, data);
    }

    public void enableVideo() {
        if (rtcEngine != null) {
            rtcEngine.enableVideo();
        }
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if (rtcEngine != null) {
            rtcEngine.setVideoEncoderConfiguration(configuration);
        }
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        if (rtcEngine != null) {
            rtcEngine.setupLocalVideo(canvas);
        }
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        if (rtcEngine != null) {
            rtcEngine.setupRemoteVideo(canvas);
        }
    }

    public void muteLocalAudioStream(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(muted);
        }
    }

    public void muteLocalVideoStream(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalVideoStream(muted);
        }
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(muted);
        }
    }

    public void muteAllRemoteVideoStreams(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteVideoStreams(muted);
        }
    }

    private void sendAgoraBroadcast(int what, Bundle extras) {
        Intent intent = new Intent(ACTION_AGORA);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(WDApplication.getApp().getPackageName());
        // The code is added to the caller's Bundle, so each event carries "what" beside its own
        // extras. For example, onUserJoined for uid 42 sends channel_userid=42 and what=2018.
        extras.putInt("what", what);
        intent.putExtras(extras);
        WDApplication.getApp().sendBroadcast(intent);
    }

    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            WDL.i(TAG, "onJoinChannelSuccess " + channel + " uid=" + uid);
            if (rtcEngine != null) {
                // createDataStream(true, true) asks for a reliable, ordered stream. This step is
                // skipped if the engine was destroyed before the callback arrived.
                mStreamId = rtcEngine.createDataStream(true, true);
            }
            Bundle extras = new Bundle();
            // Here channel_userid is this side's own uid, the one the engine assigned because the
            // join passed 0.
            extras.putInt("channel_userid", uid);
            sendAgoraBroadcast(2017, extras);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Bundle extras = new Bundle();
            extras.putInt("channel_userid", uid);
            sendAgoraBroadcast(2018, extras);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Bundle extras = new Bundle();
            extras.putInt("channel_userid", uid);
            sendAgoraBroadcast(2025, extras);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            Bundle extras = new Bundle();
            extras.putInt("channel_userid", uid);
            extras.putInt("streamId", streamId);
            extras.putByteArray("data", data);
            sendAgoraBroadcast(2031, extras);
        }

        @Override
        public void onLocalVideoStateChanged(int localVideoState, int error) {
            Bundle extras = new Bundle();
            extras.putInt("video_state", localVideoState);
            sendAgoraBroadcast(2033, extras);
        }
    };
}
