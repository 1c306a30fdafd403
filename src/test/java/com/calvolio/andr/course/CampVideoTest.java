/*
 * Drives a camp's free preview through to its video lesson under Robolectric, with a canned JSON
 * reply for each backend path. The task tab builds one chapter from the single periodView, and
 * expanding that chapter asks for its course combination. Its one unit then opens the video
 * screen, which asks for the video by the unit's scene. The test waits for the tips overlay to
 * hide and the player to start before it switches the playback speed.
 */
package com.calvolio.andr.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.course.tcamp.detail.CampCourseVideoActivity;
import com.calvolio.andr.course.tcamp.detail.CoCoursewarePreviewFreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A camp's video lesson: the free preview's chapter list opens a video unit, whose screen asks for
 * the video and plays it at the speed picked in the controller's sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class CampVideoTest extends BackendScreenTest {

    @Test
    public void videoUnitOfTheFreePreviewPlays() throws Exception {
        answer("calvolio_clan2c_api/v1/campx/detail", "{'code':200,'result':{'campView':{'id':'c1','name':'Camp'},"
                + "'periodViews':[{'id':'s1','campId':'c1','resourceId':'cc1','combinationCourseView':{'id':'cc1','mainTitle':'Week 1'}}]}}");
        answer("calvolio_content_api/v1/campCourse/combinationDetail", "{'code':200,'result':{'items':"
                + "[{'id':'i1','title':'Tea video','type':'VC','sceneId':'v1'}]}}");
        answer("calvolio_content_api/v1/campCourse/videoDetail", "{'code':200,'result':{'mainTitle':'Tea video','learningTimes':'3',"
                + "'videoSource':{'name':'Tea','url':'http://media/tea.mp4','du':60}}}");
        // Every data source reports a 60000 ms length with no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        Activity caller = caller();
        CoCoursewarePreviewFreeActivity.start(caller, "c1");
        CoCoursewarePreviewFreeActivity preview = follow(caller, CoCoursewarePreviewFreeActivity.class);
        // Confirms that the preview fetched the camp detail before the task tab is tapped, since
        // the chapter row comes from its periodViews.
        request("calvolio_clan2c_api/v1/campx/detail");
        click(preview, R.id.tv_task);
        // Tapping the single chapter row asks for its combination, keyed by the period's
        // resourceId cc1.
        RecyclerView chapters = rows(preview.findViewById(R.id.recycler), 1);
        click(chapters.getChildAt(0));
        assertEquals("cc1", request("calvolio_content_api/v1/campCourse/combinationDetail").fields.get("courseId"));
        // The chapter list is checked again after the combination reply, so the nested unit list
        // can then be read from that row.
        rows(chapters, 1);
        // The single VC item becomes one unit row inside the chapter.
        RecyclerView units = rows(chapters.getChildAt(0).findViewById(R.id.recycler), 1);
        click(units.getChildAt(0));

        CampCourseVideoActivity video = follow(preview, CampCourseVideoActivity.class);
        // The unit's sceneId v1, not its id i1, is sent as courseId.
        assertEquals("v1", request("calvolio_content_api/v1/campCourse/videoDetail").fields.get("courseId"));
        until(() -> video.findViewById(R.id.fra_tips).getVisibility() == View.GONE);
        NicePLVideoPlayer player = video.findViewById(R.id.video_player);
        until(player::isPlaying);

        // the controller's speed button opens the speed sheet; its fifth row plays at 1.5
        LinearLayout bar = video.videoController.findViewById(com.calvolio.andr.corelib.R.id.bottom);
        // The speed button is taken to be the last child of the controller's bottom bar.
        TextView speed = (TextView) bar.getChildAt(bar.getChildCount() - 1);
        click(speed);
        sheetItem(video, 4);
        assertEquals("1.5X", speed.getText().toString());
    }
}
