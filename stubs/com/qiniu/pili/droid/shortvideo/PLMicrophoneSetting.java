/*
 * Stand-in for Qiniu short video's microphone setting
 * com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting (Qiniu PLDroid short video SDK, not served by
 * any registry).
 */
package com.qiniu.pili.droid.shortvideo;

import android.media.AudioFormat;

public class PLMicrophoneSetting {
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    /** The input channel mask (AudioFormat.CHANNEL_IN_MONO or CHANNEL_IN_STEREO). */
    public PLMicrophoneSetting setChannelConfig(int config) {
        channelConfig = config;
        return this;
    }
}
