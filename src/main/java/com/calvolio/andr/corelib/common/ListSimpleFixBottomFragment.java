/*
 * Shows a paged list in a bottom sheet with a cancel button that dismisses it. onCreateView builds
 * the adapter around mList, onViewCreated asks for page 1 through apiMethod, and the subclass
 * answers through postOnSuccess or postOnFailure, which update mList and the adapter's state row.
 * mPageNum and mIsLoading are shared by first load and load-more, so only one request runs at a
 * time.
 */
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

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的通用列表：列表 + 取消按钮
 * <p>
 * The paging rules are those of ListSimpleFragment; the list loads when the sheet's view is
 * created. Set mHideCancel before super.onViewCreated to hide the cancel button, and
 * mLoadLastPage to false there to keep asking for more pages.
 */
public abstract class ListSimpleFixBottomFragment<T> extends FixBottomSheetDialogFragment
        implements WDRvLoadMoreAdapter.OnLoadMoreListener {

    /**
     * The adapter holds this same list object, so it is cleared and filled in place rather than
     * replaced.
     */
    protected List<T> mList = new ArrayList<>();
    protected ListSimpleAdapter<T, String> mAdapter;
    protected RecyclerView mRecyclerView;
    protected TextView mTvCancel;

    protected int mPageNum = 1;
    protected boolean mIsLoading;
    protected int mTotalItemsCount;
    protected boolean mLoadLastPage;
    protected boolean mHideCancel;

    protected abstract void apiMethod(int pageNum);

    protected abstract int itemLayoutId();

    protected abstract void adapterItemView(SuperRecyclerHolder holder, T item, int position, int index);

    /**
     * Off by default: the adapter is built without a foot, and this fragment is not registered as
     * its load-more listener.
     */
    protected boolean canLoadMore() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wd_fragment_list_fix_bottom, container, false);
        mRecyclerView = view.findViewById(R.id.rv_list_simple);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mRecyclerView.setLayoutManager(new WDContentLinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows are drawn by the subclass through adapterItemView; canLoadMore() is read only while
        // the view is built.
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
        mTvCancel.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCancel.setVisibility(mHideCancel ? View.GONE : View.VISIBLE);
        // Each new view starts again from page 1 and marks a request as running, so a load-more
        // fired before the first answer is ignored.
        mPageNum = 1;
        mIsLoading = true;
        apiMethod(mPageNum);
    }

    @Override
    public void onLoadMore() {
        if (mIsLoading) {
            return;
        }
        if (mLoadLastPage) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(getString(R.string.wd_no_more_data));
            return;
        }
        // Advanced before the request, so postOnSuccess can tell page 1 from later pages, and
        // postOnFailure can step it back.
        mPageNum++;
        mIsLoading = true;
        apiMethod(mPageNum);
    }

    protected void postOnSuccess(int totalItemsCount, boolean lastPage, List items) {
        mIsLoading = false;
        if (!checkActivityAttached() || null == mAdapter) {
            return;
        }
        // Page 1 replaces the list and later pages append: with pages of 10, page 3 leaves 30
        // rows.
        if (mPageNum <= 1) {
            mList.clear();
        }
        if (null != items) {
            mList.addAll(items);
        }
        mTotalItemsCount = totalItemsCount;
        mLoadLastPage = lastPage;
        // An empty result switches the adapter to its empty state row; any rows switch it back to
        // normal items.
        mAdapter.setmViewType(mList.size() > 0 ? ListSimpleAdapter.VIEW_TYPE_ITEM : ListSimpleAdapter.VIEW_TYPE_EMPTY);
        mAdapter.setLoading(false);
        mAdapter.notifyDataSetChanged();
    }

    protected void postOnFailure(int code, String message) {
        mIsLoading = false;
        // Undo the increment from onLoadMore so a retry asks for the same page: a failed page 3
        // drops back to 2, and the next load-more asks for 3 again.
        if (mPageNum > 1) {
            mPageNum--;
        }
        if (!checkActivityAttached() || null == mAdapter) {
            return;
        }
        mAdapter.setLoading(false);
        String msg = TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message;
        showToastByStr(msg);
        // With rows already shown the toast is the only feedback; only an empty list turns into
        // the error row.
        if (mList.isEmpty()) {
            mAdapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ERROR);
            mAdapter.setmCodeMsg(msg);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void networkError() {
        postOnFailure(-1, getString(R.string.wd_network_not_tip));
    }
}
