/*
 * Counts down whole seconds on the main thread with one Runnable that reposts itself every second
 * through a Handler on the main looper. The cancelled flag together with removeCallbacks stops it.
 * start always restarts from the count given to the constructor.
 */
package com.calvolio.andr.corelib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒级倒计时，在主线程回调：start 后立即 onTick(countDown)，之后每秒减一，到 0 时 onFinish
 */
public abstract class WDTickTick {

    private static final long INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int startCount;
    private int countDown;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // With a start count of 3, onTick gets 3, 2 and 1 a second apart and onFinish comes
            // one second after the 1; a count of 0 or less finishes on the first run.
            if (countDown <= 0) {
                cancelled = true;
                onFinish();
                return;
            }
            onTick(countDown);
            countDown--;
            handler.postDelayed(this, INTERVAL);
        }
    };

    public WDTickTick(int countDown) {
        this.startCount = countDown;
        this.countDown = countDown;
    }

    public void start() {
        countDown = startCount;
        cancelled = false;
        // Removing a pending tick first keeps a repeated start from running two chains of ticks at
        // once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void cancel() {
        // The flag makes any tick that still runs return without calling back.
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(int countDown);

    public abstract void onFinish();
}
