/*
 * Runs WDTickTick and WDTickTimer subclasses on the paused main looper. Virtual time is advanced
 * with idleFor, and each callback is recorded so the order and values delivered can be checked.
 */
package com.calvolio.andr.corelib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The second timers tick on the main thread: a countdown ends in onFinish, a timer started at 0
 * counts up until cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class WDTickTimerTest {

    @Test
    public void countdownTicksDownThenFinishes() {
        final List<String> events = new ArrayList<>();
        new WDTickTick(2) {
            @Override
            public void onTick(int countDown) {
                events.add("tick " + countDown);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }.start();

        // Five seconds is more than the two ticks and the finish need, so the list holds the
        // complete sequence.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("[tick 2, tick 1, finish]", events.toString());
    }

    @Test
    public void timerFromZeroCountsUpUntilCancelled() {
        final List<Integer> ticks = new ArrayList<>();
        WDTickTimer timer = new WDTickTimer(0) {
            @Override
            public void onTick(int second) {
                ticks.add(second);
            }

            @Override
            public void onFinish() {
                ticks.add(-1);
            }
        };
        timer.start();
        // 2500 ms covers the ticks at 0, 1 and 2 seconds but not the one at 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        timer.cancel();
        // Advancing three more seconds after cancel shows that no further tick and no onFinish
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("[0, 1, 2]", ticks.toString());
    }
}
