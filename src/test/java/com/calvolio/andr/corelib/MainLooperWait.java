package com.calvolio.andr.corelib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvolio.andr.corelib.external.http.WDRetrofitManager;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Test helper: runs the main looper until a condition holds (network answers arrive on other
 * threads and are posted back to the main looper).
 */
public final class MainLooperWait {

    private MainLooperWait() {
    }

    public static void until(BooleanSupplier condition) {
        // generous: a loaded two-core machine running the whole suite answers slowly
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs the main looper until the app's HTTP client has no call left in flight: a request the
     * backend has kept is then answered and its answer handled on the main looper.
     */
    public static void answered() {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getField(WDRetrofitManager.getInstance(), "okHttpClient")).dispatcher();
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) {
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
