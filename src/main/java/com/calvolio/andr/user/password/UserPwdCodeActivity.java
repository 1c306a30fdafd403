/*
 * Collects the verification code after the phone page has sent it, checks it through the password
 * presenter and passes it on. onCreate reads the account, region code and saveToken flag from the
 * extras that start writes, builds its own ResetPasswordPresenter and adds a watcher that keeps
 * the code field, the four boxes and the submit button in step. A submit click calls
 * checkVerifyCode. The presenter answers through showCheckCodeSuccess, which opens
 * UserPwdNewActivity with the same account, region code, code and flag, or through
 * showCheckCodeError, which shows a dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

/**
 * 输入验证码: the 4-digit code sent to the phone number is typed into one hidden field and shown
 * digit by digit in four boxes. A correct code opens UserPwdNewActivity.
 */
public class UserPwdCodeActivity extends UserBaseActivity implements PasswordContract.View2 {

    /**
     * Submit turns on only at exactly this many characters; showCode loops over its four boxes,
     * not over this value, so characters past the fourth are never shown.
     */
    private static final int CODE_LENGTH = 4;

    /**
     * ButterKnife fills these in bind, called from onCreate after setContentView; they are null
     * before that call.
     */
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R2.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R2.id.tv_code_1)
    TextView mTvCode1;
    @BindView(R2.id.tv_code_2)
    TextView mTvCode2;
    @BindView(R2.id.tv_code_3)
    TextView mTvCode3;
    @BindView(R2.id.tv_code_4)
    TextView mTvCode4;
    @BindView(R2.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R2.id.edt)
    EditText mEdt;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Built in onCreate; setPresenter leaves it as it is.
     */
    private PasswordContract.Presenter presenter;
    private String account;
    private String cityCode;
    /**
     * Trimmed text of the edit field, updated on every change; it starts empty, so length checks
     * before any typing see 0.
     */
    private String code = "";
    /**
     * Carried from the phone page to UserPwdNewActivity, which decides by it whether to log the
     * user in after the reset.
     */
    private boolean saveToken;

    /**
     * Ignores the given presenter; the one built in onCreate is kept.
     */
    @Override
    public void setPresenter(PasswordContract.Presenter presenter) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_pwd_code);
        // Must follow setContentView, since the bindings look views up in the content just set,
        // and every view field below depends on them.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        account = getIntent().getStringExtra("extra_account");
        cityCode = getIntent().getStringExtra("extra_city_code");
        // The key is shared with start and with UserPwdNewActivity, so its spelling must match in
        // all three places or the flag reads as false.
        saveToken = getIntent().getBooleanExtra("extra_sava_token", false);
        presenter = new ResetPasswordPresenter(this, this);

        mTvTips1.setText(getString(R.string.user_pwd_code_tips));
        mTvTips2.setText(account);
        // Starts disabled; only the watcher below turns it on.
        setSubmitEnabled(false);
        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only leading and trailing spaces are cut, e.g. " 1234" becomes "1234".
                code = s.toString().trim();
                showCode();
                // Enabled at exactly 4 characters: "123" keeps it off, "1234" turns it on, "12345"
                // turns it off again.
                setSubmitEnabled(code.length() == CODE_LENGTH);
            }
        });
        mLlCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row of boxes hands input to the edit field through showInputForce.
                showInputForce(UserPwdCodeActivity.this, mEdt);
            }
        });
    }

    /**
     * Box i shows the i-th typed digit, or nothing.
     */
    private void showCode() {
        // Boxes in display order; with code "12", boxes 1 and 2 show "1" and "2" and boxes 3 and 4
        // are cleared, so deleted digits disappear.
        TextView[] boxes = {mTvCode1, mTvCode2, mTvCode3, mTvCode4};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    /**
     * Selected follows enabled, so the button's look tracks whether it can be clicked.
     */
    private void setSubmitEnabled(boolean enable) {
        mTvSubmit.setEnabled(enable);
        mTvSubmit.setSelected(enable);
    }

    @OnClick(R2.id.tv_submit)
    public void onViewClicked(View view) {
        // A click too soon after the previous one is dropped, so one tap cannot send the check
        // twice.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        // The length is checked again here because the click handler does not rely on the button's
        // state.
        if (view.getId() == R.id.tv_submit && code.length() == CODE_LENGTH) {
            presenter.checkVerifyCode(account, code);
        }
    }

    private void showMessageDialog(String message) {
        new WDProDialog4Yes.Builder(this).setMessage(message).setOkStr(getString(R.string.wd_confirm_dialog)).build().show();
    }

    @Override
    public void showNoNetwork() {
        // Callbacks can arrive after the screen starts closing; they then do nothing.
        if (isFinishingActivity()) return;
        showToastByID(R.string.wd_network_not_tip);
    }

    @Override
    public void showSendCodeSuccess(String account, String captchaVerification) {
    }

    @Override
    public void showSendCodeError(int code, String codeMsg) {
    }

    @Override
    public void showCheckCodeSuccess() {
        if (isFinishingActivity()) return;
        // Passes the checked code on; the new-password screen sends it with the new password.
        UserPwdNewActivity.start(this, account, cityCode, code, saveToken);
    }

    @Override
    public void showCheckCodeError(int code, String codeMsg) {
        if (isFinishingActivity()) return;
        // An empty server message falls back to the generic request-failure text.
        showMessageDialog(TextUtils.isEmpty(codeMsg) ? getString(R.string.wd_request_fail) : codeMsg);
    }

    /**
     * Used by the phone page: account is the full number with its region prefix, and cityCode is
     * the region code alone.
     */
    public static void start(Activity activity, String account, String cityCode, boolean saveToken) {
        Intent intent = new Intent(activity, UserPwdCodeActivity.class);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_city_code", cityCode);
        intent.putExtra("extra_sava_token", saveToken);
        activity.startActivity(intent);
    }
}
