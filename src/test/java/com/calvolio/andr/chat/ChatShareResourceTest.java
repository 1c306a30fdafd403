/*
 * Follows a share from the chat screen through the course resource picker and back. The backend is
 * primed with one album page, the IM client connects as a tutor, and /chat/msg opens a private
 * chat with this test's learner. /course/shareresours is then routed from that chat, so the
 * picker's intent is read from the chat's started activities. A picker row is tapped and the menu
 * action confirms it; the test then reads the IM history for exactly one share card carrying the
 * album id and waits for the album title in the chat.
 */
package com.calvolio.andr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.course.common.CoShareResourseListActivity;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.WDShareContentMsg;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * A resource picked in the course share picker goes, through /chat/ipro, as a share card into the
 * conversation that is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatShareResourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned at the start of the test; tearDown stops its backend.
     */
    private ServerTestSupport support;
    /** The IM store lives as long as the process, so the test talks to its own learner. */
    private final String learner = "learner" + System.nanoTime();

    @After
    public void tearDown() {
        WDRCContext.getInstance().logout();
        support.backend.stop();
    }

    @Test
    public void pickedAlbumIsSentIntoTheOpenConversation() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        // The picker's album list request gets this one-item last page, so the only row to pick is
        // "Tea words" with id a1.
        support.answer("calvolio_content_api/v1/album/q/page", "{\"code\":200,\"result\":{\"totalItemsCount\":1,"
                + "\"lastPage\":true,\"items\":[{\"id\":\"a1\",\"mainTitle\":\"Tea words\"}]}}");
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
        // The chat is opened with the bare learner id, the name Lena, the private chat type and
        // extra_is_ss set to true; the screen built from it is the conversation the share must
        // land in.
        ARouter.getInstance().build("/chat/msg").withString("extra_userid", learner)
                .withString("extra_username", "Lena").withString("extra_chat_type", ChatConstants.ChatType.PRIVATE.name())
                .withBoolean("extra_is_ss", true).navigation(WDApplication.getApp());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, ServerTestSupport.nextStarted()).setup().get();

        // Routed from the chat activity rather than the application, so the intent appears as the
        // chat's next started activity.
        ARouter.getInstance().build("/course/shareresours").withString("extra_type", "biztype_album").navigation(chat);
        Intent asked = shadowOf(chat).getNextStartedActivity();
        CoShareResourseListActivity picker = Robolectric.buildActivity(CoShareResourseListActivity.class, asked).setup().get();
        // Blocks until the backend has seen the album page request, before the list is polled.
        support.await("album/q/page");
        RecyclerView rows = picker.findViewById(R.id.rv_list_simple);
        // Both the adapter count and the shown title are awaited, because the rows fill only after
        // the answer is handled on the main looper.
        ServerTestSupport.advanceUntil(() -> rows.getAdapter().getItemCount() >= 1 && ServerTestSupport.shows(picker, "Tea words"));
        // Measuring and laying out the list at 1080 by 1920 gives it child views, so getChildAt(0)
        // has a row to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        // Runs work the click posted before the menu action confirms the pick.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(picker).clickMenuItem(R.id.action_text);

        // Confirming the pick finishes the picker.
        assertTrue(picker.isFinishing());
        List<Message> history = history();
        // Exactly one message: the per-test learner id keeps history left by other tests out of
        // this conversation.
        assertEquals(1, history.size());
        WDShareContentMsg card = (WDShareContentMsg) history.get(0).getContent();
        assertEquals("shareAlbum", card.getType());
        // The card's JSON content carries the album id a1 under resourceId.
        assertTrue(card.getContent().contains("\"resourceId\":\"a1\""));
        // The open chat screen then shows the card with the album title.
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(chat, "Tea words"));
    }

    /**
     * Reads up to 20 messages of the private conversation and blocks on the main looper until the
     * callback has delivered them. The chat was opened with the bare learner id, but its history
     * is read under "S" plus that id, with -1 passed as the oldest message id. onError adds
     * nothing, so on failure MainLooperWait.until throws after its 30-second limit.
     */
    private List<Message> history() {
        // A list of lists is an effectively final holder the anonymous callback can add to.
        List<List<Message>> out = new ArrayList<>();
        WDRCContext.getInstance().getRongClient().getHistoryMessages(Conversation.ConversationType.PRIVATE, "S" + learner, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.add(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        MainLooperWait.until(() -> !out.isEmpty());
        // The first delivered batch is the whole result.
        return out.get(0);
    }
}
