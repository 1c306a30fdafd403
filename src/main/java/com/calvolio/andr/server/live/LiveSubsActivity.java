/*
 * Runs the screen for a scheduled one-to-one live lesson. It shows the partner's avatar and a
 * two-pane video layout, counts down to the start, tracks progress while the lesson runs, and once
 * it has ended posts billing data and opens the remark screen. The lesson description arrives as a
 * Serializable extra or as a JSON route argument. onCreate picks one of three states from the
 * clock (-1 before start, 0 running, 1 ended), and onLiveStateChanged then moves the state forward
 * one step at a time. A chat panel lists incoming text and image messages from the shared
 * chatMessages list and offers copy, translate and image viewing; background work reaches the
 * views through UiHandler or post2UIRunnable. Billing is attempted at most three times through
 * endService, after which the last request body, if one was built, is written to a local database.
 */
package com.calvolio.andr.server.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.OrderLiveLevelInfo;
import com.calvolio.andr.corelib.entity.db.GDServiceEndApiInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDServiceEndApiInfoSvr;
import com.calvolio.andr.corelib.entity.response.WDTranslateResponse;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.mm.WDMMPullDownView;
import com.calvolio.andr.corelib.mm.WDOnListViewBottomListener;
import com.calvolio.andr.corelib.mm.WDOnListViewTopListener;
import com.calvolio.andr.corelib.mm.WDOnRefreshAdapterDataListener;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.utils.WDWeakReferenceHandler;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.imagepager.WDImagePagerActivity;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;
import com.calvolio.andr.server.service.ChatAdapter;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered under a route path for ARouter; it implements the touch, image-path, soft-keyboard
 * and chat-adapter callback interfaces so those components call straight back into this activity.
 */
