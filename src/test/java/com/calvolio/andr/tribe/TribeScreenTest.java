package com.calvolio.andr.tribe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.course.BackendScreenTest;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base of the tribe, dynamic and short video screen tests: the course tests' signed-in tutor and
 * backend stand-in, with taps at a person's pace.
 */
public abstract class TribeScreenTest extends BackendScreenTest {

    /**
     * ARouter keeps the application it was first started with, as a device's one process does;
     * each test here has an application of its own, so routes opened without a context start
     * from this test's application.
     */
    @Before
    public void routeFromThisApplication() throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", WDApplication.getApp());
    }

    /** Taps as a person does: slower than the app's fast-double-tap guard. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a menu item of the screen's toolbar at a person's pace. */
    public static void menu(android.app.Activity activity, int itemId) throws InterruptedException {
        Thread.sleep(850);
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An upload token in Qiniu's form: access key, signature, and the put policy in base64. */
    public static String uploadToken() {
        String policy = "{\"scope\":\"tutor\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        return "ak:sig:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }
}
