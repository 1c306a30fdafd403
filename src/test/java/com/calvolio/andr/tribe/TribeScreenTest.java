package com.calvolio.andr.tribe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.course.BackendScreenTest;

import org.junit.Before;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base of the tribe, dynamic and short video screen tests: the course tests' signed-in tutor and
 * backend stand-in, with a token that is still valid, taps at a person's pace and routes.
 */
public abstract class TribeScreenTest extends BackendScreenTest {

    @Before
    public void tokenStillValid() {
        WDApplication.getInstance().getUserInfo().tokenExpiresnIn = System.currentTimeMillis() + 86400000L;
    }

    /** Taps as a person does: slower than the app's fast-double-tap guard. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds a route as the callers do and returns the intent it started. */
    public static Intent route(String path, String key, String value) {
        // greenChannel: arouter-api's own route tables (interceptor service) are not on the test class path
        ARouter.getInstance().build(path).withString(key, value).greenChannel().navigation(WDApplication.getApp());
        return shadowOf(WDApplication.getApp()).getNextStartedActivity();
    }

    /** An upload token in Qiniu's form: access key, signature, and the put policy in base64. */
    public static String uploadToken() {
        String policy = "{\"scope\":\"tutor\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        return "ak:sig:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }
}
