/*
 * Displays region entries as "name +code" rows, with a letter header above the first row of each
 * section letter, and reports taps to an OnItemClickListener. setData replaces the whole list at
 * once. getPositionForLetter scans the list for a section's first row; it serves both the headers
 * here and the activity's sidebar scrolling.
 */
package com.calvolio.andr.user.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.entity.appself.WDRegionBean;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.user.R;

import java.util.List;

public class UserRegionCCAdapter extends RecyclerView.Adapter {
    private static final String TAG = "UserRegionCCAdapter";
    /**
     * Held by reference, not copied. It stays null until setData is first called, and getItemCount
     * treats that as empty.
     */
    private List<WDRegionBean> regions;
    private Context context;
    private OnItemClickListener itemClickListener;

    UserRegionCCAdapter(Context context) {
        this.context = context;
    }

    void setData(List<WDRegionBean> regions) {
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return regions != null ? (regions.size() > 0 ? regions.size() : 0) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.user_item_region_cc, parent, false);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RegionViewHolder) {
            final WDRegionBean bean = regions.get(position);
            RegionViewHolder regionHolder = (RegionViewHolder) holder;
            // Name and code are trimmed and must be non-null. For example, name "A" and code "1"
            // show as "A +1".
            regionHolder.nameView.setText(String.format("%s +%s", bean.getName().trim(), bean.getCode().trim()));

            // only the first item of each letter shows the letter header
            int section = getPositionForLetter(getLetterForPosition(position));
            if (position == section) {
                regionHolder.alphaLayout.setVisibility(View.VISIBLE);
                regionHolder.letterView.setText(bean.getCharacter());
            } else {
                regionHolder.alphaLayout.setVisibility(View.GONE);
            }

            // The click listener is attached at bind time, so a listener registered later reaches
            // only rows bound after that.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at click time, while the
                        // strings come from the bean captured when the row was bound.
                        itemClickListener.onRegionSelected(holder.getAdapterPosition(), bean.getName(), bean.getCode(), bean.getAbbreviation());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                WDL.e(TAG, "mItemOnclickListener is null");
            }
        }
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private int getLetterForPosition(int position) {
        // Returns the first character of the row's section letter as an int.
        return regions.get(position).getCharacter().charAt(0);
    }

    int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            // The section letter is upper-cased before comparing. The result is -1 when no row
            // matches, which includes an empty list.
            char firstChar = regions.get(i).getCharacter().toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }

        return -1;
    }

    interface OnItemClickListener {
        void onRegionSelected(int position, @NonNull String name, @NonNull String code, @NonNull String abbreviation);
    }

    private class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView letterView;
        LinearLayout alphaLayout;

        RegionViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_u_name);
            letterView = (TextView) itemView.findViewById(R.id.letter);
            alphaLayout = (LinearLayout) itemView.findViewById(R.id.alpha);
        }
    }
}
