/*
 * Shows a paged list of system albums on top of ListSimpleFragment. The apiMethod override passes
 * the page number to loadAlbums, which requests 20 items for the logged-in user and hands the
 * total count, last-page flag and items to postOnSuccess, or reports errors through postOnFailure
 * or networkError. The adapterItemView override casts each item to CourseAlbumListRsp.ItemsBean,
 * and bindAlbumItem fills the co_item_album_sys row, building tag chips with addTags. Tapping a
 * row opens the album detail screen for that item's id.
 */
package com.calvolio.andr.course.resourse;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.album.edit.CourseAlbumDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 内容资源 系统
 */
public class CoSysAlbumListFragment extends ListSimpleFragment {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "arg_param1";
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM2 = "arg_param2";

    // TODO: Rename and change types of parameters
    private String argParam1;
    private String argParam2;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object bean, int position, int index) {
        // The cast relies on every list item being a CourseAlbumListRsp.ItemsBean, which holds
        // while the items come only from loadAlbums; any other element type throws
        // ClassCastException here.
        bindAlbumItem(holder, (CourseAlbumListRsp.ItemsBean) bean, position, index);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CoSysAlbumListFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CoSysAlbumListFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle rather than fields, so the framework can restore
        // them when it recreates the fragment.
        CoSysAlbumListFragment fragment = new CoSysAlbumListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was created without newInstance; both fields
        // then stay null.
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void apiMethod(int pageNum) {
        loadAlbums(pageNum);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.co_item_album_sys;
    }

    protected void bindAlbumItem(SuperRecyclerHolder holder, final CourseAlbumListRsp.ItemsBean bean, int position, int index) {
        // A null item returns before touching any view, so the row keeps whatever the last bind of
        // this holder set.
        if (bean == null) {
            return;
        }
        ImageView imgCover = holder.getViewById(R.id.img_cover);
        ImageView imgTag = holder.getViewById(R.id.img_tag);
        TextView tvLng = holder.getViewById(R.id.tv_lng);
        TextView tvTitle = holder.getViewById(R.id.tv_title);
        TextView tvIntro = holder.getViewById(R.id.tv_intro);
        LinearLayout llTags = holder.getViewById(R.id.ll_tags);
        TextView tvNums = holder.getViewById(R.id.tv_nums);
        TextView tvPrice = holder.getViewById(R.id.tv_price);
        HorizontalScrollView hoScroll = holder.getViewById(R.id.ho_scroll);

        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, bean.cover, R.color.clr_img, 10));

        tvTitle.setText(bean.mainTitle);
        tvIntro.setText(bean.mainAbout);

        tvLng.setText(bean.getLngDisplay());
        tvNums.setText(bean.dubbingCount);
        // Rows are recycled, so both branches set visibility explicitly. INVISIBLE, rather than
        // GONE, keeps the tag area's space in the layout when a row has no tags.
        if (bean.tags == null || bean.tags.size() <= 0) {
            imgTag.setVisibility(View.INVISIBLE);
            llTags.removeAllViews();
            hoScroll.setVisibility(View.INVISIBLE);
        } else {
            imgTag.setVisibility(View.VISIBLE);
            hoScroll.setVisibility(View.VISIBLE);
            addTags(llTags, bean.tags);
        }

        // A price of 0 shows the free label. Any other value is shown as the price followed
        // directly by the popcoins string, with no space between them.
        if (bean.price == 0) {
            tvPrice.setText(getString(R.string.wd_free_get));
        } else {
            tvPrice.setText(bean.price + getString(R.string.popcoins));
        }

        // The listener is replaced on every bind, so a recycled row opens the album of its current
        // item. trackViewOnClick reports the click to the Sensors Data analytics SDK.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CourseAlbumDetailActivity.start(getActivity(), bean.id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 获取系统专辑
     */
    private void loadAlbums(int pageNum) {
        // When offline, networkError is reported and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // ps is fixed at "20" and pn carries the requested page. Every value is a string because
        // the map is String to String.
        params.put("ps", "20");
        params.put("pn", String.valueOf(pageNum));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postAlbumSysPage(params, new WDBaseCallback<CourseAlbumListRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumListRsp> call, Response<CourseAlbumListRsp> response) {
                // There are three outcomes. A successful HTTP call whose body has code 200 and a
                // result goes to postOnSuccess. A body with any other code or a null result
                // reports that code and codemsg. An HTTP error or an empty body falls through to
                // the HTTP status and message. The return after the inner branch stops that last
                // call from also running.
                if (response.isSuccessful()) {
                    CourseAlbumListRsp courseAlbumListRsp = response.body();
                    if (courseAlbumListRsp != null) {
                        if (courseAlbumListRsp.code == 200 && courseAlbumListRsp.result != null) {
                            postOnSuccess(courseAlbumListRsp.result.totalItemsCount,
                                    courseAlbumListRsp.result.lastPage,
                                    courseAlbumListRsp.result.items);
                        } else {
                            String codemsg = courseAlbumListRsp.codemsg;
                            postOnFailure(courseAlbumListRsp.code, codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseAlbumListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postAlbumPage onFailure:", t);
                // A failure with no response at all is reported as code -1 with no message.
                postOnFailure(-1, null);
            }
        });
    }

    private void addTags(LinearLayout ll, List<WDTagBean> tags) {
        // The container belongs to a recycled row and may still hold chips from a previous item,
        // so it is emptied before adding new ones.
        ll.removeAllViews();
        if (tags == null || tags.size() == 0) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            WDTagBean wdTagBean = tags.get(i);
            // Each chip is a TextView built in code with 12sp text, 12dp horizontal padding and a
            // shape background from getShapeBackgroud. The chips scroll sideways inside the row's
            // HorizontalScrollView.
            TextView tvTag = new TextView(getActivity());
            tvTag.setText(wdTagBean.display);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTag.setPadding(WDDensityUtil.getInstance(getActivity()).dip2px(12), 0, WDDensityUtil.getInstance(getActivity()).dip2px(12), 0);
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setBackground(WDCommonUtil.getShapeBackgroud("#00000000", "#ffB8C0CE", 16));
            tvTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
            // WRAP_CONTENT width sizes each chip to its text, MATCH_PARENT height fills the row's
            // height, and the 8dp right margin spaces the chips apart.
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tagParams.setMargins(0, 0, WDDensityUtil.getInstance(getActivity()).dip2px(8), 0);
            tvTag.setLayoutParams(tagParams);
            ll.addView(tvTag);
        }
    }
}
