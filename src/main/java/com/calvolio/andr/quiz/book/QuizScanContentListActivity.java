/*
 * Shows the sections of one book for a single resource type, with rows that expand to list
 * paragraphs fetched on demand, and opens a course screen when a row or paragraph is tapped. start
 * packs the book id, resource type and resource count into the intent. onCreate reads them back,
 * setupViews fills the header and builds the outer adapter over the shared sections list, and
 * loadData requests that list, which showSections then refills in place. The expand arrow goes
 * through toggleSection to requestChildDetail, and fillUnits stores the paragraphs on the section,
 * sets expand and refreshes the row. The rebind then builds the nested paragraph list. setupViews
 * must run before any response arrives, because the callbacks use the adapter it assigns.
 */
package com.calvolio.andr.quiz.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.book.BookChapterResourceChildDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookChapterResourceDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.scan.BookScanDetectionRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.quiz.QuizBaseActivity;
import com.calvolio.andr.quiz.R;
import com.calvolio.andr.quiz.R2;
import com.calvolio.andr.quiz.course.QuizExpressionActivity;
import com.calvolio.andr.quiz.course.QuizFanTingActivity;
import com.calvolio.andr.quiz.course.QuizInterestLearnActivity;
import com.calvolio.andr.quiz.course.QuizJingTingActivity;
import com.calvolio.andr.quiz.course.QuizSceneTalkActivity;
import com.calvolio.andr.quiz.course.QuizTestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class QuizScanContentListActivity extends QuizBaseActivity {

    /**
     * These views are filled by the generated binding during ButterKnife.bind in onCreate, and are
     * null before that call and after unbind.
     */
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R2.id.tv_scene_num)
    TextView tvSceneNum;
    @BindView(R2.id.tv_scene_type)
    TextView tvSceneType;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecycler;

    /**
     * Backs the outer adapter by reference, so showSections changes it in place and fillUnits
     * writes to it by the row index the adapter reported.
     */
    private List<BookChapterResourceDetailRsp.SimpleSectionBean> sections = new ArrayList<>();

    /**
     * Sent as "id" in both requests. requestChildDetail does nothing while it is empty.
     */
    private String bookId;
    /**
     * Picks the per-section count to show, which paragraph resources become units, and which
     * activity openCourse starts.
     */
    private String resourceType;
    /**
     * Only formatted into the header count text.
     */
    private String resourceNum;
    private ListSimpleAdapter<BookChapterResourceDetailRsp.SimpleSectionBean, String> adapter;

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void start(Activity activity, String id, String resType, String resourceNum) {
        Intent intent = new Intent(activity, QuizScanContentListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("resourceType", resType);
        intent.putExtra("resourceNum", resourceNum);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_scene_content_list);
        // Binding must come before setupViews, which writes to the bound header views and
        // recycler.
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, false);

        // If there is no intent, all three fields stay null.
        if (null != getIntent()) {
            bookId = getIntent().getStringExtra("id");
            resourceType = getIntent().getStringExtra("resourceType");
            resourceNum = getIntent().getStringExtra("resourceNum");
        }
        // setupViews assigns the adapter that showSections and fillUnits later use, so it runs
        // before the first request is sent.
        setupViews();
        loadData();
    }


    @OnClick(R2.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    private void setupViews() {
        tvSceneName.setText(BookResourceText.getSceneName(resourceType, this));
        tvSceneType.setText(BookResourceText.getSceneType(resourceType, this));
        tvSceneNum.setText(getString(R.string.qz_total_x_study_res_bracket, resourceNum));

        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The cast expects the default item animator. Turning off change animations lets
        // notifyItemChanged redraw a toggled row in place without a crossfade.
        mRecycler.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycler.setLayoutManager(layoutManager);

        if (null == sections) {
            sections = new ArrayList<>();
        }

        // The adapter is given the same sections list that the callbacks refill, so a notify call
        // is enough to show the new data.
        adapter = new ListSimpleAdapter<BookChapterResourceDetailRsp.SimpleSectionBean, String>(this, sections, false, R.layout.item_scene_content_list) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String section, int position, int index) {
                bindHead(holder, section, position, index);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, BookChapterResourceDetailRsp.SimpleSectionBean simpleSection, int position, int index) {
                bindSection(holder, simpleSection, position, index);
            }

            public void bindSection(SuperRecyclerHolder holder, final BookChapterResourceDetailRsp.SimpleSectionBean section, int position, final int index) {
                if (null == section) {
                    return;
                }

                // Holders are recycled, so every view in the row is reset below rather than only
                // the ones that differ.
                TextView tvName = holder.getViewById(R.id.tv_name);
                TextView tvNum = holder.getViewById(R.id.tv_num);
                ImageView ivOpen = holder.getViewById(R.id.iv_open);
                FrameLayout flRecycler = holder.getViewById(R.id.fl_recycler);
                tvName.setText(section.shortName);
                // Cleared first so that a recycled row shows no stale count when no statistic
                // matches the current resource type.
                tvNum.setText("");
                // Scans every statistic, so if several match, the last one wins. For example, with
                // matches of 3 and then 5, "5" is shown.
                for (int i = 0; i < section.resourceStatisticsViews.size(); i++) {
                    if (resourceType.equals(section.resourceStatisticsViews.get(i).resourceType)) {
                        tvNum.setText(getString(R.string.qz_total_x_para, section.resourceStatisticsViews.get(i).refChildResourceNum));
                    }
                }

                RecyclerView recyclerView = holder.getViewById(R.id.recycler);
                final ListSimpleAdapter[] childAdapter = {null};
                // childAdapter starts as null on each bind, so an expanded row builds a fresh
                // nested adapter over section.unit every time it is bound.
                if (section.expand) {
                    if (null == childAdapter[0]) {
                        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(QuizScanContentListActivity.this);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setLayoutManager(layoutManager);

                        // The nested list is built over section.unit, which fillUnits filled, and
                        // each entry is drawn by bindUnit.
                        childAdapter[0] = new ListSimpleAdapter<BookChapterResourceDetailRsp.Unit, String>(QuizScanContentListActivity.this, section.unit, false, R.layout.item_scene_content_child_list) {
                            @Override
                            public void convertHead(SuperRecyclerHolder holder, String section, int position, int index) {
                                bindHead(holder, section, position, index);
                            }

                            @Override
                            public void convertItem(SuperRecyclerHolder holder, BookChapterResourceDetailRsp.Unit unit, int position, int index) {
                                bindUnit(holder, unit, position, index);
                            }

                            public void bindHead(SuperRecyclerHolder holder, String section, int position, int index) {
                            }

                            public void bindUnit(SuperRecyclerHolder holder, final BookChapterResourceDetailRsp.Unit unit, int position, int index) {
                                if (null == unit) {
                                    return;
                                }

                                TextView tvName = holder.getViewById(R.id.tv_name);
                                TextView tvContent = holder.getViewById(R.id.tv_content);

                                // The label is 1-based: index 0 shows "Paragraph 1".
                                tvName.setText(String.format("Paragraph %s", index + 1));
                                tvContent.setText(unit.originalFilterText.trim());
                                // A paragraph tap opens that paragraph's own resource, using the
                                // id that fillUnits chose for it.
                                holder.setOnItemClickListenner(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openCourse(unit.resourceId);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        };
                        recyclerView.setAdapter(childAdapter[0]);
                    }
                    // Expanded rows show the nested list with an up arrow. Collapsed rows use
                    // GONE, so the nested list takes no space.
                    flRecycler.setVisibility(View.VISIBLE);
                    ivOpen.setImageResource(R.drawable.wd_arrow_up);
                } else {
                    flRecycler.setVisibility(View.GONE);
                    ivOpen.setImageResource(R.drawable.wd_arrow_down);
                }

                // Tapping the row body opens the section's first resource. With no resourceViews,
                // the row listener is cleared.
                if (null != section.resourceViews && section.resourceViews.size() > 0) {
                    holder.setOnItemClickListenner(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCourse(section.resourceViews.get(0).resourceId);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.setOnItemClickListenner(null);
                }

                // The arrow has its own listener, separate from the row tap. index serves as the
                // row position for the fetch and for notifyItemChanged.
                ivOpen.setOnClickListener(v -> {
                    toggleSection(section, index, v);
                });
            }

            // While unit is null, a tap fetches the paragraphs, and fillUnits then opens the row
            // and refreshes it. Once units exist, taps only flip expand locally. If the fetch
            // yields no paragraphs, unit stays null and the next tap fetches again.
            private void toggleSection(BookChapterResourceDetailRsp.SimpleSectionBean bean, int position, View v) {
                if (null == bean.unit) {
                    requestChildDetail(bean.id, position);
                } else {
                    bean.expand = !bean.expand;
                    QuizScanContentListActivity.this.adapter.notifyItemChanged(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            public void bindHead(SuperRecyclerHolder holder, String section, int position, int index) {
            }
        };
        mRecycler.setAdapter(adapter);
    }

    /**
     * The mapping has two steps: resourceType to a code, then the code to an activity. For
     * example, "SD" gives 2, which starts QuizSceneTalkActivity. An unlisted type leaves the code
     * at -1, and nothing opens.
     */
    private void openCourse(String resourceId) {
        int code = -1;
        //open course info
        switch (resourceType) {
            case "ETSL":
                code = 0;
                break;
            case "ITSL":
                code = 1;
                break;
            case "SD":
                code = 2;
                break;
            case "SE":
                code = 3;
                break;
            case "TEST":
                code = 4;
                break;
            case "FWD":
                code = 5;
                break;
        }
        switch (code) {
            case 0:
                QuizFanTingActivity.start(this, resourceId);
                break;
            case 1:
                QuizJingTingActivity.start(this, resourceId);
                break;
            case 2:
                QuizSceneTalkActivity.start(this, resourceId);
                break;
            case 3:
                QuizExpressionActivity.start(this, resourceId);
                break;
            case 4:
                QuizTestActivity.start(this, resourceId);
                break;
            case 5:
                QuizInterestLearnActivity.start(this, resourceId);
                break;
        }
    }

    /**
     * Runs once from onCreate to fetch the whole section list.
     */
    private void loadData() {
        requestResourceDetail("");
    }

    private void requestResourceDetail(String type) {
        // Without a network only a toast is shown and the current list is left as it is.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("id", bookId);
        // resourceType limits the sections and statistics returned to this one type.
        params.put("resourceType", resourceType);

        // The progress dialog is dismissed on every outcome. A body with code 200 goes to
        // showSections. A body with any other code shows the server's codemsg.
        WDMainHttp.getInstance().postBookChapterResourceDetail(params, new WDBaseCallback<BookChapterResourceDetailRsp>() {
            @Override
            public void onResponseResult(Call<BookChapterResourceDetailRsp> call, Response<BookChapterResourceDetailRsp> response) {
                WDProgressDialogLoading.dismissDialog();

                if (response.isSuccessful()) {
                    BookChapterResourceDetailRsp objData = response.body();
                    android.util.Log.i("dev", "onResponseResult: " + new Gson().toJson(response.body()));
                    if (null != objData) {
                        if (objData.code == 200) {
                            showSections(objData.result, type);
                        } else {
                            showError(objData.code, objData.codemsg);
                        }
                        // Returning here means the showError below runs only for an unsuccessful
                        // HTTP response or a null body, and it uses the HTTP code and message.
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<BookChapterResourceDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                // With no message, showError falls back to the generic request-failed text.
                showError(-1, null);
            }
        });
    }

    /**
     * The contents are replaced rather than the list object, and the view type switches to the
     * empty state when no sections come back. notifyDataSetChanged then rebinds every row.
     */
    private void showSections(List<BookChapterResourceDetailRsp.SimpleSectionBean> data, String type) {
        sections.clear();
        sections.addAll(data);
        if (sections.size() == 0) {
            adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_EMPTY);
        } else {
            adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ITEM);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * position is the index in sections that fillUnits writes the result back to.
     */
    private void requestChildDetail(String itemId, int position) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        // With no book id the tap does nothing: no request is sent and no toast is shown.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("id", bookId);
        // The tapped section's id picks which section's paragraphs are returned.
        params.put("sectionId", itemId);
        params.put("resourceType", resourceType);

        // The outcomes are handled as in requestResourceDetail, except that success goes to
        // fillUnits for the tapped row.
        WDMainHttp.getInstance().postBookChapterResourceChildDetail(params, new WDBaseCallback<BookChapterResourceChildDetailRsp>() {
            @Override
            public void onResponseResult(Call<BookChapterResourceChildDetailRsp> call, Response<BookChapterResourceChildDetailRsp> response) {
                WDProgressDialogLoading.dismissDialog();

                if (response.isSuccessful()) {
                    BookChapterResourceChildDetailRsp objData = response.body();
                    if (null != objData) {
                        android.util.Log.i("dev", "onResponseResult: " + new Gson().toJson(response.body()));
                        if (objData.code == 200) {
                            fillUnits(objData, position);
                        } else {
                            showError(objData.code, objData.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<BookChapterResourceChildDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                showError(-1, null);
            }
        });
    }

    /**
     * Only paragraphs that carry a resource of the current type become units. For example, 5
     * paragraphs of which 3 match give 3 units, labelled Paragraph 1 to 3. If none match, unit
     * becomes an empty list rather than null, so later arrow taps only toggle and never fetch
     * again.
     */
    private void fillUnits(BookChapterResourceChildDetailRsp objData, int position) {
        if (null != objData.result && null != objData.result.paragraphDetailViews && objData.result.paragraphDetailViews.size() > 0) {
            sections.get(position).unit = new ArrayList<>();
            for (BookScanDetectionRsp.HitBookParagraphViewBean paragraph : objData.result.paragraphDetailViews) {
                BookScanDetectionRsp.ResourceViewsBean bean = paragraph.getResourceViewsByRspType(resourceType);
                if (null != bean) {
                    BookChapterResourceDetailRsp.Unit unit = new BookChapterResourceDetailRsp.Unit();
                    unit.originalFilterText = paragraph.originalFilterText;
                    // Progress defaults to 0 when the paragraph has no user data.
                    unit.type = paragraph.userExtra == null ? 0 : paragraph.userExtra.learnProgress;
                    // Falls back to the resource field when resourceId is empty.
                    unit.resourceId = TextUtils.isEmpty(bean.resourceId) ? bean.resource : bean.resourceId;
                    sections.get(position).unit.add(unit);
                }
            }
            // The row opens only after units are built. An empty response leaves the row
            // collapsed and unit null.
            sections.get(position).expand = true;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * status is not used. A non-empty message is shown as is, and otherwise the generic
     * request-failed string is shown.
     */
    private void showError(int status, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

}
