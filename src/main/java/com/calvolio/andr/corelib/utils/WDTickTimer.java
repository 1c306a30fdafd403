/*
 * Runs a once-a-second callback on the main thread through one self-reposting Runnable, counting
 * either down to zero or up. The constructor chooses the mode and start values. startTotal
 * switches to counting up to total, after resetLeftSecond and resetTotalSecond set the start and
 * end. pause and resume keep value, so a resumed run carries on where it stopped.
 */
package com.calvolio.andr.corelib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒级计时，在主线程回调。seconds 大于 0 时倒数：onTick(剩余秒数)，到 0 时 onFinish；
 * seconds 为 0 时正数：onTick(已过秒数)，直到 cancel。
 * startTotal 按总秒数正数：从 resetLeftSecond 给出的已过秒数数起，onTick(已过秒数)，到总秒数时 onFinish
 */
public abstract class WDTickTimer {

    private static final long INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared with the tick Runnable: countUp picks the direction and value is the next second
     * reported.
     */
    private boolean countUp;
    private int value;
    /**
     * 正数计时的终点，0 表示不设终点
     */
    private int total;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (countUp) {
                // With total 60 after resetLeftSecond(58), onTick gets 58 and 59 and onFinish
                // follows a second later; a total of 0 counts without end.
                if (total > 0 && value >= total) {
                    cancelled = true;
                    onFinish();
                    return;
                }
                onTick(value);
                value++;
            } else {
                // With 3 seconds, onTick gets 3, 2 and 1 and onFinish follows a second after the
                // 1.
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
        // Zero or negative seconds count up from 0 with a total not above 0, so there is no end
        // point.
        this.countUp = seconds <= 0;
        this.value = countUp ? 0 : seconds;
        this.total = seconds;
    }

    /**
     * 改变 startTotal 计时的总秒数（如续费延长）
     */
    public void resetTotalSecond(int seconds) {
        total = seconds;
    }

    /**
     * 设置 startTotal 计时已经过去的秒数
     */
    public void resetLeftSecond(int seconds) {
        value = seconds;
    }

    /**
     * 从已过秒数正数到总秒数
     */
    public void startTotal() {
        // value still holds the constructor's seconds or what an earlier run left, so
        // resetLeftSecond has to set the elapsed seconds before this call; a 60-second timer
        // started this way without it finishes at once.
        countUp = true;
        start();
    }

    /**
     * 暂停，保留当前秒数
     */
    public void pause() {
        cancel();
    }

    /**
     * 从暂停处继续
     */
    public void resume() {
        // start posts the next tick at once, so after resume the next value is reported
        // immediately rather than after the rest of the paused second.
        start();
    }

    public void start() {
        cancelled = false;
        // Removing a pending tick first keeps repeated start or resume calls from running two
        // chains of ticks.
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
