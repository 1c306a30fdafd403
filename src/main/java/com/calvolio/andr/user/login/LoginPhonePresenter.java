/*
 * Sends a password login and routes the outcome to whichever page created the presenter. Each
 * constructor stores a single view, and every show helper tries the phone view first, then the
 * e-mail view. login checks the network and inputs, shows the shared loading dialog and posts the
 * request. The reply is sorted into error, region hints or success. A success is handed to
 * post2WorkRunnable to save the user and account, which then posts back through post2UIRunnable.
 * Every path that showed the loading dialog dismisses it before notifying the view.
 */
package com.calvolio.andr.user.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with an account and password, for the phone page and for the e-mail page alike. A
 * successful login saves the user with the tokens from the response headers and remembers the
 * account and region code for the next visit; a phone number found in several regions comes back
 * as hints to pick from.
 */
public class LoginPhonePresenter implements LoginPhoneContract.LoginPresenter, LoginContract.LoginPresenter {

    private static final String TAG = LoginPhonePresenter.class.getSimpleName();

    /**
     * The loading dialog is created on this context, and its strings come from it.
     */
    private Context context;
    /**
     * Set only by the phone constructor; the e-mail field then stays null, and the reverse holds
     * for the other constructor.
     */
    private LoginPhoneContract.LoginView phoneView;
    private LoginContract.LoginView emailView;

    public LoginPhonePresenter(Context context, LoginPhoneContract.LoginView view) {
        this.context = context;
        this.phoneView = view;
    }

    public LoginPhonePresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.emailView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void login(final String account, final String cityCode, String password) {
        // Without network the view is told, and no dialog is shown or request sent.
        if (!WDCommonUtil.checkNetwork()) {
            showNetworkError();
            return;
        }
        // An empty account or password returns silently, with no callback to the view.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        WDProgressDialogLoading.createDialog(context).showMessage(context.getString(R.string.wd_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("acc", account);
        // cc is sent only when a region code is given.
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cc", cityCode);
        }
        params.put("pwd", password);
        WDMainHttp.getInstance().postLoginJava(params, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, final Response<LoginRegisterResponse> response) {
                // An HTTP error or empty body reports the HTTP status and message. A body with a
                // non-200 code or no result reports the server's code and message instead.
                if (!response.isSuccessful()) {
                    WDProgressDialogLoading.dismissDialog();
                    showLoginError(response.code(), response.message());
                    return;
                }
                LoginRegisterResponse body = response.body();
                if (body == null) {
                    WDProgressDialogLoading.dismissDialog();
                    showLoginError(response.code(), response.message());
                    return;
                }
                final LoginRegisterResponse.LoginRegisterInfo info = body.result;
                if (body.code != 200 || info == null) {
                    WDProgressDialogLoading.dismissDialog();
                    showLoginError(body.code, body.codemsg);
                    return;
                }
                // No account but hints: the number is registered in several regions.
                if (info.acct == null && info.hint != null && info.hint.size() > 0) {
                    WDProgressDialogLoading.dismissDialog();
                    showHints(info.hint);
                    return;
                }
                // Captured for the worker task, where saveLoginInfo takes the tokens from them.
                final Headers headers = response.headers();
                WDApplication.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception in saving or the preference writes, such as a
                            // non-numeric expiry header, turns the success into an error with code
                            // -1.
                            saveLoginInfo(headers, info);
                            WDPreferenceUtils.setPrefString("login_acc", account);
                            // An empty string rather than null is stored for e-mail logins, which
                            // replaces a region code left from an earlier phone login.
                            WDPreferenceUtils.setPrefString("login_phone_city_code", TextUtils.isEmpty(cityCode) ? "" : cityCode);
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    WDProgressDialogLoading.dismissDialog();
                                    showLoginSuccess(info);
                                }
                            });
                            // Runs on the worker thread after the success is posted, so the page's
                            // success callback does not wait for it.
                            WDCommonUtil.getSystemConfigs();
                        } catch (final Exception e) {
                            WDL.e(TAG, "run: postLoginJava", e);
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    WDProgressDialogLoading.dismissDialog();
                                    showLoginError(-1, e.getMessage());
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                WDL.e(TAG, "postLoginJava onFailure: ", t);
                WDProgressDialogLoading.dismissDialog();
                // -1 with no message marks a request that got no response.
                showLoginError(-1, null);
            }
        });
    }

    /**
     * Saves the logged-in user: the account data of the result, and the access token, refresh
     * token, token expiry and server time offset from the response headers. A non-numeric expiry
     * or server time header throws NumberFormatException.
     */
    public static WDUserBasicDetailInfo saveLoginInfo(Headers headers, LoginRegisterResponse.LoginRegisterInfo info) {
        // Starts from the user built from the result. With null headers it is saved without
        // tokens.
        WDUserBasicDetailInfo user = WDCommonUtil.saveUserInfoByNet(info);
        if (headers != null) {
            user.accessToken = headers.get("A-Token-Header");
            user.refreshToken = headers.get("R-Token-Header");
            String expiredToken = headers.get("A-Token-Expired-Header");
            String serverTime = headers.get("S-Time-Header");
            if (!TextUtils.isEmpty(expiredToken)) {
                user.tokenExpiresnIn = Long.valueOf(expiredToken);
            }
            // Missing or empty expiry and time headers are skipped. Example for the time: a device
            // clock of 1,000,010,000 ms and a header of 1,000,000,000 give 10,000 / 1000 = 10
            // seconds.
            if (!TextUtils.isEmpty(serverTime)) {
                // Device clock minus server clock, in whole seconds.
                user.leftTimeOfSvr = (int) ((System.currentTimeMillis() - Long.valueOf(serverTime)) / 1000);
            }
        }
        // Saved after the tokens are filled in, so the stored JSON includes them.
        WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(user), user);
        WDCommonUtil.initExceptionUserInfo();
        return user;
    }

    /**
     * Each helper prefers the phone view and uses the e-mail view only when no phone view was
     * given; with neither, the call is dropped.
     */
    private void showNetworkError() {
        if (phoneView != null) {
            phoneView.onNetworkError();
        } else if (emailView != null) {
            emailView.onNetworkError();
        }
    }

    private void showLoginSuccess(LoginRegisterResponse.LoginRegisterInfo info) {
        if (phoneView != null) {
            phoneView.onLoginSuccess(info);
        } else if (emailView != null) {
            emailView.onLoginSuccess(info);
        }
    }

    private void showHints(List<LoginRegisterResponse.Hint> hints) {
        if (phoneView != null) {
            phoneView.onHintsReceived(hints);
        } else if (emailView != null) {
            emailView.onHintsReceived(hints);
        }
    }

    private void showLoginError(int code, String msg) {
        if (phoneView != null) {
            phoneView.onLoginError(code, msg);
        } else if (emailView != null) {
            emailView.onLoginError(code, msg);
        }
    }
}
