/*
 * Shows the logged-in user's report history as a paged list. The base list fragment calls
 * apiMethod with a page number, and loadReportHistory posts a request for that page. The callback
 * either hands the items, total count and last-page flag to postOnSuccess or reports a code and
 * message through postOnFailure. Each row item is cast to ReportHistoryInfo and bound into the
 * item layout by bindItemView. An optional string argument is read into param when the fragment is
 * created.
 */
package com.calvolio.andr.user.set;

import android.os.Bundle;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.user.UserReportHistoryRsp;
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
 * 我举报的信息
 */
public class UserLeavingMsgListFragment extends ListSimpleFragment {

    /**
     * Bundle key under which newInstance stores the argument and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private String param;

    @Override
    protected void adapterItemView(SuperRecyclerHolder superHolder, Object item, int position, int itemViewType) {
        // The base class passes rows as Object, so the cast relies on the list holding
        // ReportHistoryInfo items, which is what postOnSuccess below supplies.
        bindItemView(superHolder, (UserReportHistoryRsp.ReportHistoryInfo) item, position, itemViewType);
    }

    public UserLeavingMsgListFragment() {
        // Required empty public constructor
    }

    /**
     * The argument goes through a Bundle rather than a constructor so it is kept when the
     * framework recreates the fragment through the empty constructor.
     */
    public static UserLeavingMsgListFragment newInstance(String param1) {
        UserLeavingMsgListFragment fragment = new UserLeavingMsgListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor, and param
        // then stays null.
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected void apiMethod(int currentPage) {
        loadReportHistory(currentPage);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.user_item_leaving_msg;
    }

    protected void bindItemView(SuperRecyclerHolder superHolder, final UserReportHistoryRsp.ReportHistoryInfo item, final int position, final int itemViewType) {
        // Null items are skipped without touching the row's views.
        if (item == null) {
            return;
        }

        final TextView tv_type = (TextView) superHolder.getViewById(R.id.tv_type);
        final TextView tv_content = (TextView) superHolder.getViewById(R.id.tv_content);
        final TextView tv_time = (TextView) superHolder.getViewById(R.id.tv_time);
        final TextView tv_status = (TextView) superHolder.getViewById(R.id.tv_status);

        tv_type.setText(item.reportViolateType);
        tv_content.setText(item.reportContent);
        tv_time.setText(item.createdAt);
    }

    /**
     * report history
     *
     * @param pageNum
     */
    private void loadReportHistory(int pageNum) {
        // With no network the request is not sent, and the base class is told through networkError
        // instead.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> param = new HashMap<>();
        // Page size is fixed at 20, and pn is the page number passed in by the base class, so
        // paging follows whatever numbering that class uses.
        param.put("ps", "20");
        param.put("pn", String.valueOf(pageNum));
        param.put("userId", WDApplication.getInstance().getLoginUserId());
        param.put("channel", "2");


        WDMainHttp.getInstance().postUserReportHistory(param, new WDBaseCallback<UserReportHistoryRsp>() {
            @Override
            public void onResponseResult(Call<UserReportHistoryRsp> call, Response<UserReportHistoryRsp> response) {
                // Non-success HTTP status or an empty body is reported with the HTTP code and
                // message.
                if (!response.isSuccessful() || response.body() == null) {
                    postOnFailure(response.code(), response.message());
                    return;
                }

                UserReportHistoryRsp rsp = response.body();
                // A successful HTTP reply can still carry an application error: only code 200 with
                // a non-null result counts as success, and otherwise the server's own code and
                // codemsg are passed on.
                if (rsp.code == 200 && rsp.result != null) {
                    postOnSuccess(rsp.result.totalItemsCount, rsp.result.lastPage, rsp.result.items);
                } else {
                    postOnFailure(rsp.code, rsp.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<UserReportHistoryRsp> call, Throwable e) {
                WDL.e(WD_TAG, "postUserReportHistory onFailure:", e);
                // Any exception, whatever its kind, is reported with code -1 and the generic
                // timeout tip.
                postOnFailure(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }
}
