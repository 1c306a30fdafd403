/*
 * Lists one user's dynamics on top of ListSimpleFragment. The base class calls apiMethod with a
 * page number, and the answer is handed back through postOnSuccess or postOnFailure.
 * adapterItemView binds each row, and onViewCreated sets the empty-state image.
 */
package com.calvolio.andr.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicsJavaResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.dynamic.detail.DynamicDetailActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 动态列表: the dynamic posts of one user, the first tab of a user's page (/dynamic/list with
 * arg_param1 the list type, "personal", and arg_param2 the user whose posts it shows), 20 a page
 * (postDynamics). A row shows the publisher's nickname and the text, and a tap opens the post's
 * DynamicDetailActivity.
 */
@Route(path = "/dynamic/list")
public class DynamicListFragment extends ListSimpleFragment<DynamicsJavaResponse.Dynamic> {

    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";

    /**
     * Both come from the arguments and are sent as request parameters unchanged; without arguments
     * they stay null.
     */
    private String type;
    private String targetUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            targetUserId = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image is set only if the base class has already created mAdapter by this point.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_dynamic);
        }
    }

    @Override
    protected int itemLayoutId() {
        // The platform two-line item, whose text1 and text2 hold the nickname and the content.
        return android.R.layout.simple_list_item_2;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, final DynamicsJavaResponse.Dynamic item, int viewType, int position) {
        ((TextView) holder.getViewById(android.R.id.text1))
                .setText(item.publisherInfo != null ? item.publisherInfo.userNickName : "");
        ((TextView) holder.getViewById(android.R.id.text2)).setText(item.content);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced so a quick double tap opens one detail screen, not two.
                if (WDCommonUtil.isNotFastDoubleClick()) {
                    DynamicDetailActivity.start(getActivity(), item.id);
                }
            }
        });
    }

    @Override
    protected void apiMethod(int page) {
        if (!WDCommonUtil.checkNetwork()) {
            // Without a network no request is made, and the base class is told through
            // networkError instead.
            networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("type", type);
        params.put("targetUserId", targetUserId);
        params.put("pn", String.valueOf(page));
        params.put("ps", "20");
        WDMainHttp.getInstance().postDynamics(params, new WDBaseCallback<DynamicsJavaResponse>() {
            @Override
            public void onResponseResult(Call<DynamicsJavaResponse> call, Response<DynamicsJavaResponse> response) {
                DynamicsJavaResponse body = response.body();
                // Failures are reported in three forms: an HTTP failure passes the HTTP code and
                // message, a non-200 server code passes that code and codemsg, and a transport
                // failure passes -1 with no message.
                if (!response.isSuccessful() || body == null) {
                    postOnFailure(response.code(), response.message());
                } else if (body.code != 200) {
                    postOnFailure(body.code, body.codemsg);
                } else if (body.result == null) {
                    // A successful reply without a result counts as an empty last page.
                    postOnSuccess(0, true, null);
                } else {
                    postOnSuccess(body.result.totalItemsCount, body.result.lastPage, body.result.items);
                }
            }

            @Override
            public void onFailureResult(Call<DynamicsJavaResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postDynamics onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }
}
