/*
 * Base for paged list screens: subclasses supply the title, row layout, row binding and
 * apiMethod(pageNum), and each request's result has to come back through postOnSuccess,
 * postOnFailure or networkError. mPageNum and mIsLoading carry the paging state between
 * refreshData, onRefresh, onLoadMore and those callbacks. Only those callbacks and stopRefresh
 * clear mIsLoading, so a request that never reports back blocks load-more and the refresh of later
 * pages.
 */
package com.calvolio.andr.corelib.common;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WDBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用分页列表Activity：标题栏 + 下拉刷新 + 上拉加载更多
 * <p>
 * The same paging rules as ListSimpleFragment. The first page is requested at the end of
 * onCreate, so subclasses set what the request needs before calling super.onCreate.
 */
public abstract class ListSimpleActivity<T> extends WDBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, WDRvLoadMoreAdapter.OnLoadMoreListener {

    protected List<T> mList = new ArrayList<>();
    protected ListSimpleAdapter<T, String> mAdapter;
    protected Toolbar mToolbar;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefresh;

    /**
     * Pages are counted from 1; a refresh resets to 1 and each load-more adds one.
     */
    protected int mPageNum = 1;
    protected boolean mIsLoading;
    protected int mTotalItemsCount;
    protected boolean mLoadLastPage;

    protected abstract String toolbarTitle();

    protected abstract void apiMethod(int pageNum);

    protected abstract int itemLayoutId();

    protected abstract void adapterItemView(SuperRecyclerHolder holder, T item, int position, int index);

    protected boolean canLoadMore() {
        return true;
    }

    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_activity_list_simple);
        mToolbar = findViewById(R.id.toolbar_list_simple);
        mSwipeRefresh = findViewById(R.id.srl_list_simple);
        mRecyclerView = findViewById(R.id.rv_list_simple);

        mToolbar.setTitle(toolbarTitle());
        setSupportActionBar(mToolbar);

        mSwipeRefresh.setColorSchemeResources(R.color.clr_main);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setEnabled(canRefresh());

        mRecyclerView.setLayoutManager(new WDContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Row binding is forwarded to the subclass through adapterItemView.
        mAdapter = new ListSimpleAdapter<T, String>(this, mList, canLoadMore(), itemLayoutId()) {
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
        refreshData();
    }

    public void refreshData() {
        mPageNum = 1;
        mIsLoading = true;
        if (canRefresh()) {
            // Posted to the view's queue so the spinner is set later; the mIsLoading check skips
            // it if the first response has already arrived by then.
            mSwipeRefresh.post(() -> {
                if (mIsLoading) {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
        apiMethod(mPageNum);
    }

    @Override
    public void onRefresh() {
        // A pull during a later-page load is refused and its spinner stopped, so the page count
        // isn't reset mid-load; a pull while page 1 loads asks for page 1 again.
        if (mIsLoading && mPageNum > 1) {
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
        // The last page is already loaded: only the no-more-data hint is shown and no request is
        // made.
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.wd_no_more_data));
            return;
        }
        mPageNum++;
        mIsLoading = true;
        apiMethod(mPageNum);
    }

    protected void postOnSuccess(int totalItemsCount, boolean lastPage, List items) {
        mIsLoading = false;
        if (isFinishingActivity()) {
            return;
        }
        // Page 1 replaces the rows and later pages append, e.g. 20 rows plus a page 2 of 10 give
        // 30.
        if (mPageNum <= 1) {
            mList.clear();
        }
        if (null != items) {
            mList.addAll(items);
        }
        mTotalItemsCount = totalItemsCount;
        mLoadLastPage = lastPage;
        mAdapter.setmViewType(mList.size() > 0 ? ListSimpleAdapter.VIEW_TYPE_ITEM : ListSimpleAdapter.VIEW_TYPE_EMPTY);
        // The no-more-data hint appears only past page 1, so a list that fits in one page shows
        // none.
        stopRefresh(lastPage && mPageNum > 1 ? getString(R.string.wd_no_more_data) : null);
        mAdapter.notifyDataSetChanged();
    }

    protected void postOnFailure(int code, String message) {
        mIsLoading = false;
        // Steps back so the next load-more asks for the same page again, e.g. page 3 fails,
        // mPageNum returns to 2 and the next load asks for 3.
        if (mPageNum > 1) {
            mPageNum--;
        }
        if (isFinishingActivity()) {
            return;
        }
        stopRefresh(null);
        String msg = TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message;
        showToastByStr(msg);
        // Rows already shown are kept on failure; the error view with its message only replaces an
        // empty list.
        if (mList.isEmpty()) {
            mAdapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ERROR);
            mAdapter.setmCodeMsg(msg);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void networkError() {
        postOnFailure(-1, getString(R.string.wd_network_not_tip));
    }

    protected void stopRefresh(String hint) {
        mIsLoading = false;
        // Null checks let this run before onCreate has set the views and adapter;
        // setLoading(false) comes before the hint so the foot shows the hint instead of the
        // spinner.
        if (null != mSwipeRefresh) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (null != mAdapter) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(hint);
        }
    }
}
