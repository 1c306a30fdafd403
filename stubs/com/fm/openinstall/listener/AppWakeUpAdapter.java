/*
 * Stand-in for OpenInstall's com.fm.openinstall.listener.AppWakeUpAdapter (OpenInstall SDK, not
 * served by any registry): receives the data of the link that woke the app up.
 */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData data);
}
