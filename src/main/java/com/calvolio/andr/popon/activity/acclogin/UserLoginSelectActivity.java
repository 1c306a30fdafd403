/*
 * Runs the sign-in choice screen: a swipeable three-page guide with login and sign-up buttons,
 * both of which open a one-key login authorization page whose layout and third-party icons are
 * built here. A token from that page is posted to the flash-login endpoint; on success the user
 * data and header tokens are saved on a worker thread, the main route opens and this activity
 * finishes. Tapping a visible third-party icon goes through ShareSDK, and this class, as the
 * PlatformActionListener, fills the identity fields that the presenter then submits. The
 * isLoginMode flag, set by the button pressed, decides whether every fallback opens the password
 * login or the sign-up screen.
 */
package com.calvolio.andr.popon.activity.acclogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.GuideNewIntroduceInfo;
import com.calvolio.andr.corelib.entity.appself.OneLoginInfo;
import com.calvolio.andr.corelib.entity.appself.ThirdExportData;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.acclogin.thirdlogin.LoginContract;
import com.calvolio.andr.popon.activity.acclogin.thirdlogin.ThirdLoginPresenter;
import com.calvolio.andr.popon.activity.main.PoUpdateActivity;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.popon.service.jpush.JPushManager;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.andr.user.accselect.UserLoginGuideAdapter;
import com.calvolio.andr.user.login.UserLoginActivity;
import com.calvolio.andr.user.sign.UserSignActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

public class UserLoginSelectActivity extends UserBaseActivity implements PlatformActionListener, LoginContract.LoginView {
    /**
     * Static join-point descriptions for the four private sensor methods; each is built once in
     * initJoinPoints and paired with runtime arguments in the matching setSensorData call.
     */
    private static JoinPoint.StaticPart SENSOR_DATA_JP;
    private static JoinPoint.StaticPart SENSOR_DATA_TYPE_JP;
    private static JoinPoint.StaticPart SENSOR_DATA_CODE_JP;
    private static JoinPoint.StaticPart SENSOR_DATA_LOGIN_JP;

