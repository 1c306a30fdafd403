/*
 * Tests of the post publish screen, run with native graphics so a real JPEG can be written and its
 * size read back. Each test registers an upload token reply and a signed-in user with a service
 * language, opens the screen by ARouter, feeds it a picture pick result and publishes through the
 * action_text menu item. The publish_normal request is then checked for the text, the publisher,
 * the upload keys and the language.
 */
package com.calvolio.andr.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDImageBean;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.google.gson.Gson;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tutor writes a post with a picture from the album and a voice clip held down on the record
 * button; both are uploaded and the post is published with their keys; the picture's size is read from its file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicPublishTest extends TribeScreenTest {

    @Test
    public void publishesTextPictureAndVoice() throws Exception {
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + uploadToken() + "'}");
        // The record button is held down later in the test, so microphone permission is granted
        // first.
        shadowOf(WDApplication.getApp()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a tutor's posts carry the language they teach
        WDApplication.getInstance().setUserInfo(new Gson().fromJson("{'userId':'u1','accessToken':'token-1',"
                + "'serviceLevels':[{'serviceLan':{'id':'en'}}]}", WDUserBasicDetailInfo.class));

        DynamicPublishActivity publish = (DynamicPublishActivity) route("/dynamic/pulish");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("Sunny day");

        tap(publish.findViewById(R.id.img_picture));
        // The picture button starts an album activity; its intent is kept so a result can be
        // delivered for it.
        Intent album = shadowOf(publish).getNextStartedActivity();
        File picture = folder.newFile("walk.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4 by 3 bitmap saved as JPEG; the screen must later report its size as "4x3".
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Picked paths go back as a string list under EXTRA_CHOOSE_PHONE, with one path here.
        Intent picked = new Intent().putStringArrayListExtra(WDBaseActivity.EXTRA_CHOOSE_PHONE,
                new ArrayList<>(Collections.singletonList(picture.getPath())));
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, picked);

        // animations off, as in the device's developer options: the record ring's 3-minute sweep
        // would otherwise run the clock to the end of the recording
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        tap(publish.findViewById(R.id.img_voice));
        // The voice button must show the recorder area before the record button is pressed.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.flayout_video).getVisibility());
        View record = publish.findViewById(R.id.rela_record);
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // the microphone's recording: the recorder stand-in writes no file of its own
        Object recorder = publish.getSupportFragmentManager().findFragmentById(R.id.flayout_video);
        // Written after ACTION_DOWN, because the path is read from the recorder fragment then; two
        // bytes are enough for a file that can be uploaded.
        Files.write(new File((String) ReflectionHelpers.getField(recorder, "sd_path_tmp_date")).toPath(), new byte[]{9, 9});
        // Three seconds pass on the main looper between press and release, so voiceTime comes out
        // above 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(View.VISIBLE, publish.findViewById(R.id.llayout_audio_all).getVisibility());

        menu(publish, R.id.action_text);
        StubBackend.Recorded post = request("calvolio_dynamic_api/v1/dynamic/publish_normal");
        assertEquals("Sunny day", post.fields.get("content"));
        assertEquals("u1", post.fields.get("publisher"));
        // The image field is a JSON array with one key ending in _image_0, and the voice key ends
        // in _audio_0.
        assertTrue(post.fields.get("image").matches("\\[\"[^\"]+_image_0\"\\]"));
        assertTrue(post.fields.get("voice").endsWith("_audio_0"));
        String seconds = post.fields.get("voiceTime");
        assertTrue(Integer.parseInt(seconds) > 0);
        // The duration shown under the clip must contain the same seconds value that was sent.
        assertTrue(((TextView) publish.findViewById(R.id.tv_audio_time)).getText().toString().contains(seconds));
        assertEquals("aac", post.fields.get("voiceExtension"));
        assertEquals("en", post.fields.get("targetLanguage"));
        // The first uploaded image must carry width 4 and height 3 read from the picture file.
        WDImageBean image = ReflectionHelpers.<List<WDImageBean>>getField(publish, "uploadedImages").get(0);
        assertEquals("4x3", ReflectionHelpers.getField(image, "width") + "x" + ReflectionHelpers.getField(image, "height"));
        until(publish::isFinishing);
    }

    /**
     * The first publish fails with code 500 while two pictures are attached. Deleting index 1 and
     * publishing again, now with a code 200 reply, must send just one key, ending in _image_0.
     */
    @Test
    public void retryAfterDeletingAPictureSendsOnlyTheOnesLeft() throws Exception {
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + uploadToken() + "'}");
        answer("calvolio_dynamic_api/v1/dynamic/publish_normal", "{'code':500,'codemsg':'busy'}");
        WDApplication.getInstance().setUserInfo(new Gson().fromJson("{'userId':'u1','accessToken':'token-1',"
                + "'serviceLevels':[{'serviceLan':{'id':'en'}}]}", WDUserBasicDetailInfo.class));
        DynamicPublishActivity publish = (DynamicPublishActivity) route("/dynamic/pulish");
        ((EditText) publish.findViewById(R.id.edt_content)).setText("Two walks");
        tap(publish.findViewById(R.id.img_picture));
        Intent album = shadowOf(publish).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File picture = folder.newFile(name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(picture.getPath());
        }
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(WDBaseActivity.EXTRA_CHOOSE_PHONE, paths));

        menu(publish, R.id.action_text);
        // Two quoted keys in the array: both pictures were sent on the failed try.
        assertTrue(request("calvolio_dynamic_api/v1/dynamic/publish_normal").fields.get("image").matches("\\[\"[^\"]+\",\"[^\"]+\"\\]"));
        backend.clearRequests();
        answer("calvolio_dynamic_api/v1/dynamic/publish_normal", "{'code':200}");
        publish.onItemDeleteListener(1);
        menu(publish, R.id.action_text);
        assertTrue(request("calvolio_dynamic_api/v1/dynamic/publish_normal").fields.get("image").matches("\\[\"[^\"]+_image_0\"\\]"));
        until(publish::isFinishing);
    }

    /**
     * Builds an event at (5, 5) with down time and event time both set to now and no meta state.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5, 5, 0);
    }
}
