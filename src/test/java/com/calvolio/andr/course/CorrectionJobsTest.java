/*
 * Exercises the correction screens under Robolectric, with canned backend replies and with
 * Gson-built album and audio beans in place of fetched ones. The first test starts the correction
 * list for one audio and plays it through a bound CourseMusicPlayService until that service's
 * shadow MediaPlayer reaches STARTED. It then opens the one learner reading, records a correction
 * with a comment, and checks the fields of the correction_create request. The second test closes
 * the list and hands closesUnbound a check that the list held a music binder.
 */
package com.calvolio.andr.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.media.CourseMusicPlayService;
import com.calvolio.andr.corelib.widget.WDRecordNewFrgment;
import com.calvolio.andr.course.correct.CoCorrectActivity;
import com.calvolio.andr.course.correct.CourseCorrectListActivity;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Corrections: an album audio plays through the music service, its learners' readings are listed,
 * and the tutor records a correction of one with a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectionJobsTest extends BackendScreenTest {

    /**
     * This prefix is shared by the content backend paths used in both tests.
     */
    private static final String API = "calvolio_content_api/v1/";

    @Test
    public void audioPlaysAndAReadingIsCorrected() throws Exception {
        // The upload token reply wraps the token from TribeScreenTest, which the correction's
        // recorded audio relies on.
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + TribeScreenTest.uploadToken() + "'}");
        // There is one reading, db1 by learner Lea, on a page marked last, so the list shows a
        // single row.
        String readings = "{'code':200,'result':{'dubbingPage':{'totalItemsCount':1,'lastPage':true,"
                + "'items':[{'id':'db1','userId':'l1','contentUrl':'http://media/db1.aac','contentScore':80,"
                + "'userView':{'userNickName':'Lea'}}]}}}";
        answer(API + "dubbing/album/recent/body_page", readings);
        // The popular list gets the same reply as the recent one, so either listing holds the same
        // reading.
        answer(API + "dubbing/album/popular/body_page", readings);
        // The audio reports 4000 ms with no preparation delay, so it can start playing at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // The service is made bindable before the list starts, and its mMediaPlyer is the player
        // whose state is checked below.
        CourseMusicPlayService service = bindable(CourseMusicPlayService.class);

        Gson gson = new Gson();
        CourseAlbumAudioListRsp.ItemsBean audio = gson.fromJson("{'id':'d1','contentId':'c1','mainContent':'Hello tea',"
                + "'media':'http://media/d1.aac','duration':4}", CourseAlbumAudioListRsp.ItemsBean.class);
        CourseAlbumListRsp.ItemsBean album = gson.fromJson("{'id':'a1','albumStatus':2}", CourseAlbumListRsp.ItemsBean.class);
        Activity caller = caller();
        CourseCorrectListActivity.start(caller, audio, album, 1);
        CourseCorrectListActivity list = follow(caller, CourseCorrectListActivity.class);
        // Runs the main-thread work posted during the list's start before the play button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(list, R.id.img_play);
        // The label is checked only after the service's player reaches STARTED.
        until(() -> shadowOf(service.mMediaPlyer).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(list.getString(R.string.course_playing), ((android.widget.TextView) list.findViewById(R.id.tv_play_small)).getText().toString());

        // The readings request carries the album id a1 as buId.
        assertEquals("a1", request(API + "dubbing/album/recent/body_page").fields.get("buId"));
        RecyclerView rows = list.findViewById(R.id.rv_list_simple);
        rows(rows, 1);
        click(rows.getChildAt(0).findViewById(R.id.tv_correct));
        CoCorrectActivity correct = follow(list, CoCorrectActivity.class);
        ((EditText) correct.findViewById(R.id.edt)).setText("Say tea longer");

        // The microphone permission is granted before the record button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WDRecordNewFrgment recorder = (WDRecordNewFrgment) correct.getSupportFragmentManager().findFragmentById(R.id.fra_record);
        click(recorder.getView().findViewById(R.id.img_center));
        // Advancing the main looper four seconds gives a recording long enough for the duration
        // check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(recorder.getView().findViewById(R.id.wave));
        // the microphone's take (the recorder stand-in writes nothing)
        Files.write(Paths.get(recorder.getFilePath()), new byte[]{1, 2, 3});
        // Saving leads to the correction_create request read next.
        click(recorder.getView().findViewById(R.id.img_save));

        StubBackend.Recorded created = request(API + "dubbing/album/correction_create");
        assertEquals("db1", created.fields.get("dubbingId"));
        assertEquals("Say tea longer", created.fields.get("correctionContent"));
        // With four seconds of looper time recorded, the duration must come to 3 or more.
        assertTrue(Integer.parseInt(created.fields.get("correctionDuration")) >= 3);
        // correctionUrl is checked only for being non-empty, not for its value.
        assertTrue(created.fields.get("correctionUrl").length() > 0);
        // The correction screen finishes once the correction is created.
        until(correct::isFinishing);
    }

    @Test
    public void closingTheCorrectionListUnbindsItsPlayer() throws Exception {
        // An empty last page leaves the list with no rows, since only its fetch is needed here.
        answer(API + "dubbing/album/recent/body_page", "{'code':200,'result':{'dubbingPage':{'lastPage':true,'items':[]}}}");
        bindable(CourseMusicPlayService.class);
        Gson gson = new Gson();
        CourseAlbumAudioListRsp.ItemsBean audio = gson.fromJson("{'id':'d1','contentId':'c1',"
                + "'media':'http://media/d1.aac','duration':4}", CourseAlbumAudioListRsp.ItemsBean.class);
        Activity caller = caller();
        CourseCorrectListActivity.start(caller, audio, gson.fromJson("{'id':'a1','albumStatus':2}",
                CourseAlbumListRsp.ItemsBean.class), 1);
        // The list's fetch path and the musicBinder check tell closesUnbound when the list has
        // started and bound before it is closed.
        closesUnbound(caller, CourseCorrectListActivity.class, API + "dubbing/album/recent/body_page", correct -> correct.musicBinder != null);
    }
}
