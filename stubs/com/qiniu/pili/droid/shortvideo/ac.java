/*
 * Stand-in for Qiniu short video's obfuscated video frame com.qiniu.pili.droid.shortvideo.ac
 * (Qiniu PLDroid short video SDK, not served by any registry): one picture taken from a video and
 * how far it is turned.
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class ac {
    private final Bitmap bitmap;
    private final int rotation;

    public ac(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    /** Degrees the picture is to be turned. */
    public int a() {
        return rotation;
    }

    public Bitmap b() {
        return bitmap;
    }
}
