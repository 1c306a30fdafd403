/*
 * Receives broadcasts and, for connectivity changes only, calls onNetChange on each handler in the
 * shared static list; other actions are ignored.
 */
package com.calvolio.andr.corelib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化广播：把网络变化转给登记在 handlers 中的界面
 */
public class WDBroadcastReceiver extends BroadcastReceiver {

    /**
     * 网络变化的接收者
     */
    public interface EventHandler {
        void onNetChange();
    }

    /**
     * Copy-on-write so a handler can add or remove itself during the loop without a
     * ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    public static List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            for (EventHandler handler : handlers) {
                handler.onNetChange();
            }
        }
    }
}
