/*
 * Lets a user write a correction for one dubbing. The screen shows the dubbing author's avatar,
 * score and marked-up script, plays the dubbing audio, and collects a recorded audio comment plus
 * optional text. Confirming a recording starts a chain: uploadCorrectionAudio sends the file
 * through putOneFileToQiniu, submitCorrection posts the returned path with the duration and text,
 * and notifyRefreshAndFinish broadcasts a refresh on OttoBus and closes the screen. A progress
 * dialog opened before the upload is dismissed on every exit from that chain. Playback shares the
 * app-wide playing flag in WDAppConfigsInfo with the MediaPlayer listeners, so a stop issued
 * before preparation finishes cancels the pending start.
 */
package com.calvolio.andr.course.correct;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.dubbing.DubbingDetailRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.DubbingData;
import com.calvolio.andr.corelib.finals.mobconstants.CourseConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDRecordNewFrgment;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.common.CoAvatarNameFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoCorrectActivity extends CourseBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.fra_avatar)
    FrameLayout mFraAvatar;
    @BindView(R2.id.iv_audio_anim)
    ImageView mIvAudioAnim;
    @BindView(R2.id.tv_audio_time)
    TextView mTvAudioTime;
    @BindView(R2.id.v_line_audio)
    View mVLineAudio;
    @BindView(R2.id.iv_audio_play)
    ImageView mIvAudioPlay;
    @BindView(R2.id.ll_audio)
    LinearLayout mLlAudio;
    @BindView(R2.id.tv_mark)
    TextView mTvMark;
    @BindView(R2.id.tv_script)
    TextView mTvScript;
    @BindView(R2.id.v_line_script)
    View mVLineScript;
    @BindView(R2.id.edt)
    EditText mEdt;
    @BindView(R2.id.tv_word_num)
    TextView mTvWordNum;
    @BindView(R2.id.fra_record)
    FrameLayout mFraRecord;
    @BindView(R2.id.tv_commit_audio_tips)
    TextView mTvCommitAudioTips;
    @BindView(R2.id.tv_commit_txt_tips)
    TextView mTvCommitTxtTips;

    /**
     * Both values come from the launching Intent, written by start. dubbingId is sent with the
     * correction, and dubbingDetail feeds the header views and the playback URL.
     */
    private String dubbingId;
    private DubbingDetailRsp.DubbingDetail dubbingDetail;

    // 录音文件时长
    private int correctionDuration, wordCount, selectionStart, selectionEnd;
    // 文字最大输出
    private int maxWordCount = CourseConstants.CO_CORRECT_TXT_MAX_LG;

    /**
     * Created lazily on first play and dropped by resetAudioPlayback. That method swaps the image
     * back to a static frame, so the next play must fetch a fresh AnimationDrawable.
     */
    private AnimationDrawable audioAnimation;
    /**
     * Built on first playback by initMediaUtil and set back to null by releaseMedia.
     */
    private WDMediaUtil mediaUtil;
    /**
     * The listeners are created once and reused if the player is rebuilt; the error and completion
     * listeners hold the activity only through weak references.
     */
    private MediaPreparedListener preparedListener;
    private MediaErrorListener errorListener;
    private MediaCompletionListener completionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_correct);
        ButterKnife.bind(this);

        mToolbar.setTitle(R.string.course_correct_comment);
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // If the detail extra is missing, the header views keep their layout defaults and
        // onViewClicked ignores the play button.
        dubbingId = getIntent().getStringExtra("extra_dubbing_id");
        dubbingDetail = (DubbingDetailRsp.DubbingDetail) getIntent().getSerializableExtra("extra_dubbing_info");

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The playback UI is reset first; releaseMedia then stops playback, clears the shared
        // playing flag if it was set, and frees the player.
        resetAudioPlayback();
        releaseMedia();
    }

    private void setupViews() {
        mIvAudioPlay.setSelected(false);

        if (dubbingDetail != null) {
            // avatar
            CoAvatarNameFragment fragmentAvatar = CoAvatarNameFragment.newInstance(
                    dubbingDetail.userId, dubbingDetail.userView, true);
            replaceFragment(R.id.fra_avatar, fragmentAvatar);

            // mark
            mTvMark.setText(getString(R.string.wd_x_mark, dubbingDetail.contentScore + ""));

            // script
            if (!TextUtils.isEmpty(dubbingDetail.contentMarking)) {
                // contentMarking is parsed as HTML so its markup shows as styling; an empty value
                // leaves the script view as laid out.
                mTvScript.setText(Html.fromHtml(dubbingDetail.contentMarking));
            }
        }

        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                // wordCount is the length computed by getByteLengthByGBK over the whole text, not
                // a character count, and the counter shows it against maxWordCount.
                wordCount = WDCommonUtil.getByteLengthByGBK(s.toString());
                mTvWordNum.setText(wordCount + "/" + maxWordCount);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // Trimming runs after the change is applied, so the Editable already holds the
                // overflowing text.
                enforceWordLimit(maxWordCount, s);
            }
        });

        // record
        WDRecordNewFrgment fragmentRecord = WDRecordNewFrgment.newInstance(60, "aac");
        // The recorder's confirm callback is the only place that starts an upload, so typed text
        // is sent only together with a recording.
        replaceFragment(R.id.fra_record, fragmentRecord);
        fragmentRecord.setListener(new WDRecordNewFrgment.IFrgmentListener() {
            @Override
            public void onClickConfirm(String outputFile, int recordTime) {
                if (TextUtils.isEmpty(outputFile)) {
                    return;
                }
                // recordTime is kept so that submitCorrection can send it as correctionDuration
                // alongside the uploaded file's path.
                correctionDuration = recordTime;

                // 录制文件不为空就上传
                uploadCorrectionAudio(outputFile);
            }

            @Override
            public void onClickConfirm2(String outputFile, int recordTime) {

            }
        });
    }

    @OnClick({R2.id.iv_audio_play})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped by isNotFastDoubleClick.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.iv_audio_play) {
            if (dubbingDetail == null || TextUtils.isEmpty(dubbingDetail.contentUrl)) {
                return;
            }

            // The button's selected state doubles as the playing state. When selected, a tap stops
            // playback and resets the UI; otherwise it marks the button, starts the animation and
            // streams contentUrl.
            if (mIvAudioPlay.isSelected()) {
                resetAudioPlayback();
                stopMedia();
            } else {
                mIvAudioPlay.setSelected(true);

                if (audioAnimation == null) {
                    mIvAudioAnim.setImageResource(R.drawable.wd_anim_audio_play_white);
                    audioAnimation = (AnimationDrawable) mIvAudioAnim.getDrawable();
                }
                audioAnimation.start();

                // Passing false makes playAudio treat the path as a URL to stream rather than as a
                // local file.
                playAudio(dubbingDetail.contentUrl, false);
            }
        }
    }

    /**
     * 字符串长度限制
     */
    private void enforceWordLimit(int maxLength, Editable editable) {
        if (editable == null) {
            return;
        }

        // Over the limit, the character before the cursor, plus any selected range, is deleted,
        // and the cursor moves onto the removed position. For example, with the cursor at 12 and
        // no selection, delete(11, 12) removes the twelfth character and the cursor goes to 11.
        if (wordCount > maxLength) {
            try {
                selectionStart = mEdt.getSelectionStart();
                selectionEnd = mEdt.getSelectionEnd();
                // At position 0 there is nothing before the cursor to delete, so the text is left
                // as it is.
                if (selectionStart == 0 || selectionEnd == 0) {
                    return;
                }

                editable.delete(selectionStart - 1, selectionEnd);
                // setText runs the watcher again, so wordCount is recounted on the trimmed text.
                mEdt.setText(editable);
                // This guard keeps setSelection from receiving an index past the new end of the
                // text, which would throw.
                if (editable.length() >= selectionStart - 1) {
                    mEdt.setSelection(selectionStart - 1);
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "afterTextChanged: ", e);
            }
        }
    }

    // 上传通用录音文件
    private void uploadCorrectionAudio(String outputFile) {
        // The network is checked before the dialog is shown, so this early return needs no
        // dismissal.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        File file = WDFileUtil.getFile(outputFile);
        if (file == null || !file.exists()) {
            showToastByStr(getString(R.string.wd_request_fail) + ":file not exists");
            WDProgressDialogLoading.dismissDialog();
            return;
        }

        // The object name joins the current time in milliseconds with the device id, so uploads
        // from one device at different moments get distinct names.
        WDCommonUtil.putOneFileToQiniu(outputFile,
                System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(),
                new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String simpleDataPath) {
                        // The text is read only once the upload succeeds, so edits made during the
                        // upload are included. The dialog stays up until submitCorrection settles.
                        String correctionContent = mEdt.getText().toString().trim();
                        submitCorrection(simpleDataPath, correctionContent);
                    }

                    @Override
                    public void updateQiNiuFailure(String errorResult) {
                        WDProgressDialogLoading.dismissDialog();
                        if (isFinishingActivity()) {
                            return;
                        }
                        showToastByStr(getString(R.string.wd_request_fail) + ":" + errorResult);
                    }
                });
    }

    // 提交评论
    private void submitCorrection(String correctionUrl, String correctionContent) {
        // The upload callback can arrive after the user has left the screen, so the activity state
        // and the network are checked again before posting.
        if (isFinishingActivity()) {
            WDProgressDialogLoading.dismissDialog();
            return;
        }

        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            WDProgressDialogLoading.dismissDialog();
            return;
        }

        Map<String, String> para = new HashMap<>();
        para.put("dubbingId", dubbingId);
        para.put("userId", WDApplication.getInstance().getLoginUserId());
        para.put("correctionUrl", correctionUrl);
        para.put("correctionDuration", correctionDuration + "");

        // The caller trims the text, so whitespace-only text is left out of the request.
        if (!TextUtils.isEmpty(correctionContent)) {
            para.put("correctionContent", correctionContent);
        }

        WDMainHttp.getInstance().postDubbingCorrectionCreate(para, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // An HTTP success with a body and code 200 closes the screen. Another code reports
                // codemsg, a missing body or HTTP error reports the HTTP status and message, and a
                // transport failure reports -1 with no message.
                if (response.isSuccessful()) {
                    WDBaseBeanJava requestRsp = response.body();
                    if (requestRsp != null) {
                        if (requestRsp.code == 200) {
                            notifyRefreshAndFinish();
                        } else {
                            onSubmitFailure(requestRsp.code, requestRsp.codemsg);
                        }
                        return;
                    }
                }
                onSubmitFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable e) {
                WDL.e(WD_TAG, "postDubbingCorrectionCreate onFailure:", e);
                onSubmitFailure(-1, null);
            }
        });
    }

    // 通知刷新列表
    private void notifyRefreshAndFinish() {
        WDProgressDialogLoading.dismissDialog();

        if (isFinishingActivity()) {
            return;
        }

        // Subscribers to DubbingData receive "dubbing_refresh" before this screen finishes.
        OttoBus.getInstance().post(new DubbingData("dubbing_refresh"));
        finish();
    }

    // 提交评论请求错误
    private void onSubmitFailure(int errorCode, String error) {
        WDProgressDialogLoading.dismissDialog();

        if (isFinishingActivity()) {
            return;
        }
        // A null or empty message falls back to the generic failure text.
        showToastByStr(TextUtils.isEmpty(error) ? getString(R.string.wd_request_fail) : error);
    }

    private void initMediaUtil() {
        // Repeated calls keep the existing player; STREAM_MUSIC routes playback through the media
        // volume.
        if (mediaUtil != null) {
            return;
        }
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        if (errorListener == null) {
            errorListener = new MediaErrorListener(this);
        }
        if (completionListener == null) {
            completionListener = new MediaCompletionListener(this);
        }
        if (preparedListener == null) {
            preparedListener = new MediaPreparedListener();
        }
        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    public void playAudio(String filePath, boolean isPlayLocal) {
        if (TextUtils.isEmpty(filePath)) {
            showToastByStr("path == nulll");
            return;
        }

        // An existing player is switched to the speaker; otherwise a new one is built with its
        // listeners.
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaUtil();
        }

        try {
            if (mediaUtil != null) {
                // The flag is raised before the asynchronous start so that MediaPreparedListener
                // knows to call start when preparation ends.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isPlayLocal) {
                    mediaUtil.startsWithFPathAsync(filePath);
                } else {
                    mediaUtil.startsWithURLAsync(filePath);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
        }
    }
    public void stopMedia() {
        try {
            // Playback is stopped only while the shared flag says audio is playing. The flag is
            // cleared first, so a preparation that is still pending will not start the player.
            if (mediaUtil != null && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }
    public void resetAudioPlayback() {
        // Every step is null-checked, so this can run from onDestroy or a listener before any
        // playback has begun.
        if (audioAnimation != null) {
            audioAnimation.stop();
            audioAnimation = null;
        }

        if (mIvAudioPlay != null) {
            mIvAudioPlay.setSelected(false);
        }

        if (mIvAudioAnim != null) {
            mIvAudioAnim.setImageResource(R.drawable.wd_audio_anim_white_1);
        }
    }

    public void releaseMedia() {
        try {
            stopMedia();
            if (mediaUtil != null) {
                mediaUtil.release();
                // Setting the field to null makes a later playAudio build a fresh player through
                // initMediaUtil.
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * 进入评论界面
     *
     * @param context     上下文
     * @param dubbingId   配音ID
     * @param dubbing     配音对象
     */
    public static void start(Activity context, String dubbingId, DubbingDetailRsp.DubbingDetail dubbing) {
        // The extra keys must match those read in onCreate, which reads the detail back with
        // getSerializableExtra.
        Intent intent = new Intent(context, CoCorrectActivity.class);
        intent.putExtra("extra_dubbing_id", dubbingId);
        intent.putExtra("extra_dubbing_info", dubbing);
        context.startActivity(intent);
    }

    // 媒体播放器监听器
    static class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    // Preparation finishes asynchronously. If stopMedia or an error cleared the
                    // flag in the meantime, the player is not started, and a player that is
                    // already playing is stopped and reset.
                    if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                } catch (Exception e) {
                    WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
                }
            }
        }
    }
    static class MediaErrorListener implements MediaPlayer.OnErrorListener {
        /**
         * A weak reference keeps the player that holds this listener from keeping a finished
         * activity in memory.
         */
        WeakReference<CoCorrectActivity> activityRef;

        public MediaErrorListener(CoCorrectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The flag is cleared before the activity is checked, so playback state is reset even
            // after the activity is gone.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return false;
            }
            CoCorrectActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }

            if (activity.mediaUtil != null) {
                try {
                    // Resetting returns the player to its idle state so a later play can reuse it.
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }

            WDApplication.post2UIRunnable(() -> {
                resetAudioUi(activity);
            });
            // Returning false tells MediaPlayer the error was not handled, so the completion
            // listener is also called and repeats the flag and UI reset.
            return false;
        }

        private static void resetAudioUi(CoCorrectActivity activity) {
            activity.resetAudioPlayback();
        }
    }
    static class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<CoCorrectActivity> activityRef;

        public MediaCompletionListener(CoCorrectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Clearing the flag lets the next tap start a new play. The posted UI reset stops the
            // animation and unmarks the play button.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return;
            }
            CoCorrectActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            WDApplication.post2UIRunnable(() -> {
                resetAudioUi(activity);
            });
        }

        private static void resetAudioUi(CoCorrectActivity activity) {
            activity.resetAudioPlayback();
        }
    }
}
