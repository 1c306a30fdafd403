/*
 * Tests the third step of tribe creation: its first choice opens the post editor, whose title and
 * picked picture are published to the tribe, and its second choice hands over to the short video
 * recorder. stepThree starts step three for tribe-1 from a caller and follows it to the new
 * screen. Each test then taps a choice and checks the started intent or the recorded post. A third
 * test shows a certificate-error dialog on the editor and checks that confirming it answers
 * cancel.
 */
package com.calvolio.andr.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calvolio.andr.corelib.SslAnswers;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.shortvd.record.ShortVdRecordStartActivity;
import com.calvolio.andr.tribe.setting.TribeCreate3Activity;
import com.calvolio.andr.tribe.tribepost.TribePostEditActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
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
 * From the third step of creating a tribe: the first post with a title and a picture is
 * published to the tribe; the short video choice opens the recorder, which closes itself while
 * its video SDK has no valid licence.
 */
@RunWith(RobolectricTestRunner.class)
public class TribePostEditTest extends TribeScreenTest {

    @Test
    public void writesTheFirstPostWithAPicture() throws Exception {
        // Answers the upload token path that the picture's upload needs.
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + uploadToken() + "'}");
        TribeCreate3Activity step3 = stepThree();
        tap(step3.findViewById(R.id.fra_1));
        TribePostEditActivity edit = follow(step3, TribePostEditActivity.class);

        ((EditText) edit.findViewById(R.id.et_title)).setText("Welcome, tea lovers");
        YHRichEditor editor = edit.findViewById(R.id.editor);
        // the title leaves focus as the writer goes on into the editor's page
        edit.findViewById(R.id.et_title).clearFocus();
        assertEquals(android.view.View.VISIBLE, edit.findViewById(R.id.relativeLayout_tools).getVisibility());
        tap(edit.findViewById(R.id.img_image));
        Intent album = shadowOf(edit).getNextStartedActivity();
        File picture = folder.newFile("tea.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The album result carries one picture path in the base activity's list extra.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                WDBaseActivity.EXTRA_CHOOSE_PHONE, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Waits until the editor's HTML holds an img tag, meaning the picture has been inserted.
        until(() -> editor.getHtml().contains("<img"));

        tap(edit.findViewById(R.id.tv_publish));
        StubBackend.Recorded post = request("calvolio_clan2c_api/v1/tribe/post/creup");
        assertEquals("tribe-1", post.fields.get("tribeId"));
        assertEquals("Welcome, tea lovers", post.fields.get("title"));
        // The contentItems field is itself a JSON string holding an object with its own
        // contentItems array, and entry 1 of that array must be the picture.
        JSONArray items = new JSONObject(post.fields.get("contentItems")).getJSONArray("contentItems");
        assertEquals("image", items.getJSONObject(1).getString("t"));
        // The HTML content must contain the same picture address as that item.
        assertTrue(post.fields.get("content").contains(items.getJSONObject(1).getString("url")));
        // After publishing, the editor closes itself.
        until(edit::isFinishing);
    }

    @Test
    public void recorderClosesItselfWithoutAVideoSdkLicence() throws Exception {
        TribeCreate3Activity step3 = stepThree();
        tap(step3.findViewById(R.id.fra_2));
        // The recorder intent must carry the tribe id, and step three finishes as it hands over.
        Intent record = ServerTestSupport.nextStarted();
        assertEquals(ShortVdRecordStartActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("tribe-1", record.getStringExtra("extra_tribe_id"));
        assertTrue(step3.isFinishing());
        // Only create is run, and the recorder must already be finishing at that point.
        ShortVdRecordStartActivity recorder = Robolectric.buildActivity(ShortVdRecordStartActivity.class, record).create().get();
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void aCertificateErrorStopsTheEditorPageEvenWhenTheWriterGoesOn() throws Exception {
        TribeCreate3Activity step3 = stepThree();
        tap(step3.findViewById(R.id.fra_1));
        TribePostEditActivity edit = follow(step3, TribePostEditActivity.class);
        SslAnswers handler = new SslAnswers();
        // The dialog gets an answer holder; pressing confirm must record cancel as its only
        // answer.
        edit.showDialog(handler);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("[cancel]", handler.answers.toString());
    }

    /**
     * Starts step three for tribe-1 through its start helper and returns the screen the caller
     * opened.
     */
    private TribeCreate3Activity stepThree() {
        Activity caller = caller();
        TribeCreate3Activity.start(caller, "tribe-1");
        return follow(caller, TribeCreate3Activity.class);
    }
}
