package com.calvolio.andr.shortvd.tutu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.shortvd.R;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of sticker groups for the recorder. Cell 0 is "no sticker"; cell n shows group n - 1 by
 * its preview image. A group can be applied once it is on the device (StickerLocalPackage);
 * until then a tap only asks for it and its cell shows a progress mark.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerHolder> {

    public interface OnStickerSelectedListener {
        void onSelected(StickerGroup group, StickerHolder itemHolder, int position);
    }

    private final List<StickerGroup> groups = new ArrayList<>();
    private final List<String> previewUrls = new ArrayList<>();
    private final Set<Long> requestedGroupIds = new HashSet<>();
    private int selectedPosition = 0;
    private OnStickerSelectedListener listener;

    /**
     * previewUrls lists the preview images in the order of the groups; a null groups list shows
     * only the "no sticker" cell.
     */
    public void setStickerGroups(List<StickerGroup> stickerGroups, List<String> previewUrls) {
        groups.clear();
        this.previewUrls.clear();
        if (stickerGroups != null) {
            groups.addAll(stickerGroups);
        }
        if (previewUrls != null) {
            this.previewUrls.addAll(previewUrls);
        }
        notifyDataSetChanged();
    }

    public void setOnStickerSelectedListener(OnStickerSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public boolean isStickerReady(StickerGroup group) {
        return group != null && StickerLocalPackage.shared().getStickerGroup(group.groupId) != null;
    }

    /**
     * Marks the group as asked for; its cell shows progress until the group is on the device.
     */
    public void downloadSticker(StickerGroup group, StickerHolder holder) {
        if (group == null) {
            return;
        }
        requestedGroupIds.add(group.groupId);
        if (holder != null) {
            holder.progress.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        listener = null;
        requestedGroupIds.clear();
    }

    @Override
    public int getItemCount() {
        return groups.size() + 1;
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shortvd_item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerHolder holder, int position) {
        holder.itemView.setSelected(position == selectedPosition);
        final StickerGroup group = position == 0 ? null : groups.get(position - 1);
        if (group == null) {
            holder.imgPreview.setImageResource(R.drawable.shortvd_sticker_none);
            holder.progress.setVisibility(View.GONE);
        } else {
            String url = position - 1 < previewUrls.size() ? previewUrls.get(position - 1) : null;
            WDCommonUtil.showImage(holder.imgPreview, url, R.drawable.wd_default_empty);
            boolean waiting = requestedGroupIds.contains(group.groupId) && !isStickerReady(group);
            holder.progress.setVisibility(waiting ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(group, holder, holder.getAdapterPosition());
            }
        });
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView imgPreview;
        final ProgressBar progress;

        StickerHolder(View itemView) {
            super(itemView);
            imgPreview = itemView.findViewById(R.id.img_preview);
            progress = itemView.findViewById(R.id.progress_bar);
        }
    }
}
