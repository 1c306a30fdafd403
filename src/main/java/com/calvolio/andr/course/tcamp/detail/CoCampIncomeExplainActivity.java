/*
 * Shows a screen that explains how a camp's income is made up, using one camp record passed in
 * through the launching Intent. start() stores the record under "info", and onCreate reads it
 * back, binds the views and fills them from it in refreshViews. When the record has an id,
 * onCreate also starts a network request for continue-commission figures, which are cached in
 * continueCommission. A later tap on either continue-commission entry opens a web page with those
 * figures in its query string, or retries the request if nothing is cached yet. Other taps open
 * the base-ratio screen or the order route.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampContineCommissionRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CoCampIncomeExplainActivity extends CourseBaseActivity {

    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_1)
    TextView mTv1;
    @BindView(R2.id.tv_2)
    TextView mTv2;
    @BindView(R2.id.tv_base_ratio)
    TextView mTvBaseRatio;
    @BindView(R2.id.tv_3)
    TextView mTv3;
    @BindView(R2.id.tv_camp_price)
    TextView mTvCampPrice;
    @BindView(R2.id.tv_4)
    TextView mTv4;
    @BindView(R2.id.tv_camp_group_price)
    TextView mTvCampGroupPrice;
    @BindView(R2.id.tv_5)
    TextView mTv5;
    @BindView(R2.id.tv_people_current_num)
    TextView mTvPeopleCurrentNum;
    @BindView(R2.id.tv_6)
    TextView mTv6;
    @BindView(R2.id.tv_no_xuying_tip)
    TextView mTvNoXuyingTip;
    @BindView(R2.id.tv_7)
    TextView mTv7;
    @BindView(R2.id.tv_xuying_ratio)
    TextView mTvXuyingRatio;
    @BindView(R2.id.tv_cal_way)
    TextView mTvCalWay;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_btn)
    TextView mTvBtn;
    @BindView(R2.id.tv_from)
    TextView mTvFrom;
    @BindView(R2.id.tv_total_income)
    TextView mTvTotalIncome;

    /**
     * The camp record read from the Intent in onCreate; every label in refreshViews is derived
     * from it.
     */
    private CoCampListRsp.CampViewBean campViewBean;
    /**
     * Set only by a successful request with a non-null result, and stays null until then;
     * onViewClicked uses null to decide whether to fetch again.
     */
    private CoCampContineCommissionRsp.ResultBean continueCommission;

    /**
     * The record is stored under "info", and onCreate reads that key back with
     * getSerializableExtra, so the key here and there must match.
     */
    public static void start(Activity context, @NonNull CoCampListRsp.CampViewBean campViewBean) {
        Intent intent = new Intent(context, CoCampIncomeExplainActivity.class);
        intent.putExtra("info", campViewBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_co_camp_income_explain);
        // Binding has to come after setContentView because the views are looked up in the layout
        // just inflated; before this call every view field is null.
        ButterKnife.bind(this);

        campViewBean = (CoCampListRsp.CampViewBean) getIntent().getSerializableExtra("info");

        mToolbar.setTitle(R.string.course_income_ratio_stat);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The views are filled from the passed record alone; the request below only caches figures
        // for later taps and never changes a view.
        refreshViews();
        if (!TextUtils.isEmpty(campViewBean.id)) {
            requestContinueCommission();
        }
    }

    /**
     * Fills the ratio, income, price and quota labels, picks which second price to show, and shows
     * either the no-continue-commission tip or the continue ratio with its source. Example: a
     * commissionRatio of 30 is shown as "30%", and a price of 99 as "99" followed by the popcoins
     * text.
     */
    private void refreshViews() {
        if (campViewBean != null && campViewBean.campConfigView != null) {
            mTvBaseRatio.setText(campViewBean.campConfigView.commissionRatio + "%");
            mTvTotalIncome.setText(campViewBean.estimateIncome + getString(R.string.popcoins));
            mTvCampPrice.setText(campViewBean.campConfigView.price + getString(R.string.popcoins));
            mTvPeopleCurrentNum.setText(campViewBean.learnerQuota);
            // marketingType 1 relabels the row as a discount price and shows discountPrice. Type 2
            // keeps the existing label and shows groupPrice. Any other value hides both the label
            // and the price.
            if (1 == campViewBean.campConfigView.marketingType) {
                mTv4.setText(R.string.course_camp_discount_price);
                mTvCampGroupPrice.setText(campViewBean.campConfigView.discountPrice + getString(R.string.popcoins));
            } else if (2 == campViewBean.campConfigView.marketingType) {
                mTvCampGroupPrice.setText(campViewBean.campConfigView.groupPrice + getString(R.string.popcoins));
            } else {
                mTv4.setVisibility(View.GONE);
                mTvCampGroupPrice.setVisibility(View.GONE);
            }
            // Only an exact 0.0 counts as having no continue commission; a ratio such as 0.5 takes
            // the else branch.
            if (0.0 == campViewBean.campConfigView.continueCommissionRatio) {
                mTvNoXuyingTip.setVisibility(View.VISIBLE);
                mTv6.setVisibility(View.GONE);
                mTvFrom.setVisibility(View.GONE);
                mTvXuyingRatio.setVisibility(View.GONE);
            } else {
                mTvNoXuyingTip.setVisibility(View.GONE);
                mTvXuyingRatio.setText(campViewBean.campConfigView.continueCommissionRatioPercent);
                mTvFrom.setVisibility(View.VISIBLE);
                if (campViewBean.campConfigView.continueCommissionCampView != null &&
                        campViewBean.campConfigView.continueCommissionCampView.providerView != null) {
                    String userNickName = campViewBean.campConfigView.continueCommissionCampView.providerView == null ?
                            "" : getString(R.string.course_someones, campViewBean.campConfigView.continueCommissionCampView.providerView.userNickName);
                    // Builds one parenthesised line: the from-label, the provider's nickname put
                    // through the course_someones format, the target name, then the opening and
                    // ending stamps, each formatted as yyyy/MM/dd and joined by "-".
                    mTvFrom.setText("(" + getString(R.string.wd_from) + userNickName +
                            campViewBean.campConfigView.continueCommissionCampView.transTargetName +
                            WDDateFormatUtils.getCustomFormatDate("yyyy/MM/dd", campViewBean.campConfigView.continueCommissionCampView.openingAtStamp) + "-" +
                            WDDateFormatUtils.getCustomFormatDate("yyyy/MM/dd", campViewBean.campConfigView.continueCommissionCampView.endingAtStamp) + ")");
                }
            }
        }
        // Always shows "24" plus the hours label, even when the record or its config is null.
        mTvTime.setText("24" + getString(R.string.wd_hours));
    }

    /**
     * A null result is ignored, so a previously cached value is never wiped by an empty reply.
     */
    private void setContinueCommission(CoCampContineCommissionRsp.ResultBean continueCommission) {
        if (continueCommission != null) {
            this.continueCommission = continueCommission;
        }
    }

    @OnClick({R2.id.tv_2, R2.id.tv_6, R2.id.tv_no_xuying_tip, R2.id.tv_btn})
    public void onViewClicked(View view) {
        // A tap that is too close to the previous one is dropped before any branch runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_2) {
            // Passes the text as displayed, such as "30%", not the raw ratio value.
            CoBaseIncomeRatioActivity.launch(this, mTvBaseRatio.getText().toString().trim());
            return;
        }
        if (id == R.id.tv_6 || id == R.id.tv_no_xuying_tip) {
            // With nothing cached, the first tap only starts the request; the user has to tap
            // again after it succeeds to open the page.
            if (continueCommission == null) {
                requestContinueCommission();
                return;
            }
            String continueUrl = WDApplication.getInstance().getConfigsInfo().html_campx_continue_settlement;
            String continueCommissionTotal = continueCommission.continueCommissionTotal;
            String continueCommissionNum = continueCommission.continueCommissionNum;
            double continueCommissionRatio = continueCommission.continueCommissionRatio;
            String uiLanCode = WDCommonUtil.getUILanCode();
            // The page URL carries the total as old, the count as new and the ratio as audit, plus
            // the UI language. Example: a total of "10", a count of "3" and a ratio of 0.5 give
            // "?old=10&new=3&audit=0.5&lang=" followed by the language code.
            ARouter.getInstance().build("/po/userwebview").
                    withString("wd_extra_h5_type", "type_common").
                    withString("wd_extra_url", continueUrl +
                            "?old=" + continueCommissionTotal +
                            "&new=" + continueCommissionNum +
                            "&audit=" + continueCommissionRatio +
                            "&lang=" + uiLanCode).
                    navigation();
            return;
        }
        if (id == R.id.tv_btn) {
            ARouter.getInstance().build("/server/order").navigation();
        }
    }

    private void requestContinueCommission() {
        // When offline, a toast is shown and no request is sent, so continueCommission stays as it
        // was.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        // 封装参数 请求
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("campId", campViewBean.id);
        // A result is cached only when the HTTP call succeeds, the body is non-null and its code
        // is 200. A body with another code shows the server's codemsg. A null body or a failed
        // HTTP status shows the HTTP status message.
        WDMainHttp.getInstance().postCampContinueCommission(map, new WDBaseCallback<CoCampContineCommissionRsp>() {
            @Override
            public void onResponseResult(Call<CoCampContineCommissionRsp> call, Response<CoCampContineCommissionRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CoCampContineCommissionRsp continueCommissionRsp = response.body();
                    if (continueCommissionRsp != null) {
                        if (continueCommissionRsp.code == 200) {
                            setContinueCommission(continueCommissionRsp.result);
                        } else {
                            showRequestError(continueCommissionRsp.code, continueCommissionRsp.codemsg);
                        }
                        // Returning here keeps a handled body from also falling through to the
                        // HTTP-status error toast below.
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampContineCommissionRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampContinueCommission onFailure:", t);
                // With no message, the toast shows the generic failure text.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * Only msg decides the toast text; a null or empty msg falls back to wd_request_fail. Nothing
     * is shown once the activity is finishing.
     */
    private void showRequestError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
