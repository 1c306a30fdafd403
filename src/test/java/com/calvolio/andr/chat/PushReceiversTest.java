/*
 * Checks the two push paths, with a backend started in the temporary folder before each test and
 * stopped after it. The first test hands a JPush custom message to
 * JPushInterface.receiveCustomMessage and waits until the system message store holds one server
 * message for tutor1. It then checks that message's type, send time and unread count, and opens
 * MsgSystemActivity to see its text. The second test rebuilds the IM context, logs it out and
 * delivers a private text message, then expects exactly one notification carrying that text.
 */
package com.calvolio.andr.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDSysMsgInfoSvr;
import com.calvolio.andr.popon.activity.mainmessage.MsgSystemActivity;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.rongcloud.WDRCContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Pushes: a JPush custom message is stored as an unread service message and shows on the service
 * messages screen; an IM message that comes while the IM is not connected shows as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
    }

    @After
    public void tearDown() {
        support.backend.stop();
    }

    @Test
    public void jpushCustomMessageIsStoredAndShown() {
        Context app = WDApplication.getApp();
        // The data field is itself a JSON string nested inside the outer message; send_time comes
        // back as the long 1700000000000, and content is the text the screen must show.
        JPushInterface.receiveCustomMessage(app, "{'msg_type':'bpobq2c','source':'sys','send_time':'1700000000000',"
                + "'data':\"{'type':'bpobq2c','content':'Your booked lesson starts soon'}\"}", "{}");
        GDSysMsgInfoSvr store = GDSysMsgInfoSvr.getInstance(app);
        // The store is polled on the main looper until the single message is there, rather than
        // read once.
        MainLooperWait.until(() -> store.loadServerTotalList("tutor1").size() == 1);
        GDSysMsgInfo stored = store.loadServerTotalList("tutor1").get(0);
        assertEquals("bpobq2c", stored.getMegType());
        assertEquals(1700000000000L, stored.getSendTime());
        // The new message counts as one unread server message for tutor1.
        assertEquals(1, store.loadServerUnreadTotal("tutor1"));

        // the service messages screen, as the messages tab opens it
        Intent open = new Intent(app, MsgSystemActivity.class).putExtra("isSys", false);
        MsgSystemActivity screen = Robolectric.buildActivity(MsgSystemActivity.class, open).setup().get();
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(screen, "Your booked lesson starts soon"));
    }

    @Test
    public void imMessageWhileOfflineShowsAsNotification() {
        // the IM context keeps the application it was first made with; on a device there is one
        ReflectionHelpers.setStaticField(WDRCContext.class, "instance", null);
        // init runs before logout, so the client exists but is not connected when the message
        // arrives.
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().logout();
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.PRIVATE,
                "Slearner1", "Slearner1", new TextMessage("Are you free tonight?"));
        // Runs what receiving posted to the main looper before the notification manager is read.
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) WDApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, and its content text is the message body.
        assertEquals(1, shown.size());
        assertEquals("Are you free tonight?", shadowOf(shown.get(0)).getContentText().toString());
    }
}
