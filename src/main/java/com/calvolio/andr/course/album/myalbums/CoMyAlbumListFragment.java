/*
 * A paged list of the signed-in user's albums built on ListSimpleFragment. The base class asks for
 * a page through apiMethod. loadPage posts a request for 20 items with status "2", then hands
 * totals, the last-page flag and items to postOnSuccess, or a code and message to postOnFailure.
 * Each row is bound in bindAlbumItem, and tapping it opens CourseAlbumDetailActivity for that
 * album's id. The two string arguments travel in the fragment's Bundle and are read back in
 * onCreate.
 */
package com.calvolio.andr.course.album.myalbums;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.calvolio.andr.course.album.edit.CourseAlbumDetailActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class CoMyAlbumListFragment extends ListSimpleFragment {
    private String firstParam;
    private String secondParam;

    /**
     * Putting the values in arguments rather than fields lets them survive the system recreating
     * the fragment.
     */
    public static CoMyAlbumListFragment newInstance(String param1, String param2) {
        CoMyAlbumListFragment fragment = new CoMyAlbumListFragment();
        Bundle args = new Bundle();
        args.putString("arg_param1", param1);
        args.putString("arg_param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, leaving both params
        // null.
        if (getArguments() != null) {
            firstParam = getArguments().getString("arg_param1");
            secondParam = getArguments().getString("arg_param2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void apiMethod(int pageNum) {
        loadPage(pageNum);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.co_item_my_album;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object o, int position, int realPosition) {
        // Assumes every list item is an ItemsBean; any other type fails the cast with
        // ClassCastException.
        bindAlbumItem(holder, (CourseAlbumListRsp.ItemsBean) o, position, realPosition);
    }


    protected void bindAlbumItem(SuperRecyclerHolder holder, final CourseAlbumListRsp.ItemsBean item, int position, int realPosition) {
        if (item == null) {
            return;
        }
        ImageView imgCover = holder.getViewById(R.id.img_cover);
        TextView tvTitle = holder.getViewById(R.id.tv_title);
        TextView tvDesc = holder.getViewById(R.id.tv_desc);
        TextView tvLan = holder.getViewById(R.id.tv_lng);
        TextView tvPrice = holder.getViewById(R.id.tv_subscribe_num);
        TextView tvLiveNum = holder.getViewById(R.id.tv_voice_num);

        // Cover is loaded with a colour placeholder and rounding value 10.
        WDImageLoaderManager.getInstance().
                showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, item.cover,
                        R.color.clr_img,
                        10));
        tvTitle.setText(item.mainTitle);
        tvDesc.setText(item.mainAbout);
        tvLan.setText(item.getLngDisplay());
        // The count is concatenated with the label text, so a count of 12 shows as "12" followed
        // by the localized subscribe string.
        tvPrice.setText(item.subscribeCount + getString(R.string.wd_subscribe));

        // A fresh listener on each bind captures the item shown now, so a recycled row opens the
        // right album.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CourseAlbumDetailActivity.start(getActivity(), item.id);
                // Reports the click to the Sensors Data analytics SDK after starting the activity.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadPage(int pageIndex) {
        // Offline, the base class's networkError handling runs and no request is made for this
        // page.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // ps is the page size and pn the page index passed in by the base class.
        params.put("ps", "20");
        params.put("pn", String.valueOf(pageIndex));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("status", "2");
        WDMainHttp.getInstance().postAlbumPage(params, new WDBaseCallback<CourseAlbumListRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumListRsp> call, Response<CourseAlbumListRsp> response) {
                if (response.isSuccessful()) {
                    CourseAlbumListRsp rsp = response.body();
                    if (rsp != null) {
                        // Success needs both code 200 and a non-null result; a 200 with a null
                        // result is reported as a failure with the body's code and message.
                        if (rsp.code == 200 && rsp.result != null) {
                            postOnSuccess(rsp.result.totalItemsCount, rsp.result.lastPage, rsp.result.items);
                        } else {
                            postOnFailure(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                // Reached for non-2xx replies or a null body, using the HTTP status and reason.
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseAlbumListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postAlbumPage onFailure:", t);
                // -1 with a null message signals a transport failure to the base class.
                postOnFailure(-1, null);
            }
        });
    }

}
