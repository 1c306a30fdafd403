/*
 * Robolectric tests that drive user screens against a stubbed backend. Each test registers canned
 * JSON answers by API path and opens a screen by route or by its launch method. It then checks the
 * fields of the recorded requests and the views those answers fill. The income page should show
 * wallet figures, start the withdraw screen, and keep itself open when the sales ranking has no
 * items. The message screen should refuse blank text and send the typed text with the target
 * user's id, and the fans list should load and search with the typed query.
 */
package com.calvolio.andr.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.user.follow.FollowFansActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The income page and its withdraw entry, leaving a message about a user and listing one's
 * messages, and the fans list with its search.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMoreTest extends BackendScreenTest {

    @Test
    public void incomePageShowsTheWalletAndOpensWithdrawal() throws Exception {
        // Both answers are registered before route opens the page, because the page asks for them
        // while it starts.
        answer("calvolio_uaas_api/v1/user/wallet/profit/summary", "{'code':200,'result':{'popCoinEarningLeave':'120',"
                + "'totalCoinEarning':'300','orderNum':'7','lastUpdatedAtStamp':1700000000000}}");
        page("calvolio_content_api/v1/newcourse/findSalesRanking");
        Activity income = route("/user/income");
        assertEquals("u1", request("calvolio_uaas_api/v1/user/wallet/profit/summary").fields.get("userId"));
        // The summary is shown only after its answer is handled, so the test waits for "120"
        // before it reads the total from the same answer.
        until(() -> "120".contentEquals(((TextView) income.findViewById(R.id.tv_popcoin_num)).getText()));
        assertEquals("300", ((TextView) income.findViewById(R.id.tv_total_income_num)).getText().toString());

        click(income, R.id.tv_popcoin_withdraw);
        // The withdraw start is read from the application's queue of started activities, not the
        // income activity's, and is compared by class name.
        Intent withdraw = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calvolio.andr.popon.activity.wallet.PoWalletWithdrawActivity", withdraw.getComponent().getClassName());
    }

    @Test
    public void moreOnASalesRankingWithoutItemsKeepsTheIncomePage() throws Exception {
        answer("calvolio_uaas_api/v1/user/wallet/profit/summary", "{'code':200,'result':{'popCoinEarningLeave':'120'}}");
        // A last page with no items is the empty ranking this test is about.
        answer("calvolio_content_api/v1/newcourse/findSalesRanking", "{'code':200,'result':{'lastPage':true}}");
        Activity income = route("/user/income");
        // Waiting for the ranking request ensures its empty answer was asked for before the more
        // link is tapped.
        request("calvolio_content_api/v1/newcourse/findSalesRanking");
        until(() -> "120".contentEquals(((TextView) income.findViewById(R.id.tv_popcoin_num)).getText()));

        click(income, R.id.tv_money_more);
        // On an empty ranking the more link hides itself and the page stays open.
        assertEquals(View.GONE, income.findViewById(R.id.tv_money_more).getVisibility());
        assertEquals(false, income.isFinishing());
    }

    @Test
    public void messageAboutAUserIsSentAndListed() throws Exception {
        page("calvolio_uaas_api/v1/user/report/history");
        Activity screen = route("/user/leavingmsg", "extra_user_id", "u42", "extra_user_name", "Ann");
        EditText text = screen.findViewById(R.id.edt_content);
        // Two spaces count as empty, so the commit button stays disabled.
        text.setText("  ");
        assertEquals(false, screen.findViewById(R.id.tv_commit).isEnabled());
        text.setText("Rude in the lesson");
        click(screen, R.id.tv_commit);

        StubBackend.Recorded sent = request("calvolio_uaas_api/v1/user/report/create");
        assertEquals("u42", sent.fields.get("keyId"));
        assertEquals("Rude in the lesson", sent.fields.get("content"));
        // keyId carries the user from the route's extra_user_id, and type is sent as "3".
        assertEquals("3", sent.fields.get("type"));
        assertEquals("u1", request("calvolio_uaas_api/v1/user/report/history").fields.get("userId"));
    }

    @Test
    public void fansAreListedAndSearched() throws Exception {
        page("calvolio_clan2c_api/v1/user/follow/pages", "{'userId':'u9','userNickName':'Ben'}");
        Activity mine = caller();
        FollowFansActivity.launch(mine);
        FollowFansActivity fans = follow(mine, FollowFansActivity.class);
        assertEquals("fans", request("calvolio_clan2c_api/v1/user/follow/pages").fields.get("type"));

        click(fans, R.id.tv_search);
        // Clearing the recorded requests drops the first list load, so the request read next is
        // the search.
        backend.clearRequests();
        EditText query = fans.findViewById(R.id.edt_search);
        query.setText("Be");
        // The search runs from the keyboard's search action, and the query keeps the fans type.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubBackend.Recorded search = request("calvolio_clan2c_api/v1/user/follow/pages");
        assertEquals("Be", search.fields.get("q"));
        assertEquals("fans", search.fields.get("type"));
    }
}
