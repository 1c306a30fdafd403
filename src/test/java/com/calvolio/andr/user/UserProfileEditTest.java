/*
 * Robolectric tests for the profile editor's rows that open their own screens or sheets: the
 * spoken prologue, the photo album, the teaching qualifications with their language levels, the
 * sex picker and the skill labels. Before each test a tutor is signed in, the upload-token path is
 * answered, and the editor is started from a caller activity. Some sub-screens are followed, and
 * others are built by hand from the started intent. When a sub-screen is built by hand, its result
 * is handed back with receiveResult so the editor's row text can be checked. Failure answers,
 * either a code 500 in the body or an HTTP 500 status file, check the toast, the retry dialog and
 * the spinner.
 */
package com.calvolio.andr.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.andr.user.profileedit.PersonalAlbumActivity;
import com.calvolio.andr.user.profileedit.ProfileEditAty;
import com.calvolio.andr.user.profileedit.PrologueActivity;
import com.calvolio.andr.user.profileedit.qualification.UserQualiPicActivity;
import com.calvolio.andr.user.profileedit.qualification.UserQualificationActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The rows of the profile editor that open their own screens: the spoken prologue, the album,
 * the qualifications and the labels.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileEditTest extends BackendScreenTest {

    /**
     * Path prefixes shared by the answers and recorded requests below. TAGS is the list that holds
     * the language level types.
     */
    private static final String UAAS = "calvolio_uaas_api/v1/";
    private static final String PROVIDER = "calvolio_serveprovider2c_api/v1/provider/";
    private static final String TAGS = "calvolio_serveprovider2c_api/v1/tag/provider_apply_ext/types";

    private ProfileEditAty edit;

    @Before
    public void openEditor() throws Exception {
        // The profile rows need a signed-in tutor, and the upload token is answered for the tests
        // that upload a photo.
        UserProfileTest.signInAsTutor();
        answer(UAAS + "user/fetch_qiniu_uptoken", "{'code':200,'result':'" + TribeScreenTest.uploadToken() + "'}");
        Activity page = caller();
        ProfileEditAty.start(page);
        edit = follow(page, ProfileEditAty.class);
    }

    @Test
    public void prologueIsRecordedAndSaved() throws Exception {
        // Recording audio is permitted up front so the record taps below go ahead without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(edit, R.id.rl_speech);
        Intent asked = shadowOf(edit).getNextStartedActivity();
        assertEquals(PrologueActivity.class.getName(), asked.getComponent().getClassName());
        // Building the screen from the started intent keeps its instance, so its result can be
        // read once it finishes.
        PrologueActivity prologue = org.robolectric.Robolectric.buildActivity(PrologueActivity.class, asked).setup().get();

        click(prologue, R.id.tv_record);
        // Four idle seconds on the main looper between the start and stop taps are what the submit
        // sends as selfIntroductionDuration "4".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(prologue, R.id.tv_record);
        // the microphone stand-in writes no sound: the clip gets a few bytes as the device would have written
        Files.write(new File((String) ReflectionHelpers.getField(prologue, "recordPath")).toPath(), new byte[]{0, 1, 2, 3});
        click(prologue, R.id.tv_submit);

        StubBackend.Recorded sent = request(PROVIDER + "addOpeningRemarks");
        assertEquals("4", sent.fields.get("selfIntroductionDuration"));
        until(prologue::isFinishing);
        // The editor gets the prologue's result as if it had returned, and the speech row then
        // reads as added.
        shadowOf(edit).receiveResult(asked, shadowOf(prologue).getResultCode(), shadowOf(prologue).getResultIntent());
        assertEquals(edit.getString(R.string.wd_added_ed), ((TextView) edit.findViewById(R.id.tv_speech)).getText().toString());
    }

    @Test
    public void albumPhotoIsUploadedAndAnotherDeleted() throws Exception {
        // The album first shows one photo, so the list has a single row.
        page(UAAS + "user/photo/myPhotos", "{'url':'old.jpg'}");
        click(edit, R.id.rl_album);
        Intent asked = shadowOf(edit).getNextStartedActivity();
        PersonalAlbumActivity album = org.robolectric.Robolectric.buildActivity(PersonalAlbumActivity.class, asked).setup().get();
        RecyclerView photos = rows(album.findViewById(R.id.rv), 1);

        // the list is loaded again once the new photo is saved
        page(UAAS + "user/photo/myPhotos", "{'url':'old.jpg'}", "{'url':'new.jpg'}");
        UserApplyTest.pickPhoto(folder, album, R.id.tv_add, false);
        StubBackend.Recorded saved = request(UAAS + "user/photo/savePhoto");
        // The urls field is sent as a JSON array of strings, which the assertion checks by its
        // opening characters.
        assertTrue(saved.fields.get("urls"), saved.fields.get("urls").startsWith("[\""));
        until(() -> photos.getAdapter().getItemCount() == 2);

        // The first row is old.jpg. Deleting it after the dialog's confirm sends that url and
        // takes the list back to one row.
        click(rows(photos, 2).getChildAt(0));
        UserApplyTest.confirmDialog(R.id.tv_confirm);
        assertEquals("old.jpg", request(UAAS + "user/photo/delPhoto").fields.get("url"));
        until(() -> photos.getAdapter().getItemCount() == 1);
        // The test finishes the album itself, so its result can be handed to the editor.
        album.finish();
        shadowOf(edit).receiveResult(asked, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(edit.getString(R.string.wd_added_ed), ((TextView) edit.findViewById(R.id.tv_album)).getText().toString());
    }

    @Test
    public void qualificationCertificateIsUploaded() throws Exception {
        answer(PROVIDER + "providerApplyExt/detail", "{'code':200,'result':{'workingPlace':'Night school'}}");
        click(edit, R.id.rl_teach);
        UserQualificationActivity quali = follow(edit, UserQualificationActivity.class);
        request(PROVIDER + "providerApplyExt/detail");
        // The workingPlace from the detail answer fills the organisation text, and the test waits
        // for that text before touching the list.
        until(() -> "Night school".contentEquals(((TextView) quali.findViewById(R.id.tv_org)).getText()));

        // With no certificates in the detail, the list has one row, and that row holds the add
        // control.
        RecyclerView certificates = rows(quali.findViewById(R.id.rv_quali), 1);
        UserApplyTest.pickPhoto(folder, quali, certificates.getChildAt(0).findViewById(R.id.tv_add), false);
        StubBackend.Recorded sent = request(PROVIDER + "createOrUpdateProviderApplyExt");
        // Picking the photo saves the qualification at once with certificate images filled in.
        assertTrue(sent.fields.get("certificateImages") != null);
    }

    @Test
    public void certificateWhoseStatusHasNoIdOpens() throws Exception {
        // The certificate's authStatus has a display but no id. The status text should then be
        // hidden, and the certificate screen should still open.
        answer(PROVIDER + "providerApplyExt/detail",
                "{'code':200,'result':{'certificateImgs':[{'id':'c1','certificateImgUrl':'c1.jpg','authStatus':{'display':'Examining'}}]}}");
        click(edit, R.id.rl_teach);
        UserQualificationActivity quali = follow(edit, UserQualificationActivity.class);
        request(PROVIDER + "providerApplyExt/detail");
        // The single certificate is the first of the two rows that are waited for.
        RecyclerView certificates = rows(quali.findViewById(R.id.rv_quali), 2);
        click(certificates.getChildAt(0));

        UserQualiPicActivity pic = follow(quali, UserQualiPicActivity.class);
        assertEquals(View.GONE, pic.findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void languageLevelPickedOnceTheTagsHaveLoadedIsSent() throws Exception {
        RecyclerView languages = qualificationWithoutTagLists();
        // The tag list failed when the screen opened. The level tap asks again and this time gets
        // two levels.
        answer(TAGS, "{'code':200,'result':{'languageLevelTypes':[{'id':'L1','display':'Beginner'},{'id':'L3','display':'Advanced'}]}}");
        click(languages.getChildAt(0).findViewById(R.id.tv_lng_lv));
        request(TAGS);
        UserQualificationActivity quali = (UserQualificationActivity) languages.getContext();
        RecyclerView levels = rows(((androidx.fragment.app.DialogFragment) quali.getSupportFragmentManager().findFragmentByTag("dialog"))
                .getView().findViewById(R.id.recycler), 2);
        // The second row is Advanced (L3), which replaces the language's earlier Beginner level.
        click(levels.getChildAt(1));

        // Each language is sent as an object whose "a" is the language id and whose "b" is the
        // level id, so English at L3 gives one entry.
        assertEquals("[{\"a\":\"en\",\"b\":\"L3\"}]", request(PROVIDER + "createOrUpdateProviderApplyExt").fields.get("otherLanguageList"));
    }

    @Test
    public void levelTapAnsweredWithAFailedTagListSaysSo() throws Exception {
        RecyclerView languages = qualificationWithoutTagLists();
        click(languages.getChildAt(0).findViewById(R.id.tv_lng_lv));
        // The tap asks for the tags again, and the failing answer still in place ends in the
        // failure toast.
        request(TAGS);
        assertEquals(edit.getString(R.string.wd_operator_failure), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the qualifications with one language and its level, while the tag lists answer with a failure code. */
    private RecyclerView qualificationWithoutTagLists() throws Exception {
        // English at Beginner gives the second-language list its first row. TAGS answers with code
        // 500 so the level tap has no loaded levels.
        answer(PROVIDER + "providerApplyExt/detail",
                "{'code':200,'result':{'otherLanguage':[{'id':'en','display':'English','extra':{'id':'L1','display':'Beginner'}}]}}");
        answer(TAGS, "{'code':500,'codemsg':'busy'}");
        click(edit, R.id.rl_teach);
        UserQualificationActivity quali = follow(edit, UserQualificationActivity.class);
        request(PROVIDER + "providerApplyExt/detail");
        request(TAGS);
        // Clearing the recorded requests lets each test read only the requests made by its own
        // taps.
        backend.clearRequests();
        return rows(quali.findViewById(R.id.rv_sec_lng), 2);
    }

    @Test
    public void sexSaveAnsweredWithAnHttpErrorOffersARetry() throws Exception {
        // The status file beside the empty answer gives it an HTTP 500. The save then fails on
        // transport rather than on a body code.
        answer(UAAS + "account/upd_profile", "{}");
        Files.write(new File(folder.getRoot(), UAAS + "account/upd_profile.status").toPath(), "500".getBytes());
        click(edit, R.id.rl_sex);
        // The first item in the sex sheet is sent as "Male".
        sheetItem(edit, 0);
        assertEquals("Male", request(UAAS + "account/upd_profile").fields.get("sex"));

        // The failed save leaves a dialog showing the failure text, which offers the retry.
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals(edit.getString(R.string.wd_operator_failure),
                ((TextView) retry.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void labelsAreChosenAndSaved() throws Exception {
        // The tags arrive as one group with two labels, so the flow layout gets two children.
        answer(UAAS + "tag/biz/tags", "{'code':200,'result':[{'extra':[{'id':'t1','display':'Travel'},{'id':'t2','display':'Music'}]}]}");
        answer(UAAS + "account/upd_profile", "{'code':200,'result':{'acct':{'userId':'u1'}}}");
        click(edit, R.id.rl_good_at);
        WDFlowLayout flow = ((androidx.fragment.app.DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("dialog"))
                .getView().findViewById(R.id.flowlayout);
        until(() -> flow.getChildCount() == 2);
        // Index 1 is Music (t2), and confirm saves it.
        flow.getFlowTagByIndex(1).performClick();
        click(((View) flow.getParent()).getRootView().findViewById(R.id.tv_confirm));

        // skillTag is the chosen ids, each followed by a space, so one tag gives "t2 ".
        assertEquals("t2 ", request(UAAS + "account/upd_profile").fields.get("skillTag"));
        until(() -> "Music".contentEquals(((TextView) edit.findViewById(R.id.tv_good_at)).getText()));
    }

    @Test
    public void labelsThatFailToLoadStopTheSpinner() throws Exception {
        answer(UAAS + "tag/biz/tags", "{'code':500,'codemsg':'Busy'}");
        click(edit, R.id.rl_good_at);
        View sheet = ((androidx.fragment.app.DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        request(UAAS + "tag/biz/tags");
        // A failed load hides the sheet's spinner, so the sheet is not left loading.
        assertEquals(View.GONE, sheet.findViewById(R.id.progress_bar).getVisibility());
    }
}
