/*
 * Records voice on two screens while the test drives the main looper clock by hand, then checks
 * the upload and the request that follows it. The Microphone shadow, registered through @Config,
 * writes a file when recording stops, so each recording has bytes to upload. Setup logs in a
 * tutor, grants the record permission, zeroes animation durations and answers the upload-token
 * request. openTheEditor must run before holdToRecord and audioTime, because they read the editor
 * field it sets. The tests take lastRequest("/") as the upload and compare its key with the field
 * that the post or correction request carries.
 */
package com.calvolio.andr.corelib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.course.correct.CoCorrectActivity;
import com.calvolio.andr.dynamic.DynamicPublishActivity;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Voice recorded and sent: on WDRecordSendFragment (hold to record, release to send) as the post
 * editor uses it, and on WDRecordNewFrgment (tap to record, tap the wave to stop, save) as the
 * correction screen uses it. The recording is uploaded to Qiniu with a token from the backend and
 * the request carries its key and length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordSendTest.Microphone.class)
public class RecordSendTest extends TribeScreenTest {

    /** The device's microphone: a stopped recording leaves its file behind. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Lets the shadow stop as usual, then writes 2048 zero bytes to the output path that the
         * recording code set. A write failure is rethrown unchecked, so the test fails at that
         * point instead of going on with a missing file.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                // The 2048 length is what the upload assertion checks.
                out.write(new byte[2048]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Set by openTheEditor; holdToRecord and audioTime read it.
     */
    private DynamicPublishActivity editor;

    @Before
    public void tutorWithAMicrophone() throws Exception {
        String tutor = "{'userId':'u1','accessToken':'token-1','serviceLevels':[{'serviceLan':{'id':'English'}}]}";
        WDApplication.getInstance().setUserInfo(new Gson().fromJson(tutor.replace('\'', '"'), WDUserBasicDetailInfo.class));
        // With the permission already granted, recording can start without a permission prompt.
        shadowOf(WDApplication.getApp()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the record ring's sweep ends at once (running it would move the clock to its end)
        ValueAnimator.setDurationScale(0);
        // Default token answer for every test; noUploadTokenMeansNoPost overwrites it with an
        // error.
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + uploadToken() + "'}");
    }

    @After
    public void animationsAsBefore() {
        // The duration scale is static, so it is restored to 1 to keep later tests in the same
        // process on normal animation times.
        ValueAnimator.setDurationScale(1);
    }

    private void openTheEditor() throws Exception {
        Activity caller = caller();
        DynamicPublishActivity.start(caller);
        editor = follow(caller, DynamicPublishActivity.class);
        tap(editor.findViewById(R.id.img_voice));
    }

    /** Holds the record button for this many seconds, then lets go on it. */
    private void holdToRecord(int seconds) {
        View button = editor.findViewById(R.id.rela_record);
        // Down and up share this down time, as the events of one real gesture do; only the up
        // event's own time moves on with the clock.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The extra 500 ms puts the release past the last whole second. For example, 3 seconds
        // idles 3500 ms, which the first test expects to show as "3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 500));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the work posted by the release before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String audioTime() {
        return ((TextView) editor.findViewById(R.id.tv_audio_time)).getText().toString();
    }

    @Test
    public void recordedVoiceIsUploadedAndPosted() throws Exception {
        openTheEditor();
        holdToRecord(3);
        assertEquals(editor.getString(R.string.wd_audio_time, "3"), audioTime());

        // The toolbar action publishes the post; the token fetch, the upload and the publish
        // request follow.
        menu(editor, R.id.action_text);

        StubBackend.Recorded post = request("calvolio_dynamic_api/v1/dynamic/publish_normal");
        // The upload request, whose multipart parts hold the recorded file and the key it is
        // stored under.
        StubBackend.Recorded upload = backend.lastRequest("/");
        assertEquals(2048, upload.files.get("file").length);
        assertEquals(upload.fields.get("key"), post.fields.get("voice"));
        assertEquals("3", post.fields.get("voiceTime"));
        // The post names the recording's format as aac.
        assertEquals("aac", post.fields.get("voiceExtension"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aRecordingUnderASecondIsDropped() throws Exception {
        openTheEditor();
        String before = audioTime();
        // 0 seconds means a 500 ms hold, too short to keep. The label stays as it was and a
        // short-recording toast appears.
        holdToRecord(0);

        assertEquals(editor.getString(R.string.wd_record_failed_shorttime), ShadowToast.getTextOfLatestToast());
        assertEquals(before, audioTime());
    }

    @Test
    public void aQuickTapAfterARecordingIsDropped() throws Exception {
        openTheEditor();
        holdToRecord(3);

        // pressed and let go at once: the recording ends before its first tick
        View button = editor.findViewById(R.id.rela_record);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Same event time as the down and no idling in between, so no clock time passes during the
        // press.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(editor.getString(R.string.wd_record_failed_shorttime), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUploadTokenMeansNoPost() throws Exception {
        // Overwrites setup's token answer with a failure code and message.
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':500,'codemsg':'no token'}");
        openTheEditor();
        holdToRecord(2);

        menu(editor, R.id.action_text);
        request("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken");

        // The toast ends with the backend's message after a colon, and the publish request is
        // never sent.
        until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(":no token"));
        assertNull(backend.lastRequest("calvolio_dynamic_api/v1/dynamic/publish_normal"));
    }

    @Test
    public void recordedCorrectionIsUploadedAndSubmitted() {
        Activity caller = caller();
        CoCorrectActivity.start(caller, "d1", null);
        CoCorrectActivity screen = follow(caller, CoCorrectActivity.class);

        // Tap to start recording, let 4.5 s pass, tap the wave to stop, then save. The duration is
        // sent as "4".
        click(screen, R.id.img_center);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        click(screen, R.id.wave);
        click(screen, R.id.img_save);

        StubBackend.Recorded sent = request("calvolio_content_api/v1/dubbing/album/correction_create");
        assertEquals("d1", sent.fields.get("dubbingId"));
        assertEquals("4", sent.fields.get("correctionDuration"));
        assertEquals(backend.lastRequest("/").fields.get("key"), sent.fields.get("correctionUrl"));
    }
}
