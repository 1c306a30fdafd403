/*
 * Drives the reset-password verification-code flow over HTTP. sendVerifyCode shows a loading
 * dialog, signs the request with a key from the cached system configs and posts it. When that key
 * is empty, it first fetches the configs through loadConfigsThenSendCode, stores them on a worker
 * thread and re-enters sendVerifyCode on the UI thread. checkVerifyCode posts the typed code under
 * the same template name. Results reach the view as success or error callbacks, with -1 and a null
 * message marking failures that have no server answer.
 */
package com.calvolio.andr.user.password;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.WDSystemConfigsResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMD5;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenter implements PasswordContract.Presenter {

    /**
     * Log tag for the failure logs in the callbacks below.
     */
    private final String tag = ResetPasswordPresenter.class.getSimpleName();
    /**
     * Used to build the loading dialog and to read its message string.
     */
    private Context context;

    private PasswordContract.View2 view;

    public ResetPasswordPresenter(Context context, PasswordContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void sendVerifyCode(final String target, final String captchaVerification) {
        // Checked before the dialog is created, so the no-network path has no dialog to dismiss.
        if (!WDCommonUtil.checkNetwork()) {
            view.showNoNetwork();
            return;
        }
        WDProgressDialogLoading.createDialog(context).showMessage(context.getString(R.string.wd_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("target", target);
        params.put("captchaVerification", captchaVerification);
        params.put("tpl", "ResetPwdVerifyCode");
        // Signing key read from the application's cached configs; TextUtils.isEmpty treats both
        // null and "" as not yet loaded.
        String otp_dynamic_code = WDApplication.getInstance().getConfigsInfo().otp_dynamic_code;
        if (TextUtils.isEmpty(otp_dynamic_code)) {
            // the signing key is not loaded yet: fetch the system configs first, then retry
            loadConfigsThenSendCode(target, captchaVerification);
            return;
        }
        // genSign takes the target, the template name and the key; element 0 is sent as "tm" and
        // element 1 as "sign".
        final String[] sign = WDMD5.genSign(target, "ResetPwdVerifyCode", otp_dynamic_code);
        params.put("sign", sign[1]);
        params.put("tm", sign[0]);
        // The callback runs later, so target and captchaVerification are final and are handed back
        // to the view on success.
        WDMainHttp.getInstance().postSendRegVerCode(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // A 2xx HTTP status is not enough: the body's own code must also be 200. A non-2xx
                // status is reported with its HTTP code and message instead.
                if (response.isSuccessful()) {
                    WDBaseBeanJava body = response.body();
                    // With a null body no view callback runs, though the dialog is still dismissed
                    // below.
                    if (body != null) {
                        if (body.code == 200) {
                            view.showSendCodeSuccess(target, captchaVerification);
                        } else {
                            view.showSendCodeError(body.code, body.codemsg);
                        }
                    }
                } else {
                    view.showSendCodeError(response.code(), response.message());
                }
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                // The call produced no response at all, so -1 and a null message are passed
                // instead of a server code.
                view.showSendCodeError(-1, null);
                WDProgressDialogLoading.dismissDialog();
                WDL.e(tag, "postSendResetVerCode onFailure: ", t);
            }
        });
    }

    /**
     * Runs while the loading dialog from sendVerifyCode is still showing, so each exit either
     * continues the send or dismisses the dialog.
     */
    private void loadConfigsThenSendCode(final String target, final String captchaVerification) {
        if (!WDCommonUtil.checkNetwork()) {
            // The dialog is closed here, but this path makes no view callback.
            WDProgressDialogLoading.dismissDialog();
            return;
        }
        WDMainHttp.getInstance().getSystemConfigs(new Callback<WDSystemConfigsResponse>() {
            @Override
            public void onResponse(Call<WDSystemConfigsResponse> call, final Response<WDSystemConfigsResponse> response) {
                // Storing the configs runs on a worker thread. The retry and the failure report
                // are posted back to the UI thread, because they touch the view and the dialog.
                WDApplication.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Stays false unless a 200 body was stored, so every other outcome falls
                        // through to notifyConfigsFailure.
                        boolean isSuccess = false;
                        try {
                            if (response.isSuccessful()) {
                                WDSystemConfigsResponse body = response.body();
                                if (body != null && body.code == 200) {
                                    WDCommonUtil.initSystemConfigsInfoList(body.result);
                                    isSuccess = true;
                                    // The retry re-reads otp_dynamic_code from the application
                                    // configs and shows the loading dialog again.
                                    WDApplication.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendVerifyCode(target, captchaVerification);
                                        }
                                    });
                                }
                            }
                            if (!isSuccess) {
                                notifyConfigsFailure();
                            }
                        } catch (Exception e) {
                            WDL.e(tag, "run: getSystemConfigs", e);
                            notifyConfigsFailure();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<WDSystemConfigsResponse> call, Throwable t) {
                // Retrofit delivers this callback on the Android main thread, so the view and
                // dialog are touched directly without posting.
                WDL.e(tag, "getSystemConfigs-onFailure: ", t);
                view.showSendCodeError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Reports a config failure as a send error and closes the dialog; it posts to the UI thread
     * because it is called from the worker runnable.
     */
    private void notifyConfigsFailure() {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                view.showSendCodeError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void checkVerifyCode(String account, String code) {
        if (!WDCommonUtil.checkNetwork()) {
            view.showNoNetwork();
            return;
        }
        // Unlike sendVerifyCode, no signature or config key is needed; only the code, account and
        // template are posted.
        WDProgressDialogLoading.createDialog(context).showMessage(context.getString(R.string.wd_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("target", account);
        params.put("tpl", "ResetPwdVerifyCode");
        WDMainHttp.getInstance().postCheckVerCode(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava body = response.body();
                    // A 2xx response with a null body makes no view callback, but the dialog is
                    // still dismissed.
                    if (body != null) {
                        if (body.code == 200) {
                            view.showCheckCodeSuccess();
                        } else {
                            view.showCheckCodeError(body.code, body.codemsg);
                        }
                    }
                } else {
                    view.showCheckCodeError(response.code(), response.message());
                }
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                // Here the dialog is dismissed before the view is told, the reverse of the order
                // in onResponse.
                WDProgressDialogLoading.dismissDialog();
                WDL.e(tag, "postCheckVerCode onFailure:", t);
                view.showCheckCodeError(-1, null);
            }
        });
    }
}
