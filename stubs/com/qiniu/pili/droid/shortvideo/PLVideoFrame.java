/*
 * Stand-in for Qiniu short video's video frame com.qiniu.pili.droid.shortvideo.PLVideoFrame (Qiniu
 * PLDroid short video SDK, not served by any registry): one picture taken from a video and how far
 * it is turned.
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {
    private final Bitmap bitmap;
    private final int rotation;

    public PLVideoFrame(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    /** Degrees the picture is to be turned. */
    public int getRotation() {
        return rotation;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
