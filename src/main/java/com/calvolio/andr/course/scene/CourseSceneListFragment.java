/*
 * Shows a paged list of scene courses for the logged-in user, built on an inherited list base
 * whose apiMethod hook picks one of two POST requests by the scene type given to newInstance. Both
 * request methods pass a code-200 result's total count, last-page flag and items to postOnSuccess,
 * and every other outcome to postOnFailure. Row binding reads editMode, so after a rebind a click
 * either opens a detail screen or toggles a check flag that getCheckedItems collects. The fragment
 * is on the Otto bus from onCreate to onDestroy, and a CourseData event with refreshSceneList set
 * reloads page 1.
 */
package com.calvolio.andr.course.scene;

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

import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CourseData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.course.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Use the {@link CourseSceneListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CourseSceneListFragment extends ListSimpleFragment<SceneCourseBean> {

    /**
     * Read from the "param1" argument in onCreate; empty or "10" goes to requestScenePage, "5" to
     * requestRefScenePage, and any other value makes apiMethod send nothing. A null from getString
     * is handled like empty by the TextUtils checks.
     */
    private String sceneType = "";
    /**
     * When true, rows show the check image and a click toggles the bean's isCheck instead of
     * opening the detail screen.
     */
    private boolean editMode;
    /**
     * Sent as "q" only when sceneType is "10"; for that type an empty keyword stops
     * requestScenePage before any request.
     */
    private String searchKeyword = "";


    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, SceneCourseBean item, int position, int index) {
        // Passes index through, which bindItemView captures for notifyItemChanged; position is
        // passed but not read there.
        bindItemView(holder, item, position, index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sceneType = getArguments().getString("param1");
        }
        // Stays registered until onDestroy, so events can arrive while no view exists; ottoRefresh
        // checks checkActivityAttached before requesting.
        OttoBus.getInstance().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter.setmEmptyImg(R.drawable.wd_empty_seasch);
        mAdapter.setmEmptyTips(getString(R.string.wd_search_empty_tip));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Only rebinds existing rows; the isCheck flags on the beans are left as they are, so leaving
     * and re-entering edit mode keeps earlier checks.
     */
    public void setEditMode(boolean editMode) {
        this.editMode  = editMode;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike setEditMode(false), this also reloads through the inherited refreshData rather than
     * only rebinding.
     */
    public void cancelEditMode() {
        this.editMode  = false;
        refreshData();
    }

    public interface CourseSceneListener {

    }


    /**
     * Walks the inherited mList in order and returns a new list, empty when nothing is checked.
     */
    public List<SceneCourseBean> getCheckedItems() {
        List<SceneCourseBean> items = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck) {
                items.add(mList.get(i));
            }
        }
        return items;
    }


    /**
     * An empty or null keyword triggers no request. A new keyword restarts the search from page
     * 1.
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
        if (!TextUtils.isEmpty(searchKeyword)) {
            mPageNum = 1;
            apiMethod(mPageNum);
        }
    }


    /**
     * Stores the type under the same "param1" key that onCreate reads; Android restores the
     * arguments bundle when it recreates the fragment.
     */
    public static CourseSceneListFragment newInstance(String sceneType) {
        CourseSceneListFragment fragment = new CourseSceneListFragment();
        Bundle args = new Bundle();
        args.putString("param1", sceneType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void apiMethod(int pageNum) {
        // "10" searches own scenes by keyword, "5" loads referenced scenes
        if (TextUtils.isEmpty(sceneType) || "10".equals(sceneType)) {
            // Uses the page number passed in, while requestRefScenePage reads mPageNum instead.
            requestScenePage(pageNum);
        } else if ("5".equals(sceneType)) {
            requestRefScenePage();
        }
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.course_item_album;
    }

    /**
     * Each view state is set on both branches because holders are reused; for example tvLng is set
     * to "" when languageVTO is null so a reused row does not show an older language.
     */
    protected void bindItemView(SuperRecyclerHolder holder, final SceneCourseBean item, int position, final int index) {
        if (item == null) {
            return;
        }

        ImageView imgCheck = holder.getViewById(R.id.img_check);
        ImageView imgCircle = holder.getViewById(R.id.img_circle);
        ImageView imgCover = holder.getViewById(R.id.img_cover);
        TextView tvLng = holder.getViewById(R.id.tv_lng);
        TextView tvTitle = holder.getViewById(R.id.tv_title);
        TextView tvIntro = holder.getViewById(R.id.tv_intro);
        LinearLayout llTags = holder.getViewById(R.id.ll_tags);
        TextView tvNums = holder.getViewById(R.id.tv_nums);
        TextView tvPrice = holder.getViewById(R.id.tv_price);

        tvNums.setVisibility(View.GONE);
        imgCircle.setVisibility(View.GONE);
        // Visibility follows editMode and the selected state follows item.isCheck, so a rebind
        // shows both current values.
        imgCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
        imgCheck.setSelected(item.isCheck);


        String cover = item.cover;
        WDImageLoaderManager.getInstance().showImage(
                WDImageLoaderManager.getDefaultOptions(imgCover, cover));

        // The Ele variant wins whenever it is non-empty; otherwise the main title is shown. The
        // intro below uses the same rule.
        if (TextUtils.isEmpty(item.titleEle)) {
            tvTitle.setText(item.mainTitle);
        } else {
            tvTitle.setText(item.titleEle);
        }

        if (TextUtils.isEmpty(item.aboutEle)) {
            tvIntro.setText(item.mainAbout);
        } else {
            tvIntro.setText(item.aboutEle);
        }

        // Tag views are rebuilt from item.tags on every bind.
        addTagViews(llTags, item.tags);

        if (item.languageVTO != null) {
            tvLng.setText(item.languageVTO.display);
        } else {
            tvLng.setText("");
        }

        // Each bind sets a new listener on the holder, capturing this item and index.
        holder.setOnItemClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // The flag is stored on the bean itself, so the selection survives rebinding
                    // and is what getCheckedItems reads. The index used is the one captured at
                    // bind time.
                    item.isCheck = !item.isCheck;
                    mAdapter.notifyItemChanged(index);
                } else {
                    // Outside edit mode the click opens the detail screen with the item's id.
                    CoSceneDetailActivity.start(getActivity(), item.id);
                }
            }
        });
    }

    private void requestScenePage(int pageNum) {
        // The network check runs before the keyword check, so with type "10", an empty keyword and
        // no network, networkError is still called.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        if ("10".equals(sceneType)) {
            if (TextUtils.isEmpty(searchKeyword)) {
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        // Page size is fixed at 20; creator and viewUserId are both the logged-in user's id, so
        // only that user's scenes are asked for.
        params.put("ps", "20");
        params.put("pn", String.valueOf(pageNum));
        params.put("creator", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");
        params.put("viewUserId", WDApplication.getInstance().getLoginUserId());

        // For "10" the keyword is sent instead of a "valid" filter; any other non-empty type is
        // sent itself as "valid", and an empty type sends neither.
        if ("10".equals(sceneType)) {
            params.put("q", searchKeyword);
        } else {
            if (!TextUtils.isEmpty(sceneType)) {
                params.put("valid", sceneType);
            }
        }

        WDMainHttp.getInstance().postMyScenePage(params, new WDBaseCallback<SceneCourseListRsp>() {
            @Override
            public void onResponseResult(@NonNull Call<SceneCourseListRsp> call, @NonNull Response<SceneCourseListRsp> response) {
                // An HTTP error or empty body reports the HTTP code and message; a body whose code
                // is not 200, or whose result is null, reports the body's code and codemsg. For
                // example HTTP 200 with body code 500 reports 500.
                if (response.isSuccessful()) {
                    SceneCourseListRsp sceneCourseListRsp = response.body();
                    if (sceneCourseListRsp != null) {
                        if (sceneCourseListRsp.code == 200 && sceneCourseListRsp.result != null) {
                            postOnSuccess(sceneCourseListRsp.result.totalItemsCount, sceneCourseListRsp.result.lastPage, sceneCourseListRsp.result.items);
                        } else {
                            postOnFailure(sceneCourseListRsp.code, sceneCourseListRsp.codemsg);
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(@NonNull Call<SceneCourseListRsp> call, @NonNull Throwable t) {
                WDL.e(WD_TAG, "postCampPage onFailure:", t);
                // Any transport failure is reported as code -1 with the timeout tip, whatever the
                // throwable was.
                postOnFailure(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    /**
     * Reads the mPageNum field rather than a page argument. Like requestScenePage, a missing
     * network calls networkError and returns.
     */
    private void requestRefScenePage() {
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("ps", "20");
        params.put("pn", String.valueOf(mPageNum));
        // Here "valid" is always "2", whatever sceneType holds, and neither creator nor q is sent.
        params.put("valid", "2");
        params.put("viewUserId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postMyrefScenePage(params, new WDBaseCallback<SceneCourseListRsp>() {
            @Override
            public void onResponseResult(@NonNull Call<SceneCourseListRsp> call, @NonNull Response<SceneCourseListRsp> response) {
                if (response.isSuccessful()) {
                    SceneCourseListRsp sceneCourseListRsp = response.body();
                    if (sceneCourseListRsp != null) {
                        if (sceneCourseListRsp.code == 200 && sceneCourseListRsp.result != null) {
                            // Same result handling as requestScenePage: a 200 body with a result
                            // goes to postOnSuccess, other outcomes to postOnFailure.
                            postOnSuccess(sceneCourseListRsp.result.totalItemsCount, sceneCourseListRsp.result.lastPage, sceneCourseListRsp.result.items);
                        } else {
                            postOnFailure(sceneCourseListRsp.code, sceneCourseListRsp.codemsg);
                        }
                    } else {
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(@NonNull Call<SceneCourseListRsp> call, @NonNull Throwable t) {
                WDL.e(WD_TAG, "postCampPage onFailure:", t);
                postOnFailure(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    /**
     * Removes old children first so a reused row does not add to a previous item's tags; a null or
     * empty list leaves the layout empty.
     */
    private void addTagViews(LinearLayout linearLayout, List<WDTagBean> tags) {
        linearLayout.removeAllViews();
        if (tags == null || tags.size() == 0) {
            return;
        }

        for (int i = 0; i < tags.size(); i++) {
            WDTagBean tagBean = tags.get(i);
            // One TextView per tag, with 12sp text, 12dp side padding, full layout height and an
            // 8dp gap to its right.
            TextView textView = new TextView(getActivity());
            textView.setText(tagBean.display);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding(WDDensityUtil.getInstance(getActivity()).dip2px(12), 0, WDDensityUtil.getInstance(getActivity()).dip2px(12), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(WDCommonUtil.getShapeBackgroud("#00000000", "#ffB8C0CE", 16));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, WDDensityUtil.getInstance(getActivity()).dip2px(8), 0);
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }
    }

    /**
     * Set through setListener; CourseSceneListener declares no methods.
     */
    private CourseSceneListener listener;

    public void setListener(CourseSceneListener listener) {
        this.listener = listener;
    }

    /**
     * A null event or a detached activity is ignored; only refreshSceneList set to true resets
     * mPageNum to 1 and reloads through apiMethod.
     */
    @Subscribe
    public void ottoRefresh(CourseData courseData) {
        if (null == courseData) {
            return;
        }
        if (!checkActivityAttached()) {
            return;
        }
        if (courseData.refreshSceneList) {
            mPageNum = 1;
            apiMethod(mPageNum);
        }
    }
}
