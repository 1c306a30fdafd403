/*
 * Shows up to three image thumbnails from a list of strings, where each entry is a remote URL, a
 * local file path, the marker "empty", or blank. The item count is capped at three. When the list
 * holds more than three entries, the third cell also shows a "+N" label with the full list size.
 * Remote entries get a thumbnail query appended and local paths get a file scheme prefix, and both
 * load through the shared image loader with its default round options. Taps on non-blank cells
 * pass their position to the listener given through setListener.
 */
package com.calvolio.andr.corelib.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.R2;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;

import java.util.List;

/**
 * @desc :URL Max 3
 */
public class WDImageMaxXUrlAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * The list is kept by reference, so changes made to it by the caller show up on the next count
     * or bind.
     */
    private List<String> mImages;

    private WDICustomClickListener mListener;

    public WDImageMaxXUrlAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
    }

    public void setListener(WDICustomClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the list size capped at three, or zero for a null list. For example, five images
     * give 3 and two images give 2. With a zero count no bind happens, so onBindViewHolder never
     * sees a null list.
     */
    @Override
    public int getItemCount() {
        if (mImages == null) {
            return 0;
        } else if (mImages.size() < 3) {
            return mImages.size();
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.wd_item_image_add_square, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // Visibility is set in every branch because holders are recycled and could otherwise
            // keep a label from an earlier bind. With five images, the cell at position 2 shows
            // "+5", which is the total count rather than the number hidden.
            if (mImages.size() > 3) {
                if (2 == position) {
                    imageHolder.mTvMaxNum.setVisibility(View.VISIBLE);
                    imageHolder.mTvMaxNum.setText("+" + mImages.size());
                } else {
                    imageHolder.mTvMaxNum.setVisibility(View.GONE);
                }
            } else {
                imageHolder.mTvMaxNum.setVisibility(View.GONE);
            }

            String image = mImages.get(position);
            if (!TextUtils.isEmpty(image)) {
                // The "empty" marker is not blank, so it shows a transparent image but still gets
                // the click listener set below.
                if (TextUtils.equals("empty", image)) {
                    imageHolder.mImgShow.setImageResource(R.color.transparent);
                } else if (image.startsWith("http") || image.startsWith("https")) {
                    WDImageLoaderManager.getInstance().showImage(
                            WDImageLoaderManager.getDefaultRoundOptions(imageHolder.mImgShow, image + "?imageMogr2/thumbnail/300x300"));
                } else {
                    WDImageLoaderManager.getInstance().showImage(
                            WDImageLoaderManager.getDefaultRoundOptions(imageHolder.mImgShow, "file://" + image));
                }
                // Blank entries load no image and have their click listener cleared. The position
                // passed to the listener is the one captured at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after binding still gets
                        // the event. Without a listener the tap is still passed to the analytics
                        // helper.
                        if (mListener != null) {
                            mListener.onMyClickListener(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                imageHolder.mImgShow.setImageResource(R.color.transparent);
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Its two fields are filled by the ViewBinding class when ButterKnife.bind runs in the
     * constructor.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_show)
        ImageView mImgShow;
        @BindView(R2.id.tv_max_num)
        TextView mTvMaxNum;

        ImageViewHolder(View itemView) {
            super(itemView);
            // This must run before the holder is bound, since onBindViewHolder uses both fields
            // directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
