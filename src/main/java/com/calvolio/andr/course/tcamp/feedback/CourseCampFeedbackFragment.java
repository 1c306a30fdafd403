/*
 * Shows a paged list of feedback for one camp, loaded from the server and drawn with the row
 * behaviour that the ListSimpleFragment base supplies. newInstance stores the list type and camp
 * id as arguments, and onCreate reads them back, so both are set before any page is requested.
 * When the base asks for a page through apiMethod, loadFeedbackPage posts the query. On success it
 * passes the total count, the last-page flag and the items to postOnSuccess; on error it shows a
 * toast. Each row is drawn by bindFeedbackItem, and taps open the reply screen or the author's
 * profile through ARouter routes.
 */
package com.calvolio.andr.course.tcamp.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampFeedbackListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CourseCampFeedbackFragment extends ListSimpleFragment {

    /**
     * @param type     2 lists only feedback awaiting a reply
     * @param campId
     */
    public static CourseCampFeedbackFragment newInstance(int type, String campId) {
        // Values go into the arguments bundle, which Android restores when it recreates the
        // fragment, instead of into fields that would be lost.
        CourseCampFeedbackFragment fragment = new CourseCampFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", campId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 0 when no arguments are set; only the value 2 changes the request.
     */
    private int feedbackType;
    private String campId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, feedbackType stays 0 and campId stays null, and that null is still
        // put into the request map.
        if (getArguments() != null) {
            feedbackType = getArguments().getInt("type");
            campId = getArguments().getString("id");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void apiMethod(int pageNum) {
        loadFeedbackPage();
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.course_item_camp_feedback;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object data, int position, int index) {
        // The cast expects every item passed to postOnSuccess to be a FeedbackBean; any other type
        // throws ClassCastException.
        bindFeedbackItem(holder, (CoCampFeedbackListRsp.FeedbackBean) data, position, index);
    }

    protected void bindFeedbackItem(final SuperRecyclerHolder holder, final CoCampFeedbackListRsp.FeedbackBean feedback, int position, int index) {
        if (feedback == null) return;

        WDCircleImageView imgAvatar = (WDCircleImageView) holder.getViewById(R.id.img_avatar);
        TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
        TextView tvStatus = (TextView) holder.getViewById(R.id.tv_status);
        TextView tvTime = (TextView) holder.getViewById(R.id.tv_time);
        TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);

        // Rows are recycled, so a row click left from an earlier item is removed first; below,
        // only replied items set a new one.
        holder.setOnItemClickListenner(null);

        // With no user info, none of the row's views is filled, so a recycled row keeps its
        // earlier text.
        if (feedback.userBriefViewVTO != null) {
            WDCommonUtil.getUPic(getContext(), feedback.userBriefViewVTO.userAvatar, imgAvatar);

            tvName.setText(getString(R.string.course_x_feedback, feedback.userBriefViewVTO.userNickName));
            // A replied item makes the whole row open the reply screen and turns the status label
            // off. An item still waiting opens the same route only through its status label. Both
            // pass the feedback id as extra_feedback_id.
            if (feedback.status) {// 已经回复
                tvStatus.setText(R.string.course_replyed);
                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h3));
                tvStatus.setOnClickListener(null);
                tvStatus.setClickable(false);
                holder.setOnItemClickListenner(view -> openFeedbackReply(feedback));
            } else {//待回复
                tvStatus.setText(R.string.course_to_reply);
                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_main_2));
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance()
                                .build("/course/campfeedbackre")
                                .withString("extra_feedback_id", feedback.id)
                                .navigation();
                    }
                });
            }
            tvContent.setText(feedback.content);
            // createdAtStamp is turned into display text by WDDateFormatUtils.getChatTime.
            tvTime.setText(WDDateFormatUtils.getChatTime(getActivity(), feedback.createdAtStamp));

            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到用户页面
                    ARouter.getInstance().build("/user/personal").withString("extra_target_userid",
                            feedback.userBriefViewVTO.userId).navigation();
                }
            });
        }
    }

    /**
     * Opens the feedback reply route for the given item, keyed only by its id.
     */
    private static void openFeedbackReply(CoCampFeedbackListRsp.FeedbackBean feedback) {

        ARouter.getInstance()
                .build("/course/campfeedbackre")
                .withString("extra_feedback_id", feedback.id)
                .navigation();

    }

    private void loadFeedbackPage() {
        // When offline, only a toast appears; no request is sent, so neither postOnSuccess nor
        // showRequestError runs for this page.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("campId", campId);
        // Type 2 adds status 0 to list only feedback still waiting for a reply. Example: type 2 on
        // page 3 sends userId, campId, status=0, ps=20, pn=3; any other type leaves out status.
        if (feedbackType == 2) {
            params.put("status", "0");
        }
        params.put("ps", "20");
        params.put("pn", String.valueOf(mPageNum));
        WDMainHttp.getInstance()
                .postCampFeedbackPage(params, new WDBaseCallback<CoCampFeedbackListRsp>() {
                    @Override
                    public void onResponseResult(Call<CoCampFeedbackListRsp> call, Response<CoCampFeedbackListRsp> response) {
                        // The loading dialog is closed in both the response and the failure
                        // callbacks, whatever the result.
                        WDProgressDialogLoading.dismissDialog();

                        // Error order: a non-2xx HTTP status or a null body shows the HTTP code
                        // and message. A body whose code is not 200 shows the server's code and
                        // codemsg instead.
                        if (response.isSuccessful()) {
                            CoCampFeedbackListRsp body = response.body();
                            if (body != null) {
                                if (body.code == 200) {// 数据成功返回
                                    postOnSuccess(body.result.totalItemsCount, body.result.lastPage, body.result.items);
                                } else {// 非正常返回
                                    showRequestError(body.code, body.codemsg);
                                }
                                // This return keeps a parsed body from also reaching the
                                // HTTP-level error below.
                                return;
                            }
                        }
                        showRequestError(response.code(), response.message());
                    }

                    @Override
                    public void onFailureResult(Call<CoCampFeedbackListRsp> call, Throwable t) {
                        WDProgressDialogLoading.dismissDialog();
                        WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                        // With no message, the toast shows the wd_request_fail text.
                        showRequestError(-1, null);
                    }
                });
    }

    /**
     * code is not read; only msg picks the text. For example, (500, "busy") shows "busy", while
     * (-1, null) or an empty msg shows wd_request_fail. Nothing is shown when
     * checkActivityAttached returns false.
     */
    private void showRequestError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
