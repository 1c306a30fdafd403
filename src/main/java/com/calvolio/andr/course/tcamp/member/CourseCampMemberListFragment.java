/*
 * Shows one camp's members as a paged list and, for learners, lets the user select rows by tapping
 * them. The base list fragment calls apiMethod for each page, and campType decides which request
 * runs: learners when it is 1, providers otherwise. Each successful response is handed to
 * postOnSuccess, and each failed one goes through showRequestError to postOnFailure. Selection is
 * stored in each bean's isSelect flag. isAllSelected, hasSelected, setAllSelected and
 * getSelectedUsers all scan mList, so they only reflect pages already loaded. Changing the sort
 * order resets the list to page 1 and reloads it.
 */
package com.calvolio.andr.course.tcamp.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMemberListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampTaskProgressRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CourseCampMemberListFragment extends ListSimpleFragment<CoCampTaskProgressRsp.FullMemberViewsBean> {
    /**
     * Read from the "type" argument. A value of 1 picks the learner request and learner row
     * layout; any other value requests providers, and rows are only given the provider layout when
     * it is 2.
     */
    private int campType;
    private String campId;
    /**
     * Sent as "order" in the learner request only. It starts at 1, and setSortOrder changes it and
     * reloads.
     */
    private int sortOrder = 1;
    /**
     * Optional. While it is null, taps still toggle selection but nothing is told about it.
     */
    private SelectListener selectListener;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, CoCampTaskProgressRsp.FullMemberViewsBean data, int rawPosition, int realPosition) {
        bindMemberItem(holder, data, rawPosition, realPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, campType stays 0, so apiMethod takes the provider branch, and campId
        // stays null in the request map.
        if (getArguments() != null) {
            campType = getArguments().getInt("type");
            campId = getArguments().getString("id");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter.setmEmptyImg(R.drawable.wd_empty_1);
        mAdapter.setmEmptyTips(getString(R.string.course_empty_now));
        // 屏蔽默认的item变化动画
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The keys "type" and "id" must match the ones read in onCreate. Keeping the values in the
     * arguments bundle lets them survive fragment recreation.
     */
    public static CourseCampMemberListFragment newInstance(int type, String id) {
        CourseCampMemberListFragment f = new CourseCampMemberListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void apiMethod(int page) {
        // The page argument equals mPageNum, which both requests below send as "pn".
        if (1 == campType) {
            loadLearners();
        } else {
            loadProviders();
        }
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.co_item_camp_learner_view;
    }

    /**
     * 绑定成员到item
     */
    protected void bindMemberItem(SuperRecyclerHolder holder, final CoCampTaskProgressRsp.FullMemberViewsBean member, int rawPosition, final int realPosition) {
        // A null member returns before any view is set and before a click listener is attached.
        if (null == member) {
            return;
        }

        Group groupServer = (Group) holder.getViewById(R.id.group_server);
        Group groupLearner = (Group) holder.getViewById(R.id.group_learner);
        ImageView imgSelect = (ImageView) holder.getViewById(R.id.img_select);
        WDCircleImageView imgAvatar = (WDCircleImageView) holder.getViewById(R.id.img_avatar);
        TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
        TextView tvLastOnline = (TextView) holder.getViewById(R.id.tv_last_online);

        TextView tvLevel = (TextView) holder.getViewById(R.id.tv_level);
        TextView tvScore = (TextView) holder.getViewById(R.id.tv_score);

        TextView tvCallNum = (TextView) holder.getViewById(R.id.tv_call_num);
        TextView tvFeedbackNum = (TextView) holder.getViewById(R.id.tv_feedback_num);
        ImageView imgLearnerLv = (ImageView) holder.getViewById(R.id.img_learner_lv);

        // The select mark mirrors isSelect, so toggling the flag and rebinding the row is enough
        // to redraw it.
        imgSelect.setSelected(member.isSelect);
        if (null != member.userView) {
            WDCommonUtil.getUPic(getContext(), member.userView.userAvatar, imgAvatar);
        }
        tvName.setText(null == member.userView ? "" : member.userView.userNickName);
        // Hidden first on every bind because holders are reused. It is shown again only when
        // updatedAtStamp is non-empty and all digits.
        tvLastOnline.setVisibility(View.GONE);
        if (null != member.userView && !TextUtils.isEmpty(member.userView.updatedAtStamp)
                && TextUtils.isDigitsOnly(member.userView.updatedAtStamp)) {
            tvLastOnline.setVisibility(View.VISIBLE);
            // updatedAtStamp is parsed as a long; an empty or non-numeric string leaves it hidden.
            tvLastOnline.setText(WDDateFormatUtils.getChatTime(getActivity(), Long.parseLong(member.userView.updatedAtStamp)));
        }
        // Learner rows show the learner group with points and a level icon. Provider rows show the
        // server group with service level, call count and feedback count.
        if (1 == campType) {
            groupLearner.setVisibility(View.VISIBLE);
            groupServer.setVisibility(View.GONE);
            tvScore.setText(member.points);

            // With no userView or no level, the icon and text are cleared so a reused row shows
            // nothing stale.
            if ((null == member.userView)
                    || (null == member.userView.learningLanguageLevel)) {
                imgLearnerLv.setImageDrawable(null);
                tvLevel.setText("");
            } else {
                // Level ids are compared ignoring case. Entry and Beginner map to lv1,
                // Intermediate to lv2 and Advanced to lv3, so "ADVANCED" gives course_lv3. Other
                // ids set no image here, but the display text is still applied.
                if ((member.userView.learningLanguageLevel.id.equalsIgnoreCase("Entry"))
                        || (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Beginner"))) {
                    imgLearnerLv.setImageResource(R.drawable.course_lv1);
                } else if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Intermediate")) {
                    imgLearnerLv.setImageResource(R.drawable.course_lv2);
                } else if (member.userView.learningLanguageLevel.id.equalsIgnoreCase("Advanced")) {
                    imgLearnerLv.setImageResource(R.drawable.course_lv3);
                }
                tvLevel.setText(member.userView.learningLanguageLevel.display);
            }
        } else if (2 == campType) {
            // Providers cannot be selected, so the select mark is hidden and the click handler
            // below returns early for them.
            imgSelect.setVisibility(View.GONE);
            groupLearner.setVisibility(View.GONE);
            groupServer.setVisibility(View.VISIBLE);

            // 设置级别
            if ((null == member.userView)
                    || (null == member.userView.serviceLevels)
                    || (member.userView.serviceLevels.size() <= 0)
                    || (null == member.userView.serviceLevels.get(0).serviceLevel)) {
                tvLevel.setText("");
            } else {
                tvLevel.setText(member.userView.serviceLevels.get(0).serviceLevel.name);
            }
            tvCallNum.setText(member.serveNum);
            tvFeedbackNum.setText(member.feedHandleNum);
        }

        // item点击
        holder.setOnItemClickListenner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Provider taps are only reported to the click tracker, and selection is left
                // alone.
                if (campType == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                member.isSelect = !member.isSelect;
                // Only the tapped row is refreshed. Change animations are switched off in
                // onViewCreated, so the row updates in place.
                mAdapter.notifyItemChanged(realPosition);
                if (selectListener != null) {
                    // Reports whether every loaded member is selected after this tap, for example
                    // so an outer select-all control can follow along.
                    selectListener.onSelectChanged(isAllSelected());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 如果所有都已经选中返回true
     */
    public boolean isAllSelected() {
        // Returns at the first unselected member. An empty list has nothing to fail the check, so
        // the result is true.
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect) {
                return false;
            }
        }

        return true;
    }

    /**
     * 如果有一个已经选中返回true
     */
    public boolean hasSelected() {
        // Returns at the first selected member. An empty list gives false.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置全部选中
     */
    public void setAllSelected(boolean isAllSelected) {
        // Sets the same flag on every loaded member and redraws the whole list. The select
        // listener is not called from here.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = isAllSelected;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取选中的member列表
     */
    public List<UserSimpleInfo> getSelectedUsers() {
        // Builds a new UserSimpleInfo for each selected member, in list order. userId is always
        // copied, while nickname and avatar are copied only when userView exists. For example, if
        // two of five rows are selected, the result holds two entries.
        List<UserSimpleInfo> selectedUsers = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                UserSimpleInfo user = new UserSimpleInfo();
                user.userId = mList.get(i).userId;
                if (null != mList.get(i).userView) {
                    user.userNickName = mList.get(i).userView.userNickName;
                    user.userAvatar = mList.get(i).userView.userAvatar;
                }
                selectedUsers.add(user);
            }
        }

        return selectedUsers;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 请求Learners
     */
    private void loadLearners() {
        // Offline: nothing is requested, and the list's load ends with the no-network toast.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        // The request carries the logged-in user's id, the camp, the page number as "pn" and the
        // current sort order.
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", WDApplication.getInstance().getLoginUserId());
        parameters.put("campId", campId);
        parameters.put("pn", String.valueOf(mPageNum));
        parameters.put("order", sortOrder + "");
        WDMainHttp.getInstance().postCampLearnerPage(parameters, new WDBaseCallback<CoCampMemberListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMemberListRsp> call,
                                         Response<CoCampMemberListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                boolean rspSuccess = false;
                int responseCode = response.code();
                String responseMsg = response.message();
                // Success needs an HTTP success status, a non-null body and a body code of 200. If
                // a body arrives with another code, that code and codemsg replace the HTTP ones,
                // so HTTP 200 with body code 500 reports 500. Without a body, the HTTP code and
                // message are reported.
                if (response.isSuccessful()) {
                    CoCampMemberListRsp baseResponse = response.body();
                    if (null != baseResponse) {
                        if (baseResponse.code == 200) {
                            rspSuccess = true;
                            // Passes the total count, the last-page flag and this page's items to
                            // the base list, which handles appending and paging.
                            postOnSuccess(baseResponse.result.totalItemsCount,
                                    baseResponse.result.lastPage, baseResponse.result.items);
                        } else {
                            responseCode = baseResponse.code;
                            responseMsg = baseResponse.codemsg;
                        }
                    }
                }

                if (!rspSuccess) {
                    showRequestError(responseCode, responseMsg);
                }
            }

            @Override
            public void onFailureResult(Call<CoCampMemberListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postCampLearnerPage onFailure:", t);
                // With no message, the toast shows the generic failure text.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * 请求Providers
     */
    private void loadProviders() {
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        // Same request as for learners, but without "order", so sortOrder has no effect on the
        // provider list.
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", WDApplication.getInstance().getLoginUserId());
        parameters.put("campId", campId);
        parameters.put("pn", String.valueOf(mPageNum));
        WDMainHttp.getInstance().postCampProviderPage(parameters, new WDBaseCallback<CoCampMemberListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMemberListRsp> call,
                                         Response<CoCampMemberListRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                boolean rspSuccess = false;
                int responseCode = response.code();
                String responseMsg = response.message();
                if (response.isSuccessful()) {
                    CoCampMemberListRsp baseResponse = response.body();
                    if (null != baseResponse) {
                        if (baseResponse.code == 200) {
                            rspSuccess = true;
                            postOnSuccess(baseResponse.result.totalItemsCount,
                                    baseResponse.result.lastPage, baseResponse.result.items);
                        } else {
                            responseCode = baseResponse.code;
                            responseMsg = baseResponse.codemsg;
                        }
                    }
                }

                if (!rspSuccess) {
                    showRequestError(responseCode, responseMsg);
                }
            }

            @Override
            public void onFailureResult(Call<CoCampMemberListRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postCampProviderPage onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * 提示错误
     *
     * @param statusCode 错误码，-1为请求失败，其他为接口返回的错误码
     */
    private void showRequestError(int statusCode, String msg) {
        // When the fragment is not attached, it returns without ending the load or showing a
        // toast.
        if (!checkActivityAttached()) {
            return;
        }
        // Ends the list's load and toasts the message. A null or empty message falls back to the
        // generic request-failed text.
        postOnFailure(statusCode, msg);
    }

    /**
     * Does nothing when the fragment is detached or the order is unchanged. Otherwise it stores
     * the order and reloads from page 1, so changing from 1 to 2 calls apiMethod(1).
     */
    public void setSortOrder(int sortOrder) {
        if (!checkActivityAttached()) {
            return;
        }
        if (this.sortOrder != sortOrder) {
            this.sortOrder = sortOrder;
            mPageNum = 1;
            apiMethod(mPageNum);
        }
    }

    /**
     * Called only after a learner row is tapped, with true when every loaded member is selected.
     */
    public interface SelectListener {
        void onSelectChanged(boolean isAllSelected);
    }
}
