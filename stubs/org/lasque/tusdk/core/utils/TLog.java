/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.utils.TLog (TuSDK video effects SDK, not served by
 * any registry): the SDK's log, written to the Android log.
 */
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {
    private static final String TAG = "TuSdk";

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
