/*
 * Shows a tribe's content feed as a two-column staggered grid, fetched from the server 20 items a
 * page. onViewCreated builds the list and calls loadData, which calls loadCurrentPage and then
 * requestPage. requestPage sends the result to onPageLoaded, onRequestFailed or showNetworkError,
 * and each of these ends in finishLoading. pageNumber, isLoading and isLastPage are shared by
 * onRefresh, onLoadMore and the result handlers. flowItems is the same list object the adapter
 * renders, so changes to it followed by notifyDataSetChanged are what update the screen.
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
import com.calvolio.andr.tribe.camp.TribeCampDetailActivity;
import com.calvolio.andr.tribe.details.adapter.TribeDetailAllAdapter;
import com.calvolio.andr.tribe.tribepost.TribePostDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TribeDetailAllFragment extends WDBaseFragment implements SwipeRefreshLayout.OnRefreshListener, WDRvLoadMoreAdapter.OnLoadMoreListener {
    @BindView(R2.id.swl)
    SwipeRefreshLayout mSwl;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.ll_empty)
    LinearLayout mLLEmpty;
    @BindView(R2.id.img_empty)
    ImageView mImgEmpty;
    @BindView(R2.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R2.id.tv_empty_web)
    TextView mTvEmptyWeb;
    @BindView(R2.id.tv_goto)
    TextView mTvGo;

    /**
     * Next page to request. It is reset to 1 by onRefresh and refreshData, and onPageLoaded
     * advances it only when the response says more pages follow.
     */
    private int pageNumber = 1;
    private boolean autoRefresh = true;
    private TribeDetailAllAdapter adapter;
    /**
     * Created once in onCreate and handed to the adapter by reference, so it must be mutated in
     * place, never reassigned.
     */
    private List<TribeFlowRsp.FLowBean> flowItems;

    /**
     * Total item count reported by the most recent successful response.
     */
    private int totalCount;
    /**
     * Copied from the last successful response; once true, onLoadMore shows the no-more-data hint
     * instead of requesting.
     */
    private boolean isLastPage;
    /**
     * Set in loadData and cleared by each result handler; it keeps onLoadMore from starting a
     * second request and makes onRefresh only stop the spinner while one is in flight.
     */
    private boolean isLoading;
    /**
     * Read from the "id" argument; it is sent as the tribeIds request parameter and passed to the
     * video player route.
     */
    private String tribeId;
    private boolean extraFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tribeId = getArguments().getString("id");
            extraFlag = getArguments().getBoolean("c");
        }
        // Created here rather than in onCreateView so that initRecyclerView can hand it to the
        // adapter, and so it keeps its items if the view is recreated.
        flowItems = new ArrayList<>();
        // Registered for the whole fragment lifetime; the matching unregister is in onDestroy, not
        // onDestroyView.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tribe_detail_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the first request, because the result handlers update it.
        initRecyclerView();
        loadData();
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

    @Override
    public void onRefresh() {
        // A request is already running, so no second one is started; the spinner is stopped and
        // the running request's result still lands normally.
        if (isLoading) {
            finishLoading(null);
            return;
        }
        // Going back to page 1 makes onPageLoaded clear the list before adding, so a refresh
        // replaces the items instead of appending duplicates.
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Load-more is dropped during a refresh, so a next-page result cannot mix with the page-1
        // result that is about to clear the list.
        if (mSwl.isRefreshing()) {
            if (adapter != null) {
                adapter.notifyItemRemoved(adapter.getItemCount());
            }
            return;
        }
        if (isLastPage) {
            finishLoading(getString(R.string.wd_no_more_data));
        } else {
            if (!isLoading) {
                loadData();
            }
        }
    }

    private void initRecyclerView() {
        mSwl.setEnabled(false);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setHasFixedSize(true);
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.setLayoutManager(mLayoutManager);
        // The adapter renders the shared flowItems list.
        adapter = new TribeDetailAllAdapter(getActivity(), flowItems, "");
        mRv.setAdapter(adapter);
        adapter.setRecyclerView(mRv);
        // The adapter calls back into this fragment's onLoadMore to fetch the next page.
        adapter.setOnLoadMoreListener(TribeDetailAllFragment.this);
        adapter.setOnItemClickListener(new TribeDetailAllAdapter.OnItemClickListener() {
            @Override
            public void onRetry() {
                // Retry starts again from page 1 and shows the refresh spinner.
                refreshData();
            }

            @Override
            public void onItemClick(int postion) {
                // The click position indexes flowItems directly, so positions must map one-to-one
                // onto list entries. The first non-null of ce, ay, vo, cp and pt, checked in that
                // order, picks the screen to open. An item with none of them set does nothing.
                if (flowItems.get(postion) != null) {
                    if (flowItems.get(postion).ce != null) {
                        ARouter.getInstance().build("/course/detail").withString("id", flowItems.get(postion).ce.course.id).navigation();
                    } else if (flowItems.get(postion).ay != null) {
                        ARouter.getInstance().build("/tribe/eventdetail")
                                .withString("eventid", flowItems.get(postion).ay.activity.id)
                                .navigation();
                    } else if (flowItems.get(postion).vo != null) {
                        // The player gets the tribe id, this position and the clicked item
                        // serialized to JSON with Gson, so it can show this item first.
                        ARouter.getInstance().build("/shortvd/play")
                                .withString("extra_video_tribe_id", tribeId)
                                .withString("extra_video_list_type", "shortvd_list_tribe")
                                .withInt("extra_video_page_position", postion)
                                .withBoolean("extra_video_last_page", false)
                                .withString("extra_video_page_info", new Gson().toJson(flowItems.get(postion)))
                                .navigation();
                    } else if (flowItems.get(postion).cp != null) {
                        // The second argument is always empty here.
                        TribeCampDetailActivity.start(getActivity(), flowItems.get(postion).cp.camp.campId, "");
                    } else if (flowItems.get(postion).pt != null) {
                        // The post's own tribe id is passed, not this fragment's tribeId.
                        TribePostDetailActivity.start(getActivity(), false, flowItems.get(postion).pt.post.id, flowItems.get(postion).pt.tribe.id, false);
                    }
                }
            }
        });
    }

    private void loadData() {
        // Hides any empty-state overlay left from an earlier empty result before the new request
        // starts.
        mFraTips.setVisibility(View.GONE);
        mLLEmpty.setVisibility(View.GONE);
        // Set before the request is sent, so an onLoadMore that arrives meanwhile is ignored.
        isLoading = true;
        loadCurrentPage(pageNumber);
    }

    private void refreshData() {
        pageNumber = 1;
        // Posted to the view's queue so the spinner state is applied on the UI thread after
        // pending layout.
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Stops the spinner and resets the adapter's loading footer. The message becomes the footer
     * hint: null after a successful page, otherwise the no-more-data, network-error or
     * request-fail text.
     */
    private void finishLoading(String messsage) {
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
        if (adapter != null) {
            adapter.setLoading(false);
            adapter.setLoadedHint(messsage);
        }
    }

    /**
     * Sends the pageNumber field, which holds the same value the caller passes.
     */
    private void loadCurrentPage(int pageNumber) {
        requestPage(this.pageNumber);
    }

    private void requestPage(int pageNumber) {
        // When offline, no request is sent and showNetworkError reports the problem instead.
        if (!WDCommonUtil.checkNetwork()) {
            showNetworkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Page size 20 and a 1-based page number. For example, the second load-more after a
        // refresh sends pn=3.
        params.put("ps", "20");
        params.put("pn", String.valueOf(pageNumber));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("tribeIds", tribeId);
        WDMainHttp.getInstance().postTribeFlowPage(params, new WDBaseCallback<TribeFlowRsp>() {
            @Override
            public void onResponseResult(Call<TribeFlowRsp> call, Response<TribeFlowRsp> response) {
                // Success needs all four of these: a 2xx HTTP status, a body, code 200 and a
                // non-null result. For example, HTTP 200 with body code 500 calls
                // onRequestFailed(500, codemsg). A non-2xx status or an empty body calls
                // onRequestFailed with the HTTP code and message.
                if (response.isSuccessful()) {
                    TribeFlowRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200 && rsp.result != null) {
                            mFraTips.setVisibility(View.GONE);
                            onPageLoaded(rsp.result.totalItemsCount, rsp.result.lastPage, rsp.result.items);
                        } else {
                            onRequestFailed(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<TribeFlowRsp> call, Throwable t) {
                // Transport failures such as timeouts are reported with code -1 and the standard
                // timeout tip.
                WDL.e(TribeDetailAllFragment.WD_TAG, "postTribeFollowPages onFailure:", t);
                onRequestFailed(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    private void showNetworkError() {
        // Returns early when checkActivityAttached fails, so a late result does not touch views or
        // string resources.
        if (!checkActivityAttached()) return;
        isLoading = false;
        showToastByID(R.string.wd_network_not_tip);
        finishLoading(getString(R.string.wd_network_error));
        // The adapter status is changed only when nothing is shown yet. Items already loaded stay
        // visible with a toast and a footer hint.
        if (flowItems == null || flowItems.size() == 0) {
            if (adapter != null) {
                adapter.setStatus(-3);
                adapter.setStatusHint(getString(R.string.wd_empty_not_network));
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onPageLoaded(int totalItemsCount, boolean lastPage, List<TribeFlowRsp.FLowBean> items) {
        // On an early return, isLoading stays set.
        if (!checkActivityAttached()) return;
        isLoading = false;
        // Example: page 1 returns 20 items, not the last page, so the list holds 20 and pageNumber
        // becomes 2. Page 2 returns 20 more, so the list holds 40 and pageNumber is 3. If page 3
        // is the last page, pageNumber stays 3 and isLastPage blocks further loads.
        if (pageNumber == 1 && flowItems != null) {
            flowItems.clear();
        }
        this.totalCount = totalItemsCount;
        this.isLastPage = lastPage;
        if (!isLastPage) {
            pageNumber++;
        }
        // A null or empty page adds nothing, but it still updates isLastPage and the adapter
        // status.
        if (items != null && items.size() > 0) {
            flowItems.addAll(items);
        }
        if (adapter != null) {
            // Status 2 when the list has items and -2 when it is empty, set after this page has
            // been merged in.
            if (flowItems != null && flowItems.size() > 0) {
                adapter.setStatus(2);
            } else {
                adapter.setStatus(-2);
            }
            adapter.notifyDataSetChanged();
        }
        finishLoading(null);
        // An empty list after a successful load also shows the overlay with the empty-tribe image
        // and text, and hides the go button.
        if (flowItems == null || flowItems.size() == 0) {
            mFraTips.setVisibility(View.VISIBLE);
            mLLEmpty.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.drawable.wd_empty_tribe_content);
            mTvEmpty.setText(getString(R.string.tribe_no_content_tip));
            mTvGo.setVisibility(View.GONE);
        }
    }

    /**
     * The server or HTTP message is always shown as a toast. The adapter gets status -3 only when
     * the list is empty, with the message as its hint, or the generic request-failed text when the
     * message is empty.
     */
    private void onRequestFailed(int code, String codeMsg) {
        if (!checkActivityAttached()) return;
        isLoading = false;
        finishLoading(getString(R.string.wd_request_fail));
        showToastByStr(codeMsg);
        if (flowItems == null || flowItems.size() <= 0) {
            if (adapter != null) {
                adapter.setStatus(-3);
                if (!TextUtils.isEmpty(codeMsg)) {
                    adapter.setStatusHint(codeMsg);
                } else {
                    adapter.setStatusHint(getString(R.string.wd_request_fail));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
