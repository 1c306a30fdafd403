/*
 * Lists the logged-in user's scene courses one page at a time and lets the user pick one of them.
 * The ListSimpleFragment base calls apiMethod with a page number, takes the row layout from
 * itemLayoutId and hands each row to adapterItemView. loadPage checks the network, posts a request
 * for 20 items and passes the result to postOnSuccess or postOnFailure. bindItem fills a row and
 * makes a tap select it as the only item. The selected bean is stored in selectedScene, which a
 * host reads through getSelectedScene.
 */
package com.calvolio.andr.course.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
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

public class CoSceneListSelectFragment extends ListSimpleFragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";

    private String param1;
    private String param2;
    /**
     * Null until a row is tapped; after that it points at the bean in mList whose isCheck is set.
     */
    private SceneCourseBean selectedScene;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int position, int index) {
        // The cast holds because loadPage fills the list only with SceneCourseBean items from
        // SceneCourseListRsp.
        bindItem(holder, (SceneCourseBean) item, position, index);
    }

    public SceneCourseBean getSelectedScene() {
        return selectedScene;
    }

    /**
     * The strings go into the fragment arguments, which are restored when the system recreates the
     * fragment.
     */
    public static CoSceneListSelectFragment newInstance(String param1, String param2) {
        CoSceneListSelectFragment fragment = new CoSceneListSelectFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        return R.layout.co_item_scene_select;
    }

    protected void bindItem(SuperRecyclerHolder holder, final SceneCourseBean bean, int position, final int index) {
        // A null bean returns before touching any view, so a recycled row keeps what its previous
        // binding showed.
        if (bean == null) {
            return;
        }

        /*************************************init view*******************************************/
        ImageView imgCheck = (ImageView) holder.getViewById(R.id.img_check);
        ImageView imgCover = (ImageView) holder.getViewById(R.id.img_cover);
        TextView tvLng = (TextView) holder.getViewById(R.id.tv_lng);
        TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
        TextView tvIntro = (TextView) holder.getViewById(R.id.tv_intro);
        LinearLayout llTags = (LinearLayout) holder.getViewById(R.id.ll_tags);
        TextView tvNums = (TextView) holder.getViewById(R.id.tv_nums);

        /*************************************set data*******************************************/
        imgCheck.setVisibility(View.VISIBLE);
        // The checkmark's selected state follows isCheck, so after a rebind only the chosen row
        // shows as checked.
        imgCheck.setSelected(bean.isCheck);
        // The cover loads with rounded corners of radius 10 and shows the clr_img color until the
        // image arrives.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions
                (imgCover, bean.cover, R.color.clr_img, 10));
        // TextUtils.isEmpty is true for null and for an empty string; in either case the row falls
        // back to mainTitle.
        if(TextUtils.isEmpty(bean.titleEle)){
            tvTitle.setText(bean.mainTitle);
        }else {
            tvTitle.setText(bean.titleEle);
        }

        // The intro uses the same fallback, aboutEle first and mainAbout when it is empty.
        if(TextUtils.isEmpty(bean.aboutEle)){
            tvIntro.setText(bean.mainAbout);
        }else{
            tvIntro.setText(bean.aboutEle);
        }

        tvLng.setText(bean.getLngDisplay());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on a row that is already checked changes nothing. Otherwise every row is
                // cleared first, so at most one item has isCheck set. The item is looked up by the
                // index captured when the row was bound.
                if(!bean.isCheck){
                    for (Object item : mList) {
                        ((SceneCourseBean) item).isCheck = false;
                    }
                    ((SceneCourseBean) mList.get(index)).isCheck = true;
                    // Keeps selectedScene in step with the flag that was just set, so the host's
                    // confirm reads this row.
                    selectedScene = (SceneCourseBean) mList.get(index);
                    // A full rebind is needed because the previously checked row also changed and
                    // must redraw without its checkmark.
                    mAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Taps on the cover only record the click for analytics and do nothing else.
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void loadPage(final int page) {
        // When offline, networkError is reported and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        // ps is the page size (20) and pn is the page number passed in by the base class.
        map.put("ps", "20");
        map.put("pn", String.valueOf(page));
        // Both the creator and the viewer are the logged-in user, so only that user's own scenes
        // come back.
        map.put("creator", WDApplication.getInstance().getLoginUserId());
        map.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        map.put("valid", "2");
        WDMainHttp.getInstance().postMyScenePage(map, new WDBaseCallback<SceneCourseListRsp>() {
            @Override
            public void onResponseResult(Call<SceneCourseListRsp> call, Response<SceneCourseListRsp> response) {
                // An HTTP success with a body is judged by its own code: 200 with a result goes to
                // postOnSuccess, anything else to postOnFailure with the server's code and
                // message. The return then keeps it from also reaching the HTTP failure below.
                if (response.isSuccessful()) {
                    SceneCourseListRsp data = response.body();
                    if (data != null) {
                        if (data.code == 200 && data.result != null) {
                            postOnSuccess(data.result.totalItemsCount, data.result.lastPage, data.result.items);
                        } else {
                            postOnFailure(data.code, data.codemsg);
                        }
                        return;
                    }
                }
                // Reached for a non-2xx response or an empty body; it reports the HTTP status code
                // and message.
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<SceneCourseListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postMyScenePage onFailure:", t);
                // Transport failures report code -1 with the common timeout message.
                postOnFailure(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

}
