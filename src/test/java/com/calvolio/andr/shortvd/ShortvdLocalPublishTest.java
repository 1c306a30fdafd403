/*
 * Drives the local-video publish flow end to end under Robolectric, and checks the sample times
 * written when a section is trimmed. The first test stubs the backend's upload-token and label
 * answers. It places a small file on disk and exposes it through PhoneVideos as the media store's
 * only video. It registers that file's duration, frame and track with Robolectric's media shadows,
 * then walks select, trim, preview and publish and checks the fields of the create request. The
 * second test replaces the extractor and muxer with TimedExtractor and TimesMuxer, so the times
 * the trim step writes can be compared with a computed list.
 */
package com.calvolio.andr.shortvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.shortvd.local.ShortvdSelectLocalVideoActivity;
import com.calvolio.andr.shortvd.record.ShortvdPreviewActivity;
import com.calvolio.andr.shortvd.record.ShortvdVideoTrimActivity;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A tutor picks a video of the phone's own for a tribe, trims it, gives it a label and a text and
 * publishes it: the trimmed file is uploaded and the video is created for the tribe.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortvdLocalPublishTest extends TribeScreenTest {

    /** The phone's media store, holding one 8-second video. */
    public static class PhoneVideos extends ContentProvider {
        /**
         * Static so the test can set the file's path before Robolectric creates the provider;
         * every video row returned carries this path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only queries under the external video URI get a row; any other URI yields an empty
            // cursor with the asked columns.
            if (uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                // The row follows the caller's projection order, so whatever columns the select
                // screen asks for are filled in the same positions.
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Video.Media._ID: row[i] = 1; break;
                        case MediaStore.Video.Media.DATA: row[i] = path; break;
                        case MediaStore.Video.Media.DURATION: row[i] = 8000; break;
                        case MediaStore.Video.Media.SIZE: row[i] = 4096; break;
                        case MediaStore.Video.Media.DISPLAY_NAME: row[i] = "tea.mp4"; break;
                        // Every column not named above, such as the date columns, gets the same
                        // fixed long value.
                        default: row[i] = 1700000000L;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksTrimsLabelsAndPublishesAVideo() throws Exception {
        // The upload token is answered first, because the publish step fetches it before it
        // uploads the trimmed file.
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + uploadToken() + "'}");
        answer("calvolio_clan2c_api/v1/tag/camp_tags", "{'code':200,'result':[{'display':'Topics','extra':["
                + "{'id':'t1','display':'Tea'},{'id':'t2','display':'Travel'}]}]}");
        File video = folder.newFile("tea.mp4");
        // Four bytes are enough, because duration, frames and tracks come from the shadows
        // registered below rather than from the file's contents.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        PhoneVideos.path = video.getPath();
        // Registering under MediaStore.AUTHORITY routes the select screen's media store queries to
        // PhoneVideos.
        Robolectric.setupContentProvider(PhoneVideos.class, MediaStore.AUTHORITY);
        // The 8000 ms given here matches the provider's DURATION column and is the value later
        // expected in the create request's duration field.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});

        Activity caller = caller();
        ShortvdSelectLocalVideoActivity.launch(caller, "tribe-1");
        ShortvdSelectLocalVideoActivity select = follow(caller, ShortvdSelectLocalVideoActivity.class);
        RecyclerView grid = select.findViewById(R.id.content_video);
        // The grid fills asynchronously; the test goes on once the one video from PhoneVideos is
        // shown.
        ServerTestSupport.advanceUntil(() -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0).findViewById(R.id.tv_sort));
        tap(select.findViewById(R.id.tv_next));

        ShortvdVideoTrimActivity trim = follow(select, ShortvdVideoTrimActivity.class);
        tap(trim.findViewById(R.id.tv_next));
        // Trimming runs off the main thread, so the test waits until the trim screen has started
        // its next activity.
        until(() -> shadowOf(trim).peekNextStartedActivity() != null);

        ShortvdPreviewActivity preview = follow(trim, ShortvdPreviewActivity.class);
        tap(preview.findViewById(R.id.tv_label));
        // Opening the label dialog triggers the camp_tags request; the looper is then idled so the
        // dialog fragment is attached before its view is looked up.
        request("calvolio_clan2c_api/v1/tag/camp_tags");
        shadowOf(Looper.getMainLooper()).idle();
        View labels = preview.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        RecyclerView sorts = labels.findViewById(R.id.rv);
        until(() -> sorts.getChildCount() == 1);
        WDFlowLayout flow = sorts.getChildAt(0).findViewById(R.id.flow_lay);
        // Tag 0 of the first group is "Tea" with id t1, which is why the create request must carry
        // tags "t1".
        flow.getFlowTagByIndex(0).performClick();
        labels.findViewById(R.id.tv_yes).performClick();
        ((EditText) preview.findViewById(R.id.et_content)).setText("Morning tea");
        tap(preview.findViewById(R.id.tv_publish));

        StubBackend.Recorded created = request("calvolio_video_api/v1/video/create");
        assertEquals("t1", created.fields.get("tags"));
        assertEquals("tribe-1", created.fields.get("tribeId"));
        assertEquals("Morning tea", created.fields.get("content"));
        assertEquals("8000", created.fields.get("duration"));
        // Only the file name's ending is checked, because the part of the url before it is not
        // fixed by this test.
        assertTrue(created.fields.get("url").endsWith("video_0.mp4"));
        until(preview::isFinishing);
    }

    /** An 8-second one-track video with a sample each 500 ms and a sync frame each 2 s. */
    @Implements(MediaExtractor.class)
    public static class TimedExtractor {
        /**
         * Current read position in microseconds, shared by seekTo, advance, getSampleTime and
         * readSampleData.
         */
        private long timeUs;

        @Implementation
        protected void setDataSource(String path) {
        }

        @Implementation
        protected int getTrackCount() {
            return 1;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            return MediaFormat.createVideoFormat("video/avc", 320, 240);
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // Rounds down to the previous sync frame every 2 s; for example, 3_000_000 / 2_000_000
            // = 1, times 2_000_000 gives 2_000_000.
            this.timeUs = timeUs / 2_000_000 * 2_000_000;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // Any sample before 8 s reads as one byte; at or past 8 s it returns -1, meaning no
            // more data.
            return timeUs < 8_000_000 ? 1 : -1;
        }

        @Implementation
        protected long getSampleTime() {
            return timeUs;
        }

        @Implementation
        protected boolean advance() {
            // Each step moves 500 ms, so from 0 there are 16 samples before the 8 s end.
            timeUs += 500_000;
            return timeUs < 8_000_000;
        }
    }

    /** A muxer that keeps the time of each sample written. */
    @Implements(MediaMuxer.class)
    public static class TimesMuxer extends ShadowMediaMuxer {
        /**
         * Static, because the shadow's native write is static and the test reads the list after
         * the trim activity finishes.
         */
        static final List<Long> times = new ArrayList<>();

        @Implementation
        protected static void nativeWriteSampleData(long muxer, int track, ByteBuffer buffer, int offset, int size,
                long timeUs, int flags) {
            times.add(timeUs);
        }
    }

    /** A section from 3 s, between the sync frames at 2 s and 4 s, keeps the video's spacing from 0. */
    @Test
    @Config(shadows = {TimedExtractor.class, TimesMuxer.class})
    public void aTrimmedSectionKeepsItsSampleTimes() throws Exception {
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/tea.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Activity caller = caller();
        // Asks for the section from 3000 ms to 7000 ms of the 8000 ms video; no backend answer is
        // needed for this test.
        ShortvdVideoTrimActivity.startTrimWithSection(caller, "/sdcard/tea.mp4", null, 3000, 7000, "tribe-1");
        ShortvdVideoTrimActivity trim = follow(caller, ShortvdVideoTrimActivity.class);
        tap(trim.findViewById(R.id.tv_next));
        until(trim::isFinishing);

        List<Long> expected = new ArrayList<>();
        // The seek to 3 s lands on the 2 s sync frame, so samples 2.0, 2.5 … 7.0 s are expected to
        // be written shifted by 2 s, giving 11 times from 0 to 5_000_000 in 500_000 steps.
        for (long timeUs = 0; timeUs <= 5_000_000; timeUs += 500_000) {
            expected.add(timeUs);
        }
        assertEquals(expected, TimesMuxer.times);
    }
}
