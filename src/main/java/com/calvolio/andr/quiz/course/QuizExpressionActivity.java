/*
 * Shows a series of expression topics fetched by id, one at a time, with a progress bar and audio
 * for each topic. onCreate reads the id from the intent and calls loadData, whose request callback
 * goes to onDetailLoaded or onRequestFailed. The loaded list drives showCurrentTopic, which the
 * next button advances until the list runs out and the activity finishes. Playback goes through a
 * lazily created media helper, and its three listeners update two shared playing flags (the
 * app-wide config flag and the current detail's isPlaying) and reset the play-button animation.
 * The tips overlay switches between a loading spinner and a retry panel that repeats the same
 * load.
 */
package com.calvolio.andr.quiz.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.book.BookExpressionDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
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

public class QuizExpressionActivity extends QuizBaseActivity {
    /**
     * Play-button frame animation, started in PreparedListener when playback begins;
     * resetAnimation stops it and sets it to null.
     */
    private AnimationDrawable audioAnimation;
    /**
     * Created on the first playAudio through initMediaPlayer, and released and nulled in
     * releaseMedia; null means no player exists yet.
     */
    private WDMediaUtil mediaUtil;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;

    /**
     * Taken from the "extra_id" intent extra and sent as the "id" parameter of the detail request.
     */
    private String expressionId;
    /**
     * Stays 0 when the response has no details, and then showCurrentTopic returns without changing
     * the screen.
     */
    private int totalCount;
    /**
     * Zero-based position in details of the topic on screen; the next button increments it.
     */
    private int index = 0;
    /**
     * Audio URL of the current topic, or empty when it has none; the play button replays this
     * value.
     */
    private String audioUrl = "";

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.pro_hor)
    ProgressBar mProHor;
    @BindView(R2.id.tv_current)
    TextView mTvCurrent;
    @BindView(R2.id.tv_total)
    TextView mTvTotal;
    @BindView(R2.id.rela_progress)
    RelativeLayout relaProgress;
    @BindView(R2.id.img_audio_play)
    ImageView mImgAudioPlay;
    @BindView(R2.id.tv_voice_top_tips)
    TextView tvVoiceTopTips;
    @BindView(R2.id.tv_topic_tips)
    TextView tvTopicTips;
    @BindView(R2.id.v_line_topic)
    View mVLineTopic;
    @BindView(R2.id.tv_topic_content)
    TextView mTvTopicContent;
    @BindView(R2.id.rela_topic)
    RelativeLayout mRelaTopic;
    @BindView(R2.id.img_next)
    ImageView imgNext;
    @BindView(R2.id.fra_record)
    FrameLayout mFraRecord;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R2.id.tv_no_network_tip)
    TextView tvNoNetworkTip;
    @BindView(R2.id.tv_connect)
    TextView mTvConnect;

    /**
     * Each successful load appends to this list rather than replacing it.
     */
    private List<BookExpressionDetailRsp.ExpressionDetail> details = new ArrayList<>();
    /**
     * Detail at index, set by showCurrentTopic; it is null until the first topic is shown, and the
     * player listeners write its isPlaying flag.
     */
    private BookExpressionDetailRsp.ExpressionDetail currentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_expression);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(getString(R.string.quiz_expression));
        setSupportActionBar(mToolbar);
        // This key must match the one that start() writes.
        expressionId = getIntent().getStringExtra("extra_id");
        // The loading overlay stays up until onDetailLoaded hides it or a failure replaces it with
        // the retry panel.
        showLoading();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is stopped before the player is released; releaseMedia runs stopAudio
        // first, which clears the playing flags.
        resetAnimation();
        releaseMedia();
    }

    private void showLoading() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        // Besides reporting the click, setting a listener makes the overlay clickable, so taps
        // land on it and not on the views beneath.
        mFraTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void hideTips() {
        mFraTips.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
        // Retry shows the spinner again and repeats the whole request; each failure registers this
        // listener again.
        mTvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadData() {
        requestDetail();
    }

    private void showCurrentTopic() {
        if (totalCount <= 0) {
            return;
        }

        // Past the last topic, the screen closes.
        if (index >= totalCount) {
            finish();
            return;
        }

        if (index < 0) {
            index = 0;
        }

        mTvCurrent.setText("" + (index + 1));
        // Percent of topics reached, using integer division: topic 2 of 3 gives 2 * 100 / 3 = 66.
        mProHor.setProgress((index + 1) * 100 / totalCount);

        currentDetail = details.get(index);
        // An empty topic leaves the previous topic's text on screen.
        if (!TextUtils.isEmpty(currentDetail.topic)) {
            mTvTopicContent.setText(Html.fromHtml(currentDetail.topic));
        }

        // Cleared first so that a topic without audio does not replay the previous URL.
        audioUrl = "";
        if (currentDetail.audioSource != null) {
            audioUrl = currentDetail.audioSource.url;
            if (!TextUtils.isEmpty(audioUrl)) {
                // The detail is marked as playing before the player is prepared, so a tap on play
                // during preparation stops playback instead of starting it again.
                currentDetail.isPlaying = true;
                playAudio(audioUrl, false);
            }
        }
    }

    @OnClick({R2.id.img_audio_play, R2.id.img_next})
    public void onViewClicked(View view) {
        int mId = view.getId();
        if (mId == R.id.img_audio_play) {
            if (currentDetail == null) {
                return;
            }
            // Either flag being set counts as playing, so the button stops playback. Otherwise it
            // replays the current topic's URL.
            if (WDAppConfigsInfo.getInstance().isPlayingAudio() || currentDetail.isPlaying) {
                stopAudio();
                resetAnimation();
            } else {
                if (!TextUtils.isEmpty(audioUrl)) {
                    playAudio(audioUrl, false);
                }
            }
        } else if (mId == R.id.img_next) {
            // Next stops any playback and moves forward, finishing once the index passes the last
            // loaded detail; otherwise the new topic is shown and its audio starts on its own.
            stopAudio();
            resetAnimation();

            index += 1;

            if (index >= details.size()) {
                finish();
                return;
            }

            showCurrentTopic();
        }
    }

    /**
     * Builds the helper once on the music stream and attaches the three listeners, creating each
     * listener only if it is absent; calling it while the helper exists does nothing.
     */
    private void initMediaPlayer() {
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
            preparedListener = new PreparedListener();
        }

        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    /**
     * Starts async playback of a URL, or of a file path when isPath is true. An existing helper is
     * only switched to the speaker, and a missing one is created. The app-wide flag is set before
     * the start so that PreparedListener will start the prepared player; if starting throws, both
     * flags are cleared again.
     */
    public void playAudio(String audioUrl, boolean isPath) {
        if (TextUtils.isEmpty(audioUrl)) {
            showToastByStr("path == nulll");
            return;
        }

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaPlayer();
        }

        try {
            if (mediaUtil != null) {
                // 修改播放状态，但未必真正播放
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isPath) {
                    mediaUtil.startsWithFPathAsync(audioUrl);
                } else {
                    mediaUtil.startsWithURLAsync(audioUrl);
                }
            }

        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            currentDetail.isPlaying = false;
        }
    }

    /**
     * Acts only when a helper exists and either flag says playing; it clears both flags before
     * stopping, and any exception is logged and swallowed.
     */
    public void stopAudio() {
        try {
            if (mediaUtil != null && (WDAppConfigsInfo.getInstance().isPlayingAudio() || currentDetail.isPlaying)) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                currentDetail.isPlaying = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Stops the play animation and puts back the still play icon; the null check covers the case
     * where mImgAudioPlay has already been cleared.
     */
    public void resetAnimation() {
        if (audioAnimation != null) {
            audioAnimation.stop();
            audioAnimation = null;
        }
        if (mImgAudioPlay != null) {
            mImgAudioPlay.setImageResource(R.drawable.wd_audio_anim_black_oval_start_2);
        }
    }

    /**
     * Stops playback, then releases and nulls the helper, so a later playAudio would create a new
     * one.
     */
    public void releaseMedia() {
        try {
            stopAudio();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * With no network it shows the retry panel at once. Otherwise it posts the id and routes the
     * reply: a successful HTTP response with a body and code 200 goes to onDetailLoaded, a body
     * with any other code reports that code and message, and an unsuccessful response or a missing
     * body reports the HTTP status.
     */
    private void requestDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError();
            return;
        }

        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("id", expressionId);
        WDMainHttp.getInstance().postBookExpressionDetail(paramMaps, new WDBaseCallback<BookExpressionDetailRsp>() {
            @Override
            public void onResponseResult(Call<BookExpressionDetailRsp> call, Response<BookExpressionDetailRsp> response) {
                if (response.isSuccessful()) {
                    BookExpressionDetailRsp respBody = response.body();
                    if (respBody != null) {
                        if (respBody.code == 200) {
                            onDetailLoaded(respBody.result);
                        } else {
                            onRequestFailed(respBody.code, respBody.codemsg);
                        }
                        return;
                    }
                }

                onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<BookExpressionDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postBookExpressionDetail onFailure:", t);
                // Transport failure passes -1 and no message, so onRequestFailed shows the generic
                // failure text.
                onRequestFailed(-1, null);
            }
        });
    }

    private void onDetailLoaded(BookExpressionDetailRsp.BookExpressionDetail result) {
        // The reply can arrive after the screen has started closing; the views are left alone in
        // that case.
        if (isFinishingActivity()) {
            return;
        }

        if (result == null) {
            showNetworkError();
            return;
        }
        hideTips();
        // Starts again from the first topic; because details is appended to, a second load would
        // add its items after the earlier ones.
        index = 0;
        if (result.details != null && result.details.size() > 0) {
            details.addAll(result.details);
            totalCount = details.size();
            mTvTotal.setText("/" + totalCount);
        }

        showCurrentTopic();
    }

    /**
     * Shows the retry panel and shows message as a toast, or the generic request-failure text when
     * message is empty.
     */
    private void onRequestFailed(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }

        showNetworkError();
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Starts the prepared player only if the app-wide flag is still set, then marks the detail as
     * playing and sets and starts the play animation. If a stop cleared the flag during
     * preparation and the player is running, it stops and resets the player instead.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                        mp.start();
                        currentDetail.isPlaying = true;
                        mImgAudioPlay.setImageResource(R.drawable.wd_anim_audio_play_main_oval);
                        // The drawable is read back from the view after the resource is set, so
                        // that resource has to inflate to an AnimationDrawable for this cast to
                        // work.
                        audioAnimation = (AnimationDrawable) mImgAudioPlay.getDrawable();
                        audioAnimation.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                } catch (Exception e) {
                    WDL.e(WDBaseActivity.WD_TAG, "startsWithFPathAsync Exception: ", e);
                }
            }
        }
    }

    /**
     * Marks the detail as heard and not playing, clears the app-wide flag, then resets the
     * play-button animation on the main thread through the weakly held activity.
     */
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * The weak reference lets the activity be collected even while the player still holds this
         * listener.
         */
        WeakReference<QuizExpressionActivity> activityRef;

        public CompletionListener(QuizExpressionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            currentDetail.isPlaying = false;
            currentDetail.hasListen = true;

            WDAppConfigsInfo.getInstance().setPlayingAudio(false);

            if (activityRef == null) {
                return;
            }

            QuizExpressionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // put into handler for Main thread
            WDApplication.post2UIRunnable(() -> resetPlayState(activity));
        }

        private void resetPlayState(QuizExpressionActivity activity) {
            activity.resetAnimation();
        }
    }

    /**
     * Clears both playing flags, resets the helper so it can take a new source, and resets the
     * animation on the main thread. Returning false makes the player then call the completion
     * listener, which also marks the detail as heard.
     */
    class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<QuizExpressionActivity> activityRef;

        public ErrorListener(QuizExpressionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            currentDetail.isPlaying = false;

            WDAppConfigsInfo.getInstance().setPlayingAudio(false);

            if (activityRef == null) {
                return false;
            }

            QuizExpressionActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }

            if (activity.mediaUtil != null) {
                try {
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WDBaseActivity.WD_TAG, "onError reset Exception: ", e);
                }
            }
            // put into handler for Main thread
            WDApplication.post2UIRunnable(() -> resetPlayState(activity));
            return false; // return to notify onComplectListener
        }

        private void resetPlayState(QuizExpressionActivity activity) {
            activity.resetAnimation();
        }
    }

    /**
     * Opens the screen, passing the id under the key that onCreate reads.
     */
    public static void start(Activity activity, String expressionId) {
        Intent intent = new Intent(activity, QuizExpressionActivity.class);
        intent.putExtra("extra_id", expressionId);
        activity.startActivity(intent);
    }
}
