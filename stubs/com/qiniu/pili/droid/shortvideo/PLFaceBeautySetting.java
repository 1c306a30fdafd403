/*
 * Stand-in for Qiniu short video's face beauty setting
 * com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting (Qiniu PLDroid short video SDK, not served by
 * any registry): beauty, whiten and redden levels from 0 to 1.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
    private final float beautyLevel;
    private final float whiten;
    private final float redden;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }
}
