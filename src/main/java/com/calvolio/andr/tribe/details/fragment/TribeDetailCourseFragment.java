/*
 * Builds a tribe's course tab out of five independently loaded sections: camps, albums shown in
 * the follow group, jingjiang courses, soft courses shown in the book group, and scene courses.
 * onCreate reads the tribe id and the preview flag from the arguments, and onCreateView binds the
 * views. onViewCreated then runs initViews, which hides every section, builds each adapter over
 * its field list and starts the scene request, before loadData starts the other four requests.
 * Each request has a show method that refills its list in place, notifies the adapter and shows or
 * hides the section's Group, plus an error method that hides that Group. Item clicks open detail
 * screens through ARouter unless the fragment was created in preview mode.
 */
package com.calvolio.andr.tribe.details.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class implements the swipe refresh listener interface, but initViews disables the swipe
 * layout and onRefresh has no body, so all loading starts from onViewCreated.
 */
public class TribeDetailCourseFragment extends WDBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Swipe container for the whole tab. It is touched only by initViews, which disables it, and
     * by stopRefresh, which clears its indicator.
     */
    @BindView(R2.id.swl)
    SwipeRefreshLayout mSwl;

    /*---- 电子书 -----*/
    @BindView(R2.id.group_book)
    Group mGroupBook;
    @BindView(R2.id.img_book_arorw)
    ImageView mImgBookArorw;
    @BindView(R2.id.recycler_book)
    RecyclerView mRecyclerBook;
    @BindView(R2.id.line_book)
    View mLineBook;
    @BindView(R2.id.tv_book_tip)
    TextView mTvBookTip;
    /*---- 录音课程 -----*/
    @BindView(R2.id.group_follow)
    Group mGroupFollow;
    @BindView(R2.id.img_follow_arorw)
    ImageView mImgFollowArorw;
    @BindView(R2.id.recycler_follow)
    RecyclerView mRecyclerFollow;
    @BindView(R2.id.line_follow)
    View mLineFollow;
    @BindView(R2.id.tv_follow_tip)
    TextView mTvFollowTip;
    /*---- 精讲课程 -----*/
    @BindView(R2.id.group_jingjiang)
    Group mGroupJingjiang;
    @BindView(R2.id.img_jingjiang_arorw)
    ImageView mImgJingjiangArorw;
    @BindView(R2.id.recycler_jingjiang)
    RecyclerView mRecyclerJingjiang;
    @BindView(R2.id.line_jingjiang)
    View mLineJingjiang;
    @BindView(R2.id.tv_jingjiang_tip)
    TextView mTvJingjiangTip;
    /*---- 场景课程 -----*/
    @BindView(R2.id.group_scene)
    Group mGroupScene;
    @BindView(R2.id.img_scene_arorw)
    ImageView mImgSceneArorw;
    @BindView(R2.id.recycler_scene)
    RecyclerView mRecyclerScene;
    @BindView(R2.id.line_scene)
    View mLineScene;
    @BindView(R2.id.tv_scene_tip)
    TextView mTvSceneTip;
    /*---- 训练营 -----*/
    @BindView(R2.id.group_camp)
    Group mGroupCamp;
    @BindView(R2.id.img_camp_arorw)
    ImageView mImgCampArorw;
    @BindView(R2.id.recycler_camp)
    RecyclerView mRecyclerCamp;
    @BindView(R2.id.line_camp)
    View mLineCamp;
    @BindView(R2.id.tv_camp_tip)
    TextView mTvCampTip;
    /*---- 空页面 -----*/
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R2.id.tv_no_network_tip)
    TextView mTvNoNetworkTip;
    @BindView(R2.id.tv_connect)
    TextView mTvConnect;
    @BindView(R2.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R2.id.img_empty)
    ImageView mImgEmpty;
    @BindView(R2.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R2.id.tv_goto)
    TextView mTvGoto;
    @BindView(R2.id.tv_empty_web)
    TextView mTvEmptyWeb;
    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Tribe id read from the "id" argument and sent with every request, as "tribeId" or, for
     * camps, as "targetTribeId". It stays null when the fragment has no arguments.
     */
    private String tribeId;
    /**
     * Preview flag read from the "p" argument. When it is true, every item click handler in the
     * five adapters returns before navigating, so the lists can be viewed but not opened.
     */
    private boolean isPreview;

    /*训练营*/
    private ListSimpleAdapter<CoCampListRsp.CampViewBean, String> campAdapter;
    /**
     * The backing lists are created once here and handed to their adapters in the init methods.
     * Later they are cleared and refilled in place, then notifyDataSetChanged is called; the
     * fields themselves are not reassigned.
     */
    private List<CoCampListRsp.CampViewBean> campList = new ArrayList<>();
    /*场景*/
    private ListSimpleAdapter<SceneCourseBean, String> sceneAdapter;
    private List<SceneCourseBean> sceneList = new ArrayList<>();
    /*精讲*/
    private ListSimpleAdapter<CourseDetailRsp.CourseDetailBean, String> jingjiangAdapter;
    private List<CourseDetailRsp.CourseDetailBean> jingjiangList = new ArrayList<>();
    /*电子书 软件*/
    private ListSimpleAdapter<CoursesSoftRsp.CourseSoftInfo, String> bookAdapter;
    private List<CoursesSoftRsp.CourseSoftInfo> bookList = new ArrayList<>();
    /*专辑*/
    private ListSimpleAdapter<CourseAlbumListRsp.ItemsBean, String> albumAdapter;
    /**
     * Album list that feeds albumAdapter. initFollowAdapter attaches that adapter to the follow
     * recycler, so albums appear under the follow group rather than in a group of their own.
     */
    private List<CourseAlbumListRsp.ItemsBean> albumList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tribe_detail_course_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before loadData. It creates the adapters that the request callbacks
        // notify, and it hides all groups so that each section appears only after its own data
        // arrives.
        initViews();
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so tribeId and isPreview are set by the
        // time onViewCreated starts the requests. Without arguments, both keep their defaults:
        // null and false.
        if (getArguments() != null) {
            tribeId = getArguments().getString("id");
            isPreview = getArguments().getBoolean("p");
        }
        // Bus registration spans the fragment's whole life, from here to the matching unregister
        // in onDestroy, not just the life of its view.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Factory that stores the id and the preview flag under the keys "id" and "p". onCreate reads
     * back the same keys, so renaming the key on one side breaks both values.
     */
    public static TribeDetailCourseFragment newInstance(String id, boolean preview) {
        TribeDetailCourseFragment fragment = new TribeDetailCourseFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("p", preview);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the camp, album, jingjiang and soft requests; the scene request is started from
     * initViews instead. None of these calls waits for another, so the sections can fill in any
     * order.
     */
    private void loadData() {
        requestCampList();
        requestAlbums();
        requestJingjiangCourses();
        requestSoftCourses();
    }

    private void initViews() {
        // Pull-to-refresh is switched off here, so the user cannot trigger a reload by swiping.
        mSwl.setEnabled(false);
        // All five groups start hidden. Each becomes visible only in its response handling, and
        // only when the response holds at least one item.
        mGroupBook.setVisibility(View.GONE);
        mGroupCamp.setVisibility(View.GONE);
        mGroupFollow.setVisibility(View.GONE);
        mGroupScene.setVisibility(View.GONE);
        mGroupJingjiang.setVisibility(View.GONE);
        initCampAdapter();
        initBookAdapter();
        initFollowAdapter();
        initJingjiangAdapter();
        initSceneAdapter();
        // The scene request starts after initSceneAdapter has run, so sceneAdapter exists by the
        // time its callback refills sceneList.
        requestSceneCourses();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Clears the refresh indicator by posting the change to the layout's message queue. The change
     * therefore runs on the UI thread after any pending view work, even when this is called from a
     * callback.
     */
    private void stopRefresh(String msg) {
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
    }

    /**
     * Camp section: a horizontal list bound with tribe_item_camp_list and filled by
     * requestCampList through showCampList.
     */
    private void initCampAdapter() {
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerCamp.setHasFixedSize(true);
        mRecyclerCamp.setItemAnimator(new DefaultItemAnimator());
        mRecyclerCamp.setLayoutManager(layoutManager);
        campAdapter = new ListSimpleAdapter<CoCampListRsp.CampViewBean, String>(getActivity(),
                campList, false, R.layout.tribe_item_camp_list) {
            @Override
            public void convertHead(SuperRecyclerHolder superRecyclerHolder, String s, int i, int i1) {
                bindHead(superRecyclerHolder, s, i, i1);
            }

            @Override
            public void convertItem(SuperRecyclerHolder superRecyclerHolder,
                                    CoCampListRsp.CampViewBean camp, int i, int i2) {
                bindItem(superRecyclerHolder, camp, i, i2);
            }

            public void bindHead(SuperRecyclerHolder holder, String itemBean, int position,
                                 int index) {

            }

            public void bindItem(SuperRecyclerHolder holder, CoCampListRsp.CampViewBean camp,
                                 int position, int index) {
                // A null entry leaves the holder untouched and attaches no click listener.
                if (camp == null) {
                    return;
                }
                ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
                TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                TextView tvDay = (TextView) holder.getViewById(R.id.tv_day);
                TextView tvTime = (TextView) holder.getViewById(R.id.tv_time);
                WDCircleImageView avadar1 = (WDCircleImageView) holder.getViewById(R.id.avadar_1);
                WDCircleImageView avadar2 = (WDCircleImageView) holder.getViewById(R.id.avadar_2);
                TextView tvServerNum = (TextView) holder.getViewById(R.id.tv_server_num);
                WDCommonUtil.showImage(imgCover, camp.cover, 1);
                tvTitle.setText(camp.transTargetName);
                tvDay.setText("Day " + camp.dayNum);
                // The opening time is the localized label followed by openingAtStamp formatted as
                // yyyy-MM-dd, so only the date part is shown.
                tvTime.setText(getString(R.string.tribe_camp_open_time) + WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", camp.openingAtStamp));
                // providerQuota fills the placeholder in tribe_x_server_in.
                tvServerNum.setText(getString(R.string.tribe_x_server_in, camp.providerQuota));
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preview mode blocks navigation. Outside preview, a camp without
                        // campConfigView also does nothing, because the detail route needs
                        // campConfigView.id as extra_camp_id.
                        if (isPreview) {
                            return;
                        }
                        //to Detail
                        if (camp.campConfigView != null) {
                            ARouter.getInstance().build("/course/campdetail").withString("extra_camp_id", camp.campConfigView.id).navigation();
                        }
                    }
                });
                // Only the first item (index 0) gets the DIMEN_20DP left margin. The else branch
                // resets the margin to 0 because holders are reused; without it, a view that once
                // showed item 0 would keep the extra margin when rebound to item 2.
                RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
                if (index == 0) {
                    linearParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
                } else {
                    linearParams.leftMargin = 0;
                }
            }
        };
        mRecyclerCamp.setAdapter(campAdapter);
    }

    /**
     * Asks for the tribe's camps on behalf of the logged-in user. Without a network it returns
     * silently, and the camp group stays hidden from initViews.
     */
    private void requestCampList() {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("ps", "3");
        params.put("pn", String.valueOf(1));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("targetTribeId", tribeId);
        WDMainHttp.getInstance().postCampTribePage(params,
                new Callback<CoCampListRsp>() {
                    @Override
                    public void onResponse(Call<CoCampListRsp> call,
                                           Response<CoCampListRsp> response) {
                        // There are three outcomes. A body with code 200 and a result shows the
                        // list. A body with any other code, or with no result, reports the body's
                        // code and codemsg. A failed HTTP status or an empty body falls through
                        // and reports the HTTP code and message.
                        if (response.isSuccessful()) {
                            CoCampListRsp rsp = response.body();
                            if (rsp != null) {
                                if (rsp.code == 200 && rsp.result != null) {
                                    // A successful camp load hides the tips frame. The jingjiang
                                    // and soft successes do the same, but the album and scene
                                    // callbacks leave it alone.
                                    mFraTips.setVisibility(View.GONE);
                                    showCampList(rsp.result.items);
                                } else {
                                    onCampError(rsp.code, rsp.codemsg);
                                }
                                return;
                            }
                        }
                        onCampError(response.code(), response.message());
                    }

                    @Override
                    public void onFailure(Call<CoCampListRsp> call, Throwable t) {
                        // Network failures are logged and then reported with code -1 and the
                        // shared timeout tip text.
                        WDL.e(WD_TAG, "postCampTribePage onFailure:", t);
                        onCampError(-1, WDCommonUtil.getRequestTimeoutTips());
                    }
                });
    }

    private void showCampList(List<CoCampListRsp.CampViewBean> camps) {

        // The callback can arrive after the fragment has left its activity. Returning early avoids
        // touching views and resources that need an attached fragment; every show and error method
        // in this class starts with the same check.
        if (!checkActivityAttached()) {
            return;
        }
        // The old camps are cleared before the new ones are checked, so a later response replaces
        // the earlier list instead of appending to it.
        if (campList != null && campList.size() > 0) {
            campList.clear();
        }
        // A null or empty response hides the group. For example, a response with 2 camps puts 2
        // items in campList, notifies the adapter and shows the group.
        if (camps != null && camps.size() > 0) {
            campList.addAll(camps);
            campAdapter.notifyDataSetChanged();
            mGroupCamp.setVisibility(View.VISIBLE);
        } else {
            mGroupCamp.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other error methods, camp errors also stop the refresh indicator and show a
     * toast. The toast uses msg when it is present, and wd_request_fail when msg is null or empty.
     */
    private void onCampError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        stopRefresh(null);
        mGroupCamp.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    private void initSceneAdapter() {
        // Span count 2 lays scenes out in two columns; for example, four scenes fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerScene.setHasFixedSize(true);
        mRecyclerScene.setItemAnimator(new DefaultItemAnimator());
        mRecyclerScene.setLayoutManager(layoutManager);
        // Scene items are bound with wd_item_l_course_grid_list, and each one opens its scene
        // detail on click.
        sceneAdapter = new ListSimpleAdapter<SceneCourseBean, String>(getActivity(), sceneList,
                false, R.layout.wd_item_l_course_grid_list) {
            @Override
            public void convertHead(SuperRecyclerHolder superRecyclerHolder, String s, int i, int i1) {
                bindHead(superRecyclerHolder, s, i, i1);
            }

            @Override
            public void convertItem(SuperRecyclerHolder superRecyclerHolder, SceneCourseBean scene, int i, int i2) {
                bindItem(superRecyclerHolder, scene, i, i2);
            }

            public void bindHead(SuperRecyclerHolder holder, String itemBean, int position,
                                 int index) {

            }

            public void bindItem(SuperRecyclerHolder holder, SceneCourseBean scene, int position,
                                 int index) {
                if (scene == null) {
                    return;
                }
                ImageView imgSceneCover = (ImageView) holder.getViewById(R.id.img_cover);
                TextView tvLearnNum = (TextView) holder.getViewById(R.id.tv_learn_num);
                TextView tvSceneTitle = (TextView) holder.getViewById(R.id.tv_title);
                TextView tvSceneDec = (TextView) holder.getViewById(R.id.tv_intro);
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgSceneCover, scene.cover, R.drawable.wd_shape_img_10r, 10));
                // titleEle is shown when it is non-empty, otherwise mainTitle. The description
                // follows the same rule with aboutEle and mainAbout.
                if (TextUtils.isEmpty(scene.titleEle)) {
                    tvSceneTitle.setText(scene.mainTitle);
                } else {
                    tvSceneTitle.setText(scene.titleEle);
                }
                if (TextUtils.isEmpty(scene.aboutEle)) {
                    tvSceneDec.setText(scene.mainAbout);
                } else {
                    tvSceneDec.setText(scene.aboutEle);
                }
                // The learn count is written from the statistics, and cleared when there are none.
                if (scene.sceneDialogSeriesStastistics != null)
                    tvLearnNum.setText(getString(R.string.wd_x_times_learn, scene.sceneDialogSeriesStastistics.learningNum + ""));
                else
                    tvLearnNum.setText("");
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isPreview){
                            return;
                        }
                        // Opens the scene detail with the scene id under extra_scene_id.
                        ARouter.getInstance().build("/course/scenedetail").withString("extra_scene_id", scene.id).navigation();
                    }
                });
            }
        };
        mRecyclerScene.setAdapter(sceneAdapter);
    }

    /**
     * Unlike the other four requests, this one shows the no-network toast before it returns.
     */
    private void requestSceneCourses() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");
        params.put("tribeId", tribeId);
        params.put("valid", "2");
        params.put("pn", String.valueOf(1));
        params.put("ps", "4");
        WDMainHttp.getInstance().postSceneCourseList(params,
                new WDBaseCallback<SceneCourseListRsp>() {

                    @Override
                    public void onResponseResult(Call<SceneCourseListRsp> call, Response<SceneCourseListRsp> response) {
                        // Every path through this callback dismisses the loading dialog: a loaded
                        // list, a server error code, a failed HTTP status, an empty body and, in
                        // onFailureResult, a thrown failure.
                        if (response.isSuccessful()) {
                            SceneCourseListRsp sceneCourseListRsp = response.body();
                            if (sceneCourseListRsp != null) {
                                if (sceneCourseListRsp.code == 200 && sceneCourseListRsp.result != null) {
                                    // Here the attachment check guards only the success branch;
                                    // the error branches rely on the check inside onSceneError.
                                    if (!checkActivityAttached()){
                                        return;
                                    }
                                    // The group is shown first and hidden again if the refilled
                                    // list is empty, so its final state depends only on the item
                                    // count. A null items list counts as empty.
                                    mGroupScene.setVisibility(View.VISIBLE);
                                    sceneList.clear();
                                    if (sceneCourseListRsp.result.items != null) {
                                        sceneList.addAll(sceneCourseListRsp.result.items);
                                    }
                                    sceneAdapter.notifyDataSetChanged();
                                    if(sceneList.size()==0){
                                        mGroupScene.setVisibility(View.GONE);
                                    }
                                } else {
                                    onSceneError(sceneCourseListRsp.code, sceneCourseListRsp.codemsg);
                                }
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                        }
                        onSceneError(response.code(), response.message());
                        WDProgressDialogLoading.dismissDialog();
                    }

                    @Override
                    public void onFailureResult(Call<SceneCourseListRsp> call, Throwable t) {
                        // Failures pass code -1 and the literal message "onFailure"; onSceneError
                        // ignores both and only hides the group.
                        WDL.e(WD_TAG, "postUserDetail onFailure:", t);
                        onSceneError(-1, "onFailure");
                        WDProgressDialogLoading.dismissDialog();
                    }
                });
    }

    /**
     * Hides the scene group without telling the user; code and msg are not displayed.
     */
    private void onSceneError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        mGroupScene.setVisibility(View.GONE);
    }

    /**
     * Jingjiang section: a horizontal list using wd_item_l_course_list, the same item layout as
     * the book section.
     */
    private void initJingjiangAdapter() {
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerJingjiang.setHasFixedSize(true);
        mRecyclerJingjiang.setItemAnimator(new DefaultItemAnimator());
        mRecyclerJingjiang.setLayoutManager(layoutManager);
        jingjiangAdapter = new ListSimpleAdapter<CourseDetailRsp.CourseDetailBean, String>(getActivity(),
                jingjiangList, false, R.layout.wd_item_l_course_list) {
            @Override
            public void convertHead(SuperRecyclerHolder superRecyclerHolder, String s, int i, int i1) {
                bindHead(superRecyclerHolder, s, i, i1);
            }

            @Override
            public void convertItem(SuperRecyclerHolder superRecyclerHolder,
                                    CourseDetailRsp.CourseDetailBean course, int i, int i2) {
                bindItem(superRecyclerHolder, course, i, i2);
            }

            public void bindHead(SuperRecyclerHolder holder, String itemBean, int position,
                                 int index) {

            }

            public void bindItem(SuperRecyclerHolder holder, CourseDetailRsp.CourseDetailBean course,
                                 int position, int index) {
                if (course == null) {
                    return;
                }
                ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
                TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                TextView tvLearnNum = (TextView) holder.getViewById(R.id.tv_learn_num);
                TextView tvChapterTotal = (TextView) holder.getViewById(R.id.tv_chapter_num);
                RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
                // Same first-item margin rule as the camp list, reset to 0 for every other index.
                if (index == 0) {
                    linearParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
                } else {
                    linearParams.leftMargin = 0;
                }
                // The image load is skipped when coverImage is null, because the url is read from
                // that object.
                if (course.coverImage != null)
                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, course.coverImage.url, R.drawable.wd_shape_img_10r, 10));
                tvTitle.setText(course.name);
                // sectionNum is appended to an empty string so the placeholder receives text; for
                // example, 12 becomes "12".
                tvChapterTotal.setText(getString(R.string.wd_x_total_section, course.sectionNum + ""));
                // leanedNum is passed to the format as it is, while the scene and soft counts are
                // turned into strings first.
                if (course.statistics != null) {
                    tvLearnNum.setText(getString(R.string.wd_x_times_learn, course.statistics.leanedNum));
                } else {
                    tvLearnNum.setText("");
                }
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isPreview){
                            return;
                        }
                        // Opens the course detail with the course id under the key "id".
                        ARouter.getInstance().build("/course/detail").withString("id", course.id).navigation();
                    }
                });
            }
        };
        mRecyclerJingjiang.setAdapter(jingjiangAdapter);
    }

    /**
     * Asks for the tribe's jingjiang courses for the logged-in user. Without a network it returns
     * silently, and the group stays hidden.
     */
    private void requestJingjiangCourses() {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("ps", "4");
        params.put("pn", String.valueOf(1));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("tribeId", tribeId);
        WDMainHttp.getInstance().postClanCourseSpecialPage(params,
                new WDBaseCallback<CourseListRsp>() {
                    @Override
                    public void onResponseResult(Call<CourseListRsp> call, Response<CourseListRsp> response) {
                        if (response.isSuccessful()) {
                            CourseListRsp rsp = response.body();
                            if (rsp != null) {
                                // Same three-way outcome as the camp callback. Success hides
                                // mFraTips and hands the items to showJingjiangCourses.
                                if (rsp.code == 200 && rsp.result != null) {
                                    mFraTips.setVisibility(View.GONE);
                                    showJingjiangCourses(rsp.result.items);
                                } else {
                                    onJingjiangError(rsp.code, rsp.codemsg);
                                }
                                return;
                            }
                        }
                        onJingjiangError(response.code(), response.message());
                    }

                    @Override
                    public void onFailureResult(Call<CourseListRsp> call, Throwable t) {
                        WDL.e(WD_TAG, "postTribeFollowPages onFailure:", t);
                        // Errors go to onJingjiangError, which hides the group and shows no toast,
                        // unlike onCampError.
                        onJingjiangError(-1, WDCommonUtil.getRequestTimeoutTips());
                    }
                });
    }

    private void onJingjiangError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        mGroupJingjiang.setVisibility(View.GONE);
    }

    /**
     * Refills jingjiangList only when there are courses. With zero courses the group is hidden,
     * and the list keeps its earlier contents until the next non-empty response.
     */
    private void showJingjiangCourses(List<CourseDetailRsp.CourseDetailBean> courses) {
        if (!checkActivityAttached()) {
            return;
        }
        if (courses.size() == 0) {
            mGroupJingjiang.setVisibility(View.GONE);
        } else {
            mGroupJingjiang.setVisibility(View.VISIBLE);
            jingjiangList.clear();
            jingjiangList.addAll(courses);
            jingjiangAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Book section: soft courses shown in a horizontal list, filled by requestSoftCourses through
     * showSoftCourses.
     */
    private void initBookAdapter() {
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerBook.setHasFixedSize(true);
        mRecyclerBook.setItemAnimator(new DefaultItemAnimator());
        mRecyclerBook.setLayoutManager(layoutManager);
        bookAdapter = new ListSimpleAdapter<CoursesSoftRsp.CourseSoftInfo, String>(getActivity(),
                bookList, false, R.layout.wd_item_l_course_list) {
            @Override
            public void convertHead(SuperRecyclerHolder superRecyclerHolder, String s, int i, int i1) {
                bindHead(superRecyclerHolder, s, i, i1);
            }

            @Override
            public void convertItem(SuperRecyclerHolder superRecyclerHolder,
                                    CoursesSoftRsp.CourseSoftInfo soft, int i, int i2) {
                bindItem(superRecyclerHolder, soft, i, i2);
            }

            public void bindHead(SuperRecyclerHolder holder, String itemBean, int position,
                                 int index) {

            }

            public void bindItem(SuperRecyclerHolder holder, CoursesSoftRsp.CourseSoftInfo soft,
                                 int position, int index) {
                if (soft == null) {
                    return;
                }
                ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
                TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                TextView tvLearnNum = (TextView) holder.getViewById(R.id.tv_learn_num);
                // Same first-item margin rule as the camp and jingjiang lists.
                RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
                if (index == 0) {
                    linearParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
                } else {
                    linearParams.leftMargin = 0;
                }

                // Soft covers load rounded, with clr_btn_gray passed in the slot where the
                // camp-free sections pass a drawable or colour.
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, soft.cover, R.color.clr_btn_gray, 10));
                tvTitle.setText(soft.name);
                // The learn count comes from practiceNum in stastics, turned into a string.
                // Without stastics the text is cleared, so a reused view does not keep an old
                // count.
                if (soft.stastics != null) {
                    tvLearnNum.setText(getString(R.string.wd_x_times_learn, soft.stastics.practiceNum + ""));
                } else {
                    tvLearnNum.setText("");
                }
                // The click listener is set on itemView directly, not through
                // setOnItemClickListenner as in the camp, scene and jingjiang lists.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(isPreview){
                            return;
                        }
                        // The light detail route takes the creator as providerId, the soft id as
                        // courseId and the fixed int 1 as type.
                        ARouter.getInstance().build("/course/lightdetail")
                                .withString("providerId", soft.creator)
                                .withString("courseId", soft.id)
                                .withInt("type", 1).navigation();
                    }
                });
            }
        };
        mRecyclerBook.setAdapter(bookAdapter);
    }

    /**
     * Asks for the tribe's soft courses for the logged-in user. Without a network it returns
     * silently, and the book group stays hidden.
     */
    private void requestSoftCourses() {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("ps", "4");
        params.put("pn", String.valueOf(1));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("tribeId", tribeId);
        WDMainHttp.getInstance().postTribeSoftCourse(params,
                new WDBaseCallback<CoursesSoftRsp>() {
                    @Override
                    public void onResponseResult(Call<CoursesSoftRsp> call, Response<CoursesSoftRsp> response) {
                        if (response.isSuccessful()) {
                            CoursesSoftRsp rsp = response.body();
                            if (rsp != null) {
                                // A code of 200 with a result hides mFraTips and shows the items.
                                // Any other code, or no result, goes to onSoftError with the
                                // body's code and codemsg.
                                if (rsp.code == 200 && rsp.result != null) {
                                    mFraTips.setVisibility(View.GONE);
                                    showSoftCourses(rsp.result.totalItemsCount, rsp.result.lastPage,
                                            rsp.result.items);
                                } else {
                                    onSoftError(rsp.code, rsp.codemsg);
                                }
                                return;
                            }
                        }
                        onSoftError(response.code(), response.message());
                    }

                    @Override
                    public void onFailureResult(Call<CoursesSoftRsp> call, Throwable t) {
                        WDL.e(WD_TAG, "postTribeFollowPages onFailure:", t);
                        onSoftError(-1, WDCommonUtil.getRequestTimeoutTips());
                    }
                });
    }

    /**
     * A null or empty list hides the book group. Otherwise bookList is replaced, the adapter
     * notified and the group shown.
     */
    private void showSoftCourses(int totalItemsCount, boolean lastPage,
                                 List<CoursesSoftRsp.CourseSoftInfo> softs) {

        if (!checkActivityAttached()) {
            return;
        }
        if (softs == null || softs.size() == 0) {
            mGroupBook.setVisibility(View.GONE);
        } else {
            bookList.clear();
            bookList.addAll(softs);
            bookAdapter.notifyDataSetChanged();
            mGroupBook.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the book group; code and msg are not shown to the user.
     */
    private void onSoftError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        mGroupBook.setVisibility(View.GONE);

    }

    /**
     * Asks for albums tied to the tribe for the logged-in user. The results end up in the follow
     * group; without a network the method returns and that group stays hidden.
     */
    private void requestAlbums() {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("ps", "3");
        params.put("pn", String.valueOf(1));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("tribeId", tribeId);
        WDMainHttp.getInstance().postAlbumListLearn(params,
                new WDBaseCallback<CourseAlbumListRsp>() {
                    @Override
                    public void onResponseResult(Call<CourseAlbumListRsp> call, Response<CourseAlbumListRsp> response) {
                        if (response.isSuccessful()) {
                            CourseAlbumListRsp rsp = response.body();
                            if (rsp != null) {
                                // A code of 200 with a result goes to showAlbums. Unlike the camp,
                                // jingjiang and soft successes, this branch does not hide
                                // mFraTips.
                                if (rsp.code == 200 && rsp.result != null) {
                                    showAlbums(rsp.result.items);
                                } else {
                                    onAlbumError(rsp.code, rsp.codemsg);
                                }
                                return;
                            }
                        }
                        onAlbumError(response.code(), response.message());
                    }

                    @Override
                    public void onFailureResult(Call<CourseAlbumListRsp> call, Throwable t) {
                        WDL.e(WD_TAG, "postAlbumListLearn onFailure:", t);
                        // Failures pass code -1 and "onFailure"; onAlbumError only hides the
                        // follow group.
                        onAlbumError(-1, "onFailure");
                    }
                });
    }

    /**
     * Album errors hide mGroupFollow, the group that holds the album list.
     */
    private void onAlbumError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        mGroupFollow.setVisibility(View.GONE);
    }

    /**
     * With one or more items, the follow group is shown and albumList replaced. Zero items hide
     * the group and leave albumList as it was.
     */
    private void showAlbums(List<CourseAlbumListRsp.ItemsBean> items) {
        if (!checkActivityAttached()) {
            return;
        }
        if (items.size() == 0) {
            mGroupFollow.setVisibility(View.GONE);
        } else {
            mGroupFollow.setVisibility(View.VISIBLE);
            albumList.clear();
            albumList.addAll(items);
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Albums are listed vertically in the follow recycler with wd_item_album. This is the only
     * vertical linear list in the tab; the scene grid is the only other non-horizontal one.
     */
    private void initFollowAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerFollow.setHasFixedSize(true);
        mRecyclerFollow.setItemAnimator(new DefaultItemAnimator());
        mRecyclerFollow.setLayoutManager(layoutManager);
        albumAdapter = new ListSimpleAdapter<CourseAlbumListRsp.ItemsBean, String>(getActivity(),
                albumList, false, R.layout.wd_item_album) {

            @Override
            public void convertHead(SuperRecyclerHolder superRecyclerHolder, String s, int i, int i1) {
                bindHead(superRecyclerHolder, s, i, i1);
            }

            @Override
            public void convertItem(SuperRecyclerHolder superRecyclerHolder, CourseAlbumListRsp.ItemsBean album, int i, int i2) {
                bindItem(superRecyclerHolder, album, i, i2);
            }

            public void bindHead(SuperRecyclerHolder holder, String item, int position,
                                 int index) {

            }

            public void bindItem(SuperRecyclerHolder holder, final CourseAlbumListRsp.ItemsBean album,
                                 int position, int index) {
                if (album == null) {
                    return;
                }

                ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
                TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                TextView tvSub = (TextView) holder.getViewById(R.id.tv_sub);
                TextView tvNums = (TextView) holder.getViewById(R.id.tv_nums);

                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, album.cover, R.color.clr_img, 10));
                tvTitle.setText(album.mainTitle);
                // subscribeCount is turned into a string for the placeholder in tribe_sub_x.
                tvSub.setText(getString(R.string.tribe_sub_x, album.subscribeCount + ""));
                // tribe_audio_x_x takes two values in order: sectionNum, then dubbingCount.
                tvNums.setText(getString(R.string.tribe_audio_x_x, album.sectionNum, album.dubbingCount));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isPreview){
                            return;
                        }
                        // Opens the album detail with the album id under extra_album_id.
                        ARouter.getInstance().build("/course/aldetail")
                                .withString("extra_album_id", album.id).navigation();
                    }
                });
            }
        };
        mRecyclerFollow.setAdapter(albumAdapter);
    }
}
