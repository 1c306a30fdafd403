/*
 * Runs a sign-up form through a puzzle check, a request for a verification code and the
 * registration itself. refreshButtons runs on every edit and stores the trimmed account. It
 * enables the send button only when no countdown runs, and the submit button only when all three
 * fields have text. Sending goes from the puzzle dialog to sendVerifyCode and then to a 60-second
 * CodeCountDown that keeps the send button locked. register posts the account, code and password,
 * and onRegistered stores the session and opens the success page. isEmail, which subclasses can
 * override, sets the account field, the target format and whether the region code is sent.
 */
package com.calvolio.andr.user.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMD5;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.utils.WDToolValidate;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.service.jpush.JPushManager;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.apply.UserSignUpSuccActivity;
import com.calvolio.andr.user.check.BlockPuzzleDialog;
import com.calvolio.andr.user.login.LoginPhonePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机注册: sign-up with a phone number. The region code is picked on UserRegionCCActivity, the
 * verification code is sent after the puzzle check (template "RegVerifyCode", signed with the
 * configured otp key), and the account is created with the code and a password of 8 to 32
 * characters (postRegister). The new account is logged in at once and UserSignUpSuccActivity
 * opens. UserSignEmailFragment is the same page for an e-mail address.
 */
public class UserSignPhoneFragment extends WDBaseFragment {

    private static final String TAG = "UserSignFragment";
    /**
     * The template name is sent as tpl and is also one of the inputs to the signature, so both
     * uses must match.
     */
    private static final String TPL = "RegVerifyCode";

    protected TextView mTvCc;
    protected EditText mEdtAcount;
    private EditText mEdtCode;
    private TextView mTvVercode;
    private EditText mEdtPwd;
    private TextView mTvSubmit;

    /**
     * Region code without the plus sign; it stays 86 until a pick on the region screen replaces
     * it.
     */
    protected String cityCode = "86";
    /**
     * Trimmed account text as of the last edit; refreshButtons is the only method that writes it.
     */
    private String account;
    /**
     * Non-null while a countdown runs, which keeps the send button disabled.
     */
    private CodeCountDown countDown;

