/*
 * Shows a paged list of platform scene courses with the same structure as the album list. The
 * apiMethod override calls loadScenes, which requests 3 items per page for the viewing user and
 * adds the user's language when it is known. Results reach postOnSuccess or postOnFailure. The
 * adapterItemView override casts each item to SceneCourseBean, and bindSceneItem fills the shared
 * co_item_album_sys row, hiding the views scene rows don't use and preferring the titleEle and
 * aboutEle texts when set. Tapping a row opens CoSceneDetailActivity for the item's id.
 */
package com.calvolio.andr.course.resourse;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.scene.CoSceneDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 内容资源 系统 场景类
 */
public class CoSysSceneListFragment extends ListSimpleFragment {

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
        // The cast relies on every item being a SceneCourseBean delivered by loadScenes; any other
        // element type throws ClassCastException.
        bindSceneItem(holder, (SceneCourseBean) bean, position, index);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CoSysSceneListFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CoSysSceneListFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle so they survive the framework recreating the
        // fragment.
        CoSysSceneListFragment fragment = new CoSysSceneListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance the arguments are null and both fields stay null.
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
        loadScenes(pageNum);
    }

    @Override
    protected int itemLayoutId() {
        // This list reuses the album row layout. bindSceneItem adapts it by hiding img_circle and
        // tv_nums and by setting the title, intro and price from scene fields.
        return R.layout.co_item_album_sys;
    }

    protected void bindSceneItem(SuperRecyclerHolder holder, final SceneCourseBean bean, int position, int index) {
        // A null item leaves the row as the previous bind of this holder left it.
        if (bean == null) {
            return;
        }
        ImageView imgCircle = holder.getViewById(R.id.img_circle);
        ImageView imgCover = holder.getViewById(R.id.img_cover);
        TextView tvLng = holder.getViewById(R.id.tv_lng);
        TextView tvTitle = holder.getViewById(R.id.tv_title);
        TextView tvIntro = holder.getViewById(R.id.tv_intro);
        LinearLayout llTags = holder.getViewById(R.id.ll_tags);
        TextView tvNums = holder.getViewById(R.id.tv_nums);
        HorizontalScrollView hoScroll = holder.getViewById(R.id.ho_scroll);
        ImageView imgTag = holder.getViewById(R.id.img_tag);
        TextView tvPrice = holder.getViewById(R.id.tv_price);

        // img_circle and tv_nums (set further down) are set to GONE on every bind, so in scene
        // rows they take no space.
        imgCircle.setVisibility(View.GONE);

        String cover = bean.cover;
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, cover, R.color.clr_btn_gray, 10));

        // Each text falls back to the main field. TextUtils.isEmpty treats null and "" alike, so
        // for example a null titleEle with mainTitle "A" shows "A". The intro follows the same
        // rule with aboutEle and mainAbout.
        if (TextUtils.isEmpty(bean.titleEle))
            tvTitle.setText(bean.mainTitle);
        else
            tvTitle.setText(bean.titleEle);
        if (TextUtils.isEmpty(bean.aboutEle))
            tvIntro.setText(bean.mainAbout);
        else
            tvIntro.setText(bean.aboutEle);
        // Both branches set visibility because rows are recycled. INVISIBLE keeps the tag area's
        // space when there are no tags.
        if (bean.tags == null || bean.tags.size() <= 0) {
            imgTag.setVisibility(View.INVISIBLE);
            llTags.removeAllViews();
            hoScroll.setVisibility(View.INVISIBLE);
        } else {
            imgTag.setVisibility(View.VISIBLE);
            hoScroll.setVisibility(View.VISIBLE);
            addTags(llTags, bean.tags);
        }
        tvLng.setText(bean.getLngDisplay());
        tvNums.setVisibility(View.GONE);
        // The price shown here is discountPrice, not price. A value of 0 shows the free label; any
        // other value is shown followed directly by the popcoins string.
        if (bean.discountPrice == 0) {
            tvPrice.setText(getString(R.string.wd_free_get));
        } else {
            tvPrice.setText(bean.discountPrice + getString(R.string.popcoins));
        }

        // The listener goes through the holder's setOnItemClickListenner rather than onto itemView
        // directly. It is set on every bind, so a recycled row opens its current item.
        holder.setOnItemClickListenner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CoSceneDetailActivity.start(getActivity(), bean.id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 获取平台场景课程列表
     */
    private void loadScenes(int pageNum) {
        // When offline, networkError is reported and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Pages here hold 3 items, against 20 in the album list. pn carries the requested page
        // number.
        params.put("ps", "3");
        params.put("pn", String.valueOf(pageNum));
        params.put("viewUserId", WDApplication.getInstance().getLoginUserId());//浏览用户ID
        params.put("sourceType", "0");
        params.put("fromType", "APP");//客户端来源
        // The language entry is added only when getServerLng returns non-null, so otherwise the
        // request has no language key at all.
        if (WDApplication.getInstance().getUserInfo().getServerLng() != null)
            params.put("language", WDApplication.getInstance().getUserInfo().getServerLng());

        WDMainHttp.getInstance().postPlatformSceneList(params, new WDBaseCallback<SceneCourseListRsp>() {
            @Override
            public void onResponseResult(Call<SceneCourseListRsp> call, Response<SceneCourseListRsp> response) {
                // There are three outcomes. Code 200 with a result goes to postOnSuccess. A body
                // with any other code or a null result reports that code and codemsg. An HTTP
                // error or an empty body reports the HTTP status and message. The return keeps the
                // final call from running after the body was handled.
                if (response.isSuccessful()) {
                    SceneCourseListRsp sceneCourseListRsp = response.body();
                    if (sceneCourseListRsp != null) {
                        if (sceneCourseListRsp.code == 200 && sceneCourseListRsp.result != null) {
                            postOnSuccess(sceneCourseListRsp.result.totalItemsCount,
                                    sceneCourseListRsp.result.lastPage,
                                    sceneCourseListRsp.result.items);
                        } else {
                            String codemsg = sceneCourseListRsp.codemsg;
                            postOnFailure(sceneCourseListRsp.code, codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<SceneCourseListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postAlbumPage onFailure:", t);
                // A failure with no response is reported as code -1 with no message.
                postOnFailure(-1, null);
            }
        });
    }

    private void addTags(LinearLayout ll, List<WDTagBean> tags) {
        // The row is recycled, so earlier chips are removed before this item's tags are added;
        // without this, tags from different items would pile up.
        ll.removeAllViews();
        if (tags == null || tags.size() == 0) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            WDTagBean wdTagBean = tags.get(i);
            TextView tvTag = new TextView(getActivity());
            tvTag.setText(wdTagBean.display);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTag.setPadding(WDDensityUtil.getInstance(getActivity()).dip2px(12), 0, WDDensityUtil.getInstance(getActivity()).dip2px(12), 0);
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setBackground(WDCommonUtil.getShapeBackgroud("#00000000", "#ffB8C0CE", 16));
            tvTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
            // Each chip is as wide as its text and fills the row's height. The 8dp right margin
            // separates neighbouring chips.
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tagParams.setMargins(0, 0, WDDensityUtil.getInstance(getActivity()).dip2px(8), 0);
            tvTag.setLayoutParams(tagParams);
            ll.addView(tvTag);
        }
    }
}
