/*
 * Shows one tab of stored notices, either the system list or the server list, as chosen by a
 * boolean argument, and lets the user open, mark read or delete each one. loadMsgList reads the
 * whole list for the logged-in user from GDSysMsgInfoSvr on a worker thread, then posts it to the
 * UI thread to fill the shared mList and refresh the adapter. bindItem builds each row from the
 * message type, using noticeText for the row text and a separate withdrawal layout for one service
 * action. Click and long-click handlers write read state and deletions back to the same
 * GDSysMsgInfoSvr, which loadMsgList sets, so loadMsgList must run before any row is tapped.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.chat.ChatMsgActivity;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDFeedBackMsgInfo;
import com.calvolio.andr.corelib.entity.appself.WDJPushDataInfo;
import com.calvolio.andr.corelib.entity.appself.WDSysMsgDubbingInfo;
import com.calvolio.andr.corelib.entity.appself.WDSysMsgServciceLevelInfo;
import com.calvolio.andr.corelib.entity.appself.WDSysMsgWithSuccInfo;
import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDSysMsgInfoSvr;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.course.album.edit.CourseAlbumDetailActivity;
import com.calvolio.andr.course.tcamp.config.CoCampManageActivity;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.wallet.PoWalletActivity;
import com.calvolio.rongcloud.entity.WDMsgContentCampxInfo;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * List fragment with paging turned off, so every load replaces the whole list with everything
 * stored for the current user.
 */
public class MsgSystemFragment extends ListSimpleFragment {

    /**
     * Chooses the system list (true) or the server list (false) for loading, the row icon, the
     * detail screen argument and which refresh flag a deletion sets.
     */
    private boolean isSysMsg;
    private String msgType;
    /**
     * Login user id read again at each load, so a change of user takes effect on the next reload.
     */
    private String userId;
    /**
     * Set by loadMsgList and then used by markAsRead and by deletions; both need at least one load
     * to have run first.
     */
    private GDSysMsgInfoSvr msgInfoSvr;

