package com.calvolio.andr.corelib.common;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder：按id查找并缓存子控件
 */
public class SuperRecyclerHolder extends RecyclerView.ViewHolder {

    /**
     * Views found once are kept here, so binding the same holder again does not walk the item
     * tree a second time.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public SuperRecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Returns the child with the given id, or null when the item layout has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int viewId) {
        View view = mViews.get(viewId);
        if (null == view) {
            view = itemView.findViewById(viewId);
            if (null != view) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The listener is set on the whole item view.
     */
    public void setOnItemClickListenner(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
