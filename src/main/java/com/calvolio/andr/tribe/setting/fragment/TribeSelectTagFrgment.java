/*
 * Shows a bottom sheet of tribe tags fetched from the server, lets the user toggle them and passes
 * the picked ones to a listener. The preselected set arrives through the arguments in onCreate.
 * onViewCreated configures the flow layout and then requests the tags. The response refills
 * allTags and selectedTags and gives allTags to the layout. Clicks come back as indexes into
 * allTags, so selectedTags follows the layout's own toggle state, and every change re-checks
 * whether OK may be enabled.
 */
package com.calvolio.andr.tribe.setting.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.tribe.R;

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
 * Bottom sheet for a tribe's tags. The tags come from the server's tribe tag list; the ones the
 * caller passed in (matched by id) start selected, and OK hands 3 to 5 selected tags back.
 */
public class TribeSelectTagFrgment extends FixBottomSheetDialogFragment {

    private static final int MIN_TAGS = 3;
    private static final int MAX_TAGS = 5;

    private WDFlowLayout flowLabel;
    private TextView tvHint;
    private TextView tvOk;

    /**
     * Tags to start selected once the list arrives, matched only by id, so these beans need not be
     * the objects the server returns; never null after onCreate.
     */
    private Set<WDTagBean> preselectedTags;
    /**
     * Same order as the tags in flowLabel, so a tag index is a position here.
     */
    private List<WDTagBean> allTags = new ArrayList<>();
    /**
     * Holds the same objects as allTags; OK passes this list itself, not a copy, to the listener.
     */
    private List<WDTagBean> selectedTags = new ArrayList<>();
    private OnTagsSelectedListener listener;

    public interface OnTagsSelectedListener {
        void onTagsSelected(List<WDTagBean> tags);
    }

    public static TribeSelectTagFrgment newInstance(Set<WDTagBean> set) {
        TribeSelectTagFrgment fragment = new TribeSelectTagFrgment();
        Bundle args = new Bundle();
        // The cast needs a Serializable set such as a HashSet, or it throws ClassCastException; a
        // null set is stored as null and becomes an empty set in onCreate.
        args.putSerializable("set", (Serializable) set);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnTagsSelectedListener(OnTagsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            preselectedTags = (Set<WDTagBean>) getArguments().getSerializable("set");
        }
        if (preselectedTags == null) {
            preselectedTags = new HashSet<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tribe_fragment_select_tag, container, false);
        flowLabel = view.findViewById(R.id.flowlayout);
        tvHint = view.findViewById(R.id.tv_hint);
        tvOk = view.findViewById(R.id.tv_ok);
        view.findViewById(R.id.v_line_top).setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0f));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews();
        // Runs after setupViews, so the layout is configured and OK is disabled before any tags
        // can arrive.
        requestTags();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View root = getView();
        // Posted so the view has been attached to its container before that container's background
        // is cleared.
        root.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) root.getParent();
                if (parent != null) {
                    parent.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    private void setupViews() {
        // Nothing is loaded yet, so selectedTags is empty and OK starts disabled.
        updateOkButton();
        // The two placeholders receive the limits as strings, here "3" and "5".
        tvHint.setText(getString(R.string.wd_pl_select_tags_x, String.valueOf(MIN_TAGS), String.valueOf(MAX_TAGS)));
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
            public void onClick(View v) {
                // With no listener set, a tap on OK neither reports nor closes the sheet; a
                // disabled OK takes no clicks at all.
                if (listener != null) {
                    listener.onTagsSelected(selectedTags);
                    dismiss();
                }
            }
        });
    }

    private void requestTags() {
        // Offline, only a toast is shown and the sheet stays empty.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("tagBizType", "Tribe");
        WDMainHttp.getInstance().postBizTags(map, new Callback<BizTagsRsp>() {
            @Override
            public void onResponse(Call<BizTagsRsp> call, Response<BizTagsRsp> response) {
                BizTagsRsp rsp = response.body();
                // A failed HTTP status or a missing body falls back to the status message; a body
                // whose code is not 200 shows its codemsg instead.
                if (!response.isSuccessful() || rsp == null) {
                    onRequestFailed(response.message());
                } else if (rsp.code == 200) {
                    showTags(rsp.result);
                } else {
                    onRequestFailed(rsp.codemsg);
                }
            }

            @Override
            public void onFailure(Call<BizTagsRsp> call, Throwable t) {
                WDL.e("TribeSelectTagFrgment", "postBizTags onFailure:", t);
                // Passing null makes onRequestFailed show the generic failure text.
                onRequestFailed(null);
            }
        });
    }

    private void showTags(List<BizTagsRsp.TagsBean> list) {
        // The response can land after the sheet has gone; then nothing is touched.
        if (!checkActivityAttached()) {
            return;
        }
        // Both lists are rebuilt from scratch, so a repeated response replaces the old tags rather
        // than appending to them.
        allTags.clear();
        selectedTags.clear();
        // Every category's tags are flattened into one list, in order.
        if (list != null) {
            for (BizTagsRsp.TagsBean group : list) {
                if (group.extra != null) {
                    allTags.addAll(group.extra);
                }
            }
        }
        for (WDTagBean tag : allTags) {
            // flag is cleared and then set only on an id match: for server ids a, b, c with b
            // preselected, the flags become false, true, false and selectedTags becomes [b].
            tag.flag = false;
            for (WDTagBean preTag : preselectedTags) {
                if (TextUtils.equals(tag.id, preTag.id)) {
                    tag.flag = true;
                    selectedTags.add(tag);
                    // Stops at the first matching id, so each server tag is added at most once
                    // even if the set holds several beans with that id.
                    break;
                }
            }
        }
        // If more than five preselected tags match, OK stays disabled until enough of them are
        // deselected.
        updateOkButton();
        // The layout reports clicks by position in the list it was given, which is allTags.
        flowLabel.setListTagBean(allTags, tagIndex -> onTagClicked(tagIndex));
    }

    private void onTagClicked(int index) {
        // The layout has already toggled the tag, so selected means it was just picked.
        if (flowLabel.getFlowTagByIndex(index).isSelect()) {
            // With five tags picked, a sixth pick finds size 5 >= 5 and is reverted, so the count
            // stays at 5.
            if (selectedTags.size() >= MAX_TAGS) {
                // over the limit: the pick is undone
                flowLabel.setSelectByPosition(index);
            } else {
                selectedTags.add(allTags.get(index));
            }
        } else {
            // Removes the object taken from the same position in allTags, which is the one the
            // matching add put in.
            selectedTags.remove(allTags.get(index));
        }
        updateOkButton();
    }

    private void onRequestFailed(String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        // A null or empty msg gives the generic failure text.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    private void updateOkButton() {
        // Both limits are inclusive: 2 tags disable OK, 3 to 5 enable it, and 6 disable it again.
        boolean enabled = selectedTags.size() >= MIN_TAGS && selectedTags.size() <= MAX_TAGS;
        tvOk.setEnabled(enabled);
        tvOk.setSelected(enabled);
    }
}
