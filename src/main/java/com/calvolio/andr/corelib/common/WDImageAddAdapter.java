/*
 * Binds image paths to image cells followed by an add cell, loading paths that start with http
 * from the network and all others as local files through WDImageLoaderManager. Clicks on the add
 * cell, an image or its delete view go to the listener, and nothing happens while it is null.
 */
package com.calvolio.andr.corelib.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;

import java.io.File;
import java.util.List;

/**
 * 选择图片的列表：已选图片（可删除、可点击预览）+ 末尾一个“添加”格
 * <p>
 * The adapter shows the caller's list itself; the caller changes that list in the listener
 * callbacks and then notifies. The add cell is shown while fewer than the maximum are chosen.
 */
public class WDImageAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_IMAGE = 1;
    protected static final int TYPE_ADD = 2;

    protected Context mContext;
    protected List<String> mImagePaths;
    protected int mMaxNum;
    protected IImageAddAdapterListener mListener;

    public interface IImageAddAdapterListener {
        /**
         * A chosen local image file is missing.
         */
        void onAddFailure();

        /**
         * The add cell was clicked.
         */
        void onFootClickListener();

        void onItemClickListener(int position);

        void onItemDeleteListener(int position);
    }

    public WDImageAddAdapter(Context context, List<String> imagePaths, int maxNum) {
        this.mContext = context;
        this.mImagePaths = imagePaths;
        this.mMaxNum = maxNum;
    }

    public void setListener(IImageAddAdapterListener listener) {
        this.mListener = listener;
    }

    protected int getImageCount() {
        return null == mImagePaths ? 0 : mImagePaths.size();
    }

    /**
     * With mMaxNum 9, nine paths hide the add cell and give a count of 9; three paths give a count
     * of 4.
     */
    protected boolean showAdd() {
        return getImageCount() < mMaxNum;
    }

    @Override
    public int getItemCount() {
        return getImageCount() + (showAdd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last path belong to the add cell, which is the single extra row at
        // the end.
        return position < getImageCount() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_IMAGE ? R.layout.wd_item_image_add : R.layout.wd_item_image_add_foot;
        // Every holder is a SuperRecyclerHolder, which onBindViewHolder relies on when it casts.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new SuperRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SuperRecyclerHolder superHolder = (SuperRecyclerHolder) holder;
        if (getItemViewType(position) == TYPE_ADD) {
            // Set on each bind, replacing whatever listener a recycled holder carried.
            superHolder.setOnItemClickListenner(v -> {
                if (null != mListener) {
                    mListener.onFootClickListener();
                }
            });
            return;
        }
        ImageView imgShow = superHolder.getViewById(R.id.img_show);
        View imgDelete = superHolder.getViewById(R.id.img_delete);
        // Path indexes equal adapter positions because the image cells come first.
        String path = mImagePaths.get(position);
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgShow, path));
        } else {
            // A null, empty or missing local path is reported through onAddFailure on every bind
            // of that cell; the load below still runs.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                if (null != mListener) {
                    mListener.onAddFailure();
                }
            }
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgShow, "file://" + path));
        }
        // The position is read at click time, so a row moved by a removal reports its new place.
        superHolder.setOnItemClickListenner(v -> {
            // NO_POSITION means the holder was removed or awaits layout, and the click is dropped.
            int pos = superHolder.getAdapterPosition();
            if (null != mListener && pos != RecyclerView.NO_POSITION) {
                mListener.onItemClickListener(pos);
            }
        });
        // Only the position is reported; removing the path and notifying the adapter are left to
        // the listener.
        imgDelete.setOnClickListener(v -> {
            int pos = superHolder.getAdapterPosition();
            if (null != mListener && pos != RecyclerView.NO_POSITION) {
                mListener.onItemDeleteListener(pos);
            }
        });
    }
}
