/*
 * Drives MainActivity for a tutor whom tutor() writes straight into the app's user object, with
 * backend answers from the launch files the base class copies in plus those each test adds. Each
 * test opens the screen with open(), then taps the bottom bar, feeds IM messages or connection
 * states to the IM client, or answers a request. It then waits with until or advanceUntil for the
 * expected page, row, dialog or started screen. The After method undoes the two pieces of shared
 * singleton state the tests change: the minimum compatible version and the IM login.
 */
package com.calvolio.andr.popon.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTribeIdBean;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.iprovider.WDSignOutIProvider;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.mainserver.MainServiceFragment;
import com.calvolio.andr.server.receive.OrderTaking222Activity;
import com.calvolio.rongcloud.WDRCContext;
import com.google.gson.Gson;
import com.calvolio.andr.popon.activity.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.activity.main.MainActivity;
import com.calvolio.andr.popon.activity.main.MainPreJudgeActivity;
import com.calvolio.andr.popon.activity.main.MainPublishActivity;
import com.calvolio.andr.popon.activity.main.PoUpdateActivity;
import com.calvolio.andr.popon.activity.mainmessage.MsgMsgFragment;
import com.calvolio.andr.popon.activity.maincontent.ContentMainFragment;
import com.calvolio.andr.user.apply.UserChooseLanguageActivity;
import com.calvolio.andr.popon.activity.mainmine.UserMineFragment;
import com.calvolio.rongcloud.WDCampxAuditFailMsg;
import com.calvolio.rongcloud.WDTOCSystemMsg;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * The main screen of a logged-in tutor: its four tabs and the publish button, new notices on the
 * messages tab, the profile gate, the update check, being logged out by another device, and
 * signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StartScreenTest {

    /**
     * Runs after every test, including those that never touched these values, so the next test
     * starts with the lower minimum version and no IM session.
     */
    @After
    public void noUpdateDemanded() {
        WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android = "4";
        WDRCContext.getInstance().logout();
    }

    /** Logs in a tutor with a language, tags, a service level and a tribe (as much as given). */
    private static void tutor(boolean language, boolean level, boolean tribe) {
        // These writes go into the object user() returns, which the base class's @Before has just
        // replaced with an empty WDUserBasicDetailInfo, so any part whose flag is false stays
        // unset.
        user().userId = "u1";
        user().accessToken = "token-1";
        if (language) {
            user().nativeLanguage = new WDIdentify();
            user().nativeLanguage.id = "English";
            // Each list is wrapped in an ArrayList because Collections.singletonList alone is
            // immutable, and this one gets an empty flag bean. With nativeLanguage set as well,
            // the profile gate test no longer lands on UserChooseLanguageActivity.
            user().skillTag = new ArrayList<>(Collections.singletonList(new WDFlagBean()));
        }
        if (level) {
            // ServiceLevelsInfo is an inner, non-static class, so it can only be built on an
            // enclosing UserDetailResponse instance, hence the new-on-new form.
            UserDetailResponse.ServiceLevelsInfo info = new UserDetailResponse().new ServiceLevelsInfo();
            info.serviceLevelDefined = new WDIdentify();
            info.serviceLevelDefined.id = "L1";
            user().serviceLevels = new ArrayList<>(Collections.singletonList(info));
        }
        if (tribe) {
            WDTribeIdBean t = new WDTribeIdBean();
            t.id = "tr1";
            user().tribes = new ArrayList<>(Collections.singletonList(t));
        }
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs what those steps posted, so callers see the screen after its first pass.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void theFourTabsOpenAndTheCentreButtonOpensPublishing() {
        tutor(true, true, true);
        MainActivity main = open();
        // tap clears both click guards before clicking. Without that, these taps in quick
        // succession would be dropped as double taps.
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_1);
        assertTrue(main.getCurrentFragment() instanceof MsgMsgFragment);
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_4);
        assertTrue(main.getCurrentFragment() instanceof ContentMainFragment);
        // the hot camps' rows (launch data) are bound
        com.calvolio.andr.server.ServerTestSupport.advanceUntil(() -> com.calvolio.andr.server.ServerTestSupport.shows(main, "Travel Spanish"));
        // Each tab tap swaps the fragment that getCurrentFragment reports. The centre tap below
        // instead starts a new screen.
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_5);
        assertTrue(main.getCurrentFragment() instanceof UserMineFragment);
        // The centre button starts MainPublishActivity rather than switching pages, so follow
        // returns that started screen for the checks.
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_3);
        // the publish screen's content lies on a (blurred) picture of the whole main screen, not of a strip
        View content = follow(main, MainPublishActivity.class).findViewById(R.id.rl_parent);
        Bitmap picture = ((BitmapDrawable) content.getBackground()).getBitmap();
        // Both the bitmap and the content view must be taller than wide. A picture of only a strip
        // of the main screen would be wider than tall and fail this.
        assertTrue(picture.getHeight() > picture.getWidth() && content.getHeight() > content.getWidth());
    }

    @Test
    public void theProfileGateAsksForTheLanguagesThenForTheTutorApplication() throws Exception {
        // With no language, tags, level or tribe, opening the main screen first sends the tutor to
        // pick languages.
        tutor(false, false, false);
        assertEquals(UserChooseLanguageActivity.class.getName(), shadowOf(open()).getNextStartedActivity().getComponent().getClassName());

        // tutor() only sets fields, so this second call keeps u1 and its token and adds the
        // language and tags. Level and tribe stay unset, so the gate goes on to
        // MainPreJudgeActivity.
        tutor(true, false, false);
        // This answers the provider status request that the pre-judge step makes. The test checks
        // only that the request is sent and that a dialog then shows.
        answer("calvolio_serveprovider2c_api/v1/provider/status", "{'code':200,'result':{'validApplyTimes':2,"
                + "'message':'Photo unclear','providerApplyView':{'userId':'u1','status':3}}}");
        MainPreJudgeActivity judge = follow(open(), MainPreJudgeActivity.class);
        // Advances the looper clock by 1600 ms, so work the pre-judge screen posted with a delay
        // up to that has run before the request check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        request("calvolio_serveprovider2c_api/v1/provider/status");
        // The dialog must exist and be showing. getLatestDialog can still hold one that was
        // already dismissed.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newSystemNoticesShowAtOnceInTheRowThatListsThem() {
        tutor(true, true, true);
        // The IM token is saved before init and connect, so the connection attempt has one to use.
        // Connecting happens after the messages tab is open.
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        MainActivity main = open();
        tap(main.getWindow().getDecorView(), R.id.rela_bottom_1);
        WDRCContext.getInstance().connect(null, false);
        // connect is given no callback and completes later, so the test polls isConnected before
        // sending notices.
        until(() -> WDRCContext.getInstance().isConnected());
        RecyclerView rows = page(main, MsgMsgFragment.class).findViewById(R.id.rv);

        // a system notice, then a camp notice: both are listed by "Message server" (row 1), whose
        // text reads as the list's row for the newest notice
        notice(WDTOCSystemMsg.class, "{\"displayText\":\"Your profile was checked\"}");
        // rowText lays the list out on each call, so rows bound after a notice are read. After
        // this first notice, row 1 shows its text and tv_red reads 1.
        until(() -> "Your profile was checked".equals(rowText(rows, 1, R.id.tv_content)) && "1".equals(rowText(rows, 1, R.id.tv_red)));
        notice(WDCampxAuditFailMsg.class, "{\"campName\":\"Spring camp\"}");
        // The camp notice's row shows the formatted failure string with the camp name in it, not
        // the raw content. The count then reaches 2 on the same row.
        String camp = main.getString(R.string.course_camp_apply_failure_cc, "Spring camp");
        until(() -> camp.equals(rowText(rows, 1, R.id.tv_content)) && "2".equals(rowText(rows, 1, R.id.tv_red)));
        assertEquals(main.getString(R.string.msg_server), rowText(rows, 1, R.id.tv_name));
        // Row 0 is laid out with an empty content text, so neither notice was listed there.
        assertEquals("", rowText(rows, 0, R.id.tv_content));
    }

    /** Hands in an IM notice of this type from the system with this content. */
    private static void notice(Class<? extends MessageContent> type, String content) {
        // The message's JSON string goes into a field named content, and Gson builds the given
        // message type from that object. It is then received in a private conversation from
        // "system" through the client that WDRCContext holds.
        JsonObject fields = new JsonObject();
        fields.addProperty("content", content);
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.PRIVATE, "system",
                "system", new Gson().fromJson(fields, type));
    }

    /** The text of a view in a row of a list, laid out as shown. */
    private static String rowText(RecyclerView list, int row, int id) {
        // Measuring at exactly 1080 by 1920 and laying out at that size makes the RecyclerView
        // create and bind its visible rows. A list never laid out in the test has no children, and
        // a row index at or past the child count yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() <= row ? null : ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void anOutdatedVersionMustBeUpdated() {
        tutor(true, true, true);
        // With the minimum compatible version raised to "5", opening the main screen starts
        // PoUpdateActivity with extra_force_update true. That screen is started from the
        // application, so nextFromApp finds it.
        WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android = "5";
        open();
        Intent update = nextFromApp();
        assertEquals(PoUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("extra_force_update", false));
    }

    @Test
    public void loggedInOnAnotherDeviceTheAppReturnsToTheSplash() {
        tutor(true, true, true);
        WDRCContext.getInstance().init(true);
        MainActivity main = open();
        // The IM client reports a kick-off by another login. After 300 ms of looper time, the
        // screen has started the splash with extra_flag set and the stored access token is null.
        RongIMClient.getInstance().receiveConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(AccSplashsActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("extra_flag", false));
        assertEquals(null, user().accessToken);
    }

    @Test
    public void theServiceTabShowsTodaysBookings() throws Exception {
        tutor(true, true, true);
        Calendar today = Calendar.getInstance();
        // Both stamps are taken at noon, so today's stays inside today whatever the clock reads.
        // The other is 14 × 86,400,000 = 1,209,600,000 ms earlier, which is also noon two weeks
        // back. Only Tina's booking should be listed.
        today.set(Calendar.HOUR_OF_DAY, 12);
        long twoWeeksAgo = today.getTimeInMillis() - 14 * 86400000L;
        answer("calvolio_serveprovider2c_api/v1/booking/schedule/page", "{'code':200,'result':{'items':["
                + "{'id':'b1','userName':'Olaf','bookingStartStamp':" + twoWeeksAgo + "},"
                + "{'id':'b2','userName':'Tina','bookingStartStamp':" + today.getTimeInMillis() + "}]}}");
        MainActivity main = open();
        until(() -> ServerTestSupport.shows(page(main, MainServiceFragment.class), "Tina"));
        assertFalse(ServerTestSupport.shows(page(main, MainServiceFragment.class), "Olaf"));
    }

    /** An order as the IM server sends it: its object name and encoded content. */
    private static void order(String id, String nick) {
        // validTime is 60,000 ms past now, so it lies ahead of the time the order is handled. The
        // order JSON is wrapped under content and sent as UTF-8 bytes with the object name
        // WD:OrderRequestPublishMsg, the raw form the IM client receives.
        String order = "{\"id\":\"" + id + "\",\"uid\":\"u" + id + "\",\"nick\":\"" + nick
                + "\",\"buType\":\"1\",\"mode\":\"1\",\"duration\":600,\"validTime\":" + (System.currentTimeMillis() + 60000L) + "}";
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "system", "system",
                "WD:OrderRequestPublishMsg", new Gson().toJson(Collections.singletonMap("content", order)).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void twoOrdersInARowBothShowOnTheOrderScreen() {
        tutor(true, true, true);
        WDPreferenceUtils.setRongCloudTokenFromShared("Su1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        MainActivity main = open();
        until(() -> WDRCContext.getInstance().isConnected());
        order("o-1", "Lena");
        // advanceUntil moves time on until the first order makes the main screen start a screen.
        // The order screen is then built from that very intent, so the second order reaches an
        // open order screen.
        ServerTestSupport.advanceUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        OrderTaking222Activity orders = Robolectric.buildActivity(OrderTaking222Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        order("o-2", "Mark");
        // The title formatted with 2 shows that both orders are listed.
        until(() -> ServerTestSupport.shows(orders, orders.getString(R.string.server_order_taking_x, 2)));

        RecyclerView cards = orders.findViewById(R.id.rv);
        // Refusing the top card sends reject_order for o-1. Once Mark's card is on screen,
        // position 0 is o-2, and accepting it starts a screen whose learner info targets o-2.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_refuse).performClick();
        assertEquals("o-1", request("serveuser/reject_order").fields.get("orderId"));
        until(() -> ServerTestSupport.shows(orders, "Mark"));
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_accept).performClick();
        assertEquals("o-2", ((WDLearnerInfo) shadowOf(orders).getNextStartedActivity().getSerializableExtra("extra_learner_info")).targetId);
        WDRCContext.getInstance().logout();
    }

    @Test
    public void signingOutTellsTheBackendAndRestartsAtTheSplash() {
        tutor(true, true, true);
        // caller() gives an activity, which the sign-out provider, looked up by its ARouter path,
        // receives as both arguments.
        Activity screen = caller();
        ((WDSignOutIProvider) ARouter.getInstance().build("/po/signoutipro").navigation()).signOut(screen, screen);
        assertEquals("u1", request("calvolio_uaas_api/v1/sessions/destroy").fields.get("userId"));
        // After the destroy request, 1600 ms of looper time lets the delayed restart at the splash
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(AccSplashsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
