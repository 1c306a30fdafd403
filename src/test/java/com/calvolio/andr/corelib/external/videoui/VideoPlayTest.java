/*
 * Drives the camp video screen from start to playback: a canned video-detail reply is served, the
 * screen is started from a caller activity and followed, and the player view on it is awaited
 * until it plays, then toggled twice through the controller button.
 */
package com.calvolio.andr.corelib.external.videoui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.course.tcamp.detail.CampCourseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A camp's video course plays in NicePLVideoPlayer as soon as its detail arrives, and the
 * controller's play/pause button pauses and resumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest extends BackendScreenTest {

    @Test
    public void videoPlaysAndTheControllerPausesIt() throws Exception {
        // The provider answers for every source, so the URL named in the reply needs no media info
        // of its own and prepares with a 120000 ms duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        answer("calvolio_content_api/v1/campCourse/videoDetail",
                "{'code':200,'result':{'videoSource':{'url':'http://localhost/camp/v1.mp4','du':120}}}");
        Activity caller = caller();
        CampCourseVideoActivity.start(caller, "c1", "v1", null, null, null, null);
        CampCourseVideoActivity screen = follow(caller, CampCourseVideoActivity.class);
        NicePLVideoPlayer player = screen.findViewById(R.id.video_player);

        // The first tap waits until the player reports playing after the detail reply is handled,
        // so the pause is not sent before playback has begun.
        until(player::isPlaying);
        click(screen, R.id.restart_or_pause);
        assertTrue(player.isPaused());
        click(screen, R.id.restart_or_pause);
        assertTrue(player.isPlaying());
    }
}
