/*
 * Shows the login chooser's guide pages in a RecyclerView: each item inflates
 * user_item_login_guide and sets two image resources from one GuideNewIntroduceInfo. The adapter
 * only reads the list it is given, and getItemCount treats a null list as empty.
 */
package com.calvolio.andr.user.accselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.entity.appself.GuideNewIntroduceInfo;
import com.calvolio.andr.user.R;

import java.util.List;

/**
 * Pages of the login chooser's guide carousel: each page shows its background picture with its
 * text picture on top.
 */
public class UserLoginGuideAdapter extends RecyclerView.Adapter<UserLoginGuideAdapter.GuideHolder> {

    private Context context;
    /**
     * The caller's list is used as passed. A change to it shows up only after the caller notifies
     * this adapter.
     */
    private List<GuideNewIntroduceInfo> guideInfos;

    public UserLoginGuideAdapter(Context context, List<GuideNewIntroduceInfo> guideInfos) {
        this.context = context;
        this.guideInfos = guideInfos;
    }

    @NonNull
    @Override
    public GuideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_item_login_guide, parent, false);
        return new GuideHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuideHolder holder, int position) {
        // The resource ids are taken as they stand: resourceId fills img_bg and resource2Id fills
        // img_text.
        GuideNewIntroduceInfo info = guideInfos.get(position);
        holder.imgBg.setImageResource(info.resourceId);
        holder.imgText.setImageResource(info.resource2Id);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages instead of throwing.
        return guideInfos == null ? 0 : guideInfos.size();
    }

    /**
     * Looks up both image views once when a page is created, so binding does not search the layout
     * again.
     */
    static class GuideHolder extends RecyclerView.ViewHolder {
        ImageView imgBg;
        ImageView imgText;

        GuideHolder(View itemView) {
            super(itemView);
            imgBg = itemView.findViewById(R.id.img_bg);
            imgText = itemView.findViewById(R.id.img_text);
        }
    }
}
