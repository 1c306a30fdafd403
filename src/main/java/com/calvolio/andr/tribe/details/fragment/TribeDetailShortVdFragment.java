/*
 * Shows one tribe's short-video feed as a two-column staggered grid, loaded 20 items per page.
 * onViewCreated builds the adapter over flowItems and loads page 1. onLoadMore and the adapter's
 * retry click load again by sending pageNumber through startLoad, requestCurrentPage and fetchPage
 * to the tribe flow endpoint. Each outcome of fetchPage ends in onPageLoaded, onRequestFailed or
 * onNetworkUnavailable. While the activity is attached, these clear isLoading, stop the spinner
 * and update the adapter status or the empty-state views. pageNumber only advances in
 * onPageLoaded, so the next request asks for the page after the last one received.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.R2;
import com.calvolio.andr.tribe.details.adapter.TribeDetailAllAdapter;
import com.calvolio.andr.tribe.tribepost.TribePostDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TribeDetailShortVdFragment extends WDBaseFragment implements SwipeRefreshLayout.OnRefreshListener, WDRvLoadMoreAdapter.OnLoadMoreListener {
    @BindView(R2.id.img_empty)
    ImageView mImgEmpty;
    @BindView(R2.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R2.id.tv_empty_web)
    TextView mTvEmptyWeb;
    @BindView(R2.id.ll_empty)
    LinearLayout mLLEmpty;
    @BindView(R2.id.tv_goto)
    TextView mTvGo;
    private TribeDetailAllAdapter flowAdapter;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.swl)
    SwipeRefreshLayout mSwl;

    /**
     * 当前页码
     */
    private int pageNumber = 1;
    /**
     * 总数据条数, 由加载到的数据修改
     */
    private int totalItems;
    private boolean autoLoad = true;
    /**
     * 是否处于加载中
     */
    private boolean isLoading;
    /**
     * 是否是最后一页
     */
    private boolean isLastPage;
    /**
     * Passed to the adapter in initRecycler and changed only by this fragment. onPageLoaded
     * appends to it, and clears it only when the page just loaded is page 1.
     */
    private List<TribeFlowRsp.FLowBean> flowItems;
    private String tribeId;
    private boolean isPreview;
    /**
     * When true, item clicks are ignored (see onItemClick).
     */
    private boolean allowJump;

    public TribeDetailShortVdFragment() {
        // Required empty public constructor
    }

    /**
     * The keys "id", "c" and "p" must match the ones read back in onCreate.
     */
    public static TribeDetailShortVdFragment newInstance(String tribeId, boolean isPreview, boolean allowJump) {
        TribeDetailShortVdFragment fragment = new TribeDetailShortVdFragment();
        Bundle args = new Bundle();
        args.putString("id", tribeId);
        args.putBoolean("c", isPreview);
        args.putBoolean("p", allowJump);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tribeId = getArguments().getString("id");
            isPreview = getArguments().getBoolean("c");
            allowJump = getArguments().getBoolean("p");
        }
        // Created here, before onViewCreated, so initRecycler always hands the adapter a non-null
        // list.
        flowItems = new ArrayList<>();
        // Registered once per create and unregistered in onDestroy; the two calls must stay
        // paired.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tribe_detail_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler();
        // The fragment instance and its list can outlive a destroyed view. Resetting to 1 makes a
        // recreated view reload from the first page, and onPageLoaded then clears the old items.
        pageNumber = 1;
        startLoad();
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

    private void initRecycler() {
        // The swipe gesture is off; refreshData still shows the spinner from code.
        mSwl.setEnabled(false);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setHasFixedSize(true);
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.setLayoutManager(layoutManager); //加载布局
        flowAdapter = new TribeDetailAllAdapter(getActivity(), flowItems, "");
        mRv.setAdapter(flowAdapter);
        flowAdapter.setRecyclerView(mRv);
        flowAdapter.setOnLoadMoreListener(this);
        flowAdapter.setOnItemClickListener(new TribeDetailAllAdapter.OnItemClickListener() {

            @Override
            public void onRetryClick() {
                refreshData();
            }

            @Override
            public void onItemClick(int position) {
                // Navigation happens only when allowJump is false.
                if (allowJump) {
                    return;
                }

                // The item's fields are checked in the order ce, ay, vo, cpx, pt, and the first
                // non-null one picks the screen to open. An item with none of them does nothing.
                if (flowItems.get(position) != null) {
                    if (flowItems.get(position).ce != null) {
                        ARouter.getInstance().build("/course/detail").withString("id", flowItems.get(position).ce.course.id).navigation();
                    } else if (flowItems.get(position).ay != null) {
                        ARouter.getInstance().build("/tribe/eventdetail").withString("eventid", flowItems.get(position).ay.activity.id).navigation();
                    } else if (flowItems.get(position).vo != null) {
                        // Passes the tribe id, the tapped position and the whole item as Gson JSON
                        // to the player route.
                        ARouter.getInstance().build("/shortvd/play").withString("extra_video_tribe_id", tribeId)
                                .withString("extra_video_list_type", "shortvd_list_tribe")
                                .withInt("extra_video_page_position", position)
                                .withBoolean("extra_video_last_page", false)
                                .withString("extra_video_page_info", new Gson().toJson(flowItems.get(position))).navigation();
                    } else if (flowItems.get(position).cpx != null) {
                        // This route uses the item's contentId rather than an id nested in cpx.
                        ARouter.getInstance().build("/course/campdetail").withString("extra_camp_id", flowItems.get(position).contentId).navigation();
                    } else if (flowItems.get(position).pt != null) {
                        TribePostDetailActivity.start(getActivity(), false, flowItems.get(position).pt.post.id,
                                flowItems.get(position).pt.tribe.id, false);
                    }
                }
            }
        });
    }

    /**
     * 开始加载当前页
     */
    private void startLoad() {
        // Hides the empty-state overlay before each load; onPageLoaded shows it again if the list
        // is still empty.
        mFraTips.setVisibility(View.GONE);
        mLLEmpty.setVisibility(View.GONE);
        // onLoadMore and onRefresh read this flag to avoid overlapping requests. Only the three
        // outcome handlers clear it.
        isLoading = true;
        requestCurrentPage(pageNumber);
    }

    private void refreshData() {
        pageNumber = 1;
        // Posted to the layout's message queue rather than called directly.
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(true);
            }
        });
        startLoad();
    }

    /**
     * 结束加载状态
     *
     * @param hint 显示的提示
     */
    private void finishLoading(final String hint) {
        // Posted like the call in refreshData. The adapter then gets an optional footer hint, such
        // as the no-more-data text.
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
        if (flowAdapter != null) {
            flowAdapter.setLoading(false);
            flowAdapter.setLoadedHint(hint);
        }
    }

    /**
     * 从网络请求当前页内容
     *
     * @param page 未使用, 总是请求当前页
     */
    private void requestCurrentPage(int page) {
        // The argument is ignored; the field pageNumber is always sent.
        fetchPage(pageNumber);
    }

    /*=========
     * other
     *=========*/

    @Override
    public void onRefresh() {
        // A load is already running, so only the spinner is stopped and no new request starts.
        if (isLoading) {
            finishLoading(null);
            return;
        }
        pageNumber = 1;
        startLoad();
    }

    @Override
    public void onLoadMore() {
        // A load-more that arrives during a refresh is dropped, not queued.
        if (mSwl.isRefreshing()) {
            if (flowAdapter != null)
                flowAdapter.notifyItemRemoved(flowAdapter.getItemCount());
            return;
        }
        // After a last page, no request is made; only the no-more-data hint is shown.
        if (isLastPage) {
            finishLoading(getString(R.string.wd_no_more_data));
            return;
        }
        if (!isLoading) {
            startLoad();
        }
    }

    /**
     * 请求部落短视频流的一页数据
     */
    private void fetchPage(final int page) {
        //无网无需加载
        if (!WDCommonUtil.checkNetwork()) {
            onNetworkUnavailable();
            return;
        }
        Map<String, String> filter = new HashMap<>();
        // Requests 20 items of page pn (1-based), limited to content type VO for this tribe and
        // the logged-in user.
        filter.put("ps", String.valueOf(20));
        filter.put("pn", String.valueOf(page));
        filter.put("userId", WDApplication.getInstance().getLoginUserId());
        filter.put("contentTypes", "VO");
        filter.put("tribeIds", tribeId);
        WDMainHttp.getInstance().postTribeFlowPage(filter, new WDBaseCallback<TribeFlowRsp>() {
            @Override
            public void onResponseResult(Call<TribeFlowRsp> call, Response<TribeFlowRsp> response) {
                // Only an HTTP success with a body whose code is 200 and whose result is non-null
                // counts as a loaded page. A body with any other code is reported with its own
                // code and message. A missing body or an HTTP error falls through and is reported
                // with the HTTP status.
                if (response.isSuccessful()) {
                    TribeFlowRsp reps = response.body();
                    if (null != reps) {
                        if (reps.code == 200 && reps.result != null) {
                            mFraTips.setVisibility(View.GONE);
                            onPageLoaded(reps.result.totalItemsCount, reps.result.lastPage, reps.result.items);
                        } else {
                            //失败 -> 提示(空数据), 结束加载
                            onRequestFailed(reps.code, reps.codemsg);
                        }
                        // Returns here so a body that was already handled is not reported a second
                        // time as an HTTP failure.
                        return;
                    }
                }
                //失败 -> 提示(空数据), 结束加载
                onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<TribeFlowRsp> call, Throwable throwable) {
                //错误 -> 提示, 空数据
                WDL.e(WD_TAG, "postTribeFollowPages onFailure:", throwable);
                // A transport failure has no HTTP status, so -1 is passed along with the timeout
                // tip.
                onRequestFailed(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    /*=============
     * 自定义方法
     *=============*/

    /**
     * 网络请求不可用
     */
    private void onNetworkUnavailable() {
        // Callbacks can arrive after the fragment has left its activity. All UI work and getString
        // calls are skipped then.
        if (!checkActivityAttached()) {
            return;
        }
        isLoading = false;
        showToastByID(R.string.wd_network_not_tip);
        finishLoading(getString(R.string.wd_network_error));
        // Items already on screen stay. The adapter status and hint change only when the list is
        // empty.
        if ((flowItems == null || flowItems.size() == 0) && flowAdapter != null) {
            flowAdapter.setStatus(-3);
            flowAdapter.setStatusHint(getString(R.string.wd_empty_not_network));
            flowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 当一页加载完成
     *
     * @param totalItems 总数据区间数
     * @param isLastPage 是否是最后一页
     * @param items      当前页数据
     */
    private void onPageLoaded(int totalItems, boolean isLastPage, List<TribeFlowRsp.FLowBean> items) {
        if (!checkActivityAttached()) {
            return;
        }
        isLoading = false;
        // Example: page 1 returns 20 items with lastPage false. The list is cleared, the 20 items
        // are added and pageNumber becomes 2, so the next onLoadMore sends pn=2 and appends. If
        // that page has lastPage true, pageNumber stays 2 and later load-mores only show the
        // no-more hint.
        if (pageNumber == 1 && flowItems != null) {
            flowItems.clear();
        }
        this.totalItems = totalItems;
        this.isLastPage = isLastPage;
        //若未到最后一页, 当前页+1作为下一次加载
        if (!this.isLastPage) pageNumber += 1;
        if (items != null && items.size() > 0) {
            flowItems.addAll(items);
        }
        // The adapter gets status 2 when there are items and -2 when the list is empty, then
        // redraws.
        if (flowAdapter != null) {
            if (flowItems != null && flowItems.size() > 0) {
                flowAdapter.setStatus(2);
            } else {
                flowAdapter.setStatus(-2);
            }
            flowAdapter.notifyDataSetChanged();
        }
        finishLoading(null);
        // With no items at all, the overlay shows the empty-tribe image and text, and the go
        // button stays hidden.
        if (flowItems == null || flowItems.size() == 0) {
            mFraTips.setVisibility(View.VISIBLE);
            mLLEmpty.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.drawable.wd_empty_tribe_content);
            mTvEmpty.setText(getString(R.string.tribe_no_content_tip));
            mTvGo.setVisibility(View.GONE);
        }
    }

    /**
     * 当请求失败
     *
     * @param code   错误码
     * @param errMsg 错误信息
     */
    private void onRequestFailed(int code, String errMsg) {
        if (!checkActivityAttached()) {
            return;
        }
        isLoading = false;
        // Stops the spinner and sets the request-failed footer hint whether or not items are
        // shown.
        finishLoading(getString(R.string.wd_request_fail));
        showToastByStr(errMsg);
        // A failed load-more keeps the loaded list as it is, with only the toast and the footer
        // hint.
        if ((flowItems != null && flowItems.size() > 0)) {
            return;
        }
        if (flowAdapter != null) {
            flowAdapter.setStatus(-3);
            // Falls back to the generic request-failed text when the server or HTTP message is
            // empty.
            if (!TextUtils.isEmpty(errMsg)) {
                flowAdapter.setStatusHint(errMsg);
            } else {
                flowAdapter.setStatusHint(getString(R.string.wd_request_fail));
            }
            flowAdapter.notifyDataSetChanged();
        }
    }
}
