/*
 * Drives LiveSubsNowActivity through the intent that start4 builds, with the IM connected under
 * the tutor token "Stutor1" in setUp, and then logged out, the Agora client released and the
 * backend stopped in tearDown. openLesson fills a LiveSubsInfo, lets start4 launch from a bare
 * host activity, and builds the lesson screen from the captured intent, so every test sees the
 * extras exactly as start4 packs them. The first test runs the countdown to its end and checks the
 * billing and record requests the backend recorded. The second feeds chat lines straight into
 * onMessageReceived to check which sender's lines appear.
 */
package com.calvolio.andr.server.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.stubs.backend.StubBackend;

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

import io.rong.imlib.model.Message;

/**
 * A live lesson that starts now, as the connect screens open it (start4): its time counts down,
 * the tutor mutes and chats, and when the time is up it is billed, its chat uploaded and the
 * remark opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSubsNowTest {

    /**
     * Each test gets a fresh folder root for ServerTestSupport, so files written under it do not
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;

    @Before
    public void setUp() throws Exception {
        // Created before the IM calls so that the backend it holds, which tearDown stops, exists
        // for every later step.
        support = new ServerTestSupport(folder.getRoot());
        // The token is stored before connect is called, and advanceUntil keeps running until
        // isConnected is true, so each test starts with a live IM connection.
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
    }

    @After
    public void tearDown() {
        // tearDown undoes setUp and the lesson: it ends the IM session, releases the Agora client
        // and stops the backend.
        WDRCContext.getInstance().logout();
        AgoraCallClient.getInstance().destory();
        support.backend.stop();
    }

    /**
     * Zeroing WDCommonUtil's static lastClickTime before the click, and idling the main looper
     * after it, lets several taps follow each other within one test and has the click's posted
     * work done before the caller asserts.
     */
    private static void tap(Activity activity, int id) {
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The tutor's lesson with Lena (order o1), opened as the connect screen opens it. */
    private static LiveSubsNowActivity openLesson(int duration, String pdfUrl) {
        // Every lesson is order o1 with learner l1 "Lena", seen by the tutor and starting now;
        // only the duration in seconds and the pdf URL vary between tests.
        LiveSubsInfo info = new LiveSubsInfo();
        info.setOrderId("o1");
        info.setTutor(true);
        info.setNow(true);
        info.setTargetUserId("l1");
        info.setTargetUserName("Lena");
        info.setDuration(duration);
        info.setPdfUrl(pdfUrl);
        // A bare Activity gives start4 its context; the next intent started through its shadow is
        // the one the lesson screen is built from.
        Activity connect = Robolectric.buildActivity(Activity.class).setup().get();
        LiveSubsNowActivity.start4(connect, info);
        return Robolectric.buildActivity(LiveSubsNowActivity.class,
                shadowOf(connect).getNextStartedActivity()).setup().get();
    }

    @Test
    public void lessonCountsDownAndIsBilledWithItsRecordWhenTimeIsUp() throws Exception {
        // An 8-second lesson keeps the countdown short, so advanceUntil soon sees tv_time_down
        // show a value beginning "00:0".
        LiveSubsNowActivity activity = openLesson(8, "https://files.example/book.pdf");
        assertTrue(ServerTestSupport.shows(activity, "Lena"));
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity.findViewById(R.id.tv_time_down), "00:0"));

        // After the mute tap, tv_audio's label must read the server_mute string.
        tap(activity, R.id.tv_audio);
        assertEquals(activity.getString(R.string.server_mute), ((TextView) activity.findViewById(R.id.tv_audio)).getText().toString());
        ((TextView) activity.findViewById(R.id.edt_msg)).setText("See you in class");
        tap(activity, R.id.img_msg_send);
        MainLooperWait.until(() -> ServerTestSupport.shows(activity.findViewById(R.id.lv_chat), "See you in class"));

        // The billing answer is registered before the time runs out, so the balance request sent
        // at the end gets code 200 with price "20" and duration 8.
        support.answer("calvolio_serveprovider2c_api/v1/serve/orders/balance/v2",
                "{\"code\":200,\"result\":{\"price\":\"20\",\"duration\":8}}");
        // advanceUntil moves the clock on until the billing request has arrived; await then
        // returns what was recorded for it.
        ServerTestSupport.advanceUntil(() -> support.backend.lastRequest("orders/balance/v2") != null);
        StubBackend.Recorded billing = support.await("orders/balance/v2");
        assertEquals("o1", billing.fields.get("serveOrderId"));
        // hungUp is "false" here because the lesson ended by running out of time, not by a tap.
        assertEquals("false", billing.fields.get("hungUp"));
        // The uploaded record's content has to include the line sent during the lesson.
        StubBackend.Recorded record = support.await("orders/uploadServRecord");
        assertTrue(record.fields.get("content").contains("See you in class"));
        // Once the activity is finishing, the next intent it started must name
        // RemarkServiceNewActivity.
        MainLooperWait.until(activity::isFinishing);
        Intent remark = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemarkServiceNewActivity.class.getName(), remark.getComponent().getClassName());
    }

    @Test
    public void aChatLineFromSomeoneOtherThanThePartnerIsNotShown() throws Exception {
        // With 600 seconds the lesson stays running for the whole test.
        LiveSubsNowActivity activity = openLesson(600, null);

        // The line from x9 is handed over before Lena's, so by the time "Hello tutor" shows, the
        // earlier line has also been handled and assertFalse cannot pass merely because it was
        // still pending.
        activity.onMessageReceived(chatLine("x9", "Not for you"), 0);
        activity.onMessageReceived(chatLine("l1", "Hello tutor"), 0);
        MainLooperWait.until(() -> ServerTestSupport.shows(activity.findViewById(R.id.lv_chat), "Hello tutor"));
        assertFalse(ServerTestSupport.shows(activity.findViewById(R.id.lv_chat), "Not for you"));
    }

    /**
     * Builds a received text message for order o1 whose sender and target are both the given id,
     * so the two lines in the test differ only in sender and text.
     */
    private static Message chatLine(String sender, String text) {
        WDMyServiceChatMessage content = WDMyServiceChatMessage.obtain(text);
        content.setType("WD_SERVICECHATMSG_TEXT");
        content.setExtra("{\"orderId\":\"o1\"}");
        Message message = new Message();
        message.setSenderUserId(sender);
        message.setTargetId(sender);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentTime(System.currentTimeMillis());
        message.setContent(content);
        return message;
    }
}
