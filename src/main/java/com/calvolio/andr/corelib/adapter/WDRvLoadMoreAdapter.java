package com.calvolio.andr.corelib.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.R;

/**
 * 底部加载更多的RecyclerView适配器父类
 * <p>
 * Subclasses give their own rows through the content hooks; this class adds one foot row after
 * them when the foot is enabled and there is content. Scrolling fully to the bottom calls the
 * OnLoadMoreListener once until setLoading(false) ends that load.
 */
public abstract class WDRvLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_LOAD_MORE = 0x11002;

    private OnLoadMoreListener mLoadMoreListener;

    /**
     * Whether the foot row is shown at all.
     */
    protected boolean mShowFoot;

    private boolean mLoading;

    private CharSequence mLoadedHint;

    public WDRvLoadMoreAdapter(boolean showFoot) {
        this.mShowFoot = showFoot;
    }

    /**
     * Rows other than the foot.
     */
    protected abstract int getContentCount();

    protected abstract int getContentViewType(int position);

    protected abstract RecyclerView.ViewHolder onCreateContentHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindContentHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    /**
     * Watches the list's scrolling; a downward scroll that reaches the end asks for the next page.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    onScrolledToBottom();
                }
            }
        });
    }

    private void onScrolledToBottom() {
        if (null == mLoadMoreListener || mLoading) {
            return;
        }
        setLoading(true);
        mLoadMoreListener.onLoadMore();
    }

    /**
     * Shows or hides the spinner in the foot. While loading the hint is cleared.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
        if (loading) {
            mLoadedHint = null;
        }
        notifyFootChanged();
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Text shown in the foot once a load ends, such as "no more data"; null or empty shows none.
     */
    public void setLoadedHint(CharSequence hint) {
        mLoadedHint = hint;
        notifyFootChanged();
    }

    private void notifyFootChanged() {
        if (hasFoot()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Whether the foot row is shown now: when enabled and there is content.
     */
    protected boolean hasFoot() {
        return mShowFoot && getContentCount() > 0;
    }

    @Override
    public int getItemCount() {
        return getContentCount() + (hasFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFoot() && position == getItemCount() - 1) {
            return VIEW_TYPE_LOAD_MORE;
        }
        return getContentViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_item_rv_foot, parent, false);
            return new LoadMoreViewHolder(view);
        }
        return onCreateContentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder footHolder = (LoadMoreViewHolder) holder;
            footHolder.progressBar.setVisibility(mLoading ? View.VISIBLE : View.GONE);
            if (mLoading) {
                footHolder.titleText.setVisibility(View.VISIBLE);
                footHolder.titleText.setText(R.string.wd_loading);
            } else if (!TextUtils.isEmpty(mLoadedHint)) {
                footHolder.titleText.setVisibility(View.VISIBLE);
                footHolder.titleText.setText(mLoadedHint);
            } else {
                footHolder.titleText.setVisibility(View.GONE);
            }
            return;
        }
        onBindContentHolder(holder, position);
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView titleText;
        LinearLayout container;

        LoadMoreViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_load_animate);
            titleText = (TextView) view.findViewById(R.id.tv_load_title);
            container = (LinearLayout) view.findViewById(R.id.ll_loading_more);
        }
    }
}
