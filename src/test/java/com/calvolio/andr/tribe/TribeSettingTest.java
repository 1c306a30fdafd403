/*
 * Tests renaming a tribe and changing its tags from the setting screen, against stub answers for
 * the detail and the tags. The rename goes through a separate modify screen that is built from the
 * setting screen's started intent, and its result is handed back by hand. The tags change in a
 * sheet on the setting screen itself. Each change must appear as a modify request carrying the
 * tribe id.
 */
package com.calvolio.andr.tribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.tribe.setting.TribeInfoModifyActivity;
import com.calvolio.andr.tribe.setting.TribeNewSettingActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tribe owner renames the tribe on its own page and changes its tags in the sheet; each change
 * is saved at once and the tribe is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeSettingTest extends TribeScreenTest {

    @Test
    public void renamesTheTribeAndChangesItsTags() throws Exception {
        // The tribe starts with tags t1 to t3; the tag answer lists those three and also t4.
        answer("calvolio_clan2c_api/v1/tribe/detail", "{'code':200,'result':{'tribe':{'id':'tribe-1','name':'Tea Talk',"
                + "'description':'Tea','tags':[{'id':'t1','display':'Travel'},{'id':'t2','display':'Music'},{'id':'t3','display':'Food'}]}}}");
        answer("calvolio_uaas_api/v1/tag/biz/tags", "{'code':200,'result':[{'extra':[{'id':'t1','display':'Travel'},"
                + "{'id':'t2','display':'Music'},{'id':'t3','display':'Food'},{'id':'t4','display':'Film'}]}]}");

        Activity caller = caller();
        TribeNewSettingActivity.start(caller, "tribe-1");
        TribeNewSettingActivity setting = follow(caller, TribeNewSettingActivity.class);
        assertEquals("tribe-1", request("calvolio_clan2c_api/v1/tribe/detail").fields.get("tribeId"));
        TextView name = setting.findViewById(R.id.tv_name);
        until(() -> "Tea Talk".contentEquals(name.getText()));

        tap(setting.findViewById(R.id.cl_name));
        Intent edit = shadowOf(setting).getNextStartedActivity();
        TribeInfoModifyActivity modify = Robolectric.buildActivity(TribeInfoModifyActivity.class, edit).setup().get();
        EditText field = modify.findViewById(R.id.et_tribe_name);
        assertEquals("Tea Talk", field.getText().toString());
        // The trailing space must be trimmed before the name is sent.
        field.setText("Tea Time ");
        menu(modify, R.id.action_text);
        // Passing the result back is what makes the setting screen send the rename.
        shadowOf(setting).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        StubBackend.Recorded renamed = request("calvolio_clan2c_api/v1/tribe/modify");
        assertEquals("Tea Time", renamed.fields.get("name"));
        assertEquals("tribe-1", renamed.fields.get("tribeId"));

        // Clearing the recorded requests stops the rename's modify call from matching the tag
        // check below.
        backend.clearRequests();
        tap(setting.findViewById(R.id.cl_tag));
        request("calvolio_uaas_api/v1/tag/biz/tags");
        // Idles again so the sheet fragment has been added before it is looked up by its dialog
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = setting.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        WDFlowLayout flow = sheet.findViewById(R.id.flowlayout);
        until(() -> flow.getChildCount() == 4);
        // With t1 to t3 selected, clicking index 1 turns t2 off and clicking index 3 turns t4 on,
        // which leaves t1, t3 and t4.
        flow.getFlowTagByIndex(1).performClick();
        flow.getFlowTagByIndex(3).performClick();
        sheet.findViewById(R.id.tv_ok).performClick();
        // Each tag id is followed by a space, so the three tags are sent as t1 t3 t4 with a
        // trailing space.
        assertEquals("t1 t3 t4 ", request("calvolio_clan2c_api/v1/tribe/modify").fields.get("tags"));
        request("calvolio_clan2c_api/v1/tribe/detail");
    }
}
