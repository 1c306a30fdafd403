/*
 * Hosts a vertically paged short-video feed: a RecyclerView with a PagerSnapHelper shows one video
 * per page, and the video that comes to rest fully visible becomes the current one and is handed
 * to ShortvdPlayListAdapter for playback. Items start from fragment arguments, either one item or
 * a JSON list. More pages come from presenter.requestFeed and return through onFeedLoaded, which
 * appends to flowItems and asks for per-video payloads that come back in updateLightNums.
 * currentPosition and currentItem are shared by the praise, comment, download, share and
 * audit-dialog handlers. Several flows hop between worker and UI threads through
 * WDApplication.post2WorkRunnable and post2UIRunnable.
 */
package com.calvolio.andr.shortvd.play;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.common.WDCustomDialogFrg;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.ShortVdPayloadsRsp;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoCommentPublishResponse;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoRecommendIndexResponse;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.ShortvdOptData;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDNetwork;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.praise.LoveLayout;
import com.calvolio.andr.shortvd.R;
import com.calvolio.andr.shortvd.share.ShortVdShareDialogFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 短视频视频列表
 */

public class ShortvdPlayListFragment extends WDBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        WDRvLoadMoreAdapter.OnLoadMoreListener, WDSoftKeyBroadManager.SoftKeyboardStateListener,
        ShortvdPlayListAdapter.AdapterEventListener, LoginView {

    // 类型
    private static final String ARG_TYPE = "arg_type";
    /**
     * Argument keys filled by newInstance and read back exactly once in onCreate; a key missing
     * from the bundle leaves the matching field null, or 0 for the index and true for lastPage.
     */
    private static final String ARG_TRIBE_ID = "arg_tribe_id";
    private static final String ARG_PAGE_POSITION = "arg_page_position";
    private static final String ARG_PAGE_INFO = "arg_page_info";
    private static final String ARG_PAGE_INFOss = "arg_page_infoss";
    private static final String ARG_LAST_PAGE = "arg_last_page";
    private static final String ARG_PAGE_CONTEXT = "arg_page_context";

    /**
     * Feed query values passed unchanged to presenter.requestFeed each time a page is requested.
     */
    private String listType;
    private String tribeId;
    private String pageContext;
    /**
     * Index of the opened item in the caller's list; onCreateView turns it into a starting page
     * number and then resets it to 0, so afterwards it only serves as the initial scroll target.
     */
    private int position;
    /**
     * When true, no feed request is made and load-more is never wired; onFeedLoaded overwrites it
     * from each response.
     */
    private boolean lastPage;
    /**
     * Backing list for the adapter; appended to by onFeedLoaded and indexed by adapter position in
     * the click handlers, so item order must match what the RecyclerView shows.
     */
    private List<TribeFlowRsp.FLowBean> flowItems;
    /**
     * Item the screen was opened with; onFeedLoaded uses it once to drop duplicates from the first
     * non-empty page, then clears it.
     */
    private TribeFlowRsp.FLowBean initialItem;
    private String itemsJson;
    private ShortvdPlayListAdapter adapter;
    /**
     * Set by requestFeedPage and cleared by every presenter result path, so refresh and load-more
     * do not start a second request while one is in flight.
     */
    private boolean loading;
    /**
     * One-based page number for the next feed request; incremented only after a response that says
     * more pages follow.
     */
    private int page = 1;
    private LoginPresenter presenter;
    /**
     * Ids of videos the adapter reported as played, held until 50 are collected and sent together.
     */
    private Set<String> pendingVideoIds;   //  待上报的已浏览视频id.
    private WDSoftKeyBroadManager softKeyBroadManager;
    /**
     * Adapter position of the video now playing; -1 until playCurrentVideo first finds a
     * completely visible item, and the praise and Otto handlers do nothing while it is negative.
     */
    private int currentPosition = -1;
    /**
     * flowItems entry at currentPosition, set in playCurrentVideo and read by the comment bar and
     * updateLightNums.
     */
    private TribeFlowRsp.FLowBean currentItem;
    WDCustomDialogFrg deleteDialog;
    WDCustomDialogFrg examineFailDialog;
    /**
     * Comment input popup; kept so onSoftKeyboardClosed can copy its text back to the bar and
     * onCommentPublished can clear it.
     */
    PopupWindow commentPopup;

    @BindView(com.sobot.chat.R.layout.sobot_photo_activity)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(com.sobot.chat.R.layout.sobot_chat_msg_item_sdk_history_r)
    RecyclerView mRvVideo;
    @BindView(com.sobot.chat.R.layout.sobot_chat_msg_item_imgt_r)
    LoveLayout mRlLove;
    @BindView(R.layout.design_navigation_item_header)
    FrameLayout mFratouch;
    @BindView(com.calvolio.andr.popon.R.layout.shortvd_pop_review_information)
    RelativeLayout mRelaComment;
    @BindView(com.calvolio.andr.popon.R.layout.tribe_pop_menu)
    TextView mTvEdt;
    @BindView(R.layout.notification_template_custom_big)
    ImageView mImgSend;

    /**
     * Casts the given object to LoginPresenter and hands it to bindPresenter, whose body is empty;
     * the presenter field used elsewhere is the one built in onCreate.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((LoginPresenter) presenter);
    }

    /**
     * new Instance
     *
     * @param type
     * @param tribeId
     * @param pageContext
     * @param index
     * @param lastPage
     * @param item
     * @param itemsJson
     * @return
     */
    public static ShortvdPlayListFragment newInstance(String type, String tribeId, String pageContext, int index,
                                                      boolean lastPage, TribeFlowRsp.FLowBean item, String itemsJson) {
        // Packs every parameter into the argument bundle so the values are restored by onCreate;
        // item is stored as a Serializable and itemsJson as a plain string.
        ShortvdPlayListFragment fragment = new ShortvdPlayListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TRIBE_ID, tribeId);
        args.putString(ARG_PAGE_CONTEXT, pageContext);
        args.putInt(ARG_PAGE_POSITION, index);
        args.putBoolean(ARG_LAST_PAGE, lastPage);
        args.putSerializable(ARG_PAGE_INFO, item);
        args.putString(ARG_PAGE_INFOss, itemsJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments, seeds flowItems, builds the presenter and subscribes to the Otto bus;
     * onDestroy must unregister from the same bus.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            listType = getArguments().getString(ARG_TYPE);
            tribeId = getArguments().getString(ARG_TRIBE_ID);
            pageContext = getArguments().getString(ARG_PAGE_CONTEXT);
            position = getArguments().getInt(ARG_PAGE_POSITION, 0);
            lastPage = getArguments().getBoolean(ARG_LAST_PAGE, true);
            initialItem = (TribeFlowRsp.FLowBean) getArguments().getSerializable(ARG_PAGE_INFO);
            itemsJson = getArguments().getString(ARG_PAGE_INFOss);
        }

        if (flowItems == null) {
            flowItems = new ArrayList<>();
        }

        // A single initial item takes priority; the JSON list is only parsed when no item was
        // passed.
        if (initialItem != null) {
            flowItems.add(initialItem);
        } else if (!TextUtils.isEmpty(itemsJson)) {
            // Parse errors are swallowed, which leaves flowItems empty rather than failing
            // creation.
            try {
                Type dataType = new TypeToken<List<TribeFlowRsp.FLowBean>>() {
                }.getType();
                List<TribeFlowRsp.FLowBean> data = new Gson().fromJson(itemsJson, dataType);
                flowItems.addAll(data);
            } catch (Exception ignored) {
            }
        }

        pendingVideoIds = new HashSet<>();

        presenter = new LoginPresenterImpl(getActivity(), this);
        // Registration makes setShortvdOptData receive ShortvdOptData events for the life of the
        // fragment.
        OttoBus.getInstance().register(this);
    }

    /**
     * Inflates and binds the views, converts the start index into a page number, builds the list,
     * then either fetches the next feed page or, on a last page, only requests payloads for the
     * items already held.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        View contentView = inflater.inflate(R.layout.shortvd_fragment_main_video, container, false);
        ButterKnife.bind(this, contentView);

        // Integer division over pages of 20: an index of 45 gives 45 / 20 + 1 = 3, so the next
        // request asks for page 3.
        page = position / 20 + 1;
        position = 0;

        setupRecyclerView();
        // With more pages available the feed request itself leads to payload requests in
        // onFeedLoaded; otherwise payloads are requested here directly from the arguments.
        if (!lastPage) {
            ensureFeedLoaded();
        }else{
            if(initialItem != null && initialItem.vo != null && initialItem.vo.video != null && initialItem.vo.video.id != null){
                List<String> videoIds = new ArrayList<>();
                videoIds.add(initialItem.vo.video.id);
                if (presenter != null && videoIds.size() > 0) {
                    presenter.requestVideoPayloads(videoIds);
                }
            }else if(!TextUtils.isEmpty(itemsJson) && flowItems != null && flowItems.size() > 0){
                List<String> videoIds = new ArrayList<>();
                // Collects ids from every item parsed from the JSON list so their payloads arrive
                // in one presenter call.
                for(TribeFlowRsp.FLowBean flowItem : flowItems){
                    videoIds.add(flowItem.vo.video.id);
                }
                if (presenter != null && videoIds.size() > 0) {
                    presenter.requestVideoPayloads(videoIds);
                }
            }
        }
        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pauses playback through the adapter whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        setPlaybackPaused(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        setPlaybackPaused(false);
    }

    /**
     * Detaches the keyboard listener, stops and releases the adapter's playback, and unregisters
     * from Otto so no further events reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (softKeyBroadManager != null) {
            softKeyBroadManager.removeSoftKeyboardStateListener(this);
        }

        // Any exception during pause or release is ignored so that unregistering from the bus
        // below still runs.
        try {
            if (adapter != null) {
                setPlaybackPaused();
                adapter.release();
            }
        } catch (Exception ignored) {
        }
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public void onPageSelected(int position) {

    }

    private void ensureFeedLoaded() {
        requestFeedPage();
    }

    /**
     * Otto subscriber: when the event's id matches the current video and its type is
     * "shortvdopt_comment" (case-insensitive), copies the event's comment count into the item and
     * onto the adapter.
     */
    @Subscribe
    public void setShortvdOptData(ShortvdOptData shortvdOptData) {
        if(!checkActivityAttached()){
            return;
        }
        if (shortvdOptData == null) {
            return;
        }

        if (TextUtils.isEmpty(shortvdOptData.shortvdId)) {
            return;
        }

        if (flowItems != null) {
            int size = flowItems.size();

            if (size <= 0) {
                return;
            }

            if (currentPosition <= -1) {
                return;
            }

            // Guards the lookup, since currentPosition can point past a list that is empty or
            // shorter.
            if (size > currentPosition) {
                TribeFlowRsp.FLowBean flowItem = flowItems.get(currentPosition);
                VideoRecommendIndexResponse.VideoRecommendPage videoRecommendPage = flowItem.vo.video;
                if (TextUtils.equals(shortvdOptData.shortvdId, videoRecommendPage.id)
                        && "shortvdopt_comment".equalsIgnoreCase(shortvdOptData.type)) {
                    if(videoRecommendPage.statisticsVto != null){
                        videoRecommendPage.statisticsVto.commentNum = shortvdOptData.commentNum;
                        if(adapter != null){
                            adapter.updateCommentNum(videoRecommendPage.statisticsVto.commentNum);
                        }
                    }
                }
            }
        }
    }

    /**
     * While a request is running only the spinner is stopped; otherwise the feed restarts from
     * page 1.
     */
    @Override
    public void onRefresh() {
        if (loading) {
            finishRefresh(null);
            return;
        }

        page = 1;
        requestFeedPage();
    }

    /**
     * Load-more callback from the adapter; it does nothing new while a pull refresh is showing,
     * when the last page is known, or while a request is already running.
     */
    @Override
    public void onLoadMore() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (adapter != null) {
                adapter.notifyItemRemoved(adapter.getItemCount());
            }

            return;
        }

        // On the last page only the spinner and the adapter's loading flag are reset.
        if (lastPage) {
            finishRefresh(null);
            return;
        }

        if (!loading) {
            requestFeedPage();
        }
    }

    /**
     * Opens the uploader's personal page through ARouter, passing the uploader id as
     * "extra_target_userid".
     */
    @Override
    public void onUploaderClick(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) { // 防止快速点击事件
            return;
        }
        if (flowItems != null && flowItems.size() > position) {
            TribeFlowRsp.FLowBean flowBean = flowItems.get(position);
            String targetUserId = flowBean.vo.video.uploader;
            ARouter.getInstance().build("/user/personal").withString("extra_target_userid", targetUserId).navigation();
        }
    }

    /**
     * Opens the comment sheet for the tapped video after the status checks and the account check
     * pass.
     */
    @Override
    public void onCommentClick(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) { // 防止快速点击事件
            return;
        }
        if (flowItems != null && flowItems.size() > position) {
            TribeFlowRsp.FLowBean flowBean = flowItems.get(position);
            VideoRecommendIndexResponse.VideoRecommendPage video = flowBean.vo.video;

            // The same three gates appear in every action handler: status must be "1", auditStatus
            // "0" shows an under-review toast, and auditStatus "2" is treated as deleted.
            if (!TextUtils.equals(video.status, "1")) {  //1:正常;2:视频被删除;
                showToastByStr(getString(R.string.video_be_delete));
                return;
            }

            if (TextUtils.equals(video.auditStatus, "0")) { //0审核中;1审核通过；2审核未通过
                showToastByStr(getString(R.string.shortvd_video_examine_ing));
                return;
            }

            if (TextUtils.equals(video.auditStatus, "2")) {
                showToastByStr(getString(R.string.video_be_delete));
                return;
            }

            // ShortvdRemarkFragment is shown only from onBindMobile, so it appears only once
            // checkUserNeedAuthType invokes that callback.
            WDAppConfigsInfo.checkUserNeedAuthType(getActivity(), false, getChildFragmentManager(), new WDAppConfigsInfo.IBindMobileListener() {
                @Override
                public void onBindMobile() {
                    ShortvdRemarkFragment fragment = ShortvdRemarkFragment.newInstance(video.id, video.uploader);
                    fragment.show(getChildFragmentManager(), "dialog");
                }
            });
        }
    }

    /**
     * Toggles praise on the tapped video: sends the request through the presenter, then updates
     * the local count and action list at once without waiting for a reply.
     */
    @Override
    public void onPraiseClick(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) { // 防止快速点击事件
            return;
        }

        if (flowItems != null && flowItems.size() > position) {
            if (!WDCommonUtil.checkNetwork()) {
                showToastByStr(getString(R.string.wd_network_not_tip));
                return;
            }

            TribeFlowRsp.FLowBean flowBean = flowItems.get(position);
            VideoRecommendIndexResponse.VideoRecommendPage video = flowBean.vo.video;

            if (!TextUtils.equals(video.status, "1")) {  //1:正常;2:视频被删除;
                showToastByStr(getString(R.string.video_be_delete));
                return;
            }

            if (TextUtils.equals(video.auditStatus, "0")) { //0审核中;1审核通过；2审核未通过
                showToastByStr(getString(R.string.shortvd_video_examine_ing));
                return;
            }

            if (TextUtils.equals(video.auditStatus, "2")) {
                showToastByStr(getString(R.string.video_be_delete));
                return;
            }

            // Current praise state is taken from the adapter, which tracks the holder being
            // played, not from the item data.
            boolean praised = false;
            if (adapter != null) {
                praised = adapter.isPraised();
            }

            String videoId = video.id;
            if (presenter != null) {
                presenter.togglePraise(videoId, praised);
            }

            // Optimistic update: with praised false and praiseNum 10 the count becomes 11 and an
            // act "1" record is added; with praised true it becomes 9 and the first act "1" record
            // is removed.
            if (adapter != null) {
                int praiseNum = video.statisticsVto.praiseNum;
                praiseNum = praised ? praiseNum - 1 : praiseNum + 1;
                if (praised) {
                    // Only the first matching act "1" entry is removed; loop and break stop after
                    // one removal.
                    List<VideoRecommendIndexResponse.ActVtosInfo> actVtoList = video.actVtos;
                    if (actVtoList != null && actVtoList.size() > 0) {
                        for (int i = 0; i < actVtoList.size(); i++) {
                            VideoRecommendIndexResponse.ActVtosInfo actVtoInfo = actVtoList.get(i);
                            if (TextUtils.equals("1", actVtoInfo.act)) {
                                actVtoList.remove(i);
                                break;
                            }
                        }
                    }
                } else {
                    // 点赞
                    String userId = WDApplication.getInstance().getLoginUserId();
                    VideoRecommendIndexResponse.ActVtosInfo actVtosInfo = new VideoRecommendIndexResponse.ActVtosInfo();
                    actVtosInfo.act = "1";
                    actVtosInfo.updatedAt = System.currentTimeMillis();
                    actVtosInfo.userId = userId;
                    actVtosInfo.videoId = videoId;
                    if (video.actVtos == null) {
                        video.actVtos = new ArrayList<>();
                    }
                    video.actVtos.add(actVtosInfo);
                }

                video.statisticsVto.praiseNum = praiseNum;

                // Flips the state so the adapter shows the new value together with the new count.
                praised = praised ? false : true;
                adapter.updatePraise(praised, praiseNum);
            }
        }
    }

    /**
     * Explains a tapped audit badge: "0" shows the under-review toast, "2" shows the server's text
     * if present, and any other value does nothing.
     */
    @Override
    public void onAuditStatusClick(int position, String auditStatus, String auditIndicateText) {
        if (!WDCommonUtil.isNotFastDoubleClick()) { // 防止快速点击事件
            return;
        }

        if (TextUtils.equals("0", auditStatus)) { //0审核中;1审核通过；2审核未通过
            showToastByStr(getString(R.string.shortvd_video_examine_ing));
        } else if (TextUtils.equals("2", auditStatus)) {
            if (!TextUtils.isEmpty(auditIndicateText)) {
                showToastByStr(auditIndicateText);
            }
        }
    }

    /**
     * Builds a bottom sheet with download and delete entries for the tapped video; the sheet's
     * which index is passed through but unused by both actions.
     */
    @Override
    public void onMoreClick(int position) {
        if (flowItems != null && flowItems.size() > position) {
            TribeFlowRsp.FLowBean flowBean = flowItems.get(position);
            VideoRecommendIndexResponse.VideoRecommendPage video = flowBean.vo.video;

            WDSheetDialogFragment sheetDialogFragment = WDSheetDialogFragment.newInstance("");
            sheetDialogFragment.setCancelable(true);
            sheetDialogFragment.addSheetItem(getString(R.string.shortvd_down_local), R.drawable.wd_menu_icon_download,
                    which -> {
                        downloadVideo(video, which);
                    });
            sheetDialogFragment.addSheetItem(getString(R.string.wd_delete), R.drawable.wd_menu_icon_delete_main,
                    which -> {
                        confirmDeleteVideo(video,position, which);
                    });
            sheetDialogFragment.showDialog(getChildFragmentManager());
        }
    }

    // 下载视频到本地
    private void downloadVideo(VideoRecommendIndexResponse.VideoRecommendPage video, int which) {
        WDProgressDialogLoading.createDialog(getContext())
                .showMessage(getString(R.string.wd_progress_dialog_loading)).show();//显示进度条
        // The download runs on a worker thread; the progress dialog shown above is dismissed by
        // the callbacks in downloadFile, or here if building the path throws.
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // 拼接文件存放地址
                    String currentTimeMillis = System.currentTimeMillis() + "";
                    // File name is the current millisecond time, an underscore, the video id and
                    // ".mp4", placed in the short-video download directory created on the next
                    // line.
                    String filePath = WDFileContants.FilePathDownloadShortVideo + currentTimeMillis + "_" + video.id + ".mp4";
                    //建立文件夹
                    WDFileUtil.makeRootDirectory(WDFileContants.FilePathDownloadShortVideo);
                    File file = new File(filePath);
                    String url = video.url;
                    downloadFile(url, file);
                } catch (Exception e) {
                    WDL.e(WD_TAG, "down Exception:", e);
                    WDProgressDialogLoading.dismissDialog();
                }
            }
        });
    }

    /**
     * Shows the confirmation dialog; the actual delete happens only when its confirm button is
     * pressed.
     */
    private void confirmDeleteVideo(VideoRecommendIndexResponse.VideoRecommendPage video, int position, int which) {//确认是否删除视频
        showDeleteDialog(video.id,position);
    }

    /**
     * Routes to the uploader's page opened from a short video, passing the uploader id as
     * "extra_target_userid".
     */
    @Override
    public void onLiveClick(int position) {
        if (flowItems != null && flowItems.size() > position) {
            TribeFlowRsp.FLowBean flowBean = flowItems.get(position);
            String targetUserId = flowBean.vo.video.uploader;
            ARouter.getInstance().build("/server/ligitsbyshortvd").withString("extra_target_userid", targetUserId).navigation();
        }
    }

    /**
     * Batches played-video ids; a HashSet means a repeated id counts once toward the batch.
     */
    @Override
    public void reportPlayedVideoIds(String videoId) {
        if(pendingVideoIds == null){
            pendingVideoIds = new HashSet<>();
        }
        pendingVideoIds.add(videoId);
        // At 50 distinct ids the set is joined as "a,b,c," and cleared before reporting, so the
        // next batch starts empty.
        if (pendingVideoIds.size() >= 50) {
            StringBuffer ids = new StringBuffer();
            for (String id : pendingVideoIds) {
                ids.append(id);
                ids.append(",");
            }
            pendingVideoIds.clear();
            // Drops the trailing comma so the report carries a plain comma-separated list.
            ids = ids.deleteCharAt(ids.length() - 1);
            presenter.reportPlayedVideos(ids.toString());
        }
    }

    /**
     * Opens the share sheet after the same network and status gates used by praise.
     */
    @Override
    public void onShareClick(int position) {
        if (!WDCommonUtil.isNotFastDoubleClick()) { // 防止快速点击事件
            return;
        }

        if (flowItems != null && flowItems.size() > position) {
            if (!WDCommonUtil.checkNetwork()) {
                showToastByStr(getString(R.string.wd_network_not_tip));
                return;
            }

            TribeFlowRsp.FLowBean flowBean = flowItems.get(position);
            VideoRecommendIndexResponse.VideoRecommendPage video = flowBean.vo.video;

            if (!TextUtils.equals(video.status, "1")) {  //1:正常;2:视频被删除;
                showToastByStr(getString(R.string.video_be_delete));
                return;
            }

            if (TextUtils.equals(video.auditStatus, "0")) { //0审核中;1审核通过；2审核未通过
                showToastByStr(getString(R.string.shortvd_video_examine_ing));
                return;
            }

            if (TextUtils.equals(video.auditStatus, "2")) {
                showToastByStr(getString(R.string.video_be_delete));
                return;
            }

            showShareDialog(video);
        }
    }

    /**
     * 分享视频到平台
     */
    private void showShareDialog(VideoRecommendIndexResponse.VideoRecommendPage video) {
        // Reacts to the share sheet's result code: 31 opens the report page with type "8", 30
        // copies the video url, and any other code shares through the share provider and then
        // reports the share.
        ShortVdShareDialogFragment shareDialogFragment = ShortVdShareDialogFragment.newInstance("");
        shareDialogFragment.setCancelable(true);
        shareDialogFragment.setShareActionListener(new ShortVdShareDialogFragment.ShareActionListener() {
            @Override
            public void onShareAction(int code, String... uid) {
                if (31 == code) {//跳转到投诉页面
                    ARouter.getInstance().build("/po/report")
                            .withString("key_id", video.id)
                            .withString("type", "8")
                            .navigation();
                } else if (30 == code) {//复制视频链接
                    copyVideoLink(video.url);
                } else {
                    // A local image path is only produced when the video has no static cover URL;
                    // otherwise path stays empty and the cover URL is used.
                    String path = "";
                    if (TextUtils.isEmpty(video.coverStaticUrl)) {
                        path = WDCommonUtil.saveBitmapToSD(null);
                    }
                    // Share link layout is html_qrcode_commom_url + "?bizType=C_VS&videoId=" +
                    // video id + "&userId=" + logged-in user id.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url)
                            .append("?bizType=")
                            .append("C_VS")
                            .append("&videoId=")
                            .append(video.id)
                            .append("&userId=")
                            .append(WDApplication.getInstance().getLoginUserId());

                    WDShareBean shareBean = new WDShareBean();
                    shareBean.setContent(video.content);
                    shareBean.setTitle(getString(R.string.shortvd_video_share_title));
                    shareBean.setImagePath(path);
                    shareBean.setImageUrl(video.coverStaticUrl);
                    shareBean.setShareUrl(buffer.toString());

                    WDShareMsgInfo shareMsgInfo = new WDShareMsgInfo();
                    shareMsgInfo.resourceId = video.id;
                    shareMsgInfo.cover = video.coverStaticUrl;
                    shareMsgInfo.desc = video.content;

                    // The share provider is looked up by ARouter path "/po/share" and cast to
                    // WDShareIProvider.
                    WDShareIProvider shareIProvider = (WDShareIProvider) ARouter.getInstance()
                            .build("/po/share").navigation();
                    shareIProvider.showShareShortvd(shareBean, code, getContext(), "C_VS", shareMsgInfo);
                    //上报分享数
                    reportShare(video.id);
                }
                shareDialogFragment.dismiss();
            }
        });

        shareDialogFragment.show(getChildFragmentManager(), "dialog");
    }

    //复制视频链接
    private void copyVideoLink(String url) {
        // Puts the url on the system clipboard as plain text labelled "simple text" and confirms
        // with a toast.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("simple text", url));
        showToastByID(R.string.wd_copy_ed);
    }

    //上报视频分享
    private void reportShare(String id) {
        // Reports the share without feedback; both callback bodies are empty, so the result is
        // ignored, and nothing is sent while offline.
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> options = new HashMap<>();
        options.put("id", id);
        options.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postShortVdActShare(options, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {

            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
            }
        });
    }

    @Override
    public void onSoftKeyboardOpened(int i) {

    }

    /**
     * When the keyboard hides, the popup's draft is copied into the bar text, the send icon shows
     * only for non-empty text, and the popup is dismissed, so the draft survives for the next
     * popup.
     */
    @Override
    public void onSoftKeyboardClosed() {
        if (commentPopup != null) {
            View contentViewe = commentPopup.getContentView();
            EditText editText = contentViewe.findViewById(R.id.review_edit);
            String content = editText.getText().toString().trim();
            mTvEdt.setText(content);
            if (!TextUtils.isEmpty(content)) {
                mImgSend.setVisibility(View.VISIBLE);
            } else {
                mImgSend.setVisibility(View.INVISIBLE);
            }
            commentPopup.dismiss();
        }
    }

    /**
     * setup RecyclerView
     */
    private void setupRecyclerView() {
        // Wires the keyboard listener, refresh layout, adapter, layout manager, snap helper and
        // scroll listener, then scrolls to position and starts the first video once layout is
        // done.
        softKeyBroadManager = new WDSoftKeyBroadManager(mSwipeRefreshLayout);
        softKeyBroadManager.addSoftKeyboardStateListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_main);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Pull-to-refresh is switched off, so onRefresh is not triggered by the swipe gesture.
        mSwipeRefreshLayout.setEnabled(false);

        // flowItems is passed to the adapter, and the adapter indexes match flowItems in the
        // handlers above.
        adapter = new ShortvdPlayListAdapter(getActivity(), this, flowItems);
        adapter.setLastPage(lastPage);
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(this.getContext());
        mRvVideo.setLayoutManager(layoutManager);
        mRvVideo.setHasFixedSize(true);
        mRvVideo.setItemAnimator(new DefaultItemAnimator());
        mRvVideo.setAdapter(adapter);
        // Load-more is wired only when further pages exist at setup time.
        if (!lastPage) {
            adapter.setRecyclerView(mRvVideo);
            adapter.setOnLoadMoreListener(this);
        }

        adapter.setFragment(this);

        // PagerSnapHelper settles every fling on exactly one item, which lets playCurrentVideo
        // treat the completely visible item as the current one.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();

        pagerSnapHelper.attachToRecyclerView(mRvVideo);

        mRvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // Only the idle state triggers a play check, so nothing switches while a swipe
                    // is still moving.
                    case RecyclerView.SCROLL_STATE_IDLE:     //滚动静止了
                        playCurrentVideo();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // position is 0 here after onCreateView, so this only runs when at least one item exists.
        if (flowItems != null && flowItems.size() > position) {
            if (flowItems.get(0) != null && flowItems.get(0).vo != null) {
                VideoRecommendIndexResponse.VideoRecommendPage video = flowItems.get(0).vo.video;
            }

            layoutManager.scrollToPositionWithOffset(position, 0);
            // Posting waits for the scroll and layout to finish; until then no item is completely
            // visible and playCurrentVideo would return early.
            mRvVideo.post(new Runnable() {
                @Override
                public void run() {
                    playCurrentVideo();
                }
            });
        }
    }

    /**
     * request feed page
     */
    private void requestFeedPage() {
        // Marks loading before calling the presenter; the presenter callbacks below clear the
        // flag.
        if (presenter != null) {
            loading = true;
            presenter.requestFeed(tribeId, pageContext, page, listType);
        }
    }

    /**
     * finish refresh
     */
    private void finishRefresh(String text) {
        // Turns off the spinner and resets the adapter's loading flag and loaded hint; all callers
        // in this class pass null for the hint.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (adapter != null) {
            adapter.setLoading(false);
            adapter.setLoadedHint(text);
        }
    }

    /**
     * 显示删除的对话框
     */
    private void showDeleteDialog(String videoId, int position) {
        // Builds a two-button confirm dialog that can't be dismissed by touching outside or
        // pressing back; only confirm calls presenter.deleteVideo with the id and position.
        deleteDialog = new WDCustomDialogFrg.Builder(getContext()).view(R.layout.wd_dialog_frg_common)
                .widthScale(0.9f).cancelTouchout(false).cancelBackout(false)
                .setTvContent(R.id.tv_title, getString(R.string.wd_attention_tips))
                .setTvContent(R.id.tv_content, getString(R.string.wd_dialog_delete_title))
                .setTvContent(R.id.tv_cancel, R.string.wd_cancel_dialog)
                .setTvContent(R.id.tv_confirm, R.string.wd_confirm_dialog)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        deleteDialog.dismissAllowingStateLoss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Dismissed with state loss allowed, so a click after state saving does
                        // not throw.
                        deleteDialog.dismissAllowingStateLoss();
                        if (presenter != null) {
                            presenter.deleteVideo(videoId, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();

        deleteDialog.show(getChildFragmentManager());
    }

    /**
     * 显示审核失败的对话框
     */
    private void showAuditFailDialog(String videoId) {
        // Single-button dialog telling the user the audit failed; confirming stores the id so
        // playCurrentVideo won't show it again for that video.
        examineFailDialog = new WDCustomDialogFrg.Builder(getContext()).view(R.layout.wd_dialog_frg_common)
                .widthScale(0.9f).cancelTouchout(false).cancelBackout(false)
                .setTvContent(R.id.tv_title, getString(R.string.shortvd_findings_of_audit))
                .setTvContent(R.id.tv_content, getString(R.string.shortvd_findings_fail_desc))
                .setVisibility(R.id.tv_cancel, View.GONE)
                .setTvContent(R.id.tv_confirm, R.string.wd_confirm_dialog)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        examineFailDialog.dismissAllowingStateLoss();

                        // 将弹出框显示的id存入到本地xml文件中,避免再次弹出审核失败的对话框
                        String videoStr = WDPreferenceUtils.getPrefString("wd_shortvd_examine_fail_ids", "");
                        // Ids are stored comma-terminated; with "a," stored, a check for b tests
                        // ",a," for ",b,", finds nothing, and saves "a,b,".
                        if (TextUtils.isEmpty(videoStr) || !("," + videoStr).contains("," + videoId + ",")) {
                            String videos = videoStr + videoId + ",";
                            WDPreferenceUtils.setPrefString("wd_shortvd_examine_fail_ids", videos);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();

        examineFailDialog.show(getChildFragmentManager());
    }

    /**
     * Clears loading so later load-more calls can request again, stops the refresh UI and shows
     * the network toast.
     */
    @Override
    public void onNetworkError() {
        if(!checkActivityAttached()){
            return;
        }
        loading = false;
        showToastByID(R.string.wd_network_not_tip);
        finishRefresh(null);
        if (flowItems != null && flowItems.size() > 0) {
        }
    }

    /**
     * Merges a feed page into flowItems, updates lastPage and page, requests payloads for the
     * page, notifies the adapter and retries playback once layout is done.
     */
    @Override
    public void onFeedLoaded(TribeFlowRsp.TribeList response) {
        if(!checkActivityAttached()){
            return;
        }
        if (flowItems == null) {
            flowItems = new ArrayList<>();
        }

        loading = false;

        int oldSize = flowItems.size();
        int resultSize = 0;

        if (response != null) {
            // The server's lastPage flag decides paging: false advances page for the next request,
            // true tells the adapter no more pages follow.
            lastPage = response.lastPage;

            if (!lastPage) {
                page++;
            } else {
                adapter.setLastPage(lastPage);
            }

            List<TribeFlowRsp.FLowBean> items = response.items;

            if (items != null) {
                resultSize = items.size();

                if (resultSize > 0) {
                    int index = -1;
                    // When the screen was opened on a single item, its position in the first
                    // non-empty page is looked up so it isn't listed twice; initialItem is cleared
                    // either way afterwards.
                    if (initialItem != null && initialItem.vo != null && initialItem.vo.video != null) {
                        for (int i = 0; i < items.size(); i++) {
                            TribeFlowRsp.FLowBean flowBean = items.get(i);
                            if (flowBean != null && flowBean.vo != null && flowBean.vo.video != null
                                    && TextUtils.equals(initialItem.vo.video.id, flowBean.vo.video.id)) {
                                index = i;
                                break;
                            } else {
                                index = -1;
                            }
                        }

                        initialItem = null;
                    }

                    // If the opened item is at index 1 of [x, y, z], only z is appended; items
                    // before the match are skipped as well. With no match the whole page is
                    // appended.
                    if (index > -1) {
                        if (items.size() > index + 1) {
                            for (int i = index + 1; i < items.size(); i++) {
                                TribeFlowRsp.FLowBean flowBean = items.get(i);
                                flowItems.add(flowBean);
                            }
                        }
                    } else {
                        flowItems.addAll(items);
                    }
                    // resultSize becomes the count actually appended, which can be 0 when the
                    // match was the page's last item.
                    resultSize = flowItems.size() - oldSize;

                    //开启循环任务
                    List<String> videoIds = new ArrayList<>();
                    // Payload ids come from the whole response page, including any items skipped
                    // by the duplicate check.
                    for (TribeFlowRsp.FLowBean flowItem : items) {
                        videoIds.add(flowItem.vo.video.id);
                    }
                    if (presenter != null && videoIds.size() > 0) {
                        presenter.requestVideoPayloads(videoIds);
                    }
                }
            }
        }

        // An empty list before the response gets a full refresh; otherwise only the appended range
        // is inserted at oldSize, with fixed size switched off for that call.
        if ((oldSize + resultSize) > 0) {
            if (adapter != null && resultSize > 0) {
                if (oldSize <= 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    mRvVideo.setHasFixedSize(false);
                    adapter.notifyItemRangeInserted(oldSize, resultSize);
                    mRvVideo.setHasFixedSize(true);
                }

                // After inserting, playback is re-evaluated once the new rows are laid out.
                mRvVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        playCurrentVideo();
                    }
                });
            }

            finishRefresh(null);
        } else {
            finishRefresh(null);
        }
    }

    /**
     * Stops loading and the refresh UI, then shows the server message or a generic failure text
     * when the message is empty.
     */
    @Override
    public void onRequestFailed(int code, String message) {
        if(!checkActivityAttached()){
            return;
        }
        loading = false;

        finishRefresh(null);

        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }

        if (flowItems != null && flowItems.size() > 0) {
        } else {
        }
    }

    /**
     * 网络不可用的提示
     */
    @Override
    public void onNetworkUnavailable() {
        if(!checkActivityAttached()){
            return;
        }
        showToastByID(R.string.wd_network_not_tip);
    }

    @Override
    public void onStateUpdated(String contentItem, boolean selected) {
        if(!checkActivityAttached()){
            return;
        }
    }

    @Override
    public void onAuditResult(int auditStatus, String auditIndicateText) {
        if(!checkActivityAttached()){
            return;
        }
    }

    /**
     * On a successful delete, sends the "cn.calvolio.andr.popon.shortvd.delete" broadcast and
     * finishes the hosting activity instead of removing the row.
     */
    @Override
    public void onVideoDeleted(String videoId, int position) {
        if(!checkActivityAttached()){
            return;
        }
        Intent intent = new Intent("cn.calvolio.andr.popon.shortvd.delete");
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    @Override
    public void onErrorToast(int code, String message) {
        if(!checkActivityAttached()){
            return;
        }
        showToastByStr(message);
    }

    /**
     * For each held item, copies userSoftCourseNum from the payload with the same video id into
     * vo.lightNum, mirrors it onto currentItem, then pushes the current item's value to the
     * adapter. Synchronized, so two payload replies don't update the list at the same time.
     */
    @Override
    public synchronized void updateLightNums(List<ShortVdPayloadsRsp.ShortVdPayloads> itemList) {
        if(!checkActivityAttached()){
            return;
        }
        if (flowItems != null && flowItems.size() > 0 && itemList != null && itemList.size() > 0) {
            for (TribeFlowRsp.FLowBean flowBean : flowItems) {
                String videoId = flowBean.vo.video.id;
                for (ShortVdPayloadsRsp.ShortVdPayloads payloads : itemList) {
                    if (TextUtils.equals(videoId, payloads.videoId)) {
                        flowBean.vo.lightNum = payloads.userSoftCourseNum;
                    }
                }

                // currentItem is the same object taken from flowItems in playCurrentVideo, so this
                // assignment keeps the value the adapter receives.
                if(currentItem != null && TextUtils.equals(videoId, currentItem.vo.video.id)){
                    currentItem.vo.lightNum = flowBean.vo.lightNum;
                }
            }

            if(currentItem != null){
                adapter.updateLightNum(currentItem.vo.lightNum);
            }
        }
    }

    @Override
    public void onDebugToast(int code, String message) {
        if(!checkActivityAttached()){
            return;
        }
        showToastByStrForTest(message);
    }

    /**
     * Handles the bottom comment bar: the send icon posts the bar's text for the current video,
     * and tapping the bar opens the input popup after the status and account checks.
     */
    @OnClick({2131493070, 2131493196})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_send:
                if (!WDCommonUtil.isNotFastDoubleClick()) {  // 防止快速点击事件
                    return;
                }

                // Sends straight from the bar text, which holds the draft copied back by
                // onSoftKeyboardClosed.
                String content = mTvEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    publishComment(content, currentItem.vo.video.id, currentPosition);
                }
                break;
            case R.id.rela_comment:
                if (currentItem != null && currentItem.vo != null && currentItem.vo.video != null) {
                    if (!TextUtils.equals(currentItem.vo.video.status, "1")) {  //1:正常;2:视频被删除;
                        showToastByStr(getString(R.string.video_be_delete));
                        return;
                    }

                    if (TextUtils.equals(currentItem.vo.video.auditStatus, "0")) { //0审核中;1审核通过；2审核未通过
                        showToastByStr(getString(R.string.shortvd_video_examine_ing));
                        return;
                    }

                    if (TextUtils.equals(currentItem.vo.video.auditStatus, "2")) {
                        showToastByStr(getString(R.string.video_be_delete));
                        return;
                    }

                    // The popup opens pre-filled with the bar's draft, and only from the
                    // onBindMobile callback.
                    WDAppConfigsInfo.checkUserNeedAuthType(getActivity(), false, getChildFragmentManager(), new WDAppConfigsInfo.IBindMobileListener() {
                        @Override
                        public void onBindMobile() {
                            showCommentPopup(mTvEdt.getText().toString().trim(), currentItem.vo.video.id, currentPosition);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows a focusable bottom popup with an input field and send button, seeded with content and
     * holding resourceId and position for the comment that is sent.
     */
    private void showCommentPopup(String content, String resourceId, int position) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.shortvd_pop_comment_1, null);
        commentPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setContentView(contentView);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        EditText editText = contentView.findViewById(R.id.review_edit);
        focusInput(editText);
        InputFilter[] filters = new InputFilter[1];
        // Input is capped at 300 characters; the cursor is placed after any seeded text.
        filters[0] = new InputFilter.LengthFilter(300);
        editText.setFilters(filters);
        editText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            editText.setSelection(content.length());
        }
        ImageView button = contentView.findViewById(R.id.img_send);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    commentPopup.dismiss();
                    publishComment(content, resourceId, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        //设置popupWindow外部可点击
        commentPopup.setFocusable(true);
        // A background drawable together with focusable lets taps outside close the popup.
        commentPopup.setBackgroundDrawable(new ColorDrawable());
        View viewContainer = LayoutInflater.from(getContext()).inflate(R.layout.shortvd_fragment_main_video, null);
        commentPopup.showAtLocation(mSwipeRefreshLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Gives the input focus and opens the soft keyboard through InputMethodManager so typing can
     * start right away.
     */
    private void focusInput(EditText input) {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        input.performClick();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 提交评论的Contents的数据到网络
     *
     * @param content
     */
    private void publishComment(String content, String resourceId, int position) {
        // Posts a comment of contentType "1" and sourceType "1" from the logged-in user; on code
        // 200 the count is increased, otherwise the server message or a generic failure is shown.
        // The loading dialog is dismissed on every path.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        //显示进度条
        WDProgressDialogLoading.createDialog(getActivity())
                .showMessage(getString(R.string.wd_progress_dialog_loading)).show();


        Map<String, String> options = new HashMap<>();
        options.put("content", content);
        options.put("contentType", "1");
        options.put("publisher", WDApplication.getInstance().getLoginUserId()); //评论人
        options.put("resourceId", resourceId); // 资源id
        options.put("sourceType", "1");

        WDMainHttp.getInstance().postShortVdCommentPublish(options, new WDBaseCallback<VideoCommentPublishResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<VideoCommentPublishResponse> call,
                                         @NonNull Response<VideoCommentPublishResponse> response) {
                // A non-2xx HTTP status is handled as a failure with no message, which shows the
                // generic failure text.
                if (!response.isSuccessful()) {
                    onPublishFailed(-1, "");
                    WDProgressDialogLoading.dismissDialog();
                    return;
                }

                VideoCommentPublishResponse videoCommentPublish = response.body();

                if (videoCommentPublish != null) {
                    // Success is judged by the body's own code field, not only by the HTTP status.
                    if (videoCommentPublish.code == 200) {
                        onCommentPublished(videoCommentPublish.result, position);
                    } else {
                        onPublishFailed(videoCommentPublish.code, videoCommentPublish.codemsg);
                    }
                } else {
                    onPublishFailed(-1, "");
                }

                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<VideoCommentPublishResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postShortVdCommentPublish onFailure:", t);
                onPublishFailed(-1, "");

                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * After a successful publish, clears both drafts when a popup was opened and increments the
     * comment count of the item at position, then shows it through the adapter.
     */
    private void onCommentPublished(VideoCommentPublishResponse.VideoCommentPublish result, int position) {
        if(!checkActivityAttached()){
            return;
        }
        if (result != null) {
            if (commentPopup != null) {
                EditText editText = commentPopup.getContentView().findViewById(R.id.review_edit);
                if (editText != null) {
                    editText.setText("");
                }
                mTvEdt.setText("");
                mImgSend.setVisibility(View.INVISIBLE);
            }

            if (flowItems != null && flowItems.size() > position) {
                TribeFlowRsp.FLowBean flowBean = flowItems.get(position);
                VideoRecommendIndexResponse.VideoRecommendPage video = flowBean.vo.video;
                if(video.statisticsVto != null){
                    // The count goes up by one locally, e.g. 7 becomes 8, without re-reading it
                    // from the server.
                    video.statisticsVto.commentNum ++;
                    adapter.updateCommentNum(video.statisticsVto.commentNum);
                }
            }
        }
    }

    /**
     * Shows the server's message, or the generic failure text when it is empty.
     */
    private void onPublishFailed(int code, String message) {
        if(!checkActivityAttached()){
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * 播放当前的视频
     */
    private void playCurrentVideo() {
        // Makes the completely visible item the current one: binds its holder to the adapter,
        // calls stopPlayback on every network branch, then checks audit state off the UI thread.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvVideo.getLayoutManager();
        // Returns -1 mid-scroll when no item is fully shown; the early return waits for the next
        // idle state.
        int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        if (lastVisible < 0) {
            return;
        }

        // Same position as before means the current video already owns playback, so nothing
        // restarts.
        if (currentPosition == lastVisible) {
            return;
        }

        currentPosition = lastVisible;

        setPlaybackPaused(false);

        // Relies on item views tagged with their adapter position as an Integer; if the view isn't
        // found, currentPosition still changes but no holder or currentItem is set.
        View childAt = mRvVideo.findViewWithTag(currentPosition);
        if (childAt != null) {
            ShortvdPlayListAdapter.ContentViewHolder viewHolder = (ShortvdPlayListAdapter.ContentViewHolder) mRvVideo.getChildViewHolder(childAt);

            adapter.setCurrentHolder(viewHolder);

            // Off Wi-Fi, the first time isPlayBy4G is false the flag is set and a toast is shown,
            // so the notice appears only once.
            if (WDNetwork.NetWorkType.Wifi != WDNetwork.getNetworkType(getContext())) {// 当前不是wifi 网络
                if (!WDAppConfigsInfo.getInstance().isPlayBy4G()) {
                    stopPlayback();
                    WDAppConfigsInfo.getInstance().setPlayBy4G(true);
                    showToastByStr(getString(R.string.shortvd_not_wifi));
                } else {
                    stopPlayback();
                }
            } else {
                stopPlayback();
            }

            // Reading flowItems here keeps currentItem matching the position just chosen.
            currentItem = flowItems.get(currentPosition);
            if(currentItem != null && currentItem.vo != null && currentItem.vo.video != null){
                VideoRecommendIndexResponse.VideoRecommendPage videoRecommendPage = currentItem.vo.video;
                // Preference reads run on a worker thread; the dialog is posted back to the UI
                // thread.
                WDApplication.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.equals(videoRecommendPage.status, "2")) {
                                String auditFailPlayedVideoIds = WDPreferenceUtils.getPrefString("wd_shortvd_examine_fail_ids", "");
                                if (TextUtils.equals(videoRecommendPage.auditStatus, "2")) {
                                    if (TextUtils.isEmpty(auditFailPlayedVideoIds) || !("," + auditFailPlayedVideoIds).contains("," + videoRecommendPage.id + ",")) { // 避免审核失败的弹框显示两次
                                        WDApplication.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                showAuditFailDialog(videoRecommendPage.id);
                                            }
                                        });
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(auditFailPlayedVideoIds) && ("," + auditFailPlayedVideoIds).contains("," + videoRecommendPage.id + ",")) {
                                        // Removing b from "a,b,c,": ",a,b,c," with ",b," replaced
                                        // by "," gives ",a,c,", and substring(1) stores "a,c,",
                                        // keeping the comma-terminated format.
                                        String remainingIds = ("," + auditFailPlayedVideoIds).replace("," + videoRecommendPage.id + ",", ",").substring(1);
                                        WDPreferenceUtils.setPrefString("wd_shortvd_examine_fail_ids", remainingIds);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Delegates to adapter.playCurrent when an adapter exists.
     */
    public void stopPlayback() {
        if (adapter != null) {
            adapter.playCurrent();
        }
    }

    /**
     * Varargs pass through unchanged to adapter.setPaused; the no-argument call in onDestroy
     * passes an empty array.
     */
    public void setPlaybackPaused(boolean... paused) {
        if (adapter != null) {
            adapter.setPaused(paused);
        }
    }

    /**
     * Body is empty; the presenter used by this class comes from onCreate.
     */
    public void bindPresenter(LoginPresenter tribePresenter) {
    }

    /**
     * 根据视频地址进行下载
     *
     * @param videoUrl
     * @param file
     */
    private void downloadFile(String videoUrl, File file) {
        // Runs on a worker thread: resolves a 302, reads the size, streams the body into file in 1
        // KB chunks while showing progress, and reports success or failure through UI-thread
        // callbacks.
        RandomAccessFile randomAccessFile = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            String redirectUrl = resolveRedirectUrl(videoUrl); //得到重定向的地址
            URL url = new URL(redirectUrl);

            // A separate connection is opened only to read Content-Length and is closed at once;
            // -1 means the size is unknown.
            HttpURLConnection conn_len = (HttpURLConnection) url.openConnection();
            conn_len.setRequestMethod("GET");
            conn_len.connect(); //连接数据
            long fileLength = conn_len.getContentLength(); //得到这个文件的大小
            conn_len.disconnect(); //主动断开连接
            // An unknown or zero size aborts before writing, since progress is a ratio over this
            // length.
            if (fileLength <= 0) {
                if (file.exists()) {
                    file.delete();
                }
                WDL.e(WD_TAG, "文件大小 = " + fileLength + "\t, 终止下载过程");
                showDownloadFailed();
                return;
            }

            /******************** 得到这个文件的大小 end ********************/

            double double_fileSize = Double.valueOf(String.valueOf(fileLength)); //double 类型

            // "rwd" mode writes each chunk's content to storage as it is written.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            long start = 0;

            /******************** 记录做下载完成文件大小 *******************/
            int downloadLength = 0;
            /******************** 记录做下载完成文件大小 end ****************/

            /******************** 设置每次响应 刷新的时间  ********************/
            long refreshInterval = 500; //刷新间隔 500 ms
            long now; // 当前时间
            long lastRefresh; // 上次刷新时间

            // Both times start equal, so the first progress update waits at least 500 ms.
            now = SystemClock.uptimeMillis(); // 当前时间 点
            lastRefresh = now;
            /******************** 设置每次响应 刷新的时间 end ********************/

            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000); // 连接时长 10 s 的超时时间

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setReadTimeout(10000);
            // With start fixed at 0, the range asks for the whole body, matching the seek to 0
            // below.
            conn.setRequestProperty("Range", "bytes=" + start + "-");
            conn.connect();
            is = conn.getInputStream();

            int length = -1;
            byte[] buffer = new byte[1024];

            randomAccessFile.seek(start); //使文件指针指向 start

            // Every chunk is written and counted, but progress is only pushed when 500 ms have
            // passed since the last update.
            while ((length = is.read(buffer)) != -1) {
                randomAccessFile.write(buffer, 0, length);

                downloadLength += length;

                /******************** 间隔一段时间之后更新进度条  ********************/
                now = SystemClock.uptimeMillis();
                if (now - lastRefresh < refreshInterval) {
                    continue;
                }
                lastRefresh = now;
                final double double_dload = Double.valueOf(String.valueOf(downloadLength));
                // With 3,000,000 of 12,000,000 bytes done the ratio is 0.25, shown as "25%" by
                // updateDownloadProgress.
                double double_div = double_dload / double_fileSize; // 当前的已经下载进度
                updateDownloadProgress(double_div); // 更新下载进度
                /******************** 间隔一段时间之后更新进度条 end ********************/
            }

            /******************** 设置进度条 完成  ********************/
            showDownloadSuccess();
            /******************** 设置进度条 完成 end ********************/
        } catch (Exception e) {
            WDL.e(WD_TAG, "下载过程发生失败:", e);
            e.printStackTrace();
            /******************** 设置进度条 失败  ********************/
            showDownloadFailed();
            /******************** 设置进度条 失败 end ********************/
        } finally {
            // Closing the file, stream and connection runs on success and failure; an IOException
            // here also shows the failure toast.
            try {
                if (null != randomAccessFile) {
                    randomAccessFile.close();
                }
                if (null != is) {
                    is.close();
                }
                if (null != conn) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                WDL.e(WD_TAG, "finally 块  关闭文件过程中 发生异常:", e);
                e.printStackTrace();
                /******************** 设置进度条 失败  ********************/
                showDownloadFailed();
                /******************** 设置进度条 失败 end ********************/
            }
        }
    }

    // 得到 302重定向地址
    private String resolveRedirectUrl(String string_url) {
        // Sends a GET and returns the Location header only for a 302 response; any other code or
        // any exception returns the input url unchanged.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(string_url);

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = connection.getHeaderField("Location");
                WDL.i(WD_TAG, " 下载地址重定向为 = " + location);
                return location;
            }
            return string_url;
        } catch (Exception e) {
            e.printStackTrace();
            return string_url;
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //更新
    private void updateDownloadProgress(final double progress) {
        // Posts the percentage to the loading dialog on the UI thread; values outside 0 to 1 are
        // dropped, and the percentage is truncated, so 0.999 shows "99%".
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (progress >= 0 && progress <= 1) {
                    int realProgress = (int) (progress * 100);
                    WDProgressDialogLoading.setProgressValue(realProgress + "%");
                }
            }
        });
    }


    /**
     * Dismisses the loading dialog and shows the download failure toast on the UI thread.
     */
    private void showDownloadFailed() {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                WDProgressDialogLoading.dismissDialog();
                showToastByStr(getString(R.string.shortvd_down_failure));
            }
        });
    }

    // 设置下载成功的提示
    private void showDownloadSuccess() {
        // Dismisses the loading dialog and shows the download success toast on the UI thread;
        // called after the read loop ends.
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                WDProgressDialogLoading.dismissDialog();
                showToastByStr(getString(R.string.shortvd_down_success));
            }
        });
    }

    /**
     * Draws the heart animation at the given coordinates and, if the current video isn't praised
     * yet, praises it through onPraiseClick; offline or with no current video nothing is drawn.
     */
    public void showLoveEffect(int x, int y, int txt_x, int txt_y) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        if (currentPosition < 0) {
            return;
        }

        mRlLove.addLoveView(x, y, txt_x, txt_y);

        // Checking isPraised first means this gesture only ever adds a praise and never removes
        // one.
        if(adapter != null && !adapter.isPraised()){
            onPraiseClick(currentPosition);
        }
    }
}
