/*
 * Shows a paged list of the logged-in user's tribe soft courses and lets the user pick one of
 * them. The list base class asks for each page through apiMethod. loadCourses posts the request
 * and hands the outcome back through postOnSuccess or postOnFailure, which feed mList and the
 * adapter. bindItemView draws each row; its click handler rewrites the isSelect flag on every
 * loaded item so that one row is marked, stores that item in selectedCourse and refreshes the
 * adapter. Callers read the choice through getSelectedCourse.
 */
package com.calvolio.andr.course.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.course.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p/>
 * Use the {@link CoSoftListSelectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CoSoftListSelectFragment extends ListSimpleFragment {

    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";

    private String param1;
    private String param2;

    /**
     * The item chosen by the last row click. It is set only inside the row click handler, so it
     * stays null until the user taps a row that is not already marked.
     */
    private CoursesSoftRsp.CourseSoftInfo selectedCourse;
    public CoursesSoftRsp.CourseSoftInfo getSelectedCourse() {
        return selectedCourse;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int position, int index) {
        // The base class passes untyped items, so this cast assumes each entry is a
        // CourseSoftInfo, as delivered by loadCourses.
        bindItemView(holder, (CoursesSoftRsp.CourseSoftInfo) item, position, index);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CoSoftListSelectFragment.
     */
    public static CoSoftListSelectFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than into constructor parameters so the framework can
        // restore them when it recreates the fragment; onCreate reads them back.
        CoSoftListSelectFragment fragment = new CoSoftListSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance, and then both
        // params stay null.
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
        loadCourses(page);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.co_item_soft_select;
    }

    protected void bindItemView(SuperRecyclerHolder holder,
                                final CoursesSoftRsp.CourseSoftInfo object,
                                int position, final int index) {
        // A null entry returns early and leaves the recycled row's views as they were last bound.
        if (object == null) {
            return;
        }

        ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
        TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
        TextView tvStar = (TextView) holder.getViewById(R.id.tv_star);
        TextView tvLearnNum = (TextView) holder.getViewById(R.id.tv_learn_num);
        TextView tvPopcoin = (TextView) holder.getViewById(R.id.tv_popcoin);

        ImageView imgSelect = (ImageView) holder.getViewById(R.id.img_select);
        // The indicator is forced visible and its selected state mirrors isSelect, so redrawing
        // the adapter after a click updates the mark on every row.
        imgSelect.setVisibility(View.VISIBLE);
        imgSelect.setSelected(object.isSelect);

        WDImageLoaderManager.getInstance().showImage(
                WDImageLoaderManager.getDefaultRoundOptions(imgCover,
                        object.mainCover,
                        R.color.clr_f7f8fa,
                        10));

        tvTitle.setText(object.name);
        // Without statistics, the star and learn-count views are cleared.
        if (object.stastics != null) {
            tvStar.setText(object.stastics.avgStar);
            tvLearnNum.setText(getString(R.string.wd_x_times_learn,
                    WDCommonUtil.formateNumber(object.stastics.practiceNum)));
        } else {
            tvStar.setText("");
            tvLearnNum.setText("");
        }
        //时长
        double dMinute = WDCoinUtils.getDoubleAfterDivide("" + object.duration,
                "60",
                0);
        String outDoubleDmt = WDCoinUtils.doubleTrans(dMinute);
        //金额
        double money = WDCoinUtils.getDoubleAfterMultiply("" + Double.valueOf(object.price),
                "" + dMinute);
        String outDoubleMoney = WDCoinUtils.doubleTrans(money);
        // dMinute is duration divided by 60, and money is price times dMinute. For example,
        // duration 300 and price 2 give dMinute 5 and money 10, so the label is the money text,
        // then "P/", then the minutes text and the minutes string.
        tvPopcoin.setText(outDoubleMoney + "P/" +
                outDoubleDmt + getString(R.string.wd_minutes));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping a row that is already marked changes nothing. Otherwise every loaded
                // item is cleared before the tapped one is set, leaving exactly one flag true
                // among loaded items. The item is looked up by index in mList rather than through
                // the bound object, so index must be the item's position in mList.
                if (!object.isSelect) {
                    for (Object item : mList) {
                        ((CoursesSoftRsp.CourseSoftInfo) item).isSelect = false;
                    }
                    ((CoursesSoftRsp.CourseSoftInfo) mList.get(index)).isSelect = true;
                    selectedCourse = (CoursesSoftRsp.CourseSoftInfo) mList.get(index);
                    // A full refresh is needed because the previously marked row, wherever it
                    // sits, must also redraw its indicator.
                    mAdapter.notifyDataSetChanged();
                }
                // The analytics click is recorded on every tap, whether or not the selection
                // changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The cover gets its own listener, which only records the tap for analytics. Because this
        // makes the image clickable, taps on it are handled here and do not reach the row, so
        // tapping the cover does not change the selection.
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadCourses(int currentPage) {
        // Without a connection, the base class is told through networkError and no request is
        // sent.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> para = new HashMap<>();
        // Requests pages of 20 items, numbered by the page the base class passes in; userId and
        // tribeId come from the logged-in user's stored info.
        para.put("ps", "20");
        para.put("pn", String.valueOf(currentPage));
        para.put("userId", WDApplication.getInstance().getLoginUserId());
        para.put("tribeId", WDApplication.getInstance().getUserInfo().getTribeId());

        WDMainHttp.getInstance().postTribeSoftCourse(para,
                new WDBaseCallback<CoursesSoftRsp>() {
                    @Override
                    public void onResponseResult(Call<CoursesSoftRsp> call, Response<CoursesSoftRsp> response) {
                        // An HTTP success with a body, code 200 and a non-null result delivers
                        // totalItemsCount, lastPage and items. A body with another code or no
                        // result reports the server's code and codemsg. A missing body or an HTTP
                        // error falls through and reports the HTTP status and message.
                        if (response.isSuccessful()) {
                            CoursesSoftRsp requestRsp = response.body();
                            if (requestRsp != null) {
                                if (requestRsp.code == 200 && requestRsp.result != null) {
                                    postOnSuccess(requestRsp.result.totalItemsCount,
                                            requestRsp.result.lastPage, requestRsp.result.items);
                                } else {
                                    postOnFailure(requestRsp.code, requestRsp.codemsg);
                                }
                                return;
                            }
                        }
                        postOnFailure(response.code(), response.message());
                    }

                    @Override
                    public void onFailureResult(Call<CoursesSoftRsp> call, Throwable e) {
                        WDL.e(WD_TAG, "postSoftCourses onFailure:", e);
                        // Transport failures are reported as code -1 with no message.
                        postOnFailure(-1, null);
                    }
                });
    }
}
