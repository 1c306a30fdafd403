/*
 * Shows one course step's expression items one at a time, each with a topic text, an optional
 * audio clip and an optional example text. onCreate reads the step id from the launching Intent
 * and calls loadData, which posts a request. A successful reply fills expressionList, shows the
 * first item and attaches a record fragment whose page changes move index and redraw the item. A
 * failure shows a no-network panel whose retry button repeats the request. Audio runs through a
 * lazily built WDMediaUtil whose prepared, completion and error listeners drive the play animation
 * and the app-wide playing flag in WDAppConfigsInfo.
 */
package com.calvolio.andr.course.tcamp.five;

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

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.course.CoExpressionDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveStepOTRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;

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
 * Launched through start, which writes the four Intent extras that onCreate reads back.
 */
public class CoFive55StateViewsActivity extends CourseBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pro_hor)
    ProgressBar mProHor;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.fra_record)
    FrameLayout mFraRecord;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R.id.img_audio_load)
    WDCirclePercentView mImgAudioLoad;
    @BindView(R.id.img_audio_play)
    ImageView mImgAudioPlay;
    @BindView(R.id.rela_voice_top)
    RelativeLayout mRelaVoiveTop;
    @BindView(R.id.rela_topic)
    RelativeLayout mRelaTopic;
    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R.id.v_line_topic)
    View mVLineTopic;
    @BindView(R.id.v_line_record)
    View mVLineRecord;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.tv_topic_no)
    TextView mTvTopicNo;
    @BindView(R.id.tv_topic_hide)
    TextView mTvTopicHide;
    @BindView(R.id.tv_topic_content)
    TextView mTvTopicContent;
    @BindView(R.id.tv_original_tips)
    TextView mTvOriginalTips;
    @BindView(R.id.tv_original)
    TextView mTvOriginal;

    /**
     * Built on the first call to showRecordFragment and kept, so a later call does not attach a
     * second fragment.
     */
    CoFiveStateViewsRecordFrgment recordFragment;
    private String toolTitle;

    /**
     * Set from the "id" extra and sent as fiveStepDetailId in every request.
     */
    private String stepDetailId;
    private String campId;
    private String fiveId;
    /**
     * The item on screen; it stays null until the first successful load, so audio taps are ignored
     * before then.
     */
    private CoExpressionDetailRsp.ExpressionDetail currentDetail;
    private CoExpressionDetailRsp.CoExpressionDetails expressionDetails;
    /**
     * Items from the reply, appended in onDetailsLoaded and handed to the record fragment, whose
     * page position indexes into this list.
     */
    private List<CoExpressionDetailRsp.ExpressionDetail> expressionList = new ArrayList<>();
    /**
     * Zero-based position of the shown item; the counter shows index + 1.
     */
    private int index = 0;
    /**
     * Item count used for the "/total" label and the progress bar; it stays 0 until items arrive,
     * which guards the division in showCurrentItem.
     */
    private int total;
    private int retryCount = 0;
    /**
     * True from loadData until the request ends in success or failure.
     */
    private boolean loading;
    /**
     * 音频播放工具类
     */
    private WDMediaUtil mediaUtil;
    /**
     * 播放动画
     */
    private AnimationDrawable animDrawable;

    /**
     * Created once in initMediaPlayer and reused when a released player is rebuilt; the error and
     * completion listeners hold only weak references to the activity.
     */
    private ErrorListener errorListener;

    private CompletionListener completionListener;

    private PreparedListener preparedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_five_55_state_views);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        toolTitle = getIntent().getStringExtra("extra_tool_title");
        mToolbar.setTitle(toolTitle);
        setSupportActionBar(mToolbar);

        // Extra keys must match those written by start.
        stepDetailId = getIntent().getStringExtra("id");
        fiveId = getIntent().getStringExtra("extra_five_id");
        campId = getIntent().getStringExtra("extra_camp_id");

        // All per-item parts start hidden; showCurrentItem decides their visibility for each item.
        mTvTopicHide.setVisibility(View.GONE);
        mTvTopicNo.setVisibility(View.GONE);
        mRelaVoiveTop.setVisibility(View.GONE);
        mTvOriginalTips.setVisibility(View.GONE);
        mTvOriginal.setVisibility(View.GONE);

        // progress bar
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        // The spinner stays until onDetailsLoaded or onRequestFailed replaces it.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the play animation, then releaseMedia stops playback, clears the shared playing
        // flag and frees the player.
        resetAudioViews();
        // 释放音频
        releaseMedia();
    }

    private void loadData() {
        loading = true;
        fetchDetails();
    }

    /**
     * Swaps the spinner for the retry panel; the failed text is not shown here, because callers
     * show it as a toast.
     */
    private void showNetworkError(String failed) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    private void showLoading(String content) {

    }

    /**
     * Redraws every per-item view from expressionList at index, so callers must keep index between
     * 0 and total - 1. Example: index 2 with total 8 shows "3" and progress 3 * 100 / 8 = 37 by
     * integer division.
     */
    private void showCurrentItem() {
        // progress
        mTvCurrent.setText("" + (index + 1));
        if (total > 0) {
            mProHor.setProgress((index + 1) * 100 / total);
        }
        currentDetail = expressionList.get(index);

        // Hides every optional part first so nothing from the previous item stays visible.
        mTvTopicHide.setVisibility(View.GONE);
        mTvTopicNo.setVisibility(View.GONE);
        mRelaVoiveTop.setVisibility(View.GONE);
        mTvOriginalTips.setVisibility(View.GONE);
        mTvOriginal.setVisibility(View.GONE);

        // With no topic only the no-topic label shows; otherwise the topic shows expanded and the
        // toggle is reset to its unselected "hide" state.
        if (TextUtils.isEmpty(currentDetail.topic)) {
            mTvTopicNo.setVisibility(View.VISIBLE);
        } else {
            mTvTopicHide.setVisibility(View.VISIBLE);
            mTvTopicHide.setSelected(false);
            mTvTopicHide.setText(getString(R.string.wd_hide));
            mTvTopicContent.setVisibility(View.VISIBLE);
            mVLineTopic.setVisibility(View.VISIBLE);
            mTvTopicContent.setText(Html.fromHtml(currentDetail.topic));
        }

        if (!TextUtils.isEmpty(currentDetail.media)) {
            mRelaVoiveTop.setVisibility(View.VISIBLE);
        }

        // The example appears only when the item has both a recorded voice and an example text.
        if (!TextUtils.isEmpty(currentDetail.myVoice)
                && !TextUtils.isEmpty(currentDetail.expressionExample)) {
            mTvOriginalTips.setVisibility(View.VISIBLE);
            mTvOriginal.setVisibility(View.VISIBLE);
            mTvOriginal.setText(Html.fromHtml(currentDetail.expressionExample));
        }
    }

    /**
     * Clicks on the audio row, the topic toggle and the retry button all arrive here through
     * debounced listeners set by the binding class.
     */
    @OnClick({R.id.rl_audio, R.id.tv_topic_hide, R.id.tv_connect})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_audio) {
            if (currentDetail == null) {
                return;
            }
            // A tap starts playback only when the shared flag says nothing in the app is playing
            // and the item is not marked playing; in every other state the tap stops playback.
            if (!WDAppConfigsInfo.getInstance().isPlayingAudio() && !currentDetail.isPlaying) {
                //点击开始
                String fPath = "";
                // media holds a JSON object whose "url" string is played; if parsing fails, fPath
                // stays empty and playAudio only shows a toast.
                try {
                    JSONObject jsonObject = new JSONObject(currentDetail.media);
                    fPath = jsonObject.getString("url");
                    jsonObject.getInt("du");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                playAudio(fPath, false);
            } else {
                //点击停止播放
                stopAudio();
                resetAudioViews();
            }
        } else if (id == R.id.tv_topic_hide) {
            // Selected means the topic is hidden, so each tap flips between the hidden and shown
            // states and their labels.
            if (mTvTopicHide.isSelected()) {
                mTvTopicHide.setSelected(false);
                mTvTopicHide.setText(getString(R.string.wd_hide));
                mTvTopicContent.setVisibility(View.VISIBLE);
                mVLineTopic.setVisibility(View.VISIBLE);
            } else {
                mTvTopicHide.setSelected(true);
                mTvTopicHide.setText(getString(R.string.wd_show));
                mTvTopicContent.setVisibility(View.GONE);
                mVLineTopic.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_connect) {
            // Restores the spinner before retrying so the panel matches the new request.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);

            loadData();
        }
    }

    /**
     * 初始化媒体播放组件
     * 记得销毁
     */
    private void initMediaPlayer() {
        // Builds the player only once; later calls do nothing until releaseMedia sets mediaUtil
        // back to null.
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
     * 播放音频
     */
    public void playAudio(String path, boolean isLocal) {
        // An empty path only shows a toast and leaves the player and the flag untouched.
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == nulll");
        } else {
            // An existing player is switched back to the speaker, and a missing one is built by
            // initMediaPlayer.
            if (mediaUtil != null) {
                mediaUtil.setSpeaker();
            } else {
                initMediaPlayer();
            }

            try {
                if (mediaUtil != null) {
                    // The flag is set before the async start because PreparedListener plays only
                    // while it is true; a stop before preparation clears it, so the clip is not
                    // started. An exception clears it again.
                    WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                    if (isLocal) {
                        mediaUtil.startsWithFPathAsync(path);
                    } else {
                        mediaUtil.startsWithURLAsync(path);
                    }
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopAudio() {
        try {
            if (mediaUtil != null) {
                // Stops only when something is marked playing; clearing the flag first also keeps
                // a clip that is still preparing from starting in onPrepared.
                if(WDAppConfigsInfo.getInstance().isPlayingAudio() || currentDetail.isPlaying) {
                    WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                    mediaUtil.stops();
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * 重置按钮视图
     */
    public void resetAudioViews() {
        // The null checks let this run from onDestroy and from callbacks posted by the player
        // listeners. Afterward the idle icon shows and the progress circle is zeroed and hidden.
        if (animDrawable != null) {
            animDrawable.stop();
            animDrawable = null;
        }
        if (mImgAudioPlay != null) {
            mImgAudioPlay.setImageResource(R.drawable.wd_audio_anim_main_oval_start_2);
        }
        if (mImgAudioLoad != null) {
            mImgAudioLoad.setPercentZore();
            mImgAudioLoad.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 释放音频
     */
    public void releaseMedia() {
        try {
            // Stops first so the shared flag is cleared before the player is released and dropped.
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
     * Shows the record area; the fragment pages through the same list and reports page changes
     * back to this activity.
     */
    private void showRecordFragment() {
        mFraRecord.setVisibility(View.VISIBLE);
        mVLineRecord.setVisibility(View.VISIBLE);
        if (null == recordFragment) {
            recordFragment = CoFiveStateViewsRecordFrgment.newInstance(expressionList);
            recordFragment.setPageChangeListener(new CoFiveStateViewsRecordFrgment.OnPageChangeListener() {
                @Override
                public void onPageChanging() {
                    // Audio for the old item stops before the page moves.
                    stopAudio();
                    resetAudioViews();
                }

                @Override
                public void onPageChanged(int pos) {
                    // The new page position becomes the shown item.
                    index = pos;
                    showCurrentItem();
                }
            });
            replaceFragment(R.id.fra_record, recordFragment);
        }
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    // Starts only if the flag is still true after async preparation; otherwise a
                    // stop came first and the player is halted and reset.
                    if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                        mp.start();// 启动播放
                        mImgAudioPlay.setImageResource(R.drawable.wd_anim_audio_play_main_oval);
                        // The cast needs wd_anim_audio_play_main_oval to be an animation drawable.
                        animDrawable = (AnimationDrawable) mImgAudioPlay.getDrawable();
                        animDrawable.start();// 启动动画

                        mImgAudioLoad.setVisibility(View.VISIBLE);
                        mImgAudioLoad.setmIsOpen(true);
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

    /**
     * 播放完成监听
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * A weak reference, so a pending player callback does not keep a destroyed activity alive.
         */
        WeakReference<CoFive55StateViewsActivity> activityRef;

        public CompletionListener(CoFive55StateViewsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The flag is cleared even when the activity is gone, so other screens can play audio.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return;
            }
            CoFive55StateViewsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Posted to the UI thread because resetAudioViews touches views.
            WDApplication.post2UIRunnable(() -> resetPlayerViews(activity));
        }

        private static void resetPlayerViews(CoFive55StateViewsActivity activity) {
            activity.resetAudioViews();
        }
    }

    /**
     * 错误监听
     */
    static
    class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<CoFive55StateViewsActivity> activityRef;

        public ErrorListener(CoFive55StateViewsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The flag is cleared first, as in CompletionListener, whatever state the activity is
            // in.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return false;
            }
            CoFive55StateViewsActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            if (activity.mediaUtil != null) {
                //在错误监听中，调用此方法重置到空闲状态
                try {
                    // After an error the player must be reset to its idle state before it can be
                    // reused.
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> resetPlayerViews(activity));
            // Returning false makes MediaPlayer also call the completion listener, which resets
            // the views a second time.
            return false;
        }

        private static void resetPlayerViews(CoFive55StateViewsActivity activity) {
            activity.resetAudioViews();
        }
    }

    private void fetchDetails() {
        // Offline: shows a toast and the retry panel and sends no request.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            showLoading("");
            loading = false;
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("fiveStepDetailId", stepDetailId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");

        WDMainHttp.getInstance().postFiveStepOt(params, new WDBaseCallback<CoFiveStepOTRsp>() {
            @Override
            public void onResponseResult(Call<CoFiveStepOTRsp> call, Response<CoFiveStepOTRsp> response) {
                // An HTTP success with a body and code 200 either loads contentExpression or, with
                // a null result, shows the error panel. Any other body code goes to
                // onRequestFailed with the server's code and message. An HTTP failure or an empty
                // body falls through with the HTTP code and message.
                if (response.isSuccessful()) {
                    CoFiveStepOTRsp responseResult = response.body();
                    if (null != responseResult) {
                        if (responseResult.code == 200) {
                            if (responseResult.result == null) {
                                loading = false;
                                showNetworkError("result == null");
                            } else {
                                CoExpressionDetailRsp.CoExpressionDetails details = responseResult.result.contentExpression;
                                onDetailsLoaded(details);
                            }
                        } else {
                            onRequestFailed(responseResult.code, responseResult.codemsg);
                        }
                        return;
                    }
                }
                onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoFiveStepOTRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postFiveStepOt onFailure:", t);
                // Code -1 with no message makes onRequestFailed use the generic failure text.
                onRequestFailed(-1, null);
            }
        });
    }

    private void onDetailsLoaded(CoExpressionDetailRsp.CoExpressionDetails details) {
        // A reply that arrives while the activity is finishing is dropped.
        if (isFinishingActivity()) {
            return;
        }

        loading = false;
        if (details == null) {
            showNetworkError("result == null");
            return;
        }

        expressionDetails = details;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);

        showLoading("");
        // 设置内容
        index = 0;
        if (details.expressionDetails == null
                || details.expressionDetails.size() <= 0) {
            return;
        }
        // Items are appended to the list, and total counts the whole list.
        expressionList.addAll(details.expressionDetails);
        total = expressionList.size();
        mTvTotal.setText("/" + total);

        showCurrentItem();

        showRecordFragment();
    }

    /**
     * 请求失败
     */
    private void onRequestFailed(int code, String codemsg) {
        // Late failures are ignored the same way as late successes.
        if (isFinishingActivity()) {
            return;
        }

        loading = false;
        showLoading("");
        // The server message is preferred; without one the generic failure string is used for both
        // the toast and the panel.
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
            showNetworkError(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showNetworkError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Packs the title, step id, five id and camp id under the keys onCreate reads.
     */
    public static void start(Activity activity, String id, String fiveId, String campId, String toolTitle) {
        Intent intent = new Intent(activity, CoFive55StateViewsActivity.class);
        intent.putExtra("extra_tool_title", toolTitle);
        intent.putExtra("id", id);
        intent.putExtra("extra_five_id", fiveId);
        intent.putExtra("extra_camp_id", campId);
        activity.startActivity(intent);
    }
}
