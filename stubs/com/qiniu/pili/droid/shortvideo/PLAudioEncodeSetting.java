/*
 * Stand-in for Qiniu short video's com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting (Qiniu
 * PLDroid short video SDK, not served by any registry): the audio encoder and the number of
 * channels.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    private boolean hardwareEncoding;
    private int channels = 1;

    /** Whether the hardware encoder is used. */
    public PLAudioEncodeSetting setHWCodecEnabled(boolean hardware) {
        hardwareEncoding = hardware;
        return this;
    }

    /** The number of channels. */
    public PLAudioEncodeSetting setChannels(int channelCount) {
        channels = channelCount;
        return this;
    }
}
