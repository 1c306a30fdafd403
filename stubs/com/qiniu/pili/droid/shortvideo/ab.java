/*
 * Stand-in for Qiniu short video's obfuscated com.qiniu.pili.droid.shortvideo.ab (Qiniu PLDroid
 * short video SDK, not served by any registry): lets the app draw each camera frame: c() surface
 * created, a(w, h) changed, d() destroyed, a(texture, ...) draws one frame and returns the texture
 * to show.
 */
package com.qiniu.pili.droid.shortvideo;

public interface ab {
    void c();

    void a(int width, int height);

    void d();

    int a(int texId, int texWidth, int texHeight, long timestampNanos, float[] transformMatrix);
}
