/*
 * Shows a paged list of albums where the user can tick exactly one album and read it back through
 * getSelectedItem(). The base list fragment calls apiMethod with a page number, loadPage posts a
 * request for 20 albums of that page, and the reply goes to postOnSuccess or postOnFailure. Each
 * row is filled by bindItemView. A tap on a row clears isCheck on every loaded album, sets it on
 * the tapped one, records it in selectedItem and redraws the list.
 */
package com.calvolio.andr.course.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.course.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A fragment. Use the {@link CoAlbumListSelectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CoAlbumListSelectFragment extends ListSimpleFragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";

    private String param1;
    private String param2;

    /**
     * Stays null until a row that was not already ticked is tapped; after that it points at the
     * same object held in mList.
     */
    private CourseAlbumListRsp.ItemsBean selectedItem;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int position, int index) {
        // The cast assumes the list holds only ItemsBean objects; any other type throws
        // ClassCastException here.
        CourseAlbumListRsp.ItemsBean itemsBean = (CourseAlbumListRsp.ItemsBean) item;
        bindItemView(holder, itemsBean, position, index);
    }

    public CourseAlbumListRsp.ItemsBean getSelectedItem() {
        return selectedItem;
    }

    /**
     * Values go into the arguments Bundle rather than fields, so onCreate reads them again after
     * the fragment is recreated.
     */
    public static CoAlbumListSelectFragment newInstance(String param1, String param2) {
        CoAlbumListSelectFragment fragment = new CoAlbumListSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so values must come
     * from the arguments Bundle.
     */
    public CoAlbumListSelectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when built directly with the constructor, both fields
        // stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void apiMethod(int page) {
        loadPage(page);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.co_item_album_select;
    }

    protected void bindItemView(SuperRecyclerHolder holder, final CourseAlbumListRsp.ItemsBean item, int position, final int index) {
        // A null item returns before touching the holder, so a recycled row keeps whatever the
        // previous item showed.
        if (item == null) return;
        ImageView imgCheck = (ImageView) holder.getViewById(R.id.img_check);
        ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
        TextView tvLng = (TextView) holder.getViewById(R.id.tv_lng);
        TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
        TextView tvIntro = (TextView) holder.getViewById(R.id.tv_intro);
        LinearLayout llTags = (LinearLayout) holder.getViewById(R.id.ll_tags);
        TextView tvNums = (TextView) holder.getViewById(R.id.tv_nums);

        imgCheck.setVisibility(View.VISIBLE);
        // The check image is always shown, and its selected state mirrors item.isCheck, so the
        // redraw after a tap moves the tick.
        imgCheck.setSelected(item.isCheck);

        // Passes the cover URL, the clr_img color resource and 10 to the shared loader's
        // rounded-image options.
        WDImageLoaderManager.getInstance().showImage(
                WDImageLoaderManager.getDefaultRoundOptions(imgCover, item.cover, R.color.clr_img, 10));

        tvTitle.setText(item.mainTitle);
        tvIntro.setText(item.mainAbout);
        tvLng.setText(item.getLngDisplay());
        tvNums.setText(item.dubbingCount);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tapping a row that is already ticked changes nothing, so there is no way to
                // untick and exactly one album stays selected. Example: album 0 ticked, row 2
                // tapped, so all flags are cleared, row 2 is set and becomes selectedItem, and the
                // redraw unticks row 0.
                if(!item.isCheck) {
                    // single selection: clear every other item first
                    for (Object itemsBean : mList) {
                        ((CourseAlbumListRsp.ItemsBean) itemsBean).isCheck = false;
                    }

                    ((CourseAlbumListRsp.ItemsBean) mList.get(index)).isCheck = true;
                    // Reads from mList by index, so this relies on index matching the item's
                    // position in mList.
                    selectedItem = (CourseAlbumListRsp.ItemsBean) mList.get(index);
                    // Redraws every row, because the row that was ticked before can be anywhere in
                    // the list.
                    mAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A clickable child handles its own touches, so a tap on the cover is only tracked and
        // does not reach the row listener to change the selection.
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadPage(int page) {
        // Offline, networkError() is called and no request is sent.
        if(!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Page size is fixed at 20, and pn carries the page number asked for by the base class.
        params.put("ps", String.valueOf(20));
        params.put("pn", String.valueOf(page));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("status", "2");
        WDMainHttp.getInstance().postAlbumPage(params, new WDBaseCallback<CourseAlbumListRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumListRsp> call, Response<CourseAlbumListRsp> response) {
                if (response.isSuccessful()) {
                    CourseAlbumListRsp resp = response.body();
                    if (resp != null) {
                        // Success needs both code 200 and a non-null result; a 200 with a null
                        // result still goes to postOnFailure with resp.code and codemsg.
                        if (resp.code == 200 && resp.result != null) {
                            postOnSuccess(resp.result.totalItemsCount, resp.result.lastPage, resp.result.items);
                        } else {
                            postOnFailure(resp.code, resp.codemsg);
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    // A non-2xx HTTP reply reports the HTTP status and message.
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CourseAlbumListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postAlbumPage onFailure:", t);
                // Transport failures report code -1 with no text, so the generic text is shown.
                postOnFailure(-1, null);
            }
        });
    }
}
