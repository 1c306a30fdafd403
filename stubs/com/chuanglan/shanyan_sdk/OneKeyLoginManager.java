/*
 * Stand-in for Shanyan one-key login's com.chuanglan.shanyan_sdk.OneKeyLoginManager (Shanyan SDK,
 * not served by any registry). One-key login needs the carrier's service over mobile data, which
 * is not available here: reading the phone number and opening the login page report failure to
 * the listeners, so the app falls back to its other login screens.
 */
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Failure code: the carrier's one-key login service cannot be reached. */
    private static final int CODE_NOT_AVAILABLE = 1023;
    private static final String MESSAGE_NOT_AVAILABLE = "one-key login is not available";

    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /** Reads this phone's number ahead of login. */
    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
                }
            }
        });
    }

    /** Sets the look of the login page (portrait, landscape); the page never opens here. */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    /** Opens the login page; the token would come to loginListener once the user confirms. */
    public void openLoginAuth(boolean hideOnFinish, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (openListener != null) {
                    openListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
                }
            }
        });
    }

    /** Closes the login page; none is open here. */
    public void finishAuthActivity() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
