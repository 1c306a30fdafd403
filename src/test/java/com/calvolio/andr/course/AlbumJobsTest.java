/*
 * Drives the album screens end to end against the test backend set up by BackendScreenTest. Each
 * test writes a JSON answer per path, opens a screen as its caller would, taps through it with the
 * base class helpers, and reads back the form fields of the recorded request. Robolectric only
 * records started activities, so screens opened for a result are completed by hand with
 * receiveResult. The input helper covers a text row edited on its own screen, and the dialog
 * helper finds a dialog fragment by tag after idling the looper.
 */
package com.calvolio.andr.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.course.album.create.CourseAddAudioActivity;
import com.calvolio.andr.course.album.create.CourseCreateAlbumActivity;
import com.calvolio.andr.course.album.create.CourseInputActivity;
import com.calvolio.andr.course.album.edit.CourseAlbumDetailActivity;
import com.calvolio.andr.course.album.myalbums.CourseAlbumListsActivity;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Albums: a tutor fills in a new album and saves it, publishes an album and edits one of its audios.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest extends BackendScreenTest {

    /**
     * Path prefix of the content API. The uaas paths are written out in full where they are
     * answered.
     */
    private static final String API = "calvolio_content_api/v1/";

    @Test
    public void createAlbumFilledInIsSavedWithItsCover() throws Exception {
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + TribeScreenTest.uploadToken() + "'}");
        answer("calvolio_uaas_api/v1/tag/learning_languages", "{'code':200,'result':[{'id':'en','display':'English'}]}");
        // Three tags are answered so that the loop below can select all of them, giving a tags
        // field of t1,t2,t3 in saveAlbum.
        answer("calvolio_uaas_api/v1/tag/biz/tags", "{'code':200,'result':[{'extra':["
                + "{'id':'t1','display':'Travel'},{'id':'t2','display':'Music'},{'id':'t3','display':'Food'}]}]}");
        // page with no items answers an empty last page, so the album list opens with no albums.
        page(API + "album/q/page");
        Activity caller = caller();
        CourseAlbumListsActivity.start(caller);
        CourseAlbumListsActivity lists = follow(caller, CourseAlbumListsActivity.class);
        click(lists, R.id.tv_create);
        // tv_create opens a dialog, not a screen. Its tv_create_now button starts the create
        // screen, which follow then takes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_now).performClick();
        CourseCreateAlbumActivity create = follow(lists, CourseCreateAlbumActivity.class);

        File cover = folder.newFile("cover.jpg");
        // The file only has to exist with some content for its path to be picked as the cover.
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        click(create, R.id.card_cover);
        Intent picked = new Intent();
        picked.putStringArrayListExtra(WDBaseActivity.EXTRA_CHOOSE_PHONE, new ArrayList<>(Collections.singletonList(cover.getPath())));
        // Feeds the chosen path back as the picker's result, under the extra key the base activity
        // defines.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, picked);
        input(create, R.id.cl_title, "Tea words");
        input(create, R.id.cl_intro, "Words for tea time");
        input(create, R.id.cl_chapter, "12");

        click(create, R.id.cl_lang);
        RecyclerView languages = dialog(create, "lang").findViewById(R.id.recycler);
        // The language list fills only after its answer is handled, so the test waits for its
        // single row before tapping it.
        until(() -> languages.getChildCount() == 1);
        languages.getChildAt(0).performClick();
        click(create, R.id.cl_tag);
        View tags = dialog(create, "tag");
        WDFlowLayout flow = tags.findViewById(R.id.flowlayout);
        // The tag dialog asks for the tags once it is open. Waiting for that request, and then for
        // three children, makes sure every tag can be tapped.
        request("calvolio_uaas_api/v1/tag/biz/tags");
        until(() -> flow.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            flow.getFlowTagByIndex(i).performClick();
        }
        tags.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An enabled create button shows that the form accepted every field set above.
        assertTrue(create.findViewById(R.id.tv_create).isEnabled());

        click(create, R.id.tv_create);
        // request waits until saveAlbum has arrived and its answer has been handled, then returns
        // its fields for the checks below.
        StubBackend.Recorded saved = request(API + "c2course/saveAlbum");
        assertEquals("Tea words", saved.fields.get("mainTitle"));
        assertEquals("Words for tea time", saved.fields.get("about"));
        assertEquals("12", saved.fields.get("sectionNum"));
        assertEquals("en", saved.fields.get("language"));
        assertEquals("t1,t2,t3", saved.fields.get("tags"));
        assertTrue(saved.fields.get("cover").length() > 0);
        // Waiting for the create screen to finish lets the save answer be handled before the test
        // ends.
        until(create::isFinishing);
    }

    @Test
    public void albumIsPublishedAndItsAudioEdited() throws Exception {
        // The album answer allows publishing, which the tv_add tap below relies on.
        answer(API + "c2course/album", "{'code':200,'result':{'id':'a1','contentId':'c1','albumStatus':3,"
                + "'allowPublish':true,'sourceFrom':1,'languageVTO':{'id':'en'}}}");
        page(API + "c2course/detailPage", "{'id':'d1','contentId':'c1','mainContent':'Hello tea','media':'http://media/d1.aac',"
                + "'duration':4,'voiceStatus':1}");
        CourseAlbumDetailActivity detail = (CourseAlbumDetailActivity) route("/course/aldetail", "id", "a1");
        // Advances 300 ms of main-looper time so that delayed work on the detail screen runs
        // before its page request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        request(API + "c2course/detailPage");
        // the share card holds its parts and is hidden, yet laid out so that its picture can be drawn
        View share = detail.findViewById(R.id.ll_share);
        assertEquals(share, detail.findViewById(R.id.tv_share_title).getParent());
        assertTrue(!share.isShown() && WDBitmapUtil.viewConversionBitmap(share) != null);
        click(detail, R.id.tv_add);
        StubBackend.Recorded published = request(API + "c2course/publish");
        assertEquals("a1", published.fields.get("id"));
        // Publishing sends valid as "1" together with the album id.
        assertEquals("1", published.fields.get("valid"));
        // Waiting for the dialog makes sure the publish answer was handled before the audio list
        // is used.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        RecyclerView audios = detail.findViewById(R.id.recycler);
        // rows waits for one row and lays the list out, so getChildAt(0) has a row view whose more
        // button can be tapped.
        rows(audios, 1);
        click(audios.getChildAt(0).findViewById(R.id.img_more));
        // The first sheet row opens the audio editor, which follow expects next.
        sheetItem(detail, 0);
        CourseAddAudioActivity edit = follow(detail, CourseAddAudioActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("Hello green tea");
        click(edit, R.id.img_save);
        StubBackend.Recorded media = request(API + "c2course/saveContentDetailMedia");
        assertEquals("d1", media.fields.get("id"));
        assertEquals("Hello green tea", media.fields.get("mainContent"));
        // The media URL from the detail page is sent back unchanged, since only the text was
        // edited.
        assertEquals("http://media/d1.aac", media.fields.get("media"));
        until(edit::isFinishing);
    }

    /** Taps a row of the create form, types into the input screen it opens and saves it. */
    private void input(CourseCreateAlbumActivity create, int row, String text) {
        click(create, row);
        // The intent is peeked, not taken, so follow can still take it. The same intent is later
        // handed back to receiveResult so that the result matches the request.
        Intent asked = shadowOf(create).peekNextStartedActivityForResult().intent;
        CourseInputActivity input = follow(create, CourseInputActivity.class);
        ((EditText) input.findViewById(R.id.et_)).setText(text);
        // The action_text menu item saves. The input screen must then be finishing with its result
        // set, which is passed back to the create screen.
        shadowOf(input).clickMenuItem(R.id.action_text);
        assertTrue(input.isFinishing());
        shadowOf(create).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /**
     * Idles first so that a dialog fragment shown by the last tap is committed and can be found by
     * its tag, then returns that fragment's view.
     */
    private View dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getView();
    }
}
