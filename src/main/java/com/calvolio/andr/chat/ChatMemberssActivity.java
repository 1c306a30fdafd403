/*
 * Lists a camp's members so the user can pick one to chat with. The list screen's apiMethod posts
 * one request for the camp and builds a single list: one staff entry, then the learners. The staff
 * entry depends on whether the current user is official, and it is tagged with ziRole 2 or 1.
 * bindItemView draws each row with section headers derived from ziRole. Tapping a row returns a
 * prefixed user id and the nickname to the caller as an activity result.
 */
package com.calvolio.andr.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleActivity;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMembersssRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChatMemberssActivity extends ListSimpleActivity {
    private String campId;
    /**
     * Sent as the order parameter. Nothing here changes it, so every request sends 1 regardless of
     * the pageIndex passed to apiMethod.
     */
    private int page = 1;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int viewType, int position) {
        CoCampMembersssRsp.FullMemberViewsBean member = (CoCampMembersssRsp.FullMemberViewsBean) item;
        bindItemView(holder, member, viewType, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so campId is set before any base-class setup runs.
        campId = getIntent().getStringExtra("extra_camp_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean canLoadMore() {
        // The whole member list comes back in one response, so loading more is turned off.
        return false;
    }

    @Override
    protected String toolbarTitle() {
        return getString(R.string.chat_camp_member);
    }

    @Override
    protected void apiMethod(int pageIndex) {
        loadMembers(pageIndex);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.chat_item_camp_member;
    }

    protected void bindItemView(SuperRecyclerHolder holder, CoCampMembersssRsp.FullMemberViewsBean item, int viewType, int position) {
        TextView tvType = (TextView) holder.getViewById(R.id.tv_type);
        WDCircleImageView imageView = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView tvTag = (TextView) holder.getViewById(R.id.tv_tag);
        TextView tvName22 = (TextView) holder.getViewById(R.id.tv_name_22);
        TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
        TextView tvTime = (TextView) holder.getViewById(R.id.tv_login_time);
        ImageView imgOnline = (ImageView) holder.getViewById(R.id.img_online);
        // Row views may be reused, so every view is hidden and the click listener cleared before
        // this item's state is applied.
        tvType.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        tvTag.setVisibility(View.GONE);
        tvName22.setVisibility(View.GONE);
        tvName.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        imgOnline.setVisibility(View.GONE);
        tvTime.setText(getString(R.string.wd_line_on));
        if (item != null) {
            // 当前用户不显示
            if (WDApplication.getInstance().getLoginUserId().equals(item.userId)) {
                return;
            }

            imageView.setVisibility(View.VISIBLE);
            // ziRole 1, set for assistantView in loadMembers, shows the header, tag, online icon
            // and the alternate name view. ziRole 2 shows a header, name and time. Any other value
            // is drawn as a learner.
            if (item.ziRole == 1) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(R.string.chat_offical_person);
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(R.string.chat_office);
                imgOnline.setVisibility(View.VISIBLE);
                tvName22.setVisibility(View.VISIBLE);
            } else if (item.ziRole == 2) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(R.string.chat_special_server);
                tvName.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvType.setText(R.string.chat_all_learner);
                // The learner header shows on the first row, or where the previous row has a
                // different ziRole. Example: after a ziRole 2 row at position 0, a learner at
                // position 1 gets the header and one at position 2 does not.
                if (position == 0) {
                    tvType.setVisibility(View.VISIBLE);
                } else {
                    if (((CoCampMembersssRsp.FullMemberViewsBean) mList.get(position - 1)).ziRole != item.ziRole) {
                        tvType.setVisibility(View.VISIBLE);
                    }
                }
                tvName.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
            }

            if (item.userView != null) {
                WDCommonUtil.getUPic(this, item.userView.userAvatar, imageView);
                tvName.setText(item.userView.userNickName);
                tvName22.setText(item.userView.userNickName);
                // For rows other than ziRole 1, an online member shows the icon. Otherwise the
                // last-update time is formatted in front of the default line text.
                if (item.ziRole != 1) {
                    if (item.userView.present != null && item.userView.present.on) {
                        imgOnline.setVisibility(View.VISIBLE);
                    } else {
                        tvTime.setText(WDDateFormatUtils.getSpecificFormateDate(this, item.userView.updatedAtStamp) + " " + getString(R.string.wd_line_on));
                    }
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent result = new Intent();
                        String yxUserId = item.userId;
                        // ziRole 1, 2 and 3 get an S prefix and any other value gets a C. Example:
                        // user 42 as a learner returns C42, and as a provider returns S42.
                        if(item.ziRole == 1) {
                            yxUserId = "S" + item.userId;
                        } else if(item.ziRole == 3) {
                            yxUserId = "S" + item.userId;
                        } else if(item.ziRole == 2) {
                            yxUserId = "S" + item.userId;
                        } else {
                            yxUserId = "C" + item.userId;
                        }
                        result.putExtra("user_id", yxUserId);
                        result.putExtra("user_name", item.userView.userNickName);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }
                });
            }
        }
    }

    private void loadMembers(final int pageIndex) {
        // Without network it reports through networkError and sends nothing.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("campId", campId);
        map.put("order",String.valueOf(page));
        map.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postCampTutorMembers(map, new WDBaseCallback<CoCampMembersssRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMembersssRsp> call, Response<CoCampMembersssRsp> response) {
                if (response.isSuccessful()) {
                    CoCampMembersssRsp result = response.body();
                    if (result != null) {
                        if (result.code == 200 && result.result != null) {
                            List<CoCampMembersssRsp.FullMemberViewsBean> list = new ArrayList<>();
                            // Official users see the provider entry and others see the assistant.
                            // Either is skipped when missing or when it is the current user. Its
                            // ziRole is overwritten so bindItemView draws it as staff.
                            if(WDApplication.getInstance().getUserInfo().isOfficial()) {
                                if(result.result.providerView != null && !WDApplication.getInstance().getLoginUserId().equals(result.result.providerView.userId)) {
                                    result.result.providerView.ziRole = 2;
                                    list.add(result.result.providerView);
                                }
                            } else {
                                if(result.result.assistantView != null && !WDApplication.getInstance().getLoginUserId().equals(result.result.assistantView.userId)) {
                                    result.result.assistantView.ziRole = 1;
                                    list.add(result.result.assistantView);
                                }
                            }
                            if(result.result.learnerViews != null && result.result.learnerViews.size() > 0) {
                                list.addAll(result.result.learnerViews);
                            }
                            // The staff entry sits first in the list ahead of the learners, so the
                            // header check in bindItemView sees the role change at the first
                            // learner.
                            postOnSuccess(100, true, list);
                        } else {
                            postOnFailure(result.code, result.codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampMembersssRsp> call, Throwable e) {
                WDL.e(WDBaseActivity.WD_TAG, "postCampTutorMembers onFailure:", e);
                // Transport failures report -1 with the shared timeout tip text.
                postOnFailure(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }
}
