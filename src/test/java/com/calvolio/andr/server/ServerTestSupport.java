package com.calvolio.andr.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderCardInfoSvr;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDServiceEndApiInfoSvr;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDSysMsgInfoSvr;
import com.calvolio.andr.corelib.finals.WDServerFinals;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.stubs.backend.StubBackend;

import org.robolectric.util.ReflectionHelpers;

import com.calvolio.rongcloud.WDRCContext;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper for the server and chat tests: a logged-in tutor, the backend stand-in with answers
 * written to a folder, and a look for shown texts.
 */
public class ServerTestSupport {

    public final StubBackend backend;
    private final File data;

    public ServerTestSupport(File data) throws IOException {
        freshStores();
        this.data = data;
        backend = new StubBackend(data);
        WDServerFinals.setWdJavaApiIp(backend.start());
        WDUserBasicDetailInfo user = new WDUserBasicDetailInfo();
        user.userId = "tutor1";
        user.accessToken = "token";
        user.tokenExpiresnIn = System.currentTimeMillis() + 30L * 86400000L;
        WDApplication.getInstance().setUserInfo(user);
    }

    /**
     * The stores over the app's database keep the session of the application that first used
     * them; on a device one process has one application, here each test has its own, so each test
     * starts them anew on its own application's database. The other state of the app that outlives
     * a test in this JVM is reset here too.
     */
    public static void freshStores() {
        GDSysMsgInfoSvr.disposeSvr();
        ReflectionHelpers.setStaticField(GDOrderCardInfoSvr.class, "instance", null);
        ReflectionHelpers.setStaticField(GDOrderMsgInfoSvr.class, "instance", null);
        ReflectionHelpers.setStaticField(GDServiceEndApiInfoSvr.class, "instance", null);
        // the IM context keeps the first application, and screens of earlier tests stay its listeners
        ReflectionHelpers.setStaticField(WDRCContext.class, "appContext", WDApplication.getApp());
        WDRCContext.clearMessageListeners();
        WDRCContext.pushListeners = null;
        WDRCContext.getInstance().setConnectionStatusListener((WDRCContext.ConnectionStatusListener) null);
        WDRCContext.getInstance().setReconnectListener((WDRCContext.ReconnectListener) null);
        // an earlier test may end with a loading dialog up, just after a tap, or before ButterKnife's
        // tap guard is lifted (it is lifted by a post to a main looper that the next test no longer runs)
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(WDProgressDialogLoading.class, "mDialog", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // a test that stops animations (they would move the clock on) may not have restored them
        ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 1f));
    }

    public void answer(String path, String json) throws IOException {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the backend has kept a request to the path and its answer has been handled, and returns it. */
    public StubBackend.Recorded await(String path) {
        try {
            MainLooperWait.until(() -> backend.lastRequest(path) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no request to " + path + "; requests: " + backend.requests());
        }
        MainLooperWait.answered();
        return backend.lastRequest(path);
    }

    /** Runs the main looper until the condition holds, moving its clock on 500 ms at a time. */
    public static void advanceUntil(java.util.function.BooleanSupplier condition) {
        MainLooperWait.until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    public static Intent nextStarted() {
        return shadowOf(WDApplication.getApp()).getNextStartedActivity();
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