    /**
     * Puts isFeedBacked under the key "readed" and msgType under "id"; onCreate reads the same two
     * keys back, so the keys must match.
     */
    public static MsgSystemFragment newInstance(boolean isFeedBacked, String msgType) {
        MsgSystemFragment fragment = new MsgSystemFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("readed", isFeedBacked);
        bundle.putString("id", msgType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isSysMsg keeps its default false, so the fragment shows the server
        // list.
        if (getArguments() != null) {
            isSysMsg = getArguments().getBoolean("readed");
            msgType = getArguments().getString("id");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is checked for null because it may not exist yet when the view is created.
        if (mAdapter != null) {
            mAdapter.setmEmptyImg(R.drawable.wd_empty_defuat);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void apiMethod(int newState) {
        // Any newState reloads the full list, because canLoadMore returns false and all rows come
        // from one database read.
        if (newState == 1) {
            loadMsgList();
        } else {
            loadMsgList();
        }
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.po_item_msg_system;
    }

    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, Object item, final int position, int viewType) {
        // The cast holds because loadMsgList fills mList only with GDSysMsgInfo rows.
        bindItem(holder, ((GDSysMsgInfo) item), position, viewType);
    }

    @Override
    protected boolean canLoadMore() {
        // Turns off load-more, so loadMsgList's single read must return every row.
        return false;
    }

    /**
     * Binds one recycled row, so every view whose visibility or text depends on the message is
     * reset first and then set again.
     */
    protected void bindItem(SuperRecyclerHolder holder,
                            final GDSysMsgInfo msgInfo, final int clickedPosition, int viewType) {
        ImageView imgIcon = (ImageView) holder.getViewById(R.id.img_icon);
        TextView mTvTime = (TextView) holder.getViewById(R.id.tv_time);
        ImageView mImgRedPoint = (ImageView) holder.getViewById(R.id.img_red_point);
        TextView mTvContent = (TextView) holder.getViewById(R.id.tv_content);

        RelativeLayout rlWithdrawalSuccess = (RelativeLayout) holder.getViewById(R.id.rela_withdrawal_success);
        TextView tvLimit = (TextView) holder.getViewById(R.id.tv_limit);
        TextView tvBalance = (TextView) holder.getViewById(R.id.tv_balance);
        TextView tvReceipt = (TextView) holder.getViewById(R.id.tv_receipt);
        TextView tvAmount = (TextView) holder.getViewById(R.id.tv_amount);
        TextView tvTime = (TextView) holder.getViewById(R.id.tv_wa_time);

        // Both optional areas start hidden; each message type then shows only the area it needs,
        // and types not listed below keep both hidden.
        mTvContent.setVisibility(View.GONE);
        rlWithdrawalSuccess.setVisibility(View.GONE);

        final String messageType = msgInfo.getMessageType();
        final String actionType = msgInfo.getMegType();

        if (isSysMsg) {
            imgIcon.setImageResource(R.drawable.po_msg_ic_sys);
        } else {
            imgIcon.setImageResource(R.drawable.po_msg_ic_server);
        }

        // Relative time text comes from the stored send time; the red dot below follows the stored
        // read flag that markAsRead sets.
        mTvTime.setText(WDDateFormatUtils.getSpecificFormateDate(getContext(), msgInfo.getSendTime()));
        if (msgInfo.getIsRead()) {
            mImgRedPoint.setVisibility(View.INVISIBLE);
        } else {
            mImgRedPoint.setVisibility(View.VISIBLE);
        }

        // Where noticeText gives null, the content view's text is cleared.
        String content = noticeText(getContext(), msgInfo);
        mTvContent.setText(content != null ? content : "");
        // Only these types make the text view visible. TOCServiceMessage instead shows the
        // withdrawal layout, and only when its action is UserWithdrawApplyNotify2C.
        if ("SYSFeedBack2C".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        } else if ("ServerApplyForSuccessed".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        } else if ("ServerApplyForFailed".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        } else if ("jpush_message".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        } else if ("TOCSystemMessage".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        } else if ("TOCServiceMessage".equalsIgnoreCase(messageType)) {
            if (TextUtils.equals(actionType, "UserWithdrawApplyNotify2C")) {
                rlWithdrawalSuccess.setVisibility(View.VISIBLE);
                // The five withdrawal fields are cleared before parsing, so a payload that fails
                // to parse leaves blanks rather than text from the row this holder showed before.
                tvLimit.setText("");
                tvReceipt.setText("");
                tvBalance.setText("");
                tvAmount.setText("");
                tvTime.setText("");
                try {
                    WDSysMsgWithSuccInfo succInfo = new Gson().fromJson(msgInfo.getMsgContent(), WDSysMsgWithSuccInfo.class);
                    // Only these six currency codes get a symbol; any other code is shown as
                    // received before the amount.
                    if (TextUtils.equals("CNY", succInfo.currency)) {
                        tvLimit.setText(String.format("￥ %s", succInfo.actualFee));
                    } else if (TextUtils.equals("USD", succInfo.currency)) {
                        tvLimit.setText(String.format("$ %s", succInfo.actualFee));
                    } else if (TextUtils.equals("EUR", succInfo.currency)) {
                        tvLimit.setText(String.format("€ %s", succInfo.actualFee));
                    } else if (TextUtils.equals("HKD", succInfo.currency)) {
                        tvLimit.setText(String.format("HK$ %s", succInfo.actualFee));
                    } else if (TextUtils.equals("JPY", succInfo.currency)) {
                        tvLimit.setText(String.format("JPY ¥ %s", succInfo.actualFee));
                    } else if (TextUtils.equals("KRW", succInfo.currency)) {
                        tvLimit.setText(String.format("₩ %s", succInfo.actualFee));
                    } else {
                        tvLimit.setText(String.format("%s %s", succInfo.currency, succInfo.actualFee));
                    }
                    // Known channels map to localized labels; any other channel value is shown as
                    // it came, for example "bank" shows as "bank".
                    if (TextUtils.equals("wechat", succInfo.channel)) {
                        tvReceipt.setText(getString(R.string.withdraw_wechat));
                    } else if (TextUtils.equals("alipay", succInfo.channel)) {
                        tvReceipt.setText(getString(R.string.withdraw_alipay));
                    } else if (TextUtils.equals("paypal", succInfo.channel)) {
                        tvReceipt.setText(getString(R.string.withdraw_paypal));
                    } else {
                        tvReceipt.setText(succInfo.channel);
                    }
                    // The balance line appends the localized coin label to the raw charging value,
                    // with no space or formatting between them.
                    tvBalance.setText(succInfo.vcurrencyCharging + getString(R.string.popcoins));
                    // The account is masked before display, so a value like "abcdefghij" shows as
                    // "abc****hij".
                    tvAmount.setText(maskAccount(succInfo.account));
                    tvTime.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", succInfo.applyTime));
                } catch (Exception ex) {
                    WDL.e(WD_TAG, "WDSysMsgWithSuccInfo:", ex);
                }
            }
        } else if ("TocDubbingNotice".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        } else if ("CampxAuditFail".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        } else if ("CampxClaimFail".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        } else if ("CampxClaimSuccess".equalsIgnoreCase(messageType)) {
            mTvContent.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Marks the row read before acting on its type, so the dot clears even when no
                // screen opens.
                markAsRead(msgInfo, clickedPosition);
                if ("SYSFeedBack2C".equalsIgnoreCase(messageType)) {
                    MsgSystemFeedbackActivity.start(getActivity(), msgInfo.getMsgContent());
                } else if ("TOCServiceMessage".equalsIgnoreCase(messageType)) {
                    // A service message with any other action only gets marked read on tap.
                    if (TextUtils.equals(actionType, "UserWithdrawApplyNotify2C")) {
                        PoWalletActivity.start(getContext());
                    }
                } else if ("TocDubbingNotice".equalsIgnoreCase(messageType)) {
                    // If the dubbing payload fails to parse, the tap opens nothing and the error
                    // is dropped.
                    try {
                        WDSysMsgDubbingInfo dubbingInfo = new Gson().fromJson(msgInfo.getMsgContent(), WDSysMsgDubbingInfo.class);
                        CourseAlbumDetailActivity.start(getActivity(), dubbingInfo.albumId);
                    } catch (Exception ex) {

                    }
                } else if ("CampxAuditFail".equalsIgnoreCase(messageType)) {
                    // A chat with the official tutor opens only when its uid is already in the app
                    // config; otherwise the tap calls WDCommonUtil.getSystemConfigs and opens
                    // nothing.
                    String teacherAs = WDApplication.getInstance().getConfigsInfo().popon_tutor_official_uid;
                    if (TextUtils.isEmpty(teacherAs)) {
                        WDCommonUtil.getSystemConfigs();
                    } else {
                        ChatMsgActivity.launch(getActivity(), teacherAs,
                                getString(R.string.po_tutor_helper),
                                "", ChatConstants.ChatType.PRIVATE.name(), false);
                    }
                } else if ("CampxClaimFail".equalsIgnoreCase(messageType)) {
                    String teacherAs = WDApplication.getInstance().getConfigsInfo().popon_tutor_official_uid;
                    if (TextUtils.isEmpty(teacherAs)) {
                        WDCommonUtil.getSystemConfigs();
                    } else {
                        ChatMsgActivity.launch(getActivity(), teacherAs,
                                getString(R.string.po_tutor_helper),
                                "", ChatConstants.ChatType.PRIVATE.name(), false);
                    }
                } else if ("CampxClaimSuccess".equalsIgnoreCase(messageType)) {
                    CoCampManageActivity.start(getActivity());
                } else {
                    // Types with no dedicated branch (ServerApplyFor*, jpush_message,
                    // TOCSystemMessage and unknown types) open the generic detail screen with the
                    // raw content, the type and the list kind.
                    MsgSystemDetailActivity.start(getActivity(), msgInfo.getMsgContent(), messageType, isSysMsg);
                }
                // The click is reported to the analytics helper after the handling above has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the normal click handler does not
                // also run.
                showDeleteDialog(clickedPosition, msgInfo);
                return true;
            }
        });
    }

    /**
     * The text a stored notice's row shows in the list, by its message type; null where the list
     * writes no text (a withdrawal notice, or a payload that does not parse). The messages tab
     * shows the same text for its newest notice.
     */
    static String noticeText(Context context, GDSysMsgInfo msgInfo) {
        final String messageType = msgInfo.getMessageType();
        final String actionType = msgInfo.getMegType();
        // Each branch parses the stored JSON content into the class for its type; any branch that
        // does not return a value reaches the final return null.
        if ("SYSFeedBack2C".equalsIgnoreCase(messageType)) {
            if (!TextUtils.isEmpty(msgInfo.getMsgContent())) {
                try {
                    // Feedback rows with empty content skip parsing and return null.
                    WDFeedBackMsgInfo feedbackMsg = new Gson().fromJson(msgInfo.getMsgContent(), WDFeedBackMsgInfo.class);
                    return feedbackMsg.content;
                } catch (Exception ex) {

                }

            }
        } else if ("ServerApplyForSuccessed".equalsIgnoreCase(messageType)) {
            try {
                String content = msgInfo.getMsgContent();
                WDSysMsgServciceLevelInfo mServiceLevelInfo = new Gson().fromJson(content, WDSysMsgServciceLevelInfo.class);
                // A non-empty server reason wins; otherwise a localized line is built from the
                // level, for example a level of 3 fills the success or failure template with 3.
                if (!TextUtils.isEmpty(mServiceLevelInfo.reason)) {
                    return mServiceLevelInfo.reason;
                } else {
                    return context.getString(R.string.po_server_succ, mServiceLevelInfo.level);
                }
            } catch (Exception ex) {

            }
        } else if ("ServerApplyForFailed".equalsIgnoreCase(messageType)) {
            try {
                String content = msgInfo.getMsgContent();
                WDSysMsgServciceLevelInfo mServiceLevelInfo = new Gson().fromJson(content, WDSysMsgServciceLevelInfo.class);
                if (!TextUtils.isEmpty(mServiceLevelInfo.reason)) {
                    return mServiceLevelInfo.reason;
                } else {
                    return context.getString(R.string.po_server_fail, mServiceLevelInfo.level);
                }
            } catch (Exception ex) {

            }
        } else if ("jpush_message".equalsIgnoreCase(messageType)) {
            try {
                String content = msgInfo.getMsgContent();
                WDJPushDataInfo wdJPushDataInfo = new Gson().fromJson(content, WDJPushDataInfo.class);
                return wdJPushDataInfo.content;

            } catch (Exception ex) {

            }
        } else if ("TOCSystemMessage".equalsIgnoreCase(messageType)) {
            try {
                // The content is read as a flat string map whose "displayText" entry is the text
                // to show; the other entries supply placeholder values.
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = new Gson().fromJson(msgInfo.getMsgContent(), type);
                // A map without displayText falls through to return null instead of showing empty
                // text.
                if (null != map && map.size() > 0 && map.containsKey("displayText")) {
                    String displayText = String.valueOf(map.get("displayText"));
                    // Text with no '#' is returned unchanged without scanning the map.
                    if (!TextUtils.isEmpty(displayText) && displayText.contains("#")) {
                        // Replace #key# placeholders of timestamp keys with formatted dates
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String key = entry.getKey();
                            String value = String.valueOf(entry.getValue());
                            String validKey = "#" + key + "#";
                            if (null != value && displayText.contains(validKey)) {
                                // Only keys ending in "AtStamp" are replaced. For
                                // {"displayText":"Due #endAtStamp#","endAtStamp":"<number>"} the
                                // token becomes the formatted date; any other #key# token is left
                                // in the text.
                                if (key.endsWith("AtStamp")) {
                                    // A value that is not a number makes Long.valueOf throw; the
                                    // catch below logs it and the method returns null.
                                    displayText = displayText.replace(validKey, WDDateFormatUtils.getCustomFormatDate("yyyy/MM/dd HH:mm", Long.valueOf(value)));
                                }
                            }
                        }
                    }
                    return displayText;
                }
            } catch (Exception ex) {
                WDL.e(WD_TAG, "TypeToken:", ex);
            }

        } else if ("TOCServiceMessage".equalsIgnoreCase(messageType)) {
            // A withdrawal notice fills the withdrawal layout in bindItem, not this text.
            if (!TextUtils.equals(actionType, "UserWithdrawApplyNotify2C")) {
                return msgInfo.getMsgContent();
            }
        } else if ("TocDubbingNotice".equalsIgnoreCase(messageType)) {
            try {
                WDSysMsgDubbingInfo dubbingInfo = new Gson().fromJson(msgInfo.getMsgContent(), WDSysMsgDubbingInfo.class);
                // The album's main title is filled into the dubbing template; a bad payload is
                // logged and gives null.
                return context.getString(R.string.po_msg_dubbing_tips_2, dubbingInfo.albumMainTitle);
            } catch (Exception ex) {
                WDL.e(WD_TAG, "WDSysMsgDubbingInfo:", ex);
            }
        } else if ("CampxAuditFail".equalsIgnoreCase(messageType)) {
            try {
                WDMsgContentCampxInfo campxinfo = new Gson().fromJson(msgInfo.getMsgContent(), WDMsgContentCampxInfo.class);
                return context.getString(R.string.course_camp_apply_failure_cc, campxinfo.campName);
            } catch (Exception ex) {
                WDL.e(WD_TAG, "WDCampxAuditFailMsg:", ex);
            }
        } else if ("CampxClaimFail".equalsIgnoreCase(messageType)) {
            try {
                WDMsgContentCampxInfo campxinfo = new Gson().fromJson(msgInfo.getMsgContent(), WDMsgContentCampxInfo.class);
                return context.getString(R.string.course_claim_failure_cc, campxinfo.campName);
            } catch (Exception ex) {
                WDL.e(WD_TAG, "WDCampxClaimFailMsg:", ex);
            }
        } else if ("CampxClaimSuccess".equalsIgnoreCase(messageType)) {
            try {
                WDMsgContentCampxInfo campxinfo = new Gson().fromJson(msgInfo.getMsgContent(), WDMsgContentCampxInfo.class);
                return context.getString(R.string.course_claim_success_cc, campxinfo.campName);
            } catch (Exception ex) {
                WDL.e(WD_TAG, "WDCampxClaimSuccessMsg:", ex);
            }
        } else {
            // Unknown types return an empty string, not null, so callers see "no text" in both
            // cases.
            return "";
        }
        return null;
    }

