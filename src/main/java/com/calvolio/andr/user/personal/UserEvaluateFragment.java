/*
 * Lists the evaluations of one user through the paging base class ListSimpleFragment. apiMethod
 * receives a page number and answers the base with postOnSuccess or postOnFailure, while
 * itemLayoutId and adapterItemView supply the row layout and fill each row. The user whose
 * evaluations are listed comes from the arguments set by newInstance, and each request also sends
 * the logged-in user's id.
 */
package com.calvolio.andr.user.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.user.UserEvaluateRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.OrderDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.user.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 评价: the second tab of a user's page, the evaluations the user received, 20 a page
 * (postUserEvaluateList), each shown by its comment.
 */
public class UserEvaluateFragment extends ListSimpleFragment<OrderDetailResponse.ServerRemark> {
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_PARAM2 = "arg_param2";

    /**
     * Stays null when the fragment has no arguments.
     */
    private String targetUserId;

    /**
     * Arguments are read back in onCreate, so they survive the fragment being recreated.
     */
    public static UserEvaluateFragment newInstance(String targetUserId, String param2) {
        UserEvaluateFragment fragment = new UserEvaluateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, targetUserId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetUserId = getArguments().getString(ARG_USER_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mAdapter comes from the base class; the empty-list image is set only when the adapter
        // already exists.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_defuat);
        }
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.user_item_user_evaluate;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, OrderDetailResponse.ServerRemark item, int viewType, int position) {
        TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
        // Only the comment is shown; a null comment leaves the row's text empty.
        tvContent.setText(item.comment);
    }

    @Override
    protected void apiMethod(int page) {
        // Offline, no request is made and the base class is told through networkError.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("targetUserId", targetUserId);
        // pn is the page number passed in, and ps is the fixed page size of 20.
        params.put("pn", String.valueOf(page));
        params.put("ps", "20");
        WDMainHttp.getInstance().postUserEvaluateList(params, new WDBaseCallback<UserEvaluateRsp>() {
            @Override
            public void onResponseResult(Call<UserEvaluateRsp> call, Response<UserEvaluateRsp> response) {
                UserEvaluateRsp rsp = response.body();
                if (response.isSuccessful() && rsp != null) {
                    if (rsp.code == 200) {
                        UserEvaluateRsp.UserEvaluateInfo info = rsp.result;
                        // an answer without a page counts as an empty last page
                        postOnSuccess(info == null ? 0 : info.totalItemsCount, info == null || info.lastPage,
                                info == null ? null : info.items);
                    } else {
                        // A body code other than 200 goes to the base with the server's message.
                        postOnFailure(rsp.code, rsp.codemsg);
                    }
                } else {
                    // An HTTP failure or an empty body goes to the base with the HTTP status.
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<UserEvaluateRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postUserEvaluateList onFailure:", t);
                // A thrown failure is reported as code -1 with no message.
                postOnFailure(-1, null);
            }
        });
    }
}
