/*
 * Backs a two-column staggered list of flow items: getItemViewType maps each item through typeOf
 * to a card type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a
 * shared ItemHolder. The owning screen keeps the item list. It drives the footer and status rows
 * through setStatus, setStatusHint, setLoading and setLoadedHint, and calls notify itself for all
 * but setLoadedHint. Load-more needs setRecyclerView with a staggered or linear layout manager and
 * a listener from setOnLoadMoreListener. After requesting a page the adapter counts itself as
 * loading until setLoading(false).
 */
package com.calvolio.andr.tribe.details.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.tribe.R;

import java.util.List;

/**
 * Two-column feed of a tribe's flow items (courses, events, short videos, camps and posts), each
 * kind with its own card. Below the items sits one footer row that shows the load-more state;
 * with no items the whole list is one status row (empty, or a failure with a retry tap).
 * <p>
 * Status values: 2 items shown, -2 nothing to show, -3 request failed.
 */
public class TribeDetailAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. typeOf yields the card types 1 to 5. The footer and status rows use 10 and 11
     * and fall to the load-status layout in onCreateViewHolder.
     */
    static final int TYPE_COURSE = 1;
    static final int TYPE_EVENT = 2;
    static final int TYPE_VIDEO = 3;
    static final int TYPE_CAMP = 4;
    static final int TYPE_POST = 5;
    static final int TYPE_FOOTER = 10;
    static final int TYPE_STATUS = 11;

    private final Activity activity;
    /**
     * Held by reference as passed in, so row counts and positions follow the owner's changes once
     * it notifies.
     */
    private final List<TribeFlowRsp.FLowBean> items;
    private final String emptyHint;
    /**
     * Read only when items is empty. A negative value gives one status row and 2 gives none.
     * bindStatus treats -3 as failure and any other value as empty.
     */
    private int status = 2;
    private String statusHint;
    /**
     * True from the moment the scroll listener asks for a page until the owner calls
     * setLoading(false). It blocks further requests and makes the footer show the loading text.
     */
    private boolean loading;
    private String loadedHint;
    private OnItemClickListener onItemClickListener;
    private WDRvLoadMoreAdapter.OnLoadMoreListener onLoadMoreListener;

    /**
     * onItemClick gets the adapter position, which equals the index in items because the items
     * come before the footer.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * Tap on the failure row; callers override whichever retry they use.
         */
        default void onRetry() {
        }

        /**
         * Called right after onRetry on the same failure tap. Both do nothing unless overridden.
         */
        default void onRetryClick() {
        }
    }

    /**
     * @param emptyHint text of the empty row; empty uses the tribe's "no content" text
     */
    public TribeDetailAllAdapter(Activity activity, List<TribeFlowRsp.FLowBean> items, String emptyHint) {
        this.activity = activity;
        this.items = items;
        this.emptyHint = emptyHint;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(WDRvLoadMoreAdapter.OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Does not notify, so the caller must call notifyDataSetChanged after changing status or hint
     * for the row count to follow.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusHint(String statusHint) {
        this.statusHint = statusHint;
    }

    /**
     * Does not rebind the footer by itself; setLoadedHint does.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Text of the footer after a load ends; null hides it.
     */
    public void setLoadedHint(String loadedHint) {
        this.loadedHint = loadedHint;
        // The footer sits at index items.size(), right after the last item. With no items there is
        // no footer to refresh.
        if (hasItems()) {
            notifyItemChanged(items.size());
        }
    }

    /**
     * Asks the listener for the next page once the footer comes into view while scrolling down
     * and no load is running.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Ignores upward scrolls and scrolls with no vertical movement (dy <= 0). It also
                // ignores scrolls while a load is pending and scrolls on an empty list, whose only
                // row is the status row.
                if (dy <= 0 || loading || onLoadMoreListener == null || !hasItems()) {
                    return;
                }
                // getItemCount() - 1 is the footer's position, so the request fires once the
                // footer is at least partly visible. For example, 20 items give 21 rows and
                // trigger at position 20.
                if (lastVisiblePosition(rv) >= getItemCount() - 1) {
                    // Set before calling the listener so that later onScrolled calls arriving
                    // before the response do not request the same page again. The old footer text
                    // is dropped at the same time.
                    loading = true;
                    loadedHint = null;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Staggered grids report one last position per span, so the largest is taken. A span with no
     * visible item reports -1, which max ignores. Other layout managers give -1, which never
     * reaches the footer, so load-more stays off.
     */
    private static int lastVisiblePosition(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        } else if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            return ((androidx.recyclerview.widget.LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        return -1;
    }

    private boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * Examples: 5 items give 6 rows. No items with status -3 or -2 give 1 row. No items with
     * status 2 give 0 rows, so nothing shows until the owner sets a negative status.
     */
    @Override
    public int getItemCount() {
        // one footer after the items, or one status row when there are none
        return hasItems() ? items.size() + 1 : (status < 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no items every position is the status row, and getItemCount keeps that to at most
        // one.
        if (!hasItems()) {
            return TYPE_STATUS;
        }
        if (position >= items.size()) {
            return TYPE_FOOTER;
        }
        return typeOf(items.get(position));
    }

    /**
     * The first content part present decides the card; an item without one shows as a post.
     */
    static int typeOf(TribeFlowRsp.FLowBean item) {
        // The order matters when several parts are set: an item with both ce and vo becomes
        // TYPE_COURSE. cp and cpx both lead to the camp card.
        if (item == null) {
            return TYPE_POST;
        } else if (item.ce != null) {
            return TYPE_COURSE;
        } else if (item.ay != null) {
            return TYPE_EVENT;
        } else if (item.vo != null) {
            return TYPE_VIDEO;
        } else if (item.cp != null || item.cpx != null) {
            return TYPE_CAMP;
        }
        // pt is not checked here, so an item with none of the other parts becomes a post even when
        // pt is null, and binding then leaves its title empty.
        return TYPE_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout;
        switch (viewType) {
            case TYPE_COURSE:
                layout = R.layout.tribe_detai_item_course;
                break;
            case TYPE_EVENT:
                layout = R.layout.tribe_detai_item_event;
                break;
            case TYPE_VIDEO:
                layout = R.layout.tribe_detai_item_video;
                break;
            case TYPE_CAMP:
                layout = R.layout.tribe_detai_item_camp;
                break;
            case TYPE_POST:
                layout = R.layout.tribe_detai_item_post;
                break;
            // Footer and status rows share the load-status layout; only the text and click action
            // differ.
            default:
                layout = R.layout.tribe_item_load_status;
                break;
        }
        View view = inflater.inflate(layout, parent, false);
        if (viewType == TYPE_FOOTER || viewType == TYPE_STATUS) {
            // footer and status rows span both columns
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        }
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        // The type is recomputed from the current items and status to choose how to bind.
        int type = getItemViewType(position);
        if (type == TYPE_STATUS) {
            bindStatus(h);
            return;
        }
        if (type == TYPE_FOOTER) {
            h.tvTitle.setText(loading ? activity.getString(R.string.wd_dialog_loading) : (loadedHint == null ? "" : loadedHint));
            h.itemView.setOnClickListener(null);
            return;
        }
        TribeFlowRsp.FLowBean item = items.get(position);
        String cover = null;
        String title = null;
        String num = null;
        // cover, title and num stay null unless a case fills them. A null title shows as empty
        // text and a null num hides the count view.
        switch (type) {
            case TYPE_COURSE:
                cover = item.ce.course.coverImage == null ? null : item.ce.course.coverImage.url;
                title = item.ce.course.name;
                break;
            case TYPE_EVENT:
                cover = item.ay.activity.cover;
                title = item.ay.activity.title;
                break;
            case TYPE_VIDEO:
                cover = item.vo.video.coverStaticUrl;
                title = item.vo.video.content;
                // Only short videos carry a count, the praise number. Other cards leave num null
                // and hide tvNum.
                if (item.vo.video.statisticsVto != null) {
                    num = String.valueOf(item.vo.video.statisticsVto.praiseNum);
                }
                break;
            case TYPE_CAMP:
                // cp takes priority over cpx. When neither holds a camp, cover and title stay
                // null.
                if (item.cp != null && item.cp.camp != null) {
                    cover = item.cp.camp.cover;
                    title = item.cp.camp.name;
                } else if (item.cpx != null && item.cpx.camp != null) {
                    cover = item.cpx.camp.cover;
                    title = item.cpx.camp.name;
                }
                break;
            default:
                // Reset first because a reused post holder may still show the previous post's text
                // when this post has none.
                if (h.tvContent != null) {
                    h.tvContent.setText("");
                }
                if (item.pt != null && item.pt.post != null) {
                    title = item.pt.post.title;
                    if (h.tvContent != null && !TextUtils.isEmpty(item.pt.post.content)) {
                        // Post content is HTML. It is turned into plain text and trimmed, so
                        // "<p>Hi</p>" becomes "Hi".
                        h.tvContent.setText(Html.fromHtml(item.pt.post.content).toString().trim());
                    }
                }
                break;
        }
        if (h.imgCover != null) {
            WDCommonUtil.showImage(h.imgCover, cover, R.drawable.wd_default_empty);
        }
        h.tvTitle.setText(title == null ? "" : title);
        if (h.tvNum != null) {
            h.tvNum.setText(num == null ? "" : num);
            h.tvNum.setVisibility(num == null ? View.GONE : View.VISIBLE);
        }
        final int pos = position;
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are forwarded only when a listener is set and
                // WDCommonUtil.isNotFastDoubleClick() returns true.
                if (onItemClickListener != null && WDCommonUtil.isNotFastDoubleClick()) {
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    private void bindStatus(ItemHolder h) {
        // -3 shows statusHint, or the generic request-failure text when statusHint is empty, and
        // makes the row tappable to retry. Any other status shows the empty text with no click
        // action.
        if (status == -3) {
            h.tvTitle.setText(TextUtils.isEmpty(statusHint) ? activity.getString(R.string.wd_request_fail) : statusHint);
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRetry();
                        onItemClickListener.onRetryClick();
                    }
                }
            });
        } else {
            h.tvTitle.setText(TextUtils.isEmpty(emptyHint) ? activity.getString(R.string.tribe_no_content_tip) : emptyHint);
            h.itemView.setOnClickListener(null);
        }
    }

    /**
     * One holder serves every view type. findViewById leaves a view null when the inflated layout
     * lacks its id, which is why binding checks imgCover, tvContent and tvNum before use.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imgCover;
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvNum;

        ItemHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
