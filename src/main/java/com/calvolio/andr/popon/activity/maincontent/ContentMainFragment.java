/*
 * Builds a scrolling home page with a horizontal strip of hot camps, the user's albums and scenes,
 * and a two-tab area that switches between platform albums and platform scenes. Views are bound in
 * onCreateView, but list setup and the first round of requests wait for lazyLoad, which does its
 * work only once. Pull-to-refresh then reruns the same batch of requests. Each response is copied
 * into a list held in a field, after a check that the fragment is still attached, and the matching
 * adapter is then built or notified. The fragment is registered on the Otto bus from onCreate to
 * onDestroy, so a CourseData event can re-request the user's albums.
 */
package com.calvolio.andr.popon.activity.maincontent;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseLazyFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampHotListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeMujiRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CourseData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.album.edit.CourseAlbumDetailActivity;
import com.calvolio.andr.course.album.myalbums.CourseAlbumListsActivity;
import com.calvolio.andr.course.resourse.CoContentResActivity;
import com.calvolio.andr.course.scene.CoSceneDetailActivity;
import com.calvolio.andr.course.scene.CourseSceneListsActivity;
import com.calvolio.andr.course.tcamp.config.CoCampGetActivity;
import com.calvolio.andr.course.tcamp.detail.CoCampDetailActivity;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 主页面内容Fragment
 */
