/*
 * Shows and edits a provider's order-taking settings: an on/off toggle and a daily time window.
 * onCreate puts the screen into a loading state and calls loadMatchPrice. Its callback either
 * fills the toggle and time label through showMatchPriceInfo or shows a retry tip through
 * showLoadError. Tapping the toggle sends the opposite state to the server via updateEnable, and
 * the selection flips only after a 200 reply. Tapping the time opens PoServerSettingFragment
 * seeded with startTime, endTime and crossDay, and its callback overwrites them. Both a toggle
 * success and a new window post ServiceSetData on OttoBus.
 */
package com.calvolio.andr.popon.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.tag.MatchPriceResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.ServiceSetData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoServiceOperationActivity extends MyBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_chatpal)
    TextView mTvChatpal;
    @BindView(R.id.tv_time_tips)
    TextView mTvTimeTips;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Overlay that holds the spinner and the retry tip; it stays visible after a load error and is
     * hidden only when data arrives.
     */
    @BindView(R.id.rela_pb)
    RelativeLayout mRelaPb;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tv_network_tip)
    TextView mTvNetworkTip;

    /**
     * Window start and end timestamps, from the server or the time dialog; they stay 0 until one
     * of them supplies a positive value and are passed back into the dialog.
     */
    private long startTime;
    private long endTime;
    /**
     * True when the window ends on the next calendar day; it decides the " (+1)" suffix and is
     * passed to the dialog.
     */
    private boolean crossDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_service_operation);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.po_setting_accept_card));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The toggle stays disabled until a response with enableCgf arrives, so it can't be
        // flipped before its real state is known.
        showLoadingState();
        loadMatchPrice();
    }

    private void showLoadingState() {
        mTvChatpal.setSelected(false);
        mTvChatpal.setEnabled(false);
        mRelaPb.setVisibility(View.VISIBLE);
        mPb.setVisibility(View.VISIBLE);
        mTvNetworkTip.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_chatpal, R.id.tv_time, R.id.tv_network_tip})
    public void onViewClicked(View view) {
        // Taps that isNotFastDoubleClick rejects as too quick are dropped, so one gesture can't
        // start two requests or open two dialogs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_chatpal:
                // Only a server-role account may change settings; others get a toast. The
                // requested state is the inverse of the current selection, and the selection
                // itself changes only after the server confirms.
                if (WDCommonUtil.isServer())
                    updateEnable(!mTvChatpal.isSelected());
                else
                    showToastByStr(getString(R.string.po_cannot_operate));
                break;
            case R.id.tv_time:
                if (WDCommonUtil.isServer()) {
                    // The dialog opens on the current window; on confirm, the callback stores the
                    // new bounds and rewrites the label, with no request sent from this screen.
                    PoServerSettingFragment fragment = PoServerSettingFragment.newInstance(startTime, endTime, crossDay);
                    fragment.setCancelable(true);
                    fragment.show(getSupportFragmentManager(), "dialog");
                    fragment.setOnEnableSetListener(new PoServerSettingFragment.OnEnableSetListener() {
                        @Override
                        public void onEnableSet(long startTimeMi, long endTimMi, String start, String end, boolean cross) {
                            startTime = startTimeMi;
                            endTime = endTimMi;
                            crossDay = cross;
                            // For example, 22:00 to 02:00 with cross true shows "22:00-02:00
                            // (+1)".
                            if (crossDay) {
                                mTvTime.setText(start + "-" + end + " (+1)");
                            } else {
                                mTvTime.setText(start + "-" + end);
                            }
                            // 可以接单操作更新后发送
                            OttoBus.getInstance().post(new ServiceSetData());
                        }
                    });
                } else
                    showToastByStr(getString(R.string.po_cannot_operate));
                break;
            case R.id.tv_network_tip:
                // Retry: shows the spinner again, hides the tip, then reloads; the overlay is
                // already visible from the failed load.
                mPb.setVisibility(View.VISIBLE);
                mTvNetworkTip.setVisibility(View.GONE);
                loadMatchPrice();
                break;
        }
    }

    private void loadMatchPrice() {
        // Offline: no request is made, and the spinner is swapped for the tip so the user can
        // retry by tapping it.
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByStr(getString(R.string.wd_network_not_tip));
            mPb.setVisibility(View.GONE);
            mTvNetworkTip.setVisibility(View.VISIBLE);
            return;
        }
        String userId = WDApplication.getInstance().getLoginUserId();
        Map<String, String> mapParms = new HashMap<>();
        mapParms.put("userId", userId);
        WDMainHttp.getInstance().getMatchPriceInfoNew(mapParms, new Callback<MatchPriceResponse>() {
            @Override
            public void onResponse(Call<MatchPriceResponse> call, Response<MatchPriceResponse> response) {
                if (response.isSuccessful()) {
                    MatchPriceResponse wdCountListCityResponse = response.body();
                    if (wdCountListCityResponse != null) {
                        int errorCode = wdCountListCityResponse.code;
                        // A 200 code with a null result falls through to the error branch, which
                        // shows codemsg or the generic failure text.
                        if (errorCode == 200 && wdCountListCityResponse.result != null) {
                            showMatchPriceInfo(wdCountListCityResponse.result);
                        } else {
                            showLoadError(wdCountListCityResponse.code, wdCountListCityResponse.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Reached when the HTTP status isn't successful or the body is null; the HTTP
                // status code and message are used instead.
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<MatchPriceResponse> call, Throwable t) {
                WDL.e("", "postProviderCallConfig onFailure:", t);
                // A null message makes showLoadError fall back to the generic request-failed
                // string.
                showLoadError(-1, null);
            }
        });
    }

    private void showMatchPriceInfo(MatchPriceResponse.MatchPriceInfo matchPriceInfo) {
        // The callback may arrive after the screen has started finishing; its views are then left
        // alone.
        if (isFinishingActivity()) return;
        if (matchPriceInfo == null) return;

        mRelaPb.setVisibility(View.GONE);
        mPb.setVisibility(View.GONE);
        mTvNetworkTip.setVisibility(View.GONE);

        if (matchPriceInfo.serviceRankName != null) {
            WDL.i(WD_TAG, getString(R.string.po_server_level_me_tips) + " " + matchPriceInfo.serviceRankName.display);
        }

        // If enableCgf is absent, the overlay is hidden but the toggle stays disabled from
        // showLoadingState and the time label keeps its current text.
        if (matchPriceInfo.enableCgf != null) {
            mTvChatpal.setEnabled(true);
            mTvChatpal.setSelected(matchPriceInfo.enableCgf.enable);
            String start = "";
            String end = "";
            // A bound of 0 or less counts as unset: the field keeps its previous value and its
            // label text stays empty.
            if (matchPriceInfo.enableCgf.enableFrom > 0) {
                startTime = matchPriceInfo.enableCgf.enableFrom;
                start = WDDateFormatUtils.getCustomFormatDate("HH:mm", matchPriceInfo.enableCgf.enableFrom);
            }

            if (matchPriceInfo.enableCgf.enableTo > 0) {
                endTime = matchPriceInfo.enableCgf.enableTo;
                end = WDDateFormatUtils.getCustomFormatDate("HH:mm", matchPriceInfo.enableCgf.enableTo);
            }

            // Both bounds must be set to show a window; otherwise the 'not set' text is shown,
            // even if one bound was stored above.
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                mTvTime.setText(getString(R.string.po_no_set_call_time));
                crossDay = false;
            } else {
                // Crossing midnight is found by comparing calendar dates. A start of 22:00 on one
                // day and an end of 02:00 the next give different yyyy-MM-dd strings, so crossDay
                // becomes true and the label reads "22:00-02:00 (+1)".
                String startDate = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", startTime);
                String endDate = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", endTime);
                if (!TextUtils.equals(startDate, endDate)) {
                    crossDay = true;
                    mTvTime.setText(start + "-" + end + " (+1)");
                } else {
                    crossDay = false;
                    mTvTime.setText(start + "-" + end);
                }
            }
        }
    }

    /**
     * Keeps the overlay over the content but replaces the spinner with the tappable retry tip; the
     * toast shows errorMsg, or the generic failure text when errorMsg is empty or null.
     */
    private void showLoadError(int errorCode, String errorMsg) {
        if (isFinishingActivity()) return;
        this.showToastByStr(TextUtils.isEmpty(errorMsg) ? getString(R.string.wd_request_fail) : errorMsg);
        mRelaPb.setVisibility(View.VISIBLE);
        mPb.setVisibility(View.GONE);
        mTvNetworkTip.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the requested state with the user id. A loading dialog covers the call and is
     * dismissed on each path of both callbacks.
     */
    private void updateEnable(boolean enable) {
        if (!WDCommonUtil.checkNetwork()) {
            this.showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).
                showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        String userId = WDApplication.getInstance().getLoginUserId();
        Map<String, String> mapParms = new HashMap<>();
        // The flag goes out as the string "true" or "false".
        mapParms.put("enable", String.valueOf(enable));
        mapParms.put("userId", userId);
        WDMainHttp.getInstance().postProviderUpdateEnalbe(mapParms, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava topListResponse = response.body();
                    if (topListResponse != null) {
                        int errorCode = topListResponse.code;
                        if (errorCode == 200) {
                            onUpdateEnableSuccess(enable);
                        } else {
                            onUpdateEnableError(topListResponse.code, topListResponse.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                WDProgressDialogLoading.dismissDialog();
                onUpdateEnableError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e("", "postProviderUpdateEnalbe onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                onUpdateEnableError(-1, null);
            }
        });
    }

    private void onUpdateEnableSuccess(boolean enable) {
        if (isFinishingActivity()) return;
        showToastByStr(getString(R.string.wd_operator_success));
        // The toggle shows the new state only now, after a 200 reply.
        mTvChatpal.setSelected(enable);
        // 接单操作更新后发送
        OttoBus.getInstance().post(new ServiceSetData());
    }

    private void onUpdateEnableError(int errorCode, String errorMsg) {
        if (isFinishingActivity()) return;
        // The toggle is left as it was, so its selection still matches the last confirmed state.
        showToastByStr(TextUtils.isEmpty(errorMsg) ? getString(R.string.wd_request_fail) : errorMsg);
    }

    /**
     * Launches this screen with no extras; all of its state is loaded from the server.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, PoServiceOperationActivity.class);
        context.startActivity(starter);
    }
}
