/*
 * Lets the user request an email verification code, then submit the email with the second input to
 * move on to the new-password screen. Text watchers keep the trimmed inputs in fields and turn the
 * send-code and submit views on and off. Clicks validate the email, show a block-puzzle dialog
 * before a code is sent, and call the presenter. The presenter answers through the View2
 * callbacks, which either start a 60-second countdown on the send-code view or open the next
 * screen. While a countdown object exists, the send-code view stays disabled and the account
 * watcher leaves it alone.
 */
package com.calvolio.andr.user.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.utils.WDToolValidate;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.check.BlockPuzzleDialog;

/**
 * 忘记密码-邮箱验证
 */
public class UserPwdForgetEmailFragment extends WDBaseFragment implements PasswordContract.View2 {

    @BindView(R2.id.edt_acount)
    EditText mEdtAcount;
    @BindView(R2.id.edt_pwd)
    EditText mEdtPwd;
    @BindView(R2.id.tv_vercode)
    TextView mTvVercode;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Created in onCreate rather than supplied through setPresenter, so it exists before any click
     * handler uses it.
     */
    private PasswordContract.Presenter presenter;

    private String firstArg;
    private String secondArg;
    /**
     * account and password hold the trimmed input and are refreshed by refreshSubmitButton on
     * every edit. Other methods read these fields instead of the edit texts.
     */
    private String account;
    private String extraArg;
    private String password;
    private boolean saveToken;

    @Override
    public void setPresenter(PasswordContract.Presenter presenter) {
        // the presenter is created in onCreate
    }

    /**
     * Arguments are stored in a Bundle so the system can restore them if it recreates the
     * fragment.
     */
    public static UserPwdForgetEmailFragment newInstance(String param1, String param2, boolean saveToken) {
        UserPwdForgetEmailFragment fragment = new UserPwdForgetEmailFragment();
        Bundle args = new Bundle();
        args.putString("arg_1", param1);
        args.putString("arg_2", param2);
        args.putBoolean("is_save_token", saveToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, saveToken stays false.
        if (getArguments() != null) {
            firstArg = getArguments().getString("arg_1");
            secondArg = getArguments().getString("arg_2");
            saveToken = getArguments().getBoolean("is_save_token");
        }
        presenter = new ResetPasswordPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_pwd_forget_email, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks no longer update the views once the fragment is destroyed.
        cancelCountDown();
    }

    private void initView() {
        // The send-code view starts disabled and grey. It becomes enabled only after the account
        // field has text.
        mTvVercode.setText(getString(R.string.user_ver_send));
        mTvVercode.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h3));
        mTvVercode.setEnabled(false);

        mEdtAcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs first so that account is up to date before the check below reads it.
                refreshSubmitButton();

