/*
 * Shows a paged list of question items for the logged-in user, filtered by a query type supplied
 * when the fragment is created. The base ListSimpleFragment calls apiMethod with a page number.
 * loadPage posts that page request and passes the outcome to postOnSuccess or postOnFailure. Each
 * row is filled by bindItemView. It chooses one of two header layouts depending on whether the
 * item is answered, decodes the question's JSON content into text and an image grid, and opens
 * PoQuestionDetailActivity when the row is tapped.
 */
package com.calvolio.andr.popon.activity.mainwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.common.WDICustomClickListener;
import com.calvolio.andr.corelib.common.WDImageShowSquareAdapter;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.request.WDImageReq;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionQuestionPageRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * queryType is read from the fragment arguments in onCreate and is put into the request map on
 * every loadPage call that passes the network check.
 */
public class PoQuestionAnswerFragment extends ListSimpleFragment {
    private String queryType;

    @Override
    protected void adapterItemView(SuperRecyclerHolder superRecyclerHolder, Object o,
                                   int position, int itemViewType) {
        // The cast expects each row object to be a QuestionQuestionPageRsp.ItemsBean, which is the
        // element type of the items list that loadPage hands to postOnSuccess; any other type
        // throws ClassCastException here.
        bindItemView(superRecyclerHolder, (QuestionQuestionPageRsp.ItemsBean) o, position,
                itemViewType);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PoQuestionAnswerFragment.
     */
    public static PoQuestionAnswerFragment newInstance(String queryType) {
        // queryType is stored under "arg_param1", the key onCreate reads back. Keeping it in the
        // arguments Bundle rather than a field lets it survive when Android recreates the
        // fragment.
        PoQuestionAnswerFragment fragment = new PoQuestionAnswerFragment();
        Bundle args = new Bundle();
        args.putString("arg_param1", queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments, so queryType stays null and is
        // sent as a null "queryType" value in every page request.
        if (getArguments() != null) {
            queryType = getArguments().getString("arg_param1");
        }
        // Calls setQuizNum(true) on the shared WDAppConfigsInfo singleton each time this fragment
        // is created; the value lives in that singleton, not in the fragment.
        WDAppConfigsInfo.getInstance().setQuizNum(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state image and tip are applied only if the base class has already created
        // mAdapter by this point; otherwise they are not set.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_dynamic);
            mAdapter.setmEmptyTips(getString(R.string.wd_empty_common_tip));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void apiMethod(int currentPage) {
        loadPage(currentPage);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.po_item_question_answer;
    }

    /**
     * Rows are recycled, so each branch sets or resets every view it touches; a reused row would
     * otherwise keep another item's text, visibility, images or click handler.
     */
    protected void bindItemView(SuperRecyclerHolder holder, QuestionQuestionPageRsp.ItemsBean parastart,
                                int position, int viewType) {
        // A null item returns at once, leaving the recycled row with whatever content and click
        // listener it had before.
        if (parastart == null) {
            return;
        }

        RelativeLayout rl_no_answer = (RelativeLayout) holder.getViewById(R.id.rl_no_answer);
        RelativeLayout rl_answer = (RelativeLayout) holder.getViewById(R.id.rl_answer);

        TextView tv_name_1 = (TextView) holder.getViewById(R.id.tv_name_1);
        TextView tv_num_1 = (TextView) holder.getViewById(R.id.tv_num_1);
        TextView tv_time_1 = (TextView) holder.getViewById(R.id.tv_time_1);

        TextView tv_name_2 = (TextView) holder.getViewById(R.id.tv_name_2);
        TextView tv_num_2 = (TextView) holder.getViewById(R.id.tv_num_2);
        TextView tv_time_2 = (TextView) holder.getViewById(R.id.tv_time_2);

        TextView tv_question = (TextView) holder.getViewById(R.id.tv_question);
        TextView tv_book_info = (TextView) holder.getViewById(R.id.tv_book_info);

        RecyclerView recycler = (RecyclerView) holder.getViewById(R.id.recycler_view);
        // With no bookVTO the text is cleared. The nickname lines below are cleared the same way
        // when simpleViewVTO is null.
        if (parastart.bookVTO != null) {
            tv_book_info.setText(String.format(getString(R.string.po_for_book), parastart.bookVTO.name));
        } else {
            tv_book_info.setText("");
        }

        // The question text, both header rows, the image grid and the item click listener are all
        // set inside this block and reset in its else branch. onItemClick reads this object's id.
        if (parastart.bookParagraphQuestionsVTO != null) {
            // quesContent is a JSON string decoded into question text and an image list. Gson
            // returns null for null or empty input, which is why quesContentBean is null-checked
            // before each use below.
            QuestionDetailRsp.QuesContentBean quesContentBean = new Gson().
                    fromJson(parastart.bookParagraphQuestionsVTO.quesContent, QuestionDetailRsp.QuesContentBean.class);
            tv_question.setText(quesContentBean != null ? quesContentBean.text : null);

            // Answered items show rl_answer and hide rl_no_answer, and unanswered items do the
            // reverse. Both layouts show the same asker, answer count and time, but in separate
            // views: the _2 views for answered items and the _1 views for unanswered ones.
            if (parastart.answer) {
                rl_no_answer.setVisibility(View.GONE);
                rl_answer.setVisibility(View.VISIBLE);
                if (parastart.bookParagraphQuestionsVTO.simpleViewVTO != null) {
                    tv_name_2.setText(String.format(getString(R.string.po_who_question_content),
                            parastart.bookParagraphQuestionsVTO.simpleViewVTO.userNickName));
                } else {
                    tv_name_2.setText("");
                }

                tv_num_2.setText(String.format(getString(R.string.po_x_man_answers),
                        parastart.bookParagraphQuestionsVTO.answerCount));
                // createdAtStamp is converted to display text by WDDateFormatUtils.getChatTime
                // using the fragment's current context.
                tv_time_2.setText(WDDateFormatUtils.getChatTime(getContext(), parastart.bookParagraphQuestionsVTO.createdAtStamp));
            } else {
                rl_no_answer.setVisibility(View.VISIBLE);
                rl_answer.setVisibility(View.GONE);

                if (parastart.bookParagraphQuestionsVTO.simpleViewVTO != null) {
                    tv_name_1.setText(String.format(getString(R.string.po_who_question_content),
                            parastart.bookParagraphQuestionsVTO.simpleViewVTO.userNickName));
                } else {
                    tv_name_1.setText("");
                }

                tv_num_1.setText(String.format(getString(R.string.po_x_man_answers),
                        parastart.bookParagraphQuestionsVTO.answerCount));
                tv_time_1.setText(WDDateFormatUtils.getChatTime(getContext(), parastart.bookParagraphQuestionsVTO.createdAtStamp));
            }

            // The grid is shown only when there is at least one image; a null or empty images list
            // hides it.
            if (quesContentBean != null && quesContentBean.images != null
                    && quesContentBean.images.size() > 0) {
                recycler.setVisibility(View.VISIBLE);

                // A new three-column layout manager and adapter are built on every bind, so a
                // recycled row shows only this item's images. For example, five images lay out as
                // a row of three and then a row of two.
                GridLayoutManager grdLayoutManager = new GridLayoutManager(getContext(), 3);//3列

                recycler.setHasFixedSize(true);
                recycler.setLayoutManager(grdLayoutManager);
                recycler.setItemAnimator(new DefaultItemAnimator());
                recycler.setNestedScrollingEnabled(false);

                // Each URL string is wrapped in a WDImageReq because that is the element type
                // WDImageShowSquareAdapter takes.
                List<WDImageReq> blogs = new ArrayList<>();
                for (String image : quesContentBean.images) {
                    WDImageReq wdImageReq = new WDImageReq();
                    wdImageReq.image = image;
                    blogs.add(wdImageReq);
                }

                WDImageShowSquareAdapter wdImageDynamicShowAdapter = new WDImageShowSquareAdapter(getContext(), blogs);
                recycler.setAdapter(wdImageDynamicShowAdapter);
                wdImageDynamicShowAdapter.setListener(new WDICustomClickListener() {
                    @Override
                    public void onMyClickListener(int index, String... args) {
                        // Tapping an image opens the gallery at the tapped index and passes the
                        // whole image list, so the user can page through the other images.
                        Intent intent = new Intent(getActivity(), WDGalleryViewActivity.class);
                        intent.putExtra("extra_index", index);
                        intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) quesContentBean.images);
                        startActivity(intent);
                    }
                });
            } else {
                recycler.setVisibility(View.GONE);
            }

            //item点击
            holder.setOnItemClickListenner((v) -> {
                onItemClick(parastart, v);
            });
        } else {
            tv_question.setText("");
            rl_no_answer.setVisibility(View.GONE);
            rl_answer.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            // The listener is cleared here because onItemClick reads bookParagraphQuestionsVTO.id;
            // a recycled row with no question must not open the question of an earlier item.
            holder.setOnItemClickListenner(null);
        }
    }

    private void onItemClick(QuestionQuestionPageRsp.ItemsBean parastart,
                             View v) {
        // The question id reaches PoQuestionDetailActivity through its "id" extra. The click is
        // then reported to SensorsData analytics.
        PoQuestionDetailActivity.start(getActivity(), parastart.bookParagraphQuestionsVTO.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void loadPage(int pageNumber) {
        // When offline, only a toast is shown; neither postOnSuccess nor postOnFailure is called
        // for this page.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("pn", String.valueOf(pageNumber));
        // pn is the page number asked for by the base class, and the page size is fixed at 20
        // items.
        param.put("ps", "20");
        param.put("userId", WDApplication.getInstance().getLoginUserId());
        param.put("queryType", queryType);
        WDMainHttp.getInstance().postQuestionQuestionPage(param, new Callback<QuestionQuestionPageRsp>() {
            @Override
            public void onResponse(Call<QuestionQuestionPageRsp> call, Response<QuestionQuestionPageRsp> response) {
                // A 2xx response with body code 200 and a non-null result goes to postOnSuccess. A
                // body with any other code reports that code and codemsg. A non-2xx status or null
                // body falls through to the HTTP status. For example, HTTP 200 with body code 500
                // reports 500, while HTTP 404 reports 404.
                if (response.isSuccessful()) {
                    QuestionQuestionPageRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200 && body.result != null) {
                            postOnSuccess(body.result.totalItemsCount, body.result.lastPage, body.result.items);
                        } else {
                            postOnFailure(body.code, body.codemsg);
                        }
                        // Returning here stops the HTTP-status postOnFailure below from also
                        // running once a body has been handled.
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<QuestionQuestionPageRsp> call, Throwable t) {
                // On a transport failure the shared loading dialog is dismissed and the error is
                // logged. postOnFailure then gets -1 and a null message, since no server code or
                // message exists.
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }
}
