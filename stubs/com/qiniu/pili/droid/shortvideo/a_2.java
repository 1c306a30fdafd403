/*
 * Stand-in for Qiniu short video's obfuscated audio encoding setting
 * (com.qiniu.pili.droid.shortvideo, named a_2 by the decompiler) (Qiniu PLDroid short video SDK,
 * not served by any registry).
 */
package com.qiniu.pili.droid.shortvideo;

public class a_2 {
    private boolean hardwareEncoding;
    private int channels = 1;

    /** Whether the hardware encoder is used. */
    public a_2 a(boolean hardware) {
        hardwareEncoding = hardware;
        return this;
    }

    /** The number of channels. */
    public a_2 b(int channelCount) {
        channels = channelCount;
        return this;
    }
}
