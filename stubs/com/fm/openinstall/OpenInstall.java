/*
 * Stand-in for OpenInstall's com.fm.openinstall.OpenInstall (OpenInstall SDK, not served by any
 * registry). The data behind a wake-up link is kept by the OpenInstall service, which is not
 * reachable here: no intent is taken as a wake-up and the listener is not called.
 */
package com.fm.openinstall;

import android.content.Intent;

import com.fm.openinstall.listener.AppWakeUpAdapter;

public class OpenInstall {

    /** Returns whether the intent was an OpenInstall wake-up whose data goes to the listener. */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter listener) {
        return false;
    }
}
