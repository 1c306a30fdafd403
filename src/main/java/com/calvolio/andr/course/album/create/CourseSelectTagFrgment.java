/*
 * Lets the user pick album tags in a bottom sheet and reports the choice to a listener. Tags
 * chosen earlier arrive as a serialized set in the arguments. After the view is bound, the tag
 * list is fetched from the server and flattened from its groups into one list. Any tag whose id
 * matches a preselected one is marked and added to the selection. Taps on the flow layout add or
 * remove tags, with a cap of five, and the confirm button is enabled only while three to five tags
 * are selected. Confirming hands the selection to the listener and closes the sheet.
 */
package com.calvolio.andr.course.album.create;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tag Select Fragment
 */
public class CourseSelectTagFrgment extends FixBottomSheetDialogFragment {

    @BindView(R2.id.flowlayout)
    WDFlowLayout flowLabel;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.tv_ok)
    TextView tvOk;
    @BindView(R2.id.v_line_top)
    View vLineTop;
    @BindView(R2.id.v_top)
    View vTop;

    /**
     * Tags chosen before the sheet opened, matched by id only. The field is not null once onCreate
     * has run.
     */
    private Set<WDTagBean> preselectedTags;

    /**
     * Every tag from the response, in display order. A tap index from the flow layout indexes this
     * list.
     */
    private List<WDTagBean> allTags = new ArrayList<>();
    /**
     * The current selection. This same list object is handed to the listener on confirm.
     */
    private List<WDTagBean> selectedTags = new ArrayList<>();

    private OnTagsSelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast: the argument is expected to be the Set stored by newInstance.
            preselectedTags = (Set<WDTagBean>) getArguments().getSerializable("set");
        }
        if (preselectedTags == null) {
            preselectedTags = new HashSet<>();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, so the fields used below are set.
        vLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0f));

        setupViews();
        requestTags();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View root = getView();
        // Posted so it runs after the view has been placed in its parent. That parent then gets a
        // transparent background.
        root.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) root.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnTagsSelectedListener {
        void onTagsSelected(List<WDTagBean> tagBeans);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fragment_select_tag, container, false);
        // Binding here is what makes the fields available to onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    private void setupViews() {
        // Runs before any tag loads, so the button starts disabled with an empty selection.
        updateOkButton();

        // The 3 and 5 in the hint match the bounds checked in updateOkButton.
        tvHint.setText(getString(R.string.wd_pl_select_tags_x, "3", "5"));

        flowLabel.setBackgroundFocus(R.drawable.wd_shape_main_20r);
        flowLabel.setBackgroundDefalut(R.drawable.wd_shape_gray_20r);
        flowLabel.setTextDefaultColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h1));
        flowLabel.setTextFocusColor(ContextCompat.getColor(getActivity(), R.color.white));
        flowLabel.setCanChange(true);
        flowLabel.setTextSize(16);
        flowLabel.setmMinWidth(50);
        flowLabel.setTextPading(16);
        flowLabel.setTexttoppading(11);
        flowLabel.removeAllViews();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a listener the tap does nothing and the sheet stays open.
                if (listener != null) {
                    listener.onTagsSelected(selectedTags);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static CourseSelectTagFrgment newInstance(Set<WDTagBean> set) {
        CourseSelectTagFrgment fragment = new CourseSelectTagFrgment();
        Bundle args = new Bundle();
        // Throws ClassCastException here if the given set does not implement Serializable. A
        // HashSet does implement it, and null passes through.
        args.putSerializable("set", (Serializable) set);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnTagsSelectedListener(OnTagsSelectedListener listener) {
        this.listener = listener;
    }

    private void requestTags() {
        // When offline, shows a toast and leaves the list empty, so the confirm button stays
        // disabled.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getUserInfo().userId);
        // Asks for tags of the Album business type for the current user.
        map.put("tagBizType", "Album");
        WDMainHttp.getInstance().postBizTags(map, new Callback<BizTagsRsp>() {
            @Override
            public void onResponse(Call<BizTagsRsp> call, Response<BizTagsRsp> response) {
                // Three failure paths share onRequestFailed: an HTTP error, an empty body, and a
                // body whose own code is not 200.
                if (!response.isSuccessful()) {
                    onRequestFailed(response.code(), response.message());
                    return;
                }
                BizTagsRsp rsp = response.body();
                if (rsp == null) {
                    onRequestFailed(response.code(), response.message());
                    return;
                }
                if (rsp.code == 200) {
                    showTags(rsp.result);
                } else {
                    onRequestFailed(rsp.code, rsp.codemsg);
                }
            }

            @Override
            public void onFailure(Call<BizTagsRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postTagCategorys onFailure:", t);
                // Network or parsing failures use -1 as the code.
                onRequestFailed(-1, "onFailure");
            }
        });
    }

    private void showTags(List<BizTagsRsp.TagsBean> list) {
        // The callback can arrive after the fragment has left its activity. In that case the views
        // and lists are not touched.
        if (!checkActivityAttached()) {
            return;
        }
        // Flattens the groups into one list. For example, groups holding 2 and 3 tags give indices
        // 0 to 4.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).extra.size(); j++) {
                allTags.add(list.get(i).extra.get(j));
            }
        }
        // Each matching pair adds one entry, so a tag whose id appears twice in the response is
        // added to the selection twice.
        if (preselectedTags != null && preselectedTags.size() > 0) {
            for (WDTagBean tag: allTags) {
                for (WDTagBean preTag: preselectedTags) {
                    if (TextUtils.equals(tag.id, preTag.id)) {
                        tag.flag = true;
                        selectedTags.add(tag);
                    }
                }
            }
        }
        updateOkButton();
        // The lambda receives the tapped position in allTags.
        flowLabel.setListTagBean(allTags, tagIndex -> onTagClicked(tagIndex));
    }

    private void onTagClicked(int index) {
        // A tag reported as selected is added to the selection. When five are already chosen,
        // setSelectByPosition is called on it again and nothing is added. A tag reported as not
        // selected is removed.
        if (flowLabel.getFlowTagByIndex(index).isSelect()) {
            // at most five tags: undo the selection once the limit is reached
            if (selectedTags.size() >= 5) {
                flowLabel.setSelectByPosition(index);
            } else {
                selectedTags.add(allTags.get(index));
            }
        } else {
            // remove uses equals and drops only the first matching entry.
            selectedTags.remove(allTags.get(index));
        }
        updateOkButton();
    }

    /**
     * code and msg are not shown. Every failure produces the same generic toast.
     */
    private void onRequestFailed(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStr(getString(R.string.wd_request_fail));
    }

    private void updateOkButton() {
        // With 2 tags the button is disabled. With 3, 4 or 5 it is enabled, and its selected state
        // changes with it.
        if (selectedTags.size() >= 3 && selectedTags.size() <= 5) {
            tvOk.setEnabled(true);
            tvOk.setSelected(true);
        } else {
            tvOk.setEnabled(false);
            tvOk.setSelected(false);
        }
    }
}
