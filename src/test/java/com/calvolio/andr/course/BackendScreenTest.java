package com.calvolio.andr.course;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.finals.WDServerFinals;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Base of the course and quiz screen tests: a signed-in tutor, the backend stand-in answering with
 * the JSON given per path, and screens started from the intent their caller sends.
 */
public abstract class BackendScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected StubBackend backend;

    @Before
    public void startBackend() throws IOException {
        ServerTestSupport.freshStores();
        backend = new StubBackend(folder.getRoot());
        WDServerFinals.setWdJavaApiIp(backend.start());
        WDUserBasicDetailInfo user = new WDUserBasicDetailInfo();
        user.userId = "u1";
        user.accessToken = "token-1";
        WDApplication.getInstance().setUserInfo(user);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Answers requests to path (e.g. calvolio_content_api/v1/book/lists) with this JSON. */
    protected void answer(String path, String json) throws IOException {
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** Answers a page request with one page holding these items (JSON objects). */
    protected void page(String path, String... items) throws IOException {
        answer(path, "{'code':200,'result':{'totalItemsCount':" + items.length + ",'lastPage':true,'empty':"
                + (items.length == 0) + ",'items':[" + String.join(",", items) + "]}}");
    }

    /** Opens an ARouter path as the app's callers do and returns the screen it reached. */
    protected Activity route(String path, String... keyValues) {
        Activity from = caller();
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i < keyValues.length; i += 2) {
            postcard.withString(keyValues[i], keyValues[i + 1]);
        }
        postcard.navigation(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until a request to path has arrived and its answer has been handled, and returns it. */
    protected StubBackend.Recorded request(String path) {
        try {
            MainLooperWait.until(() -> backend.lastRequest(path) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no request to " + path + "; requests: " + backend.requests());
        }
        // the backend keeps a request before it answers: let the answer arrive and be handled
        MainLooperWait.answered();
        return backend.lastRequest(path);
    }

    /** Runs the main looper until the condition holds. */
    protected void until(java.util.function.BooleanSupplier condition) {
        MainLooperWait.until(condition);
    }

    /** Starts the activity a caller asked for (the next intent it started) and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity caller, Class<T> expected) {
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps a view as a user would, well after the last tap (the app drops taps that come faster). */
    protected void click(Activity activity, int id) {
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of a screen (a row's button, a dialog's button) as a user would. */
    protected void click(View view) {
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the row at index of the bottom sheet (tag "dialog") the screen shows. */
    protected void sheetItem(FragmentActivity activity, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no sheet is shown", sheet);
        click(((ViewGroup) sheet.getView().findViewById(R.id.ll_content)).getChildAt(index));
    }

    /** Waits until the list holds count rows (a footer may follow) and lays them out (lists in pagers get no size here). */
    protected androidx.recyclerview.widget.RecyclerView rows(androidx.recyclerview.widget.RecyclerView list, int count) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Starts the service and lets a screen's bindService reach it, as on a device. */
    protected <S extends Service> S bindable(Class<S> type) {
        S service = Robolectric.setupService(type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(new Intent()));
        return service;
    }

    /**
     * Opens the screen the caller started, waits for its detail request and its player service, closes it, and
     * checks that it left no service bound.
     */
    protected <T extends Activity> void closesUnbound(Activity caller, Class<T> screen, String detailPath,
            java.util.function.Predicate<T> holdsPlayer) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup();
        request(detailPath);
        until(() -> holdsPlayer.test(controller.get()));
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /** A plain activity to start screens from, as their callers do. */
    protected Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
