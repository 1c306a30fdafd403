/*
 * Tests changing a tribe's cover and its target language from the setting screen against the stub
 * backend. openSetting answers the detail path with a tribe that has a cover and the given
 * languages, starts the setting screen from a caller and waits until the name is shown. Each test
 * then drives one editor, checks the fields of the modify request and checks that the detail is
 * requested again. The cover test moves across the setting and modify screens by handing intents
 * and results over by hand.
 */
package com.calvolio.andr.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.tribe.setting.TribeInfoModifyActivity;
import com.calvolio.andr.tribe.setting.TribeNewSettingActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The tribe owner changes the tribe's cover (picked, uploaded, then confirmed) and its target
 * language in the sheet; each change is saved at once and the tribe is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeEditTest extends TribeScreenTest {

    private static final String DETAIL = "calvolio_clan2c_api/v1/tribe/detail";
    private static final String MODIFY = "calvolio_clan2c_api/v1/tribe/modify";

    /**
     * languages is placed raw inside the JSON array, so the caller passes zero or more language
     * objects written as JSON text.
     */
    private TribeNewSettingActivity openSetting(String languages) throws Exception {
        answer(DETAIL, "{'code':200,'result':{'tribe':{'id':'tribe-1','name':'Tea Talk','cover':'http://media/old.jpg',"
                + "'languages':[" + languages + "]}}}");
        Activity caller = caller();
        TribeNewSettingActivity.start(caller, "tribe-1");
        TribeNewSettingActivity setting = follow(caller, TribeNewSettingActivity.class);
        TextView name = setting.findViewById(R.id.tv_name);
        // Waits until the detail answer is on screen before any editor is opened.
        until(() -> "Tea Talk".contentEquals(name.getText()));
        return setting;
    }

    @Test
    public void changesTheCover() throws Exception {
        // Answers the upload token path that the cover upload calls; uploadToken sets the policy
        // deadline one hour after now.
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + uploadToken() + "'}");
        TribeNewSettingActivity setting = openSetting("");

        tap(setting.findViewById(R.id.fra_cover));
        // Tapping the cover starts the modify screen, which the test builds itself from the
        // recorded intent.
        Intent edit = shadowOf(setting).getNextStartedActivity();
        TribeInfoModifyActivity modify = Robolectric.buildActivity(TribeInfoModifyActivity.class, edit).setup().get();
        File cover = folder.newFile("cover.jpg");
        // A few bytes are written so the picked file is not empty.
        Files.write(cover.toPath(), new byte[]{1, 2, 3, 4});
        Intent picked = new Intent();
        picked.putStringArrayListExtra(WDBaseActivity.EXTRA_CHOOSE_PHONE, new ArrayList<>(Collections.singletonList(cover.getPath())));
        tap(modify.findViewById(R.id.img_cover));
        // The album result returns the one picked path in the list extra that the base activity
        // defines.
        shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // the loading dialog stays up until the upload is done
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        until(() -> !loading.isShowing());
        // The upload appears as a recorded request with a file part named file.
        assertTrue(backend.requests().stream().anyMatch(r -> r.files.containsKey("file")));
        // Confirming from the toolbar sets the modify screen's result, whose cover extra holds the
        // uploaded address.
        menu(modify, R.id.action_text);
        String uploaded = shadowOf(modify).getResultIntent().getStringExtra("cover");
        assertTrue(uploaded != null && uploaded.length() > 0);
        // Handing that result back to the setting screen is what triggers the save checked next.
        shadowOf(setting).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());

        StubBackend.Recorded saved = request(MODIFY);
        assertEquals(uploaded, saved.fields.get("cover"));
        assertEquals("tribe-1", saved.fields.get("tribeId"));
        // After the save the tribe detail is requested again.
        request(DETAIL);
    }

    @Test
    public void changesTheTargetLanguage() throws Exception {
        answer("calvolio_uaas_api/v1/tag/learning_languages",
                "{'code':200,'result':[{'id':'en','display':'English'},{'id':'ja','display':'Japanese'}]}");
        TribeNewSettingActivity setting = openSetting("{'id':'en','display':'English'}");
        TextView language = setting.findViewById(R.id.tv_language);
        assertEquals("English", language.getText().toString());

        tap(setting.findViewById(R.id.cl_language));
        request("calvolio_uaas_api/v1/tag/learning_languages");
        // The language sheet is the fragment tagged dialog, and its list is found in that
        // fragment's view.
        RecyclerView languages = setting.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.recycler);
        until(() -> languages.getChildCount() == 2);
        // The detail answer is swapped before the click, so the tribe read again after the save
        // lists Japanese.
        answer(DETAIL, "{'code':200,'result':{'tribe':{'id':'tribe-1','name':'Tea Talk','languages':[{'id':'ja','display':'Japanese'}]}}}");
        // Row 1 is the second entry of the answered list, id ja.
        languages.getChildAt(1).performClick();

        // The modify request carries the chosen id, and the label then follows the detail that was
        // read again.
        assertEquals("ja", request(MODIFY).fields.get("languages"));
        until(() -> "Japanese".contentEquals(language.getText()));
    }
}
