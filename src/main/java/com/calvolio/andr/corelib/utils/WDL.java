/*
 * Thin wrapper over android.util.Log used by the other utilities. A null or empty tag becomes
 * "WDL", and a null message prints as "null" through String.valueOf, so these methods never pass
 * null to Log.
 */
package com.calvolio.andr.corelib.utils;

import android.util.Log;

/**
 * 日志工具类，统一输出到 Logcat
 */
public class WDL {

    private static final String DEFAULT_TAG = "WDL";

    public static void d(String tag, String msg) {
        Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tagOf(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tagOf(tag), String.valueOf(msg), tr);
    }

    private static String tagOf(String tag) {
        // Both null and the empty string fall back to DEFAULT_TAG.
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }
}
