/*
 * Shows whether a camp's opening ("OP") and ending ("ED") ceremonies are configured, and opens the
 * config screen for either one. onCreate sends one detail request per ceremony type. Each
 * successful response is stored in openingConfig or endingConfig and drawn into its own section by
 * the matching bind method. A tap on a section opens the config screen with the stored detail, or
 * requests it again if none has been stored yet. Request failures end in a toast.
 */
package com.calvolio.andr.course.tcamp.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampCeremonyConfigDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * ARouter opens this screen by the route path "/course/camptimer".
 */
@Route(path = "/course/camptimer")
public class CoCampPubProjectActivity extends CourseBaseActivity {

    /**
     * Set twice with the same key, "extra_camp_id": once by ARouter injection and once directly
     * from the intent in onCreate.
     */
    @Autowired(name = "extra_camp_id")
    String campId;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.tv_tag)
    TextView mTvOpenTag;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_start_config_status)
    TextView mTvStartConfigStatus;
    @BindView(R.id.img_start)
    ImageView mImgStart;
    @BindView(R.id.tv_config_btn)
    TextView mTvConfigBtn;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_end_config_status)
    TextView mTvEndConfigStatus;
    @BindView(R.id.img_end)
    ImageView mImgEnd;
    @BindView(R.id.tv_config_btn_end)
    TextView mTvConfigBtnEnd;
    @BindView(R.id.cl_start)
    ConstraintLayout mClStart;
    @BindView(R.id.cl_end)
    ConstraintLayout mClEnd;

    @BindView(R.id.tv_start_tip)
    TextView mTvStartTip;
    @BindView(R.id.tv_end_tip)
    TextView mTvEndTip;

    /**
     * Stays null until a request for that ceremony type returns code 200. If that response has a
     * null result, it is stored as null, and the next tap requests again instead of opening the
     * config screen.
     */
    private CoCampCeremonyConfigDetailRsp.DetailInfo openingConfig;
    private CoCampCeremonyConfigDetailRsp.DetailInfo endingConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_pub_projuct);
        ButterKnife.bind(this);
        // Injection runs after ButterKnife binding, and both finish before the requests below use
        // campId.
        ARouter.getInstance().inject(this);
        mToolbar.setTitle(R.string.course_publish_dingshi_project);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // 从传进来的数据取数据信息
        campId = getIntent().getStringExtra("extra_camp_id");

        // The two requests are independent and may finish in either order. Each shows its own
        // loading dialog and binds only its own section.
        requestCeremonyConfig("OP");
        requestCeremonyConfig("ED");
    }

    /**
     * 绑定开营典礼配置
     */
    private void bindOpeningConfig(CoCampCeremonyConfigDetailRsp.DetailInfo detailInfo) {
        // Counts as configured only when both detailInfo and ceremonyConfigView exist. The status
        // tag also reads campxCeremonyCertificateView, which may be null.
        if (detailInfo != null && detailInfo.ceremonyConfigView != null) {
            // Configured state: the tip and time use the h1 color, the config button is hidden,
            // and the status uses h3. The time is ceremonyAtStamp formatted as "yyyy-MM-dd HH:mm".
            mTvStartTip.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
            mTvStartTime.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
            mTvConfigBtn.setVisibility(View.GONE);
            mTvStartConfigStatus.setText(R.string.course_kyzs_configed);
            mTvStartConfigStatus.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
            mTvStartTime.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", detailInfo.ceremonyConfigView.ceremonyAtStamp));
            // The tag is shown only when a certificate view exists with processStatus 1. INVISIBLE
            // keeps the tag's space in the layout.
            mTvOpenTag.setVisibility(detailInfo.campxCeremonyCertificateView != null && detailInfo.campxCeremonyCertificateView.processStatus == 1 ? View.VISIBLE : View.INVISIBLE);
            mTvOpenTag.setBackground(WDCommonUtil.getShapeBackgroud("#AAF69A85", "#00000000", 6.0F));
        } else {
            // Unconfigured state swaps the two colors, shows placeholder time text and shows the
            // config button. The tag's visibility is left as it was.
            mTvStartTip.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
            mTvStartTime.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
            mTvStartTime.setText(R.string.course_time_un_configed);
            mTvConfigBtn.setVisibility(View.VISIBLE);
            mTvStartConfigStatus.setText(R.string.course_kyzs_unconfiged);
            mTvStartConfigStatus.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
        }
    }

    /**
     * 绑定结營典禮配置
     */
    private void bindEndingConfig(CoCampCeremonyConfigDetailRsp.DetailInfo detailInfo) {
        // Follows the same configured/unconfigured rules as the opening section, but this section
        // has no status tag.
        if (detailInfo != null && detailInfo.ceremonyConfigView != null) {
            mTvEndTip.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
            mTvEndTime.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
            mTvConfigBtnEnd.setVisibility(View.GONE);
            mTvEndConfigStatus.setText(R.string.course_jyzs_configed);
            mTvEndConfigStatus.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
            mTvEndTime.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", detailInfo.ceremonyConfigView.ceremonyAtStamp));
        } else {
            mTvEndTip.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
            mTvEndTime.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h3));
            mTvEndTime.setText(getString(R.string.course_time_un_configed));
            mTvConfigBtnEnd.setVisibility(View.VISIBLE);
            mTvEndConfigStatus.setText(R.string.course_jyzs_unset);
            mTvEndConfigStatus.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
        }
    }

    /**
     * The button and the whole section both lead to the same action for each ceremony.
     */
    @OnClick({R.id.tv_config_btn, R.id.cl_start, R.id.tv_config_btn_end, R.id.cl_end})
    public void onViewClicked(View view) {
        // Returns early for a click that comes too soon after the previous one, which stops
        // repeated taps from opening two screens or sending two requests.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.tv_config_btn || viewId == R.id.cl_start) {//开营典礼项目
            // 如果已经配置界面跳转 未配置接口请求
            if (openingConfig == null) {
                requestCeremonyConfig("OP");
            } else {
                // Passes 1 for the opening ceremony and 2 for the ending one, along with the
                // stored detail and campId.
                CoConfigYishiCampActivity.start(this, 1, openingConfig, campId);
            }
        } else if (viewId == R.id.tv_config_btn_end || viewId == R.id.cl_end) {//结营典礼项目
            if (endingConfig == null) {
                requestCeremonyConfig("ED");
            } else {
                CoConfigYishiCampActivity.start(this, 2, endingConfig, campId);
            }
        }
    }

    /**
     * 获取典礼配置
     *
     * @param ceremonyType 典礼类型（ OP（开营典礼）, ED(结营典礼)）
     */
    private void requestCeremonyConfig(final String ceremonyType) {
        // When offline, it shows a toast and sends no request, and the section keeps whatever it
        // showed before.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // A new loading dialog is created for each call and is dismissed in both callbacks.
        WDProgressDialogLoading.createDialog(CoCampPubProjectActivity.this).show();
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", WDApplication.getInstance().getLoginUserId());
        parameters.put("campId", campId);
        // The ceremony type is "OP" or "ED", and the response handling below branches on the same
        // strings.
        parameters.put("ceremonyType", ceremonyType);
        WDMainHttp.getInstance().postCampCeremonyConfigDetail(parameters, new WDBaseCallback<CoCampCeremonyConfigDetailRsp>() {
            @Override
            public void onResponseResult(Call<CoCampCeremonyConfigDetailRsp> call, Response<CoCampCeremonyConfigDetailRsp> response) {
                WDProgressDialogLoading.dismissDialog();
                boolean rspSuccess = false;
                int responseCode = response.code();
                String responseMsg = response.message();
                if (response.isSuccessful()) {
                    CoCampCeremonyConfigDetailRsp moduleBaseResponse = response.body();
                    if (null != moduleBaseResponse) {
                        if (moduleBaseResponse.code == 200) {
                            rspSuccess = true;
                            // The detail is stored before binding, so a later tap sees the same
                            // data the section shows. Any other type string stores and binds
                            // nothing.
                            if (ceremonyType.equals("OP")) {
                                openingConfig = moduleBaseResponse.result;
                                bindOpeningConfig(moduleBaseResponse.result);
                            } else if (ceremonyType.equals("ED")) {
                                endingConfig = moduleBaseResponse.result;
                                bindEndingConfig(moduleBaseResponse.result);
                            }
                        } else {
                            rspSuccess = false;
                            // With a body whose code is not 200, the body's code and codemsg
                            // replace the HTTP status and message in the error toast.
                            responseCode = moduleBaseResponse.code;
                            responseMsg = moduleBaseResponse.codemsg;
                        }
                    }
                }

                if (!rspSuccess) {
                    showRequestError(responseCode, responseMsg);
                }
            }

            @Override
            public void onFailureResult(Call<CoCampCeremonyConfigDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampCeremonyConfigDetail onFailure:", t);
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
        // Shows no toast once the activity is finishing.
        if (isFinishingActivity()) {
            return;
        }
        // A network failure passes (-1, null), and so does a message that is null or empty. Both
        // fall back to the generic request-failed text.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
