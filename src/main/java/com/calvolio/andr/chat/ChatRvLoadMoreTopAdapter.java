/*
 * Adapter that owns a loading indicator for the top of a list and fires a load-more callback when
 * the list is scrolled fully to the top. attachScrollListener watches scrolling; on reaching the
 * top it shows the progress bar and calls the LoadMoreListener. setLoading and showFooterText then
 * drive the indicator views, which are captured when the load-more holder is bound. Position 0
 * maps to the load-more view type.
 */
package com.calvolio.andr.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ChatRvLoadMoreTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type for which onCreateViewHolder inflates a holder.
     */
    private final int LOAD_MORE_TYPE = 0x11001;

    private TextView footerText;//FooterView 文字控件
    /**
     * These view references are filled in by onBindViewHolder. Until a holder is bound they are
     * null, and setLoading and showFooterText change nothing.
     */
    private ProgressBar loadingProgress;
    private LinearLayout loadingContainer;
    private LoadMoreListener loadMoreListener;

    public void attachScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 完全滑动到顶部
                if (!recyclerView.canScrollVertically(-1)) {
                    // canScrollVertically(-1) returning false means there is no more content
                    // above. The check runs on every scroll callback, so onLoadMore can fire again
                    // each time the list settles at the top.
                    onScrolledToTop();
                }
                // 完全滑动到底部
                else if (!recyclerView.canScrollVertically(1)) {
                    onScrolledToBottom();
                }
                // 向上滑动
                else if (dy < 0) {
                    onScrollingUp();
                }
                // 向下滑动
                else if (dy > 0) {
                    onScrollingDown();
                }
            }

            public void onScrolledToTop() {
                // Without a listener nothing happens. Otherwise the indicator is shown before the
                // callback, so the listener can replace it with showFooterText.
                if (loadMoreListener != null) {
                    setLoading(true);
                    loadMoreListener.onLoadMore();
                }
            }

            private void onScrolledToBottom() {

            }

            public void onScrollingUp() {

            }

            public void onScrollingDown() {

            }
        });
    }

    /**
     * 设置加载状态
     */
    public void setLoading(boolean isShow) {
        // Passing false hides only the progress bar; the text keeps whatever it last showed.
        if (loadingProgress != null) {
            loadingProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (footerText != null && isShow) {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(com.calvolio.andr.corelib.R.string.wd_loading);
        }
    }

    /**
     * 在Footer上显示提示
     *
     * @param text TextView要显示的内容
     */
    public void showFooterText(CharSequence text) {
        // The progress bar is hidden whenever text is shown. Empty or null text also hides the
        // text, and non-empty text does not make it visible again, so a hidden text stays hidden
        // until setLoading(true).
        if (loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
        if (footerText != null) {
            if (!TextUtils.isEmpty(text)) {
                footerText.setText(text);
            } else {
                footerText.setVisibility(View.GONE);
            }
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than 0 gives -1, for which onCreateViewHolder returns null.
        if (position == 0) {
            return LOAD_MORE_TYPE;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.calvolio.andr.corelib.R.layout.wd_item_rv_foot_22, parent, false);
            return new LoadMoreViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is where the indicator views are captured; a re-bound holder replaces the
        // earlier references.
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            footerText = viewHolder.titleText;
            loadingProgress = viewHolder.progressBar;
            loadingContainer = viewHolder.container;
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView titleText;
        LinearLayout container;

        LoadMoreViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(com.calvolio.andr.corelib.R.id.pb_load_animate);
            titleText = (TextView) view.findViewById(com.calvolio.andr.corelib.R.id.tv_load_title);
            container = (LinearLayout) view.findViewById(com.calvolio.andr.corelib.R.id.ll_loading_more);
        }
    }
}
