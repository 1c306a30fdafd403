/*
 * Takes a phone number and region code, has the user pass a puzzle check, then asks the presenter
 * to send a verification code and opens the code screen once the code is sent. onCreate reads the
 * saveToken flag and builds the presenter, onCreateView finds the three views, and onViewCreated
 * fills the region label and wires the watcher and clicks, so the listeners rely on that order.
 * The region code starts at "86" and changes only through the result of UserRegionCCActivity. The
 * presenter reports back through showSendCodeSuccess, showSendCodeError or showNoNetwork; the
 * check-code callbacks do nothing here.
 */
package com.calvolio.andr.user.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.check.BlockPuzzleDialog;
import com.calvolio.andr.user.sign.UserRegionCCActivity;

/**
 * 忘记密码-手机验证: the phone page of the forgotten-password screen. After the puzzle check the
 * code goes to the number (region code and number, e.g. "+86" and "13800000000" give
 * "+8613800000000"); the code itself is typed on UserPwdCodeActivity.
 */
public class UserPwdForgetPhoneFragment extends WDBaseFragment implements PasswordContract.View2 {

    /**
     * Found in onCreateView; the listeners set in onViewCreated use them.
     */
    private TextView mTvCc;
    private EditText mEdtAcount;
    private TextView mTvSubmit;

    private PasswordContract.Presenter presenter;
    /**
     * Read from the arguments and handed on to the code screen; it stays false when no arguments
     * were set.
     */
    private boolean saveToken;
    /**
     * Stored without the plus sign, which getTarget and the label add.
     */
    private String cityCode = "86";
    /**
     * Trimmed text of the number field; null until the first edit.
     */
    private String phone;

    /**
     * The presenter built in onCreate is kept.
     */
    @Override
    public void setPresenter(PasswordContract.Presenter presenter) {
    }

    /**
     * The flag goes under is_save_token, the key onCreate reads back, so it survives the fragment
     * being recreated.
     */
    public static UserPwdForgetPhoneFragment newInstance(String param1, String param2, boolean saveToken) {
        UserPwdForgetPhoneFragment fragment = new UserPwdForgetPhoneFragment();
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
        if (getArguments() != null) {
            saveToken = getArguments().getBoolean("is_save_token");
        }
        // Built here rather than in onCreateView, so one presenter serves the fragment even if its
        // view is recreated.
        presenter = new ResetPasswordPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_pwd_forget_phone, container, false);
        mTvCc = view.findViewById(R.id.tv_cc);
        mEdtAcount = view.findViewById(R.id.edt_acount);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the current region with its plus sign, e.g. "+86" before any choice.
        mTvCc.setText("+" + cityCode);
        setSubmitEnabled(false);
        mEdtAcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are cut, so an entry of only spaces keeps submit
                // off.
                phone = mEdtAcount.getText().toString().trim();
                setSubmitEnabled(!TextUtils.isEmpty(phone));
            }
        });
        mTvCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // Request code 1 is matched in onActivityResult to take the chosen region.
                startActivityForResult(new Intent(getContext(), UserRegionCCActivity.class), 1);
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // A second guard against an empty number, independent of the button's state.
                if (TextUtils.isEmpty(phone)) return;
                // A new puzzle dialog is made on each click; only a passed check, through
                // onChecked, sends the code.
                BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(getContext());
                blockPuzzleDialog.setOnCheckListener(new BlockPuzzleDialog.OnCheckListener() {
                    @Override
                    public void onChecked(String secondValidate) {
                        // The puzzle's result goes to the presenter with the full number, e.g.
                        // "+8613800000000"; the answer comes back through showSendCodeSuccess or
                        // showSendCodeError.
                        presenter.sendVerifyCode(getTarget(), secondValidate);
                    }
                });
                blockPuzzleDialog.show();
            }
        });
    }

    private String getTarget() {
        // Built at call time from the current fields, so a region chosen after typing the number
        // still applies.
        return "+" + cityCode + phone;
    }

    private void setSubmitEnabled(boolean enable) {
        mTvSubmit.setEnabled(enable);
        mTvSubmit.setSelected(enable);
    }

    private void showMessageDialog(String message) {
        new WDProDialog4Yes.Builder(getContext()).setMessage(message).setOkStr(getString(R.string.wd_confirm_dialog)).build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 that carries extras changes the region; a cancel
        // keeps the old one.
        if (resultCode != Activity.RESULT_OK || requestCode != 1 || data == null || data.getExtras() == null) {
            return;
        }
        // Later sends use this value, since getTarget reads it each time it is called.
        cityCode = data.getExtras().getString("EXTRA_REGION_CODE");
        mTvCc.setText("+" + cityCode);
    }

    @Override
    public void showNoNetwork() {
        // Callbacks can come after the fragment is detached; they then do nothing.
        if (!checkActivityAttached()) return;
        showToastByID(R.string.wd_network_not_tip);
    }

    @Override
    public void showSendCodeSuccess(String account, String captchaVerification) {
        if (!checkActivityAttached()) return;
        // Rebuilds the number from the current fields rather than using the account the presenter
        // passes in.
        UserPwdCodeActivity.start(getActivity(), getTarget(), cityCode, saveToken);
    }

    @Override
    public void showSendCodeError(int code, String codeMsg) {
        if (!checkActivityAttached()) return;
        // An empty server message falls back to the generic request-failure text.
        showMessageDialog(TextUtils.isEmpty(codeMsg) ? getString(R.string.wd_request_fail) : codeMsg);
    }

    @Override
    public void showCheckCodeSuccess() {
    }

    @Override
    public void showCheckCodeError(int code, String codeMsg) {
    }
}
