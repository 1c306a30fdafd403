/*
 * Shows one camp's details taken from the launching Intent and lets the user open its commission
 * ratio page, open a continuing-commission web page, or go on to configure the camp. onCreate
 * binds the views and runs ARouter injection. It then takes the camp either from a Serializable
 * "info" extra or by parsing the "str_info" JSON with Gson, and bindCampViews fills the screen
 * only when one of those yields a camp. Every click passes through onViewClicked, which first
 * filters out fast double taps. A tv_xuying click fetches the continuing-commission data into
 * commissionResult, and only a later click, once that data is stored, opens the web page.
 */
package com.calvolio.andr.course.tcamp.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampContineCommissionRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.tcamp.detail.CoBaseIncomeRatioActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/course/campget")
public class CoCampGetActivity extends CourseBaseActivity {
    /**
     * Set from the "str_info" extra both by ARouter injection and directly in onCreate. When
     * present, it holds a CampViewBean as JSON text.
     */
    @Autowired(name = "str_info")
    String strInfo;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.img_cover)
    ImageView mImageView;
    @BindView(R2.id.tv_duration)
    TextView mTvDuration;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.tv_fencheng)
    TextView mTvFencheng;
    @BindView(R2.id.tv_xuying)
    TextView mTvXuying;
    @BindView(R2.id.tv_btn)
    TextView mTvBtn;
    @BindView(R2.id.tv_intro)
    YHRichEditor mRichEditor;

    @BindView(R2.id.tv_intro_tip)
    TextView mTvIntroTip;
    @BindView(R2.id.tv_fencheng_tip)
    TextView mTvFenchengTip;
    @BindView(R2.id.tv_preview_tip)
    TextView mTvPreviewTip;
    @BindView(R2.id.tv_type_tip)
    TextView mTvTypeTip;
    @BindView(R2.id.tv_dur_tip)
    TextView mTvDurTip;
    @BindView(R2.id.tv_xuying_tip)
    TextView mTvXuyingTip;

    /**
     * The camp being shown. It stays null when neither extra yields one; then the ratio and
     * commission clicks do nothing and tv_btn passes null on.
     */
    private CoCampListRsp.CampViewBean campView;
    /**
     * Set only by a successful continuing-commission request and never cleared, so after the first
     * success every tv_xuying click opens the web page without fetching again.
     */
    private CoCampContineCommissionRsp.ResultBean commissionResult;

    /**
     * Puts the bean in the Serializable "info" extra, which onCreate checks before "str_info".
     */
    public static void start(Activity activity, CoCampListRsp.CampViewBean bean) {
        Intent intent = new Intent(activity, CoCampGetActivity.class);
        intent.putExtra("info", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_camp_get);

        // Views are bound before anything touches them, and injection runs before the extras are
        // read.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // The cast assumes "info" carries a CampViewBean. A launch without that extra gives null
        // here.
        campView = (CoCampListRsp.CampViewBean) getIntent().getSerializableExtra("info");
        strInfo = getIntent().getStringExtra("str_info");

        mToolbar.setTitle(R.string.course_get_camp);
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The Serializable extra wins. The JSON string is parsed only when that extra is absent,
        // and a parse exception leaves campView null and the views unfilled.
        if (campView != null) {
            bindCampViews();
        } else if (!TextUtils.isEmpty(strInfo)) {
            try {
                campView = new Gson().fromJson(strInfo, CoCampListRsp.CampViewBean.class);
                if (campView != null) {
                    bindCampViews();
                }
            } catch (Exception e) {
            }
        }
    }

    private void bindCampViews() {
        mTvTitle.setText(campView.transTargetName);
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImageView, campView.cover));
        // The day count is joined to the localized unit string, number first, with no separator
        // added here.
        mTvDuration.setText(campView.dayNum + getString(R.string.wd_days));
        mTvType.setText(R.string.course_official_open_camp);

        if (campView.campConfigView != null) {
            // A commissionRatio of 30 shows as "30%".
            mTvFencheng.setText(campView.campConfigView.commissionRatio + "%");

            // Joins the continuing ratios with "/", so a list of 10, 8 and 5 gives "10/8/5" and an
            // empty list sets empty text. A null list or a null campConfigView leaves the text as
            // laid out.
            if (campView.campConfigView.continueCommissionRatioDefineds != null) {
                StringBuilder sbBuf = new StringBuilder();
                for (int i = 0; i < campView.campConfigView.continueCommissionRatioDefineds.size(); i++) {
                    if (i > 0) {
                        sbBuf.append("/");
                    }
                    sbBuf.append(campView.campConfigView.continueCommissionRatioDefineds.get(i));
                }
                mTvXuying.setText(sbBuf.toString());
            }
        }

        // The intro editor is read-only here; it only renders the camp's HTML set below.
        mRichEditor.setInputEnabled(false);
        // On an SSL error in the editor's page, the dialog tells the user, and either button
        // cancels the load on the handler.
        mRichEditor.setIShowDialog(new YHRichEditor.IShowDialog() {
            @Override
            public void showDialog(SslErrorHandler sslErrorHandler) {
                new WDProDialog4YesNo.Builder(CoCampGetActivity.this)
                        .setMessage(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_ssh_tips))
                        .setOkStr(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_confirm_goon))
                        .setCancelStr(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_cancel_dialog))
                        .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                sslErrorHandler.cancel();
                            }

                            @Override
                            public void doCancle() {
                                sslErrorHandler.cancel();
                            }
                        })
                        .build().show();
            }
        });

        mRichEditor.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mRichEditor.setHtml(campView.transTargetIntroduction);
    }

    @OnClick({R2.id.tv_fencheng, R2.id.tv_xuying, R2.id.tv_btn})
    public void onViewClicked(View view) {
        // Returns at once when WDCommonUtil.isNotFastDoubleClick reports a fast repeat, so none of
        // the branches below run for that tap.
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;

        int id = view.getId();
        // The ratio page opens only when a camp config is loaded, and it receives the ratio as
        // text, so 30 is sent as "30".
        if (id == R.id.tv_fencheng) {//查看分成比例
            if (campView != null && campView.campConfigView != null)
                CoBaseIncomeRatioActivity.launch(this, "" + campView.campConfigView.commissionRatio);
        } else if (id == R.id.tv_xuying) {//复购续学
            // The first click only starts the request. The callback stores the result but does not
            // open the page, so the page opens on a later click.
            if (commissionResult == null) {
                fetchContinueCommission();
            } else {
                // The URL is the configured base plus query values appended as they are. For
                // example, total "100", num "20", ratio 0.5 and language "en" give
                // base?old=100&new=20&audit=0.5&lang=en.
                String url = WDApplication.getInstance().getConfigsInfo().html_campx_continue_settlement;
                String oldDeadlineMoney = commissionResult.continueCommissionTotal;
                String newDeadlineMoney = commissionResult.continueCommissionNum;
                double ratio = commissionResult.continueCommissionRatio;
                String lan = WDCommonUtil.getUILanCode();
                ARouter.getInstance().build("/po/userwebview")
                        .withString("wd_extra_h5_type", "type_common")
                        .withString("wd_extra_url",
                                url + "?old=" + oldDeadlineMoney + "&new=" + newDeadlineMoney + "&audit=" + ratio + "&lang=" + lan)
                        .navigation();
            }
        } else if (id == R.id.tv_btn) {//前去开营
            // Passes campView as it is, null included, when no camp was loaded.
            CoCampConfigActivity.start(this, campView);
        }
    }

    /**
     * Posts userId and campId to the continuing-commission endpoint. It sends nothing when no camp
     * is loaded, and shows a network toast instead when the network check fails.
     */
    private void fetchContinueCommission() {
        if (campView == null) return;
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("campId", campView.id);

        WDMainHttp.getInstance().postCampContinueCommission(map, new WDBaseCallback<CoCampContineCommissionRsp>() {
            @Override
            public void onResponseResult(Call<CoCampContineCommissionRsp> call, Response<CoCampContineCommissionRsp> response) {
                // Dismisses the shared loading dialog on every response before inspecting it.
                WDProgressDialogLoading.dismissDialog();
                // Only an HTTP success with a body reaches the code check: 200 stores the result,
                // any other code shows the server's codemsg, and both return. A failed response or
                // a missing body falls through to the HTTP code and message.
                if (response.isSuccessful()) {
                    CoCampContineCommissionRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            commissionResult = body.result;
                        } else {
                            showRequestError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampContineCommissionRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                // A transport or conversion failure is logged with its throwable and then reported
                // with code -1 and no message, which shows the wd_request_fail text.
                WDL.e(WDBaseActivity.WD_TAG, "postCampContinueCommission onFailure:", t);
                showRequestError(-1, null);
            }
        });

    }

    private void showRequestError(int code, String codeMsg) {
        // Shows no toast when isFinishingActivity reports true, because callbacks can arrive after
        // the activity is closing.
        if (isFinishingActivity()) return;

        // A non-empty message is shown as given; a null or empty one falls back to the generic
        // request-failure string.
        if (!TextUtils.isEmpty(codeMsg)) {
            showToastByStr(codeMsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

}
