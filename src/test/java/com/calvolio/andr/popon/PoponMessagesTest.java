/*
 * Drives the message screens under Robolectric and checks what each one shows, stores, requests or
 * starts. Stored system messages are saved straight into the application's GDSysMsgInfoSvr
 * singleton before the list opens. Network-backed lists get one item queued with page(...) first.
 * Each test then starts the screen the way its caller does, waits with until(...) for the expected
 * text to appear, and clicks through. It finishes by checking the unread total in the store, the
 * fields of a recorded request, or the intent the click started.
 */
package com.calvolio.andr.popon;

import static com.calvolio.andr.popon.PoponViews.row;
import static com.calvolio.andr.popon.PoponViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDSysMsgInfoSvr;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.dynamic.detail.DynamicDetailActivity;
import com.calvolio.andr.popon.activity.mainmessage.MsgDynamicFragment;
import com.calvolio.andr.popon.activity.mainmessage.MsgSystemActivity;
import com.calvolio.andr.popon.activity.mainmessage.MsgSystemDetailActivity;
import com.calvolio.andr.popon.activity.mainmessage.PoMsgInteractiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * The message screens: stored system messages and their detail, new fans, and the posts list.
 */
@RunWith(RobolectricTestRunner.class)
public class PoponMessagesTest extends BackendScreenTest {

    @Test
    public void systemMessageOpensItsDetailAndIsMarkedRead() {
        // Messages saved here under login user "u1" are what the system list loads later, and the
        // same store reports the unread total.
        GDSysMsgInfoSvr store = GDSysMsgInfoSvr.getInstance(RuntimeEnvironment.getApplication());
        GDSysMsgInfo msg = new GDSysMsgInfo();
        msg.setLoginUserId("u1");
        msg.setMessageType("TOCSystemMessage");
        // The content is JSON whose displayText holds a #beginAtStamp# placeholder, with the
        // epoch-millisecond value for that placeholder as a sibling key.
        msg.setMsgContent("{\"displayText\":\"Camp starts #beginAtStamp#\",\"beginAtStamp\":\"1700000000000\"}");
        msg.setReceiveTime(1L);
        store.saveGDClanMsgInfo(msg);
        // One saved, unread message gives a total of 1 before any screen opens; the last line
        // waits for it to fall to 0.
        assertEquals(1, store.loadServerUnreadTotal("u1"));

        Activity caller = caller();
        MsgSystemActivity.start(caller, false);
        MsgSystemActivity list = follow(caller, MsgSystemActivity.class);
        // the #...AtStamp# placeholder is replaced by the local date and time
        String expected = "Camp starts " + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(1700000000000L));
        View root = list.getWindow().getDecorView();
        // The list fills after the screen starts, so the test waits for the formatted text before
        // it looks for its row.
        until(() -> withText(root, expected) != null);
        // The click goes to the list row holding the text, not to the text view alone.
        click(row(withText(root, expected)));

