/*
 * A bottom sheet that shows option tags in a grid and reports the chosen one. newInstance stores
 * the type, the list and the current selection in the arguments, and onCreate reads them back.
 * onCreate then picks the column count from the type and marks the tag whose id matches the
 * selection. onViewCreated builds the grid, and a tap passes the type and the tag to
 * OptionSelectListener and dismisses the sheet. onStart clears the container's background so only
 * the layout's own background shows.
 */
package com.calvolio.andr.user.apply;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 选项填充
 * BottomSheetDialogFragment
 */

public class UserOptionFillFrgment extends FixBottomSheetDialogFragment {

    @BindView(R2.id.v_top)
    View vTop;
    @BindView(R2.id.v_line_top)
    View vLineTop;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    /**
     * Caller-supplied option kind; it sets the column count and is passed back unchanged in the
     * callback.
     */
    private int type;
    /**
     * Types 1 and 4 give 3 columns and types 2 and 3 give 2.
     */
    private int spanCount;
    private List<WDTagBean> tags = new ArrayList<>();
    private WDTagBean selectedTag;
    private ListSimpleAdapter<WDTagBean, String> adapter;

    private OptionSelectListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tags.clear();
            // Unchecked cast; the "list" argument must be a Collection of WDTagBean, as
            // newInstance stores it.
            tags.addAll((Collection<WDTagBean>) getArguments().getSerializable("list"));
            type = getArguments().getInt("type");
            selectedTag = (WDTagBean) getArguments().getSerializable("select");
            switch (type) {
                case 1:
                case 4:
                    spanCount = 3;
                    break;
                case 2:
                case 3:
                    spanCount = 2;
                    break;
            }

            // Every flag is cleared first, then only tags whose id equals the selection's id are
            // set. With ids A, B, C and B selected, this gives false, true, false.
            for (int i = 0; i < tags.size(); i++) {
                tags.get(i).flag = false;
            }
            if (selectedTag != null) {
                for (int i = 0; i < tags.size(); i++) {
                    if (tags.get(i).id.equals(selectedTag.id)) {
                        tags.get(i).flag = true;
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_option_fill, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        vLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0f));
        setupRecycler();
    }

    @Override
    public void onStart() {
        super.onStart();

        final View view = getView();
        // Deferred with post so the view is attached and getParent returns the sheet's container.
        view.post(new Runnable() {
            @Override
            public void run() {
                // 使dialog的背景为全透明
                View parent = (View) view.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupRecycler() {
        // spanCount must be set in onCreate before this runs, which is why the grid is built in
        // onViewCreated.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(layoutManager);
        adapter = new ListSimpleAdapter<WDTagBean, String>(getActivity(), tags, false, R.layout.user_item_fragment_option_fill) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String data, int type, int position) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, WDTagBean data, int type, int position) {
                TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
                tvContent.setText(data.display);
                // The selected state and the colour both follow flag: white text for the marked
                // tag and the main colour for the others.
                tvContent.setSelected(data.flag);
                tvContent.setTextColor(data.flag ? ContextCompat.getColor(UserOptionFillFrgment.this.getContext(), R.color.white) : ContextCompat.getColor(UserOptionFillFrgment.this.getContext(), R.color.clr_main));
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (UserOptionFillFrgment.this.listener != null) {
                            // Reports the type from the arguments together with the tapped tag, so
                            // one listener can tell several sheets apart.
                            UserOptionFillFrgment.this.listener.onOptionSelected(UserOptionFillFrgment.this.type, data);
                        }
                        // Dismisses on every tap, even when no listener is set.
                        UserOptionFillFrgment.this.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * tags must be a Serializable List such as ArrayList, or the cast throws; a null selectedTag
     * means nothing is marked.
     */
    public static UserOptionFillFrgment newInstance(int type, List<WDTagBean> tags, WDTagBean selectedTag) {
        UserOptionFillFrgment fragment = new UserOptionFillFrgment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("select", selectedTag);
        args.putSerializable("list", (Serializable) tags);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener lives only in this field and is not part of the arguments.
     */
    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * callback
     */
    public interface OptionSelectListener {
        void onOptionSelected(int type, WDTagBean data);
    }
}
