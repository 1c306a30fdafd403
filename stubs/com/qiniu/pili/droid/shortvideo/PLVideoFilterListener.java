/*
 * Stand-in for Qiniu short video's com.qiniu.pili.droid.shortvideo.PLVideoFilterListener (Qiniu
 * PLDroid short video SDK, not served by any registry): lets the app draw each camera frame:
 * onSurfaceCreated(), onSurfaceChanged(w, h), onSurfaceDestroy(), and onDrawFrame(texture, ...)
 * draws one frame and returns the texture to show.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoFilterListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroy();

    int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNanos, float[] transformMatrix);
}
