/*
 * Stand-in for Sobot customer service's com.sobot.chat.api.apiUtils.SobotApp (Sobot SDK, not
 * served by any registry): the application context the SDK was started with.
 */
package com.sobot.chat.api.apiUtils;

import android.content.Context;

public class SobotApp {
    private static Context applicationContext;

    /** The context given to SobotApi.initSobotSDK, or null before it. */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }
}
