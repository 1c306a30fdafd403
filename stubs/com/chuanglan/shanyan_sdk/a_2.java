/*
 * Stand-in for Shanyan one-key login's obfuscated main class (com.chuanglan.shanyan_sdk, named
 * a_2 by the decompiler; Shanyan SDK, not served by any registry). One-key login needs the
 * carrier's service over mobile data, which is not available here: reading the phone number and
 * opening the login page report failure to the listeners, so the app falls back to its other
 * login screens.
 */
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.d.c;
import com.chuanglan.shanyan_sdk.d.f;
import com.chuanglan.shanyan_sdk.d.g;
import com.chuanglan.shanyan_sdk.e.b;

public class a_2 {
    /** Failure code: the carrier's one-key login service cannot be reached. */
    private static final int CODE_NOT_AVAILABLE = 1023;
    private static final String MESSAGE_NOT_AVAILABLE = "one-key login is not available";

    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    /** Reads this phone's number ahead of login. */
    public void a(final c listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(CODE_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
                }
            }
        });
    }

    /** Sets the look of the login page (portrait, landscape); the page never opens here. */
    public void a(b portrait, b landscape) {
    }

    /** Opens the login page; the token would come to loginListener once the user confirms. */
    public void a(boolean hideOnFinish, final g openListener, f loginListener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (openListener != null) {
                    openListener.a(CODE_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
                }
            }
        });
    }

    /** Closes the login page; none is open here. */
    public void b() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
