/*
 * Exercises the audio course screen against a real CourseMusicPlayService instance. boundService
 * makes the application answer a bind to the service with that instance's binder. openTrack starts
 * the correction list for one track built from JSON. Each test then taps the play button and reads
 * curPlayState and the service's media player. Both tests set up the binding before opening the
 * screen, so when the screen asks to bind, it finds this service rather than a fresh one.
 */
package com.calvolio.andr.corelib.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.course.correct.CourseCorrectListActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * An audio course plays and pauses in CourseMusicPlayService, the background service its screen
 * starts and binds, and the screen follows the service's state.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseMusicPlayTest extends BackendScreenTest {

    /**
     * Used both as the track's media field and as the key of its media info, so the two must match
     * for the track to open.
     */
    private static final String MEDIA = "http://localhost/course/a1.mp3";

    /** The host's part of bindService: the running service hands its binder to the screen. */
    private static CourseMusicPlayService boundService() {
        CourseMusicPlayService service = Robolectric.buildService(CourseMusicPlayService.class).create().get();
        // Maps the service's component name to its binder on the application shadow, so a
        // bindService from the screen connects to this created instance.
        shadowOf(WDApplication.getApp()).setComponentNameAndServiceForBindService(
                new ComponentName(WDApplication.getApp(), CourseMusicPlayService.class), service.onBind(new Intent()));
        return service;
    }

    /** The correction list of one album track, opened as its caller opens it. */
    private CourseCorrectListActivity openTrack(String id, String media) {
        // Only id and media are set; Gson leaves every other field of the bean at its default.
        CourseAlbumAudioListRsp.ItemsBean audio = new Gson().fromJson("{\"id\":\"" + id + "\",\"media\":\"" + media + "\"}",
                CourseAlbumAudioListRsp.ItemsBean.class);
        CourseAlbumListRsp.ItemsBean album = new Gson().fromJson("{\"id\":\"al1\"}", CourseAlbumListRsp.ItemsBean.class);
        Activity caller = caller();
        CourseCorrectListActivity.start(caller, audio, album, 1);
        return follow(caller, CourseCorrectListActivity.class);
    }

    @Test
    public void audioPlaysAndPausesInTheService() {
        CourseMusicPlayService service = boundService();
        // Registered before the screen opens, so the first tap can prepare this URL with a
        // 60-second duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CourseCorrectListActivity screen = openTrack("a1", MEDIA);
        TextView state = screen.findViewById(R.id.tv_play_small);

        click(screen, R.id.img_play);
        until(() -> service.curPlayState == CourseMusicPlayService.PLAY_STATE_PLAYING);
        assertTrue(service.mMediaPlyer.isPlaying());
        assertEquals(screen.getString(R.string.course_playing), state.getText().toString());

        // Pausing is checked without waiting, because the state and the label have already changed
        // by the time click returns.
        click(screen, R.id.img_play);
        assertEquals(CourseMusicPlayService.PLAY_STATE_PAUSED, service.curPlayState);
        assertEquals(screen.getString(R.string.course_suspend_play), state.getText().toString());

        click(screen, R.id.img_play);
        assertEquals(CourseMusicPlayService.PLAY_STATE_PLAYING, service.curPlayState);
    }

    @Test
    public void aTrackThatCouldNotBeOpenedPlaysOnTheNextTap() {
        String media = "http://localhost/course/a2.mp3";
        CourseMusicPlayService service = boundService();
        CourseCorrectListActivity screen = openTrack("a2", media);

        // the player knows nothing of the track yet, so it cannot be opened
        click(screen, R.id.img_play);
        // Media info is added only after the failed tap, so this second tap shows that the service
        // opens the track again instead of keeping the earlier failure.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(screen, R.id.img_play);
        until(() -> service.curPlayState == CourseMusicPlayService.PLAY_STATE_PLAYING);
    }
}