        MsgSystemDetailActivity detail = follow(list, MsgSystemDetailActivity.class);
        assertEquals(expected, ((TextView) detail.findViewById(R.id.tv_text)).getText().toString());
        // Read marking is polled rather than asserted at once, as it may be stored after the
        // detail screen has opened.
        until(() -> store.loadServerUnreadTotal("u1") == 0);
    }

    @Test
    public void deletingTheThirdOfThreeNoticesRemovesItsRow() {
        GDSysMsgInfoSvr store = GDSysMsgInfoSvr.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 3; i++) {
            GDSysMsgInfo msg = new GDSysMsgInfo();
            msg.setLoginUserId("u1");
            msg.setMessageType("SYSFeedBack2C");
            msg.setMsgContent("{\"content\":\"Notice " + i + "\"}");
            // Receive times 1, 2 and 3 set the order, so "Notice 3" carries the latest time.
            msg.setReceiveTime((long) i);
            store.saveGDClanMsgInfo(msg);
        }
        Activity caller = caller();
        MsgSystemActivity.start(caller, false);
        MsgSystemActivity screen = follow(caller, MsgSystemActivity.class);
        // The test waits until the list holds all three rows before touching one.
        RecyclerView list = rows(screen.findViewById(R.id.rv_list_simple), 3);
        // newest first: the third notice is the top row; a finger holds it past the long-press time and lifts
        View row = row(withText(list, "Notice 3"));
        long down = SystemClock.uptimeMillis();
        // Touch down inside the row at (5, 5); the same down time is reused for the lift so both
        // events form one gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper 700 ms runs the pending long-press callback, which is posted
        // for the platform's long-press timeout (500 ms by default).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the delete question alone: the lift opens no notice
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Confirming the delete question is what removes the notice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        // The deletion has landed once the list drops to two rows.
        rows(list, 2);
        assertNull(withText(list, "Notice 3"));
        assertFalse(withText(list, "Notice 1") == null || withText(list, "Notice 2") == null);
    }

    @Test
    public void newFansAreListedAndFollowedBack() throws Exception {
        // One fan, u7, is queued with canFollow true, so the row offers the follow button clicked
        // below.
        page("calvolio_clan2c_api/v1/user/fansList",
                "{'userId':'u7','userNickName':'Mira','canFollow':true}");
        Activity caller = caller();
        PoMsgInteractiveActivity.start(caller, "fans");
        PoMsgInteractiveActivity fans = follow(caller, PoMsgInteractiveActivity.class);
        // The fans request carries the signed-in user's id, not the fan's.
        assertEquals("u1", request("calvolio_clan2c_api/v1/user/fansList").fields.get("userId"));
        View root = fans.getWindow().getDecorView();
        until(() -> withText(root, "Mira") != null);

        click(row(withText(root, "Mira")).findViewById(R.id.tv_follow));
        // Following back sends the fan's id, u7, as followedUserId.
        assertEquals("u7", request("calvolio_uaas_api/v1/user/follow/add").fields.get("followedUserId"));
    }

    @Test
    public void postsAreListedAndOneOpensItsDetail() throws Exception {
        page("calvolio_dynamic_api/v1/dynamic/index",
                "{'id':'d3','content':'Reading club tonight','publisherInfo':{'userNickName':'Leo'}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MsgDynamicFragment()).commitNow();
        assertEquals("all", request("calvolio_dynamic_api/v1/dynamic/index").fields.get("type"));
        View root = host.getWindow().getDecorView();
        until(() -> withText(root, "Reading club tonight") != null);
        // The publisher's nickname comes from the nested publisherInfo object and shows in the
        // same row.
        assertFalse(withText(root, "Leo") == null);

        click(row(withText(root, "Reading club tonight")));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked post's id travels in the "extra_dynamic_id" extra.
        assertEquals("d3", next.getStringExtra("extra_dynamic_id"));
    }

    @Test
    public void lookersAndPraisesAreListed() throws Exception {
        // Both endpoints are queued up front. The "look" tab reads the visitor page and the "like"
        // tab reads query_v2.
        page("calvolio_content_api/v1/visitor/page", "{'visitId':'v1','visitorView':{'userNickName':'Noor'}}");
        page("calvolio_uaas_api/v1/commnetChaos/query_v2", "{'publisherName':'Ivo','type':1}");
        Activity caller = caller();
        PoMsgInteractiveActivity.start(caller, "look");
        View lookers = follow(caller, PoMsgInteractiveActivity.class).getWindow().getDecorView();
        // The returned record is not examined here; the call only confirms the visitor request was
        // made before the test waits for the name.
        request("calvolio_content_api/v1/visitor/page");
        until(() -> withText(lookers, "Noor") != null);

        // The same caller starts a second screen, this time on the "like" tab.
        PoMsgInteractiveActivity.start(caller, "like");
        View praises = follow(caller, PoMsgInteractiveActivity.class).getWindow().getDecorView();
        request("calvolio_uaas_api/v1/commnetChaos/query_v2");
        until(() -> withText(praises, "Ivo") != null);
    }
}
