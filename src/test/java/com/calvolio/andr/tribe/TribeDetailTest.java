/*
 * Drives the tribe screens through their routes against the stub backend: each test answers the
 * paths a screen calls with JSON, opens the screen, checks the fields of the recorded requests and
 * waits for answer text to appear. The two detail-page tests answer every content section the page
 * loads, so each of its page calls gets a reply. The post and event tests go on to tap controls
 * and read the requests or started intents that follow. The last test hosts the submit dialog on a
 * plain activity and moves the main looper's clock forward to run its countdown.
 */
package com.calvolio.andr.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.tribe.details.TribeDetailsV2Activity;
import com.calvolio.andr.tribe.details.TribeSubmitDialogFragment;
import com.calvolio.andr.tribe.event.TribeEventDetailActivity;
import com.calvolio.andr.tribe.event.TribeEventSignInQRActivity;
import com.calvolio.andr.tribe.tribepost.TribePostDetailActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens reached by route: a tribe's detail with its course, short video and post pages, a post
 * with its comments, an event with its sign-in code; the submit dialog counts down its way back.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeDetailTest extends TribeScreenTest {

    @Test
    public void tribeDetailLoadsItsPages() throws Exception {
        // The detail answer carries the name the test waits for. The shared empty page has no
        // items and is marked as the last page, so each section it answers has nothing to show.
        answer("calvolio_clan2c_api/v1/tribe/detail", "{'code':200,'result':{'tribe':{'id':'tribe-1','name':'Tea Talk','creator':'u2'}}}");
        String empty = "{'code':200,'result':{'items':[],'lastPage':true}}";
        // Only the tribe-flow answer holds an item, and its post title is the second text the test
        // waits for.
        answer("calvolio_clan2c_api/v1/tribe_flow/tribe/page", "{'code':200,'result':{'items':[{'pt':{'post':{'title':'Green tea notes'}}}],'lastPage':true}}");
        answer("calvolio_clan2c_api/v1/campx/popon/tribe_page", empty);
        answer("calvolio_content_api/v1/c2SceneDialogSeries/pageSceneDialogSeries", empty);
        answer("calvolio_content_api/v1/newcourse/clanCourseSpecialPage", empty);
        answer("calvolio_content_api/v1/softcourse/tribeCourses", empty);
        answer("calvolio_content_api/v1/album/learnAlbums", empty);

        // The route passes the tribe id under the extra key the detail screen reads, and the cast
        // holds only if this route opens that activity.
        TribeDetailsV2Activity detail = (TribeDetailsV2Activity) route("/tribe/detailv2", "extra_tribe_id", "tribe-1");

        // The screen sends the routed id on as tribeId in its detail request.
        assertEquals("tribe-1", request("calvolio_clan2c_api/v1/tribe/detail").fields.get("tribeId"));
        until(() -> ServerTestSupport.shows(detail, "Tea Talk"));
        // Called only to check that the pop-on page was requested; its result is not used.
        request("calvolio_clan2c_api/v1/campx/popon/tribe_page");
        // The wait scans every recorded flow-page request for one whose contentTypes field is PT,
        // instead of taking only the first such call.
        until(() -> backend.requests().stream().filter(r -> r.path.endsWith("tribe_flow/tribe/page"))
                .map(r -> r.fields.get("contentTypes")).anyMatch("PT"::equals));
        // On the flow page the tribe id goes out in the plural tribeIds field.
        assertEquals("tribe-1", request("calvolio_clan2c_api/v1/tribe_flow/tribe/page").fields.get("tribeIds"));
        until(() -> ServerTestSupport.shows(detail, "Green tea notes"));
    }

    @Test
    public void pullToRefreshReloadsTheTribe() throws Exception {
        answer("calvolio_clan2c_api/v1/tribe/detail", "{'code':200,'result':{'tribe':{'id':'tribe-1','name':'Tea Talk','creator':'u2'}}}");
        TribeDetailsV2Activity detail = (TribeDetailsV2Activity) route("/tribe/detailv2", "extra_tribe_id", "tribe-1");
        until(() -> ServerTestSupport.shows(detail, "Tea Talk"));

        // This answer replaces the first one, so the refresh can pass only after the detail has
        // been read again.
        answer("calvolio_clan2c_api/v1/tribe/detail", "{'code':200,'result':{'tribe':{'id':'tribe-1','name':'Tea Club','creator':'u2'}}}");
        // Calls the refresh listener directly instead of making a swipe gesture.
        detail.onRefresh();
        until(() -> ServerTestSupport.shows(detail, "Tea Club"));
    }

    @Test
    public void postDetailIsLikedAndCommented() throws Exception {
        // The comment page answers one comment, so the wait below can find both the post title and
        // the comment text.
        answer("calvolio_clan2c_api/v1/tribe/post/detail", "{'code':200,'result':{'id':'p1','tribeId':'tribe-1','title':'First tea','userNickName':'Mia',"
                + "'likeNum':2,'commentNum':1}}");
        answer("calvolio_clan2c_api/v1/tribe/post/comment/page", "{'code':200,'result':{'items':[{'id':'c1','content':'Lovely','userNickName':'Ann'}]}}");

        TribePostDetailActivity post = (TribePostDetailActivity) route("/tribe/post", "postId", "p1");
        assertEquals("p1", request("calvolio_clan2c_api/v1/tribe/post/detail").fields.get("postId"));
        request("calvolio_clan2c_api/v1/tribe/post/comment/page");
        until(() -> ServerTestSupport.shows(post, "First tea") && ServerTestSupport.shows(post, "Lovely"));

        // tap sleeps 850 ms first, longer than the app's fast-double-tap guard, then idles the
        // main looper, so the like and the later send each count as a separate tap.
        tap(post.findViewById(R.id.ll_like));
        // A like is sent as the action Like on the post action path.
        assertEquals("Like", request("calvolio_clan2c_api/v1/tribe/post/action").fields.get("action"));

        ((EditText) post.findViewById(R.id.et_comment)).setText("Me too");
        tap(post.findViewById(R.id.tv_send));
        // The send posts the typed text together with the post id to the comment create path.
        StubBackend.Recorded comment = request("calvolio_clan2c_api/v1/tribe/post/comment/creup");
        assertEquals("Me too", comment.fields.get("content"));
        assertEquals("p1", comment.fields.get("postId"));
    }

    @Test
    public void eventDetailOpensItsSignInCode() throws Exception {
        answer("calvolio_clan2c_api/v1/tribe/activity/detail", "{'code':200,'result':{'id':'e1','title':'Tea tasting','cover':'c.jpg'}}");

        // The event route's extra key is eventid, and the screen sends the value on as activityId.
        TribeEventDetailActivity event = (TribeEventDetailActivity) route("/tribe/eventdetail", "eventid", "e1");
        assertEquals("e1", request("calvolio_clan2c_api/v1/tribe/activity/detail").fields.get("activityId"));
        until(() -> ServerTestSupport.shows(event, "Tea tasting"));

        // The toolbar's text item starts the sign-in code screen and passes the event title as the
        // name extra.
        menu(event, R.id.action_text);
        Intent qr = shadowOf(event).getNextStartedActivity();
        assertEquals("Tea tasting", qr.getStringExtra("name"));
        // Robolectric records started intents without launching them, so the sign-in screen is
        // built from the intent here, and its title must show the name that was passed.
        TribeEventSignInQRActivity code = Robolectric.buildActivity(TribeEventSignInQRActivity.class, qr).setup().get();
        assertEquals("Tea tasting", ((TextView) code.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aScenePageWithoutResultLeavesTheSceneSectionHidden() throws Exception {
        answer("calvolio_clan2c_api/v1/tribe/detail", "{'code':200,'result':{'tribe':{'id':'tribe-1','name':'Tea Talk','creator':'u2'}}}");
        String empty = "{'code':200,'result':{'items':[],'lastPage':true}}";
        answer("calvolio_clan2c_api/v1/tribe_flow/tribe/page", empty);
        answer("calvolio_clan2c_api/v1/campx/popon/tribe_page", empty);
        // This answer has a code but no result, which is the case this test covers; every other
        // section gets the empty page as before.
        answer("calvolio_content_api/v1/c2SceneDialogSeries/pageSceneDialogSeries", "{'code':200}");
        answer("calvolio_content_api/v1/newcourse/clanCourseSpecialPage", empty);
        answer("calvolio_content_api/v1/softcourse/tribeCourses", empty);
        answer("calvolio_content_api/v1/album/learnAlbums", empty);

        TribeDetailsV2Activity detail = (TribeDetailsV2Activity) route("/tribe/detailv2", "extra_tribe_id", "tribe-1");
        until(() -> ServerTestSupport.shows(detail, "Tea Talk"));
        // Makes sure the scene page was requested before the section's visibility is checked.
        request("calvolio_content_api/v1/c2SceneDialogSeries/pageSceneDialogSeries");
        // The section must be GONE, not just INVISIBLE, so it takes no space on the page.
        assertEquals(View.GONE, detail.findViewById(R.id.group_scene).getVisibility());
    }

    @Test
    public void eventContactIsDialledAsTheServerSentIt() throws Exception {
        // The manager number contains a dash and a space, and the dial intent must keep both.
        answer("calvolio_clan2c_api/v1/tribe/activity/detail", "{'code':200,'result':{'id':'e1','title':'Tea tasting',"
                + "'managerMobile':'0571-8888 1234'}}");

        TribeEventDetailActivity event = (TribeEventDetailActivity) route("/tribe/eventdetail", "eventid", "e1");
        until(() -> ServerTestSupport.shows(event, "Tea tasting"));
        tap(event.findViewById(R.id.img_contact));
        // Picks the first entry of the sheet that the contact icon opens; here that entry leads to
        // the dial intent checked below.
        sheetItem(event, 0);

        Intent dial = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number follows tel: exactly as the server sent it, with no characters removed.
        assertEquals("tel:0571-8888 1234", dial.getDataString());
    }

    @Test
    public void submitDialogCountsDownThenGoesBack() {
        // A bare FragmentActivity hosts the dialog, so no tribe screen or route takes part.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        TribeSubmitDialogFragment submit = new TribeSubmitDialogFragment();
        final List<String> backs = new ArrayList<>();
        // The callback field is set by reflection, so each call to the callback adds one entry to
        // the list.
        ReflectionHelpers.setField(submit, "callback", (TribeSubmitDialogFragment.DismissCallback) () -> backs.add("back"));
        submit.show(host.getSupportFragmentManager(), "submit");
        // Idling runs the pending show transaction, so getDialog returns a dialog with views to
        // look up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView back = submit.getDialog().findViewById(R.id.tv_back);
        // Right after it is shown, the back text reads 5s in the string's format.
        assertEquals(host.getString(R.string.tribe_back_detail_x, "5s"), back.getText().toString());
        // The clock moves six seconds, one more than the count of five, and the list must then
        // hold exactly one back, so the callback fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[back]", backs.toString());
    }
}
