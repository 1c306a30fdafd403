package com.calvolio.andr.corelib.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WDBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用分页列表Fragment：下拉刷新 + 上拉加载更多
 * <p>
 * Subclasses request a page in apiMethod(pageNum) and report it with postOnSuccess or
 * postOnFailure (networkError when offline). mPageNum is the page last asked for: a refresh asks
 * for page 1 and replaces the list, a load-more asks for the next page and appends to it.
 */
public abstract class ListSimpleFragment<T> extends WDBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, WDRvLoadMoreAdapter.OnLoadMoreListener {

    protected List<T> mList = new ArrayList<>();
    protected ListSimpleAdapter<T, String> mAdapter;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefresh;
    protected TextView mTvTips;

    protected int mPageNum = 1;
    protected boolean mIsLoading;
    protected int mTotalItemsCount;
    /**
     * True once the page holding the last item has been loaded; load-more then stops asking.
     */
    protected boolean mLoadLastPage;
    /**
     * Whether the first page is requested as soon as the view is created.
     */
    protected boolean mDefaultLoad = true;

    protected abstract void apiMethod(int pageNum);

    protected abstract int itemLayoutId();

    protected abstract void adapterItemView(SuperRecyclerHolder holder, T item, int position, int index);

    protected boolean canLoadMore() {
        return true;
    }

    protected boolean canRefresh() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wd_fragment_list_simple, container, false);
        mSwipeRefresh = view.findViewById(R.id.srl_list_simple);
        mRecyclerView = view.findViewById(R.id.rv_list_simple);
        mTvTips = view.findViewById(R.id.tv_list_simple_tips);

        mSwipeRefresh.setColorSchemeResources(R.color.clr_main);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setEnabled(canRefresh());

        mRecyclerView.setLayoutManager(new WDContentLinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ListSimpleAdapter<T, String>(getContext(), mList, canLoadMore(), itemLayoutId()) {
            @Override
            public void convertItem(SuperRecyclerHolder holder, T item, int position, int index) {
                adapterItemView(holder, item, position, index);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        if (canLoadMore()) {
            mAdapter.setRecyclerView(mRecyclerView);
            mAdapter.setOnLoadMoreListener(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDefaultLoad) {
            refreshData();
        }
    }

    /**
     * Reloads from page 1, showing the refresh spinner while the request runs.
     */
    public void refreshData() {
        mPageNum = 1;
        mIsLoading = true;
        if (null != mSwipeRefresh && canRefresh()) {
            mSwipeRefresh.post(() -> {
                if (mIsLoading && null != mSwipeRefresh) {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
        apiMethod(mPageNum);
    }

    @Override
    public void onRefresh() {
        if (mIsLoading && mPageNum > 1) {
            // A load-more is still running; the pull is ignored until it ends.
            mSwipeRefresh.setRefreshing(false);
            return;
        }
        refreshData();
    }

    @Override
    public void onLoadMore() {
        if (mIsLoading) {
            return;
        }
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.wd_no_more_data));
            return;
        }
        mPageNum++;
        mIsLoading = true;
        apiMethod(mPageNum);
    }

    /**
     * One page arrived: page 1 replaces the list, later pages are appended.
     */
    protected void postOnSuccess(int totalItemsCount, boolean lastPage, List items) {
        mIsLoading = false;
        if (!checkActivityAttached() || null == mAdapter) {
            return;
        }
        if (mPageNum <= 1) {
            mList.clear();
        }
        if (null != items) {
            mList.addAll(items);
        }
        mTotalItemsCount = totalItemsCount;
        mLoadLastPage = lastPage;
        mAdapter.setmViewType(mList.size() > 0 ? ListSimpleAdapter.VIEW_TYPE_ITEM : ListSimpleAdapter.VIEW_TYPE_EMPTY);
        stopRefresh(lastPage && mPageNum > 1 ? getString(R.string.wd_no_more_data) : null);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A failed page is toasted; a failed load-more keeps the page number it had, and an empty
     * list shows the message in its place.
     */
    protected void postOnFailure(int code, String message) {
        mIsLoading = false;
        if (mPageNum > 1) {
            mPageNum--;
        }
        if (!checkActivityAttached() || null == mAdapter) {
            return;
        }
        stopRefresh(null);
        String msg = TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message;
        showToastByStr(msg);
        if (mList.isEmpty()) {
            mAdapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ERROR);
            mAdapter.setmCodeMsg(msg);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called instead of a request when there is no network.
     */
    protected void networkError() {
        postOnFailure(-1, getString(R.string.wd_network_not_tip));
    }

    /**
     * Ends the running load: the refresh spinner and the foot's loading state stop, and the hint
     * shows in the foot.
     */
    protected void stopRefresh(String hint) {
        mIsLoading = false;
        if (null != mSwipeRefresh) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (null != mAdapter) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(hint);
        }
    }
}
