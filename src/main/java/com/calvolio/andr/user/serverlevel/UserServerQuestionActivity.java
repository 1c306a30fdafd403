/*
 * Guides the user through recording one audio answer per question for a level application, then
 * either submits the application or hands the answers to the certificate step. onCreate reads the
 * intent extras, and loadQuestions fetches the questions, which showQuestions places into a
 * horizontal list that snaps one page at a time. A single button cycles the shared state field
 * through record, recording, play and playing, while chronometer ticks enforce minDuration and
 * maxDuration. Tapping next uploads the current recording, appends a ServerApplyUrlRequest to
 * applyUrls and advances questionIndex. Once applyUrls and questions are the same size, either
 * UserServerCertificateActivity starts (types contains "4") or submitApply posts everything.
 * Playback runs through a lazily created WDMediaUtil whose static listeners report back on the UI
 * thread through onPlaybackFinished.
 */
package com.calvolio.andr.user.serverlevel;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.request.ServerApplyUrlRequest;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.user.WDApplyQuestionsResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.media.AudioRecorder;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Relies on inherited helpers such as showToastByStr, isFinishingActivity and WD_TAG, which are
 * not declared here.
 */
public class UserServerQuestionActivity extends UserBaseActivity {
    /**
     * Used only by the log call in startRecording; the other log calls use WD_TAG.
     */
    private static final String TAG = "UserServerQuestionActivity";

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.rv)
    WDNoScrollRecyclerView mRv;
    @BindView(R2.id.img_record_play)
    ImageView mImgRecordPlay;
    @BindView(R2.id.tv_again)
    TextView mTvAgain;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.ct_video_time)
    Chronometer mCtVideoTime;
    @BindView(R2.id.fra_network)
    FrameLayout mFraNetwork;
    @BindView(R2.id.tv_network_tip)
    TextView mTvNetwork;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R2.id.rela_record)
    RelativeLayout mRelaRecord;

    /**
     * States of the single record/play button. startRecording moves RECORD to RECORD_ING, and
     * stopRecording moves it to PLAY. playAudio moves PLAY to PLAY_ING, and stopping or finishing
     * playback returns to PLAY. The again button resets to RECORD. updateRecordIcon maps each
     * state to a drawable, and onViewClicked branches on them.
     */
    private final static int STATE_BTN_RECORD = 1;
    private final static int STATE_BTN_RECORD_ING = 2;
    private final static int STATE_BTN_PLAY = 3;
    private final static int STATE_BTN_PLAY_ING = 4;

    private int state = STATE_BTN_RECORD;
    /**
     * Bounds in seconds for a recording, replaced from each question's duration with maxDuration
     * always set to minDuration + 60. For example, a question duration of 45 lets the user stop
     * from 45 s, and recording stops by itself at 105 s.
     */
    private int minDuration = 60;
    private int maxDuration = 120;

    private String applyToLvId;
    private String displayName;
    /**
     * Self-introduction video path and duration, passed on to the certificate screen or sent under
     * the "Lv2" key in submitApply; the duration defaults to 1 when the extra is absent.
     */
    private String selfVideoPath;
    private int selfVideoDuration;
    /**
     * Checked only with substring tests for the digits "2", "3" and "4"; a "4" routes completion
     * to the certificate screen instead of submitApply.
     */
    private String types;

    /**
     * Backing list shared with the adapter; showQuestions clears and refills it in place, and
     * questionIndex indexes into it.
     */
    private List<WDApplyQuestionsResponse.QuestionInfo> questions = new ArrayList<>();

    /**
     * Gains one entry per successful upload; its size matching questions.size() is the test for
     * having answered everything.
     */
    private List<ServerApplyUrlRequest> applyUrls = new ArrayList<>();

    private ListSimpleAdapter adapter;

    /**
     * Counts how many of "2", "3" and "4" occur in types, for example "2,4" gives 2.
     */
    private int typeCount = 0;
    private boolean recordError = false;
    private AudioRecorder audioRecorder;
    private String tmpPath = WDFileContants.FilePathTmp;
    /**
     * Becomes true once the chronometer reaches minDuration while recording; until then a tap on
     * the button cannot stop the recording.
     */
    private boolean recordedEnough;
    /**
     * Path of the current recording, or empty or null when there is none; submitOrUpload returns
     * early in that case.
     */
    private String audioPath = "";
    /**
     * Last whole-second value parsed from the chronometer while recording, later sent as the
     * answer's duration.
     */
    private int recordSeconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_server_question);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.user_apply_sever_course));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // These keys must match the ones written in start().
        types = getIntent().getStringExtra("extra_types");
        applyToLvId = getIntent().getStringExtra("extra_applytolv_id");
        displayName = getIntent().getStringExtra("extra_applytolv_dispaly");
        selfVideoPath = getIntent().getStringExtra("extra_apply_self_video");
        selfVideoDuration = getIntent().getIntExtra("extra_apply_self_video_du", 1);
        // Uses substring tests, so any string containing the digit counts, whatever separators
        // surround it.
        if (!TextUtils.isEmpty(types)) {
            if (types.contains("2")) {
                typeCount++;
            }
            if (types.contains("3")) {
                typeCount++;
            }
            if (types.contains("4")) {
                typeCount++;
            }
        }
        // initView must run first, because showQuestions notifies the adapter it creates and
        // loadQuestions toggles the network views it prepares.
        initView();
        loadQuestions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder and the player so neither outlives the screen.
        stopRecording();
        releaseMedia();
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation; only the dialog's confirm action finishes the
        // activity.
        showQuitDialog();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    protected boolean isSupportOrderEnter() {
        return false;
    }

    private void initView() {
        // Until questions arrive, the recording panel is hidden and the loading spinner shows in
        // the network frame, with the retry text hidden.
        mRelaRecord.setVisibility(View.INVISIBLE);
        mFraNetwork.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTvNetwork.setVisibility(View.GONE);

        // linearLayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // recyclerView
        mRv.setHasFixedSize(true);
        // With the PagerSnapHelper below, each question fills one snapping page. Moving to the
        // next question is done in code with smoothScrollToPosition after an upload.
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.setLayoutManager(mLinearLayoutManager);
        // Items are bound through convertItem into bindQuestion; bindHead is left empty.
        adapter = new ListSimpleAdapter(this, questions, false, R.layout.user_item_server_question) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, Object item, int position, int viewType) {
                bindHead(holder, (String) item, position, viewType);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, Object item, int position, int viewType) {
                bindQuestion(holder, (WDApplyQuestionsResponse.QuestionInfo) item, position, viewType);
            }

            public void bindHead(SuperRecyclerHolder holder, String str, int position, int viewType) {

            }

            public void bindQuestion(SuperRecyclerHolder holder, WDApplyQuestionsResponse.QuestionInfo info, int position, int viewType) {
                ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
                TextView tvQuestion = (TextView) holder.getViewById(R.id.tv_question);

                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(imgCover, info.image));
                tvQuestion.setText(info.question);
            }
        };
        mRv.setAdapter(adapter);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRv);

        // Turns the chronometer text into seconds by splitting on ":". For example, "01:05" gives
        // 1*60+5 = 65, and text without a colon gives 0. Only while recording does it update
        // recordSeconds, set recordedEnough at minDuration and call stopRecording at maxDuration.
        // With the defaults, "01:00" enables manual stop and "02:00" stops automatically.
        mCtVideoTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                try {
                    String time = chronometer.getText().toString().trim();
                    int seconds = 0;
                    if (time.contains(":")) {
                        String[] times = time.split(":");
                        if (times.length >= 2 && !TextUtils.isEmpty(times[0]) && !TextUtils.isEmpty(times[1])) {
                            seconds = Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]);
                        }
                    }
                    if (state == STATE_BTN_RECORD_ING) {
                        recordSeconds = seconds;
                        if (seconds >= minDuration) recordedEnough = true;
                        if (seconds >= maxDuration) {
                            stopRecording();
                        }
                    }
                } catch (Exception e) {
                    // ignore unparsable chronometer text
                }
            }
        });

    }

    /**
     * 是否退出录制
     */
    private void showQuitDialog() {
        // Confirm finishes the activity without submitting anything; cancel does nothing.
        new WDProDialog4YesNo.Builder(this).setMessage(getString(R.string.wd_dialog_edit_quit_title))
                .setOkStr(getString(R.string.wd_dialog_edit_quit_ok))
                .setCancelStr(getString(R.string.wd_dialog_edit_quit_no))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    private void startTimer() {
        mCtVideoTime.start();
    }

    private void stopTimer() {
        mCtVideoTime.stop();
    }

    /**
     * Moves the base to now so the display restarts from 00:00; it neither starts nor stops
     * counting, so callers pair it with startTimer or stopTimer.
     */
    private void resetTimer() {
        mCtVideoTime.setBase(SystemClock.elapsedRealtime());
    }

    private void updateRecordIcon(int state) {
        if (state == STATE_BTN_RECORD) {
            mImgRecordPlay.setImageResource(R.drawable.wd_audio_record_start);
        } else if (state == STATE_BTN_RECORD_ING) {
            mImgRecordPlay.setImageResource(R.drawable.wd_audio_record_ing_225);
        } else if (state == STATE_BTN_PLAY) {
            mImgRecordPlay.setImageResource(R.drawable.wd_audio_play_225);
        } else if (state == STATE_BTN_PLAY_ING) {
            mImgRecordPlay.setImageResource(R.drawable.wd_audio_play_ing_225);
        }
    }

    @OnClick({R2.id.img_record_play, R2.id.tv_next,R2.id.tv_again, R2.id.tv_network_tip})
    public void onViewClicked(View view) {
        // Drops taps that come too quickly after the previous one, so one gesture cannot start and
        // stop recording at once.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        // The first three actions need loaded questions and do nothing before showQuestions has
        // filled the list.
        if (id == R.id.tv_again) {
            if (questions == null || questions.size() == 0) return;
            // 重录
            stopPlayback();
            // Re-record: playback stops and the button returns to RECORD. Clearing audioPath and
            // hiding next means the discarded take cannot be submitted.
            state = STATE_BTN_RECORD;
            recordedEnough = false;

            resetTimer();
            updateRecordIcon(state);
            mTvAgain.setVisibility(View.INVISIBLE);
            mTvNext.setVisibility(View.INVISIBLE);
            audioPath = null;
        } else if (id == R.id.tv_next) {
            if (questions == null || questions.size() == 0) return;
            // 提交/下一个
            if (state == STATE_BTN_PLAY_ING) {
                stopPlayback();
                state = STATE_BTN_PLAY;
                updateRecordIcon(state);
                stopTimer();
            }
            submitOrUpload();
        } else if (id == R.id.img_record_play) {
            if (questions == null || questions.size() == 0) return;
            if (state == STATE_BTN_RECORD) {
                // Recording is refused when the helper reports less than 30 MB (31,457,280 bytes)
                // of free storage.
                if (WDFileUtil.checkSDFreeSizeIsFull(30 * 1024 * 1024)) {
                    showToastByStr("内存不足");
                    return;     // 最少留出30M空间
                }
                startRecording();
            } else if (state == STATE_BTN_RECORD_ING) {
                // Early taps only show the too-short message; the tick listener sets
                // recordedEnough once minDuration is reached.
                if (recordedEnough) {
                    stopRecording();
                } else {
                    showToastByStr(getString(R.string.wd_record_failed_shorttime));
                }
            } else if (state == STATE_BTN_PLAY) {
                playAudio(audioPath, true);
            } else if (state == STATE_BTN_PLAY_ING) {
                stopPlayback();
                state = STATE_BTN_PLAY;
                updateRecordIcon(state);
                stopTimer();
            }
        } else if (id == R.id.tv_network_tip) {
            mFraNetwork.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mTvNetwork.setVisibility(View.GONE);
            loadQuestions();
        }
    }

    /**
     * Index of the question being answered. It advances only after a successful upload and
     * supplies both the questionId and the scroll target.
     */
    private int questionIndex;

    /**
     * 如果问题回答完毕，则进行批量提交
     */
    private void submitOrUpload() {
        // Checked before uploading, so when every answer is already stored (for example 3 of 3
        // after a failed submitApply), tapping next retries the final step without uploading
        // again.
        if (applyUrls != null && applyUrls.size() > 0 && applyUrls.size() == questions.size()) {
            if (types.contains("4")) {
                UserServerCertificateActivity.start(UserServerQuestionActivity.this, applyToLvId, displayName, applyUrls,
                        selfVideoPath, selfVideoDuration, types);
                WDProgressDialogLoading.dismissDialog();
                finish();
            } else {
                submitApply();
            }
        } else {
            // Needs a recording and a network connection. The loading dialog shown next stays up
            // across the asynchronous upload until a callback dismisses it.
            if (TextUtils.isEmpty(audioPath)) return;
            if (!WDCommonUtil.checkNetwork()) {
                showToastByStr(getString(R.string.wd_network_not_tip));
                return;
            }
            WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
            // 文件上传
            File audio = WDFileUtil.getFile(audioPath);
            if (audio == null || !audio.exists()) {
                WDProgressDialogLoading.dismissDialog();
                return;
            }

            // The remote name combines the current milliseconds with the device id.
            final String filename = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId();
            WDCommonUtil.putOneFileToQiniu(audioPath, filename, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String url) {
                    // A result that arrives after the activity started finishing is dropped, and
                    // the dialog stays for the base class to handle.
                    if (isFinishingActivity()) {
                        return;
                    }

                    if (!TextUtils.isEmpty(types)) {
                        // Each answer is stored as type "3" with suffix "aac", the recorded
                        // seconds as a string, the returned URL and the id of the question at
                        // questionIndex.
                        ServerApplyUrlRequest applyUrl = new ServerApplyUrlRequest();
                        applyUrl.type = "3";
                        applyUrl.suffix = "aac";
                        applyUrl.duration = recordSeconds + "";
                        applyUrl.url = url;
                        applyUrl.questionId = questions.get(questionIndex).id;
                        applyUrls.add(applyUrl);

                        // Same completion test as at the top. On the submitApply path the loading
                        // dialog stays open and submitApply's callbacks dismiss it.
                        if (applyUrls != null && applyUrls.size() > 0 && applyUrls.size() == questions.size()) {
                            if (types.contains("4")) {
                                UserServerCertificateActivity.start(UserServerQuestionActivity.this, applyToLvId, displayName, applyUrls,
                                        selfVideoPath, selfVideoDuration, types);
                                WDProgressDialogLoading.dismissDialog();
                                finish();
                            } else {
                                submitApply();
                            }
                        } else {
                            // next
                            questionIndex = questionIndex + 1;
                            WDProgressDialogLoading.dismissDialog();
                            mRv.smoothScrollToPosition(questionIndex);

                            minDuration = questions.get(questionIndex).duration;
                            maxDuration = minDuration + 60;
                            // 录音
                            state = STATE_BTN_RECORD;
                            recordedEnough = false;
                            resetTimer();
                            updateRecordIcon(state);
                            mTvAgain.setVisibility(View.INVISIBLE);
                            mTvNext.setVisibility(View.INVISIBLE);
                            audioPath = null;
                        }
                    } else {
                        showToastByStr("error:mTypes == null || mResultStatus == null");
                        WDProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void updateQiNiuFailure(String info) {
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) {
                        return;
                    }
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + info);
                }
            });
        }
    }

    /**
     * 申请导师等级
     */
    private void submitApply() {
        // Builds the application body. applyDocument is Gson JSON of a map with "Lv2" holding the
        // self video (type "2", "mp4") only when a path exists, and "Lv5" holding applyUrls. The
        // level id, the user's native language and the login user id are added alongside.
        Map<String, String> params = new HashMap<>();

        Map<String, List<ServerApplyUrlRequest>> applyDocuments = new HashMap<>();
        if (!TextUtils.isEmpty(selfVideoPath)) {
            List<ServerApplyUrlRequest> videos = new ArrayList<>();
            ServerApplyUrlRequest video = new ServerApplyUrlRequest();
            video.type = "2";
            video.suffix = "mp4";
            video.duration = selfVideoDuration + "";
            video.url = selfVideoPath;
            videos.add(video);
            applyDocuments.put("Lv2", videos);
        }

        applyDocuments.put("Lv5", applyUrls);

        Gson gson = new Gson();
        params.put("applyDocument", gson.toJson(applyDocuments));
        params.put("applyToLv", applyToLvId);
        params.put("language", WDApplication.getInstance().getUserInfo().getNativeLng());
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postProviderApply(params, new retrofit2.Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // A successful HTTP response with a body branches on the server code: 200 opens
                // the completion screen, and any other code shows the server's codemsg. A
                // non-success response or a null body falls through to the HTTP code and message.
                // Every path dismisses the loading dialog.
                if (response.isSuccessful()) {
                    WDBaseBeanJava info = response.body();
                    if (info != null) {
                        if (info.code == 200) {
                            navigateToComplete();
                        } else {
                            showApplyError(info.code, info.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                showApplyError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postProviderApply onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                // A transport failure passes null info, so the generic failure text is shown.
                showApplyError(-1, null);
            }
        });
    }

    private void navigateToComplete() {
        // Skips navigation if the activity is already finishing. Otherwise it finishes this
        // screen, so back from the completion screen does not return here.
        if (isFinishingActivity()) {
            return;
        }
        UserServerCompleteActivity.start(this, applyToLvId, displayName, true);
        finish();
    }

    private void showApplyError(int status, String info) {
        if (isFinishingActivity()) {
            return;
        }
        // The message comes only from info; an empty info falls back to the generic
        // request-failure string.
        showToastByStr(TextUtils.isEmpty(info) ? getString(R.string.wd_request_fail) : info);
    }

    private void loadQuestions() {
        // Offline, no request is made: the spinner is replaced by the retry text, which calls this
        // method again when tapped.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            mFraNetwork.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTvNetwork.setVisibility(View.VISIBLE);
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        // Always asks for the questions of level "5", whatever applyToLvId holds, in the user's
        // native language.
        params.put("applyToLv", "5");
        params.put("language", WDApplication.getInstance().getUserInfo().getNativeLng());

        WDMainHttp.getInstance().postProviderApplyQuestions(params, new retrofit2.Callback<WDApplyQuestionsResponse>() {
            @Override
            public void onResponse(Call<WDApplyQuestionsResponse> call, Response<WDApplyQuestionsResponse> response) {
                // Same result handling as submitApply: code 200 shows the questions, while every
                // other outcome goes to showQuestionsError. The dialog is dismissed on each path.
                if (response.isSuccessful()) {
                    WDApplyQuestionsResponse info = response.body();
                    if (info != null) {
                        if (info.code == 200) {
                            showQuestions(info.result);
                        } else {
                            showQuestionsError(info.code, info.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                showQuestionsError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDApplyQuestionsResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postProviderApplyQuestions onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                showQuestionsError(-1, null);
            }
        });
    }

    private void showQuestions(WDApplyQuestionsResponse.ApplyQuestions mApplyQuestions) {
        if (isFinishingActivity()) {
            return;
        }
        if (mApplyQuestions == null) return;
        // Reveals the list and the recording panel and hides the network frame before refilling
        // the list.
        mFraNetwork.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mTvNetwork.setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);
        mRelaRecord.setVisibility(View.VISIBLE);
        if (questions != null) {
            questions.clear();
        }
        // Only a non-empty question list updates the bounds from the first question's duration and
        // notifies the adapter.
        if (mApplyQuestions.question != null && mApplyQuestions.question.size() > 0) {
            questions.addAll(mApplyQuestions.question);
            minDuration = mApplyQuestions.question.get(0).duration;
            maxDuration = minDuration + 60;
            adapter.notifyDataSetChanged();
        }
    }

    private void showQuestionsError(int code, String info) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(TextUtils.isEmpty(info) ? getString(R.string.wd_request_fail) : info);
        // Leaves the retry text showing so the user can reload by tapping it.
        mFraNetwork.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Each recording goes to a new file named from the current time under tmpPath and is
        // encoded as "aac". On success the state becomes RECORD_ING and the timer restarts from
        // zero. Again and next are hidden so a take cannot be submitted while recording. If the
        // recorder throws, the state stays RECORD and only recordError is set.
        recordError = false;
        try {
            audioPath = tmpPath + newRecordFileName();
            audioRecorder = new AudioRecorder(audioPath, "aac");
            audioRecorder.start();

            state = STATE_BTN_RECORD_ING;
            updateRecordIcon(state);
            resetTimer();
            startTimer();
            mTvAgain.setVisibility(View.INVISIBLE);
            mTvNext.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            recordError = true;
            WDL.e(TAG, "ACTION_DOWN audioRecorder.start() Exception :", e);
        }
    }

    /**
     * 停止录音
     */
    private boolean stopRecording() {
        boolean success = true;
        try {
            // Stops and drops the recorder. If stopping throws, a new recorder is built on the
            // same path, and the second block below stops it.
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            recordError = true;
            audioRecorder = null;
            audioRecorder = new AudioRecorder(audioPath, "aac");
        }

        // The UI moves to PLAY and shows again and next whether or not stopping succeeded, and the
        // timer freezes at the recorded length.
        state = STATE_BTN_PLAY;
        mTvAgain.setVisibility(View.VISIBLE);
        mTvNext.setVisibility(View.VISIBLE);
        updateRecordIcon(state);
        stopTimer();

        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
            success = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    private String newRecordFileName() {
        // Second-resolution timestamp in the pattern "yy-MM-dd-HH-mm-ss" with no extension,
        // appended directly to tmpPath.
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    //Player
    private WDMediaUtil mediaPlayer; // 用于录音播放

    // 如果为空则创建播放用的audioPlayer
    private void initPlayer() {
        // Reuses an existing player. The three listeners are created once and shared across later
        // player instances.
        if (mediaPlayer != null) return;
        mediaPlayer = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        if (errorListener == null) errorListener = new AudioErrorListener(this);
        if (completionListener == null) completionListener = new AudioCompletionListener(this);
        if (preparedListener == null) preparedListener = new AudioPreparedListener();

        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
    }

    private AudioErrorListener errorListener;
    private AudioCompletionListener completionListener;
    private AudioPreparedListener preparedListener;

    /**
     * Static, holding only a weak reference, so a pending player callback does not keep a
     * destroyed activity alive.
     */
    static class AudioErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<UserServerQuestionActivity> activityRef;

        public AudioErrorListener(UserServerQuestionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(final MediaPlayer mp, int what, int extra) {
            // Clears the global playing flag before anything else, so a late onPrepared will not
            // start playback.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) return false;
            final UserServerQuestionActivity activity = activityRef.get();
            if (activity == null) return false;
            if (activity.mediaPlayer != null) {
                try {
                    activity.mediaPlayer.reset();
                } catch (Exception e) {
                    WDL.e(WDBaseActivity.WD_TAG, "onError reset Exception: ", e);
                }
            }
            // Player callbacks may arrive off the UI thread, so the state and view update is
            // posted to it.
            WDApplication.post2UIRunnable(() -> notifyPlaybackDone(activity));
            // Returning false makes MediaPlayer also call the completion listener, so
            // onPlaybackFinished can run twice. A repeat only sets the same PLAY state again.
            return false;
        }

        private static void notifyPlaybackDone(UserServerQuestionActivity activity) {
            activity.onPlaybackFinished();
        }
    }

    static class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<UserServerQuestionActivity> activityRef;

        public AudioCompletionListener(UserServerQuestionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Same reporting path as onError: the flag is cleared, then onPlaybackFinished runs on
            // the UI thread if the activity still exists.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) return;
            final UserServerQuestionActivity activity = activityRef.get();
            if (activity == null) return;
            WDApplication.post2UIRunnable(() -> notifyPlaybackDone(activity));
        }

        private static void notifyPlaybackDone(UserServerQuestionActivity activity) {
            activity.onPlaybackFinished();
        }
    }

    /**
     * Starts playback only if the global flag is still set once preparation finishes. If
     * stopPlayback cleared it meanwhile, a player already playing is stopped and reset instead.
     */
    static class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(final MediaPlayer mp) {
            if (mp == null) return;
            try {
                if (WDAppConfigsInfo.getInstance().isPlayingAudio())
                    mp.start();
                else if (mp.isPlaying()) {
                    mp.stop();
                    mp.reset();
                }
            } catch (Exception e) {
                WDL.e(WDBaseActivity.WD_TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * 播放音频文件
     */
    public void playAudio(String audioPath, boolean isLocalPlay) {
        // An empty path shows a message and leaves the state unchanged.
        if (TextUtils.isEmpty(audioPath)) {
            showToastByStr("path == nulll");
            return;
        }
        if (mediaPlayer != null) mediaPlayer.setSpeaker();
        else initPlayer();

        try {
            if (mediaPlayer != null) {
                // The flag is set before the asynchronous start so AudioPreparedListener will
                // start the player. A failure clears it and returns with the state unchanged.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isLocalPlay) mediaPlayer.startsWithFPathAsync(audioPath);
                else mediaPlayer.startsWithURLAsync(audioPath);
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            return;
        }
        // The chronometer restarts to show playback time. The tick listener ignores it because the
        // state is not RECORD_ING.
        state = STATE_BTN_PLAY_ING;
        updateRecordIcon(state);
        resetTimer();
        startTimer();
    }

    public void stopPlayback() {
        try {
            // Acts only while the global flag is set. Clearing it first also stops a start that is
            // still waiting for preparation.
            if (mediaPlayer != null && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaPlayer.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    public void onPlaybackFinished() {
        // Returns the button to PLAY and freezes the timer so the same recording can be replayed
        // or submitted.
        if (isFinishingActivity()) {
            return;
        }
        // 播放完成后，状态变为STATE_BTN_PLAY
        stopPlayback();
        state = STATE_BTN_PLAY;
        updateRecordIcon(state);
        stopTimer();
    }

    public void releaseMedia() {
        // Stops playback before releasing, and nulls the field so a later playAudio builds a new
        // player.
        try {
            stopPlayback();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Launches the question screen with the extras that onCreate reads back under the same keys.
     */
    public static void start(Activity activity, String applyToLvId,
                             String displayName, String selfVideoPath, int  selfVideoDuration, String types) {
        Intent intent = new Intent(activity, UserServerQuestionActivity.class);
        intent.putExtra("extra_applytolv_id", applyToLvId);
        intent.putExtra("extra_applytolv_dispaly", displayName);
        intent.putExtra("extra_apply_self_video", selfVideoPath);
        intent.putExtra("extra_apply_self_video_du", selfVideoDuration);
        intent.putExtra("extra_types", types);
        activity.startActivity(intent);
    }
}
