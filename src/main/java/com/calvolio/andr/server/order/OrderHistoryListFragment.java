/*
 * Shows a paged list of the logged-in user's service orders or income records, filtered by a
 * source type and a query type passed as fragment arguments. apiMethod picks the request: the All
 * query type loads income records, which postIncomeRecords converts into OrderDetail rows, while
 * any other query type loads orders directly. Both paths end in postOnSuccess, which also reports
 * the filters and total count to a hosting OrderHistoryListActivity. bindOrderItem fills each row
 * from an OrderDetail, choosing icon, label, amount, settlement text and a remark button from
 * sourceType, buType and queryType. The remark button starts RemarkServiceNewActivity with request
 * code 200, and onActivityResult writes the returned star count back into the same list position
 * so that row is redrawn.
 */
package com.calvolio.andr.server.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.responsev2.server.OrderDetailResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.OrderListResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.IncomeRecordRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryListFragment extends ListSimpleFragment {
    /**
     * Argument keys shared by newInstance and onCreate; the filters are read back only through
     * these constants, so both sides must keep using the same keys.
     */
    private static final String ARG_SOURCE_TYPE = "arg_param2";
    private static final String ARG_QUERY_TYPE = "arg_param3";

    /**
     * Both filters go into the argument bundle rather than straight into fields, so they survive
     * the system recreating the fragment; onCreate copies them back into sourceType and queryType.
     */
    public static OrderHistoryListFragment newInstance(String sourceType, String queryType) {
        OrderHistoryListFragment fragment = new OrderHistoryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE_TYPE, sourceType);
        args.putString(ARG_QUERY_TYPE, queryType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 过滤器
     */
    private String sourceType;
    /**
     * Sent as orderQueryType; the All value switches loading to income records, and the Exception
     * value switches rows to the exception layout in bindOrderItem.
     */
    private String queryType;

    /**
     * Replaces the source filter for later requests; if this runs before onCreate, the argument
     * value read there overwrites it, so it only sticks when set after creation.
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both filters stay null; apiMethod then calls loadOrders, which puts a
        // null orderQueryType and, since null does not equal "All", a null sourceType into the
        // request map.
        if (getArguments() != null) {
            sourceType = getArguments().getString(ARG_SOURCE_TYPE);
            queryType = getArguments().getString(ARG_QUERY_TYPE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter comes from the base class and may not exist yet, so the empty-list image is
        // only set when it does.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_order);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This and canRefresh return true unconditionally, so paging and refresh are offered for every
     * filter.
     */
    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches both startActivityForResult calls from the remark button; every
        // other result goes only to super.
        if (Activity.RESULT_OK == resultCode && 200 == requestCode) {
            // Missing extras default to -1: a missing position skips the update, while a missing
            // star still writes -1, which bindOrderItem reads as not remarked (serveEvalStars >= 1
            // fails), so the remark button shows again.
            int star = data.getIntExtra("extra_star", -1);
            int position = data.getIntExtra("extra_position", -1);
            // The bounds check stops a stale or out-of-range position from indexing past the
            // current list.
            if (position > -1 && mList != null && mList.size() > position) {
                ((OrderDetailResponse.OrderDetail) mList.get(position)).userEvalStars = star;
                ((OrderDetailResponse.OrderDetail) mList.get(position)).serveEvalStars = star;
                // Only this row is rebound, which runs bindOrderItem for it again with the new
                // star values.
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    protected void apiMethod(int page) {
        mTvTips.setVisibility(View.GONE);
        // 强制转换"all"为收入明细
        if (MatchConstants.OrderQueryType.All.getValue().equalsIgnoreCase(queryType)) {
            loadIncomeRecords(page);
        } else {
            // Every other query type, Exception included, goes to the order endpoint with the
            // query type as a parameter.
            loadOrders(page);
        }
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.server_item_order_history_v2;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, int viewType, int position) {
        // The cast holds because both loaders hand the base list OrderDetail items; income records
        // are converted before they reach postOnSuccess.
        OrderDetailResponse.OrderDetail orderDetail = (OrderDetailResponse.OrderDetail) item;
        bindOrderItem(holder, orderDetail, viewType, position);
    }

    protected void bindOrderItem(SuperRecyclerHolder holder, final OrderDetailResponse.OrderDetail info, int viewType, final int position) {
        TextView tvData = (TextView) holder.getViewById(R.id.tv_data);
        TextView tvTimeEx = (TextView) holder.getViewById(R.id.tv_ex);
        ImageView imgType = (ImageView) holder.getViewById(R.id.img_type);
        TextView tvType = (TextView) holder.getViewById(R.id.tv_type);

        TextView tvPopcoinTips = (TextView) holder.getViewById(R.id.tv_popcoin_tips);
        TextView tvPopcoin = (TextView) holder.getViewById(R.id.tv_popcoin);

        WDCircleImageView civAvatar = (WDCircleImageView) holder.getViewById(R.id.civ_avatar);
        TextView tvNickName = (TextView) holder.getViewById(R.id.tv_nickname);

        TextView tvBilling = (TextView) holder.getViewById(R.id.tv_billing);
        TextView btnMark = (TextView) holder.getViewById(R.id.tv_mark);

        TextView tvKefu = (TextView) holder.getViewById(R.id.tv_kefu);

        // Views are reset to a default state first so that state left by a previously bound item
        // does not carry over; each branch below then switches on only what it needs.
        tvTimeEx.setVisibility(View.GONE);
        tvPopcoinTips.setVisibility(View.GONE);
        tvPopcoin.setVisibility(View.GONE);
        btnMark.setVisibility(View.GONE);
        tvKefu.setVisibility(View.GONE);

        btnMark.setEnabled(false);
        tvBilling.setVisibility(View.VISIBLE);
        civAvatar.setVisibility(View.VISIBLE);
        tvNickName.setVisibility(View.VISIBLE);

        // A null item returns right after the reset, so date, icon and type text keep whatever the
        // view showed before.
        if (info == null) {
            return;
        }

        // Both patterns in formatCreatedAt put the date before a single space and the time after
        // it, so temp[0] is the date alone; for example "yyyy-MM-dd HH:mm" splits into the
        // yyyy-MM-dd part and the HH:mm part.
        String createStr = formatCreatedAt(info.createdAtStamp);
        String[] temp = createStr.split(" ");
        tvData.setVisibility(View.VISIBLE);
        tvData.setText(temp[0]);

        // CPME rows flagged isApiCPME, which postIncomeRecords sets on every camp record, hide
        // avatar and nickname and get the commission label plus a customer-service link; other
        // CPME rows get the camp-order label.
        if ("CPME".equalsIgnoreCase(info.sourceType)) {
            imgType.setImageResource(R.drawable.server_order_ic_camp);
            if (info.isApiCPME) {
                civAvatar.setVisibility(View.GONE);
                tvNickName.setVisibility(View.GONE);
                tvType.setText(getString(R.string.server_income_camp_commission));
                tvKefu.setVisibility(View.VISIBLE);
                tvKefu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //打开客服窗口
                        Intent intent = new Intent("intent_open_custom");
                        getActivity().sendBroadcast(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                tvType.setText(getString(R.string.server_income_camp_order));
            }
        }
        // This if starts a new chain, so a CPME row is tested again here but matches none of its
        // branches and keeps the label set above; a CPCE row only gets its label and link when
        // isApiCPME is set, otherwise just the icon.
        if ("CPCE".equalsIgnoreCase(info.sourceType)) {
            imgType.setImageResource(R.drawable.server_order_ic_camp);
            if (info.isApiCPME) {
                civAvatar.setVisibility(View.GONE);
                tvNickName.setVisibility(View.GONE);
                tvType.setText(R.string.server_camp_conti_compress_income);
                tvKefu.setVisibility(View.VISIBLE);
                tvKefu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //打开客服窗口
                        Intent intent = new Intent("intent_open_custom");
                        getActivity().sendBroadcast(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if ("ODCP".equalsIgnoreCase(info.sourceType)) {
            imgType.setImageResource(R.drawable.server_order_ic_chatpal);
            tvType.setText(getString(R.string.server_orders_chatpal));
        } else if ("ODSS".equalsIgnoreCase(info.sourceType)) {
            imgType.setImageResource(R.drawable.server_order_ic_soft);
            tvType.setText(getString(R.string.server_orders_soft));
        } else if ("ODSE".equalsIgnoreCase(info.sourceType)) {
            imgType.setImageResource(R.drawable.server_order_ic_scene);
            tvType.setText(getString(R.string.server_income_scene_order));
        } else if ("ODFC".equalsIgnoreCase(info.sourceType)) {
            imgType.setImageResource(R.drawable.server_order_ic_scene);
            tvType.setText(getString(R.string.server_income_realpeo_order));
        }

        // Exception rows show the extra time line, the customer-service link and the counterpart's
        // avatar and nickname, while amount, settlement text and remark button stay hidden from
        // the reset.
        if (TextUtils.equals(queryType, MatchConstants.OrderQueryType.Exception.getValue())) {
            tvTimeEx.setVisibility(View.VISIBLE);
            tvKefu.setVisibility(View.VISIBLE);
            tvKefu.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //打开客服窗口
                    Intent intent = new Intent("intent_open_custom");
                    getActivity().sendBroadcast(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            final UserSimpleInfo userInfo = info.userServeBriefViewVTO;
            // When userServeBriefViewVTO is null the avatar and nickname are not touched and no
            // click handler is set on the avatar.
            if (userInfo != null) {
                // 加载头像
                WDCommonUtil.getUPic(getContext(), userInfo.userAvatar, civAvatar);
                tvNickName.setText(userInfo.userNickName);

                // 设置头像监听事件
                civAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ARouter.getInstance().build("/user/personal")
                                .withString("extra_target_userid", userInfo.userId).navigation();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            // Non-exception rows show an amount and its caption; tvBilling is cleared so it stays
            // empty when the order does not count as settled.
            tvPopcoinTips.setVisibility(View.VISIBLE);
            tvPopcoin.setVisibility(View.VISIBLE);
            tvBilling.setText("");
            int duration = 0;
            boolean isSettle = true;
            // Book orders show amount and count as settled only once the current time passes
            // effectiveEndTimeStamp: an end stamp 1000 ms ahead gives time - timeLimit = -1000,
            // isSettle false, and no billing text or caption is set. Other types show
            // settlementAmount and settlementDuration and always count as settled.
            if (MatchConstants.MatchBuType.Book.getValue().equalsIgnoreCase(info.buType)) {
                tvPopcoin.setText(info.amount);
                long timeLimit = info.effectiveEndTimeStamp;
                long time = System.currentTimeMillis();
                isSettle = (time - timeLimit) > 0;
                WDCoinUtils.getDoubleAfterDivide(String.valueOf(info.duration), "60", 2);
                duration = info.duration;
            } else {
                tvPopcoin.setText(info.settlementAmount);
                WDCoinUtils.getDoubleAfterDivide(String.valueOf(info.settlementDuration), "60", 2);
                duration = info.settlementDuration;
                isSettle = true;
            }
            // The chosen duration is formatted by showTimeCountMMSS and appended in parentheses to
            // the type label; CPCE rows and API CPME rows are not in this chain, so their labels
            // carry no time.
            String showTime = WDDateFormatUtils.showTimeCountMMSS(duration);
            if ("CPME".equalsIgnoreCase(info.sourceType)) {
                if (!info.isApiCPME) {
                    tvType.setText(getString(R.string.server_income_camp_order) + "(" + showTime + ")");
                }
            } else if ("ODCP".equalsIgnoreCase(info.sourceType)) {
                tvType.setText(getString(R.string.server_orders_chatpal) + "(" + showTime + ")");
            } else if ("ODSS".equalsIgnoreCase(info.sourceType)) {
                tvType.setText(getString(R.string.server_orders_soft) + "(" + showTime + ")");
            } else if ("ODSE".equalsIgnoreCase(info.sourceType)) {
                tvType.setText(getString(R.string.server_income_scene_order) + "(" + showTime + ")");
            } else if ("ODFC".equalsIgnoreCase(info.sourceType)) {
                tvType.setText(getString(R.string.server_income_realpeo_order) + "(" + showTime + ")");
            }

            // settlementStatus "0" or "1" counts as pending, with the highlight colour, the
            // pay_will date text and the pending caption; any other value, including "2" from
            // settled camp records, shows the paid text in the secondary colour. The date is
            // settlementTimeStamp as yyyy/MM/dd.
            if (isSettle) {
                String billingTime = WDDateFormatUtils.getTimeByFormat(info.settlementTimeStamp, "yyyy/MM/dd");
                if (TextUtils.equals(info.settlementStatus, "1") || TextUtils.equals(info.settlementStatus, "0")) {
                    tvBilling.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_main_light));
                    tvBilling.setText(getString(R.string.server_orders_pay_will_x_ymd, billingTime));
                    tvPopcoinTips.setText(R.string.server_will_income_p);
                } else {
                    tvBilling.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h2));
                    tvBilling.setText(getString(R.string.server_orders_pay_ed_x_ymd, billingTime));
                    tvPopcoinTips.setText(R.string.server_finish_income_p);
                }
            }

            final UserSimpleInfo userInfo = info.userServeBriefViewVTO;
            if (userInfo != null) {
                // 加载头像
                WDCommonUtil.getUPic(getContext(), userInfo.userAvatar, civAvatar);
                tvNickName.setText(userInfo.userNickName);

                // 设置头像监听事件
                civAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Opens the personal page route with the counterpart's userId as
                        // extra_target_userid.
                        ARouter.getInstance().build("/user/personal")
                                .withString("extra_target_userid", userInfo.userId).navigation();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // 预约订单未结束前不可点评，营地佣金收入不可点评
                boolean canMark = !(MatchConstants.MatchBuType.Book.getValue().equalsIgnoreCase(info.buType)
                        && ((System.currentTimeMillis() - info.effectiveEndTimeStamp) <= 0));
                // Example of the rule above: a Book order whose effectiveEndTimeStamp is still
                // ahead starts with canMark false, any non-Book order starts true, and API CPME or
                // CPCE records are then forced to false.
                if ("CPME".equalsIgnoreCase(info.sourceType)) {
                    if (info.isApiCPME) {
                        canMark = false;
                    }
                } else if ("CPCE".equalsIgnoreCase(info.sourceType) && info.isApiCPME) {
                    canMark = false;
                }

                if (canMark) {
                    btnMark.setVisibility(View.VISIBLE);
                    // 点评
                    boolean isMarked = info.serveEvalStars >= 1;
                    if (isMarked) {
                        btnMark.setText(getString(R.string.server_remark_ed));
                        btnMark.setEnabled(false);
                        btnMark.setBackgroundResource(R.color.transparent);
                        btnMark.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h2));
                    } else {
                        btnMark.setText(getString(R.string.server_remark_goto));
                        btnMark.setEnabled(true);
                        btnMark.setBackgroundResource(R.drawable.wd_shape_main2_solid_trans_22r);
                        btnMark.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_main_light));
                        btnMark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // This tests the fragment's sourceType filter, not
                                // info.sourceType, so the LiveSubsInfo payload is built only when
                                // the whole list is filtered to ODSS; every other filter sends a
                                // WDLearnerInfo. Both carry the row position that onActivityResult
                                // reads back.
                                if (TextUtils.equals("ODSS", sourceType)) {
                                    LiveSubsInfo liveInfo = new LiveSubsInfo();
                                    liveInfo.setTargetUserId(userInfo.userId);
                                    liveInfo.setTargetUserName(userInfo.userNickName);
                                    liveInfo.setTargetUserAvatar(userInfo.userAvatar);
                                    liveInfo.setOrderId(info.id);
                                    liveInfo.setTutor(true);
                                    liveInfo.setReward_real(info.settlementAmount);
                                    liveInfo.setDuration_real(info.settlementDuration);

                                    Intent intent = new Intent(getContext(), RemarkServiceNewActivity.class);
                                    intent.putExtra("extra_live_info", liveInfo);
                                    intent.putExtra("extra_position", position);
                                    OrderHistoryListFragment.this.startActivityForResult(intent, 200);
                                } else {
                                    WDLearnerInfo learnerInfo = new WDLearnerInfo();
                                    learnerInfo.userId = userInfo.userId;
                                    learnerInfo.targetId = info.id;
                                    learnerInfo.buType = info.buType;
                                    learnerInfo.userAvatar = userInfo.userAvatar;
                                    learnerInfo.userNickName = userInfo.userNickName;

                                    learnerInfo.duration_real = info.settlementDuration;
                                    learnerInfo.reward_real = info.settlementAmount;
                                    // With sex null, sexCode is left at its default value.
                                    if (null != userInfo.sex) {
                                        learnerInfo.sexCode = userInfo.sex.id;
                                    }
                                    learnerInfo.nativeLanguage = userInfo.getNativeLng();
                                    learnerInfo.learnLanguage = userInfo.getOtherLng();
                                    Intent intent = new Intent(getContext(), RemarkServiceNewActivity.class);
                                    intent.putExtra("extra_learner_info", learnerInfo);
                                    intent.putExtra("extra_position", position);
                                    OrderHistoryListFragment.this.startActivityForResult(intent, 200);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            }
        }

        holder.setOnItemClickListenner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private String formatCreatedAt(long timeStamp) {
        // Only the exact UI language code "Chinese" selects the Chinese pattern; any other code,
        // null included, uses the dash pattern.
        String currentLanguage = WDCommonUtil.getUILanCode();
        String pattern = "";
        if ("Chinese".equals(currentLanguage)) {
            pattern = "yyyy年MM月dd日 HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        // A new SimpleDateFormat per call uses the device's default time zone and locale, and
        // format takes the long as a Number of epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(timeStamp);
    }

    private void loadOrders(int pageNumber) {
        // check network.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Sends a fixed 20 in ps and the page number handed over by apiMethod in pn, together with
        // the logged-in user's id.
        map.put("ps", "20");
        map.put("pn", String.valueOf(pageNumber));
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("orderQueryType", queryType);
        // "All" in any letter case means no source filter, so the key is left out rather than
        // sent.
        if (!"All".equalsIgnoreCase(sourceType)) {
            map.put("sourceType", sourceType);
        }
        WDMainHttp.getInstance().postOrdersList(map, new WDBaseCallback<OrderListResponse>() {

            @Override
            public void onResponseResult(Call<OrderListResponse> call, Response<OrderListResponse> response) {
                // Three failure paths reach postOnFailure: an HTTP error passes the response code
                // and message, a body code other than 200 or a null result passes the body code
                // and codemsg, and a transport failure passes -1 with no message.
                if (response.isSuccessful() && response.body() != null) {
                    OrderListResponse body = response.body();
                    if (body.code == 200 && body.result != null) {
                        postOnSuccess(body.result.totalItemsCount, body.result.lastPage, body.result.items);
                    } else {
                        postOnFailure(body.code, body.codemsg);
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<OrderListResponse> call, Throwable e) {
                WDL.e(WD_TAG, "postOrdersList onFailure:", e);
                postOnFailure(-1, null);
            }
        });
    }

    private void loadIncomeRecords(int pageNumber) {
        // check network.
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("ps", "20");
        map.put("pn", String.valueOf(pageNumber));
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        // Same paging and source filter as loadOrders but no orderQueryType, since only the All
        // query type reaches this method.
        if (!"All".equalsIgnoreCase(sourceType)) {
            map.put("sourceType", sourceType);
        }
        // A plain Retrofit Callback replaces WDBaseCallback here, with the same three failure
        // paths; success goes through postIncomeRecords so the base list still receives
        // OrderDetail items.
        WDMainHttp.getInstance().postIncomeRecordPage(map, new Callback<IncomeRecordRsp>() {

            @Override
            public void onResponse(Call<IncomeRecordRsp> call, Response<IncomeRecordRsp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    IncomeRecordRsp body = response.body();
                    if (body.code == 200 && body.result != null) {
                        postIncomeRecords(body.result.totalItemsCount, body.result.lastPage, body.result.items);
                    } else {
                        postOnFailure(body.code, body.codemsg);
                    }
                } else {
                    postOnFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<IncomeRecordRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postOrdersList onFailure:", t);
                postOnFailure(-1, null);
            }
        });
    }

    @Override
    protected void postOnSuccess(int totalItemsCount, boolean lastPage, List items) {
        // After the base list takes the page, a host that is an OrderHistoryListActivity gets the
        // current filters and the server's total count; any other host is not notified.
        super.postOnSuccess(totalItemsCount, lastPage, items);
        if (getActivity() instanceof OrderHistoryListActivity) {
            ((OrderHistoryListActivity) getActivity()).onFilterChanged(sourceType, queryType, totalItemsCount);
        }
    }

    // IncomeRecordInfo -> OrderDetail
    private void postIncomeRecords(int totalItemsCount, boolean lastPage, List<IncomeRecordRsp.IncomeRecordInfo> incomeRecordList) {
        // Null or empty input posts an empty list. Records with neither campxVTO nor serveOrderVTO
        // are skipped while totalItemsCount is passed unchanged, so a page can hold fewer rows
        // than it received.
        List<OrderDetailResponse.OrderDetail> items = new ArrayList<>();
        if (incomeRecordList != null && incomeRecordList.size() > 0) {
            for (IncomeRecordRsp.IncomeRecordInfo recordInfo : incomeRecordList) {
                OrderDetailResponse.OrderDetail orderInfo = new OrderDetailResponse.OrderDetail();
                // campxVTO is checked first, so a record carrying both objects is shown as a camp
                // record.
                if (recordInfo.campxVTO != null) {
                    orderInfo.createdAtStamp = recordInfo.createdAtStamp;
                    orderInfo.sourceType = recordInfo.sourceType;
                    // A settled camp record with settlement details takes the actual amount and
                    // status "2", shown as paid; otherwise it takes the estimate and status "0",
                    // which bindOrderItem shows as pending.
                    if (recordInfo.campxVTO.settlementStatus && recordInfo.campxVTO.campxSettlementVTO != null) {
                        orderInfo.settlementAmount = recordInfo.campxVTO.campxSettlementVTO.settlementAmount;
                        orderInfo.settlementStatus = "2";
                    } else {
                        orderInfo.settlementAmount = recordInfo.campxVTO.estimateIncome;
                        orderInfo.settlementStatus = "0";
                    }
                    // 2 * 24 * 60 * 60 * 1000L is 172,800,000 ms added to endingAtStamp;
                    // bindOrderItem prints this stamp as the billing date.
                    orderInfo.settlementTimeStamp = recordInfo.campxVTO.endingAtStamp + 2 * 24 * 60 * 60 * 1000L; // 结束时间 + 2天（48小时）
                    // The flag makes bindOrderItem hide the avatar, show the customer-service link
                    // and block remarks for CPME and CPCE rows.
                    orderInfo.isApiCPME = true;
                } else if (recordInfo.serveOrderVTO != null) {
                    // Serve orders replace the freshly built object and are used exactly as
                    // delivered.
                    orderInfo = recordInfo.serveOrderVTO;
                } else {
                    continue;
                }

                items.add(orderInfo);
            }
        }
        postOnSuccess(totalItemsCount, lastPage, items);
    }
}
