/*
 * Shows a paged list of missions of one kind for a camp, on top of the ListSimpleFragment base.
 * The type and camp id arrive through the arguments bundle built by newInstance and are read in
 * onCreate. Type then decides which of seven endpoints loadData calls, and which fallback cover
 * and title bindItem shows. Each request builds the same parameter map from the logged-in user,
 * the inherited page number mPageNum and an optional search query, then hands the result to
 * postOnSuccess or postOnFailure. setQuery resets to page 1 and reloads, and tapping a row opens
 * CoPublishMissionFrgment for that mission and camp.
 */
package com.calvolio.andr.course.tcamp.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMissionlRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CourseCampMissionFragment extends ListSimpleFragment {

    /**
     * Mission kind from the arguments. Values 1 to 6 and 8 each map to one request in loadData;
     * any other value loads nothing, including the default 0 when no arguments were set.
     */
    private int type;
    /**
     * Search text, null until setQuery receives non-empty text, and sent as "q" only when
     * non-empty. It stays set after the search, so every later page load is filtered by it too.
     */
    private String query;
    /**
     * Camp id from the arguments, read only when a row is tapped and passed on to the publish
     * dialog.
     */
    private String campId;

    @Override
    protected void adapterItemView(SuperRecyclerHolder superRecyclerHolder, Object item, int position, int index) {
        // Items are cast unchecked to DetailInfo, so the adapter must hold only those; any other
        // item type throws ClassCastException here.
        bindItem(superRecyclerHolder, (CoCampMissionlRsp.DetailInfo) item, position, index);
    }

    /**
     * The keys "type" and "campId" must match the ones read in onCreate. For example,
     * newInstance(3, id) later makes loadData call loadTestPage.
     */
    public static CourseCampMissionFragment newInstance(int type, String campId) {
        CourseCampMissionFragment fragment = new CourseCampMissionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("campId", campId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults, 0 and null, and loadData then never
        // sends a request.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            campId = getArguments().getString("campId");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state image and tip are set only when the inherited adapter already exists at
        // this point; otherwise whatever the base uses stays in place.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_seasch);
            mAdapter.setmEmptyTips(getString(R.string.wd_search_empty_tip));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Page loads requested by the base list go through loadData, so the same type switch serves
     * both the first load and later pages.
     */
    @Override
    protected void apiMethod(int page) {
        // The page argument equals mPageNum, which every request below sends as "pn".
        loadData();
    }

    @Override
    protected int itemLayoutId() {
        // The row layout must provide img_cover, tv_title, tv_lv, tv_time and tv_id, because
        // bindItem looks each of them up by id.
        return R.layout.course_item_mission;
    }

    /**
     * Fills one row with cover, title, level, time and id, then wires the tap. A null item returns
     * at once, so none of the row's views are set.
     */
    protected void bindItem(final SuperRecyclerHolder holder, final CoCampMissionlRsp.DetailInfo item, int position, int index) {
        if (item == null) {
            return;
        }
        ImageView img_cover = (ImageView) holder.getViewById(R.id.img_cover);
        TextView tv_title = (TextView) holder.getViewById(R.id.tv_title);
        TextView tv_lv = (TextView) holder.getViewById(R.id.tv_lv);
        TextView tv_time = (TextView) holder.getViewById(R.id.tv_time);
        TextView tv_id = (TextView) holder.getViewById(R.id.tv_id);

        // A rounded shape is the placeholder for any cover. It is swapped for a type icon only
        // when the cover is empty. For example, type 3 with no cover gets co_icon_ceshi, while
        // types 4, 5 and 8 keep the shape.
        int defaultRId = R.drawable.wd_shape_img_10r;
        if (TextUtils.isEmpty(item.cover)) {
            switch (type) {
                case 1:
                    defaultRId = R.drawable.co_icon_gendu;
                    break;
                case 2:
                    defaultRId = R.drawable.co_icon_gendu;
                    break;
                case 3:
                    defaultRId = R.drawable.co_icon_ceshi;
                    break;
                case 6:
                    defaultRId = R.drawable.co_icon_biaoda;
                    break;
            }
        }
        WDImageLoaderManager.getInstance().
                showImage(WDImageLoaderManager.getDefaultRoundOptions(img_cover, item.cover, defaultRId, 4));

        // The title falls back in order: titleEle, then mainTitle, then a string chosen by type. A
        // type outside the switch, such as 7, gets an empty title.
        if (!TextUtils.isEmpty(item.titleEle)) {
            tv_title.setText(item.titleEle);
        } else if (!TextUtils.isEmpty(item.mainTitle)) {
            tv_title.setText(item.mainTitle);
        } else {
            String titleString = "";
            switch (type) {
                case 1:
                    titleString = getString(R.string.course_fanting);
                    break;
                case 2:
                    titleString = getString(R.string.course_jingting);
                    break;
                case 3:
                    titleString = getString(R.string.course_ceshi);
                    break;
                case 4:
                    titleString = getString(R.string.course_shizhanyanlian);
                    break;
                case 5:
                    titleString = getString(R.string.course_qingjingzhuti);
                    break;
                case 6:
                    titleString = getString(R.string.course_zizhubiaoda);
                    break;
                case 8:
                    titleString = getString(R.string.course_wubuxuexifa);
                    break;
            }
            tv_title.setText(titleString);
        }
        // Level text is set only when forLevelVTO is present; otherwise this TextView is not
        // touched.
        if (item.forLevelVTO != null) {
            tv_lv.setText(item.forLevelVTO.display);
        }
        // A zero timestamp means the raw updatedAt string is shown as is. Any other value is
        // formatted through WDDateFormatUtils.getChatTime, with the hosting activity as context.
        if (item.updatedAtTimestamp == 0) {
            tv_time.setText(item.updatedAt);
        } else {
            tv_time.setText(WDDateFormatUtils.getChatTime(getActivity(), item.updatedAtTimestamp));
        }

        tv_id.setText("ID: " + item.id);

        holder.setOnItemClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps rejected by isNotFastDoubleClick are dropped, which keeps a quick double
                // tap from opening the dialog twice.
                if (!WDCommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                // The list's type is written into the item before it is handed to the dialog, so
                // the dialog receives the mission kind with it. This changes the same object the
                // adapter holds.
                item.resourceType = type;
                // The dialog is shown through the child fragment manager under the tag "dialog",
                // so it is attached to this fragment.
                CoPublishMissionFrgment.newInstance(item, campId).show(getChildFragmentManager(), "dialog");
            }
        });
    }

    /**
     * Request for type 1. Like the other six loaders, it only shows a toast when checkNetwork
     * fails, and then sends no request and reports nothing to the base list.
     */
    private void loadMacroListenPage() {
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Both viewUserId and creator carry the logged-in user id. valid, sourceType and fromType
        // are fixed values that every loader sends alike.
        map.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        map.put("creator", WDApplication.getInstance().getLoginUserId());
        map.put("valid", "1");
        map.put("sourceType", "1");
        map.put("fromType", "APP");
        // pn is the inherited page number at call time. setQuery sets it to 1 before loading, so a
        // new search asks for page 1.
        map.put("pn", String.valueOf(mPageNum));
        // An empty or null query leaves q out of the map entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(query)) {
            map.put("q", query);
        }

        WDMainHttp.getInstance().postMacroListenPage(map, new WDBaseCallback<CoCampMissionlRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMissionlRsp> call, Response<CoCampMissionlRsp> response) {
                // The progress dialog is dismissed on every outcome, whether success, error body
                // or transport failure, before the result is reported.
                WDProgressDialogLoading.dismissDialog();
                // There are three outcomes. An HTTP success with a body and code 200 passes the
                // total count, lastPage value and items to postOnSuccess. A body with any other
                // code reports that code and codemsg. A failed HTTP status or an empty body
                // reports the HTTP status and message.
                if (response.isSuccessful()) {
                    CoCampMissionlRsp data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            postOnSuccess(data.result.totalItemsCount, data.result.lastPage, data.result.items);
                        } else {
                            postOnFailure(data.code, data.codemsg);
                        }
                        // Returning here keeps a parsed body from also falling through to the
                        // HTTP-level failure report below.
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampMissionlRsp> call, Throwable t) {
                // Transport errors are logged with the throwable and reported with code -1 and no
                // message.
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postMacroListenPage onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Request for type 8. It is built and handled the same way as loadMacroListenPage but is sent
     * through postfivestepPage.
     */
    private void loadFivestepPage() {
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        map.put("creator", WDApplication.getInstance().getLoginUserId());
        map.put("valid", "1");
        map.put("sourceType", "1");
        map.put("fromType", "APP");
        map.put("pn", String.valueOf(mPageNum));
        if (!TextUtils.isEmpty(query)) {
            map.put("q", query);
        }

        WDMainHttp.getInstance().postfivestepPage(map, new WDBaseCallback<CoCampMissionlRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMissionlRsp> call, Response<CoCampMissionlRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampMissionlRsp data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            postOnSuccess(data.result.totalItemsCount, data.result.lastPage, data.result.items);
                        } else {
                            postOnFailure(data.code, data.codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampMissionlRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postfivestepPage onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Request for type 5 through postSceneThemePage; the parameters and result handling match the
     * other loaders.
     */
    private void loadSceneThemePage() {
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        map.put("creator", WDApplication.getInstance().getLoginUserId());
        map.put("valid", "1");
        map.put("sourceType", "1");
        map.put("fromType", "APP");
        map.put("pn", String.valueOf(mPageNum));
        if (!TextUtils.isEmpty(query)) {
            map.put("q", query);
        }

        WDMainHttp.getInstance().postSceneThemePage(map, new WDBaseCallback<CoCampMissionlRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMissionlRsp> call, Response<CoCampMissionlRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampMissionlRsp data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            postOnSuccess(data.result.totalItemsCount, data.result.lastPage, data.result.items);
                        } else {
                            postOnFailure(data.code, data.codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampMissionlRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postSceneThemePage onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Request for type 4 through postSceneDialogPage, with the same map and callback handling.
     */
    private void loadSceneDialogPage() {
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        map.put("creator", WDApplication.getInstance().getLoginUserId());
        map.put("valid", "1");
        map.put("sourceType", "1");
        map.put("fromType", "APP");
        map.put("pn", String.valueOf(mPageNum));
        if (!TextUtils.isEmpty(query)) {
            map.put("q", query);
        }

        WDMainHttp.getInstance().postSceneDialogPage(map, new WDBaseCallback<CoCampMissionlRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMissionlRsp> call, Response<CoCampMissionlRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampMissionlRsp data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            postOnSuccess(data.result.totalItemsCount, data.result.lastPage, data.result.items);
                        } else {
                            postOnFailure(data.code, data.codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampMissionlRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postSceneDialogPage onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Request for type 3 through postTestPage, with the shared parameter map and three-way result
     * handling.
     */
    private void loadTestPage() {
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        map.put("creator", WDApplication.getInstance().getLoginUserId());
        map.put("valid", "1");
        map.put("sourceType", "1");
        map.put("fromType", "APP");
        map.put("pn", String.valueOf(mPageNum));
        if (!TextUtils.isEmpty(query)) {
            map.put("q", query);
        }

        WDMainHttp.getInstance().postTestPage(map, new WDBaseCallback<CoCampMissionlRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMissionlRsp> call, Response<CoCampMissionlRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampMissionlRsp data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            postOnSuccess(data.result.totalItemsCount, data.result.lastPage, data.result.items);
                        } else {
                            postOnFailure(data.code, data.codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampMissionlRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postTestPage onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Request for type 2 through post2coursePageContent. Its failure log text reads
     * postc2CoursePageContentPage rather than the method name, so search logs for that text.
     */
    private void loadCoursePageContent() {
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        map.put("creator", WDApplication.getInstance().getLoginUserId());
        map.put("valid", "1");
        map.put("sourceType", "1");
        map.put("fromType", "APP");
        map.put("pn", String.valueOf(mPageNum));
        if (!TextUtils.isEmpty(query)) {
            map.put("q", query);
        }

        WDMainHttp.getInstance().post2coursePageContent(map, new WDBaseCallback<CoCampMissionlRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMissionlRsp> call, Response<CoCampMissionlRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampMissionlRsp data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            postOnSuccess(data.result.totalItemsCount, data.result.lastPage, data.result.items);
                        } else {
                            postOnFailure(data.code, data.codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampMissionlRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postc2CoursePageContentPage onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Request for type 6 through postExprPage, with the same parameters and callback handling as
     * the others.
     */
    private void loadExprPage() {
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("viewUserId", WDApplication.getInstance().getLoginUserId());
        map.put("creator", WDApplication.getInstance().getLoginUserId());
        map.put("valid", "1");
        map.put("sourceType", "1");
        map.put("fromType", "APP");
        map.put("pn", String.valueOf(mPageNum));
        if (!TextUtils.isEmpty(query)) {
            map.put("q", query);
        }

        WDMainHttp.getInstance().postExprPage(map, new WDBaseCallback<CoCampMissionlRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMissionlRsp> call, Response<CoCampMissionlRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampMissionlRsp data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            postOnSuccess(data.result.totalItemsCount, data.result.lastPage, data.result.items);
                        } else {
                            postOnFailure(data.code, data.codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampMissionlRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postExprPage onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * Starts a new search by resetting the page to 1 before loading, so the request asks for the
     * first page. Blank text is ignored entirely: the previous query and page stay as they were
     * and nothing reloads.
     */
    public void setQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            mPageNum = 1;
            this.query = query;
            loadData();
        }
    }

    // Picks the list request that matches the mission type
    private void loadData() {
        // Type 7, and any value outside 1 to 6 and 8, matches no case, so no request is sent and
        // no success or failure reaches the base list.
        switch (type) {
            case 1:
                loadMacroListenPage();
                break;
            case 2:
                loadCoursePageContent();
                break;
            case 3:
                loadTestPage();
                break;
            case 4:
                loadSceneDialogPage();
                break;
            case 5:
                loadSceneThemePage();
                break;
            case 6:
                loadExprPage();
                break;
            case 8:
                loadFivestepPage();
                break;
        }
    }
}
