/*
 * Implements the phone-number-and-password login screen. The account, password and country calling
 * code are kept in fields; text watchers refresh them on every edit and enable submit only when
 * account and password are both non-empty, and submit passes them to the presenter. The presenter
 * answers through the view callbacks. Success registers the push alias, opens the main screen and
 * closes the activity. A list of region hints opens an action sheet, and the chosen calling code
 * is submitted again. Errors show a dialog, or open the logoff tips screen for one error code.
 * Analytics calls go through AspectJ join points built once per class.
 */
package com.calvolio.andr.user.login;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.iprovider.WDJPushIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.utils.WDSpannableUtils;
import com.calvolio.andr.corelib.widget.WDActionSheetDialog;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.password.UserPwdForgetActivity;
import com.calvolio.andr.user.sign.UserRegionCCActivity;
import com.calvolio.andr.user.sign.UserSignActivity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Login Phone Fragment
 */
public class UserLoginPhoneFragment extends WDBaseFragment implements LoginPhoneContract.LoginView {

    /**
     * Static join-point descriptions are built once in the static block below and reused by every
     * setSensorData and setSensorDataLogin call.
     */
    private static final JoinPoint.StaticPart SENSOR_DATA_JOIN_POINT;
    private static final JoinPoint.StaticPart SENSOR_DATA_LOGIN_JOIN_POINT;

