/*
 * Shows a tribe's soft courses in a single-column list with pull-to-refresh and scroll-triggered
 * paging. onViewCreated loads page 1, and loadPage posts a 20-item request for the current
 * pageNumber. The callback goes to onPageLoaded or onRequestFailed. Those share isLoading,
 * isLastPage and pageNumber with the scroll listener and onRefresh. bindItem fills the rows. When
 * the list ends up empty, a page-level tip covers it, worded for the tribe's own tutor when mine
 * is set.
 */
package com.calvolio.andr.tribe.details.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.tribe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A tribe's light (soft) courses as one list, loaded page by page as it scrolls. A tap opens the
 * course unless the list is a preview.
 */
public class TribeDetailLightCourseFragment extends WDBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwl;
    private View mFraTips;
    private View mLLEmpty;
    private TextView mTvEmpty;

    /**
     * Read from the arguments in onCreate. All stay null or false when the fragment has no
     * arguments.
     */
    private String tribeId;
    private boolean mine;
    private boolean preview;
    private boolean nested;

    /**
     * Next page to request. It is set to 1 before a first load or a refresh and advanced only
     * after a page that is not the last.
     */
    private int pageNumber = 1;
    /**
     * Keeps the scroll listener and onRefresh from starting a second request. loadPage sets it and
     * both result handlers clear it.
     */
    private boolean isLoading;
    private boolean isLastPage;
    private final List<CoursesSoftRsp.CourseSoftInfo> courses = new ArrayList<>();
    private ListSimpleAdapter<CoursesSoftRsp.CourseSoftInfo, String> adapter;

    /**
     * @param mine    the list is the signed-in tutor's own
     * @param preview items are shown but not opened
     * @param nested  the list sits inside another scrolling view
     */
    public static TribeDetailLightCourseFragment newInstance(String tribeId, boolean mine, boolean preview, boolean nested) {
        TribeDetailLightCourseFragment fragment = new TribeDetailLightCourseFragment();
        Bundle args = new Bundle();
        // The keys "id", "m", "p" and "n" must match those read back in onCreate.
        args.putString("id", tribeId);
        args.putBoolean("m", mine);
        args.putBoolean("p", preview);
        args.putBoolean("n", nested);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tribeId = getArguments().getString("id");
            mine = getArguments().getBoolean("m");
            preview = getArguments().getBoolean("p");
            nested = getArguments().getBoolean("n");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tribe_detail_fragment, container, false);
        mSwl = view.findViewById(R.id.swl);
        mFraTips = view.findViewById(R.id.fra_tips);
        mLLEmpty = view.findViewById(R.id.ll_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new WDContentLinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setNestedScrollingEnabled(!nested);
        // The adapter wraps courses by reference, so changing courses and then calling
        // notifyDataSetChanged is enough. Header binding is left empty and rows go through
        // bindItem.
        adapter = new ListSimpleAdapter<CoursesSoftRsp.CourseSoftInfo, String>(getActivity(), courses, false, R.layout.wd_item_l_course_list) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int position, int dataType) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CoursesSoftRsp.CourseSoftInfo soft, int position, int dataType) {
                bindItem(holder, soft);
            }
        };
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page when a downward scroll reaches the bottom (the list cannot
                // scroll further down), no request is running and the last page has not arrived.
                if (dy > 0 && !isLoading && !isLastPage && !recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets to page 1 so that a recreated view, whose fragment keeps its fields, reloads from
        // the start and onPageLoaded clears the old list.
        pageNumber = 1;
        loadPage();
    }

    private void bindItem(SuperRecyclerHolder holder, final CoursesSoftRsp.CourseSoftInfo soft) {
        WDCommonUtil.showImage((ImageView) holder.getViewById(R.id.img_cover), soft.cover, R.drawable.wd_default_empty);
        ((TextView) holder.getViewById(R.id.tv_title)).setText(soft.name);
        // Each bind sets a new listener so the tap captures this row's course.
        holder.setOnItemClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview lists ignore taps, and so do taps that WDCommonUtil.isNotFastDoubleClick
                // rejects.
                if (preview || !WDCommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                // Opens the light course route with the creator as providerId, the course id and
                // type 1.
                ARouter.getInstance().build("/course/lightdetail")
                        .withString("providerId", soft.creator)
                        .withString("courseId", soft.id)
                        .withInt("type", 1).navigation();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull while a request runs only stops the spinner. The running request still decides
        // the list, so the refresh is dropped rather than queued.
        if (isLoading) {
            mSwl.setRefreshing(false);
            return;
        }
        pageNumber = 1;
        loadPage();
    }

    private void loadPage() {
        // Offline, nothing is sent and isLoading is left as it was, so the list and paging state
        // stay unchanged.
        if (!WDCommonUtil.checkNetwork()) {
            mSwl.setRefreshing(false);
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // Set before sending so that scrolls and refreshes during the request are ignored.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        // Page size 20 and page number pn, scoped to the signed-in user and this tribe.
        params.put("ps", "20");
        params.put("pn", String.valueOf(pageNumber));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("tribeId", tribeId);
        WDMainHttp.getInstance().postTribeSoftCourse(params, new WDBaseCallback<CoursesSoftRsp>() {
            @Override
            public void onResponseResult(Call<CoursesSoftRsp> call, Response<CoursesSoftRsp> response) {
                CoursesSoftRsp rsp = response.body();
                // Only an HTTP success with a body whose code is 200 and whose result is non-null
                // counts. Anything else reports the body's codemsg, or the HTTP message when there
                // is no body.
                if (response.isSuccessful() && rsp != null && rsp.code == 200 && rsp.result != null) {
                    onPageLoaded(rsp.result.lastPage, rsp.result.items);
                } else {
                    onRequestFailed(rsp == null ? response.message() : rsp.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<CoursesSoftRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postTribeSoftCourse onFailure:", t);
                onRequestFailed(WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    private void onPageLoaded(boolean lastPage, List<CoursesSoftRsp.CourseSoftInfo> items) {
        // A response that arrives after the fragment has left its activity is dropped without
        // touching any view.
        if (!checkActivityAttached()) {
            return;
        }
        isLoading = false;
        mSwl.setRefreshing(false);
        // Page 1 replaces the list and later pages append. For example, after a refresh pageNumber
        // is 1, so the old courses are cleared before the new ones are added, and pageNumber
        // becomes 2 unless lastPage is set.
        if (pageNumber == 1) {
            courses.clear();
        }
        // On the last page pageNumber stays as it is, and isLastPage stops the scroll listener
        // from asking again.
        isLastPage = lastPage;
        if (!isLastPage) {
            pageNumber++;
        }
        if (items != null) {
            courses.addAll(items);
        }
        adapter.notifyDataSetChanged();
        // The tip overlays show only when the list is empty after the update. Their text invites
        // the tutor to create a course when mine is set.
        boolean empty = courses.isEmpty();
        mFraTips.setVisibility(empty ? View.VISIBLE : View.GONE);
        mLLEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            mTvEmpty.setText(getString(mine ? R.string.tribe_create_light_course : R.string.tribe_no_content_tip));
        }
    }

    /**
     * A failure keeps the current courses and pageNumber, so the next scroll or refresh asks for
     * the same page again. The toast shows msg, or the generic failure text when msg is empty.
     */
    private void onRequestFailed(String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        isLoading = false;
        mSwl.setRefreshing(false);
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }
}
