/*
 * Binds MyPhotoResponse.PhotoInfo entries to grid cells with one image each and reports taps by
 * position. It keeps the caller's list reference rather than a copy, so callers change that list
 * and then call notifyDataSetChanged. getItemCount can cap the visible count with maxCount, and
 * the position passed to the listener indexes that same list.
 */
package com.calvolio.andr.user.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.entity.response.user.MyPhotoResponse;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.user.R;

import java.util.List;

/**
 * A user's album photos. With a maximum count set, only that many of the first photos are shown.
 */
public class UserPhotoAdapter extends RecyclerView.Adapter<UserPhotoAdapter.PhotoHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<MyPhotoResponse.PhotoInfo> photoList;
    /**
     * Defaults to -1, so every photo is shown until setMaxCount is called.
     */
    private int maxCount = -1;
    private OnItemClickListener onItemClickListener;

    public UserPhotoAdapter(Context context, List<MyPhotoResponse.PhotoInfo> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    /**
     * A negative count shows every photo.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.user_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, final int position) {
        // position is below getItemCount, so it is a valid index into photoList even when maxCount
        // trims the tail.
        MyPhotoResponse.PhotoInfo info = photoList.get(position);
        // Null entries still get a cell: a null URL is passed along with the placeholder drawable.
        WDCommonUtil.showImage(holder.imgPhoto, info == null ? null : info.url, R.drawable.wd_img_empty);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position from bind time; with no listener set, taps do nothing.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (photoList == null) {
            return 0;
        }
        // With 9 photos, maxCount 4 gives 4, maxCount 0 gives 0, and maxCount 20 gives 9.
        return maxCount < 0 ? photoList.size() : Math.min(maxCount, photoList.size());
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;

        PhotoHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.img_photo);
        }
    }
}
