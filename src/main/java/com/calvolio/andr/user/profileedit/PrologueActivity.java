/*
 * Records, plays and saves a short spoken introduction for the logged-in user. The record button
 * has two states, and the only thing that tells them apart is whether audioRecorder is set: when
 * it is null the button asks for the record permission, and when it is set the button stops the
 * take. recordPath, recordStart and recordSeconds carry one take from startRecord through
 * stopRecording to upload and savePrologue. A take shorter than MIN_SECONDS clears recordPath, so
 * play falls back to the present intro and submit refuses. Saving happens in two stages: the file
 * upload and then the server record, with one loading dialog open across both.
 */
package com.calvolio.andr.user.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.media.AudioRecorder;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 开场白: the spoken self-introduction of a tutor. The present one (url and length passed in) can
 * be played; record starts and stops a new one of at least MIN_SECONDS, which is uploaded to
 * Qiniu and saved (postAddPrologue, with the same keys as the tutor application). Saved returns
 * RESULT_OK.
 */
public class PrologueActivity extends UserBaseActivity {
    /**
     * stopRecording throws away any take shorter than this many whole seconds.
     */
    private static final int MIN_SECONDS = 3;

    private TextView mTvDuration;
    private TextView mTvRecord;

    /**
     * The present introduction as passed to start; it is played while no new take has been kept.
     */
    private String introUrl;
    /**
     * Its length is shown until a kept take replaces it.
     */
    private int introDuration;
    /**
     * Non-null only while a take is recording; the record and submit buttons test it to decide
     * whether to stop first.
     */
    private AudioRecorder audioRecorder;
    /**
     * At most one player is held: play releases the old one before creating the next, and
     * onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Path of the latest take that was long enough. It is null before any take, after a failed
     * start, and after a take shorter than MIN_SECONDS.
     */
    private String recordPath;
    private long recordStart;
    /**
     * Length of the latest take in whole seconds, sent as selfIntroductionDuration and copied into
     * the cached user info.
     */
    private int recordSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_prologue);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_prologue));
        setSupportActionBar(toolbar);

        introUrl = getIntent().getStringExtra("extra_intro_url");
        // A missing duration reads as 0, which showDuration turns into an empty label.
        introDuration = getIntent().getIntExtra("extra_intro_duration", 0);

        mTvDuration = findViewById(R.id.tv_duration);
        mTvRecord = findViewById(R.id.tv_record);
        showDuration(introDuration);
        findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // A kept new take is played instead of the present intro; when neither exists,
                // play returns at once.
                play(!TextUtils.isEmpty(recordPath) ? recordPath : introUrl);
            }
        });
        mTvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // The same button starts and stops, and audioRecorder alone tells which of the two
                // it does.
                if (audioRecorder == null) {
                    checkRecordPermission();
                } else {
                    stopRecording();
                }
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // Submitting during a take stops it first, so its length is measured and the file
                // is finished. If that take turns out too short, recordPath is cleared and upload
                // asks the user to record.
                if (audioRecorder != null) {
                    stopRecording();
                }
                upload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A take still running when the screen closes is stopped and any failure is only logged,
        // so the player release below still runs.
        if (audioRecorder != null) {
            try {
                audioRecorder.stop();
            } catch (Exception e) {
                WDL.e(WD_TAG, "stop recorder:", e);
            }
            audioRecorder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        recordPath = WDFileContants.FilePathTmp + "prologue_" + System.currentTimeMillis() + ".aac";
        try {
            audioRecorder = new AudioRecorder(recordPath, "aac");
            audioRecorder.start();
            // Timing starts only after start() returns. It uses elapsedRealtime, so a change of
            // the wall clock during a take does not skew the length.
            recordStart = SystemClock.elapsedRealtime();
            mTvRecord.setText(getString(R.string.user_prologue_stop));
        } catch (Exception e) {
            // Any failure while creating or starting the recorder leaves no take at all, so the
            // button keeps its start label and submit asks for a recording.
            WDL.e(WD_TAG, "startRecord:", e);
            audioRecorder = null;
            recordPath = null;
            showToastByStr(getString(R.string.wd_record_permission));
        }
    }

    private void stopRecording() {
        try {
            // A failing stop is only logged; the take is still judged by its length, and the
            // button switches to its re-record label either way.
            audioRecorder.stop();
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopRecording:", e);
        }
        audioRecorder = null;
        mTvRecord.setText(getString(R.string.wd_re_record));
        // Integer division truncates: a take of 2,900 ms gives 2 and is rejected against a
        // MIN_SECONDS of 3, while 3,000 ms gives 3 and is kept.
        recordSeconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        if (recordSeconds < MIN_SECONDS) {
            recordPath = null;
            showToastByStr(getString(R.string.wd_record_failed_shorttime));
            return;
        }
        showDuration(recordSeconds);
    }

    private void showDuration(int seconds) {
        // The count is followed by a double-quote mark, so 12 is shown as 12 and the mark; zero or
        // less clears the label.
        mTvDuration.setText(seconds > 0 ? seconds + "\"" : "");
    }

    private void play(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs asynchronously and the listener starts playback once it is ready,
            // so a remote URL does not block the UI thread. Errors thrown during setup are only
            // logged.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            WDL.e(WD_TAG, "play:", e);
        }
    }

    private void upload() {
        // The file is checked on disk as well as by path, so a take whose file is gone counts as
        // no take.
        if (TextUtils.isEmpty(recordPath) || !new File(recordPath).exists()) {
            showToastByStr(getString(R.string.user_prologue_record_first));
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        // The key is built from the time, the device id and a fixed suffix, so successive uploads
        // from one device get distinct keys.
        String key = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_prologue";
        WDCommonUtil.putOneFileToQiniu(recordPath, key, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String url) {
                // The loading dialog stays open here; the callbacks of savePrologue dismiss it.
                savePrologue(url);
            }

            @Override
            public void updateQiNiuFailure(String response) {
                WDProgressDialogLoading.dismissDialog();
                // The dialog is dismissed before the finishing check, so it is closed even when
                // the screen is going away.
                if (isFinishingActivity()) return;
                showToastByStr(response);
            }
        });
    }

    private void savePrologue(final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("selfIntroductionVoice", url);
        // recordSeconds is read at save time and still holds the value set by the last
        // stopRecording.
        params.put("selfIntroductionDuration", String.valueOf(recordSeconds));
        WDMainHttp.getInstance().postAddPrologue(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                WDBaseBeanJava body = response.body();
                // Success needs an HTTP success, a parsed body and code 200. Otherwise the
                // server's codemsg is shown, or the HTTP message when there is no body.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // The cached user info is changed in place, so readers of it see the new intro
                    // without another fetch; this is skipped when no user info is cached.
                    if (WDApplication.getInstance().getUserInfo() != null) {
                        WDApplication.getInstance().getUserInfo().selfIntroduction = url;
                        WDApplication.getInstance().getUserInfo().selfIntroductionDuration = recordSeconds;
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postAddPrologue onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }

    /**
     * Opens the screen for a result; the caller gets RESULT_OK only after a successful save.
     */
    public static void start(Activity activity, String introUrl, int introDuration, int requestCode) {
        Intent intent = new Intent(activity, PrologueActivity.class);
        intent.putExtra("extra_intro_url", introUrl);
        intent.putExtra("extra_intro_duration", introDuration);
        activity.startActivityForResult(intent, requestCode);
    }
}
