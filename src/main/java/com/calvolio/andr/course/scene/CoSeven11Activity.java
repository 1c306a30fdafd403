/*
 * Shows one macro-listening lesson and plays its audio, using either a seven-step or a five-step
 * detail request. Which request is sent depends on which static open method built the intent. A
 * successful response fills two rich-text panes, with a translation pane that can be toggled. The
 * media JSON in the response gives the audio URL and duration. The audio URL is then handed to
 * CoMusicPlayService through a started-and-bound connection. The service calls back through
 * PlayListener to update playState and the play button. It posts position messages to
 * ProgressHandler, which moves the seek bar and time labels. The retry button and network errors
 * switch one overlay between the spinner and a no-network panel.
 */
package com.calvolio.andr.course.scene;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveStepOTRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.common.CoMusicPlayService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 宏观听力
 */

public class CoSeven11Activity extends CourseBaseActivity implements CoMusicPlayService.PlayListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rela_trans)
    RelativeLayout mRelaTrans;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.progress_bar)
    ProgressBar mProBar;

    @BindView(R.id.seekbar_bottom)
    SeekBar mSeekBar;
    @BindView(R.id.rela_bottom)
    RelativeLayout mRelaBottom;
    @BindView(R.id.fra_speed)
    FrameLayout mFraSpeed;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.tv_voice_speed)
    TextView mTvVoiceSpeed;
    @BindView(R.id.tv_pro_time)
    TextView mTvProTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_trans_hide)
    TextView mTvTransHide;

    /**
     * Rich-text view holding the main lesson text; it is read-only and loaded by showContent.
     */
    @BindView(R.id.yh_original)
    YHRichEditor mYHOriginal;
    /**
     * Translation pane; showContent loads its HTML, and the tv_trans_hide toggle controls whether
     * it is visible.
     */
    @BindView(R.id.yh_trans)
    YHRichEditor mYHTrans;

    private String sevenId;
    private String sceneId;
    private String campId;
    private String fiveId;

    private boolean loading;
    private MusicServiceConnection serviceConnection;

    private String contentId;
    private String title;

    /**
     * Player state set by the PlayListener callbacks: 0 completed (also the initial value), 1
     * started, 2 prepared/playing, 3 paused; togglePlayback branches on it.
     */
    private int playState;

    /**
     * Set from the response's media JSON before startMusicService runs, because onServiceConnected
     * passes it to the binder as the data source.
     */
    private String mediaUrl;
    private int mediaDuration;
    private C2courseSevenStepDetailRsp.ContentMacroListening macroListeningDetail;

    /**
     * Current rate, kept so changeSpeed can show it and pass it to a binder that is already
     * connected.
     */
    private float playbackSpeed = 1.0f;
    private List<String> speedLabels = new ArrayList<>();
    /**
     * Index of the chosen row in the speed sheet; 2 is the "1.0" label and matches the 1.0f
     * default.
     */
    private int selected = 2;
    /**
     * Receives progress messages from the service once onServiceConnected hands it over.
     */
    private Handler progressHandler = new ProgressHandler<>(this);
    /**
     * Null until onServiceConnected and again after disconnect or onDestroy, so every call on it
     * is null-checked.
     */
    public CoMusicPlayService.PlayBinder musicService;// Activity和Service通信的中介

    /**
     * 七步 宏观的详情
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.co_activity_seven_11);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        title = getIntent().getStringExtra("extra_tool_title");
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);

        contentId = getIntent().getStringExtra("id");
        sevenId = getIntent().getStringExtra("extra_seven_id");
        sceneId = getIntent().getStringExtra("extra_scene_id");

        campId = getIntent().getStringExtra("extra_camp_id");
        fiveId = getIntent().getStringExtra("extra_five_id");

        // The main text is display-only.
        mYHOriginal.setInputEnabled(false);
        mYHOriginal.setVisibility(View.VISIBLE);
        // The editor asks for this dialog when its page load hits an SSL error. Either button
        // cancels the SslErrorHandler, so that load does not continue.
        mYHOriginal.setIShowDialog(new YHRichEditor.IShowDialog() {
            @Override
            public void showDialog(final SslErrorHandler handler) {
                new WDProDialog4YesNo.Builder(CoSeven11Activity.this)
                        .setMessage(getString(R.string.wd_ssh_tips))
                        .setOkStr(getString(R.string.wd_confirm_goon))
                        .setCancelStr(getString(R.string.wd_cancel_dialog))
                        .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                handler.cancel();
                            }

                            @Override
                            public void doCancle() {
                                handler.cancel();
                            }
                        })
                        .build()
                        .show();
            }
        });
        mYHOriginal.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // Initial state: translation hidden, and the overlay shows the spinner until loadContent
        // finishes.
        mTvTransHide.setSelected(false);
        mYHTrans.setVisibility(View.GONE);
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        loadContent();

        // Six labels, in the same order as the six sheet rows in showSpeedDialog, which reads
        // indices 0 to 5.
        speedLabels.add(getString(R.string.course_bei_x, "0.5"));
        speedLabels.add(getString(R.string.course_bei_x, "0.75"));
        speedLabels.add(getString(R.string.course_bei_x, "1.0"));
        speedLabels.add(getString(R.string.course_bei_x, "1.25"));
        speedLabels.add(getString(R.string.course_bei_x, "1.5"));
        speedLabels.add(getString(R.string.course_bei_x, "2.0"));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The seek is sent only when the drag ends. The progress value is in the seek bar's
            // units, which ProgressHandler sets to the service's duration value.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                seekTo(progress);
            }
        });

        // The speed control is hidden on releases before API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mFraSpeed.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceConnection is non-null only after startMusicService and before
        // onServiceDisconnected, so unbinding happens only for a live binding.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        musicService = null;
        serviceConnection = null;

        // Because the service was also started with startService, unbinding alone would not end
        // it, so it is stopped explicitly through its static instance.
        if (CoMusicPlayService.getInstance() != null) {
            CoMusicPlayService.getInstance().stopSelf();
        }
    }

    private void loadContent() {
        loading = true;
        // openFiveStep puts extra_five_id and openSevenStep does not. So a seven-step launch reads
        // null here, TextUtils.isEmpty treats null as empty, and the seven-step request is chosen.
        if (TextUtils.isEmpty(fiveId)) {
            loadSevenStepDetail();
        } else {
            loadFiveStepDetail();
        }
    }

    /**
     * Puts the overlay into its no-network form: spinner hidden, retry panel shown.
     */
    private void showNetworkError(String error) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_trans_hide, R.id.img_play, R.id.fra_speed
            , R.id.img_5_left, R.id.img_5_right, R.id.tv_connect})
    public void onViewClicked(View view) {
        // This check runs on top of ButterKnife's debouncing. A tap judged too fast is dropped
        // before any branch runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_trans_hide) {
            // The toggle's selected state and the translation pane's visibility are kept in step.
            // Example: unselected and GONE becomes selected and VISIBLE.
            mTvTransHide.setSelected(!mTvTransHide.isSelected());
            if (mTvTransHide.isSelected()) {
                mYHTrans.setVisibility(View.VISIBLE);
            } else {
                mYHTrans.setVisibility(View.GONE);
            }
        } else if (id == R.id.img_play) {
            togglePlayback();
        } else if (id == R.id.fra_speed) {
            showSpeedDialog();
        } else if (id == R.id.img_5_left) {
        } else if (id == R.id.img_5_right) {
        } else if (id == R.id.tv_connect) {
            // Retry puts the overlay back into its loading form before asking for the content
            // again.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loadContent();
        }

    }


    /* 详情 */
    private void loadSevenStepDetail() {
        // With no network, no request is sent and the overlay shows the retry panel at once.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            dismissLoading("");
            loading = false;
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("sceneThemeDetailId", contentId);
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("fromType", "APP");
        // The outcomes are handled this way. HTTP success with a body and code 200 shows the
        // content, unless the result or its contentMacroListening is null, which shows the retry
        // panel. A body code other than 200 reports the server's codemsg. A missing body or a
        // non-2xx response falls through to the HTTP code and message. A transport failure reports
        // -1 with no text.
        WDMainHttp.getInstance().postC2courseSevenStepDetail(map, new WDBaseCallback<C2courseSevenStepDetailRsp>() {
            @Override
            public void onResponseResult(Call<C2courseSevenStepDetailRsp> call, Response<C2courseSevenStepDetailRsp> response) {
                if (response.isSuccessful()) {
                    C2courseSevenStepDetailRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            if (body.result == null || body.result.contentMacroListening == null) {
                                loading = false;
                                showNetworkError("result == null");
                            } else {
                                showContent(body.result.contentMacroListening);
                            }
                        } else {
                            showLoadError(body.code, body.codemsg);
                        }
                        // Returning here keeps a body-level error from also reaching the
                        // HTTP-level showLoadError below.
                        return;
                    }
                }
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<C2courseSevenStepDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                showLoadError(-1, null);
            }

        });
    }


    /* 详情 */
    private void loadFiveStepDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            dismissLoading("");
            loading = false;
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("fiveStepDetailId", contentId);
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("fromType", "APP");
        // Handles the response the same way as the seven-step request, but uses the five-step
        // detail id key and endpoint. Both return the same ContentMacroListening type, so
        // showContent serves both.
        WDMainHttp.getInstance().postFiveStepOt(map, new WDBaseCallback<CoFiveStepOTRsp>() {
            @Override
            public void onResponseResult(Call<CoFiveStepOTRsp> call, Response<CoFiveStepOTRsp> response) {
                if (response.isSuccessful()) {
                    CoFiveStepOTRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // Stops before touching views if the activity is closing while the
                            // request was in flight.
                            if (isFinishingActivity()) {
                                return;
                            }
                            if (body.result == null || body.result.contentMacroListening == null) {
                                loading = false;
                                showNetworkError("result == null");
                            } else {
                                showContent(body.result.contentMacroListening);
                            }
                        } else {
                            showLoadError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoFiveStepOTRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postFiveStepOt onFailure:", t);
                showLoadError(-1, null);
            }

        });
    }

    private void showContent(C2courseSevenStepDetailRsp.ContentMacroListening body) {
        // Responses can arrive after the activity has begun finishing; the guard skips every view
        // update then.
        if (isFinishingActivity()) {
            return;
        }

        loading = false;
        macroListeningDetail = body;

        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);

        dismissLoading("");

        if (macroListeningDetail != null) {

            if (macroListeningDetail.macroListeningDetail != null) {
                mYHOriginal.setHtml(macroListeningDetail.macroListeningDetail.mainContent);

                // The translation row and pane are hidden when the response has no translation
                // HTML. Otherwise the row is shown, while the pane's visibility stays with the
                // toggle.
                if (TextUtils.isEmpty(macroListeningDetail.macroListeningDetail.contentEle)) {
                    mRelaTrans.setVisibility(View.GONE);
                    mYHTrans.setVisibility(View.GONE);
                } else {
                    mRelaTrans.setVisibility(View.VISIBLE);
                    mYHTrans.setHtml(macroListeningDetail.macroListeningDetail.contentEle);
                }

                // 宏观听力详情
                if (!TextUtils.isEmpty(macroListeningDetail.macroListeningDetail.media)) {
                    try {
                        // The media field is itself a JSON string with keys url and du. If either
                        // key is missing or malformed, a JSONException skips the time labels and
                        // startMusicService, so no audio is bound.
                        JSONObject jsonMedia = new JSONObject(macroListeningDetail.macroListeningDetail.media);
                        mediaUrl = jsonMedia.getString("url");
                        mediaDuration = jsonMedia.getInt("du");
                        mTvProTime.setText("00:00");
                        // du is formatted as given here, while ProgressHandler divides its values
                        // by 1000 before formatting.
                        mTvTotalTime.setText(WDDateFormatUtils.showTimeCountMMSS(mediaDuration));

                        // Runs only after mediaUrl is set, because the connection callback reads
                        // it.
                        startMusicService();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                mRelaTrans.setVisibility(View.GONE);
                mYHTrans.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The server or HTTP message is shown when it has text. Otherwise, for example
     * onFailureResult's (-1, null), the generic request-failed string is used for both the toast
     * and the overlay.
     */
    private void showLoadError(int code, String error) {
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        dismissLoading("");
        if (!TextUtils.isEmpty(error)) {
            showToastByStr(error);
            showNetworkError(error);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showNetworkError(getString(R.string.wd_request_fail));

        }
    }

    /**
     * The service is started and then bound, so it outlives the binding until onDestroy calls
     * stopSelf. A new connection object is created on each call and stored for onDestroy to
     * unbind.
     */
    private void startMusicService() {
        Intent intent = new Intent(CoSeven11Activity.this, CoMusicPlayService.class);
        serviceConnection = new MusicServiceConnection();
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds a fresh sheet on each tap, marking row selected. Each row's handler receives the
     * tapped index as which and maps it to its fixed rate.
     */
    private void showSpeedDialog() {
        WDSheetDialogFragment dialogFragment = WDSheetDialogFragment.newInstance("");
        dialogFragment.setCancelable(true);
        dialogFragment.setShowSelect(true);
        dialogFragment.setSelect(selected);
        dialogFragment.addSheetItem(speedLabels.get(0), R.drawable.course_menu_icon_speed,
                which -> applySpeedHalf(which));
        dialogFragment.addSheetItem(speedLabels.get(1), R.drawable.course_menu_icon_speed,
                which -> applySpeedThreeQuarter(which));
        dialogFragment.addSheetItem(speedLabels.get(2), R.drawable.course_menu_icon_speed,
                which -> applySpeedNormal(which));
        dialogFragment.addSheetItem(speedLabels.get(3), R.drawable.course_menu_icon_speed,
                which -> applySpeedOneQuarterPlus(which));
        dialogFragment.addSheetItem(speedLabels.get(4), R.drawable.course_menu_icon_speed,
                which -> applySpeedOneHalf(which));
        dialogFragment.addSheetItem(speedLabels.get(5), R.drawable.course_menu_icon_speed,
                which -> applySpeedDouble(which));
        dialogFragment.showDialog(getSupportFragmentManager());
    }


    private void applySpeedHalf(int which) {
        changeSpeed(which, 0.5f);
    }

    private void applySpeedThreeQuarter(int which) {
        changeSpeed(which, 0.75f);
    }

    private void applySpeedNormal(int which) {
        changeSpeed(which, 1f);
    }

    private void applySpeedOneQuarterPlus(int which) {
        changeSpeed(which, 1.25f);
    }

    private void applySpeedOneHalf(int which) {
        changeSpeed(which, 1.5f);
    }

    private void applySpeedDouble(int which) {
        changeSpeed(which, 2.0f);
    }

    /**
     * Records the row and rate, then updates the label. Float concatenation gives "0.5x" for 0.5f
     * and "1.0x" for 1f. The rate goes to the player only if the binder is connected; otherwise it
     * is just stored.
     */
    private void changeSpeed(int which, float realSpeed) {
        selected = which;
        playbackSpeed = realSpeed;
        mTvVoiceSpeed.setText(playbackSpeed + "x");

        if (musicService != null) {
            musicService.setSpeed(playbackSpeed);
        }
    }


    /**
     * Hands the binder the listener, the progress handler and the audio URL in that order once
     * binding completes.
     */
    private class MusicServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = (CoMusicPlayService.PlayBinder) service;
            musicService.setPlayListener(CoSeven11Activity.this);
            musicService.setHandler(progressHandler);// 标记主线程的Handler
            musicService.setDataSource(mediaUrl);// 传递播放路径
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Unhooks the callbacks from the old binder before dropping it, so they no longer
            // reach this activity.
            if (musicService != null) {
                musicService.setHandler(null);
                musicService.setPlayListener(null);
            }
            serviceConnection = null;
            musicService = null;
        }
    }

    private void seekTo(int progress) {
        if (musicService != null) {
            musicService.seekTo(progress);
        }
    }

    /**
     * Example: playState starts at 0, so the first tap calls startPlayback. After onPrepared2 sets
     * 2, a tap pauses; after onPause2 sets 3, a tap resumes. A tap in state 1 takes none of the
     * branches.
     */
    private void togglePlayback() {
        if (playState == 0) {// 播放完成
            startPlayback();

        } else if (playState == 2) {// 开始播放
            if (musicService != null) {
                musicService.pause();
            }
        } else if (playState == 3) {// 暂停播放
            if (musicService != null) {
                musicService.start();
            }
        }
    }

    /**
     * Calls reset on the connected binder; the state changes when the service later calls back.
     */
    private void startPlayback() {
        if (musicService != null) {
            musicService.reset();
        }
    }

    /**
     * Service callbacks that set playState and the play icon, which shows the selected look only
     * in the prepared state.
     */
    @Override
    public void onCompletion2() {
        playState = 0;
        mImgPlay.setSelected(false);
    }

    @Override
    public void onStart2() {
        playState = 1;
    }

    @Override
    public void onPrepared2() {
        playState = 2;
        mImgPlay.setSelected(true);
    }

    @Override
    public void onPause2() {
        playState = 3;
        mImgPlay.setSelected(false);
    }


    // 进度条
    class ProgressHandler<T> extends Handler {

        private WeakReference<T> activityRef;

        public ProgressHandler(T activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Each message carries duration and currentPosition in its data bundle. Both go to the
         * seek bar as they are, so seek positions use the same units. Only the labels are divided
         * by 1000 before formatting; for example 95000 becomes 95.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 获取总时长
            Bundle data = msg.getData();
            int duration = data.getInt("duration");
            // 获得当前的位置
            int currentPosition = data.getInt("currentPosition");
            // The view fields are checked for null before use.
            if (mSeekBar != null) {
                mSeekBar.setMax(duration);
            }
            // 更新滚动条
            if (mSeekBar != null) {
                mSeekBar.setProgress(currentPosition);
            }
            if (mTvProTime != null) {
                mTvProTime.setText(WDDateFormatUtils.showTimeCountMMSS(currentPosition / 1000));
            }
            if (mTvTotalTime != null) {
                mTvTotalTime.setText(WDDateFormatUtils.showTimeCountMMSS(duration / 1000));
            }
        }
    }

    /**
     * The extra keys written here must match those read in onCreate. No five-step id is set, which
     * is what makes loadContent choose the seven-step request.
     */
    public static void openSevenStep(Activity activity, String id, String sevenId, String sceneId, String title) {
        Intent intent = new Intent(activity, CoSeven11Activity.class);
        intent.putExtra("extra_tool_title", title);
        intent.putExtra("id", id);
        intent.putExtra("extra_seven_id", sevenId);
        intent.putExtra("extra_scene_id", sceneId);
        activity.startActivity(intent);
    }

    /**
     * A non-empty fiveId makes loadContent send the five-step request, and contentId is then sent
     * as fiveStepDetailId.
     */
    public static void openFiveStep(Activity activity, String id, String fiveId, String campId, String title) {
        Intent intent = new Intent(activity, CoSeven11Activity.class);
        intent.putExtra("extra_tool_title", title);
        intent.putExtra("id", id);
        intent.putExtra("extra_five_id", fiveId);
        intent.putExtra("extra_camp_id", campId);
        activity.startActivity(intent);
    }

    private void dismissLoading(String msg) {
    }
}
