/*
 * Shows one scene-dialogue lesson. It reads a title and ids from the launching Intent, posts a
 * detail request, and on a code-200 reply fills a cover image, a description and a chat-style
 * list. In that list, lines by the second listed role sit on the right and other roles' lines sit
 * on the left. Tapping a line's voice icon streams its audio through one shared WDMediaUtil, while
 * playingView, playingPosition and idle record which line is active. A global playing-audio flag
 * in WDAppConfigsInfo links playAudio, the prepared, completion and error listeners and stopMedia,
 * so an async prepare that finishes after a stop does not start sound. Failures show a retry panel
 * that resends the same request, and onDestroy stops and then releases the player.
 */
package com.calvolio.andr.course.scene;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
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
 * ButterKnife.bind in onCreate must run before any view field below is used, since those fields
 * are only filled by the binding.
 */
public class CoSeven66Activity extends CourseBaseActivity {

    private static final String EXTRA_TOOL_TITLE = "extra_tool_title";
    /**
     * The theme id travels under the plain key "id". start() writes it and onCreate reads it back
     * through the same constant.
     */
    private static final String EXTRA_THEME_ID = "id";
    private static final String EXTRA_SEVEN_ID = "extra_seven_id";
    private static final String EXTRA_SCENE_ID = "extra_scene_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_desc_tips)
    TextView mTvDescTips;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.tv_talk_tips)
    TextView mTvTalkTips;

    @BindView(R.id.rela_top)
    RelativeLayout mRelaTop;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;

    /**
     * Built once on the first successful load and reused afterwards. It renders dialogDetails with
     * the co_item_seven_role_voice row layout.
     */
    private ListSimpleAdapter<C2courseSevenStepDetailRsp.SceneDialogDetail, String> adapter;

    private String toolTitle;
    /**
     * Cleared and refilled in place on each load rather than replaced, so the adapter and the
     * isPlaying marks set in togglePlayback keep referring to one list object.
     */
    private List<C2courseSevenStepDetailRsp.SceneDialogDetail> dialogDetails = new ArrayList<C2courseSevenStepDetailRsp.SceneDialogDetail>();
    private WDMediaUtil mediaUtil;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private String themeId;
    private String sevenId;
    private String sceneId;

    private C2courseSevenStepDetailRsp.ContentSceneDialog contentSceneDialog;
    /**
     * Speaker drawn on the right side. It is set only when the reply lists at least two roles, and
     * it takes the one at index 1.
     */
    private C2courseSevenStepDetailRsp.DialogRoleInfo selfRoleInfo;
    /**
     * Voice icon of the line last started. Its tag, such as "3l" or "3r", identifies the active
     * bubble. resetState deselects it but never clears it.
     */
    private View playingView;
    private AnimationDrawable animDrawable;
    /**
     * True when nothing is meant to be playing. On a repeated tap of the same icon, togglePlayback
     * reads it to choose between start and stop.
     */
    boolean idle = true;
    /**
     * Adapter position of the line last started, or -1 before any tap. It is used to flip that
     * entry's isPlaying flag.
     */
    private int playingPosition = -1;
    /**
     * Raised while the detail request is in flight and cleared on every outcome.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_seven_66);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        toolTitle = getIntent().getStringExtra(EXTRA_TOOL_TITLE);
        mToolbar.setTitle(toolTitle);
        setSupportActionBar(mToolbar);

        themeId = getIntent().getStringExtra(EXTRA_THEME_ID);
        sevenId = getIntent().getStringExtra(EXTRA_SEVEN_ID);
        sceneId = getIntent().getStringExtra(EXTRA_SCENE_ID);

        // Starts in the loading look, with the tips frame and spinner visible. The no-network
        // panel stays hidden until a failure.
        mTvDescTips.setVisibility(View.VISIBLE);
        mTvDesc.setVisibility(View.VISIBLE);
        mTvTalkTips.setVisibility(View.VISIBLE);
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        startLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops audio and deselects the icon first, then frees the player and drops the reference.
        resetPlayback();
        releaseMedia();
    }

    private void startLoading() {
        loading = true;
        requestSceneDetail();
    }

    private void clearTips(String msg) {
    }

    private void showNetworkError(String msg) {
        // Swaps the spinner for the no-network panel, keeping the tips frame over the content.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_connect)
    public void onViewClicked(View view) {
        // Retry restores the loading look and resends the request with the ids kept from onCreate.
        if (view.getId() == R.id.tv_connect) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loading = true;
            requestSceneDetail();
        }
    }

    private void setupAdapter() {
        // The first call builds the adapter and wires the RecyclerView. Later loads only refresh,
        // because dialogDetails was already refilled in place.
        if (adapter == null) {
            adapter = new ListSimpleAdapter<C2courseSevenStepDetailRsp.SceneDialogDetail, String>(CoSeven66Activity.this, dialogDetails, false, R.layout.co_item_seven_role_voice) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int realPosition) {
                    bindHead(holder, item, position, realPosition);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.SceneDialogDetail item, int position, int realPosition) {
                    bindDialogItem(holder, item, position, realPosition);
                }

                public void bindHead(SuperRecyclerHolder holder, String item, int position, int realPosition) {
                }

                public void bindDialogItem(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.SceneDialogDetail item, int position, int realPosition) {

                    TextView tvNotice = holder.getViewById(R.id.tv_notice);

                    RelativeLayout relaLeft = holder.getViewById(R.id.rela_left);
                    WDCircleImageView civLeft = holder.getViewById(R.id.civ_left);
                    ImageView imgLeftVoice = holder.getViewById(R.id.img_left_voice);
                    TextView tvLeftContent = holder.getViewById(R.id.tv_left_content);
                    View vLineLeftEle = holder.getViewById(R.id.v_line_left_ele);
                    TextView tvLeftEle = holder.getViewById(R.id.tv_left_content_ele);

                    RelativeLayout relaRight = holder.getViewById(R.id.rela_right);
                    WDCircleImageView civRight = holder.getViewById(R.id.civ_right);
                    ImageView imgRightVoice = holder.getViewById(R.id.img_right_voice);
                    TextView tvRightContent = holder.getViewById(R.id.tv_right_content);
                    View vLineRightEle = holder.getViewById(R.id.v_line_right_ele);
                    TextView tvRightEle = holder.getViewById(R.id.tv_right_content_ele);

                    C2courseSevenStepDetailRsp.DialogRoleInfo itemRoleInfo = item.roleInfo;

                    // Rows are recycled, so every optional part is hidden first and shown again
                    // only for this item. Otherwise a previous item's bubble or second text could
                    // remain.
                    tvNotice.setVisibility(View.GONE);
                    relaLeft.setVisibility(View.GONE);
                    relaRight.setVisibility(View.GONE);
                    vLineLeftEle.setVisibility(View.GONE);
                    tvLeftEle.setVisibility(View.GONE);
                    vLineRightEle.setVisibility(View.GONE);
                    tvRightEle.setVisibility(View.GONE);

                    // If either role is missing, both bubbles stay hidden and the row shows no
                    // text. A role whose id matches selfRoleInfo goes right, and any other goes
                    // left.
                    if (itemRoleInfo != null && selfRoleInfo != null) {
                        if (TextUtils.equals(itemRoleInfo.id, selfRoleInfo.id)) {
                            relaRight.setVisibility(View.VISIBLE);
                            WDCommonUtil.getUPic(CoSeven66Activity.this, item.roleInfo.avatar, civRight);
                            tvRightContent.setText(item.mainContent);
                            // The divider and second text appear only when contentEle is
                            // non-empty.
                            if (!TextUtils.isEmpty(item.contentEle)) {
                                vLineRightEle.setVisibility(View.VISIBLE);
                                tvRightEle.setVisibility(View.VISIBLE);
                                tvRightEle.setText(item.contentEle);
                            }
                        } else {
                            relaLeft.setVisibility(View.VISIBLE);
                            WDCommonUtil.getUPic(CoSeven66Activity.this, item.roleInfo.avatar, civLeft);
                            tvLeftContent.setText(item.mainContent);
                            if (!TextUtils.isEmpty(item.contentEle)) {
                                vLineLeftEle.setVisibility(View.VISIBLE);
                                tvLeftEle.setVisibility(View.VISIBLE);
                                tvLeftEle.setText(item.contentEle);
                            }
                        }
                    }

                    // Stays empty when media is not JSON or has no "url" string, and then both
                    // voice icons ignore taps. If "url" reads fine but "du" is missing or not an
                    // int, the exception comes after the assignment, so the url is kept.
                    String mediaUrl = "";

                    try {
                        JSONObject jsonObject = new JSONObject(item.media);
                        mediaUrl = jsonObject.getString("url");
                        jsonObject.getInt("du");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final String mediaUrlFinal = mediaUrl;

                    // Tags combine the list position with a side. For example, position 4 gives
                    // "4l" and "4r", so togglePlayback can tell both the two icons and different
                    // rows apart.
                    imgLeftVoice.setTag(realPosition + "l");
                    imgRightVoice.setTag(realPosition + "r");

                    imgLeftVoice.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(mediaUrlFinal)) {
                                return;
                            }
                            // No file path is passed, so playMedia takes its URL branch.
                            togglePlayback(mediaUrlFinal, "", holder, imgLeftVoice);
                        }
                    });

                    imgRightVoice.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(mediaUrlFinal)) {
                                return;
                            }
                            togglePlayback(mediaUrlFinal, "", holder, imgRightVoice);
                        }
                    });
                }
            };

            LinearLayoutManager layoutManager = new LinearLayoutManager(CoSeven66Activity.this);
            mRv.setLayoutManager(layoutManager);
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void togglePlayback(String mediaUrl, String mediaFPath, SuperRecyclerHolder holder, View view) {
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        // Compares the tapped icon's tag with the active one. With no active view the comparison
        // uses "-100", which a tag like "0l" never equals, so the first tap always takes the
        // new-line branch.
        if (TextUtils.equals(String.valueOf(view.getTag()), playingView == null ? "-100" : String.valueOf(playingView.getTag()))) {
            // When the same icon is tapped again, it starts if idle and stops otherwise. Because
            // resetState leaves playingView set, a third tap on the same icon plays it again.
            if (idle) {
                idle = false;
                view.setSelected(true);
                playMedia(mediaUrl, mediaFPath);
            } else {
                resetState(true);
            }
        } else {
            // re-set the previous state
            if (playingPosition >= 0 && dialogDetails.size() > playingPosition) {
                dialogDetails.get(playingPosition).isPlaying = false;
            }
            // reset the state
            resetState(true);
            // For a different icon, whatever plays is stopped first. Then the new position and
            // view are recorded before starting, so a later resetPlayback from a listener
            // deselects this icon.
            idle = false;
            // This can be RecyclerView.NO_POSITION (-1), in which case the bounds checks around it
            // skip the isPlaying update.
            playingPosition = holder.getAdapterPosition();
            playingView = view;
            playingView.setTag(view.getTag());
            playingView.setSelected(true);
            playMedia(mediaUrl, mediaFPath);
            if (playingPosition >= 0 && dialogDetails.size() > playingPosition) {
                dialogDetails.get(playingPosition).isPlaying = true;
            }
        }
    }

    private void initMediaUtil() {
        // Builds the player once and attaches the three listeners. Existing listener objects are
        // reused if the player is rebuilt after releaseMedia.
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

    public void playAudio(String path, boolean isFilePath) {
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == nulll");
            return;
        }
        // An existing player gets setSpeaker before each play. A missing one is built instead,
        // without that call.
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaUtil();
        }
        try {
            if (mediaUtil != null) {
                // The flag is raised before the async start so that PreparedListener sees it when
                // preparation finishes and calls start.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isFilePath) {
                    mediaUtil.startsWithFPathAsync(path);
                } else {
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    /**
     * Static and holding no activity reference, so a pending prepare does not keep the screen
     * alive. It only consults the global flag.
     */
    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp == null) {
                return;
            }
            try {
                // Starts only if playback is still wanted. If stopMedia cleared the flag during
                // preparation, a running player is stopped and reset instead.
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    mp.start();
                } else if (mp.isPlaying()) {
                    mp.stop();
                    mp.reset();
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    static class CompletionListener implements MediaPlayer.OnCompletionListener {

        /**
         * A weak reference, so the player's callback does not keep a finished activity in memory.
         * The callback just returns once it has been collected.
         */
        WeakReference<CoSeven66Activity> activityRef;

        public CompletionListener(CoSeven66Activity context) {
            activityRef = new WeakReference<CoSeven66Activity>(context);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Cleared before the activity check so the global flag is correct even when the screen
            // is gone.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) return;
            CoSeven66Activity activity = activityRef.get();
            if (activity == null) return;
            // Routed through WDApplication.post2UIRunnable rather than called directly, because
            // resetPlayback changes view selection.
            WDApplication.post2UIRunnable(() -> resetActivity(activity));
        }

        private static void resetActivity(CoSeven66Activity activity) {
            activity.resetPlayback();
        }
    }

    static class ErrorListener implements MediaPlayer.OnErrorListener {

        WeakReference<CoSeven66Activity> activityRef;

        public ErrorListener(CoSeven66Activity context) {
            activityRef = new WeakReference<CoSeven66Activity>(context);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) return false;
            CoSeven66Activity activity = activityRef.get();
            if (activity == null) return false;
            // The player is reset after an error so it can take a new source. A failure inside
            // reset is only logged.
            if (activity.mediaUtil != null) {
                try {
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> resetActivity(activity));
            return false;//return false to call OnCompletionListener, return true will not.
        }

        private static void resetActivity(CoSeven66Activity activity) {
            activity.resetPlayback();
        }
    }

    public void stopMedia() {
        try {
            // Acts only while the global flag says audio is playing, so a repeated call or a call
            // after completion does nothing. The flag is lowered before stopping.
            if (mediaUtil != null && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    public void resetPlayback() {
        resetState(true);
    }

    // release only when component onDestroy()
    public void releaseMedia() {
        try {
            stopMedia();
            if (mediaUtil != null) {
                mediaUtil.release();
                // Nulled so that a later playAudio builds a fresh player through initMediaUtil.
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    private void playMedia(String mediaUrl, String mediaFPath) {
        if (!TextUtils.isEmpty(mediaUrl)) {
            // A non-empty URL is streamed, with isFilePath false.
            playAudio(mediaUrl, false);
        } else if (!TextUtils.isEmpty(mediaFPath)) {
            playAudio(mediaUrl, true);
        }
    }

    /**
     * Returns the screen to idle: it optionally stops audio, deselects the active icon and ends
     * any held icon animation. The isPlaying marks in dialogDetails are left as they are.
     */
    public void resetState(boolean stopMedia) {
        idle = true;
        if (stopMedia) {
            stopMedia();
        }
        if (playingView != null) {
            playingView.setSelected(false);
        }
        // stop anim
        if (animDrawable != null) {
            animDrawable.stop();
            animDrawable = null;
        }
    }

    private void requestSceneDetail() {
        // When offline, it shows a toast and the retry panel, then returns without sending
        // anything.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            clearTips("");
            loading = false;
            return;
        }
        // The body carries the theme id under sceneThemeDetailId, the logged-in user id and the
        // fixed source "APP".
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("sceneThemeDetailId", themeId);
        maps.put("userId", WDApplication.getInstance().getLoginUserId());
        maps.put("fromType", "APP");
        WDMainHttp.getInstance().postC2courseSevenStepDetail(maps, new WDBaseCallback<C2courseSevenStepDetailRsp>() {
            @Override
            public void onResponseResult(Call<C2courseSevenStepDetailRsp> call, Response<C2courseSevenStepDetailRsp> response) {
                // There are three outcomes. HTTP success with a body of code 200 renders the
                // scene. A body with another code reports that code and codemsg, so an HTTP 200
                // whose body says 500 calls showRequestError(500, codemsg). A failed status or
                // missing body reports the HTTP code and message.
                if (response.isSuccessful()) {
                    C2courseSevenStepDetailRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            C2courseSevenStepDetailRsp.C2courseSevenStep result = body.result;
                            showSceneDetail(result);
                        } else {
                            showRequestError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<C2courseSevenStepDetailRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                // No message is passed, so showRequestError falls back to the generic
                // request-failed text.
                showRequestError(-1, null);
            }
        });
    }

    private void showSceneDetail(C2courseSevenStepDetailRsp.C2courseSevenStep result) {
        // The reply can arrive after the user has left, and then nothing is touched.
        if (isFinishingActivity()) {
            return;
        }
        // A reply without the dialog section is treated like a network failure and shows the retry
        // panel.
        if (result == null || result.contentSceneDialog == null) {
            loading = false;
            showNetworkError("result == null");
            return;
        }
        contentSceneDialog = result.contentSceneDialog;
        loading = false;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        clearTips("");
        // desc
        mTvDesc.setText(contentSceneDialog.mainAbout);
        // img
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgCover, contentSceneDialog.cover));
        // self role
        if (contentSceneDialog.dialogRoleInfo != null && contentSceneDialog.dialogRoleInfo.size() > 0) {
            // With a single role, selfRoleInfo is not set, so on a first load every row stays
            // blank. With two or more roles, index 1 becomes the right-hand speaker.
            if (contentSceneDialog.dialogRoleInfo.size() > 1) {
                selfRoleInfo = contentSceneDialog.dialogRoleInfo.get(1);
            }
        }
        // talk data
        if (dialogDetails != null) {
            // The list is refilled in place, so the adapter built earlier shows the new lines
            // after notifyDataSetChanged.
            dialogDetails.clear();
        }
        if (contentSceneDialog.sceneDialogDetail != null && contentSceneDialog.sceneDialogDetail.size() > 0) {
            dialogDetails.addAll(contentSceneDialog.sceneDialogDetail);
        }
        //data
        setupAdapter();
    }

    private void showRequestError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        clearTips("");
        // Server text is used when present. Otherwise the generic request-failed string is used
        // for both the toast and the panel.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
            showNetworkError(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showNetworkError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Entry point for callers. The argument named id becomes the theme id sent as
     * sceneThemeDetailId.
     */
    public static void start(Activity activity, String id, String sevenId, String sceneId, String title) {
        Intent intent = new Intent(activity, CoSeven66Activity.class);
        intent.putExtra(EXTRA_TOOL_TITLE, title);
        intent.putExtra(EXTRA_THEME_ID, id);
        intent.putExtra(EXTRA_SEVEN_ID, sevenId);
        intent.putExtra(EXTRA_SCENE_ID, sceneId);
        activity.startActivity(intent);
    }
}
