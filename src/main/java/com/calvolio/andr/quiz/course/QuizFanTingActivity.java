/*
 * Shows one extensive-listening item, fetched by the "resId" extra, with its original and
 * translated HTML texts and a player for its audio. onCreate sets the panels to their loading
 * state and calls loadDetail. requestDetail then leads to bindDetail on success or onRequestFailed
 * on failure. bindDetail stores audioUrl and then starts and binds QzMusicPlayService;
 * onServiceConnected gives the binder that URL, this activity as PlayStateListener and
 * progressHandler. The service reports back through the listener callbacks, which set playState
 * and the play button, and through progress messages, which move the seek bar and the time labels.
 */
package com.calvolio.andr.quiz.course;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizExteniveListningDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.quiz.QuizBaseActivity;
import com.calvolio.andr.quiz.R;
import com.calvolio.andr.quiz.R2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Quiz 范听稀疑
 */

public class QuizFanTingActivity extends QuizBaseActivity implements QzMusicPlayService.PlayStateListener {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_original_hide)
    TextView mTvOriginalHide;
    @BindView(R2.id.v_original_line)
    View mVOriginalLine;
    @BindView(R2.id.tv_original)
    YHRichEditor mTvOriginal;
    @BindView(R2.id.tv_trans_hide)
    TextView mTvTransHide;
    @BindView(R2.id.v_trans_line)
    View mVTransLine;
    @BindView(R2.id.tv_trans)
    YHRichEditor mTvTrans;
    @BindView(R2.id.rela_bottom)
    RelativeLayout mRelaBottom;
    @BindView(R2.id.img_play)
    ImageView mImgPlay;
    @BindView(R2.id.tv_voice_speed)
    TextView mTvVoiceSpeed;
    @BindView(R2.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R2.id.tv_pro_time)
    TextView mTvProTime;
    @BindView(R2.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R2.id.fra_speed)
    FrameLayout mFraSpeed;
    @BindView(R2.id.rela_trans)
    RelativeLayout mRelaTrans;
    @BindView(R2.id.tv_lang)
    TextView mTvLang;
    @BindView(R2.id.fra_lang)
    FrameLayout mFraLang;
    @BindView(R2.id.pro_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    /**
     * Item id read from the launch intent in onCreate and sent as "id" in the detail request.
     */
    private String resId;
    /**
     * URL of the audio track currently chosen; assigned before bindPlayService so
     * onServiceConnected can pass it to the binder.
     */
    private String audioUrl;
    /**
     * Length of the chosen track as given by the media bean; shown in the total-time label until
     * progress messages overwrite it.
     */
    private int duration;
    private float speed = 1f;
    /**
     * Labels for the speed sheet; their order 0..5 must match the onSpeed handlers added in
     * showSpeedDialog.
     */
    private List<String> speedLabels = new ArrayList<>();
    /**
     * Sheet position of the current speed; the default 2 is the "1.0" label, matching the initial
     * speed of 1f.
     */
    private int selectedSpeed = 2;
    /**
     * Sheet position, not voice slot, of the chosen voice, so the sheet can highlight it when
     * reopened.
     */
    private int selectedLang;
    /**
     * Binder of the bound service; null until onServiceConnected and again after disconnect or
     * destroy, so every use checks for null.
     */
    public QzMusicPlayService.MusicBinder playbackController;
    private ServiceConnection serviceConnection;

    private static final int PLAYSTATE_STOPPED = 0;
    private static final int PLAYSTATE_PREPARING = 1;
    private static final int PLAYSTATE_PLAYING = 2;
    private static final int PLAYSTATE_PAUSED = 3;

    /**
     * Starts at 0, PLAYSTATE_STOPPED, so the first tap on play calls play(); updated only by the
     * PlayStateListener callbacks.
     */
    private int playState;

    /**
     * Given to the service on connect; receives progress messages and updates the seek bar and
     * time labels.
     */
    private Handler progressHandler = new ProgressHandler<QuizFanTingActivity>(this);

    private QuizExteniveListningDetailRsp.ResultBean resultBean;
    /**
     * True from loadDetail until the request ends in bindDetail or a failure path.
     */
    private boolean loading; // 是否正在加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_fanting);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(getString(R.string.qz_fantingxiyi));
        setSupportActionBar(mToolbar);
        resId = getIntent().getStringExtra("resId");
        // Both text panels start collapsed with their toggles unselected; the tips frame with the
        // spinner covers the page while loading.
        mTvOriginalHide.setSelected(false);
        mVOriginalLine.setVisibility(View.GONE);
        mTvOriginal.setVisibility(View.GONE);
        mTvTransHide.setSelected(false);
        mVTransLine.setVisibility(View.GONE);
        mTvTrans.setVisibility(View.GONE);
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        // Labels are added in the same order as the speed handlers, so sheet position equals index
        // here.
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

            // Seeks only when the finger is lifted, not on each progress change, so dragging
            // doesn't flood the service with seeks.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // The speed control is hidden on versions below Android 6.0 (API 23).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mFraSpeed.setVisibility(View.GONE);
        }
        mFraLang.setVisibility(View.VISIBLE);
        // Both editors display server HTML read-only; input is disabled so the user can't edit the
        // shown text.
        mTvOriginal.setInputEnabled(false);
        // Called by the editor with the SslErrorHandler for a TLS error; the dialog is skipped if
        // the activity is finishing, because showing a dialog then isn't possible.
        mTvOriginal.setIShowDialog(new YHRichEditor.IShowDialog() {
            @Override
            public void showDialog(final SslErrorHandler sslErrorHandler) {
                if (isFinishingActivity()) {
                    return;
                }

                new WDProDialog4YesNo.Builder(QuizFanTingActivity.this)
                        .setMessage(getString(R.string.wd_ssh_tips)).setOkStr(getString(R.string.wd_confirm_goon))
                        .setCancelStr(getString(R.string.wd_cancel_dialog))
                        .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                sslErrorHandler.cancel();
                            }

                            @Override
                            public void doCancle() {
                                sslErrorHandler.cancel();
                            }
                        }).build().show();
            }
        });
        // Gray background set on both text panels.
        mTvOriginal.setBackgroundColor(ContextCompat.getColor(QuizFanTingActivity.this, R.color.clr_btn_gray));
        mTvTrans.setInputEnabled(false);
        mTvTrans.setIShowDialog(new YHRichEditor.IShowDialog() {
            @Override
            public void showDialog(final SslErrorHandler sslErrorHandler) {
                if (isFinishingActivity()) {
                    return;
                }

                new WDProDialog4YesNo.Builder(QuizFanTingActivity.this)
                        .setMessage(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_ssh_tips)).setOkStr(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_confirm_goon))
                        .setCancelStr(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_cancel_dialog))
                        .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                sslErrorHandler.cancel();
                            }

                            @Override
                            public void doCancle() {
                                sslErrorHandler.cancel();
                            }
                        }).build().show();
            }
        });
        mTvTrans.setBackgroundColor(ContextCompat.getColor(this, R.color.clr_btn_gray));
        loadDetail();
    }

    /**
     * Unbinding alone would not end the service because bindPlayService also started it; stopSelf
     * on the running instance ends it, and the fields are cleared so no later call reaches the old
     * binder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != serviceConnection)
            unbindService(serviceConnection);
        if (null != QzMusicPlayService.getInstance())
            QzMusicPlayService.getInstance().stopSelf();
        playbackController = null;
        serviceConnection = null;
    }

    /**
     * Entry point for other screens; the item id travels as the "resId" extra that onCreate reads.
     */
    public static void start(Activity activity, String resId) {
        Intent target = new Intent(activity, QuizFanTingActivity.class);
        target.putExtra("resId", resId);
        activity.startActivity(target);
    }

    private void showLoading(String message) {

    }

    /**
     * Marks loading, then runs the request; also used by the retry button after a failure.
     */
    private void loadDetail() {
        loading = true;
        requestDetail();
    }

    /**
     * Keeps the tips frame visible but swaps the spinner for the no-network panel, whose
     * tv_connect button retries.
     */
    private void showNetworkError(String msg) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * One handler for all bound clicks, chosen by view id.
     */
    @OnClick({R2.id.tv_original_hide, R2.id.tv_trans_hide, R2.id.img_play, R2.id.fra_speed, R2.id.img_5_left, R2.id.img_5_right,
            R2.id.tv_connect, R2.id.fra_lang})
    public void onViewClicked(View view) {
        // Each toggle flips its selected state and shows or hides the text and its divider
        // together; the label reads "hide" while the text is shown.
        if (view.getId() == R.id.tv_original_hide) {
            mTvOriginalHide.setSelected(!mTvOriginalHide.isSelected());
            if (mTvOriginalHide.isSelected()) {
                mVOriginalLine.setVisibility(View.VISIBLE);
                mTvOriginal.setVisibility(View.VISIBLE);
                mTvOriginalHide.setText(R.string.wd_hide);
            } else {
                mVOriginalLine.setVisibility(View.GONE);
                mTvOriginal.setVisibility(View.GONE);
                mTvOriginalHide.setText(R.string.wd_show);
            }
        } else if (view.getId() == R.id.tv_trans_hide) {
            mTvTransHide.setSelected(!mTvTransHide.isSelected());
            if (mTvTransHide.isSelected()) {
                mVTransLine.setVisibility(View.VISIBLE);
                mTvTrans.setVisibility(View.VISIBLE);
                mTvTransHide.setText(getString(R.string.wd_hide));
            } else {
                mVTransLine.setVisibility(View.GONE);
                mTvTrans.setVisibility(View.GONE);
                mTvTransHide.setText(getString(R.string.wd_show));
            }
        } else if (view.getId() == R.id.img_play) {
            togglePlayback();
        } else if (view.getId() == R.id.fra_speed) {
            showSpeedDialog();
        } else if (view.getId() == R.id.fra_lang) {
            showLangDialog();
        } else if (view.getId() == R.id.img_5_left) {
            // Relative seeks of -5 and +5 are done by the service; before the service is bound
            // these taps do nothing.
            if (playbackController != null) {
                playbackController.seekBy(-5);
            }
        } else if (view.getId() == R.id.img_5_right) {
            if (playbackController != null) {
                playbackController.seekBy(5);
            }
        } else if (view.getId() == R.id.tv_connect) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loadDetail();
        }
    }

    /**
     * Fails early without a network, with both a toast and the error panel; otherwise posts id and
     * the logged-in user id.
     */
    private void requestDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            showLoading("");
            loading = false;
            return;
        }

        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("id", resId);
        mapBody.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postExtensiveListeningDetail(mapBody, new WDBaseCallback<QuizExteniveListningDetailRsp>() {
            @Override
            public void onResponseResult(Call<QuizExteniveListningDetailRsp> call, Response<QuizExteniveListningDetailRsp> response) {
                // Two levels of success: the HTTP call must succeed with a body, and the body's
                // own code must be 200. A 200 with a null result is shown as an error without a
                // toast.
                if (response.isSuccessful() && null != response.body()) {
                    QuizExteniveListningDetailRsp wDGetPackageRsp = response.body();
                    if (wDGetPackageRsp.code == 200) {
                        if (wDGetPackageRsp.result == null) {
                            loading = false;
                            showNetworkError("result == null");
                            return;
                        }
                        bindDetail(wDGetPackageRsp.result);
                    } else {
                        onRequestFailed(wDGetPackageRsp.code, wDGetPackageRsp.codemsg);
                    }
                } else {
                    int code = response.code();
                    String msg = response.message();
                    onRequestFailed(code, msg);
                }
            }

            @Override
            public void onFailureResult(Call<QuizExteniveListningDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                onRequestFailed(-1, null);
            }
        });
    }

    /**
     * The guard drops responses that arrive after the activity started finishing.
     */
    private void bindDetail(QuizExteniveListningDetailRsp.ResultBean result) {
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        resultBean = result;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        showLoading("");
        if (resultBean != null) {
            mTvOriginal.setHtml(resultBean.content);
            // The translation row is hidden completely when there is no translated text.
            if (TextUtils.isEmpty(resultBean.contentTrans)) {
                mRelaTrans.setVisibility(View.GONE);
            } else {
                mRelaTrans.setVisibility(View.VISIBLE);
                mTvTrans.setHtml(resultBean.contentTrans);
            }
            // Without default audio the service is never bound, so playbackController stays null
            // and the player controls have no effect.
            if (resultBean.audioView == null) return;
            mTvLang.setText(getString(R.string.course_default));
            // audioUrl must be set before bindPlayService, since onServiceConnected reads it.
            audioUrl = resultBean.audioView.url;
            duration = resultBean.audioView.du;
            mTvProTime.setText("00:00");
            mTvTotalTime.setText(WDDateFormatUtils.showTimeCountMMSS(duration));
            bindPlayService();
        }
    }

    /**
     * An empty or null message falls back to the generic request-failed string for both the toast
     * and the error panel; e.g. onFailureResult's (-1, null) shows that generic text.
     */
    private void onRequestFailed(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        showLoading("");
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
            showNetworkError(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showNetworkError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * The service is started and then bound with BIND_AUTO_CREATE; the binder arrives later,
     * asynchronously, in PlayServiceConnection.
     */
    private void bindPlayService() {
        final Intent serviceIntent = new Intent(this, QzMusicPlayService.class);
        serviceConnection = new PlayServiceConnection();
        // Start the service, then bind to it
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds a sheet of six speeds with the current one highlighted; each item's handler receives
     * its sheet position.
     */
    private void showSpeedDialog() {
        WDSheetDialogFragment dialogFragmentSheet = WDSheetDialogFragment.newInstance("");
        dialogFragmentSheet.setCancelable(true);
        dialogFragmentSheet.setShowSelect(true);
        dialogFragmentSheet.setSelect(selectedSpeed);
        dialogFragmentSheet.addSheetItem(speedLabels.get(0), R.drawable.qz_menu_icon_speed, this::onSpeed05);
        dialogFragmentSheet.addSheetItem(speedLabels.get(1), R.drawable.qz_menu_icon_speed, this::onSpeed075);
        dialogFragmentSheet.addSheetItem(speedLabels.get(2), R.drawable.qz_menu_icon_speed, this::onSpeed1);
        dialogFragmentSheet.addSheetItem(speedLabels.get(3), R.drawable.qz_menu_icon_speed, this::onSpeed125);
        dialogFragmentSheet.addSheetItem(speedLabels.get(4), R.drawable.qz_menu_icon_speed, this::onSpeed15);
        dialogFragmentSheet.addSheetItem(speedLabels.get(5), R.drawable.qz_menu_icon_speed, this::onSpeed2);
        dialogFragmentSheet.showDialog(getSupportFragmentManager());
    }

    private void onSpeed05(int which) {
        setSpeed(which, 0.5f);
    }

    private void onSpeed075(int which) {
        setSpeed(which, 0.75f);
    }

    private void onSpeed1(int which) {
        setSpeed(which, 1.0f);
    }

    private void onSpeed125(int which) {
        setSpeed(which, 1.25f);
    }

    private void onSpeed15(int which) {
        setSpeed(which, 1.5f);
    }

    private void onSpeed2(int which) {
        setSpeed(which, 2.0f);
    }

    /**
     * Stores the position for the next highlight and the rate, and shows it as the float followed
     * by "x", e.g. 1.25f gives "1.25x" and 1.0f gives "1.0x". The rate reaches the service only if
     * it is bound.
     */
    private void setSpeed(int which, float speedF) {
        selectedSpeed = which;
        speed = speedF;
        mTvVoiceSpeed.setText(speedF + "x");
        if (playbackController != null) {
            playbackController.setSpeed(speed);
        }
    }

    /**
     * progress is in the seek bar's units, which ProgressHandler sets to the service's millisecond
     * positions.
     */
    private void seekTo(int progress) {
        if (playbackController != null) {
            playbackController.seekTo(progress);
        }
    }

    /**
     * Maps the current state to one action: stopped plays, playing pauses, paused resumes; while
     * preparing a tap is ignored.
     */
    private void togglePlayback() {
        if (playState == PLAYSTATE_STOPPED) {
            play();
        } else if (playState == PLAYSTATE_PLAYING && playbackController != null) {
            playbackController.pause();
        } else if (playState == PLAYSTATE_PAUSED && playbackController != null) {
            playbackController.resume();
        }
    }

    private void play() {
        if (playbackController != null) {
            playbackController.play();
        }
    }

    /**
     * These callbacks come from the service through the listener set in onServiceConnected; the
     * play button is selected only while playing.
     */
    @Override
    public void onPlaybackStopped() {
        playState = PLAYSTATE_STOPPED;
        mImgPlay.setSelected(false);
    }

    @Override
    public void onPlaybackPreparing() {
        playState = PLAYSTATE_PREPARING;
    }

    @Override
    public void onPlaybackStarted() {
        playState = PLAYSTATE_PLAYING;
        mImgPlay.setSelected(true);
    }

    @Override
    public void onPlaybackPaused() {
        playState = PLAYSTATE_PAUSED;
        mImgPlay.setSelected(false);
    }

    @Override
    public void onPlaybackCompleted() {
    }

    /**
     * Highlights the stored position before the early return, so a tap before the detail has
     * loaded shows nothing. Only voices present in the detail get an item, so sheet positions can
     * differ from voice slots.
     */
    private void showLangDialog() {
        WDSheetDialogFragment dialogFragmentSheet = WDSheetDialogFragment.newInstance("");
        dialogFragmentSheet.setCancelable(true);
        dialogFragmentSheet.setShowSelect(true);
        dialogFragmentSheet.setSelect(selectedLang);

        if (resultBean == null) return;
        if (resultBean.audioView != null) {
            dialogFragmentSheet.addSheetItem(getString(R.string.course_default), R.drawable.qz_lang_default, this::onLangDefault);
        }
        if (resultBean.usAudioView != null) {
            dialogFragmentSheet.addSheetItem(getString(R.string.course_mei_pronounce), R.drawable.qz_lang_meishi, this::onLangUs);
        }
        if (resultBean.ukAudioView != null) {
            dialogFragmentSheet.addSheetItem(getString(R.string.course_ying_pronounce), R.drawable.qz_lang_yingshi, this::onLangUk);
        }
        if (resultBean.providerAudioView != null) {
            dialogFragmentSheet.addSheetItem(getString(R.string.course_server_record), R.drawable.qz_lang_server, this::onLangServer);
        }
        dialogFragmentSheet.showDialog(getSupportFragmentManager());
    }

    /**
     * Each handler passes its sheet position and the fixed voice slot 0 to 3 that switchAudio maps
     * to a media bean.
     */
    private void onLangDefault(int which) {
        switchAudio(which, 0);
    }

    private void onLangUs(int which) {
        switchAudio(which, 1);
    }

    private void onLangUk(int which) {
        switchAudio(which, 2);
    }

    private void onLangServer(int which) {
        switchAudio(which, 3);
    }

    /**
     * which is the sheet position and index the voice slot. Example: with no default audio but US
     * audio present, the US item sits at position 0, so switchAudio(0, 1) stores selectedLang 0
     * and loads usAudioView. A null bean leaves the label changed but the audio unchanged.
     */
    private void switchAudio(int which, int index) {
        selectedLang = which;
        WDMediaBean mediaBean = null;
        if (index == 0) {
            mTvLang.setText(getString(R.string.course_default));
            mediaBean = resultBean.audioView;
        } else if (1 == index) {
            mTvLang.setText(getString(R.string.course_mei_pronounce));
            mediaBean = resultBean.usAudioView;
        } else if (2 == index) {
            mTvLang.setText(getString(R.string.course_ying_pronounce));
            mediaBean = resultBean.ukAudioView;
        } else if (3 == index) {
            mTvLang.setText(getString(R.string.course_server_record));
            mediaBean = resultBean.providerAudioView;
        }

        if (mediaBean == null) return;
        audioUrl = mediaBean.url;
        duration = mediaBean.du;
        mTvProTime.setText("00:00");
        mTvTotalTime.setText(WDDateFormatUtils.showTimeCountMMSS(duration));
        // The new URL goes to the service before play(); if the service is not bound yet, only the
        // local fields change and play() does nothing.
        if (playbackController != null) {
            playbackController.setAudioUrl(audioUrl);
        }
        play();
    }

    /**
     * Runs on the thread whose Looper it was created on, the main thread here since it is built
     * during activity construction, so it can update views directly.
     */
    class ProgressHandler<T> extends Handler {

        private WeakReference<T> weakOwner;

        public ProgressHandler(T t) {
            weakOwner = new WeakReference<T>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The service sends both values in milliseconds. The seek bar uses them raw, while the
            // labels get whole seconds, e.g. currentPosition 65000 becomes 65 before formatting.
            Bundle bundle = msg.getData();
            int duration = bundle.getInt("duration");// 总时长
            int currentPosition = bundle.getInt("currentPosition");// 当前进度，单位毫秒

            if (mSeekBar != null)
                mSeekBar.setMax(duration);
            if (null != mSeekBar)
                mSeekBar.setProgress(currentPosition);
            if (null != mTvProTime)
                mTvProTime.setText(WDDateFormatUtils.showTimeCountMMSS(currentPosition / 1000));

            if (null != mTvTotalTime)
                mTvTotalTime.setText(WDDateFormatUtils.showTimeCountMMSS(duration / 1000));
        }
    }

    /**
     * Links the activity to the service: on connect it registers the listener, the progress
     * handler and the current URL, in that order.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playbackController = (QzMusicPlayService.MusicBinder) service;
            playbackController.setPlayStateListener(QuizFanTingActivity.this);
            playbackController.setProgressHandler(progressHandler);
            playbackController.setAudioUrl(audioUrl);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (playbackController != null) {
                playbackController.setProgressHandler((Handler) null);
                playbackController.setPlayStateListener((QzMusicPlayService.PlayStateListener) null);
            }
            serviceConnection = null;
            playbackController = null;
        }
    }
}
