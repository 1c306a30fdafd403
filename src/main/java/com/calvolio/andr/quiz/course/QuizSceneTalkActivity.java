/*
 * Shows one book scene as a chat-style dialogue. It fetches the scene detail for the id passed in
 * the launch intent, then fills a RecyclerView: a header row holds the introduction and a
 * translation toggle, and the item rows put the first role's lines on the left and every other
 * role's lines on the right. A tips overlay covers the screen while loading and turns into a retry
 * panel on failure. Tapping a voice icon runs toggleAudio, which tracks the single icon that may
 * be playing through playingView, playingPosition and readyToPlay, and drives a WDMediaUtil
 * created on first use. Player callbacks arrive through three static listeners, and two of them
 * reach back into the activity to reset that state; onDestroy stops and releases the player.
 */
package com.calvolio.andr.quiz.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.book.BookSceneDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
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
 * 场景对话
 */
public class QuizSceneTalkActivity extends QuizBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R2.id.tv_connect)
    TextView mTvConnect;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.fra_container)
    FrameLayout mFraContainer;
    /**
     * Scene last bound by bindScene; the header reads its introduction, and it stays null until
     * the first successful response.
     */
    private BookSceneDetailRsp.BookSceneDetail scene;
    private String sceneId;
    /**
     * Whether rows show contentTrans under the original line; the header button flips it, and then
     * every row is rebound.
     */
    private boolean showTranslation;
    /**
     * Created once by refreshDialogList and reused; it is built over dialogItems, so that list
     * must be changed in place, never replaced.
     */
    private ListSimpleAdapter<BookSceneDetailRsp.SceneDialogDetail, String> adapter;

    private List<BookSceneDetailRsp.DialogRoleInfo> roles = new ArrayList<>();
    private List<BookSceneDetailRsp.SceneDialogDetail> dialogs = new ArrayList<>();
    private List<BookSceneDetailRsp.SceneDialogDetail> dialogItems = new ArrayList<>();
    /**
     * Role whose lines go on the left, taken from the first entry of the scene's role list.
     */
    private BookSceneDetailRsp.DialogRoleInfo currentRole;

    /**
     * True when no clip is running for the current icon, so a tap on that icon starts playback;
     * toggleAudio sets it false on start and resetPlayback sets it true again.
     */
    private boolean readyToPlay = true;
    private WDMediaUtil mediaUtil;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    /**
     * Adapter position of the row whose clip was last started, or -1 before anything has played.
     */
    private int playingPosition = -1;
    /**
     * Voice icon last tapped; toggleAudio compares its tag with the tapped icon's tag to spot a
     * repeat tap, and resetPlayback deselects it.
     */
    private View playingView;
    private AnimationDrawable animation;

    /**
     * Launches the screen with the scene id under "extra_id", the key onCreate reads back.
     */
    public static void start(Activity activity, String sceneId) {
        Intent intent = new Intent(activity, QuizSceneTalkActivity.class);
        intent.putExtra("extra_id", sceneId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_scene_talk);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(getString(R.string.quiz_scene_talk));
        setSupportActionBar(mToolbar);
        // A missing extra leaves sceneId null, and that value goes into the "id" request parameter
        // as it is.
        sceneId = getIntent().getStringExtra("extra_id");
        showLoading();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearPlayback();
        releaseMedia();
    }

    private void showLoading() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        // Setting a click listener makes the overlay clickable, so taps made while loading are
        // consumed here and never reach the list beneath.
        mFraTips.setOnClickListener(view -> {
            // do nothing
        });
    }

    private void hideTips() {
        mFraTips.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
        // Retry button: shows the spinner again and repeats the whole request.
        mTvConnect.setOnClickListener(view -> {
            showLoading();
            loadData();
        });
    }

    private void loadData() {
        requestDetail();
    }

    private void requestDetail() {
        // When offline, shows a toast and the retry panel and sends no request.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", sceneId);
        WDMainHttp.getInstance().postBookSceneDialogDetail(params, new WDBaseCallback<BookSceneDetailRsp>() {
            @Override
            public void onResponseResult(Call<BookSceneDetailRsp> call, Response<BookSceneDetailRsp> response) {
                // There are three outcomes. A body with code 200 is bound. A body with any other
                // code reports that code and codemsg. A non-success HTTP status or a null body
                // falls through and reports the HTTP code and message.
                if (response.isSuccessful()) {
                    BookSceneDetailRsp bodyRsp = response.body();
                    if (bodyRsp != null) {
                        if (bodyRsp.code == 200) {
                            bindScene(bodyRsp.result);
                        } else {
                            showLoadError(bodyRsp.code, bodyRsp.codemsg);
                        }
                        return;
                    }
                }
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<BookSceneDetailRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postBookSceneDialogDetail onFailure:", t);
                // Transport failure: code -1 and no message, so showLoadError shows the generic
                // request-failed text.
                showLoadError(-1, null);
            }
        });
    }

    private void bindScene(BookSceneDetailRsp.BookSceneDetail rsp) {
        // The response can arrive after the user has left, so a finishing activity gets no view
        // updates.
        if (isFinishingActivity()) return;
        if (rsp == null) {
            // A 200 response without a result is handled like a network error, which lets the user
            // retry.
            showNetworkError();
            return;
        }

        hideTips();

        scene = rsp;
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgCover, scene.cover));

        if (roles != null) {
            roles.clear();
        }
        // When the scene has no roles, currentRole keeps its previous value (null on first load);
        // every row then falls to the right side.
        if (scene.dialogRole != null && scene.dialogRole.size() > 0) {
            roles.addAll(scene.dialogRole);
            currentRole = roles.get(0);
        }

        if (dialogItems != null) {
            dialogItems.clear();
        }
        if (dialogs != null) {
            dialogs.clear();
        }
        // Both lists are refilled in place; an absent or empty item list leaves both of them
        // empty.
        if (scene.sceneDialogItems != null && scene.sceneDialogItems.size() > 0) {
            dialogItems.addAll(scene.sceneDialogItems);
            dialogs.addAll(scene.sceneDialogItems);
        }

        // The first call builds the adapter; later calls, such as after a retry, only notify it.
        refreshDialogList();
    }

    /**
     * code is never shown to the user; a non-empty msg becomes the toast, and otherwise the
     * generic failure text is used.
     */
    private void showLoadError(int code, String msg) {
        if (isFinishingActivity()) return;
        showNetworkError();
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    private void refreshDialogList() {
        if (adapter == null) {
            adapter = new ListSimpleAdapter<BookSceneDetailRsp.SceneDialogDetail, String>(this, dialogItems, null,
                    false, R.layout.qz_item_role_text_voice_head, R.layout.qz_item_role_text_voice) {
                // Header row: the scene introduction plus the translation button.
                @Override
                public void convertHead(SuperRecyclerHolder holder, String head, int position, int index) {
                    TextView tvDesc = (TextView) holder.getViewById(R.id.tv_desc);
                    TextView tvYi = (TextView) holder.getViewById(R.id.tv_yi);

                    tvYi.setSelected(showTranslation);
                    if (scene != null) {
                        tvDesc.setText(scene.introduction);
                    }
                    // A tap flips showTranslation and restyles the button: white text on the
                    // rounded background when on, secondary text on the transparent background
                    // when off. It then rebinds every row through refreshDialogList.
                    tvYi.setOnClickListener(view -> {
                        showTranslation = !showTranslation;
                        tvYi.setSelected(!showTranslation);
                        if (showTranslation) {
                            tvYi.setTextColor(ContextCompat.getColor(QuizSceneTalkActivity.this, R.color.white));
                            tvYi.setBackgroundResource(R.drawable.wd_shape_btn_20r);
                        } else {
                            tvYi.setTextColor(ContextCompat.getColor(QuizSceneTalkActivity.this, R.color.clr_text_h2));
                            tvYi.setBackgroundResource(R.drawable.wd_shape_btn_solid_trans_22r);
                        }
                        refreshDialogList();
                    });
                }

                // Rows are recycled, so every optional view is hidden first, and every tag and
                // listener below is either set or cleared.
                @Override
                public void convertItem(final SuperRecyclerHolder holder, final BookSceneDetailRsp.SceneDialogDetail item, int position, int index) {
                    RelativeLayout relaLeft = (RelativeLayout) holder.getViewById(R.id.rela_left);
                    WDCircleImageView civLeft = (WDCircleImageView) holder.getViewById(R.id.civ_left);
                    ImageView imgLeft = (ImageView) holder.getViewById(R.id.img_left_voice);
                    TextView tvLeftContent = (TextView) holder.getViewById(R.id.tv_left_content);
                    View vLine1 = holder.getViewById(R.id.v_line_left_ele);
                    TextView tvLeftContent2 = (TextView) holder.getViewById(R.id.tv_left_content_ele);

                    RelativeLayout relaRight = (RelativeLayout) holder.getViewById(R.id.rela_right);
                    WDCircleImageView civRight = (WDCircleImageView) holder.getViewById(R.id.civ_right);
                    ImageView imgRight = (ImageView) holder.getViewById(R.id.img_right_voice);
                    TextView tvRightContent = (TextView) holder.getViewById(R.id.tv_right_content);
                    View vLine2 = holder.getViewById(R.id.v_line_right_ele);
                    TextView tvRightContent2 = (TextView) holder.getViewById(R.id.tv_right_content_ele);

                    relaLeft.setVisibility(View.GONE);
                    relaRight.setVisibility(View.GONE);

                    vLine1.setVisibility(View.GONE);
                    tvLeftContent2.setVisibility(View.GONE);
                    vLine2.setVisibility(View.GONE);
                    tvRightContent2.setVisibility(View.GONE);

                    final BookSceneDetailRsp.DialogRoleInfo dialogRole = item.roleInfo;
                    // The side is chosen by role name, not by object identity. A line whose
                    // roleInfo.name equals currentRole.name goes left; any other line goes right,
                    // including every line when currentRole is null.
                    if (currentRole != null && TextUtils.equals(currentRole.name, dialogRole.name)) {
                        relaLeft.setVisibility(View.VISIBLE);

                        WDCommonUtil.getUPic(QuizSceneTalkActivity.this, dialogRole.avatar, civLeft);
                        // The translation strip appears only when translation is on and this line
                        // has a non-empty contentTrans.
                        if (showTranslation && !TextUtils.isEmpty(item.contentTrans)) {
                            vLine1.setVisibility(View.VISIBLE);
                            tvLeftContent2.setVisibility(View.VISIBLE);
                            tvLeftContent2.setText(item.contentTrans);
                        }
                        tvLeftContent.setText(item.content);
                    } else {
                        relaRight.setVisibility(View.VISIBLE);

                        WDCommonUtil.getUPic(QuizSceneTalkActivity.this, dialogRole.avatar, civRight);
                        if (showTranslation && !TextUtils.isEmpty(item.contentTrans)) {
                            vLine2.setVisibility(View.VISIBLE);
                            tvRightContent2.setVisibility(View.VISIBLE);
                            tvRightContent2.setText(item.contentTrans);
                        }
                        tvRightContent.setText(item.content);
                    }

                    if (item.sceneDialogAudio != null) {
                        final String audioUrl = item.sceneDialogAudio.url;
                        final int audioTime = item.sceneDialogAudio.du;

                        // The tags let toggleAudio tell icons apart: row index 3 gives "3l" and
                        // "3r".
                        imgLeft.setTag(index + "l");
                        imgRight.setTag(index + "r");
                        imgLeft.setOnClickListener(view -> {
                            if (TextUtils.isEmpty(audioUrl)) {
                                return;
                            }
                            toggleAudio(audioUrl, holder, imgLeft);
                        });
                        imgRight.setOnClickListener(view -> {
                            if (TextUtils.isEmpty(audioUrl)) {
                                return;
                            }
                            toggleAudio(audioUrl, holder, imgRight);
                        });
                    } else {
                        // A row without audio loses the stale tags and listeners of its recycled
                        // view, so a tap on its icons does nothing.
                        imgLeft.setTag(null);
                        imgRight.setTag(null);
                        imgLeft.setOnClickListener(null);
                        imgRight.setOnClickListener(null);
                    }
                }
            };
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setHasFixedSize(true);
            mRecycler.setItemAnimator(new DefaultItemAnimator());
            mRecycler.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tap handler for a voice icon. For the same icon as playingView, it replays the clip if the
     * previous one finished or was reset, and otherwise stops it. For a different icon, it clears
     * the old row's isPlaying flag, stops and deselects the old icon, then records and starts the
     * new one.
     */
    private void toggleAudio(String path, SuperRecyclerHolder holder, View view) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Tags are compared as strings. Before anything has played, the "-100" sentinel cannot
        // match a row tag such as "0l", and an untagged view reads as "null".
        if (TextUtils.equals(String.valueOf(view.getTag()), playingView != null ? String.valueOf(playingView.getTag()) : "-100")) {
            // readyToPlay is true again after completion, error or stop, so a second tap on a
            // finished clip replays it.
            if (readyToPlay) {
                readyToPlay = false;

                view.setSelected(true);
                playAudio(path, false);
            } else {
                resetPlayback(true);
            }
        } else {
            // playingPosition is range-checked because a later load may have cleared and refilled
            // the list since the clip started.
            if (playingPosition >= 0 && dialogItems.size() > playingPosition) {
                dialogItems.get(playingPosition).isPlaying = false;
            }
            // 播放新的音频时需要重置上一次播放的状态
            resetPlayback(true);
            readyToPlay = false;

            // getAdapterPosition returns -1 (NO_POSITION) for a row being removed; the range check
            // below then skips the isPlaying flag.
            playingPosition = holder.getAdapterPosition();
            playingView = view;
            playingView.setTag(view.getTag());
            playingView.setSelected(true);
            playAudio(path, false);

            if (playingPosition >= 0 && dialogItems.size() > playingPosition) {
                dialogItems.get(playingPosition).isPlaying = true;
            }
        }
    }

    /**
     * 初始化音频播放工具
     */
    private void initMediaPlayer() {
        // The player is created only once. The listener objects are also kept, and they are reused
        // if the player is built again after releaseMedia.
        if (mediaUtil != null) {
            return;
        }
        // The completion and error listeners hold the activity only through a WeakReference, so
        // the player does not keep the activity reachable.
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
    public void playAudio(String path, boolean isFPath) {
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == nulll");
            return;
        }
        // An existing player gets setSpeaker before each start; otherwise a new player comes from
        // initMediaPlayer.
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaPlayer();
        }
        try {
            if (mediaUtil != null) {
                // The app-wide playing flag is raised before the async start; the completion
                // listener, the error listener and the catch below lower it.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isFPath) {
                    mediaUtil.startsWithFPathAsync(path);
                } else {
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            // A failed start lowers the flag and resets readyToPlay and the icon, passing
            // stop=false.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            resetPlayback(false);
        }
    }

    /**
     * 停止音频播放
     */
    public void stopAudio() {
        // Stop failures are logged and swallowed, so callers such as resetPlayback and
        // releaseMedia carry on.
        try {
            if (mediaUtil != null) {
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    public void clearPlayback() {
        resetPlayback(true);
    }

    public void releaseMedia() {
        try {
            stopAudio();
            // Clearing the field lets a later playAudio build a fresh player through
            // initMediaPlayer.
            if (null != mediaUtil) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * 播放完成、错误、更换了音频时，需要重置播放的状态
     *
     * @param stop 是否停止当前播放
     */
    public void resetPlayback(boolean stop) {
        // readyToPlay is set first, so the next tap on the same icon starts playback again.
        readyToPlay = true;
        if (stop) {
            stopAudio();
        }
        // playingView itself is kept, so toggleAudio still recognises a repeat tap on the same
        // icon.
        if (playingView != null) {
            playingView.setSelected(false);
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    /**
     * 准备播放监听
     */
    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // If the player is already playing when preparation finishes, it is stopped and reset.
            // Otherwise playback starts here, which completes the async start begun in playAudio.
            // This listener holds no reference to the activity.
            try {
                if (mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.reset();
                } else {
                    if (mp != null) {
                        mp.start();
                    }
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * 播放完成监听
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Weak reference: once the activity is collected, the callback only lowers the global
         * flag.
         */
        WeakReference<QuizSceneTalkActivity> activityRef;

        public CompletionListener(QuizSceneTalkActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return;
            }
            final QuizSceneTalkActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The reset is handed to WDApplication.post2UIRunnable rather than changing the icon
            // directly inside the player callback.
            WDApplication.post2UIRunnable(() -> clearActivityPlayback(activity));
        }

        private static void clearActivityPlayback(QuizSceneTalkActivity activity) {
            activity.clearPlayback();
        }
    }

    /**
     * 播放错误监听
     */
    static class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<QuizSceneTalkActivity> activityRef;

        public ErrorListener(QuizSceneTalkActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return false;
            }
            final QuizSceneTalkActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            // Resets the activity's player before the UI reset is posted; a failed reset is only
            // logged.
            if (activity.mediaUtil != null) {
                try {
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> clearActivityPlayback(activity));
            // Under the MediaPlayer contract, returning false marks the error as unhandled, so the
            // completion listener is also called. clearPlayback then runs a second time and
            // repeats the same stop, deselect and flag reset.
            return false;
        }

        private static void clearActivityPlayback(QuizSceneTalkActivity activity) {
            activity.clearPlayback();
        }
    }
}
