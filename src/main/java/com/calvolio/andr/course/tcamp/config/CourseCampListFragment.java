/*
 * Shows one tab of a paged camp list, chosen by the integer "type" argument: 0 unclaimed, 1 mine,
 * 2 ended, 3 officially listed. The base list class calls apiMethod, which sends one of four
 * requests with page size 20 and the inherited mPageNum, then passes the total, last-page flag and
 * items to postOnSuccess. Each row is bound by bindItem, which resets the recycled views and then
 * fills one view group per tab. Row buttons either open another screen, show a confirm dialog, or
 * call the camp-on or camp-off endpoint; on success those refresh the hosting manage screen and
 * this list. The fragment listens on the event bus from onCreate to onDestroy, and ottoRefresh
 * reloads page 1 when asked.
 */
package com.calvolio.andr.course.tcamp.config;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CoCampData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialogViewListner;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.tcamp.detail.CoCampDetailActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 营列表
 */
public class CourseCampListFragment extends ListSimpleFragment {
    /**
     * Tab selector, read once from the arguments in onCreate. Values 0 to 3 pick both the request
     * in apiMethod and the row layout branch in bindItem. Any other value sends no request and
     * binds only the cover and title.
     */
    private int type;
    //////////////////////支教/////////////////////////////////////
    private Drawable redBackground;
    /**
     * The three backgrounds are created in onViewCreated, so rows must not be bound before the
     * view exists. Red goes behind actionable or under-review buttons, gray behind settled states,
     * and dark behind the status badge.
     */
    private Drawable darkBackground;
    private Drawable grayBackground;
    /**
     * Held in a field so the dialog's own confirm and cancel callbacks can dismiss it. Each call
     * to showShangjiaDialog replaces it.
     */
    private WDCommonYesNoDialog yesNoDialog;


