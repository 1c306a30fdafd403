/*
 * Shows a bottom sheet where the user picks at least one tag from a server-fetched list and saves
 * the chosen tag ids to their profile. `newInstance` stores a type string and the tag set in the
 * arguments, and `onCreate` reads them back. `onViewCreated` styles the views and starts the tag
 * request. `onTagsLoaded` flattens the returned groups into `allTags`, preselects entries whose
 * ids match the initial tags, and hands the list to the flow layout, whose taps update
 * `selectedTags`. Confirm joins the selected ids with spaces and posts them; on success the user
 * info is saved on a worker thread, then the listener is notified and the sheet dismissed.
 */
package com.calvolio.andr.user.profileedit;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;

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

public class ProfileLabelFragment extends FixBottomSheetDialogFragment {

    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.flowlayout)
    WDFlowLayout flowLabel;
    @BindView(R2.id.tv_num_tip)
    TextView mTvNumTip;
    @BindView(R2.id.v_line_top)
    View mVLineTop;
    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;

    private String type;
    /**
     * Tags to show as preselected, matched to loaded tags by id rather than by object equality;
     * `onCreate` guarantees it is non-null.
     */
    private Set<WDTagBean> initialTags;
    /**
     * Flattened tag list whose indexes are the same positions the flow layout reports to
     * `onTagToggled`.
     */
    private List<WDTagBean> allTags = new ArrayList<>();
    /**
     * Holds the same instances as `allTags`, so `remove(allTags.get(position))` finds the entry
     * that was added for that position.
     */
    private List<WDTagBean> selectedTags = new ArrayList<>();

    /**
     * Optional; when null, a successful save only dismisses the sheet.
     */
    private OnTagsSelectedListener listener;

    /**
     * The set is cast to `Serializable`, so the caller must pass a serializable implementation
     * such as `HashSet`, or the cast throws `ClassCastException`.
     */
    public static ProfileLabelFragment newInstance(String type, Set<WDTagBean> tags) {
        ProfileLabelFragment fragment = new ProfileLabelFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("tags", (Serializable) tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // Unchecked cast of whatever set was stored by `newInstance`.
            initialTags = (Set<WDTagBean>) getArguments().getSerializable("tags");
        }
        // Falls back to an empty set when arguments or the tag entry are absent, so later loops
        // never see null.
        if (initialTags == null) {
            initialTags = new HashSet<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_profile_label, container, false);
        // Fills the `@BindView` fields through the generated binding; the views must be bound
        // before `initViews` touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are reset first so the progress bar shows and confirm is disabled while the
        // request runs.
        initViews();
        loadBizTags();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View fragmentView = getView();
        // The body runs later on the UI thread and expects the parent's layout params to be
        // `CoordinatorLayout` params holding a `BottomSheetBehavior`; otherwise the casts throw.
        fragmentView.post(new Runnable() {
            @Override
            public void run() {
                View view = (View) fragmentView.getParent();
                // 透明背景
                view.setBackgroundColor(Color.TRANSPARENT);
                // 关闭滑动隐藏
                ((BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior())
                        .setHideable(false);
            }
        });
    }

    /**
     * Both the top bar and the confirm button route here; taps that the utility reports as a rapid
     * repeat are ignored.
     */
    @OnClick({R2.id.v_line_top, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.v_line_top) {
            dismiss();

        } else if (id == R.id.tv_confirm) {
            // Re-checks the one-tag minimum shown in the tip text before submitting.
            if (selectedTags.size() < 1) {
                showToastByStr(getString(R.string.user_select_tag_min_x, "1"));
                return;
            }
            // For tags with ids "a" and "b" this builds "a b ", with a trailing space, which is
            // sent as the skill tag value.
            StringBuffer stringBuffer = new StringBuffer();
            for (WDIdentify s : selectedTags) {
                stringBuffer.append(s.id);
                stringBuffer.append(" ");
            }
            submitSkillTags(stringBuffer.toString());
        }
    }

    private void initViews() {
        mVLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0F));
        mTvNumTip.setText(getString(R.string.user_select_tag_min_x, "1"));

        mProgressBar.setVisibility(View.VISIBLE);
        mTvConfirm.setSelected(false);
        mTvConfirm.setEnabled(false);
        flowLabel.setBackgroundFocus(R.drawable.wd_shape_main_20r);
        flowLabel.setBackgroundDefalut(R.drawable.wd_shape_gray_20r);
        flowLabel.setTextDefaultColor(ContextCompat.getColor(getContext(), R.color.clr_text_h1));
        flowLabel.setTextFocusColor(ContextCompat.getColor(getContext(), R.color.white));
        flowLabel.setCanChange(true);
        flowLabel.setTextSize(16);
        flowLabel.setmMinWidth(50);
        flowLabel.setTextPading(16);
        flowLabel.setTexttoppading(11);
        flowLabel.removeAllViews();
    }

    /**
     * The confirm button's selected and enabled states both track whether at least one tag is
     * chosen.
     */
    private void updateConfirmState() {
        boolean hasSelected = selectedTags.size() > 0;
        mTvConfirm.setSelected(hasSelected);
        mTvConfirm.setEnabled(hasSelected);
    }

    /**
     * Runs only after a successful save; the listener receives the live `selectedTags` list, not a
     * copy.
     */
    private void confirmSelection() {
        if (!checkActivityAttached()) {
            return;
        }

        if (listener != null) {
            listener.onTagsSelected(selectedTags);
        }
        dismiss();
    }

    private void showNetworkError() {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStr(getString(R.string.wd_network_not_tip));
    }

    /**
     * 加载标签列表
     */
    private void loadBizTags() {
        // Without a network the spinner is hidden and a toast shown; the flow layout stays empty
        // and nothing in this fragment retries the request.
        if (!WDCommonUtil.checkNetwork()) {
            mProgressBar.setVisibility(View.GONE);
            showNetworkError();
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("userId", WDApplication.getInstance().getUserInfo().userId);
        // The business type is fixed to "Service"; the `type` argument is not sent.
        params.put("tagBizType", "Service");

        WDMainHttp.getInstance().postBizTags(params, new Callback<BizTagsRsp>() {
            @Override
            public void onResponse( Call<BizTagsRsp> call, Response<BizTagsRsp> response) {
                // A body with code 200 loads the tags, a body with any other code reports the
                // server's message, and a non-2xx response or an empty body falls through to
                // report the HTTP code and message.
                if (response.isSuccessful()) {
                    BizTagsRsp myInfo = response.body();
                    if (myInfo != null) {
                        if (myInfo.code == 200) {
                            onTagsLoaded(myInfo.result);
                        } else {
                            onTagsLoadError(myInfo.code, myInfo.codemsg);
                        }
                        return;
                    }
                }

                onTagsLoadError(response.code(), response.message());
            }

            @Override
            public void onFailure( Call<BizTagsRsp> call, Throwable t) {
                WDL.e("", "postBizTags onFailure:", t);
                // -1 marks a transport failure. With no message, the toast shows the generic text.
                onTagsLoadError(-1, null);
            }
        });
    }

    /**
     * Example: groups whose extras are [t1, t2] and [t3] give `allTags` [t1, t2, t3]; if the
     * initial tags contain t3's id, t3 gets `flag` set and `selectedTags` becomes [t3]. Each
     * group's `extra` list must be non-null, and entries are appended to `allTags`.
     */
    private void onTagsLoaded(List<BizTagsRsp.TagsBean> result) {
        // Skips the UI work when the response arrives after the fragment has detached.
        if (!checkActivityAttached()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        if (result == null || result.size() == 0) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            for (int i1 = 0; i1 < result.get(i).extra.size(); i1++) {
                allTags.add(result.get(i).extra.get(i1));
            }
        }
        // Cleared so the preselection is rebuilt only from this response.
        if (selectedTags != null && selectedTags.size() > 0) {
            selectedTags.clear();
        }
        // Compares every loaded tag with every initial tag; two initial tags with the same id
        // would add the matching bean twice.
        if (initialTags != null && initialTags.size() > 0) {
            for (WDTagBean wdTagBean : allTags) {
                for (WDTagBean wdTagBean2 : initialTags) {
                    String wdTagBeanId = wdTagBean.id;
                    String wdTagBean2Id = wdTagBean2.id;
                    if (TextUtils.equals(wdTagBeanId, wdTagBean2Id)) {
                        // The flag is set on the very bean handed to the flow layout below.
                        wdTagBean.flag = true;
                        selectedTags.add(wdTagBean);
                    }
                }
            }
        }
        updateConfirmState();
        // The callback's position indexes into `allTags`.
        flowLabel.setListTagBean(allTags, position -> {
            onTagToggled(position);
        });

    }

    /**
     * Reads the flow tag's selected state after the tap and mirrors it into `selectedTags`.
     */
    private void onTagToggled(int position) {
        // 选中状态：If tag state is selected
        if (flowLabel.getFlowTagByIndex(position).isSelect()) {
            selectedTags.add(allTags.get(position));
        } else {
            selectedTags.remove(allTags.get(position));
        }

        updateConfirmState();
    }

    /**
     * Hides the spinner and toasts the server message, or the generic failure text when it is
     * empty; the code is not shown to the user.
     */
    private void onTagsLoadError(int code, String codemsg) {
        if (!checkActivityAttached()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Same toast logic as the load error, but it leaves dismissing the progress dialog to the
     * caller.
     */
    private void onSubmitError(int code, String codemsg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * 修改用户基本信息
     *
     * @param tags 以空格分隔的标签id
     */
    private void submitSkillTags(String tags) {
        // The network check comes before the loading dialog is shown, so this early return leaves
        // no dialog open.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("userId", WDApplication.getInstance().getUserInfo().userId);
        params.put("skillTag", tags);
        // Every path below dismisses this dialog: the success path in the `finally` block, the
        // null-result branch, the error-code branch, the fall-through, and `onFailure`.
        WDProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDMainHttp.getInstance().postUpdateInfo(params, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse( Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                if (response.isSuccessful()) {
                    LoginRegisterResponse rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            if (rsp.result != null) {
                                // Saving the user info runs on a worker thread; confirming the
                                // selection and closing the dialog are posted back to the UI
                                // thread.
                                WDApplication.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            LoginRegisterResponse.LoginRegisterInfo info = rsp.result;
                                            // 保存用户信息
                                            WDUserBasicDetailInfo userInfo = WDCommonUtil.saveUserInfoByNet(rsp.result);
                                            // Save simple user info
                                            WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(userInfo), userInfo);
                                            // 切换到主线程
                                            WDApplication.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    confirmSelection();
                                                }
                                            });
                                        } catch (Exception e) {
                                            WDL.e("", "run: attemptLogin", e);
                                        } finally {
                                            // Runs whether saving succeeded or threw; after an
                                            // exception `confirmSelection` is skipped and the
                                            // sheet stays open.
                                            WDApplication.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WDProgressDialogLoading.dismissDialog();
                                                }
                                            });
                                        }
                                    }
                                });
                            } else {
                                // Code 200 with no result closes the dialog without a toast and
                                // keeps the sheet open.
                                WDProgressDialogLoading.dismissDialog();
                            }
                        } else {
                            onSubmitError(rsp.code, rsp.codemsg);
                            WDProgressDialogLoading.dismissDialog();
                        }
                        return;
                    }
                }
                // Reached for a non-2xx response or an empty body, shown as the generic failure
                // text.
                onSubmitError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure( Call<LoginRegisterResponse> call, Throwable t) {
                WDL.e("", "postUpdateInfo onFailure: ", t);
                onSubmitError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * The listener is not kept in the arguments, so a fragment recreated by the system has none
     * until this is called again.
     */
    public void setListener(OnTagsSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTagsSelectedListener {
        void onTagsSelected(List<WDTagBean> selectedTags);
    }
}
