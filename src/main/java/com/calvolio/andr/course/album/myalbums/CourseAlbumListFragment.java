/*
 * Shows a paged list of the logged-in user's course albums, filtered either by a status value or,
 * for type "4", by a search keyword. The album type comes from the fragment arguments set by
 * newInstance. The base list fragment calls apiMethod with a page number, which forwards to
 * loadPage; loadPage builds the request and hands results or errors back through postOnSuccess and
 * postOnFailure. bindItem fills each row, and an edit mode flag shared with the row click handler
 * decides whether a tap toggles a check mark or opens the album detail screen. A host reads
 * checked rows with getCheckedItems and hears about toggles through a CheckChangeListener.
 */
package com.calvolio.andr.course.album.myalbums;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp.ItemsBean;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.album.edit.CourseAlbumDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * My albums fragment
 *
 */

public class CourseAlbumListFragment extends ListSimpleFragment<ItemsBean> {
    /**
     * Bundle key under which newInstance stores the album type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Either a value sent as "status" or "4", which means keyword search; it stays null when no
     * arguments were given, and then loadPage sends nothing.
     */
    private String albumType;

    /**
     * Read by bindItem to show or hide check icons and by each row's click handler to choose
     * between toggling and opening details.
     */
    private boolean editMode;
    /**
     * Used only when albumType is "4", where it is sent as the "q" parameter.
     */
    private String searchKeyword;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, ItemsBean item, int position, int index) {
        bindItem(holder, item, position, index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Fragment arguments are restored when the fragment is recreated, so the type survives
            // configuration changes.
            albumType = getArguments().getString(ARG_PARAM1);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty state uses the search-empty image and text for every album type.
        mAdapter.setmEmptyImg(R.drawable.wd_empty_seasch);
        mAdapter.setmEmptyTips(getString(R.string.wd_search_empty_tip));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws all rows so the check icons appear or hide; the isCheck flags on the items are
        // left unchanged.
        mAdapter.notifyDataSetChanged();
    }

    public void cancelEdit() {
        editMode = false;
        // Unlike setEditMode(false), this goes through refreshData instead of only redrawing the
        // current rows.
        refreshData();
    }

    /**
     * Walks mList in order and collects the items whose isCheck flag is set, so with nothing
     * checked the result is an empty list, not null.
     */
    public List<ItemsBean> getCheckedItems() {
        List<ItemsBean> checkedItems = new ArrayList<ItemsBean>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck) {
                checkedItems.add(mList.get(i));
            }
        }
        return checkedItems;
    }

    /**
     * Reloads the list from the first page. An empty keyword changes nothing on
     * screen.
     */
    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
        if (!TextUtils.isEmpty(searchKeyword)) {
            refreshData();
        }
    }


    public static CourseAlbumListFragment newInstance(String albumType) {
        CourseAlbumListFragment fragment = new CourseAlbumListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, albumType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void apiMethod(int pageNum) {
        loadPage(pageNum);
    }

    @Override
    protected int itemLayoutId() {
        return com.calvolio.andr.course.R.layout.course_item_album;
    }

    /**
     * position is captured by the click listener below so that notifyItemChanged redraws only this
     * row.
     */
    protected void bindItem(SuperRecyclerHolder holder, final ItemsBean itemsBean, final int position, int index) {
        if (itemsBean == null) {
            return;
        }
        ImageView imgCheck = (ImageView) holder.getViewById(com.calvolio.andr.course.R.id.img_check);
        ImageView imgCover = (ImageView) holder.getViewById(com.calvolio.andr.course.R.id.img_cover);
        TextView tvLng = (TextView) holder.getViewById(com.calvolio.andr.course.R.id.tv_lng);
        TextView tvTitle = (TextView) holder.getViewById(com.calvolio.andr.course.R.id.tv_title);
        TextView tvIntro = (TextView) holder.getViewById(com.calvolio.andr.course.R.id.tv_intro);
        LinearLayout llTags = (LinearLayout) holder.getViewById(com.calvolio.andr.course.R.id.ll_tags);
        TextView tvNums = (TextView) holder.getViewById(com.calvolio.andr.course.R.id.tv_nums);

        // The check icon is visible only in edit mode, and its selected state mirrors the item's
        // isCheck flag.
        imgCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
        imgCheck.setSelected(itemsBean.isCheck);

        String cover = itemsBean.cover;

        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(imgCover, cover));

        tvTitle.setText(itemsBean.mainTitle);
        tvIntro.setText(itemsBean.mainAbout);
        // Tags are rebuilt on every bind because a recycled row still holds the tag views of its
        // previous item.
        addTagViews(llTags, itemsBean.tags);
        tvLng.setText(itemsBean.getLngDisplay());
        tvNums.setText(itemsBean.dubbingCount);

        holder.setOnItemClickListenner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // In edit mode a tap flips isCheck, redraws this row and notifies the listener if
                // one is set; otherwise it opens the detail screen with the item's id.
                if (editMode) {
                    itemsBean.isCheck = !itemsBean.isCheck;
                    mAdapter.notifyItemChanged(position);
                    if (checkListener != null) checkListener.onCheckChanged();
                } else {
                    CourseAlbumDetailActivity.start(getActivity(), itemsBean.id);
                }
                // Click tracking runs after either branch.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Load page
     *
     */
    private void loadPage(int pageIndex) {
        // With no network the error state is shown and no request is made.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        // Without a type nothing is requested.
        if (TextUtils.isEmpty(albumType)) return;
        // Type "4" searches by keyword instead of filtering by status
        if ("4".equals(albumType) && TextUtils.isEmpty(searchKeyword)) return;
        // For example, type "2" on page 1 sends ps=20, pn=1, the user id and status=2, while type
        // "4" with keyword "cat" sends q=cat instead of status.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ps", "20");//Page size
        map.put("pn", String.valueOf(pageIndex));//Page index
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        if ("4".equals(albumType)) {
            map.put("q", searchKeyword);
        } else {
            map.put("status", albumType);
        }

        WDMainHttp.getInstance().postAlbumPage(map, new WDBaseCallback<CourseAlbumListRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumListRsp> call, Response<CourseAlbumListRsp> response) {
                // A 2xx response with code 200 and a non-null result passes the total count, the
                // lastPage value and the items to postOnSuccess. A body carrying another code, or
                // no result, reports that code and codemsg. An unsuccessful response or an empty
                // body falls through to report the HTTP status code and message.
                if (response.isSuccessful()) {
                    CourseAlbumListRsp courseAlbumListRsp = response.body();
                    if (courseAlbumListRsp != null) {
                        if (courseAlbumListRsp.code == 200 && courseAlbumListRsp.result != null) {
                            postOnSuccess(courseAlbumListRsp.result.totalItemsCount,
                                    courseAlbumListRsp.result.lastPage,
                                    courseAlbumListRsp.result.items);
                        } else {
                            postOnFailure(courseAlbumListRsp.code, courseAlbumListRsp.codemsg);
                        }
                        // This return keeps the HTTP-level failure below from being reported as
                        // well.
                        return;

                    }
                }
                postOnFailure(response.code(), response.message());

            }

            @Override
            public void onFailureResult(Call<CourseAlbumListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCampPage onFailure:", t);
                // Transport failures, where no response arrived, report code -1 with a timeout
                // message.
                postOnFailure(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }


    /**
     * The container is cleared first, so a row whose item has null or empty tags shows none.
     */
    private void addTagViews(LinearLayout lltags, List<WDTagBean> tags) {
        lltags.removeAllViews();
        if (tags == null || tags.size() == 0) return;
        for (int i = 0; i < tags.size(); i++) {
            WDTagBean tagsBean = tags.get(i);
            TextView textView = new TextView(getActivity());
            textView.setText(tagsBean.display);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Each side gets 12dp of horizontal padding, converted to pixels for the current
            // screen density.
            textView.setPadding(WDDensityUtil.getInstance(getActivity()).dip2px(12), 0,
                    WDDensityUtil.getInstance(getActivity()).dip2px(12), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(WDCommonUtil.getShapeBackgroud("#00000000", "#ffB8C0CE", 16f));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // An 8dp right margin spaces out consecutive tags, and each tag matches the
            // container's height.
            layoutParams.setMargins(0, 0, WDDensityUtil.getInstance(getActivity()).dip2px(8), 0);
            textView.setLayoutParams(layoutParams);
            lltags.addView(textView);
        }


    }

    /**
     * Null until setCheckListener is called, which is why the click handler checks it before use.
     */
    private CheckChangeListener checkListener;

    public void setCheckListener(CheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Implemented by the host to react each time a row's check state is toggled in edit mode.
     */
    public interface CheckChangeListener {
        void onCheckChanged();
    }

}
