/*
 * Lists a tribe's announcements and creates one through the list's menu item. The list request
 * must carry the tribe id. The create screen is built from the intent the list started, so it
 * receives the same tribe id. Its menu action sends the content and tribe id and finishes with
 * RESULT_OK.
 */
package com.calvolio.andr.tribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calvolio.andr.tribe.announcement.TribeAnnouncementCreatActivity;
import com.calvolio.andr.tribe.announcement.TribeAnnouncementListActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner lists the tribe's announcements and writes a new one from the list's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeAnnouncementTest extends TribeScreenTest {

    @Test
    public void listsAndCreatesAnnouncements() throws Exception {
        answer("calvolio_clan2c_api/v1/tribe/announcement/list", "{'code':200,'result':[{'id':'a1','content':'Meeting on Friday'}]}");

        Activity caller = caller();
        TribeAnnouncementListActivity.start(caller, "tribe-1");
        TribeAnnouncementListActivity list = follow(caller, TribeAnnouncementListActivity.class);
        // The tribe id passed to start is the one the list request sends.
        assertEquals("tribe-1", request("calvolio_clan2c_api/v1/tribe/announcement/list").fields.get("tribeId"));
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.rv);
        // The adapter's count is waited on because the one answered announcement arrives
        // asynchronously.
        until(() -> rv.getAdapter().getItemCount() == 1);

        menu(list, R.id.action_text);
        Intent write = shadowOf(list).getNextStartedActivity();
        // The started intent is captured and used to build the create screen, so its extras reach
        // the create screen as the list set them.
        TribeAnnouncementCreatActivity create = Robolectric.buildActivity(TribeAnnouncementCreatActivity.class, write).setup().get();
        ((EditText) create.findViewById(R.id.et_content)).setText("Tea on Sunday");
        menu(create, R.id.action_text);
        StubBackend.Recorded sent = request("calvolio_clan2c_api/v1/tribe/announcement/creUp");
        assertEquals("Tea on Sunday", sent.fields.get("content"));
        // The tribe id arrives here only through the intent built by the list screen.
        assertEquals("tribe-1", sent.fields.get("tribeId"));
        until(create::isFinishing);
        // RESULT_OK is set when the create screen finishes, so the list can tell that a new
        // announcement was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }
}
