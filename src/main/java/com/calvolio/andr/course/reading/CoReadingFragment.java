/*
 * Shows a paged list of dubbing recordings, each row with the author, time, like count, optional
 * correction details and two audio players: one for the dubbing itself and one for the correction.
 * Pages come from one of two HTTP endpoints chosen by the mode argument, and the results are
 * handed to the list base class through postOnSuccess or postOnFailure; an Otto "dubbing_refresh"
 * event reloads from page 1. Playback shares one lazily built WDMediaUtil, one playing view, one
 * animation and an idle flag, so starting any player first stops the current one and restores its
 * icons. The static media listeners reach the fragment through weak references, and the global
 * playing flag in WDAppConfigsInfo decides whether a prepared player actually starts. Pausing
 * stops audio; destruction also releases the player and unregisters from the bus.
 */
package com.calvolio.andr.course.reading;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.dubbing.DubbingDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.dubbing.DubbingPageRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.DubbingData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.correct.CoCorrectActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 配音
 */
public class CoReadingFragment extends ListSimpleFragment<DubbingDetailRsp.DubbingDetail> {

    /**
     * Bundle keys written by the two factories and read back in onCreate; a key a factory did not
     * write reads back as null.
     */
    private static final String ARG_BODY_ID = "arg_bodyId";
    private static final String ARG_BU_ID = "arg_buId";
    private static final String ARG_BU_TYPE = "arg_buType";
    private static final String ARG_CONTEXT_ID = "arg_context_id";
    private static final String ARG_TASK_ID = "arg_task_id";
    private static final String ARG_TASK_TYPE = "arg_task_type";
    private static final String ARG_CAMP_ID = "arg_camp_id";

    // 列表模式，"pop" 时请求 POP 页
    private static final String ARG_PARAM2 = "arg_param2";
    /**
     * Sent on every page request, whatever value they hold.
     */
    private String bodyId;
    private String buId;
    private String buType;

    /**
     * contextId, taskId and taskType are added to the page request only when non-empty; campId is
     * read from the arguments like the others.
     */
    private String contextId;
    private String taskId;
    private String taskType;
    private String campId;

    /**
     * Exactly "pop" selects the pop page endpoint; any other value, including null, selects the
     * recent page endpoint.
     */
    private String mode;

    /**
     * Built on first play by initMediaUtil and set back to null by releaseMedia, so the next play
     * after a release builds a new one.
     */
    private WDMediaUtil mediaUtil;

    /**
     * Created once and reattached to every new WDMediaUtil; the error and completion listeners
     * hold the fragment only weakly.
     */
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;

    /**
     * True while no player started by a click is running; a click that starts audio sets it false
     * and resetPlayState sets it back to true.
     */
    boolean idle = true;

    /**
     * Play icon of the player most recently started; its tag names the row and kind, and it is not
     * cleared on stop, so a second click on the same player takes the same-tag branch.
     */
    private ImageView playingView;
    /**
     * Last animation views used for dubbing audio and for correction audio; resetPlayState puts
     * their static first frames back.
     */
    private ImageView mainAnimView;
    /**
     * The animation currently running, whichever row owns it; stopped and cleared on reset.
     */
    private AnimationDrawable animDrawable;

