/*
 * Shows a local video with two bars that pick a start and end in ms, and cuts that part into a new
 * MP4. onCreate reads the duration and checks any range handed in, and setupBars keeps the start
 * at or before the end. onNext copies the range and runs trim() on the work thread. It then
 * returns to the UI thread for onTrimmed. That method either hands a SectionItem back to the
 * caller or opens the publish preview. trim() copies compressed samples with MediaExtractor and
 * MediaMuxer, so the cut begins at a sync frame, not exactly at the chosen start.
 */
package com.calvolio.andr.shortvd.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.bean.SectionItem;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.shortvd.R;
import com.calvolio.andr.shortvd.ShortVdBaseActivity;
import com.calvolio.andr.shortvd.ShortvdPathConfig;
import com.calvolio.andr.shortvd.ShortvdRecordSetting;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Cuts a part out of a video. The start and end are chosen with two bars and the chosen part
 * plays in the preview. "Next" writes the part to a new file without re-encoding it; opened by
 * startTrim it then goes on to the publish preview, opened by startTrimWithSection it returns
 * the part as a SectionItem ("section_item", result code 2) to the local video picker.
 */
public class ShortvdVideoTrimActivity extends ShortVdBaseActivity {

    /**
     * Request code of startTrimWithSection, and the result code of a finished section.
     */
    public static final int REQUEST_TRIM_SECTION = 1;
    public static final int RESULT_SECTION = 2;

    private VideoView mVideoView;
    private SeekBar mSbStart;
    private SeekBar mSbEnd;
    private TextView mTvRange;

