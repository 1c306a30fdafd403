/*
 * Stand-in for zbar scanner's cn.bertsir.zbar.QrManager (bertsir zbarLibary, not served by any
 * registry): starts the camera scan screen and reports the scanned code to the listener. No camera
 * is available here, so no scan screen opens: a scan keeps the last listener it was given, and a
 * scanned code is handed in through scanned(text), which reports it to that listener on the main
 * thread.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.bertsir.zbar.Qr.ScanResult;

public class QrManager {

    /** Receives the scanned code. */
    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }

    private static final QrManager instance = new QrManager();

    private OnScanResultCallback listener;

    public static QrManager getInstance() {
        return instance;
    }

    /** Sets the options of the next scan. */
    public QrManager init(QrConfig options) {
        return this;
    }

    /** Starts a scan from the activity; without a camera, only the listener is kept. */
    public synchronized void startScan(Activity activity, OnScanResultCallback listener) {
        this.listener = listener;
    }

    /** A code with this text was scanned: the listener of the last scan gets it (none: dropped). */
    public void scanned(String text) {
        final OnScanResultCallback to;
        synchronized (this) {
            to = listener;
        }
        if (to == null) {
            return;
        }
        final ScanResult result = new ScanResult();
        result.content = text;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                to.onScanSuccess(result);
            }
        });
    }
}
