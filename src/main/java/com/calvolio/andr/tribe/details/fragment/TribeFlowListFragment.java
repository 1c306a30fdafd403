/*
 * Runs the paging for tribe flow lists shown through TribeDetailAllAdapter in a two-column
 * staggered grid. loadPage fills ps and pn, hands the map to requestPage and sends the answer to
 * onPageLoaded or onRequestFailed. Each of these calls finishLoading, which stops the pull spinner
 * and sets how the adapter's footer reads. Load-more arrives through onLoadMore from the adapter's
 * scroll listener. Refresh arrives from the swipe layout or from the failure row's retry. Both
 * share isLoading, isLastPage and pageNumber. openItem picks a destination from the content part
 * an item carries.
 */
package com.calvolio.andr.tribe.details.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.details.adapter.TribeDetailAllAdapter;
import com.calvolio.andr.tribe.tribepost.TribePostDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Paged two-column list of tribe flow items shared by the post tab and the "mine" tabs. A
 * subclass names the request; paging, empty and error states and opening an item are done here.
 * pageNumber is the next page to request; a refresh starts again from 1.
 */
abstract class TribeFlowListFragment extends WDBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        WDRvLoadMoreAdapter.OnLoadMoreListener {

    SwipeRefreshLayout mSwl;
    View mFraTips;
    View mLLEmpty;
    ImageView mImgEmpty;
    TextView mTvEmpty;
    /**
     * showEmpty hides it. Subclasses may show it as an action button after calling
     * super.showEmpty().
     */
    TextView mTvGo;

    int pageNumber = 1;
    boolean isLoading;
    boolean isLastPage;
    /**
     * Shared by reference with the adapter, so every change here must be followed by an adapter
     * notify.
     */
    final List<TribeFlowRsp.FLowBean> flowItems = new ArrayList<>();
    TribeDetailAllAdapter adapter;

    /**
     * Sends the request for one page of 20 items.
     */
    abstract void requestPage(Map<String, String> params, WDBaseCallback<TribeFlowRsp> callback);

    /**
     * The list type handed to the short video player for a video item.
     */
    abstract String videoListType();

    /**
     * The tribe an item is opened in; null when the list spans tribes.
     */
    abstract String tribeIdOf(TribeFlowRsp.FLowBean item);

