/*
 * Drives the private conversation list against a local test backend. Each test builds a
 * ServerTestSupport in the temporary folder, stores a tutor IM token, then initialises and
 * connects the WDRCContext client. It then feeds incoming private messages through the client's
 * receiveMessage and opens /chat/msglist through ARouter. The routed intent is taken back with
 * ServerTestSupport.nextStarted and handed to Robolectric to build the screen, and advanceUntil
 * polls until the expected text or view state appears. tearDown dereferences support, so each test
 * sets it first.
 */
package com.calvolio.andr.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.rongcloud.WDRCContext;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.model.Conversation;
import com.calvolio.rongcloud.WDShareContentMsg;

import io.rong.message.TextMessage;

/**
 * The private conversation list (/chat/msglist) shows each conversation with its unread count,
 * opens the conversation on a tap and drops the count once the conversation was read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned at the start of each test rather than in a setup method; tearDown stops its
     * backend.
     */
    private ServerTestSupport support;

    @After
    public void tearDown() {
        // The IM context is a singleton kept across tests, so it is logged out before the backend
        // it talks to stops.
        WDRCContext.getInstance().logout();
        support.backend.stop();
    }

    @Test
    public void listShowsUnreadCountAndOpensTheConversation() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        // The token is stored before init and connect, which follow it in that order.
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        // The test polls isConnected on the main looper rather than checking it once right after
        // connect.
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
        // The IM store outlives a single test, so the nanoTime suffix gives each run its own
        // learner and keeps older messages out of this conversation's unread count of 2.
        String learner = "Slearner" + System.nanoTime();
        // Both messages come from the learner in a private conversation whose target id and sender
        // id are the same learner id; "second" arrives last.
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.PRIVATE, learner, learner,
                new TextMessage("first"));
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.PRIVATE, learner, learner,
                new TextMessage("second"));

        // Robolectric records the started intent instead of showing a screen, so nextStarted below
        // picks it up and the activity is built from it.
        ARouter.getInstance().build("/chat/msglist").withString("extra_type", ChatConstants.ChatType.PRIVATE.name())
                .greenChannel().navigation(WDApplication.getApp());
        // The controller is kept so the same list screen can later be paused, stopped, restarted
        // and resumed.
        ActivityController<ChatMsgListActivity> screen = Robolectric.buildActivity(ChatMsgListActivity.class,
                ServerTestSupport.nextStarted()).setup();
        ChatMsgListActivity activity = screen.get();

        // Waiting for the last message text means the conversation row is on screen before its
        // unread badge is read.
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "second"));
        TextView unread = (TextView) ChatMsgActivityTest.findVisible(activity.getWindow().getDecorView(), R.id.tv_num);
        // The badge counts both received messages.
        assertEquals("2", unread.getText().toString());

        RecyclerView list = activity.findViewById(R.id.listView);
        // The test takes the first row to be this learner's conversation; the extra_userid check
        // below confirms the pick.
        list.getChildAt(0).performClick();
        Intent opened = ServerTestSupport.nextStarted();
        assertEquals(ChatMsgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(learner, opened.getStringExtra("extra_userid"));

        // the conversation is read and left: back on the list, its count is gone
        screen.pause().stop();
        // The chat screen built from the opened intent runs from create to destroy while the list
        // is stopped.
        Robolectric.buildActivity(ChatMsgActivity.class, opened).setup().pause().stop().destroy();
        screen.restart().resume();
        // Coming back to the list, the row's badge is expected to become GONE once its count is
        // zero.
        ServerTestSupport.advanceUntil(() -> list.getChildAt(0).findViewById(R.id.tv_num).getVisibility() == View.GONE);
    }

    @Test
    public void aSharedContentMessageShowsAsAShare() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
        String learner = "Slearner" + System.nanoTime();
        // The share message is built from an empty JSON object, so the list cannot show any
        // content text for it.
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.PRIVATE, learner, learner,
                WDShareContentMsg.obtain("{}"));

        ARouter.getInstance().build("/chat/msglist").withString("extra_type", ChatConstants.ChatType.PRIVATE.name())
                .greenChannel().navigation(WDApplication.getApp());
        ChatMsgListActivity activity = Robolectric.buildActivity(ChatMsgListActivity.class,
                ServerTestSupport.nextStarted()).setup().get();

        // The conversation preview is expected to show the wd_share string for this message type.
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, activity.getString(R.string.wd_share)));
    }
}
