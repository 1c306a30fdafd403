/*
 * Opens SerSceneTutorActivity as the match screen does, for a scene course (courseType "SC") whose
 * stepInfo is parsed from JSON: roles r1 "Waiter" and r2 "Guest" and one dialogue line spoken by
 * Guest. setUp connects the IM as "Stutor1" and opens a 600-second session into the activity
 * field. fromLearner hands IM messages straight to the registered SerSceneTutorActivity listeners,
 * and row lays out the chat list to find a row by its text. The tests cover chat and translation,
 * the role-play start and the learner's end with billing and remark, and a renewal that extends a
 * 4-second session and is billed in two sections.
 */
package com.calvolio.andr.server.service.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDMyServiceExtensionMessage;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.stubs.backend.StubBackend;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import io.agora.rtc.RtcEngine;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The scene session as the match screen opens it: chat with the learner and translate a line,
 * the role-play dialogue the learner starts, and the end the learner gives, billed and remarked.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneSessionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;
    /**
     * Shared with row(), which searches this screen's list.
     */
    private SerSceneTutorActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
        // Every test starts with this 600-second session; the renewal test finishes it and opens
        // its own.
        activity = open(600);
    }

    /**
     * Builds learner l1 "Lena" for order o1 with the given duration in seconds, the scene step
     * info and the extras "extra_learner_info" and "extra_order_type" = "matchchatpal".
     */
    private static SerSceneTutorActivity open(int duration) {
        WDLearnerInfo learner = new WDLearnerInfo();
        learner.targetId = "o1";
        learner.userId = "l1";
        learner.userNickName = "Lena";
        learner.buType = "1";
        learner.courseType = "SC";
        learner.duration = duration;
        // Two roles and one Guest line of 30, as given by the JSON; the role-play test expects
        // Waiter and "A table for two?" on screen after the learner picks r2.
        learner.stepInfo = new Gson().fromJson("{\"dialogRoleInfo\":[{\"id\":\"r1\",\"name\":\"Waiter\"},"
                + "{\"id\":\"r2\",\"name\":\"Guest\"}],\"sceneDialogDetail\":[{\"mainContent\":\"A table for two?\","
                + "\"roleInfo\":{\"id\":\"r2\",\"name\":\"Guest\"},\"duration\":30}]}",
                C2courseSevenStepDetailRsp.ContentSceneDialog.class);
        Intent intent = new Intent(WDApplication.getApp(), SerSceneTutorActivity.class)
                .putExtra("extra_learner_info", learner).putExtra("extra_order_type", "matchchatpal");
        return Robolectric.buildActivity(SerSceneTutorActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        WDRCContext.getInstance().logout();
        AgoraCallClient.getInstance().destory();
        support.backend.stop();
    }

    /** The learner's IM message, handed to the session screens as MainActivity does. */
    private static void fromLearner(MessageContent content) {
        Message message = new Message();
        message.setSenderUserId("l1");
        message.setTargetId("l1");
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentTime(System.currentTimeMillis());
        message.setContent(content);
        // Iterating a copy keeps the loop valid if a listener adds or removes itself while
        // handling the message; only SerSceneTutorActivity listeners receive it.
        for (WDRCContext.PushMessageListener listener : new java.util.ArrayList<>(WDRCContext.pushListeners)) {
            if (listener instanceof SerSceneTutorActivity) {
                listener.onMessageReceived(message, 0);
            }
        }
        // Runs whatever the listener posted, so callers can assert right away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static WDMyServiceExtensionMessage extension(String type, String content) {
        WDMyServiceExtensionMessage message = WDMyServiceExtensionMessage.obtain(content);
        message.setType(type);
        // The extra carries the order id "o1".
        message.setExtra("o1");
        return message;
    }

    private View row(String text) {
        ListView list = activity.findViewById(R.id.lv_service);
        // A ListView creates its rows only when measured and laid out; the fixed 720×1280 size
        // means only rows that fit are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ServerTestSupport.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Thrown rather than returning null, so a wait that calls row() has to catch it.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void chatIsSentAndALearnerLineIsTranslated() throws Exception {
        ((EditText) activity.findViewById(R.id.rl_chat_other)).setText("Hello Lena");
        // Zeroing lastClickTime lets the send click through.
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        activity.findViewById(R.id.img_msg_send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once sent, the "Hello Lena" row's img_status must not be visible.
        assertTrue(row("Hello Lena").findViewById(R.id.img_status).getVisibility() != View.VISIBLE);

        WDMyServiceChatMessage line = WDMyServiceChatMessage.obtain("Guten Tag");
        line.setType("WD_SERVICECHATMSG_TEXT");
        line.setExtra("{\"orderId\":\"o1\"}");
        fromLearner(line);
        // The native language "en" is set before the long-click, and the translate request carries
        // it as "to".
        WDIdentify english = new WDIdentify();
        english.id = "en";
        WDApplication.getInstance().getUserInfo().nativeLanguage = english;
        // The translation answer's dst, "Good day", is what the row should show afterwards.
        support.answer("calvolio_uaas_api/v1/lang/translate",
                "{\"code\":200,\"result\":{\"trans_result\":[{\"dst\":\"Good day\"}]}}");
        row("Guten Tag").findViewById(R.id.tv_chat_text).performLongClick();
        // Item 1 of the long-click menu starts the translation, as the lang/translate request that
        // follows shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StubBackend.Recorded translate = support.await("lang/translate");
        assertEquals("Guten Tag", translate.fields.get("query"));
        assertEquals("en", translate.fields.get("to"));
        // row() is called again on every check and throws while no row matches, so the
        // AssertionError counts as "not yet".
        MainLooperWait.until(() -> {
            try {
                return ServerTestSupport.shows(row("Guten Tag"), "Good day");
            } catch (AssertionError e) {
                return false;
            }
        });
    }

    @Test
    public void learnerStartsTheRolePlayAndEndsTheSession() throws Exception {
        // The learner's start message with roleId r2 makes fra_scene visible with the Waiter role
        // and the dialogue line.
        fromLearner(extension("PO_SERVICE_TRAING_START", "{\"roleId\":\"r2\"}"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fra_scene).getVisibility());
        assertTrue(ServerTestSupport.shows(activity.findViewById(R.id.fra_scene), "Waiter"));
        assertTrue(ServerTestSupport.shows(activity.findViewById(R.id.fra_scene), "A table for two?"));

        // The billing answer is in place before the end arrives, so the end's billing gets code
        // 200.
        support.answer("calvolio_serveprovider2c_api/v1/serve/orders/balance/v2",
                "{\"code\":200,\"result\":{\"price\":\"12\",\"duration\":300}}");
        // An end sent by the learner bills order o1 with hungUp "false", then finishes the screen
        // and opens the remark.
        fromLearner(extension("PO_SERVICE_END", ""));
        StubBackend.Recorded billing = support.await("orders/balance/v2");
        assertEquals("o1", billing.fields.get("serveOrderId"));
        assertEquals("false", billing.fields.get("hungUp"));
        MainLooperWait.until(() -> activity.isFinishing());
        Intent remark = ServerTestSupport.nextStarted();
        assertEquals(RemarkServiceNewActivity.class.getName(), remark.getComponent().getClassName());
    }

    @Test
    public void renewalExtendsTheSessionAndIsBilledAsItsOwnSection() throws Exception {
        // The setUp session is finished, and channel "o2" is joined on the Agora client with
        // "matchchatpal" before the 4-second session opens.
        activity.finish();
        AgoraCallClient.getInstance().joinChannel("o2", "matchchatpal");
        SerSceneTutorActivity session = open(4);
        // duration 7 in the answer equals the 4 original seconds plus the 3 renewed ones.
        support.answer("calvolio_serveprovider2c_api/v1/serve/orders/balance/v2",
                "{\"code\":200,\"result\":{\"price\":\"12\",\"duration\":7}}");
        // Waits until tv_summary shows "00:02", then sends the partner's stream message that
        // reports renewalSec 3 for order o1.
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(session.findViewById(R.id.tv_summary), "00:02"));
        RtcEngine.getInstance().partnerStreamMessage(7, 1, ("{\"type\":\"SERVICE_RENEWAL_REPORT_V2\",\"orderId\":\"o1\","
                + "\"content\":{\"renewalSec\":3}}").getBytes(StandardCharsets.UTF_8));

        // the first 4 seconds pass without an end; the session ends after the 3 renewed ones
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 more seconds, more time has passed than the original 4 seconds allow, yet there
        // is still no billing, so the renewal extended the session.
        assertNull(support.backend.lastRequest("orders/balance/v2"));
        ServerTestSupport.advanceUntil(() -> support.backend.lastRequest("orders/balance/v2") != null);
        StubBackend.Recorded billing = support.await("orders/balance/v2");
        // sections "4,3" lists the original and the renewed seconds separately, 4 + 3 = 7.
        assertEquals("4,3", billing.fields.get("sections"));
        assertEquals("false", billing.fields.get("hungUp"));
    }
}