    static {
        Factory factory = new Factory("UserLoginPhoneFragment.java", UserLoginPhoneFragment.class);
        SENSOR_DATA_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.user.login.UserLoginPhoneFragment",
                        "java.lang.String", "click", "", "void"), 353);
        SENSOR_DATA_LOGIN_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataLogin", "com.calvolio.andr.user.login.UserLoginPhoneFragment",
                        "java.lang.String", "loginUserId", "", "void"), 356);
    }

    @BindView(R.id.tv_cc)
    TextView mTvCc;
    @BindView(R.id.edt_acount)
    EditText mEdtAcount;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.img_check)
    ImageView mImgCheck;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_goto)
    TextView mTvGoto;
    @BindView(R.id.tv_goto_tips)
    TextView mTvGotoTips;
    @BindView(R.id.ll_goto)
    LinearLayout mLlGoto;

    /**
     * Created in onCreate with this fragment as its view; setPresenter and attachPresenter can
     * replace it, and login always goes through whichever instance was assigned last.
     */
    private LoginPhoneContract.LoginPresenter presenter;
    private String presetAccount;
    private String presetPassword;
    /**
     * Calling code kept without the leading plus sign. It defaults to "86" in onCreate and is
     * replaced by the saved preference, the region picker result or a region hint choice, then
     * passed to login as is.
     */
    private String cityCode;
    /**
     * accountName and password are snapshots taken by checkInputs on each edit, and submit sends
     * these rather than reading the fields.
     */
    private String accountName;
    private String password;
    private String regionAbbr;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LoginPhoneContract.LoginPresenter) presenter);
    }

    /**
     * The account and password are stored under "arg_1" and "arg_2", and onCreate reads them back
     * into presetAccount and presetPassword.
     */
    public static UserLoginPhoneFragment newInstance(String account, String password) {
        UserLoginPhoneFragment fragment = new UserLoginPhoneFragment();
        Bundle args = new Bundle();
        args.putString("arg_1", account);
        args.putString("arg_2", password);
        fragment.setArguments(args);
        return fragment;
    }

    public UserLoginPhoneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            presetAccount = getArguments().getString("arg_1");
            presetPassword = getArguments().getString("arg_2");
        }

        presenter = new LoginPhonePresenter(getContext(), UserLoginPhoneFragment.this);
        cityCode = "86";
        regionAbbr = "CN";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_phone, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Prefilling happens only when both the saved calling code and the saved account are
        // non-empty; otherwise the onCreate defaults stay. Focus then moves to the password field
        // because the account is already filled.
        String prefCC = WDPreferenceUtils.getPrefString("login_phone_city_code", "");
        String prefAccount = WDPreferenceUtils.getPrefString("login_acc", "");
        if (!TextUtils.isEmpty(prefCC) && !TextUtils.isEmpty(prefAccount)) {
            cityCode = prefCC;
            accountName = prefAccount;
            mEdtAcount.setText(accountName);
            mTvCc.setText("+" + cityCode);
            mEdtPwd.requestFocus();
        }
        // The watchers are attached after the prefill, so the setText above does not run
        // checkInputs and submit keeps its initial state until the user edits a field.
        initInputListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initInputListeners() {
        // The password hint is formatted with "8" and "32" as its two placeholder arguments.
        mEdtPwd.setHint(getString(R.string.user_password_hint_8, "8", "32"));
        mEdtAcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputs();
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
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the password field has text, so clearing the
                // field also hides the icon.
                checkInputs();
                if (!TextUtils.isEmpty(mEdtPwd.getText().toString())) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }
        });
    }

    private void checkInputs() {
        // Only the account is trimmed. For example, "  138 " becomes "138", while a password of "
        // ab" keeps its leading space and still counts as non-empty.
        accountName = mEdtAcount.getText().toString().trim();
        password = mEdtPwd.getText().toString();
        boolean enable = !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password);
        setSubmitEnabled(enable);
    }

    /**
     * Set Submit enable or disable
     */
    private void setSubmitEnabled(boolean enable) {
        mTvSubmit.setEnabled(enable);
        mTvSubmit.setSelected(enable);
    }

    private void showErrorDialog(String message) {
        new WDProDialog4Yes.Builder(getContext()).setMessage(message).setOkStr(getString(R.string.wd_confirm_dialog)).build().show();
    }

    private void showRegionHintDialog(final List<String> codes, List<String> displays) {
        // Nothing is shown if either list is null or the sizes differ, because a chosen sheet
        // position is used to index codes and must match the display at the same position.
        if (null == codes || null == displays || codes.size() != displays.size()) {
            return;
        }
        WDSpannableUtils dialogTitleSpanUtil = new WDSpannableUtils(getContext());
        // Register + phone number is used by multiple national and partial display
        CharSequence spanPhoneTitle =
                dialogTitleSpanUtil.setTextByPlaceholder(R.string.user_login_repeat_phone, codes.size() + "", accountName,
                        -1, R.color.clr_main);
        new WDActionSheetDialog(getContext())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(spanPhoneTitle, 14.0F, 1, ContextCompat.getColor(getContext(), R.color.black))
                .addSheetItem(displays, WDActionSheetDialog.SheetItemColor.Blue,
                        which -> selectRegionCode(codes, which)).show();
    }

    /**
     * 多国家地区选择而弹出框，图层返回需要具体到手机区号
     */
    private void selectRegionCode(List<String> codes, int which) {
        // One is subtracted from which before indexing, so which = 1 selects codes.get(0). The
        // chosen code then replaces cityCode and login is sent again with the same account and
        // password.
        cityCode = codes.get(which - 1);
        presenter.login(accountName, cityCode, password);
    }

    private void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onNetworkError() {
        // Returns early unless checkActivityAttached passes, so no toast is built for a fragment
        // that has no activity.
        if (!checkActivityAttached()) {
            return;
        }
        showToastByID(R.string.wd_network_not_tip);
    }

    @Override
    public void onLoginSuccess(LoginRegisterResponse.LoginRegisterInfo response) {
        if (!checkActivityAttached()) {
            return;
        }
        //JPush Alias
        WDJPushIProvider wdjPushIProvider = (WDJPushIProvider) ARouter.getInstance()
                .build("/po/jpush").navigation();
        wdjPushIProvider.changeJPush("", getContext());

        if (null != response) {
            setSensorDataLogin(WDApplication.getInstance().getLoginUserId());
            ARouter.getInstance().build("/po/main").navigation();
            finishActivity();
        }
    }

    @Override
    public void onHintsReceived(List<LoginRegisterResponse.Hint> hints) {
        if (!checkActivityAttached()) {
            return;
        }
        // Null or empty hints do nothing. Otherwise codes and displays are filled in step, so
        // index i in both lists comes from the same hint.
        if (null != hints && hints.size() > 0) {
            List<String> codes = new ArrayList<>();
            List<String> displays = new ArrayList<>();
            for (int i = 0; i < hints.size(); i++) {
                LoginRegisterResponse.Hint hint = hints.get(i);
                codes.add(hint.cc);
                displays.add(hint.display);
            }
            showRegionHintDialog(codes, displays);
        }
    }

    @Override
    public void onLoginError(int errorCode, String errMsg) {
        if (!checkActivityAttached()) {
            return;
        }
        // Error code 761 opens the logoff tips screen and returns before the dialog is shown and
        // before submit is disabled.
        if (errorCode == 761) {
            UserLogoffTipsActivity.start(getActivity());
            return;
        }
        // An empty message falls back to the generic request-failure string. Submit stays disabled
        // until the next edit runs checkInputs again.
        showErrorDialog(TextUtils.isEmpty(errMsg) ? getString(R.string.wd_request_fail) : errMsg);
        setSubmitEnabled(false);
    }

    public void attachPresenter(LoginPhoneContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.tv_cc, R.id.img_clear, R.id.img_check, R.id.tv_forget_pwd, R.id.tv_submit,
            R.id.tv_goto})
    public void onViewClicked(View view) {
        // Clicks that come too soon after the previous one are dropped before any branch runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_cc:
                // Request code 1 matches case 1 in onActivityResult, which reads the picked
                // region.
                startActivityForResult(new Intent(getContext(), UserRegionCCActivity.class), 1);
                break;
            case R.id.img_clear:
                mEdtPwd.setText("");
                break;
            case R.id.img_check:
                // The selected state of the eye icon tracks visibility: selected means plain
                // visible text, unselected means masked input.
                mImgCheck.setSelected(!mImgCheck.isSelected());
                if (mImgCheck.isSelected()) {
                    //显示
                    mEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    //隐藏
                    mEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }

                // After the input type changes, the caret is placed at the end of any existing
                // text.
                if (!TextUtils.isEmpty(mEdtPwd.getText())) {
                    mEdtPwd.setSelection(mEdtPwd.getText().length());
                }
                break;
            case R.id.tv_forget_pwd:
                UserPwdForgetActivity.start(getActivity(), false);
                break;
            case R.id.tv_submit:
                setSensorData("PTLoginLoginClick");
                presenter.login(accountName, cityCode, password);
                break;
            case R.id.tv_goto:
                // Sign-up is started and this screen's activity is closed, so going back from
                // sign-up does not return here.
                UserSignActivity.start(getActivity());
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored and cityCode keeps its previous value.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 1:
                Bundle extras = data.getExtras();
                extras.getString("EXTRA_REGION_NAME");
                // The picked code is stored without a plus sign and shown with one, as in
                // onViewCreated.
                cityCode = extras.getString("EXTRA_REGION_CODE");
                regionAbbr = extras.getString("EXTRA_REGION_ABB");
                mTvCc.setText("+" + cityCode);
                break;

            default: break;
        }
    }

    // Hands the click event to the analytics aspect.
    private void setSensorData(String click) {
        try {
            // The fragment is passed as both this and target, and the string is passed as the
            // single argument matching the signature declared in the static block.
            JoinPoint joinPoint = Factory.makeJP(SENSOR_DATA_JOIN_POINT, this, this, click);
            AspectUtils.aspectOf().onUserLoginPhoneFragment(joinPoint);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Hands the logged-in user id to the analytics aspect.
    private void setSensorDataLogin(String loginUserId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(SENSOR_DATA_LOGIN_JOIN_POINT, this, this, loginUserId);
            AspectUtils.aspectOf().onUserLoginPhoneFragmentLogin(joinPoint);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure removes the cast to T at runtime, so the original Throwable is rethrown unchanged
     * without being declared. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...); the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
