/*
 * A paged list of answers to one question, where each row shows the author, time, favor count,
 * text, an optional three-column image grid and an optional audio clip. The base list class calls
 * apiMethod with a page number, and loadAnswerPage sends the result to postOnSuccess or
 * postOnFailure. A favor tap posts the opposite state, and only a server success changes the list
 * item and redraws its row. One shared player serves every row, and the fields for playingIndex,
 * playPosition, audioDuration, the bound row views and the countdown timer track which row owns
 * playback. The player's listeners call back through weak references, and onDestroy releases
 * everything through destroyMedia.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.common.WDICustomClickListener;
import com.calvolio.andr.corelib.common.WDImageMaxXUrlAdapter;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.wd.AnswersBean;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionAnswerPageRsp;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionDetailRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.utils.WDTickTimer;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.corelib.widget.ExpendTextView;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoAnswerContentFragment extends ListSimpleFragment {

    /**
     * Argument keys: the first carries the question id and the second the sort order, as read back
     * in onCreate.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";

    /**
     * Both fields stay null when the fragment has no arguments, and are then sent as null request
     * values.
     */
    private String questionId;
    private String orderBy;

    /**
     * Created lazily by initMediaPlayer and set back to null by destroyMedia, so a null here means
     * there is no player yet.
     */
    private WDMediaUtil mediaUtil;
    private AudioPreparedListener preparedListener;
    private AudioCompletionListener completionListener;
    private AudioErrorListener errorListener;

    /**
     * Offset saved by pauseMedia. Zero makes the next playAudio load the clip again from its
     * source, and anything above zero makes it resume the paused player.
     */
    private int playPosition = 0;

    private AudioCountdownTimer audioTimer;
    /**
     * Clip length copied from audio.du just before playback starts. startAudioTimer counts down
     * from it, and it is written back to the old row's label when another row takes over.
     */
    private int audioDuration;
    /**
     * Adapter position of the row that owns playback, or -1 before any clip has been tapped.
     */
    private int playingIndex = -1;
    /**
     * The views of the row that owns playback. They are repointed on every audio tap so that the
     * pause, reset and timer code updates that row.
     */
    private ImageView audioPlayIcon;
    private ImageView audioAnimView;
    private AnimationDrawable audioAnimation;
    private TextView audioTimeText;

    /**
     * Builds the fragment with its two arguments: param1 becomes questionId and param2 becomes
     * orderBy.
     */
    public static PoAnswerContentFragment newInstance(String param1, String param2) {
        PoAnswerContentFragment fragment = new PoAnswerContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionId = getArguments().getString(ARG_PARAM1);
            orderBy = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class owns mAdapter and it may not exist yet, so the empty-state image and tip
        // are set only when it is present.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_tribe_content);
            mAdapter.setmEmptyTips(getString(R.string.wd_empty_not_server_answer));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the shared player and ends the countdown, so audio does not keep
        // playing after the fragment is gone.
        destroyMedia();//释放
    }

    @Override
    protected void apiMethod(int pn) {
        // pn is passed unchanged as the "pn" request parameter.
        loadAnswerPage(pn);
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int holderPosition, int gridPosition) {
        // Every list item is expected to be an AnswersBean, and any other type fails this cast.
        AnswersBean answerItem = (AnswersBean) item;
        bindAnswerItem(holder, answerItem, holderPosition, gridPosition);
    }

    /**
     * Binds one row. The favor and audio handlers get itempostion, which is the index used both
     * into mList and as playingIndex.
     */
    protected void bindAnswerItem(SuperRecyclerHolder holder, final AnswersBean answer, final int position, int itempostion) {
        if (answer == null) return;
        WDCircleImageView userIcon;
        TextView userName;
        TextView publishTime;
        TextView favorCount;
        ExpendTextView answerText;
        LinearLayout favorLayout;
        ImageView favorIcon;
        View lineView;
        RecyclerView imageRecycler;
        RelativeLayout replayAudio;
        // These locals shadow the audio fields of the same names, and they reach those fields only
        // when this row's audio is tapped.
        ImageView audioPlayIcon;
        ImageView audioAnimView;
        TextView audioTimeText;

        userIcon = (WDCircleImageView) holder.getViewById(R.id.tv_user_img);
        userName = (TextView) holder.getViewById(R.id.tv_user_name);
        publishTime = (TextView) holder.getViewById(R.id.tv_time);
        favorCount = (TextView) holder.getViewById(R.id.tv_favor_count);
        answerText = (ExpendTextView) holder.getViewById(R.id.tv_expend);
        favorLayout = (LinearLayout) holder.getViewById(R.id.ll_favor);
        favorIcon = (ImageView) holder.getViewById(R.id.iv_favor);
        lineView = holder.getViewById(R.id.v_line);
        imageRecycler = (RecyclerView) holder.getViewById(R.id.recycler);
        replayAudio = (RelativeLayout) holder.getViewById(R.id.rela_audio_tips);
        audioPlayIcon = (ImageView) holder.getViewById(R.id.iv_audio_play);
        audioAnimView = (ImageView) holder.getViewById(R.id.iv_audio_anim);
        audioTimeText = (TextView) holder.getViewById(R.id.tv_audio_time);

        // Assumes every answer carries a userSimpleViewVTO.
        WDCommonUtil.getUPic(getContext(), answer.userSimpleViewVTO.userAvatar, userIcon);
        userName.setText(answer.userSimpleViewVTO.userNickName);
        publishTime.setText(WDDateFormatUtils.getChatTime(getContext(), answer.createdAtStamp));
        // The count is turned into a string because setText with an int would treat it as a
        // resource id.
        favorCount.setText(answer.favorCount + "");
        if (answer.favor){
            favorIcon.setImageResource(R.drawable.po_heart_select);
        }else {
            favorIcon.setImageResource(R.drawable.po_heart_default);
        }

        // answerContent is a JSON string, and it is parsed again on every bind into the text, the
        // optional audio and the image URLs.
        QuestionDetailRsp.QuesContentBean quesContent = new Gson().fromJson(answer.answerContent, QuestionDetailRsp.QuesContentBean.class);
        answerText.setText(quesContent.text);

        // The audio bar shows only for a positive length, for example du 15 displays 15"; a
        // missing audio or a length of 0 hides it.
        if (quesContent.audio != null && quesContent.audio.du > 0) {
            replayAudio.setVisibility(View.VISIBLE);
            audioTimeText.setText(quesContent.audio.du + "\"");
        } else {
            replayAudio.setVisibility(View.GONE);
        }

        // A new grid adapter is attached on each bind because recycled rows may still hold another
        // answer's images.
        if (quesContent.images != null && quesContent.images.size() > 0) {
            lineView.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
            imageRecycler.setHasFixedSize(true);
            imageRecycler.setLayoutManager(mLayoutManager);
            imageRecycler.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is turned off so the outer answer list handles scrolling.
            imageRecycler.setNestedScrollingEnabled(false);
            WDImageMaxXUrlAdapter adapter = new WDImageMaxXUrlAdapter(getContext(), quesContent.images);
            imageRecycler.setAdapter(adapter);
            adapter.setListener(new WDICustomClickListener() {
                @Override
                public void onMyClickListener(int postion, String... mStr) {
                    // Opens the gallery at the tapped image, with the full URL list so the user
                    // can swipe through the other images.
                    Intent intent = new Intent(getActivity(), WDGalleryViewActivity.class);
                    intent.putExtra("extra_index", postion);
                    intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) quesContent.images);
                    startActivity(intent);
                }
            });
        } else {
            lineView.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
        }

        favorLayout.setOnClickListener(view -> onFavorClick(answer, itempostion, view));

        // This row's own views are passed in so the fragment can take them over as the playback
        // target.
        replayAudio.setOnClickListener(view -> onAudioPlayClick(quesContent, itempostion, answer, audioPlayIcon, audioAnimView, audioTimeText, view));
    }

    /**
     * Asks for the opposite of the current state. The icon and count do not change here; postFavor
     * updates them after the server confirms.
     */
    private void onFavorClick(AnswersBean answer, int position, View v) {
        postFavor(answer.id, !answer.favor, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A first tap on a row starts its clip, a tap while it plays pauses it, and a tap after a
     * pause resumes it, because playPosition is then above zero. A tap on a different row first
     * puts the old row's icon, animation and time label back, then stops the player and the
     * countdown.
     */
    private void onAudioPlayClick(QuestionDetailRsp.QuesContentBean quesContent, int position, AnswersBean answer, ImageView audioPlayIcon, ImageView audioAnimView, TextView audioTimeText, View view) {
        // Answers without audio only record the click.
        if (quesContent.audio == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (playingIndex != position && playingIndex != -1) {
            this.audioPlayIcon.setImageResource(R.drawable.qz_audio_play_white_side);
            this.audioAnimView.setImageResource(R.drawable.wd_anim_audio_play_white);

            // audioDuration still holds the old row's clip length, set when that clip started.
            this.audioTimeText.setText(audioDuration + "\"");
            // Clearing the offset makes the new row's clip load from its URL instead of resuming
            // the old clip.
            playPosition = 0;
            if (mediaUtil != null && mediaUtil.isPlaying()) {
                stopMedia();
                if (audioTimer != null) {
                    audioTimer.onFinish();
                }

                if (audioAnimation != null) {
                    audioAnimation.stop();
                    audioAnimation = null;
                }
            }
        }

        // The tapped row becomes the playback target before any pause, reset or start, so those
        // methods update its views.
        this.audioPlayIcon = audioPlayIcon;
        this.audioAnimView = audioAnimView;
        this.audioTimeText = audioTimeText;
        playingIndex = position;
        if (mediaUtil != null && mediaUtil.isPlaying()) {
            // Pauses while the reported position is within the clip's duration; otherwise the
            // player is reset to its play state.
            if (mediaUtil.getCurrentPosition() <= mediaUtil.getDuration()) {
                pauseMedia();
            } else {
                resetMedia();
            }
        } else {
            // Set before playAudio, because startAudioTimer builds a new countdown from this
            // value.
            audioDuration = quesContent.audio.du;
            playAudio(quesContent.audio.url, false);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadAnswerPage(int pageIndex) {
        // With no network a toast is shown and no request is sent, so the list gets neither
        // postOnSuccess nor postOnFailure.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("pn", String.valueOf(pageIndex));
        params.put("ps", "10"); //每页大小
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("questionId", questionId);
        params.put("orderBy", orderBy);
        // Outcomes: code 200 with a result gives postOnSuccess with the total count, the last-page
        // flag and the items; another server code gives its code and message; an empty body or
        // HTTP error gives the HTTP code and message; a transport failure gives -1 and null.
        WDMainHttp.getInstance().postQuestionAnswerPage(params, new Callback<QuestionAnswerPageRsp>() {
            @Override
            public void onResponse(Call<QuestionAnswerPageRsp> call, Response<QuestionAnswerPageRsp> response) {
                if (response.isSuccessful()) {
                    QuestionAnswerPageRsp questionAnswerPageRsp = response.body();
                    if (questionAnswerPageRsp != null) {
                        if (questionAnswerPageRsp.code == 200 && questionAnswerPageRsp.result != null) {
                            postOnSuccess(questionAnswerPageRsp.result.totalItemsCount, questionAnswerPageRsp.result.lastPage, questionAnswerPageRsp.result.items);
                        } else {
                            postOnFailure(questionAnswerPageRsp.code, questionAnswerPageRsp.codemsg);
                        }

                        // Returning here stops a parsed body from also reaching the HTTP-level
                        // failure call below.
                        return;
                    }
                }

                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<QuestionAnswerPageRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    private void postFavor(String answerId, boolean isFavor, int position) {
        // Returns silently when offline, so the tap changes nothing and shows nothing.
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("contentId", answerId);
        // Sent as the text "true" or "false".
        params.put("favor", isFavor + "");

        WDMainHttp.getInstance().postQuestionFavor(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava wdBaseBeanJava = response.body();
                    if (wdBaseBeanJava != null) {
                        if (wdBaseBeanJava.code == 200) {
                            // Example: favorCount 4 with favor false sends "true"; on success the
                            // count becomes 5, favor flips to true, and the rebind shows the
                            // selected heart.
                            if (isFavor){
                                ((AnswersBean) mList.get(position)).favorCount++;
                            }else {
                                ((AnswersBean) mList.get(position)).favorCount--;
                            }
                            ((AnswersBean) mList.get(position)).favor = !((AnswersBean) mList.get(position)).favor;
                            // Re-runs bindAnswerItem for this row only, which redraws the heart
                            // icon and the count.
                            mAdapter.notifyItemChanged(position);
                        } else {
                            postOnFailure(wdBaseBeanJava.code, wdBaseBeanJava.codemsg);
                        }

                        // The loading dialog is dismissed on every path, including server errors.
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                WDProgressDialogLoading.dismissDialog();
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postPublishDynamic onFailure:", t);
                postOnFailure(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    // region MediaPlayer

    private void initMediaPlayer() {
        // Does nothing once a player exists. The listeners are created only once and reused on
        // later calls.
        if (mediaUtil != null) {
            return;
        }
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        if (errorListener == null) {
            errorListener = new AudioErrorListener(this);
        }

        if (completionListener == null) {
            completionListener = new AudioCompletionListener(this);
        }

        if (preparedListener == null) {
            preparedListener = new AudioPreparedListener(this);
        }

        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    public void playAudio(String path, boolean isFPath) {
        // An empty URL or path shows a short toast and leaves the player untouched.
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == null");
            return;
        }

        // An existing player only has its output routed with setSpeaker; otherwise it is created
        // first.
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaPlayer();
        }

        try {
            if (mediaUtil != null) {
                // Zero means a fresh start: loading is asynchronous, and sound, countdown and
                // animation begin in AudioPreparedListener.onPrepared. Above zero the paused
                // player resumes at once, and the UI is updated here.
                if (playPosition <= 0) {
                    // The app-wide playing flag is set before loading. Completion, error or an
                    // exception below clears it again.
                    WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                    if (isFPath) {
                        //本地地址
                        mediaUtil.startsWithFPathAsync(path);
                    } else {
                        mediaUtil.startsWithURLAsync(path);
                    }
                } else {
                    mediaUtil.starts();

                    startAudioTimer();
                    audioPlayIcon.setImageResource(R.drawable.qz_audio_playing_white_side);
                    // A new drawable is fetched so the animation runs from its first frame.
                    audioAnimView.setImageDrawable(getResources().getDrawable(R.drawable.wd_anim_audio_play_white));
                    AnimationDrawable frameAnim = (AnimationDrawable) audioAnimView.getDrawable();
                    audioAnimation = frameAnim;
                    frameAnim.start();
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            // Clears the flag so a failed start does not leave the app marked as playing.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
        }
    }

    private void startAudioTimer() {
        // A paused clip reuses its countdown; otherwise a new countdown of audioDuration starts.
        // After onPrepared playPosition is always 0, so a fresh clip always gets a new countdown.
        if (audioTimer != null && playPosition > 0) {
            audioTimer.resume();
        } else {
            audioTimer = new AudioCountdownTimer(audioDuration);
            audioTimer.start();
        }
    }

    public void pauseMedia() {
        try {
            if (mediaUtil != null) {
                // The offset saved below is above zero, so the next playAudio resumes instead of
                // loading the clip again.
                mediaUtil.pauses();

                audioPlayIcon.setImageResource(R.drawable.qz_audio_play_white_side);
                playPosition = mediaUtil.getCurrentPosition();

                // Pauses the countdown so the time label stays at the remaining value.
                audioTimer.pause();

                if (audioAnimation != null) {
                    audioAnimation.stop();
                    audioAnimation = null;
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "psusesMedia Exception: ", e);
        }
    }

    public void resetMedia() {
        try {
            if (mediaUtil != null) {
                // Returns the player to its play state and clears the offset, so the next tap
                // loads the clip from its source. The countdown is left to the caller.
                mediaUtil.reset();
                audioPlayIcon.setImageResource(R.drawable.qz_audio_play_white_side);

                playPosition = 0;
                // A new drawable is set so the animation goes back to its first frame.
                audioAnimView.setImageDrawable(getResources().getDrawable(R.drawable.wd_anim_audio_play_white));
                if (audioAnimation != null) {
                    audioAnimation.stop();
                    audioAnimation = null;
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "resetMedia Exception: ", e);
        }
    }

    public void stopMedia() {
        try {
            if (mediaUtil != null) {
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    public void destroyMedia() {
        try {
            // The player is stopped before it is released, and the countdown and animation are
            // ended after that.
            stopMedia();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }

            if (audioTimer != null) {
                audioTimer.onFinish();
            }
            if (audioAnimation != null) {
                audioAnimation.stop();
                audioAnimation = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }


    /**
     * Holds the fragment only weakly, so the player's callbacks do not keep a destroyed fragment
     * alive.
     */
    static class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

        WeakReference<PoAnswerContentFragment> fragmentRef;

        public AudioPreparedListener(PoAnswerContentFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Starts sound at once, then posts the countdown, play icon and animation to the UI
         * thread.
         */
        @Override
        public void onPrepared(final MediaPlayer mp) {
            // 当prepareAsync()调用的时候，在一些网络流媒体文件播放中，需要一些时间去缓冲,在缓冲完毕，
            // 这个方法被调用

            try {
                if (fragmentRef == null) return;

                final PoAnswerContentFragment fragment = fragmentRef.get();
                if (fragment == null) return;
                if (mp != null) {
                    fragment.mediaUtil.starts();
                    WDApplication.post2UIRunnable(() -> {
                        fragment.startAudioTimer();
                        fragment.audioPlayIcon.setImageResource(R.drawable.qz_audio_playing_white_side);
                        fragment.audioAnimView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.wd_anim_audio_play_white));
                        fragment.audioAnimation = (AnimationDrawable) fragment.audioAnimView.getDrawable();
                        fragment.audioAnimation.start();
                    });
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * A non-static inner class, so each tick and finish works on the fragment's current audio
     * fields.
     */
    class AudioCountdownTimer extends WDTickTimer {

        int totalSeconds;

        public AudioCountdownTimer(int totalSeconds) {
            super(totalSeconds);
            this.totalSeconds = totalSeconds;
        }

        @Override
        public void onTick(int millisUntilFinished) {
            // Shows the remaining value with a trailing quote mark, the same format bindAnswerItem
            // uses for audio.du.
            audioTimeText.setText(millisUntilFinished + "\"");
        }

        /**
         * Also called directly as the general way to end the countdown: it stops the animation,
         * cancels the timer held in audioTimer and sets it to null, so startAudioTimer then builds
         * a new one.
         */
        @Override
        public void onFinish() {
            if (audioAnimation != null) {
                audioAnimation.stop();
                audioAnimation = null;
            }

            if (audioTimer != null) {
                audioTimer.cancel();
                audioTimer = null;
            }
        }
    }

    static class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

        WeakReference<PoAnswerContentFragment> fragmentRef;

        public AudioCompletionListener(PoAnswerContentFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * The playing flag is cleared before the weak-reference checks, so it is cleared even when
         * the fragment is gone.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            // 播放完毕时调用
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);

            if (fragmentRef == null) return;

            final PoAnswerContentFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Resets the player and icons, then ends the countdown, since resetMedia does not
            // touch the timer.
            fragment.resetMedia();
            if (fragment.audioTimer != null) {
                fragment.audioTimer.onFinish();
            }
        }

    }

    static class AudioErrorListener implements MediaPlayer.OnErrorListener {

        WeakReference<PoAnswerContentFragment> fragmentRef;

        public AudioErrorListener(PoAnswerContentFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Resets the player so the next tap starts clean. Returning false reports the error as
         * unhandled to MediaPlayer.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // 当有错误时的时候，回调这个方法，因为播放错误的时候，
            // 播放器就停止了，我们要对播放器重置

            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (fragmentRef == null) return false;

            final PoAnswerContentFragment fragment = fragmentRef.get();
            if (fragment == null) return false;

            try {
                fragment.resetMedia();
            } catch (Exception err) {
                WDL.e(WD_TAG, "onError reset Exception: ", err);
            }
            return false;
        }

    }
    // endregion


    @Override
    protected int itemLayoutId() {
        // The row layout must contain every view id that bindAnswerItem looks up.
        return R.layout.po_item_answer_content;
    }
}
