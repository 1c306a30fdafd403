/*
 * Pushes order-publish messages into the IM client as if sent by "system". It waits until
 * GDOrderCardInfoSvr counts them as valid cards for "tutor1", then opens OrderTaking222Activity
 * with a plain intent, as the main screen does. publish builds the order JSON with validTime set
 * to now plus the given seconds, wraps it under "content", and hands the UTF-8 bytes to
 * receiveMessage as type WD:OrderRequestPublishMsg. cards() counts only cards still valid at the
 * current time, so its value drops both as validTimes pass and as cards are removed. One test
 * rejects one card and accepts another; the other lets a card expire.
 */
package com.calvolio.andr.server.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderCardInfoSvr;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.server.connect.ServerConnectManualBActivity;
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

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import io.rong.imlib.model.Conversation;

/**
 * Random orders published over the IM are kept as order cards; the order-taking screen the main
 * screen opens shows them, takes one to the connect screen, ignores another on the server, and
 * drops a card whose valid time runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTakingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built fresh in setUp and stopped in tearDown.
     */
    private ServerTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        // Orders can only be published once the IM client reports it is connected.
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
    }

    @After
    public void tearDown() {
        WDRCContext.getInstance().logout();
        support.backend.stop();
    }

    /** An order the IM server publishes, valid for the given seconds. */
    private void publish(String orderId, String nick, int validSeconds) {
        // For example, publish("o1", "Lena", 60) gives id "o1", uid "uo1", nick "Lena", duration
        // 600 and a validTime 60000 ms after now.
        String order = "{\"id\":\"" + orderId + "\",\"uid\":\"u" + orderId
                + "\",\"nick\":\"" + nick + "\",\"buType\":\"1\",\"mode\":\"1\",\"duration\":600,\"validTime\":"
                + (System.currentTimeMillis() + validSeconds * 1000L) + "}";
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.PRIVATE, "system",
                "system", "WD:OrderRequestPublishMsg", new Gson().toJson(Collections.singletonMap("content", order))
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static long cards() {
        // The current time is passed as the cut-off, so a card whose validTime has passed is not
        // counted.
        return GDOrderCardInfoSvr.getInstance(WDApplication.getApp())
                .loadResponseValidCardCount("tutor1", System.currentTimeMillis());
    }

    private static OrderTaking222Activity openAsTheMainScreenDoes() {
        return Robolectric.buildActivity(OrderTaking222Activity.class,
                new Intent(WDApplication.getApp(), OrderTaking222Activity.class)).setup().get();
    }

    private static View card(OrderTaking222Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rv);
        // The view holder at the position must already be bound; RecyclerView returns null
        // otherwise, and this line would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void ordersAreIgnoredOrTaken() {
        publish("o1", "Lena", 60);
        publish("o2", "Mark", 90);
        // Both cards are stored before the screen opens, so the screen starts with two.
        MainLooperWait.until(() -> cards() == 2);

        OrderTaking222Activity activity = openAsTheMainScreenDoes();
        MainLooperWait.until(() -> ServerTestSupport.shows(activity, "Lena"));
        // server_order_taking_x, formatted with 2, shows how many cards are waiting.
        assertTrue(ServerTestSupport.shows(activity, activity.getString(R.string.server_order_taking_x, 2)));
        // the first card is current: its order detail is asked for
        assertEquals("o1", support.await("serve_v2/order_context_detail").fields.get("orderId"));

        // Refusing the first card sends reject_order for o1 and brings Mark's card to position 0.
        card(activity, 0, R.id.tv_refuse).performClick();
        StubBackend.Recorded reject = support.await("serveuser/reject_order");
        assertEquals("o1", reject.fields.get("orderId"));
        MainLooperWait.until(() -> ServerTestSupport.shows(activity, "Mark"));

        // Position 0 is now o2, so accepting opens ServerConnectManualBActivity with a
        // WDLearnerInfo whose targetId is o2 and finishes this screen.
        card(activity, 0, R.id.tv_accept).performClick();
        Intent connect = ServerTestSupport.nextStarted();
        assertEquals(ServerConnectManualBActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("o2", ((WDLearnerInfo) connect.getSerializableExtra("extra_learner_info")).targetId);
        assertTrue(activity.isFinishing());
        // With o1 rejected and o2 taken, no valid card remains.
        MainLooperWait.until(() -> cards() == 0);
    }

    @Test
    public void anOrderWhoseTimeRunsOutIsDropped() {
        // A 5-second validity lets advanceUntil reach expiry quickly.
        publish("o3", "Nina", 5);
        MainLooperWait.until(() -> cards() == 1);
        OrderTaking222Activity activity = openAsTheMainScreenDoes();
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "Nina"));

        // The screen finishes by itself once the card runs out, and no reject_order is sent, so an
        // expired card is dropped without telling the server.
        ServerTestSupport.advanceUntil(activity::isFinishing);
        assertTrue(support.backend.lastRequest("serveuser/reject_order") == null);
    }
}
