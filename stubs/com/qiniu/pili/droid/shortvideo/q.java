/*
 * Stand-in for Qiniu short video's obfuscated com.qiniu.pili.droid.shortvideo.q (Qiniu PLDroid
 * short video SDK, not served by any registry): told about recording: d() ready, a(code) error,
 * e() section too short, f()/g() started/stopped, a/b/c(duration, total, count) section
 * recording/added/removed, h() maximum length reached.
 */
package com.qiniu.pili.droid.shortvideo;

public interface q {
    void d();

    void a(int errorCode);

    void e();

    void f();

    void g();

    void a(long sectionDurationMs, long totalDurationMs, int sectionCount);

    void b(long incDurationMs, long totalDurationMs, int sectionCount);

    void c(long decDurationMs, long totalDurationMs, int sectionCount);

    void h();
}
