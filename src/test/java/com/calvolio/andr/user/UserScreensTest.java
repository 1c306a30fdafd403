/*
 * Robolectric tests for three user screens, each started as its callers start it and checked by
 * what it sends to the recorded backend or hands back as a result. Replies are registered with
 * answer before a screen starts, sent requests are read back with request, and until waits for a
 * condition. The follow list and mobile binding are checked against their requests, the country
 * picker by its result intent, and the binding also by the saved user.
 */
package com.calvolio.andr.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.user.apply.UserApplyChooseCountryActivity;
import com.calvolio.andr.user.follow.FollowFollowActivity;
import com.calvolio.andr.user.follow.UserSearchFragment;
import com.calvolio.andr.user.profileedit.BindMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The follow list, choosing a country and binding a mobile number, started the way their callers
 * start them and answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends BackendScreenTest {

    /** Each test's clicks count as first clicks (the double-click guard keeps its time across tests). */
    @Before
    public void forgetLastClick() {
        // The field is written through reflection. Zero makes the last click look arbitrarily old,
        // so the first tap of each test passes the double-click guard.
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
    }

    @Test
    public void followListShowsWhomTheUserFollows() throws Exception {
        // The reply is registered before the screen starts, so its first page load receives one
        // followed user, Mia, on the last page.
        answer("calvolio_clan2c_api/v1/user/follow/pages", "{'code':200,'result':{'totalItemsCount':1,'lastPage':true,"
                + "'items':[{'userId':'u7','userNickName':'Mia'}]}}");
        Activity caller = caller();
        FollowFollowActivity.start(caller);
        FollowFollowActivity screen = follow(caller, FollowFollowActivity.class);
        // The follow page asks for the current user's own follows. The request carries type follow
        // and the signed-in user's id, here u1.
        com.calvolio.stubs.backend.StubBackend.Recorded sent = request("calvolio_clan2c_api/v1/user/follow/pages");
        assertEquals("follow", sent.fields.get("type"));
        assertEquals("u1", sent.fields.get("userId"));
        // The page's list holds the user and its load-more foot.
        RecyclerView rv = screen.findViewById(com.calvolio.andr.corelib.R.id.rv_list_simple);
        // The test polls because the reply arrives after the screen is shown. A count of 1 would
        // mean either the user row or the foot is missing.
        until(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void userSearchSendsTheTypedText() throws Exception {
        page("calvolio_uaas_api/v1/search/user/normal_query");
        UserSearchFragment fragment = new UserSearchFragment();
        Bundle args = new Bundle();
        // The search text reaches the fragment in its param1 argument, as a host would hand it
        // over.
        args.putString("param1", "Mia");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's lifecycle at once, so the search it triggers starts before
        // the query field is checked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Mia", request("calvolio_uaas_api/v1/search/user/normal_query").fields.get("q"));
    }

    @Test
    public void chosenCountryIsReturned() {
        Activity caller = caller();
        // The request code 1234 is arbitrary. The result is read from the picker's own shadow
        // rather than delivered back to the caller.
        UserApplyChooseCountryActivity.startForResult(caller, 1234);
        UserApplyChooseCountryActivity screen = follow(caller, UserApplyChooseCountryActivity.class);
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        // Rows exist only after the list is laid out, so the test waits for at least one child
        // before clicking the first.
        until(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Each region entry is split on '+'. Field 0 is expected as the returned country name and
        // field 2 as the returned code, so the expectations come from the same resource the screen
        // lists.
        String[] first = screen.getResources().getStringArray(R.array.user_array_region)[0].split("\\+");
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals(first[2], data.getStringExtra("extra_country_code"));
        assertEquals(first[0], data.getStringExtra("extra_country_name"));
    }

    @Test
    public void boundMobileIsKeptAndReturned() throws Exception {
        // Built without a caller, since only the result code and the saved user are checked.
        BindMobileActivity screen = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.edt_code)).setText("1234");
        screen.findViewById(R.id.tv_submit).performClick();
        com.calvolio.stubs.backend.StubBackend.Recorded sent = request("calvolio_uaas_api/v1/account/binding");
        assertEquals("13800000000", sent.fields.get("acc"));
        assertEquals("1234", sent.fields.get("code"));
        // The screen finishes only after the binding reply is handled, so the result code is read
        // after the wait.
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved mobile gains a '+86 ' prefix: the typed 13800000000 is kept as '+86
        // 13800000000'.
        assertEquals("+86 13800000000", WDApplication.getInstance().getUserInfo().bindedMobile);
    }
}
