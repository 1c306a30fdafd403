/*
 * Plays a scripted two-role dialogue scene during a voice call. onViewCreated parses the scene
 * JSON from the arguments into a cover image, a role list and an ordered list of lines, then
 * startTalk shows the first line. Lines are revealed one at a time into shownDetails, and the
 * RecyclerView adapter draws each one as a left bubble for the other role or a right bubble for
 * the user's own role. On an own line, the record panel and a countdown appear and remote audio is
 * muted; the turn ends when the countdown finishes or the wave view is tapped. Other-role lines
 * advance only when the host calls onRoleTurnEnd, and turnEndListener reports turns that ended on
 * this side.
 */
package com.calvolio.andr.server.service.scene;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.widget.SoundWaveView;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.List;

public class SerSceneTalkFragment extends WDBaseFragment {

    /**
     * Callback to the host when the user's own turn ends. It receives currentIndex after
     * advancing, or the last index if the dialogue was already at its end.
     */
    public interface TurnEndListener {
        void onTurnEnd(int turnIndex);
    }

    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.ll_top)
    LinearLayout mLLTop;
    @BindView(R.id.tv_role_tips)
    TextView mTvRoleTips;
    @BindView(R.id.civ_avatar_1)
    WDCircleImageView mCivAvatar11;
    @BindView(R.id.civ_avatar_2)
    WDCircleImageView mCivAvatar22;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rela_bottom)
    RelativeLayout mRelaBottom;
    @BindView(R.id.ll_record)
    LinearLayout mLLRecord;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.wave)
    SoundWaveView mWave;
    @BindView(R.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;

    /**
     * Bundle keys: the first holds the raw scene JSON string and the second holds the serialized
     * own role.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String sceneJson;
    private C2courseSevenStepDetailRsp.ContentSceneDialog sceneContent;
    /**
     * Lines revealed so far, in play order; updates go through add and clear on this list,
     * followed by refreshAdapter.
     */
    private List<C2courseSevenStepDetailRsp.SceneDialogDetail> shownDetails;
    /**
     * Full script in play order, copied from the parsed scene; currentIndex points into it.
     */
    private List<C2courseSevenStepDetailRsp.SceneDialogDetail> allDetails;
    private List<C2courseSevenStepDetailRsp.DialogRoleInfo> dialogRoles;
    /**
     * Role spoken by the local user; a line is the user's own when its roleInfo.id equals this id.
     * When it is null, startTalk and advanceDialog display and play no lines.
     */
    private C2courseSevenStepDetailRsp.DialogRoleInfo selfRole;

    private ListSimpleAdapter<C2courseSevenStepDetailRsp.SceneDialogDetail, String> adapter;
    private LinearLayoutManager layoutManager;
    private RecordCountDownTimer countDownTimer;
    private TurnEndListener turnEndListener;

    /**
     * Index into allDetails of the line now playing; it starts at 0 and only moves forward, never
     * past allDetails.size() - 1.
     */
    private int currentIndex;
    /**
     * Seconds already spent in the current own-turn countdown, updated on each tick.
     */
    private int elapsedSeconds = 0;

    /**
     * Each flag stays true until the first line of its side is bound; that line then keeps its
     * notice through its per-line flag.
     */
    private boolean firstMeNotice;
    private boolean firstOtherNotice;


    /**
     * Puts the scene JSON and own role into the arguments Bundle, so the framework can hand them
     * back when it re-creates the fragment.
     */
    public static SerSceneTalkFragment newInstance(String sceneJson, C2courseSevenStepDetailRsp.DialogRoleInfo selfRole) {
        SerSceneTalkFragment fragment = new SerSceneTalkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, sceneJson);
        args.putSerializable(ARG_PARAM2, selfRole);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created before the arguments are read, so the clear and addAll calls in
        // onViewCreated have a target even when no arguments were set.
        shownDetails = new ArrayList<>();
        dialogRoles = new ArrayList<>();
        allDetails = new ArrayList<>();
        if (getArguments() != null) {
            sceneJson = getArguments().getString(ARG_PARAM1);
            selfRole = (C2courseSevenStepDetailRsp.DialogRoleInfo) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.calvolio.andr.server.R.layout.service_fragment_scene_talk, container, false);
        // Fills the @BindView fields and wires the click handler; this must happen before
        // onViewCreated touches mWave or mRv.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the wave idle until an own turn starts it in playDetail.
        mWave.stopAnimation();

        if (!TextUtils.isEmpty(sceneJson)) {
            try {
                // A null parse result or a thrown parse exception leaves both lists empty;
                // startTalk then sets up the header and returns without playing anything.
                sceneContent = new Gson().fromJson(sceneJson, C2courseSevenStepDetailRsp.ContentSceneDialog.class);
                if (sceneContent != null) {
                    WDImageLoaderManager.getInstance().showImage(
                            WDImageLoaderManager.getDefaultOptions(mImgCover, sceneContent.cover));
                    // Clearing before addAll keeps roles and lines from being duplicated when the
                    // view is created again for the same fragment.
                    if (dialogRoles != null) dialogRoles.clear();
                    if (sceneContent.dialogRoleInfo != null && sceneContent.dialogRoleInfo.size() > 0) {
                        dialogRoles.addAll(sceneContent.dialogRoleInfo);
                    }
                    if (allDetails != null) allDetails.clear();
                    if (sceneContent.sceneDialogDetail != null && sceneContent.sceneDialogDetail.size() > 0) {
                        allDetails.addAll(sceneContent.sceneDialogDetail);
                    }
                }
            } catch (Exception e) {
                // JSON 解析失败时静默忽略
            }
        }

        // Creates or refreshes the adapter before startTalk adds the first line and refreshes
        // again.
        refreshAdapter();
        startTalk();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWave != null) {
            mWave.stopAnimation();
        }
        // The timer is cancelled and dropped so a pending finish cannot advance the dialogue once
        // the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 开始对话：重置所有状态，加载第一个对话片段
     */
    private void startTalk() {
        // Both notice flags are set again, so the first own line and the first other line of this
        // run get a role notice; the per-line flags below are cleared for the same reason.
        firstMeNotice = true;
        firstOtherNotice = true;
        currentIndex = 0;

        // 状态重置
        for (C2courseSevenStepDetailRsp.SceneDialogDetail detail : allDetails) {
            detail.showNoticeMe = false;
            detail.showNoticeOther = false;
        }
        mTvRoleTips.setVisibility(View.VISIBLE);
        mLLRecord.setVisibility(View.GONE);

        // 设置角色提示文案
        if (selfRole != null) {
            mTvRoleTips.setText(getString(com.calvolio.andr.server.R.string.server_talk_now_role) + selfRole.name);
            WDCommonUtil.getUPic(getContext(), selfRole.avatar, mCivAvatar11);
        }
        // 设置对方头像
        if (selfRole != null && dialogRoles != null && dialogRoles.size() > 0) {
            // The other role is the first entry whose id differs from selfRole.id; if more than
            // two roles exist, only that first one gets an avatar.
            C2courseSevenStepDetailRsp.DialogRoleInfo otherRole = null;
            for (int i = 0; i < dialogRoles.size(); i++) {
                if (!TextUtils.equals(selfRole.id, dialogRoles.get(i).id)) {
                    otherRole = dialogRoles.get(i);
                    break;
                }
            }
            if (otherRole != null) {
                WDCommonUtil.getUPic(getContext(), otherRole.avatar, mCivAvatar22);
            }
        }

        // 清空已显示的对话，加载第一条
        if (shownDetails != null) {
            shownDetails.clear();
        } else {
            shownDetails = new ArrayList<>();
        }
        // With an empty script, only the header and the cleared list remain, and nothing plays.
        if (allDetails.isEmpty()) {
            return;
        }
        C2courseSevenStepDetailRsp.SceneDialogDetail firstDetail = allDetails.get(currentIndex);
        // If the first line has no roleInfo, or selfRole is null, the line is not shown and
        // playDetail is not called.
        if (firstDetail.roleInfo != null && selfRole != null) {
            boolean isMe = TextUtils.equals(firstDetail.roleInfo.id, selfRole.id);
            shownDetails.add(firstDetail);
            refreshAdapter();
            playDetail(firstDetail.duration, isMe);
        }
    }

    /**
     * 切换到下一段对话
     */
    public void onRoleTurnEnd(int turnIndex) {
        // Passing false means the listener is not notified, because this turn ended on the other
        // side.
        advanceDialog(false);
    }

    /**
     * 停止对话，清理计时器、动画和已显示的对话
     */
    public void stopTalk() {
        // Leaves currentIndex and the remote audio mute state as they were; it only halts the
        // countdown and empties the visible list.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mWave != null) {
            mWave.stopAnimation();
        }
        if (shownDetails != null) {
            shownDetails.clear();
        }
        refreshAdapter();
    }

    /**
     * 播放当前对话内容：轮到自己时显示录音并禁用远端音频，轮到对方时恢复远端音频
     */
    private void playDetail(int duration, boolean isMe) {
        // Own turn: the wave and countdown panel is shown and all remote audio is muted while the
        // user speaks. Other turn: the panel is hidden and remote audio is turned back on.
        if (isMe) {
            mLLRecord.setVisibility(View.VISIBLE);
            mWave.setSelected(true);
            mWave.setEnabled(true);
            mWave.startAnimation();
            startCountDown(duration);
            // 禁用远端音频
            AgoraCallClient.getInstance().muteAllRemoteAudioStreams(true);
        } else {
            mLLRecord.setVisibility(View.GONE);
            // 恢复远端音频
            AgoraCallClient.getInstance().muteAllRemoteAudioStreams(false);
        }
    }

    /**
     * 推进到下一条对话，到达末尾时停止
     */
    private void advanceDialog(boolean isFromMySelfEnd) {
        // 恢复远端音频
        AgoraCallClient.getInstance().muteAllRemoteAudioStreams(false);

        // Remote audio has just been unmuted, which happens on every call. With 3 lines and
        // currentIndex 2, 3 - 1 <= 2 holds, so the dialogue ends: the panel is hidden, and only an
        // own-turn end passes index 2 to the listener. Otherwise currentIndex steps to the next
        // line.
        if ((allDetails.size() - 1) <= currentIndex) {
            // 对话结束
            mLLRecord.setVisibility(View.GONE);
            if (isFromMySelfEnd && turnEndListener != null) {
                turnEndListener.onTurnEnd(currentIndex);
            }
        } else {
            currentIndex = currentIndex + 1;
            C2courseSevenStepDetailRsp.SceneDialogDetail detail = allDetails.get(currentIndex);
            // A line without roleInfo, or any line when selfRole is null, is neither shown nor
            // played, but it still becomes the current index, so the next advance moves past it.
            if (detail.roleInfo != null && selfRole != null) {
                boolean isMe = TextUtils.equals(detail.roleInfo.id, selfRole.id);
                shownDetails.add(detail);
                refreshAdapter();
                // Brings the newly added last bubble to the start edge of the list with zero
                // offset.
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                playDetail(detail.duration, isMe);
            }
            // The listener fires after the next line is set up and receives the new index; for
            // example, ending an own turn at index 1 reports 2.
            if (isFromMySelfEnd && turnEndListener != null) {
                turnEndListener.onTurnEnd(currentIndex);
            }
        }
    }

    private void startCountDown(int totalSeconds) {
        // Any running timer is cancelled first, so one countdown at most drives advanceDialog at a
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new RecordCountDownTimer(totalSeconds);
        countDownTimer.start();
    }

    /**
     * Countdown for a single own turn, built on WDTickTick with the turn length in seconds; it
     * writes into the enclosing fragment's fields.
     */
    class RecordCountDownTimer extends WDTickTick {

        int totalSeconds;

        public RecordCountDownTimer(int totalSeconds) {
            super(totalSeconds);
            this.totalSeconds = totalSeconds;
        }

        @Override
        public void onTick(int seconds) {
            // seconds is treated as the time left: with totalSeconds 30 and seconds 12,
            // elapsedSeconds becomes 18 and the label shows 12 through showTimeCountMMSS.
            elapsedSeconds = totalSeconds - seconds;
            mTvTime.setText(WDDateFormatUtils.showTimeCountMMSS(seconds));
        }

        @Override
        public void onFinish() {
            // Cancels and drops the fragment's reference to this timer and stops the wave;
            // advanceDialog(true) then moves on and notifies the listener.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (mWave != null) {
                mWave.stopAnimation();
            }
            advanceDialog(true);
        }
    }

    @OnClick({R.id.wave, R.id.tv_connect})
    public void onViewClicked(View view) {
        // Tapping the wave ends the own turn early, using the same steps as a finished countdown.
        if (view.getId() == com.calvolio.andr.server.R.id.wave) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (mWave != null) {
                mWave.stopAnimation();
            }
            advanceDialog(true);
        } else if (view.getId() == com.calvolio.andr.server.R.id.tv_connect) {
        }
    }

    private void refreshAdapter() {
        // A new adapter is built the first time, or when mRv no longer holds it (for example after
        // the view was re-created); otherwise the existing adapter is only told the data changed.
        if (adapter == null || mRv.getAdapter() != adapter) {
            adapter = new ListSimpleAdapter<C2courseSevenStepDetailRsp.SceneDialogDetail, String>(
                    getContext(), shownDetails, false, com.calvolio.andr.server.R.layout.server_item_seven_role_voice) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {

                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.SceneDialogDetail item, int position, int viewType) {
                    TextView tvDuizhen = (TextView) holder.getViewById(com.calvolio.andr.server.R.id.tv_notice);
                    RelativeLayout relaLeft = (RelativeLayout) holder.getViewById(com.calvolio.andr.server.R.id.rela_left);
                    WDCircleImageView civLeft = (WDCircleImageView) holder.getViewById(com.calvolio.andr.server.R.id.civ_left);
                    TextView tvLeftContent = (TextView) holder.getViewById(com.calvolio.andr.server.R.id.tv_left_content);
                    RelativeLayout relaRight = (RelativeLayout) holder.getViewById(com.calvolio.andr.server.R.id.rela_right);
                    WDCircleImageView civRight = (WDCircleImageView) holder.getViewById(com.calvolio.andr.server.R.id.civ_right);
                    ImageView imgRightVoice = (ImageView) holder.getViewById(com.calvolio.andr.server.R.id.img_right_voice);
                    TextView tvRightContent = (TextView) holder.getViewById(com.calvolio.andr.server.R.id.tv_right_content);
                    ImageView imgRightMeng = (ImageView) holder.getViewById(com.calvolio.andr.server.R.id.img_right_meng);

                    // 初始状态：全部隐藏
                    tvDuizhen.setVisibility(View.GONE);
                    // Every part of the row is reset first because row views are recycled and
                    // would otherwise keep the visibility set for an earlier line.
                    relaLeft.setVisibility(View.GONE);
                    relaRight.setVisibility(View.GONE);
                    imgRightVoice.setVisibility(View.INVISIBLE);
                    imgRightMeng.setVisibility(View.GONE);
                    imgRightVoice.setSelected(false);

                    C2courseSevenStepDetailRsp.DialogRoleInfo roleInfo = item.roleInfo;
                    if (roleInfo != null && selfRole != null) {
                        if (TextUtils.equals(roleInfo.id, selfRole.id)) {
                            // 自己说的话
                            if (firstMeNotice || item.showNoticeMe) {
                                // The first own line bound after startTalk clears the shared flag
                                // and sets its own showNoticeMe, so the notice stays on that line
                                // whenever it is rebound, and later own lines get none.
                                firstMeNotice = false;
                                item.showNoticeMe = true;
                                tvDuizhen.setVisibility(View.VISIBLE);
                                tvDuizhen.setText(SerSceneTalkFragment.this.getString(com.calvolio.andr.server.R.string.server_talk_notice_2) + item.roleInfo.name);
                            }
                            relaRight.setVisibility(View.VISIBLE);
                            WDCommonUtil.getUPic(SerSceneTalkFragment.this.getContext(), item.roleInfo.avatar, civRight);
                            tvRightContent.setText(item.mainContent);
                        } else {
                            // 对方说的话
                            if (firstOtherNotice || item.showNoticeOther) {
                                // Same rule for the other role's first line, tracked with
                                // firstOtherNotice and showNoticeOther.
                                firstOtherNotice = false;
                                item.showNoticeOther = true;
                                tvDuizhen.setVisibility(View.VISIBLE);
                                tvDuizhen.setText(SerSceneTalkFragment.this.getString(com.calvolio.andr.server.R.string.server_talk_notice_1) + item.roleInfo.name);
                            }
                            relaLeft.setVisibility(View.VISIBLE);
                            WDCommonUtil.getUPic(SerSceneTalkFragment.this.getContext(), item.roleInfo.avatar, civLeft);
                            tvLeftContent.setText(item.mainContent);
                        }
                    }
                }
            };
            // The layout manager is kept in a field so advanceDialog can scroll to the newest
            // line.
            layoutManager = new LinearLayoutManager(getContext());
            mRv.setLayoutManager(layoutManager);
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Optional; the listener is null-checked before every call, so leaving it unset only means no
     * turn-end callbacks.
     */
    public void setTurnEndListener(TurnEndListener listener) {
        this.turnEndListener = listener;
    }
}
