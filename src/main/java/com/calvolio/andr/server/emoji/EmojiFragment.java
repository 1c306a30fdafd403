/*
 * Shows a seven-column grid of emoji images with a delete button and reports taps to the listener
 * set through setListener. onCreate fills faceValues from the values of the shared face map, then
 * appends seven negative placeholder values. onCreateView inflates and binds the views, and
 * onViewCreated builds or refreshes the grid adapter over that list and wires the delete button.
 * Emoji taps pass the tapped position to onEmojiSelected, placeholder taps pass nothing, and
 * delete taps call onDeleteClick; every tap is also reported to the analytics helper.
 * onDestroyView clears the shared face map, so a later onCreate reads whatever the map holds at
 * that time.
 */
package com.calvolio.andr.server.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用setListener设置选择表情监听
 */
public class EmojiFragment extends WDBaseFragment {
    // UI
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.img_delete)
    ImageView mImgDelete;
    // Data
    private List<Integer> faceValues;
    /**
     * Kept across view recreation, so initRecyclerView reuses this adapter on a new RecyclerView
     * instead of building a second one.
     */
    private ListSimpleAdapter<Integer, String> adapter;
    /**
     * May be null; each callback checks it before calling, so taps made before setListener are
     * ignored apart from analytics.
     */
    private OnEmojiActionListener listener;

    /**
     * Stores the given values in the argument bundle under "ARG_FACEMAP_VALUES"; argument bundles
     * are restored with the fragment by the platform.
     */
    public static EmojiFragment newInstance(ArrayList<Integer> values) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList("ARG_FACEMAP_VALUES", values);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps one list instance across repeated onCreate calls; clearing first stops a second
        // call from appending every face and placeholder again.
        if (faceValues == null) faceValues = new ArrayList<>();
        else faceValues.clear();

        // Each value is later used directly as a drawable resource id, in the iteration order of
        // the map's values.
        faceValues.addAll(WDAppConfigsInfo.getInstance().getFaceMap().values());
        // negative values are transparent placeholder cells
        for (int i = -10; i < -3; i++) {
            // The loop adds -10 through -4, seven values in all, which bindEmojiItem draws as
            // transparent cells.
            faceValues.add(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server_fragment_emoji, container, false);
        // The views must be bound here, because onViewCreated and initRecyclerView use mRv and
        // mImgDelete straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
        mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // faceValues already holds its own references to the values, so the grid is unaffected;
        // only the shared map is emptied.
        WDAppConfigsInfo.getInstance().clearFaceMap();
    }

    private void initRecyclerView() {
        // Every call sets up the grid on the current view. Only the first call builds the adapter;
        // later calls refresh it and attach it to the current view.
        // The column count of 7 matches the seven placeholder cells added in onCreate.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        mRv.setHasFixedSize(true);
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new ListSimpleAdapter<Integer, String>(getContext(), faceValues,
                    false, R.layout.server_item_iemoji) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String s, int headerType, int position) {
                    bindHeadItem(holder, s, headerType, position);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, Integer emoji, int viewType, int position) {
                    bindEmojiItem(holder, emoji, viewType, position);
                }

                public void bindEmojiItem(SuperRecyclerHolder holder, final Integer emoji, int viewType,
                                          final int position) {
                    ImageView imgFace = (ImageView) holder.getViewById(R.id.img_face);
                    // A negative value marks a placeholder and gets the transparent drawable; any
                    // other value is used as the resource id itself.
                    if (emoji < 0) {
                        imgFace.setImageResource(R.drawable.wd_trans_30);
                    } else {
                        imgFace.setImageResource(emoji);
                    }
                    // The listener is reattached on every bind because holders are recycled; the
                    // position captured here is the one passed to this bind.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Placeholder cells still take clicks, but only emoji cells (value
                            // zero or above) notify the listener.
                            if (emoji >= 0) {
                                if (listener != null) {
                                    listener.onEmojiSelected(position);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                // The adapter has no header content, so header binding does nothing.
                public void bindHeadItem(SuperRecyclerHolder holder, String s, int viewType, int position) {
                }
            };
            mRv.setAdapter(adapter);
        } else {
            // Refreshes the existing adapter with the current list and attaches it to the
            // RecyclerView of the newly created view.
            adapter.notifyDataSetChanged();
            mRv.setAdapter(adapter);
        }
    }

    public void setListener(OnEmojiActionListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiActionListener {
        void onEmojiSelected(int position);

        void onDeleteClick();
    }
}
