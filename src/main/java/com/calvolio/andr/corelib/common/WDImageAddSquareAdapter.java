package com.calvolio.andr.corelib.common;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * WDImageAddAdapter for a grid of square cells.
 * <p>
 * Each cell is as tall as it is wide (the list width over the grid's span count). With
 * setDefaultShowAdd(false) the add cell is hidden while nothing is chosen, so the caller offers
 * its own add button for the first pick.
 */
public class WDImageAddSquareAdapter extends WDImageAddAdapter {

    private boolean mDefaultShowAdd = true;

    public interface IImageAddAdapterListener extends WDImageAddAdapter.IImageAddAdapterListener {
    }

    public WDImageAddSquareAdapter(Context context, List<String> imagePaths, int maxNum) {
        super(context, imagePaths, maxNum);
    }

    public void setListener(IImageAddAdapterListener listener) {
        super.setListener(listener);
    }

    public void setDefaultShowAdd(boolean defaultShowAdd) {
        this.mDefaultShowAdd = defaultShowAdd;
    }

    @Override
    protected boolean showAdd() {
        if (getImageCount() == 0 && !mDefaultShowAdd) {
            return false;
        }
        return super.showAdd();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        int span = 1;
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager) {
            span = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        }
        int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (width > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = width / span;
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }
}