    private ImageView correctionAnimView;
    /**
     * Adapter position of the row whose isPlaying flag was set, or -1 before any row has played.
     */
    private int playingPosition = -1;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, DubbingDetailRsp.DubbingDetail item, int position, int index) {
        // Every row the base adapter binds is filled in by bindItem.
        bindItem(holder, item, position, index);
    }

    /**
     * Factory Method
     *
     * @return A new instance of fragment CoReadingFragment.
     */
    public static CoReadingFragment newInstance(String bodyId, String buId, String buType, String mode) {
        // Without task fields the task argument keys stay absent, so onCreate reads null and
        // loadPage leaves those parameters out.
        CoReadingFragment fragment = new CoReadingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BODY_ID, bodyId);
        args.putString(ARG_BU_ID, buId);
        args.putString(ARG_BU_TYPE, buType);
        args.putString(ARG_PARAM2, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory Method，带任务相关参数
     *
     * @return A new instance of fragment CoReadingFragment.
     */
    public static CoReadingFragment newInstance(String bodyId, String buId, String buType,
                                                String contextId, String taskId, String taskType, String campId, String mode) {
        // Same as the short factory but also stores the task related values; mode still goes under
        // ARG_PARAM2.
        CoReadingFragment fragment = new CoReadingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BODY_ID, bodyId);
        args.putString(ARG_BU_ID, buId);
        args.putString(ARG_BU_TYPE, buType);
        args.putString(ARG_CONTEXT_ID, contextId);
        args.putString(ARG_TASK_ID, taskId);
        args.putString(ARG_TASK_TYPE, taskType);
        args.putString(ARG_CAMP_ID, campId);
        args.putString(ARG_PARAM2, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取bundle数据
     * 并注册OttoBus
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field stays null and requests send null values for bodyId,
        // buType and buId.
        if (getArguments() != null) {
            bodyId = getArguments().getString(ARG_BODY_ID);
            buId = getArguments().getString(ARG_BU_ID);
            buType = getArguments().getString(ARG_BU_TYPE);
            contextId = getArguments().getString(ARG_CONTEXT_ID);
            taskId = getArguments().getString(ARG_TASK_ID);
            taskType = getArguments().getString(ARG_TASK_TYPE);
            campId = getArguments().getString(ARG_CAMP_ID);
            mode = getArguments().getString(ARG_PARAM2);
        }
        // Registration lets setDubbingData receive bus events; onDestroy undoes it.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty state image and text are set only when the base class has already built the
        // adapter.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_defuat);
            mAdapter.setmEmptyTips(getString(R.string.course_no_follow_yet));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio and resets icons but keeps the player, so playing again after resume reuses
        // it.
        resetPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting first clears the global playing flag through stopAudio, so the stopAudio
        // inside releaseMedia finds it false and does not stop a second time.
        resetPlayback();
        releaseMedia();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Pull refresh is off; reloading is driven by the bus event instead.
     */
    @Override
    protected boolean canRefresh() {
        // 上拉下拉刷新（无需刷新则写成false）
        return false;
    }

    @Subscribe
    public void setDubbingData(DubbingData data) {
        // Events that arrive while detached, are null, or carry any other type are ignored.
        if (!checkActivityAttached()) return;
        if (data == null) return;
        if (TextUtils.equals(data.type, "dubbing_refresh")) {
            // Resets the base class page counter and loading flag before fetching, so the reload
            // starts from the first page.
            mPageNum = 1;
            mIsLoading = true;
            loadPage(mPageNum);
        }
    }

    @Override
    protected void apiMethod(int pageNum) {
        // The base class asks for a page here; every page fetch, paging or bus refresh, goes
        // through loadPage.
        loadPage(pageNum);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.co_item_reading;
    }

    /**
     * Fills one reused row; index is used for the player tags and as the list position when a like
     * succeeds.
     */
    protected void bindItem(SuperRecyclerHolder holder, final DubbingDetailRsp.DubbingDetail dubbingDetail, int position, final int index) {
        if (dubbingDetail == null) return;
        WDCircleImageView civAvatar = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
        TextView tvTime = (TextView) holder.getViewById(R.id.tv_time);

        final LinearLayout llAudio = (LinearLayout) holder.getViewById(R.id.ll_audio);
        final ImageView ivAudioPlay = (ImageView) holder.getViewById(R.id.iv_audio_play);
        final ImageView ivAudioAnim = (ImageView) holder.getViewById(R.id.iv_audio_anim);
        final TextView tvAudioTime = (TextView) holder.getViewById(R.id.tv_audio_time);
        final TextView tvCorrectEd = (TextView) holder.getViewById(R.id.tv_correct_ed);
        final TextView tvCorrect = (TextView) holder.getViewById(R.id.tv_correct);
        final TextView tvLike = (TextView) holder.getViewById(R.id.tv_like);

        final RelativeLayout relaCorrect = (RelativeLayout) holder.getViewById(R.id.rela_correct);
        final LinearLayout llAudioCc = (LinearLayout) holder.getViewById(R.id.ll_audio_cc);
        final ImageView ivAudioPlayCc = (ImageView) holder.getViewById(R.id.iv_audio_play_cc);
        final ImageView ivAudioAnimCc = (ImageView) holder.getViewById(R.id.iv_audio_anim_cc);
        TextView tvAudioTimeCc = (TextView) holder.getViewById(R.id.tv_audio_time_cc);
        View vLineCommit = holder.getViewById(R.id.v_line_commit);
        TextView tvCommitTxt = (TextView) holder.getViewById(R.id.tv_commit_txt);
        final TextView tvCommitTxtMore = (TextView) holder.getViewById(R.id.tv_commit_txt_more);

        // 信息
        if (dubbingDetail.userView != null) {
            WDCommonUtil.getUPic(getContext(), dubbingDetail.userView.userAvatar, civAvatar);
            tvName.setText(dubbingDetail.userView.userNickName);
        }
        tvTime.setText(WDDateFormatUtils.getFormat_yyMMddHHmm(dubbingDetail.createdAtStamp));
        tvLike.setText(WDCommonUtil.formateNumber(dubbingDetail.praiseNum));
        if (dubbingDetail.actionView != null) {
            // The like icon is selected when the server says this user praised the item, and
            // unselected when that info is missing.
            tvLike.setSelected(dubbingDetail.actionView.praised);
        } else {
            tvLike.setSelected(false);
        }
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state at click time is passed on so the request and the later
                // update know which way the like goes.
                sendPraise(dubbingDetail.id, tvLike.isSelected(), index);
            }
        });

        // All correction views are hidden first because holders are reused, then only what this
        // item needs is shown again.
        relaCorrect.setVisibility(View.GONE);
        tvCorrectEd.setVisibility(View.INVISIBLE);
        tvCorrect.setVisibility(View.INVISIBLE);
        vLineCommit.setVisibility(View.GONE);
        tvCommitTxt.setVisibility(View.GONE);
        tvCommitTxtMore.setVisibility(View.GONE);
        final DubbingDetailRsp.CorrectionInfo correctionView = dubbingDetail.correctionView;
        // A correction counts only with a non-empty id: it shows the corrected label and block,
        // plus the divider and text when there is text; otherwise the correct button is shown
        // instead.
        if (correctionView != null && !TextUtils.isEmpty(correctionView.id)) {
            tvCorrectEd.setVisibility(View.VISIBLE);
            relaCorrect.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(correctionView.correctionContent)) {
                vLineCommit.setVisibility(View.VISIBLE);
                tvCommitTxt.setVisibility(View.VISIBLE);
                tvCommitTxt.setText(correctionView.correctionContent);
            }
        } else {
            tvCorrect.setVisibility(View.VISIBLE);
        }

        // Each tag is the row index plus "a" for the dubbing audio or "cc" for the correction
        // audio, so the two players in one row never match; row 3 gets "3a" and "3cc".
        String playTag = index + "a";
        ivAudioPlay.setTag(playTag);

        String ccPlayTag = index + "cc";
        ivAudioPlayCc.setTag(ccPlayTag);
        llAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no dubbing URL does nothing on click, leaving the current playback
                // alone.
                if (TextUtils.isEmpty(dubbingDetail.contentUrl)) {
                    return;
                }
                String localTag = String.valueOf(ivAudioPlay.getTag());
                // "-100" stands in when nothing has ever played; it cannot equal any tag, since
                // every tag ends in "a" or "cc".
                String curTag = playingView != null ? String.valueOf(playingView.getTag()) : "-100";
                if (TextUtils.equals(localTag, curTag)) {
                    // Same player clicked again: if stopped it restarts with the black animation
                    // on this row, if running it stops; playingPosition and isPlaying are left as
                    // they were.
                    if (idle) {
                        idle = !idle;
                        ivAudioPlay.setSelected(true);
                        ivAudioAnim.setImageResource(R.drawable.wd_anim_audio_play_black);
                        animDrawable = (AnimationDrawable) ivAudioAnim.getDrawable();
                        animDrawable.start();
                        playUrl(dubbingDetail.contentUrl);
                    } else {
                        // 停止播放
                        resetPlayState(true);
                    }
                } else {
                    // 停止播放
                    if (playingPosition >= 0 && mList.size() > playingPosition) {
                        mList.get(playingPosition).isPlaying = false;
                    }
                    // Stops current audio and restores the previous views before the fields are
                    // pointed at this row.
                    resetPlayState(true);

                    idle = false;
                    // Read from the holder at click time rather than the bound index, so it
                    // follows the row if items have moved since binding; -1 means no row.
                    playingPosition = holder.getAdapterPosition();
                    playingView = ivAudioPlay;
                    playingView.setTag(ivAudioPlay.getTag());
                    playingView.setSelected(true);
                    mainAnimView = ivAudioAnim;
                    mainAnimView.setImageResource(R.drawable.wd_anim_audio_play_main_small);
                    animDrawable = (AnimationDrawable) mainAnimView.getDrawable();
                    animDrawable.start();
                    playUrl(dubbingDetail.contentUrl);

                    // The flag is set only for a valid position, so a row with adapter position -1
                    // is never marked.
                    if (playingPosition >= 0 && mList.size() > playingPosition) {
                        mList.get(playingPosition).isPlaying = true;
                    }
                }
            }
        });
        llAudioCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the correction captured at bind time; with no correction URL the click is a
                // no-op.
                if (correctionView == null || TextUtils.isEmpty(correctionView.correctionUrl)) {
                    return;
                }
                // Same flow as the dubbing player but with the "cc" tag, the correction URL and
                // the correction animations.
                String localTag = String.valueOf(ivAudioPlayCc.getTag());
                String curTag = playingView != null ? String.valueOf(playingView.getTag()) : "-100";
                if (TextUtils.equals(localTag, curTag)) {
                    if (idle) {
                        idle = !idle;
                        ivAudioPlayCc.setSelected(true);
                        ivAudioAnimCc.setImageResource(R.drawable.wd_anim_audio_play_white);
                        animDrawable = (AnimationDrawable) ivAudioAnimCc.getDrawable();
                        animDrawable.start();
                        playUrl(correctionView.correctionUrl);
                    } else {
                        // 停止播放
                        resetPlayState(true);
                    }
                } else {
                    // 停止播放
                    if (playingPosition >= 0 && mList.size() > playingPosition) {
                        mList.get(playingPosition).isPlaying = false;
                    }
                    resetPlayState(true);

                    idle = false;
                    // As above, the holder's current position is used, and -1 leaves the list
                    // flags alone.
                    playingPosition = holder.getAdapterPosition();
                    playingView = ivAudioPlayCc;
                    playingView.setTag(ivAudioPlayCc.getTag());
                    playingView.setSelected(true);
                    correctionAnimView = ivAudioAnimCc;
                    correctionAnimView.setImageResource(R.drawable.wd_anim_audio_play_ml_small);
                    animDrawable = (AnimationDrawable) correctionAnimView.getDrawable();
                    animDrawable.start();
                    playUrl(correctionView.correctionUrl);

                    if (playingPosition >= 0 && mList.size() > playingPosition) {
                        mList.get(playingPosition).isPlaying = true;
                    }
                }
            }
        });

        tvCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the correction screen with this item's id and the item itself.
                CoCorrectActivity.start(getActivity(), dubbingDetail.id, dubbingDetail);
            }
        });

        tvCommitTxtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void loadPage(int pageNum) {
        // Without a network the base class error handling runs and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        Map<String, String> params = new HashMap<>(); // 初始化保存参数的map
        // Fixed page size of 20; pageNum 3 is sent as pn "3".
        params.put("ps", "20");
        params.put("pn", String.valueOf(pageNum));

        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("bodyId", bodyId);
        params.put("buType", buType);
        params.put("buId", buId);
        if (!TextUtils.isEmpty(contextId)) {
            params.put("contextId", contextId);
        }
        if (!TextUtils.isEmpty(taskId)) {
            params.put("taskId", taskId);
        }
        if (!TextUtils.isEmpty(taskType)) {
            params.put("taskType", taskType);
        }

        if (TextUtils.equals(mode, "pop")) {
            // The pop endpoint is used only for mode "pop".
            WDMainHttp.getInstance().postDubbingPopPage(params, new Callback<DubbingPageRsp>() {
                @Override
                public void onResponse(Call<DubbingPageRsp> call, Response<DubbingPageRsp> response) {
                    // Success needs an HTTP success, a body, code 200 and a non-null result and
                    // dubbingPage; a body with another code reports that code and codemsg, a
                    // missing body or HTTP error reports the HTTP code and message.
                    if (response.isSuccessful()) {
                        DubbingPageRsp pageRsp = response.body();
                        if (pageRsp != null) {
                            if (pageRsp.code == 200 && pageRsp.result != null && pageRsp.result.dubbingPage != null) {
                                postOnSuccess(pageRsp.result.dubbingPage.totalItemsCount, pageRsp.result.dubbingPage.lastPage, pageRsp.result.dubbingPage.items);
                            } else {
                                postOnFailure(pageRsp.code, pageRsp.codemsg);
                            }
                        } else {
                            postOnFailure(response.code(), response.message());
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DubbingPageRsp> call, Throwable t) {
                    // A transport failure is reported as code -1 with no message.
                    WDL.e(WD_TAG, "postDubbingPopPage onFailure:", t);
                    postOnFailure(-1, null);
                }
            });
        } else {
            // Recent endpoint with the same parameters and the same checks as the pop branch.
            WDMainHttp.getInstance().postDubbingRecentPage(params, new Callback<DubbingPageRsp>() {
                @Override
                public void onResponse(Call<DubbingPageRsp> call, Response<DubbingPageRsp> response) {
                    if (response.isSuccessful()) {
                        DubbingPageRsp pageRsp = response.body();
                        if (pageRsp != null) {
                            if (pageRsp.code == 200 && pageRsp.result != null && pageRsp.result.dubbingPage != null) {
                                postOnSuccess(pageRsp.result.dubbingPage.totalItemsCount, pageRsp.result.dubbingPage.lastPage, pageRsp.result.dubbingPage.items);
                            } else {
                                postOnFailure(pageRsp.code, pageRsp.codemsg);
                            }
                        } else {
                            postOnFailure(response.code(), response.message());
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DubbingPageRsp> call, Throwable t) {
                    WDL.e(WD_TAG, "postDubbingPopPage onFailure:", t);
                    postOnFailure(-1, null);
                }
            });
        }
    }

    /**
     * selected is the praised state at click time and goes out as "reversed" with the text "true"
     * or "false"; the loading dialog opened here is closed by updatePraise or showError.
     */
    private void sendPraise(String dubbingId, boolean selected, int position) {
        if (!WDCommonUtil.checkNetwork()) {
            // Without a network only a toast is shown; no dialog opens and nothing is sent.
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("dubbingId", dubbingId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("reversed", "" + selected);
        WDProgressDialogLoading.createDialog(getContext()).show();

        WDMainHttp.getInstance().postDubbingPraise(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            // The same selected and position are passed on so the local change
                            // matches what was sent.
                            updatePraise(dubbingId, selected, position);
                        } else {
                            showError(baseBean.code, baseBean.codemsg);
                        }
                    } else {
                        showError(response.code(), response.message());
                    }
                } else {
                    showError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postDubbingPraise onFailure:", t);
                showError(-1, null);
            }
        });
    }

    private void updatePraise(String dubbingId, boolean selected, int position) {
        // The dialog is closed before the attach check so it also goes away when the fragment is
        // detached.
        WDProgressDialogLoading.dismissDialog();
        if (!checkActivityAttached()) return;
        // Only an upper bound is checked; position is the index the row had when bound.
        if (mList != null && mList.size() > position) {
            if (mList.get(position).actionView != null) {
                // Flips the praise locally: selected false with praiseNum 5 gives praised true and
                // 6, and selected true with 5 gives false and 4.
                mList.get(position).actionView.praised = !selected;
                if (mList.get(position).actionView.praised) {
                    mList.get(position).praiseNum += 1;
                } else {
                    mList.get(position).praiseNum -= 1;
                }
            }
            // The row is redrawn even when actionView is null and nothing changed.
            mAdapter.notifyItemChanged(position);
        }
    }

    private void showError(int code, String msg) {
        // Closes the dialog, then on an attached fragment shows the server message, or the generic
        // failure text when the message is empty, as with the -1 failure.
        WDProgressDialogLoading.dismissDialog();
        if (!checkActivityAttached()) return;
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    private void initMediaUtil() {
        // Does nothing when a player exists; otherwise builds one on the music stream and wires up
        // the listeners.
        if (mediaUtil != null) return;
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);

        // Listeners survive a release and are reused by the next player built.
        if (null == errorListener) {
            errorListener = new ErrorListener(this);
        }
        if (null == completionListener) {
            completionListener = new CompletionListener(this);
        }
        if (null == preparedListener) {
            preparedListener = new PreparedListener();
        }
        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    /**
     * @param urlStr       地址
     * @param isFromLocals 字符串是否从本地读取
     */
    public void playAudio(String urlStr, boolean isFromLocals) {
        // An empty URL shows a toast and starts nothing.
        if (TextUtils.isEmpty(urlStr)) {
            showToastByStr("path == nulll");
        } else {
            if (null != mediaUtil) {
                // An existing player is switched to the speaker; a newly built one is not.
                mediaUtil.setSpeaker();
            } else {
                initMediaUtil();
            }
            try {
                if (null != mediaUtil) {
                    // The flag is raised before the async start; PreparedListener checks it, so a
                    // stop before preparation ends keeps the audio from starting.
                    WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                    if (isFromLocals) {
                        mediaUtil.startsWithFPathAsync(urlStr);
                    } else {
                        mediaUtil.startsWithURLAsync(urlStr);
                    }
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
                // A failed start clears the flag and icons through resetPlayback.
                resetPlayback();
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopAudio() {
        try {
            // Acts only when a player exists and the global flag says audio is playing; the flag
            // is cleared before stopping.
            if (null != mediaUtil
                    && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * 停止播放
     */
    public void resetPlayback() {
        resetPlayState(true);
    }

    /**
     * Releases the MediaPlayer.
     */
    public void releaseMedia() {
        try {
            // Stops, releases and nulls the player, so the next play builds a new one.
            stopAudio();
            if (null != mediaUtil) {

                mediaUtil.release();// 释放
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    private void playUrl(String url) {
        // Row audio always goes through the URL path, never the local file path.
        playAudio(url, false);
    }

    public void resetPlayState(boolean isReset) {
        // idle goes back to true first; with isReset false only the views would be restored while
        // audio kept running, and every call here passes true.
        idle = true;
        if (isReset) {
            stopAudio();
        }

        if (null != playingView) {
            // playingView keeps its reference, so its tag can still match the next click.
            playingView.setSelected(false);
        }

        if (animDrawable != null) {
            // Stopping and dropping the animation keeps a later reset from touching a drawable
            // that another row now uses.
            animDrawable.stop();
            animDrawable = null;
        }
        if (null != mainAnimView) {
            // Each anim view goes back to its own static first frame.
            mainAnimView.setImageResource(R.drawable.wd_audio_anim_main_1);
        }

        if (null != correctionAnimView) {
            correctionAnimView.setImageResource(R.drawable.wd_audio_anim_ml_1);
        }

    }

    /**
     * 静态类（准备）
     */
    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Holds no fragment, so it can stay attached to the player for as long as the player
         * lives.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (null != mp) {
                try {
                    // Starts only if no stop has cleared the global flag since the async start;
                    // otherwise a player that is running is stopped and reset.
                    if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                        mp.start();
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
     * 静态类（完成）
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {

        /**
         * Weak so the player's callback does not keep a destroyed fragment alive; a collected
         * fragment makes the callback return early.
         */
        WeakReference<CoReadingFragment> fragmentRef;

        public CompletionListener(CoReadingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The global flag is cleared even when the fragment is gone.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (fragmentRef == null) {
                return;
            }
            final CoReadingFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }
            // The view reset is handed to WDApplication.post2UIRunnable rather than run inside the
            // player callback.
            WDApplication.post2UIRunnable(() -> resetPlayback(fragment));
        }

        private static void resetPlayback(CoReadingFragment fragment) {
            fragment.resetPlayback();
        }
    }

    /**
     * 静态类（错误）
     */
    static class ErrorListener implements MediaPlayer.OnErrorListener {

        /**
         * Weak for the same reason as in CompletionListener.
         */
        WeakReference<CoReadingFragment> fragmentRef;

        public ErrorListener(CoReadingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Clears the flag first, then resets the player so it can be started again on the next
            // click.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (fragmentRef == null) {
                return false;
            }
            final CoReadingFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return false;
            }
            if (null != fragment.mediaUtil) {
                try {
                    fragment.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> resetPlayback(fragment));
            // false is returned on every path, leaving the error marked as not handled for
            // MediaPlayer.
            return false;
        }

        private static void resetPlayback(CoReadingFragment fragment) {
            fragment.resetPlayback();
        }
    }
}
