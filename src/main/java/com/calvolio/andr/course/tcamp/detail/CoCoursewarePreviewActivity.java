/*
 * Shows a camp's day-by-day courseware schedule as a horizontally paged card list, with a matching
 * row of indicator dots and a preview of the camp's latest group chat message. onCreate reads the
 * camp id and chat flag from the Intent and calls loadSchedule, whose network callback feeds
 * onScheduleLoaded or onLoadFailed. onScheduleLoaded refills scheduleList and pointStates in
 * place, builds or refreshes both adapters, registers the activity in the shared
 * WDRCContext.pushListeners list and starts loadConversation. When scrolling stops,
 * updateCurrentDay moves the selected dot and the DAY label. Push messages or onResume re-run
 * loadConversation, which either marks the group read or shows its newest message, depending on
 * the target id.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampScheduleTaskRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.SmileFaceUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.correct.CourseCorrectListActivity;
import com.calvolio.andr.course.scene.CoSceneSevenDetailActivity;
import com.calvolio.andr.course.tcamp.five.CoFiveStepListDetailActivity;
import com.calvolio.rongcloud.WDCampxMsg;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.WDShareContentMsg;
import com.calvolio.rongcloud.entity.WDMsgContentCampxInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements WDRCContext.PushMessageListener so that, once onScheduleLoaded adds it to the static
 * pushListeners list, new chat messages reach onMessageReceived; onDestroy takes it back out of
 * that list.
 */
public class CoCoursewarePreviewActivity extends CourseBaseActivity implements WDRCContext.PushMessageListener {
    @BindView(R2.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.pro_bar)
    ProgressBar mProBar;


