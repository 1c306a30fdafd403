/*
 * A dropdown popup that lists language tags in a RecyclerView and reports a tapped row through
 * LngSelectListener. The constructor copies the given list, inflates and binds the layout, and
 * sizes the window to the given width and wrapped height. Building it dims the host activity's
 * window to alpha 0.5, and dismissing restores alpha 1. Each row shows the tag's display text and,
 * when showIcon is set, an icon looked up by the tag's id in the app's language map.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * lng
 */

public class UserLngPopupWindow extends PopupWindow {
    @BindView(R2.id.recycler)
    RecyclerView mRecycler;

    /**
     * Holds its own list, filled once in the constructor, so later changes to the caller's list
     * are not seen by the adapter.
     */
    private List<WDTagBean> tags = new ArrayList<>();
    private ListSimpleAdapter<WDTagBean, String> adapter;

    private Activity activity;
    private boolean showIcon;

    /**
     * May be null; rows then ignore taps apart from analytics.
     */
    LngSelectListener listener;

    public UserLngPopupWindow(Activity activity, List<WDTagBean> tags, int width, boolean showIcon) {
        super(activity);
        this.activity = activity;
        this.showIcon = showIcon;
        this.tags.clear();
        this.tags.addAll(tags);
        setupView(this.activity, width);
    }

    /**
     * Inflates with a null parent, so the window size comes only from setWidth and setHeight.
     */
    private void setupView(Activity activity, int width) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.user_lng_pop, null);
        ButterKnife.bind(this, layout);
        setContentView(layout);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // Dimming happens at construction, not at show time, and only the dismiss listener undoes
        // it.
        setWindowAlpha(activity, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });

        WDContentLinearLayoutManager linearLayoutManager = new WDContentLinearLayoutManager(this.activity);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setLayoutManager(linearLayoutManager);
        adapter = new ListSimpleAdapter<WDTagBean, String>(this.activity, tags, false, R.layout.user_item_lng_pop) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String data, int type, int position) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, WDTagBean data, int type, int position) {
                if (data == null) {
                    return;
                }
                ImageView imgLng = (ImageView) holder.getViewById(R.id.img_lng);
                TextView tvLng = (TextView) holder.getViewById(R.id.tv_lng);
                tvLng.setText(data.display);
                if (showIcon) {
                    imgLng.setVisibility(View.VISIBLE);
                    // The icon resource id comes from the language map, keyed by the tag's id.
                    imgLng.setImageResource(WDAppConfigsInfo.getInstance().getLngMap().get(data.id));
                } else {
                    imgLng.setVisibility(View.GONE);
                }
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Selecting does not dismiss the popup; the listener decides what happens
                        // next.
                        if (UserLngPopupWindow.this.listener != null) {
                            UserLngPopupWindow.this.listener.onSelect(data);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mRecycler.setAdapter(adapter);
    }

    /**
     * Changes the alpha of the activity's whole window and sets FLAG_DIM_BEHIND; calling it with
     * 1f restores full opacity.
     */
    public void setWindowAlpha(Activity context, float alpha) {
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * callback
     */
    public interface LngSelectListener {
        void onSelect(WDTagBean data);
    }

    public void setListener(LngSelectListener listener) {
        this.listener = listener;
    }
}
