/*
 * Lets the user preview a local video and publish it with a text and at least one chosen label.
 * onCreate reads the launch extras that start() writes and loops the file in the VideoView. The
 * publish button checks the input, then uploads the video, extracts and uploads the first frame as
 * the cover, and sends the create request. The last callback of that chain closes the loading
 * dialog. A successful create closes the other recording screens and this one. selectedLabels is
 * shared between the label dialog callback, publish() and createVideo().
 */
package com.calvolio.andr.shortvd.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.ShortVdDetailResponse;
import com.calvolio.andr.corelib.external.otto.eventbusdata.AudioInfoData;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.shortvd.R;
import com.calvolio.andr.shortvd.ShortVdBaseActivity;
import com.calvolio.andr.shortvd.local.ShortvdSelectLocalVideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays a recorded (or trimmed) video in a loop and publishes it with a description and up to
 * three labels. Publishing uploads the video and its first frame as the cover to Qiniu and then
 * creates the video (postShortVdCreate); on success the recording screens close.
 */
public class ShortvdPreviewActivity extends ShortVdBaseActivity {

    private VideoView mVideoView;
    private EditText mEtContent;
    private TextView mTvLabel;

    /**
     * Local file that is played and uploaded; when empty, playback is skipped and publish()
     * refuses with a failure toast.
     */
    private String videoPath;
    private AudioInfoData audioInfo;
    /**
     * Sent unchanged as the create request's duration; from the trim screen it is end minus start
     * in ms.
     */
    private long duration;
    private boolean fromLocal;
    private String tribeId;
    private String filterCode;
    /**
     * Never null: the label callback replaces a null result with an empty list, and an empty list
     * blocks publishing.
     */
    private List<WDFlagBean> selectedLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvd_activity_publish_video);
        // The extra keys read here must match the ones written in start(); a missing duration
        // becomes 0.
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("extra_video_path");
        audioInfo = (AudioInfoData) intent.getSerializableExtra("extra_audio_info");
        duration = intent.getLongExtra("extra_duration", 0);
        fromLocal = intent.getBooleanExtra("extra_from_local", false);
        tribeId = intent.getStringExtra("extra_tribe_id");
        filterCode = intent.getStringExtra("extra_filter_code");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.shortvd_publish_video));
        setSupportActionBar(toolbar);
        mVideoView = findViewById(R.id.video_view);
        mEtContent = findViewById(R.id.et_content);
        mTvLabel = findViewById(R.id.tv_label);
        mTvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLabelDialog();
            }
        });
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters rapid repeat taps so one tap cannot start two uploads and two create
                // requests.
                if (WDCommonUtil.isNotFastDoubleClick()) {
                    publish();
                }
            }
        });
        // Without a path the view gets no source, so the lifecycle start/pause calls have nothing
        // to play.
        if (!TextUtils.isEmpty(videoPath)) {
            mVideoView.setVideoPath(videoPath);
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set only once the player is prepared, so the preview restarts by
                    // itself at the end of the file.
                    mp.setLooping(true);
                    mVideoView.start();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the preview after onPause; on first launch onPrepared also starts it.
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the VideoView's player when the screen goes away.
        mVideoView.stopPlayback();
    }

    private void showLabelDialog() {
        // The current selection is passed in so the dialog can open with the labels already
        // chosen.
        ShortvdLabelFragment fragment = ShortvdLabelFragment.newInstance(selectedLabels);
        fragment.setCancelable(true);
        fragment.setOnLabelSelectedListener(new ShortvdLabelFragment.OnLabelSelectedListener() {
            @Override
            public void onLabelsSelected(List<WDFlagBean> labels) {
                // A null result clears the selection instead of leaving a null list for publish()
                // and joinLabelIds.
                selectedLabels = labels == null ? new ArrayList<>() : labels;
                // Builds the label line, e.g. displays "a" and "b" give "#a  #b  ", which trim()
                // turns into "#a  #b"; an empty list clears the text.
                StringBuilder sb = new StringBuilder();
                for (WDFlagBean label : selectedLabels) {
                    sb.append('#').append(label.display).append("  ");
                }
                mTvLabel.setText(sb.toString().trim());
            }
        });
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * A video without a file, or without a label, is not published.
     */
    void publish() {
        // Checks run in this order: missing file, then no label, then no network; each shows its
        // own toast and stops before any dialog appears.
        if (TextUtils.isEmpty(videoPath)) {
            showToastByStr(getString(R.string.wd_operator_failure));
            return;
        }
        if (selectedLabels.isEmpty()) {
            showToastByStr(getString(R.string.shortvd_select_label_tip));
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // From here every path ends in dismissDialog: the upload failure callback, or either
        // createVideo callback.
        WDProgressDialogLoading.createDialog(this, false).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        // The video and cover keys share one prefix made of current millis and device id, e.g.
        // "<millis>_<device>_video_0.mp4" and "<millis>_<device>_cover_0.jpg".
        final String keyPrefix = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_";
        WDCommonUtil.putOneFileToQiniu(videoPath, keyPrefix + "video_0.mp4", new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(final String videoKey) {
                // The cover is extracted only after the video upload succeeds, so no cover file is
                // written for a failed upload.
                String coverPath = saveCover();
                // A missing cover does not stop publishing; the video is created with an empty
                // cover key.
                if (TextUtils.isEmpty(coverPath)) {
                    createVideo(videoKey, "");
                    return;
                }
                WDCommonUtil.putOneFileToQiniu(coverPath, keyPrefix + "cover_0.jpg", new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String coverKey) {
                        createVideo(videoKey, coverKey);
                    }

                    // A failed cover upload is also tolerated; the create request goes out with an
                    // empty cover key.
                    @Override
                    public void updateQiNiuFailure(String message) {
                        createVideo(videoKey, "");
                    }
                });
            }

            @Override
            public void updateQiNiuFailure(String message) {
                WDProgressDialogLoading.dismissDialog();
                // A closing screen gets no toast, but the dialog is still dismissed above.
                if (!isFinishingActivity()) {
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + message);
                }
            }
        });
    }

    /**
     * The first frame as a picture file, or null when it cannot be read.
     */
    private String saveCover() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Time 0 asks for the frame at the very start; a null frame gives no cover rather than
            // an empty picture.
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame == null ? null : WDCommonUtil.saveBitmapToSDLocal(frame);
        } catch (Exception e) {
            WDL.e(WD_TAG, "saveCover:", e);
            return null;
        } finally {
            // Release errors are swallowed so they cannot replace the returned path or the null
            // from the catch.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends the create request and, on success, closes the recording flow.
     */
    private void createVideo(String videoKey, String coverKey) {
        Map<String, String> params = new HashMap<>();
        params.put("uploader", WDApplication.getInstance().getLoginUserId());
        params.put("url", videoKey);
        params.put("coverStaticUrl", coverKey);
        // The description is trimmed and may be empty.
        params.put("content", mEtContent.getText().toString().trim());
        params.put("duration", String.valueOf(duration));
        // Labels are sent as comma-joined ids, e.g. ids 3 and 7 give "3,7".
        params.put("tags", joinLabelIds(selectedLabels));
        // tribeId and filterCode are left out of the request entirely when empty, instead of being
        // sent as blank values.
        if (!TextUtils.isEmpty(tribeId)) {
            params.put("tribeId", tribeId);
        }
        if (!TextUtils.isEmpty(filterCode)) {
            params.put("filterCode", filterCode);
        }
        WDMainHttp.getInstance().postShortVdCreate(params, new Callback<ShortVdDetailResponse>() {
            @Override
            public void onResponse(Call<ShortVdDetailResponse> call, Response<ShortVdDetailResponse> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }
                ShortVdDetailResponse body = response.body();
                // Success needs all three: an HTTP success status, a parsed body, and body.code
                // 200.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showToastByStr(getString(R.string.wd_operator_success));
                    // Closes the record-start, local-picker and trim screens through the app
                    // manager, then this screen, so the user leaves the whole recording flow.
                    WDAppManager.getAppManager().finishActivity(ShortVdRecordStartActivity.class);
                    WDAppManager.getAppManager().finishActivity(ShortvdSelectLocalVideoActivity.class);
                    WDAppManager.getAppManager().finishActivity(ShortvdVideoTrimActivity.class);
                    finish();
                } else {
                    // Prefers the server's codemsg; a missing body or empty message falls back to
                    // the generic failure text.
                    showToastByStr(body == null || TextUtils.isEmpty(body.codemsg) ? getString(R.string.wd_request_fail) : body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<ShortVdDetailResponse> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                if (!isFinishingActivity()) {
                    showToastByStr(getString(R.string.wd_request_fail));
                }
            }
        });
    }

    /**
     * Label ids joined with commas: "a,b".
     */
    static String joinLabelIds(List<WDFlagBean> labels) {
        // Commas go only between ids, e.g. [3, 7] gives "3,7" and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (WDFlagBean label : labels) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(label.id);
        }
        return sb.toString();
    }

    public static void start(Activity activity, String videoPath, AudioInfoData audioInfo, long duration, boolean fromLocal,
                             String tribeId, String filterCode) {
        // Writes the extras that onCreate reads back under the same keys.
        Intent intent = new Intent(activity, ShortvdPreviewActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.putExtra("extra_audio_info", audioInfo);
        intent.putExtra("extra_duration", duration);
        intent.putExtra("extra_from_local", fromLocal);
        intent.putExtra("extra_tribe_id", tribeId);
        intent.putExtra("extra_filter_code", filterCode);
        activity.startActivity(intent);
    }
}