    private String videoPath;
    /**
     * Read from the launch extras but not used by the trim or by the result.
     */
    private String sourcePath;
    private short fromType;
    private boolean sectionMode;
    private String tribeId;
    /**
     * Length of videoPath in ms as read by readDuration; 0 when it cannot be read.
     */
    private long videoDuration;
    /**
     * startTime and endTime are in ms and hold the bars' positions; the bar listener keeps
     * startTime <= endTime.
     */
    private long startTime;
    private long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvd_activity_video_trim);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("extra_video_path");
        sourcePath = intent.getStringExtra("extra_source_path");
        fromType = intent.getShortExtra("extra_from_type", (short) 0);
        sectionMode = intent.getBooleanExtra("extra_section", false);
        tribeId = intent.getStringExtra("extra_tribe_id");
        // -1 marks "no earlier section"; the check below turns it into the full range.
        startTime = intent.getLongExtra("extra_start", -1);
        endTime = intent.getLongExtra("extra_end", -1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.shortvd_trim_video));
        setSupportActionBar(toolbar);
        mVideoView = findViewById(R.id.video_view);
        mSbStart = findViewById(R.id.sb_start);
        mSbEnd = findViewById(R.id.sb_end);
        mTvRange = findViewById(R.id.tv_range);
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            if (WDCommonUtil.isNotFastDoubleClick()) {
                onNext();
            }
        });
        videoDuration = readDuration(videoPath);
        // an earlier section of this video opens where it was left
        if (startTime < 0 || endTime <= startTime || endTime > videoDuration) {
            startTime = 0;
            endTime = videoDuration;
        }
        setupBars();
        if (!TextUtils.isEmpty(videoPath)) {
            mVideoView.setVideoPath(videoPath);
            mVideoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                // Playback begins at the chosen start, but the looping player runs on past the end
                // to the end of the file.
                mVideoView.seekTo((int) startTime);
                mVideoView.start();
            });
        }
    }

    /**
     * Returns the duration in ms from the file's metadata; an empty path, a missing value or any
     * read error gives 0.
     */
    private static long readDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            WDL.e("ShortvdVideoTrimActivity", "readDuration:", e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void setupBars() {
        // Both bars use ms as units; the floor of 1 keeps a non-zero max when the duration could
        // not be read.
        int max = (int) Math.max(videoDuration, 1);
        mSbStart.setMax(max);
        mSbEnd.setMax(max);
        mSbStart.setProgress((int) startTime);
        mSbEnd.setProgress((int) endTime);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignoring non-user changes stops the setProgress calls below from feeding back
                // into this listener.
                if (!fromUser) {
                    return;
                }
                // the start never passes the end
                if (seekBar == mSbStart) {
                    // Example: end at 6000 and the start dragged to 9000 gives startTime 6000, and
                    // the bar snaps back to 6000; the end bar is clamped the same way from below.
                    startTime = Math.min(progress, endTime);
                    seekBar.setProgress((int) startTime);
                } else {
                    endTime = Math.max(progress, startTime);
                    seekBar.setProgress((int) endTime);
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing either bar restarts the preview from the current start, so the user
                // hears where the part begins.
                mVideoView.seekTo((int) startTime);
            }
        };
        mSbStart.setOnSeekBarChangeListener(listener);
        mSbEnd.setOnSeekBarChangeListener(listener);
        showRange();
    }

    private void showRange() {
        // Milliseconds are cut down to whole seconds before formatting, e.g. 65500 ms is shown
        // from 65 s.
        mTvRange.setText(WDDateFormatUtils.showTimeCountMMSS((int) (startTime / 1000)) + " - "
                + WDDateFormatUtils.showTimeCountMMSS((int) (endTime / 1000)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }

    /**
     * Parts shorter than the minimum length are refused. The cut runs on the work thread.
     */
    void onNext() {
        // The check uses the chosen range, not the length that trim() will produce, which can be
        // longer because it starts at a sync frame.
        if (endTime - startTime < ShortvdRecordSetting.MIN_DURATION_MS) {
            showToastByStr(getString(R.string.shortvd_dura_less_sec, String.valueOf(ShortvdRecordSetting.MIN_DURATION_MS / 1000L)));
            return;
        }
        // Current millis make each output file name distinct within the shortvd folder; trim()
        // creates the folder if needed.
        final String outPath = ShortvdPathConfig.SHORTVD_DIR + "trim_" + System.currentTimeMillis() + ".mp4";
        WDProgressDialogLoading.createDialog(this, false).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        // The range is copied into finals so bar moves during the cut cannot change what the work
        // thread reads.
        final long start = startTime;
        final long end = endTime;
        WDApplication.post2WorkRunnable(() -> {
            final boolean ok = trim(videoPath, outPath, start, end);
            // The toast, the result and the next screen must run on the UI thread; a closing
            // screen skips them, but the dialog is still dismissed first.
            runOnUiThread(() -> {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }
                if (ok) {
                    onTrimmed(outPath, start, end);
                } else {
                    showToastByStr(getString(R.string.wd_operator_failure));
                }
            });
        });
    }

    private void onTrimmed(String outPath, long start, long end) {
        // In section mode the original path, the new file and the range go back to the caller with
        // RESULT_SECTION, and this screen closes.
        if (sectionMode) {
            SectionItem sectionItem = new SectionItem();
            sectionItem.setmVideoOriPath(videoPath);
            sectionItem.setmVideoTrimPath(outPath);
            sectionItem.setmStartTime(start);
            sectionItem.setmEndTime(end);
            Intent data = new Intent();
            data.putExtra("section_item", sectionItem);
            setResult(RESULT_SECTION, data);
            finish();
        } else {
            // Otherwise the cut file goes to publishing with duration end minus start in ms; this
            // screen stays open until a successful publish closes it.
            ShortvdPreviewActivity.start(this, outPath, null, end - start, true, tribeId, null);
        }
    }

    /**
     * Copies the samples of every audio and video track from the sync frame at or before start up
     * to end (ms) into a new MP4, without decoding them, their times counted from that frame.
     * Returns false when the source cannot be read or written.
     */
    @SuppressLint("WrongConstant")
    static boolean trim(String srcPath, String outPath, long startMs, long endMs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            File outFile = new File(outPath);
            // The output folder is created before the muxer opens the file inside it.
            WDFileUtil.makeRootDirectory(outFile.getParent() + File.separator);
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each source track to its muxer track; -1 marks tracks that are not audio or
            // video, whose samples are skipped in the loop.
            int[] muxerTracks = new int[trackCount];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE among kept tracks, so
            // every sample fits in the one buffer.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                muxerTracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Seeks in µs to the sync frame at or before start. Example: start 2000 ms with a sync
            // frame at 1.5 s gives firstUs 1,500,000, so the output begins half a second early.
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstUs = extractor.getSampleTime();
            // Tracks are added before start(); the muxer takes no new tracks after this call.
            muxer.start();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                // A negative size means every selected track is out of samples.
                if (info.size < 0) {
                    break;
                }
                long time = extractor.getSampleTime();
                // Samples come interleaved across tracks, so the first sample of any track past
                // the end (in µs) ends the copy for all tracks.
                if (time > endMs * 1000) {
                    break;
                }
                int track = muxerTracks[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    // Times are counted from the first sample after the seek; any earlier sample
                    // is clamped to 0 so no negative time reaches the muxer. Example: 1,540,000 µs
                    // with firstUs 1,500,000 becomes 40,000.
                    info.presentationTimeUs = Math.max(0, time - firstUs);
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            // stop() writes out the finished file; an error here is caught below and reported as
            // false.
            muxer.stop();
            return true;
        } catch (Exception e) {
            WDL.e("ShortvdVideoTrimActivity", "trim:", e);
            return false;
        } finally {
            // The extractor is always released; the muxer only if it was created, and its release
            // errors are swallowed so they cannot replace the result.
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Trims a whole video (a single pick or the joined picks), then goes on to publish it.
     */
    public static void startTrim(Activity activity, String videoPath, short fromType, String tribeId) {
        // No start or end extras are set, so onCreate falls back to the full length, and no result
        // is returned.
        Intent intent = new Intent(activity, ShortvdVideoTrimActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.putExtra("extra_from_type", fromType);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }

    /**
     * Chooses a section of one local video; start and end are -1 when it has none yet, and
     * sourcePath is the file of the earlier section, if any.
     */
    public static void startTrimWithSection(Activity activity, String videoPath, String sourcePath, long start, long end, String tribeId) {
        // Started for a result, so the caller gets RESULT_SECTION with "section_item" in
        // onActivityResult under REQUEST_TRIM_SECTION.
        Intent intent = new Intent(activity, ShortvdVideoTrimActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.putExtra("extra_source_path", sourcePath);
        intent.putExtra("extra_start", start);
        intent.putExtra("extra_end", end);
        intent.putExtra("extra_section", true);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivityForResult(intent, REQUEST_TRIM_SECTION);
    }
}
