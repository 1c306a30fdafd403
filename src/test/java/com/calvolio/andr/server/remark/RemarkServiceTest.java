/*
 * Opens RemarkServiceNewActivity as a finished session does: startWithLearner is called from a
 * bare activity, and the screen is built from the captured intent. open() also creates
 * ServerTestSupport and registers the user/detail answer for l1 with canFollow true, so each test
 * calls open() first and tearDown stops that backend. The first test checks the fields of the
 * follow and evaluate/order requests and the success tips. The second checks that tv_commit is
 * enabled only once a rating is set.
 */
package com.calvolio.andr.server.remark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Remarking a finished session: the learner is loaded and can be followed; stars and a comment
 * are sent with the order; without a star the remark cannot be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;

    @After
    public void tearDown() {
        support.backend.stop();
    }

    private RemarkServiceNewActivity open() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        // The detail answer is registered before the screen opens, so the screen's first detail
        // request gets it.
        support.answer("calvolio_clan2c_api/v1/user/detail",
                "{\"code\":200,\"result\":{\"userId\":\"l1\",\"userNickName\":\"Lena\",\"canFollow\":true}}");
        WDLearnerInfo learner = new WDLearnerInfo();
        // targetId "o1" comes back as the remark's orderId, and userId "l1" as followedUserId.
        learner.targetId = "o1";
        learner.userId = "l1";
        learner.userNickName = "Lena";
        Activity session = Robolectric.buildActivity(Activity.class).setup().get();
        RemarkServiceNewActivity.startWithLearner(session, learner);
        Intent intent = shadowOf(session).getNextStartedActivity();
        // Built from the intent startWithLearner produced, so the screen reads its extras as a
        // real launch would pass them.
        return Robolectric.buildActivity(RemarkServiceNewActivity.class, intent).setup().get();
    }

    private static void tap(Activity activity, int id) {
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        // ButterKnife takes the next click only after the main looper ran
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void starsAndCommentAreSentAndTheLearnerFollowed() throws Exception {
        RemarkServiceNewActivity activity = open();
        // The follow tap comes only after the screen has asked for the learner's detail.
        support.await("user/detail");
        tap(activity, R.id.tv_follow);
        assertEquals("l1", support.await("user/follow/add").fields.get("followedUserId"));

        ((RatingBar) activity.findViewById(R.id.ratbar)).setRating(4);
        ((EditText) activity.findViewById(R.id.edt)).setText("Good talk");
        // The tv_satisfied tap is what sends isTalkSatisfied "1"; the rating of 4 is sent as stars
        // "4".
        tap(activity, R.id.tv_satisfied);
        tap(activity, R.id.tv_commit);

        StubBackend.Recorded remark = support.await("evaluate/order");
        assertEquals("o1", remark.fields.get("orderId"));
        assertEquals("4", remark.fields.get("stars"));
        assertEquals("Good talk", remark.fields.get("comment"));
        assertEquals("1", remark.fields.get("isTalkSatisfied"));
        // The success tips become visible once the remark has been sent.
        MainLooperWait.until(() -> activity.findViewById(R.id.tv_success_tips).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutAStarTheRemarkCannotBeSent() throws Exception {
        RemarkServiceNewActivity activity = open();
        ((EditText) activity.findViewById(R.id.edt)).setText("Good talk");
        // A comment alone leaves tv_commit disabled; setting a rating of 2 enables it.
        assertFalse(activity.findViewById(R.id.tv_commit).isEnabled());
        ((RatingBar) activity.findViewById(R.id.ratbar)).setRating(2);
        assertTrue(activity.findViewById(R.id.tv_commit).isEnabled());
    }
}
