/*
 * Stand-in for Agora's io.agora.rtc.RtcEngine (Agora RTC SDK; its engine is native code for
 * devices only): the audio/video device and real-time channel. Here the channel lives in this
 * process: joining succeeds for this device (onJoinChannelSuccess on the main thread). No other
 * user is in it unless one is handed in: partnerJoined, partnerLeft and partnerStreamMessage report
 * a partner's join, leave and stream message to the handler as the channel would. Messages sent go
 * to no one. Audio and video are not captured or played.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    /** Error: the call is made at the wrong time (not in a channel). */
    public static final int ERR_NOT_READY = -3;
    /** Error: a bad argument. */
    public static final int ERR_INVALID_ARGUMENT = -2;

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private int localUid;
    private int lastStreamId;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /** The engine create made (null before create or after destroy). */
    public static synchronized RtcEngine getInstance() {
        return instance;
    }

    /** A partner joins this device's channel; false outside a channel. */
    public synchronized boolean partnerJoined(final int uid) {
        if (channel == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onUserJoined(uid, 0);
            }
        });
        return true;
    }

    /** A partner leaves this device's channel (reason as the engine's onUserOffline gives it). */
    public synchronized boolean partnerLeft(final int uid, final int reason) {
        if (channel == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onUserOffline(uid, reason);
            }
        });
        return true;
    }

    /** A partner's stream message arrives on this device's channel. */
    public synchronized boolean partnerStreamMessage(final int uid, final int streamId, final byte[] data) {
        if (channel == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStreamMessage(uid, streamId, data);
            }
        });
        return true;
    }

    /** A view for drawing a video stream into. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    /**
     * Joins the channel as uid (0: one is given); returns 0, or ERR_NOT_READY when already in a
     * channel.
     */
    public synchronized int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_NOT_READY;
        }
        channel = channelName;
        localUid = uid != 0 ? uid : (int) (System.nanoTime() & 0x7fffffff);
        final int joinedUid = localUid;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, joinedUid, 0);
            }
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel != null) {
            channel = null;
            lastStreamId = 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onLeaveChannel();
                }
            });
        }
        return 0;
    }

    /** Opens a data stream in the channel; returns its id, or ERR_NOT_READY outside a channel. */
    public synchronized int createDataStream(boolean reliable, boolean ordered) {
        if (channel == null) {
            return ERR_NOT_READY;
        }
        return ++lastStreamId;
    }

    /** Sends data on an open stream; returns 0, or a negative error. */
    public synchronized int sendStreamMessage(int streamId, byte[] data) {
        if (channel == null) {
            return ERR_NOT_READY;
        }
        if (streamId <= 0 || streamId > lastStreamId || data == null) {
            return ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }
}
