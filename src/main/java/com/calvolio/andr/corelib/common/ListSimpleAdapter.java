package com.calvolio.andr.corelib.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;

import java.util.List;

/**
 * 通用列表适配器：一个可选的头部 + 同一布局的数据项 + 可选的加载更多底部
 * <p>
 * T is the item type and H the head type. The head row exists only when a head layout is given.
 * convertItem and convertHead receive the row's position in the adapter and the item's index in the
 * list (0 for the head); without a head the two are equal, and the subclasses read either one as the
 * row's index. While the list is empty, a negative view type (see setmViewType) shows one state row
 * instead: -2 the empty image and tips, -3 the error message set by setmCodeMsg.
 */
public abstract class ListSimpleAdapter<T, H> extends WDRvLoadMoreAdapter {

    public static final int VIEW_TYPE_HEAD = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_EMPTY = -2;
    public static final int VIEW_TYPE_ERROR = -3;

    protected Context mContext;
    protected List<T> mList;
    protected H mHead;
    private int mHeadLayoutId;
    private int mItemLayoutId;

    /**
     * State of the list: VIEW_TYPE_ITEM for normal rows, VIEW_TYPE_EMPTY or VIEW_TYPE_ERROR for the
     * state row shown while the list is empty.
     */
    private int mViewType = VIEW_TYPE_ITEM;
    private String mCodeMsg;
    private int mEmptyImg = R.drawable.wd_default_empty;
    private String mEmptyTips;

    /**
     * @param showFoot   whether a load-more foot row follows the items
     * @param layoutId   the item layout
     */
    public ListSimpleAdapter(Context context, List<T> list, boolean showFoot, int layoutId) {
        this(context, list, null, showFoot, 0, layoutId);
    }

    public ListSimpleAdapter(Context context, List<T> list, H head, boolean showFoot, int headLayoutId, int layoutId) {
        super(showFoot);
        this.mContext = context;
        this.mList = list;
        this.mHead = head;
        this.mHeadLayoutId = headLayoutId;
        this.mItemLayoutId = layoutId;
    }

    public abstract void convertItem(SuperRecyclerHolder holder, T item, int position, int index);

    public void convertHead(SuperRecyclerHolder holder, H head, int position, int index) {
    }

    public void setmViewType(int viewType) {
        this.mViewType = viewType;
    }

    public void setmCodeMsg(String codeMsg) {
        this.mCodeMsg = codeMsg;
    }

    public void setmEmptyImg(int emptyImg) {
        this.mEmptyImg = emptyImg;
    }

    public void setmEmptyTips(String emptyTips) {
        this.mEmptyTips = emptyTips;
    }

    private boolean hasHead() {
        return mHeadLayoutId != 0;
    }

    private int getDataCount() {
        return null == mList ? 0 : mList.size();
    }

    private boolean showStateRow() {
        return getDataCount() == 0 && mViewType < 0;
    }

    /**
     * A state row stands alone, without the load-more foot.
     */
    @Override
    protected boolean hasFoot() {
        return super.hasFoot() && !showStateRow();
    }

    @Override
    protected int getContentCount() {
        int head = hasHead() ? 1 : 0;
        if (showStateRow()) {
            return head + 1;
        }
        return head + getDataCount();
    }

    @Override
    protected int getContentViewType(int position) {
        if (hasHead() && position == 0) {
            return VIEW_TYPE_HEAD;
        }
        if (showStateRow()) {
            return mViewType == VIEW_TYPE_ERROR ? VIEW_TYPE_ERROR : VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == VIEW_TYPE_HEAD) {
            layoutId = mHeadLayoutId;
        } else if (viewType == VIEW_TYPE_EMPTY || viewType == VIEW_TYPE_ERROR) {
            layoutId = R.layout.wd_item_list_state;
        } else {
            layoutId = mItemLayoutId;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SuperRecyclerHolder(view);
    }

    @Override
    protected void onBindContentHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SuperRecyclerHolder superHolder = (SuperRecyclerHolder) holder;
        int viewType = getContentViewType(position);
        if (viewType == VIEW_TYPE_HEAD) {
            convertHead(superHolder, mHead, position, 0);
        } else if (viewType == VIEW_TYPE_EMPTY || viewType == VIEW_TYPE_ERROR) {
            bindStateRow(superHolder, viewType);
        } else {
            int index = hasHead() ? position - 1 : position;
            convertItem(superHolder, mList.get(index), position, index);
        }
    }

    private void bindStateRow(SuperRecyclerHolder holder, int viewType) {
        ImageView imgState = holder.getViewById(R.id.img_list_state);
        TextView tvState = holder.getViewById(R.id.tv_list_state);
        imgState.setImageResource(mEmptyImg);
        String text = viewType == VIEW_TYPE_ERROR ? mCodeMsg : mEmptyTips;
        if (TextUtils.isEmpty(text)) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(text);
        }
    }
}
