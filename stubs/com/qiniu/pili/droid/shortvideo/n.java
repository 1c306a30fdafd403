/*
 * Stand-in for Qiniu short video's obfuscated microphone setting
 * com.qiniu.pili.droid.shortvideo.n (Qiniu PLDroid short video SDK, not served by any registry).
 */
package com.qiniu.pili.droid.shortvideo;

import android.media.AudioFormat;

public class n {
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    /** The input channel mask (AudioFormat.CHANNEL_IN_MONO or CHANNEL_IN_STEREO). */
    public n c(int config) {
        channelConfig = config;
        return this;
    }
}