    /**
     * Base-class callback for each row. Every list item is cast to CampViewBean, so the list may
     * only hold that type; anything else throws ClassCastException here.
     */
    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object obj, int position, int index) {
        CoCampListRsp.CampViewBean bean = (CoCampListRsp.CampViewBean) obj;
        bindItem(holder, bean, position, index);
    }

    /**
     * The tab value is stored under the "type" key, which onCreate reads back. Because it lives in
     * the arguments, it survives when the system recreates the fragment.
     */
    public static CourseCampListFragment newInstance(int type) {
        CourseCampListFragment fragment = new CourseCampListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type keeps its default of 0, which is the unclaimed tab.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Registration here is paired with the unregister in onDestroy, so ottoRefresh only
        // receives events while the fragment instance is alive.
        OttoBus.getInstance().register(this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //////////////////////支教/////////////////////////////////////
        redBackground = WDCommonUtil.getShapeBackgroud("#26FD4B6C", "#00000000", 12);
        grayBackground = WDCommonUtil.getShapeBackgroud("#268995AB", "#00000000", 12);
        darkBackground = WDCommonUtil.getShapeBackgroud("#14000000", "#00000000", 30);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering at destroy keeps the bus from delivering events to a dead fragment.
        OttoBus.getInstance().unregister(this);
    }

    /**
     * The pageNum argument is not read. Each request builds its "pn" value from the inherited
     * mPageNum field instead.
     */
    @Override
    protected void apiMethod(int pageNum) {
        switch (type) {
            case 0:
                requestClaimList();
                break;
            case 1:
                requestMineList();
                break;
            case 2:
                requestEndingList();
                break;
            case 3:
                requestOfficialList();
                break;
            // An unknown type sends nothing, so postOnSuccess is never called and the list stays
            // as it was.
            default:
                break;
        }
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.course_item_camp;
    }

    /**
     * Binds one row by the tab type. It ends by setting a row click that only tab 2 acts on.
     */
    protected void bindItem(SuperRecyclerHolder holder, CoCampListRsp.CampViewBean item, int position, int index) {
        // A null item leaves the recycled row exactly as its previous binding left it.
        if (item == null) {
            return;
        }

        //公共
        Group groupServer = holder.getViewById(R.id.group_server);
        ImageView imgCover = holder.getViewById(R.id.img_cover);
        TextView tvStatus = holder.getViewById(R.id.tv_status);
        TextView tvTitle = holder.getViewById(R.id.tv_title);
        //未领取与已领取
        TextView tvXuyingJiacheng = holder.getViewById(R.id.tv_xuying_jiacheng);
        TextView tvTimeIncome = holder.getViewById(R.id.tv_time_income);
        TextView tvPeopleNum = holder.getViewById(R.id.tv_people_num);
        WDCircleImageView avatar1 = holder.getViewById(R.id.avatar_1);
        WDCircleImageView avatar2 = holder.getViewById(R.id.avatar_2);
        TextView tvBtn = holder.getViewById(R.id.tv_btn);
        //管理中
        Group groupOffice = holder.getViewById(R.id.group_office);
        TextView tvNewApplyTip = holder.getViewById(R.id.tv_new_apply_tip);
        ImageView imgNewPoint = holder.getViewById(R.id.img_new_point);
        TextView tvOfficalTime = holder.getViewById(R.id.tv_offical_time);
        TextView tvOfficalPrice = holder.getViewById(R.id.tv_offical_price);
        TextView tvOfficalPriceDays = holder.getViewById(R.id.tv_offical_price_days);

        //已结营
        Group groupFinish = holder.getViewById(R.id.group_finish);
        TextView tvFinishNum = holder.getViewById(R.id.tv_finish_num);//支持x人累加内容
        TextView tvFinishDate = holder.getViewById(R.id.tv_finish_date);//已于xxx结营
        TextView tvFinishView = holder.getViewById(R.id.tv_finish_view);//营内查看

        // Rows are recycled, so every optional view is hidden and the button's listener cleared
        // first. Without this, a row could keep a button, badge or click action from an item bound
        // earlier in another state.
        groupServer.setVisibility(View.GONE);
        groupOffice.setVisibility(View.GONE);
        groupFinish.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        tvXuyingJiacheng.setVisibility(View.GONE);
        tvTimeIncome.setVisibility(View.GONE);
        // Avatars and the people count use INVISIBLE rather than GONE, so they keep their space in
        // the layout. Only the ended tab collapses them with GONE.
        tvPeopleNum.setVisibility(View.INVISIBLE);
        avatar1.setVisibility(View.INVISIBLE);
        avatar2.setVisibility(View.INVISIBLE);
        tvBtn.setVisibility(View.GONE);
        tvBtn.setOnClickListener(null);

        // Loads the cover with a rounded gray placeholder while the image is pending or missing.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, item.cover, R.drawable.wd_shape_gray_10r, 10));
        tvTitle.setText(item.transTargetName);
        switch (type) {
            case 0:
            case 1:
                groupServer.setVisibility(View.VISIBLE);
                // The line is pieced together from labels and values. For example, dayNum 7 and
                // estimateIncome 50 give: duration label, "7", days label, three spaces, income
                // label, "50", coin label.
                tvTimeIncome.setText(getString(R.string.course_camp_duration) + item.dayNum + getString(R.string.wd_days) + "   " + getString(R.string.course_will_income2) + item.estimateIncome + getString(R.string.popcoins));
                tvXuyingJiacheng.setVisibility(item.supportContinued ? View.VISIBLE : View.GONE);
                // A null or empty claimer list hides the avatars and the count. With one claimer,
                // only avatar1 gets a picture. With two or more, the first two are drawn and the
                // rest are ignored. The count shown comes from claimNum, not from the list size.
                if (item.claimUserViews == null || item.claimUserViews.size() == 0) {
                    avatar1.setVisibility(View.INVISIBLE);
                    avatar2.setVisibility(View.INVISIBLE);
                    tvPeopleNum.setVisibility(View.INVISIBLE);
                } else {
                    avatar1.setVisibility(View.VISIBLE);
                    avatar2.setVisibility(View.VISIBLE);
                    tvPeopleNum.setVisibility(View.VISIBLE);
                    tvPeopleNum.setText(getString(R.string.course_x_server_renling, "" + item.claimNum));
                    if (item.claimUserViews.size() == 1) {
                        WDCommonUtil.getUPic(getActivity(), item.claimUserViews.get(0).userAvatar, avatar1);
                    } else {
                        WDCommonUtil.getUPic(getActivity(), item.claimUserViews.get(0).userAvatar, avatar1);
                        WDCommonUtil.getUPic(getActivity(), item.claimUserViews.get(1).userAvatar, avatar2);
                    }
                }
                // Unclaimed tab: with no claim application and mode 2, the red claim button opens
                // the claim screen. Any other mode only blanks the text, and the button stays
                // hidden from the reset.
                if (type == 0) {
                    if (item.campxClaimApplyView == null) {
                        if (2 == item.mode) {
                            tvBtn.setText(getString(R.string.course_renling));
                            tvBtn.setVisibility(View.VISIBLE);
                            tvBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                            tvBtn.setBackground(redBackground);
                            tvBtn.setOnClickListener(view -> {
                                onRenlingClick(item, view);
                            });
                        } else {
                            tvBtn.setText("");
                        }
                    } else {
                        // With an existing application, status 0 shows a red under-review label
                        // and status 4 a gray claimed label. Neither has a click action, and any
                        // other status leaves the button hidden.
                        if (item.status == 0) {
                            tvBtn.setText(getString(R.string.wd_examineing));
                            tvBtn.setVisibility(View.VISIBLE);
                            tvBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                            tvBtn.setBackground(redBackground);
                        }
                        if (4 == item.status) {
                            tvBtn.setText(getString(R.string.course_renlinged));
                            tvBtn.setVisibility(View.VISIBLE);
                            tvBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
                            tvBtn.setBackground(grayBackground);
                        }
                    }
                } else {
                    // Mine tab: status 0 is under review and status 6 is closed, both without a
                    // click. Status 4 shows the listing button, which goes through the confirm
                    // dialog before starting.
                    if (item.status == 0) {
                        tvBtn.setText(getString(R.string.wd_examineing));
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                        tvBtn.setBackground(redBackground);
                    } else if (4 == item.status) {
                        tvBtn.setText(getString(R.string.wd_ground));
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                        tvBtn.setBackground(redBackground);
                        tvBtn.setOnClickListener(view -> {
                            //开始上架
                            onShangjiaClick(item, view);
                        });
                    } else if (6 == item.status) {
                        tvBtn.setText(R.string.course_closed);
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h2));
                        tvBtn.setBackground(grayBackground);
                    }
                }
                break;
            // Ended tab: shows the learner quota and the end date, formatted as yyyy.MM.dd from
            // endingAtStamp. The claimer avatars and count are collapsed.
            case 2:
                groupFinish.setVisibility(View.VISIBLE);
                tvFinishNum.setText(getString(R.string.course_camp_x_people, item.learnerQuota));
                tvFinishDate.setText(WDDateFormatUtils.getCustomFormatDate("yyyy.MM.dd", item.endingAtStamp));
                avatar1.setVisibility(View.GONE);
                avatar2.setVisibility(View.GONE);
                tvPeopleNum.setVisibility(View.GONE);
                break;

            // Officially listed tab. A zero claimAuditingNum hides the new-application dot and
            // tip.
            case 3:
                groupOffice.setVisibility(View.VISIBLE);
                if (item.claimAuditingNum == 0) {
                    imgNewPoint.setVisibility(View.GONE);
                    tvNewApplyTip.setVisibility(View.GONE);
                }
                // Mode 1 shows the provider's avatar with a fixed count of "1", so providerView
                // must be present for those items. Mode 2 repeats the claimer-avatar logic of the
                // first two tabs.
                if (1 == item.mode) {
                    avatar1.setVisibility(View.VISIBLE);
                    tvPeopleNum.setVisibility(View.VISIBLE);
                    WDCommonUtil.getUPic(getActivity(), item.providerView.userAvatar, avatar1);
                    tvPeopleNum.setText(getString(R.string.course_x_server_ruzhu, "1"));
                } else if (2 == item.mode) {
                    if (item.claimUserViews == null || item.claimUserViews.size() == 0) {
                        avatar1.setVisibility(View.INVISIBLE);
                        avatar2.setVisibility(View.INVISIBLE);
                        tvPeopleNum.setVisibility(View.INVISIBLE);
                    } else {
                        avatar1.setVisibility(View.VISIBLE);
                        avatar2.setVisibility(View.VISIBLE);
                        tvPeopleNum.setVisibility(View.VISIBLE);
                        tvPeopleNum.setText(getString(R.string.course_x_server_renling, "" + item.claimNum));
                        if (item.claimUserViews.size() == 1) {
                            WDCommonUtil.getUPic(getActivity(), item.claimUserViews.get(0).userAvatar, avatar1);
                        } else {
                            WDCommonUtil.getUPic(getActivity(), item.claimUserViews.get(0).userAvatar, avatar1);
                            WDCommonUtil.getUPic(getActivity(), item.claimUserViews.get(1).userAvatar, avatar2);
                        }
                    }
                }
                // Status 5 shows the listed badge for any mode. Only mode 1 also gets a take-down
                // button, which calls the camp-off request directly.
                if (5 == item.status) {
                    if (item.mode == 1) {
                        tvBtn.setText(getString(R.string.wd_ground_down));
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                        tvBtn.setBackground(redBackground);
                        tvBtn.setOnClickListener(v -> {
                            onOffClick(item, v);
                        });
                    }
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(getString(R.string.course_album_tab4));
                    tvStatus.setBackground(darkBackground);
                } else if (6 == item.status || 4 == item.status) {
                    if (item.mode == 1) {
                        tvBtn.setText(getString(R.string.wd_ground));
                        tvBtn.setVisibility(View.VISIBLE);
                        tvBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                        tvBtn.setBackground(redBackground);
                        tvBtn.setOnClickListener(v -> {
                            //开始上架
                            onJoinClick(item, v);
                        });
                    }
                    if (6 == item.status) {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(getString(R.string.course_album_tab3));
                        tvStatus.setBackground(darkBackground);
                    }
                }

                // Price display depends on marketingType: 0 shows the plain price with no date
                // range. 1 shows the discount price and 2 the group price, each with a
                // "(MM.dd-MM.dd)" range from the matching start and end stamps. campConfigView is
                // read without a check, so tab 3 items are expected to carry it.
                tvOfficalTime.setText(item.dayNum + getString(R.string.wd_days));
                if (item.campConfigView.marketingType == 0) {
                    tvOfficalPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_text_h3));
                    tvOfficalPrice.setText(item.campConfigView.price);
                    tvOfficalPriceDays.setText("");
                } else if (1 == item.campConfigView.marketingType) {
                    tvOfficalPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                    tvOfficalPrice.setText(getString(R.string.course_special_price) + item.campConfigView.discountPrice);
                    tvOfficalPriceDays.setText("(" + WDDateFormatUtils.getCustomFormatDate("MM.dd", item.campConfigView.discountOpeningAtStamp)
                            + "-" + WDDateFormatUtils.getCustomFormatDate("MM.dd", item.campConfigView.discountEndingAtStamp) + ")");
                } else if (2 == item.campConfigView.marketingType) {
                    tvOfficalPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_tips_red));
                    tvOfficalPrice.setText(getString(R.string.course_special_price) + item.campConfigView.groupPrice);
                    tvOfficalPriceDays.setText("(" + WDDateFormatUtils.getCustomFormatDate("MM.dd", item.campConfigView.groupOpeningAtStamp)
                            + "-" + WDDateFormatUtils.getCustomFormatDate("MM.dd", item.campConfigView.groupEndingAtStamp) + ")");
                }
                break;
        }
        // Every row gets a click listener, but onItemClick only navigates on the ended tab; other
        // tabs just record the click.
        holder.setOnItemClickListenner(v -> {
            onItemClick(item, v);
        });
    }

    /**
     * Each click handler does its action first and then reports the click to the analytics
     * tracker. The annotation marks the method for that instrumentation.
     */
    @SensorsDataInstrumented
    private void onRenlingClick(CoCampListRsp.CampViewBean item, View view) {
        // Opens the claim screen with the whole item.
        CoCampGetActivity.start(getActivity(), item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShangjiaClick(CoCampListRsp.CampViewBean item, View view) {
        // Listing from the mine tab is not sent at once; the confirm dialog sends it only on
        // confirm.
        showShangjiaDialog(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onOffClick(CoCampListRsp.CampViewBean item, View view) {
        // Taking a camp down is sent immediately, with no confirmation step.
        requestCampOff(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onJoinClick(CoCampListRsp.CampViewBean item, View view) {
        requestCampOn(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onItemClick(CoCampListRsp.CampViewBean item, View view) {
        // Only ended camps open the detail screen, keyed by the camp id.
        if (2 == type) {
            //已结营的跳转详情
            CoCampDetailActivity.launch(getActivity(), item.id);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //上架弹窗
    private void showShangjiaDialog(final CoCampListRsp.CampViewBean camp) {
        // Builds a confirm dialog with a custom body. Its underlined link opens the rules page in
        // the in-app web view. Confirm dismisses the dialog and then starts the camp. Cancel only
        // dismisses.
        yesNoDialog = new WDCommonYesNoDialog.Builder(getActivity())
                .setTitle(getString(R.string.wd_attention_tips))
                .setCustomView(R.layout.course_camp_shangjia_dia, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View rootView) {
                        TextView tvKnow = rootView.findViewById(R.id.tv_know);
                        // setFlags replaces all paint flags with underline alone, which is why
                        // anti-aliasing is switched back on just below.
                        tvKnow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        TextPaint tp1 = tvKnow.getPaint();
                        tp1.setAntiAlias(true); //抗锯齿
                        tvKnow.setOnClickListener(v -> {
                            // The rules address is the configured group-rules base, then "?lang=",
                            // then the current UI language code.
                            StringBuffer mRuleLinkUrl = new StringBuffer()
                                    .append(WDApplication.getInstance().getConfigsInfo().html_campx_group)
                                    .append("?lang=")
                                    .append(WDCommonUtil.getUILanCode());
                            // Navigates by route path to the shared web view, passing the page
                            // type, the built URL and the camp id as extras.
                            ARouter.getInstance().build("/po/userwebview")
                                    .withString("wd_extra_h5_type", "type_common")
                                    .withString("wd_extra_url", mRuleLinkUrl.toString())
                                    .withString("extra_camp_id", camp.id)
                                    .navigation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                }).setCancelStr(getString(R.string.course_later)).setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // The dialog is closed before the request, so the loading dialog created
                        // by requestCampOn is not stacked under it.
                        yesNoDialog.dismiss();
                        //开始支教
                        requestCampOn(camp);
                    }
                    @Override
                    public void doCancle() {
                        yesNoDialog.dismiss();
                    }
                })
                .build();
        yesNoDialog.show();
    }

    /**
     * 开始支教
     */
    private void requestCampOn(CoCampListRsp.CampViewBean camp) {
        // No network means a toast and no request, so no loading dialog is left open.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // The loading dialog is dismissed first thing in both callbacks, so it closes on every
        // outcome.
        WDProgressDialogLoading.createDialog(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("campId", camp.id);
        // Only an HTTP success with a body reaches the code check. A missing body or a non-2xx
        // status falls through to the HTTP status and message below.
        WDMainHttp.getInstance().postCampOn(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseRsp = response.body();
                    if (baseRsp != null) {
                        if (baseRsp.code == 200) {
                            // The response can arrive after the fragment has left its activity.
                            // The check stops getString and getActivity from being used while
                            // detached.
                            if (!checkActivityAttached()) {
                                return;
                            }
                            showToastByStr(getString(R.string.wd_success));
                            // A manage screen host first refreshes its own camp lists. This list
                            // then reloads, and the invite screen opens for the started camp.
                            if (getActivity() instanceof CoCampManageActivity) {
                                ((CoCampManageActivity) getActivity()).refreshCamps();
                            }
                            refreshData();
                            //邀请新同学
                            CoCampInviteFansActivity.start(getActivity(), camp);
                        } else {
                            // A body code other than 200 shows the server's codemsg, or the
                            // generic failure text if that is empty.
                            showRequestError(baseRsp.code, baseRsp.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                // Transport failures are logged and then shown with a null message, which falls
                // back to the generic failure text.
                WDL.e(WD_TAG, "postCampOn onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * 开始停营
     */
    private void requestCampOff(CoCampListRsp.CampViewBean camp) {
        // Same flow as requestCampOn, minus the invite screen: network check, loading dialog,
        // post, then refresh the host and this list on code 200.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("campId", camp.id);
        WDMainHttp.getInstance().postCampOff(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseRsp = response.body();
                    if (baseRsp != null) {
                        if (baseRsp.code == 200) {
                            if (!checkActivityAttached()) {
                                return;
                            }
                            showToastByStr(getString(R.string.wd_success));
                            if (getActivity() instanceof CoCampManageActivity) {
                                ((CoCampManageActivity) getActivity()).refreshCamps();
                            }
                            // Reloading the list shows the camp's new status after it is taken
                            // down.
                            refreshData();
                        } else {
                            showRequestError(baseRsp.code, baseRsp.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postCampOff onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * The code argument is never shown. A non-empty msg is displayed as given. Only an empty msg
     * falls back to the generic failure string.
     */
    private void showRequestError(int code, String msg) {
        // Errors that arrive after the fragment detaches are dropped, because getString would need
        // an attached context.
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
     * 已上架
     */
    private void requestOfficialList() {
        // Each list request is skipped without a network. It sends page size "20" and the current
        // mPageNum as "pn"; the other three list requests differ only in endpoint.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ps", "20");
        map.put("pn", String.valueOf(mPageNum));
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postCampOfficialConfigPage(map, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                if (response.isSuccessful()) {
                    CoCampListRsp baseRsp = response.body();
                    if (baseRsp != null) {
                        if (baseRsp.code == 200) {
                            //更新UI
                            postOnSuccess(baseRsp.result.totalItemsCount, baseRsp.result.lastPage, baseRsp.result.items);
                        } else {
                            showRequestError(baseRsp.code, baseRsp.codemsg);
                        }
                        return;
                    }
                }
                // A null body or an HTTP error status reports the HTTP code and message; the
                // message is shown if it is not empty.
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCampOfficialConfigPage onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * 待领取
     */
    private void requestClaimList() {
        // Loads one page of the unclaimed tab, so claimable camps can be bound with their claim
        // buttons.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("ps", "20");
        map.put("pn", String.valueOf(mPageNum));
        WDMainHttp.getInstance().postCampProviderOfficialClaimPage(map, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                if (response.isSuccessful()) {
                    CoCampListRsp baseRsp = response.body();
                    if (baseRsp != null) {
                        if (baseRsp.code == 200) {
                            //更新UI
                            postOnSuccess(baseRsp.result.totalItemsCount, baseRsp.result.lastPage, baseRsp.result.items);
                        } else {
                            showRequestError(baseRsp.code, baseRsp.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCampProviderOfficialClaimPage onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * 支教中
     */
    private void requestMineList() {
        // Loads one page of the mine tab.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("ps", "20");
        map.put("pn", String.valueOf(mPageNum));
        WDMainHttp.getInstance().postCampProviderMinePage(map, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                if (response.isSuccessful()) {
                    CoCampListRsp baseRsp = response.body();
                    if (baseRsp != null) {
                        if (baseRsp.code == 200) {
                            //更新UI
                            postOnSuccess(baseRsp.result.totalItemsCount, baseRsp.result.lastPage, baseRsp.result.items);
                            // When the mine list has any items and the host is the manage screen,
                            // the host is asked to switch to the mine tab. This happens on every
                            // successful page load, not just the first.
                            if (checkActivityAttached() && getActivity() instanceof CoCampManageActivity
                                    && baseRsp.result.totalItemsCount > 0) {
                                ((CoCampManageActivity) getActivity()).selectMineTab();
                            }
                        } else {
                            showRequestError(baseRsp.code, baseRsp.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCampProviderMinePage onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * 已结营
     */
    private void requestEndingList() {
        // Loads one page of the ended tab, whose rows open the camp detail screen.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("ps", "20");
        map.put("pn", String.valueOf(mPageNum));
        WDMainHttp.getInstance().postCampProviderEndingPage(map, new WDBaseCallback<CoCampListRsp>() {
            @Override
            public void onResponseResult(Call<CoCampListRsp> call, Response<CoCampListRsp> response) {
                if (response.isSuccessful()) {
                    CoCampListRsp baseRsp = response.body();
                    if (baseRsp != null) {
                        if (baseRsp.code == 200) {
                            //更新UI
                            postOnSuccess(baseRsp.result.totalItemsCount, baseRsp.result.lastPage, baseRsp.result.items);
                        } else {
                            showRequestError(baseRsp.code, baseRsp.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampListRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postCampProviderEndingPage onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    //==========otto===========

    @Subscribe
    public void ottoRefresh(CoCampData campData) {
        // A null event is ignored.
        if (campData == null) {
            return;
        }
        // Events that arrive while detached are ignored.
        if (!checkActivityAttached()) {
            return;
        }
        if (campData.refresh) {
            // The page is reset to 1 whenever the event asks for a refresh. A reload is sent only
            // when the event's type is 1, whatever this fragment's own tab is.
            mPageNum = 1;
            if (1 == campData.type) {
                apiMethod(mPageNum);
            }
        }
    }
}
