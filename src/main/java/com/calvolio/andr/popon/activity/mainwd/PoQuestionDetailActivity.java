/*
 * Shows a single question, identified by the "id" extra, and hosts a PoAnswerContentFragment that
 * lists its answers sorted by "Time" or "Favor". requestDetail fetches the question. bindDetail
 * fills the header and stores the values the answer button later passes to PoEditAnswerActivity.
 * The two sort tabs recolour through highlightSortTab and replace the list fragment. When
 * onActivityResult fires, the detail is fetched again and the list is reset to the "Time" tab.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDICustomClickListener;
import com.calvolio.andr.corelib.common.WDImageShowSquareAdapter;
import com.calvolio.andr.corelib.entity.request.WDImageReq;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionDetailRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 问题详情
 */
public class PoQuestionDetailActivity extends MyBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.tv_book_info)
    TextView mTvBookInfo;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R.id.tv_max_new)
    TextView mTvMaxNew;
    @BindView(R.id.tv_max_hot)
    TextView mTvMaxHot;
    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.tv_no_network_tip)
    TextView mTvNoNetworkTip;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.tv_btn_answer)
    TextView mTvBtnAnswer;

    /**
     * questionId comes from the launching intent and drives both the detail request and the answer
     * list. bookQuestionId and questionDetail stay null until bindDetail receives a question
     * object, and askerNickName stays null until it also receives an asker.
     */
    private String questionId;
    private String bookQuestionId;
    private String askerNickName;
    private QuestionDetailRsp.ResultBean questionDetail;
    /**
     * sourceContent starts as an empty string, so the scan dialog gets a non-null value until
     * bindDetail assigns the source content.
     */
    private String sourceContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_question_details);
        // ButterKnife.bind must follow setContentView, because it finds the @BindView views in the
        // inflated layout; before this call every view field is null.
        ButterKnife.bind(this);

        // This default title is replaced in bindDetail by one naming the asker, when the response
        // includes one.
        mToolbar.setTitle(getString(R.string.po_answer_content));
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        Intent intent = getIntent();
        // If the activity was not started through start, this is null and null is sent both in the
        // detail request and to the answer fragment.
        questionId = intent.getStringExtra("id");

        mTvScan.setBackground(WDCommonUtil.getShapeBackgroud(
                "#F5F6F7", "#474747", 13.0F));

        // The newest-first tab is highlighted and its list loaded before the detail request is
        // sent; the two loads run independently.
        highlightSortTab(mTvMaxNew);
        replaceFragment(R.id.fra_container, PoAnswerContentFragment.newInstance(questionId, "Time"));
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This runs whatever the requestCode or resultCode. It reloads the detail, which refreshes
        // the answer button's visibility, and rebuilds the list on the "Time" tab, dropping any
        // "Favor" selection.
        refresh();
        highlightSortTab(mTvMaxNew);
        replaceFragment(R.id.fra_container, PoAnswerContentFragment.newInstance(questionId, "Time"));
    }

    private void refresh(){
        requestDetail();
    }

    /**
     * Both tabs are reset to clr_text_h1 before the chosen one is coloured, so exactly one tab
     * stays highlighted; reversing the order would clear the highlight just set.
     */
    private void highlightSortTab(TextView tv){
        mTvMaxHot.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
        mTvMaxNew.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
        tv.setTextColor(ContextCompat.getColor(this, R.color.clr_45d5e5));
    }

    @OnClick({R.id.tv_max_hot, R.id.tv_max_new,R.id.tv_scan,R.id.tv_btn_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:{
                // The dialog shows sourceContent, which is still empty if bindDetail has not run
                // or found no word source.
                PoScanContentFrgment.newInstance(sourceContent).show(getSupportFragmentManager(), "content");
                break;
            }
            case R.id.tv_max_new:{
                highlightSortTab(mTvMaxNew);
                // Every tab tap builds a new fragment, even for the tab already selected, so the
                // list reloads from its first page.
                replaceFragment(R.id.fra_container, PoAnswerContentFragment.newInstance(questionId, "Time"));
                break;
            }
            case R.id.tv_max_hot:{
                highlightSortTab(mTvMaxHot);
                replaceFragment(R.id.fra_container, PoAnswerContentFragment.newInstance(questionId, "Favor"));
                break;
            }
            case R.id.tv_btn_answer:{
                // If tapped before bindDetail has stored a question, bookQuestionId, askerNickName
                // and questionDetail are passed as null.
                PoEditAnswerActivity.start(this, bookQuestionId, askerNickName, questionDetail);
                break;
            }
        }
    }


    private void requestDetail() {
        // When offline, only a toast is shown, and the header keeps whatever it showed before.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", WDApplication.getInstance().getLoginUserId());
        param.put("id", questionId);
        WDMainHttp.getInstance().postQuestionDetail(param, new Callback<QuestionDetailRsp>() {
            @Override
            public void onResponse(Call<QuestionDetailRsp> call, Response<QuestionDetailRsp> response) {
                if (response.isSuccessful()) {
                    QuestionDetailRsp body = response.body();
                    if (body != null) {
                        // This uses the same outcome rules as the list request. A body code other
                        // than 200, a null result, a null body or a non-2xx status each end in an
                        // error toast.
                        if (body.code == 200 && body.result != null) {
                            bindDetail(body.result);
                        } else {
                            showRequestError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<QuestionDetailRsp> call, Throwable t) {
                // A transport failure dismisses the shared loading dialog, logs the error, and
                // shows the generic request-failed toast through the -1 and null arguments.
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }


    private void bindDetail(QuestionDetailRsp.ResultBean body) {
        // An answered question hides the answer button, and an unanswered one shows it.
        if(body.answer){
            mTvBtnAnswer.setVisibility(View.GONE);
        }else{
            mTvBtnAnswer.setVisibility(View.VISIBLE);
        }

        // Without a question object, the stored ids and the question text and images keep their
        // previous values.
        if (body.bookParagraphQuestionsVTO != null) {
            bookQuestionId = body.bookParagraphQuestionsVTO.id;
            questionDetail = body;

            if (body.bookParagraphQuestionsVTO.simpleViewVTO != null) {
                askerNickName = body.bookParagraphQuestionsVTO.simpleViewVTO.userNickName;
                mToolbar.setTitle(getString(R.string.po_for_m_question, askerNickName));
            }

            // This decodes the JSON content the same way as the list rows; a null or empty
            // quesContent gives a null bean, which leaves the question text null and hides the
            // grid.
            QuestionDetailRsp.QuesContentBean quesContentBean = new Gson().
                    fromJson(body.bookParagraphQuestionsVTO.quesContent, QuestionDetailRsp.QuesContentBean.class);
            mTvQuestion.setText(quesContentBean != null ? quesContentBean.text : null);

            if (quesContentBean != null && quesContentBean.images != null
                    && quesContentBean.images.size() > 0) {
                mRecycler.setVisibility(View.VISIBLE);

                // This builds the same three-column image grid as the list rows, here sized
                // against the activity context.
                GridLayoutManager grdLayoutManager = new GridLayoutManager(this, 3);//3列

                mRecycler.setHasFixedSize(true);
                mRecycler.setLayoutManager(grdLayoutManager);
                mRecycler.setItemAnimator(new DefaultItemAnimator());
                mRecycler.setNestedScrollingEnabled(false);

                List<WDImageReq> blogs = new ArrayList<>();
                for (String image : quesContentBean.images) {
                    WDImageReq wdImageReq = new WDImageReq();
                    wdImageReq.image = image;
                    blogs.add(wdImageReq);
                }

                WDImageShowSquareAdapter wdImageDynamicShowAdapter = new WDImageShowSquareAdapter(this, blogs);
                mRecycler.setAdapter(wdImageDynamicShowAdapter);
                wdImageDynamicShowAdapter.setListener(new WDICustomClickListener() {
                    @Override
                    public void onMyClickListener(int index, String... args) {
                        Intent intent = new Intent(PoQuestionDetailActivity.this, WDGalleryViewActivity.class);
                        intent.putExtra("extra_index", index);
                        intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) quesContentBean.images);
                        startActivity(intent);
                    }
                });
            } else {
                mRecycler.setVisibility(View.GONE);
            }
        }

        // The scan button appears only when the paragraph has a word source. Otherwise it is
        // hidden, and sourceContent keeps its previous value.
        if(body.bookParagraphVTO != null && body.bookParagraphVTO.wordSourceVTO != null){
            mTvScan.setVisibility(View.VISIBLE);
            sourceContent = body.bookParagraphVTO.wordSourceVTO.content;
        }else{
            mTvScan.setVisibility(View.GONE);
        }

        // Unlike the list rows, the book line is not cleared when bookVTO is missing, so it keeps
        // whatever text it had before.
        if (body.bookVTO != null) {
            mTvBookInfo.setText(String.format(getString(R.string.po_for_book), body.bookVTO.name));
        }

    }

    /**
     * A non-empty server or HTTP message is shown as the toast. A null or empty message, such as
     * the -1 transport-failure case, falls back to wd_request_fail.
     */
    private void showRequestError(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * questionId is stored under "id", the extra key that onCreate reads.
     */
    public static void start(Activity activity, String questionId) {
        Intent intent = new Intent(activity, PoQuestionDetailActivity.class);
        intent.putExtra("id", questionId);
        activity.startActivity(intent);
    }
}
