/*
 * Checks that the crash handler installs itself as the default, writes one .log file named after
 * the user into the given folder with the user id and exception text, and then passes the same
 * Throwable on to the default handler that was set before init.
 */
package com.calvolio.andr.corelib.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvolio.andr.corelib.app.WDApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * An uncaught exception is written as a .log file in the crash folder with the user and the stack
 * trace, then handed to the handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class WDUncaughtExceptionHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Captured when the test instance is built, before the test swaps in its own default, so
     * tearDown can restore the JVM-wide handler for later tests.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void crashIsWrittenToTheLogFolder() throws Exception {
        final Throwable[] passedOn = {null};
        // Set before init, so the handler under test finds this lambda as its predecessor, and the
        // forwarding can be seen through passedOn.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        String crashPath = folder.getRoot().getAbsolutePath() + "/crash/";
        WDUncaughtExceptionHandler handler = WDUncaughtExceptionHandler.getInstance();
        handler.init(WDApplication.getApp(), crashPath);
        handler.initUserInfo("42", "Tutor", "tutor@example.com");
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        RuntimeException crash = new IllegalStateException("boom");
        // Called directly instead of throwing, so the test thread survives and the file and the
        // forwarding can be checked as soon as the call returns.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        File[] logs = new File(crashPath).listFiles((dir, name) -> name.endsWith(".log"));
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash_42_"));
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("userId=42"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
        assertSame(crash, passedOn[0]);
    }
}
