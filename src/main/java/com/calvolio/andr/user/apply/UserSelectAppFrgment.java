/*
 * Shows a bottom sheet with a horizontal row of app tags taken from the fragment arguments, plus a
 * trailing "none" entry, and hands the chosen tag to a listener when the confirm view is tapped.
 * newInstance stores the list under "list". onCreate copies it into tagList and appends the empty
 * entry. onViewCreated then builds an adapter over that same list. A tap on a card moves the
 * single selection flag to that tag and remembers it, and confirm reports it. setListener must be
 * called before confirm for anything to happen.
 */
package com.calvolio.andr.user.apply;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Select App Fragment
 */

public class UserSelectAppFrgment extends FixBottomSheetDialogFragment {
    @BindView(R2.id.v_top)
    View vTop;
    @BindView(R2.id.v_line_top)
    View vLineTop;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Shared by onCreate, the adapter and the click handler; the adapter is given this same list,
     * so in-place changes show after notifyDataSetChanged.
     */
    private List<WDTagBean> tagList = new ArrayList<>();
    private ListSimpleAdapter<WDTagBean, String> adapter;
    private AppSelectListener listener;
    /**
     * Stays null until a card is tapped, so confirming without a tap reports null.
     */
    private WDTagBean selectedTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tagList stays empty and no "none" entry is added, so the row shows
        // nothing.
        if (getArguments() != null) {
            tagList.clear();
            // The cast is unchecked; the "list" argument must hold a non-null list of WDTagBean,
            // or addAll throws.
            tagList.addAll((List<WDTagBean>) getArguments().getSerializable("list"));
            // trailing empty entry is shown as the "none" option
            WDTagBean tagBean = new WDTagBean();
            // It must stay last, because bindAppItem recognises the "none" entry by its position,
            // tagList.size() - 1, not by its contents.
            tagList.add(tagBean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wd_fragment_select_app, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Draws the small grab bar with the same colour for fill and stroke and a 2.0 corner
        // radius.
        vLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0f));

        // recycler
        loadApps();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // Posting waits until the view is attached, so getParent returns the sheet's container and
        // its background can be cleared behind this layout.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadApps() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(layoutManager);

        adapter = new ListSimpleAdapter<WDTagBean, String>(getActivity(), tagList, false,
                R.layout.user_item_fragment_option_fill_2) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String t, int adapterType, int viewType) {
                bindHeaderItem(holder, t, adapterType, viewType);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, WDTagBean t, int adapterType, int viewType) {
                bindAppItem(holder, t, adapterType, viewType);
            }

            public void bindHeaderItem(SuperRecyclerHolder holder, String string, int adapterType, int position) {
            }

            // The position drives both the edge margin and the detection of the "none" entry.
            public void bindAppItem(SuperRecyclerHolder holder, final WDTagBean tag, int adapterType, final int position) {
                if (tag == null) {
                    return;
                }
                CardView card = (CardView) holder.getViewById(R.id.card);
                ImageView imgApp = (ImageView) holder.getViewById(R.id.img_app);
                TextView tvApp = (TextView) holder.getViewById(R.id.tv_app);

                RecyclerView.LayoutParams cardLP = (RecyclerView.LayoutParams) card.getLayoutParams();

                // Holders are recycled, so the margin is reset to 0 for every other position;
                // otherwise a holder reused from position 0 would keep the 20dp inset.
                if (position == 0) {
                    cardLP.leftMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
                } else {
                    cardLP.leftMargin = 0;
                }
                card.setLayoutParams(cardLP);

                // Example: with 3 tags passed in, tagList has 4 entries and position 3 is the
                // "none" card, which hides the image and shows the wd_none text.
                if (position == tagList.size() - 1) {
                    imgApp.setVisibility(View.GONE);
                    tvApp.setText(R.string.wd_none);
                } else {
                    imgApp.setVisibility(View.VISIBLE);
                    // tag.extra is handed to the image loader as the image source, with the
                    // transparent rounded shape as the default drawable.
                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(imgApp, tag.extra, R.drawable.wd_shape_transe_22r));
                    tvApp.setText(tag.display);
                }

                // A flagged tag gets a tinted fill with a solid border; an unflagged one gets a
                // light fill with a transparent border.
                if (tag.flag) {
                    card.setBackground(WDCommonUtil.getShapeBackgroud("#1A44D5E4", "#FF44D5E4", 36.0f));
                } else {
                    card.setBackground(WDCommonUtil.getShapeBackgroud("#FFF5F7FA", "#00000000", 36.0f));
                }

                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Clearing every flag first keeps a single selection. Example: tapping
                        // index 1 after index 0 leaves only index 1 flagged.
                        for (int i = 0; i < tagList.size(); i++) {
                            tagList.get(i).flag = false;
                        }
                        selectedTag = tag;
                        tag.flag = true;
                        // A full redraw is needed because the previously selected card must also
                        // lose its highlight.
                        adapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws.
     */
    public static UserSelectAppFrgment newInstance(List<WDTagBean> tagList) {
        UserSelectAppFrgment frgment = new UserSelectAppFrgment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) tagList);
        frgment.setArguments(bundle);
        return frgment;
    }

    @OnClick(R2.id.tv_confirm)
    public void onViewClicked() {
        // With no listener set, the tap does nothing and the sheet stays open.
        if (listener != null) {
            listener.onAppSelected(selectedTag);
            dismiss();
        }
    }

    public void setListener(AppSelectListener listener) {
        this.listener = listener;
    }

    public interface AppSelectListener {
        void onAppSelected(WDTagBean appTag);
    }
}