public class ContentMainFragment extends WDBaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.coordinator_layout)
    NestedScrollView mCoordinatorLayout;
    /**
     * Shows a spinner during the first load and on pull-to-refresh. Only the hot-camp path, the
     * opus path and onRequestFailed turn it off; the album and scene requests never touch it.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_schedule)
    TextView mTvSchedule;

    /**
     * Horizontal strip backed by hotCampList through platformHotAdapter.
     */
    @BindView(R.id.recycler_playform_hot)
    RecyclerView mRecyclerPlayformHot;

    /**
     * Divider that setSceneSectionVisible(true) shows together with the my-scene tips and list.
     */
    @BindView(R.id.my_scene_line)
    View mLineScene;
    @BindView(R.id.tv_my_create)
    TextView mTvMyCreate;
    /**
     * Holds the user's scenes; setSceneSectionVisible shows or hides it depending on the scene
     * responses.
     */
    @BindView(R.id.rv_my_scene)
    WDNoScrollRecyclerView mRvMyScene;
    @BindView(R.id.recycler_my_create)
    WDNoScrollRecyclerView mRecyclerMyCreate;
    @BindView(R.id.tv_my_scene_tips)
    TextView mTvMySceneTips;

    @BindView(R.id.tv_no_my_content)
    TextView mTvNoMyContent;

    @BindView(R.id.recycler_create)
    WDNoScrollRecyclerView mRecyclerCreate;
    /**
     * Platform scene list, shown when the second tab is selected. Failed or empty platform-scene
     * responses hide it.
     */
    @BindView(R.id.rv_content_scene_course)
    WDNoScrollRecyclerView mRvSysScene;
    /**
     * Platform album list, shown when the first tab is selected.
     */
    @BindView(R.id.rv_content_resourse)
    WDNoScrollRecyclerView mRvContentRes;
    /**
     * User's album list, filled by showMyAlbums through myAlbumAdapter.
     */
    @BindView(R.id.rv_my_album)
    WDNoScrollRecyclerView mRvMyAlbum;
    @BindView(R.id.tv_my_album_tips)
    TextView mTvMyAlbumTips;
    /**
     * Holds two tabs that initViews adds: position 0 shows mRvContentRes and position 1 shows
     * mRvSysScene.
     */
    @BindView(R.id.tab_content_res)
    TabLayout mTabContentRes;

    @BindView(R.id.tv_content_resourse_tips)
    TextView mTvContentResourseTips;

    /**
     * The adapter holds this same list instance, so showHotCamps clears and refills it in place
     * and never reassigns it.
     */
    private List<CoCampListRsp.CampViewBean> hotCampList = new ArrayList<>();
    private ListSimpleAdapter<CoCampListRsp.CampViewBean, String> platformHotAdapter;

    /**
     * Filled by showOpusList from the opus page response.
     */
    private List<TribeMujiRsp.ItemBean> opusList = new ArrayList<>();
    private List<CourseAlbumListRsp.ItemsBean> albumBeanList = new ArrayList<>();
    /**
     * Stays null until the first platform-album response arrives; setupSysAlbumList builds it
     * then, and later calls only notify it.
     */
    private ListSimpleAdapter<CourseAlbumListRsp.ItemsBean, String> sysAlbumAdapter;

    /**
     * Backing list for sysAlbumAdapter. showSysAlbums clears and refills it before asking
     * setupSysAlbumList to build or notify the adapter.
     */
    private List<CourseAlbumListRsp.ItemsBean> sysAlbumList = new ArrayList<>();
    /**
     * Backing list for myAlbumAdapter, refilled in place by showMyAlbums.
     */
    private List<CourseAlbumListRsp.ItemsBean> myAlbumList = new ArrayList<>();
    /**
     * Built on the first response of my albums, like sysAlbumAdapter, and only notified on later
     * responses.
     */
    private ListSimpleAdapter<CourseAlbumListRsp.ItemsBean, String> myAlbumAdapter;

    /**
     * Backing list for mySceneAdapter, which initViews builds before any scene request is sent.
     */
    private List<SceneCourseBean> mySceneList = new ArrayList<>();
    private ListSimpleAdapter<SceneCourseBean, String> mySceneAdapter;
    //平台课程列表
    private List<SceneCourseBean> sysSceneList = new ArrayList<>();
    /**
     * Built in setupSysScenes over sysSceneList; showPlatformScenes notifies it after refilling
     * the list.
     */
    private ListSimpleAdapter<SceneCourseBean, String> sysSceneAdapter;

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Android re-creates fragments through this no-argument constructor on restore, so any values
     * must travel in the arguments Bundle set by newInstance.
     */
    public ContentMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContentMainFragment.
     */
    public static ContentMainFragment newInstance(String param1, String param2) {
        ContentMainFragment fragment = new ContentMainFragment();
        // Values stored in the arguments Bundle survive re-creation of the fragment; onCreate
        // reads them back under the same two keys.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor; both fields
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Paired with the unregister in onDestroy; while registered, CourseData posts reach
        // refreshData.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.po_fragment_main_content, container, false);
        ButterKnife.bind(this, root);
        // Flag that lazyLoad checks. Until the views are bound, lazyLoad returns without doing
        // anything.
        mIsprepared = true;

        // From Lollipop on, the name gets a top margin of getStatusBarHeight(); older versions get
        // a fixed 48 pixels. Both casts need mTvName's parent to be a LinearLayout, or they throw
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvName.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mTvName.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvName.getLayoutParams();
            layoutParams.setMargins(0, 48, 0, 0);
            mTvName.setLayoutParams(layoutParams);
        }

        return root;
    }

    @Override
    protected void lazyLoad() {
        // Proceeds only when the views are bound, the fragment is visible and no load has happened
        // yet. For example, if the fragment is prepared but not visible, the call returns and a
        // later call does the work.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        // Set before any work, so any later call to lazyLoad returns at the guard; after this
        // point, refreshes come only from onRefresh.
        mHasLoadedOnce = true;

        // Must run before loadAllData. Responses notify platformHotAdapter, mySceneAdapter and
        // sysSceneAdapter, which only exist once the setup methods have run; a response arriving
        // first would hit a null adapter.
        initViews();
        loadAllData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the CourseData deliveries that began with the registration in
        // onCreate.
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Wires the refresh listener and colour, starts the spinner, builds the adapters for hot camps
     * and both scene lists, and adds the two content tabs with their switch listener.
     */
    private void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Configure refresh
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_main);
        //检索 初次进入显示loading
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        setupPlatformHotList();
        setupMyScenes();
        setupSysScenes();

        // The first tab is added as selected and the second is not. The listener is attached only
        // afterwards, so adding tabs fires no onTabSelected; the starting visibility of the two
        // lists comes from the layout.
        mTabContentRes.addTab(mTabContentRes.newTab().setText(R.string.po_follow_album), true);
        mTabContentRes.addTab(mTabContentRes.newTab().setText(getString(R.string.po_scene_study)), false);
        mTabContentRes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one of the two lists is visible after a switch: position 0 shows
                // platform albums, and any other position shows platform scenes.
                if (tab.getPosition() == 0) {
                    mRvSysScene.setVisibility(View.GONE);
                    mRvContentRes.setVisibility(View.VISIBLE);
                } else {
                    mRvSysScene.setVisibility(View.VISIBLE);
                    mRvContentRes.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sends six independent requests, all scene and album lists starting at page 1. Responses may
     * arrive in any order, and each one touches only its own list and views. This batch is shared
     * by the first load and by onRefresh.
     */
    private void loadAllData() {
        requestHotCamps();
        requestOpusList();
        requestMyAlbums(1);
        requestSysAlbums(1);

        requestMyScenes(1);
        requestPlatformScenes(1);
    }

    /**
     * Builds the horizontal hot-camp strip over hotCampList. The adapter binds each row through
     * bindCampItem and ignores headers.
     */
    private void setupPlatformHotList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Marks the strip's own size as independent of adapter changes, so RecyclerView can skip
        // re-measuring itself when items change.
        mRecyclerPlayformHot.setHasFixedSize(true);
        mRecyclerPlayformHot.setItemAnimator(new DefaultItemAnimator());
        mRecyclerPlayformHot.setLayoutManager(mLayoutManager);
        platformHotAdapter = new ListSimpleAdapter<CoCampListRsp.CampViewBean, String>(getActivity(), hotCampList, false, R.layout.po_item_platform_hot) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {
                bindHeader(holder, item, position, viewType);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CoCampListRsp.CampViewBean item, int position, int viewType) {
                bindCampItem(holder, item, position, viewType);
            }

            public void bindHeader(SuperRecyclerHolder holder, String item, int position, int viewType) {

            }

            // Recycled rows keep earlier visibility, text and listeners. So every optional view is
            // first hidden and the click cleared, and then only what this camp needs is shown
            // again. A null item leaves the row untouched.
            public void bindCampItem(SuperRecyclerHolder holder, CoCampListRsp.CampViewBean item, int position, int viewType) {
                if (item == null) {
                    return;
                }
                TextView tvName = holder.getViewById(R.id.tv_name);
                ImageView imgCover = holder.getViewById(R.id.img_cover);
                ConstraintLayout clParent = holder.getViewById(R.id.cl_parent);
                TextView tvStatus = holder.getViewById(R.id.tv_status);
                TextView tvDay = holder.getViewById(R.id.tv_day);
                ImageView img_camp_icon = holder.getViewById(R.id.img_camp_icon);
                View dayBg = holder.getViewById(R.id.day_bg);
                TextView tvTitle = holder.getViewById(R.id.tv_title);
                TextView tvNum = holder.getViewById(R.id.tv_num);
                TextView tvTag = holder.getViewById(R.id.tv_tag);
                CardView cardview = holder.getViewById(R.id.cardview);

                cardview.setVisibility(View.GONE); // 隐藏封面，显示名称
                tvStatus.setVisibility(View.GONE); // 单个状态  报名中 进行中 未开始
                tvDay.setVisibility(View.GONE); // 第几天
                dayBg.setVisibility(View.GONE);
                tvNum.setVisibility(View.GONE); // 报名人数或学习人数
                tvTag.setVisibility(View.GONE); // 我主理的，平台官方
                img_camp_icon.setVisibility(View.GONE); // camp状态

                tvName.setVisibility(View.GONE);

                holder.setOnItemClickListenner(null);

                // Rows with viewType 0 get a 20dp left margin and all others get 0. Both branches
                // assign the margin because layout params persist on recycled views.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clParent.getLayoutParams();
                if (viewType == 0) {
                    layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
                } else {
                    layoutParams.leftMargin = 0;
                }
                clParent.setLayoutParams(layoutParams);

                // 营中 且 我主理的 | 或者 官方
                if (!TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().getServerLevel())) { // 用户登录
                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(
                            imgCover, item.cover, R.color.clr_btn_gray, 20));

                    if (7 == item.processStatus) { // 进行中
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(R.string.wd_going_on);

                        tvDay.setVisibility(View.VISIBLE);
                        dayBg.setVisibility(View.VISIBLE);
                        // The day progress is formatted from the current schedule number and the
                        // day count; for example, curScheduleNo 3 and dayNum 10 pass "3/10" into
                        // the string resource.
                        tvDay.setText(getString(R.string.course_x_day_progress, item.curScheduleNo + "/" + item.dayNum));

                        tvNum.setVisibility(View.VISIBLE);
                        // The count text is the label string with learnerQuota appended; for
                        // example, a quota of 25 gives the label followed by "25".
                        tvNum.setText(getString(R.string.wd_study_num) + item.learnerQuota);

                    } else if (3 == item.processStatus) { // 报名
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(R.string.wd_sign_up_ing);

                        tvNum.setVisibility(View.VISIBLE);
                        tvNum.setText(getString(R.string.wd_sign_up_num) + item.learnerQuota);

                    } else if (5 == item.processStatus) { // 未开始
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(R.string.wd_unstart_yet);

                    } else { // 完成或None
                        img_camp_icon.setVisibility(View.VISIBLE);
                    }

                    // Compares the provider's userId with the current user's through equals, so
                    // item.providerView and its userId must be non-null here.
                    boolean isMine = item.providerView.userId.equals(WDApplication.getInstance().getUserInfo().userId);
                    boolean isOfficial = false;
                    // Ownership wins over the official tag. A camp with type 1 counts as official
                    // only when it is not the user's own; the user's own type 1 camp shows only
                    // the "mine" tag.
                    isOfficial = !isMine && item.type == 1; // isMine自己的不会显示平台官方 --> 显示我主理的>平台官方
                    cardview.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.transTargetName);

                    if (isMine) {// 自己的
                        // The count view becomes visible for the user's own camps whatever their
                        // status, including status 5, which otherwise leaves it hidden.
                        tvNum.setVisibility(View.VISIBLE);
                        tvTag.setText(getString(R.string.po_mine));
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setBackground(ContextCompat.getDrawable(getActivity(),
                                R.drawable.wd_shape_leftbottom_righttop_yellow_10r));
                    }
                    if (isOfficial) {// 官方营
                        tvTag.setText(getString(R.string.course_ofiicial));
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setBackground(ContextCompat.getDrawable(getActivity(),
                                R.drawable.wd_shape_leftbottom_righttop_orange_10r));
                    }

                    // isOfficial is assigned twice, so it is not effectively final; the lambda
                    // needs these final copies.
                    boolean finalIsMine = isMine;
                    boolean finalIsOfficial = isOfficial;
                    // Clicks go one of three ways. The user's own camps open the detail screen by
                    // id. Official camps with no claim view and mode 2 open the claim screen.
                    // Everything else opens the introduction web page.
                    holder.setOnItemClickListenner(view -> {
                        if (finalIsMine) {// 自己的
                            CoCampDetailActivity.launch(getActivity(), item.id);
                        } else if (finalIsOfficial) {// 官方营
                            //营里且未领取title，显示领取机构入口
                            if (null == item.campxClaimApplyView && 2 == item.mode) {
                                CoCampGetActivity.start(getActivity(), item);
                            } else {
                                openCampIntroduction(item);
                            }

                        } else {// 自己的和官方以外的走介绍页
                            openCampIntroduction(item);
                        }
                    });
                } else {//未登录
                    // Logged-out rows show the cover together with the visible plain name instead
                    // of the title card.
                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(
                            imgCover, item.cover, R.color.clr_btn_gray, 20));

                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(item.transTargetName);

                    holder.setOnItemClickListenner(view -> {
                        openCampIntroduction(item);
                    });
                }
            }
        };
        mRecyclerPlayformHot.setAdapter(platformHotAdapter);
    }

    /**
     * Builds the intro URL from the configured base URL, a type code mapped from buType and the UI
     * language code. For example, buType 1 with language code x gives base + "?type=2&lang=x". It
     * then opens that URL in the web view route.
     */
    private void openCampIntroduction(CoCampListRsp.CampViewBean item) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(WDApplication.getInstance().getConfigsInfo().html_campx_introduction);
        stringBuffer.append("?");
        stringBuffer.append("type=");
        // Maps buType 3 to 1, 1 to 2 and 2 to 3. Any other buType appends nothing, which leaves
        // "type=&lang=..." in the URL.
        if (3 == item.buType) {
            stringBuffer.append("1");
        } else if (1 == item.buType) {
            stringBuffer.append("2");
        } else if (2 == item.buType) {
            stringBuffer.append("3");
        }
        stringBuffer.append("&lang=");
        stringBuffer.append(WDCommonUtil.getUILanCode());

        // Opens the web view route by path, passing the page type and the built URL as string
        // extras.
        ARouter.getInstance().build("/po/userwebview")
                .withString("wd_extra_h5_type", "type_common")
                .withString("wd_extra_url", stringBuffer.toString())
                .navigation();
    }

    private void requestHotCamps() {
        // Without a network connection, this shows a toast and also stops the spinner, since the
        // spinner otherwise stops only on the hot-camp or opus outcomes.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            stopRefreshing();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getUserInfo().userId);
        // A successful HTTP response with a body and code 200 goes to showHotCamps; any other
        // server code passes its own code and message on. A null body or an HTTP error falls
        // through with the HTTP status, and a transport failure reports -1 with no message.
        WDMainHttp.getInstance().postCampHots(params, new WDBaseCallback<CoCampHotListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampHotListRsp> call, Response<CoCampHotListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampHotListRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showHotCamps(rsp.result);
                        } else {
                            onRequestFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampHotListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                onRequestFailed(-1, null);
            }
        });
    }

    /**
     * The attach check stops a late callback from touching views or resources after the fragment
     * has left its activity. lists must be non-null, because addAll throws on null.
     */
    private void showHotCamps(List<CoCampListRsp.CampViewBean> lists) {
        if (!checkActivityAttached()) {
            return;
        }
        stopRefreshing();
        hotCampList.clear();
        hotCampList.addAll(lists);
        platformHotAdapter.notifyDataSetChanged();
    }

    /**
     * Same request and response shape as requestHotCamps. On a missing network it shows the toast
     * but does not stop the spinner.
     */
    private void requestOpusList() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getUserInfo().userId);
        WDMainHttp.getInstance().postOpusPage(params, new WDBaseCallback<TribeMujiRsp>() {
            @Override
            public void onResponseResult(Call<TribeMujiRsp> call, Response<TribeMujiRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    TribeMujiRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showOpusList(rsp.result);
                        } else {
                            onRequestFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<TribeMujiRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                onRequestFailed(-1, null);
            }
        });
    }

    /**
     * Replaces opusList with the response items and stops the spinner. Both resultBean and its
     * items must be non-null.
     */
    private void showOpusList(TribeMujiRsp.ResultBean resultBean) {
        if (!checkActivityAttached()) {
            return;
        }
        stopRefreshing();
        opusList.clear();
        opusList.addAll(resultBean.items);
    }

    /**
     * The first call sets up the manager and builds sysAlbumAdapter over sysAlbumList, and
     * attaches it. Every later call only notifies, because the adapter already reads the refilled
     * list.
     */
    private void setupSysAlbumList() {
        if (null == sysAlbumAdapter) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mRvContentRes.setHasFixedSize(true);
            mRvContentRes.setItemAnimator(new DefaultItemAnimator());
            mRvContentRes.setLayoutManager(mLayoutManager);
            sysAlbumAdapter = new ListSimpleAdapter<CourseAlbumListRsp.ItemsBean, String>(getContext(),
                    sysAlbumList, false, R.layout.co_item_album_sys) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {
                    bindHeader(holder, item, position, viewType);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, CourseAlbumListRsp.ItemsBean item, int position, int viewType) {
                    bindAlbumSysItem(holder, item, position, viewType);
                }

                public void bindHeader(SuperRecyclerHolder holder, String item, int position, int viewType) {

                }

                // Binds a platform album row: cover, title, intro, language, count, tag chips and
                // price. Clicking the row opens the album detail by id. A null item leaves the row
                // as it was.
                public void bindAlbumSysItem(SuperRecyclerHolder holder, CourseAlbumListRsp.ItemsBean item, int position, int viewType) {
                    if (item == null) {
                        return;
                    }
                    ImageView imgCover = holder.getViewById(R.id.img_cover);
                    ImageView imgTag = holder.getViewById(R.id.img_tag);
                    TextView tvLng = holder.getViewById(R.id.tv_lng);
                    TextView tvTitle = holder.getViewById(R.id.tv_title);
                    TextView tvIntro = holder.getViewById(R.id.tv_intro);
                    LinearLayout llTags = holder.getViewById(R.id.ll_tags);
                    TextView tvNums = holder.getViewById(R.id.tv_nums);
                    TextView tvPrice = holder.getViewById(R.id.tv_price);
                    HorizontalScrollView hoScroll = holder.getViewById(R.id.ho_scroll);

                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(
                            imgCover, item.cover, R.color.clr_img, 10));

                    tvTitle.setText(item.mainTitle);
                    tvIntro.setText(item.mainAbout);
                    tvLng.setText(item.getLngDisplay());
                    tvNums.setText(item.dubbingCount);

                    // Rows with tags show the tag icon and the scroller and rebuild the chips.
                    // Rows without tags use INVISIBLE, which keeps their layout space, so every
                    // row keeps the same height.
                    if (item.tags != null && item.tags.size() > 0) {
                        imgTag.setVisibility(View.VISIBLE);
                        hoScroll.setVisibility(View.VISIBLE);
                        addTagViews(llTags, item.tags);
                    } else { //清空以前的子view并隐藏
                        imgTag.setVisibility(View.INVISIBLE);
                        llTags.removeAllViews();
                        hoScroll.setVisibility(View.INVISIBLE);
                    }
                    // A price of 0 shows the free label; otherwise the number is joined with the
                    // coin suffix, so a price of 30 shows "30" followed by that suffix.
                    if (item.price == 0) {
                        tvPrice.setText(getString(R.string.wd_free_get));
                    } else {
                        tvPrice.setText(item.price + getString(R.string.popcoins));
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CourseAlbumDetailActivity.start(getActivity(), item.id);

                        }
                    });
                }
            };
            mRvContentRes.setAdapter(sysAlbumAdapter);
        } else {
            sysAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always clears the container first, so recycled rows never stack chips from an earlier item.
     * It then adds one 12sp TextView per tag, with 12dp horizontal padding, an 8dp right margin
     * and the container's full height. A null or empty list leaves the container empty.
     */
    private void addTagViews(LinearLayout ll, List<WDTagBean> item) {
        ll.removeAllViews();
        if (item == null || item.size() == 0) {
            return;
        }

        for (int i = 0; i < item.size(); i++) {
            WDTagBean value = item.get(i);
            TextView textView = new TextView(getActivity());
            textView.setText(value.display);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding(WDDensityUtil.getInstance(getActivity()).dip2px(12), 0, WDDensityUtil.getInstance(getActivity()).dip2px(12), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(WDCommonUtil.getShapeBackgroud("#00000000", "#ffB8C0CE", 16));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, WDDensityUtil.getInstance(getActivity()).dip2px(8), 0);
            textView.setLayoutParams(layoutParams);
            ll.addView(textView);
        }
    }

    /**
     * Asks for platform albums, page size 3, at the given page. It returns silently when there is
     * no network.
     */
    private void requestSysAlbums(int pageNum) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ps", "3");
        params.put("pn", String.valueOf(pageNum));// 从第几页开始
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postAlbumSysPage(params, new WDBaseCallback<CourseAlbumListRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumListRsp> call, Response<CourseAlbumListRsp> response) {
                if (response.isSuccessful()) {
                    CourseAlbumListRsp albumListRsp = response.body();
                    if (null != albumListRsp) {
                        // Only code 200 with a non-null result counts as success. Anything else,
                        // including a 200 with no result, goes to onSysAlbumsFailed.
                        if (albumListRsp.code == 200 && albumListRsp.result != null) {
                            showSysAlbums(albumListRsp.result);
                        } else {
                            onSysAlbumsFailed(albumListRsp.code, albumListRsp.codemsg);
                        }
                        return;
                    }
                }
                onSysAlbumsFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseAlbumListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postAlbumSysPage onFailure:", t);
                onSysAlbumsFailed(-1, "onFailure");
            }

        });
    }

    /**
     * Clears the list and then adds the items only when there are some. For example, three items
     * give three rows, and an empty or null response leaves an empty list; setupSysAlbumList then
     * builds or notifies the adapter.
     */
    private void showSysAlbums(CourseAlbumListRsp.ResultBean albumListRsp) {
        if (!checkActivityAttached()) {
            return;
        }
        if (null == sysAlbumList) {
            sysAlbumList = new ArrayList<>();
        } else {
            sysAlbumList.clear();
        }

        if (null != albumListRsp && null != albumListRsp.items && albumListRsp.items.size() > 0) {
            sysAlbumList.addAll(albumListRsp.items);
        }

        setupSysAlbumList();
    }

    /**
     * After the attach check it does nothing further, so the albums shown before stay on screen.
     */
    private void onSysAlbumsFailed(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
    }

    /**
     * The first call sets up the manager and builds myAlbumAdapter over myAlbumList; later calls
     * only notify it.
     */
    private void setupMyAlbumList() {
        if (null == myAlbumAdapter) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mRvMyAlbum.setHasFixedSize(true);
            mRvMyAlbum.setItemAnimator(new DefaultItemAnimator());
            mRvMyAlbum.setLayoutManager(mLayoutManager);
            myAlbumAdapter = new ListSimpleAdapter<CourseAlbumListRsp.ItemsBean, String>(getContext(),
                    myAlbumList, false, R.layout.co_item_my_album) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {
                    bindHeader(holder, item, position, viewType);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, CourseAlbumListRsp.ItemsBean item, int position, int viewType) {
                    bindMyAlbumItem(holder, item, position, viewType);
                }

                public void bindHeader(SuperRecyclerHolder holder, String item, int position, int viewType) {

                }

                // Binds one of the user's albums: cover, title, description, language, section
                // number and subscription count. Clicking opens the album detail by id.
                public void bindMyAlbumItem(SuperRecyclerHolder holder, CourseAlbumListRsp.ItemsBean item, int position, int viewType) {
                    if (item == null) {
                        return;
                    }
                    ImageView imgCover = holder.getViewById(R.id.img_cover);
                    TextView tvTitle = holder.getViewById(R.id.tv_title);
                    TextView tvDesc = holder.getViewById(R.id.tv_desc);
                    TextView tvLng = holder.getViewById(R.id.tv_lng);
                    TextView tvSubscribeNum = holder.getViewById(R.id.tv_subscribe_num);
                    TextView tvVoiceNum = holder.getViewById(R.id.tv_voice_num);

                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(
                            imgCover, item.cover, R.color.clr_img, 10));

                    tvTitle.setText(item.mainTitle);
                    tvDesc.setText(item.mainAbout);
                    tvLng.setText(item.getLngDisplay());

                    tvVoiceNum.setText(item.sectionNum);
                    // The subscription text is the count followed by the subscribe suffix string.
                    tvSubscribeNum.setText(item.subscribeCount + getString(R.string.po_subscribe));

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CourseAlbumDetailActivity.start(getActivity(), item.id);

                        }
                    });
                }
            };
            mRvMyAlbum.setAdapter(myAlbumAdapter);
        } else {
            myAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for the user's albums, page size 2, with the extra status parameter "2". refreshData
     * also calls it with page 1.
     */
    private void requestMyAlbums(int pageNum) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ps", "2");
        params.put("pn", String.valueOf(pageNum));// 从第几页开始
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("status", "2");

        WDMainHttp.getInstance().postAlbumPage(params, new WDBaseCallback<CourseAlbumListRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumListRsp> call, Response<CourseAlbumListRsp> response) {
                if (response.isSuccessful()) {
                    CourseAlbumListRsp albumListRsp = response.body();
                    if (null != albumListRsp) {
                        if (albumListRsp.code == 200 && albumListRsp.result != null) {
                            showMyAlbums(albumListRsp.result);
                        } else {
                            onMyAlbumsFailed(albumListRsp.code, albumListRsp.codemsg);
                        }
                        return;
                    }
                }
                onMyAlbumsFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseAlbumListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postAlbumPage onFailure:", t);
                onMyAlbumsFailed(-1, "onFailure");
            }

        });
    }

    /**
     * Apart from the attach check it changes nothing, so the user's earlier albums stay visible.
     */
    private void onMyAlbumsFailed(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
    }

    /**
     * Works like showSysAlbums for the user's albums: it clears, adds only non-empty items, and
     * then builds or notifies the adapter.
     */
    private void showMyAlbums(CourseAlbumListRsp.ResultBean albumListRsp) {
        if (!checkActivityAttached()) {
            return;
        }

        if (null == myAlbumList) {
            myAlbumList = new ArrayList<>();
        } else {
            myAlbumList.clear();
        }

        if (null != albumListRsp && null != albumListRsp.items && albumListRsp.items.size() > 0) {
            myAlbumList.addAll(albumListRsp.items);
        }
        setupMyAlbumList();
    }

    /**
     * Builds the user's scene list and its adapter over mySceneList. This runs in initViews,
     * before any scene response can arrive.
     */
    private void setupMyScenes() {
        WDContentLinearLayoutManager mLayoutManager = new WDContentLinearLayoutManager(getActivity());
        mRvMyScene.setHasFixedSize(true);
        mRvMyScene.setItemAnimator(new DefaultItemAnimator());
        mRvMyScene.setLayoutManager(mLayoutManager);
        mySceneAdapter = new ListSimpleAdapter<SceneCourseBean, String>(getActivity(),
                mySceneList, false, R.layout.co_item_my_scene) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {
                bindHeader(holder, item, position, viewType);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, SceneCourseBean item, int position, int viewType) {
                bindMySceneItem(holder, item, position, viewType);
            }

            public void bindHeader(SuperRecyclerHolder holder, String item, int position, int viewType) {

            }

            // Title and description prefer titleEle and aboutEle when they are non-empty, and fall
            // back to mainTitle and mainAbout. Missing language or statistics set empty text,
            // which clears text left on a recycled row.
            public void bindMySceneItem(SuperRecyclerHolder holder, SceneCourseBean item, int position, int viewType) {
                if (item == null) {
                    return;
                }

                ImageView imgCover = holder.getViewById(R.id.img_cover);
                TextView tvTitle = holder.getViewById(R.id.tv_title);
                TextView tvDesc = holder.getViewById(R.id.tv_desc);
                TextView tvLng = holder.getViewById(R.id.tv_lng);
                TextView tvBuyNum = holder.getViewById(R.id.tv_buy_num);
                TextView wdPrice = holder.getViewById(R.id.tv_text_price);
                // The price view is hidden for every one of the user's scene rows.
                wdPrice.setVisibility(View.GONE);

                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(
                        imgCover, item.cover, R.color.clr_img, 10));

                if (TextUtils.isEmpty(item.titleEle)) {
                    tvTitle.setText(item.mainTitle);
                } else {
                    tvTitle.setText(item.titleEle);
                }

                if (TextUtils.isEmpty(item.aboutEle)) {
                    tvDesc.setText(item.mainAbout);
                } else {
                    tvDesc.setText(item.aboutEle);
                }

                if (null != item.languageVTO) {
                    tvLng.setText(item.languageVTO.display);
                } else {
                    tvLng.setText("");
                }

                if (null != item.sceneDialogSeriesStastistics) {
                    // The buy count passes through formateNumber before it fills the "x people
                    // bought" string.
                    tvBuyNum.setText(getString(R.string.wd_x_peo_buy, WDCommonUtil
                            .formateNumber(item.sceneDialogSeriesStastistics.purchaseNum)));
                } else {
                    tvBuyNum.setText("");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoSceneDetailActivity.start(getActivity(), item.id);

                    }
                });
            }
        };
        mRvMyScene.setAdapter(mySceneAdapter);
    }

    /**
     * Asks for the user's scenes, page size 2, by viewUserId with the extra parameter valid "2".
     */
    private void requestMyScenes(int pageNum) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ps", "2"); // 页面大小
        params.put("pn", String.valueOf(pageNum));// 从第几页开始
        params.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        params.put("valid", "2");

        WDMainHttp.getInstance().postMyrefScenePage(params, new WDBaseCallback<SceneCourseListRsp>() {
            @Override
            public void onResponseResult(Call<SceneCourseListRsp> call, Response<SceneCourseListRsp> response) {
                if (response.isSuccessful()) {
                    SceneCourseListRsp courseListRsp = response.body();
                    if (null != courseListRsp) {
                        if (courseListRsp.code == 200 && courseListRsp.result != null) {
                            showMyScenes(courseListRsp.result.items);
                        } else {
                            onMyScenesFailed(courseListRsp.code, courseListRsp.codemsg);
                        }
                        return;
                    }
                }
                onMyScenesFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<SceneCourseListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCampPage onFailure:", t);

                onMyScenesFailed(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    /**
     * Any failure, whether a server code, HTTP error or transport error, hides the user's scene
     * list.
     */
    private void onMyScenesFailed(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        setSceneSectionVisible(false);
    }

    /**
     * A null or empty list hides the section and returns before mySceneList is cleared, so the
     * adapter keeps its earlier rows while hidden. A non-empty list replaces the rows and shows
     * the section.
     */
    private void showMyScenes(List<SceneCourseBean> courseList) {
        if (!checkActivityAttached()) {
            return;
        }

        if (null == courseList || courseList.size() == 0) {
            setSceneSectionVisible(false);
            return;
        }


        mySceneList.clear();
        mySceneList.addAll(courseList);
        mySceneAdapter.notifyDataSetChanged();
        setSceneSectionVisible(true);
    }


    /**
     * true shows the divider, the tips and the list. false hides only the list; the divider and
     * tips keep whatever visibility they already had.
     */
    private void setSceneSectionVisible(boolean isVisible) {
        if (isVisible) {
            mLineScene.setVisibility(View.VISIBLE);
            mTvMySceneTips.setVisibility(View.VISIBLE);
            mRvMyScene.setVisibility(View.VISIBLE);
        } else {
            mRvMyScene.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the platform scene list. It reuses the platform album row layout, so the row binder
     * hides the views that scenes do not use.
     */
    private void setupSysScenes() {
        WDContentLinearLayoutManager mLayoutManager = new WDContentLinearLayoutManager(getActivity());
        mRvSysScene.setHasFixedSize(true);
        mRvSysScene.setItemAnimator(new DefaultItemAnimator());
        mRvSysScene.setLayoutManager(mLayoutManager);
        sysSceneAdapter = new ListSimpleAdapter<SceneCourseBean, String>(getActivity(),
                sysSceneList, false, R.layout.co_item_album_sys) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {
                bindHeader(holder, item, position, viewType);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, SceneCourseBean item, int position, int viewType) {
                bindSysSceneItem(holder, item, position, viewType);
            }

            public void bindHeader(SuperRecyclerHolder holder, String item, int position, int viewType) {
            }

            // Binds a platform scene into the album row layout. It sets the cover, localized title
            // and intro, tag chips, language and discount price, and clicking opens the scene
            // detail by id.
            public void bindSysSceneItem(SuperRecyclerHolder holder, SceneCourseBean item, int position, int viewType) {
                if (item == null) {
                    return;
                }
                ImageView imgCircle = holder.getViewById(R.id.img_circle);
                ImageView imgCover = holder.getViewById(R.id.img_cover);
                TextView tvLng = holder.getViewById(R.id.tv_lng);
                TextView tvTitle = holder.getViewById(R.id.tv_title);
                TextView tvIntro = holder.getViewById(R.id.tv_intro);
                LinearLayout llTags = holder.getViewById(R.id.ll_tags);
                TextView tvNums = holder.getViewById(R.id.tv_nums);
                HorizontalScrollView hoScroll = holder.getViewById(R.id.ho_scroll);
                ImageView imgTag = holder.getViewById(R.id.img_tag);
                TextView tvPrice = holder.getViewById(R.id.tv_price);

                // The circle image and the count view are hidden on every scene row.
                imgCircle.setVisibility(View.GONE);

                String imageUrl = item.cover;

                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager
                        .getDefaultRoundOptions(imgCover, imageUrl, R.color.clr_btn_gray, 10) );

                if (TextUtils.isEmpty(item.titleEle)) {
                    tvTitle.setText(item.mainTitle);
                } else {
                    tvTitle.setText(item.titleEle);
                }

                if (TextUtils.isEmpty(item.aboutEle)) {
                    tvIntro.setText(item.mainAbout);
                } else {
                    tvIntro.setText(item.aboutEle);
                }

                if (item.tags != null && item.tags.size() > 0) {
                    imgTag.setVisibility(View.VISIBLE);
                    hoScroll.setVisibility(View.VISIBLE);
                    addTagViews(llTags, item.tags);
                } else { //清空以前的子view并隐藏
                    imgTag.setVisibility(View.INVISIBLE);
                    llTags.removeAllViews();
                    hoScroll.setVisibility(View.INVISIBLE);
                }

                tvLng.setText(item.getLngDisplay());
                tvNums.setVisibility(View.GONE);

                // A discountPrice of 0 shows the free label; any other value is joined with the
                // coin suffix.
                if (item.discountPrice == 0) {
                    tvPrice.setText(getString(R.string.wd_free_get));
                } else {
                    tvPrice.setText(item.discountPrice + getString(R.string.popcoins));
                }

                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoSceneDetailActivity.start(getActivity(), item.id);
                    }
                });
            }
        };
        mRvSysScene.setAdapter(sysSceneAdapter);
    }

    /**
     * Asks for platform scenes, page size 3, with sourceType "0" and fromType "APP". The language
     * is added only when the user's server language is non-null.
     */
    private void requestPlatformScenes(int pageNum) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ps", "3"); // 页面大小
        params.put("pn", String.valueOf(pageNum));// 从第几页开始
        params.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        params.put("sourceType", "0");
        params.put("fromType", "APP");
        if (null != WDApplication.getInstance().getUserInfo().getServerLng()) {
            params.put("language", WDApplication.getInstance().getUserInfo().getServerLng());
        }

        WDMainHttp.getInstance().postPlatformSceneList(params, new WDBaseCallback<SceneCourseListRsp>() {
            @Override
            public void onResponseResult(Call<SceneCourseListRsp> call, Response<SceneCourseListRsp> response) {
                if (response.isSuccessful()) {
                    SceneCourseListRsp courseListRsp = response.body();
                    if (null != courseListRsp) {
                        if (courseListRsp.code == 200 && courseListRsp.result != null) {
                            showPlatformScenes(courseListRsp.result.items);
                        } else {
                            onPlatformScenesFailed(courseListRsp.code, courseListRsp.codemsg);
                        }
                        return;
                    }
                }
                onPlatformScenesFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<SceneCourseListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCampPage onFailure:", t);

                onPlatformScenesFailed(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    /**
     * Hides the scene list even while its tab is selected. Switching tabs away and back shows it
     * again, because onTabSelected sets visibility without checking the data.
     */
    private void onPlatformScenesFailed(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        mRvSysScene.setVisibility(View.GONE);
    }

    /**
     * A null or empty list hides the scene list. A non-empty list refills it and notifies the
     * adapter, and leaves visibility to the tab listener.
     */
    private void showPlatformScenes(List<SceneCourseBean> courseList) {
        if (!checkActivityAttached()) {
            return;
        }

        if (null == courseList || courseList.size() == 0) {
            mRvSysScene.setVisibility(View.GONE);
            return;
        }

        sysSceneList.clear();
        sysSceneList.addAll(courseList);
        sysSceneAdapter.notifyDataSetChanged();
    }

    /**
     * Reruns the whole batch of requests.
     */
    @Override
    public void onRefresh() {
        loadAllData();
    }

    /**
     * Posted like the initial setRefreshing(true), so both run in order on the same view queue. A
     * fast response therefore cannot stop the spinner before the start has been applied.
     */
    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Stops the spinner and shows the server message when it is non-empty, otherwise the generic
     * failure text. For example, onFailureResult passes null, so the generic text appears.
     */
    private void onRequestFailed(int code, String message) {
        if (!checkActivityAttached()) {
            return;
        }
        stopRefreshing();
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }


    @OnClick({R.id.tv_name, R.id.tv_content_resourse_tips, R.id.tv_my_album_tips,
            R.id.tv_my_scene_tips, R.id.tv_schedule})
    public void onViewClicked(View view) {
        // Clicks that come too quickly after the previous one are dropped before any screen is
        // started.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Only the three tips views open a list screen. tv_name and, through default, tv_schedule
        // take no action.
        switch (view.getId()) {
            case R.id.tv_name:
                break;
            case R.id.tv_content_resourse_tips:
                CoContentResActivity.start(getActivity());
                break;
            case R.id.tv_my_album_tips:
                CourseAlbumListsActivity.start(getActivity());
                break;
            case R.id.tv_my_scene_tips:
                CourseSceneListsActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void refreshData(CourseData courseData) {
        // Events that arrive while detached, and null events, are ignored.
        if (!checkActivityAttached()) {
            return;
        }

        if (courseData == null) {
            return;
        }

        // 刷新我的专辑数据
        if (courseData.refreshList) {
            requestMyAlbums(1);
        }
    }
}
