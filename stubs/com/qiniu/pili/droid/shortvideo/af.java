/*
 * Stand-in for Qiniu short video's obfuscated com.qiniu.pili.droid.shortvideo.af (Qiniu PLDroid
 * short video SDK, not served by any registry): told how saving (joining, composing) a video goes:
 * a(path) done, b(code) failed, i() cancelled, a(progress) progress from 0 to 1.
 */
package com.qiniu.pili.droid.shortvideo;

public interface af {
    void a(String filePath);

    void b(int errorCode);

    void i();

    void a(float progress);
}
