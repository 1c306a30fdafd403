/*
 * Shows a camp's members in a single-page list and lets the user reload it in one of two orders.
 * loadMembers posts campId, the current orderType and the logged-in user id, then builds one list
 * from the response and passes it to the base class through postOnSuccess or postOnFailure. That
 * list holds one staff entry first (the provider for official users, otherwise the assistant) and
 * then the learners. bindMemberView styles each row by its ziRole. The toolbar icon opens
 * CoCampMemberOrderPopupWindow, whose callbacks change orderType, the field every request reads,
 * and reload page 1.
 */
package com.calvolio.andr.course.tcamp.member;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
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
import com.calvolio.andr.course.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Camp Member
 */
@Route(path = "/course/campmember")
public class CoCampMemberActivity extends ListSimpleActivity<CoCampMembersssRsp.FullMemberViewsBean> {

    /**
     * Filled by ARouter injection and then set again from the intent extra in onCreate.
     */
    @Autowired(name = "extra_camp_id")
    String campId;
    private MenuItem orderMenuItem;

    /**
     * Current sort order sent as the "order" parameter: 1 for the first popup option, 2 for the
     * second. It starts at 1 and changes only through the popup callbacks.
     */
    private int orderType = 1;

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, CoCampMembersssRsp.FullMemberViewsBean member, int position, final int index) {
        // index is the row's position in mList, which bindMemberView uses to look at the previous
        // member.
        bindMemberView(holder, member, position, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Both this and the injection run before super.onCreate, so campId is already set for
        // anything the base class does while it is created.
        campId = getIntent().getStringExtra("extra_camp_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String toolbarTitle() {
        return getString(R.string.course_camp_member);
    }

    @Override
    protected void apiMethod(int page) {
        // Every page number leads to the same request, since page is not put into the parameters
        // and canLoadMore turns off paging.
        loadMembers(page);
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.co_item_camp_member;
    }

    protected void bindMemberView(SuperRecyclerHolder holder, final CoCampMembersssRsp.FullMemberViewsBean member, int position, int index) {
        TextView mTvType = (TextView) holder.getViewById(R.id.tv_type);
        WDCircleImageView mCivAvatar = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView mTvTag = (TextView) holder.getViewById(R.id.tv_tag);
        TextView mTvName22 = (TextView) holder.getViewById(R.id.tv_name_22);
        TextView mTvName = (TextView) holder.getViewById(R.id.tv_name);
        TextView mTvLogin = (TextView) holder.getViewById(R.id.tv_login_time);
        ImageView mImgOnline = (ImageView) holder.getViewById(R.id.img_online);

        // Holders are reused, so every optional view is hidden first and each role branch shows
        // only the views it needs.
        mTvType.setVisibility(View.GONE);
        mTvTag.setVisibility(View.GONE);
        mTvName22.setVisibility(View.GONE);
        mTvName.setVisibility(View.GONE);
        mTvLogin.setVisibility(View.GONE);
        mImgOnline.setVisibility(View.GONE);

        // Default text for the last-login view. Offline non-assistant members get a date prefix
        // below, and online ones keep this text while their online icon is shown.
        mTvLogin.setText(getString(R.string.wd_line_on));

        if (member != null) {
            // ziRole 1 and 2 are set locally on the staff entry in loadMembers. Learners keep the
            // value the server sent.
            if (member.ziRole == 1) {
                // 助教
                mTvType.setVisibility(View.VISIBLE);
                mTvType.setText(R.string.course_offical_person);
                mTvTag.setVisibility(View.VISIBLE);
                mTvTag.setText(R.string.course_office);
                mImgOnline.setVisibility(View.VISIBLE);
                mTvName22.setVisibility(View.VISIBLE);
            } else if (member.ziRole == 2) {
                // 服务商
                mTvType.setVisibility(View.VISIBLE);
                mTvType.setText(R.string.course_special_server);
                mTvName.setVisibility(View.VISIBLE);
                mTvLogin.setVisibility(View.VISIBLE);
            } else {
                // 学员
                mTvType.setText(R.string.course_all_learner);
                // The learners header appears only on the first row or where the role changes from
                // the previous row. For [assistant(1), learnerA, learnerB], index 1 shows it
                // because its predecessor has role 1, and index 2 hides it because learnerA has
                // the same role.
                if (index == 0) {
                    mTvType.setVisibility(View.VISIBLE);
                } else {
                    if (mList.get(index - 1).ziRole != member.ziRole) {
                        mTvType.setVisibility(View.VISIBLE);
                    }
                }
                mTvName.setVisibility(View.VISIBLE);
                mTvLogin.setVisibility(View.VISIBLE);
            }

            if (member.userView != null) {
                WDCommonUtil.getUPic(this, member.userView.userAvatar, mCivAvatar);
                mTvName.setText(member.userView.userNickName);
                mTvName22.setText(member.userView.userNickName);

                // For the assistant the online icon is always visible and no login time is shown.
                if (member.ziRole != 1) {
                    if (member.userView.present != null && member.userView.present.on) {
                        mImgOnline.setVisibility(View.VISIBLE);
                    } else {
                        // Builds a formatted updatedAtStamp plus the online label, for members
                        // whose present is missing or not on.
                        mTvLogin.setText(WDDateFormatUtils.getSpecificFormateDate(this, member.userView.updatedAtStamp) + " " + getString(R.string.wd_line_on));
                    }
                }

                // The click handler is attached only when userView exists, and it opens the
                // personal page for member.userId.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ARouter.getInstance().build("/user/personal").withString("extra_target_userid", member.userId).navigation();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        orderMenuItem = menu.findItem(R.id.action_icon);
        orderMenuItem.setIcon(R.drawable.wd_menu_more);
        // Nothing is hidden before this point, because setMenuVisible does nothing until
        // orderMenuItem is assigned.
        setMenuVisible(true);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The order icon consumes the event. Any other item goes to the superclass and is tracked
        // either way.
        if (item.getItemId() == R.id.action_icon) {
            showOrderPopup();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * Visibility and enabled state move together, so a hidden icon cannot be triggered.
     */
    private void setMenuVisible(boolean visible) {
        if (orderMenuItem != null) {
            orderMenuItem.setVisible(visible);
            orderMenuItem.setEnabled(visible);
        }
    }

    /**
     * 显示成员列表排序方式
     */
    private void showOrderPopup() {
        // The popup gets the current orderType so it can highlight the active option.
        final CoCampMemberOrderPopupWindow popupWindow = new CoCampMemberOrderPopupWindow(this, orderType);
        popupWindow.setOrderListener(new CoCampMemberOrderPopupWindow.OrderListener() {
            @Override
            public void onFirstSelected() {
                popupWindow.dismiss();
                // Picking the order already in use only closes the popup and does not send a new
                // request.
                if (orderType != 1) {
                    orderType = 1;
                    loadMembers(1);
                }
            }

            @Override
            public void onSecondSelected() {
                popupWindow.dismiss();
                if (orderType != 2) {
                    orderType = 2;
                    loadMembers(1);
                }
            }
        });
        // Drops down from the toolbar, aligned to its end edge.
        popupWindow.showAsDropDown(mToolbar, 0, 0, Gravity.END);
    }

    /**
     * 加载成员列表
     */
    private void loadMembers(int page) {
        // With no network, the failure is reported and no request is made.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("campId", campId);
        params.put("order", String.valueOf(orderType));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postCampTutorMembers(params, new WDBaseCallback<CoCampMembersssRsp>() {
            @Override
            public void onResponseResult(Call<CoCampMembersssRsp> call, Response<CoCampMembersssRsp> response) {
                if (response.isSuccessful()) {
                    CoCampMembersssRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200 && body.result != null) {
                            List list = new ArrayList();
                            // Only one staff entry is added. Official users see the provider and
                            // everyone else sees the assistant. The role is written onto the
                            // object so bindMemberView can tell it apart from learners.
                            if (WDApplication.getInstance().getUserInfo().isOfficial()) {
                                if (body.result.providerView != null) {
                                    body.result.providerView.ziRole = 2;
                                    list.add(body.result.providerView);
                                }
                            } else {
                                if (body.result.assistantView != null) {
                                    body.result.assistantView.ziRole = 1;
                                    list.add(body.result.assistantView);
                                }

                            }
                            // Learners are appended after the staff entry, so the header logic in
                            // bindMemberView sees a role change at index 1.
                            if (body.result.learnerViews != null && body.result.learnerViews.size() > 0) {
                                list.addAll(body.result.learnerViews);
                            }

                            postOnSuccess(100, true, list);
                        } else {
                            // The server answered but with a non-200 code or no result, so its own
                            // code and codemsg are reported.
                            postOnFailure(body.code, body.codemsg);
                        }
                    } else {
                        // Both a null body and a non-2xx response report the HTTP status code and
                        // message.
                        postOnFailure(response.code(), response.message());
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CoCampMembersssRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postCampTutorMembers onFailure:", t);
                // Transport failures use -1 as the code, together with the timeout tip.
                postOnFailure(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    @Override
    protected boolean canLoadMore() {
        // The list comes from one request, so the base class never asks for more pages.
        return false;
    }
}
