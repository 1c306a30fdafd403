/*
 * Checks two guards of the short video screens by showing that a blocked action raises a toast and
 * sends no backend request. The preview screen refuses to publish without a label. A video whose
 * auditStatus is "0" refuses likes and comments.
 */
package com.calvolio.andr.shortvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.shortvd.play.ShortvdPlayActivity;
import com.calvolio.andr.shortvd.record.ShortvdPreviewActivity;
import com.calvolio.andr.tribe.TribeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the short video screens rest on: a video is published only with a label; a video
 * still under review can't be liked or commented on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortvdRulesTest extends TribeScreenTest {

    @Test
    public void videoWithoutALabelIsNotPublished() throws Exception {
        Activity caller = caller();
        // The preview starts with a path to an empty file and no label given, so publishing must
        // stop at the label check.
        ShortvdPreviewActivity.start(caller, folder.newFile("tea.mp4").getPath(), null, 5000, true, "tribe-1", null);
        ShortvdPreviewActivity preview = follow(caller, ShortvdPreviewActivity.class);
        tap(preview.findViewById(R.id.tv_publish));
        assertEquals(preview.getString(R.string.shortvd_select_label_tip), ShadowToast.getTextOfLatestToast());
        // No upload token is requested, so the upload never starts.
        assertNull(backend.lastRequest("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken"));
    }

    @Test
    public void videoUnderReviewIsNotLikedOrCommented() throws Exception {
        Activity from = caller();
        ARouter.getInstance().build("/shortvd/play")
                .withString("extra_video_list_type", "shortvd_list_one")
                .withBoolean("extra_video_last_page", true)
                .withString("extra_video_page_info", "{\"vo\":{\"video\":{\"id\":\"v2\",\"uploader\":\"u1\",\"status\":\"1\","
                        + "\"auditStatus\":\"0\",\"content\":\"Fresh upload\",\"statisticsVto\":{\"praiseNum\":0}}}}")
                .navigation(from);
        ShortvdPlayActivity play = follow(from, ShortvdPlayActivity.class);
        until(() -> ServerTestSupport.shows(play, "Fresh upload"));

        tap(play.findViewById(R.id.tv_praise));
        assertEquals(play.getString(R.string.shortvd_video_examine_ing), ShadowToast.getTextOfLatestToast());
        tap(play.findViewById(R.id.tv_comment));
        // The comment tap shows the same review toast instead of opening the comments dialog.
        assertEquals(play.getString(R.string.shortvd_video_examine_ing), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("calvolio_video_api/v1/video/act/user/praise"));
        // Neither the like nor the first comments page reached the backend.
        assertNull(backend.lastRequest("calvolio_video_api/v1/video/comment/page_comments_v2"));
    }
}