    public static UserSignPhoneFragment newInstance(String param1, String param2) {
        UserSignPhoneFragment fragment = new UserSignPhoneFragment();
        Bundle args = new Bundle();
        args.putString("arg_1", param1);
        args.putString("arg_2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * False here; the e-mail page answers true.
     */
    protected boolean isEmail() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_sign, container, false);
        mTvCc = view.findViewById(R.id.tv_cc);
        mEdtAcount = view.findViewById(R.id.edt_acount);
        mEdtCode = view.findViewById(R.id.edt_code);
        mTvVercode = view.findViewById(R.id.tv_vercode);
        mEdtPwd = view.findViewById(R.id.edt_pwd);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The e-mail page hides the region code and switches the keyboard to an address layout.
        if (isEmail()) {
            mTvCc.setVisibility(View.GONE);
            mEdtAcount.setHint(getString(R.string.user_email));
            mEdtAcount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            mTvCc.setText("+" + cityCode);
        }
        mEdtPwd.setHint(getString(R.string.user_password_hint_8, "8", "32"));
        mTvVercode.setText(getString(R.string.user_ver_send));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshButtons();
            }
        };
        mEdtAcount.addTextChangedListener(watcher);
        mEdtCode.addTextChangedListener(watcher);
        mEdtPwd.addTextChangedListener(watcher);
        // Run once so that the buttons start in the state that matches the empty fields.
        refreshButtons();

        mTvCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // onActivityResult reads the chosen region only for request code 1.
                startActivityForResult(new Intent(getContext(), UserRegionCCActivity.class), 1);
            }
        });
        mTvVercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // The puzzle opens only for an account that passes checkAccount; the token it
                // returns is passed on as captchaVerification.
                if (!checkAccount()) return;
                BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(getContext());
                blockPuzzleDialog.setOnCheckListener(new BlockPuzzleDialog.OnCheckListener() {
                    @Override
                    public void onChecked(String secondValidate) {
                        sendVerifyCode(secondValidate);
                    }
                });
                blockPuzzleDialog.show();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                register();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running countdown is stopped along with the fragment.
        cancelCountDown();
    }

    private void refreshButtons() {
        account = mEdtAcount.getText().toString().trim();
        // The send button needs an account and no running countdown. Submit needs all three
        // fields; the password is not trimmed, so spaces alone count as text.
        mTvVercode.setEnabled(countDown == null && !TextUtils.isEmpty(account));
        boolean enable = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(mEdtCode.getText().toString().trim())
                && !TextUtils.isEmpty(mEdtPwd.getText().toString());
        mTvSubmit.setEnabled(enable);
        mTvSubmit.setSelected(enable);
    }

    /**
     * The account the code goes to: the e-mail address, or the region code with the number
     * ("+86" and "13800000000" give "+8613800000000").
     */
    private String getTarget() {
        return isEmail() ? account : "+" + cityCode + account;
    }

    private boolean checkAccount() {
        // An empty account fails without a message; both buttons are already disabled in that
        // case.
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // Only e-mail accounts are format-checked; a phone account passes with any non-empty text.
        if (isEmail() && !WDToolValidate.isEmail(account)) {
            showMessageDialog(getString(R.string.user_tips_email_error));
            return false;
        }
        return true;
    }

    private void sendVerifyCode(String captchaVerification) {
        // The puzzle callback arrives later, so the fragment may no longer be attached.
        if (!checkActivityAttached()) return;
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // The key comes from the cached configs, and no signature can be made without it.
        String key = WDApplication.getInstance().getConfigsInfo().otp_dynamic_code;
        if (TextUtils.isEmpty(key)) {
            // The signing key comes with the system configs; they are fetched for the next try.
            WDCommonUtil.getSystemConfigs();
            showToastByID(R.string.wd_request_fail);
            return;
        }
        String target = getTarget();
        // genSign is given the target, the template and the key; its first element is sent as tm
        // and its second as sign.
        String[] sign = WDMD5.genSign(target, TPL, key);
        Map<String, String> params = new HashMap<>();
        params.put("target", target);
        params.put("captchaVerification", captchaVerification);
        params.put("tpl", TPL);
        params.put("tm", sign[0]);
        params.put("sign", sign[1]);
        WDProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDMainHttp.getInstance().postSendRegVerCode(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (!checkActivityAttached()) return;
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable.
                    startCountDown();
                } else {
                    showMessageDialog(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(TAG, "postSendRegVerCode onFailure: ", t);
                WDProgressDialogLoading.dismissDialog();
                if (!checkActivityAttached()) return;
                showToastByID(R.string.wd_request_fail);
            }
        });
    }

    private void register() {
        if (!checkAccount()) return;
        String password = mEdtPwd.getText().toString();
        // The length is counted on the untrimmed text: 7 characters are refused, 8 and 32 pass,
        // and 33 are refused.
        if (password.length() < 8 || password.length() > 32) {
            showMessageDialog(getString(R.string.user_password_hint_8, "8", "32"));
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("acc", account);
        // The region code is sent only for phone accounts, and acc holds the number without it,
        // unlike the target used for the code.
        if (!isEmail()) {
            params.put("cc", cityCode);
        }
        params.put("code", mEdtCode.getText().toString().trim());
        params.put("pwd", password);
        WDProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDMainHttp.getInstance().postRegister(params, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                WDProgressDialogLoading.dismissDialog();
                if (!checkActivityAttached()) return;
                LoginRegisterResponse body = response.body();
                // There are three outcomes. With no HTTP success or no body, the HTTP message is
                // shown; a body without code 200 or without a result shows codemsg; otherwise the
                // new account is logged in.
                if (!response.isSuccessful() || body == null) {
                    showMessageDialog(response.message());
                } else if (body.code != 200 || body.result == null) {
                    showMessageDialog(body.codemsg);
                } else {
                    onRegistered(response.headers(), body.result);
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                WDL.e(TAG, "postRegister onFailure: ", t);
                WDProgressDialogLoading.dismissDialog();
                if (!checkActivityAttached()) return;
                showToastByID(R.string.wd_request_fail);
            }
        });
    }

    private void onRegistered(Headers headers, LoginRegisterResponse.LoginRegisterInfo info) {
        // If storing the session fails, nothing else is stored and the success page does not open.
        try {
            LoginPhonePresenter.saveLoginInfo(headers, info);
        } catch (Exception e) {
            WDL.e(TAG, "saveLoginInfo", e);
            showToastByID(R.string.wd_request_fail);
            return;
        }
        // The account and region code are stored under login_acc and login_phone_city_code; e-mail
        // accounts store an empty code.
        WDPreferenceUtils.setPrefString("login_acc", account);
        WDPreferenceUtils.setPrefString("login_phone_city_code", isEmail() ? "" : cityCode);
        // Push registration runs only after the session is stored; the success page opens after
        // it.
        JPushManager.getInstance().register(getContext());
        UserSignUpSuccActivity.start(getActivity());
    }

    private void showMessageDialog(String message) {
        new WDProDialog4Yes.Builder(getContext()).setMessage(message).setOkStr(getString(R.string.wd_confirm_dialog)).build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1 that carries extras changes the code; a cancelled pick keeps
        // the current one.
        if (resultCode != Activity.RESULT_OK || requestCode != 1 || data == null || data.getExtras() == null) {
            return;
        }
        cityCode = data.getExtras().getString("EXTRA_REGION_CODE");
        // The code is shown with a leading plus, so 44 is shown as +44.
        mTvCc.setText("+" + cityCode);
    }

    private void startCountDown() {
        // Any running countdown is cancelled first, so two countdowns never tick into the same
        // label.
        cancelCountDown();
        // One code request a minute.
        countDown = new CodeCountDown(60);
        countDown.start();
        // Refreshing now disables the send button, since countDown is no longer null.
        refreshButtons();
    }

    private void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * Counts down on the send button's label and ends by making the button usable again.
     */
    class CodeCountDown extends WDTickTick {

        CodeCountDown(int second) {
            super(second);
        }

        @Override
        public void onTick(int second) {
            // Ticks can outlive the view, so each one checks that the fragment is attached before
            // touching the label.
            if (!checkActivityAttached()) return;
            // With 42 seconds left, the label shows the send-again text followed by (42s).
            mTvVercode.setText(getString(R.string.user_ver_again) + "(" + second + "s)");
        }

        @Override
        public void onFinish() {
            // countDown is cleared before refreshButtons runs, so the send button can be enabled
            // again.
            cancelCountDown();
            if (!checkActivityAttached()) return;
            mTvVercode.setText(getString(R.string.user_ver_send));
            refreshButtons();
        }
    }
}
