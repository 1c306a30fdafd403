/*
 * Stand-in for Agora's io.agora.rtc.IRtcEngineEventHandler (Agora RTC SDK; its engine is native
 * code for devices only): the events of a channel that RtcEngine reports.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }
}
