package com.calvolio.andr.corelib.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.entity.request.WDImageReq;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;

import java.util.List;

/**
 * 图片九宫格展示：方形格子，点击回调被点的位置（用于打开大图）
 */
public class WDImageShowSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and not copied, so the caller's list and this adapter share the same
     * items.
     */
    private List<WDImageReq> mImages;
    /**
     * May stay null; taps are then ignored and nothing else depends on it.
     */
    private WDICustomClickListener mListener;

    public WDImageShowSquareAdapter(Context context, List<WDImageReq> images) {
        this.mContext = context;
        this.mImages = images;
    }

    public void setListener(WDICustomClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder never indexes into it.
        return null == mImages ? 0 : mImages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wd_item_image_add, parent, false);
        // The shared layout carries a delete button that this display-only grid does not use.
        view.findViewById(R.id.img_delete).setVisibility(View.GONE);
        // Falls back to 1 when the parent is not a RecyclerView with a GridLayoutManager, which
        // makes each cell as tall as the full inner width.
        int span = 1;
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager) {
            span = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        }
        // Example: measured width 1080, padding 30 on each side and span 3 give 1020, so the
        // height is 340; when the parent is not yet measured the width is 0 and the inflated
        // height is kept.
        int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (width > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = width / span;
            view.setLayoutParams(params);
        }
        return new SuperRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SuperRecyclerHolder superHolder = (SuperRecyclerHolder) holder;
        ImageView imgShow = superHolder.getViewById(R.id.img_show);
        // A null or empty path skips the prefix and goes to the loader as it is.
        String image = mImages.get(position).image;
        if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
            image = "file://" + image;
        }
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgShow, image));
        superHolder.setOnItemClickListenner(v -> {
            // A holder that is being removed reports NO_POSITION, and such taps are dropped
            // instead of reaching the listener with -1.
            int pos = superHolder.getAdapterPosition();
            if (null != mListener && pos != RecyclerView.NO_POSITION) {
                mListener.onMyClickListener(pos);
            }
        });
    }
}
