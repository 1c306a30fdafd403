/*
 * Adapts a list of WDTagBean to rows inflated from po_item_app_lng. Each bind writes the bean's
 * display text, shows or hides the check image from its flag, and installs a click listener that
 * reports the position the row was bound at. The list is held by reference, and changes to it
 * appear only after the adapter is notified. The listener can be set at any time because it is
 * read at tap time.
 */
package com.calvolio.andr.popon.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * Rows of PoUserAppLngActivity: one UI language a row, its display name, and a check mark on the
 * language whose flag is set (the current one). A tap is handed to the ItemClickListener with the
 * row's position in the list.
 */
public class PoUserAppLngAdapter extends RecyclerView.Adapter<PoUserAppLngAdapter.LngHolder> {

    private Context context;
    /**
     * Kept as passed, not copied; null is allowed and counts as zero rows.
     */
    private List<WDTagBean> list;
    private ItemClickListener itemClickListener;

    public PoUserAppLngAdapter(Context context, List<WDTagBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public LngHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be read.
        View view = LayoutInflater.from(context).inflate(R.layout.po_item_app_lng, parent, false);
        return new LngHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LngHolder holder, int position) {
        final WDTagBean tagBean = list.get(position);
        holder.tvName.setText(tagBean.display);
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether a row
        // is checked or not.
        holder.imgCheck.setVisibility(tagBean.flag ? View.VISIBLE : View.INVISIBLE);
        // The position is captured at bind time; if rows move without a rebind, a tap reports the
        // old index.
        final int clickedPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps rejected by isNotFastDoubleClick() are ignored, and so are taps made while
                // no listener is set.
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(clickedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the two views once per created row, so binding only sets values.
     */
    static class LngHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgCheck;

        LngHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            imgCheck = itemView.findViewById(R.id.img_check);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
