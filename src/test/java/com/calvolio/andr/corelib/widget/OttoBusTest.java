/*
 * Registers the test object itself on the OttoBus singleton and posts a CourseData from a separate
 * thread. It then checks that delivery waits for the main looper and happens on its thread. The
 * subscriber method writes the received and threads lists, and the test reads them after idling
 * the looper.
 */
package com.calvolio.andr.corelib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CourseData;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An event posted on OttoBus reaches its registered subscribers, on the main thread even when
 * posted from another thread.
 */
@RunWith(RobolectricTestRunner.class)
public class OttoBusTest {

    private final List<CourseData> received = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    @Subscribe
    public void setCourseData(CourseData data) {
        received.add(data);
        threads.add(Thread.currentThread());
    }

    @Test
    public void anEventFromAnotherThreadArrivesOnTheMainThread() throws Exception {
        OttoBus.getInstance().register(this);
        try {
            final CourseData data = new CourseData();
            data.refreshList = true;
            Thread poster = new Thread(() -> OttoBus.getInstance().post(data));
            poster.start();
            poster.join();
            // The main looper has not been idled yet, so an empty list here shows that the post
            // was queued to the main thread rather than delivered on the poster thread.
            assertTrue(received.isEmpty());

            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, received.size());
            assertTrue(received.get(0).refreshList);
            assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        } finally {
            // Unregistering in finally keeps the singleton bus from holding this instance into
            // later tests, even when an assertion fails.
            OttoBus.getInstance().unregister(this);
        }
    }
}
