/*
 * Shows the questions of one course step one at a time, each with its title, its listed options
 * and optional audio. onCreate reads the ids and title from the launching intent, then
 * fetchStepDetail posts a request; on success onStepLoaded flattens all question groups into one
 * list and showCurrentQuestion renders the entry at currentIndex into the title, option list,
 * counter and progress bar. The confirm button advances currentIndex until the last question and
 * then finishes the activity. Audio goes through a lazily built WDMediaUtil, and its listeners and
 * the shared playing flag in WDAppConfigsInfo keep the play icon and loading ring in step with
 * playback.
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
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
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

public class CoSeven22Activity extends CourseBaseActivity {

    /**
     * All three ids are read from the launching intent in onCreate; only themeDetailId is sent
     * with the detail request.
     */
    private String sceneId;
    private String themeDetailId;
    private String sevenStepId;

    private String toolbarTitle;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;

    @BindView(R2.id.img_audio_play)
    ImageView mImgAudioPlay;

    @BindView(R2.id.img_audio_load)
    WDCirclePercentView mImgAudioLoad;

    @BindView(R2.id.rl_audio)
    RelativeLayout mRlAudio;

    @BindView(R2.id.rv)
    WDNoScrollRecyclerView mRv;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R2.id.tv_current)
    TextView mTvCurrent;

    @BindView(R2.id.tv_total)
    TextView mTvTotal;

    @BindView(R2.id.pro_hor)
    ProgressBar mProHor;

    @BindView(R2.id.rela_progress)
    RelativeLayout mRelaProgress;

    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;

    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;

    /**
     * Built once by refreshOptions over currentOptions; later questions reuse it by refilling that
     * same list.
     */
    private ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String> optionAdapter;
    /**
     * Every question of the step in display order, filled by onStepLoaded and indexed by
     * currentIndex.
     */
    private List<C2courseSevenStepDetailRsp.Questions> questions = new ArrayList<>();
    private List<C2courseSevenStepDetailRsp.OptionDetails> currentOptions = new ArrayList<>();
    /**
     * Set while a detail request is in flight and cleared on each outcome.
     */
    private boolean loading;
    /**
     * Zero-based index of the question shown; showCurrentQuestion needs it between 0 and
     * questionCount - 1.
     */
    private int currentIndex = 0;
    private int questionCount;
    private C2courseSevenStepDetailRsp.Questions currentQuestion;
    private C2courseSevenStepDetailRsp.MediaContent currentMedia;
    /**
     * One background drawable shared by every option row in bindOption.
     */
    private GradientDrawable shapeBackground;
    private C2courseSevenStepDetailRsp.ContentTest contentTest;
    /**
     * True when currentIndex is the final question; recomputed in showCurrentQuestion and again on
     * each confirm click.
     */
    private boolean isLastQuestion;

    /*audio*/
    private AnimationDrawable speakingAnimation;
    /**
     * Created on the first playAudio call and released in onDestroy; the three listeners below are
     * created once and attached to every new player.
     */
    private WDMediaUtil mediaUtil;
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_seven_22);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        toolbarTitle = getIntent().getStringExtra("extra_tool_title");
        mToolbar.setTitle(toolbarTitle);
        setSupportActionBar(mToolbar);
        themeDetailId = getIntent().getStringExtra("id");
        sevenStepId = getIntent().getStringExtra("extra_seven_id");
        sceneId = getIntent().getStringExtra("extra_scene_id");

        shapeBackground =
                WDCommonUtil.getShapeBackgroud("#F8F4EF", "#F8F4EF", 14.0F);

        // Confirm starts enabled and labelled for the next question; showCurrentQuestion switches
        // the label on the last one.
        setConfirmEnabled(true);
        mTvConfirm.setText(getString(R.string.course_nextone));

        // The overlay shows its spinner until the request returns; onStepLoaded hides it, and
        // showNetworkError swaps the spinner for the retry panel.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        loadContent();
    }

    @Override
    protected void onDestroy() {
        // The audio widgets are reset before the player is released so a running animation is
        // stopped; releaseMedia also clears the shared playing flag through stopAudio when it is
        // set.
        super.onDestroy();
        resetAudioView();
        releaseMedia();
    }

    private void loadContent() {
        loading = true;
        fetchStepDetail();
    }

    private void showNetworkError(String msg) {
        // Keeps the overlay visible and swaps its spinner for the no-network panel, whose
        // tv_connect view retries the request.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    private void showCurrentQuestion() {
        // Only reached with questionCount above zero. With 4 questions and currentIndex 1 the
        // counter shows 2 and the bar gets 2 * 100 / 4 = 50; integer division gives 33 for the
        // first of 3 questions.
        mTvCurrent.setText((currentIndex + 1) + "");
        mProHor.setProgress((currentIndex + 1) * 100 / questionCount);
        currentQuestion = questions.get(currentIndex);
        currentMedia = currentQuestion.getMediaContentIndex0();
        mTvTitle.setText(currentQuestion.title);
        // currentOptions is the list the adapter holds, so it is cleared and refilled in place
        // rather than replaced.
        if (currentOptions != null) {
            currentOptions.clear();
        }
        currentOptions.addAll(currentQuestion.optionDetails);
        refreshOptions();
        isLastQuestion = currentIndex == questionCount - 1;
        if (isLastQuestion) {
            mTvConfirm.setText(getString(R.string.wd_complete));
        } else {
            mTvConfirm.setText(getString(R.string.course_nextone));
        }
        // Audio starts on its own for each question that has a first media item.
        if (currentMedia != null) {
            playAudio(currentMedia.url, false);
        }
    }

    private void refreshOptions() {
        // The first call builds the adapter and sets up the RecyclerView; later calls only notify
        // it, since the backing list has already been refilled.
        if (optionAdapter == null) {
            optionAdapter = new ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String>(this, currentOptions, false,
                    R.layout.co_item_seven_choice_qus) {
                // No header is used, so there is nothing to bind.
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {

                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.OptionDetails item, int position, int index) {
                    bindOption(holder, item, position, index);
                }

                // Every row gets the same colours and background, so no option is drawn as chosen
                // or marked.
                public void bindOption(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.OptionDetails item, int position, int index) {
                    LinearLayout llItem = (LinearLayout) holder.getViewById(R.id.ll_item);
                    TextView tvChoice = (TextView) holder.getViewById(R.id.tv_choice);
                    TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
                    llItem.setBackground(shapeBackground);
                    tvContent.setText(item.content);
                    tvContent.setTextColor(ContextCompat.getColor(CoSeven22Activity.this, R.color.clr_text_h1));
                    tvChoice.setText(item.option);
                    tvChoice.setBackgroundResource(R.drawable.wd_shape_white_30r);
                    tvChoice.setTextColor(ContextCompat.getColor(CoSeven22Activity.this, R.color.clr_text_h1));
                }
            };

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRv.setLayoutManager(layoutManager);

            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(optionAdapter);
        } else {
            optionAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R2.id.tv_confirm, R2.id.rl_audio, R2.id.tv_connect})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            // Stops the current question's audio before moving on so it cannot keep playing under
            // the next one. With 5 questions, clicks at indexes 0 to 3 advance; at index 4, 4 >= 4
            // and the activity finishes.
            stopAudio();
            resetAudioView();
            isLastQuestion = currentIndex >= questionCount - 1;
            if (isLastQuestion) {
                finish();
            } else {
                currentIndex++;
                showCurrentQuestion();
            }
        } else if (id == R.id.rl_audio) {
            // The shared flag decides whether a tap stops or replays; it is set by playAudio and
            // cleared by completion, error or stopAudio.
            if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                stopAudio();
                resetAudioView();
            } else {
                if (currentMedia != null) {
                    playAudio(currentMedia.url, false);
                }
            }
        } else if (id == R.id.tv_connect) {
            // Retry restores the spinner overlay before sending the request again.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loading = true;
            fetchStepDetail();
        }
    }

    private void setConfirmEnabled(boolean enabled) {
        // Selected and enabled change together so the button's look follows its state.
        mTvConfirm.setSelected(enabled);
        mTvConfirm.setEnabled(enabled);
    }

    private void fetchStepDetail() {
        // With no network the error is shown at once and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            dismissLoading("");
            loading = false;
            return;
        }
        // fromType is a fixed value and userId comes from the logged-in user.
        Map<String, String> params = new HashMap<>();
        params.put("sceneThemeDetailId", themeDetailId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");

        WDMainHttp.getInstance().postC2courseSevenStepDetail(params, new WDBaseCallback<C2courseSevenStepDetailRsp>() {
            @Override
            public void onResponseResult(Call<C2courseSevenStepDetailRsp> call, Response<C2courseSevenStepDetailRsp> response) {
                // A 2xx response with a body goes to onStepLoaded only when the body's own code is
                // 200; another body code fails with the body's message, while a missing body or
                // non-2xx status fails with the HTTP code and reason.
                if (response.isSuccessful()) {
                    C2courseSevenStepDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            onStepLoaded(rsp.result);
                        } else {
                            onLoadFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onLoadFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<C2courseSevenStepDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                // -1 marks a transport failure; with a null message onLoadFailed falls back to the
                // generic request-failed text.
                onLoadFailed(-1, null);
            }
        });
    }

    private void onStepLoaded(C2courseSevenStepDetailRsp.C2courseSevenStep step) {
        // A result arriving after the activity starts finishing is dropped, so no views are
        // touched after finish.
        if (isFinishingActivity()) return;
        if (step == null || step.contentTest == null) {
            loading = false;
            showNetworkError("result == null");
            return;
        }
        contentTest = step.contentTest;
        loading = false;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        dismissLoading("");
        currentIndex = 0;
        // Questions from all detail groups are flattened in order into one list. If there are no
        // questions, the overlay is hidden but no question is shown and the counters stay unset.
        if (step.contentTest.questionDetails != null && step.contentTest.questionDetails.size() > 0) {
            for (C2courseSevenStepDetailRsp.QuestionDetails details : step.contentTest.questionDetails) {
                if (details.questions != null && details.questions.size() > 0) {
                    questions.addAll(details.questions);
                }
            }
            questionCount = questions.size();

            if (questionCount > 0) {
                mTvTotal.setText("/" + questionCount);

                showCurrentQuestion();
            }
        }
    }

    private void onLoadFailed(int code, String msg) {
        // The text shown comes from msg alone: the server or HTTP message when present, otherwise
        // the generic request-failed string.
        if (isFinishingActivity()) return;
        loading = false;
        dismissLoading("");
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
            showNetworkError(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showNetworkError(getString(R.string.wd_request_fail));
        }
    }

    private void initMediaUtil() {
        // Does nothing if a player exists. The listeners survive a rebuild, so a player created
        // after releaseMedia gets the same instances.
        if (mediaUtil != null) return;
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
     * Static and holding the activity weakly, so the player's callback does not keep a destroyed
     * activity alive. It clears the playing flag first, even when the activity is gone, then hands
     * the widget reset to WDApplication.post2UIRunnable.
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {

        WeakReference<CoSeven22Activity> activityRef;

        public CompletionListener(CoSeven22Activity activity) {
            activityRef = new WeakReference<CoSeven22Activity>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) return;
            final CoSeven22Activity activity = activityRef.get();
            if (activity == null) return;
            WDApplication.post2UIRunnable(() -> resetPlayback(activity));
        }

        private static void resetPlayback(CoSeven22Activity activity) {
            activity.resetAudioView();
        }
    }

    /**
     * Inner rather than static because it drives the activity's views directly. Playback starts
     * only if the flag is still set; if stopAudio cleared it while the source was preparing, a
     * playing player is stopped and reset instead.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp == null) return;
            try {
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    mp.start();
                    mImgAudioPlay.setImageResource(R.drawable.wd_anim_audio_play_main_oval);
                    speakingAnimation = (AnimationDrawable) mImgAudioPlay.getDrawable();
                    speakingAnimation.start();
                    mImgAudioLoad.setVisibility(View.VISIBLE);
                    mImgAudioLoad.setmIsOpen(true);
                    if (currentMedia != null) {
                        mImgAudioLoad.setPercent(currentMedia.du);
                    }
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

    public void playAudio(String path, boolean isLocalPath) {
        // An empty path is reported with a toast and nothing is played.
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == nulll");
            return;
        }
        // An existing player gets setSpeaker, a missing one is built; isLocalPath picks a file
        // path or a URL source.
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaUtil();
        }
        try {
            if (mediaUtil != null) {
                // The flag is set before the async start so onPrepared finds it set and starts
                // playback; if the start call throws, the flag is cleared again.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isLocalPath) {
                    mediaUtil.startsWithFPathAsync(path);
                } else {
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            WDL.e(WDBaseActivity.WD_TAG, "startsWithXXAsync Exception: ", e);
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
        }
    }

    /**
     * Clears the flag, resets the player and hands off the widget reset; returning false makes
     * MediaPlayer go on to call the completion listener as well.
     */
    static class ErrorListener implements MediaPlayer.OnErrorListener {

        WeakReference<CoSeven22Activity> activityRef;

        public ErrorListener(CoSeven22Activity activity) {
            activityRef = new WeakReference<CoSeven22Activity>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) return false;
            final CoSeven22Activity activity = activityRef.get();
            if (activity == null) return false;
            if (activity.mediaUtil != null) {
                try {
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> resetPlayback(activity));
            return false;
        }

        private static void resetPlayback(CoSeven22Activity activity) {
            activity.resetAudioView();
        }
    }

    public void stopAudio() {
        try {
            // Acts only while the shared flag says audio is playing, and clears the flag before
            // stops() so a later onPrepared does not start playback.
            if (mediaUtil != null && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    public void resetAudioView() {
        // Null checks make repeated calls harmless; it returns the play icon to its idle image and
        // hides the ring at zero.
        if (speakingAnimation != null) {
            speakingAnimation.stop();
            speakingAnimation = null;
        }
        if (mImgAudioPlay != null) {
            mImgAudioPlay.setImageResource(R.drawable.wd_audio_anim_main_oval_start_2);
        }
        if (mImgAudioLoad != null) {
            mImgAudioLoad.setPercentZore();
            mImgAudioLoad.setVisibility(View.INVISIBLE);
        }
    }

    public void releaseMedia() {
        try {
            // Stops first, then releases and drops the player so the next playAudio builds a new
            // one.
            stopAudio();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    public static void start(Activity context, String id, String sevenId, String sceneId, String toolbarTitle) {
        // The four extra keys here must match the ones onCreate reads back.
        Intent intent = new Intent(context, CoSeven22Activity.class);
        intent.putExtra("extra_tool_title", toolbarTitle);
        intent.putExtra("id", id);
        intent.putExtra("extra_seven_id", sevenId);
        intent.putExtra("extra_scene_id", sceneId);
        context.startActivity(intent);
    }

    /**
     * Has an empty body, so its calls after a request change nothing; the overlay is hidden
     * through mFraTips instead.
     */
    private void dismissLoading(String msg) {
    }
}