    /**
     * Guide pages shown in the RecyclerView; initGuideData fills this list before initRecyclerView
     * hands it to the adapter, so that order in onCreate matters.
     */
    private List<GuideNewIntroduceInfo> guideInfos = new ArrayList<>();
    private UserLoginGuideAdapter guideAdapter;
    /**
     * externalType, openId, openNickName, shareAvatar and unionId hold the third-party identity
     * copied from the platform database in onComplete; submitThirdLogin requires the first two and
     * only logs the others when empty.
     */
    private String externalType;
    private String openId;
    private String openNickName;
    private String shareAvatar;
    /**
     * True after the login button, false after sign-up; read by buildAuthPageConfig and by every
     * fallback path to choose between the login and sign-up screens.
     */
    private boolean isLoginMode;
    private String unionId;
    /**
     * A platform field is set only once its icon is tapped, so removeAllPlatformAccounts clears
     * just the ones that are non-null.
     */
    private Platform qqPlatform;
    private Platform weiboPlatform;
    private Platform googlePlatform;
    private Platform facebookPlatform;
    private Platform twitterPlatform;
    private Platform wechatPlatform;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_signup)
    TextView mTvSignup;
    /**
     * Created in onCreate with this activity as its view; setPresenter or setLoginPresenter can
     * replace it, and submitThirdLogin calls it.
     */
    private LoginContract.LoginPresenter presenter;

    static {
        // Runs once when the class loads, so the static parts exist before any sensor method
        // builds a join point from them.
        initJoinPoints();
    }

    // 埋点方法的切点信息
    private static void initJoinPoints() {
        // Each signature names a private void method of this class with its colon-separated
        // parameter types and parameter names; these strings describe the sensor methods below and
        // must be kept in step if one of them gains or renames a parameter.
        Factory factory = new Factory("UserLoginSelectActivity.java", UserLoginSelectActivity.class);
        SENSOR_DATA_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.activity.acclogin.UserLoginSelectActivity",
                        "java.lang.String", "click", "", "void"), 195);
        SENSOR_DATA_TYPE_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataType", "com.calvolio.andr.popon.activity.acclogin.UserLoginSelectActivity",
                        "java.lang.String:java.lang.String", "click:type", "", "void"), 199);
        SENSOR_DATA_CODE_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataCode", "com.calvolio.andr.popon.activity.acclogin.UserLoginSelectActivity",
                        "java.lang.String:java.lang.String", "click:code", "", "void"), 202);
        SENSOR_DATA_LOGIN_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataLogin", "com.calvolio.andr.popon.activity.acclogin.UserLoginSelectActivity",
                        "java.lang.String", "loginUserId", "", "void"), 205);
    }

    /**
     * Casts the generic presenter to the login presenter; any other type throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        this.setLoginPresenter((LoginContract.LoginPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both flags let the layout extend past the normal window bounds so the guide background
        // can run edge to edge.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.user_activity_login_select);
        ButterKnife.bind(this);

        // Closes every other activity tracked by the app manager, leaving this screen as the only
        // one on its stack.
        appManager.finishAllActivityExcept(UserLoginSelectActivity.this);

        // Puts the sign-up text into its selected state so the layout's selected styling applies
        // to it.
        mTvSignup.setSelected(true);
        mRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Built here, before any click can reach submitThirdLogin, which calls it.
        presenter = new ThirdLoginPresenter(this, this);

        initGuideData();
        initRecyclerView();

        //检查是否需要强制更新（4为当前版本号）
        if (!TextUtils.isEmpty(WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android)) {
            // Parses the configured minimum version as an int, so a non-numeric value throws
            // NumberFormatException here. Example: minimum "5" gives 4 < 5, so the update screen
            // opens and onCreate returns; "4" or lower leaves the check false and this screen
            // stays usable.
            if ((4 < Integer.parseInt(WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android))) {
                PoUpdateActivity.start(WDApplication.getApp().getApplicationContext(),true);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears stored authorizations of any third-party platform used here, also when the
        // activity ends without a completed login.
        removeAllPlatformAccounts();
    }

    @OnClick({R.id.tv_login, R.id.tv_signup})
    public void onClick(View view) {
        // A second tap within the debounce window is ignored, so one press opens the authorization
        // page once.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login:
                // 登录
                setSensorData("PTLoginMainLoginClick");
                // Set before startOneKeyLogin because buildAuthPageConfig reads it to label the
                // other-login link.
                isLoginMode = true;
                startOneKeyLogin();
                break;
            case R.id.tv_signup:
                // 注册
                setSensorData("PTLoginMainSignClick");
                isLoginMode = false;
                startOneKeyLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化引导页数据
     */
    private void initGuideData() {

        // Backgrounds and text images are paired by index, so both lists must hold three entries;
        // a shorter wenzi list would make wenzi.get(i) throw.
        List<Integer> bg = new ArrayList<>();
        List<Integer> wenzi = new ArrayList<>();
        bg.add(R.drawable.user_guide_page_1_img);
        bg.add(R.drawable.user_guide_page_2_img);
        bg.add(R.drawable.user_guide_page_3_img);

        // The text images follow the UI language code: "Chinese" in any letter case picks the cn
        // set, anything else the en set.
        if ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) {
            wenzi.add(R.drawable.user_guide_page1_wenzi_cn);
            wenzi.add(R.drawable.user_guide_page2_wenzi_cn);
            wenzi.add(R.drawable.user_guide_page3_wenzi_cn);
        } else {
            wenzi.add(R.drawable.user_guide_page1_wenzi_en);
            wenzi.add(R.drawable.user_guide_page2_wenzi_en);
            wenzi.add(R.drawable.user_guide_page3_wenzi_en);
        }
        for (int i = 0; i < bg.size(); i++) {
            GuideNewIntroduceInfo introduceInfo = new GuideNewIntroduceInfo();
            introduceInfo.resourceId = bg.get(i);
            introduceInfo.resource2Id = wenzi.get(i);
            guideInfos.add(introduceInfo);
        }
    }

    private void initRecyclerView() {
        // A horizontal linear layout plus PagerSnapHelper makes the guide swipe and settle one
        // page at a time.
        guideAdapter = new UserLoginGuideAdapter(this, guideInfos);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.setHasFixedSize(true);
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.setAdapter(guideAdapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);
    }

    /**
     * Builds a join point whose only argument is the click name and hands it to the aspect's
     * login-select handler.
     */
    private void setSensorData(String click) {
        JoinPoint joinPoint = Factory.makeJP(SENSOR_DATA_JP, this, this, click);
        AspectUtils.aspectOf().onLoginSelect(joinPoint);
    }

    /**
     * Same as setSensorData, with the third-party type, for example "QQ", as the second argument.
     */
    private void setSensorDataType(String click, String type) {
        JoinPoint joinPoint = Factory.makeJP(SENSOR_DATA_TYPE_JP, this, this, click, type);
        AspectUtils.aspectOf().onLoginSelectType(joinPoint);
    }

    /**
     * Records the one-key login status code as a string; 1000 is passed as "1000".
     */
    private void setSensorDataCode(String click, String code) {
        JoinPoint joinPoint = Factory.makeJP(SENSOR_DATA_CODE_JP, this, this, click, code);
        AspectUtils.aspectOf().onLoginSelectCode(joinPoint);
    }

    /**
     * Records the logged-in user id once a login has succeeded.
     */
    private void setSensorDataLogin(String loginUserId) {
        JoinPoint joinPoint = Factory.makeJP(SENSOR_DATA_LOGIN_JP, this, this, loginUserId);
        AspectUtils.aspectOf().onLoginSelectLogin(joinPoint);
    }

    /**
     * Shows a loading dialog, sets the authorization page theme and opens the page; one callback
     * reports whether the page opened and the other, later, the token result. The theme must be
     * set before openLoginAuth so the custom view with the other-login text and third-party icons
     * is used.
     */
    private void startOneKeyLogin() {
        WDProgressDialogLoading.createDialog(UserLoginSelectActivity.this).show();

        //拉起授权页的回调
        OpenLoginAuthListener openLoginAuthListener = new OpenLoginAuthListener() {

            @Override
            public void getOpenLoginAuthStatus(int _code, String result) {
                WDProgressDialogLoading.dismissDialog();
                // 1000 means the page is showing; the loading was already dismissed above and the
                // token callback takes over from here.
                if (1000 == _code) {
                    WDL.i("VVV", "拉起授权页成功： _code==" + _code);
                    // 拉起授权页成功
                } else {
                    // Any other code falls back to the password login or sign-up screen by
                    // isLoginMode, then closes the authorization activity.
                    WDL.i("VVV", "拉起授权页失败： _code==" + _code);
                    // 拉起授权页失败，跳转到其他登录方式
                    if (isLoginMode) {
                        UserLoginActivity.start(UserLoginSelectActivity.this);
                    } else {
                        UserSignActivity.start(UserLoginSelectActivity.this);
                    }
                    com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            }
        };

        //获取一键登录Token
        OneKeyLoginListener _LoginListener = new OneKeyLoginListener() {
            // Every status code is sent to analytics first, before branching.
            @Override
            public void getOneKeyLoginStatus(int _code, String result) {
                //此处为获取一键登录token的回调，可根据_code(状态码)进行相应的逻辑操作
                setSensorDataCode("PTLoginQuickLoginClick", _code + "");

                // 1011 means the user went back from the page, so only the loading is hidden and
                // no error is shown.
                if (1011 == _code) {
                    WDL.i("VVV", "用户点击授权页返回： _code==" + _code);
                    // 隐藏loading
                    WDProgressDialogLoading.dismissDialog();
                } else if (1000 == _code) {
                    WDL.i("VVV", "用户点击登录获取token成功： _code==" + _code);

                    // 一键登陆成功
                    try {
                        // The result is JSON and only its token field is used; a parse error is
                        // logged and the flash login is not attempted.
                        OneLoginInfo _model = new Gson().fromJson(result, OneLoginInfo.class);
                        loginByFlashToken(_model.token);
                    } catch (Exception e) {
                        WDL.e(WD_TAG, "getOneKeyLoginStatus", e);
                    }
                } else {
                    // Any other code dismisses the loading and shows a dialog whose confirm opens
                    // the fallback screen.
                    WDProgressDialogLoading.dismissDialog();
                    WDL.i("VVV", "用户点击登录获取token失败： _code==" + _code);

                    // 隐藏loading并提醒登陆失败
                    showLoginFailDialog();
                }
            }
        };

        // 拉起授权页
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setAuthThemeConfig(buildAuthPageConfig(getApplicationContext()), null);  // 设置授权页样式
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().openLoginAuth(false, openLoginAuthListener, _LoginListener);
    }

    /**
     * Builds the authorization page style: a white background, a hidden loading layout, and a
     * custom overlay whose other-login text depends on isLoginMode and whose icons get listeners
     * in setThirdLoginListeners. Terms and privacy links are picked by UI language.
     */
    public com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig buildAuthPageConfig(Context _context) {

        Drawable navBgDrawable = _context.getResources().getDrawable(R.color.transparent);
        Drawable bgDrawable = _context.getResources().getDrawable(R.color.white);
        Drawable checkImgPath = _context.getResources().getDrawable(R.drawable.wd_navbar_back_black);

        // Inflated with no parent and hidden; it is passed to the builder as the page's loading
        // layout.
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.wd_loading_dialog, null);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogLayout.setLayoutParams(linearLayout);
        dialogLayout.setVisibility(View.GONE);

        // 自定义控件
        RelativeLayout customView = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.shanyan_ac_bg, null);
        RelativeLayout.LayoutParams customViewContentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        customView.setLayoutParams(customViewContentLayoutParams);

        // Login mode offers the other-login text, sign-up mode the other-sign-up text, matching
        // where tv_other_login leads.
        if (isLoginMode) {
            TextView otherLogin = customView.findViewById(R.id.tv_other_login);
            otherLogin.setText(getString(R.string.shanyan_other_login));
        } else {
            TextView otherLogin = customView.findViewById(R.id.tv_other_login);
            otherLogin.setText(getString(R.string.shanyan_other_sgin));
        }

        setThirdLoginListeners(customView);


        // 服务条款
        String userServiceUrl;
        String userPrivacyPolicy;
        // A Chinese UI uses one page for both terms and privacy; other languages get separate
        // terms and privacy pages.
        if ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) {
            userServiceUrl = "https://www.app.example/s_zh/terms-and-privacy/";
            userPrivacyPolicy = "https://www.app.example/s_zh/terms-and-privacy/";
        } else {
            userPrivacyPolicy = "https://www.app.example/s_en/privacy-policy/";
            userServiceUrl = "https://www.app.example/s_en/terms-of-services/";
        }

        //授权页默认布局

        return new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
                .c("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .a(Color.parseColor("#ffffff"))
                .a("")
                .b(bgDrawable)
                .b(true)
                .a(0.0F)
                .a(checkImgPath)
                .i(false)
                .a(false)
                .c(Color.parseColor("#2D3C5A"))
                .d(132)
                .e(30)
                .b(50)
                .c(true)
                .b("")
                .h(-1)
                .c(navBgDrawable)
                .f(15)
                .j(48)
                .g(268)
                .i(240)
                .a(_context.getString(R.string.wd_serve_items), userServiceUrl)
                .b(_context.getString(R.string.wd_user_privacy_policy), userPrivacyPolicy)
                .a(Color.parseColor("#B8C0CD"), Color.parseColor("#2D3C5A"))
                .a(_context.getString(R.string.shanyan_polcy_tips), "、", "、", "", "")
                .l(16)
                .e(true)
                .k(10)
                .f(false)
                .d(true)
                .p(Color.parseColor("#ffffff"))
                .g(false)
                .n(14)
                .o(0xFFB8C0CD)
                .m(184)
                .h(true)
                .a(customView, false, false, null)
                .a(dialogLayout)
                .build();
    }

    /**
     * Wires the custom overlay's icons: Huawei, Facebook, Google, Twitter and Weibo are hidden,
     * leaving QQ and WeChat visible among the icons touched here. Facebook, Google, Twitter and
     * Weibo still get listeners, so showing one of them again enables its flow at once.
     */
    private void setThirdLoginListeners(RelativeLayout _customView) {
        _customView.findViewById(R.id.img_huawei).setVisibility(View.GONE);
        _customView.findViewById(R.id.img_facebook).setVisibility(View.GONE);
        _customView.findViewById(R.id.img_google).setVisibility(View.GONE);
        _customView.findViewById(R.id.img_twitter).setVisibility(View.GONE);
        _customView.findViewById(R.id.img_weibo).setVisibility(View.GONE);

        // Each third-party handler sets externalType first, because onComplete later submits it
        // together with the identity it reads from the platform.
        _customView.findViewById(R.id.img_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //QQ
                if (!showLoadingDialog()) {
                    return;
                }
                externalType = "qq";
                qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                setSensorDataType("PTLoginThirdLoginClick", "QQ");
                authorizePlatform(qqPlatform, false);
            }
        });

        // WeChat checks that its client is installed instead of calling showLoadingDialog; when it
        // is not, any loading is dismissed and a toast is shown instead of authorizing.
        _customView.findViewById(R.id.img_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信
                externalType = "wechat";
                wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);

                setSensorDataType("PTLoginThirdLoginClick", "WeChat");

                if (!wechatPlatform.isClientValid()) { //判断微信是否安装
                    WDProgressDialogLoading.dismissDialog();
                    showToastByStr(getString(R.string.wd_wechat_inavailable));
                    return;
                } else {
                    authorizePlatform(wechatPlatform, false);
                }
            }
        });

        _customView.findViewById(R.id.img_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微博
                if (!showLoadingDialog()) {
                    return;
                }
                externalType = "weibo";
                weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                setSensorDataType("PTLoginThirdLoginClick", "Weibo");
                authorizePlatform(weiboPlatform, false);
            }
        });

        _customView.findViewById(R.id.img_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //google
                if (!showLoadingDialog()) {
                    return;
                }
                externalType = "google";
                googlePlatform = ShareSDK.getPlatform(GooglePlus.NAME);
                setSensorDataType("PTLoginThirdLoginClick", "Google");
                authorizePlatform(googlePlatform, false);
            }
        });

        _customView.findViewById(R.id.img_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Facebook
                if (!showLoadingDialog()) {
                    return;
                }
                externalType = "facebook";
                facebookPlatform = ShareSDK.getPlatform(Facebook.NAME);
                setSensorDataType("PTLoginThirdLoginClick", "Facebook");
                authorizePlatform(facebookPlatform, false);
            }
        });

        _customView.findViewById(R.id.img_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //twitter
                if (!showLoadingDialog()) {
                    return;
                }
                externalType = "twitter";
                twitterPlatform = ShareSDK.getPlatform(Twitter.NAME);
                setSensorDataType("PTLoginThirdLoginClick", "Twitter");
                authorizePlatform(twitterPlatform, false);
            }
        });

        // Leaves the one-key flow for the password login or sign-up screen, then closes the
        // authorization page.
        _customView.findViewById(R.id.tv_other_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换到其他方式
                if (isLoginMode) {
                    UserLoginActivity.start(UserLoginSelectActivity.this);
                } else {
                    UserSignActivity.start(UserLoginSelectActivity.this);
                }
                com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

    }

    //登录失败点击提示
    private void showLoginFailDialog() {
        // The cancel button is hidden, so confirm is the only way out and doCancle stays empty.
        new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(R.string.wd_attention_tips))
                .setMessage(getString(R.string.shanyan_login_fail))
                .setCancelBtnVisibility(View.GONE)
                .setOkStr(getString(R.string.wd_i_know))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        if (isLoginMode) {
                            UserLoginActivity.start(UserLoginSelectActivity.this);
                        } else {
                            UserSignActivity.start(UserLoginSelectActivity.this);
                        }
                        // 隐藏授权页
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                    }

                    @Override
                    public void doCancle() {
                    }
                })
                .build().show();
    }

    /**
     * Exchanges the one-key token for a session. With no network it reports that and stops. On
     * HTTP success, code 200 with a result saves the user on a worker thread; any other code, a
     * null result, an HTTP error or a transport failure ends in onLoginFailed.
     */
    private void loginByFlashToken(String flashToken) {
        if (!WDCommonUtil.checkNetwork()) {
            onNetworkUnavailable();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("flashToken", flashToken);
        WDMainHttp.getInstance().postLoginFlash(params, new retrofit2.Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                if (response.isSuccessful()) {

                    // Empty defaults hold when there are no headers; headers.get returns null for
                    // a missing header, which the isEmpty checks below also treat as absent.
                    String tmpAToken = "";
                    String tmpRToken = "";
                    String tmpExpiredToken = "";
                    String tmpSTime = "";

                    Headers headers = response.headers();
                    if (headers != null) {
                        tmpAToken = headers.get("A-Token-Header");
                        tmpRToken = headers.get("R-Token-Header");
                        tmpExpiredToken = headers.get("A-Token-Expired-Header");
                        tmpSTime = headers.get("S-Time-Header");
                    }

                    // Copied into final locals so the worker Runnable can capture them.
                    final String accessToken = tmpAToken;
                    final String refreshToken = tmpRToken;
                    final String expiredToken = tmpExpiredToken;
                    final String serverTime = tmpSTime;

                    LoginRegisterResponse loginResponse = response.body();
                    if (null != loginResponse) {
                        final LoginRegisterResponse.LoginRegisterInfo registerInfo = loginResponse.result;
                        switch (loginResponse.code) {
                            case 200:
                                if (null != registerInfo) {
                                    //在线程中普通保存
                                    WDApplication.post2WorkRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                //保存用户信息
                                                WDUserBasicDetailInfo user = WDCommonUtil.saveUserInfoByNet(registerInfo);
                                                // The tokens come from response headers, not the
                                                // body, so they are set on the user after
                                                // saveUserInfoByNet builds it.
                                                user.accessToken = accessToken;
                                                user.refreshToken = refreshToken;

                                                // A non-numeric header makes Long.valueOf throw; the
                                                // catch below logs it and dismisses the loading, and
                                                // onLoginSuccess is never posted.
                                                if (!TextUtils.isEmpty(expiredToken)) {
                                                    user.tokenExpiresnIn = Long.valueOf(expiredToken);
                                                }

                                                if (!TextUtils.isEmpty(serverTime)) {
                                                    // Stores how far the device clock is ahead of the
                                                    // server in whole seconds: device 1,700,000,010,000
                                                    // ms and server 1,700,000,000,000 ms give 10, and a
                                                    // server ahead of the device gives a negative value.
                                                    user.leftTimeOfSvr = (int) ((System.currentTimeMillis() - Long.valueOf(serverTime)) / 1000);
                                                }
                                                // Saved before onLoginSuccess is posted, so the
                                                // session is stored before that runs.
                                                WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(user), user);

                                                WDCommonUtil.initExceptionUserInfo();

                                                // On the UI thread, onLoginSuccess navigates away
                                                // and finishes this activity; the steps below keep
                                                // running on the worker thread.
                                                WDApplication.post2UIRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        onLoginSuccess(registerInfo);
                                                    }
                                                });

                                                // 根据acctId更新用户信息
                                                if (null != registerInfo.acct) {
                                                    // Refreshes the stored profile by account id;
                                                    // fetchUserDetail ignores an empty id.
                                                    fetchUserDetail(registerInfo.acct.id);
                                                }

                                                //获取配置
                                                WDCommonUtil.getSystemConfigs();
                                            } catch (final Exception e) {
                                                WDL.e(WD_TAG, "run: postLoginFlash", e);
                                                WDProgressDialogLoading.dismissDialog();
                                            }

                                        }
                                    });
                                } else {
                                    // Code 200 without a result is treated as a failure with the
                                    // server's message.
                                    onLoginFailed(loginResponse.code, loginResponse.codemsg);
                                }

                                break;
                            default:
                                onLoginFailed(loginResponse.code, loginResponse.codemsg);
                                break;
                        }
                    }

                } else {
                    // HTTP errors pass the status code and reason phrase; an empty phrase falls
                    // back to the generic failure text in onLoginFailed.
                    onLoginFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> businessCall, Throwable t) {
                // Transport failures pass no message, so the generic failure text is shown.
                onLoginFailed(-1, null);
                WDL.e(WD_TAG, "postLoginFlash onFailure: ", t);
            }
        });

    }

    /**
     * Loads the profile for the given id, passing it as both target and requester, and saves it on
     * a worker thread when the code is 200 with a result. Other codes, empty bodies and failures
     * are only logged or ignored, and nothing is shown to the user.
     */
    private void fetchUserDetail(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", userId);
        params.put("userId", userId);
        WDMainHttp.getInstance().postUserDetail(params, new WDBaseCallback<UserDetailResponse>() {
            @Override
            public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                if (response.isSuccessful()) {
                    final UserDetailResponse detail = response.body();
                    if (null != detail) {
                        switch (detail.code) {
                            case 200:
                                if (null != detail.result) {
                                    //用户信息
                                    WDApplication.post2WorkRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                WDUserBasicDetailInfo user = WDCommonUtil.saveUserInfoByNet(detail.result);
                                                WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(user), user);
                                            } catch (final Exception e) {
                                                WDL.e(WD_TAG, "run: getMyBasicInfo", e);
                                            }
                                        }
                                    });
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailureResult(Call<UserDetailResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postUserDetail onFailure: ", t);
            }
        });
    }

    /**
     * Skipped while the activity is finishing so no toast or dialog call reaches a closing screen.
     */
    @Override
    public void onNetworkUnavailable() {
        if (this.isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.wd_network_not_tip);
        WDProgressDialogLoading.dismissDialog();
    }

    /**
     * Registers push and hides the loading; only when data is non-null does it record the user id,
     * open the main route and end the login flow, so with null data this screen stays.
     */
    @Override
    public void onLoginSuccess(LoginRegisterResponse.LoginRegisterInfo data) {
        if (this.isFinishingActivity()) {
            return;
        }

        //注册Jpush
        JPushManager.getInstance().register(this);

        WDProgressDialogLoading.dismissDialog();
        if (null != data) {
            setSensorDataLogin(WDApplication.getInstance().getLoginUserId());
            ARouter.getInstance().build("/po/main").navigation();

            finishLoginFlow();
        }

    }

    /**
     * Every failure path ends here: the loading closes and the server message is shown, or the
     * generic failure text when the message is empty or null.
     */
    @Override
    public void onLoginFailed(int code, String message) {
        if (this.isFinishingActivity()) {
            return;
        }
        WDProgressDialogLoading.dismissDialog();
        showToastByStr(TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message);
    }

    /**
     * Also used by setPresenter; replaces the presenter built in onCreate.
     */
    public void setLoginPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Guard for the third-party icons: shows a loading dialog only after the double-tap and
     * network checks pass.
     */
    private boolean showLoadingDialog() {
        // A fast repeat tap or missing network makes this return false, and the caller then stops
        // before authorizing.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return false;
        }
        if (!WDCommonUtil.checkNetwork()) {
            onNetworkUnavailable();
            return false;
        }

        WDProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.wd_dialog_loading)).show();

        //开始登录动作取消
        WDProgressDialogLoading.cancelDialog();
        return true;
    }

    /**
     * Sets this activity as the listener before showUser starts the authorization, so onComplete,
     * onError or onCancel receive the result; silent goes to SSOSetting, and every caller here
     * passes false.
     */
    private void authorizePlatform(Platform platform, boolean silent) {
        platform.setPlatformActionListener(this);
        platform.SSOSetting(silent);

        platform.showUser(null);
        // 从平台库删除平台账号的授权信息
        platform.removeAccount(true);
    }

    /**
     * Sends the third-party identity to the presenter. externalType and openId are required, and
     * the call stops with only a log if either is empty; nickname, avatar and unionId may be empty
     * and are sent as they are.
     */
    private void submitThirdLogin() {
        if (TextUtils.isEmpty(externalType)) {
            WDL.e(WD_TAG, "mExternalType == null");
            return;
        }

        if (TextUtils.isEmpty(openId)) {
            WDL.e(WD_TAG, "mOpenId == null");
            return;
        }

        if (TextUtils.isEmpty(openNickName)) {
            WDL.e(WD_TAG, "mOpenNickName == null");
        }

        if (TextUtils.isEmpty(shareAvatar)) {
            WDL.e(WD_TAG, "mAvaterShare == null");
        }

        if (TextUtils.isEmpty(unionId)) {
            WDL.e(WD_TAG, "mUnionId == null");
        }

        presenter.postThirdLogin(externalType, openId, openNickName, shareAvatar, unionId);
    }

    /**
     * Clears third-party authorizations, closes the one-key authorization page, then finishes this
     * activity, in that order.
     */
    private void finishLoginFlow() {
        removeAllPlatformAccounts();
        //登陆流程结束，关闭授权Activity
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();

        finish();
    }

    /**
     * Turns on cookie removal, then removes the stored account of each platform fetched in this
     * session; platforms never tapped stay null and are skipped. Each isRemoveCookieOnAuthorize
     * check reads back the flag set just above.
     */
    private void removeAllPlatformAccounts() {
        //清除所有第三方授权
        ShareSDK.removeCookieOnAuthorize(true);
        if (qqPlatform != null && ShareSDK.isRemoveCookieOnAuthorize()) {
            qqPlatform.removeAccount(true);
        }

        if (weiboPlatform != null && ShareSDK.isRemoveCookieOnAuthorize()) {
            weiboPlatform.removeAccount(true);
        }

        if (googlePlatform != null && ShareSDK.isRemoveCookieOnAuthorize()) {
            googlePlatform.removeAccount(true);
        }

        if (facebookPlatform != null && ShareSDK.isRemoveCookieOnAuthorize()) {
            facebookPlatform.removeAccount(true);
        }

        if (twitterPlatform != null && ShareSDK.isRemoveCookieOnAuthorize()) {
            twitterPlatform.removeAccount(true);
        }

        if (wechatPlatform != null && ShareSDK.isRemoveCookieOnAuthorize()) {
            wechatPlatform.removeAccount(true);
        }
    }

    /**
     * Ignored while finishing; otherwise the identity is read and submitted on the UI thread.
     */
    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        if (this.isFinishingActivity()) {
            return;
        }
        WDApplication.post2UIRunnable(new Runnable() {
            public void run() {
                //取unionid
                String retExportData = platform.getDb().exportData();
                // unionId is only set when the exported data mentions "unionid". Otherwise it is
                // cleared, so no value from an earlier authorization is submitted.
                unionId = null;
                // Only the unionid field of the JSON parsed into ThirdExportData is used.
                if (!TextUtils.isEmpty(retExportData) && retExportData.contains("unionid")) {
                    ThirdExportData thirdExportData = new Gson().fromJson(retExportData, ThirdExportData.class);
                    unionId = thirdExportData.unionid;
                }

                // User id, name and icon come from the platform's stored data, filled by the
                // authorization that just completed.
                openId = platform.getDb().getUserId();

                //昵称
                openNickName = platform.getDb().getUserName();

                //头像
                shareAvatar = platform.getDb().getUserIcon();

                WDL.i(WD_TAG, "onComplete--mOpenId--" + openId + "--mOpenNickName--" + openNickName + "--mAvaterShare--" + shareAvatar
                                + "--mUnionId--" + unionId);

                //接口提交第三方登录
                submitThirdLogin();
            }
        });

    }

    /**
     * Errors only log and hide the loading on the UI thread; nothing here closes the authorization
     * page.
     */
    @Override
    public void onError(Platform platform, int action, final Throwable throwable) {
        if (this.isFinishingActivity()) {
            return;
        }
        WDL.e(WD_TAG, "onError，i=" + action + ",throwable=" + throwable);

        WDApplication.post2UIRunnable(new Runnable() {
            public void run() {
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Same handling as onError, without a throwable to log.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (this.isFinishingActivity()) {
            return;
        }
        WDL.i(WD_TAG, "onCancel");

        WDApplication.post2UIRunnable(new Runnable() {
            public void run() {
                WDProgressDialogLoading.dismissDialog();
            }
        });

    }

    /**
     * 启动这个Activity
     */
    public static void start(Context context) {
        // Starts this screen from the given context with a plain intent and no extras.
        Intent localIntent = new Intent(context, UserLoginSelectActivity.class);
        context.startActivity(localIntent);
    }
}
