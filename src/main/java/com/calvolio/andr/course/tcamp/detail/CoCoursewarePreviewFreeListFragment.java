/*
 * Shows a list of course rows, each of which can expand to show its units, and opens an audio or
 * video player when a unit is clicked. newInstance stores the rows as a serializable argument, and
 * onCreate copies them into displayedViews, which backs the outer adapter. Clicking a row with no
 * units posts a request for its details; the reply fills the row's units, marks it expanded and
 * rebinds it. Clicking a row that already has units flips its expand flag and rebinds it, so the
 * nested list shows or hides.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCampDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCombinationDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 二级展开列表
 */
public class CoCoursewarePreviewFreeListFragment extends WDBaseFragment {
    /**
     * Outer list; bound from the inflated layout by ButterKnife in onCreateView.
     */
    @BindView(R2.id.recycler)
    WDNoScrollRecyclerView mRecycler;

    private ListSimpleAdapter<CourseCampDetailRsp.ScheduleViewsBean, String> listAdapter;

    /**
     * Frame around the list; asked to lay out again whenever a row opens or closes.
     */
    @BindView(R2.id.parent)
    FrameLayout mParent;

    /**
     * Backing list of the outer adapter; it starts empty and is filled in onCreate, so the adapter
     * built later sees the rows.
     */
    private List<CourseCampDetailRsp.ScheduleViewsBean> displayedViews = new ArrayList<>();
    private List<CourseCampDetailRsp.ScheduleViewsBean> periodViews;
    /**
     * Set in onViewCreated and used to build both adapters; null before that point.
     */
    private Context context;

