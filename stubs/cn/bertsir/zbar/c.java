/*
 * Stand-in for zbar scanner's obfuscated cn.bertsir.zbar.c (bertsir zbarLibary, not served by any
 * registry): starts the camera scan screen and reports the scanned code to the listener. No camera
 * is available here, so no scan screen opens and no code is ever reported.
 */
package cn.bertsir.zbar;

import android.app.Activity;

import cn.bertsir.zbar.Qr.ScanResult;

public class c {

    /** Receives the scanned code. */
    public interface a {
        void a(ScanResult result);
    }

    private static final c instance = new c();

    public static c a() {
        return instance;
    }

    /** Sets the options of the next scan. */
    public c a(b options) {
        return this;
    }

    /** Starts a scan from the activity; without a camera, nothing starts. */
    public void a(Activity activity, a listener) {
    }
}