    @BindView(R2.id.img_cover)
    ImageView mImgCover;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.img_chat)
    ImageView mImgChat;


    @BindView(R2.id.ll_day)
    LinearLayout mLLDay;
    @BindView(R2.id.tv_day)
    TextView mTvDay;

    @BindView(R2.id.tv_day_tips)
    TextView mTvDayTips;

    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.rv_poit)
    WDNoScrollRecyclerView mRvPoit;


    @BindView(R2.id.rela_chat)
    RelativeLayout mRelaChat;

    @BindView(R2.id.civ_chat_avatar)
    WDCircleImageView mCivChatAvatar;
    @BindView(R2.id.tv_chat_text)
    TextView mTvChatText;
    @BindView(R2.id.tv_bug_num)
    TextView mTvBugNum;

    /**
     * Camp id from the extra_camp_id Intent extra; used as the request parameter, as the group
     * conversation target id and as the id passed to every task screen and to the chat route.
     */
    private String campId;
    /**
     * Set from each successful schedule response and may be null; item binding and the chat jump
     * both read it, and neither does its work while it is null.
     */
    private CoCampListRsp.CampViewBean campView;
    /**
     * Taken from the talk extra and defaults to true when the extra is absent, as with start2;
     * decides whether the chat row is shown after loading.
     */
    private boolean showChat = true;
    private ListSimpleAdapter<CoCampScheduleTaskRsp.ScheduleViewsBean, String> scheduleAdapter;
    /**
     * Adapter position last applied by updateCurrentDay; it is -1 until the first idle scroll and
     * is used only to skip repeated work when the snapped page has not changed.
     */
    private int selectedPosition = -1;


    private ListSimpleAdapter<Boolean, String> pointAdapter;

    /**
     * Both adapters hold these exact list instances, so reloads must clear and refill them in
     * place rather than replace them; pointStates keeps one flag per schedule entry, index for
     * index.
     */
    private List<CoCampScheduleTaskRsp.ScheduleViewsBean> scheduleList = new ArrayList<>();
    private List<Boolean> pointStates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_courseware_preview);
        // ButterKnife.bind must follow setContentView so the @BindView fields and the @OnClick
        // handler find their views.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // These keys must match what start2 and startWithTalk put into the Intent.
        campId = getIntent().getStringExtra("extra_camp_id");
        showChat = getIntent().getBooleanExtra("talk", true);

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.wd_navbar_back_white_2);
        mToolbar.setBackgroundResource(R.color.transparent);
        mAppBar.setBackgroundResource(R.color.transparent);
        // On Lollipop and later the app bar's top margin equals the status bar height; older
        // versions get a fixed 48-pixel top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAppBar.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            mAppBar.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAppBar.getLayoutParams();
            params.setMargins(0, 48, 0, 0);
            mAppBar.setLayoutParams(params);
        }

        // Puts the screen in its loading state (tips frame with spinner, no error panel) before
        // the first request; the retry button sets the same state.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        loadSchedule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the chat preview on return, but only while the chat row is visible;
        // onScheduleLoaded sets that visibility from showChat.
        if (mRelaChat.getVisibility() == View.VISIBLE) {
            loadConversation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the static listener list it joined in onScheduleLoaded; the
        // null and contains checks cover the case where loading never succeeded.
        if (null != WDRCContext.pushListeners && WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.remove(this);
        }
    }

    /**
     * One handler serves the retry button and both chat entry points, told apart by view id.
     */
    @OnClick({R2.id.tv_connect, R2.id.rela_chat_text, R2.id.img_chat})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Retry button: resets the loading state and requests the schedule again, reusing the
        // adapters if they already exist.
        if (id == R.id.tv_connect) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loadSchedule();
        } else if (id == R.id.rela_chat_text || id == R.id.img_chat) {
            // 跳转群聊
            if (null == campView) {
                return;
            }
            // Opens the group chat through the ARouter path /chat/msg, with campId as the target
            // and the camp's name and cover; nothing happens until a schedule response has set
            // campView.
            ARouter.getInstance().build("/chat/msg")
                    .withString("extra_userid", campId)
                    .withString("extra_username", campView.transTargetName)
                    .withString("extra_userhead", campView.cover)
                    .withString("extra_chat_type", ChatConstants.ChatType.GROUP.name())
                    .withBoolean("extra_is_ss", false)
                    .navigation();
        }
    }

    /**
     * Hides the spinner and shows the error panel inside the tips frame; used for the offline,
     * null-result and failed-request cases alike.
     */
    private void showNoNetwork(String msg) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the horizontal schedule adapter, snap helper and scroll listener on the first call
     * only; later calls just notify the existing adapter, which already points at the refilled
     * scheduleList.
     */
    private void initScheduleList() {
        if (null == scheduleAdapter) {
            scheduleAdapter = new ListSimpleAdapter<CoCampScheduleTaskRsp.ScheduleViewsBean, String>(this,
                    scheduleList,
                    false,
                    R.layout.co_item_scene_content) {
                @Override
                public void convertItem(SuperRecyclerHolder holder, CoCampScheduleTaskRsp.ScheduleViewsBean scheduleBean, final int position, int index) {
                    ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
                    View vStart = holder.getViewById(R.id.v_start);
                    TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                    TextView tvFree = (TextView) holder.getViewById(R.id.tv_free);
                    // Holders are recycled, so the marker is reset to GONE first and shown only
                    // when index is 0.
                    vStart.setVisibility(View.GONE);
                    if (index == 0) {
                        vStart.setVisibility(View.VISIBLE);
                    }
                    // tv_free is kept INVISIBLE rather than GONE, so it still takes its layout
                    // space.
                    tvFree.setVisibility(View.INVISIBLE);


                    WDImageLoaderManager.getInstance().showImage(
                            WDImageLoaderManager.getDefaultOptions(imgCover, scheduleBean.cover, R.drawable.wd_shape_img_10r)); //此处设置图片
                    // Without campView there is no business type to pick a title or target from,
                    // so any click listener left on the recycled holder is removed.
                    if (null == campView) {
                        holder.itemView.setOnClickListener(null);
                        return;
                    }

                    // The title source depends on campView.buType: 1 uses the scene theme view and
                    // 2 the five-step view (titleEle, falling back to mainTitle when titleEle is
                    // empty), while 3 uses the dubbing view's mainContent. For example, buType 2
                    // with an empty titleEle and a mainTitle set shows the mainTitle.
                    if (1 == campView.buType && scheduleBean.resourceSceneThemeView != null) {
                        if (TextUtils.isEmpty(scheduleBean.resourceSceneThemeView.titleEle)) {
                            tvTitle.setText(scheduleBean.resourceSceneThemeView.mainTitle);
                        } else {
                            tvTitle.setText(scheduleBean.resourceSceneThemeView.titleEle);
                        }
                    } else if (2 == campView.buType && scheduleBean.resourceFiveStepView != null) {
                        if (TextUtils.isEmpty(scheduleBean.resourceFiveStepView.titleEle)) {
                            tvTitle.setText(scheduleBean.resourceFiveStepView.mainTitle);
                        } else {
                            tvTitle.setText(scheduleBean.resourceFiveStepView.titleEle);
                        }
                    } else if (3 == campView.buType && scheduleBean.resourceDubbingView != null) {
                        tvTitle.setText(scheduleBean.resourceDubbingView.mainContent);
                    }

                    // The listener reads campView when tapped, not when bound, and repeats the
                    // same buType and null checks as the title, so each card opens the screen that
                    // matches its resource; all three calls pass "ST" and the schedule entry id.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (1 == campView.buType && scheduleBean.resourceSceneThemeView != null) {
                                CoSceneSevenDetailActivity.startWithTask(CoCoursewarePreviewActivity.this, scheduleBean.resourceId, campId,
                                        "ST", scheduleBean.id);
                            } else if (2 == campView.buType && scheduleBean.resourceFiveStepView != null) {
                                CoFiveStepListDetailActivity.start(CoCoursewarePreviewActivity.this, scheduleBean.resourceId, campId,
                                        "ST", scheduleBean.id);
                            } else if (3 == campView.buType && scheduleBean.resourceDubbingView != null) {
                                CourseCorrectListActivity.startWithTask(CoCoursewarePreviewActivity.this, scheduleBean.resourceDubbingView,
                                        campId, scheduleBean.cover,
                                        "ST", scheduleBean.id);
                            }
                        }
                    });
                }

                @Override
                public void convertHead(SuperRecyclerHolder holder, String scheduleRsp, int position, int index) {

                }
            };

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CoCoursewarePreviewActivity.this, LinearLayoutManager.HORIZONTAL, false);
            mRv.setLayoutManager(linearLayoutManager);
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(scheduleAdapter);

            // PagerSnapHelper makes each fling settle on a single card, so once scrolling stops
            // the last completely visible item is the current day.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRv);

            mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        // Only the idle state triggers work: the day label and dots change after
                        // the snap finishes, not while dragging or settling.
                        case RecyclerView.SCROLL_STATE_IDLE:
                            updateCurrentDay();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING: // 1
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING: // 2
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the snapped card to the selected dot and the DAY label.
     */
    private void updateCurrentDay() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRv.getLayoutManager();
        // Returns RecyclerView.NO_POSITION (-1) when no card is fully visible, which the next
        // check treats as nothing to update.
        int currentPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (currentPosition < 0) {
            return;
        }

        // Repeated idle events on the same page are ignored.
        if (selectedPosition == currentPosition) {
            return;
        }
        // 切换
        selectedPosition = currentPosition;

        // The size check keeps set() in range. pointAdapter is non-null here because
        // onScheduleLoaded creates it right after the schedule adapter, before any scroll can
        // happen. Example: with three days, if the card at position 2 snaps in, the flags become
        // false, false, true and the label becomes DAY plus that entry's scheduleNo.
        if (pointStates != null && pointStates.size() > selectedPosition) {
            for (int i = 0; i < pointStates.size(); i++) {
                pointStates.set(i, false);
            }
            pointStates.set(selectedPosition, true);
            pointAdapter.notifyDataSetChanged();

            if (scheduleList.size() > selectedPosition) {
                mTvDay.setText("DAY" + scheduleList.get(selectedPosition).scheduleNo);
            }
        }
    }


    /**
     * Creates the dot adapter once over pointStates, one dot per schedule entry; later calls only
     * notify it.
     */
    private void initPointList() {
        if (null == pointAdapter) {
            pointAdapter = new ListSimpleAdapter<Boolean, String>(this,
                    pointStates,
                    false,
                    R.layout.co_item_scene_poit) {
                @Override
                public void convertItem(SuperRecyclerHolder holder, Boolean select, final int position, int index) {
                    View vPoint1 = holder.getViewById(R.id.v_poit_1);
                    View vPoint2 = holder.getViewById(R.id.v_poit_2);
                    // Both dot views are hidden first because holders are reused; then v_poit_2
                    // marks the selected day and v_poit_1 every other day.
                    vPoint1.setVisibility(View.GONE);
                    vPoint2.setVisibility(View.GONE);

                    if (select == true) {
                        vPoint2.setVisibility(View.VISIBLE);
                    } else {
                        vPoint1.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void convertHead(SuperRecyclerHolder holder, String scheduleRsp, int position, int index) {

                }
            };

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CoCoursewarePreviewActivity.this, LinearLayoutManager.HORIZONTAL, false);
            mRvPoit.setLayoutManager(linearLayoutManager);
            mRvPoit.setHasFixedSize(true);
            mRvPoit.setItemAnimator(new DefaultItemAnimator());
            mRvPoit.setAdapter(pointAdapter);
        } else {
            pointAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载课程日历
     */
    private void loadSchedule() {
        // The offline check comes first: it shows a toast and the error panel and sends no
        // request.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNoNetwork(getString(R.string.wd_empty_not_network));
            return;
        }
        Map<String, String> cParams = new HashMap<>();
        cParams.put("campId", campId);
        cParams.put("userId", WDApplication.getInstance().getLoginUserId());
        // Possible outcomes: an HTTP success whose body has code 200 goes to onScheduleLoaded; a
        // body with any other code reports its codemsg; an unsuccessful response or a null body
        // reports the HTTP status and message; a transport failure is logged and reported with
        // code -1 and no message, which shows the generic failure text.
        WDMainHttp.getInstance().postCampxScheduleTask(cParams, new WDBaseCallback<CoCampScheduleTaskRsp>() {
            @Override
            public void onResponseResult(Call<CoCampScheduleTaskRsp> call, Response<CoCampScheduleTaskRsp> response) {
                if (response.isSuccessful()) {
                    CoCampScheduleTaskRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            onScheduleLoaded(rsp.result);
                        } else {
                            onLoadFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onLoadFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampScheduleTaskRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCampxScheduleTask onFailure:", t);
                onLoadFailed(-1, null);
            }
        });
    }

    private void onScheduleLoaded(CoCampScheduleTaskRsp.CoCampScheduleTask result) {
        // The callback can arrive after the activity has started finishing, so no views are
        // touched then.
        if (isFinishingActivity()) {
            return;
        }
        if (null == result) {
            showNoNetwork("result == null");
            return;
        }
        // campView is stored before the adapters are bound, because item titles and clicks read
        // it.
        campView = result.campView;
        // success
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        // 显示封面
        mTvDay.setText("");
        mTvDayTips.setText("");
        if (result.campView != null) {
            WDImageLoaderManager.getInstance().showImage(
                    WDImageLoaderManager.getDefaultOptions(mImgCover, result.campView.cover)); //此处设置图片
            mTvTitle.setText(result.campView.transTargetName);
        }
        // Clears instead of replacing so the adapters keep seeing the same lists; the else
        // branches only run if a list has been set to null.
        if (scheduleList != null) {
            scheduleList.clear();
        } else {
            scheduleList = new ArrayList<>();
        }
        if (pointStates != null) {
            pointStates.clear();
        } else {
            pointStates = new ArrayList<>();
        }
        // With at least one entry, every day gets a false flag and day 0 starts selected. For
        // example, entries numbered 1 to 5 give five dots with the first one filled and the label
        // DAY1. With no entries, both lists stay empty and both labels stay blank.
        if (result.scheduleViews != null && result.scheduleViews.size() > 0) {
            scheduleList.addAll(result.scheduleViews);
            for (CoCampScheduleTaskRsp.ScheduleViewsBean bean : scheduleList) {
                pointStates.add(false);
            }

            pointStates.set(0, true);
            mTvDay.setText("DAY" + scheduleList.get(0).scheduleNo);
            mTvDayTips.setText(R.string.course_each_lesson_time);
        }

        // Order matters: the schedule adapter and its scroll listener are set up before the dot
        // adapter that updateCurrentDay notifies.
        initScheduleList();
        initPointList();
        if (WDRCContext.pushListeners == null) {
            WDRCContext.pushListeners = new ArrayList<>();
        }

        // The contains check keeps a retry or a second load from registering this activity twice.
        if (!WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.add(this);
        }
        //判断是否有聊天
        if (showChat) {
            mRelaChat.setVisibility(View.VISIBLE);
        } else {
            mRelaChat.setVisibility(View.GONE);
        }
        // Runs whether or not the chat row is shown, so the read state or latest message is
        // handled even when the row is hidden.
        loadConversation();
    }

    private void onLoadFailed(int code, String codemsg) {
        if (isFinishingActivity()) {
            return;
        }
        // An empty server message falls back to the generic request-failure string, used for both
        // the toast and the error panel; the numeric code is not displayed.
        if (TextUtils.isEmpty(codemsg)) {
            showToastByStr(getString(R.string.wd_request_fail));
            showNoNetwork(getString(R.string.wd_request_fail));
        } else {
            showToastByStr(codemsg);
            showNoNetwork(codemsg);
        }
    }

    @Override
    public void onMessageReceived(Message message, int left) {
        MessageContent msgContent = message.getContent();
        // Only the five chat content types that loadConversation can display trigger a refresh;
        // other message types are ignored.
        if (msgContent instanceof TextMessage || msgContent instanceof ImageMessage
                || msgContent instanceof VoiceMessage || msgContent instanceof WDShareContentMsg
                || msgContent instanceof WDCampxMsg) {
            loadConversation();
        }
    }

    /**
     * 加载会话列表
     */
    private synchronized void loadConversation() {
        // synchronized makes callers from onResume, onScheduleLoaded and push callbacks take turns
        // on this activity's lock, but it only covers starting the request, not the result that
        // arrives later.
        if (isFinishingActivity()) {
            return;
        }
        try {
            // Requests the group conversation whose target id is campId; errors reported through
            // onError are dropped, and exceptions thrown while starting the call are logged.
            WDRCContext.getInstance().getConversation2(Conversation.ConversationType.GROUP, campId, false,
                    new RongIMClient.ResultCallback() {

                        @Override
                        public void onSuccess(Object o) {
                            handleConversation((Conversation) o);
                        }

                        private void handleConversation(Conversation conversation) {
                            if (conversation != null) {
                                final Conversation finalConversation = conversation;
                                MessageContent content = finalConversation.getLatestMessage();
                                // 存在最新消息
                                if (content != null && finalConversation.getConversationType() == Conversation.ConversationType.GROUP
                                        && (content instanceof TextMessage || content instanceof VoiceMessage
                                        || content instanceof ImageMessage || content instanceof WDShareContentMsg
                                        || content instanceof WDCampxMsg)) {

                                    // Group targets whose id does not start with CCPX are marked
                                    // read and not previewed; only CCPX-prefixed targets update
                                    // the chat row.
                                    if (!finalConversation.getTargetId().startsWith("CCPX")) {
                                        // 清除未读数量
                                        markAsRead(finalConversation.getTargetId(), Conversation.ConversationType.GROUP);
                                    } else {
                                        // 显示最新消息
                                        showLatestMessage(content);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        } catch (Exception e) {
            WDL.e(WDBaseActivity.WD_TAG, "getConversationList Exception ", e);
        }
    }

    /**
     * 展示最新的一条消息
     *
     * @param content 消息实体类
     */
    private void showLatestMessage(MessageContent content) {
        // The view updates run inside a Runnable handed to WDApplication.post2UIRunnable rather
        // than directly in the IM callback.
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = null;
                // 最新消息
                if (content instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) content;
                    CharSequence text = SmileFaceUtils.getInstance().convertNormalStringToSpannableString(getApplicationContext(), textMessage.getContent(), 0);
                    mTvChatText.setText(text);
                    userInfo = textMessage.getUserInfo();
                } else if (content instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) content;
                    mTvChatText.setText(getString(R.string.wd_msg_picture));
                    userInfo = imageMessage.getUserInfo();
                } else if (content instanceof VoiceMessage) {
                    VoiceMessage voiceMessage = (VoiceMessage) content;
                    mTvChatText.setText(getString(R.string.wd_msg_sound));
                    userInfo = voiceMessage.getUserInfo();
                } else if (content instanceof WDShareContentMsg) {
                    WDShareContentMsg shareContentMsg = (WDShareContentMsg) content;
                    mTvChatText.setText("[" + getString(R.string.wd_share) + "]");
                    userInfo = shareContentMsg.getUserInfo();
                } else if (content instanceof WDCampxMsg) {
                    WDCampxMsg campxMsg = (WDCampxMsg) content;
                    mTvChatText.setText(getCampxMsgText(campxMsg));
                    userInfo = campxMsg.getUserInfo();
                } else {
                    mTvChatText.setText(getString(R.string.course_say_something));
                }

                // The avatar changes only when the sender has a portrait URI; otherwise the
                // previous avatar stays.
                if (userInfo != null) {
                    if (userInfo.getPortraitUri() != null) {
                        WDCommonUtil.getUPic(CoCoursewarePreviewActivity.this, userInfo.getPortraitUri().toString(), mCivChatAvatar);
                    }
                }
            }
        });
    }

    private String getCampxMsgText(WDCampxMsg campxMsg) {
        // Maps the camp message key, compared without regard to case, to a fixed string resource;
        // an unknown key returns an empty string.
        String campxStatus = campxMsg.getKey();
        if ("CampxMemberFeedback".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_chat_feed_msg);
        } else if ("CampxHandleFeedback".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_chat_feed_back_msg);
        } else if ("CampxGroupTaskPublish".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_camp_task_publish);
        } else if ("CampxCreate".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_camp_creat_succ);
        } else if ("CampxTaskComplete".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_camp_task_complete);
        } else if ("CampxCeremonyStartPublish".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_publish_kyys_time);
        } else if ("CampxCeremonyEndPublish".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_publish_jyys_time);
        } else if ("CampxMemberForbidden".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_forbidden_by_u);
        } else if ("CampxMemberRelease".equalsIgnoreCase(campxStatus)) {
            return getString(R.string.course_forbidden_release_by_u);
        } else if ("CampxMemberJoinNotify".equalsIgnoreCase(campxStatus)) {
            // Join notices carry JSON content that Gson parses to get the new member's userName.
            // If the JSON is malformed, or the content is null so that fromJson returns null and
            // the field access throws, the exception is caught and the method falls through to the
            // empty string.
            try {
                Gson gson = new Gson();
                String content = campxMsg.getContent();
                WDMsgContentCampxInfo zhCampx = gson.fromJson(content, WDMsgContentCampxInfo.class);
                return getString(R.string.course_welcome_x, zhCampx.userName);
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * 标记会话消息为已读
     */
    private void markAsRead(final String targetId, final Conversation.ConversationType conversationType) {
        try {
            // Skips all the work unless the IM client reports CONNECTED.
            if (WDRCContext.getInstance().getConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                return;
            }
            // The clear request is started from a new background thread; exceptions inside that
            // thread are swallowed, and the result callback only logs.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if ((Conversation.ConversationType.GROUP == conversationType)
                                || (Conversation.ConversationType.PRIVATE == conversationType)) {
                            // targetIsSquare is true for any target id beginning with S and is
                            // passed through to clearUnreadStatus; this screen only calls
                            // markAsRead with GROUP.
                            boolean targetIsSquare = false;
                            if (targetId.startsWith("S")) {
                                targetIsSquare = true;
                            }

                            WDRCContext.getInstance().clearUnreadStatus(conversationType, targetId, targetIsSquare, new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    Boolean status = (Boolean) o;
                                    onUnreadCleared(status);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    WDL.e(WDBaseActivity.WD_TAG, "clearMessagesUnreadStatus  onError" + errorCode.getValue());
                                }

                                /**
                                 * 用户清除完成未读逻辑
                                 */
                                private void onUnreadCleared(Boolean status) {
                                    WDL.d(WDBaseActivity.WD_TAG, "clearMessagesUnreadStatus  onSuccess");
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            WDL.e(WD_TAG, "markAsReadDelayed: ", e);
        }
    }

    /**
     * Omits the talk extra, so showChat defaults to true and the chat row is shown.
     */
    public static void start2(Context context, String campId) {
        Intent intent = new Intent(context, CoCoursewarePreviewActivity.class);
        intent.putExtra("extra_camp_id", campId);
        context.startActivity(intent);
    }

    /**
     * Lets the caller hide the chat row by passing false for showTalk; the conversation is still
     * loaded either way.
     */
    public static void startWithTalk(Context context, String campId, boolean showTalk) {
        Intent intent = new Intent(context, CoCoursewarePreviewActivity.class);
        intent.putExtra("extra_camp_id", campId);
        intent.putExtra("talk", showTalk);
        context.startActivity(intent);
    }
}
