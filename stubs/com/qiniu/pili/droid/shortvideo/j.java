/*
 * Stand-in for Qiniu short video's obfuscated com.qiniu.pili.droid.shortvideo.j (Qiniu PLDroid
 * short video SDK, not served by any registry): told about focusing: a(ok)/b(ok) manual focus
 * start/end, a() manual focus cancelled, b()/c() auto focus start/stop.
 */
package com.qiniu.pili.droid.shortvideo;

public interface j {
    void a(boolean started);

    void b(boolean focused);

    void a();

    void b();

    void c();
}
