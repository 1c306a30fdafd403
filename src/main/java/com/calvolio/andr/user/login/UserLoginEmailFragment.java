/*
 * Provides the email login page inside the login pager. It keeps the account and password fields
 * in step with a submit button that is enabled only when both are non-empty, and it checks the
 * email format on submit. It then passes the account, cityCode and password to the presenter
 * created in onCreate. The presenter answers through the LoginView callbacks: on success the app
 * opens the main screen and closes the login activity, and on error it shows a dialog or the
 * logoff-tips screen. Click and login events go to AspectUtils through two static join points that
 * a static initializer builds once.
 */
package com.calvolio.andr.user.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.iprovider.WDJPushIProvider;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDToolValidate;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.password.UserPwdForgetActivity;
import com.calvolio.andr.user.sign.UserSignActivity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Login page for signing in with an e-mail address.
 */
public class UserLoginEmailFragment extends WDBaseFragment implements LoginContract.LoginView {
    /**
     * These are the bundle keys for newInstance's two strings, which onCreate reads back.
     */
    private static final String ARG_PARAM1 = "arg_1";
    private static final String ARG_PARAM2 = "arg_2";

    private String firstArg;
    private String secondArg;
    @BindView(R.layout.design_text_input_password_icon)
    EditText mEdtAcount;
    @BindView(com.calvolio.andr.popon.R.layout.dynamic_activity_publish_news)
    EditText mEdtPwd;
    @BindView(com.calvolio.andr.popon.R.layout.po_item_schedule)
    ImageView mImgClear;
    @BindView(com.calvolio.andr.popon.R.layout.po_item_report_remark)
    ImageView mImgCheck;
    @BindView(2131493544)
    TextView mTvForgetPwd;
    @BindView(2131493664)
    TextView mTvSubmit;
    @BindView(2131493549)
    TextView mTvGoto;
    @BindView(2131493550)
    TextView mTvGotoTips;
    @BindView(com.sobot.chat.R.layout.sobot_activity_photo_list)
    LinearLayout mLlGoto;
    /**
     * Created in onCreate; setPresenter and bindPresenter can replace it later.
     */
    private LoginContract.LoginPresenter presenter;
    /**
     * Holds the trimmed account text, refreshed on every edit by updateSubmitState and read on
     * submit.
     */
    private String account;
    private String cityCode;
    /**
     * Holds the password untrimmed, so leading and trailing spaces count as part of it.
     */
    private String password;

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so values are
     * passed as arguments through newInstance.
     */
    public UserLoginEmailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserLoginEmailFragment.
     */
    public static UserLoginEmailFragment newInstance(String param1, String param2) {
        UserLoginEmailFragment fragment = new UserLoginEmailFragment();
        // Values set with setArguments survive recreation of the fragment, and constructor
        // parameters would not.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
        presenter = new LoginPhonePresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.user_fragment_email, container, false);
        // The @BindView fields can be used only after this call binds them to the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These are the same preference keys the activity uses, so the account is prefilled only
        // in the case where the activity opens on this page: a saved account with no city code.
        String cityCode = WDPreferenceUtils.getPrefString("login_phone_city_code", "");
        String lastphone = WDPreferenceUtils.getPrefString("login_acc", "");
        if (TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(lastphone)) {
            account = lastphone;
            mEdtAcount.setText(account);
            // The account is already filled, so focus moves straight to the password.
            mEdtPwd.requestFocus();
        }
        // The listeners are attached after the prefill, so the setText above does not run
        // updateSubmitState; the submit button stays in its layout state until the user edits a
        // field.
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initListeners() {
        // The two format arguments fill the hint's length range, 8 to 32.
        mEdtPwd.setHint(getString(R.string.user_password_hint_8, "8", "32"));
        mEdtAcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An edit to either field re-evaluates whether submit is enabled.
                updateSubmitState();
            }
        });
        mEdtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();

                // The clear icon is visible only while the password has text.
                String passwordText = mEdtPwd.getText().toString();
                if (!TextUtils.isEmpty(passwordText)) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateSubmitState() {
        account = mEdtAcount.getText().toString().trim();
        password = mEdtPwd.getText().toString();
        setSubmitEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password));
    }

    private void setSubmitEnabled(boolean enabled) {
        // Enabled and selected are set together so the button's state-based drawables can style
        // both states.
        mTvSubmit.setEnabled(enabled);
        mTvSubmit.setSelected(enabled);
    }

    private void showErrorDialog(String message) {
        new WDProDialog4Yes.Builder(getContext())
                .setMessage(message)
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .build()
                .show();
    }

    private boolean isEmailValid() {
        // An empty account fails without showing a dialog.
        if (TextUtils.isEmpty(account)) return false;
        if (!WDToolValidate.isEmail(account)) {
            mEdtAcount.requestFocus();
            showErrorDialog(getString(R.string.user_tips_email_error));
            // Submit stays disabled after a bad email until the next edit re-enables it through
            // updateSubmitState.
            setSubmitEnabled(false);
            return false;
        }
        return true;
    }

    /**
     * close LoginActivity
     */
    private void finishLoginActivity() {
        // The app manager closes UserLoginActivity by its class, since this fragment sits inside
        // it.
        WDAppManager.getAppManager().finishActivity(UserLoginActivity.class);
    }

    @Override
    public void onNetworkError() {
        // Presenter callbacks can arrive after the fragment has been detached, so each one returns
        // early before touching the UI.
        if (!checkActivityAttached()) return;
        showToastByID(R.string.wd_network_not_tip);
    }

    @Override
    public void onLoginSuccess(LoginRegisterResponse.LoginRegisterInfo loginInfo) {
        if (!checkActivityAttached()) return;
        // The push provider is fetched through ARouter and changeJPush is called before the null
        // check, so it runs even when loginInfo is null.
        WDJPushIProvider jPushIProvider = (WDJPushIProvider) ARouter.getInstance().build("/po/jpush").navigation();
        jPushIProvider.changeJPush("", getContext());
        if (loginInfo != null) {
            // Order: the login is logged with the user id held by the application, the main screen
            // opens, and then the login activity closes.
            logLogin(WDApplication.getInstance().getLoginUserId());
            ARouter.getInstance().build("/po/main").navigation();
            finishLoginActivity();
        }
    }

    @Override
    public void onHintsReceived(List<LoginRegisterResponse.Hint> hints) {
        if (!checkActivityAttached()) return;
    }

    @Override
    public void onLoginError(int resultCode, String msg) {
        if (!checkActivityAttached()) return;
        // 761: the account has been logged off
        if (resultCode == 761) {
            UserLogoffTipsActivity.start(getActivity());
        } else {
            // An empty message falls back to the generic request-failure string, and submit stays
            // disabled until the next edit.
            showErrorDialog(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
            setSubmitEnabled(false);
        }
    }

    public void bindPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({2131493125, 2131493124, 2131493544, 2131493664, 2131493549})
    public void onViewClicked(View view) {
        // Clicks that come too quickly after the previous one are ignored; the ids are then
        // matched against R.id.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.img_clear) {
            mEdtPwd.setText("");

        } else if (id == R.id.img_check) {
            // The selected state acts as a toggle: selected shows the password as plain text and
            // unselected masks it, each combined with TYPE_CLASS_TEXT.
            mImgCheck.setSelected(!mImgCheck.isSelected());
            if (mImgCheck.isSelected()) {
                mEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                mEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            // The cursor moves back to the end after the input type changes, but only when there
            // is text to place it in.
            if (!TextUtils.isEmpty(mEdtPwd.getText())) {
                mEdtPwd.setSelection(mEdtPwd.getText().length());
            }

        } else if (id == R.id.tv_forget_pwd) {
            UserPwdForgetActivity.start(getActivity(), false);

        } else if (id == R.id.tv_submit) {
            // The click is logged before validation, so it is counted even when the email is
            // rejected.
            logClick("PTLoginLoginClick");
            if (isEmailValid()) {
                // cityCode is the field, not the local read in onViewCreated.
                presenter.login(account, cityCode, password);
            }
        } else if (id == R.id.tv_goto) {
            UserSignActivity.start(getActivity());
            // The host login activity closes once the sign-up screen is launched.
            getActivity().finish();
        }
    }

    // Woven AspectJ join points used to report sensor events
    private static JoinPoint.StaticPart sensorClickJoinPoint = null;
    private static JoinPoint.StaticPart sensorLoginJoinPoint = null;

    /**
     * Builds the static descriptions of the two method-execution join points, setSensorData(String
     * click) and setSensorDataLogin(String loginUserId), which logClick and logLogin wrap.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UserLoginEmailFragment.java", UserLoginEmailFragment.class);
        sensorClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorData", UserLoginEmailFragment.class.getName(), "java.lang.String", "click", "", "void"), 301);
        sensorLoginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorDataLogin", UserLoginEmailFragment.class.getName(), "java.lang.String", "loginUserId", "", "void"), 304);
    }

    static {
        // This runs once when the class loads, so both static parts exist before logClick or
        // logLogin can run.
        initJoinPoints();
    }

    private void logClick(String click) {
        try {
            // Each call wraps the click name, with this fragment as both this and target, into a
            // join point for AspectUtils.
            JoinPoint joinPoint = Factory.makeJP(sensorClickJoinPoint, this, this, click);
            AspectUtils.aspectOf().onUserLoginEmailFragment(joinPoint);
        } catch (Throwable th) {
            // Any throwable passes through rethrow unchanged and is not wrapped.
            throw rethrow(th);
        }
    }

    private void logLogin(String loginUserId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sensorLoginJoinPoint, this, this, loginUserId);
            AspectUtils.aspectOf().onUserLoginEmailFragmentLogin(joinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without being declared, and the
        // RuntimeException return type lets callers write "throw rethrow(th)".
        throw (T) thrown;
    }
}
