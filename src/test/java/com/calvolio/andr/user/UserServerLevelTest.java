/*
 * Robolectric test that walks the service level application from question to completion. The
 * question screen fetches its question, a clip is recorded and given content, and the certificate
 * screen refuses to submit until a picture is added. The submission carries the level and a JSON
 * apply document, after which the completion screen names the level. Backend replies are
 * registered before the screens need them. The signed-in user is replaced with one that has a
 * native language. Each later screen is reached by following the intent the previous one started.
 */
package com.calvolio.andr.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.andr.user.serverlevel.UserServerCertificateActivity;
import com.calvolio.andr.user.serverlevel.UserServerCompleteActivity;
import com.calvolio.andr.user.serverlevel.UserServerQuestionActivity;
import com.calvolio.stubs.backend.StubBackend;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The service level application: a recorded answer to the question, a certificate picture, the
 * submission and the completion notice. Nothing in the app starts the question screen; the test
 * starts it as its own start method does.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServerLevelTest extends BackendScreenTest {

    /**
     * Common prefix of the provider endpoints the flow calls, applyQuestions and apply.
     */
    private static final String PROVIDER = "calvolio_serveprovider2c_api/v1/provider/";

    @Test
    public void answerAndCertificateAreSubmittedForTheLevel() throws Exception {
        // One question with id q1, which the apply document must later reference.
        answer(PROVIDER + "applyQuestions", "{'code':200,'result':{'question':[{'id':'q1','question':'Tell a story','duration':2}]}}");
        // Upload token reply for the uploads the flow makes, built by the tribe test's helper.
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + TribeScreenTest.uploadToken() + "'}");
        WDUserBasicDetailInfo user = new Gson().fromJson("{'userId':'u1','accessToken':'token-1',"
                + "'nativeLanguage':{'id':'Chinese','display':'Chinese'}}", WDUserBasicDetailInfo.class);
        WDApplication.getInstance().setUserInfo(user);
        Activity caller = caller();
        // Level 5 with its label Lv5, which the completion screen shows at the end of the test.
        UserServerQuestionActivity.start(caller, "5", "Lv5", null, 1, "3,4");
        UserServerQuestionActivity question = follow(caller, UserServerQuestionActivity.class);
        assertEquals("5", request(PROVIDER + "applyQuestions").fields.get("applyToLv"));
        UserApplyTest.uploaded();

        // a device with room for the clip
        ShadowStatFs.registerStats(new File(WDFileContants.FilePathTmp).getParentFile(), 100000, 100000, 100000);
        // The first tap starts recording and the second stops it, with three seconds of
        // main-looper time run in between.
        UserApplyTest.tap(question, R.id.img_record_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        UserApplyTest.tap(question, R.id.img_record_play);
        // the microphone stand-in writes no sound: the clip gets a few bytes as the device would have written
        Files.write(new File((String) ReflectionHelpers.getField(question, "audioPath")).toPath(), new byte[]{0, 1, 2, 3});
        click(question, R.id.tv_next);
        // The certificate screen starts only after the clip is handled, so the test waits for a
        // started activity before following it.
        until(() -> shadowOf(question).peekNextStartedActivity() != null);

        UserServerCertificateActivity certificate = follow(question, UserServerCertificateActivity.class);
        click(certificate, R.id.tv_submit);
        // A submit with no picture stays on the screen and shows the add-first toast.
        assertEquals(certificate.getString(R.string.user_server_certificate_add_first),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        UserApplyTest.pickPhoto(folder, certificate, R.id.tv_add, false);
        click(certificate, R.id.tv_submit);

        StubBackend.Recorded sent = request(PROVIDER + "apply");
        assertEquals("5", sent.fields.get("applyToLv"));
        String document = sent.fields.get("applyDocument");
        // The apply document is JSON text inside a form field. It is checked by substring for the
        // question id q1 and for an Lv4 entry of type 4.
        assertTrue(document, document.contains("\"questionId\":\"q1\"") && document.contains("\"Lv4\":[{\"type\":\"4\""));
        until(certificate::isFinishing);
        // The completion screen is started by the certificate screen as it finishes, so it is
        // followed from there.
        UserServerCompleteActivity complete = follow(certificate, UserServerCompleteActivity.class);
        assertEquals(complete.getString(R.string.user_server_complete_x, "Lv5"),
                ((TextView) complete.findViewById(R.id.tv_tips)).getText().toString());
    }
}
