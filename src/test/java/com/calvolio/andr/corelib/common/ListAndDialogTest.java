/*
 * Drives the booking list screen and the pre-judge main screen against answers written for the
 * shared backend, then checks what the screens request and show. bookings() writes one page answer
 * for the schedule path, and openBookings() starts the list from a caller activity and follows it
 * to the new screen. Each test writes its answers before opening a screen, because the screen asks
 * for its first page while opening. The tests then wait with until() on the list or dialog state
 * rather than sleeping for a fixed time.
 */
package com.calvolio.andr.corelib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.popon.activity.main.MainPreJudgeActivity;
import com.calvolio.andr.popon.activity.mainserver.BookListActivity;
import com.calvolio.andr.tribe.member.TribeTutorWelcomeActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A list that loads its next page at its foot (ListSimpleActivity on WDRvLoadMoreAdapter), and the
 * app's dialogs answering their buttons (WDCommonYesNoDialog, WDIconDialog), on the screens that
 * use them.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAndDialogTest extends BackendScreenTest {

    /**
     * Path of the paged booking-schedule request; the answers and the request lookups below all
     * match on it.
     */
    private static final String BOOKINGS = "calvolio_serveprovider2c_api/v1/booking/schedule/page";

    /**
     * Builds count items with ids b0, b1, … in order. totalItemsCount stays 30 whatever count is,
     * so lastPage alone tells the list whether more may follow. The tests call it again to change
     * what the next request gets.
     */
    private void bookings(int count, boolean lastPage, boolean canCancel) throws Exception {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("{'id':'b" + i + "','userName':'Learner " + i + "','canCancel':" + canCancel + "}");
        }
        answer(BOOKINGS, "{'code':200,'result':{'totalItemsCount':30,'lastPage':" + lastPage + ",'items':["
                + String.join(",", items) + "]}}");
    }

    private BookListActivity openBookings() {
        Activity caller = caller();
        BookListActivity.start(caller);
        return follow(caller, BookListActivity.class);
    }

    @Test
    public void scrollingToTheFootLoadsTheNextPage() throws Exception {
        bookings(20, false, false);
        BookListActivity screen = openBookings();
        RecyclerView list = screen.findViewById(R.id.rv_list_simple);
        // 21 rows means 20 bookings plus the loading foot row, which the adapter keeps as the last
        // position.
        until(() -> list.getAdapter().getItemCount() == 21);
        // Second page: 10 more bookings and lastPage true, so after it the foot should report that
        // there is no more data.
        bookings(10, true, false);
        // Drops the first page's request, so the lookup below can only see the request that the
        // scroll triggers.
        backend.clearRequests();

        // A scroll far past the end brings the foot row into view, which is what makes the list
        // ask for the next page.
        list.scrollBy(0, 100000);

        // The follow-up request carries page number 2 in its pn field.
        assertEquals("2", request(BOOKINGS).fields.get("pn"));
        // 31 rows means 20 + 10 bookings plus the foot row.
        until(() -> list.getAdapter().getItemCount() == 31);
        list.scrollToPosition(30);
        // Idling lets the scroll lay out and bind position 30; without it the view holder looked
        // up next could be missing.
        shadowOf(Looper.getMainLooper()).idle();
        TextView foot = list.findViewHolderForAdapterPosition(30).itemView.findViewById(R.id.tv_load_title);
        assertEquals(screen.getString(R.string.wd_no_more_data), foot.getText().toString());
    }

    @Test
    public void cancellingABookingIsConfirmedTwice() throws Exception {
        // A single cancellable booking, so the only row offers a cancel action.
        bookings(1, true, true);
        answer("calvolio_serveprovider2c_api/v1/booking/cancelBookCheck", "{'code':200,'result':'Cancel within a day?'}");
        BookListActivity screen = openBookings();
        RecyclerView list = screen.findViewById(R.id.rv_list_simple);
        until(() -> list.getChildCount() > 0);

        // Tapping cancel first sends the server check, whose result string becomes the first
        // dialog's text.
        click(list.getChildAt(0).findViewById(R.id.tv_cancel));
        request("calvolio_serveprovider2c_api/v1/booking/cancelBookCheck");
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("Cancel within a day?", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        click(first.findViewById(R.id.tv_confirm));
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.po_cancel_apt_hint), ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        // After the first confirm no cancel request has gone out; only the second dialog's confirm
        // sends it.
        assertNull(backend.lastRequest("booking/cancelBook"));
        click(second.findViewById(R.id.tv_confirm));

        // bookingRecordId carries the row's id, b0 from bookings().
        assertEquals("b0", request("calvolio_serveprovider2c_api/v1/booking/cancelBook").fields.get("bookingRecordId"));
        assertTrue(!first.isShowing() && !second.isShowing());
    }

    @Test
    public void aTutorWithoutATribeIsAskedToCreateOne() throws Exception {
        // A logged-in tutor with one service level. The same JSON is also the user-detail answer,
        // so the stored user and the fetched one agree.
        String tutor = "{'userId':'u1','accessToken':'token-1','serviceLevels':[{'serviceLevelDefined':{'id':'L1'}}]}";
        // Swaps the single quotes for double quotes, so Gson reads standard JSON into the stored
        // user info.
        WDApplication.getInstance().setUserInfo(new Gson().fromJson(tutor.replace('\'', '"'), WDUserBasicDetailInfo.class));
        answer("calvolio_clan2c_api/v1/user/detail", "{'code':200,'result':" + tutor + "}");
        Activity caller = caller();
        MainPreJudgeActivity.start(caller, false);
        MainPreJudgeActivity screen = follow(caller, MainPreJudgeActivity.class);
        // Advances the main looper clock by 1.5 s, so delayed work the screen posted while
        // starting gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        request("calvolio_clan2c_api/v1/user/detail");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        // Confirming the dialog starts the tribe welcome screen and finishes the pre-judge screen.
        assertEquals(TribeTutorWelcomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