    public static CoCoursewarePreviewFreeListFragment newInstance(List<CourseCampDetailRsp.ScheduleViewsBean> periodViews) {
        CoCoursewarePreviewFreeListFragment fragment = new CoCoursewarePreviewFreeListFragment();
        Bundle bundle = new Bundle();
        // The cast requires a Serializable list, such as an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putSerializable("mPeriodViews", (Serializable) periodViews);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            periodViews = (List<CourseCampDetailRsp.ScheduleViewsBean>) getArguments().getSerializable("mPeriodViews");
            if (periodViews != null) {
                // Clearing first stops rows from doubling if onCreate runs again; addAll copies
                // references, so expand and unit changes on displayed rows are the same objects
                // held in periodViews.
                displayedViews.clear();
                displayedViews.addAll(periodViews);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.co_fragment_courseware_preview_free_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before setupRecycler, since both adapters are created with this context.
        context = getContext();
        setupRecycler();
    }

    private void setupRecycler() {
        WDContentLinearLayoutManager linearLayoutManager = new WDContentLinearLayoutManager(context);
        mRecycler.setHasFixedSize(false);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecycler.getItemAnimator();
        // Turning off change animations lets notifyItemChanged redraw a toggled row in place; the
        // cast assumes the recycler's animator is a SimpleItemAnimator.
        animator.setSupportsChangeAnimations(false);
        mRecycler.setLayoutManager(linearLayoutManager);
        listAdapter = new ListSimpleAdapter<CourseCampDetailRsp.ScheduleViewsBean, String>(context, displayedViews, false, R.layout.co_item_book_course) {
            @Override
            public void convertItem(SuperRecyclerHolder holder, final CourseCampDetailRsp.ScheduleViewsBean schedule, final int position, final int index) {
                // A null row is left unbound and gets no click listener.
                if (schedule == null) {
                    return;
                }
                // 二级列表
                final ListSimpleAdapter[] unitAdapter = {null};
                TextView tvCourseTitle = holder.getViewById(R.id.tv_course_title);
                RecyclerView unitRecycler = holder.getViewById(R.id.recycler);
                ImageView imgExpand = holder.getViewById(R.id.img_expand);
                tvCourseTitle.setText(schedule.combinationCourseView.mainTitle);
                // A row with no units yet hides the nested list and shows the right arrow;
                // clicking it triggers loadCombinationDetail.
                if (schedule.unit == null || schedule.unit.size() == 0) {
                    unitRecycler.setVisibility(View.GONE);
                    imgExpand.setImageResource(R.drawable.wd_ic_right_main2_60);
                } else {
                    // Example: a row with 3 units and expand true shows all 3 under a down arrow;
                    // with expand false it shows only the title and the right arrow.
                    if (schedule.expand) {
                        if (unitAdapter[0] == null) {
                            final WDContentLinearLayoutManager linearLayoutManager1 = new WDContentLinearLayoutManager(CoCoursewarePreviewFreeListFragment.this.context);
                            unitRecycler.setHasFixedSize(true);
                            unitRecycler.setItemAnimator(new DefaultItemAnimator());
                            unitRecycler.setLayoutManager(linearLayoutManager1);
                            // The nested adapter reads schedule.unit directly, so it shows the
                            // list that loadCombinationDetail filled in.
                            unitAdapter[0] = new ListSimpleAdapter<CourseCombinationDetailRsp.ItemsBean, String>(CoCoursewarePreviewFreeListFragment.this.context, schedule.unit, false, R.layout.co_item_book_course_type) {
                                @Override
                                public void convertItem(SuperRecyclerHolder holder, final CourseCombinationDetailRsp.ItemsBean item, final int position, final int index) {
                                    if (item == null) {
                                        return;
                                    }
                                    TextView tvTitle = holder.getViewById(R.id.tv_title);
                                    TextView tvLearned = holder.getViewById(R.id.tv_learned);
                                    TextView tvLearnState = holder.getViewById(R.id.tv_learn_state);
                                    ImageView ivLearnState = holder.getViewById(R.id.iv_learn_state);
                                    tvTitle.setText(item.title);
                                    // 学习状态
                                    tvLearned.setVisibility(View.GONE);
                                    ivLearnState.setVisibility(View.GONE);
                                    tvLearnState.setVisibility(View.VISIBLE);
                                    tvLearnState.setText("");
                                    // The parent schedule is captured so the player receives the
                                    // camp, course and schedule ids along with the unit's own ids.
                                    holder.setOnItemClickListenner(v -> onUnitClick(item, schedule, v));

                                }

                                /**
                                 * 单元
                                 */
                                private void onUnitClick(CourseCombinationDetailRsp.ItemsBean item, CourseCampDetailRsp.ScheduleViewsBean schedule, View v) {
                                    // Type "AC" opens the audio player and "VC" opens the video
                                    // player; any other type opens nothing, but the click is still
                                    // tracked.
                                    if (TextUtils.equals(item.type, "AC")) {
                                        CampCourseAudioActivity.launch(getActivity(), schedule.campId, item.sceneId, schedule.combinationCourseView.id, item.id, schedule.id, item.sceneId);
                                    } else if (TextUtils.equals(item.type, "VC")) {
                                        CampCourseVideoActivity.start(getActivity(), schedule.campId, item.sceneId, schedule.combinationCourseView.id, item.id, schedule.id, item.sceneId);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }

                                @Override
                                public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {
                                }
                            };
                            unitRecycler.setAdapter(unitAdapter[0]);
                        }
                        unitRecycler.setVisibility(View.VISIBLE);
                        imgExpand.setImageResource(R.drawable.wd_ic_dwon_main2_60);
                    } else {
                        unitRecycler.setVisibility(View.GONE);
                        imgExpand.setImageResource(R.drawable.wd_ic_right_main2_60);
                    }
                }
                // The code uses index as the row's position in both displayedViews and the
                // adapter, for the rebind here and for the lookup after loading.
                holder.itemView.setOnClickListener(v -> onCourseClick(schedule, index, v));
            }

            /**
             * 章节
             */
            private void onCourseClick(CourseCampDetailRsp.ScheduleViewsBean schedule, int index, View v) {
                // With no units, the click loads them from the server instead of toggling; the row
                // opens when the reply arrives.
                if (schedule.unit == null || schedule.unit.size() == 0) {
                    loadCombinationDetail(schedule.resourceId, index);
                } else {
                    schedule.expand = !schedule.expand;
                    // Rebinding this one row makes convertItem show or hide the nested list from
                    // the new flag.
                    listAdapter.notifyItemChanged(index);
                    // The parent is laid out again so the row's new height is taken up.
                    mParent.requestLayout();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {

            }
        };
        mRecycler.setAdapter(listAdapter);
    }

    /**
     * 加载所有配套单元详情
     *
     * @param combinationCourseId
     */
    private void loadCombinationDetail(String combinationCourseId, int index) {
        // With no network, a toast is shown and no request is sent, so the row stays closed.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The row's resourceId is sent as the course id.
        params.put("courseId", combinationCourseId);
        WDMainHttp.getInstance().postCombinationCourseDetail(params, new WDBaseCallback<CourseCombinationDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseCombinationDetailRsp> call, Response<CourseCombinationDetailRsp> response) {
                // A successful HTTP reply with a body is handled inside: code 200 fills the row,
                // and any other code shows the server's message. A null body or an HTTP failure
                // falls through to the toast below, which uses the HTTP status text.
                if (response.isSuccessful()) {
                    CourseCombinationDetailRsp courseCombinationDetailRsp = response.body();
                    // Logs the whole reply as JSON at info level.
                    Log.i("song", "onResponseResult: " + new Gson().toJson(courseCombinationDetailRsp));
                    if (courseCombinationDetailRsp != null) {
                        if (courseCombinationDetailRsp.code == 200) {
                            if (courseCombinationDetailRsp.result != null) {
                                // A fresh list replaces any old units, so a repeated load does not
                                // append duplicates.
                                displayedViews.get(index).unit = new ArrayList<>();
                                CourseCombinationDetailRsp.ResultBean result = courseCombinationDetailRsp.result;
                                if (result != null) {
                                    displayedViews.get(index).unit.addAll(result.items);
                                }
                                // The row is opened once the units arrive.
                                displayedViews.get(index).expand = true;
                                listAdapter.notifyItemChanged(index);
                                mParent.requestLayout();
                            }
                        } else {
                            showRequestError(courseCombinationDetailRsp.code, courseCombinationDetailRsp.codemsg);
                        }
                        // Returning here keeps the HTTP error toast below from also appearing
                        // after a handled body; a 200 reply with a null result therefore changes
                        // nothing and shows nothing.
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseCombinationDetailRsp> call, Throwable t) {
                // The throwable is logged under the shared fragment tag before the toast.
                WDL.e(WDBaseFragment.WD_TAG, "postBusinsNews onFailure:", t);
                // With no message, the toast shows the generic failure string.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * The code argument is not used; only the message decides the text, and a null or empty
     * message falls back to the generic failure string.
     */
    private void showRequestError(int code, String codemsg) {
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