                // During a countdown the view must stay disabled, so edits only toggle it when no
                // timer exists.
                if (countDown == null) {
                    if (TextUtils.isEmpty(account)) {
                        mTvVercode.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h3));
                        mTvVercode.setEnabled(false);
                    } else {
                        mTvVercode.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_btn));
                        mTvVercode.setEnabled(true);
                    }
                }
            }
        });
        mEdtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshSubmitButton();
            }
        });
    }

    /**
     * Submit is enabled only when both trimmed fields are non-empty. For example, an account of
     * three spaces trims to empty and keeps submit disabled.
     */
    private void refreshSubmitButton() {
        account = mEdtAcount.getText().toString().trim();
        password = mEdtPwd.getText().toString().trim();

        boolean enable = true;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            enable = false;
        }
        setSubmitEnabled(enable);
    }

    private void setSubmitEnabled(boolean enable) {
        mTvSubmit.setEnabled(enable);
        mTvSubmit.setSelected(enable);
    }

    private void showMessageDialog(String message) {
        WDProDialog4Yes.Builder builder = new WDProDialog4Yes.Builder(getContext());
        builder.setMessage(message);
        builder.setOkStr(getString(R.string.wd_confirm_dialog));
        WDProDialog4Yes dialog = builder.build();
        dialog.show();
    }

    /**
     * An empty account fails silently. A malformed one moves focus to the field, shows an error
     * dialog and disables submit until the next edit re-enables it through refreshSubmitButton.
     */
    private boolean checkEmailValid() {
        if (TextUtils.isEmpty(account)) {
            return false;
        } else if (!WDToolValidate.isEmail(account)) {
            mEdtAcount.requestFocus();
            String errorMsg = getString(R.string.user_tips_email_error);
            showMessageDialog(errorMsg);
            setSubmitEnabled(false);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showNoNetwork() {
        // Each presenter callback first calls checkActivityAttached and returns when it is false,
        // so a late result does nothing.
        if (!checkActivityAttached()) return;
        showToastByID(R.string.wd_network_not_tip);
    }

    @Override
    public void showSendCodeSuccess(String type, String account) {
        if (!checkActivityAttached()) return;
        // Replaces any running timer. The disabled state holds because countDown is now non-null,
        // which stops the account watcher from re-enabling the view.
        restartCountDown();
        mTvVercode.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h3));
        mTvVercode.setEnabled(false);

        // The text shrinks to 10sp only when the UI language code is exactly English. onFinish
        // restores 13sp for every language.
        if("English".equals(WDCommonUtil.getUILanCode())) {
            mTvVercode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
        }
    }

    @Override
    public void showSendCodeError(int code, String erroeMsg) {
        if (!checkActivityAttached()) return;
        // Falls back to a generic failure string when the returned message is empty or null.
        showMessageDialog(TextUtils.isEmpty(erroeMsg) ? getString(R.string.wd_request_fail) : erroeMsg);
    }

    @Override
    public void showCheckCodeSuccess() {
        if (!checkActivityAttached()) return;
        // Passes the email, the second input and saveToken on to the new-password screen.
        UserPwdNewActivity.start(getActivity(), account, extraArg, password, saveToken);
    }

    @Override
    public void showCheckCodeError(int code, String errormsg) {
        if (!checkActivityAttached()) return;
        showMessageDialog(TextUtils.isEmpty(errormsg) ? getString(R.string.wd_request_fail) : errormsg);
    }

    private CodeCountDown countDown;

    /**
     * Counts down from the given number of seconds and labels the send-code view with the
     * remaining time. For example, a tick of 42 shows the resend text followed by (42s).
     */
    class CodeCountDown extends WDTickTick {

        public CodeCountDown(int second) {
            super(second);
        }

        @Override
        public void onTick(int second) {
            mTvVercode.setText(getString(R.string.user_ver_again) + "(" + second + "s)");
        }

        @Override
        public void onFinish() {
            // Setting countDown back to null lets the account watcher control the view again.
            cancelCountDown();
            mTvVercode.setText(getString(R.string.user_ver_send));

            // Re-enables the view only if the account has text when the timer ends.
            if (TextUtils.isEmpty(account)) {
                mTvVercode.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h3));
                mTvVercode.setEnabled(false);
            } else {
                mTvVercode.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_btn));
                mTvVercode.setEnabled(true);
            }
            mTvVercode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        }
    }

    /**
     * Cancels the previous timer first so that two timers never write to the same view.
     */
    private void restartCountDown() {
        cancelCountDown();
        countDown = new CodeCountDown(60);
        countDown.start();
    }

    private void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    @OnClick({R2.id.tv_vercode, R2.id.tv_submit})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are dropped, as reported by
        // isNotFastDoubleClick.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.tv_vercode) {
            // An empty account returns without any dialog.
            if (TextUtils.isEmpty(account)) return;
            //check email
            if (!checkEmailValid()) return;
            //block check
            BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(getContext());
            // The code is sent only after the puzzle dialog reports success. Its result string is
            // passed along with the account.
            blockPuzzleDialog.setOnCheckListener(new BlockPuzzleDialog.OnCheckListener() {
                @Override
                public void onChecked(String secondValidate) {
                    if (presenter != null)
                        presenter.sendVerifyCode(account, secondValidate);
                }
            });
            blockPuzzleDialog.show();

        } else if (viewId == R.id.tv_submit) {
            // Submit checks the email format again, because the enabled state only checks that the
            // text is non-empty.
            if (!checkEmailValid()) return;
            if (presenter != null)
                presenter.checkVerifyCode(account, password);
        }
    }
}
