/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.utils.ThreadHelper (TuSDK video effects SDK, not
 * served by any registry): runs tasks on the main thread.
 */
package org.lasque.tusdk.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
