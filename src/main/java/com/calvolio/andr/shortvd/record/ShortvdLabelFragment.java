/*
 * Lets the user pick tags in a bottom sheet and hands the picks to a listener on confirm. onCreate
 * copies the flags passed to newInstance into selectedFlags. onViewCreated styles the top line and
 * requests the tag groups from the server. On success, onTagsLoaded marks every loaded tag whose
 * id is already selected, then builds or refreshes the list. Each row shows one group's tags in a
 * WDFlowLayout whose selection callback adds to or removes from selectedFlags. Rows accept clicks
 * only while fewer than three tags are selected, and the yes button passes selectedFlags to the
 * listener.
 */
package com.calvolio.andr.shortvd.record;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.response.tag.WDTagTagsResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.shortvd.R;
import com.calvolio.andr.shortvd.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShortvdLabelFragment  extends FixBottomSheetDialogFragment {

    /**
     * Key under which newInstance stores the initial flag list in the arguments bundle.
     */
    private static final String ARG_PARAM1 = "args1";

    //传过来的选中数据，显示在选中列表
    private List<WDFlagBean> initialFlags;

    /**
     * The working selection, shared by the row callbacks, the yes button and onTagsLoaded. It
     * holds copies of the initial flags plus tag beans picked in the list.
     */
    private List<WDFlagBean> selectedFlags;

    /**
     * Created once by setupRecyclerView and only notified on later loads.
     */
    private ListSimpleAdapter<WDTagTagsResponse.TagTags, String> adapter;

    /**
     * May be null, in which case confirming just closes the sheet.
     */
    private OnLabelSelectedListener listener;

    @BindView(R2.id.v_top)
    View mVTop;

    @BindView(R2.id.v_line_top)
    View mVLineTop;

    @BindView(R2.id.rv)
    RecyclerView mRv;

    @BindView(R2.id.tv_no)
    TextView mTvNo;

    @BindView(R2.id.tv_yes)
    TextView mTvYes;

    /**
     * The backing list handed to the adapter. onTagsLoaded clears and refills this same instance,
     * so the adapter sees the new data once notified.
     */
    private List<WDTagTagsResponse.TagTags> tagList = new ArrayList<>();

    /**
     * The list is cast to Serializable, so a list type that does not implement it fails here with
     * a ClassCastException; ArrayList works.
     */
    public static ShortvdLabelFragment newInstance(List<WDFlagBean> tagFlags) {
        ShortvdLabelFragment fragment = new ShortvdLabelFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) tagFlags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialFlags = (List<WDFlagBean>) getArguments().getSerializable(ARG_PARAM1);
        }


        // Built before any tag load so that onTagsLoaded can match loaded tags against it.
        selectedFlags = new ArrayList<>();

        // Each flag with a non-empty id is copied into a new bean marked selected, and flags with
        // a null or empty id are dropped. The caller's beans are never changed.
        if(initialFlags != null && initialFlags.size() > 0){
                for (WDFlagBean flag: initialFlags) {
                    WDFlagBean flagBean = new WDFlagBean();
                    if(!TextUtils.isEmpty(flag.id)) {
                        flagBean.flag = true;
                        flagBean.id = flag.id;
                        flagBean.display = flag.display;
                        flagBean.name = flag.name;
                        selectedFlags.add(flagBean);
                    }
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.shortvd_fragment_label, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The top line is styled before the load starts; the list stays empty until the response
     * arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTopLine();
        loadTags();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The post runs after the view is attached, so its parent, the bottom-sheet container, can
        // be reached. The casts rely on that parent's layout params being CoordinatorLayout params
        // that carry a BottomSheetBehavior. setHideable(false) stops the sheet from being hidden
        // by dragging it down.
        final View view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);

                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior)params.getBehavior();
                behavior.setHideable(false);
            }
        });
    }

    private void setupTopLine(){
        mVLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0F));
    }

    /**
     * tv_no closes without calling the listener. tv_yes passes the live selectedFlags list, not a
     * copy, and then closes.
     */
    @OnClick({R2.id.tv_no, R2.id.tv_yes})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_no) {
            dismiss();
        } else if (id == R.id.tv_yes) {
            if(listener != null){
                listener.onLabelsSelected(selectedFlags);
            }

            dismiss();
        }
    }

    /**
     * Only the first successful load builds the layout manager and adapter. Later loads reuse the
     * adapter over the same tagList and just notify it.
     */
    private void setupRecyclerView() {
        if (adapter == null) {
            //设置布局
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRv.setLayoutManager(layoutManager);

            //优化
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());

            //设置适配器
            adapter = new ListSimpleAdapter<WDTagTagsResponse.TagTags, String>(getContext(), tagList, false, R.layout.shortvd_item_video_label_sort) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String s, int position, int index) {
                    bindHeader(holder, s, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, WDTagTagsResponse.TagTags tagTags, int position, int index) {
                    bindTagItem(holder, tagTags, position, index);
                }

                public void bindHeader(SuperRecyclerHolder holder, String s, int position, int index) {

                }

                // Each call restyles the row's flow layout and clears its children before handing
                // the group's extra list to setListFlagBean. This keeps a recycled row from
                // showing tags of the group it held before.
                public void bindTagItem(SuperRecyclerHolder holder, final WDTagTagsResponse.TagTags tag, int position, int index) {
                    TextView tvTag = (TextView) holder.getViewById(R.id.tv_tag);
                    final WDFlowLayout flowLayout = (WDFlowLayout) holder.getViewById(R.id.flow_lay);

                    //设置背景
                    flowLayout.setBackgroundFocus(R.drawable.wd_shape_tagitem_2r);
                    flowLayout.setBackgroundDefalut(R.drawable.wd_shape_gray_2r);
                    flowLayout.setTextDefaultColor(ContextCompat.getColor(ShortvdLabelFragment.this.getActivity(), R.color.clr_text_h1));
                    flowLayout.setTextFocusColor(ContextCompat.getColor(ShortvdLabelFragment.this.getActivity(), R.color.clr_main_light));
                    //可以进行点击事件
                    flowLayout.setCanChange(true);
                    //进行布局设置
                    flowLayout.setTextSize(15);
                    flowLayout.setmMinWidth(50);
                    flowLayout.setTextPading(18);
                    flowLayout.setTexttoppading(6);
                    flowLayout.setVerticalSpacing(40);
                    flowLayout.setHorizontalSpacing(40);
                    flowLayout.removeAllViews();

                    tvTag.setText(tag.display);

                    // With two tags selected, the row still accepts clicks; once a third is
                    // picked, selectedFlags.size() is 3 and the row stops accepting them.
                    flowLayout.setmCanClick(selectedFlags.size() < 3);

                    flowLayout.setListFlagBean(tag.extra, new WDFlowLayout.ISelectionChangedCallback() {
                        @Override
                        public void callBack(int position) {
                            // The flow tag's isSelect state decides whether this tap added or
                            // removed the tag. The bean's flag mirrors it, so a rebind shows the
                            // same state.
                            if (flowLayout.getFlowTagByIndex(position).isSelect()) {
                                tag.extra.get(position).flag = true;
                                // The loaded tag bean itself is added here, so selectedFlags can
                                // hold both copied initial flags and these list objects.
                                selectedFlags.add(tag.extra.get(position));
                            } else {
                                tag.extra.get(position).flag = false;
                                selectedFlags.remove(tag.extra.get(position));
                            }
                            // This row's layout is updated here. Other rows are rebound so they
                            // pick up the new limit.
                            flowLayout.setmCanClick(selectedFlags.size() >= 3 ? false : true);
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without a network, a toast is shown and nothing is requested, so the list stays empty. The
     * request is sent with an empty parameter map.
     */
    private void loadTags() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        // Every path through both callbacks ends in onTagsLoaded or onLoadFailed, and each of
        // those checks that the fragment is still attached before touching the UI.
        WDMainHttp.getInstance().postTagCampTags(params, new Callback<WDTagTagsResponse>() {
            @Override
            public void onResponse(Call<WDTagTagsResponse> call, Response<WDTagTagsResponse> response) {
                // A body code of 200 is success, and any other body code reports that code and its
                // message. A non-2xx HTTP status or a null body falls through and reports the HTTP
                // status and message instead.
                if (response.isSuccessful()) {
                    WDTagTagsResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.code == 200) {
                            onTagsLoaded(baseResponse.result);
                        } else {
                            onLoadFailed(baseResponse.code, baseResponse.codemsg);
                        }
                        return;
                    }
                }
                onLoadFailed(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<WDTagTagsResponse> call, Throwable t) {
                // A transport failure reports code -1 with no message, so onLoadFailed falls back
                // to the generic request-failed text.
                onLoadFailed(-1, null);
                WDL.e("", "postCampxscomEvaluate onFailure: ", t);
            }
        });

    }

    /**
     * With a null or empty result, tagList is cleared but setupRecyclerView is not called.
     */
    private void onTagsLoaded(List<WDTagTagsResponse.TagTags> info) {
        if (!checkActivityAttached()) {
            return;
        }
        if (tagList != null) {
            tagList.clear();
        } else {
            tagList = new ArrayList<>();
        }

        if (info != null && info.size() > 0) {
            tagList.addAll(info);

            //加上初始化的选中数据
            if(selectedFlags != null && selectedFlags.size() > 0){
                // Flags every loaded tag whose id equals any selected id. For example, with
                // selected id "7" and a group holding ids "7" and "9", only "7" gets flag set to
                // true and "9" is left as loaded.
                for (WDTagTagsResponse.TagTags tagTags : tagList) {
                    if(tagTags.extra != null && tagTags.extra.size() > 0){
                        for (WDFlagBean flag : tagTags.extra) {
                            for (WDFlagBean selectFlag : selectedFlags) {
                                if(TextUtils.equals(flag.id, selectFlag.id)){
                                    flag.flag = true;
                                }
                            }
                        }
                    }
                }
            }
            setupRecyclerView();
        }
    }

    /**
     * Shows msg, or the generic request-failed string when msg is null or empty. Nothing is
     * retried.
     */
    private void onLoadFailed(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        //错误提示
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * Must be set before the user taps yes for the selection to be delivered. It is not kept in
     * the arguments, so a recreated fragment has no listener until it is set again.
     */
    public void setOnLabelSelectedListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per confirm with the fragment's own selectedFlags list.
     */
    public interface OnLabelSelectedListener {
        void onLabelsSelected(List<WDFlagBean> selectedLabels);
    }
}
