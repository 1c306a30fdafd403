/*
 * Runs a listening quiz: it loads one scene theme's questions from the server, shows them one at a
 * time with their options, and plays each question's audio. onCreate reads the intent extras and
 * calls startLoading, which calls requestContent; the callback hands the result to showContent or
 * showLoadError. showContent flattens every question group into one list, and showCurrentQuestion
 * then updates the counter, progress bar, option rows and button label, and starts the question's
 * audio. Playback state is shared by mediaUtil, its three listeners and the global playing flag in
 * WDAppConfigsInfo, which decides whether a prepared clip actually starts.
 */
package com.calvolio.andr.course.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp.C2courseSevenStep;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp.ContentTest;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp.MediaContent;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp.OptionDetails;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp.QuestionDetails;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp.Questions;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Opened through launch, which writes the same four extra keys that onCreate reads back.
 */
public class CoSeven44Activity extends CourseBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.pro_hor)
    ProgressBar mProHor;
    @BindView(R2.id.tv_current)
    TextView mTvCurrent;
    @BindView(R2.id.tv_total)
    TextView mTvTotal;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rv)
    WDNoScrollRecyclerView mRv;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R2.id.img_audio_play)
    ImageView mImgAudioPlay;
    @BindView(R2.id.img_audio_load)
    WDCirclePercentView mImgAudioLoad;
    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;

    /**
     * Set true when a request starts and false on every result path: offline, empty, success and
     * error.
     */
    private boolean isLoading;

    /**
     * All questions from every QuestionDetails group, appended in response order; questionIndex
     * points into this flat list.
     */
    private List<Questions> questions = new ArrayList<>();

    private Questions currentQuestion;
    private MediaContent currentMedia;

    /**
     * Zero-based; the screen shows questionIndex + 1 and the progress bar uses the same value.
     */
    private int questionIndex = 0;
    private int questionTotal;

    /**
     * The adapter keeps this exact list, so showCurrentQuestion clears and refills it in place;
     * assigning a new list would leave the adapter showing the old options.
     */
    private List<OptionDetails> options = new ArrayList<>();

    private ListSimpleAdapter<OptionDetails, String> optionAdapter;

    /**
     * One drawable instance is set as the background of every option row.
     */
    private GradientDrawable itemBackground;

    private boolean isLastQuestion;
    private String toolTitle;
    private String sceneThemeId;
    private String sceneId;
    private String sevenId;
    /**
     * Created on first playAudio by initMediaPlayer and set back to null by releaseMediaPlayer, so
     * the next play builds a new one.
     */
    private WDMediaUtil mediaUtil;
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private AudioPreparedListener preparedListener;
    /**
     * Kept so resetAudioView can stop the running frame animation that onPrepared started.
     */
    private AnimationDrawable audioAnimation;

    private ContentTest contentTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_seven_44);
        // Must run before any bound view field is used; until then every @BindView field is null.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        toolTitle = getIntent().getStringExtra("extra_tool_title");

        mToolbar.setTitle(toolTitle);
        setSupportActionBar(mToolbar);

        sceneThemeId = getIntent().getStringExtra("id");
        sevenId = getIntent().getStringExtra("extra_seven_id");
        sceneId = getIntent().getStringExtra("extra_scene_id");

        itemBackground = WDCommonUtil.getShapeBackgroud("#F8F4EF", "#F8F4EF", 14.0F);
        setConfirmEnabled(true);
        mTvConfirm.setText(R.string.course_nextone);

        // Shows the overlay with only the spinner while the first request is in flight.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        startLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is reset first, then releaseMediaPlayer stops the audio, clears the playing
        // flag and frees the player.
        resetAudioView();
        releaseMediaPlayer();
    }

    private void startLoading() {
        isLoading = true;
        requestContent();
    }

    /**
     * Switches the overlay from the spinner to the no-network panel, whose tv_connect button
     * retries the request.
     */
    private void showEmptyState(String tip) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Precondition: questionTotal > 0 and questionIndex < questionTotal, otherwise the division or
     * questions.get fails.
     */
    private void showCurrentQuestion() {
        mTvCurrent.setText(questionIndex + 1 + "");
        // Integer percent after the current question, e.g. index 1 of 4 gives 2*100/4 = 50, and
        // index 0 of 3 gives 100/3 = 33.
        mProHor.setProgress((questionIndex + 1) * 100 / questionTotal);
        currentQuestion = questions.get(questionIndex);
        currentMedia = currentQuestion.getMediaContentIndex0();

        if (options != null) {
            options.clear();
        }

        // optionDetails must be non-null, since ArrayList.addAll throws NullPointerException on a
        // null collection.
        options.addAll(currentQuestion.optionDetails);
        refreshOptions();
        // On the last question the button reads "complete", and onViewClicked then finishes
        // instead of advancing.
        isLastQuestion = (questionIndex == (questionTotal - 1));
        if (isLastQuestion) {
            mTvConfirm.setText(getString(R.string.wd_complete));
        } else {
            mTvConfirm.setText(getString(R.string.course_nextone));
        }

        // Starts the new question's first media clip automatically, treating its url as a network
        // URL.
        if (currentMedia != null) {
            playAudio(currentMedia.url, false);
        }
    }

    /**
     * The first call builds the adapter over the shared options list and sets up the RecyclerView;
     * later calls only notify the adapter that the same list changed.
     */
    private void refreshOptions() {
        if (optionAdapter == null) {
            optionAdapter = new ListSimpleAdapter<OptionDetails, String>(this, options, false, R.layout.co_item_seven_choice_qus) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String headInfo, final int position, final int index) {
                    bindHead(holder, headInfo, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, OptionDetails dataInfo, final int position, final int index) {
                    bindOption(holder, dataInfo, position, index);
                }

                public void bindHead(SuperRecyclerHolder holder, String headInfo, final int position, final int index) {
                }

                // Every option row gets the same background and text colours; there is no selected
                // or answered state.
                public void bindOption(SuperRecyclerHolder holder, OptionDetails dataInfo, final int position, final int index) {
                    LinearLayout llItem = holder.getViewById(R.id.ll_item);
                    TextView tvChoice = holder.getViewById(R.id.tv_choice);
                    TextView tvContent = holder.getViewById(R.id.tv_content);

                    llItem.setBackground(itemBackground);

                    tvContent.setText(dataInfo.content);
                    tvContent.setTextColor(ContextCompat.getColor(CoSeven44Activity.this, R.color.clr_text_h1));

                    tvChoice.setText(dataInfo.option);
                    tvChoice.setBackgroundResource(R.drawable.wd_shape_white_30r);
                    tvChoice.setTextColor(ContextCompat.getColor(CoSeven44Activity.this, R.color.clr_text_h1));
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRv.setLayoutManager(manager);
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(optionAdapter);
        } else {
            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the next/complete button, the audio toggle and the reconnect button.
     *
     * @param view the clicked view
     */
    @OnClick({R2.id.tv_confirm, R2.id.rl_audio, R2.id.tv_connect})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // Audio is stopped and the view reset before advancing, so the previous clip does not
            // keep playing or animating under the next question.
            stopAudio();
            resetAudioView();

            // Uses >= so that with no questions loaded (questionTotal 0, so 0 >= -1) the button
            // finishes the activity instead of calling showCurrentQuestion.
            isLastQuestion = (questionIndex >= (questionTotal - 1));
            if (isLastQuestion) {
                finish();
            } else {
                questionIndex++;
                showCurrentQuestion();
            }
        } else if (view.getId() == R.id.rl_audio) {
            // Acts as a toggle on the global playing flag: stop if it is set, otherwise replay the
            // current question's clip.
            if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                stopAudio();
                resetAudioView();
            } else {
                if (currentMedia != null) {
                    playAudio(currentMedia.url, false);
                }
            }
        } else if (view.getId() == R.id.tv_connect) {
            // Retry: brings back the spinner overlay and repeats the same request.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);

            isLoading = true;
            requestContent();
        }
    }

    private void setConfirmEnabled(boolean enable) {
        // The selected state and the enabled state are always set together.
        mTvConfirm.setSelected(enable);
        mTvConfirm.setEnabled(enable);
    }

    private void initMediaPlayer() {
        // Idempotent: the player and listeners are built only once, and each listener is reused if
        // it already exists.
        if (mediaUtil != null) {
            return;
        }
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);

        if (errorListener == null) {
            errorListener = new ErrorListener(this);
        }
        if (completionListener == null) {
            completionListener = new CompletionListener(this);
        }
        if (preparedListener == null) {
            preparedListener = new AudioPreparedListener();
        }

        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    /**
     * isFilePath chooses a local file path; otherwise the path is treated as a URL. An empty path only
     * shows a toast and leaves the playing flag unchanged.
     */
    public void playAudio(String audioPath, boolean isFilePath) {
        if (TextUtils.isEmpty(audioPath)) {
            showToastByStr("path == nulll");
            return;
        }
        // setSpeaker runs only when a player already exists; a freshly created player skips it.
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaPlayer();
        }

        try {
            if (mediaUtil != null) {
                // The flag is set before the async start so onPrepared sees it and starts
                // playback; if stopAudio clears it before preparation ends, onPrepared skips the
                // start.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isFilePath) {
                    mediaUtil.startsWithFPathAsync(audioPath);
                } else {
                    mediaUtil.startsWithURLAsync(audioPath);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    public void stopAudio() {
        try {
            // Does nothing unless a player exists and the flag is set; the flag is cleared before
            // stops so a late onPrepared will not start the clip.
            if (mediaUtil != null && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Called from click handling, onDestroy and the listeners' posted runnables, so each view
     * field is null-checked before use.
     */
    public void resetAudioView() {
        if (audioAnimation != null) {
            audioAnimation.stop();
            audioAnimation = null;
        }
        if (mImgAudioPlay != null) {
            mImgAudioPlay.setImageResource(R.drawable.wd_audio_anim_main_oval_start_2);
        }

        if (mImgAudioLoad != null) {
            mImgAudioLoad.setPercentZore();
            mImgAudioLoad.setVisibility(View.INVISIBLE);
        }
    }

    public void releaseMediaPlayer() {
        try {
            // Stops first, so the global playing flag is cleared before the player is freed and
            // nulled.
            stopAudio();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    private void requestContent() {
        // Offline: shows the no-network panel and sends no request at all.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showEmptyState(getString(R.string.wd_empty_not_network));
            clearErrorTip("");
            isLoading = false;
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("sceneThemeDetailId", sceneThemeId);
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("fromType", "APP");

        WDMainHttp.getInstance().postC2courseSevenStepDetail(map, new WDBaseCallback<C2courseSevenStepDetailRsp>() {
            @Override
            public void onResponseResult(Call<C2courseSevenStepDetailRsp> call, Response<C2courseSevenStepDetailRsp> response) {
                // An HTTP success with a body goes to showContent only for body code 200; other
                // body codes report the body's code and message. A non-success status or a null
                // body reports the HTTP code and message instead.
                if (response.isSuccessful()) {
                    C2courseSevenStepDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showContent(rsp.result);
                        } else {
                            showLoadError(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<C2courseSevenStepDetailRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                // A transport failure passes a null message, so showLoadError falls back to the
                // generic request-failed text.
                showLoadError(-1, null);
            }
        });
    }

    private void showContent(C2courseSevenStep result) {
        // Skips all UI work when the activity is finishing, because the callback can arrive after
        // the user left.
        if (isFinishingActivity()) return;
        // A missing result or contentTest shows the no-network panel rather than an empty quiz.
        if (result == null || result.contentTest == null) {
            isLoading = false;
            showEmptyState("result == null");
            return;
        }
        contentTest = result.contentTest;

        isLoading = false;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);

        clearErrorTip("");

        questionIndex = 0;
        if (result.contentTest.questionDetails != null && result.contentTest.questionDetails.size() > 0) {
            for (QuestionDetails info : result.contentTest.questionDetails) {
                // Groups with a null or empty question list are skipped; the order of the other
                // questions is kept.
                if (info.questions != null && info.questions.size() > 0) {
                    questions.addAll(info.questions);
                }
            }
            questionTotal = questions.size();
            // Rendered as "/N" next to the current index, e.g. "3" and "/5".
            mTvTotal.setText("/" + questionTotal);

            // With zero questions nothing is shown, and pressing the confirm button finishes the
            // activity through the >= check.
            if (questionTotal > 0) {
                showCurrentQuestion();
            }
        }
    }

    private void clearErrorTip(String tip) {
    }

    private void showLoadError(int code, String message) {
        if (isFinishingActivity()) return;
        isLoading = false;

        clearErrorTip("");

        // A server or HTTP message is shown both as a toast and in the empty state; otherwise the
        // generic request-failed string is used.
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
            showEmptyState(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showEmptyState(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Non-static, so it can reach the activity's views and currentMedia directly.
     */
    class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp == null) {
                return;
            }
            try {
                // Starts only if playback is still wanted; the flag may have been cleared by
                // stopAudio or a question change while the clip was preparing.
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    mp.start();

                    mImgAudioPlay.setImageResource(R.drawable.wd_anim_audio_play_main_oval);
                    // Relies on wd_anim_audio_play_main_oval being an animation drawable; the cast
                    // fails otherwise, and the catch below logs it.
                    audioAnimation = (AnimationDrawable) mImgAudioPlay.getDrawable();
                    audioAnimation.start();

                    mImgAudioLoad.setVisibility(View.VISIBLE);
                    mImgAudioLoad.setmIsOpen(true);
                    if (currentMedia != null) {
                        // currentMedia.du is handed to the circle view as its percent value after
                        // it is opened.
                        mImgAudioLoad.setPercent(currentMedia.du);
                    }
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

    /**
     * Holds the activity only through a WeakReference, so a player callback does not keep a
     * destroyed activity reachable.
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<CoSeven44Activity> activityRef;

        public CompletionListener(CoSeven44Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Resets the audio animation view.
         *
         * @param activity the activity whose audio view is reset
         */
        private static void resetAudioView(CoSeven44Activity activity) {
            activity.resetAudioView();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Cleared before the reference checks, so the flag drops even when the activity is
            // already gone.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return;
            }
            final CoSeven44Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The view reset is posted through WDApplication.post2UIRunnable instead of touching
            // the views directly in the callback.
            WDApplication.post2UIRunnable(() -> resetAudioView(activity));
        }
    }

    /**
     * Uses the same weak-reference pattern as CompletionListener and also resets the player, so
     * the next playAudio starts from a reset player.
     */
    static class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<CoSeven44Activity> activityRef;

        public ErrorListener(CoSeven44Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Resets the audio animation view.
         *
         * @param activity the activity whose audio view is reset
         */
        private static void resetAudioView(CoSeven44Activity activity) {
            activity.resetAudioView();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return false;
            }
            final CoSeven44Activity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            if (activity.mediaUtil != null) {
                try {
                    // A failing reset is only logged, and the view reset below still runs.
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> resetAudioView(activity));
            return false;
        }
    }

    /**
     * The extra keys here must match the getStringExtra keys in onCreate; id becomes the request's
     * sceneThemeDetailId.
     */
    public static void launch(Activity activity, String id, String sevenId, String sceneId, String toolTitle) {
        Intent intent = new Intent(activity, CoSeven44Activity.class);
        intent.putExtra("extra_tool_title", toolTitle);
        intent.putExtra("id", id);
        intent.putExtra("extra_seven_id", sevenId);
        intent.putExtra("extra_scene_id", sceneId);
        activity.startActivity(intent);
    }
}
