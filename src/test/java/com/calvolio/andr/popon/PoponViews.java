package com.calvolio.andr.popon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Test helper: finds what a screen shows by its text, and the list row that holds it; runs an SDK's
 * answer on a thread of its own.
 */
final class PoponViews {

    private PoponViews() {
    }

    /** The first text view under root whose text is text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (the RecyclerView's child) that holds view. */
    static View row(View view) {
        View child = view;
        while (!(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        return child;
    }

    /** Runs answer on a thread of its own, as ShareSDK calls its listeners, then lets the main looper run. */
    static void onSdkThread(Runnable answer) throws InterruptedException {
        Throwable[] thrown = new Throwable[1];
        Thread sdk = new Thread(() -> {
            try {
                answer.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        sdk.start();
        sdk.join();
        if (thrown[0] != null) {
            throw new AssertionError("the answer threw on the SDK's thread", thrown[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
