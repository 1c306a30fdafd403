/*
 * Finishes the password reset. onCreate reads the account, the checked code and the saveToken flag
 * from the extras that start writes, then keeps submit enabled only while both password fields
 * hold text. submit checks length, equality and network in that order, shows a loading dialog and
 * posts target, code and pwd. The callback closes the dialog and, on a 200 answer, hands the
 * response headers and result to onResetDone. onResetDone either stores the login through
 * LoginPhonePresenter and navigates to "/po/main", or closes the earlier password screens and this
 * one.
 */
package com.calvolio.andr.user.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.andr.user.login.LoginPhonePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置新密码: the new password (8 to 32 characters, typed twice) is sent with the account and the
 * checked code (postResetPwd). With saveToken the answer logs the user in and the main screen
 * opens; otherwise the forgotten-password screens close and the user logs in again.
 */
public class UserPwdNewActivity extends UserBaseActivity {

    /**
     * Log tag for the request and login-saving failures.
     */
    private static final String TAG = UserPwdNewActivity.class.getSimpleName();

    private EditText mEdtPwd;
    private EditText mEdtPwdAgain;
    private TextView mTvSubmit;

    /**
     * Full account as the code screen passed it; it is sent unchanged as target.
     */
    private String account;
    /**
     * The code already checked on the previous screen; it is sent again with the new password.
     */
    private String code;
    private boolean saveToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_pwd_new);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        account = getIntent().getStringExtra("extra_account");
        code = getIntent().getStringExtra("extra_code");
        // The key must match the one UserPwdCodeActivity and start use, or the flag reads as
        // false.
        saveToken = getIntent().getBooleanExtra("extra_sava_token", false);

        mEdtPwd = findViewById(R.id.edt_pwd);
        mEdtPwdAgain = findViewById(R.id.edt_pwd_again);
        mTvSubmit = findViewById(R.id.tv_submit);
        // The hint and the length error in submit use the same string with the bounds 8 and 32,
        // the bounds submit checks.
        mEdtPwd.setHint(getString(R.string.user_password_hint_8, "8", "32"));
        // One watcher serves both fields, so an edit in either one re-evaluates the pair.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; length and match wait for submit, so "abc" typed
                // twice enables the button and then fails the length test.
                boolean enable = !TextUtils.isEmpty(mEdtPwd.getText()) && !TextUtils.isEmpty(mEdtPwdAgain.getText());
                mTvSubmit.setEnabled(enable);
                mTvSubmit.setSelected(enable);
            }
        };
        mEdtPwd.addTextChangedListener(watcher);
        mEdtPwdAgain.addTextChangedListener(watcher);
        // Starts disabled because the watcher runs only on a change.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a click too close to the previous one, so one tap cannot post twice.
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                submit();
            }
        });
    }

    private void submit() {
        String password = mEdtPwd.getText().toString();
        String passwordAgain = mEdtPwdAgain.getText().toString();
        // Bounds are inclusive: 8 and 32 characters pass, 7 and 33 do not. The text is not
        // trimmed, so spaces count.
        if (password.length() < 8 || password.length() > 32) {
            showMessageDialog(getString(R.string.user_password_hint_8, "8", "32"));
            return;
        }
        // Checked after length, so a pair that is too short shows the length message even when the
        // two entries differ.
        if (!TextUtils.equals(password, passwordAgain)) {
            showMessageDialog(getString(R.string.user_pwd_not_same));
            return;
        }
        // Stops before the loading dialog, so no dialog is left open when offline.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // Shown until one of the two callbacks dismisses it.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("target", account);
        params.put("code", code);
        params.put("pwd", password);
        WDMainHttp.getInstance().postResetPwd(params, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                // Dismissed first on every path, including when the screen is closing.
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                LoginRegisterResponse body = response.body();
                // An HTTP failure or an empty body shows the HTTP status message.
                if (!response.isSuccessful() || body == null) {
                    showMessageDialog(response.message());
                    return;
                }
                // The body's own code must be 200; otherwise its message is shown and the reset is
                // treated as failed.
                if (body.code != 200) {
                    showMessageDialog(body.codemsg);
                    return;
                }
                // The headers are passed along because saveLoginInfo takes them together with the
                // result.
                onResetDone(response.headers(), body.result);
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                WDL.e(TAG, "postResetPwd onFailure: ", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                // A thrown failure only shows the generic toast; both fields keep their text for
                // another try.
                showToastByID(R.string.wd_request_fail);
            }
        });
    }

    private void onResetDone(Headers headers, LoginRegisterResponse.LoginRegisterInfo info) {
        // The login path needs the flag and an account in the result; anything missing falls
        // through to the plain success path.
        if (saveToken && info != null && info.acct != null) {
            // If saving or navigation throws, the error is logged and control falls through to the
            // plain path below, so the reset still counts as done.
            try {
                LoginPhonePresenter.saveLoginInfo(headers, info);
                ARouter.getInstance().build("/po/main").navigation();
                finish();
                // Returning here skips closing the earlier password screens by class below.
                return;
            } catch (Exception e) {
                WDL.e(TAG, "saveLoginInfo", e);
            }
        }
        showToastByID(R.string.user_pwd_reset_succ);
        // Closes the earlier screens of this flow by class, so back does not lead to them.
        WDAppManager.getAppManager().finishActivity(UserPwdForgetActivity.class);
        WDAppManager.getAppManager().finishActivity(UserPwdCodeActivity.class);
        finish();
    }

    private void showMessageDialog(String message) {
        new WDProDialog4Yes.Builder(this).setMessage(message).setOkStr(getString(R.string.wd_confirm_dialog)).build().show();
    }

    /**
     * extraArg is the phone's region code, or null for an e-mail address; the account already
     * carries it.
     */
    public static void start(Activity activity, String account, String extraArg, String code, boolean saveToken) {
        Intent intent = new Intent(activity, UserPwdNewActivity.class);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_city_code", extraArg);
        intent.putExtra("extra_code", code);
        intent.putExtra("extra_sava_token", saveToken);
        activity.startActivity(intent);
    }
}