    /**
     * True for lists that only show items, without opening them.
     */
    boolean isPreview() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tribe_detail_fragment, container, false);
        mSwl = view.findViewById(R.id.swl);
        mFraTips = view.findViewById(R.id.fra_tips);
        mLLEmpty = view.findViewById(R.id.ll_empty);
        mImgEmpty = view.findViewById(R.id.img_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mTvGo = view.findViewById(R.id.tv_goto);
        RecyclerView rv = view.findViewById(R.id.rv);
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.setItemAnimator(new DefaultItemAnimator());
        // With an empty hint, the adapter's empty row falls back to the tribe's no-content text.
        adapter = new TribeDetailAllAdapter(getActivity(), flowItems, "");
        rv.setAdapter(adapter);
        // Attaches the scroll listener that calls onLoadMore. The adapter sets its own loading
        // flag before that call, and finishLoading later clears it.
        adapter.setRecyclerView(rv);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new TribeDetailAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openItem(position);
            }

            // The failure row's retry starts again from page 1 through onRefresh.
            @Override
            public void onRetry() {
                onRefresh();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageNumber = 1;
        loadPage();
    }

    @Override
    public void onRefresh() {
        // While a request runs, a pull only resets the spinner and footer. The pending response
        // still arrives and decides the list.
        if (isLoading) {
            finishLoading(null);
            return;
        }
        pageNumber = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // On the last page the request is answered at once with the no-more-data footer, which
        // also clears the adapter's loading flag. If a load is already running, the adapter shows
        // loading until that load calls finishLoading.
        if (isLastPage) {
            finishLoading(getString(R.string.wd_no_more_data));
        } else if (!isLoading) {
            loadPage();
        }
    }

    void openItem(int position) {
        // Preview lists open nothing, and neither do positions outside the items, such as the
        // footer or status row.
        if (isPreview() || position < 0 || position >= flowItems.size()) {
            return;
        }
        TribeFlowRsp.FLowBean item = flowItems.get(position);
        // The first three parts are checked in the same order as in typeOf. For camps only cpx
        // leads anywhere, using the item's contentId, so an item with only cp opens nothing.
        if (item.ce != null) {
            ARouter.getInstance().build("/course/detail").withString("id", item.ce.course.id).navigation();
        } else if (item.ay != null) {
            ARouter.getInstance().build("/tribe/eventdetail").withString("eventid", item.ay.activity.id).navigation();
        } else if (item.vo != null) {
            // The video player gets the grid position, the list type and tribe from the subclass,
            // and the whole item serialized to JSON with Gson.
            ARouter.getInstance().build("/shortvd/play")
                    .withString("extra_video_tribe_id", tribeIdOf(item))
                    .withString("extra_video_list_type", videoListType())
                    .withInt("extra_video_page_position", position)
                    .withBoolean("extra_video_last_page", false)
                    .withString("extra_video_page_info", new Gson().toJson(item))
                    .navigation();
        } else if (item.cpx != null) {
            ARouter.getInstance().build("/course/campdetail").withString("extra_camp_id", item.contentId).navigation();
        } else if (item.pt != null && item.pt.post != null) {
            TribePostDetailActivity.start(getActivity(), false, item.pt.post.id, tribeIdOf(item), false);
        }
    }

    void loadPage() {
        // Offline, no request is sent and the footer shows the network error. If nothing is listed
        // yet, the status row becomes a retryable failure with the no-network text.
        if (!WDCommonUtil.checkNetwork()) {
            isLoading = false;
            showToastByID(R.string.wd_network_not_tip);
            finishLoading(getString(R.string.wd_network_error));
            if (flowItems.isEmpty()) {
                adapter.setStatus(-3);
                adapter.setStatusHint(getString(R.string.wd_empty_not_network));
                adapter.notifyDataSetChanged();
            }
            return;
        }
        isLoading = true;
        // The page-level tip is hidden while loading. onPageLoaded shows it again through
        // showEmpty if the result is empty.
        mFraTips.setVisibility(View.GONE);
        Map<String, String> params = new java.util.HashMap<>();
        params.put("ps", "20");
        params.put("pn", String.valueOf(pageNumber));
        requestPage(params, new WDBaseCallback<TribeFlowRsp>() {
            @Override
            public void onResponseResult(Call<TribeFlowRsp> call, Response<TribeFlowRsp> response) {
                TribeFlowRsp rsp = response.body();
                if (response.isSuccessful() && rsp != null && rsp.code == 200 && rsp.result != null) {
                    onPageLoaded(rsp.result.lastPage, rsp.result.items);
                } else {
                    onRequestFailed(rsp == null ? response.message() : rsp.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<TribeFlowRsp> call, Throwable t) {
                WDL.e(WD_TAG, "tribe flow onFailure:", t);
                onRequestFailed(WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    void onPageLoaded(boolean lastPage, List<TribeFlowRsp.FLowBean> items) {
        if (!checkActivityAttached()) {
            return;
        }
        isLoading = false;
        // For example, after a refresh pageNumber is 1, so the old items are cleared and the new
        // ones added, and pageNumber becomes 2 when lastPage is false. On the last page pageNumber
        // stays, and onLoadMore answers with the no-more-data footer.
        if (pageNumber == 1) {
            flowItems.clear();
        }
        isLastPage = lastPage;
        if (!isLastPage) {
            pageNumber++;
        }
        if (items != null) {
            flowItems.addAll(items);
        }
        // Status -2 gives one empty row when nothing came back, while 2 leaves only the items and
        // the footer.
        adapter.setStatus(flowItems.isEmpty() ? -2 : 2);
        adapter.notifyDataSetChanged();
        // A null hint clears the footer text now that the load is done.
        finishLoading(null);
        if (flowItems.isEmpty()) {
            showEmpty();
        }
    }

    /**
     * The page-level empty tip; subclasses may offer an action through mTvGo.
     */
    void showEmpty() {
        mFraTips.setVisibility(View.VISIBLE);
        mLLEmpty.setVisibility(View.VISIBLE);
        mImgEmpty.setImageResource(R.drawable.wd_empty_tribe_content);
        mTvEmpty.setText(getString(R.string.tribe_no_content_tip));
        mTvGo.setVisibility(View.GONE);
    }

    /**
     * A failure keeps the items and pageNumber, so the next load-more or refresh asks for the same
     * page. With no items yet, the status row offers a retry showing msg, or the generic text when
     * msg is empty.
     */
    void onRequestFailed(String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        isLoading = false;
        finishLoading(getString(R.string.wd_request_fail));
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
        if (flowItems.isEmpty()) {
            adapter.setStatus(-3);
            adapter.setStatusHint(msg);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * setLoadedHint rebinds the footer, which then reads the cleared loading flag and shows the
     * hint.
     */
    void finishLoading(String hint) {
        mSwl.setRefreshing(false);
        adapter.setLoading(false);
        adapter.setLoadedHint(hint);
    }
}
