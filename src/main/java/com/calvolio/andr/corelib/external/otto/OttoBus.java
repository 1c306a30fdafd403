package com.calvolio.andr.corelib.external.otto;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 全局事件总线（Otto）
 * <p>
 * One bus for the whole app. Subscribers update views, so every event is delivered on the main
 * thread: an event posted from another thread (a push receiver, a timer) is handed to the main
 * thread first. Register and unregister may be called from any thread.
 */
public class OttoBus extends Bus {

    private static volatile OttoBus mInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OttoBus() {
        super(ThreadEnforcer.ANY);
    }

    public static OttoBus getInstance() {
        if (null == mInstance) {
            synchronized (OttoBus.class) {
                if (null == mInstance) {
                    mInstance = new OttoBus();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OttoBus.super.post(event);
                }
            });
        }
    }
}
