package com.calvolio.andr.corelib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒级计时，在主线程回调。seconds 大于 0 时倒数：onTick(剩余秒数)，到 0 时 onFinish；
 * seconds 为 0 时正数：onTick(已过秒数)，直到 cancel
 */
public abstract class WDTickTimer {

    private static final long INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean countUp;
    private int value;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (countUp) {
                onTick(value);
                value++;
            } else {
                if (value <= 0) {
                    cancelled = true;
                    onFinish();
                    return;
                }
                onTick(value);
                value--;
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public WDTickTimer(int seconds) {
        this.countUp = seconds <= 0;
        this.value = countUp ? 0 : seconds;
    }

    public void start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(int second);

    public abstract void onFinish();
}
