/*
 * Walks the tutor application against stub backend answers: from the gate the main screen opens,
 * through each step, to the submit request; it also covers a refused application sent again, the
 * optional extras pages and the target-language sheet. Each step is reached with follow from the
 * screen before it and driven by clicks that reset the shared click-time guard, so quick test taps
 * are not dropped. Photo slots are answered with album and crop results and then wait for the
 * upload's loading dialog to close. The voice step is recorded by moving the main looper's clock
 * forward. The static helpers at the end serve these steps.
 */
package com.calvolio.andr.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.andr.popon.activity.main.MainPreJudgeActivity;
import com.calvolio.andr.user.apply.UserApplyChooseCountryActivity;
import com.calvolio.andr.user.apply.UserOptional1Activity;
import com.calvolio.andr.user.apply.UserOptional2Activity;
import com.calvolio.andr.user.apply.UserOptional3Activity;
import com.calvolio.andr.user.apply.UserReApplyActivity;
import com.calvolio.andr.user.apply.UserReNameActivity;
import com.calvolio.andr.user.apply.UserServerApplyFailActivity;
import com.calvolio.andr.user.apply.UserApplyServer1Activity;
import com.calvolio.andr.user.apply.UserApplyServer2Activity;
import com.calvolio.andr.user.apply.UserChooseLanguageActivity;
import com.calvolio.andr.user.apply.UserChooseTagsTutorActivity;
import com.calvolio.andr.user.apply.UserSelectTarLangFrgment;
import com.calvolio.andr.user.apply.UserSpeakTestActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tutor application as a new user walks it from the gate of the main screen: the languages,
 * the speaking test, tags, avatar, name and birthday, ID and country, then the submission; a refused
 * application sent again; the optional extras.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApplyTest extends BackendScreenTest {

    /**
     * Path prefixes that the answers and request checks are built on.
     */
    static final String UAAS = "calvolio_uaas_api/v1/";
    static final String PROVIDER = "calvolio_serveprovider2c_api/v1/provider/";

    @Before
    public void allowRecording() {
        // Grants audio recording before each test; the speaking test's record panel uses it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void newTutorAppliesFromLanguagesToSubmission() throws Exception {
        // The apply tips give the speaking test its text, and the user detail answer is read again
        // after submission.
        answer(PROVIDER + "applyTips", "{'code':200,'result':{'tips':'Read aloud','content':'Good morning'}}");
        answer(UAAS + "user/fetch_qiniu_uptoken", "{'code':200,'result':'" + TribeScreenTest.uploadToken() + "'}");
        answer(UAAS + "tag/biz/tags", "{'code':200,'result':[{'extra':[{'id':'t1','display':'Travel'},{'id':'t2','display':'Music'}]}]}");
        answer("calvolio_clan2c_api/v1/user/detail", "{'code':200,'result':{'userId':'u1',"
                + "'nativeLanguage':{'id':'zh','display':'Chinese'}}}");

        // An empty status result is the case in which the gate finds no application.
        answer(PROVIDER + "status", "{'code':200,'result':{}}");
        answer(UAAS + "tag/native_languages", "{'code':200,'result':[{'id':'Chinese','display':'Chinese'}]}");
        answer(UAAS + "tag/learning_languages", "{'code':200,'result':[{'id':'French','display':'French'},"
                + "{'id':'English','display':'English'}]}");

        // the gate finds no application and opens the language screen
        MainPreJudgeActivity gate = openGate();
        // The gate finishes as it hands over to the language screen.
        until(gate::isFinishing);
        UserChooseLanguageActivity languages = follow(gate, UserChooseLanguageActivity.class);
        // Waits on the screen's own lists: one native language and two teaching languages,
        // matching the two answers above.
        until(() -> ((java.util.List<?>) ReflectionHelpers.getField(languages, "nativeList")).size() == 1
                && ((java.util.List<?>) ReflectionHelpers.getField(languages, "teachList")).size() == 2);
        // both rows must be set first
        click(languages, R.id.tv_next);
        // Tapping next before either row is set shows the please-fill toast and stays on the
        // screen.
        assertEquals(languages.getString(R.string.wd_please_put_info), ShadowToast.getTextOfLatestToast());
        click(languages, R.id.rl_native);
        click(rows(languages.findViewById(R.id.recycler), 1).getChildAt(0));
        click(languages, R.id.rl_teach);
        // Row 1 of the teaching list is English, which the label check confirms.
        click(rows(languages.findViewById(R.id.recycler), 2).getChildAt(1));
        assertEquals("English", ((TextView) languages.findViewById(R.id.tv_teach)).getText().toString());
        click(languages, R.id.tv_next);
        UserSpeakTestActivity speak = follow(languages, UserSpeakTestActivity.class);
        request(PROVIDER + "applyTips");
        until(() -> speak.findViewById(R.id.img_center) != null);
        // 61 seconds is more than the 60 that the submission check below requires for
        // selfIntroductionDuration.
        record(speak, 61);
        click(speak, R.id.img_save);
        // Saving starts the tags screen only after the recording has been handled, so the test
        // waits for a started intent.
        until(() -> shadowOf(speak).peekNextStartedActivity() != null);

        UserChooseTagsTutorActivity tags = follow(speak, UserChooseTagsTutorActivity.class);
        // The tags are fetched with the tagBizType Service.
        assertEquals("Service", request(UAAS + "tag/biz/tags").fields.get("tagBizType"));
        com.calvolio.andr.corelib.widget.WDFlowLayout flow = tags.findViewById(R.id.flowlayout);
        until(() -> flow.getChildCount() == 2);
        // Index 1 is Music, id t2, which the submission later sends as skillTag.
        flow.getFlowTagByIndex(1).performClick();
        click(tags, R.id.tv_next);

        UserApplyServer1Activity step1 = follow(tags, UserApplyServer1Activity.class);
        // The avatar goes through the crop screen, and the wait ends once the screen holds the
        // uploaded address.
        pickPhoto(step1, R.id.img_avatar, true);
        until(() -> ReflectionHelpers.getField(step1, "avatarUrl") != null);
        ((EditText) step1.findViewById(R.id.et_name)).setText(" Lin Wei ");
        click(step1, R.id.tv_female);
        click(step1, R.id.rl_birthday);
        // Confirms the birthday dialog without changing its value.
        confirmDialog(R.id.tv_confirm);
        idle();
        click(step1, R.id.tv_next);

        UserApplyServer2Activity step2 = follow(step1, UserApplyServer2Activity.class);
        // the ID card is chosen: the passport's card stays hidden
        assertEquals(View.GONE, step2.findViewById(R.id.one_pic).getVisibility());
        ((EditText) step2.findViewById(R.id.et_number)).setText("E1234567");
        // The ID card sides are not cropped.
        pickPhoto(step2, R.id.rl_a_side, false);
        // the upload answers on its own thread: the picture is kept once its answer has arrived
        until(() -> ReflectionHelpers.getField(step2, "aSideImage") != null);
        pickPhoto(step2, R.id.rl_b_side, false);
        until(() -> ReflectionHelpers.getField(step2, "bSideImage") != null);
        click(step2, R.id.rl_country);
        // The country row starts the chooser, whose result is returned by hand with code and name
        // extras.
        Intent chooser = shadowOf(step2).getNextStartedActivity();
        assertEquals(UserApplyChooseCountryActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(step2).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("extra_country_code", "CN").putExtra("extra_country_name", "China"));
        // the apply button ignores a tap within 800 ms of the photo slot's (the uploads may be that quick)
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        click(step2, R.id.tv_apply);

        // Each field checked below comes from one step: the trimmed name, the female choice, the
        // country code, and the ID number inside the identity image value.
        StubBackend.Recorded sent = request(PROVIDER + "initApplyProvider");
        assertEquals("Chinese", sent.fields.get("nativeLanguage"));
        assertEquals("English", sent.fields.get("language"));
        // Each selected tag id is followed by a space, so one tag is sent as t2 with a trailing
        // space.
        assertEquals("t2 ", sent.fields.get("skillTag"));
        assertEquals("Lin Wei", sent.fields.get("realName"));
        assertEquals("Female", sent.fields.get("sex"));
        assertEquals("CN", sent.fields.get("country"));
        // The 61-second recording must count as at least 60 seconds.
        assertEquals(true, Integer.parseInt(sent.fields.get("selfIntroductionDuration")) >= 60);
        assertEquals(true, sent.fields.get("identityImage").contains("E1234567"));
        // The user detail is read again after the submission.
        request("calvolio_clan2c_api/v1/user/detail");
        // the success notice leads to the main screen
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        confirmDialog(R.id.tv_confirm);
        // The main activity is started from the application context, so the intent is read from
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calvolio.andr.popon.activity.main.MainActivity", next.getComponent().getClassName());
    }

    /** Opens the gate as the main screen does, once it has asked for the application's status. */
    private MainPreJudgeActivity openGate() {
        Activity main = caller();
        MainPreJudgeActivity.start(main, false);
        MainPreJudgeActivity gate = follow(main, MainPreJudgeActivity.class);
        // Moves the main looper 1.5 seconds ahead so that the gate has made its status call before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        request(PROVIDER + "status");
        return gate;
    }

    @Test
    public void applicationInNoKnownStateClosesTheGate() throws Exception {
        // Status 2 has neither an empty result nor a refusal's reasons, and for it the gate only
        // finishes.
        answer(PROVIDER + "status", "{'code':200,'result':{'providerApplyView':{'userId':'u1','status':2}}}");
        MainPreJudgeActivity gate = openGate();
        until(gate::isFinishing);
    }

    @Test
    public void refusedApplicationIsSentAgainWithTheRefusedRowsOnly() throws Exception {
        answer(UAAS + "user/fetch_qiniu_uptoken", "{'code':200,'result':'" + TribeScreenTest.uploadToken() + "'}");
        // A refused application: status 3, reject reasons given as space-separated ids, and a
        // message that the failure screen shows.
        answer(PROVIDER + "status", "{'code':200,'result':{'providerApplyView':{'id':'ap1','userId':'u1','status':3,"
                + "'rejectReasons':'3 2'},'validApplyTimes':2,'message':'Name unclear','rejectReason':{'id':'3','display':'Name'}}}");
        MainPreJudgeActivity gate = openGate();
        // The gate first shows a dialog, and confirming it opens the failure screen.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog(R.id.tv_confirm);

        UserServerApplyFailActivity fail = follow(gate, UserServerApplyFailActivity.class);
        assertEquals("Name unclear", ((TextView) fail.findViewById(R.id.tv_content)).getText().toString());
        click(fail, R.id.tv_retry);
        UserReApplyActivity reApply = follow(fail, UserReApplyActivity.class);
        assertEquals(View.VISIBLE, reApply.findViewById(R.id.rl_name).getVisibility());
        // the name and photo rows show with their own tips; the other rows' tips don't show
        assertEquals(reApply.getString(R.string.user_lbl_your_photo_needs_changes),
                ((TextView) reApply.findViewById(R.id.tv_lang_tip)).getText().toString());
        assertEquals(true, reApply.findViewById(R.id.tv_lang_tip).isShown() && reApply.findViewById(R.id.tv_name_tip).isShown());
        assertEquals(false, reApply.findViewById(R.id.tv_intro_tip).isShown() || reApply.findViewById(R.id.tv_cer_tip).isShown());
        // the refused rows are still empty: nothing is sent
        click(reApply, R.id.tv_apply);
        assertEquals(reApply.getString(R.string.wd_please_put_info), ShadowToast.getTextOfLatestToast());

        click(reApply, R.id.rl_name);
        Intent asked = shadowOf(reApply).getNextStartedActivity();
        UserReNameActivity rename = Robolectric.buildActivity(UserReNameActivity.class, asked).setup().get();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Lin Wei");
        // The rename screen confirms with the core library's toolbar text item, clicked directly
        // without the tap helper.
        shadowOf(rename).clickMenuItem(com.calvolio.andr.corelib.R.id.action_text);
        // Handing the rename result back fills the name row.
        shadowOf(reApply).receiveResult(asked, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        // The new avatar goes through the crop screen, as it does on a first application.
        pickPhoto(reApply, R.id.rl_avatar, true);
        click(reApply, R.id.tv_apply);

        StubBackend.Recorded sent = request(PROVIDER + "reApply");
        // The resubmission names the refused application by its id and sends the changed rows; no
        // voice is sent.
        assertEquals("ap1", sent.fields.get("lastApplyId"));
        assertEquals("Lin Wei", sent.fields.get("realName"));
        assertEquals(ReflectionHelpers.getField(reApply, "avatarUrl"), sent.fields.get("avatar"));
        assertEquals(null, sent.fields.get("selfIntroductionVoice"));
        until(reApply::isFinishing);
    }

    @Test
    public void failedCallShowsTheGenericFailureText() {
        // With the backend stopped every call fails, so loading the first page must show the
        // generic failure toast.
        backend.stop();
        Activity main = caller();
        UserOptional1Activity.start(main);
        UserOptional1Activity page1 = follow(main, UserOptional1Activity.class);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page1.getString(R.string.wd_request_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionalExtrasAreSentFromTheThirdPage() throws Exception {
        // The extension types path sits directly under v1 without the provider segment, so the
        // prefix has that segment removed.
        answer(PROVIDER.replace("provider/", "") + "tag/provider_apply_ext/types", "{'code':200,'result':{"
                + "'teachingExperienceTypes':[{'id':'e2','display':'2 years'}],'studentLevelTypes':[{'id':'s1','display':'Beginner'}],"
                + "'educationBgTypes':[{'id':'b3','display':'Master'}],'socialSoftwareTypes':[],'languageLevelTypes':[]}}");
        answer(UAAS + "tag/native_languages", "{'code':200,'result':[{'id':'fr','display':'French'}]}");
        Activity mainPublish = caller();
        UserOptional1Activity.start(mainPublish);
        UserOptional1Activity page1 = follow(mainPublish, UserOptional1Activity.class);
        request(PROVIDER.replace("provider/", "") + "tag/provider_apply_ext/types");
        // Confirms the dialog that the first page shows before the form is used.
        confirmDialog(R.id.tv_confirm);
        // The box is clicked directly, and the request later carries teachingType 1.
        page1.findViewById(R.id.checkbox_1).performClick();
        click(page1, R.id.rl_teach_ex);
        // Options are chosen by the text shown, so 2 years is sent as its id e2.
        pickOption(page1, "2 years");
        ((EditText) page1.findViewById(R.id.et_work_place)).setText("Night school");
        click(page1, R.id.tv_next);

        UserOptional2Activity page2 = follow(page1, UserOptional2Activity.class);
        click(page2, R.id.rl_education);
        pickOption(page2, "Master");
        click(page2, R.id.tv_next);

        UserOptional3Activity page3 = follow(page2, UserOptional3Activity.class);
        // Only the third page sends the request, and it carries the choices made on the first two
        // pages.
        click(page3, R.id.tv_apply);
        StubBackend.Recorded sent = request(PROVIDER + "createOrUpdateProviderApplyExt");
        assertEquals("e2", sent.fields.get("teachingExperience"));
        assertEquals("1", sent.fields.get("teachingType"));
        assertEquals("Night school", sent.fields.get("workingPlace"));
        assertEquals("b3", sent.fields.get("highestDegree"));
        // Once the extras are sent, the first page finishes as well.
        until(page1::isFinishing);
    }

    @Test
    public void tappedTargetLanguageIsReportedAndTheSheetCloses() throws Exception {
        answer(UAAS + "tag/learning_languages", "{'code':200,'result':[{'id':'French','display':'French'},"
                + "{'id':'English','display':'English'}]}");
        // A bare host activity shows the sheet under the dialog tag.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserSelectTarLangFrgment sheet = new UserSelectTarLangFrgment();
        List<String> picked = new ArrayList<>();
        // The listener keeps the id of each language reported.
        sheet.setListener(language -> picked.add(language.id));
        sheet.show(host.getSupportFragmentManager(), "dialog");
        request(UAAS + "tag/learning_languages");
        click(rows(sheet.getView().findViewById(R.id.recycler), 2).getChildAt(1));
        assertEquals("[English]", picked.toString());
        // After the tap the sheet has been removed from the fragment manager.
        assertEquals(null, host.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** Taps the option of the open option sheet that shows this text. */
    static void pickOption(FragmentActivity screen, String text) {
        // Idles first so that a sheet opened by the last click has been added.
        idle();
        RecyclerView list = screen.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.recycler);
        // Waits until the list has laid out at least one row.
        MainLooperWait.until(() -> list.getChildCount() > 0);
        // Only laid-out children are scanned, so the wanted option must be among the rows built so
        // far; rows without tv_content are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_content);
            if (tv != null && text.contentEquals(tv.getText())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // When no row matches, the test fails and the message names the missing text.
        throw new AssertionError("no option " + text);
    }

    /**
     * Records with the screen's record panel for this many seconds; the microphone stand-in writes
     * no sound, so the clip's file gets a few bytes as the device would have written.
     */
    static void record(FragmentActivity screen, int seconds) throws Exception {
        // Starts recording; the fragment in the container holds the temporary file path in its
        // field.
        tap(screen, R.id.img_center);
        Object fragment = screen.getSupportFragmentManager().findFragmentById(R.id.fra_container);
        String path = ReflectionHelpers.getField(fragment, "sd_path_tmp_date");
        // Moves the clock one second at a time, as many times as seconds asks for.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        tap(screen, R.id.wave);
        // The bytes are written after recording stops, to the path that the fragment set.
        Files.write(new File(path).toPath(), new byte[]{0, 1, 2, 3});
    }

    /** Taps a photo slot, answers the album (and the crop screen) with a picture and waits for its upload. */
    void pickPhoto(Activity screen, int slot, boolean cropped) throws Exception {
        // Uses this test's own temporary folder.
        pickPhoto(folder, screen, slot, cropped);
    }

    static void pickPhoto(org.junit.rules.TemporaryFolder folder, Activity screen, int slot, boolean cropped) throws Exception {
        pickPhoto(folder, screen, screen.findViewById(slot), cropped);
    }

    static void pickPhoto(org.junit.rules.TemporaryFolder folder, Activity screen, View slot, boolean cropped) throws Exception {
        // A new temporary file with three bytes is used as the photo.
        File photo = folder.newFile();
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        // Resets the shared click time so the slot's click is not dropped as a double tap.
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        slot.performClick();
        idle();
        // The slot's click starts the album, and its result returns the one path in the base
        // activity's list extra.
        Intent album = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                WDBaseActivity.EXTRA_CHOOSE_PHONE, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // A cropped slot starts a crop screen next, which is answered with the same path.
        if (cropped) {
            Intent crop = shadowOf(screen).getNextStartedActivity();
            shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("extra_image_path", photo.getPath()));
        }
        // Returns only after the upload has finished.
        uploaded();
    }

    /** Waits until the loading dialog of an upload has closed. */
    static void uploaded() {
        // The loading dialog's static field is null once the dialog has closed.
        MainLooperWait.until(() -> ReflectionHelpers.getStaticField(WDProgressDialogLoading.class, "mDialog") == null);
    }

    /** Taps a button of the dialog shown last. */
    static void confirmDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click-time reset lets a dialog button be pressed right after an earlier tap.
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        dialog.findViewById(id).performClick();
        idle();
    }

    /** A tap of a user, well after the last one (the app drops taps that come faster). */
    static void tap(Activity screen, int id) {
        // Resetting the click time makes this tap count however soon it follows the one before.
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs everything queued on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
