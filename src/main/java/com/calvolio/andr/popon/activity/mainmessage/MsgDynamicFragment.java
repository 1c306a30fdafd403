/*
 * Shows the first page of dynamic posts in a list under two tabs and reloads it on a tab change or
 * a pull-to-refresh. The selected tab sets the type field. loadDynamics sends that type with the
 * user id to postDynamics, and a good answer replaces the shared dynamics list that DynamicAdapter
 * draws from. The answer callbacks first check that the fragment is still attached and its views
 * still bound, since a reply can arrive after the view is destroyed.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicsJavaResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.dynamic.DynamicPublishActivity;
import com.calvolio.andr.dynamic.detail.DynamicDetailActivity;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 动态: the dynamic posts of the message tab, in two tabs (all posts, and the ones of people the
 * user follows), asked for with postDynamics and pulled down to refresh: a row shows the
 * publisher's nickname and the text, and a tap opens the post's DynamicDetailActivity. The create
 * button opens DynamicPublishActivity.
 */
public class MsgDynamicFragment extends WDBaseFragment {

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.img_creat)
    ImageView mImgCreat;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    private Unbinder unbinder;

    /**
     * "all" or "follow": the posts of the selected tab.
     */
    private String type = "all";

    /**
     * Owned by this fragment and shared with the adapter: loadDynamics replaces its contents and
     * the adapter reads it by position.
     */
    private final List<DynamicsJavaResponse.Dynamic> dynamics = new ArrayList<>();
    private final DynamicAdapter adapter = new DynamicAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.po_fragment_msg_dynamic, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
        // Tabs are added before the listener is attached. TabLayout selects the first tab added,
        // and a listener already in place would start a second load besides the one at the end of
        // this method.
        mTab.addTab(mTab.newTab().setText(getString(R.string.po_dynamic_all)));
        mTab.addTab(mTab.newTab().setText(getString(R.string.wd_following)));
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 gives "all" and any other position gives "follow"; reselecting the
                // current tab does nothing.
                type = tab.getPosition() == 0 ? "all" : "follow";
                loadDynamics();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDynamics();
            }
        });
        // First load, with the default type "all".
        loadDynamics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound views, which is why the answer callbacks test mSrl
        // for null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void loadDynamics() {
        // Offline, the spinner started by a pull is stopped and a toast is shown; the list keeps
        // its old contents.
        if (!WDCommonUtil.checkNetwork()) {
            mSrl.setRefreshing(false);
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("type", type);
        // Always page 1 of 20 items, so each load replaces the list rather than adding a page.
        params.put("pn", "1");
        params.put("ps", "20");
        WDMainHttp.getInstance().postDynamics(params, new WDBaseCallback<DynamicsJavaResponse>() {
            @Override
            public void onResponseResult(Call<DynamicsJavaResponse> call, Response<DynamicsJavaResponse> response) {
                if (!checkActivityAttached() || mSrl == null) return;
                mSrl.setRefreshing(false);
                DynamicsJavaResponse body = response.body();
                // A failed answer shows the server's codemsg when there is a body, else the HTTP
                // message, and leaves the list unchanged.
                if (!response.isSuccessful() || body == null || body.code != 200) {
                    showToastByStr(body != null ? body.codemsg : response.message());
                    return;
                }
                // A good answer with no result or no items leaves an empty list.
                dynamics.clear();
                if (body.result != null && body.result.items != null) {
                    dynamics.addAll(body.result.items);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailureResult(Call<DynamicsJavaResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postDynamics onFailure:", t);
                if (!checkActivityAttached() || mSrl == null) return;
                mSrl.setRefreshing(false);
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }

    @OnClick(R.id.img_creat)
    void onViewClicked(View view) {
        if (view.getId() == R.id.img_creat && WDCommonUtil.isNotFastDoubleClick()) {
            DynamicPublishActivity.start(getActivity());
        }
    }

    private class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough for
            // the platform's two-line row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // text1 shows the publisher's nickname, or "" when the post has no publisher info;
            // text2 shows the post's text.
            final DynamicsJavaResponse.Dynamic dynamic = dynamics.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setText(dynamic.publisherInfo != null ? dynamic.publisherInfo.userNickName : "");
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(dynamic.content);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WDCommonUtil.isNotFastDoubleClick()) {
                        DynamicDetailActivity.start(getActivity(), dynamic.id);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dynamics.size();
        }
    }
}
