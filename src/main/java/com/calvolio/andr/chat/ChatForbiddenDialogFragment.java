/*
 * Bottom-sheet dialog that lets the current user mute a camp member for one of three durations, or
 * lift an existing mute. It reads camp and target ids from its arguments and builds the view with
 * every option hidden. It then asks the server for the member's detail, and the reply decides
 * whether the release option or the three duration choices appear. Confirm sends the selected
 * duration and release sends an unmute request; both close the dialog on a 200 code. Failures of
 * any request surface as toasts through showError.
 */
package com.calvolio.andr.chat;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CampxMemberDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChatForbiddenDialogFragment extends FixBottomSheetDialogFragment {

    @BindView(R.id.tv_top)
    TextView mTvTop;
    @BindView(R.id.tv_min_1)
    TextView mTvMin1;
    @BindView(R.id.tv_min_2)
    TextView mTvMin2;
    @BindView(R.id.tv_min_3)
    TextView mTvMin3;
    @BindView(R.id.tv_relieve)
    TextView mTvRelieve;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.v_line_top)
    View mViewTop;
    /**
     * Filled from the fragment arguments in onCreate; campId and targetUserId go into every
     * request this dialog sends.
     */
    private String type;
    private String campId;
    private String targetUserId;

    /**
     * Values travel in the arguments Bundle so they survive fragment recreation. The keys must
     * match those read in onCreate.
     */
    public static ChatForbiddenDialogFragment newInstance(String type, String campId, String targetUserId) {
        ChatForbiddenDialogFragment fragment = new ChatForbiddenDialogFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("campId", campId);
        args.putString("targetUserId", targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and the requests carry null values.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            campId = getArguments().getString("campId");
            targetUserId = getArguments().getString("targetUserId");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.chat_dialog_forbidden, container, false);
        ButterKnife.bind(this, contentView);
        // The header stays blank and hidden until showMuteState knows whether the member is muted.
        mTvTop.setText("");
        mTvTop.setVisibility(View.INVISIBLE);
        mTvMin1.setSelected(false);
        // The middle choice is preselected, so confirm can send a duration without the user
        // picking one.
        mTvMin2.setSelected(true);
        mTvMin3.setSelected(false);
        mTvMin1.setText(ChatConstants.CHAT_FORBIDDEN_ONE + getString(R.string.wd_minutes));
        mTvMin2.setText(ChatConstants.CHAT_FORBIDDEN_THREE + getString(R.string.wd_minutes));
        mTvMin3.setText(ChatConstants.CHAT_FORBIDDEN_TEN + getString(R.string.wd_minutes));
        mTvRelieve.setText(R.string.chat_release_mute);
        // All actions start hidden. If the detail lookup fails or returns no detail, none of them
        // ever appear.
        mTvMin1.setVisibility(View.GONE);
        mTvMin2.setVisibility(View.GONE);
        mTvMin3.setVisibility(View.GONE);
        mTvRelieve.setVisibility(View.GONE);
        loadMemberDetail();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // Posted so it runs once the sheet's view is attached, when its parent and that parent's
        // layout params can be read.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
                BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();
                // A non-hideable behavior means dragging the sheet down cannot hide it.
                behavior.setHideable(false);
            }
        });
    }

    @OnClick({R.id.tv_min_1, R.id.tv_min_2, R.id.tv_min_3, R.id.tv_relieve, R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_min_1) {
            selectDuration(true, false, false);
        } else if (id == R.id.tv_min_2) {
            selectDuration(false, true, false);
        } else if (id == R.id.tv_min_3) {
            selectDuration(false, false, true);
        } else if (id == R.id.tv_relieve) {
            releaseForbidden();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Send only when one duration is selected. The preselection and selectDuration each
            // leave exactly one selected.
            if (mTvMin1.isSelected() || mTvMin2.isSelected() || mTvMin3.isSelected()) {
                forbidUser();
            } else {
                return;
            }
        }
    }

    /**
     * Works as a radio group: every caller passes exactly one true. forbidUser reads this
     * selection to pick the duration.
     */
    private void selectDuration(boolean duration1, boolean duration2, boolean duration3) {
        mTvMin1.setSelected(duration1);
        mTvMin2.setSelected(duration2);
        mTvMin3.setSelected(duration3);
    }

    private void forbidUser() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // The loading dialog is shown before the request and dismissed first in both callbacks.
        WDProgressDialogLoading.createDialog(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("targetUserId", targetUserId);
        map.put("campId", campId);
        // The first, second or third choice sends 60, 180 or 600 respectively. With none selected,
        // the duration key is left out.
        if (mTvMin1.isSelected()) {
            map.put("duration", String.valueOf(60));
        } else if (mTvMin2.isSelected()) {
            map.put("duration", String.valueOf(180));
        } else if (mTvMin3.isSelected()) {
            map.put("duration", String.valueOf(600));
        }
        WDMainHttp.getInstance().postCampxSupforbidden(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                // Only an HTTP success with a non-null body reaches the code check. A body code of
                // 200 means done, and any other code shows its codemsg. A missing body or HTTP
                // error falls through to the status code and message.
                if (response.isSuccessful()) {
                    WDBaseBeanJava result = response.body();
                    if (result != null) {
                        if (result.code == 200) {
                            // The reply can arrive after the fragment leaves its activity.
                            // Returning here skips getString, the toast and dismiss in that case.
                            if (!checkActivityAttached()) {
                                return;
                            }
                            showToastByStr(getString(R.string.chat_forbidden_talk_succ));
                            dismiss();
                        } else {
                            showError(result.code, result.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable e) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampxSupforbidden onFailure:", e);
                // Passing -1 with no message makes showError fall back to the generic
                // request-failure text.
                showError(-1, null);
            }
        });
    }

    /**
     * Same request fields as forbidUser but without a duration, sent to the release endpoint, with
     * the same success and error handling.
     */
    private void releaseForbidden() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("targetUserId", targetUserId);
        map.put("campId", campId);
        WDMainHttp.getInstance().postCampxSupRelease(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava result = response.body();
                    if (result != null) {
                        if (result.code == 200) {
                            if (!checkActivityAttached()) {
                                return;
                            }
                            showToastByStr(getString(R.string.chat_cancel_forbidden_talk_succ));
                            dismiss();
                        } else {
                            showError(result.code, result.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable e) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampxSupforbidden onFailure:", e);
                showError(-1, null);
            }
        });
    }

    /**
     * Only msg affects the toast: non-empty text is shown as is, while null or empty falls back to
     * the generic failure string. Nothing is shown once the fragment is detached.
     */
    private void showError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Called from onCreateView, so the lookup starts as soon as the view is built. With no network
     * it only toasts, and every action stays hidden.
     */
    private void loadMemberDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("targetUserId", targetUserId);
        map.put("campId", campId);
        WDMainHttp.getInstance().postCampxMemberDetail(map, new WDBaseCallback<CampxMemberDetailRsp>() {
            @Override
            public void onResponseResult(Call<CampxMemberDetailRsp> call, Response<CampxMemberDetailRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CampxMemberDetailRsp result = response.body();
                    if (result != null) {
                        if (result.code == 200) {
                            // A null result.result reaches showMuteState, which then changes
                            // nothing.
                            showMuteState(result.result);
                        } else {
                            showError(result.code, result.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CampxMemberDetailRsp> call, Throwable e) {
                WDL.e(WDBaseActivity.WD_TAG, "postCampxMemberDetail onFailure:", e);
                showError(-1, null);
            }
        });
    }

    /**
     * forbiddenEndStamp is compared with the device clock in milliseconds. An end time still ahead
     * of now means the member is muted, so only release is offered; otherwise the three durations
     * are offered. Example: an end stamp 60000 ms after now shows release, and one 1 ms in the
     * past shows the durations.
     */
    private void showMuteState(CampxMemberDetailRsp.CampxMemberDetail detail) {
        if (!checkActivityAttached()) {
            return;
        }
        if (detail != null) {
            mTvTop.setVisibility(View.VISIBLE);
            if (System.currentTimeMillis() < detail.forbiddenEndStamp) {
                mTvRelieve.setVisibility(View.VISIBLE);
                mTvTop.setText(R.string.course_muting);
            } else {
                mTvMin1.setVisibility(View.VISIBLE);
                mTvMin2.setVisibility(View.VISIBLE);
                mTvMin3.setVisibility(View.VISIBLE);
                mTvTop.setText(R.string.chat_set_mute_duration);
            }
        }
    }
}
