package com.calvolio.andr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipboardManager;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.rongcloud.WDCampxMsg;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.WDShareContentMsg;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * A conversation opened by /chat/msg: sent texts, pictures and voice and received messages show; a
 * message that failed while offline is sent again; a received text is copied or translated; a
 * camp chat shows the custom message types.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;
    /** The IM store lives as long as the process, so each test talks to another learner. */
    private final String learner = "learner" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        // screens of earlier tests (a main screen over stores since disposed) still listen to the IM
        WDRCContext.clearMessageListeners();
        // Both listeners are dropped as well, so a status change in this test reaches no screen
        // left from an earlier one.
        WDRCContext.getInstance().setConnectionStatusListener((WDRCContext.ConnectionStatusListener) null);
        WDRCContext.getInstance().setReconnectListener((WDRCContext.ReconnectListener) null);
        // With a non-empty stored token the connect below has a token to use without first asking
        // the server for one.
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        // Each test starts connected; failedMessageIsSentAgain depends on logging out from this
        // state.
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
    }

    @After
    public void tearDown() {
        // Logging out after each test keeps the next setUp's connect from meeting a live
        // connection.
        WDRCContext.getInstance().logout();
        support.backend.stop();
    }

    /**
     * Navigates by the route as the app does and builds the activity from the intent that
     * navigation started, so the extras are exactly those the route call sets; greenChannel makes
     * ARouter skip its interceptors.
     */
    private ChatMsgActivity open() {
        ARouter.getInstance().build("/chat/msg").withString("extra_userid", learner)
                .withString("extra_username", "Lena").withString("extra_chat_type", ChatConstants.ChatType.PRIVATE.name())
                .withBoolean("extra_is_ss", true).greenChannel().navigation(WDApplication.getApp());
        // Under Robolectric navigation only records the started intent; it is taken here and
        // turned into a live, set-up activity.
        Intent intent = ServerTestSupport.nextStarted();
        return Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
    }

    private static void sendText(ChatMsgActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edt_msg)).setText(text);
        // Filling the input and tapping send runs the same path as a user's typed message.
        activity.findViewById(R.id.img_msg_send).performClick();
    }

    @Test
    public void sentAndReceivedMessagesShow() throws Exception {
        ChatMsgActivity activity = open();

        sendText(activity, "Hello Lena");
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "Hello Lena"));

        // The message uses "S" + learner as target and sender while the screen was opened with the
        // bare id, so showing it proves that prefixed id maps to this conversation.
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.PRIVATE,
                "S" + learner, "S" + learner, new TextMessage("Hi tutor"));
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "Hi tutor"));
        // a private chat has no group header
        assertNull(findVisible(activity.getWindow().getDecorView(), R.id.tv_group_tutor_name));

        // The more button starts the album for a result; handing back one file path as the chosen
        // list makes the screen send it as a picture.
        activity.findViewById(R.id.img_msg_more).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = folder.newFile("p.jpg");
        Intent picked = new Intent().putStringArrayListExtra(WDBaseActivity.EXTRA_CHOOSE_PHONE,
                new ArrayList<>(Arrays.asList(picture.getPath())));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, picked);
        // History comes newest first, so index 0 is the picture; three entries are the sent text,
        // the received text and the picture.
        MainLooperWait.until(() -> history().get(0).getContent() instanceof ImageMessage);
        assertEquals(3, history().size());
    }

    @Test
    public void recordedVoiceIsSent() throws Exception {
        // the record ring's one-minute sweep would move the host's clock past the whole recording
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // Recording is started by a finger down on the record button and ended by the up 2100 ms
        // later.
        ChatMsgActivity activity = open();
        activity.findViewById(R.id.img_msg_audio).performClick();
        // Idling lets the record panel appear before the button is looked up.
        ShadowLooper.idleMainLooper();
        View button = activity.findViewById(com.calvolio.andr.corelib.R.id.rela_record);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The recording fragment keeps the path it records to in its private field
        // sd_path_tmp_date, read here by reflection.
        File recorded = new File((String) ReflectionHelpers.getField(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fra_record_container), "sd_path_tmp_date"));
        assertTrue(recorded.getPath().startsWith(WDFileContants.FilePathTmp));
        // the recorder stand-in writes no sound
        Files.write(recorded.toPath(), new byte[]{1, 2, 3});
        // The clock is moved 2100 ms between down and up, so the recorder sees a two-second hold:
        // the asserted duration 2 and the "2s" label both come from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The up event's time, now + 2100, matches the idled clock, so the hold length the view
        // measures agrees with it.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 2100, MotionEvent.ACTION_UP, 1, 1, 0));
        // One message that reached SENT proves the recording was sent, not just stored.
        MainLooperWait.until(() -> history().size() == 1 && history().get(0).getSentStatus() == Message.SentStatus.SENT);
        VoiceMessage voice = (VoiceMessage) history().get(0).getContent();
        // The voice message points at the very file the fragment recorded to.
        assertEquals(recorded.getPath(), voice.getUri().getPath());
        assertEquals(2, voice.getDuration());
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "2s"));
    }

    @Test
    public void customMessagesShowInTheCampChat() {
        // A fresh camp id keeps messages of earlier runs out of this group's history.
        String camp = "camp" + System.nanoTime();
        // A GROUP chat type without extra_is_ss opens the camp variant of the screen.
        ARouter.getInstance().build("/chat/msg").withString("extra_userid", camp)
                .withString("extra_username", "Spring camp").withString("extra_chat_type", ChatConstants.ChatType.GROUP.name())
                .greenChannel().navigation(WDApplication.getApp());
        ChatMsgActivity activity = Robolectric.buildActivity(ChatMsgActivity.class, ServerTestSupport.nextStarted()).setup().get();

        WDShareContentMsg share = WDShareContentMsg.obtain("{'title':'Morning reading'}");
        // The shareCamp type is what selects the camp tips label checked below.
        share.setType("shareCamp");
        // Group messages use "CCPX" + camp as target while the sender stays a learner id with the
        // S prefix.
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.GROUP,
                "CCPX" + camp, "S" + learner, share);
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "Morning reading")
                && ServerTestSupport.shows(activity, activity.getString(R.string.chat_share_camp_tips)));

        // a custom message arrives as the IM server delivers it: its fields from JSON
        WDCampxMsg start = new Gson().fromJson("{'key':'CampxCeremonyStartPublish','content':\"{'ceremonyAtStamp':1700000000000}\"}",
                WDCampxMsg.class);
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.GROUP,
                "CCPX" + camp, "S" + learner, start);
        // The ceremony-start message shows as the publish-time text.
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, activity.getString(R.string.chat_publish_kyys_time)));
        // each row shows only its own card: no task card, no feedback card
        assertNull(findVisible(activity.getWindow().getDecorView(), R.id.tv_task_day));
        // Both checks rely on findVisible, since hidden rows keep the same ids.
        assertNull(findVisible(activity.getWindow().getDecorView(), R.id.tv_camp_feedback_top));
    }

    /**
     * Reads up to 20 messages of the private chat with the bare learner id through WDRCContext,
     * waiting on the main looper until the callback answers.
     */
    private List<Message> history() {
        // A list serves as a holder the anonymous callback can fill, because locals it captures
        // must be effectively final.
        List<List<Message>> out = new ArrayList<>();
        WDRCContext.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, learner, true, -1, 20,
                new io.rong.imlib.RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.add(messages);
                    }

                    // An error adds nothing, so the wait below never sees a result and the
                    // caller's condition fails.
                    @Override
                    public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                    }
                });
        MainLooperWait.until(() -> !out.isEmpty());
        return out.get(0);
    }

    @Test
    public void failedMessageIsSentAgain() {
        ChatMsgActivity activity = open();
        // Logging out before sending makes the send fail and keeps the message marked FAILED.
        WDRCContext.getInstance().logout();
        sendText(activity, "Are you there?");
        MainLooperWait.until(() -> history().size() == 1
                && history().get(0).getSentStatus() == Message.SentStatus.FAILED);
        // Reconnecting first means the retry has a connection to go through.
        WDRCContext.getInstance().connect(null, false);
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());

        // iv_defeat is the failure marker on the failed row; tapping it sends the message again.
        View retry = findVisible(activity.getWindow().getDecorView(), R.id.iv_defeat);
        retry.performClick();

        // Still one message: the retry turns the same entry to SENT rather than adding a copy.
        MainLooperWait.until(() -> history().size() == 1
                && history().get(0).getSentStatus() == Message.SentStatus.SENT);
        assertEquals("Are you there?", ((TextMessage) history().get(0).getContent()).getContent());
    }

    @Test
    public void receivedTextIsCopiedOrTranslated() throws Exception {
        // The stubbed translate answer supplies the text that must replace or join the original on
        // screen.
        support.answer("calvolio_uaas_api/v1/lang/translate",
                "{\"code\":200,\"result\":{\"trans_result\":[{\"dst\":\"Bonjour\"}]}}");
        // The user's native language id, fr, becomes the "to" field of the translate request.
        WDIdentify french = new WDIdentify();
        french.id = "fr";
        WDApplication.getInstance().getUserInfo().nativeLanguage = french;
        ChatMsgActivity activity = open();
        WDRCContext.getInstance().getRongClient().receiveMessage(Conversation.ConversationType.PRIVATE,
                "S" + learner, "S" + learner, new TextMessage("Hello"));
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "Hello"));

        // A long press opens the action dialog; item 0 copies the text and item 1 asks for its
        // translation.
        findVisible(activity.getWindow().getDecorView(), R.id.ll_text).performLongClick();
        chooseItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        findVisible(activity.getWindow().getDecorView(), R.id.ll_text).performLongClick();
        chooseItem(1);
        // The request must carry the message text as query and the native language as target.
        StubBackend.Recorded request = support.await("lang/translate");
        assertEquals("Hello", request.fields.get("query"));
        assertEquals("fr", request.fields.get("to"));
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "Bonjour"));
        assertTrue(ServerTestSupport.shows(activity, "Bonjour"));
    }

    /**
     * Picks a row of the most recent dialog by position, passing no row view and the position as
     * the item id.
     */
    private static void chooseItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
    }

    /** The first shown view with the id (the list rows reuse their ids). */
    static View findVisible(View root, int id) {
        // isShown is true only when this view and every ancestor are visible and attached, which
        // excludes recycled rows that are hidden.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        // The search is depth first in child order, so the earliest shown match in the tree wins.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findVisible(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no shown view has the id; callers that click the result expect one to exist.
        return null;
    }
}
