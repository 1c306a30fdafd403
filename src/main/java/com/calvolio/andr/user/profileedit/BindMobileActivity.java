/*
 * Drives a two-step binding on one screen: tv_vercode asks for a code, and tv_submit sends that
 * code back with the number. Both steps read the same cityCode field, which starts at "86" and is
 * replaced only by onActivityResult for request code 1, so each request uses the region currently
 * shown on tv_cc. Each button ignores rapid repeat taps, and the code request runs only after the
 * puzzle dialog reports success. Launch through start so the caller receives the result.
 */
package com.calvolio.andr.user.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.user.UserCertificateResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMD5;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.andr.user.check.BlockPuzzleDialog;
import com.calvolio.andr.user.sign.UserRegionCCActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机: the region code is picked on UserRegionCCActivity, the verification code is sent after
 * the puzzle check (signed with the configured otp key, as on the sign-up page), and the number is
 * bound with the code (postAccountBinding, platform "mobile"). The bound number is kept in the
 * user info and the screen returns RESULT_OK.
 */
public class BindMobileActivity extends UserBaseActivity {
    /**
     * Sent as "tpl" and also fed into the signature, so both uses must carry the same value.
     */
    private static final String TPL = "BindVerifyCode";

    private TextView mTvCc;
    private EditText mEdtPhone;
    private EditText mEdtCode;

    /**
     * Stored without the leading "+"; the plus is added where the code is displayed and in the
     * code target.
     */
    private String cityCode = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_bind_phone);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_bind_mobile));
        setSupportActionBar(toolbar);

        mTvCc = findViewById(R.id.tv_cc);
        mEdtPhone = findViewById(R.id.edt_phone);
        mEdtCode = findViewById(R.id.edt_code);
        mTvCc.setText("+" + cityCode);
        mTvCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                startActivityForResult(new Intent(BindMobileActivity.this, UserRegionCCActivity.class), 1);
            }
        });
        findViewById(R.id.tv_vercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // With no number there is no puzzle and no message.
                if (TextUtils.isEmpty(getPhone())) return;
                BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(BindMobileActivity.this);
                blockPuzzleDialog.setOnCheckListener(new BlockPuzzleDialog.OnCheckListener() {
                    @Override
                    public void onChecked(String secondValidate) {
                        // The puzzle's second-validation value becomes the request's
                        // captchaVerification.
                        sendVerifyCode(secondValidate);
                    }
                });
                blockPuzzleDialog.show();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                bindMobile();
            }
        });
    }

    private String getPhone() {
        return mEdtPhone.getText().toString().trim();
    }

    private void sendVerifyCode(String captchaVerification) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        String key = WDApplication.getInstance().getConfigsInfo().otp_dynamic_code;
        if (TextUtils.isEmpty(key)) {
            // When the signing key has not been loaded, a config reload is started and this
            // attempt ends with a failure toast; the user must tap again to retry.
            WDCommonUtil.getSystemConfigs();
            showToastByID(R.string.wd_request_fail);
            return;
        }
        // Region code and number are joined with no separator; for example, "86" and "5551234"
        // give "+865551234", the same string that is signed.
        String target = "+" + cityCode + getPhone();
        // genSign's first element is sent as tm and its second as sign.
        String[] sign = WDMD5.genSign(target, TPL, key);
        Map<String, String> params = new HashMap<>();
        params.put("target", target);
        params.put("captchaVerification", captchaVerification);
        params.put("tpl", TPL);
        params.put("tm", sign[0]);
        params.put("sign", sign[1]);
        WDMainHttp.getInstance().postSendRegVerCode(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isFinishingActivity()) return;
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showToastByStr(getString(R.string.user_bind_code_sent));
                } else {
                    // Shows the server's codemsg when a body came back, or else the HTTP message.
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postSendRegVerCode onFailure: ", t);
                if (isFinishingActivity()) return;
                showToastByID(R.string.wd_request_fail);
            }
        });
    }

    private void bindMobile() {
        final String phone = getPhone();
        String code = mEdtCode.getText().toString().trim();
        // Returns silently when either field is empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("platform", "mobile");
        // Unlike the code request, the binding sends the region code and the number separately,
        // with the code lacking a "+".
        params.put("cc", cityCode);
        params.put("acc", phone);
        params.put("code", code);
        // Both callbacks dismiss this dialog first, before the finishing check, so it is closed
        // whether or not the screen is still open.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDMainHttp.getInstance().postAccountBinding(params, new Callback<UserCertificateResponse>() {
            @Override
            public void onResponse(Call<UserCertificateResponse> call, Response<UserCertificateResponse> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                UserCertificateResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    if (WDApplication.getInstance().getUserInfo() != null) {
                        // Stored with a space, for example "+86 5551234", unlike the joined target
                        // used for the code; this is skipped when no user info is cached.
                        WDApplication.getInstance().getUserInfo().bindedMobile = "+" + cityCode + " " + phone;
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<UserCertificateResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postAccountBinding onFailure: ", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByID(R.string.wd_request_fail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancellations, other request codes and results without extras.
        if (resultCode != Activity.RESULT_OK || requestCode != 1 || data == null || data.getExtras() == null) {
            return;
        }
        // Takes the picked code from "EXTRA_REGION_CODE"; later code and binding requests use it.
        cityCode = data.getExtras().getString("EXTRA_REGION_CODE");
        mTvCc.setText("+" + cityCode);
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindMobileActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
