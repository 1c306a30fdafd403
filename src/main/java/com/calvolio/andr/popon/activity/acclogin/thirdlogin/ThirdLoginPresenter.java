/*
 * Logs the user in with a third-party account: postThirdLogin checks the network, sends the
 * platform type, open id and profile fields to postThirdLoginExternal, and sorts the answer into a
 * failure or a success for the view. On success the login is saved on a worker thread
 * (post2WorkRunnable) and the view is told on the UI thread (post2UIRunnable). onLoginSuccess is
 * posted only after saveLoginInfo and setThirdLoginInfo have returned, so the view never hears of
 * a login that is not stored yet.
 */
package com.calvolio.andr.popon.activity.acclogin.thirdlogin;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.user.login.LoginPhonePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a third-party authorisation to the backend (postThirdLoginExternal). On success the user
 * is saved with the tokens from the response headers and the platform and its open id are kept
 * (WDCommonUtil.setThirdLoginInfo) before the view hears of it.
 */
public class ThirdLoginPresenter implements LoginContract.LoginPresenter {

    private static final String TAG = ThirdLoginPresenter.class.getSimpleName();

    private Context context;
    private LoginContract.LoginView view;

    public ThirdLoginPresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void postThirdLogin(final String externalType, final String openId, String nickName, String avatar, String unionId) {
        // Without a network no request is made and only onNetworkUnavailable is called.
        if (!WDCommonUtil.checkNetwork()) {
            view.onNetworkUnavailable();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("externalType", externalType);
        params.put("openId", openId);
        // Empty or null optional fields are sent as "", so all five keys are always present;
        // externalType and openId go as given.
        params.put("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);
        params.put("avatar", TextUtils.isEmpty(avatar) ? "" : avatar);
        params.put("unionId", TextUtils.isEmpty(unionId) ? "" : unionId);
        WDMainHttp.getInstance().postThirdLoginExternal(params, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                // Three failure levels, each reported through onLoginFailed: an HTTP error or a
                // missing body passes the HTTP code and message, while a body whose code is not
                // 200 or that has no result passes the server's own code and codemsg.
                if (!response.isSuccessful()) {
                    view.onLoginFailed(response.code(), response.message());
                    return;
                }
                LoginRegisterResponse body = response.body();
                if (body == null) {
                    view.onLoginFailed(response.code(), response.message());
                    return;
                }
                final LoginRegisterResponse.LoginRegisterInfo info = body.result;
                if (body.code != 200 || info == null) {
                    view.onLoginFailed(body.code, body.codemsg);
                    return;
                }
                // Captured as a final local so the worker runnable can hand the headers to
                // saveLoginInfo after onResponse has returned.
                final Headers headers = response.headers();
                WDApplication.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LoginPhonePresenter.saveLoginInfo(headers, info);
                            WDCommonUtil.setThirdLoginInfo(openId, externalType);
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    view.onLoginSuccess(info);
                                }
                            });
                            // Called on the worker thread after the success has been queued for
                            // the UI thread.
                            WDCommonUtil.getSystemConfigs();
                        } catch (final Exception e) {
                            WDL.e(TAG, "run: postThirdLoginExternal", e);
                            WDApplication.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    view.onLoginFailed(-1, e.getMessage());
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                // A transport failure reports code -1 with no message.
                WDL.e(TAG, "postThirdLoginExternal onFailure: ", t);
                view.onLoginFailed(-1, null);
            }
        });
    }
}
