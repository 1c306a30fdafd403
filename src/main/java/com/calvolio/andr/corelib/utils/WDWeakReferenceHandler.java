/*
 * A Handler on the main looper that keeps only a weak reference to its host. It passes each
 * message with the host to a subclass. Messages are dropped once the host has been garbage
 * collected.
 */
package com.calvolio.andr.corelib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用其宿主；宿主回收后不再分发消息
 */
public abstract class WDWeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WDWeakReferenceHandler(T reference) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        // The reference is read once per message, so the host cannot be collected between the
        // check and the call.
        T host = reference.get();
        if (host != null) {
            handleMessage(host, msg);
        }
    }

    protected abstract void handleMessage(T reference, Message msg);
}
