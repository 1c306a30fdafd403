/*
 * Opens LiveSubsActivity through the ARouter path "/server/live", with the LiveSubsInfo serialized
 * by Gson under extra_liveinfo_str, and builds the screen from the intent
 * ServerTestSupport.nextStarted captures. setUp connects the IM under the tutor token "Stutor1";
 * tearDown logs out, releases the Agora client and stops the backend. The single test follows one
 * lesson through its phases in order: the wait before its start, the countdown and the joined
 * channel, muting and chat, then the end state, leaving through the back button, and the billing
 * and record requests followed by the remark screen.
 */
package com.calvolio.andr.server.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.stubs.backend.StubBackend;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A booked live lesson as the booking list opens it (/server/live): it counts down to its start,
 * the tutor mutes and chats in it, and after its end leaving bills it and uploads its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSubsTest {

    /**
     * Gives each test its own folder root for ServerTestSupport.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        // Each test starts only once the IM reports it is connected.
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
    }

    @After
    public void tearDown() {
        // tearDown releases what the lesson used: the IM session, the Agora client and the
        // backend.
        WDRCContext.getInstance().logout();
        AgoraCallClient.getInstance().destory();
        support.backend.stop();
    }

    /**
     * Zeroing lastClickTime lets taps follow each other; idling the main looper runs the click's
     * posted work before assertions.
     */
    private static void tap(Activity activity, int id) {
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void lessonStartsIsHeldAndEndsWithBillingAndItsRecord() throws Exception {
        LiveSubsInfo info = new LiveSubsInfo();
        info.setOrderId("o1");
        info.setTutor(true);
        info.setTargetUserId("l1");
        info.setTargetUserName("Lena");
        // The lesson starts 20 s after now and ends 5 s after its start, so advancing the clock
        // moves the screen first to its countdown and then about 5 s later to its end state.
        info.setStartTime(System.currentTimeMillis() + 20000L);
        info.setEndTime(info.getStartTime() + 5000L);
        info.setDuration(5);
        info.setPdfUrl("https://files.example/book.pdf");
        // The lesson info travels as a JSON string extra, navigated from the application context.
        ARouter.getInstance().build("/server/live").withString("extra_liveinfo_str", new Gson().toJson(info))
                .navigation(WDApplication.getApp());
        LiveSubsActivity activity = Robolectric.buildActivity(LiveSubsActivity.class, ServerTestSupport.nextStarted())
                .setup().get();
        assertTrue(ServerTestSupport.shows(activity, "Lena"));
        // Before the start time, the avatar tips are visible and tv_start_time already has text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_avatar_tips).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_start_time)).getText().length() > 0);

        // the lesson starts: the countdown to its end shows and the call is joined
        ServerTestSupport.advanceUntil(() -> activity.findViewById(R.id.tv_time_down).getVisibility() == View.VISIBLE);
        // The mute tap waits for channelJoined, so it happens inside the joined call.
        ServerTestSupport.advanceUntil(() -> activity.channelJoined);
        tap(activity, R.id.tv_audio);
        assertEquals(activity.getString(R.string.server_mute), ((TextView) activity.findViewById(R.id.tv_audio)).getText().toString());

        ((TextView) activity.findViewById(R.id.edt_msg)).setText("See you in class");
        tap(activity, R.id.img_msg_send);
        MainLooperWait.until(() -> ServerTestSupport.shows(activity.findViewById(R.id.lv_chat), "See you in class"));

        // the lesson ends; leaving bills it, uploads its chat and opens the remark
        ServerTestSupport.advanceUntil(() -> activity.findViewById(R.id.tv_end_go).getVisibility() == View.VISIBLE);
        // Both answers are registered before leaving, so the billing and record upload that
        // leaving triggers each get code 200.
        support.answer("calvolio_serveprovider2c_api/v1/serve/orders/balance/v2",
                "{\"code\":200,\"result\":{\"price\":\"20\",\"duration\":5}}");
        support.answer("calvolio_serveprovider2c_api/v1/serve/orders/uploadServRecord", "{\"code\":200}");
        // Leaving opens a dialog; in this flow its tv_cancel button is the one that goes on to
        // billing.
        tap(activity, R.id.img_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Billing for order o1 comes first, then the chat record whose content holds the sent
        // line.
        StubBackend.Recorded billing = support.await("orders/balance/v2");
        assertEquals("o1", billing.fields.get("serveOrderId"));
        StubBackend.Recorded record = support.await("orders/uploadServRecord");
        assertTrue(record.fields.get("content").contains("See you in class"));
        // The screen finishes, and the next intent it started names RemarkServiceNewActivity.
        MainLooperWait.until(activity::isFinishing);
        Intent remark = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemarkServiceNewActivity.class.getName(), remark.getComponent().getClassName());
    }
}