@Route(path = "/server/live")
public class LiveSubsActivity extends BaseLiveAcitivity implements View.OnTouchListener, WDBaseActivity.IGetImagePathListener,
        WDSoftKeyBroadManager.SoftKeyboardStateListener, ChatAdapter.ChatAdapterListener {
    /**
     * JSON form of LiveSubsInfo, filled by ARouter.inject in onCreate; it is parsed only when the
     * Serializable "extra_live_info" extra is absent.
     */
    @Autowired(name = "extra_liveinfo_str")
    String liveInfoStr;

    @BindView(R2.id.img_back)
    ImageView mImgBack;
    /**
     * Root layout: WDSoftKeyBroadManager watches it for keyboard changes, and the message input
     * popup is shown at its bottom edge.
     */
    @BindView(R2.id.rela_all)
    RelativeLayout mRelaAll;
    /**
     * Top-end avatar block; onCreate pushes it and the back arrow below the status bar.
     */
    @BindView(R2.id.rela_avatar_topend)
    RelativeLayout mRelaAvatarTopend;

    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R2.id.ll_avatar_tips)
    LinearLayout mLlAvatarTips;
    @BindView(R2.id.tv_end_tips)
    TextView mTvEndTips;
    @BindView(R2.id.tv_end_go)
    TextView mTvEndGo;

    /**
     * Small name-and-avatar card over the video, given a translucent rounded background in
     * onCreate.
     */
    @BindView(R2.id.ll_avatar_small)
    LinearLayout mLLAvatarSmall;
    @BindView(R2.id.civ_avatar_small)
    WDCircleImageView mCivAvatarSmall;
    @BindView(R2.id.tv_name_small)
    TextView mTvNameSmall;
    @BindView(R2.id.tv_follow_small)
    TextView mTvFollowSmall;

    /**
     * Holds BookFragment once loadCourseware finds a PDF URL; kept GONE until then.
     */
    @BindView(R2.id.fra_course_container)
    FrameLayout mFraCourseContainer;

    @BindView(R2.id.ll_msg)
    LinearLayout mLlMsg;
    @BindView(R2.id.lv_chat)
    ListView mLvChat;
    /**
     * A plain TextView rather than an editor: tapping it opens the popup from showMessageInput,
     * and that popup's dismiss listener writes the trimmed draft back here.
     */
    @BindView(R2.id.edt_msg)
    TextView mEdtMsg;
    @BindView(R2.id.img_msg_send)
    ImageView mImgMsgSend;
    @BindView(R2.id.img_msg_pic)
    ImageView mImgMsgPic;
    @BindView(R2.id.img_msg_open)
    ImageView mImgMsgOpen;
    @BindView(R2.id.img_msg_close)
    ImageView mImgMsgClose;

    /**
     * Remaining-time label shown while the lesson runs; onCountdownTick and onCountdownTimeout
     * write its text.
     */
    @BindView(R2.id.tv_time_down)
    TextView mTvTimeDown;
    /**
     * Filled by MSG_REFRESH_TIME messages from startProgressThread.
     */
    @BindView(R2.id.pb_time)
    ProgressBar mPbTime;
    /**
     * Shows the time left before the start while liveState is -1.
     */
    @BindView(R2.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R2.id.tv_courseware)
    TextView mTvCourseware;
    /**
     * Mute toggle; disabled before the start and enabled again by startCountdown.
     */
    @BindView(R2.id.tv_audio)
    TextView mTvAudio;
    /**
     * Chat panel; the open/close icons toggle it, and sending a text or image opens it if it is
     * hidden.
     */
    @BindView(R2.id.mm_pull_chat)
    WDMMPullDownView mChatPullDownView;

    /**
     * List header inflated in initChat; it takes adapter position 0, so chat rows sit one position
     * lower than their chatMessages index.
     */
    private View headerView;

    /**
     * Created on the first loadCourseware call that finds a PDF URL and then kept, so later taps
     * only make the container visible again.
     */
    private BookFragment courseFragment;

    private ChatAdapter chatAdapter;

    /**
     * The latest message input popup; onSoftKeyboardClosed dismisses it, so hiding the keyboard
     * also closes the editor and saves its draft.
     */
    PopupWindow editPopup;

    /**
     * JSON of the last billing request built by endService; kept so it can be saved to the local
     * database once the retries are used up.
     */
    private String billingJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in it.
        setContentView(R.layout.server_activity_live_subs);

        ButterKnife.bind(this);

        // Injection must come before liveInfoStr is read further down, or the JSON fallback would
        // always be empty.
        ARouter.getInstance().inject(this);

        // Both video containers belong to the base class; the local one starts selected, meaning
        // the local camera preview sits in it (see the rela_local_video branch of onViewClicked).
        remoteVideoLayout = findViewById(R.id.rela_remote_video);
        localVideoLayout = findViewById(R.id.rela_local_video);
        localVideoLayout.setSelected(true);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Pushes the back arrow and avatar block below the status bar: the real status-bar height
        // on Lollipop and later, a fixed 48 px otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParamsBack = (RelativeLayout.LayoutParams) mImgBack.getLayoutParams();
            layoutParamsBack.setMargins(0, getStatusBarHeight(), 0, 0);
            mImgBack.setLayoutParams(layoutParamsBack);
            RelativeLayout.LayoutParams layoutParamsHea = (RelativeLayout.LayoutParams) mRelaAvatarTopend.getLayoutParams();
            layoutParamsHea.setMargins(0, getStatusBarHeight(), 0, 0);
            mRelaAvatarTopend.setLayoutParams(layoutParamsHea);
        } else {
            RelativeLayout.LayoutParams layoutParamsBack = (RelativeLayout.LayoutParams) mImgBack.getLayoutParams();
            layoutParamsBack.setMargins(0, 48, 0, 0);
            mImgBack.setLayoutParams(layoutParamsBack);
            RelativeLayout.LayoutParams layoutParamsHea = (RelativeLayout.LayoutParams) mRelaAvatarTopend.getLayoutParams();
            layoutParamsHea.setMargins(0, 48, 0, 0);
            mRelaAvatarTopend.setLayoutParams(layoutParamsHea);
        }

        mLLAvatarSmall.setBackground(WDCommonUtil.getShapeBackgroud("#33000000", "#33000000", 16));
        mImgBack.setImageResource(R.drawable.wd_navbar_back_white_2);

        // All end-state and countdown widgets start hidden; the state branch below shows only the
        // ones that apply.
        mLlAvatarTips.setVisibility(View.GONE);
        mTvEndTips.setVisibility(View.GONE);
        mTvEndGo.setVisibility(View.GONE);

        mTvTimeDown.setVisibility(View.GONE);
        mPbTime.setVisibility(View.GONE);

        mTvTimeDown.setBackground(WDCommonUtil.getShapeBackgroud("#33000000", "#33000000", 16));

        mTvCourseware.setBackground(WDCommonUtil.getShapeBackgroud("#33000000", "#33000000", 22));
        mTvAudio.setBackground(WDCommonUtil.getShapeBackgroud("#33000000", "#33000000", 22));
        // The audio button starts with the unmuted label and icon; toggleMute swaps both on each
        // tap.
        mTvAudio.setText(getString(R.string.server_enable));
        Drawable dra = ContextCompat.getDrawable(LiveSubsActivity.this, R.drawable.server_ic_mute_open);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        mTvAudio.setCompoundDrawables(dra, null, null, null);

        // The Serializable extra set by launch takes priority over the route JSON. The code below
        // reads getEndTime and getPdfUrl on liveSubsInfo directly, so one of the two sources has
        // to supply it.
        liveSubsInfo = (LiveSubsInfo) getIntent().getSerializableExtra("extra_live_info");
        if (liveSubsInfo == null && !TextUtils.isEmpty(liveInfoStr)) {
            liveSubsInfo = new Gson().fromJson(liveInfoStr, LiveSubsInfo.class);
        }

        // Copies the lesson fields into base-class state that billing, chat, countdown and the end
        // dialogs read later.
        if (liveSubsInfo != null) {
            isTutor = liveSubsInfo.isTutor();
            orderId = liveSubsInfo.getOrderId();
            targetUserId = liveSubsInfo.getTargetUserId();
            targetUserName = liveSubsInfo.getTargetUserName();
            targetUserAvatar = liveSubsInfo.getTargetUserAvatar();
            startTime = liveSubsInfo.getStartTime();
            duration = liveSubsInfo.getDuration();

            WDCommonUtil.getUPic(LiveSubsActivity.this, targetUserAvatar, mCivAvatar);
            WDCommonUtil.getUPic(LiveSubsActivity.this, targetUserAvatar, mCivAvatarSmall);
            mTvNameSmall.setText(targetUserName);
        }

        // liveState: -1 not started yet, 0 in progress, 1 ended
        long nowTime = System.currentTimeMillis();
        // Whole seconds since the scheduled start, since startTime is in epoch milliseconds. If
        // the start is 10:00:00 and now is 10:00:30 this is 30; at 09:58:30 it is -90.
        int countdown = (int) ((nowTime - startTime) / 1000L);
        // The scheduled end is already past, so the screen opens straight into the ended state
        // with the end tips and overtime counting.
        if (nowTime >= liveSubsInfo.getEndTime()) {
            liveState = 1;
            showSessionEnded(0);
        } else if (countdown >= 0) {
            // Loads the per-order billing map from preferences (the same key saveLiveResult
            // prunes). An empty string or a null parse gives an empty map; a parse exception is
            // swallowed and leaves levelInfoMap as it was.
            try {
                String liveToBillJson = WDPreferenceUtils.getPrefString("wd_service_live_to_bill_v3", "");
                if (!TextUtils.isEmpty(liveToBillJson)) {
                    levelInfoMap = new Gson().fromJson(liveToBillJson, new TypeToken<Map<String, OrderLiveLevelInfo>>() {
                    }.getType());
                    if (levelInfoMap == null) {
                        levelInfoMap = new HashMap<>();
                    }
                } else {
                    if (levelInfoMap == null) {
                        levelInfoMap = new HashMap<>();
                    }
                }
            } catch (Exception e) {

            }

            // Counts down only what remains of the lesson. For a 10:00 to 10:30 lesson opened at
            // 10:00:30 it passes 1800 - 30 = 1770 seconds.
            liveState = 0;
            startCountdown((int) ((liveSubsInfo.getEndTime() - startTime) / 1000L - countdown));
        } else {
            // Before the start: shows the waiting tips, passes the seconds until start (90 in the
            // -90 example) to setLiveProgress, and locks the audio button.
            liveState = -1;
            mLlAvatarTips.setVisibility(View.VISIBLE);
            setLiveProgress(-countdown);
            mTvAudio.setEnabled(false);
            mTvAudio.setClickable(false);
        }
        // Runs after liveState is set, so the base-class setup sees the state chosen above.
        initLiveState();
        if (isTutor) {
            mTvEndTips.setText(getString(R.string.server_lesson_have_end));
            mTvEndGo.setText(getString(R.string.wd_end));
        } else {
            mTvEndTips.setText(getString(R.string.server_lesson_ended_goon));
            mTvEndGo.setText(getString(R.string.server_lesson_goto_remark));
        }
        // The courseware pane stays hidden until the user taps the courseware button.
        setCourseContainerVisible(false);
        // Prefetches the order detail without a loading dialog when no PDF URL came with the
        // lesson, so a later courseware tap may find it already filled in.
        if (TextUtils.isEmpty(liveSubsInfo.getPdfUrl())) {
            loadOrderDetail(false);
        }

        // Receives picked image paths through getImagePathListener; onDestroy unregisters it.
        setIGetImagePathListener(this);

        initChat();
    }

    @Override
    protected void onDestroy() {
        // Cleanup sits in a try so that a failure in keyboard or adapter release still lets the
        // chat list be cleared below.
        super.onDestroy();
        try {
            softKeyBroadManager.removeSoftKeyboardStateListener(this);
            hideInputForce(LiveSubsActivity.this);
            if (chatAdapter != null) {
                chatAdapter.release();
            }
        } catch (Exception e) {

        }

        // Clears and nulls the message list; scrollChatToBottom and updateMessageTranslation check
        // for null, so late handler messages do nothing afterwards.
        if (chatMessages != null) {
            chatMessages.clear();
            chatMessages = null;
        }

        // Unregisters only if this activity is still the registered listener, so a screen that
        // registered later keeps its own.
        if (getIGetImagePathListener() == this) {
            setIGetImagePathListener(null);
        }
    }

    /**
     * Flips muted, applies it to the local audio stream through AgoraCallClient, then updates the
     * label and icon to match. onViewClicked calls this only after the channel has been joined.
     */
    private void toggleMute() {
        muted = !muted;
        AgoraCallClient.getInstance().muteLocalAudioStream(muted);
        if (muted) {
            mTvAudio.setText(getString(R.string.server_mute));
            Drawable dra = ContextCompat.getDrawable(LiveSubsActivity.this, R.drawable.server_ic_mute);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            mTvAudio.setCompoundDrawables(dra, null, null, null);
        } else {
            mTvAudio.setText(getString(R.string.server_enable));
            Drawable dra = ContextCompat.getDrawable(LiveSubsActivity.this, R.drawable.server_ic_mute_open);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            mTvAudio.setCompoundDrawables(dra, null, null, null);
        }
    }

    @Override
    public void getImagePathListener(String path) {
        // The remote URI is the upload base URL plus a name built from the current time and the
        // device id; index 0 marks a single image.
        String url = "https://image1.media.example/";
        String imgName = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId();
        String remoteUri = url + imgName;

        sendImageMessage(path, remoteUri, imgName, 0);
        // Opens the chat panel, if it is hidden, so the sender sees the new image row.
        if (mChatPullDownView.getVisibility() != View.VISIBLE) {
            mImgMsgClose.setVisibility(View.VISIBLE);
            mImgMsgOpen.setVisibility(View.GONE);
            mChatPullDownView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getImagePathListener(final List<String> paths) {
        // Several images are queued from a worker thread so the 400 ms pauses do not block the UI
        // thread.
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (paths != null && paths.size() > 0) {
                        for (int i = 0; i < paths.size(); i++) {
                            String url = "https://image1.media.example/";
                            // Appends the loop index to the name, so images picked together still
                            // get distinct names and remote URIs.
                            final String imgName = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + i;
                            final String finalRemoteUri = url + imgName;
                            final int finalI = i;
                            try {
                                // Spaces the sends 400 ms apart; three images go out over roughly
                                // 1.2 s, each with a later timestamp in its name.
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // sendImageMessage and the panel views are touched only on the UI
                            // thread; finalI picks the matching path from the list.
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    sendImageMessage(paths.get(finalI), finalRemoteUri, imgName, finalI);
                                    if (mChatPullDownView.getVisibility() != View.VISIBLE) {
                                        mImgMsgClose.setVisibility(View.VISIBLE);
                                        mImgMsgOpen.setVisibility(View.GONE);
                                        mChatPullDownView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void showEndDialog() {
        super.showEndDialog();
        if (liveState == 1) {
            new WDProDialog4YesNo.Builder(LiveSubsActivity.this)
                    .setMessage(getString(R.string.server_reserved_session_ended))
                    .setOkStr(getString(R.string.server_exit)).setCancelStr(getString(R.string.server_lesson_goto_remark))
                    .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // Media is released before endService so the call is closed before
                            // billing starts.
                            releaseResources();
                            endService(true);
                            if (!resultSaved) {
                                // buildLiveResult runs off the UI thread; its string is then
                                // handed back to the UI thread for submitLiveResult.
                                WDApplication.post2WorkRunnable(() -> saveResultAfterConfirm());
                            }
                        }

                        private void saveResultAfterConfirm() {
                            // targetUserId and orderId were copied from liveSubsInfo in onCreate.
                            String result = buildLiveResult(targetUserId, orderId);
                            WDApplication.post2UIRunnable(() -> submitResultAfterConfirm(result));
                        }

                        private void submitResultAfterConfirm(String result) {
                            submitLiveResult(orderId, result);
                        }

                        @Override
                        public void doCancle() {
                            // The cancel button runs exactly the same sequence as confirm; only
                            // the labels differ.
                            releaseResources();
                            endService(true);
                            if (!resultSaved) {
                                WDApplication.post2WorkRunnable(() -> saveResultAfterCancel());
                            }
                        }

                        private void saveResultAfterCancel() {
                            String result = buildLiveResult(targetUserId, orderId);
                            WDApplication.post2UIRunnable(() -> submitResultAfterCancel(result));
                        }

                        private void submitResultAfterCancel(String result) {
                            submitLiveResult(orderId, result);
                        }

                    }).build().show();
        }
    }

    /**
     * Wires the chat list: keyboard watcher, header row, scroll and touch listeners, the pull-down
     * container's callbacks, and finally the adapter over chatMessages.
     */
    private void initChat() {
        softKeyBroadManager = new WDSoftKeyBroadManager(mRelaAll);
        softKeyBroadManager.addSoftKeyboardStateListener(LiveSubsActivity.this);
        headerView = getLayoutInflater().inflate(R.layout.server_chat_list_header, null);
        mLvChat.addHeaderView(headerView);

        mLvChat.setOnScrollListener(scrollListener);
        mLvChat.setOnTouchListener(LiveSubsActivity.this);
        // TRANSCRIPT_MODE_NORMAL scrolls to new rows only when the list is already at its bottom,
        // so reading older messages is not interrupted.
        mLvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mLvChat.setKeepScreenOn(true);

        // Posted so the selection runs after the first layout, when the list knows its item count.
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mLvChat.getCount());
            }
        });

        // The pull-down container is told its top view is set up, and top refresh is turned off;
        // onScroll turns it off again on every scroll.
        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        mChatPullDownView.setOnRefreshAdapterDataListener(refreshListener);
        mChatPullDownView.setOnListViewTopListener(topListener);
        mChatPullDownView.setOnListViewBottomListener(bottomListener);

        // The adapter is given chatMessages; addChatMessage appends to that list and then asks the
        // adapter to refresh through UiHandler.
        chatAdapter = new ChatAdapter(this, targetUserId, targetUserAvatar, chatMessages, false);
        chatAdapter.setListener(this);
        mLvChat.setAdapter(chatAdapter);
    }

    /**
     * With no PDF URL and showToast false it fetches the order detail with a loading dialog;
     * applyOrderDetail then calls back with showToast true, so a second miss only shows a toast
     * and the fetch happens at most once per tap.
     */
    private void loadCourseware(boolean showToast) {
        if (liveSubsInfo == null) {
            showToastByStr(getString(R.string.server_no_data));
            return;
        }
        if (TextUtils.isEmpty(liveSubsInfo.getPdfUrl())) {
            if (showToast) {
                showToastByStr(getString(R.string.server_no_data));
            } else {
                loadOrderDetail(true);
            }
        } else {
            // The container is shown on every call, but the fragment is built only the first time,
            // from the PDF URL and course description.
            setCourseContainerVisible(true);
            if (courseFragment == null) {
                courseFragment = BookFragment.newInstance(liveSubsInfo.getPdfUrl(), liveSubsInfo.getCourseDec());
                replaceFragment(R.id.fra_course_container, courseFragment);
            }
        }
    }

    public void setCourseContainerVisible(boolean visible) {
        mFraCourseContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the screen into the running state: hides the waiting tips, shows the remaining-time
     * label and progress bar, starts the progress thread over the given seconds, and unlocks the
     * audio button.
     */
    private void startCountdown(int seconds) {
        showToastByStr(getString(R.string.server_book_course_start), 4000);
        mLlAvatarTips.setVisibility(View.GONE);
        mTvTimeDown.setVisibility(View.VISIBLE);
        mPbTime.setVisibility(View.VISIBLE);
        setLiveProgress(seconds);
        startProgressThread(seconds);
        mTvAudio.setEnabled(true);
        mTvAudio.setClickable(true);
        // Unmutes local and all remote audio and video through AgoraCallClient, so nothing stays
        // muted from the waiting state.
        AgoraCallClient.getInstance().muteLocalVideoStream(false);
        AgoraCallClient.getInstance().muteLocalAudioStream(false);
        AgoraCallClient.getInstance().muteAllRemoteVideoStreams(false);
        AgoraCallClient.getInstance().muteAllRemoteAudioStreams(false);
        // A join deferred by the base class (pendingJoin) is carried out now that the lesson has
        // started.
        if (pendingJoin) {
            joinChannel();
        }
    }

    /**
     * Shows the end tips and the end button, then starts overtime counting from the given seconds;
     * both callers pass 0.
     */
    private void showSessionEnded(int seconds) {
        showToastByStr(getString(R.string.server_reserved_session_ended), 4000);
        mTvEndTips.setVisibility(View.VISIBLE);
        mTvEndGo.setVisibility(View.VISIBLE);
        boolean joined = channelJoined;
        startOvertimeCount(seconds);
    }

    // Advances the progress bar every 200 ms while the session is in progress
    private void startProgressThread(final int seconds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                float progress = 0.0F;
                // The loop ends when the bar is full, when liveState leaves 0, or when the
                // activity is destroyed; a state change thus stops the thread within one 200 ms
                // tick.
                while (progress < 100.0F && liveState == 0 && !isDestroyed()) {
                    // Each tick adds 100 / (seconds * 5) percent. For 1770 seconds that is 100 /
                    // 8850 ≈ 0.0113 per tick, reaching 100 after 8850 ticks, about 1770 seconds.
                    progress += 100.0F / (seconds / 0.2F);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The progress, cast to int, travels as the message object; UiHandler sets the
                    // bar, so the view is not touched from this thread.
                    uiHandler.obtainMessage(UiHandler.MSG_REFRESH_TIME, (int) progress).sendToTarget();
                }
            }
        }).start();
    }

    @OnClick({R2.id.img_back, R2.id.tv_end_go, R2.id.img_msg_open, R2.id.img_msg_close, R2.id.img_msg_pic, R2.id.img_msg_send, R2.id.tv_courseware, R2.id.tv_audio, R2.id.rela_local_video, R2.id.edt_msg})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are dropped by isNotFastDoubleClick
        // before any branch runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        if (view.getId() == R.id.img_back) {
            showExitDialog();
        } else if (view.getId() == R.id.tv_end_go) {
            // The end button marks itself selected, releases media and bills without the retry
            // flag; the remark screen opens from saveLiveResult on success.
            mTvEndGo.setSelected(true);
            releaseResources();
            endService(false);
        } else if (view.getId() == R.id.img_msg_open) {
            mImgMsgClose.setVisibility(View.VISIBLE);
            mImgMsgOpen.setVisibility(View.GONE);
            mChatPullDownView.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.img_msg_close) {
            mImgMsgClose.setVisibility(View.GONE);
            mImgMsgOpen.setVisibility(View.VISIBLE);
            mChatPullDownView.setVisibility(View.GONE);
        } else if (view.getId() == R.id.img_msg_pic) {
            // Picks images through the base class; the result comes back through
            // getImagePathListener.
            choosePhoto(3);
        } else if (view.getId() == R.id.img_msg_send) {
            // Sends the draft that the popup editor left in mEdtMsg.
            sendTextMessage(mEdtMsg.getText().toString());
        } else if (view.getId() == R.id.tv_courseware) {
            loadCourseware(false);
        } else if (view.getId() == R.id.tv_audio) {
            // Muting needs the channel to have been joined; before that only showToastByStrForTest
            // is called.
            if (channelJoined) {
                toggleMute();
            } else {
                showToastByStrForTest("还未进入频道");
            }
        } else if (view.getId() == R.id.rela_local_video) {
            // Selected means the local preview fills the local layout. Tapping moves the remote
            // view into it and the local preview into the remote layout; tapping again swaps them
            // back.
            if (localVideoLayout.isSelected()) {
                localVideoLayout.setSelected(false);
                if (localVideoLayout.getChildCount() > 0 && localView != null) {
                    localVideoLayout.removeView(localView);
                }
                if (remoteVideoLayout.getChildCount() > 0 && remoteView != null) {
                    remoteVideoLayout.removeView(remoteView);
                }
                if (remoteView != null) {
                    // The view placed in the local layout gets setZOrderMediaOverlay(true) so its
                    // surface draws above the one in the other layout, and the other view gets
                    // false.
                    remoteView.setZOrderMediaOverlay(true);
                    localVideoLayout.addView(remoteView);
                }
                if (localView != null) {
                    // The remote layout is made visible whenever it receives a view, since it may
                    // have been hidden while empty.
                    remoteVideoLayout.setVisibility(View.VISIBLE);
                    localView.setZOrderMediaOverlay(false);
                    remoteVideoLayout.addView(localView);
                }
            } else {
                localVideoLayout.setSelected(true);
                if (localVideoLayout.getChildCount() > 0 && remoteView != null) {
                    localVideoLayout.removeView(remoteView);
                }
                if (remoteVideoLayout.getChildCount() > 0 && localView != null) {
                    remoteVideoLayout.removeView(localView);
                    // When there is no remote view, the remote layout would be left empty after
                    // the swap back, so it is hidden.
                    if (remoteView == null) {
                        remoteVideoLayout.setVisibility(View.INVISIBLE);
                    }
                }
                if (localView != null) {
                    localView.setZOrderMediaOverlay(true);
                    localVideoLayout.addView(localView);
                }
                if (remoteView != null) {
                    remoteVideoLayout.setVisibility(View.VISIBLE);
                    remoteView.setZOrderMediaOverlay(false);
                    remoteVideoLayout.addView(remoteView);
                }
            }
        } else if (view.getId() == R.id.edt_msg) {
            // The second argument is 0; showMessageInput does not read it.
            showMessageInput(mEdtMsg.getText().toString(), 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the chat list hides the keyboard; returning false lets the list still handle
        // the touch and scroll.
        if (v.getId() == R.id.lv_chat) {
            hideInputForce(LiveSubsActivity.this);
        }
        return false;
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // When scrolling stops with the first child's top at 0, the pull-down container is
                // asked to run its top scroll.
                case SCROLL_STATE_IDLE:
                    View firstView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                    if (firstView != null && firstView.getTop() == 0) {
                        mChatPullDownView.startTopScroll();
                    }
                    break;
                case SCROLL_STATE_FLING:
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Every scroll turns top refresh off again, matching the setting made in initChat.
            if (mChatPullDownView != null)
                mChatPullDownView.setIsCloseTopAllowRefersh(false);
        }
    };

    /**
     * The pull-down container's refresh callback does nothing, so a pull loads no older messages.
     */
    private WDOnRefreshAdapterDataListener refreshListener = new WDOnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {

        }
    };

    private WDOnListViewBottomListener bottomListener = new WDOnListViewBottomListener() {
        @Override
        public boolean getIsListViewToBottom() {
            // With no adapter the list counts as being at the bottom.
            if (chatAdapter == null)
                return true;

            // The last attached child is the lowest visible row; the list is at the bottom when
            // that row ends within the list height and is also the adapter's last position, which
            // counts the header row.
            View lastVisibleItemView = mLvChat.getChildAt(mLvChat.getChildCount() - 1);

            if (lastVisibleItemView.getBottom() <= mLvChat.getHeight()) {
                if (mLvChat.getLastVisiblePosition() == (mLvChat.getAdapter().getCount() - 1)) {
                    return true;
                }
            }
            return false;
        }
    };

    private WDOnListViewTopListener topListener = new WDOnListViewTopListener() {
        @Override
        public boolean getIsListViewToTop() {
            // Reports the top when the child found by the first visible position begins exactly at
            // the list's top edge.
            View firstView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            if (firstView != null && firstView.getTop() == 0) {
                return true;
            }
            return false;
        }
    };

    @Override
    public void onServiceMessageReceived(Message message, int left) {
        super.onServiceMessageReceived(message, left);
        // Only service-chat messages of the text or image type are added; any other content is
        // ignored here after the base class has handled it.
        if (message.getContent() instanceof WDMyServiceChatMessage) {
            WDMyServiceChatMessage myServiceMessage = (WDMyServiceChatMessage) message.getContent();
            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(myServiceMessage.getType())) {
                addChatMessage(message, left);
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(myServiceMessage.getType())) {
                addChatMessage(message, left);
            }
        }
    }

    /**
     * Appends to the shared list, then asks UiHandler to refresh; arg1 = 1 also scrolls to the
     * bottom when the reader was already near it.
     */
    private void addChatMessage(Message message, int left) {
        chatMessages.add(message);
        android.os.Message msg = uiHandler.obtainMessage(UiHandler.MSG_REFRESH_CHAT, 0);
        if (isNearBottom(chatMessages.size())) {
            msg.arg1 = 1;
        }
        msg.sendToTarget();
    }

    private boolean isNearBottom(int size) {
        // True when the last visible position is within the last four of size. With 20 messages, a
        // last visible position of 16 or more counts as near; the header makes the newest message
        // position 20.
        return size > 0 && mLvChat.getLastVisiblePosition() >= size - 4;
    }

    @Override
    public void showMessageMenu(int position, int id, String original, String translation, final boolean right, ImageView imgTrans) {
        // Translate is offered only for incoming messages (right false) that have no translation
        // yet; all others get only copy, so index 1 is always translate.
        String[] items = TextUtils.isEmpty(translation) && !right ?
                new String[]{getString(R.string.wd_copy), getString(R.string.wd_translate)}
                : new String[]{getString(R.string.wd_copy)};

        final LiveSubsActivity activity = this;
        // The click is forwarded to onMessageMenuItemClicked together with the row's text,
        // translation flag, indicator view, position and id.
        Dialog menuDialog = new AlertDialog.Builder(this).setItems(items, (di, itemPosition)
                -> activity.onMessageMenuItemClicked(original, translation, right, imgTrans, position, id, di, itemPosition)).create();
        menuDialog.show();
        menuDialog.setCanceledOnTouchOutside(true);
    }

    private void onMessageIgnored(Message message, int left) {
    }

    @SensorsDataInstrumented
    private void onMessageMenuItemClicked(String original, String translation, boolean right, ImageView imgTrans, int position, int id,
                                          DialogInterface dialog, int which) {
        // Index 0 is copy in both menu variants.
        if (which == 0) {
            copyToClipboard(original);
        }

        // The same conditions that added the translate item are checked again, so index 1 means
        // translate only in the two-item menu.
        if (TextUtils.isEmpty(translation) && !right && 1 == which) {
            if (!WDCommonUtil.checkNetwork()) {
                // Without a network it hides the indicator and shows a toast through
                // MSG_TRANSLATE_FAILURE_NET, then returns without sending a request.
                android.os.Message msg = uiHandler.obtainMessage(UiHandler.MSG_TRANSLATE_FAILURE_NET, imgTrans);
                msg.sendToTarget();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                return;
            }
            // Shows the row's translating indicator before the request; the success and failure
            // messages hide it again.
            android.os.Message msg = uiHandler.obtainMessage(UiHandler.MSG_TRANSLATING, imgTrans);
            msg.sendToTarget();
            translateMessage(imgTrans, position, id, original);
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public void onImageTapped(String imgUrl) {
        openImagePager(imgUrl);
    }

    @Override
    public void onMessageResendRequested(final Message message, final int left) {
        resendMessage(message, left);
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        uiHandler.sendEmptyMessage(UiHandler.MSG_REFRESH_ADAPTER);
    }

    private void scrollChatToBottom() {
        if (chatMessages != null) {
            final int size = chatMessages.size();
            if (mLvChat != null) {
                mLvChat.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvChat.setSelection(size);
                    }
                });
            }
        }
    }

    private void copyToClipboard(String message) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("simple text", message);
        cmb.setPrimaryClip(cd);
        showToastByID(R.string.wd_copy_ed);
    }

    /**
     * Translates into the user's native language. The result goes to uiHandler with position in arg1
     * and the message id and text in the data bundle. Every other outcome sends a failure message
     * that hides the indicator.
     */
    private void translateMessage(final ImageView trans, final int position, final int id, final String original) {
        // "to" is the logged-in user's native language from the user info.
        Map<String, String> params = new HashMap<>();
        params.put("query", original);
        params.put("to", WDApplication.getInstance().getUserInfo().getNativeLng());
        WDMainHttp.getInstance().postTranslator(params, new Callback<WDTranslateResponse>() {
            @Override
            public void onResponse(Call<WDTranslateResponse> call, Response<WDTranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        WDTranslateResponse trasnlateResponse = response.body();
                        // Only HTTP success, a body with code 200 and a non-empty trans_result
                        // list give a translation; any other response falls through to the failure
                        // message after this block.
                        if (trasnlateResponse != null && trasnlateResponse.code == 200) {
                            if (trasnlateResponse.result != null) {
                                List<WDTranslateResponse.TransInfo> transInfoList = trasnlateResponse.result.trans_result;
                                if (transInfoList != null && transInfoList.size() > 0) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i = 0; i < transInfoList.size(); i++) {
                                        WDTranslateResponse.TransInfo transInfo = transInfoList.get(i);
                                        stringBuffer.append(transInfo.dst);
                                        stringBuffer.append("\n");
                                    }

                                    // Each segment is followed by a newline, so removing the last
                                    // character drops only the trailing one: ["Hello", "World"]
                                    // becomes "Hello\nWorld".
                                    String result = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                                    android.os.Message msg = uiHandler.obtainMessage(UiHandler.MSG_TRANSLATE_SUCCESS, trans);
                                    msg.arg1 = position;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("chatid", id);
                                    bundle.putString("result", result);
                                    msg.setData(bundle);
                                    msg.sendToTarget();
                                    return;
                                }
                            }
                        }
                    }

                    android.os.Message msg = uiHandler.obtainMessage(UiHandler.MSG_TRANSLATE_FAILURE, trans);
                    msg.sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<WDTranslateResponse> call, Throwable t) {
                // Network errors also send the failure message, which hides the row's indicator.
                WDL.e("", "onFailure: getBaiduTrans", t);

                android.os.Message msg = uiHandler.obtainMessage(UiHandler.MSG_TRANSLATE_FAILURE, trans);
                msg.sendToTarget();
            }
        });
    }

    /**
     * position is used directly as an index into chatMessages, and negative values are ignored. The
     * translation is written into the trans field of the message's extra JSON. An empty extra
     * stores nothing, but the list is still refreshed.
     */
    private void updateMessageTranslation(int position, int id, String trasnslation) {
        if (chatMessages == null || chatMessages.size() == 0)
            return;
        if (position >= 0) {
            Message messageLeft = chatMessages.get(position);
            if (messageLeft != null) {
                MessageContent messageContent = messageLeft.getContent();
                if (messageContent instanceof WDMyServiceChatMessage) {
                    final WDMyServiceChatMessage myServiceMessage = (WDMyServiceChatMessage) messageContent;
                    if (!TextUtils.isEmpty(myServiceMessage.getExtra())) {
                        // The extra JSON is parsed, its trans field set, and the result serialised
                        // back into the message, so the adapter can read the translation from it.
                        final WDMsgExtraInfo extraInfo = new Gson().fromJson(myServiceMessage.getExtra(), WDMsgExtraInfo.class);
                        extraInfo.setTrans(trasnslation);
                        String jsonStr = new Gson().toJson(extraInfo);
                        myServiceMessage.setExtra(jsonStr);
                    }
                    messageLeft.setContent(messageContent);
                    chatMessages.set(position, messageLeft);
                    // The adapter is refreshed whether or not extra was present.
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void openImagePager(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl))
            return;
        // Collects every image message's URL in chat order and notes the tapped one's index among
        // images only. For [text, image A, text, image B], tapping B gives ["A", "B"] with index
        // 1; if a URL appears twice, the later match wins.
        if (chatMessages != null && chatMessages.size() > 0) {
            StringBuilder imgBuilder = new StringBuilder();
            int currentItem = -1;
            int selectIndex = -1;
            for (int i = 0; i < chatMessages.size(); i++) {
                Message message = chatMessages.get(i);
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof WDMyServiceChatMessage) {
                    final WDMyServiceChatMessage myServiceMessage = (WDMyServiceChatMessage) messageContent;
                    if (TextUtils.equals("WD_SERVICECHATMSG_IMAGE", myServiceMessage.getType())) {
                        currentItem++;
                        if (imgUrl.equals(myServiceMessage.getContent())) {
                            selectIndex = currentItem;
                        }
                        imgBuilder.append(myServiceMessage.getContent()).append(";");
                    }
                }
            }

            // A URL not found among the image messages opens nothing.
            if (selectIndex < 0)
                return;

            // The trailing ";" is cut before splitting, so "A;B;" yields two entries, not a third
            // empty one.
            if (imgBuilder.length() > 1) {
                String[] urls = imgBuilder.substring(0, imgBuilder.length() - 1).split(";");
                Intent intent = new Intent(LiveSubsActivity.this, WDImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", selectIndex);
                startActivity(intent);
            }
        }
    }

    private void resendMessage(final Message message, final int left) {
        // Offline, only a toast is shown and no dialog appears.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // Confirm dismisses the dialog and passes the message to onMessageIgnored; cancel only
        // dismisses.
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(getString(R.string.wd_chat_is_resend_msg))
                .setPositiveButton(getString(R.string.wd_confirm_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onMessageIgnored(message, left);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton(getString(R.string.wd_cancel_dialog), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

    private void sendTextMessage(String message) {
        // With no chat client nothing happens and the draft stays in mEdtMsg.
        if (WDRCContext.getInstance().getRongClient() != null) {
            // Blank or whitespace-only text is dropped without a toast.
            if (TextUtils.isEmpty(message) || message.trim().length() == 0) {
                return;
            }
            // The 500-character limit counts trimmed length, but the untrimmed string is what gets
            // sent.
            if (message.trim().length() > 500) {
                showToastByStr(getString(R.string.wd_toast_max_text_length, String.valueOf(500)));
                return;
            }

            try {
                // Sent with the text service-chat type, the same type onServiceMessageReceived
                // accepts for incoming text.
                sendMessageText(message, "WD_SERVICECHATMSG_TEXT");
                if (mChatPullDownView.getVisibility() != View.VISIBLE) {
                    mImgMsgClose.setVisibility(View.VISIBLE);
                    mImgMsgOpen.setVisibility(View.GONE);
                    mChatPullDownView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            } finally {
                // Clears the field after a send attempt, even one that threw; the early returns
                // above leave it as it was.
                mEdtMsg.setText(null);
            }
        }
    }

    @Override
    protected void onCountdownTick(int millisUntilFinished) {
        super.onCountdownTick(millisUntilFinished);
        if (isFinishingActivity())
            return;
        if (liveState == -1) {
            WDDateFormatUtils.TimeCountInfo timeCountInfo = WDDateFormatUtils.showTimeCountDDHHMMSS(millisUntilFinished);
            String timeText;
            // Picks the shortest format whose leading unit is non-zero: 1 day 2 h uses the days
            // format, 0 days 3 h the hours format, 0 h 5 min the minutes format, and under a
            // minute only seconds.
            if (timeCountInfo.day <= 0) {
                if (timeCountInfo.hour <= 0) {
                    if (timeCountInfo.minute <= 0) {
                        timeText = getString(R.string.wd_x_csec, timeCountInfo.secondStr);
                    } else {
                        timeText = getString(R.string.wd_x_min_csec, timeCountInfo.minuteStr, timeCountInfo.secondStr);
                    }
                } else {
                    timeText = getString(R.string.wd_x_hour_bmin_csec, timeCountInfo.hourStr, timeCountInfo.minuteStr, timeCountInfo.secondStr);
                }
            } else {
                timeText = getString(R.string.wd_x_days_ahour_bmin_csec, timeCountInfo.dayStr, timeCountInfo.hourStr, timeCountInfo.minuteStr, timeCountInfo.secondStr);
            }
            mTvStartTime.setText(timeText);
        } else {
            String timeText = WDDateFormatUtils.showTimeCount(millisUntilFinished);
            mTvTimeDown.setText(getString(R.string.server_finishes_in_x, timeText));
        }
    }

    @Override
    protected void onLiveStateChanged() {
        super.onLiveStateChanged();
        stopCountdown();
        if (liveState == -1) {
            liveState = 0;
            // The countdown starts from the full scheduled length, endTime - startTime, since this
            // is the moment the start is reached: a 30-minute lesson passes 1800.
            startCountdown((int) ((liveSubsInfo.getEndTime() - startTime) / 1000L));
        } else if (liveState == 0) {
            liveState = 1;
            showSessionEnded(0);
        }
    }

    @Override
    protected void onCountdownTimeout(int millisUntilFinished) {
        super.onCountdownTimeout(millisUntilFinished);
        if (isFinishingActivity())
            return;
        String timeText = WDDateFormatUtils.showTimeCount(millisUntilFinished);
        mTvTimeDown.setText(getString(R.string.server_time_out_x, timeText));
    }

    @Override
    protected void onReconnect() {
        // The chat connection is reconnected whenever the base class reports a reconnect.
        super.onReconnect();
        reconnectChat();
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {
        // Dismissing runs the popup's listener, which copies the draft back to mEdtMsg.
        if (editPopup != null)
            editPopup.dismiss();
    }

    /**
     * Billing attempts left. Each endService call takes one before its network check, so an
     * offline tap also uses up an attempt.
     */
    private short failCout = 3;

    private void endService(final boolean showDialog) {
        // With the start value 3, calls one to three take the counter down to 0 and each may send
        // a request; the fourth call, usually from the retry dialog, stores billingJson in the
        // local database and finishes the screen instead.
        if (failCout <= 0) {
            // Out of retries: store the billing request so it can be sent later
            if (!TextUtils.isEmpty(billingJson)) {
                WDApplication.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GDServiceEndApiInfoSvr dbSvr = GDServiceEndApiInfoSvr.getInstance(LiveSubsActivity.this);
                            GDServiceEndApiInfo gdApiInfo = new GDServiceEndApiInfo();
                            gdApiInfo.setContent(billingJson);
                            gdApiInfo.setUserId(WDApplication.getInstance().getLoginUserId());
                            // Rows are saved under the service code "ChatPal" together with the
                            // logged-in user id.
                            gdApiInfo.setServiceCode("ChatPal");
                            dbSvr.saveServiceEndApiInfo(gdApiInfo);
                        } catch (Exception e) {
                            WDL.e("", "ServiceEndApiInfoSvr Exception:", e);
                        }
                    }
                });
            }
            finishIfAlive();
            return;
        }
        // The attempt is counted before the network check, so the check below cannot retry
        // forever.
        failCout--;
        if (!WDCommonUtil.checkNetwork()) {
            showNetworkErrorDialog(showDialog);
            return;
        }
        WDProgressDialogLoading.createDialog(LiveSubsActivity.this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        HashMap<String, String> params = new HashMap<>();
        long nowTime = System.currentTimeMillis();
        // Duration counts from the scheduled start, not from joining: billing at 10:31:00 for a
        // 10:00:00 start sends 1860.
        int useTime = (int) ((nowTime - startTime) / 1000L);
        params.put("duration", useTime + "");
        params.put("serveOrderId", orderId);
        params.put("joinTime", joinTime + "");
        params.put("leaveTime", nowTime + "");
        params.put("errDuration", 0 + "");
        params.put("error", false + "");
        params.put("connectTime", connectTime + "");
        params.put("stayTime", stayTime + "");
        params.put("partnerJoinTime", partnerJoinTime + "");
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // The request body is kept before sending, so the version stored after the last failure is
        // the most recent one.
        billingJson = new Gson().toJson(params);
        WDMainHttp.getInstance().postBilling(params, new Callback<ServiceEndResponse>() {
            @Override
            public void onResponse(Call<ServiceEndResponse> call, Response<ServiceEndResponse> response) {
                if (response.isSuccessful()) {
                    ServiceEndResponse endResponse = response.body();

                    if (endResponse != null && endResponse.code == 200
                            && endResponse.result != null) {
                        // Only code 200 with a result counts as billed; the real price and
                        // duration go to saveLiveResult, which leaves the screen.
                        saveLiveResult(endResponse.result.price, endResponse.result.duration, false);

                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // A bad response is handled like a network failure: the loader closes and the
                // retry dialog opens.
                WDProgressDialogLoading.dismissDialog();
                showNetworkErrorDialog(showDialog);
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable t) {
                WDL.e("", "postEndService Throwable:", t);
                WDProgressDialogLoading.dismissDialog();
                showNetworkErrorDialog(showDialog);
            }
        });
    }

    /**
     * Removes this order's entry from the stored billing map on a worker thread, while the UI
     * thread at once records the real duration and reward on liveSubsInfo, opens the remark screen
     * and leaves.
     */
    private void saveLiveResult(final String liveReward, final int liveDuration, boolean showDialog) {
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    String liveToBillJson = WDPreferenceUtils.getPrefString("wd_service_live_to_bill_v3", "");
                    if (!TextUtils.isEmpty(liveToBillJson)) {
                        Map<String, OrderLiveLevelInfo> tmpLevelInfoMap =
                                new Gson().fromJson(liveToBillJson, new TypeToken<Map<String, OrderLiveLevelInfo>>() {
                                }.getType());
                        if (tmpLevelInfoMap != null && tmpLevelInfoMap.size() > 0) {
                            for (Map.Entry<String, OrderLiveLevelInfo> entry : tmpLevelInfoMap.entrySet()) {
                                String entryKey = entry.getKey();
                                OrderLiveLevelInfo entryInfo = entry.getValue();
                                if (TextUtils.equals(orderId, entryKey)) {
                                    // Stops iterating right after the removal, because going on
                                    // through the entry set of a map changed this way would throw.
                                    tmpLevelInfoMap.remove(entryKey);
                                    break;
                                }
                            }
                            // Writes back the remaining orders, or an empty string once none are
                            // left; an empty string is also what onCreate treats as no data.
                            if (tmpLevelInfoMap.size() > 0) {
                                WDPreferenceUtils.setPrefString("wd_service_live_to_bill_v3", new Gson().toJson(tmpLevelInfoMap));
                            } else {
                                WDPreferenceUtils.setPrefString("wd_service_live_to_bill_v3", "");
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // Both roles get the same handling: real duration and reward set, remark screen opened,
        // then this screen and any image pager closed.
        if (isTutor) {
            liveSubsInfo.setDuration_real(liveDuration);
            liveSubsInfo.setReward_real(liveReward);
            RemarkServiceNewActivity.startWithLiveSubs(LiveSubsActivity.this, liveSubsInfo);
            exitLiveRoom();
        } else {
            liveSubsInfo.setDuration_real(liveDuration);
            liveSubsInfo.setReward_real(liveReward);
            RemarkServiceNewActivity.startWithLiveSubs(LiveSubsActivity.this, liveSubsInfo);
            exitLiveRoom();
        }
    }

    /**
     * Offers one retry button that calls endService again with the same flag. Earlier loading or
     * network dialogs are dismissed first, so only one is visible.
     */
    private void showNetworkErrorDialog(final boolean showDialog) {
        if (isFinishingActivity())
            return;
        // pendingDialog and networkDialog are base-class fields.
        if (pendingDialog != null && pendingDialog.isShowing())
            pendingDialog.dismiss();
        if (networkDialog != null && networkDialog.isShowing())
            networkDialog.dismiss();
        networkDialog = new WDProDialog4Yes
                .Builder(this)
                .setMessage(getString(R.string.wd_network_not_tip))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Each confirm costs one of the failCout attempts; after the last,
                        // endService stores the request and finishes.
                        endService(showDialog);
                    }
                })
                .build();
        networkDialog.show();
    }

    private void finishIfAlive() {
        // Skips finish when the activity is already finishing, so it is not finished twice.
        if (isFinishingActivity())
            return;

        finish();
    }

    /**
     * Fetches the order's course content. showCourse controls whether a loading dialog and an
     * offline toast appear; the silent prefetch from onCreate shows neither, though request errors
     * still toast.
     */
    private void loadOrderDetail(final boolean showCourse) {
        if (!WDCommonUtil.checkNetwork()) {
            if (showCourse)
                showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        if (showCourse)
            WDProgressDialogLoading.createDialog(LiveSubsActivity.this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postOrderContextDetail(params, new Callback<ServeOrderContextDetailResponse>() {
            @Override
            public void onResponse(Call<ServeOrderContextDetailResponse> call, Response<ServeOrderContextDetailResponse> response) {
                if (response.isSuccessful()) {
                    ServeOrderContextDetailResponse orderDetailResponse = response.body();
                    if (orderDetailResponse != null) {
                        if (200 == orderDetailResponse.code) {
                            // A code-200 result goes to applyOrderDetail; any other code shows the
                            // server message or a generic failure toast.
                            applyOrderDetail(orderDetailResponse.result, showCourse);
                        } else {
                            showRequestError(orderDetailResponse.code, orderDetailResponse.codemsg);
                        }
                        if (showCourse) {
                            WDProgressDialogLoading.dismissDialog();
                        }
                        // Any parsed body ends here; a failed response or empty body only closes
                        // the loader.
                        return;
                    }
                }
                if (showCourse) {
                    WDProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<ServeOrderContextDetailResponse> call, Throwable t) {
                WDL.e("", "postServeOrderDetail onFailure:", t);
                // Code -1 with no message makes showRequestError fall back to the generic failure
                // text.
                showRequestError(-1, null);
                if (showCourse) {
                    WDProgressDialogLoading.dismissDialog();
                }
            }
        });
    }

    /**
     * Ignored once the activity is finishing. Otherwise it copies the course introduction and, if
     * any attachment exists, the first attachment's URL as the PDF, then opens the courseware when
     * the user asked for it.
     */
    private void applyOrderDetail(ServeOrderContextDetailResponse.OrderContextDetail result, boolean showCourse) {
        if (isFinishingActivity())
            return;
        if (result != null && result.softCourseContent != null) {
            liveSubsInfo.setCourseDec(result.softCourseContent.introduction);
            if (result.softCourseContent.extension_content != null && result.softCourseContent.extension_content.size() > 0) {
                // Only the first attachment is used, even when several are listed.
                liveSubsInfo.setPdfUrl(result.softCourseContent.extension_content.get(0).url);
                if (showCourse)
                    loadCourseware(true);
                return;
            }
        }
        // Reached when no attachment was found; the toast appears only if the lesson still has no
        // PDF URL.
        if (liveSubsInfo == null || TextUtils.isEmpty(liveSubsInfo.getPdfUrl())) {
            showToastByStr(getString(R.string.server_no_data));
        }
    }

    private void showRequestError(int code, String msg) {
        if (isFinishingActivity())
            return;
        // Uses the server's message when present, else the generic request-failure text.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNetChange() {
    }

    /**
     * The labels are swapped: the OK button reads "cancel" and does nothing, while the cancel
     * button reads "exit" and runs doCancle.
     */
    private void showExitDialog() {
        new WDProDialog4YesNo
                .Builder(LiveSubsActivity.this)
                .setMessage(getString(R.string.server_exit_classroom))
                .setOkStr(getString(R.string.wd_cancel_dialog)).setCancelStr(getString(R.string.server_exit))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doCancle() {
                        // After the lesson has ended, exiting bills it and saves the result like
                        // the end dialog; saveLiveResult leaves the screen once billing succeeds.
                        if (liveState == 1) {
                            releaseResources();
                            endService(true);
                            if (!resultSaved) {
                                WDApplication.post2WorkRunnable(() -> saveResultAndExit());
                            }
                        } else {
                            // Before or during the lesson, exiting releases media and leaves
                            // without billing.
                            releaseResources();
                            exitLiveRoom();
                        }
                    }

                    private void saveResultAndExit() {
                        String result = buildLiveResult(targetUserId, orderId);
                        WDApplication.post2UIRunnable(() -> submitResult(result));
                    }

                    private void submitResult(String result) {
                        submitLiveResult(orderId, result);
                    }

                    @Override
                    public void doConfirm() {
                    }
                }).build().show();
    }

    private void exitLiveRoom() {
        // Also closes any open image pager started from the chat, so it does not remain on top
        // after this screen finishes.
        appManager.finishActivity(WDImagePagerActivity.class);
        finish();
    }

    /**
     * Builds a focusable full-width popup editor prefilled with the current draft; send, photo and
     * dismiss handlers all lead back to mEdtMsg or the chat.
     */
    private void showMessageInput(String original, final int left) {
        View view = LayoutInflater.from(this).inflate(R.layout.server_pop_edit_send, null);
        editPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        editPopup.setContentView(view);
        editPopup.setFocusable(true);
        // ADJUST_RESIZE lets the popup move up above the keyboard.
        editPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText editText = (EditText) view.findViewById(R.id.edit);
        ImageView imgPhoto = (ImageView) view.findViewById(R.id.img_pic);
        ImageView imgSend = (ImageView) view.findViewById(R.id.img_send);
        focusInputField(editText);
        editText.setText(original);
        // Puts the cursor at the end of a prefilled draft.
        if (!TextUtils.isEmpty(original)) {
            editText.setSelection(original.length());
        }
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Blank input leaves the popup open; otherwise the text is sent, the field cleared
                // and the popup closed.
                String msg = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    sendTextMessage(msg);
                    editText.setText("");
                    editPopup.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Same picker as the chat bar's photo button; the popup closes right after, saving
                // the draft.
                choosePhoto(3);
                editPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        editPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Writes the trimmed popup text back as the draft; after a send the field was just
                // cleared, so the draft becomes empty.
                mEdtMsg.setText(editText.getText().toString().trim());
                hideInputForce(LiveSubsActivity.this);
            }
        });
        // The popup is shown after a 100 ms delay rather than at once.
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                editPopup.showAtLocation(mRelaAll, Gravity.BOTTOM, 0, 0);
            }
        }, 100);
    }

    /**
     * Makes the field focusable, focuses it and toggles the soft keyboard through
     * InputMethodManager.
     */
    private void focusInputField(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.performClick();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shared target for messages from the progress thread, HTTP callbacks and chat events; it is
     * the only route they use to change views.
     */
    public final UiHandler uiHandler = new UiHandler(LiveSubsActivity.this);

    /**
     * Routes the screen's UI messages by what; WDWeakReferenceHandler passes the activity into
     * handleMessage along with each message.
     */
    public static class UiHandler extends WDWeakReferenceHandler<LiveSubsActivity> {
        /**
         * Message codes: 1 refreshes and scrolls, 10 refreshes and scrolls only if arg1 is 1, 100
         * sets progress, 300 to 303 drive the translation indicator.
         */
        private static final int MSG_REFRESH_ADAPTER = 1;
        private static final int MSG_TRANSLATING = 300;
        private static final int MSG_TRANSLATE_FAILURE = 302;
        private static final int MSG_TRANSLATE_FAILURE_NET = 303;
        private static final int MSG_TRANSLATE_SUCCESS = 301;
        private static final int MSG_REFRESH_CHAT = 10;

        private static final int MSG_REFRESH_TIME = 100;

        public UiHandler(LiveSubsActivity entity) {
            super(entity);
        }

        @Override
        protected void handleMessage(LiveSubsActivity entity, android.os.Message msg) {
            dispatchMessage(entity, msg);
        }

        protected void dispatchMessage(LiveSubsActivity entity, android.os.Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_CHAT: {
                    // arg1 = 1, set by addChatMessage when the reader was near the bottom, also
                    // scrolls to the newest message.
                    entity.chatAdapter.refresh();
                    if (msg.arg1 == 1) {
                        entity.scrollChatToBottom();
                    }
                }
                break;
                case MSG_REFRESH_TIME: {
                    // The object is the Integer boxed by startProgressThread.
                    int progress = (int) msg.obj;
                    entity.mPbTime.setProgress(progress);
                    break;
                }
                case MSG_REFRESH_ADAPTER: {
                    // Refreshes and always scrolls to the bottom, as requested by
                    // onRefreshRequested.
                    entity.chatAdapter.refresh();
                    entity.scrollChatToBottom();

                }
                break;
                case MSG_TRANSLATING: {
                    if (entity.chatAdapter != null) {
                        // The object is the row's translation indicator passed in by the menu
                        // handler or translateMessage.
                        ImageView trans = (ImageView) msg.obj;
                        trans.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case MSG_TRANSLATE_FAILURE_NET: {
                    if (entity.chatAdapter != null) {
                        ImageView trans = (ImageView) msg.obj;
                        trans.setVisibility(View.GONE);
                        entity.showToastByID(R.string.wd_network_not_tip);
                    }
                }
                break;
                case MSG_TRANSLATE_FAILURE: {
                    if (entity.chatAdapter != null) {
                        ImageView trans = (ImageView) msg.obj;
                        trans.setVisibility(View.GONE);
                    }
                }
                break;
                case MSG_TRANSLATE_SUCCESS: {
                    if (entity.chatAdapter != null) {
                        ImageView trans = (ImageView) msg.obj;
                        // arg1 carries the row position and the data bundle carries "chatid" and
                        // "result", as set in translateMessage; the indicator is hidden after the
                        // row is updated.
                        entity.updateMessageTranslation(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                        trans.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts this screen with the lesson as the Serializable "extra_live_info" extra, which
     * onCreate reads before the route JSON.
     */
    public static void launch(Activity activity, LiveSubsInfo liveSubsInfo) {
        Intent intent = new Intent(activity, LiveSubsActivity.class);
        intent.putExtra("extra_live_info", liveSubsInfo);
        activity.startActivity(intent);
    }
}