    /**
     * Reads the user id and database service before the load, on the calling thread; markAsRead
     * and deletions later use that same service.
     */
    public void loadMsgList() {
        userId = WDApplication.getInstance().getLoginUserId();
        msgInfoSvr = GDSysMsgInfoSvr.getInstance(getActivity());
        // Flag for the base list class, cleared in the finally block on the worker thread whatever
        // the outcome.
        mIsLoading = true;
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<GDSysMsgInfo> totalList;
                    // The system or server list is chosen by isSysMsg; both reads run off the UI
                    // thread.
                    if (isSysMsg) {
                        totalList = msgInfoSvr.loadSysTotalList(userId);
                    } else {
                        totalList = msgInfoSvr.loadServerTotalList(userId);
                    }
                    if (null != totalList && totalList.size() > 0) {
                        // The total is set on the worker thread before the UI runnable uses it for
                        // mLoadLastPage.
                        mTotalItemsCount = totalList.size();

                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // The list is cleared on the UI thread just before adding, so the
                                // adapter never sees a half-built list.
                                clearFirstPage();
                                mList.addAll(totalList);
                                // Always true after a full load, since the whole list is added at
                                // once.
                                mLoadLastPage = mList.size() >= mTotalItemsCount;
                                if (null != mAdapter) {
                                    if (mList.size() > 0) {
                                        // View type 2 is used when rows exist; -2 is used every
                                        // time the list ends up empty.
                                        mAdapter.setmViewType(2);
                                    } else {
                                        mAdapter.setmViewType(-2);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        // An empty or null result still clears the first page, so deleted notices
                        // do not linger from an earlier load.
                        mTotalItemsCount = 0;
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                clearFirstPage();
                                if (null != mAdapter) {
                                    mAdapter.setmViewType(-2);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    WDL.e(WD_TAG, "initData:", ex);
                } finally {
                    // stopRefresh is posted from finally, so the refresh indicator stops even if
                    // the database read throws.
                    mIsLoading = false;
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            stopRefresh(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears only on page 1; with load-more turned off this is the page every load uses.
     */
    private void clearFirstPage() {
        if (mPageNum == 1 && null != mList) {
            mList.clear();
        }
    }

    private void markAsRead(final GDSysMsgInfo msgInfo, final int clickedPosition) {
        // Already-read rows return at once, so repeated taps neither write to the database nor
        // flag the host again.
        if (msgInfo.getIsRead()) {
            return;
        }
        msgInfo.setIsRead(true);
        // Tells the hosting MsgSystemActivity that read state changed; other hosts are not told.
        if (getActivity() instanceof MsgSystemActivity) {
            MsgSystemActivity systemActivity = (MsgSystemActivity) getActivity();
            systemActivity.systemFlag = true;
        }
        // The in-memory flag is set at once for the UI, while the database save runs on a worker
        // thread and any failure is dropped.
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    msgInfoSvr.saveGDClanMsgInfo(msgInfo);
                } catch (Exception e) {

                }
            }
        });
        // The range check keeps a stale position from notifying a row that no longer exists.
        if (mList != null && mList.size() > clickedPosition) {
            mAdapter.notifyItemChanged(clickedPosition);
        }
    }

    private void showDeleteDialog(final int clickedPosition, final GDSysMsgInfo msgInfo) {
        new WDProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.wd_dialog_delete_title))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Removes by the position captured at bind time; the full
                        // notifyDataSetChanged below rebinds every row so later positions stay
                        // right.
                        MsgSystemFragment.this.mList.remove(clickedPosition);
                        // Switching to view type -2 when the last row goes matches what
                        // loadMsgList does for an empty list.
                        if (mList.size() == 0) {
                            mAdapter.setmViewType(-2);
                        }

                        mAdapter.notifyDataSetChanged();
                        // The row leaves the screen before the database delete finishes; a failed
                        // delete is only logged, so the row can come back on the next load.
                        WDApplication.post2WorkRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    msgInfoSvr.deleteRequest(msgInfo);
                                } catch (Exception e) {
                                    WDL.e("TT", "Exception", e);
                                }
                            }
                        });
                        // Sets the refresh flag for whichever list this fragment shows, so other
                        // views of that list can reload.
                        if (isSysMsg) {
                            WDAppConfigsInfo.getInstance().setRefrashMsgSys(true);
                        } else {
                            WDAppConfigsInfo.getInstance().setRefrashMsgServer(true);
                        }
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    private String maskAccount(String account) {
        // Masks the characters at positions 3 to 6 of accounts longer than 6 characters
        if (TextUtils.isEmpty(account)) return account;
        // Null and empty accounts are returned as given, and accounts of six characters or fewer
        // are left unmasked.
        if (account.length() <= 6) return account;
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < account.length(); i++) {
            char c = account.charAt(i);
            // For a seven-character account "abcdefg" this gives "abc****", since indexes 3 to 6
            // are the last four.
            if (i >= 3 && i <= 6) {
                mask.append('*');
            } else {
                mask.append(c);
            }
        }
        return mask.toString();
    }
}
