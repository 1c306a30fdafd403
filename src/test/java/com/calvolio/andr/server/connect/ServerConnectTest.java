/*
 * Tests the connect screens for incoming orders. Each screen is built with a learner order whose
 * mode is 1 for the manual, match and book screens and 2 for the friend screen. Taps go through
 * tap, which clears the click time and runs the main looper so that later taps are taken. Server
 * calls are awaited through the support object, and outcomes that depend on the clock through
 * advanceUntil. The cases cover grabbing an order and opening the chatpal session once the call
 * partner joins, completing learner details from the order detail answer, refusing a friend order,
 * losing an order to another tutor, timing out without learner info, and the female icon.
 */
package com.calvolio.andr.server.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.server.service.SerChatpalTutorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.agora.rtc.RtcEngine;

/**
 * The connect screens: an order taken by hand (/server/connectmanual) is grabbed on the server,
 * joins the call and opens the chatpal session when the learner joins; a friend's order is
 * refused; an order someone else took closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend, reset stores and the logged-in tutor1.
        support = new ServerTestSupport(folder.getRoot());
        // Audio recording is granted up front, so a screen that checks this permission finds it
        // granted.
        shadowOf(WDApplication.getApp()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // The call client is held by getInstance across tests, so it is destroyed before the next
        // test uses it.
        AgoraCallClient.getInstance().destory();
        support.backend.stop();
    }

    /**
     * Builds the order every test uses: order o1 from learner Lena, with 600 as its duration and
     * valid for 60 s from now, so it has not expired while the test runs. The mode argument picks
     * the kind of order.
     */
    private static WDLearnerInfo order(String mode) {
        WDLearnerInfo info = new WDLearnerInfo();
        info.targetId = "o1";
        info.userId = "l1";
        info.userNickName = "Lena";
        info.buType = "1";
        info.mode = mode;
        info.duration = 600;
        info.validTime = System.currentTimeMillis() + 60000L;
        return info;
    }

    private static void tap(Activity activity, int id) {
        // The last click time is reset to 0 so that this tap does not count as coming just after
        // an earlier one.
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        // ButterKnife takes the next click only after the main looper ran
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void manualOrderIsGrabbedAndTheSessionOpensWhenTheLearnerJoins() throws Exception {
        // A successful grab that returns order id so1.
        support.answer("calvolio_serveprovider2c_api/v1/serve_v2/serveuser/grab_order",
                "{\"code\":200,\"result\":{\"grabRet\":true,\"id\":\"so1\"}}");
        ARouter.getInstance().build("/server/connectmanual").withSerializable("extra_learner_info", order("1"))
                .greenChannel().navigation(WDApplication.getApp());
        Intent intent = ServerTestSupport.nextStarted();
        ServerConnectManualBActivity activity = Robolectric.buildActivity(ServerConnectManualBActivity.class, intent)
                .setup().get();
        assertTrue(ServerTestSupport.shows(activity, "Lena"));

        tap(activity, R.id.tv_accept);
        // The grab request carries the order's targetId, o1, as orderId.
        assertEquals("o1", support.await("serveuser/grab_order").fields.get("orderId"));
        // Moves the clock on until the call engine exists and partnerJoined(7) returns true.
        ServerTestSupport.advanceUntil(() -> RtcEngine.getInstance() != null && RtcEngine.getInstance().partnerJoined(7));

        // Once the partner has joined, the screen finishes and opens the chatpal tutor session
        // with matchchatpal as its order type.
        ServerTestSupport.advanceUntil(activity::isFinishing);
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerChatpalTutorActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("matchchatpal", session.getStringExtra("extra_order_type"));
    }

    @Test
    public void matchedLearnerWithoutLanguageIsCompletedFromTheOrderDetail() throws Exception {
        // The detail answer gives only a home country, and the screen takes the learner's country
        // from it.
        support.answer("calvolio_serveprovider2c_api/v1/serve_v2/order_context_detail",
                "{\"code\":200,\"result\":{\"order\":{\"id\":\"o1\",\"status\":\"5\"},"
                        + "\"userView\":{\"homeCountry\":{\"id\":\"ES\",\"display\":\"Spain\"}}}}");
        ServerConnectMatchBActivity activity = Robolectric.buildActivity(ServerConnectMatchBActivity.class,
                new Intent().putExtra("extra_learner_info", order("1"))).setup().get();

        // The detail request names the order by orderId o1.
        assertEquals("o1", support.await("serve_v2/order_context_detail").fields.get("orderId"));
        assertTrue(ServerTestSupport.shows(activity, "Spain"));
    }

    @Test
    public void aBookOrderWhoseQuestionHasNoContentStillShowsTheBook() throws Exception {
        // The question's quesContent is empty, so only the book's name is there to show.
        support.answer("calvolio_serveprovider2c_api/v1/serve_v2/order_context_detail",
                "{\"code\":200,\"result\":{\"order\":{\"id\":\"o1\",\"status\":\"0\"},"
                        + "\"bookParagraphQuestionContent\":{\"bookVTO\":{\"id\":\"b1\",\"name\":\"Matilda\"},"
                        + "\"bookParagraphQuestionsVTO\":{\"id\":\"q1\",\"quesContent\":\"\"}}}}");
        ServerConnectManualBBookActivity activity = Robolectric.buildActivity(ServerConnectManualBBookActivity.class,
                new Intent().putExtra("extra_learner_info", order("1"))).setup().get();

        support.await("serve_v2/order_context_detail");
        assertTrue(ServerTestSupport.shows(activity, "Matilda"));
    }

    @Test
    public void friendOrderIsRefused() {
        Intent intent = new Intent(WDApplication.getApp(), ServerConnectFrdBActivity.class)
                .putExtra("extra_learner_info", order("2"));
        ServerConnectFrdBActivity activity = Robolectric.buildActivity(ServerConnectFrdBActivity.class, intent)
                .setup().get();

        tap(activity, R.id.tv_refuse);
        // No answer is written for reject_order. The request is still sent with orderId o1, and
        // the screen finishes.
        assertEquals("o1", support.await("serveuser/reject_order").fields.get("orderId"));
        ServerTestSupport.advanceUntil(activity::isFinishing);
    }

    @Test
    public void anOrderSomeoneElseTookClosesTheScreen() throws Exception {
        // A grabRet of false with order status 5 is the answer the screen gets when another tutor
        // holds the order.
        support.answer("calvolio_serveprovider2c_api/v1/serve_v2/serveuser/grab_order",
                "{\"code\":200,\"result\":{\"grabRet\":false,\"order\":{\"status\":\"5\"}}}");
        ServerConnectManualBActivity activity = Robolectric.buildActivity(ServerConnectManualBActivity.class,
                new Intent().putExtra("extra_learner_info", order("1"))).setup().get();

        tap(activity, R.id.tv_accept);
        ServerTestSupport.advanceUntil(activity::isFinishing);
        // The screen shows the server_order_robed toast and opens no session.
        assertEquals(activity.getString(R.string.server_order_robed), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void anOrderWithoutLearnerInfoTimesOutAndCloses() {
        // With no extra_learner_info there is no order to show, and moving the clock on finishes
        // the screen.
        ServerConnectManualBActivity activity = Robolectric.buildActivity(ServerConnectManualBActivity.class,
                new Intent()).setup().get();
        ServerTestSupport.advanceUntil(activity::isFinishing);
    }

    /**
     * A detail answer whose learner is female, shared by both icon tests.
     */
    private static final String FEMALE_LEARNER = "{\"code\":200,\"result\":{\"order\":{\"id\":\"o1\",\"status\":\"0\"},"
            + "\"userView\":{\"sex\":{\"id\":\"Female\"}}}}";

    /**
     * Reads the drawable resource that the sex icon was created from, so the tests compare
     * resource ids rather than images.
     */
    private static int sexIcon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFriendOrderFromAFemaleLearnerShowsTheFemaleIcon() throws Exception {
        support.answer("calvolio_serveprovider2c_api/v1/serve_v2/order_context_detail", FEMALE_LEARNER);
        ServerConnectFrdBActivity activity = Robolectric.buildActivity(ServerConnectFrdBActivity.class,
                new Intent().putExtra("extra_learner_info", order("2"))).setup().get();

        support.await("serve_v2/order_context_detail");
        assertEquals(R.drawable.wd_sex_female, sexIcon(activity));
    }

    @Test
    public void aManualOrderFromAFemaleLearnerShowsTheFemaleIcon() throws Exception {
        support.answer("calvolio_serveprovider2c_api/v1/serve_v2/order_context_detail", FEMALE_LEARNER);
        ServerConnectManualBActivity activity = Robolectric.buildActivity(ServerConnectManualBActivity.class,
                new Intent().putExtra("extra_learner_info", order("1"))).setup().get();

        support.await("serve_v2/order_context_detail");
        assertEquals(R.drawable.wd_sex_female, sexIcon(activity));
    }
}
