/*
 * Shows a list of LocalMediaBean as square cells of itemSize px, each with a thumbnail loaded in
 * the background, the length as mm:ss and, for picked items, the pick number. Taps are passed to a
 * LocalVideoListener by adapter position. The adapter stores the caller's list reference and reads
 * the selection state from each bean on every bind, so the caller updates the beans and then
 * notifies the adapter.
 */
package com.calvolio.andr.shortvd.local;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.entity.bean.LocalMediaBean;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.shortvd.R;

import java.util.List;

/**
 * Grid of the phone's videos. Each cell shows a frame of the video, its length and, when picked,
 * its place in the pick order. A tap on the cell opens the video for trimming; a tap on the badge
 * picks or drops it.
 */
public class LocalVideoAdap extends RecyclerView.Adapter<LocalVideoAdap.VideoHolder> {

    /**
     * Both callbacks get the holder's position at tap time, which is RecyclerView.NO_POSITION if
     * the item is no longer in the adapter.
     */
    public interface LocalVideoListener {
        void onLocalItemClick(int position);

        void onLocalItemSelect(int position);
    }

    private final Activity activity;
    private final List<LocalMediaBean> videos;
    private final int itemSize;
    /**
     * Optional; with no listener set, taps do nothing.
     */
    private LocalVideoListener listener;

    /**
     * @param itemSize width and height of a cell in px
     */
    public LocalVideoAdap(Activity activity, List<LocalMediaBean> videos, int itemSize) {
        this.activity = activity;
        this.videos = videos;
        this.itemSize = itemSize;
    }

    public void setListener(LocalVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return videos == null ? 0 : videos.size();
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.shortvd_item_local_video, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Each cell is forced to itemSize by itemSize, overriding the layout's own size; the
        // thumbnail is requested at the same size.
        lp.width = itemSize;
        lp.height = itemSize;
        view.setLayoutParams(lp);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        LocalMediaBean video = videos.get(position);
        // getDuration is divided by 1000 before formatting, so it is read as ms and shown in
        // seconds.
        holder.tvDuration.setText(WDDateFormatUtils.showTimeCountMMSS(video.getDuration() / 1000));
        holder.tvSort.setSelected(video.isSelected());
        // An unpicked item shows an empty badge; the selected state drives its look.
        holder.tvSort.setText(video.isSelected() ? String.valueOf(video.getSelectedSort()) : "");
        // The path is kept as the image's tag, so a recycled cell that still shows the same video
        // skips reloading, while a cell reused for another video first shows the placeholder and
        // then starts a new load.
        if (!video.getPath().equals(holder.imgThumb.getTag())) {
            holder.imgThumb.setTag(video.getPath());
            holder.imgThumb.setImageResource(R.drawable.wd_default_empty);
            new ShortvdSelectLocalVideoActivity.ThumbnailTask(holder.imgThumb, video.getPath(), itemSize).execute();
        }
        // Listeners are set again on every bind and read the position when tapped, not the bound
        // position, because items can move after binding.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLocalItemClick(holder.getAdapterPosition());
            }
        });
        holder.tvSort.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLocalItemSelect(holder.getAdapterPosition());
            }
        });
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView imgThumb;
        final TextView tvDuration;
        final TextView tvSort;

        VideoHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvSort = itemView.findViewById(R.id.tv_sort);
        }
    }
}
