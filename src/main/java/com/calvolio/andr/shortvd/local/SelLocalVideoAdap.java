/*
 * Shows the picked videos, in the order of the caller's list, as cells with a thumbnail and the
 * length that will be used; taps reach a SelectedVideoListener by current adapter position. The
 * length comes from the video's SectionItem when its end time is above zero, otherwise from the
 * whole video. The adapter stores the caller's list reference, so changes to that list appear
 * after the caller notifies the adapter.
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
import com.calvolio.andr.corelib.entity.bean.SectionItem;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.shortvd.R;

import java.util.List;

/**
 * Row of the picked videos in pick order. A cell shows the length that will be used (the trimmed
 * part when there is one); a tap reopens the trimming, the cross drops the video.
 */
public class SelLocalVideoAdap extends RecyclerView.Adapter<SelLocalVideoAdap.SelectedHolder> {

    public interface SelectedVideoListener {
        void onSelectedItemClick(int position);

        void onSelectedItemRemove(int position);
    }

    private final Activity activity;
    private final List<LocalMediaBean> videos;
    /**
     * Optional; with no listener set, taps and removes do nothing.
     */
    private SelectedVideoListener listener;

    public SelLocalVideoAdap(Activity activity, List<LocalMediaBean> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    public void setListener(SelectedVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videos == null ? 0 : videos.size();
    }

    @NonNull
    @Override
    public SelectedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedHolder(LayoutInflater.from(activity).inflate(R.layout.shortvd_item_selected_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedHolder holder, int position) {
        LocalMediaBean video = videos.get(position);
        SectionItem section = video.getSectionItem();
        // A section counts only when its end time is positive; then its span is used. For example,
        // start 2000 and end 9500 give 7500 ms. Without such a section, the full duration is
        // shown.
        long duration = (section != null && section.getmEndTime() > 0)
                ? section.getmEndTime() - section.getmStartTime() : video.getDuration();
        // Dividing before the cast gives whole seconds, rounded down: 7500 ms shows as 7 s.
        holder.tvDuration.setText(WDDateFormatUtils.showTimeCountMMSS((int) (duration / 1000)));
        // The path is kept as the tag, so a rebind of the same video skips reloading the
        // thumbnail; a different video first gets the placeholder.
        if (!video.getPath().equals(holder.imgThumb.getTag())) {
            holder.imgThumb.setTag(video.getPath());
            holder.imgThumb.setImageResource(R.drawable.wd_default_empty);
            // The thumbnail size here is a fixed 160, not a size passed in.
            new ShortvdSelectLocalVideoActivity.ThumbnailTask(holder.imgThumb, video.getPath(), 160).execute();
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectedItemClick(holder.getAdapterPosition());
            }
        });
        // The remove callback reports the position at tap time, so it stays right after earlier
        // items were removed.
        holder.imgRemove.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectedItemRemove(holder.getAdapterPosition());
            }
        });
    }

    static class SelectedHolder extends RecyclerView.ViewHolder {
        final ImageView imgThumb;
        final TextView tvDuration;
        final ImageView imgRemove;

        SelectedHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            imgRemove = itemView.findViewById(R.id.img_remove);
        }
    }
}
